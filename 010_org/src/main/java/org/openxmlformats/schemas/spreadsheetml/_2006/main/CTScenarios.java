/*
 * Groups scenario entries with two optional unsignedInt attributes, current and show, and a
 * whitespace-separated sqref list. Both lists are lazily created and changed through their
 * getters, while current and show are nullable Long values.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Scenarios", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {"scenario"})
public class CTScenarios
{
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", required = true)
    protected List<CTScenario> scenario;
    // Long because unsignedInt exceeds the range of int; getCurrent and getShow return null when
    // the attribute is absent, with no default.
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long current;
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long show;
    // JAXB reads this attribute by splitting it on whitespace, so "A1 B2:C3" gives two entries.
    @XmlAttribute
    protected List<String> sqref;

    // An element read with no scenario children still yields an empty list here, never null.
    public List<CTScenario> getScenario()
    {
        if (this.scenario == null)
        {
            this.scenario = new ArrayList<>();
        }
        return this.scenario;
    }

    public Long getCurrent()
    {
        return this.current;
    }

    public void setCurrent(Long value)
    {
        this.current = value;
    }

    public Long getShow()
    {
        return this.show;
    }

    public void setShow(Long value)
    {
        this.show = value;
    }

    public List<String> getSqref()
    {
        if (this.sqref == null)
        {
            this.sqref = new ArrayList<>();
        }
        return this.sqref;
    }
}
