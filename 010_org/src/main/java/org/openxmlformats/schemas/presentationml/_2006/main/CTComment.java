package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import org.openxmlformats.schemas.drawingml._2006.main.CTPoint2D;

/**
 * <p>Java class for CT_Comment complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_Comment">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="pos" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_Point2D"/>
 *         &lt;element name="text" type="{http://schemas.openxmlformats.org/presentationml/2006/main}ST_Comment"/>
 *         &lt;element name="extLst" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_ExtensionListModify" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="authorId" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" />
 *       &lt;attribute name="dt" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="idx" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Comment", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
    "pos",
    "text",
    "extLst"
})
public class CTComment {

    // required = true does not fill the field. A new instance holds null for pos and text, and
    // null elements are left out when marshalling.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", required = true)
    protected CTPoint2D pos;
    // Plain String with no length or content check. It is stored and written as given.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", required = true)
    protected String text;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTExtensionListModify extLst;
    // An unsignedInt held in a long so the full range 0 to 4294967295 (2^32 - 1) fits. Nothing
    // keeps the value in that range. As a required primitive, an unset value reads as 0 and is
    // always written.
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "unsignedInt")
    protected long authorId;
    // Optional. null leaves the attribute out, and there is no default.
    @XmlAttribute
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dt;
    // Primitive, so an unset idx reads as 0 and is always written. There is no range check.
    @XmlAttribute(required = true)
    protected long idx;

    /**
     * Gets the value of the pos property.
     * 
     * @return
     *     possible object is
     *     {@link CTPoint2D }
     *     
     */
    public CTPoint2D getPos() {
        return pos;
    }

    /**
     * Sets the value of the pos property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTPoint2D }
     *     
     */
    public void setPos(CTPoint2D value) {
        this.pos = value;
    }

    /**
     * Gets the value of the text property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getText() {
        return text;
    }

    /**
     * Sets the value of the text property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setText(String value) {
        this.text = value;
    }

    /**
     * Gets the value of the extLst property.
     * 
     * @return
     *     possible object is
     *     {@link CTExtensionListModify }
     *     
     */
    public CTExtensionListModify getExtLst() {
        return extLst;
    }

    /**
     * Sets the value of the extLst property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTExtensionListModify }
     *     
     */
    public void setExtLst(CTExtensionListModify value) {
        this.extLst = value;
    }

    /**
     * Gets the value of the authorId property.
     * 
     */
    public long getAuthorId() {
        return authorId;
    }

    /**
     * Sets the value of the authorId property.
     * 
     */
    public void setAuthorId(long value) {
        // Any long is accepted, including values outside the unsignedInt range.
        this.authorId = value;
    }

    /**
     * Gets the value of the dt property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getDt() {
        return dt;
    }

    /**
     * Sets the value of the dt property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setDt(XMLGregorianCalendar value) {
        // Keeps the given calendar by reference. Later changes to that object show up in this
        // comment when it is next marshalled.
        this.dt = value;
    }

    /**
     * Gets the value of the idx property.
     * 
     */
    public long getIdx() {
        return idx;
    }

    /**
     * Sets the value of the idx property.
     * 
     */
    public void setIdx(long value) {
        // No range or uniqueness check is made here.
        this.idx = value;
    }

}
