package org.openxmlformats.schemas.officedocument._2006.math;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-Klasse für CT_SpacingRule complex type.
 * 
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser
 * Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="CT_SpacingRule"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}val use="required""/&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_SpacingRule", namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
public class CTSpacingRule {

    /**
     * A primitive int, so a missing attribute reads as 0 rather than null. Absent and explicit 0
     * cannot be told apart.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", required = true)
    protected int val;

    /**
     * Ruft den Wert der val-Eigenschaft ab.
     * 
     */
    public int getVal() {
        // Returns 0 when the attribute was absent.
        return val;
    }

    /**
     * Legt den Wert der val-Eigenschaft fest.
     * 
     */
    public void setVal(int value) {
        // Any int is accepted. No range check is made against the schema type.
        this.val = value;
    }

}
