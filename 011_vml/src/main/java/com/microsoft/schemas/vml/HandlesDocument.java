/*
 * Declares the XMLBeans binding for a document whose root is one handles element, exposed as
 * CTHandles through get, set and add-new accessors. When the interface is initialized, the `type`
 * constant resolves this document's SchemaType from a compiled type system found via
 * HandlesDocument's class loader. Factory holds one SchemaTypeLoader behind a SoftReference,
 * creates it lazily under a class-level lock, and passes it `type` on each newInstance, parse and
 * newValidatingXMLInputStream call. Overloads without an options argument pass null, and each
 * typed result is cast to HandlesDocument.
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
 * A document holding a single "handles" element.
 */
public interface HandlesDocument extends XmlObject
{
    /**
     * The type-system name and handle are opaque identifiers. They must stay in step with the
     * compiled schema resources, because every Factory call depends on this resolved type.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        XmlBeans.typeSystemForClassLoader(HandlesDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD023D6490046BA0250A839A9AD24C443").resolveHandle("handlesd34bdoctype");
    
    /**
     * Factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * The loader is softly reachable, so it can be dropped when memory is short. The null
         * check in getTypeLoader then recreates it, so no caller ever receives a cleared reference
         * from here.
         */
        private static SoftReference<SchemaTypeLoader> typeLoader;
        /**
         * Synchronized so that reading, testing and replacing `typeLoader` happen as one step per
         * caller. This matters because all Factory methods reach the loader through this method.
         */
        private static synchronized SchemaTypeLoader getTypeLoader()
        {
            // This line covers both empty states in one expression: no reference has been stored
            // yet, or the stored reference's referent has been collected.
            SchemaTypeLoader stl = typeLoader == null ? null : typeLoader.get();
            
            // Example: a first call finds nothing and builds a loader. Later calls return the
            // cached one. If a collection clears it, the very next call builds and stores a new
            // one.
            if (stl == null)
    	{
    	    // The loader comes from the same class loader that resolved `type`, so both see the
    	    // same compiled schema types.
    	    stl = XmlBeans.typeLoaderForClassLoader(HandlesDocument.class.getClassLoader());
    	    // `stl` keeps a strong reference to the new loader until it is returned, so the soft
    	    // reference cannot be cleared before the caller uses it.
    	    typeLoader = new SoftReference<SchemaTypeLoader>(stl);
            }
            
            return stl;
        }
        
        /**
         * Creates a blank document bound to `type`. The null options mean loader defaults.
         */
        public static com.microsoft.schemas.vml.HandlesDocument newInstance() {
          return (com.microsoft.schemas.vml.HandlesDocument) getTypeLoader().newInstance( type, null );
        }
        
