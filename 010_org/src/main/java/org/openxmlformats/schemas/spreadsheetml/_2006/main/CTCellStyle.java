package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_CellStyle", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {
        "extLst"
})

public class CTCellStyle {

    // Only extLst is an element, so propOrder lists just it; every other member is an attribute.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTExtensionList extLst;
    @XmlAttribute
    protected String name;
    // As a required primitive long, this is always written, as 0 when never set. It carries no
    // unsignedInt mapping, unlike builtinId and iLevel.
    @XmlAttribute(required = true)
    protected long xfId;
    // This is a Long because unsignedInt values can exceed the int range. Null means the attribute
    // is absent.
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long builtinId;
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long iLevel;
    @XmlAttribute
    protected Boolean hidden;
    @XmlAttribute
    protected Boolean customBuiltin;

    /**
     * Gets the value of the extLst property.
     *
     * @return possible object is {@link CTExtensionList }
     */
    public CTExtensionList getExtLst() {
        return extLst;
    }

    /**
     * Sets the value of the extLst property.
     *
     * @param value allowed object is {@link CTExtensionList }
     */
    public void setExtLst(CTExtensionList value) {
        this.extLst = value;
    }

    /**
     * Gets the value of the name property.
     *
     * @return possible object is {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the xfId property.
     */
    public long getXfId() {
        return xfId;
    }

    /**
     * Sets the value of the xfId property.
     */
    public void setXfId(long value) {
        this.xfId = value;
    }

    /**
     * Gets the value of the builtinId property.
     *
     * @return possible object is {@link Long }
     */
    public Long getBuiltinId() {
        return builtinId;
    }

    /**
     * Sets the value of the builtinId property.
     *
     * @param value allowed object is {@link Long }
     */
    public void setBuiltinId(Long value) {
        this.builtinId = value;
    }

    /**
     * Gets the value of the iLevel property.
     *
     * @return possible object is {@link Long }
     */
    public Long getILevel() {
        return iLevel;
    }

    /**
     * Sets the value of the iLevel property.
     *
     * @param value allowed object is {@link Long }
     */
    public void setILevel(Long value) {
        this.iLevel = value;
    }

    /**
     * Gets the value of the hidden property.
     *
     * @return possible object is {@link Boolean }
     */
    public Boolean isHidden() {
        // Unlike the defaulting boolean getters elsewhere in this package, this returns the boxed
        // field. Null means absent and must be checked before unboxing.
        return hidden;
    }

    /**
     * Sets the value of the hidden property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setHidden(Boolean value) {
        this.hidden = value;
    }

    /**
     * Gets the value of the customBuiltin property.
     *
     * @return possible object is {@link Boolean }
     */
    public Boolean isCustomBuiltin() {
        // The same null rule as isHidden applies, and no default is filled in.
        return customBuiltin;
    }

    /**
     * Sets the value of the customBuiltin property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setCustomBuiltin(Boolean value) {
        this.customBuiltin = value;
    }

}
