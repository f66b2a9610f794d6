/*
 * Provides typed access, through XMLBeans, to an XML document whose single root element is
 * imagedata. The type constant finds the schema type once, when the interface is first
 * initialized. The nested Factory creates empty documents, or parses strings, files, URLs, byte
 * and character streams, StAX readers, DOM nodes and XMLBeans input streams into them. Each
 * factory method first asks getTypeLoader for a cached loader, then hands that loader this
 * interface's type constant so the result is built as this document type before the cast.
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
 * A document containing one imagedata element.
 */
public interface ImagedataDocument extends XmlObject
{
    /**
     * Computed once during interface initialization from the type system found by name through
     * this interface's class loader. The handle string selects this document type within that
     * system. The line, oval and path document interfaces pass the same system name, so all four
     * resolve their types from one type system.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(ImagedataDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sD023D6490046BA0250A839A9AD24C443").resolveHandle("imagedata2045doctype");
    
    /**
     * Gets the "imagedata" element
     */
    com.microsoft.schemas.vml.CTImageData getImagedata();
    
    /**
     * Sets the "imagedata" element
     */
    void setImagedata(com.microsoft.schemas.vml.CTImageData imagedata);
    
    /**
     * Appends and returns a new empty "imagedata" element
     */
    com.microsoft.schemas.vml.CTImageData addNewImagedata();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * A soft reference lets the garbage collector reclaim the loader when memory runs short,
         * and getTypeLoader then builds a fresh one. The field is null until the first factory
         * call.
         */
        private static SoftReference<SchemaTypeLoader> typeLoader = null;
        
        /**
         * Synchronized on the Factory class, so threads making concurrent first calls do not
         * interleave the check and the store on the shared field.
         */
        private static synchronized SchemaTypeLoader getTypeLoader()
        {
            // Copying the referent into a local strong reference keeps the loader reachable until
            // it is returned, even if the collector clears the soft reference right after this
            // read.
            SchemaTypeLoader stl = (typeLoader == null ? null : typeLoader.get());
            // Null covers two cases: the first call, when no reference exists yet, and a reference
            // whose loader the collector has already cleared.
            if(stl == null) {
                stl = XmlBeans.typeLoaderForClassLoader(ImagedataDocument.class.getClassLoader());
                // The old, cleared SoftReference is discarded here rather than reused.
                typeLoader = new SoftReference<SchemaTypeLoader>(stl);
            }
            return stl;
        }
        
        /**
         * Passing null options leaves the loader on its defaults; the new document starts with no
         * imagedata child.
         */
        public static com.microsoft.schemas.vml.ImagedataDocument newInstance() {
          return (com.microsoft.schemas.vml.ImagedataDocument) getTypeLoader().newInstance( com.microsoft.schemas.vml.ImagedataDocument.type, null );
        }
        
