/*
 * Binds one required int attribute val and is used as the tmPct child of CTTLIterateData; because
 * the field is primitive, an absent attribute reads as 0 and is always written back.
 */
package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TLIterateIntervalPercentage", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
public class CTTLIterateIntervalPercentage {

    @XmlAttribute(required = true)
    protected int val;

    public int getVal() {
        return val;
    }

    public void setVal(int value) {
        this.val = value;
    }

}
