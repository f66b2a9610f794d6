/*
 * Declares an empty utility class with no fields or methods.
 */
package ip2.gdoc.core.utilidades;

public class HashUtils {

}
