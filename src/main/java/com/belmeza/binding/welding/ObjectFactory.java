/*
 * JAXB registry for the welding-tool binding. A JAXBContext built on this package uses these
 * factory methods to create each bound type while unmarshalling. createWeldingToolList wraps an
 * XWeldToolList as the namespaced welding-tool-list element, because that class carries no root
 * annotation of its own.
 */
package com.belmeza.binding.welding;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _WeldingToolList_QNAME = new QName("welding.xsd", "welding-tool-list");

    public ObjectFactory() {
    }

    public XWeldToolList createXWeldToolList() {
        return new XWeldToolList();
    }

    public XWeldingTool createXWeldingTool() {
        return new XWeldingTool();
    }

    public XValue createXValue() {
        return new XValue();
    }

    public XGeometry createXGeometry() {
        return new XGeometry();
    }

    public XTarget createXTarget() {
        return new XTarget();
    }

    public XPoint createXPoint() {
        return new XPoint();
    }

    /**
     * The null scope makes this a global element declaration, so welding-tool-list can serve as
     * the document root.
     */
    @XmlElementDecl(namespace = "welding.xsd", name = "welding-tool-list")
    public JAXBElement<XWeldToolList> createWeldingToolList(XWeldToolList value) {
        return new JAXBElement<XWeldToolList>(_WeldingToolList_QNAME, XWeldToolList.class, null, value);
    }

}
