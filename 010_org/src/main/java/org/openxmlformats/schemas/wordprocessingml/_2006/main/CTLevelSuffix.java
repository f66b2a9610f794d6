/*
 * JAXB binding for a level-suffix element whose single attribute, marked required, is an
 * STLevelSuffix value.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
   name = "CT_LevelSuffix",
   namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
)
public class CTLevelSuffix {
   /**
    * required = true marks the attribute mandatory in the schema type, but setVal does not check
    * for null.
    */
   @XmlAttribute(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
      required = true
   )
   protected STLevelSuffix val;

   public STLevelSuffix getVal() {
      return this.val;
   }

   public void setVal(STLevelSuffix value) {
      this.val = value;
   }
}
