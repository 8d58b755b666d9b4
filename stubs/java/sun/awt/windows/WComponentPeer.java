package sun.awt.windows;

/**
 * Stands for the Windows-only sun.awt.windows.WComponentPeer, whose window handle the test programs passed to
 * Simulation.init. Only their import lines still name it: the handle is not used here.
 */
public abstract class WComponentPeer {
}
