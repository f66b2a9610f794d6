/**
 * Makes the math namespace the default for JAXB types in this package, and requires element names
 * to be namespace-qualified.
 */
@XmlSchema(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", elementFormDefault = XmlNsForm.QUALIFIED)
package org.openxmlformats.schemas.officedocument._2006.math;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
