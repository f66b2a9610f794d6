/*
 * Binds one required string attribute val and is used as the tmAbs child of CTTLIterateData; the
 * value is stored as given, unparsed, and is null when the attribute is absent.
 */
package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TLIterateIntervalTime", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
public class CTTLIterateIntervalTime {

    @XmlAttribute(required = true)
    protected String val;

    public String getVal() {
        return val;
    }

    public void setVal(String value) {
        this.val = value;
    }

}
