/*
 * Gives typed XMLBeans access to an XML document whose root is a single oval element. The type
 * constant is looked up when the interface is first initialized. The Factory builds empty
 * documents or parses varied inputs into them. Each Factory call first gets a softly cached loader
 * from getTypeLoader, then passes it the type constant so the object is created as this document
 * type and cast to it.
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
 * A document containing one oval element.
 */
public interface OvalDocument extends XmlObject
{
    /**
     * Looked up once, at interface initialization, in the type system named here and found through
     * this interface's class loader. The imagedata, line and path document interfaces use the same
     * name, so they share that system. The handle string chooses the oval document type within it.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(OvalDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD023D6490046BA0250A839A9AD24C443").resolveHandle("oval1d24doctype");
    
    /**
     * Gets the "oval" element
     */
    com.microsoft.schemas.vml.CTOval getOval();
    
    /**
     * Sets the "oval" element
     */
    void setOval(com.microsoft.schemas.vml.CTOval oval);
    
    /**
     * Appends and returns a new empty "oval" element
     */
    com.microsoft.schemas.vml.CTOval addNewOval();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * The soft reference lets memory pressure reclaim the loader between calls; it is rebuilt
         * on demand. The field is null before any factory use.
         */
        private static SoftReference<SchemaTypeLoader> typeLoader = null;
        
        /**
         * Callers get either the cached loader or a freshly built one. Because the method is
         * synchronized, concurrent callers cannot interleave the null check with the field update.
         */
        private static synchronized SchemaTypeLoader getTypeLoader()
        {
            // Holding the result in a local variable pins the loader strongly until the method
            // returns.
            SchemaTypeLoader stl = (typeLoader == null ? null : typeLoader.get());
            // This branch runs on the first call and after any collection that cleared the
            // referent.
            if(stl == null) {
                stl = XmlBeans.typeLoaderForClassLoader(OvalDocument.class.getClassLoader());
                // The previous, emptied reference object is dropped.
                typeLoader = new SoftReference<SchemaTypeLoader>(stl);
            }
            return stl;
        }
        
        /**
         * Creates an empty oval document using default loader behaviour, since no options are
         * given.
         */
        public static com.microsoft.schemas.vml.OvalDocument newInstance() {
          return (com.microsoft.schemas.vml.OvalDocument) getTypeLoader().newInstance( com.microsoft.schemas.vml.OvalDocument.type, null );
        }
        
