package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 * Phonetic properties of a rich string (phoneticPr). None of its content is read or written by the package readers and writers.
 */
public class CT_RstPhoneticPr implements java.io.Serializable
{
}
