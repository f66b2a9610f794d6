/*
 * An empty class with no fields or methods.
 */
package com.nortetix.scribe4;

public class WriteValueParameters {}
