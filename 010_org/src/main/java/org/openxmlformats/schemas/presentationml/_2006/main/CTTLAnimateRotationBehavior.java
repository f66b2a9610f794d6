/*
 * Holds a rotation behavior bound by JAXB field access: the required cBhvr child element plus
 * three optional integer attributes, by, from and to, each read and written through plain
 * accessors.
 */
package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TLAnimateRotationBehavior", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
    "cBhvr"
})
public class CTTLAnimateRotationBehavior {

    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", required = true)
    protected CTTLCommonBehaviorData cBhvr;
    // Boxed Integer rather than int, so an absent attribute stays null and is omitted on
    // marshalling instead of appearing as 0; the getters pass that null on to callers.
    @XmlAttribute
    protected Integer by;
    @XmlAttribute
    protected Integer from;
    @XmlAttribute
    protected Integer to;

    public CTTLCommonBehaviorData getCBhvr() {
        return cBhvr;
    }

    public void setCBhvr(CTTLCommonBehaviorData value) {
        this.cBhvr = value;
    }

    public Integer getBy() {
        return by;
    }

    public void setBy(Integer value) {
        this.by = value;
    }

    public Integer getFrom() {
        return from;
    }

    public void setFrom(Integer value) {
        this.from = value;
    }

    public Integer getTo() {
        return to;
    }

    public void setTo(Integer value) {
        this.to = value;
    }
}
