/*
 * Defines a token-valued XML schema type whose Java values are fourteen fixed strings, each paired
 * with an integer code from 1 to 14. The nested Enum class owns a table that maps both ways
 * between the strings and the codes. The interface's Enum constants are fetched from that table by
 * string, so they are the same objects the table holds. Instances are read with enumValue and
 * written with set. The Factory builds or parses them against the type constant, which is resolved
 * through STDuotoneTransferModeHelper the same way CTSize2D resolves its own.
 */
package org.openxmlformats.schemas.drawingml.x2006.main;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlToken;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface STDuotoneTransferMode extends XmlToken {
   /**
    * Resolved once at interface initialization using the helper's cached Class and its class
    * loader; a failure here makes the whole interface unusable, because its initialization fails.
    */
   SchemaType type =
      (SchemaType) XmlBeans
         .typeSystemForClassLoader(
            (STDuotoneTransferModeHelper.stDuotoneTransferModeClass == null ?
               (STDuotoneTransferModeHelper.stDuotoneTransferModeClass =
                  STDuotoneTransferModeHelper
                     .loadClass(
                        "org.openxmlformats.schemas.drawingml.x2006.main.STDuotoneTransferMode")) :
               STDuotoneTransferModeHelper.stDuotoneTransferModeClass)
               .getClassLoader(),
            "schemaorg_apache_xmlbeans.system.sE9F907272771379A6AE2C743E09F9DE5")
            .resolveHandle("stduotonetransfermode26dftype");
   /**
    * Each lookup runs Enum's static initializer first, so the table exists, and the string must
    * match one table entry exactly, including case; for example, forString("moreMidClr") returns
    * the entry built with code 2.
    */
   Enum LIN = Enum.forString("lin");
   Enum MORE_MID_CLR = Enum.forString("moreMidClr");
   Enum LESS_MID_CLR = Enum.forString("lessMidClr");
   Enum LESS_HIGH_CLR = Enum.forString("lessHighClr");
   Enum LESS_SHDW = Enum.forString("lessShdw");
   Enum MORE_CLR = Enum.forString("moreClr");
   Enum LESS_CLR = Enum.forString("lessClr");
   Enum INV_LIN = Enum.forString("invLin");
   Enum INV_MORE_MID_CLR = Enum.forString("invMoreMidClr");
   Enum INV_LESS_MID_CLR = Enum.forString("invLessMidClr");
   Enum INV_LESS_HIGH_CLR = Enum.forString("invLessHighClr");
   Enum INV_LESS_SHDW = Enum.forString("invLessShdw");
   Enum INV_MORE_CLR = Enum.forString("invMoreClr");
   Enum INV_LESS_CLR = Enum.forString("invLessClr");
   /**
    * These codes mirror the Enum class's INT_ constants one for one, so a switch on an entry's
    * intValue() can use either set. Changing a number on one side only breaks that match; for
    * example, INV_LIN.intValue() is 8, equal to INT_INV_LIN.
    */
   int INT_LIN = 1;
   int INT_MORE_MID_CLR = 2;
   int INT_LESS_MID_CLR = 3;
   int INT_LESS_HIGH_CLR = 4;
   int INT_LESS_SHDW = 5;
   int INT_MORE_CLR = 6;
   int INT_LESS_CLR = 7;
   int INT_INV_LIN = 8;
   int INT_INV_MORE_MID_CLR = 9;
   int INT_INV_LESS_MID_CLR = 10;
   int INT_INV_LESS_HIGH_CLR = 11;
   int INT_INV_LESS_SHDW = 12;
   int INT_INV_MORE_CLR = 13;
   int INT_INV_LESS_CLR = 14;

   /**
    * Returns the current value as a StringEnumAbstractBase; its intValue() is one of the codes 1
    * to 14 listed above.
    */
   StringEnumAbstractBase enumValue();

   /**
    * Stores the given entry as this value, typically one of the constants above.
    */
   void set(StringEnumAbstractBase e);

   /**
    * Static entry points built like CTSize2D.Factory: each passes STDuotoneTransferMode.type to
    * the context type loader, and passes null options when none are given.
    */
   public static final class Factory {
      /**
       * Builds a value of this type straight from a Java object, such as one of the table's
       * strings, without parsing a document.
       */
      public static STDuotoneTransferMode newValue(Object obj) {
         return (STDuotoneTransferMode) STDuotoneTransferMode.type
            .newValue(obj);
      }

      public static STDuotoneTransferMode newInstance() {
         return (STDuotoneTransferMode) XmlBeans.getContextTypeLoader()
            .newInstance(STDuotoneTransferMode.type, null);
      }

      public static STDuotoneTransferMode newInstance(XmlOptions options) {
         return (STDuotoneTransferMode) XmlBeans.getContextTypeLoader()
            .newInstance(STDuotoneTransferMode.type, options);
      }

      public static STDuotoneTransferMode parse(String xmlAsString)
         throws XmlException {
         return (STDuotoneTransferMode) XmlBeans
            .getContextTypeLoader()
            .parse(xmlAsString, STDuotoneTransferMode.type, null);
      }

      public static STDuotoneTransferMode parse(String xmlAsString,
         XmlOptions options) throws XmlException {
         return (STDuotoneTransferMode) XmlBeans.getContextTypeLoader().parse(
            xmlAsString, STDuotoneTransferMode.type, options);
      }

      /**
       * File, URL, InputStream and Reader overloads read from I/O, so they add IOException to the
       * declared XmlException.
       */
      public static STDuotoneTransferMode parse(File file) throws XmlException,
         IOException {
         return (STDuotoneTransferMode) XmlBeans.getContextTypeLoader().parse(
            file, STDuotoneTransferMode.type, null);
      }

      public static STDuotoneTransferMode parse(File file, XmlOptions options)
         throws XmlException, IOException {
         return (STDuotoneTransferMode) XmlBeans.getContextTypeLoader().parse(
            file, STDuotoneTransferMode.type, options);
      }

      public static STDuotoneTransferMode parse(URL u) throws XmlException,
         IOException {
         return (STDuotoneTransferMode) XmlBeans.getContextTypeLoader().parse(
            u, STDuotoneTransferMode.type, null);
      }

      public static STDuotoneTransferMode parse(URL u, XmlOptions options)
         throws XmlException, IOException {
         return (STDuotoneTransferMode) XmlBeans.getContextTypeLoader().parse(
            u, STDuotoneTransferMode.type, options);
      }

      public static STDuotoneTransferMode parse(InputStream is)
         throws XmlException, IOException {
         return (STDuotoneTransferMode) XmlBeans.getContextTypeLoader().parse(
            is, STDuotoneTransferMode.type, null);
      }

      public static STDuotoneTransferMode parse(InputStream is,
         XmlOptions options) throws XmlException, IOException {
         return (STDuotoneTransferMode) XmlBeans.getContextTypeLoader().parse(
            is, STDuotoneTransferMode.type, options);
      }

      public static STDuotoneTransferMode parse(Reader r) throws XmlException,
         IOException {
         return (STDuotoneTransferMode) XmlBeans.getContextTypeLoader().parse(
            r, STDuotoneTransferMode.type, null);
      }

      public static STDuotoneTransferMode parse(Reader r, XmlOptions options)
         throws XmlException, IOException {
         return (STDuotoneTransferMode) XmlBeans.getContextTypeLoader().parse(
            r, STDuotoneTransferMode.type, options);
      }

      public static STDuotoneTransferMode parse(XMLStreamReader sr)
         throws XmlException {
         return (STDuotoneTransferMode) XmlBeans
            .getContextTypeLoader()
            .parse(sr, STDuotoneTransferMode.type, null);
      }

      public static STDuotoneTransferMode parse(XMLStreamReader sr,
         XmlOptions options) throws XmlException {
         return (STDuotoneTransferMode) XmlBeans.getContextTypeLoader().parse(
            sr, STDuotoneTransferMode.type, options);
      }

      public static STDuotoneTransferMode parse(Node node) throws XmlException {
         return (STDuotoneTransferMode) XmlBeans
            .getContextTypeLoader()
            .parse(node, STDuotoneTransferMode.type, null);
      }

      public static STDuotoneTransferMode parse(Node node, XmlOptions options)
         throws XmlException {
         return (STDuotoneTransferMode) XmlBeans.getContextTypeLoader().parse(
            node, STDuotoneTransferMode.type, options);
      }

      public static STDuotoneTransferMode parse(XMLInputStream xis)
         throws XmlException, XMLStreamException {
         return (STDuotoneTransferMode) XmlBeans
            .getContextTypeLoader()
            .parse(xis, STDuotoneTransferMode.type, null);
      }

      public static STDuotoneTransferMode parse(XMLInputStream xis,
         XmlOptions options) throws XmlException, XMLStreamException {
         return (STDuotoneTransferMode) XmlBeans.getContextTypeLoader().parse(
            xis, STDuotoneTransferMode.type, options);
      }

      /**
       * Returns a stream that checks events against this type as they are read, rather than
       * producing an instance.
       */
      public static XMLInputStream newValidatingXMLInputStream(
         XMLInputStream xis) throws XmlException, XMLStreamException {
         return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
            STDuotoneTransferMode.type, null);
      }

      public static XMLInputStream newValidatingXMLInputStream(
         XMLInputStream xis, XmlOptions options) throws XmlException,
         XMLStreamException {
         return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
            STDuotoneTransferMode.type, options);
      }

      private Factory() {
      }
   }

   /**
    * Holds the canonical values. Because the constructor is private, only the table's fourteen
    * entries are ever built here; deserialized copies are mapped back to them by readResolve.
    */
   public static final class Enum extends StringEnumAbstractBase {
      /**
       * Same numbers as the interface-level INT_ constants; the table's forInt lookup works on
       * these codes.
       */
      static final int INT_LIN = 1;
      static final int INT_MORE_MID_CLR = 2;
      static final int INT_LESS_MID_CLR = 3;
      static final int INT_LESS_HIGH_CLR = 4;
      static final int INT_LESS_SHDW = 5;
      static final int INT_MORE_CLR = 6;
      static final int INT_LESS_CLR = 7;
      static final int INT_INV_LIN = 8;
      static final int INT_INV_MORE_MID_CLR = 9;
      static final int INT_INV_LESS_MID_CLR = 10;
      static final int INT_INV_LESS_HIGH_CLR = 11;
      static final int INT_INV_LESS_SHDW = 12;
      static final int INT_INV_MORE_CLR = 13;
      static final int INT_INV_LESS_CLR = 14;
      /**
       * Built once when Enum initializes, and both lookups read from it. For example, forInt(3)
       * returns the entry made as new Enum("lessMidClr", 3), and forString("lessMidClr") returns
       * that same object.
       */
      public static final StringEnumAbstractBase.Table table = new StringEnumAbstractBase.Table(
         new Enum[] { new Enum("lin", INT_LIN), new Enum("moreMidClr", INT_MORE_MID_CLR),
            new Enum("lessMidClr", INT_LESS_MID_CLR), new Enum("lessHighClr", INT_LESS_HIGH_CLR),
            new Enum("lessShdw", INT_LESS_SHDW), new Enum("moreClr", INT_MORE_CLR),
            new Enum("lessClr", INT_LESS_CLR), new Enum("invLin", INT_INV_LIN),
            new Enum("invMoreMidClr", INT_INV_MORE_MID_CLR), new Enum("invLessMidClr", INT_INV_LESS_MID_CLR),
            new Enum("invLessHighClr", INT_INV_LESS_HIGH_CLR), new Enum("invLessShdw", INT_INV_LESS_SHDW),
            new Enum("invMoreClr", INT_INV_MORE_CLR), new Enum("invLessClr", INT_INV_LESS_CLR) });
      private static final long serialVersionUID = 1L;

      /**
       * Looks up by exact string, so "lin" finds LIN but "Lin" is a different key.
       */
      public static Enum forString(String s) {
         return (Enum) table.forString(s);
      }

      /**
       * Looks up by code; the table holds entries only for 1 to 14.
       */
      public static Enum forInt(int i) {
         return (Enum) table.forInt(i);
      }

      private Enum(String s, int i) {
         super(s, i);
      }

      /**
       * Swaps a deserialized copy for the table entry with the same code; for example, a copy read
       * back with intValue 5 becomes the LESS_SHDW instance, so == comparisons still hold after
       * serialization.
       */
      private Object readResolve() {
         return forInt(this.intValue());
      }
   }
}
