/*
 * JAXB binding wrapping one required STMailMergeDataType attribute, which CTMailMerge holds as its
 * dataType child.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
   name = "CT_MailMergeDataType",
   namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
)
public class CTMailMergeDataType {
   /**
    * The value is bound straight to the field; required = true marks the schema type, while setVal
    * does not reject null.
    */
   @XmlAttribute(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
      required = true
   )
   protected STMailMergeDataType val;

   public STMailMergeDataType getVal() {
      return this.val;
   }

   public void setVal(STMailMergeDataType value) {
      this.val = value;
   }
}
