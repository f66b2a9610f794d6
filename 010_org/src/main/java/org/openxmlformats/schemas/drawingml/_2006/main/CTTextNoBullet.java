package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * No Bullet
 * 
 * 
 *           When no bullet should be applied to a set of text,
         *           this element is specified. This type is specified when
         *           appropriate at the various levels within a text body to
         *           specify that no bullet is to be used.
         *         
 * 
 * <p>Java class for CT_TextNoBullet complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_TextNoBullet">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TextNoBullet", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
public class CTTextNoBullet {


}
