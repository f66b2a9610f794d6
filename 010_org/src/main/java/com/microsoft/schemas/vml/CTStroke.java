package com.microsoft.schemas.vml;

import com.microsoft.schemas.office.office.CTStrokeChild;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_Stroke complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Stroke", namespace = "urn:schemas-microsoft-com:vml", propOrder = {
    "left",
    "top",
    "right",
    "bottom",
    "column"
})
public class CTStroke {

    // Bound through its fields because access is FIELD. propOrder fixes the output order of the
    // five child elements as left, top, right, bottom, column. JAXB rejects the class if another
    // element field is added without being listed there. The children are in the office namespace
    // although the type itself is vml.
    @XmlElement(namespace = "urn:schemas-microsoft-com:office:office")
    protected CTStrokeChild left;
    @XmlElement(namespace = "urn:schemas-microsoft-com:office:office")
    protected CTStrokeChild top;
    @XmlElement(namespace = "urn:schemas-microsoft-com:office:office")
    protected CTStrokeChild right;
    @XmlElement(namespace = "urn:schemas-microsoft-com:office:office")
    protected CTStrokeChild bottom;
    @XmlElement(namespace = "urn:schemas-microsoft-com:office:office")
    protected CTStrokeChild column;
    // Attributes from here down are optional. A null field leaves the attribute out when
    // marshalling, and an absent attribute leaves the field null.
    @XmlAttribute
    protected STTrueFalse on;
    // weight, color and opacity are raw strings. Numeric-looking text here is not parsed, so no
    // unit or range check happens.
    @XmlAttribute
    protected String weight;
    @XmlAttribute
    protected String color;
    @XmlAttribute
    protected String opacity;
    @XmlAttribute
    protected STStrokeLineStyle linestyle;
    // The only attribute bound as a number. It is read and written as xs:decimal, for example "8"
    // or "2.5", so text that is not a decimal will not convert into this field.
    @XmlAttribute
    protected BigDecimal miterlimit;
    @XmlAttribute
    protected STStrokeJoinStyle joinstyle;
    @XmlAttribute
    protected STStrokeEndCap endcap;
    // dashstyle is a free string rather than an enum, so any value is accepted and kept.
    @XmlAttribute
    protected String dashstyle;
    @XmlAttribute
    protected STFillType filltype;
    @XmlAttribute
    protected String src;
    @XmlAttribute
    protected STImageAspect imageaspect;
    @XmlAttribute
    protected String imagesize;
    @XmlAttribute
    protected STTrueFalse imagealignshape;
    @XmlAttribute
    protected String color2;
    // The start and end arrows use the same three enum types, but each pair of fields is
    // independent. Setting one end never changes the other.
    @XmlAttribute
    protected STStrokeArrowType startarrow;
    @XmlAttribute
    protected STStrokeArrowWidth startarrowwidth;
    @XmlAttribute
    protected STStrokeArrowLength startarrowlength;
    @XmlAttribute
    protected STStrokeArrowType endarrow;
    @XmlAttribute
    protected STStrokeArrowWidth endarrowwidth;
    @XmlAttribute
    protected STStrokeArrowLength endarrowlength;
    // href, althref, title, forcedash and relid are in the office namespace. Removing that
    // namespace would make JAXB look for unqualified attributes of these names.
    @XmlAttribute(namespace = "urn:schemas-microsoft-com:office:office")
    protected String href;
    @XmlAttribute(namespace = "urn:schemas-microsoft-com:office:office")
    protected String althref;
    @XmlAttribute(namespace = "urn:schemas-microsoft-com:office:office")
    protected String title;
    // Uses the office STTrueFalse, while on, imagealignshape and insetpen use this package's type
    // of the same simple name.
    @XmlAttribute(namespace = "urn:schemas-microsoft-com:office:office")
    protected com.microsoft.schemas.office.office.STTrueFalse forcedash;
    // This is the relationships-namespace "id", separate from unambiguousId below, which is the
    // plain "id". Both share the local name id and differ only by namespace. Without this
    // namespace, the two fields would map to the same attribute.
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/relationships")
    protected String id;
    @XmlAttribute
    protected STTrueFalse insetpen;
    // relid is its own office-namespace attribute and is not linked to id or unambiguousId by
    // anything here.
    @XmlAttribute(namespace = "urn:schemas-microsoft-com:office:office")
    protected String relid;
    // Bound to the plain attribute "id". The explicit name must stay because the field name
    // differs.
    @XmlAttribute(name = "id")
    protected String unambiguousId;

