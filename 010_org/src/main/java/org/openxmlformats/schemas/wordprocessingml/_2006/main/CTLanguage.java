/*
 * Binds a language element of the WordprocessingML main namespace to Java through JAXB, holding
 * three optional string attributes that are read and written directly as fields.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means JAXB reads and writes the protected fields, not the getters and setters, so
 * logic added to the accessors would be skipped during unmarshalling and marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
   name = "CT_Language",
   namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
)
public class CTLanguage {
   @XmlAttribute(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected String val;
   @XmlAttribute(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected String eastAsia;
   @XmlAttribute(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected String bidi;

   public String getVal() {
      return this.val;
   }

   public void setVal(String value) {
      this.val = value;
   }

   public String getEastAsia() {
      return this.eastAsia;
   }

   public void setEastAsia(String value) {
      this.eastAsia = value;
   }

   public String getBidi() {
      return this.bidi;
   }

   public void setBidi(String value) {
      this.bidi = value;
   }
}
