/*
 * JAXB binding wrapping one required STMailMergeDest attribute; CTMailMerge uses it for its
 * destination child.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
   name = "CT_MailMergeDest",
   namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
)
public class CTMailMergeDest {
   /**
    * setVal accepts null despite required = true, which marks the attribute mandatory in the
    * schema type.
    */
   @XmlAttribute(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
      required = true
   )
   protected STMailMergeDest val;

   public STMailMergeDest getVal() {
      return this.val;
   }

   public void setVal(STMailMergeDest value) {
      this.val = value;
   }
}
