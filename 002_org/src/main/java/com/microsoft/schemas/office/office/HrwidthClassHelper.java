package com.microsoft.schemas.office.office;

/**
 * Holds the lazily cached class used to find the width attribute's class loader.
 */
class HrwidthClassHelper
{
    // Cached class object of HrwidthAttribute, used to find its type system
    static Class widthAttributeClass;

    static Class class$( String className )
    {
        return classForName( className );
    }
    
    /**
     * Converts a checked ClassNotFoundException into an unchecked error, so it can be used in a
     * field initializer.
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
