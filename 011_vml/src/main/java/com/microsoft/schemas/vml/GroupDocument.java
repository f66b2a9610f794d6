/*
 * Declares the XMLBeans binding for a document whose root is one group element, with accessors
 * that read, replace or create its CTGroup content. The `type` constant is resolved once, at
 * interface initialization, by looking up a handle in a compiled type system reached through
 * GroupDocument's class loader. The nested Factory routes each creation, parse and validation call
 * through one lazily built, softly cached SchemaTypeLoader, always passing `type` so the result
 * matches this binding. Overloads without options pass null, and every typed result is cast to
 * GroupDocument before it is returned.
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
 * A document holding a single "group" element.
 */
public interface GroupDocument extends XmlObject
{
    /**
     * Both strings are opaque keys into the compiled schema resources. Changing either one breaks
     * resolution of `type` and, with it, every Factory call that passes `type`.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        XmlBeans.typeSystemForClassLoader(GroupDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD023D6490046BA0250A839A9AD24C443").resolveHandle("group7d3fdoctype");
    
    /**
     * Factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * This is the shared cache for all Factory methods. A SoftReference lets memory pressure
         * reclaim the loader without leaving the field permanently empty, because getTypeLoader
         * checks for a cleared referent.
         */
        private static SoftReference<SchemaTypeLoader> typeLoader;
        /**
         * Static synchronization serializes the check-then-create sequence below. Without it,
         * concurrent callers could each see no loader and overwrite one another's cached
         * reference.
         */
        private static synchronized SchemaTypeLoader getTypeLoader()
        {
            // The field is null before the first call, and get() returns null once the referent
            // has been collected. Either case falls through to creating a loader.
            SchemaTypeLoader stl = typeLoader == null ? null : typeLoader.get();
            
            // Example: on the first call the cache is empty, so a loader is built. Later calls
            // reuse it until a collection clears it, and then the next call builds a replacement.
            if (stl == null)
    	{
    	    // Taking GroupDocument's class loader keeps the loader consistent with the type system
    	    // that `type` was resolved from.
    	    stl = XmlBeans.typeLoaderForClassLoader(GroupDocument.class.getClassLoader());
    	    // The local `stl` is a strong reference, so the loader just created survives at least
    	    // until this method returns it.
    	    typeLoader = new SoftReference<SchemaTypeLoader>(stl);
            }
            
            return stl;
        }
        
        /**
         * Gives an empty document bound to `type`, using default options because null is passed.
         */
        public static com.microsoft.schemas.vml.GroupDocument newInstance() {
          return (com.microsoft.schemas.vml.GroupDocument) getTypeLoader().newInstance( type, null );
        }
        
