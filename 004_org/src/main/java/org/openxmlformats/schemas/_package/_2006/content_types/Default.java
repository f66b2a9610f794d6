package org.openxmlformats.schemas._package._2006.content_types;

/**
 * Default element of Types.
 */
public class Default extends CT_Default implements java.io.Serializable
{
}
