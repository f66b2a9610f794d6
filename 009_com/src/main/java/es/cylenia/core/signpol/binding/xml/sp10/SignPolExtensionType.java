package es.cylenia.core.signpol.binding.xml.sp10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para SignPolExtensionType complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="SignPolExtensionType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="AlternativeHashAndAlg" type="{http://uri.afirma/sp/v1.0}AlternativeHashAndAlgType" minOccurs="0"/>
 *         &lt;element name="XadesMinVersion" type="{http://www.w3.org/2001/XMLSchema}anyURI" minOccurs="0"/>
 *         &lt;element name="XadesBaseMode" type="{http://uri.afirma/sp/v1.0}XadesBaseModeType" minOccurs="0"/>
 *         &lt;element name="XmlSignatureModes" type="{http://uri.afirma/sp/v1.0}XmlSignatureModesType" minOccurs="0"/>
 *         &lt;element name="AllowedValues" type="{http://uri.afirma/sp/v1.0}AllowedValuesType" minOccurs="0"/>
 *         &lt;element name="OtherExtension" type="{http://uri.afirma/sp/v1.0}AnyType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignPolExtensionType", namespace = "http://uri.afirma/sp/v1.0", propOrder = {
    "alternativeHashAndAlg",
    "xadesMinVersion",
    "xadesBaseMode",
    "xmlSignatureModes",
    "allowedValues",
    "otherExtension"
})
public class SignPolExtensionType {

    // Every element here is optional, so any getter may return null. The propOrder above fixes the
    // order in which elements are written and must match the schema sequence.
    @XmlElement(name = "AlternativeHashAndAlg")
    protected AlternativeHashAndAlgType alternativeHashAndAlg;
    // Kept as the raw anyURI text; it is neither parsed nor compared to any version here.
    @XmlElement(name = "XadesMinVersion")
    @XmlSchemaType(name = "anyURI")
    protected String xadesMinVersion;
    // An unknown token in the input does not map to any XadesBaseModeType constant, and JAXB
    // typically leaves this field null rather than failing.
    @XmlElement(name = "XadesBaseMode")
    protected XadesBaseModeType xadesBaseMode;
    // The wrapper holds at most four modes, per the schema.
    @XmlElement(name = "XmlSignatureModes")
    protected XmlSignatureModesType xmlSignatureModes;
    @XmlElement(name = "AllowedValues")
    protected AllowedValuesType allowedValues;
    // Holds an arbitrary extension through AnyType, so it has no fixed shape.
    @XmlElement(name = "OtherExtension")
    protected AnyType otherExtension;

    /**
     * Obtiene el valor de la propiedad alternativeHashAndAlg.
     * 
     * @return
     *     possible object is
     *     {@link AlternativeHashAndAlgType }
     *     
     */
    public AlternativeHashAndAlgType getAlternativeHashAndAlg() {
        return alternativeHashAndAlg;
    }

    /**
     * Define el valor de la propiedad alternativeHashAndAlg.
     * 
     * @param value
     *     allowed object is
     *     {@link AlternativeHashAndAlgType }
     *     
     */
    public void setAlternativeHashAndAlg(AlternativeHashAndAlgType value) {
        this.alternativeHashAndAlg = value;
    }

    /**
     * Obtiene el valor de la propiedad xadesMinVersion.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getXadesMinVersion() {
        return xadesMinVersion;
    }

    /**
     * Define el valor de la propiedad xadesMinVersion.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setXadesMinVersion(String value) {
        this.xadesMinVersion = value;
    }

    /**
     * Obtiene el valor de la propiedad xadesBaseMode.
     * 
     * @return
     *     possible object is
     *     {@link XadesBaseModeType }
     *     
     */
    public XadesBaseModeType getXadesBaseMode() {
        return xadesBaseMode;
    }

    /**
     * Define el valor de la propiedad xadesBaseMode.
     * 
     * @param value
     *     allowed object is
     *     {@link XadesBaseModeType }
     *     
     */
    public void setXadesBaseMode(XadesBaseModeType value) {
        this.xadesBaseMode = value;
    }

    /**
     * Obtiene el valor de la propiedad xmlSignatureModes.
     * 
     * @return
     *     possible object is
     *     {@link XmlSignatureModesType }
     *     
     */
    public XmlSignatureModesType getXmlSignatureModes() {
        return xmlSignatureModes;
    }

    /**
     * Define el valor de la propiedad xmlSignatureModes.
     * 
     * @param value
     *     allowed object is
     *     {@link XmlSignatureModesType }
     *     
     */
    public void setXmlSignatureModes(XmlSignatureModesType value) {
        this.xmlSignatureModes = value;
    }

    /**
     * Obtiene el valor de la propiedad allowedValues.
     * 
     * @return
     *     possible object is
     *     {@link AllowedValuesType }
     *     
     */
    public AllowedValuesType getAllowedValues() {
        return allowedValues;
    }

    /**
     * Define el valor de la propiedad allowedValues.
     * 
     * @param value
     *     allowed object is
     *     {@link AllowedValuesType }
     *     
     */
    public void setAllowedValues(AllowedValuesType value) {
        this.allowedValues = value;
    }

    /**
     * Obtiene el valor de la propiedad otherExtension.
     * 
     * @return
     *     possible object is
     *     {@link AnyType }
     *     
     */
    public AnyType getOtherExtension() {
        return otherExtension;
    }

    /**
     * Define el valor de la propiedad otherExtension.
     * 
     * @param value
     *     allowed object is
     *     {@link AnyType }
     *     
     */
    public void setOtherExtension(AnyType value) {
        this.otherExtension = value;
    }

}
