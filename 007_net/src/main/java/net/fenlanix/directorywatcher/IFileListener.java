/*
 * Marker interface that adds nothing to IResourceListener's start, stop, add, change and delete
 * callbacks.
 */
package net.fenlanix.directorywatcher;

public interface IFileListener extends IResourceListener{
  
}
