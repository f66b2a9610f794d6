package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 * The dimension element of a worksheet.
 */
public class CT_WorksheetDimension extends CT_SheetDimension implements java.io.Serializable
{
}