        public static com.microsoft.schemas.vml.HandlesDocument newInstance(XmlOptions options) {
          return (com.microsoft.schemas.vml.HandlesDocument) getTypeLoader().newInstance( type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.microsoft.schemas.vml.HandlesDocument parse(String xmlAsString) throws XmlException {
          // One-argument parse overloads pass null options and otherwise match their two-argument
          // twins.
          return (com.microsoft.schemas.vml.HandlesDocument) getTypeLoader().parse( xmlAsString, type, null );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.microsoft.schemas.vml.HandlesDocument parse(String xmlAsString, XmlOptions options) throws XmlException {
          // The cast to HandlesDocument relies on the loader returning an object of the bound
          // `type`.
          return (com.microsoft.schemas.vml.HandlesDocument) getTypeLoader().parse( xmlAsString, type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.microsoft.schemas.vml.HandlesDocument parse(File file) throws XmlException, IOException {
          // The loader reads the file itself. IOException signals read failures and XmlException
          // signals content that does not parse as this type.
          return (com.microsoft.schemas.vml.HandlesDocument) getTypeLoader().parse( file, type, null );
        }
        
        public static com.microsoft.schemas.vml.HandlesDocument parse(File file, XmlOptions options) throws XmlException, IOException {
          return (com.microsoft.schemas.vml.HandlesDocument) getTypeLoader().parse( file, type, options );
        }
        
        /** @param u the url from which to load an xml document */
        public static com.microsoft.schemas.vml.HandlesDocument parse(URL u) throws XmlException, IOException {
          // Same exception contract as the file overloads, with the content obtained from the URL.
          return (com.microsoft.schemas.vml.HandlesDocument) getTypeLoader().parse( u, type, null );
        }
        
        public static com.microsoft.schemas.vml.HandlesDocument parse(URL u, XmlOptions options) throws XmlException, IOException {
          return (com.microsoft.schemas.vml.HandlesDocument) getTypeLoader().parse( u, type, options );
        }
        
        /** @param is the inputstream from which to load an xml document */
        public static com.microsoft.schemas.vml.HandlesDocument parse(InputStream is) throws XmlException, IOException {
          return (com.microsoft.schemas.vml.HandlesDocument) getTypeLoader().parse( is, type, null );
        }
        
        public static com.microsoft.schemas.vml.HandlesDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException {
          return (com.microsoft.schemas.vml.HandlesDocument) getTypeLoader().parse( is, type, options );
        }
        
        /** @param r the reader from which to load an xml document */
        public static com.microsoft.schemas.vml.HandlesDocument parse(Reader r) throws XmlException, IOException {
          return (com.microsoft.schemas.vml.HandlesDocument) getTypeLoader().parse( r, type, null );
        }
        
        public static com.microsoft.schemas.vml.HandlesDocument parse(Reader r, XmlOptions options) throws XmlException, IOException {
          return (com.microsoft.schemas.vml.HandlesDocument) getTypeLoader().parse( r, type, options );
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static com.microsoft.schemas.vml.HandlesDocument parse(XMLStreamReader sr) throws XmlException {
          // This overload declares no IOException, because reading happens through the StAX reader
          // the caller supplies.
          return (com.microsoft.schemas.vml.HandlesDocument) getTypeLoader().parse( sr, type, null );
        }
        
        public static com.microsoft.schemas.vml.HandlesDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.microsoft.schemas.vml.HandlesDocument) getTypeLoader().parse( sr, type, options );
        }
        
        /** @param node the Node from which to load an xml document */
        public static com.microsoft.schemas.vml.HandlesDocument parse(Node node) throws XmlException {
          // This overload builds the document from an existing DOM node.
          return (com.microsoft.schemas.vml.HandlesDocument) getTypeLoader().parse( node, type, null );
        }
        
        public static com.microsoft.schemas.vml.HandlesDocument parse(Node node, XmlOptions options) throws XmlException {
          return (com.microsoft.schemas.vml.HandlesDocument) getTypeLoader().parse( node, type, options );
        }
        
        /**
         * XMLInputStream and XMLStreamException here both come from the XMLBeans stream package,
         * not from StAX.
         */
        public static com.microsoft.schemas.vml.HandlesDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          return (com.microsoft.schemas.vml.HandlesDocument) getTypeLoader().parse( xis, type, null );
        }
        
        public static com.microsoft.schemas.vml.HandlesDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (com.microsoft.schemas.vml.HandlesDocument) getTypeLoader().parse( xis, type, options );
        }
        
        /**
         * Produces an XMLInputStream from the caller's stream and `type` rather than a document.
         * The two overloads differ only in the options passed.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          return getTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return getTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        /**
         * The private constructor means Factory is used only through its static methods.
         */
        private Factory() { } // No instance of this class allowed
    }
    
    /**
     * Gets the "handles" element
     */
    com.microsoft.schemas.vml.CTHandles getHandles();
    
    /**
     * Sets the "handles" element
     */
    void setHandles(com.microsoft.schemas.vml.CTHandles handles);
    
    /**
     * Appends and returns a new empty "handles" element
     */
    com.microsoft.schemas.vml.CTHandles addNewHandles();
}
