/*
 * Declares an empty public class with no fields or methods.
 */
package com.nortetix.scribe;

public class WriteValueParameters {
}
