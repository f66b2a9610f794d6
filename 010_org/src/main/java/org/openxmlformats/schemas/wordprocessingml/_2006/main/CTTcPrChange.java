package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_TcPrChange complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TcPrChange", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "tcPr"
})
public class CTTcPrChange
    extends CTTrackChange
{

    // required = true affects only the generated schema and the marshalled form. It is not
    // enforced on set, so tcPr can still be null at runtime.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected CTTcPrInner tcPr;

    /**
     * Gets the value of the tcPr property.
     * 
     * @return
     *     possible object is
     *     {@link CTTcPrInner }
     *     
     */
    public CTTcPrInner getTcPr() {
        return tcPr;
    }

    /**
     * Sets the value of the tcPr property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTcPrInner }
     *     
     */
    public void setTcPr(CTTcPrInner value) {
        // Accepts a CTTcPrInner. A CTTcPr instance also fits here through inheritance, since
        // CTTcPr extends CTTcPrInner.
        this.tcPr = value;
    }

}
