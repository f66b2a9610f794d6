/*
 * Static helpers that show Swing open, save and folder dialogs starting in the last folder used,
 * and store the chosen folder back under a preferences key. Each method falls back to a shared
 * node for this class when no Preferences is given, and to a default key when none is named. The
 * open and folder pickers share one default key, and the save picker has its own. On cancel every
 * method returns null and leaves the stored path unchanged.
 */
package com.ixnorel.common.lib;

import java.awt.Component;
import java.io.File;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Helper class to remember the location of the files
 * the user opened or saved.
 *
 */
public class FileChooser
{
	/**
	 * Node in the user preference tree named after this class, used whenever a caller passes a
	 * null Preferences.
	 */
	static Preferences	sPref	= Preferences.userRoot().node(FileChooser.class.getName());

	public static File openFile(Component parent, Preferences pref, String keyPath, String fileDesc, String fileExt)
	{
		if (pref == null)
		{
			pref = sPref;
		}

		if (keyPath == null)
		{
			keyPath = "OPEN_FILE_PATH";
		}
		// Without a stored value the dialog opens in the working directory, given as ".".
		String lastPath = pref.get(keyPath, ".");
		JFileChooser chooser = new JFileChooser(lastPath);
		chooser.setFileFilter(new FileNameExtensionFilter(fileDesc, fileExt));
		int result = chooser.showOpenDialog(parent);
		if (result == JFileChooser.APPROVE_OPTION)
		{
			// The parent folder, not the file, is stored, so the next dialog under this key opens
			// beside it.
			lastPath = chooser.getSelectedFile().getParent();
			pref.put(keyPath, lastPath);
			return chooser.getSelectedFile();
		}
		return null;
	}

	public static File[] openMultipleFiles(Component parent, Preferences pref, String keyPath, String fileDesc, String fileExt)
	{
		if (pref == null)
		{
			pref = sPref;
		}

		if (keyPath == null)
		{
			keyPath = "OPEN_FILE_PATH";
		}
		String lastPath = pref.get(keyPath, ".");
		JFileChooser chooser = new JFileChooser(lastPath);
		chooser.setMultiSelectionEnabled(true);
		chooser.setFileFilter(new FileNameExtensionFilter(fileDesc, fileExt));
		int result = chooser.showOpenDialog(parent);
		if (result == JFileChooser.APPROVE_OPTION)
		{
			// Only the folder of getSelectedFile is remembered, even when several files are
			// chosen.
			lastPath = chooser.getSelectedFile().getParent();
			pref.put(keyPath, lastPath);
			return chooser.getSelectedFiles();
		}
		return null;
	}

	public static File selectFolder(Component parent, Preferences pref, String keyPath)
	{
		if (pref == null)
		{
			pref = sPref;
		}

		if (keyPath == null)
		{
			keyPath = "OPEN_FILE_PATH";
		}
		String lastPath = pref.get(keyPath, ".");
		JFileChooser chooser = new JFileChooser(lastPath);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int result = chooser.showOpenDialog(parent);
		if (result == JFileChooser.APPROVE_OPTION)
		{
			File file = chooser.getSelectedFile();
			// A name typed into the dialog may not be an existing directory; its parent then
			// becomes the remembered folder, while the method still returns the selection as
			// chosen.
			if (file.isDirectory()==false)
			{
				file = new File(file.getParent());
			}
			lastPath = file.getAbsolutePath();
			pref.put(keyPath, lastPath);
			return chooser.getSelectedFile();
		}
		return null;
	}

	public static File selectFolder(Component parent, String title, Preferences pref, String keyPath)
	{
		if (pref == null)
		{
			pref = sPref;
		}

		if (keyPath == null)
		{
			keyPath = "OPEN_FILE_PATH";
		}
		String lastPath = pref.get(keyPath, ".");
		JFileChooser chooser = new JFileChooser(lastPath);

		// A null title keeps the chooser's default title.
		if (title != null)
		{
			chooser.setDialogTitle(title);
		}

		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

		int result = chooser.showOpenDialog(parent);

		if (result == JFileChooser.APPROVE_OPTION)
		{
			File file = chooser.getSelectedFile();
			if (file.isDirectory()==false)
			{
				file = new File(file.getParent());
			}
			lastPath = file.getAbsolutePath();
			pref.put(keyPath, lastPath);
			return chooser.getSelectedFile();
		}
		return null;
	}

	public static File saveFile(Component parent, Preferences pref, String keyPath, String fileDesc, String fileExt)
	{
		return saveFile(parent, pref, keyPath, fileDesc, fileExt, null);
	}

	public static File saveFile(Component parent, Preferences pref, String keyPath, String fileDesc, String fileExt, String fileName)
	{
		if (pref == null)
		{
			pref = sPref;
		}
		if (keyPath == null)
		{
			// Saving uses its own default key, so save dialogs do not move the folder where open
			// dialogs start.
			keyPath = "SAVE_FILE_PATH";
		}
		String lastPath = pref.get(keyPath, ".");
		JFileChooser chooser = new JFileChooser(lastPath);
		chooser.setFileFilter(new FileNameExtensionFilter(fileDesc, fileExt));
		
		if (fileName!=null)
		{
			chooser.setSelectedFile(new File(fileName));
		}
		
		int result = chooser.showSaveDialog(parent);

		if (result == JFileChooser.APPROVE_OPTION)
		{

			lastPath = chooser.getSelectedFile().getParent();
			pref.put(keyPath, lastPath);

			// ext is everything from the last dot. For example "report.v2.csv" gives ".csv",
			// which with fileExt "csv" matches, so nothing is added.
			String ext = chooser.getSelectedFile().getName();

			if (ext.lastIndexOf('.') != -1)
			{
				ext = ext.substring(ext.lastIndexOf('.'));
			}

			File file = chooser.getSelectedFile();

			// The extension is added only while the filter made here is active, so picking All
			// Files keeps the name as typed. For example, with fileExt "csv", "report" becomes
			// "report.csv" and "report.txt" becomes "report.txt.csv".
			if (chooser.getFileFilter().getDescription().compareTo(fileDesc) == 0 && ext.compareTo("." + fileExt) != 0)
			{
				file = new File(chooser.getSelectedFile().getAbsolutePath() + "." + fileExt);
			}

			return file;
		}
		return null;
	}

}
