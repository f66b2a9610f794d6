/*
 * Maps one sheet entry with a required name, an unsigned sheetId and an id in the relationships
 * namespace, plus an optional state whose getter falls back to STSheetState.VISIBLE.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Sheet", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
public class CTSheet
{
    @XmlAttribute(required = true)
    protected String name;
    /**
     * A primitive long for unsignedInt values up to 4294967295; when absent on input it stays 0,
     * so a missing value cannot be told apart from zero.
     */
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "unsignedInt")
    protected long sheetId;
    @XmlAttribute
    protected STSheetState state;
    /**
     * Qualified in the relationships namespace rather than the spreadsheet one, so an unqualified
     * id attribute does not bind here.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/relationships", required = true)
    protected String id;

    public String getName()
    {
        return this.name;
    }

    public void setName(String value)
    {
        this.name = value;
    }

    public long getSheetId()
    {
        return this.sheetId;
    }

    public void setSheetId(long value)
    {
        this.sheetId = value;
    }

    public STSheetState getState()
    {
        if (this.state == null)
        {
            return STSheetState.VISIBLE;
        }
        return this.state;
    }

    public void setState(STSheetState value)
    {
        this.state = value;
    }

    public String getId()
    {
        return this.id;
    }

    public void setId(String value)
    {
        this.id = value;
    }
}
