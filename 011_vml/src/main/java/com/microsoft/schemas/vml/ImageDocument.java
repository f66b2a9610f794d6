/*
 * Declares the XMLBeans binding for a document whose root is one image element, whose CTImage
 * content is read, replaced or created through the accessors. The `type` constant resolves the
 * document's SchemaType once, during interface initialization, from a compiled type system that
 * ImageDocument's class loader can reach. Every Factory method obtains the shared SchemaTypeLoader
 * from getTypeLoader, gives it `type` and the caller's options, and returns the typed result cast
 * to ImageDocument. The loader is built lazily, cached behind a SoftReference and rebuilt whenever
 * that reference has been cleared.
 */
package com.microsoft.schemas.vml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.lang.ref.SoftReference;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaTypeLoader;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * A document holding a single "image" element.
 */
public interface ImageDocument extends XmlObject
{
    /**
     * The name and handle are opaque keys that tie this interface to its compiled schema
     * resources. The whole binding depends on them resolving to this document type.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        XmlBeans.typeSystemForClassLoader(ImageDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD023D6490046BA0250A839A9AD24C443").resolveHandle("imagec71bdoctype");
    
    /**
     * Factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * This is the only mutable state in Factory. A SoftReference lets the loader be reclaimed
         * under memory pressure, and getTypeLoader recovers by building a new one.
         */
        private static SoftReference<SchemaTypeLoader> typeLoader;
        /**
         * The class-level lock makes the test-and-set of `typeLoader` atomic for each caller. The
         * result is at most one creation per empty cache, even when many threads arrive at once.
         */
        private static synchronized SchemaTypeLoader getTypeLoader()
        {
            // The expression yields null in two cases: no reference has been stored yet, or its
            // referent has been collected.
            SchemaTypeLoader stl = typeLoader == null ? null : typeLoader.get();
            
            // Example: the first call builds and caches a loader, and the next calls return it.
            // Once a collection clears it, one call rebuilds it and the calls after that reuse the
            // new one.
            if (stl == null)
    	{
    	    // The loader is built from ImageDocument's class loader, the same one that resolved
    	    // `type`, so it sees the same schema types.
    	    stl = XmlBeans.typeLoaderForClassLoader(ImageDocument.class.getClassLoader());
    	    // The strong local reference keeps the new loader alive until it is returned, even
    	    // though the field holds it only softly.
    	    typeLoader = new SoftReference<SchemaTypeLoader>(stl);
            }
            
            return stl;
        }
        
        /**
         * Creates a blank document bound to `type`, using default options because null is passed.
         */
        public static com.microsoft.schemas.vml.ImageDocument newInstance() {
          return (com.microsoft.schemas.vml.ImageDocument) getTypeLoader().newInstance( type, null );
        }
        
