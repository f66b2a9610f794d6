package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_AltChunk complex type.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_AltChunk", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "altChunkPr"
})
public class CTAltChunk {

    // Holds at most one altChunkPr; null means the element is absent from the output.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTAltChunkPr altChunkPr;
    // This attribute is in the relationships namespace, not the main namespace like the child
    // element, so it binds as r:id; the string is passed through unchanged.
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/relationships")
    protected String id;

    /**
     * Gets the value of the altChunkPr property.
     *
     * @return possible object is
     *         {@link CTAltChunkPr }
     *
     */
    public CTAltChunkPr getAltChunkPr() {
        return altChunkPr;
    }

    /**
     * Sets the value of the altChunkPr property.
     *
     * @param value allowed object is
     *              {@link CTAltChunkPr }
     *
     */
    public void setAltChunkPr(CTAltChunkPr value) {
        this.altChunkPr = value;
    }

    /**
     * Gets the value of the id property.
     *
     * @return possible object is
     *         {@link String }
     *
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setId(String value) {
        this.id = value;
    }

}
