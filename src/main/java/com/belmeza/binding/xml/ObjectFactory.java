/*
 * JAXB registry for this package: a JAXBContext built on it uses these factory methods to
 * instantiate each bound type while unmarshalling. The four JAXBElement methods declare body,
 * assembly, group and include as global elements in no namespace, so any of them can be a document
 * root. None of these classes has a root annotation of its own, so marshalling a root needs a
 * wrapper; for example, createBody(b) gives an element named body holding b.
 */
package com.belmeza.binding.xml;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * An empty namespace URI makes these names unqualified, unlike the welding package's
     * welding.xsd names.
     */
    private final static QName _Body_QNAME = new QName("", "body");
    private final static QName _Assembly_QNAME = new QName("", "assembly");
    private final static QName _Group_QNAME = new QName("", "group");
    private final static QName _Include_QNAME = new QName("", "include");

    public ObjectFactory() {
    }

    public XChildrenList createXChildrenList() {
        return new XChildrenList();
    }

    public XJoint createXJoint() {
        return new XJoint();
    }

    public XLocation createXLocation() {
        return new XLocation();
    }

    /**
     * XReferenceable is a concrete class here, so it can be created directly, not only through its
     * subclasses XDof and XFrame.
     */
    public XReferenceable createXReferenceable() {
        return new XReferenceable();
    }

    public XGeometryList createXGeometryList() {
        return new XGeometryList();
    }

    public XLimits createXLimits() {
        return new XLimits();
    }

    public XAssembly createXAssembly() {
        return new XAssembly();
    }

    public XInclude createXInclude() {
        return new XInclude();
    }

    public X3Vector createX3Vector() {
        return new X3Vector();
    }

    public XAxis createXAxis() {
        return new XAxis();
    }

    public XGroup createXGroup() {
        return new XGroup();
    }

    public XFrameList createXFrameList() {
        return new XFrameList();
    }

    public XValue createXValue() {
        return new XValue();
    }

    public XBody createXBody() {
        return new XBody();
    }

    /**
     * The same holds for XIdReferenceable, the base of XBody, XAssembly, XGroup and XInclude, the
     * four types a children list can hold.
     */
    public XIdReferenceable createXIdReferenceable() {
        return new XIdReferenceable();
    }

    public XOrientation createXOrientation() {
        return new XOrientation();
    }

    public XFrame createXFrame() {
        return new XFrame();
    }

    public XGeometry createXGeometry() {
        return new XGeometry();
    }

    public XDof createXDof() {
        return new XDof();
    }

    public X4Vector createX4Vector() {
        return new X4Vector();
    }

    public XRgbColor createXRgbColor() {
        return new XRgbColor();
    }

    /**
     * The null scope makes body a global element. The given value is wrapped by reference inside
     * the JAXBElement.
     */
    @XmlElementDecl(namespace = "", name = "body")
    public JAXBElement<XBody> createBody(XBody value) {
        return new JAXBElement<XBody>(_Body_QNAME, XBody.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "assembly")
    public JAXBElement<XAssembly> createAssembly(XAssembly value) {
        return new JAXBElement<XAssembly>(_Assembly_QNAME, XAssembly.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "group")
    public JAXBElement<XGroup> createGroup(XGroup value) {
        return new JAXBElement<XGroup>(_Group_QNAME, XGroup.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "include")
    public JAXBElement<XInclude> createInclude(XInclude value) {
        return new JAXBElement<XInclude>(_Include_QNAME, XInclude.class, null, value);
    }

}