        public static com.microsoft.schemas.vml.ImageDocument newInstance(XmlOptions options) {
          return (com.microsoft.schemas.vml.ImageDocument) getTypeLoader().newInstance( type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.microsoft.schemas.vml.ImageDocument parse(String xmlAsString) throws XmlException {
          // As with every one-argument overload here, null options are passed, which makes it
          // equal to the two-argument form with defaults.
          return (com.microsoft.schemas.vml.ImageDocument) getTypeLoader().parse( xmlAsString, type, null );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.microsoft.schemas.vml.ImageDocument parse(String xmlAsString, XmlOptions options) throws XmlException {
          // The caller's options reach the loader unchanged. The cast relies on the loader
          // producing an object of the bound `type`.
          return (com.microsoft.schemas.vml.ImageDocument) getTypeLoader().parse( xmlAsString, type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.microsoft.schemas.vml.ImageDocument parse(File file) throws XmlException, IOException {
          // The loader reads the file. IOException marks read failures, and XmlException marks
          // content that does not parse as this type.
          return (com.microsoft.schemas.vml.ImageDocument) getTypeLoader().parse( file, type, null );
        }
        
        public static com.microsoft.schemas.vml.ImageDocument parse(File file, XmlOptions options) throws XmlException, IOException {
          return (com.microsoft.schemas.vml.ImageDocument) getTypeLoader().parse( file, type, options );
        }
        
        /** @param u the url from which to load an xml document */
        public static com.microsoft.schemas.vml.ImageDocument parse(URL u) throws XmlException, IOException {
          // Same contract as the file overloads, with the data fetched from the URL.
          return (com.microsoft.schemas.vml.ImageDocument) getTypeLoader().parse( u, type, null );
        }
        
        public static com.microsoft.schemas.vml.ImageDocument parse(URL u, XmlOptions options) throws XmlException, IOException {
          return (com.microsoft.schemas.vml.ImageDocument) getTypeLoader().parse( u, type, options );
        }
        
        /** @param is the inputstream from which to load an xml document */
        public static com.microsoft.schemas.vml.ImageDocument parse(InputStream is) throws XmlException, IOException {
          return (com.microsoft.schemas.vml.ImageDocument) getTypeLoader().parse( is, type, null );
        }
        
        public static com.microsoft.schemas.vml.ImageDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException {
          return (com.microsoft.schemas.vml.ImageDocument) getTypeLoader().parse( is, type, options );
        }
        
        /** @param r the reader from which to load an xml document */
        public static com.microsoft.schemas.vml.ImageDocument parse(Reader r) throws XmlException, IOException {
          return (com.microsoft.schemas.vml.ImageDocument) getTypeLoader().parse( r, type, null );
        }
        
        public static com.microsoft.schemas.vml.ImageDocument parse(Reader r, XmlOptions options) throws XmlException, IOException {
          return (com.microsoft.schemas.vml.ImageDocument) getTypeLoader().parse( r, type, options );
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static com.microsoft.schemas.vml.ImageDocument parse(XMLStreamReader sr) throws XmlException {
          // Only XmlException is declared, because the caller's StAX reader does the reading.
          return (com.microsoft.schemas.vml.ImageDocument) getTypeLoader().parse( sr, type, null );
        }
        
        public static com.microsoft.schemas.vml.ImageDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.microsoft.schemas.vml.ImageDocument) getTypeLoader().parse( sr, type, options );
        }
        
        /** @param node the Node from which to load an xml document */
        public static com.microsoft.schemas.vml.ImageDocument parse(Node node) throws XmlException {
          // This overload accepts an already built DOM node instead of serialized text.
          return (com.microsoft.schemas.vml.ImageDocument) getTypeLoader().parse( node, type, null );
        }
        
        public static com.microsoft.schemas.vml.ImageDocument parse(Node node, XmlOptions options) throws XmlException {
          return (com.microsoft.schemas.vml.ImageDocument) getTypeLoader().parse( node, type, options );
        }
        
        /**
         * This overload uses the XMLBeans XMLInputStream, not the StAX stream, so it may also
         * throw the XMLBeans XMLStreamException.
         */
        public static com.microsoft.schemas.vml.ImageDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          return (com.microsoft.schemas.vml.ImageDocument) getTypeLoader().parse( xis, type, null );
        }
        
        public static com.microsoft.schemas.vml.ImageDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (com.microsoft.schemas.vml.ImageDocument) getTypeLoader().parse( xis, type, options );
        }
        
        /**
         * Returns a loader-made XMLInputStream built from the caller's stream and `type`, not a
         * document.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          return getTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return getTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        /**
         * Factory cannot be instantiated, so its static methods and shared cache are its only use.
         */
        private Factory() { } // No instance of this class allowed
    }
    
    /**
     * Gets the "image" element
     */
    com.microsoft.schemas.vml.CTImage getImage();
    
    /**
     * Sets the "image" element
     */
    void setImage(com.microsoft.schemas.vml.CTImage image);
    
    /**
     * Appends and returns a new empty "image" element
     */
    com.microsoft.schemas.vml.CTImage addNewImage();
}
