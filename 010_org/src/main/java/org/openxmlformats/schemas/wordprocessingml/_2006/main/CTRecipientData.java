/*
 * Maps one CT_RecipientData entry as three child elements, written in the order active, column,
 * uniqueTag. JAXB binds the fields directly, and the accessors neither copy nor validate.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * CT_RecipientData
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_RecipientData", 
         namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", 
         propOrder = { "active", "column", "uniqueTag" })
public class CTRecipientData
{
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff active;
    // column and uniqueTag are marked required, while active is not, so active may legitimately be
    // null in parsed data.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected CTDecimalNumber column;
    // A byte array field maps by default in JAXB to base64Binary: the bytes are encoded as text
    // when written and decoded when read.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected byte[] uniqueTag;
    
    public CTOnOff getActive()
    {
        return this.active;
    }
    
    public void setActive(final CTOnOff value)
    {
        this.active = value;
    }
    
    public CTDecimalNumber getColumn()
    {
        return this.column;
    }
    
    public void setColumn(final CTDecimalNumber value)
    {
        this.column = value;
    }
    
    // Returns the stored array itself, so writing into it changes the bytes that will be
    // marshalled.
    public byte[] getUniqueTag()
    {
        return this.uniqueTag;
    }
    
    public void setUniqueTag(final byte[] value)
    {
        this.uniqueTag = value;
    }
}
