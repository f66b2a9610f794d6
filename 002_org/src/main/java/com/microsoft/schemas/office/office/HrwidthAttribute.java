/*
 * Declares the XMLBeans binding for a float-valued schema attribute, together with a Factory of
 * static creation and parsing methods. The `type` constant is resolved during interface
 * initialization, using HrwidthClassHelper to obtain a class loader and the compiled type system
 * in the sE9F907272771379A6AE2C743E09F9DE5 package. All Factory methods pass that `type` to the
 * context type loader, so what they return is bound to this attribute's schema type. The accessors
 * pair primitive float and XmlFloat forms, with a presence check and removal alongside.
 */
package com.microsoft.schemas.office.office;

public interface HrwidthAttribute extends org.apache.xmlbeans.XmlObject
{
    /**
     * Set once, when the interface is initialized. The Class cached in
     * HrwidthClassHelper.widthAttributeClass is reused when present; otherwise it is loaded by
     * name and stored in that field. Its class loader finds the type system given by the second
     * string, and resolveHandle selects this attribute's type from it. HrheightAttribute draws on
     * the same type system under another handle. A class that cannot be found becomes
     * NoClassDefFoundError from the helper, which fails interface initialization.
     */
    org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader((HrwidthClassHelper.widthAttributeClass == null ? ( HrwidthClassHelper.widthAttributeClass = HrwidthClassHelper.classForName("com.microsoft.schemas.office.office.HrwidthAttribute")) : HrwidthClassHelper.widthAttributeClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.sE9F907272771379A6AE2C743E09F9DE5")
        .resolveHandle("hrwidthc72fattrtypetype");

    /**
     * Returns the value as a primitive float, while xgetHrwidth returns it as an XmlFloat carrying
     * its schema type.
     */
    float getHrwidth();

    org.apache.xmlbeans.XmlFloat xgetHrwidth();

    /**
     * Tests whether the attribute is present, and unsetHrwidth is the matching way to remove it.
     */
    boolean isSetHrwidth();

    /**
     * setHrwidth accepts a primitive float, and xsetHrwidth accepts an XmlFloat.
     */
    void setHrwidth(float hrwidth);

    void xsetHrwidth(org.apache.xmlbeans.XmlFloat hrwidth);

    void unsetHrwidth();

    /**
     * Every overload forwards to the context type loader with HrwidthAttribute.type and casts the
     * result. Overloads that take no XmlOptions pass null instead.
     */
    final class Factory
    {
        /**
         * Creates an empty instance of this attribute's type without parsing any input.
         */
        public static HrwidthAttribute newInstance()
        {
            return (HrwidthAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( HrwidthAttribute.type, null);
        }
        
        public static HrwidthAttribute newInstance(org.apache.xmlbeans.XmlOptions options)
        {
            return (HrwidthAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( HrwidthAttribute.type, options);
        }
        
        /**
         * Parse errors from the loader propagate as XmlException.
         */
        public static HrwidthAttribute parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException
        {
            return (HrwidthAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, HrwidthAttribute.type, null);
        }
        
        public static HrwidthAttribute parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException
        {
            return (HrwidthAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, HrwidthAttribute.type, options);
        }
        
        /**
         * File, URL, InputStream and Reader inputs also declare IOException for failures while
         * reading the source.
         */
        public static HrwidthAttribute parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (HrwidthAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, HrwidthAttribute.type, null);
        }
        
        public static HrwidthAttribute parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (HrwidthAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, HrwidthAttribute.type, options);
        }
        
        public static HrwidthAttribute parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (HrwidthAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, HrwidthAttribute.type, null);
        }
        
        public static HrwidthAttribute parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (HrwidthAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, HrwidthAttribute.type, options);
        }
        
        public static HrwidthAttribute parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (HrwidthAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, HrwidthAttribute.type, null);
        }
        
        public static HrwidthAttribute parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (HrwidthAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, HrwidthAttribute.type, options);
        }
        
        public static HrwidthAttribute parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (HrwidthAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, HrwidthAttribute.type, null);
        }
        
        public static HrwidthAttribute parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
            return (HrwidthAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, HrwidthAttribute.type, options);
        }
        
        /**
         * StAX readers and DOM nodes are already-read input, so these overloads declare only
         * XmlException.
         */
        public static HrwidthAttribute parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException
        {
            return (HrwidthAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, HrwidthAttribute.type, null);
        }
        
        public static HrwidthAttribute parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException
        {
            return (HrwidthAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, HrwidthAttribute.type, options);
        }
        
        public static HrwidthAttribute parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException
        {
            return (HrwidthAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, HrwidthAttribute.type, null);
        }
        
        public static HrwidthAttribute parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException
        {
            return (HrwidthAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, HrwidthAttribute.type, options);
        }
        
        /**
         * Reads from the XMLBeans streaming interface and may also throw its XMLStreamException.
         */
        public static HrwidthAttribute parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return (HrwidthAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, HrwidthAttribute.type, null );
        }
        
        public static HrwidthAttribute parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return (HrwidthAttribute) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, HrwidthAttribute.type, options );
        }
        
        /**
         * Produces a wrapping stream that validates events against this attribute's type as they
         * pass, rather than building an instance.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, HrwidthAttribute.type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, HrwidthAttribute.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
