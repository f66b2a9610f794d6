package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * This element specifies that the content of a bulleted character within a paragraph shall be
         * of the same typeface as the run of corresponding first run text within that paragraph. 
 * 
 * <p>Java class for CT_TextBulletTypefaceFollowText complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_TextBulletTypefaceFollowText">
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
@XmlType(name = "CT_TextBulletTypefaceFollowText", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
public class CTTextBulletTypefaceFollowText {


}