        /**
         * Same creation, with the caller's options passed through.
         */
        public static com.microsoft.schemas.vml.OvalDocument newInstance(XmlOptions options) {
          return (com.microsoft.schemas.vml.OvalDocument) getTypeLoader().newInstance( com.microsoft.schemas.vml.OvalDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.microsoft.schemas.vml.OvalDocument parse(java.lang.String xmlAsString) throws XmlException
        {
          // The string is parsed as a complete document of this type; bad XML raises XmlException.
          return (com.microsoft.schemas.vml.OvalDocument) getTypeLoader().parse( xmlAsString, com.microsoft.schemas.vml.OvalDocument.type, null );
        }
        
        public static com.microsoft.schemas.vml.OvalDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException
        {
          // These options apply to this parse only.
          return (com.microsoft.schemas.vml.OvalDocument) getTypeLoader().parse( xmlAsString, com.microsoft.schemas.vml.OvalDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.microsoft.schemas.vml.OvalDocument parse(File file) throws XmlException, IOException
        {
          // I/O failures while reading the file raise IOException; content failures raise
          // XmlException.
          return (com.microsoft.schemas.vml.OvalDocument) getTypeLoader().parse( file, com.microsoft.schemas.vml.OvalDocument.type, null );
        }
        
        public static com.microsoft.schemas.vml.OvalDocument parse(File file, XmlOptions options) throws XmlException, IOException
        {
          // File parse with options.
          return (com.microsoft.schemas.vml.OvalDocument) getTypeLoader().parse( file, com.microsoft.schemas.vml.OvalDocument.type, options );
        }
        
        public static com.microsoft.schemas.vml.OvalDocument parse(URL u) throws XmlException, IOException
        {
          // Fetching from the URL may raise IOException.
          return (com.microsoft.schemas.vml.OvalDocument) getTypeLoader().parse( u, com.microsoft.schemas.vml.OvalDocument.type, null );
        }
        
        public static com.microsoft.schemas.vml.OvalDocument parse(URL u, XmlOptions options) throws XmlException, IOException
        {
          return (com.microsoft.schemas.vml.OvalDocument) getTypeLoader().parse( u, com.microsoft.schemas.vml.OvalDocument.type, options );
        }
        
        public static com.microsoft.schemas.vml.OvalDocument parse(InputStream is) throws XmlException, IOException
        {
          // The parser decodes the bytes, using the encoding found in the document.
          return (com.microsoft.schemas.vml.OvalDocument) getTypeLoader().parse( is, com.microsoft.schemas.vml.OvalDocument.type, null );
        }
        
        public static com.microsoft.schemas.vml.OvalDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException
        {
          return (com.microsoft.schemas.vml.OvalDocument) getTypeLoader().parse( is, com.microsoft.schemas.vml.OvalDocument.type, options );
        }
        
        public static com.microsoft.schemas.vml.OvalDocument parse(Reader r) throws XmlException, IOException
        {
          // Text arrives already decoded through the Reader.
          return (com.microsoft.schemas.vml.OvalDocument) getTypeLoader().parse( r, com.microsoft.schemas.vml.OvalDocument.type, null );
        }
        
        public static com.microsoft.schemas.vml.OvalDocument parse(Reader r, XmlOptions options) throws XmlException, IOException
        {
          return (com.microsoft.schemas.vml.OvalDocument) getTypeLoader().parse( r, com.microsoft.schemas.vml.OvalDocument.type, options );
        }
        
        public static com.microsoft.schemas.vml.OvalDocument parse(XMLStreamReader sr) throws XmlException
        {
          // Reads events from the supplied StAX reader; only XmlException is declared here.
          return (com.microsoft.schemas.vml.OvalDocument) getTypeLoader().parse( sr, com.microsoft.schemas.vml.OvalDocument.type, null );
        }
        
        public static com.microsoft.schemas.vml.OvalDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException
        {
          return (com.microsoft.schemas.vml.OvalDocument) getTypeLoader().parse( sr, com.microsoft.schemas.vml.OvalDocument.type, options );
        }
        
        public static com.microsoft.schemas.vml.OvalDocument parse(Node node) throws XmlException
        {
          // Takes its content from a DOM node rather than from serialized text.
          return (com.microsoft.schemas.vml.OvalDocument) getTypeLoader().parse( node, com.microsoft.schemas.vml.OvalDocument.type, null );
        }
        
        public static com.microsoft.schemas.vml.OvalDocument parse(Node node, XmlOptions options) throws XmlException
        {
          return (com.microsoft.schemas.vml.OvalDocument) getTypeLoader().parse( node, com.microsoft.schemas.vml.OvalDocument.type, options );
        }
        
        public static com.microsoft.schemas.vml.OvalDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException
        {
          // XMLStreamException from the XMLBeans stream reaches the caller unchanged.
          return (com.microsoft.schemas.vml.OvalDocument) getTypeLoader().parse( xis, com.microsoft.schemas.vml.OvalDocument.type, null );
        }
        
        public static com.microsoft.schemas.vml.OvalDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException
        {
          return (com.microsoft.schemas.vml.OvalDocument) getTypeLoader().parse( xis, com.microsoft.schemas.vml.OvalDocument.type, options );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException
        {
          // Produces a stream that validates events against the oval document type as they pass
          // through. No document is built.
          return getTypeLoader().newValidatingXMLInputStream( xis, com.microsoft.schemas.vml.OvalDocument.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException
        {
          // Validation wrapper with the caller's options.
          return getTypeLoader().newValidatingXMLInputStream( xis, com.microsoft.schemas.vml.OvalDocument.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
