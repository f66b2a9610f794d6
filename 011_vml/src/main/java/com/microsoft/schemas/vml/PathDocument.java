/*
 * Gives typed XMLBeans access to an XML document holding a single path element as its root. The
 * type constant fetches the schema type once, at interface initialization. Factory offers creation
 * and parsing entry points for many input kinds. All of them share one softly cached loader from
 * getTypeLoader and pass it the type constant, so results are produced as this document type and
 * cast to the interface.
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
 * A document containing one path element.
 */
public interface PathDocument extends XmlObject
{
    /**
     * Fetched once, when the interface is initialized, from the type system located by this name
     * through the interface's class loader. The imagedata, line and oval document interfaces name
     * the same system. The handle string selects the path document type from it.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(PathDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD023D6490046BA0250A839A9AD24C443").resolveHandle("path11b7doctype");
    
    /**
     * Gets the "path" element
     */
    com.microsoft.schemas.vml.CTPath getPath();
    
    /**
     * Sets the "path" element
     */
    void setPath(com.microsoft.schemas.vml.CTPath path);
    
    /**
     * Appends and returns a new empty "path" element
     */
    com.microsoft.schemas.vml.CTPath addNewPath();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Soft, so the loader may be collected when memory is tight; getTypeLoader then creates
         * another. Null until first needed.
         */
        private static SoftReference<SchemaTypeLoader> typeLoader = null;
        
        /**
         * Synchronized, so only one thread at a time tests and refills the shared static field.
         */
        private static synchronized SchemaTypeLoader getTypeLoader()
        {
            // The local variable holds the loader strongly, preventing its collection before it is
            // returned.
            SchemaTypeLoader stl = (typeLoader == null ? null : typeLoader.get());
            // Reached both before anything has been cached and after the collector has emptied the
            // cached reference.
            if(stl == null) {
                stl = XmlBeans.typeLoaderForClassLoader(PathDocument.class.getClassLoader());
                // A new reference object replaces the cleared one.
                typeLoader = new SoftReference<SchemaTypeLoader>(stl);
            }
            return stl;
        }
        
        /**
         * The new document has no path child; add one with setPath or addNewPath.
         */
        public static com.microsoft.schemas.vml.PathDocument newInstance() {
          return (com.microsoft.schemas.vml.PathDocument) getTypeLoader().newInstance( com.microsoft.schemas.vml.PathDocument.type, null );
        }
        
