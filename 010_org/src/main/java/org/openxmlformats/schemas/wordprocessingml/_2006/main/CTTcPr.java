package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_TcPr complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TcPr", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "tcPrChange"
})
public class CTTcPr
    extends CTTcPrInner
{

    // The propOrder lists only tcPrChange, so JAXB writes it after all the inherited base and
    // inner elements. A change record therefore always comes last inside the cell properties.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTcPrChange tcPrChange;

    /**
     * Gets the value of the tcPrChange property.
     * 
     * @return
     *     possible object is
     *     {@link CTTcPrChange }
     *     
     */
    public CTTcPrChange getTcPrChange() {
        return tcPrChange;
    }

    /**
     * Sets the value of the tcPrChange property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTcPrChange }
     *     
     */
    public void setTcPrChange(CTTcPrChange value) {
        // The stored CTTcPrChange holds a CTTcPrInner, not a CTTcPr. Because of that, the recorded
        // earlier properties cannot themselves carry a nested tcPrChange.
        this.tcPrChange = value;
    }

}
