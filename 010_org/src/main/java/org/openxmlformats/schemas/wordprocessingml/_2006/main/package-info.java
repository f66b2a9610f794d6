/**
 * Gives this package's JAXB types their namespace and makes local elements namespace-qualified.
 */
@XmlSchema(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", elementFormDefault = XmlNsForm.QUALIFIED)
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
