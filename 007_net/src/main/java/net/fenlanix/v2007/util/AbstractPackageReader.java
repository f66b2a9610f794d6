/*
 * Declares an empty concrete class with no fields or methods.
 */
package net.fenlanix.v2007.util;

public class AbstractPackageReader
{
}
