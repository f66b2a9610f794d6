package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 * Cell format extension list (extLst). None of its content is read or written by the package readers and writers.
 */
public class CT_XfExtLst implements java.io.Serializable
{
}
