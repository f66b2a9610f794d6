package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 * A cell format (xf) of cellXfs.
 */
public class CT_CellXfsXf extends CT_Xf implements java.io.Serializable
{
}
