/*
 * Runs the conversion pipeline over every file in a directory, writing results to a "test"
 * subfolder inside it. Each file is copied into a new output folder, a conversion job is chosen
 * for it, and the job converts the file and renders a preview image through a file stream
 * provider. The elapsed milliseconds are printed for each file. Errors are printed and the run
 * moves on to the next file.
 */
package net.fenlanix.test;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import net.fenlanix.common.ConversionJobfactory;
import net.fenlanix.common.IConversionJob;
import net.fenlanix.io.IOUnit;
import net.fenlanix.util.FileStreamProvider;
import net.fenlanix.util.FileUtilities;
import net.fenlanix.util.TransformationObserver;
import net.fenlanix.util.Utils;

public class IntegrationTest {

	private static String defPath = "test";	
	
	public static void main(String[] args) {			
			doTest(args);
	}



	private static void doTest(String[] args) {
		String docFileName = defPath;
		if(args.length > 0){
			docFileName = args[0];
		}
		File docFile = new File(docFileName);
		// A missing path ends the program with status 0 before any conversion starts.
		if(!docFile.exists()){
			System.out.println("Can't find file "+docFileName);
			System.exit(0);
		}		
		testTranformation(docFileName);
	}
	
	private static void testTranformation(IOUnit unit, IConversionJob job) {
		try {
			long start = System.currentTimeMillis();
			
			TransformationObserver observer = new TransformationObserver();

			// When no job is given, the file is skipped silently.
			if(job == null) return;
			job.addObserver(observer);
			
			FileStreamProvider dsp = new FileStreamProvider();
			dsp.setBaseDir(FileUtilities.getOutDir() );
						
			// The provider is attached before transformDocument and createPreviewImage, which both
			// receive this unit; its base directory is read from FileUtilities at this point.
			unit.setStreamProvider(dsp);
			job.transformDocument(unit);
			
			job.createPreviewImage(unit, 200f);
			

			System.out.println(System.currentTimeMillis() -start + "ms");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	

	public static void testTranformation(String docFileName){
		File docFile = new File(docFileName);
		// Only a directory argument is processed; a plain file passes the check in doTest but
		// produces no output.
		if(docFile.isDirectory()){
			String outDirName = docFile.getAbsolutePath()+"/"+"test";
			FileUtilities.setOutDir(outDirName);
			File[] docFiles = docFile.listFiles();
			for (File file : docFiles) {
				if(file.getName().equals(".DS_Store")) continue;
				if(file.isFile()){
					// A folder named by getNextOutDir is created, and the input is copied into it
					// before conversion.
					File outFileDir = new File(FileUtilities.getNextOutDir());
					outFileDir.mkdir();
					File f = new File(outFileDir,file.getName());
					
					try {
						f.createNewFile();
						Utils.copy(new FileInputStream(file), new FileOutputStream(f));
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					  FileInputStream is = null;
					  // A second stream is opened for the conversion; if that fails, is stays null
					  // and is still wrapped in the IOUnit.
					  try {
						is = new FileInputStream(file);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					  
					  IConversionJob job = ConversionJobfactory.getTransformer(file);
					  IOUnit unit = new IOUnit(is);
					  System.out.println("started for "+ f.getAbsolutePath());
					  testTranformation(unit,job);
				}
			}
		}
	}

}
