/*
 * Binds an element whose children are an optional string t, repeating CTRElt entries r, repeating
 * CTPhoneticRun entries rPh and an optional CTPhoneticPr, written in that order per propOrder. The
 * two lists are created on first access and edited in place. The single-valued children use plain
 * getters and setters, where null means absent.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Rst", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {"t", "r", "rPh", "phoneticPr"})
public class CTRst
{
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected String t;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected List<CTRElt> r;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected List<CTPhoneticRun> rPh;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTPhoneticPr phoneticPr;

    public String getT()
    {
        return this.t;
    }

    public void setT(String value)
    {
        this.t = value;
    }

    // There is no setter, so callers append CTRElt items to this returned list, which is the field
    // itself.
    public List<CTRElt> getR()
    {
        if (this.r == null)
        {
            this.r = new ArrayList<>();
        }
        return this.r;
    }

    public List<CTPhoneticRun> getRPh()
    {
        if (this.rPh == null)
        {
            this.rPh = new ArrayList<>();
        }
        return this.rPh;
    }

    public CTPhoneticPr getPhoneticPr()
    {
        return this.phoneticPr;
    }

    public void setPhoneticPr(CTPhoneticPr value)
    {
        this.phoneticPr = value;
    }
}
