package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 * Phonetic run (rPh). None of its content is read or written by the package readers and writers.
 */
public class RPh implements java.io.Serializable
{
}
