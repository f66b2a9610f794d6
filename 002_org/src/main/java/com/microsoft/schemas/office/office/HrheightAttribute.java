/*
 * Declares the XMLBeans binding for a schema attribute that holds a float, along with a static
 * Factory that creates and parses instances of it. The static `type` field resolves the
 * attribute's SchemaType when the interface is initialized. It gets a class loader through
 * HrheightClassHelper and then looks in the compiled type system of the
 * sE9F907272771379A6AE2C743E09F9DE5 package. Every Factory method hands that same `type` to the
 * context type loader, so the objects it returns are bound to this attribute. The accessors come
 * in pairs: a primitive float form and an XmlFloat form, plus a presence test and removal.
 */
package com.microsoft.schemas.office.office;

public interface HrheightAttribute extends org.apache.xmlbeans.XmlObject
{
    /**
     * Computed once, during interface initialization. The ternary reuses the Class cached in
     * HrheightClassHelper.heightAttributeClass when it is set; otherwise it loads the class by
     * name and stores it. The class's loader then finds the type system named by the second
     * string, and resolveHandle picks this attribute's type out of it. HrwidthAttribute names the
     * same type system with a different handle. If the class cannot be loaded, the helper throws
     * NoClassDefFoundError and interface initialization fails.
     */
    org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader((HrheightClassHelper.heightAttributeClass == null ? ( HrheightClassHelper.heightAttributeClass = HrheightClassHelper.classForName("com.microsoft.schemas.office.office.HrheightAttribute")) : HrheightClassHelper.heightAttributeClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.sE9F907272771379A6AE2C743E09F9DE5")
        .resolveHandle("hrheighta79aattrtypetype");

    /**
     * Returns the value as a primitive float, while xgetHrheight returns it as an XmlFloat that
     * keeps the schema-typed view.
     */
    float getHrheight();

    org.apache.xmlbeans.XmlFloat xgetHrheight();

    /**
     * Pairs with unsetHrheight: one tests whether the attribute is present, the other removes it.
     */
    boolean isSetHrheight();

    /**
     * setHrheight takes a primitive float, and xsetHrheight takes the value already wrapped as an
     * XmlFloat.
     */
    void setHrheight(float hrheight);

    void xsetHrheight(org.apache.xmlbeans.XmlFloat hrheight);

    void unsetHrheight();

    /**
     * Each overload delegates to the context type loader with HrheightAttribute.type and casts the
     * result back. The overloads without an XmlOptions argument pass null in its place.
     */
    final class Factory
    {
        /**
         * Builds a fresh instance of this attribute's type without reading any XML.
         */
        public static HrheightAttribute newInstance()
        {
            return (HrheightAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( HrheightAttribute.type, null);
        }
        
        public static HrheightAttribute newInstance(org.apache.xmlbeans.XmlOptions options)
        {
            return (HrheightAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( HrheightAttribute.type, options);
        }
        
        /**
         * A parse failure propagates as XmlException from the loader.
         */
        public static HrheightAttribute parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException
        {
            return (HrheightAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, HrheightAttribute.type, null);
        }
        
        public static HrheightAttribute parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException
        {
            return (HrheightAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, HrheightAttribute.type, options);
        }
        
        /**
         * File, URL, InputStream and Reader sources also declare IOException, because reading the
         * source itself can fail.
         */
        public static HrheightAttribute parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (HrheightAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, HrheightAttribute.type, null);
        }
        
        public static HrheightAttribute parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (HrheightAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, HrheightAttribute.type, options);
        }
        
        public static HrheightAttribute parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (HrheightAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, HrheightAttribute.type, null);
        }
        
        public static HrheightAttribute parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (HrheightAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, HrheightAttribute.type, options);
        }
        
        public static HrheightAttribute parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (HrheightAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, HrheightAttribute.type, null);
        }
        
        public static HrheightAttribute parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (HrheightAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, HrheightAttribute.type, options);
        }
        
        public static HrheightAttribute parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (HrheightAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, HrheightAttribute.type, null);
        }
        
        public static HrheightAttribute parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (HrheightAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, HrheightAttribute.type, options);
        }
        
        /**
         * StAX and DOM inputs arrive already read, so these overloads declare only XmlException.
         */
        public static HrheightAttribute parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException
        {
            return (HrheightAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, HrheightAttribute.type, null);
        }
        
        public static HrheightAttribute parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException
        {
            return (HrheightAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, HrheightAttribute.type, options);
        }
        
        public static HrheightAttribute parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException
        {
            return (HrheightAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, HrheightAttribute.type, null);
        }
        
        public static HrheightAttribute parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException
        {
            return (HrheightAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, HrheightAttribute.type, options);
        }
        
        /**
         * Reads from the XMLBeans streaming interface, which adds its own XMLStreamException.
         */
        public static HrheightAttribute parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return (HrheightAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, HrheightAttribute.type, null );
        }
        
        public static HrheightAttribute parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return (HrheightAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, HrheightAttribute.type, options );
        }
        
        /**
         * Instead of building an instance, returns a stream that wraps xis and checks its events
         * against this attribute's type as they are read.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, HrheightAttribute.type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, HrheightAttribute.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
