package org.openxmlformats.schemas.officedocument._2006.math;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de CT_MCS complex type.
 * 
 * <p>Le fragment de sch√©ma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="CT_MCS">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}mc" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_MCS", namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", propOrder = {
    "mc"
})
public class CTMCS {

    // At least one mc is expected by the schema, but nothing here enforces it; an empty list
    // marshals to an mcs element with no children.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", required = true)
    protected List<CTMC> mc;

    /**
     * Gets the value of the mc property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the mc property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMc().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTMC }
     * 
     * 
     */
    public List<CTMC> getMc() {
        // Lazy creation means this getter never returns null, even before unmarshal or for input
        // with no mc elements.
        if (mc == null) {
            mc = new ArrayList<CTMC>();
        }
        // Live list: edits show up on the next marshal, in list order.
        return this.mc;
    }

}
