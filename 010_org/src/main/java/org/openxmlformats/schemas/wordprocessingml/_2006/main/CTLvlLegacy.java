/*
 * JAXB binding for a legacy-settings element with one string attribute and two BigInteger
 * attributes, all optional and all held in fields that JAXB accesses directly.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
   name = "CT_LvlLegacy",
   namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
)
public class CTLvlLegacy {
   /**
    * legacy is kept as raw text rather than parsed into a boolean; any string, the empty one
    * included, passes through unchanged.
    */
   @XmlAttribute(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected String legacy;
   /**
    * BigInteger keeps legacySpace and legacyIndent from overflowing, and no range or sign check is
    * applied to either.
    */
   @XmlAttribute(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected BigInteger legacySpace;
   @XmlAttribute(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected BigInteger legacyIndent;

   public String getLegacy() {
      return this.legacy;
   }

   public void setLegacy(String value) {
      this.legacy = value;
   }

   public BigInteger getLegacySpace() {
      return this.legacySpace;
   }

   public void setLegacySpace(BigInteger value) {
      this.legacySpace = value;
   }

   public BigInteger getLegacyIndent() {
      return this.legacyIndent;
   }

   public void setLegacyIndent(BigInteger value) {
      this.legacyIndent = value;
   }
}
