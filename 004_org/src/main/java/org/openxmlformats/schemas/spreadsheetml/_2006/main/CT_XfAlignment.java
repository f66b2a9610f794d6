package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 * Cell format alignment (alignment). None of its content is read or written by the package readers and writers.
 */
public class CT_XfAlignment implements java.io.Serializable
{
}
