/*
 * JAXB binding for the mail-merge settings element, holding sixteen child elements that are each a
 * separate binding object. The propOrder list fixes the order in which they are written, so a
 * marshalled document lists them in that sequence whatever order the setters were called in. Only
 * mainDocumentType and dataType are marked required; the rest may be null and are then omitted.
 * The getters and setters do nothing but read or replace a field, so no setting is checked against
 * another.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Adding or renaming an element field needs the same change in propOrder, since JAXB rejects a
 * class whose propOrder and element fields do not match.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
   name = "CT_MailMerge",
   namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
   propOrder = {"mainDocumentType", "linkToQuery", "dataType", "connectString", "query", "dataSource", "headerSource", "doNotSuppressBlankLines", "destination", "addressFieldName", "mailSubject", "mailAsAttachment", "viewMergedData", "activeRecord", "checkErrors", "odso"}
)
public class CTMailMerge {
   // required = true is recorded for the schema type; setMainDocumentType does not check for null.
   @XmlElement(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
      required = true
   )
   protected CTMailMergeDocType mainDocumentType;
   // linkToQuery, doNotSuppressBlankLines, mailAsAttachment and viewMergedData all use CTOnOff;
   // the element name taken from each field is what distinguishes them in the XML.
   @XmlElement(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected CTOnOff linkToQuery;
   // dataType is the other required child; as with mainDocumentType, nothing in this class stops
   // it from being null.
   @XmlElement(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
      required = true
   )
   protected CTMailMergeDataType dataType;
   // connectString, query, addressFieldName and mailSubject share CTString, and dataSource and
   // headerSource share CTRel, so an object passed to the wrong setter still compiles and is
   // marshalled under the wrong element name.
   @XmlElement(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected CTString connectString;
   @XmlElement(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected CTString query;
   @XmlElement(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected CTRel dataSource;
   @XmlElement(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected CTRel headerSource;
   @XmlElement(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected CTOnOff doNotSuppressBlankLines;
   @XmlElement(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected CTMailMergeDest destination;
   @XmlElement(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected CTString addressFieldName;
   @XmlElement(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected CTString mailSubject;
   @XmlElement(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected CTOnOff mailAsAttachment;
   @XmlElement(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected CTOnOff viewMergedData;
   // activeRecord and checkErrors share CTDecimalNumber; no range is enforced on either here.
   @XmlElement(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected CTDecimalNumber activeRecord;
   @XmlElement(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected CTDecimalNumber checkErrors;
   @XmlElement(
      namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main"
   )
   protected CTOdso odso;

   // Each getter returns the stored child object itself, so editing it changes what this element
   // marshals, and one child shared between two fields or two CTMailMerge objects ties their
   // values together.
   public CTMailMergeDocType getMainDocumentType() {
      return this.mainDocumentType;
   }

   public void setMainDocumentType(CTMailMergeDocType value) {
      this.mainDocumentType = value;
   }

   public CTOnOff getLinkToQuery() {
      return this.linkToQuery;
   }

   public void setLinkToQuery(CTOnOff value) {
      this.linkToQuery = value;
   }

   public CTMailMergeDataType getDataType() {
      return this.dataType;
   }

   public void setDataType(CTMailMergeDataType value) {
      this.dataType = value;
   }

   public CTString getConnectString() {
      return this.connectString;
   }

   public void setConnectString(CTString value) {
      this.connectString = value;
   }

   public CTString getQuery() {
      return this.query;
   }

   public void setQuery(CTString value) {
      this.query = value;
   }

   public CTRel getDataSource() {
      return this.dataSource;
   }

   public void setDataSource(CTRel value) {
      this.dataSource = value;
   }

   public CTRel getHeaderSource() {
      return this.headerSource;
   }

   public void setHeaderSource(CTRel value) {
      this.headerSource = value;
   }

   public CTOnOff getDoNotSuppressBlankLines() {
      return this.doNotSuppressBlankLines;
   }

   public void setDoNotSuppressBlankLines(CTOnOff value) {
      this.doNotSuppressBlankLines = value;
   }

   public CTMailMergeDest getDestination() {
      return this.destination;
   }

   public void setDestination(CTMailMergeDest value) {
      this.destination = value;
   }

   public CTString getAddressFieldName() {
      return this.addressFieldName;
   }

   public void setAddressFieldName(CTString value) {
      this.addressFieldName = value;
   }

   public CTString getMailSubject() {
      return this.mailSubject;
   }

   public void setMailSubject(CTString value) {
      this.mailSubject = value;
   }

   public CTOnOff getMailAsAttachment() {
      return this.mailAsAttachment;
   }

   public void setMailAsAttachment(CTOnOff value) {
      this.mailAsAttachment = value;
   }

   public CTOnOff getViewMergedData() {
      return this.viewMergedData;
   }

   public void setViewMergedData(CTOnOff value) {
      this.viewMergedData = value;
   }

   public CTDecimalNumber getActiveRecord() {
      return this.activeRecord;
   }

   public void setActiveRecord(CTDecimalNumber value) {
      this.activeRecord = value;
   }

   public CTDecimalNumber getCheckErrors() {
      return this.checkErrors;
   }

   public void setCheckErrors(CTDecimalNumber value) {
      this.checkErrors = value;
   }

   public CTOdso getOdso() {
      return this.odso;
   }

   public void setOdso(CTOdso value) {
      this.odso = value;
   }
}
