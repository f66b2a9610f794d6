/*
 * JAXB binding for a lock element carrying one optional attribute of type STLock, read and written
 * straight through the field.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
   name = "CT_Lock",
   namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
)
public class CTLock {
   /**
    * Not marked required, so a null value drops the attribute on output.
    */
   @XmlAttribute(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected STLock val;

   public STLock getVal() {
      return this.val;
   }

   public void setVal(STLock value) {
      this.val = value;
   }
}
