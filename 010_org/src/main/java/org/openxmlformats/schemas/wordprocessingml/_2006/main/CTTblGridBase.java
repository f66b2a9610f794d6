package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_TblGridBase complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_TblGridBase">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}gridCol" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TblGridBase", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "gridCol"
})
@XmlSeeAlso({
    // XmlSeeAlso makes the JAXB context aware of the CTTblGrid subclass when only this base is
    // referenced.
    CTTblGrid.class
})
public class CTTblGridBase {

    // The column list is optional and may be empty.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected List<CTTblGridCol> gridCol;

    /**
     * Gets the value of the gridCol property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the gridCol property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getGridCol().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTTblGridCol }
     * 
     * 
     */
    public List<CTTblGridCol> getGridCol() {
        // Lazy creation gives callers an empty list rather than null.
        if (gridCol == null) {
            gridCol = new ArrayList<CTTblGridCol>();
        }
        // The live list is returned; its order is the column order written out.
        return this.gridCol;
    }

}
