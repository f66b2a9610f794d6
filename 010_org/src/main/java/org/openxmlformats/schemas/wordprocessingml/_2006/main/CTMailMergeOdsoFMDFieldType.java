/*
 * JAXB binding wrapping one required attribute of type STMailMergeOdsoFMDFieldType, read and
 * written directly through the field.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
   name = "CT_MailMergeOdsoFMDFieldType",
   namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
)
public class CTMailMergeOdsoFMDFieldType {
   /**
    * required = true records the attribute as mandatory in the schema type; the setter itself
    * stores whatever it gets, null included.
    */
   @XmlAttribute(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
      required = true
   )
   protected STMailMergeOdsoFMDFieldType val;

   public STMailMergeOdsoFMDFieldType getVal() {
      return this.val;
   }

   public void setVal(STMailMergeOdsoFMDFieldType value) {
      this.val = value;
   }
}
