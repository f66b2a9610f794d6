package com.microsoft.schemas.office.office;

/**
 * Holds the lazily cached class used to find the attribute's class loader.
 */
class HrheightClassHelper
{
    // Cached class object of HrheightAttribute, used to find its type system
    static Class heightAttributeClass;

    static Class class$( String className )
    {
        return classForName( className );
    }
    
    /**
     * Converts a checked ClassNotFoundException into an unchecked error, so it can be called from
     * an interface field initializer.
     */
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
