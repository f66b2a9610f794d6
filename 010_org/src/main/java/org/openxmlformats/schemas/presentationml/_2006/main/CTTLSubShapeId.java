/*
 * Holds one required spid attribute and serves as the subSp child of CTTLShapeTargetElement.
 * CollapsedStringAdapter collapses its whitespace on unmarshal, and the accessors store and return
 * it unchanged.
 */
package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TLSubShapeId", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
public class CTTLSubShapeId {

    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String spid;

    public String getSpid() {
        return spid;
    }

    public void setSpid(String value) {
        this.spid = value;
    }

}
