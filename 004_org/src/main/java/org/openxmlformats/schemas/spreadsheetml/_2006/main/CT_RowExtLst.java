package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 * Row extension list (extLst). None of its content is read or written by the package readers and writers.
 */
public class CT_RowExtLst implements java.io.Serializable
{
}
