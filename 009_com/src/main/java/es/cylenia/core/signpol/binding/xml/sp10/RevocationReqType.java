package es.cylenia.core.signpol.binding.xml.sp10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para RevocationReqType complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="RevocationReqType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="EnuRevReq" type="{http://uri.afirma/sp/v1.0}EnuRevReqType"/>
 *         &lt;element name="exRevReq" type="{http://uri.afirma/sp/v1.0}SignPolExtensionsListType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RevocationReqType", namespace = "http://uri.afirma/sp/v1.0", propOrder = {
    "enuRevReq",
    "exRevReq"
})
public class RevocationReqType {

    // Required by the schema, yet it is still null when the element is absent from the input,
    // because unmarshalling does not validate.
    @XmlElement(name = "EnuRevReq", required = true)
    protected EnuRevReqType enuRevReq;
    // Optional in the schema. It has no @XmlElement, so with FIELD access JAXB maps it by the
    // field name, exRevReq, which matches the element name exactly.
    protected SignPolExtensionsListType exRevReq;

    /**
     * Obtiene el valor de la propiedad enuRevReq.
     * 
     * @return
     *     possible object is
     *     {@link EnuRevReqType }
     *     
     */
    public EnuRevReqType getEnuRevReq() {
        return enuRevReq;
    }

    /**
     * Define el valor de la propiedad enuRevReq.
     * 
     * @param value
     *     allowed object is
     *     {@link EnuRevReqType }
     *     
     */
    public void setEnuRevReq(EnuRevReqType value) {
        this.enuRevReq = value;
    }

    /**
     * Obtiene el valor de la propiedad exRevReq.
     * 
     * @return
     *     possible object is
     *     {@link SignPolExtensionsListType }
     *     
     */
    public SignPolExtensionsListType getExRevReq() {
        return exRevReq;
    }

    /**
     * Define el valor de la propiedad exRevReq.
     * 
     * @param value
     *     allowed object is
     *     {@link SignPolExtensionsListType }
     *     
     */
    public void setExRevReq(SignPolExtensionsListType value) {
        this.exRevReq = value;
    }

}
