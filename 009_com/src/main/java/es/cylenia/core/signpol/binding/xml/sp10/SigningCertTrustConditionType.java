package es.cylenia.core.signpol.binding.xml.sp10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para SigningCertTrustConditionType complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="SigningCertTrustConditionType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="SignerTrustTrees" type="{http://uri.afirma/sp/v1.0}CertificateTrustTreesType" minOccurs="0"/>
 *         &lt;element name="TSLLocation" type="{http://www.w3.org/2001/XMLSchema}anyURI" minOccurs="0"/>
 *         &lt;element name="SignerRevReq" type="{http://uri.afirma/sp/v1.0}CertificateRevReqType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SigningCertTrustConditionType", namespace = "http://uri.afirma/sp/v1.0", propOrder = {
    "signerTrustTrees",
    "tslLocation",
    "signerRevReq"
})
public class SigningCertTrustConditionType {

    // Both the trust trees and the TSL location are optional and may be null.
    @XmlElement(name = "SignerTrustTrees")
    protected CertificateTrustTreesType signerTrustTrees;
    // The element is TSLLocation, in upper case, while the field is tslLocation. The name
    // attribute keeps that mapping, and the getter is named getTSLLocation to match it.
    @XmlElement(name = "TSLLocation")
    @XmlSchemaType(name = "anyURI")
    protected String tslLocation;
    // Required by the schema, but null when the element is missing from the input, since
    // unmarshalling does not validate.
    @XmlElement(name = "SignerRevReq", required = true)
    protected CertificateRevReqType signerRevReq;

    /**
     * Obtiene el valor de la propiedad signerTrustTrees.
     * 
     * @return
     *     possible object is
     *     {@link CertificateTrustTreesType }
     *     
     */
    public CertificateTrustTreesType getSignerTrustTrees() {
        return signerTrustTrees;
    }

    /**
     * Define el valor de la propiedad signerTrustTrees.
     * 
     * @param value
     *     allowed object is
     *     {@link CertificateTrustTreesType }
     *     
     */
    public void setSignerTrustTrees(CertificateTrustTreesType value) {
        this.signerTrustTrees = value;
    }

    /**
     * Obtiene el valor de la propiedad tslLocation.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTSLLocation() {
        return tslLocation;
    }

    /**
     * Define el valor de la propiedad tslLocation.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTSLLocation(String value) {
        this.tslLocation = value;
    }

    /**
     * Obtiene el valor de la propiedad signerRevReq.
     * 
     * @return
     *     possible object is
     *     {@link CertificateRevReqType }
     *     
     */
    public CertificateRevReqType getSignerRevReq() {
        return signerRevReq;
    }

    /**
     * Define el valor de la propiedad signerRevReq.
     * 
     * @param value
     *     allowed object is
     *     {@link CertificateRevReqType }
     *     
     */
    public void setSignerRevReq(CertificateRevReqType value) {
        this.signerRevReq = value;
    }

}
