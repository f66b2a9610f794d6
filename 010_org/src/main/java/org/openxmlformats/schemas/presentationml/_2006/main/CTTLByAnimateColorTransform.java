/*
 * Wraps one by-type color change that can carry an rgb element, an hsl element, both or neither.
 * When marshalled, rgb is written before hsl, and the accessors set each field independently.
 */
package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TLByAnimateColorTransform", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
    "rgb",
    "hsl"
})
public class CTTLByAnimateColorTransform {

    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTLByRgbColorTransform rgb;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTLByHslColorTransform hsl;

    // Returns null when no rgb element was read or set, so a null check on each getter tells which
    // transform is present.
    public CTTLByRgbColorTransform getRgb() {
        return rgb;
    }

    public void setRgb(CTTLByRgbColorTransform value) {
        this.rgb = value;
    }

    public CTTLByHslColorTransform getHsl() {
        return hsl;
    }

    public void setHsl(CTTLByHslColorTransform value) {
        this.hsl = value;
    }
}
