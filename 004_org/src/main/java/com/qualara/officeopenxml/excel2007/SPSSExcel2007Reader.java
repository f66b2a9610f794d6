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

public class SPSSExcel2007Reader extends SPSSXLSXPackageReader
{
	// Fields
	//
	private String fXlsxFilename;				// The Excel .xlsx file to read.
	private String fTempExtractDir;				// The temporary directory where a copy of the file being read is placed.
	private String fUniqueIdentifier;			// The UUID used to help create fTempExtractDir
	protected boolean fIsPasswordProtected;		// Flag indicating if the XLSX file is password protected or not.
	protected boolean fPasswordProtectionChecked;	// Flag indicating if fIsPasswordProtected has been assigned yet.
	
	// Constructor : 
	// Construct a new SPSSExcel2007reader which can read the XML of the Excel 
	// file to memory objects.
	// Input : String filename The file name of the xlsx file to be read.
	public SPSSExcel2007Reader(String filename) throws ZipException, PackageContentsException, IOException, PasswordProtectedException
	{ this(filename, false); }

	// Constructor : 
	// Construct a new SPSSExcel2007reader which can read the XML of the Excel 
	// file to memory objects.
	// Input : String filename The file name of the xlsx file to be read.
	// Input : boolean rethrowPasswordError When true, the PasswordProtectedException caught will be thrown again.
	public SPSSExcel2007Reader(String filename, boolean rethrowPasswordError) throws ZipException, PackageContentsException, IOException, PasswordProtectedException
	{ this(filename, null, rethrowPasswordError); }

	// Constructor : 
	// Construct a new SPSSExcel2007reader which can read the XML of the Excel 
	// file to memory objects.
	// Input : String filename The file name of the xlsx file to be read.
	// Input : String tempBase Absolute path to the location where temp files are to be stored.
	// Input : boolean rethrowPasswordError When true, the PasswordProtectedException caught will be thrown again.
	public SPSSExcel2007Reader(String filename, String tempBase, boolean rethrowPasswordError) throws PasswordProtectedException, ZipException, PackageContentsException, IOException
	{

		this.fUniqueIdentifier = UUID.createUUID();

		// Initialize the instance members to their default values.
		//
		this.fXlsxFilename = filename;
		this.fIsPasswordProtected = false;
		this.fPasswordProtectionChecked = false;

		// A given tempBase is joined to the UUID with no separator, so it must end with one. A
		// null tempBase uses the shared temporary directory with no per-reader suffix.
		if (tempBase == null)
		{
			this.fTempExtractDir = TemporaryObjects.getInstance()
					.getTemporaryDirectory();
		}
		else
		{
			// A unique location for each reader.
			this.fTempExtractDir = tempBase + this.fUniqueIdentifier;
		}

		// Basic input error checking
		//
		if (filename == null) { throw new NullPointerException(); }

		// Does the file exist?
		//
		File checkFile = new File(this.fXlsxFilename);
		// The existence check comes first, so a missing file reports its own path.
		if (!checkFile.exists()) { throw new FileNotFoundException(this.fXlsxFilename); }

		try
		{
			isXLSXFilePasswordProtected();
		}
		catch (PasswordProtectedException ppe)
		{
			// When rethrowPasswordError is false the exception is swallowed, and open() still runs
			// on the protected file.
			if (rethrowPasswordError == true) { throw ppe; }
		}
		
		open(new File(filename));
	}

	
	// Method : 
	// Check to see if the .xlsx file is password protected or not.
	// An encrypted package is stored as a compound file whose directory holds
	// the "Root Entry" and an "EncryptedPackage" stream.
	private boolean isXLSXFilePasswordProtected() throws PasswordProtectedException, IOException
	{
		// Check the password protection flag was already calculated.
		//
		if(fPasswordProtectionChecked==false)
		{
			// The flag is set before the file is opened, so the check runs once per reader. If
			// opening or reading throws, later calls report the file as unprotected without
			// looking again.
			fPasswordProtectionChecked = true;

			// Open the file.
			//
			FileInputStream inpfile = new FileInputStream(this.fXlsxFilename);

			// The 1312 bytes end exactly at the second name checked below. "Root Entry" is 10
			// UTF-16LE characters, 20 bytes from offset 1024, and "EncryptedPackage" is 16, 32
			// bytes from offset 1280, ending at 1312.
			byte[] buffer = new byte[1315];

			// Read the header and the first directory sector entries.
			//
			int numread = inpfile.read(buffer, 0, 1312);
	
			// We hopefully read what we expect.
			//
			if (numread == 1312
					&& new String(buffer, 1024, 20, "UTF-16LE").equals("Root Entry")
					&& new String(buffer, 1280, 32, "UTF-16LE").equals("EncryptedPackage"))
			{
				// Only a read that fills all 1312 bytes can match. Any shorter read leaves the
				// file treated as unprotected.
				fIsPasswordProtected = true;
			}
	
			// Close the file.
			//
			inpfile.close();
		}

		// If necessary, throw the password protected exception.
		//
		if(fIsPasswordProtected == true)
		{
			// This is thrown on every call while the flag is set, so the method only ever returns
			// false.
			throw new PasswordProtectedException("'" + this.fXlsxFilename + "' is password protected.");
		}

		return(fIsPasswordProtected);
	}

	@Override
	public void close() throws IOException
	{
		super.close();
	}

	/**
	 * Method getTempExtractDir Get the temporary directory that files in this
	 * workbook are being extracted to.
	 * 
	 * @return String The temporary directory for this package.
	 */
	public String getTempExtractDir()
	{
		return this.fTempExtractDir;
	}

	/**
	 * Method setTempExtractDir Set the temporary directory for this workbook.
	 * 
	 * @param fTempExtractDir
	 *            The temporary directory for this package.
	 */
	public void setTempExtractDir(String fTempExtractDir)
	{
		this.fTempExtractDir = fTempExtractDir;
	}

	public String[] getAvailableWorksheetNames()
	{
	
		return(this.getWorksheetNames());
	}
}