    /**
     * Gets the value of the left property.
     * 
     * @return
     *     possible object is
     *     {@link CTStrokeChild }
     *     
     */
    public CTStrokeChild getLeft() {
        // Returns null when the child element was absent.
        return left;
    }

    /**
     * Sets the value of the left property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTStrokeChild }
     *     
     */
    public void setLeft(CTStrokeChild value) {
        // Null drops the element on marshal. A non-null value is written in its propOrder slot,
        // whatever order the setters were called in.
        this.left = value;
    }

    /**
     * Gets the value of the top property.
     * 
     * @return
     *     possible object is
     *     {@link CTStrokeChild }
     *     
     */
    public CTStrokeChild getTop() {
        return top;
    }

    /**
     * Sets the value of the top property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTStrokeChild }
     *     
     */
    public void setTop(CTStrokeChild value) {
        this.top = value;
    }

    /**
     * Gets the value of the right property.
     * 
     * @return
     *     possible object is
     *     {@link CTStrokeChild }
     *     
     */
    public CTStrokeChild getRight() {
        return right;
    }

    /**
     * Sets the value of the right property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTStrokeChild }
     *     
     */
    public void setRight(CTStrokeChild value) {
        this.right = value;
    }

    /**
     * Gets the value of the bottom property.
     * 
     * @return
     *     possible object is
     *     {@link CTStrokeChild }
     *     
     */
    public CTStrokeChild getBottom() {
        return bottom;
    }

    /**
     * Sets the value of the bottom property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTStrokeChild }
     *     
     */
    public void setBottom(CTStrokeChild value) {
        this.bottom = value;
    }

    /**
     * Gets the value of the column property.
     * 
     * @return
     *     possible object is
     *     {@link CTStrokeChild }
     *     
     */
    public CTStrokeChild getColumn() {
        return column;
    }

    /**
     * Sets the value of the column property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTStrokeChild }
     *     
     */
    public void setColumn(CTStrokeChild value) {
        this.column = value;
    }

    /**
     * Gets the value of the on property.
     * 
     * @return
     *     possible object is
     *     {@link STTrueFalse }
     *     
     */
    public STTrueFalse getOn() {
        return on;
    }

    /**
     * Sets the value of the on property.
     * 
     * @param value
     *     allowed object is
     *     {@link STTrueFalse }
     *     
     */
    public void setOn(STTrueFalse value) {
        this.on = value;
    }

    /**
     * Gets the value of the weight property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getWeight() {
        return weight;
    }

    /**
     * Sets the value of the weight property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setWeight(String value) {
        this.weight = value;
    }

    /**
     * Gets the value of the color property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getColor() {
        return color;
    }

    /**
     * Sets the value of the color property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setColor(String value) {
        this.color = value;
    }

    /**
     * Gets the value of the opacity property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOpacity() {
        return opacity;
    }

    /**
     * Sets the value of the opacity property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOpacity(String value) {
        this.opacity = value;
    }

    /**
     * Gets the value of the linestyle property.
     * 
     * @return
     *     possible object is
     *     {@link STStrokeLineStyle }
     *     
     */
    public STStrokeLineStyle getLinestyle() {
        return linestyle;
    }

    /**
     * Sets the value of the linestyle property.
     * 
     * @param value
     *     allowed object is
     *     {@link STStrokeLineStyle }
     *     
     */
    public void setLinestyle(STStrokeLineStyle value) {
        this.linestyle = value;
    }

    /**
     * Gets the value of the miterlimit property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getMiterlimit() {
        // Returns null when absent. Callers must handle null before doing arithmetic.
        return miterlimit;
    }

    /**
     * Sets the value of the miterlimit property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setMiterlimit(BigDecimal value) {
        // The BigDecimal is stored as given. No bound is enforced, so zero or negative values are
        // kept.
        this.miterlimit = value;
    }

    /**
     * Gets the value of the joinstyle property.
     * 
     * @return
     *     possible object is
     *     {@link STStrokeJoinStyle }
     *     
     */
    public STStrokeJoinStyle getJoinstyle() {
        return joinstyle;
    }