        public static com.microsoft.schemas.vml.GroupDocument newInstance(XmlOptions options) {
          return (com.microsoft.schemas.vml.GroupDocument) getTypeLoader().newInstance( type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.microsoft.schemas.vml.GroupDocument parse(String xmlAsString) throws XmlException {
          // Each one-argument parse overload is equivalent to its two-argument twin called with
          // null options, which means the loader's defaults.
          return (com.microsoft.schemas.vml.GroupDocument) getTypeLoader().parse( xmlAsString, type, null );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.microsoft.schemas.vml.GroupDocument parse(String xmlAsString, XmlOptions options) throws XmlException {
          // Supplied options are passed straight to the loader together with `type`. The cast to
          // GroupDocument depends on the loader producing an object of that bound type.
          return (com.microsoft.schemas.vml.GroupDocument) getTypeLoader().parse( xmlAsString, type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.microsoft.schemas.vml.GroupDocument parse(File file) throws XmlException, IOException {
          // The loader reads the file. The declared IOException covers read failures, and
          // XmlException covers content that cannot be parsed as this type.
          return (com.microsoft.schemas.vml.GroupDocument) getTypeLoader().parse( file, type, null );
        }
        
        public static com.microsoft.schemas.vml.GroupDocument parse(File file, XmlOptions options) throws XmlException, IOException {
          return (com.microsoft.schemas.vml.GroupDocument) getTypeLoader().parse( file, type, options );
        }
        
        /** @param u the url from which to load an xml document */
        public static com.microsoft.schemas.vml.GroupDocument parse(URL u) throws XmlException, IOException {
          // Same contract as the file overloads, with the content fetched from the URL.
          return (com.microsoft.schemas.vml.GroupDocument) getTypeLoader().parse( u, type, null );
        }
        
        public static com.microsoft.schemas.vml.GroupDocument parse(URL u, XmlOptions options) throws XmlException, IOException {
          return (com.microsoft.schemas.vml.GroupDocument) getTypeLoader().parse( u, type, options );
        }
        
        /** @param is the inputstream from which to load an xml document */
        public static com.microsoft.schemas.vml.GroupDocument parse(InputStream is) throws XmlException, IOException {
          // The loader reads the whole document from the caller's byte stream.
          return (com.microsoft.schemas.vml.GroupDocument) getTypeLoader().parse( is, type, null );
        }
        
        public static com.microsoft.schemas.vml.GroupDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException {
          return (com.microsoft.schemas.vml.GroupDocument) getTypeLoader().parse( is, type, options );
        }
        
        /** @param r the reader from which to load an xml document */
        public static com.microsoft.schemas.vml.GroupDocument parse(Reader r) throws XmlException, IOException {
          return (com.microsoft.schemas.vml.GroupDocument) getTypeLoader().parse( r, type, null );
        }
        
        public static com.microsoft.schemas.vml.GroupDocument parse(Reader r, XmlOptions options) throws XmlException, IOException {
          return (com.microsoft.schemas.vml.GroupDocument) getTypeLoader().parse( r, type, options );
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static com.microsoft.schemas.vml.GroupDocument parse(XMLStreamReader sr) throws XmlException {
          // Only XmlException is declared here, because reading goes through the caller-supplied
          // StAX reader.
          return (com.microsoft.schemas.vml.GroupDocument) getTypeLoader().parse( sr, type, null );
        }
        
        public static com.microsoft.schemas.vml.GroupDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.microsoft.schemas.vml.GroupDocument) getTypeLoader().parse( sr, type, options );
        }
        
        /** @param node the Node from which to load an xml document */
        public static com.microsoft.schemas.vml.GroupDocument parse(Node node) throws XmlException {
          // The input is an existing DOM node rather than serialized XML.
          return (com.microsoft.schemas.vml.GroupDocument) getTypeLoader().parse( node, type, null );
        }
        
        public static com.microsoft.schemas.vml.GroupDocument parse(Node node, XmlOptions options) throws XmlException {
          return (com.microsoft.schemas.vml.GroupDocument) getTypeLoader().parse( node, type, options );
        }
        
        /**
         * This overload takes the XMLBeans XMLInputStream type, not the StAX one, and may also
         * throw that package's XMLStreamException.
         */
        public static com.microsoft.schemas.vml.GroupDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          return (com.microsoft.schemas.vml.GroupDocument) getTypeLoader().parse( xis, type, null );
        }
        
        public static com.microsoft.schemas.vml.GroupDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (com.microsoft.schemas.vml.GroupDocument) getTypeLoader().parse( xis, type, options );
        }
        
        /**
         * Returns a new XMLInputStream made by the loader from the caller's stream and `type`,
         * instead of a document object.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          return getTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return getTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        /**
         * Factory is not meant to be instantiated. Its methods are all static and share only the
         * cached loader.
         */
        private Factory() { } // No instance of this class allowed
    }
    
    /**
     * Gets the "group" element
     */
    com.microsoft.schemas.vml.CTGroup getGroup();
    
    /**
     * Sets the "group" element
     */
    void setGroup(com.microsoft.schemas.vml.CTGroup group);
    
    /**
     * Appends and returns a new empty "group" element
     */
    com.microsoft.schemas.vml.CTGroup addNewGroup();
}
