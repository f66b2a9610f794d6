package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Col", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
public class CTCol {

    /**
     * min and max are primitives, so they are always written and are 0 when never set. Nothing
     * here checks that min is not greater than max.
     */
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "unsignedInt")
    protected long min;
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "unsignedInt")
    protected long max;
    /**
     * width has no default and returns null when absent, unlike the flag and number getters below.
     */
    @XmlAttribute
    protected Double width;
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long style;
    @XmlAttribute
    protected Boolean hidden;
    @XmlAttribute
    protected Boolean bestFit;
    @XmlAttribute
    protected Boolean customWidth;
    @XmlAttribute
    protected Boolean phonetic;
    /**
     * unsignedByte spans 0 to 255, which exceeds Java byte's range of -128 to 127, hence Short.
     * The setter does not reject values outside 0 to 255.
     */
    @XmlAttribute
    @XmlSchemaType(name = "unsignedByte")
    protected Short outlineLevel;
    @XmlAttribute
    protected Boolean collapsed;

    /**
     * Gets the value of the min property.
     * 
     */
    public long getMin() {
        return min;
    }

    /**
     * Sets the value of the min property.
     * 
     */
    public void setMin(long value) {
        this.min = value;
    }

    /**
     * Gets the value of the max property.
     * 
     */
    public long getMax() {
        return max;
    }

    /**
     * Sets the value of the max property.
     * 
     */
    public void setMax(long value) {
        this.max = value;
    }

    /**
     * Gets the value of the width property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getWidth() {
        return width;
    }

    /**
     * Sets the value of the width property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setWidth(Double value) {
        this.width = value;
    }

    /**
     * Gets the value of the style property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public long getStyle() {
        // An absent style reads as 0.
        if (style == null) {
            return  0L;
        } else {
            return style;
        }
    }

    /**
     * Sets the value of the style property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setStyle(Long value) {
        this.style = value;
    }

    /**
     * Gets the value of the hidden property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isHidden() {
        // hidden, bestFit, customWidth, phonetic and collapsed all read as false when absent.
        if (hidden == null) {
            return false;
        } else {
            return hidden;
        }
    }

    /**
     * Sets the value of the hidden property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setHidden(Boolean value) {
        this.hidden = value;
    }

    /**
     * Gets the value of the bestFit property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isBestFit() {
        if (bestFit == null) {
            return false;
        } else {
            return bestFit;
        }
    }

    /**
     * Sets the value of the bestFit property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setBestFit(Boolean value) {
        this.bestFit = value;
    }

    /**
     * Gets the value of the customWidth property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isCustomWidth() {
        if (customWidth == null) {
            return false;
        } else {
            return customWidth;
        }
    }

    /**
     * Sets the value of the customWidth property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCustomWidth(Boolean value) {
        this.customWidth = value;
    }

    /**
     * Gets the value of the phonetic property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isPhonetic() {
        if (phonetic == null) {
            return false;
        } else {
            return phonetic;
        }
    }

    /**
     * Sets the value of the phonetic property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setPhonetic(Boolean value) {
        this.phonetic = value;
    }

    /**
     * Gets the value of the outlineLevel property.
     * 
     * @return
     *     possible object is
     *     {@link Short }
     *     
     */
    public short getOutlineLevel() {
        // An absent outlineLevel reads as 0.
        if (outlineLevel == null) {
            return  0;
        } else {
            return outlineLevel;
        }
    }

    /**
     * Sets the value of the outlineLevel property.
     * 
     * @param value
     *     allowed object is
     *     {@link Short }
     *     
     */
    public void setOutlineLevel(Short value) {
        this.outlineLevel = value;
    }

    /**
     * Gets the value of the collapsed property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isCollapsed() {
        if (collapsed == null) {
            return false;
        } else {
            return collapsed;
        }
    }

    /**
     * Sets the value of the collapsed property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCollapsed(Boolean value) {
        this.collapsed = value;
    }

}
