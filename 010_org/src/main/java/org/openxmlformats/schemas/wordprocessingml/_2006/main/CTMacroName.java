/*
 * JAXB binding for a macro-name element holding one required string attribute.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
   name = "CT_MacroName",
   namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
)
public class CTMacroName {
   /**
    * required = true marks the attribute mandatory in the schema type; setVal still accepts null
    * and stores it.
    */
   @XmlAttribute(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
      required = true
   )
   protected String val;

   public String getVal() {
      return this.val;
   }

   public void setVal(String value) {
      this.val = value;
   }
}
