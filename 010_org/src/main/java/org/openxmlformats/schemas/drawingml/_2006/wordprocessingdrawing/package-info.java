/**
 * Sets the package's default XML namespace for JAXB mapping and requires local element names to be
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", elementFormDefault = XmlNsForm.QUALIFIED)
package org.openxmlformats.schemas.drawingml._2006.wordprocessingdrawing;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
