/*
 * Declares an empty public class with no fields or methods.
 */
package es.cylenia.comunes;

public class CryptoInterface {

}
