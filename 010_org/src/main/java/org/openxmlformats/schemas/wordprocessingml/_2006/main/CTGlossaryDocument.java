/*
 * Extends CTDocumentBase with one optional docParts child element of type CTDocParts, written
 * after the inherited content. The accessors just store and return that reference, which stays
 * null until it is set or read from XML.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="CT_GlossaryDocument", namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder={"docParts"})
public class CTGlossaryDocument
        extends CTDocumentBase
{
    @XmlElement(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTDocParts docParts;

    public CTDocParts getDocParts()
    {
        return this.docParts;
    }

    public void setDocParts(CTDocParts value)
    {
        this.docParts = value;
    }
}
