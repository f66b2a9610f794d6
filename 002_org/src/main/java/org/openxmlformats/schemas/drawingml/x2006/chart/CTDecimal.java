/*
 * Defines a typed XmlBeans view of an XML element whose single value can be read or written either
 * as a plain BigDecimal or as an XmlDecimal schema object. The static type field is resolved once,
 * when the interface is initialised: it finds the class loader of CTDecimal through the Class
 * object cached in CTDecimalLoader, loads the schema type system from that loader, then resolves
 * this element's type handle. Every Factory method hands that same type to XmlBeans' context type
 * loader, so creating, parsing and validating all depend on the resolution having succeeded first.
 */
package org.openxmlformats.schemas.drawingml.x2006.chart;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlDecimal;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface CTDecimal extends XmlObject {
    /**
     * The ternary stores the Class in CTDecimalLoader.decimalClass on first use and reuses it
     * afterwards. Only its class loader is needed here, so the schema system is searched where
     * this interface itself was loaded.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
            (CTDecimalLoader.decimalClass == null ? (CTDecimalLoader.decimalClass = CTDecimalLoader.classForName("org.openxmlformats.schemas.drawingml.x2006.chart.CTDecimal")) : CTDecimalLoader.decimalClass)
                    .getClassLoader(), "schemaorg_apache_xmlbeans.system.sE9F907272771379A6AE2C743E09F9DE5")
            .resolveHandle("ctdecimal8af5type");

    /**
     * Plain-value accessors; xgetVal and xsetVal below reach the same value as an XmlDecimal
     * object instead of a BigDecimal.
     */
    BigDecimal getVal();

    void setVal(BigDecimal d);

    XmlDecimal xgetVal();

    void xsetVal(XmlDecimal decimal);

    /**
     * Each method delegates to XmlBeans.getContextTypeLoader() with CTDecimal.type, and the forms
     * without options pass null for them. The cast on each result relies on the loader building an
     * instance of that type.
     */
    public static final class Factory {
        public static CTDecimal newInstance() {
            return (CTDecimal) XmlBeans.getContextTypeLoader().newInstance(CTDecimal.type, null);
        }

        public static CTDecimal newInstance(XmlOptions options) {
            return (CTDecimal) XmlBeans.getContextTypeLoader().newInstance(CTDecimal.type, options);
        }

        /**
         * The string holds the XML text itself, not a path; File, URL, stream, Reader and DOM Node
         * sources follow below.
         */
        public static CTDecimal parse(String xmlAsString) throws XmlException {
            return (CTDecimal) XmlBeans.getContextTypeLoader().parse(xmlAsString, CTDecimal.type, null);
        }

        public static CTDecimal parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (CTDecimal) XmlBeans.getContextTypeLoader().parse(xmlAsString, CTDecimal.type, options);
        }

        public static CTDecimal parse(File file) throws XmlException, IOException {
            return (CTDecimal) XmlBeans.getContextTypeLoader().parse(file, CTDecimal.type, null);
        }

        public static CTDecimal parse(File file, XmlOptions options) throws XmlException, IOException {
            return (CTDecimal) XmlBeans.getContextTypeLoader().parse(file, CTDecimal.type, options);
        }

        public static CTDecimal parse(URL u) throws XmlException, IOException {
            return (CTDecimal) XmlBeans.getContextTypeLoader().parse(u, CTDecimal.type, null);
        }

        public static CTDecimal parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (CTDecimal) XmlBeans.getContextTypeLoader().parse(u, CTDecimal.type, options);
        }

        public static CTDecimal parse(InputStream is) throws XmlException, IOException {
            return (CTDecimal) XmlBeans.getContextTypeLoader().parse(is, CTDecimal.type, null);
        }

        public static CTDecimal parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (CTDecimal) XmlBeans.getContextTypeLoader().parse(is, CTDecimal.type, options);
        }

        public static CTDecimal parse(Reader r) throws XmlException, IOException {
            return (CTDecimal) XmlBeans.getContextTypeLoader().parse(r, CTDecimal.type, null);
        }

        public static CTDecimal parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (CTDecimal) XmlBeans.getContextTypeLoader().parse(r, CTDecimal.type, options);
        }

        /**
         * Takes the standard javax.xml.stream reader, which is separate from XmlBeans' own
         * XMLInputStream used further down.
         */
        public static CTDecimal parse(XMLStreamReader sr) throws XmlException {
            return (CTDecimal) XmlBeans.getContextTypeLoader().parse(sr, CTDecimal.type, null);
        }

        public static CTDecimal parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (CTDecimal) XmlBeans.getContextTypeLoader().parse(sr, CTDecimal.type, options);
        }

        public static CTDecimal parse(Node node) throws XmlException {
            return (CTDecimal) XmlBeans.getContextTypeLoader().parse(node, CTDecimal.type, null);
        }

        public static CTDecimal parse(Node node, XmlOptions options) throws XmlException {
            return (CTDecimal) XmlBeans.getContextTypeLoader().parse(node, CTDecimal.type, options);
        }

        /**
         * XMLInputStream and this XMLStreamException are XmlBeans' own stream types, not the
         * javax.xml.stream ones.
         */
        public static CTDecimal parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (CTDecimal) XmlBeans.getContextTypeLoader().parse(xis, CTDecimal.type, null);
        }

        public static CTDecimal parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (CTDecimal) XmlBeans.getContextTypeLoader().parse(xis, CTDecimal.type, options);
        }

        /**
         * Returns a stream that is checked against CTDecimal.type as it is read, rather than a
         * parsed CTDecimal object.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, CTDecimal.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, CTDecimal.type, options);
        }

        /**
         * The private constructor leaves Factory with static methods only.
         */
        private Factory() {
        }
    }
}
