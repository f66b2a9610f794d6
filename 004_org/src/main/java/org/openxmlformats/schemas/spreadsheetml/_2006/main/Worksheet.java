/*
 * Holds a worksheet's dimension and sheet data, and converts the whole object to and from XML
 * through Castor's static Marshaller and Unmarshaller.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 * Worksheet part (worksheet): its dimension and sheet data.
 */
public class Worksheet implements java.io.Serializable
{
    private CT_WorksheetDimension _CT_WorksheetDimension;
    /**
     * Unlike the dimension, which starts null, the sheet data starts as an empty object, so a
     * fresh worksheet can be filled without calling the setter first.
     */
    private CT_WorksheetSheetData _CT_WorksheetSheetData = new CT_WorksheetSheetData();

    public CT_WorksheetDimension getCT_WorksheetDimension()
    {
        return this._CT_WorksheetDimension;
    }

    public void setCT_WorksheetDimension(final CT_WorksheetDimension dimension)
    {
        this._CT_WorksheetDimension = dimension;
    }

    public CT_WorksheetSheetData getCT_WorksheetSheetData()
    {
        return this._CT_WorksheetSheetData;
    }

    public void setCT_WorksheetSheetData(final CT_WorksheetSheetData sheetData)
    {
        this._CT_WorksheetSheetData = sheetData;
    }

    public void marshal(final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public static Worksheet unmarshal(final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Builds a new Worksheet from the reader's XML; Castor failures surface as the two
        // declared checked exceptions.
        return (Worksheet) org.exolab.castor.xml.Unmarshaller.unmarshal(Worksheet.class, reader);
    }
}
