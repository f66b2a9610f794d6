/*
 * Maps the CT_RPrChange type for JAXB by extending CTTrackChange and adding one rPr child element.
 * The members it inherits are bound alongside this field.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * CT_RPrChange
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_RPrChange", 
         namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", 
         propOrder = { "rPr" })
public class CTRPrChange extends CTTrackChange
{
    // Marked required for the schema mapping, but setRPr accepts null without complaint.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected CTRPrOriginal rPr;
    
    public CTRPrOriginal getRPr()
    {
        return this.rPr;
    }
    
    public void setRPr(final CTRPrOriginal value)
    {
        this.rPr = value;
    }
}
