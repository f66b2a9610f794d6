package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly, so JAXB reads and writes these members without calling the accessors.
 * Any logic added to a getter or setter is bypassed during marshalling and unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_CellAlignment", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")

public class CTCellAlignment {

    /**
     * Every attribute here is a reference type. Null means the attribute was absent from the XML,
     * and a null field is left out when the object is written.
     */
    @XmlAttribute
    protected STHorizontalAlignment horizontal;
    @XmlAttribute
    protected STVerticalAlignment vertical;
    /**
     * This is a Long rather than an Integer because an unsignedInt can reach 4294967295, which is
     * beyond the int range. The setter does not reject negative values.
     */
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long textRotation;
    @XmlAttribute
    protected Boolean wrapText;
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long indent;
    /**
     * Unlike the other numeric attributes here, this one is a signed Integer with no unsignedInt
     * mapping.
     */
    @XmlAttribute
    protected Integer relativeIndent;
    @XmlAttribute
    protected Boolean justifyLastLine;
    @XmlAttribute
    protected Boolean shrinkToFit;
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long readingOrder;

    /**
     * Gets the value of the horizontal property.
     *
     * @return possible object is {@link STHorizontalAlignment }
     */
    public STHorizontalAlignment getHorizontal() {
        return horizontal;
    }

    /**
     * Sets the value of the horizontal property.
     *
     * @param value allowed object is {@link STHorizontalAlignment }
     */
    public void setHorizontal(STHorizontalAlignment value) {
        // Passing null removes the attribute from the output.
        this.horizontal = value;
    }

    /**
     * Gets the value of the vertical property.
     *
     * @return possible object is {@link STVerticalAlignment }
     */
    public STVerticalAlignment getVertical() {
        return vertical;
    }

    /**
     * Sets the value of the vertical property.
     *
     * @param value allowed object is {@link STVerticalAlignment }
     */
    public void setVertical(STVerticalAlignment value) {
        this.vertical = value;
    }

    /**
     * Gets the value of the textRotation property.
     *
     * @return possible object is {@link Long }
     */
    public Long getTextRotation() {
        return textRotation;
    }

    /**
     * Sets the value of the textRotation property.
     *
     * @param value allowed object is {@link Long }
     */
    public void setTextRotation(Long value) {
        this.textRotation = value;
    }

    /**
     * Gets the value of the wrapText property.
     *
     * @return possible object is {@link Boolean }
     */
    public Boolean isWrapText() {
        // This returns the boxed value, so callers must handle null when the attribute was absent.
        // Unboxing it directly throws NullPointerException.
        return wrapText;
    }

    /**
     * Sets the value of the wrapText property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setWrapText(Boolean value) {
        this.wrapText = value;
    }

    /**
     * Gets the value of the indent property.
     *
     * @return possible object is {@link Long }
     */
    public Long getIndent() {
        return indent;
    }

    /**
     * Sets the value of the indent property.
     *
     * @param value allowed object is {@link Long }
     */
    public void setIndent(Long value) {
        this.indent = value;
    }

    /**
     * Gets the value of the relativeIndent property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getRelativeIndent() {
        return relativeIndent;
    }

    /**
     * Sets the value of the relativeIndent property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setRelativeIndent(Integer value) {
        this.relativeIndent = value;
    }

    /**
     * Gets the value of the justifyLastLine property.
     *
     * @return possible object is {@link Boolean }
     */
    public Boolean isJustifyLastLine() {
        return justifyLastLine;
    }

    /**
     * Sets the value of the justifyLastLine property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setJustifyLastLine(Boolean value) {
        this.justifyLastLine = value;
    }

    /**
     * Gets the value of the shrinkToFit property.
     *
     * @return possible object is {@link Boolean }
     */
    public Boolean isShrinkToFit() {
        return shrinkToFit;
    }

    /**
     * Sets the value of the shrinkToFit property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setShrinkToFit(Boolean value) {
        this.shrinkToFit = value;
    }

    /**
     * Gets the value of the readingOrder property.
     *
     * @return possible object is {@link Long }
     */
    public Long getReadingOrder() {
        return readingOrder;
    }

    /**
     * Sets the value of the readingOrder property.
     *
     * @param value allowed object is {@link Long }
     */
    public void setReadingOrder(Long value) {
        this.readingOrder = value;
    }

}
