/*
 * Converts box and cylinder geometry into JAXB binding objects and serialises such an object to an
 * XML string. The two from* methods each fill one shape element of a new XParametricObject, and
 * toXml then wraps it as the root element and marshals it.
 */
package com.belmeza.parametric.io;

import com.belmeza.binding.parametric.ObjectFactory;
import com.belmeza.binding.parametric.XBoxObject;
import com.belmeza.binding.parametric.XCylinderObject;
import com.belmeza.binding.parametric.XParametricObject;
import com.belmeza.geometry.parametric.WBox;
import com.belmeza.geometry.parametric.WCylinder;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

public class ParametricMarshaller {
    /**
     * Side lengths are twice the semi-extensions. For example, semi-extensions 2, 3, 1 give sides
     * 4, 6, 2.
     */
    public static XParametricObject fromBox(WBox box){

        XBoxObject xbox = new XBoxObject();

        xbox.setXSideLenght(2.0d * box.getXSemiExtension());
        xbox.setYSideLenght(2.0d * box.getYSemiExtension());
        xbox.setZSideLenght(2.0d * box.getZSemiExtension());

        XParametricObject xobj = new XParametricObject();
        xobj.setBox(xbox);

        return xobj;
    }
    
    /**
     * Height and radius are copied unchanged; no other shape element or appearance is set.
     */
    public static XParametricObject fromCylinder(WCylinder cyl){
        XCylinderObject cylinder = new XCylinderObject();
        
        cylinder.setHeight(cyl.getHeight());
        cylinder.setRadius(cyl.getRadius());
        
        XParametricObject xparametric = new XParametricObject();
        xparametric.setCylinder(cylinder);
        
        return xparametric;
    }
    
    /**
     * The ObjectFactory wrapper supplies the root element name the marshaller writes. No schema is
     * set here, so the output is not validated.
     */
    public static String toXml(XParametricObject parametric) throws JAXBException {

        JAXBContext jaxbContext = JAXBContext.newInstance("com.belmeza.binding.parametric");
        Marshaller marshaller = jaxbContext.createMarshaller();

        ObjectFactory objFactory = new ObjectFactory();

        JAXBElement<XParametricObject> obj = objFactory.createParametricObject(parametric);

        StringWriter writer = new StringWriter();
        marshaller.marshal(obj, writer);

        return writer.toString();
    }
    
}
