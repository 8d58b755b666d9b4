/*
 * Reads XML describing one parametric shape and turns it into geometry plus appearance. The
 * loadParametric/read path (from a Resource) and the parse path (from a String) both build a
 * schema-validating JAXB unmarshaller and pass its root element to toParametricData. That method
 * picks a geometry from whichever shape element is present, converts the appearance, and wraps
 * both, with the binding object, in WParametricData. A null result means the resource is missing,
 * the root is not a parametric object, or no supported shape element is set.
 */
package com.belmeza.parametric.io;

import com.belmeza.binding.parametric.XBoxObject;
import com.belmeza.binding.parametric.XConeObject;
import com.belmeza.binding.parametric.XCylinderObject;
import com.belmeza.binding.parametric.XParametricObject;
import com.belmeza.binding.parametric.XRhombusObject;
import com.belmeza.binding.parametric.XSphereObject;
import com.belmeza.file.Resource;
import com.belmeza.format.reader.ParametricReader;
import com.belmeza.geometry.model.Material2;
import com.belmeza.geometry.model.Boundable;
import com.belmeza.geometry.parametric.IWParametric;
import com.belmeza.geometry.parametric.WBox;
import com.belmeza.geometry.parametric.WCone;
import com.belmeza.geometry.parametric.WCylinder;
import com.belmeza.geometry.parametric.WParametricData;
import com.belmeza.geometry.parametric.WRhombus;
import com.belmeza.geometry.parametric.WSphere;
import com.belmeza.parametric.load.AppearanceConverter;
import com.belmeza.parametric.load.ExtrusionConverter;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

public class ParametricLoader implements ParametricReader {

    /**
     * Fixed at 22 here and used only for revolution solids, as the segment count given to
     * RevolutionBuilder.
     */
    private int segments = 22;

    /**
     * Returns null without reading anything when the resource does not exist. The stream is closed
     * by try-with-resources even if unmarshalling fails.
     */
    public WParametricData loadParametric(Resource source) throws IOException,
            JAXBException,
            SAXException {

        WParametricData data = null;

        if (source.exists()) {
            try (InputStream in = source.open()) {
                Unmarshaller unmarshaller = createUnmarshaller();
                data = toParametricData((JAXBElement<?>) unmarshaller.unmarshal(in));
            }
        }

        return data;
    }

    /**
     * Builds a new JAXB context and schema on every call. Because the schema is set on the
     * unmarshaller, documents that break parametric.xsd are rejected by unmarshal with an
     * exception instead of yielding partial objects.
     */
    private Unmarshaller createUnmarshaller() throws JAXBException, SAXException {
        JAXBContext jaxbContext = JAXBContext.newInstance("com.belmeza.binding.parametric");
        Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();


        SchemaFactory sf = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        Schema schema = sf.newSchema(getClass().getResource("/com/belmeza/binding/parametric.xsd"));

        unmarshaller.setSchema(schema);
        return unmarshaller;
    }

    public WParametricData parse(String xml) throws JAXBException, SAXException {

        JAXBElement<?> obj = (JAXBElement<?>) createUnmarshaller().unmarshal(new StreamSource(new StringReader(xml)));

        return toParametricData(obj);
    }

    /**
     * The appearance is converted only after a geometry was built. If no shape element matches,
     * the result is null even when an appearance is present.
     */
    private WParametricData toParametricData(JAXBElement<?> obj) throws JAXBException, SAXException {
        WParametricData data = null;

        if (obj.getDeclaredType().equals(XParametricObject.class)) {
            XParametricObject p = (XParametricObject) obj.getValue();

            IWParametric geometry = createGeometry(p);

            if (geometry != null) {

                Material2 appearance = AppearanceConverter.convert(p.getAppearance());

                data = new WParametricData(geometry, appearance, p);
            }
        }

        return data;
    }

    /**
     * Checks shape elements in a fixed order and uses the first non-null one. Box X and Y side
     * lengths and all rhombus values are halved, but the box Z side length is passed unchanged.
     * For example, box sides 4, 6, 2 give WBox(2, 3, 2).
     */
    private IWParametric createGeometry(XParametricObject p) {
        IWParametric geometry = null;
        if (p.getBox() != null) {
            XBoxObject box = p.getBox();

            geometry = new WBox(0.5d * box.getXSideLenght(), 0.5d * box.getYSideLenght(), box.getZSideLenght());

        } else if (p.getCone() != null) {
            XConeObject cone = p.getCone();

            geometry = new WCone(cone.getRadius(), cone.getHeight());

        } else if (p.getCylinder() != null) {
            XCylinderObject cylinder = p.getCylinder();

            geometry = new WCylinder(cylinder.getRadius(), cylinder.getHeight());

        } else if (p.getSphere() != null) {
            XSphereObject sphere = p.getSphere();

            geometry = new WSphere(sphere.getRadius());

        } else if (p.getRhombus() != null) {
            XRhombusObject rhombus = p.getRhombus();

            geometry = new WRhombus(0.5d * rhombus.getXDiagonal(), 0.5d * rhombus.getYDiagonal(), 0.5d * rhombus.getHeight());

        } else if (p.getRevolutionObject() != null) {
            geometry = RevolutionBuilder.build(p.getRevolutionObject(), this.segments);
        } else if (p.getExtrusionObject() != null) {
            geometry = ExtrusionConverter.build(p.getExtrusionObject());
        }
        return geometry;
    }

    @Override
    public Boundable read(Resource source) throws IOException, JAXBException, SAXException {
        return this.loadParametric(source);
    }
}
