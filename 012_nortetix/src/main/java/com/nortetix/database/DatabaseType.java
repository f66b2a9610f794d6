/*
 * Mutable holder for the attributes of one SQL data type, with public fields, no validation and
 * toString as its only behaviour.
 */
package com.nortetix.database;

public class DatabaseType {
	public String typeName;
	public int dataType;
	public int precision;
	public String literalPrefix;
	public String literalSuffix;
	public String createParams;
	public short nullable;
	public boolean caseSensitive;
	public short searchable;
	public boolean unsignedAttribute;
	public boolean fixedPrecisionScale;
	public boolean autoIncrement;
	public String localTypeName;
	public short minimumScale;
	public short maximumScale;
	public int numPrecRedix;
	
	@Override
	public String toString() {
		// The numeric code comes before the name, so dataType 4 with typeName "INTEGER" prints "4:
		// INTEGER".
		return dataType+": "+typeName;
	}
}
