package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.openxmlformats.schemas.drawingml._2006.main.CTStyleMatrixReference;
import org.openxmlformats.schemas.drawingml._2006.main.STBlackWhiteMode;

/**
 * <p>Java class for CT_Background complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_Background">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="bgPr" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_BackgroundProperties" minOccurs="0"/>
 *         &lt;element name="bgRef" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_StyleMatrixReference" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="bwMode" type="{http://schemas.openxmlformats.org/drawingml/2006/main}ST_BlackWhiteMode" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Background", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
    "bgPr",
    "bgRef"
})
public class CTBackground {

    // bgPr and bgRef are both optional, and nothing here prevents both or neither from being set.
    // They are written in propOrder order.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTBackgroundProperties bgPr;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTStyleMatrixReference bgRef;
    // Boxed enum, so an absent attribute stays null and nothing is written for it.
    @XmlAttribute
    protected STBlackWhiteMode bwMode;

    /**
     * Gets the value of the bgPr property.
     * 
     * @return
     *     possible object is
     *     {@link CTBackgroundProperties }
     *     
     */
    public CTBackgroundProperties getBgPr() {
        return bgPr;
    }

    /**
     * Sets the value of the bgPr property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTBackgroundProperties }
     *     
     */
    public void setBgPr(CTBackgroundProperties value) {
        this.bgPr = value;
    }

    /**
     * Gets the value of the bgRef property.
     * 
     * @return
     *     possible object is
     *     {@link CTStyleMatrixReference }
     *     
     */
    public CTStyleMatrixReference getBgRef() {
        return bgRef;
    }

    /**
     * Sets the value of the bgRef property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTStyleMatrixReference }
     *     
     */
    public void setBgRef(CTStyleMatrixReference value) {
        this.bgRef = value;
    }

    /**
     * Gets the value of the bwMode property, {@link STBlackWhiteMode#WHITE} when unset.
     * 
     * @return
     *     possible object is
     *     {@link STBlackWhiteMode }
     *     
     */
    public STBlackWhiteMode getBwMode() {
        // Never returns null. An absent attribute reads as WHITE, so the getter alone cannot tell
        // unset from an explicit WHITE.
        if (bwMode == null) {
            return STBlackWhiteMode.WHITE;
        } else {
            return bwMode;
        }
    }

    /**
     * Sets the value of the bwMode property.
     * 
     * @param value
     *     allowed object is
     *     {@link STBlackWhiteMode }
     *     
     */
    public void setBwMode(STBlackWhiteMode value) {
        // null omits bwMode from the output, yet getBwMode() then reports WHITE, the same as an
        // explicit WHITE.
        this.bwMode = value;
    }

}
