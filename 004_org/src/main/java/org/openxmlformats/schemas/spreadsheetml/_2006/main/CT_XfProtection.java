package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 * Cell format protection (protection). None of its content is read or written by the package readers and writers.
 */
public class CT_XfProtection implements java.io.Serializable
{
}
