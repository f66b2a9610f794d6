/*
 * Packs a file or directory tree into a zip archive. The file-to-file createZip checks that the
 * source exists, creates the destination's parent directories, and closes the stream even on
 * failure. The stream form applies the optional compression level, resets the byte count and walks
 * the tree from the source's parent. The level, size limit and includeFolders settings stay on the
 * instance between calls, including an includeFolders value passed to the three-argument overload.
 */
package com.nortetix.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

public class ZipCreator
{
	final private static Logger log = Logger.getLogger(ZipCreator.class.getName());
	private Integer level;
	/**
	 * Limit on the uncompressed bytes summed over all files. It is checked only after each file is
	 * written, so the archive can exceed it by up to one file.
	 */
	private long maximumZipSize = Long.MAX_VALUE;
	private long bytesWritten = 0;
	private boolean includeFolders = true;

	public ZipCreator()
	{}

	public Integer getLevel()
	{
		return level;
	}

	public void setLevel(Integer level)
	{
		this.level = level;
	}

	public void createZip(File source, File destination, boolean includeFolders)
		throws IOException
	{
		this.includeFolders = includeFolders;
		createZip(source, destination);
	}

	public void createZip(File source, File destination)
		throws IOException
	{
		if (!source.exists())
		{
			throw new FileNotFoundException(source.getPath());
		}
		File parentDir = destination.getParentFile();
		if (parentDir != null && !parentDir.exists() && !parentDir.mkdirs())
		{
			throw new IOException("Could not create directory " + parentDir);
		}

		ZipOutputStream zipStream =
			new ZipOutputStream(new FileOutputStream(destination));
		try
		{
			createZip(source, zipStream);
		}
		finally { zipStream.close(); }
	}

	public void createZip(File source, ZipOutputStream destination)
		throws IOException
	{
		if (level != null)
		{
			destination.setLevel(level);
		}
		byte[] buffer = new byte[16384];
		bytesWritten = 0;
		File absoluteSource = source.getAbsoluteFile();
		// The root is the source's parent, so entry names begin with the source's own name, e.g.
		// /data/docs gives docs/a.txt.
		_zipRecursive(destination, absoluteSource.getParentFile(), absoluteSource, buffer);
	}

	private void _zipRecursive(ZipOutputStream out, File rootFile, File fileOrDir, byte[] buffer)
		throws IOException
	{
		String relativePath = rootFile.equals(fileOrDir)
		                      ? ""
		                      : fileOrDir.getPath().substring(rootFile.getPath().length() + 1);
		if (!File.separator.equals("/")) // zip entries always use forward slashes
		{
			relativePath = relativePath.replaceAll("\\\\", "/");
		}
		if (fileOrDir.isDirectory())
		{
			if (includeFolders)
			{
				out.putNextEntry(new ZipEntry(relativePath + "/"));
			}
			File[] subFiles = fileOrDir.listFiles();
			out.closeEntry();

			for (int i = 0; i < subFiles.length; i++)
			{
				File eachSubFile = subFiles[i];
				_zipRecursive(out, rootFile, eachSubFile, buffer);
			}
		}
		else if (fileOrDir.exists())
		{
			ZipEntry zipEntry = new ZipEntry(includeFolders
			                                 ? relativePath
			                                 : fileOrDir.getName());
			zipEntry.setSize(fileOrDir.length());
			out.putNextEntry(zipEntry);
			FileInputStream input = new FileInputStream(fileOrDir);
			int lastBytesRead;
			try
			{
				while ((lastBytesRead = input.read(buffer)) != -1)
				{
					out.write(buffer, 0, lastBytesRead);
				}
			}
			finally { input.close(); }
			out.closeEntry();
			// Counts the file's length on disk, not its compressed size.
			bytesWritten += fileOrDir.length();
			if (bytesWritten > maximumZipSize) { throw new ZipException("Maximum zip size of " + maximumZipSize + " exceeded"); }
		}
		else
		{
			log.warning("File could not be zipped because it does not exist: " + fileOrDir.getAbsolutePath());
		}
	}

	public void setMaximumZipSize(long maximumZipSize)
	{
		this.maximumZipSize = maximumZipSize;
	}
}

// End ZipCreator.java
