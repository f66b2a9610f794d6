package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 * Defined names of the workbook (definedNames). Its names are not read by the package readers.
 */
public class DefinedNames implements java.io.Serializable
{
}
