/*
 * Loads a schema-validated geometry structure document into top-level GeometryNode trees. Each
 * element is dispatched by its exact runtime class to a matching shape builder, registered in the
 * constructor. Builders call back into buildBody for nested children, so one loader instance
 * drives the whole recursion. Elements whose builder yields no shape are left out of the result.
 */
package com.belmeza.collision.loader;

import com.belmeza.collision.GeometryNode;
import com.belmeza.collision.loader.shape.BoxBuilder;
import com.belmeza.collision.loader.shape.CapsuleBuilder;
import com.belmeza.collision.loader.shape.CylinderBuilder;
import com.belmeza.collision.loader.shape.SphereBuilder;
import com.belmeza.collision.loader.shape.TriMeshBuilder;
import com.belmeza.binding.collision.XBoxType;
import com.belmeza.binding.collision.XCapsuleType;
import com.belmeza.binding.collision.XChildrenList;
import com.belmeza.binding.collision.XCylinderType;
import com.belmeza.binding.collision.XGeometryType;
import com.belmeza.binding.collision.XSphereType;
import com.belmeza.binding.collision.XTriMeshType;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Unmarshaller;
import javax.xml.validation.SchemaFactory;

public class GeometryLoader {

    /**
     * Keys are exact runtime classes, so a subclass of a registered binding type finds no builder.
     */
    private final HashMap<Class, GeometryBuilder> builders = new HashMap<Class, GeometryBuilder>();

    public GeometryLoader() {
        builders.put(XBoxType.class, new BoxBuilder());
        builders.put(XCylinderType.class, new CylinderBuilder());
        builders.put(XCapsuleType.class, new CapsuleBuilder());
        builders.put(XSphereType.class, new SphereBuilder());
        builders.put(XTriMeshType.class, new TriMeshBuilder());
    }

    public List<GeometryNode> load(InputStream is) throws Exception {
        List<GeometryNode> result = new ArrayList<GeometryNode>();
        JAXBContext jc = JAXBContext.newInstance("com.belmeza.binding.collision");
        Unmarshaller u = jc.createUnmarshaller();
        SchemaFactory sf = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        u.setSchema(sf.newSchema(getClass().getResource("/com/belmeza/binding/collision_structure.xsd")));
        JAXBElement<?> element = (JAXBElement<?>) u.unmarshal(is);
        // The root element's value is expected to be the children list; its elements become the
        // top-level nodes.
        List<XGeometryType> children = ((XChildrenList) element.getValue()).getBoxOrSphereOrCylinder();
        for (int i = 0, childrenSize = children.size(); i < childrenSize; i++) {
            XGeometryType type = children.get(i);
            GeometryBuilder builder = builders.get(type.getClass());
            GeometryNode body = builder.build(type, this);
            if (body != null) {
                result.add(body);
            }
        }
        return result;
    }

    /**
     * Returns null when no builder is registered for the element's class, and addChildren then
     * skips that child.
     */
    public GeometryNode buildBody(XGeometryType aType) throws Exception {
        GeometryNode result = null;
        GeometryBuilder builder = builders.get(aType.getClass());
        if (builder != null) {
            result = builder.build(aType, this);
        }
        return result;
    }

}
