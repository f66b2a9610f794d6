/*
 * JAXB binding wrapping one required STMailMergeSourceType attribute, with JAXB accessing the
 * field directly.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
   name = "CT_MailMergeSourceType",
   namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
)
public class CTMailMergeSourceType {
   /**
    * The setter performs no check, so null is stored despite required = true, which marks the
    * attribute mandatory in the schema type.
    */
   @XmlAttribute(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
      required = true
   )
   protected STMailMergeSourceType val;

   public STMailMergeSourceType getVal() {
      return this.val;
   }

   public void setVal(STMailMergeSourceType value) {
      this.val = value;
   }
}