    /**
     * Sets the value of the joinstyle property.
     * 
     * @param value
     *     allowed object is
     *     {@link STStrokeJoinStyle }
     *     
     */
    public void setJoinstyle(STStrokeJoinStyle value) {
        this.joinstyle = value;
    }

    /**
     * Gets the value of the endcap property.
     * 
     * @return
     *     possible object is
     *     {@link STStrokeEndCap }
     *     
     */
    public STStrokeEndCap getEndcap() {
        return endcap;
    }

    /**
     * Sets the value of the endcap property.
     * 
     * @param value
     *     allowed object is
     *     {@link STStrokeEndCap }
     *     
     */
    public void setEndcap(STStrokeEndCap value) {
        this.endcap = value;
    }

    /**
     * Gets the value of the dashstyle property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDashstyle() {
        return dashstyle;
    }

    /**
     * Sets the value of the dashstyle property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDashstyle(String value) {
        this.dashstyle = value;
    }

    /**
     * Gets the value of the filltype property.
     * 
     * @return
     *     possible object is
     *     {@link STFillType }
     *     
     */
    public STFillType getFilltype() {
        return filltype;
    }

    /**
     * Sets the value of the filltype property.
     * 
     * @param value
     *     allowed object is
     *     {@link STFillType }
     *     
     */
    public void setFilltype(STFillType value) {
        this.filltype = value;
    }

    /**
     * Gets the value of the src property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSrc() {
        return src;
    }

    /**
     * Sets the value of the src property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSrc(String value) {
        this.src = value;
    }

    /**
     * Gets the value of the imageaspect property.
     * 
     * @return
     *     possible object is
     *     {@link STImageAspect }
     *     
     */
    public STImageAspect getImageaspect() {
        return imageaspect;
    }

    /**
     * Sets the value of the imageaspect property.
     * 
     * @param value
     *     allowed object is
     *     {@link STImageAspect }
     *     
     */
    public void setImageaspect(STImageAspect value) {
        this.imageaspect = value;
    }

    /**
     * Gets the value of the imagesize property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getImagesize() {
        return imagesize;
    }

    /**
     * Sets the value of the imagesize property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setImagesize(String value) {
        this.imagesize = value;
    }

    /**
     * Gets the value of the imagealignshape property.
     * 
     * @return
     *     possible object is
     *     {@link STTrueFalse }
     *     
     */
    public STTrueFalse getImagealignshape() {
        return imagealignshape;
    }

    /**
     * Sets the value of the imagealignshape property.
     * 
     * @param value
     *     allowed object is
     *     {@link STTrueFalse }
     *     
     */
    public void setImagealignshape(STTrueFalse value) {
        this.imagealignshape = value;
    }

    /**
     * Gets the value of the color2 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getColor2() {
        return color2;
    }

    /**
     * Sets the value of the color2 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setColor2(String value) {
        this.color2 = value;
    }

    /**
     * Gets the value of the startarrow property.
     * 
     * @return
     *     possible object is
     *     {@link STStrokeArrowType }
     *     
     */
    public STStrokeArrowType getStartarrow() {
        return startarrow;
    }

    /**
     * Sets the value of the startarrow property.
     * 
     * @param value
     *     allowed object is
     *     {@link STStrokeArrowType }
     *     
     */
    public void setStartarrow(STStrokeArrowType value) {
        this.startarrow = value;
    }

    /**
     * Gets the value of the startarrowwidth property.
     * 
     * @return
     *     possible object is
     *     {@link STStrokeArrowWidth }
     *     
     */
    public STStrokeArrowWidth getStartarrowwidth() {
        return startarrowwidth;
    }

    /**
     * Sets the value of the startarrowwidth property.
     * 
     * @param value
     *     allowed object is
     *     {@link STStrokeArrowWidth }
     *     
     */
    public void setStartarrowwidth(STStrokeArrowWidth value) {
        this.startarrowwidth = value;
    }

