package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_TblGridChange complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_TblGridChange">
 *   &lt;complexContent>
 *     &lt;extension base="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_Markup">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}tblGrid"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TblGridChange", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "tblGrid"
})
public class CTTblGridChange
    extends CTMarkup
{

    // The base type is used here, so the nested grid carries only columns and cannot itself hold
    // another grid change.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected CTTblGridBase tblGrid;

    /**
     * Gets the value of the tblGrid property.
     * 
     * @return
     *     possible object is
     *     {@link CTTblGridBase }
     *     
     */
    public CTTblGridBase getTblGrid() {
        // May be null after unmarshalling despite the required flag.
        return tblGrid;
    }

    /**
     * Sets the value of the tblGrid property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTblGridBase }
     *     
     */
    public void setTblGrid(CTTblGridBase value) {
        this.tblGrid = value;
    }

}
