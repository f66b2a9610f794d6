/*
 * Declares the XMLBeans binding for a document whose root is one formulas element, with accessors
 * to read, replace or create that element's CTFormulas content. The static `type` field resolves
 * this document's SchemaType once, when the interface is initialized, from a compiled type system
 * found through the interface's own class loader. Each Factory method gets a shared
 * SchemaTypeLoader, passes it `type` and the caller's options, and casts the result to
 * FormulasDocument. Because of this, creating, parsing and validating all use the same loader and
 * the same schema type. Callers obtain instances through Factory and then use the accessors on the
 * returned object.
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
 * A document holding a single "formulas" element.
 */
public interface FormulasDocument extends XmlObject
{
    /**
     * The type-system name and the handle are opaque lookup keys. They must match compiled schema
     * resources visible to this class loader, because the whole binding rests on this one resolved
     * SchemaType.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        XmlBeans.typeSystemForClassLoader(FormulasDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD023D6490046BA0250A839A9AD24C443").resolveHandle("formulaseedfdoctype");
    
    /**
     * Factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * The loader is held through a SoftReference, so the garbage collector may reclaim it
         * under memory pressure. getTypeLoader rebuilds it on demand, so callers should not depend
         * on getting the same loader instance on every call.
         */
        private static SoftReference<SchemaTypeLoader> typeLoader;
        /**
         * The method is synchronized on the Factory class, so two threads making a first call
         * cannot interleave the read and the assignment of `typeLoader`. Every public Factory
         * method goes through here.
         */
        private static synchronized SchemaTypeLoader getTypeLoader()
        {
            // A missing cache shows up in two ways: the field was never set because this is the
            // first call, or the soft referent has been cleared. Both give null here.
            SchemaTypeLoader stl = typeLoader == null ? null : typeLoader.get();
            
            // Example: the first call sees `typeLoader` null, builds a loader and caches it. A
            // second call gets the same loader from get(). After a collection clears the referent,
            // get() returns null, so the next call builds and caches a fresh loader.
            if (stl == null)
    	{
    	    // It uses the same class loader that resolved `type`, so the loader can see this
    	    // schema's compiled types.
    	    stl = XmlBeans.typeLoaderForClassLoader(FormulasDocument.class.getClassLoader());
    	    // The strong local `stl` keeps the new loader reachable until it is returned. The soft
    	    // reference therefore cannot be cleared between caching the loader and using it.
    	    typeLoader = new SoftReference<SchemaTypeLoader>(stl);
            }
            
            return stl;
        }
        
        /**
         * Creates an empty document bound to `type`. Passing null options selects the loader's
         * defaults, which is also how each one-argument overload below differs from its
         * two-argument twin.
         */
        public static com.microsoft.schemas.vml.FormulasDocument newInstance() {
          return (com.microsoft.schemas.vml.FormulasDocument) getTypeLoader().newInstance( type, null );
        }
        
