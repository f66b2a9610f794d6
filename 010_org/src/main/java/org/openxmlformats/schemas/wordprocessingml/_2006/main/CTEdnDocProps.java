package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_EdnDocProps complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_EdnDocProps">
 *   &lt;complexContent>
 *     &lt;extension base="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_EdnProps">
 *       &lt;sequence>
 *         &lt;element name="endnote" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_FtnEdnSepRef" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_EdnDocProps", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "endnote"
})
public class CTEdnDocProps
    extends CTEdnProps
{

    // The endnote list follows the four inherited CTEdnProps elements in output. It is created
    // lazily by getEndnote().
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected List<CTFtnEdnSepRef> endnote;

    /**
     * Gets the value of the endnote property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the endnote property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEndnote().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTFtnEdnSepRef }
     * 
     * 
     */
    public List<CTFtnEdnSepRef> getEndnote() {
        // Lazy initialisation: the getter never returns null, while the raw field can be null
        // before the first call.
        if (endnote == null) {
            // Empty by default; with minOccurs 0, no endnote elements appear.
            endnote = new ArrayList<CTFtnEdnSepRef>();
        }
        // Live list; changing it changes what is marshalled.
        return this.endnote;
    }

}
