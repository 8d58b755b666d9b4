/*
 * Loads a parametric solid from an XML resource. The document is validated against a bundled
 * schema and unmarshalled with JAXB, the first geometry found in a fixed order becomes an
 * IWParametric, and the appearance becomes a Material2, both wrapped in WParametricData. A missing
 * resource, a root of another type or a document with no recognised geometry yields null, while
 * IO, JAXB and SAX failures propagate to the caller. read exposes the same result through
 * ParametricReader.
 */
package com.belmeza.parametric.load;

import static javax.xml.XMLConstants.W3C_XML_SCHEMA_NS_URI;

import com.belmeza.binding.parametric.XAppearance;
import com.belmeza.binding.parametric.XBoxObject;
import com.belmeza.binding.parametric.XConeObject;
import com.belmeza.binding.parametric.XCylinderObject;
import com.belmeza.binding.parametric.XParametricObject;
import com.belmeza.binding.parametric.XRhombusObject;
import com.belmeza.binding.parametric.XSphereObject;
import com.belmeza.format.reader.ParametricReader;
import com.belmeza.file.Resource;
import com.belmeza.geometry.model.Boundable;
import com.belmeza.geometry.model.Material2;
import com.belmeza.geometry.parametric.IWParametric;
import com.belmeza.geometry.parametric.WBox;
import com.belmeza.geometry.parametric.WCone;
import com.belmeza.geometry.parametric.WCylinder;
import com.belmeza.geometry.parametric.WParametricData;
import com.belmeza.geometry.parametric.WRhombus;
import com.belmeza.geometry.parametric.WSphere;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ParametricLoader implements ParametricReader {
	
	/**
	 * Segment count passed only to revolution solids.
	 */
	private int segments = 22;

	public WParametricData loadParametric(Resource resource) throws IOException, JAXBException, SAXException {
		if (resource.exists()) {
			return parseDocument(resource);
		} else {
			return null;
		}
	}

	private WParametricData parseDocument(Resource resource) throws IOException, JAXBException, SAXException {
		// Context and schema are created on every call; with the schema set, a document that
		// breaks parametric.xsd makes unmarshal throw instead of returning partial data.
		JAXBContext context = JAXBContext.newInstance("com.belmeza.binding.parametric");
		Unmarshaller u = context.createUnmarshaller();
		SchemaFactory sf = SchemaFactory.newInstance(W3C_XML_SCHEMA_NS_URI);
		Schema schema = sf.newSchema(getClass().getResource("/com/belmeza/binding/parametric.xsd"));
		u.setSchema(schema);
		JAXBElement<?> jxe;
		// The stream is closed by try-with-resources as soon as unmarshalling finishes, before the
		// result is inspected.
		try (InputStream in = resource.open()) {
			jxe = (JAXBElement<?>) u.unmarshal(createSecureSource(in));
		}
		// Only a root whose declared type is XParametricObject is handled; any other root gives
		// null.
		if (jxe.getDeclaredType().equals(XParametricObject.class)) {
			XParametricObject xpobj = (XParametricObject) jxe.getValue();
			IWParametric par = createParametric(xpobj);
			// The appearance is converted only when a geometry was recognised; a null appearance
			// still yields the default material.
			if (par != null) {
				XAppearance xappear = xpobj.getAppearance();
				Material2 m = AppearanceConverter.convert(xappear);
				return new WParametricData(par, m);
			}
		}
		return null;
	}

	// reads the document with external entities and external DTDs disabled
	private static SAXSource createSecureSource(InputStream in) throws SAXException {
		// Namespace awareness is switched on for the schema-bound JAXB types; a
		// ParserConfigurationException is wrapped in SAXException to fit the method's throws
		// clause.
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			return new SAXSource(spf.newSAXParser().getXMLReader(), new InputSource(in));
		} catch (ParserConfigurationException ex) {
			throw new SAXException(ex);
		}
	}

	private IWParametric createParametric(XParametricObject xgeometry) {
		// The first element present wins. Box x and y sides are halved while z is passed whole, so
		// sides 2, 4, 6 give WBox(1, 2, 6), the same convention tBox uses in the VRML traverser.
		if (xgeometry.getBox() != null) {
			XBoxObject box = xgeometry.getBox();
			return new WBox(box.getXSideLenght().doubleValue() * 0.5, box.getYSideLenght().doubleValue() * 0.5,
					box.getZSideLenght().doubleValue());
		}
		if (xgeometry.getCone() != null) {
			XConeObject cone = xgeometry.getCone();
			return new WCone(cone.getRadius().doubleValue(), cone.getHeight().doubleValue());
		}
		if (xgeometry.getCylinder() != null) {
			XCylinderObject cil = xgeometry.getCylinder();
			return new WCylinder(cil.getRadius().doubleValue(), cil.getHeight().doubleValue());
		}
		if (xgeometry.getSphere() != null) {
			XSphereObject s = xgeometry.getSphere();
			return new WSphere(s.getRadius().doubleValue());
		}
		if (xgeometry.getRhombus() != null) {
			// All three rhombus values are halved, so diagonals 4 and 2 with height 6 give
			// WRhombus(2, 1, 3).
			XRhombusObject r = xgeometry.getRhombus();
			return new WRhombus(r.getXDiagonal().doubleValue() * 0.5, r.getYDiagonal().doubleValue() * 0.5,
					r.getHeight().doubleValue() * 0.5);
		}
		if (xgeometry.getRevolutionObject() != null) {
			return RevolutionConverter.build(xgeometry.getRevolutionObject(), segments);
		}
		if (xgeometry.getExtrusionObject() != null) {
			return ExtrusionConverter.build(xgeometry.getExtrusionObject());
		}
		// No recognised geometry, so parseDocument returns null.
		return null;
	}

	@Override
	public Boundable read(Resource resource) throws IOException, JAXBException, SAXException {
		return loadParametric(resource);
	}
}
