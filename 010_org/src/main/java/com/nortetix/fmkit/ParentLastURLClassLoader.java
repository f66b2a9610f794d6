package com.nortetix.fmkit;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.security.AccessControlContext;
import java.security.AccessController;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import sun.misc.URLClassPath;
import sun.net.www.protocol.file.FileURLConnection;

/**
 * Used for loading plugins in a unique class loader. This means that class will load from the
 * plugin jars before it tries loading from the host application. This ultimately
 * allows a plugin to use a newer version of a library without having
 * to change the code itself.
 *
 * <p>For example, a plugin directory contains:</p>
 *
 * <pre>
 * plugins/
 *   SwissFunctions.fmplugin/
 *     contents/
 *       MANIFEST.FM
 *         backup.jar (com.nortetix.foo.Backup version 2.6.0)
 *         trospers.jar (com.xyz.Trosper version 3.0.2)
 * </pre>
 *
 * <p>FileMaker may have version 2.3.9 of com.nortetix.foo.Backup or 2.10.2 of com.xyz.Trosper in
 * the Java CLASSPATH, but I want to use the newer version of the backup file and a different version of com.xyz.Trosper</p>
 */
public class ParentLastURLClassLoader extends ClassLoader implements Closeable {
	public static final Logger log = Logger.getLogger(ParentLastURLClassLoader.class.getName());

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		log.info("Finalizing " + ParentLastURLClassLoader.class.getName());
	}

	@Override
	public void close() throws IOException {
		childClassLoader.close();
	}

	//anonymous ClassLoader which makes sure that one can just load from
	// the parent
	private static class FindClassClassLoader extends ClassLoader {
		public FindClassClassLoader(ClassLoader parent) {
			super(parent);
		}

		@Override
        public Class<?> findClass(String name) throws ClassNotFoundException {
			return super.findClass(name);
		}

		@Override
		protected void finalize() throws Throwable {
			super.finalize();
			log.info("Finalizing " + FindClassClassLoader.class.getName());
		}
	}

	//the ClassLoader used for the main work
	private static class ChildURLClassLoader extends URLClassLoader implements Closeable {
		private FindClassClassLoader realParent;
		/**
		 * Weak keys let closed or unreachable streams drop out of the map without explicit
		 * removal; every access is synchronized on the map because WeakHashMap is not thread-safe.
		 */
		private final WeakHashMap<Closeable, Void> closeables = new WeakHashMap<>();
		/**
		 * Strong references to the jar file wrappers tracked in closeables, so they are not
		 * collected before close(); guarded by the closeables lock.
		 */
		private final Set<Closeable> jarWrappers = new HashSet<>();

		/**
		 * This class allows me to call findClass on a classloader
		 * @param urls   An array of URLs to search, in order
		 * @param realParent The instance of FindClassClassLoader
		 */
		public ChildURLClassLoader(URL[] urls, FindClassClassLoader realParent) {
			// Passing null as the parent makes this loader's own delegation skip the host's class
			// path, so plugin jars are searched before anything else; the host is reached only
			// through realParent when this search fails.
			super(urls, null);
			this.realParent = realParent;
		}

		@Override
		protected void finalize() throws Throwable {
			super.finalize();
			log.info("Finalizing " + ChildURLClassLoader.class.getName());
		}

		@Override
		public Class<?> findClass(String name) throws ClassNotFoundException {
			try {
				//first try to use the URLClassLoader findClass
				Class<?> loaded = super.findLoadedClass(name);
				if (loaded != null) {
					return loaded;
				}
				return super.findClass(name);
			} catch (ClassNotFoundException e) {
				//if that fails, we ask our real parent classloader to load the class (we give up)
				return realParent.loadClass(name);
			}
		}

		@Override
		/**
		 * Overridden to allow closing of access to resource later.
		 */
		public InputStream getResourceAsStream(String name) {
			log.info("Getting plugin resource " + name);

            URL url = getResource(name);
            try
            {
                if (url == null)
                {
                    return null;
                }

                // getResource() will have opened the jar file. If the caller wants an InputStream, get it from the URLConnection.
                URLConnection urlc = url.openConnection();
                InputStream is = urlc.getInputStream();
                // Only jar and file connections are tracked; a stream of any other kind is
                // returned untracked and is not closed by close().
                if (urlc instanceof JarURLConnection)
                {
                	// intentionally not caching the inputStream at this point as it is only accessed once and then closed.
                    JarURLConnection juc = (JarURLConnection)urlc;
                    JarFile jar = juc.getJarFile();
                    // The jar file is tracked instead of the stream, so close() shuts the whole
                    // jar that getResource opened.
                    CloseableJarFileWrapper closeableJarFileWrapper = new CloseableJarFileWrapper(jar);
                    synchronized (closeables)
                    {
                    	// A wrapper equal to one already tracked is not put again, so each jar is
                    	// closed once.
                    	if (!closeables.containsKey(closeableJarFileWrapper))
                    	{
                    		closeables.put(closeableJarFileWrapper, null);
                    		jarWrappers.add(closeableJarFileWrapper);
                    	}
                    }
                }
                else if (urlc instanceof FileURLConnection)
                {
                    //no need to cache here as only the inputStream is returned and
                    //that will be closed later
                	synchronized (closeables)
                	{
                		// The stream itself is tracked, so close() ends any file stream the plugin
                		// left open.
                		closeables.put(is, null);
                	}
                }

                return is;
            }
            catch (IOException e)
            {
                // An I/O failure is logged and null is returned, the same result as a missing
                // resource.
                log.log(Level.INFO, "Unable to get resource " + name + " as stream", e);
                return null;
            }
       }

		private void removeClassLoaderFromLoaderCache()
		{
			String errMsg = "Unable to clear class loader from Proxy loader cache";
			try
			{
				// Reads the private static loaderToCache field of Proxy by reflection; if the
				// field is absent in this runtime the error is only logged and closing continues.
				Field loaderToCacheField = Proxy.class.getDeclaredField("loaderToCache");
				loaderToCacheField.setAccessible(true);
				Map loaderToCache = (Map) loaderToCacheField.get(null);

				log.info("Proxy Loader Cache: " + loaderToCache.toString());
				Object remove = loaderToCache.remove(this);
				if (remove == null)
				{
					log.log(Level.SEVERE, "Unable to remove ChildURLClassLoader from Proxy loader cache");
				}
				else
				{
					log.log(Level.INFO, "Removed ChildURLClassLoader from Proxy loader cache");
				}
			}
			catch (NoSuchFieldException e)
			{
				log.log(Level.SEVERE, errMsg, e);
			}
			catch (IllegalAccessException e)
			{
				log.log(Level.SEVERE, errMsg, e);
			}
		}

		private void removeClassLoaderFromProxyClasses()
		{
			String errMsg = "Unable to clear class loader from Proxy class cache";
			try
			{
				Field proxyClassesField = Proxy.class.getDeclaredField("proxyClasses");
				proxyClassesField.setAccessible(true);
				Map proxyClasses = (Map) proxyClassesField.get(null);
				log.info("Proxy Classes: " + proxyClasses.toString());
				// Clears every entry in Proxy's class cache, not only the proxies made by this
				// loader.
				proxyClasses.clear();
			}
			catch (NoSuchFieldException e)
			{
				log.log(Level.SEVERE, errMsg, e);
			}
			catch (IllegalAccessException e)
			{
				log.log(Level.SEVERE, errMsg, e);
			}
		}

		private void removeClassLoaderFromAccessControlContext()
		{
			AccessControlContext accessControlContext = null;
			Field contextField = null;
			String errMsg = "Unable to clear class loader from AccessControlContext";

			try
			{
				accessControlContext = AccessController.getContext();
				contextField = accessControlContext.getClass().getDeclaredField("context");
				contextField.setAccessible(true);
				ProtectionDomain[] context = (ProtectionDomain[]) contextField.get(accessControlContext);

				// Nulling the classloader field of matching protection domains drops references
				// from the current access control context to this loader.
				for (ProtectionDomain domain : context)
				{
					if (this.equals(domain.getClassLoader()))
					{
						Field classloaderField = domain.getClass().getDeclaredField("classloader");
						classloaderField.setAccessible(true);
						classloaderField.set(domain, null);
					}
				}
			}
			catch (NoSuchFieldException e)
			{
				log.log(Level.SEVERE, errMsg, e);
			}
			catch (IllegalAccessException e)
			{
				log.log(Level.SEVERE, errMsg, e);
			}
		}

		/**
		 * Overridden to close any Closeable that was opened when a plugin required a resource that is a stream (like an image)
		 * and providing concrete implementation in childclass of close will clear the item from the closeables collection and
		 * close the streams
		 */
		@Override
		public void close() throws IOException {
			try {
				log.info("Closing " + getClass().getSimpleName());
				// The reflective cleanup steps run first and each only logs its own failure, so
				// none of them stops the jars from being closed.
				removeClassLoaderFromLoaderCache();
				removeClassLoaderFromProxyClasses();
				removeClassLoaderFromAccessControlContext();
				SecurityManager security = System.getSecurityManager();
				if (security != null) {
					// Throws SecurityException before any jar or stream is closed when the caller
					// lacks the closeClassLoader permission.
					security.checkPermission(new RuntimePermission("closeClassLoader"));
				}

				// Errors from closing jars and tracked streams are gathered into one list so every
				// resource gets a close attempt before anything is thrown.
				List<IOException> errors = closeLoaders();
				synchronized (closeables) {
					Set<Closeable> keys = closeables.keySet();
					for (Closeable c : keys) {
						try {
							c.close();
						} catch (IOException ioex) {
							errors.add(ioex);
						}

					}
					closeables.clear();
					jarWrappers.clear();
				}

				if (errors.isEmpty()) {
					return;
				}

				// Only the first IOException is thrown; the rest are logged as warnings.
				IOException firstex = errors.remove(0);

				// Suppress any remaining exceptions
				for( IOException error : errors ) {
				    log.log(Level.WARNING, "An error occurred while closing a plugin-related classloader or jar file", error);
				}

				throw firstex;
			}
			catch (Throwable e) {
				throw e;
			}
		}

		private URLClassPath getUrlClassPath() {
			try {
				// Reaches the private ucp field of URLClassLoader, which holds the loaders opened
				// for each URL; a missing field becomes a RuntimeException.
				Field ucp = URLClassLoader.class.getDeclaredField("ucp");
				ucp.setAccessible(true);
				return (URLClassPath) ucp.get(this);
			} catch (IllegalAccessException e) {
				log.log(Level.SEVERE, "Unable to get 'ucp' field", e);
				throw new RuntimeException(e);
			} catch (NoSuchFieldException e) {
				log.log(Level.SEVERE, "Unable to get 'ucp' field", e);
				throw new RuntimeException(e);
			}
		}

		private List<IOException> closeLoaders() {
			URLClassPath urlClassPath = getUrlClassPath();
			List<IOException> ioExceptions = new ArrayList<IOException>();

			try {
				Field loadersField = URLClassPath.class.getDeclaredField("loaders");
				loadersField.setAccessible(true);
				List loaders = (List) loadersField.get(urlClassPath);

				for (Object loader: loaders) {
					log.info("Closing loader " + loader.getClass().getName());
					// A loader without a jar field (such as a directory loader) has no jar to
					// close and is skipped.
					Field jarField;
					try {
						jarField = loader.getClass().getDeclaredField("jar");
					} catch (NoSuchFieldException e) {
						continue;
					}
					jarField.setAccessible(true);
					Object jarFile = jarField.get(loader);

					// Loaders whose jar is not yet opened hold null here and are skipped.
					if (jarFile instanceof JarFile) {
						try {
							((JarFile)jarFile).close();
						} catch (IOException e) {
							//collect the exception and keep closing the remaining jars
							//so this method does not leave anything open.
							ioExceptions.add(e);
						}
					}
				}
				return ioExceptions;
			} catch (NoSuchFieldException e) {
				log.log(Level.SEVERE, "Unable to get close plugin-related class loader", e);
				throw new RuntimeException(e);
			} catch (IllegalAccessException e) {
				log.log(Level.SEVERE, "Unable to get close plugin-related class loader", e);
				throw new RuntimeException(e);
			}
		}
	}

	private ChildURLClassLoader childClassLoader;

	/**
	 * This classloader parent loads the child useing algorithm to try to load from child first.
	 * @param urls array of URLs where classes and resources can be found
	 * @param parent The parent classloader
	 */
	public ParentLastURLClassLoader(URL[] urls, ClassLoader parent) {
		super(parent);
		// The FindClassClassLoader wraps this loader's parent, not this loader, so the fallback in
		// ChildURLClassLoader.findClass cannot loop back into loadClass here.
		childClassLoader = new ChildURLClassLoader(urls, new FindClassClassLoader(this.getParent()));
	}

	/**
	 * Synchronized so two threads asking for the same class cannot both reach defineClass in the
	 * child loader at once.
	 */
	@Override
    protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		try {
			// first we try to find a class inside the child classloader
			return childClassLoader.findClass(name);
		} catch (ClassNotFoundException e) {
			// didn't find it, try the parent
			return super.loadClass(name, resolve);
		}
	}
}
