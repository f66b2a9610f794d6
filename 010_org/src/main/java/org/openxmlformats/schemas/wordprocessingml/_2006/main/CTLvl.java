/*
 * JAXB binding for a list-level element made of twelve optional child elements, each its own
 * binding object such as CTDecimalNumber or CTPPr, plus three attributes, of which only ilvl is
 * marked required. The propOrder list fixes the order in which the children are written, whatever
 * order the setters were called in. Each getter and setter only reads or replaces one field with
 * no checks, and children that are null are left out of the marshalled XML.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * propOrder must name every element field exactly once; renaming or adding an element field
 * without updating this list makes JAXB fail when it builds the context for this class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
   name = "CT_Lvl",
   namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
   propOrder = {"start", "numFmt", "lvlRestart", "pStyle", "isLgl", "suff", "lvlText", "lvlPicBulletId", "legacy", "lvlJc", "pPr", "rPr"}
)
public class CTLvl {
   // start, lvlRestart and lvlPicBulletId share the CTDecimalNumber type; only the field, through
   // the element name taken from it, tells them apart in the XML.
   @XmlElement(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected CTDecimalNumber start;
   @XmlElement(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected CTNumFmt numFmt;
   @XmlElement(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected CTDecimalNumber lvlRestart;
   @XmlElement(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected CTString pStyle;
   @XmlElement(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected CTOnOff isLgl;
   @XmlElement(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected CTLevelSuffix suff;
   @XmlElement(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected CTLevelText lvlText;
   @XmlElement(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected CTDecimalNumber lvlPicBulletId;
   @XmlElement(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected CTLvlLegacy legacy;
   @XmlElement(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected CTJc lvlJc;
   @XmlElement(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected CTPPr pPr;
   @XmlElement(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected CTRPr rPr;
   // required = true makes ilvl mandatory in the schema type, yet setIlvl still accepts null, and
   // nothing here checks the number against any range.
   @XmlAttribute(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
      required = true
   )
   protected BigInteger ilvl;
   // tplc goes through HexBinaryAdapter, so the hex attribute text becomes a byte array on
   // unmarshal and is written back as hex; getTplc hands out the stored array, not a copy.
   @XmlAttribute(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   @XmlJavaTypeAdapter(HexBinaryAdapter.class)
   protected byte[] tplc;
   // tentative is kept as the raw attribute string; this class does not parse it into a boolean.
   @XmlAttribute(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected String tentative;

   // Getters return the stored child object itself, so changes made through it appear in this
   // level the next time it is marshalled, and one child set on two fields or two levels ties
   // their values together.
   public CTDecimalNumber getStart() {
      return this.start;
   }

   public void setStart(CTDecimalNumber value) {
      this.start = value;
   }

   public CTNumFmt getNumFmt() {
      return this.numFmt;
   }

   public void setNumFmt(CTNumFmt value) {
      this.numFmt = value;
   }

   public CTDecimalNumber getLvlRestart() {
      return this.lvlRestart;
   }

   public void setLvlRestart(CTDecimalNumber value) {
      this.lvlRestart = value;
   }

   public CTString getPStyle() {
      return this.pStyle;
   }

   public void setPStyle(CTString value) {
      this.pStyle = value;
   }

   public CTOnOff getIsLgl() {
      return this.isLgl;
   }

   public void setIsLgl(CTOnOff value) {
      this.isLgl = value;
   }

   public CTLevelSuffix getSuff() {
      return this.suff;
   }

   public void setSuff(CTLevelSuffix value) {
      this.suff = value;
   }

   public CTLevelText getLvlText() {
      return this.lvlText;
   }

   public void setLvlText(CTLevelText value) {
      this.lvlText = value;
   }

   public CTDecimalNumber getLvlPicBulletId() {
      return this.lvlPicBulletId;
   }

   public void setLvlPicBulletId(CTDecimalNumber value) {
      this.lvlPicBulletId = value;
   }

   public CTLvlLegacy getLegacy() {
      return this.legacy;
   }

   public void setLegacy(CTLvlLegacy value) {
      this.legacy = value;
   }

   public CTJc getLvlJc() {
      return this.lvlJc;
   }

   public void setLvlJc(CTJc value) {
      this.lvlJc = value;
   }

   public CTPPr getPPr() {
      return this.pPr;
   }

   public void setPPr(CTPPr value) {
      this.pPr = value;
   }

   public CTRPr getRPr() {
      return this.rPr;
   }

   public void setRPr(CTRPr value) {
      this.rPr = value;
   }

   public BigInteger getIlvl() {
      return this.ilvl;
   }

   public void setIlvl(BigInteger value) {
      this.ilvl = value;
   }

   public byte[] getTplc() {
      return this.tplc;
   }

   public void setTplc(byte[] value) {
      this.tplc = value;
   }

   public String getTentative() {
      return this.tentative;
   }

   public void setTentative(String value) {
      this.tentative = value;
   }
}
