/*
 * Defines a typed XmlBeans view of an XML element whose single value can be read or written either
 * as a plain String or as an STXstring schema object. The static type field is resolved once, when
 * the interface is initialised: it finds the class loader of CTXstring through the Class object
 * cached in CTXstringLoader, loads the schema type system from that loader, then resolves this
 * element's type handle. Every Factory method hands that same type to XmlBeans' context type
 * loader, so creating, parsing and validating all depend on the resolution having succeeded first.
 */
package org.openxmlformats.schemas.drawingml.x2006.chart;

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

public interface CTXstring extends XmlObject {
    /**
     * The ternary stores the Class in CTXstringLoader.xstringClass on first use and reuses it
     * afterwards. Only its class loader is needed here, so the schema system is searched where
     * this interface itself was loaded.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
            (CTXstringLoader.xstringClass == null ? (CTXstringLoader.xstringClass = CTXstringLoader.classForName("org.openxmlformats.schemas.drawingml.x2006.chart.CTXstring")) : CTXstringLoader.xstringClass)
                    .getClassLoader(), "schemaorg_apache_xmlbeans.system.sE9F907272771379A6AE2C743E09F9DE5")
            .resolveHandle("ctxstring38bdtype");

    /**
     * Plain-value accessors; xgetVal and xsetVal below reach the same value as an STXstring object
     * instead of a String.
     */
    String getVal();

    void setVal(String str);

    STXstring xgetVal();

    void xsetVal(STXstring sTXstring);

    /**
     * Each method delegates to XmlBeans.getContextTypeLoader() with CTXstring.type, and the forms
     * without options pass null for them. The cast on each result relies on the loader building an
     * instance of that type.
     */
    public static final class Factory {
        public static CTXstring newInstance() {
            return (CTXstring) XmlBeans.getContextTypeLoader().newInstance(CTXstring.type, null);
        }

        public static CTXstring newInstance(XmlOptions options) {
            return (CTXstring) XmlBeans.getContextTypeLoader().newInstance(CTXstring.type, options);
        }

        /**
         * The string holds the XML text itself, not a path; File, URL, stream, Reader and DOM Node
         * sources follow below.
         */
        public static CTXstring parse(String xmlAsString) throws XmlException {
            return (CTXstring) XmlBeans.getContextTypeLoader().parse(xmlAsString, CTXstring.type, null);
        }

        public static CTXstring parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (CTXstring) XmlBeans.getContextTypeLoader().parse(xmlAsString, CTXstring.type, options);
        }

        public static CTXstring parse(File file) throws XmlException, IOException {
            return (CTXstring) XmlBeans.getContextTypeLoader().parse(file, CTXstring.type, null);
        }

        public static CTXstring parse(File file, XmlOptions options) throws XmlException, IOException {
            return (CTXstring) XmlBeans.getContextTypeLoader().parse(file, CTXstring.type, options);
        }

        public static CTXstring parse(URL u) throws XmlException, IOException {
            return (CTXstring) XmlBeans.getContextTypeLoader().parse(u, CTXstring.type, null);
        }

        public static CTXstring parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (CTXstring) XmlBeans.getContextTypeLoader().parse(u, CTXstring.type, options);
        }

        public static CTXstring parse(InputStream is) throws XmlException, IOException {
            return (CTXstring) XmlBeans.getContextTypeLoader().parse(is, CTXstring.type, null);
        }

        public static CTXstring parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (CTXstring) XmlBeans.getContextTypeLoader().parse(is, CTXstring.type, options);
        }

        public static CTXstring parse(Reader r) throws XmlException, IOException {
            return (CTXstring) XmlBeans.getContextTypeLoader().parse(r, CTXstring.type, null);
        }

        public static CTXstring parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (CTXstring) XmlBeans.getContextTypeLoader().parse(r, CTXstring.type, options);
        }

        /**
         * Takes the standard javax.xml.stream reader, which is separate from XmlBeans' own
         * XMLInputStream used further down.
         */
        public static CTXstring parse(XMLStreamReader sr) throws XmlException {
            return (CTXstring) XmlBeans.getContextTypeLoader().parse(sr, CTXstring.type, null);
        }

        public static CTXstring parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (CTXstring) XmlBeans.getContextTypeLoader().parse(sr, CTXstring.type, options);
        }

        public static CTXstring parse(Node node) throws XmlException {
            return (CTXstring) XmlBeans.getContextTypeLoader().parse(node, CTXstring.type, null);
        }

        public static CTXstring parse(Node node, XmlOptions options) throws XmlException {
            return (CTXstring) XmlBeans.getContextTypeLoader().parse(node, CTXstring.type, options);
        }

        /**
         * XMLInputStream and this XMLStreamException are XmlBeans' own stream types, not the
         * javax.xml.stream ones.
         */
        public static CTXstring parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (CTXstring) XmlBeans.getContextTypeLoader().parse(xis, CTXstring.type, null);
        }

        public static CTXstring parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (CTXstring) XmlBeans.getContextTypeLoader().parse(xis, CTXstring.type, options);
        }

        /**
         * Returns a stream that is checked against CTXstring.type as it is read, rather than a
         * parsed CTXstring object.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, CTXstring.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, CTXstring.type, options);
        }

        /**
         * The private constructor leaves Factory with static methods only.
         */
        private Factory() {
        }
    }
}
