/*
 * JAXB binding for an element whose required attribute is hex text, exposed to Java as a byte
 * array.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
   name = "CT_LongHexNumber",
   namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
)
public class CTLongHexNumber {
   /**
    * HexBinaryAdapter converts the hex attribute text to bytes on unmarshal and back to hex text
    * on marshal.
    */
   @XmlAttribute(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
      required = true
   )
   @XmlJavaTypeAdapter(HexBinaryAdapter.class)
   protected byte[] val;

   /**
    * Returns the stored array itself, not a copy.
    */
   public byte[] getVal() {
      return this.val;
   }

   public void setVal(byte[] value) {
      this.val = value;
   }
}
