package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_Fonts complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Fonts", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {
        "font"
})
public class CTFonts {

    // Fonts are written in list order. An empty list writes no font element.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected List<CTFont> font;
    // Held as Long because the unsignedInt range reaches 4294967295, which is past int. Null omits
    // the attribute, and nothing here keeps count equal to the list size.
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long count;

    /**
     * Gets the value of the font property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the font property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFont().add(newItem);
     * </pre>
     * <p>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTFont }
     */
    public List<CTFont> getFont() {
        // The list is created on first access, so the field stays null until this getter runs.
        // Callers add to the returned list, since there is no setter.
        if (font == null) {
            font = new ArrayList<CTFont>();
        }
        return this.font;
    }

    /**
     * Gets the value of the count property.
     *
     * @return possible object is
     * {@link Long }
     */
    public Long getCount() {
        return count;
    }

    /**
     * Sets the value of the count property.
     *
     * @param value allowed object is
     *              {@link Long }
     */
    public void setCount(Long value) {
        this.count = value;
    }

}
