package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_TblGrid complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_TblGrid">
 *   &lt;complexContent>
 *     &lt;extension base="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_TblGridBase">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}tblGridChange" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TblGrid", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "tblGridChange"
})
public class CTTblGrid
    extends CTTblGridBase
{

    // This subclass adds only the optional tblGridChange element; inherited gridCol elements are
    // written first, so the change element follows the columns.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTblGridChange tblGridChange;

    /**
     * Gets the value of the tblGridChange property.
     * 
     * @return
     *     possible object is
     *     {@link CTTblGridChange }
     *     
     */
    public CTTblGridChange getTblGridChange() {
        // Null unless a grid change was recorded.
        return tblGridChange;
    }

    /**
     * Sets the value of the tblGridChange property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTblGridChange }
     *     
     */
    public void setTblGridChange(CTTblGridChange value) {
        this.tblGridChange = value;
    }

}
