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
 * Java class for CT_TableParts complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_TableParts">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="tablePart" type="{http://schemas.openxmlformats.org/spreadsheetml/2006/main}CT_TablePart" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="count" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TableParts", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = { "tablePart" })
public class CTTableParts {

    // tablePart may be empty, since minOccurs is 0. An empty list marshals as no tablePart
    // elements.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected List<CTTablePart> tablePart;
    // count is an unsignedInt held in Long (0 to 4294967295) and is independent of the list. Null
    // leaves the attribute out.
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long count;

    /**
     * Gets the value of the tablePart property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will be
     * present inside the JAXB object. This is why there is not a <CODE>set</CODE>
     * method for the tablePart property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getTablePart().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTTablePart }
     * 
     * 
     */
    public List<CTTablePart> getTablePart() {
        // Created on first access. Additions here do not change count, which must be updated with
        // setCount if it should match the list size.
        if (tablePart == null) {
            tablePart = new ArrayList<CTTablePart>();
        }
        return this.tablePart;
    }

    /**
     * Gets the value of the count property.
     * 
     * @return possible object is {@link Long }
     * 
     */
    public Long getCount() {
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
        this.count = value;
    }

}
