/*
 * Gives typed XMLBeans access to an XML document holding one line element as its root. The type
 * constant looks up its schema type once, when the interface is initialized. Factory creates empty
 * documents or parses many kinds of input into them. Every Factory method runs through
 * getTypeLoader, which returns a loader that is kept only softly, and passes it the type constant
 * so the result comes back as this document type.
 */
package com.microsoft.schemas.vml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.lang.ref.SoftReference;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SchemaTypeLoader;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * A document containing one line element.
 */
public interface LineDocument extends XmlObject
{
    /**
     * Resolved once, when the interface is initialized, from the type system that this interface's
     * class loader finds by name. It is the same system name used by the imagedata, oval and path
     * document interfaces. The handle string picks the line document type out of that system.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(LineDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD023D6490046BA0250A839A9AD24C443").resolveHandle("line0946doctype");
    
    /**
     * Gets the "line" element
     */
    com.microsoft.schemas.vml.CTLine getLine();
    
    /**
     * Sets the "line" element
     */
    void setLine(com.microsoft.schemas.vml.CTLine line);
    
    /**
     * Appends and returns a new empty "line" element
     */
    com.microsoft.schemas.vml.CTLine addNewLine();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Holds the loader only softly, so the collector can free it under memory pressure;
         * getTypeLoader recreates it when needed. Starts out null.
         */
        private static SoftReference<SchemaTypeLoader> typeLoader = null;
        
        /**
         * Synchronization keeps two threads from running the check and the store on the static
         * field at the same time.
         */
        private static synchronized SchemaTypeLoader getTypeLoader()
        {
            // The loader is read into a local strong reference, so it cannot be collected between
            // this check and the return.
            SchemaTypeLoader stl = (typeLoader == null ? null : typeLoader.get());
            // True on the very first call and again after the collector has cleared the cached
            // loader.
            if(stl == null) {
                stl = XmlBeans.typeLoaderForClassLoader(LineDocument.class.getClassLoader());
                // A new SoftReference takes the place of the old, cleared one.
                typeLoader = new SoftReference<SchemaTypeLoader>(stl);
            }
            return stl;
        }
        
        /**
         * The empty document has no line child until setLine or addNewLine is called.
         */
        public static com.microsoft.schemas.vml.LineDocument newInstance() {
          return (com.microsoft.schemas.vml.LineDocument) getTypeLoader().newInstance( com.microsoft.schemas.vml.LineDocument.type, null );
        }
        
