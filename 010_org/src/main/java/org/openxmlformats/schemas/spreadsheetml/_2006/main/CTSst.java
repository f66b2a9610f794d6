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
 * <p>
 * Java class for CT_Sst complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_Sst">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="si" type="{http://schemas.openxmlformats.org/spreadsheetml/2006/main}CT_Rst" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="extLst" type="{http://schemas.openxmlformats.org/spreadsheetml/2006/main}CT_ExtensionList" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="count" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" />
 *       &lt;attribute name="uniqueCount" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Sst", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {
    "si",
    "extLst"
})
public class CTSst {

    // propOrder writes all si entries, in list order, before extLst.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected List<CTRst> si;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTExtensionList extLst;
    // count and uniqueCount are unsignedInt values held in Long, so up to 4294967295 fits. A null
    // value omits the attribute.
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long count;
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long uniqueCount;

    /**
     * Gets the value of the si property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will be
     * present inside the JAXB object. This is why there is not a <CODE>set</CODE>
     * method for the si property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getSi().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link CTRst }
     * 
     * 
     */
    public List<CTRst> getSi() {
        // Created on first call and then shared. Adding or removing entries does not update count
        // or uniqueCount, which must be set through their own setters.
        if (si == null) {
            si = new ArrayList<CTRst>();
        }
        return this.si;
    }

    /**
     * Gets the value of the extLst property.
     * 
     * @return possible object is {@link CTExtensionList }
     * 
     */
    public CTExtensionList getExtLst() {
        return extLst;
    }

    /**
     * Sets the value of the extLst property.
     * 
     * @param value
     *            allowed object is {@link CTExtensionList }
     * 
     */
    public void setExtLst(CTExtensionList value) {
        this.extLst = value;
    }

    /**
     * Gets the value of the count property.
     * 
     * @return possible object is {@link Long }
     * 
     */
    public Long getCount() {
        // Returns null when the attribute was absent. Unboxing it into a long without a check
        // throws NullPointerException.
        return count;
    }

    /**
     * Sets the value of the count property.
     * 
     * @param value
     *            allowed object is {@link Long }
     * 
     */
    public void setCount(Long value) {
        // Stores any Long as given without a range check. Null drops the attribute on marshal.
        this.count = value;
    }

    /**
     * Gets the value of the uniqueCount property.
     * 
     * @return possible object is {@link Long }
     * 
     */
    public Long getUniqueCount() {
        return uniqueCount;
    }

    /**
     * Sets the value of the uniqueCount property.
     * 
     * @param value
     *            allowed object is {@link Long }
     * 
     */
    public void setUniqueCount(Long value) {
        this.uniqueCount = value;
    }

}
