package com.nortetix.database;

/**
 *  Signals that a SqlTypeConverter couldn't find a database type for a java type.
 */
public class SqlTypeConverterException extends Exception {
    
    /**
     * The message names the Java class that had no database type.
     */
    public SqlTypeConverterException(String s) {
        super(s);
    }
    
}
