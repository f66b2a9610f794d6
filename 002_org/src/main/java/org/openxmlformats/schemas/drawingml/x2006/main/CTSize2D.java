/*
 * Describes an XML element type holding two values, Cx and Cy, each readable and writable either
 * as a Java long or as an STCoordinate schema object, and supplies a Factory that creates or
 * parses instances. The type constant is resolved once, when the interface is initialized. It
 * loads this interface's class through CTSize2DHelper and asks XmlBeans for the named schema type
 * system under that class loader. Every Factory method then hands that constant to the context
 * type loader, so new and parsed instances alike are bound to the same schema type, and that
 * constant must resolve before any Factory call can work.
 */
package org.openxmlformats.schemas.drawingml.x2006.main;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface CTSize2D extends XmlObject {
   /**
    * Resolved through this interface's own class loader, so the schema resources packaged beside
    * the class are found; the helper's static field caches the loaded Class. If loading or
    * resolving throws, interface initialization fails, and Java then rejects every later use of
    * this type.
    */
   SchemaType type =
      (SchemaType) XmlBeans
         .typeSystemForClassLoader(
            (CTSize2DHelper.ctSize2DClass == null ?
               (CTSize2DHelper.ctSize2DClass =
                  CTSize2DHelper
                     .loadClass(
                        "org.openxmlformats.schemas.drawingml.x2006.main.CTSize2D")) :
               CTSize2DHelper.ctSize2DClass).getClassLoader(),
            "schemaorg_apache_xmlbeans.system.sE9F907272771379A6AE2C743E09F9DE5")
            .resolveHandle("ctsize2dabaetype");

   /**
    * Gives Cx as a primitive long, whereas xgetCx gives it as an STCoordinate object; Cy has the
    * same four accessors.
    */
   long getCx();

   STCoordinate xgetCx();

   /**
    * setCx writes a plain long, while xsetCx takes a value already typed as STCoordinate.
    */
   void setCx(long l);

   void xsetCx(STCoordinate value);

   long getCy();

   STCoordinate xgetCy();

   void setCy(long l);

   void xsetCy(STCoordinate value);

   /**
    * Static entry points for instances of this type. Each overload without an XmlOptions argument
    * passes null, which selects the XmlBeans defaults, and every call goes through the thread's
    * context type loader with CTSize2D.type as the expected type.
    */
   public static final class Factory {
      /**
       * Creates a new instance of this type without reading any XML.
       */
      public static CTSize2D newInstance() {
         return ((CTSize2D) XmlBeans.getContextTypeLoader()
            .newInstance(CTSize2D.type, null));
      }

      public static CTSize2D newInstance(XmlOptions options) {
         return ((CTSize2D) XmlBeans.getContextTypeLoader()
            .newInstance(CTSize2D.type, options));
      }

      public static CTSize2D parse(String xmlAsString) throws XmlException {
         return (CTSize2D) XmlBeans.getContextTypeLoader()
            .parse(xmlAsString, CTSize2D.type, null);
      }

      public static CTSize2D parse(String xmlAsString, XmlOptions options)
         throws XmlException {
         return (CTSize2D) XmlBeans.getContextTypeLoader()
            .parse(xmlAsString, CTSize2D.type, options);
      }

      /**
       * File, URL, InputStream and Reader overloads read from I/O, so they may also throw
       * IOException.
       */
      public static CTSize2D parse(File file) throws XmlException, IOException {
         return (CTSize2D) XmlBeans.getContextTypeLoader()
            .parse(file, CTSize2D.type, null);
      }

      public static CTSize2D parse(File file, XmlOptions options)
         throws XmlException, IOException {
         return (CTSize2D) XmlBeans.getContextTypeLoader()
            .parse(file, CTSize2D.type, options);
      }

      public static CTSize2D parse(URL url) throws XmlException, IOException {
         return (CTSize2D) XmlBeans.getContextTypeLoader()
            .parse(url, CTSize2D.type, null);
      }

      public static CTSize2D parse(URL url, XmlOptions options)
         throws XmlException, IOException {
         return (CTSize2D) XmlBeans.getContextTypeLoader()
            .parse(url, CTSize2D.type, options);
      }

      public static CTSize2D parse(InputStream is) throws XmlException, IOException {
         return (CTSize2D) XmlBeans.getContextTypeLoader()
            .parse(is, CTSize2D.type, null);
      }

      public static CTSize2D parse(InputStream is, XmlOptions options)
         throws XmlException, IOException {
         return (CTSize2D) XmlBeans.getContextTypeLoader()
            .parse(is, CTSize2D.type, options);
      }

      public static CTSize2D parse(Reader r) throws XmlException, IOException {
         return (CTSize2D) XmlBeans.getContextTypeLoader()
            .parse(r, CTSize2D.type, null);
      }

      public static CTSize2D parse(Reader r, XmlOptions options)
         throws XmlException, IOException {
         return (CTSize2D) XmlBeans.getContextTypeLoader()
            .parse(r, CTSize2D.type, options);
      }

      /**
       * XMLStreamReader and DOM Node overloads start from input that another API is already
       * parsing, so they declare only XmlException.
       */
      public static CTSize2D parse(XMLStreamReader sr) throws XmlException {
         return (CTSize2D) XmlBeans.getContextTypeLoader()
            .parse(sr, CTSize2D.type, null);
      }

      public static CTSize2D parse(XMLStreamReader sr, XmlOptions options)
         throws XmlException {
         return (CTSize2D) XmlBeans.getContextTypeLoader()
            .parse(sr, CTSize2D.type, options);
      }

      public static CTSize2D parse(Node node) throws XmlException {
         return (CTSize2D) XmlBeans.getContextTypeLoader()
            .parse(node, CTSize2D.type, null);
      }

      public static CTSize2D parse(Node node, XmlOptions options)
         throws XmlException {
         return (CTSize2D) XmlBeans.getContextTypeLoader()
            .parse(node, CTSize2D.type, options);
      }

      public static CTSize2D parse(XMLInputStream xis)
         throws XmlException, XMLStreamException {
         return (CTSize2D) XmlBeans.getContextTypeLoader()
            .parse(xis, CTSize2D.type, null);
      }

      public static CTSize2D parse(XMLInputStream xis, XmlOptions options)
         throws XmlException, XMLStreamException {
         return (CTSize2D) XmlBeans.getContextTypeLoader()
            .parse(xis, CTSize2D.type, options);
      }

      /**
       * Returns a wrapping stream that checks events against CTSize2D.type as they are read,
       * instead of building an instance.
       */
      public static XMLInputStream newValidatingXMLInputStream(
         XMLInputStream xis) throws XmlException, XMLStreamException {
         return XmlBeans.getContextTypeLoader()
            .newValidatingXMLInputStream(xis, CTSize2D.type,
               null);
      }

      public static XMLInputStream newValidatingXMLInputStream(
         XMLInputStream xis, XmlOptions options)
         throws XmlException, XMLStreamException {
         return XmlBeans.getContextTypeLoader()
            .newValidatingXMLInputStream(xis, CTSize2D.type, options);
      }

      private Factory() {
      }
   }
}
