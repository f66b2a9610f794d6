/**
 * Binds this package's JAXB classes to the content-types namespace, and qualifies their elements
 * with it.
 */
@XmlSchema(namespace = "http://schemas.openxmlformats.org/package/2006/content-types", elementFormDefault = XmlNsForm.QUALIFIED)
package org.openxmlformats.schemas._package._2006.content_types;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
