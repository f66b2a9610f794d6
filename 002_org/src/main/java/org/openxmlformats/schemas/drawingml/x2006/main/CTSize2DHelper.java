/*
 * Loads and caches, in ctSize2DClass, the Class that CTSize2D's type initializer needs, turning a
 * missing class into an unchecked NoClassDefFoundError whose cause is the ClassNotFoundException.
 */
package org.openxmlformats.schemas.drawingml.x2006.main;

class CTSize2DHelper {
   static Class ctSize2DClass;

   static Class loadClass(String className) {
      try {
         try {
            return Class.forName(className);
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError().initCause(e);
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows any throwable without the compiler requiring it to be declared.
   private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
      throw (T) exception;
   }
}
