/*
 * Extends CTRel with a required STHdrFtr attribute named type; fields inherited from CTRel are
 * bound alongside it.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="CT_HdrFtrRef", namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTHdrFtrRef
        extends CTRel
{
    /**
     * This is marked required for binding, but setType does not reject null, and a null type is
     * left out when the object is written.
     */
    @XmlAttribute(namespace="http://schemas.openxmlformats.org/wordprocessingml/2006/main",required=true)
    protected STHdrFtr type;

    public STHdrFtr getType()
    {
        return this.type;
    }

    public void setType(STHdrFtr value)
    {
        this.type = value;
    }
}
