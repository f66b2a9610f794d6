package es.cylenia.core.signpol.binding.xml.sp10;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para SelectedCommitmentTypeList complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="SelectedCommitmentTypeList">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="SelCommitmentType" type="{http://uri.afirma/sp/v1.0}SelectedCommitmentType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SelectedCommitmentTypeList", namespace = "http://uri.afirma/sp/v1.0", propOrder = {
    "selCommitmentType"
})
public class SelectedCommitmentTypeList {

    // Required by the schema, but it stays null until read when the input has no SelCommitmentType
    // element.
    @XmlElement(name = "SelCommitmentType", required = true)
    protected List<SelectedCommitmentType> selCommitmentType;

    /**
     * Gets the value of the selCommitmentType property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the selCommitmentType property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSelCommitmentType().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SelectedCommitmentType }
     * 
     * 
     */
    public List<SelectedCommitmentType> getSelCommitmentType() {
        // Created lazily so callers never get null and add entries through the returned list. Not
        // safe for concurrent first access.
        if (selCommitmentType == null) {
            selCommitmentType = new ArrayList<SelectedCommitmentType>();
        }
        return this.selCommitmentType;
    }

}
