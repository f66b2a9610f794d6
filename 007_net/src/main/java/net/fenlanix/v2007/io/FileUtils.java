/*
 * Declares a public class with no fields or methods.
 */
package net.fenlanix.v2007.io;

public class FileUtils {

}
