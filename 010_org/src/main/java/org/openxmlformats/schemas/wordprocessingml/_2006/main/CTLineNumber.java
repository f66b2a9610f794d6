/*
 * JAXB binding for a line-numbering element with four optional attributes: three unbounded
 * integers and one STLineNumberRestart value; each accessor only reads or replaces its field.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
   name = "CT_LineNumber",
   namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
)
public class CTLineNumber {
   /**
    * BigInteger gives these numbers arbitrary size, so no value overflows here; nothing in the
    * class rejects zero or negative numbers, which pass straight into the XML.
    */
   @XmlAttribute(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected BigInteger countBy;
   @XmlAttribute(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected BigInteger start;
   @XmlAttribute(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected BigInteger distance;
   /**
    * A null field is left out of the marshalled element, as with the three numeric attributes
    * above.
    */
   @XmlAttribute(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected STLineNumberRestart restart;

   public BigInteger getCountBy() {
      return this.countBy;
   }

   public void setCountBy(BigInteger value) {
      this.countBy = value;
   }

   public BigInteger getStart() {
      return this.start;
   }

   public void setStart(BigInteger value) {
      this.start = value;
   }

   public BigInteger getDistance() {
      return this.distance;
   }

   public void setDistance(BigInteger value) {
      this.distance = value;
   }

   public STLineNumberRestart getRestart() {
      return this.restart;
   }

   public void setRestart(STLineNumberRestart value) {
      this.restart = value;
   }
}
