/**
 * Makes JAXB bind the elements of every class in this package as qualified in the spreadsheetml
 * main namespace.
 */
@XmlSchema(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", elementFormDefault = XmlNsForm.QUALIFIED)
package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
