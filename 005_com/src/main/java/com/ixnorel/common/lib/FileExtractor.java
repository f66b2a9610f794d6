package com.ixnorel.common.lib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * These are some very simple helper methods to extract files and folders from a jar file or another place.
 *
 */
public class FileExtractor
{
	/**
	 * Copy a file or a folder from source directory to a destination directory.
	 * @param src the file or folder to copy
	 * @param dst the destination directory
	 */
	public static void extractFiles(File src, File dst)
	{
		if (src.isDirectory())
		{
			List<File> folders = new ArrayList<File>();
			// Skips the source path and its separator. For example src "/a/b" (length 4) and
			// "/a/b/c/d.txt" give "c/d.txt" under dst.
			int relativePathBeginIndex = src.getAbsolutePath().length() + 1;// add one for the "/" separator at beginning
			src.mkdirs();
			folders.add(src);

			// Breadth-first walk with folders as a queue. Each subfolder is created under dst
			// before its contents are copied.
			while (folders.size() > 0)
			{
				File children[] = folders.get(0).listFiles();
				folders.remove(0);
				for (File file : children)
				{
					System.out.println("Extracting  " + file);

					if (file.isDirectory())
					{
						new File(dst, file.getAbsolutePath().substring(relativePathBeginIndex)).mkdirs();
						folders.add(file);
					} else
					{
						try
						{
							extractFile(new FileInputStream(file), new File(dst, file.getAbsolutePath().substring(relativePathBeginIndex)));
						}
						catch(FileNotFoundException e)
						{
							// A file that cannot be opened is reported and skipped, and the copy
							// goes on.
							e.printStackTrace();
						}
					}
				}
			}
		}
		else
		{
			try
			{
				extractFile(new FileInputStream(src), new File(dst, src.getName()));
			}
			catch(FileNotFoundException e)
			{
				e.printStackTrace();
			}
			
		}
	}
	/**
	 * Copy all files and folders found under a path of a jar.
	 * @param jf the jar file
	 * @param sourcePath the path of the files and folders in the jar
	 * @param dst the destination directory
	 */
	public static void extractFiles(JarFile jf, String sourcePath, File dst)
	{
		dst.mkdirs();
		Enumeration<JarEntry> entries = jf.entries();
		while (entries.hasMoreElements())
		{
			JarEntry je = entries.nextElement();
			// Prefix match on entry names. For example sourcePath "res/" and entry "res/img/a.png"
			// give "img/a.png" under dst.
			if (je.getName().startsWith(sourcePath))
			{
				String relativePath = je.getName().substring(sourcePath.length());
				if (je.isDirectory())
				{
					new File(dst.getAbsolutePath() + "/" + relativePath).mkdirs();
				} else
				{
					try
					{
						extractFile(jf.getInputStream(je), new File(dst.getAbsolutePath() + "/" + relativePath));
					}
					catch(IOException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
	}
	/**
	 * Copy one stream to a destination file.
	 * @param is the input stream "file"
	 * @param dst the destination file.
	 */
	public static void extractFile(InputStream is, File dst)
	{
		try
		{
			// Parent folders come first. A failure here is only reported, and opening the output
			// below then fails on its own.
			dst.getParentFile().mkdirs();
		}catch(Exception e)
		{
			e.printStackTrace();
		}

		try (InputStream in = is; FileOutputStream os = new FileOutputStream(dst))
		{
			
			// Copies in 8 KB chunks until read returns -1. The input stream is closed here, so
			// callers must not reuse it.
			byte buffer[] = new byte[8192];
			while (true)
			{
				int len = is.read(buffer);
				if (len < 0)
				{
					break;
				}
				os.write(buffer, 0, len);
			}
			is.close();
			os.close();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
}
