package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_AltChunkPr complex type.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_AltChunkPr", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "matchSrc"
})
public class CTAltChunkPr {

    // Null leaves matchSrc out entirely, which is distinct from a present CTOnOff carrying a false
    // value.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff matchSrc;

    /**
     * Gets the value of the matchSrc property.
     *
     * @return possible object is
     *         {@link CTOnOff }
     *
     */
    public CTOnOff getMatchSrc() {
        return matchSrc;
    }

    /**
     * Sets the value of the matchSrc property.
     *
     * @param value allowed object is
     *              {@link CTOnOff }
     *
     */
    public void setMatchSrc(CTOnOff value) {
        this.matchSrc = value;
    }

}
