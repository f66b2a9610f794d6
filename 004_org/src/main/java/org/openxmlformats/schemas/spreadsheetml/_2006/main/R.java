package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 * Rich text run (r). None of its content is read or written by the package readers and writers.
 */
public class R implements java.io.Serializable
{
}
