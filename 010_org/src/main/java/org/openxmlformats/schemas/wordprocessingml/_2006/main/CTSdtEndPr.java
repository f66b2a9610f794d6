package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_SdtEndPr complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_SdtEndPr"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}rPr" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_SdtEndPr", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "rPr"
})
public class CTSdtEndPr {

    // This class has no Lombok accessors, so getRPr is the only way to reach the list.
    // Unmarshalling fills the field directly because access is by field.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected List<CTRPr> rPr;


    /**
     * Gets the value of the rPr property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the rPr property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRPr().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTRPr }
     *
     *
     * @return
     *     The value of the rPr property.
     */
    public List<CTRPr> getRPr() {
        // Creating the list on first access means getRPr never returns null. An empty list writes
        // no rPr elements, the same as leaving the field null.
        if (rPr == null) {
            rPr = new ArrayList<CTRPr>();
        }
        // This returns the live list. Each entry is marshalled as its own rPr element, in list
        // order.
        return this.rPr;
    }

}
