package es.cylenia.core.signpol.binding.xml.sp10;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Informaci√≥n y propiedades del sello de tiempo XAdES
 * 
 * <p>Clase Java para XAdESTimeStampType complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType name="XAdESTimeStampType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://uri.afirma/sp/v1.0}GenericTimeStampType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XAdESTimeStampType")
public class XAdESTimeStampType
    extends GenericTimeStampType
{


}
