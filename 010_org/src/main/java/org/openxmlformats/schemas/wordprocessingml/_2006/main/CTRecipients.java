/*
 * Holds the repeating recipientData children of CT_Recipients as a list. The list is created on
 * first access, and callers change it in place.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * CT_Recipients
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Recipients", 
         namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", 
         propOrder = { "recipientData" })
public class CTRecipients
{
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected List<CTRecipientData> recipientData;
    
    // There is no setter. Callers add or remove entries through this live list, and the first call
    // replaces null with an empty ArrayList, so the result is never null. An empty list marshals
    // no recipientData elements despite the required flag.
    public List<CTRecipientData> getRecipientData()
    {
        if (this.recipientData == null) {
            this.recipientData = new ArrayList<CTRecipientData>();
        }
        return this.recipientData;
    }
}