        /**
         * Same as above, forwarding the caller's options to the loader.
         */
        public static com.microsoft.schemas.vml.PathDocument newInstance(XmlOptions options) {
          return (com.microsoft.schemas.vml.PathDocument) getTypeLoader().newInstance( com.microsoft.schemas.vml.PathDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.microsoft.schemas.vml.PathDocument parse(java.lang.String xmlAsString) throws XmlException
        {
          // Expects a complete XML document in the string; failures arrive as XmlException.
          return (com.microsoft.schemas.vml.PathDocument) getTypeLoader().parse( xmlAsString, com.microsoft.schemas.vml.PathDocument.type, null );
        }
        
        public static com.microsoft.schemas.vml.PathDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException
        {
          // Options apply to this single parse.
          return (com.microsoft.schemas.vml.PathDocument) getTypeLoader().parse( xmlAsString, com.microsoft.schemas.vml.PathDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.microsoft.schemas.vml.PathDocument parse(File file) throws XmlException, IOException
        {
          // Reading the file may throw IOException before parsing starts; parse errors raise
          // XmlException.
          return (com.microsoft.schemas.vml.PathDocument) getTypeLoader().parse( file, com.microsoft.schemas.vml.PathDocument.type, null );
        }
        
        public static com.microsoft.schemas.vml.PathDocument parse(File file, XmlOptions options) throws XmlException, IOException
        {
          // File parse with the given options.
          return (com.microsoft.schemas.vml.PathDocument) getTypeLoader().parse( file, com.microsoft.schemas.vml.PathDocument.type, options );
        }
        
        public static com.microsoft.schemas.vml.PathDocument parse(URL u) throws XmlException, IOException
        {
          // Retrieving the URL content can fail with IOException.
          return (com.microsoft.schemas.vml.PathDocument) getTypeLoader().parse( u, com.microsoft.schemas.vml.PathDocument.type, null );
        }
        
        public static com.microsoft.schemas.vml.PathDocument parse(URL u, XmlOptions options) throws XmlException, IOException
        {
          return (com.microsoft.schemas.vml.PathDocument) getTypeLoader().parse( u, com.microsoft.schemas.vml.PathDocument.type, options );
        }
        
        public static com.microsoft.schemas.vml.PathDocument parse(InputStream is) throws XmlException, IOException
        {
          // Raw bytes are decoded by the parser according to the document's declared encoding.
          return (com.microsoft.schemas.vml.PathDocument) getTypeLoader().parse( is, com.microsoft.schemas.vml.PathDocument.type, null );
        }
        
        public static com.microsoft.schemas.vml.PathDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException
        {
          return (com.microsoft.schemas.vml.PathDocument) getTypeLoader().parse( is, com.microsoft.schemas.vml.PathDocument.type, options );
        }
        
        public static com.microsoft.schemas.vml.PathDocument parse(Reader r) throws XmlException, IOException
        {
          // The Reader already yields decoded characters.
          return (com.microsoft.schemas.vml.PathDocument) getTypeLoader().parse( r, com.microsoft.schemas.vml.PathDocument.type, null );
        }
        
        public static com.microsoft.schemas.vml.PathDocument parse(Reader r, XmlOptions options) throws XmlException, IOException
        {
          return (com.microsoft.schemas.vml.PathDocument) getTypeLoader().parse( r, com.microsoft.schemas.vml.PathDocument.type, options );
        }
        
        public static com.microsoft.schemas.vml.PathDocument parse(XMLStreamReader sr) throws XmlException
        {
          // Pulls events from the StAX reader provided; only XmlException is declared.
          return (com.microsoft.schemas.vml.PathDocument) getTypeLoader().parse( sr, com.microsoft.schemas.vml.PathDocument.type, null );
        }
        
        public static com.microsoft.schemas.vml.PathDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException
        {
          return (com.microsoft.schemas.vml.PathDocument) getTypeLoader().parse( sr, com.microsoft.schemas.vml.PathDocument.type, options );
        }
        
        public static com.microsoft.schemas.vml.PathDocument parse(Node node) throws XmlException
        {
          // Builds from an existing DOM node instead of text.
          return (com.microsoft.schemas.vml.PathDocument) getTypeLoader().parse( node, com.microsoft.schemas.vml.PathDocument.type, null );
        }
        
        public static com.microsoft.schemas.vml.PathDocument parse(Node node, XmlOptions options) throws XmlException
        {
          return (com.microsoft.schemas.vml.PathDocument) getTypeLoader().parse( node, com.microsoft.schemas.vml.PathDocument.type, options );
        }
        
        public static com.microsoft.schemas.vml.PathDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException
        {
          // Errors inside the XMLBeans input stream come back as XMLStreamException.
          return (com.microsoft.schemas.vml.PathDocument) getTypeLoader().parse( xis, com.microsoft.schemas.vml.PathDocument.type, null );
        }
        
        public static com.microsoft.schemas.vml.PathDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException
        {
          return (com.microsoft.schemas.vml.PathDocument) getTypeLoader().parse( xis, com.microsoft.schemas.vml.PathDocument.type, options );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException
        {
          // Returns a stream wrapper that validates each event against the path document type as
          // it is read, rather than a parsed object.
          return getTypeLoader().newValidatingXMLInputStream( xis, com.microsoft.schemas.vml.PathDocument.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException
        {
          // Same wrapper, configured by the caller's options.
          return getTypeLoader().newValidatingXMLInputStream( xis, com.microsoft.schemas.vml.PathDocument.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
