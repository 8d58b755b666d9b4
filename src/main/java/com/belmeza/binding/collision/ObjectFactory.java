package com.belmeza.binding.collision;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.belmeza.binding.collision package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _CollisionEntries_QNAME = new QName("", "collision-entries");
    /**
     * structures lets a tree of shapes be a document root on its own, beside collision-entries.
     */
    private final static QName _Structures_QNAME = new QName("", "structures");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.belmeza.binding.collision
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link XItem }
     * 
     */
    public XItem createXItem() {
        // Every create method returns a new, empty object. Lists inside stay unallocated until
        // their getter is first called, and primitive fields start at zero.
        return new XItem();
    }

    /**
     * Create an instance of {@link XCollisionItemList }
     * 
     */
    public XCollisionItemList createXCollisionItemList() {
        return new XCollisionItemList();
    }

    /**
     * Create an instance of {@link XGeometryType }
     * 
     */
    public XGeometryType createXGeometryType() {
        // XGeometryType is the common base of the shapes. Among the entries of a children list it
        // has no element name of its own, only its five subclasses do.
        return new XGeometryType();
    }

    /**
     * Create an instance of {@link XCapsuleType }
     * 
     */
    public XCapsuleType createXCapsuleType() {
        return new XCapsuleType();
    }

    /**
     * Create an instance of {@link XBoxType }
     * 
     */
    public XBoxType createXBoxType() {
        return new XBoxType();
    }

    /**
     * Create an instance of {@link XSphereType }
     * 
     */
    public XSphereType createXSphereType() {
        return new XSphereType();
    }

    /**
     * Create an instance of {@link XChildrenList }
     * 
     */
    public XChildrenList createXChildrenList() {
        return new XChildrenList();
    }

    /**
     * Create an instance of {@link XTriMeshType }
     * 
     */
    public XTriMeshType createXTriMeshType() {
        return new XTriMeshType();
    }

    /**
     * Create an instance of {@link XCylinderType }
     * 
     */
    public XCylinderType createXCylinderType() {
        return new XCylinderType();
    }

    /**
     * Create an instance of {@link XItemRef }
     * 
     */
    public XItemRef createXItemRef() {
        return new XItemRef();
    }

    /**
     * Create an instance of {@link XItemList }
     * 
     */
    public XItemList createXItemList() {
        return new XItemList();
    }

    /**
     * Create an instance of {@link XCollisionItemsList }
     * 
     */
    public XCollisionItemsList createXCollisionItemsList() {
        return new XCollisionItemsList();
    }

    /**
     * Create an instance of {@link XVector }
     * 
     */
    public XVector createXVector() {
        return new XVector();
    }

    /**
     * Create an instance of {@link XMassProperties }
     * 
     */
    public XMassProperties createXMassProperties() {
        return new XMassProperties();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link XCollisionItemsList }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "collision-entries")
    public JAXBElement<XCollisionItemsList> createCollisionEntries(XCollisionItemsList value) {
        // A null scope makes this a global element. The value is wrapped as given, and a null
        // value gives a wrapper holding null.
        return new JAXBElement<XCollisionItemsList>(_CollisionEntries_QNAME, XCollisionItemsList.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link XChildrenList }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "structures")
    public JAXBElement<XChildrenList> createStructures(XChildrenList value) {
        // The XChildrenList is wrapped by reference, so later changes to its list show up in what
        // is marshalled.
        return new JAXBElement<XChildrenList>(_Structures_QNAME, XChildrenList.class, null, value);
    }

}
