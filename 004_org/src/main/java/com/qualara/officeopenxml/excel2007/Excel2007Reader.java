package com.qualara.officeopenxml.excel2007;

import com.qualara.officeopenxml.PackageContentsException;
import com.qualara.officeopenxml.PasswordProtectedException;
import com.qualara.util.TemporaryObjects;
import com.qualara.util.UUID;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.zip.ZipException;

/**
 * Class to read the compressed .xlsx file contents in unprotected format.
 */
public class Excel2007Reader extends XLSXPackageReader {
	private String fXlsxFilename;
	
	private String fTempExtractDir;
	/**
	 * Unique suffix appended to a caller-supplied temp base so separate readers do not share an
	 * extraction directory.
	 */
	private String fUniqueIdentifier = UUID.createUUID();
	
	protected boolean fIsPasswordProtected;
	protected boolean fPasswordProtectionChecked;
	
	/**
	 * Scenario:  The user wants to open an XLSX file but does not specifically want to deal with
	 * password protected XLSX files.
	 * 
	 * This is a convenience opening constructor.
	 * 
	 * @param filename Filename of the XLSX file containing Excel 2007 data
	 * @throws ZipException
	 * @throws PackageContentsException
	 * @throws IOException
	 */
	public Excel2007Reader(String filename) throws ZipException, PackageContentsException, IOException, PasswordProtectedException {
		this(filename, false);
	}
	
	/**
	 * Standard opening constructor for the workbook reader. Sets the temporary
	 * extraction directory to the default temp directory. If you want/need to
	 * use a different temp directory, then use the alternate constructor.
	 * 
	 * @param filename Filename of the XLSX file containing Excel 2007 data
	 * @param checkException true to throw a PasswordProtectedException if the xlsx file is password protected
	 * @throws ZipException
	 * @throws PackageContentsException
	 * @throws IOException
	 * @throws PasswordProtectedException
	 */
	public Excel2007Reader(String filename, boolean checkException) throws ZipException, PackageContentsException, IOException, PasswordProtectedException {
		this(filename, null, checkException);
	}

	/**
	 * Alternate opening constructor that performs exactly as the standard constructor above, 
	 * but also sets a new temporary extraction directory for the component, using the specified path.
	 * 
	 * If null is passed in for tempPathBase, the default temp directory will be used instead.
	 *  
	 * @param filename Filename of the XLSX file containing Excel 2007 data
	 * @param tempPathBase Base path of directory to extract the XLSX file contents to.
	 * @param checkException true to throw a PasswordProtectedException if the xlsx file is password protected
	 * @throws ZipException
	 * @throws PackageContentsException
	 * @throws IOException
	 * @throws PasswordProtectedException
	 */
	public Excel2007Reader(String filename, String tempPathBase, boolean checkException) 
	throws PasswordProtectedException, ZipException, PackageContentsException, IOException {
		// The password check must run before open, because an encrypted file is not a ZIP and
		// opening it would fail with a ZipException instead.
		super();
		
		fXlsxFilename = filename;
		fIsPasswordProtected=false;
		fPasswordProtectionChecked=false;
		
		if (tempPathBase == null)
			fTempExtractDir = TemporaryObjects.getInstance().getTemporaryDirectory();
		else
			fTempExtractDir = tempPathBase + fUniqueIdentifier;

		if (fXlsxFilename == null)
			throw new NullPointerException();

		if (!(new File(fXlsxFilename).exists()))
			throw new FileNotFoundException(fXlsxFilename);

		try {
			isXLSXFilePasswordProtected();
		} catch (PasswordProtectedException pe) {
			// Without checkException the protection is ignored and open proceeds, which then fails
			// on an encrypted file.
			if (checkException)
				throw pe;
		}
		
		open((new File(filename)));
	}

	/**
	 * Check if the specified XLSX file is password protected. Throws an exception if it is.
	 * 
	 * @return true if the specified file is password protected.
	 */
	private boolean isXLSXFilePasswordProtected() throws PasswordProtectedException, IOException {
		/* A password protected Excel 2007 file is a compound document whose directory
		 * holds the entries 'Root Entry' and 'EncryptedPackage'.
		 */
		if (!fPasswordProtectionChecked) {
			// Set before reading so the file is scanned at most once; later calls reuse
			// fIsPasswordProtected.
			fPasswordProtectionChecked = true;

			FileInputStream fin = new FileInputStream(fXlsxFilename);
			try {
				// Read enough to 'search ahead' to make sure.
				byte [] compound = new byte[1315];
				// Reads 1312 bytes, enough to cover both directory names: 20 bytes at 1024 hold
				// the 10 UTF-16LE characters of "Root Entry", and 32 bytes at 1280 hold the 16 of
				// "EncryptedPackage". A shorter file is treated as unprotected.
				if (fin.read(compound, 0, 1312) == 1312) {
					// Directory entry names are stored as UTF-16LE
					String rootEntry = new String(compound, 1024, 20, "UTF-16LE"); //$NON-NLS-1$
					String encPackage = new String(compound, 1280, 32, "UTF-16LE"); //$NON-NLS-1$

					if (rootEntry.equals("Root Entry") && encPackage.equals("EncryptedPackage")) //$NON-NLS-1$ //$NON-NLS-2$
						fIsPasswordProtected = true;
				}
			} finally {
				fin.close();
			}
		}
		
		// If the file is password protected, throw the exception.
		if (fIsPasswordProtected)
			throw new PasswordProtectedException("'"+fXlsxFilename+"' is password protected."); //$NON-NLS-1$ //$NON-NLS-2$
		
		// Only reached when unprotected, so this always returns false.
		return fIsPasswordProtected;
	}

	public void close() throws IOException {
		super.close();
	}

	/**
	 * Returns the temporary directory this Excel2007Reader extracts to. 
	 * 
	 * @return a String containing the temporary extract directory that this  
	 * Excel2007Reader uses
	 */
	public String getTempExtractDir() {
		// Either the shared default temp directory or the caller's base plus this reader's unique
		// id.
		return fTempExtractDir;
	}

	/**
	 * Sets the temporary directory this Excel2007Reader uses to store temporary items.
	 * 
	 * @param tempExtractDir The path that the Excel2007Reader 
	 * should use as its temporary extract directory.
	 */
	public void setTempExtractDir(String tempExtractDir) {
		this.fTempExtractDir = tempExtractDir;
	}

	/**
	 * Returns the names of the available worksheets in the workbook
	 * 
	 * @return The names of the available worksheets in the workbook, 
	 * returned as a String array.
	 */
	public String[] getAvailableWorksheetNames() {
		return getWorksheetNames();
	}
}
