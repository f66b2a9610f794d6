package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 * Inline rich string of a cell (is).
 */
public class Is extends CT_Rst implements java.io.Serializable
{
    public static Is unmarshal(final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (Is) org.exolab.castor.xml.Unmarshaller.unmarshal(Is.class, reader);
    }
}
