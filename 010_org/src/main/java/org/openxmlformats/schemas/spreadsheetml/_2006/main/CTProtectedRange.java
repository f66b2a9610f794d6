/*
 * Describes one protected range with a required name and a required whitespace-separated list of
 * range references, plus optional password bytes and descriptor text. JAXB binds all four to the
 * fields.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_ProtectedRange", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
public class CTProtectedRange
{
    /**
     * HexBinaryAdapter carries the bytes as hexadecimal text with two digits per byte, so the
     * bytes 0x0A and 0xFF print as 0AFF.
     */
    @XmlAttribute
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    protected byte[] password;
    /**
     * A List on an attribute makes JAXB split the value on whitespace, so "A1:B2 D4" yields two
     * entries.
     */
    @XmlAttribute(required = true)
    protected List<String> sqref;
    @XmlAttribute(required = true)
    protected String name;
    @XmlAttribute
    protected String securityDescriptor;

    /**
     * Returns the stored array itself, so changing its bytes changes this object.
     */
    public byte[] getPassword()
    {
        return this.password;
    }

    public void setPassword(byte[] value)
    {
        this.password = value;
    }

    public List<String> getSqref()
    {
        if (this.sqref == null) {
            this.sqref = new ArrayList();
        }
        return this.sqref;
    }

    public String getName()
    {
        return this.name;
    }

    public void setName(String value)
    {
        this.name = value;
    }

    public String getSecurityDescriptor()
    {
        return this.securityDescriptor;
    }

    public void setSecurityDescriptor(String value)
    {
        this.securityDescriptor = value;
    }
}
