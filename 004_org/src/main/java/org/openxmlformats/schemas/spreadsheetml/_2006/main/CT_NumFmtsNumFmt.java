package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 * A custom number format (numFmt) of numFmts.
 */
public class CT_NumFmtsNumFmt extends CT_NumFmt implements java.io.Serializable
{
}
