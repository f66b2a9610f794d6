/*
 * Holds three required integer attributes, h, s and l, bound by JAXB field access and read and
 * written through plain accessors with no range checks.
 */
package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TLByHslColorTransform", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
public class CTTLByHslColorTransform {

    /**
     * Primitive int fields read 0 until set or unmarshalled, so a missing attribute cannot be told
     * apart from an explicit 0.
     */
    @XmlAttribute(required = true)
    protected int h;
    @XmlAttribute(required = true)
    protected int s;
    @XmlAttribute(required = true)
    protected int l;

    public int getH() {
        return h;
    }

    public void setH(int value) {
        this.h = value;
    }

    public int getS() {
        return s;
    }

    public void setS(int value) {
        this.s = value;
    }

    public int getL() {
        return l;
    }

    public void setL(int value) {
        this.l = value;
    }
}
