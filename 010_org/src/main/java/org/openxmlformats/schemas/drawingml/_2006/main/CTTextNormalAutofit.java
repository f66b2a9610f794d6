package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Normal AutoFit
 * 
 * 
 *           This element specifies that text within a shape shall be auto-fit to the bounding box by reducing the
         *           text's font size and spacing by the amounts specified by the attributes in this element. This
         *           allows for the text to be fit inside the specified shape.
         *         
 * 
 * <p>Java class for CT_TextNormalAutofit complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_TextNormalAutofit">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="fontScale" type="{http://schemas.openxmlformats.org/drawingml/2006/main}ST_TextFontScalePercentOrPercentString" default="100%" />
 *       &lt;attribute name="lnSpcReduction" type="{http://schemas.openxmlformats.org/drawingml/2006/main}ST_TextSpacingPercentOrPercentString" default="0%" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TextNormalAutofit", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
public class CTTextNormalAutofit {

    /**
     * Both attributes are stored as integers where 100000 stands for 100%, as the defaults below
     * show against the schema's 100% and 0%. For example, 62500 means 62.5% and 20000 means 20%.
     */
    @XmlAttribute
    protected Integer fontScale;
    @XmlAttribute
    protected Integer lnSpcReduction;

    /**
     * Gets the value of the fontScale property.
     * 
     */
    public int getFontScale() {
        if (fontScale == null) {
            // An absent fontScale reads as 100000, the 100% default. The int return hides whether
            // the attribute was set, and setting null drops it from the output.
            return 100000;
        } else {
            return fontScale;
        }
    }

    /**
     * Sets the value of the fontScale property.
     * 
     */
    public void setFontScale(Integer value) {
        this.fontScale = value;
    }

    /**
     * Gets the value of the lnSpcReduction property.
     * 
     */
    public int getLnSpcReduction() {
        if (lnSpcReduction == null) {
            // An absent lnSpcReduction reads as 0, the 0% default. Setting null drops the
            // attribute, but this getter still returns 0.
            return 0;
        } else {
            return lnSpcReduction;
        }
    }

    /**
     * Sets the value of the lnSpcReduction property.
     * 
     */
    public void setLnSpcReduction(Integer value) {
        this.lnSpcReduction = value;
    }

}
