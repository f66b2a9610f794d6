package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.openxmlformats.schemas.drawingml._2006.main.CTNonVisualDrawingProps;
import org.openxmlformats.schemas.drawingml._2006.main.CTNonVisualPictureProperties;

/**
 * 
 * 						Non-Visual Properties for a picture.  This also contains placeholder
 * 						information for graphic frames.  See the non-visual group schema for more
 * 						information.
 * 					
 * 
 * <p>Java class for CT_PictureNonVisual complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_PictureNonVisual">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="cNvPr" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_NonVisualDrawingProps"/>
 *         &lt;element name="cNvPicPr" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_NonVisualPictureProperties"/>
 *         &lt;element name="nvPr" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_ApplicationNonVisualDrawingProps"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_PictureNonVisual", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
        "cNvPr",
        "cNvPicPr",
        "nvPr"
})
public class CTPictureNonVisual {

    // All three children are required and must appear as cNvPr, cNvPicPr, nvPr in that order.
    // propOrder fixes this order on write, and the setters do not check for null.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", required = true)
    protected CTNonVisualDrawingProps cNvPr;
    // The drawingml type is reused, but the element name is qualified with the presentationml
    // namespace, like cNvPr.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", required = true)
    protected CTNonVisualPictureProperties cNvPicPr;
    // nvPr is a presentationml type, unlike the two drawingml types before it.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", required = true)
    protected CTApplicationNonVisualDrawingProps nvPr;

    /**
     * Gets the value of the cNvPr property.
     * 
     * @return
     *     possible object is
     *     {@link CTNonVisualDrawingProps }
     *     
     */
    public CTNonVisualDrawingProps getCNvPr() {
        // Can be null after unmarshalling a document without cNvPr, because JAXB does not validate
        // by default.
        return cNvPr;
    }

    /**
     * Sets the value of the cNvPr property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTNonVisualDrawingProps }
     *     
     */
    public void setCNvPr(CTNonVisualDrawingProps value) {
        this.cNvPr = value;
    }

    /**
     * Gets the value of the cNvPicPr property.
     * 
     * @return
     *     possible object is
     *     {@link CTNonVisualPictureProperties }
     *     
     */
    public CTNonVisualPictureProperties getCNvPicPr() {
        return cNvPicPr;
    }

    /**
     * Sets the value of the cNvPicPr property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTNonVisualPictureProperties }
     *     
     */
    public void setCNvPicPr(CTNonVisualPictureProperties value) {
        this.cNvPicPr = value;
    }

    /**
     * Gets the value of the nvPr property.
     * 
     * @return
     *     possible object is
     *     {@link CTApplicationNonVisualDrawingProps }
     *     
     */
    public CTApplicationNonVisualDrawingProps getNvPr() {
        return nvPr;
    }

    /**
     * Sets the value of the nvPr property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTApplicationNonVisualDrawingProps }
     *     
     */
    public void setNvPr(CTApplicationNonVisualDrawingProps value) {
        this.nvPr = value;
    }

}
