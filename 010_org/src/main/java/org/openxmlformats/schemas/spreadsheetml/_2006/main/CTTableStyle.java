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
 * Java class for CT_TableStyle complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_TableStyle">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="tableStyleElement" type="{http://schemas.openxmlformats.org/spreadsheetml/2006/main}CT_TableStyleElement" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="pivot" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="table" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="count" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TableStyle", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = { "tableStyleElement" })
public class CTTableStyle {

    // propOrder names only tableStyleElement because the other properties are attributes, written
    // on the start tag.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected List<CTTableStyleElement> tableStyleElement;
    // Required by the schema, but a null name is not refused here and marshals with the attribute
    // missing.
    @XmlAttribute(required = true)
    protected String name;
    @XmlAttribute
    protected Boolean pivot;
    @XmlAttribute
    protected Boolean table;
    // count is an unsignedInt held in Long. It is stored as given and not checked against the
    // list.
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long count;

    /**
     * Gets the value of the tableStyleElement property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will be
     * present inside the JAXB object. This is why there is not a <CODE>set</CODE>
     * method for the tableStyleElement property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getTableStyleElement().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTTableStyleElement }
     * 
     * 
     */
    public List<CTTableStyleElement> getTableStyleElement() {
        // Lazily created and returned live. count is never derived from this list's size.
        if (tableStyleElement == null) {
            tableStyleElement = new ArrayList<CTTableStyleElement>();
        }
        return this.tableStyleElement;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the pivot property.
     * 
     */
    public boolean isPivot() {
        // Unlike most flags in this package, a missing pivot reads as true. setPivot(null)
        // restores true, and only an explicit false turns it off.
        if (pivot == null) {
            return true;
        } else {
            return pivot;
        }
    }

    /**
     * Sets the value of the pivot property.
     * 
     */
    public void setPivot(Boolean value) {
        this.pivot = value;
    }

    /**
     * Gets the value of the table property.
     * 
     */
    public boolean isTable() {
        // Same rule as pivot: null reads as true.
        if (table == null) {
            return true;
        } else {
            return table;
        }
    }

    /**
     * Sets the value of the table property.
     * 
     */
    public void setTable(Boolean value) {
        this.table = value;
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
