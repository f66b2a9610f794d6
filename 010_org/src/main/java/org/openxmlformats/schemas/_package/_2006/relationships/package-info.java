/**
 * Sets this package's default XML namespace for JAXB binding and requires element names to be
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://schemas.openxmlformats.org/package/2006/relationships", elementFormDefault = XmlNsForm.QUALIFIED)
package org.openxmlformats.schemas._package._2006.relationships;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
