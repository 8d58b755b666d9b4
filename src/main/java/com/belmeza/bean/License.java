package com.belmeza.bean;

/**
 * Licence of the simulation component (001 named it LicenseManager).
 * The licence key is issued for one machine by the product's vendor; no key can exist on this machine,
 * so the check refuses and the host shows the Launcher.
 */
class License {

    /**
     * Prepare the licence check: the vendor's key store is not on this machine, there is nothing to open.
     */
    static void prepare() {
    }

    /**
     * @return true only for an activated licence: never here, no key can exist
     */
    boolean check() {
        // No key is read anywhere in this class, so every check refuses.
        return false;
    }
}
