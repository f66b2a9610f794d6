package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CT_TableStyleElement complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_TableStyleElement">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="type" use="required" type="{http://schemas.openxmlformats.org/spreadsheetml/2006/main}ST_TableStyleType" />
 *       &lt;attribute name="size" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" />
 *       &lt;attribute name="dxfId" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TableStyleElement", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
public class CTTableStyleElement {

    /**
     * Required enum, yet the setter accepts null, and marshalling then omits type.
     */
    @XmlAttribute(required = true)
    protected STTableStyleType type;
    /**
     * Held as Long so an omitted size can be told apart from an explicit 1, even though getSize
     * reports 1 for both.
     */
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long size;
    /**
     * Stays null when absent, and getDxfId returns that null rather than a default.
     */
    @XmlAttribute
    protected Long dxfId;

    /**
     * Gets the value of the type property.
     * 
     * @return possible object is {@link STTableStyleType }
     * 
     */
    public STTableStyleType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *            allowed object is {@link STTableStyleType }
     * 
     */
    public void setType(STTableStyleType value) {
        this.type = value;
    }

    /**
     * Gets the value of the size property.
     * 
     */
    public long getSize() {
        // Returns a primitive long with null mapped to 1, so there is no null to unbox.
        if (size == null) {
            return 1L;
        } else {
            return size;
        }
    }

    /**
     * Sets the value of the size property.
     * 
     */
    public void setSize(Long value) {
        this.size = value;
    }

    /**
     * Gets the value of the dxfId property.
     * 
     * @return possible object is {@link Long }
     * 
     */
    public Long getDxfId() {
        return dxfId;
    }

    /**
     * Sets the value of the dxfId property.
     * 
     * @param value
     *            allowed object is {@link Long }
     * 
     */
    public void setDxfId(Long value) {
        this.dxfId = value;
    }

}
