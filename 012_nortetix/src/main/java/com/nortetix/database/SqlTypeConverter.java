package com.nortetix.database;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class SqlTypeConverter {
    /**
     * Maps Java classes to their java.sql.Types constants.
     */
    private final static  Map   classToTypeMap;

    /**
     * Caches type constants found for classes through their interfaces or superclasses.
     */
    private final static  Map   extendedClassToTypeMap = new HashMap();

    /**
     * Source of the database's supported types
     */
    private DatabaseMetaData    metaData;

    /**
     * Maps typeConstant values to actual Database Types
     */
    private final Map   numericTypeToDatabaseType = new HashMap();

    static {
        // The map is built fully before being published to the final static field, so lookups
        // never see a partial table.
        Map m = new HashMap(30);

        m.put(Collection.class,     new Integer(Types.ARRAY        )); //2003
        m.put(BigInteger.class,     new Integer(Types.BIGINT       )); //-5
        m.put(byte[].class,         new Integer(Types.LONGVARBINARY)); //-4
        m.put(Boolean.TYPE,         new Integer(Types.BIT          )); //-7
        m.put(Boolean.class,        new Integer(Types.BIT          )); //-7
        m.put(char[].class,         new Integer(Types.CHAR         )); //1
        m.put(java.sql.Date.class,  new Integer(Types.DATE         )); //91
        m.put(BigDecimal.class,     new Integer(Types.DECIMAL      )); //3
        m.put(Double.TYPE,          new Integer(Types.DOUBLE       )); //8
        m.put(Double.class,         new Integer(Types.DOUBLE       )); //8
        m.put(Float.TYPE,           new Integer(Types.FLOAT        )); //6
        m.put(Float.class,          new Integer(Types.FLOAT        )); //6
        m.put(Long.TYPE,            new Integer(Types.BIGINT       )); //-5
        m.put(Long.class,           new Integer(Types.BIGINT       )); //-5
        // Integer maps to BIGINT rather than INTEGER; readMetaDataTypes makes BIGINT resolve to
        // the database's INTEGER type when it reports no BIGINT type, so ints and longs share one column type.
        m.put(Integer.TYPE,         new Integer(Types.BIGINT       )); //-5
        m.put(Integer.class,        new Integer(Types.BIGINT       )); //-5
        // Object is the last stop of the superclass walk, so any class with no closer match
        // resolves to JAVA_OBJECT.
        m.put(Object.class,         new Integer(Types.JAVA_OBJECT  )); //2000
        m.put(Number.class,         new Integer(Types.NUMERIC      )); //2
        m.put(Character.TYPE,       new Integer(Types.SMALLINT     )); //5
        m.put(Character.class,      new Integer(Types.SMALLINT     )); //5
        m.put(Short.TYPE,           new Integer(Types.SMALLINT     )); //5
        m.put(Short.class,          new Integer(Types.SMALLINT     )); //5
        m.put(java.sql.Time.class,  new Integer(Types.TIME         )); //92
        m.put(java.sql.Timestamp.class,
                                    new Integer(Types.TIMESTAMP    )); //93
        m.put(java.util.Date.class, new Integer(Types.TIMESTAMP    )); //93
        m.put(Calendar.class,       new Integer(Types.TIMESTAMP    )); //93
        m.put(Byte.TYPE,            new Integer(Types.TINYINT      )); //-6
        m.put(Byte.class,           new Integer(Types.TINYINT      )); //-6
        m.put(String.class,         new Integer(Types.LONGVARCHAR  )); //-1

        classToTypeMap = m;
    }

    /**
     * Creates a new instance of SqlTypeConverter
     */
    public SqlTypeConverter(DatabaseMetaData metaData) throws SQLException {
        this.metaData = metaData;
        readMetaDataTypes();
    }

    /**
     * Finds the database type matching the given Java class
     */
    public DatabaseType sqlTypeForJavaClass(Class javaClass) throws SqlTypeConverterException {

        // A null class gives a null constant, and the database-type lookup then finds no entry
        // unless a null key was stored, so this usually throws.
        Integer typeConstant     = typeConstantForJavaClass(javaClass);
        DatabaseType   result   = sqlTypeForTypeConstant(typeConstant);

        if (result == null) {
            throw new SqlTypeConverterException("No database type could be " +
                    "found for the java type: " + javaClass.getName());
        }

        return result;
    }

    /**
     * Returns the java.sql.Types constant for a class: exact match first, then cached results,
     * then direct interfaces, then the superclass chain. Returns null for a null class.
     */
    public Integer typeConstantForJavaClass(Class javaClass) {

        if (javaClass == null) {
            return null;
        }

        // first lookup in the local classToTypeMap
        Object result = classToTypeMap.get(javaClass);
        if (result == null) {
            result = extendedClassToTypeMap.get(javaClass);
        }

        // if we dont have a mapping check the interfaces
        if (result == null) {
            Class[]     interfaces  = javaClass.getInterfaces();

            // Interfaces are checked in declaration order and the first hit wins; only direct
            // interfaces are tried here, and inherited ones are reached through the superclass
            // recursion.
            for (int n = 0; n < interfaces.length && result == null; n++) {
                result = classToTypeMap.get(interfaces[n]);
                // if we dont have a mapping check the dynamic map
                if (result == null) {
                    result = extendedClassToTypeMap.get(interfaces[n]);
                }
            }

            // if no match then check the super class
            if (result == null) {
                Class superClass = javaClass.getSuperclass();
                // Recursion ends at Object, which is always in classToTypeMap, or at null for
                // interfaces and primitives not in the map, which returns null.
                result = typeConstantForJavaClass(superClass);
            }

            // cache the result for this class
            if (result != null) {
                // The cache is a static HashMap shared by every instance with no locking, so
                // concurrent first lookups of new classes can race.
                extendedClassToTypeMap.put(javaClass, result);
            }
        }

        return (Integer)result;
    }

    /**
     * Returns null when the database reported no type for the constant and no alias below filled
     * it in.
     */
    public DatabaseType sqlTypeForTypeConstant(Integer typeConstant) {
        return (DatabaseType)numericTypeToDatabaseType.get(typeConstant);
    }

    /**
     * Builds the constant-to-type table from getTypeInfo. Columns are read by position in the JDBC
     * order, and columns 16 and 17 are skipped.
     */
    private void readMetaDataTypes() throws SQLException {
        // Read the type info from the database.
        ResultSet typeInfo = metaData.getTypeInfo();
        try {

        /* Read in metadata types. */

        while (typeInfo.next()) {
            DatabaseType eachType = new DatabaseType();

            // "TYPE_NAME" name of type in the db
            eachType.typeName       = typeInfo.getString(1);
            // "DATA_TYPE" type as defined by java.sql.Types
            eachType.dataType       = typeInfo.getInt(2);
            // "PRECISION"
            eachType.precision      = typeInfo.getInt(3);
            // "LITERAL_PREFIX"
            eachType.literalPrefix  = typeInfo.getString(4);
            // "LITERAL_SUFFIX"
            eachType.literalSuffix  = typeInfo.getString(5);
            // "CREATE_PARAMS"
            eachType.createParams   = typeInfo.getString(6);
            // "NULLABLE" one of the DatabaseMetadata.typeNullable* values
            eachType.nullable       = typeInfo.getShort(7);
            // "CASE_SENSITIVE"
            eachType.caseSensitive  = typeInfo.getBoolean(8);
            // "SEARCHABLE" one of the DatabaseMetadata.typeSearchable* values
            eachType.searchable     = typeInfo.getShort(9);
            // "UNSIGNED_ATTRIBUTE"
            eachType.unsignedAttribute
                    = typeInfo.getBoolean(10);
            // "FIXED_PREC_SCALE"
            eachType.fixedPrecisionScale
                    = typeInfo.getBoolean(11);
            // "AUTO_INCREMENT"
            eachType.autoIncrement  = typeInfo.getBoolean(12);
            // "LOCAL_TYPE_NAME"
            eachType.localTypeName  = typeInfo.getString(13);
            // "MINIMUM_SCALE"
            eachType.minimumScale   = typeInfo.getShort(14);
            // "MAXIMUM_SCALE"
            eachType.maximumScale   = typeInfo.getShort(15);
            // "NUM_PREC_RADIX"
            eachType.numPrecRedix   = typeInfo.getInt(18);

            /*
             * When several database types share a type constant, keep the
             * one with the highest precision.
             */
            Integer dataType = new Integer(eachType.dataType);

            DatabaseType previousType = (DatabaseType)
                    numericTypeToDatabaseType.get(dataType);

            // A strict less-than keeps the first type seen when precisions are equal, so the row
            // order from the driver decides ties.
            if (previousType == null ||
                    previousType.precision < eachType.precision) {
                numericTypeToDatabaseType.put(dataType, eachType);
            }

            // VARCHAR also serves LONGVARCHAR
            if (eachType.dataType == Types.VARCHAR) {
                // These aliases overwrite unconditionally with no precision check, and a later
                // VARCHAR row replaces an earlier one. A native LONGVARCHAR row read after this
                // one can still replace it if its precision is higher.
                numericTypeToDatabaseType.put(new Integer(Types.LONGVARCHAR), eachType);
            }

            // INTEGER also serves BIGINT and BIT
            if (eachType.dataType == Types.INTEGER) {
                // Integer and Long both map to BIGINT, so this makes them use the database's
                // INTEGER type when it reports no BIGINT type (a later BIGINT row still replaces it).
                numericTypeToDatabaseType.putIfAbsent(new Integer(Types.BIGINT), eachType);
            }

            if (eachType.dataType == Types.INTEGER) {
                // Booleans map to BIT, so booleans are stored in the INTEGER type.
                numericTypeToDatabaseType.put(new Integer(Types.BIT), eachType);
            }

            // LONGVARBINARY also serves JAVA_OBJECT
            if (eachType.dataType == Types.LONGVARBINARY) {
                // Object, the fallback for unmapped classes, resolves to the binary type.
                numericTypeToDatabaseType.put(new Integer(Types.JAVA_OBJECT), eachType);
            }
        }
        } finally {
            typeInfo.close();
        }
    }
}
