package es.cylenia.core.signpol.binding.xml.sp10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para XmlSignatureModesType complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="XmlSignatureModesType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="mode" type="{http://uri.afirma/sp/v1.0}XmlSignatureModeType" maxOccurs="4"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XmlSignatureModesType", namespace = "http://uri.afirma/sp/v1.0", propOrder = {
    "mode"
})
public class XmlSignatureModesType {

    // The schema allows one to four modes. Neither limit is enforced on unmarshal, and duplicates
    // are kept.
    @XmlElement(required = true)
    protected List<XmlSignatureModeType> mode;

    /**
     * Gets the value of the mode property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the mode property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMode().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link XmlSignatureModeType }
     * 
     * 
     */
    public List<XmlSignatureModeType> getMode() {
        // Created lazily so callers never see null. Entries added to the returned list go straight
        // into this object.
        if (mode == null) {
            mode = new ArrayList<XmlSignatureModeType>();
        }
        return this.mode;
    }

}
