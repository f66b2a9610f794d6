package com.ixnorel.common.lib;

import com.sun.jna.NativeLibrary;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * A simple helper to load shared native libraries that are contains inside a jar and change the loading behavior depending on the platform.
 * 
 * ie. if windows 32 bits, windows 64 bits, linux 32 bits...
 * 
 * The imported shared libraries will be search in the relative folder {@code /lib/platform/processor/ }
 * 
 * where {@code platform processor} might be one {@code windows/x86, windows/x64, linux/x86, linux/x64}.
 *
 */
public class NativeLibLoader
{
	/**
	 * Lower-cased with Locale.US so the prefix tests do not depend on the default locale.
	 */
	private final String osName = System.getProperty("os.name").toLowerCase(Locale.US);
	private final String osArch = System.getProperty("os.arch").toLowerCase(Locale.US);

	private String mLibPath = null;
	private String mLibName = null;
	private String mLibExtention = null;
	private File mFileOut;
	
	
	/**
	 * Will copy the required library for the matching platform to a temporary file and load it. 
	 * 
	 * @param libName name to load.
	 */
	public NativeLibLoader(String libName)
	{
		mLibName = libName;
		if (osName.toLowerCase().startsWith("windows"))
		{
			mLibExtention = ".dll";
			// JVMs report 64-bit x86 as either "amd64" or "x86_64". Any other arch falls back to
			// the 32-bit folder.
			if (osArch.toLowerCase().startsWith("amd64") || osArch.toLowerCase().startsWith("x86_64"))
			{
				mLibPath = "/lib/windows/x64/" + mLibName + mLibExtention;
				System.out.println("loading " + mLibName + " windows amd64");
			} else
			{
				mLibPath = "/lib/windows/x86/" + mLibName + mLibExtention;
				System.out.println("loading " + mLibName + " windows x86");
			}
		} else if (osName.toLowerCase().startsWith("linux"))
		{
			mLibExtention = ".so";
			if (osArch.toLowerCase().startsWith("amd64") || osArch.toLowerCase().startsWith("x86_64"))
			{
				// On Linux the name gets a "lib" prefix. For example "foo" gives
				// /lib/linux/x64/libfoo.so, while on Windows it gives /lib/windows/x64/foo.dll.
				mLibPath = "/lib/linux/x64/lib" + mLibName + mLibExtention;
				System.out.println("loading " + mLibName + " linux amd64");
			} else
			{
				mLibPath = "/lib/linux/x86/lib" + mLibName + mLibExtention;
				System.out.println("loading " + mLibName + " linux x86");
			}
		}

	
		// Only Windows and Linux set a path. On any other OS nothing is copied or loaded and
		// mFileOut stays null.
		if (mLibPath!=null)
		{
			System.out.println("Opening "+mLibPath);
			
			InputStream in = getClass().getResourceAsStream(mLibPath);
			System.out.println("Input stream ="+in);
			if (in == null)
			{
				// No copy in the jar for this platform: the library installed on the system serves
				// (on Debian, libusb-1.0 comes with the package libusb-1.0-0).
				mFileOut = NativeLibrary.getInstance(mLibName).getFile();
				System.out.println("loaded " + libName + " from " + mFileOut);
				return;
			}
			
			try
			{
				// createTempFile adds a unique part to the name so separate runs do not collide.
				// If it fails, a fixed name under java.io.tmpdir/lib is used instead.
				mFileOut = File.createTempFile(mLibName, mLibExtention);
				
			}
			catch(IOException e1)
			{
				e1.printStackTrace();
				mFileOut = new File(new File(System.getProperty("java.io.tmpdir")+"/lib"), mLibName+mLibExtention);
			}
			System.out.println("Output stream ="+mFileOut.getAbsolutePath());
			// The copy is removed when the JVM exits.
			mFileOut.deleteOnExit();

			mFileOut.getParentFile().mkdirs();

			try
			{
				OutputStream out = new FileOutputStream(mFileOut);

				int n = 0;
				byte[] buffer = new byte[4096];
				while ((n = in.read(buffer, 0, buffer.length)) != -1)
					out.write(buffer, 0, n);
				
				out.flush();
				out.close();
				in.close();
				
				System.load(mFileOut.getAbsolutePath());
				System.out.println("loaded " + libName);
			
			}
			catch(FileNotFoundException e)
			{
				// The output could not be opened for writing, so the copy already on disk is
				// loaded as it is.
				System.load(mFileOut.getAbsolutePath());
				System.out.println("loaded " + libName+" on second try ["+e.getMessage()+"]");
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}

		}
		
	}



	/**
	 * Absolute path of the extracted copy the library was loaded from.
	 */
	public String getFileName()
	{
		return mFileOut.getAbsolutePath();
	}

}
