package es.cylenia.core.signpol.binding.xml.sp10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para SignPolExtensionsListType complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="SignPolExtensionsListType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="SignPolExtension" type="{http://uri.afirma/sp/v1.0}SignPolExtensionType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignPolExtensionsListType", namespace = "http://uri.afirma/sp/v1.0", propOrder = {
    "signPolExtension"
})
public class SignPolExtensionsListType {

    // The schema requires at least one entry, but the annotation does not set required, so the
    // generated schema would allow zero.
    @XmlElement(name = "SignPolExtension")
    protected List<SignPolExtensionType> signPolExtension;

    /**
     * Gets the value of the signPolExtension property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the signPolExtension property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSignPolExtension().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SignPolExtensionType }
     * 
     * 
     */
    public List<SignPolExtensionType> getSignPolExtension() {
        // Created lazily so callers never see null and can add entries. There is no setter for
        // this list.
        if (signPolExtension == null) {
            signPolExtension = new ArrayList<SignPolExtensionType>();
        }
        return this.signPolExtension;
    }

}
