package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 * Defined names of the workbook (definedNames). Its names are not read by the package readers;
 * each definedName is kept as it was read (AnyNode), so that it is written back unchanged.
 */
public class DefinedNames implements java.io.Serializable
{
    private java.util.List<Object> _definedNameList = new java.util.ArrayList<Object>();

    public void addDefinedName(final Object definedName) { this._definedNameList.add(definedName); }
    public java.util.List<Object> getDefinedName() { return this._definedNameList; }
}