        /**
         * Behaves the same as the no-argument form but forwards the caller's options.
         */
        public static com.microsoft.schemas.vml.ImagedataDocument newInstance(XmlOptions options) {
          return (com.microsoft.schemas.vml.ImagedataDocument) getTypeLoader().newInstance( com.microsoft.schemas.vml.ImagedataDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.microsoft.schemas.vml.ImagedataDocument parse(java.lang.String xmlAsString) throws XmlException
        {
          // Parses the whole string against this document type; malformed input is reported as
          // XmlException.
          return (com.microsoft.schemas.vml.ImagedataDocument) getTypeLoader().parse( xmlAsString, com.microsoft.schemas.vml.ImagedataDocument.type, null );
        }
        
        public static com.microsoft.schemas.vml.ImagedataDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException
        {
          // Options given here apply to this single parse only.
          return (com.microsoft.schemas.vml.ImagedataDocument) getTypeLoader().parse( xmlAsString, com.microsoft.schemas.vml.ImagedataDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.microsoft.schemas.vml.ImagedataDocument parse(File file) throws XmlException, IOException
        {
          // Reading the file can fail with IOException before any parsing happens; parse failures
          // come back as XmlException.
          return (com.microsoft.schemas.vml.ImagedataDocument) getTypeLoader().parse( file, com.microsoft.schemas.vml.ImagedataDocument.type, null );
        }
        
        public static com.microsoft.schemas.vml.ImagedataDocument parse(File file, XmlOptions options) throws XmlException, IOException
        {
          return (com.microsoft.schemas.vml.ImagedataDocument) getTypeLoader().parse( file, com.microsoft.schemas.vml.ImagedataDocument.type, options );
        }
        
        public static com.microsoft.schemas.vml.ImagedataDocument parse(URL u) throws XmlException, IOException
        {
          // The content is fetched from the URL, so network or access errors show up as
          // IOException.
          return (com.microsoft.schemas.vml.ImagedataDocument) getTypeLoader().parse( u, com.microsoft.schemas.vml.ImagedataDocument.type, null );
        }
        
        public static com.microsoft.schemas.vml.ImagedataDocument parse(URL u, XmlOptions options) throws XmlException, IOException
        {
          return (com.microsoft.schemas.vml.ImagedataDocument) getTypeLoader().parse( u, com.microsoft.schemas.vml.ImagedataDocument.type, options );
        }
        
        public static com.microsoft.schemas.vml.ImagedataDocument parse(InputStream is) throws XmlException, IOException
        {
          // Works on raw bytes, so the parser, not the caller, decides the character encoding.
          return (com.microsoft.schemas.vml.ImagedataDocument) getTypeLoader().parse( is, com.microsoft.schemas.vml.ImagedataDocument.type, null );
        }
        
        public static com.microsoft.schemas.vml.ImagedataDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException
        {
          return (com.microsoft.schemas.vml.ImagedataDocument) getTypeLoader().parse( is, com.microsoft.schemas.vml.ImagedataDocument.type, options );
        }
        
        public static com.microsoft.schemas.vml.ImagedataDocument parse(Reader r) throws XmlException, IOException
        {
          // Works on characters that are already decoded, so any encoding declared in the XML text
          // does not change how they are read.
          return (com.microsoft.schemas.vml.ImagedataDocument) getTypeLoader().parse( r, com.microsoft.schemas.vml.ImagedataDocument.type, null );
        }
        
        public static com.microsoft.schemas.vml.ImagedataDocument parse(Reader r, XmlOptions options) throws XmlException, IOException
        {
          return (com.microsoft.schemas.vml.ImagedataDocument) getTypeLoader().parse( r, com.microsoft.schemas.vml.ImagedataDocument.type, options );
        }
        
        public static com.microsoft.schemas.vml.ImagedataDocument parse(XMLStreamReader sr) throws XmlException
        {
          // Takes events from the StAX reader it is given; only XmlException is declared for this
          // form.
          return (com.microsoft.schemas.vml.ImagedataDocument) getTypeLoader().parse( sr, com.microsoft.schemas.vml.ImagedataDocument.type, null );
        }
        
        public static com.microsoft.schemas.vml.ImagedataDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException
        {
          return (com.microsoft.schemas.vml.ImagedataDocument) getTypeLoader().parse( sr, com.microsoft.schemas.vml.ImagedataDocument.type, options );
        }
        
        public static com.microsoft.schemas.vml.ImagedataDocument parse(Node node) throws XmlException
        {
          // Builds the document from an existing DOM node rather than from text.
          return (com.microsoft.schemas.vml.ImagedataDocument) getTypeLoader().parse( node, com.microsoft.schemas.vml.ImagedataDocument.type, null );
        }
        
        public static com.microsoft.schemas.vml.ImagedataDocument parse(Node node, XmlOptions options) throws XmlException
        {
          return (com.microsoft.schemas.vml.ImagedataDocument) getTypeLoader().parse( node, com.microsoft.schemas.vml.ImagedataDocument.type, options );
        }
        
        public static com.microsoft.schemas.vml.ImagedataDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException
        {
          // Uses the XMLBeans stream type, whose own XMLStreamException is passed through to the
          // caller.
          return (com.microsoft.schemas.vml.ImagedataDocument) getTypeLoader().parse( xis, com.microsoft.schemas.vml.ImagedataDocument.type, null );
        }
        
        public static com.microsoft.schemas.vml.ImagedataDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException
        {
          return (com.microsoft.schemas.vml.ImagedataDocument) getTypeLoader().parse( xis, com.microsoft.schemas.vml.ImagedataDocument.type, options );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException
        {
          // Returns a wrapper that checks the stream's events against this document type as they
          // are read. It does not build a document object, so no cast is needed.
          return getTypeLoader().newValidatingXMLInputStream( xis, com.microsoft.schemas.vml.ImagedataDocument.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException
        {
          // Same wrapper, with the caller's options applied to the validation.
          return getTypeLoader().newValidatingXMLInputStream( xis, com.microsoft.schemas.vml.ImagedataDocument.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
