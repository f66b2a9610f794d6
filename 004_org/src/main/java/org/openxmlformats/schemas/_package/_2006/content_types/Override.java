package org.openxmlformats.schemas._package._2006.content_types;

/**
 * Override element of Types.
 */
public class Override extends CT_Override implements java.io.Serializable
{
}
