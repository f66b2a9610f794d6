/*
 * JAXB binding wrapping one required STMailMergeDocType attribute; CTMailMerge holds it as the
 * required mainDocumentType child.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
   name = "CT_MailMergeDocType",
   namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
)
public class CTMailMergeDocType {
   /**
    * JAXB reads and writes this field directly; setVal does not check the required flag and stores
    * null as readily as a value.
    */
   @XmlAttribute(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
      required = true
   )
   protected STMailMergeDocType val;

   public STMailMergeDocType getVal() {
      return this.val;
   }

   public void setVal(STMailMergeDocType value) {
      this.val = value;
   }
}
