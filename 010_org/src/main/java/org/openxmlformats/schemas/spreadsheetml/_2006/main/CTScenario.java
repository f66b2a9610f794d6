/*
 * Describes one scenario: a required list of CTInputCells children, a required name and five
 * optional attributes, all bound by JAXB to the fields. locked and hidden read null as false,
 * while count, user and comment return null when absent. The input-cell list is created on demand
 * and edited in place.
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
@XmlType(name = "CT_Scenario", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {"inputCells"})
public class CTScenario
{
    // Marked required, yet getInputCells still returns an empty list when none were read, so
    // callers cannot assume at least one entry.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", required = true)
    protected List<CTInputCells> inputCells;
    @XmlAttribute(required = true)
    protected String name;
    @XmlAttribute
    protected Boolean locked;
    @XmlAttribute
    protected Boolean hidden;
    // Long because unsignedInt can reach 4294967295; a null return means the attribute was absent.
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long count;
    @XmlAttribute
    protected String user;
    @XmlAttribute
    protected String comment;

    public List<CTInputCells> getInputCells()
    {
        if (this.inputCells == null)
        {
            this.inputCells = new ArrayList<>();
        }
        return this.inputCells;
    }

    public String getName()
    {
        return this.name;
    }

    public void setName(String value)
    {
        this.name = value;
    }

    // Null and false both read as false; use setLocked(null) rather than false to leave the
    // attribute off on output.
    public boolean isLocked()
    {
        if (this.locked == null)
        {
            return false;
        }
        return this.locked;
    }

    public void setLocked(Boolean value)
    {
        this.locked = value;
    }

    public boolean isHidden()
    {
        if (this.hidden == null)
        {
            return false;
        }
        return this.hidden;
    }

    public void setHidden(Boolean value)
    {
        this.hidden = value;
    }

    public Long getCount()
    {
        return this.count;
    }

    public void setCount(Long value)
    {
        this.count = value;
    }

    public String getUser()
    {
        return this.user;
    }

    public void setUser(String value)
    {
        this.user = value;
    }

    public String getComment()
    {
        return this.comment;
    }

    public void setComment(String value)
    {
        this.comment = value;
    }
}
