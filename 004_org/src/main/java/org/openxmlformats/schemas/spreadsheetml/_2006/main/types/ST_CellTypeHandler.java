package org.openxmlformats.schemas.spreadsheetml._2006.main.types;

/**
 * Castor field handler for the t attribute of a cell: reads and writes the attribute value
 * ("s", "inlineStr", ...) rather than the constant name.
 */
public class ST_CellTypeHandler extends org.exolab.castor.mapping.GeneralizedFieldHandler
{
    public Object convertUponGet(final Object value)
    {
        return (value == null) ? null : value.toString();
    }

    public Object convertUponSet(final Object value)
    {
        return (value == null) ? null : ST_CellType.fromValue(value.toString());
    }

    public Class getFieldType()
    {
        return ST_CellType.class;
    }
}
