package com.nortetix.fmkit.types;

import com.nortetix.fmkit.PluginContext;

/** Converts the FileMaker data of a function parameter to the Java class the function takes. */
public interface Converter {
    boolean canConvertTo(Class targetClass);

    Object convertData(FMData param, Class targetClass, PluginContext context);
}
