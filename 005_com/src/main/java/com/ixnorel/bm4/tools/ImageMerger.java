/*
 * Merges several binary files into one image of a chosen size through a sequence of dialogs. The
 * user gives the image size, the destination file and the number of sources. For each source, the
 * user picks a file and a byte offset, and its bytes are copied into a buffer prefilled with 0xFF.
 * The buffer is written to the destination only after every source has been placed.
 */
package com.ixnorel.bm4.tools;

import com.ixnorel.common.lib.DataConvert;
import com.ixnorel.common.lib.FileChooser;
import com.ixnorel.common.lib.IxnorelLookAndFeel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.prefs.Preferences;

import javax.swing.JOptionPane;

public class ImageMerger {
	/**
	 * One preferences node serves both the destination and the source file choosers, under
	 * separate keys.
	 */
	static Preferences sPref = Preferences.userRoot().node(ImageMerger.class.getName());

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Set the look and feel
		IxnorelLookAndFeel.setAsCurrent();

		String str = (String) JOptionPane.showInputDialog(null, "", "File size", JOptionPane.QUESTION_MESSAGE, null,
				null, "0x8000");
		// Integer.decode accepts hex with 0x or #, octal with a leading 0, or decimal; the default
		// "0x8000" gives 32768 bytes.
		int dstSize = Integer.decode(str);
		System.out.println("File size=" + dstSize);

		File dstFile = FileChooser.saveFile(null, sPref, "DST_FILE", "Binary file", "bin");
		if (dstFile == null) {
			return;
		}
		System.out.println("Dst file=" + dstFile);

		// Bytes that no source covers remain 0xFF in the written image.
		byte[] imageArray = new byte[dstSize];
		for (int i = 0; i < imageArray.length; i++) {
			imageArray[i] = (byte) 0xFF;
		}

		str = (String) JOptionPane.showInputDialog(null, "", "Src files count", JOptionPane.QUESTION_MESSAGE, null,
				null, "2");
		int srcFilesCount = Integer.decode(str);
		System.out.println("Src files count=" + srcFilesCount);

		// Used only as the suggested default offset: it is the sum of the earlier sources'
		// lengths, so accepting each default places files back to back.
		int currentOffset = 0;
		for (int i = 0; i < srcFilesCount; i++) {
			File srcFile = FileChooser.openFile(null, sPref, "SRC_FILE", "Binary file", "bin");
			if (srcFile == null) {
				// Cancelling any source dialog stops the tool before anything is written.
				return;
			}
			byte[] srcArray = DataConvert.getByteArrayFromFile(srcFile);
			if (srcArray == null) {
				return;
			}
			System.out.println("Dst file=" + srcFile);

			str = (String) JOptionPane.showInputDialog(null, "", "Offset", JOptionPane.QUESTION_MESSAGE, null, null,
					"" + currentOffset);
			// Example: if the first source is 0x4000 bytes long, the default offered here for the
			// second is "16384".
			int offset = Integer.decode(str);
			System.out.println("Offset=" + offset);

			// A source that does not fit inside the image at the chosen offset makes arraycopy
			// throw and stops the tool.
			System.arraycopy(srcArray, 0, imageArray, offset, srcArray.length);

			// Advances by the length alone, ignoring the offset actually entered, so the next
			// default assumes back-to-back placement from zero.
			currentOffset += srcArray.length;
		}

		// Write
		OutputStream os = null;
		try {
			os = new FileOutputStream(dstFile);
			os.write(imageArray);
		} catch (IOException e) {
			// The stream is closed here because this path returns before the normal close below.
			JOptionPane.showMessageDialog(null, "Error creating destination file");
			if (os != null) {
				try {
					os.close();
				} catch (IOException e2) {
				}
			}
			return;
		}
		try {
			os.close();
		} catch (IOException e) {
		}
	}

}
