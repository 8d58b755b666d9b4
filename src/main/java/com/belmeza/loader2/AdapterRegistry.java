/*
 * Maps each bound XML element class to the adapter that turns it into a scene node, and sets the
 * global properties the adapters read. The map is built once in the static initializer, so
 * getAdapter sees all four adapters from the first lookup.
 */
package com.belmeza.loader2;

import com.belmeza.binding.xml.XAssembly;
import com.belmeza.binding.xml.XBody;
import com.belmeza.binding.xml.XGroup;
import com.belmeza.binding.xml.XInclude;
import com.belmeza.loader.adapter.AssemblyAdapter;
import com.belmeza.loader.adapter.BodyAdapter;
import com.belmeza.loader.adapter.GroupAdapter;
import com.belmeza.loader.adapter.IncludeAdapter;
import com.belmeza.scene.model.SceneNode;

import java.util.HashMap;

public class AdapterRegistry {

    /**
     * JAXB context path and schema resource that XmlLoader hands to the reader it builds.
     */
    public static String contextPath = "com.belmeza.binding.xml";
    public static String schemaPath = "/com/belmeza/binding/standard.xsd";

    public static HashMap<Class, ElementAdapter> adapters;

    static {
        registerAdapters();
    }

    public static String getContextPath() {
        return contextPath;
    }

    /**
     * Calling it again replaces the map with fresh adapters and resets the three global properties
     * to these defaults.
     */
    public static void registerAdapters() {
        adapters = new HashMap<Class, ElementAdapter>();
        adapters.put(XBody.class, new BodyAdapter());
        adapters.put(XGroup.class, new GroupAdapter());
        adapters.put(XAssembly.class, new AssemblyAdapter());
        adapters.put(XInclude.class, new IncludeAdapter());

        SceneNode.setGlobalProperty("com.belmeza.xml.standard.DEFAULT_GEOMETRY_TYPE", "VRML");
        SceneNode.setGlobalProperty("com.belmeza.xml.standard.STORE_XML_ONLOAD", Boolean.FALSE);
        SceneNode.setGlobalProperty("com.belmeza.xml.standard.DEFAULT_ASSEMBLY_PART_NAME", "base");
    }

    /**
     * Keys are matched by exact class; an unregistered class gives null.
     */
    public static ElementAdapter getAdapter(Class key) {
        return adapters.get(key);
    }

}
