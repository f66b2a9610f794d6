/*
 * Maps the DrawingML CT_NoFillProperties type to a class with no fields, so an instance stands for
 * an empty element.
 */
package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_NoFillProperties", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
public class CTNoFillProperties {
}