        public static com.microsoft.schemas.vml.FormulasDocument newInstance(XmlOptions options) {
          return (com.microsoft.schemas.vml.FormulasDocument) getTypeLoader().newInstance( type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.microsoft.schemas.vml.FormulasDocument parse(String xmlAsString) throws XmlException {
          // Parsing is bound to `type`, and the cast to FormulasDocument relies on the loader
          // returning an object of that bound type.
          return (com.microsoft.schemas.vml.FormulasDocument) getTypeLoader().parse( xmlAsString, type, null );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.microsoft.schemas.vml.FormulasDocument parse(String xmlAsString, XmlOptions options) throws XmlException {
          return (com.microsoft.schemas.vml.FormulasDocument) getTypeLoader().parse( xmlAsString, type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.microsoft.schemas.vml.FormulasDocument parse(File file) throws XmlException, IOException {
          // The loader opens and reads the file itself. As the signature declares, read failures
          // surface as IOException and malformed or unacceptable content as XmlException.
          return (com.microsoft.schemas.vml.FormulasDocument) getTypeLoader().parse( file, type, null );
        }
        
        public static com.microsoft.schemas.vml.FormulasDocument parse(File file, XmlOptions options) throws XmlException, IOException {
          return (com.microsoft.schemas.vml.FormulasDocument) getTypeLoader().parse( file, type, options );
        }
        
        /** @param u the url from which to load an xml document */
        public static com.microsoft.schemas.vml.FormulasDocument parse(URL u) throws XmlException, IOException {
          // The loader fetches the content from the URL, so the same two exception kinds apply as
          // for a file.
          return (com.microsoft.schemas.vml.FormulasDocument) getTypeLoader().parse( u, type, null );
        }
        
        public static com.microsoft.schemas.vml.FormulasDocument parse(URL u, XmlOptions options) throws XmlException, IOException {
          return (com.microsoft.schemas.vml.FormulasDocument) getTypeLoader().parse( u, type, options );
        }
        
        /** @param is the inputstream from which to load an xml document */
        public static com.microsoft.schemas.vml.FormulasDocument parse(InputStream is) throws XmlException, IOException {
          return (com.microsoft.schemas.vml.FormulasDocument) getTypeLoader().parse( is, type, null );
        }
        
        public static com.microsoft.schemas.vml.FormulasDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException {
          return (com.microsoft.schemas.vml.FormulasDocument) getTypeLoader().parse( is, type, options );
        }
        
        /** @param r the reader from which to load an xml document */
        public static com.microsoft.schemas.vml.FormulasDocument parse(Reader r) throws XmlException, IOException {
          return (com.microsoft.schemas.vml.FormulasDocument) getTypeLoader().parse( r, type, null );
        }
        
        public static com.microsoft.schemas.vml.FormulasDocument parse(Reader r, XmlOptions options) throws XmlException, IOException {
          return (com.microsoft.schemas.vml.FormulasDocument) getTypeLoader().parse( r, type, options );
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static com.microsoft.schemas.vml.FormulasDocument parse(XMLStreamReader sr) throws XmlException {
          // There is no IOException here, because reading is done through the caller's StAX reader
          // and only XmlException is declared.
          return (com.microsoft.schemas.vml.FormulasDocument) getTypeLoader().parse( sr, type, null );
        }
        
        public static com.microsoft.schemas.vml.FormulasDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (com.microsoft.schemas.vml.FormulasDocument) getTypeLoader().parse( sr, type, options );
        }
        
        /** @param node the Node from which to load an xml document */
        public static com.microsoft.schemas.vml.FormulasDocument parse(Node node) throws XmlException {
          // Builds the document from an existing DOM node instead of from serialized text.
          return (com.microsoft.schemas.vml.FormulasDocument) getTypeLoader().parse( node, type, null );
        }
        
        public static com.microsoft.schemas.vml.FormulasDocument parse(Node node, XmlOptions options) throws XmlException {
          return (com.microsoft.schemas.vml.FormulasDocument) getTypeLoader().parse( node, type, options );
        }
        
        /**
         * XMLInputStream here is the XMLBeans stream type from org.apache.xmlbeans.xml.stream, not
         * StAX. Its failures surface as that package's XMLStreamException.
         */
        public static com.microsoft.schemas.vml.FormulasDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          return (com.microsoft.schemas.vml.FormulasDocument) getTypeLoader().parse( xis, type, null );
        }
        
        public static com.microsoft.schemas.vml.FormulasDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (com.microsoft.schemas.vml.FormulasDocument) getTypeLoader().parse( xis, type, options );
        }
        
        /**
         * Hands the caller's stream to the loader together with `type`. What comes back is another
         * XMLInputStream, not a parsed document.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          return getTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return getTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        /**
         * The private constructor keeps Factory a holder of static methods only.
         */
        private Factory() { } // No instance of this class allowed
    }
    
    /**
     * Gets the "formulas" element
     */
    com.microsoft.schemas.vml.CTFormulas getFormulas();
    
    /**
     * Sets the "formulas" element
     */
    void setFormulas(com.microsoft.schemas.vml.CTFormulas formulas);
    
    /**
     * Appends and returns a new empty "formulas" element
     */
    com.microsoft.schemas.vml.CTFormulas addNewFormulas();
}
