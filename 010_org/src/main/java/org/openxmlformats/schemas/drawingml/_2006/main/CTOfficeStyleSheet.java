/*
 * Binds a DrawingML style sheet. It holds the required theme elements, optional object defaults,
 * an extra color scheme list, a custom color list, an extension list and an optional name
 * attribute. The child fields are returned as stored and may be null. getName alone supplies a
 * default, turning an absent name into the empty string.
 */
package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder sets the output order to themeElements, objectDefaults, extraClrSchemeLst, custClrLst
 * and extLst, regardless of the order in which the fields were set.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_OfficeStyleSheet", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", propOrder = {
    "themeElements",
    "objectDefaults",
    "extraClrSchemeLst",
    "custClrLst",
    "extLst"
})
public class CTOfficeStyleSheet {

    // required marks themeElements as mandatory in the schema. The setter still accepts null, so a
    // caller that builds an instance by hand has to set it.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", required = true)
    protected CTBaseStyles themeElements;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTObjectStyleDefaults objectDefaults;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTColorSchemeList extraClrSchemeLst;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTCustomColorList custClrLst;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTOfficeArtExtensionList extLst;
    // Stored as set, so null means the attribute is absent.
    @XmlAttribute
    protected String name;

    public CTBaseStyles getThemeElements() {
        return themeElements;
    }

    public void setThemeElements(CTBaseStyles value) {
        themeElements = value;
    }

    public CTObjectStyleDefaults getObjectDefaults() {
        return objectDefaults;
    }

    public void setObjectDefaults(CTObjectStyleDefaults value) {
        objectDefaults = value;
    }

    public CTColorSchemeList getExtraClrSchemeLst() {
        return extraClrSchemeLst;
    }

    public void setExtraClrSchemeLst(CTColorSchemeList value) {
        extraClrSchemeLst = value;
    }

    public CTCustomColorList getCustClrLst() {
        return custClrLst;
    }

    public void setCustClrLst(CTCustomColorList value) {
        custClrLst = value;
    }

    public CTOfficeArtExtensionList getExtLst() {
        return extLst;
    }

    public void setExtLst(CTOfficeArtExtensionList value) {
        extLst = value;
    }

    // An absent name and an empty name both read as "". A caller that needs to tell them apart has
    // no getter for the raw field.
    public String getName() {
        if (name == null) {
            return "";
        } else {
            return this.name;
        }
    }

    public void setName(String value) {
        this.name = value;
    }
}
