/*
 * JAXB registry for the parametric binding. createParametricObject wraps an XParametricObject in a
 * JAXBElement named parametric-object with no namespace, because the type has no root element
 * annotation of its own.
 */
package com.belmeza.binding.parametric;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _ParametricObject_QNAME = new QName("", "parametric-object");

    public ObjectFactory() {
    }

    @XmlElementDecl(namespace = "", name = "parametric-object")
    public JAXBElement<XParametricObject> createParametricObject(XParametricObject value) {
        return new JAXBElement<XParametricObject>(_ParametricObject_QNAME, XParametricObject.class, null, value);
    }

}
