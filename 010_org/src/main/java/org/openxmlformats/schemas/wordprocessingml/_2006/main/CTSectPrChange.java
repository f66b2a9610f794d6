package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** 
 * <p>Java class for CT_SectPrChange complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_SectPrChange", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "sectPr"
})
public class CTSectPrChange
    extends CTTrackChange
{

    // The prior section properties; null means the change record carries no snapshot.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTSectPrBase sectPr;

    /**
     * Gets the value of the sectPr property.
     * 
     * @return
     *     possible object is
     *     {@link CTSectPrBase }
     *     
     */
    public CTSectPrBase getSectPr() {
        return sectPr;
    }

    /**
     * Sets the value of the sectPr property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTSectPrBase }
     *     
     */
    public void setSectPr(CTSectPrBase value) {
        this.sectPr = value;
    }

}
