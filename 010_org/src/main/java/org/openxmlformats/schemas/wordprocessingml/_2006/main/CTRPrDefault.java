/*
 * Wraps an optional CTRPr as the single rPr child of CT_RPrDefault, so it reuses the full CTRPr
 * binding rather than a separate type.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * CT_RPrDefault
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_RPrDefault", 
         namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", 
         propOrder = { "rPr" })
public class CTRPrDefault
{
    // Optional, so a parsed element with no rPr child leaves this field null.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTRPr rPr;
    
    public CTRPr getRPr()
    {
        return this.rPr;
    }
    
    public void setRPr(final CTRPr value)
    {
        this.rPr = value;
    }
}
