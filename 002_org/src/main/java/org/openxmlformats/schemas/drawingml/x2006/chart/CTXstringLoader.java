/*
 * Caches the Class object that CTXstring uses to find its class loader, and reports a failed
 * Class.forName lookup as a NoClassDefFoundError.
 */
package org.openxmlformats.schemas.drawingml.x2006.chart;

class CTXstringLoader {
    static Class xstringClass;

    CTXstringLoader() {
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