    /**
     * Gets the value of the startarrowlength property.
     * 
     * @return
     *     possible object is
     *     {@link STStrokeArrowLength }
     *     
     */
    public STStrokeArrowLength getStartarrowlength() {
        return startarrowlength;
    }

    /**
     * Sets the value of the startarrowlength property.
     * 
     * @param value
     *     allowed object is
     *     {@link STStrokeArrowLength }
     *     
     */
    public void setStartarrowlength(STStrokeArrowLength value) {
        this.startarrowlength = value;
    }

    /**
     * Gets the value of the endarrow property.
     * 
     * @return
     *     possible object is
     *     {@link STStrokeArrowType }
     *     
     */
    public STStrokeArrowType getEndarrow() {
        return endarrow;
    }

    /**
     * Sets the value of the endarrow property.
     * 
     * @param value
     *     allowed object is
     *     {@link STStrokeArrowType }
     *     
     */
    public void setEndarrow(STStrokeArrowType value) {
        this.endarrow = value;
    }

    /**
     * Gets the value of the endarrowwidth property.
     * 
     * @return
     *     possible object is
     *     {@link STStrokeArrowWidth }
     *     
     */
    public STStrokeArrowWidth getEndarrowwidth() {
        return endarrowwidth;
    }

    /**
     * Sets the value of the endarrowwidth property.
     * 
     * @param value
     *     allowed object is
     *     {@link STStrokeArrowWidth }
     *     
     */
    public void setEndarrowwidth(STStrokeArrowWidth value) {
        this.endarrowwidth = value;
    }

    /**
     * Gets the value of the endarrowlength property.
     * 
     * @return
     *     possible object is
     *     {@link STStrokeArrowLength }
     *     
     */
    public STStrokeArrowLength getEndarrowlength() {
        return endarrowlength;
    }

    /**
     * Sets the value of the endarrowlength property.
     * 
     * @param value
     *     allowed object is
     *     {@link STStrokeArrowLength }
     *     
     */
    public void setEndarrowlength(STStrokeArrowLength value) {
        this.endarrowlength = value;
    }

    /**
     * Gets the value of the href property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHref() {
        return href;
    }

    /**
     * Sets the value of the href property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHref(String value) {
        this.href = value;
    }

    /**
     * Gets the value of the althref property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAlthref() {
        return althref;
    }

    /**
     * Sets the value of the althref property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAlthref(String value) {
        this.althref = value;
    }

    /**
     * Gets the value of the title property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the value of the title property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTitle(String value) {
        this.title = value;
    }

    /**
     * Gets the value of the forcedash property.
     * 
     * @return
     *     possible object is
     *     {@link com.microsoft.schemas.office.office.STTrueFalse }
     *     
     */
    public com.microsoft.schemas.office.office.STTrueFalse getForcedash() {
        return forcedash;
    }

    /**
     * Sets the value of the forcedash property.
     * 
     * @param value
     *     allowed object is
     *     {@link com.microsoft.schemas.office.office.STTrueFalse }
     *     
     */
    public void setForcedash(com.microsoft.schemas.office.office.STTrueFalse value) {
        this.forcedash = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        // Returns the relationships-namespace id, not the element's own id. That one comes from
        // getUnambiguousId.
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        // Sets only the relationships-namespace attribute. The plain "id" is left untouched.
        this.id = value;
    }

    /**
     * Gets the value of the insetpen property.
     * 
     * @return
     *     possible object is
     *     {@link STTrueFalse }
     *     
     */
    public STTrueFalse getInsetpen() {
        return insetpen;
    }

    /**
     * Sets the value of the insetpen property.
     * 
     * @param value
     *     allowed object is
     *     {@link STTrueFalse }
     *     
     */
    public void setInsetpen(STTrueFalse value) {
        this.insetpen = value;
    }

    /**
     * Gets the value of the relid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRelid() {
        return relid;
    }

    /**
     * Sets the value of the relid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRelid(String value) {
        this.relid = value;
    }

    /**
     * Gets the value of the unambiguousId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUnambiguousId() {
        return unambiguousId;
    }

    /**
     * Sets the value of the unambiguousId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUnambiguousId(String value) {
        this.unambiguousId = value;
    }

}
