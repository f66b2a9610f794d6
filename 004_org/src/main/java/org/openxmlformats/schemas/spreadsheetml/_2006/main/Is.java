package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 * Inline rich string of a cell (is).
 */
public class Is extends CT_Rst implements java.io.Serializable
{
}
