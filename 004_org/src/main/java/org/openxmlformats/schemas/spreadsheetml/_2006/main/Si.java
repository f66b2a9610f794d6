/*
 * Shared string item whose static unmarshal reads one si element from a reader through Castor and
 * casts the result to Si.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 * Shared string item (si).
 */
public class Si extends CT_Rst implements java.io.Serializable
{
    public static Si unmarshal(final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (Si) org.exolab.castor.xml.Unmarshaller.unmarshal(Si.class, reader);
    }
}
