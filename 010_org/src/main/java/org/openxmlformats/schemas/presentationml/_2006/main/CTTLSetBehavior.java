/*
 * Pairs the required common behavior data with an optional target value, to. JAXB writes cBhvr
 * before to, following propOrder, and the accessors add no logic.
 */
package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TLSetBehavior", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
    "cBhvr",
    "to"
})
public class CTTLSetBehavior {

    // required=true affects schema and output only; the field can still be null after
    // unmarshalling a document that lacks the element.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", required = true)
    protected CTTLCommonBehaviorData cBhvr;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTLAnimVariant to;

    public CTTLCommonBehaviorData getCBhvr() {
        return cBhvr;
    }

    public void setCBhvr(CTTLCommonBehaviorData value) {
        this.cBhvr = value;
    }

    public CTTLAnimVariant getTo() {
        return to;
    }

    public void setTo(CTTLAnimVariant value) {
        this.to = value;
    }

}
