package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_Document complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_Document">
 *   &lt;complexContent>
 *     &lt;extension base="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_DocumentBase">
 *       &lt;sequence>
 *         &lt;element name="body" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_Body" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Document", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "body"
})
public class CTDocument
    extends CTDocumentBase
{

    // Optional body element. Through inheritance it is written after CTDocumentBase's background,
    // since superclass properties come first.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTBody body;

    /**
     * Gets the value of the body property.
     * 
     * @return
     *     possible object is
     *     {@link CTBody }
     *     
     */
    public CTBody getBody() {
        // Null when the document has no body element.
        return body;
    }

    /**
     * Sets the value of the body property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTBody }
     *     
     */
    public void setBody(CTBody value) {
        // Null leaves out the body on output.
        this.body = value;
    }

}
