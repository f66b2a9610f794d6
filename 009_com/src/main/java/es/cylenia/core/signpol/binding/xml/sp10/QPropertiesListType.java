package es.cylenia.core.signpol.binding.xml.sp10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para QPropertiesListType complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="QPropertiesListType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="QPropertyID" type="{http://www.w3.org/2001/XMLSchema}anyURI" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QPropertiesListType", namespace = "http://uri.afirma/sp/v1.0", propOrder = {
    "qPropertyID"
})
public class QPropertiesListType {

    // The schema requires at least one QPropertyID, but JAXB does not enforce this on unmarshal,
    // so an input without any leaves the field null. Each entry is kept as the raw anyURI text.
    @XmlElement(name = "QPropertyID", required = true)
    @XmlSchemaType(name = "anyURI")
    protected List<String> qPropertyID;

    /**
     * Gets the value of the qPropertyID property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the qPropertyID property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getQPropertyID().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getQPropertyID() {
        // Created lazily so callers always get a list, never null, and can add to it directly,
        // since there is no setter. Not synchronized: two threads calling this on a fresh object
        // can each create a list.
        if (qPropertyID == null) {
            qPropertyID = new ArrayList<String>();
        }
        return this.qPropertyID;
    }

}
