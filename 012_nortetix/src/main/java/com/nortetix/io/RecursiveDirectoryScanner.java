/*
 * Walks a directory tree depth-first, returning each entry the filter accepts and then descending
 * into it if it is a directory; the starting folder itself is not returned. folderContexts is a
 * stack with one FolderContext per open directory, each holding its listing and a cursor. nextItem
 * holds the look-ahead element. The filter also screens directories, so a rejected one is neither
 * returned nor entered.
 */
package com.nortetix.io;

import java.io.File;
import java.io.FileFilter;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Iterator which goes through folders and files recursively, starting at the passed in directory, in order,
 * keeping only the items that the file filter accepts.
 */
public class RecursiveDirectoryScanner implements Iterator<File> {
	private LinkedList<FolderContext> folderContexts = new LinkedList<FolderContext>();
	private FileFilter filter;
	private File nextItem;

	public RecursiveDirectoryScanner(File folder, FileFilter filter) {
		if (!folder.exists()) {
			throw new IllegalArgumentException("Folder " + folder + " does not exist");
		}

		this.filter = filter;
		folderContexts.addLast(new FolderContext(folder));
		getNextItem();//initialize nextItem

	}

	public boolean hasNext() {
		return nextItem != null;
	}

	public File next() {
		File result = nextItem;
		getNextItem();
		return result;
	}

	public void remove() {
		throw new UnsupportedOperationException("You cannot remove files from this iterator");
	}

	private void getNextItem() {
		// A directory is pushed only once the caller has received it, so its children follow it
		// directly. For a root holding a/ (containing c) and b, the order is a, c, b.
		if (nextItem != null && nextItem.isDirectory()) {
			folderContexts.addLast(new FolderContext(nextItem));
		}

		FolderContext context = folderContexts.getLast();
		while (context.isFinished()) {
			folderContexts.removeLast();
			if (folderContexts.size() == 0) {
				nextItem = null;
				return;
			}
			context = folderContexts.getLast();
		}

		nextItem = context.getNext();
	}

	private class FolderContext {
		private final File[] items;
		private int index;

		public FolderContext(File dir) {
			if (!dir.exists()) {
				throw new IllegalArgumentException(dir.toString() + " does not exist");
			}
			if (!dir.isDirectory()) {
				throw new IllegalArgumentException(dir.toString() + " exists, but it is not a directory");
			}

			if (filter == null) {
				items = dir.listFiles();
			} else {
				items = dir.listFiles(filter);
			}
			// listFiles returns null when the directory cannot be read.
			if (items == null) {
				throw new IllegalArgumentException(dir.toString() + " exists, but is not a valid folder");
			}
			index = 0;
		}

		public boolean isFinished() {
			return index == items.length;
		}

		public File getNext() {
			return items[index++];
		}
	}
}
