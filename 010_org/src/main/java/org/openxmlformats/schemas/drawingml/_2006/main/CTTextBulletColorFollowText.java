package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * This element specifies that the color of a particular bulleted character shall follow the first run
         * within that text paragraph. This means that should the run properties of this text paragraph change in any
         * way, the bullet will change also.
 * 
 * <p>Java class for CT_TextBulletColorFollowText complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_TextBulletColorFollowText">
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
@XmlType(name = "CT_TextBulletColorFollowText", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
public class CTTextBulletColorFollowText {


}
