package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CT_FontsList complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="CT_FontsList">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}font" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_FontsList", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = { "font" })
public class CTFontsList {

    // The list is created lazily on first access, and there is no setter. JAXB fills the list
    // through the field directly while unmarshalling.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected List<CTFont> font;

    /**
     * Gets the value of the font property.
     * 
     * 
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the font property.
     * 
     * 
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getFont().add(newItem);
     * </pre>
     * 
     * 
     * Objects of the following type(s) are allowed in the list {@link CTFont }
     * 
     * 
     */
    public List<CTFont> getFont() {
        // The null check creates the list on demand, so callers never receive null and can add to
        // it straight away. The list that is returned is the live one, not a copy.
        if (font == null) {
            font = new ArrayList<CTFont>();
        }
        return this.font;
    }

}
