/*
 * A row element that can convert itself through Castor. marshal writes this row as XML to the
 * given writer, and unmarshal reads one row element from a reader. Both throw Castor's
 * MarshalException or ValidationException on failure.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 * A row of the sheet data (row).
 */
public class Row extends CT_Row implements java.io.Serializable
{
    public void marshal(final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public static Row unmarshal(final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (Row) org.exolab.castor.xml.Unmarshaller.unmarshal(Row.class, reader);
    }
}
