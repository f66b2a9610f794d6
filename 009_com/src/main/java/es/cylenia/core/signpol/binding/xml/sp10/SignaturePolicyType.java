package es.cylenia.core.signpol.binding.xml.sp10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para SignaturePolicyType complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="SignaturePolicyType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="SignaturePolicyDigestAlg" type="{http://uri.afirma/sp/v1.0}DigestMethodType"/>
 *         &lt;element ref="{http://www.w3.org/2000/09/xmldsig#}Transforms" minOccurs="0"/>
 *         &lt;element name="SignaturePolicyInfo" type="{http://uri.afirma/sp/v1.0}SignaturePolicyInfoType"/>
 *         &lt;element name="SignaturePolicyDigest" type="{http://uri.afirma/sp/v1.0}DigestValueType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignaturePolicyType", namespace = "http://uri.afirma/sp/v1.0", propOrder = {
    "signaturePolicyDigestAlg",
    "transforms",
    "signaturePolicyInfo",
    "signaturePolicyDigest"
})
public class SignaturePolicyType {

    // The propOrder fixes the write order: digest algorithm, Transforms, info, digest.
    @XmlElement(name = "SignaturePolicyDigestAlg", required = true)
    protected DigestMethodType signaturePolicyDigestAlg;
    // Transforms lives in the XML-DSig namespace, not the policy namespace, so the namespace must
    // stay explicit or the element will not bind.
    @XmlElement(name = "Transforms", namespace = "http://www.w3.org/2000/09/xmldsig#")
    protected TransformsType transforms;
    // RulesParser calls into this object without a null check, so a missing element ends in
    // NullPointerException.
    @XmlElement(name = "SignaturePolicyInfo", required = true)
    protected SignaturePolicyInfoType signaturePolicyInfo;
    // Decoded from base64Binary into raw bytes. Nothing in this code compares it with a computed
    // hash.
    @XmlElement(name = "SignaturePolicyDigest", required = true)
    protected byte[] signaturePolicyDigest;

    /**
     * Obtiene el valor de la propiedad signaturePolicyDigestAlg.
     * 
     * @return
     *     possible object is
     *     {@link DigestMethodType }
     *     
     */
    public DigestMethodType getSignaturePolicyDigestAlg() {
        return signaturePolicyDigestAlg;
    }

    /**
     * Define el valor de la propiedad signaturePolicyDigestAlg.
     * 
     * @param value
     *     allowed object is
     *     {@link DigestMethodType }
     *     
     */
    public void setSignaturePolicyDigestAlg(DigestMethodType value) {
        this.signaturePolicyDigestAlg = value;
    }

    /**
     * Obtiene el valor de la propiedad transforms.
     * 
     * @return
     *     possible object is
     *     {@link TransformsType }
     *     
     */
    public TransformsType getTransforms() {
        return transforms;
    }

    /**
     * Define el valor de la propiedad transforms.
     * 
     * @param value
     *     allowed object is
     *     {@link TransformsType }
     *     
     */
    public void setTransforms(TransformsType value) {
        this.transforms = value;
    }

    /**
     * Obtiene el valor de la propiedad signaturePolicyInfo.
     * 
     * @return
     *     possible object is
     *     {@link SignaturePolicyInfoType }
     *     
     */
    public SignaturePolicyInfoType getSignaturePolicyInfo() {
        return signaturePolicyInfo;
    }

    /**
     * Define el valor de la propiedad signaturePolicyInfo.
     * 
     * @param value
     *     allowed object is
     *     {@link SignaturePolicyInfoType }
     *     
     */
    public void setSignaturePolicyInfo(SignaturePolicyInfoType value) {
        this.signaturePolicyInfo = value;
    }

    /**
     * Obtiene el valor de la propiedad signaturePolicyDigest.
     * 
     * @return
     *     possible object is
     *     byte[]
     *     
     */
    public byte[] getSignaturePolicyDigest() {
        return signaturePolicyDigest;
    }

    /**
     * Define el valor de la propiedad signaturePolicyDigest.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     *     
     */
    public void setSignaturePolicyDigest(byte[] value) {
        // The array is stored by reference, not copied, so later changes by the caller show up
        // here.
        this.signaturePolicyDigest = ((byte[]) value);
    }

}
