package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_CommentAuthor complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_CommentAuthor">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="extLst" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_ExtensionList" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" />
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="initials" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="lastIdx" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" />
 *       &lt;attribute name="clrIdx" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_CommentAuthor", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
    "extLst"
})
public class CTCommentAuthor {

    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTExtensionList extLst;
    // An unsignedInt held in a long, so 0 to 4294967295 fits. Nothing enforces that range, and an
    // unset id reads as 0 and is always written.
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "unsignedInt")
    protected long id;
    // Required but a String, so a new instance holds null. Null attributes are omitted on output,
    // leaving the written element without them.
    @XmlAttribute(required = true)
    protected String name;
    // Same as name: null until set and omitted when null, with no length or content check.
    @XmlAttribute(required = true)
    protected String initials;
    // Like id, an unset lastIdx reads as 0 and is always written. No bounds check is made.
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "unsignedInt")
    protected long lastIdx;
    // An unset clrIdx reads as 0 and is always written. No bounds check is made.
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "unsignedInt")
    protected long clrIdx;

    /**
     * Gets the value of the extLst property.
     * 
     * @return
     *     possible object is
     *     {@link CTExtensionList }
     *     
     */
    public CTExtensionList getExtLst() {
        return extLst;
    }

    /**
     * Sets the value of the extLst property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTExtensionList }
     *     
     */
    public void setExtLst(CTExtensionList value) {
        this.extLst = value;
    }

    /**
     * Gets the value of the id property.
     * 
     */
    public long getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     */
    public void setId(long value) {
        // Any long is stored, including negative values and values above 4294967295.
        this.id = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        // Accepts null and empty strings alike. Null drops the attribute; "" writes it empty.
        this.name = value;
    }

    /**
     * Gets the value of the initials property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInitials() {
        return initials;
    }

    /**
     * Sets the value of the initials property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInitials(String value) {
        this.initials = value;
    }

    /**
     * Gets the value of the lastIdx property.
     * 
     */
    public long getLastIdx() {
        return lastIdx;
    }

    /**
     * Sets the value of the lastIdx property.
     * 
     */
    public void setLastIdx(long value) {
        // No range check. The value is stored as given.
        this.lastIdx = value;
    }

    /**
     * Gets the value of the clrIdx property.
     * 
     */
    public long getClrIdx() {
        return clrIdx;
    }

    /**
     * Sets the value of the clrIdx property.
     * 
     */
    public void setClrIdx(long value) {
        this.clrIdx = value;
    }

}