        /**
         * Same as the form above, with the caller's options passed to the loader.
         */
        public static com.microsoft.schemas.vml.LineDocument newInstance(XmlOptions options) {
          return (com.microsoft.schemas.vml.LineDocument) getTypeLoader().newInstance( com.microsoft.schemas.vml.LineDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.microsoft.schemas.vml.LineDocument parse(java.lang.String xmlAsString) throws XmlException
        {
          // The string must hold a complete document; syntax errors are reported as XmlException.
          return (com.microsoft.schemas.vml.LineDocument) getTypeLoader().parse( xmlAsString, com.microsoft.schemas.vml.LineDocument.type, null );
        }
        
        public static com.microsoft.schemas.vml.LineDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException
        {
          // The options affect only this parse call.
          return (com.microsoft.schemas.vml.LineDocument) getTypeLoader().parse( xmlAsString, com.microsoft.schemas.vml.LineDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.microsoft.schemas.vml.LineDocument parse(File file) throws XmlException, IOException
        {
          // File access errors are reported as IOException, separate from XmlException for content
          // that cannot be parsed.
          return (com.microsoft.schemas.vml.LineDocument) getTypeLoader().parse( file, com.microsoft.schemas.vml.LineDocument.type, null );
        }
        
        public static com.microsoft.schemas.vml.LineDocument parse(File file, XmlOptions options) throws XmlException, IOException
        {
          // Same file parse, with options applied.
          return (com.microsoft.schemas.vml.LineDocument) getTypeLoader().parse( file, com.microsoft.schemas.vml.LineDocument.type, options );
        }
        
        public static com.microsoft.schemas.vml.LineDocument parse(URL u) throws XmlException, IOException
        {
          // Opening or reading the URL can fail with IOException.
          return (com.microsoft.schemas.vml.LineDocument) getTypeLoader().parse( u, com.microsoft.schemas.vml.LineDocument.type, null );
        }
        
        public static com.microsoft.schemas.vml.LineDocument parse(URL u, XmlOptions options) throws XmlException, IOException
        {
          return (com.microsoft.schemas.vml.LineDocument) getTypeLoader().parse( u, com.microsoft.schemas.vml.LineDocument.type, options );
        }
        
        public static com.microsoft.schemas.vml.LineDocument parse(InputStream is) throws XmlException, IOException
        {
          // Bytes are decoded by the parser, which reads the encoding from the document itself.
          return (com.microsoft.schemas.vml.LineDocument) getTypeLoader().parse( is, com.microsoft.schemas.vml.LineDocument.type, null );
        }
        
        public static com.microsoft.schemas.vml.LineDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException
        {
          return (com.microsoft.schemas.vml.LineDocument) getTypeLoader().parse( is, com.microsoft.schemas.vml.LineDocument.type, options );
        }
        
        public static com.microsoft.schemas.vml.LineDocument parse(Reader r) throws XmlException, IOException
        {
          // The Reader supplies characters that are already decoded.
          return (com.microsoft.schemas.vml.LineDocument) getTypeLoader().parse( r, com.microsoft.schemas.vml.LineDocument.type, null );
        }
        
        public static com.microsoft.schemas.vml.LineDocument parse(Reader r, XmlOptions options) throws XmlException, IOException
        {
          return (com.microsoft.schemas.vml.LineDocument) getTypeLoader().parse( r, com.microsoft.schemas.vml.LineDocument.type, options );
        }
        
        public static com.microsoft.schemas.vml.LineDocument parse(XMLStreamReader sr) throws XmlException
        {
          // Consumes events from the given StAX reader; only XmlException can be thrown.
          return (com.microsoft.schemas.vml.LineDocument) getTypeLoader().parse( sr, com.microsoft.schemas.vml.LineDocument.type, null );
        }
        
        public static com.microsoft.schemas.vml.LineDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException
        {
          return (com.microsoft.schemas.vml.LineDocument) getTypeLoader().parse( sr, com.microsoft.schemas.vml.LineDocument.type, options );
        }
        
        public static com.microsoft.schemas.vml.LineDocument parse(Node node) throws XmlException
        {
          // Copies content from a DOM node instead of parsing text.
          return (com.microsoft.schemas.vml.LineDocument) getTypeLoader().parse( node, com.microsoft.schemas.vml.LineDocument.type, null );
        }
        
        public static com.microsoft.schemas.vml.LineDocument parse(Node node, XmlOptions options) throws XmlException
        {
          return (com.microsoft.schemas.vml.LineDocument) getTypeLoader().parse( node, com.microsoft.schemas.vml.LineDocument.type, options );
        }
        
        public static com.microsoft.schemas.vml.LineDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException
        {
          // Errors in the XMLBeans input stream itself propagate as XMLStreamException.
          return (com.microsoft.schemas.vml.LineDocument) getTypeLoader().parse( xis, com.microsoft.schemas.vml.LineDocument.type, null );
        }
        
        public static com.microsoft.schemas.vml.LineDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException
        {
          return (com.microsoft.schemas.vml.LineDocument) getTypeLoader().parse( xis, com.microsoft.schemas.vml.LineDocument.type, options );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException
        {
          // Wraps the stream so that its events are checked against the line document type as they
          // are consumed; the return value is a stream, not a document.
          return getTypeLoader().newValidatingXMLInputStream( xis, com.microsoft.schemas.vml.LineDocument.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException
        {
          // Options here tune the validating wrapper.
          return getTypeLoader().newValidatingXMLInputStream( xis, com.microsoft.schemas.vml.LineDocument.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
