package net.fenlanix.directorywatcher;

/**
 * Watches for file changes and notifies listeners about file CRUD operations.
 * 
 */
public interface IResourceWatcher {

	public void start();

	public void addListener(IResourceListener listener);

	public void removeListener(IResourceListener listener);

	public void stop();

}
