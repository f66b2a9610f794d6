/*
 * Empty abstract base type with no members, for listeners to extend.
 */
package net.fenlanix.directorywatcher;

  public abstract class BaseListener {
  }
