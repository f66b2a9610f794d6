/*
 * Instantiates the compiled XMLBeans type system that HrheightAttribute and HrwidthAttribute name,
 * and exposes it as the constant typeSystem, which the static initializer sets once.
 * loadTypeSystem finds this holder by name, loads SchemaTypeSystemImpl with the holder's class
 * loader, and reflectively constructs it from the holder class.
 */
package schemaorg_apache_xmlbeans.system.sE9F907272771379A6AE2C743E09F9DE5;

import org.apache.xmlbeans.SchemaTypeSystem;

public class TypeSystemHolder
{
    public static final SchemaTypeSystem typeSystem;

    private TypeSystemHolder()
    {
    }
    
    private static final SchemaTypeSystem loadTypeSystem()
    {
        try
        {
            Class staticClass = classForName( "schemaorg_apache_xmlbeans.system.sE9F907272771379A6AE2C743E09F9DE5.TypeSystemHolder" );
            // The holder's loader is used instead of the caller's, and true forces initialization
            // of the implementation class.
            Class sts = Class.forName("org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl", true, staticClass.getClassLoader());
            return (SchemaTypeSystem) (sts.getConstructor(new Class[]{Class.class}).newInstance(new Object[] {staticClass}));
        }
        catch (ClassNotFoundException e)
        {
            throw new RuntimeException("Cannot load org.apache.xmlbeans.impl.SchemaTypeSystemImpl: make sure xbean.jar is on the classpath.", e);
        }
        catch (Exception e)
        {
            throw new RuntimeException("Could not instantiate SchemaTypeSystemImpl (" + e.toString() + "): is the version of xbean.jar correct?", e);
        }
    }

    static
    {
        typeSystem = loadTypeSystem();
    }
    
    static Class class$( String className )
    {
        return classForName( className );
    }
    
    static Class classForName( String className )
    {
        try
        {
            return Class.forName( className );
        }
        catch ( ClassNotFoundException e )
        {
            // A missing class is reported as a linkage error
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( e );
        }
    }
}
