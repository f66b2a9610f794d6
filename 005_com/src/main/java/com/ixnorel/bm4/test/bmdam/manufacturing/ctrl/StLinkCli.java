/*
 * Runs an external command-line programmer executable as a child process, after a static
 * initializer copies it and its companion files out of the application's resources into a folder
 * under the system temp directory. Each public method only builds an argument string and passes it
 * to executeCommand, which launches the tool on a background thread and returns at once. Progress
 * arrives solely through the optional Listener: the command line at start, each output line, and
 * an exit code or -1 on failure. The overloads taking a resource path first copy that resource
 * into the same folder, and the process runs with that folder as its working directory, so a bare
 * file name resolves there.
 */
package com.ixnorel.bm4.test.bmdam.manufacturing.ctrl;

import com.ixnorel.bm4.test.bmdam.manufacturing.model.CfgSw;
import com.ixnorel.common.lib.FileExtractor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StLinkCli {
	
	// Private members
	static File sRootDir = new File(System.getProperty("java.io.tmpdir") + "/Ixnorel");
	/**
	 * Set before the static initializer runs, so it is available even if the resource export
	 * fails; commands then report the failure through the listener.
	 */
	static Runtime sRuntime = Runtime.getRuntime();
	
	/**
	 * Private class to find the location of the jar file at run time
	 */
	private static class Loader { }	
	
	// Static initializer
	static {
		// Any exception is only printed, so the class still loads; a later launch of the absent
		// executable then fails in exec and the listener receives -1.
		try {
            // Export resources on disk
            String path = new Loader().getClass().getResource("").getPath();
            if (CfgSw.isDevelopperMode())
                System.out.println("Extracting files from " + path);
            if (path.contains("jar!")) { // Resources are in jar
                // Keep path of jar file only
                path = path.substring(0, path.lastIndexOf("!"));
                path = path.substring("file:/".length());
                // Replace %20 (space characters with real spaces)
                path = path.replaceAll("%20", " ");
                if (CfgSw.isDevelopperMode())
                    System.out.println("Extracting files form jar " + path);                    
                FileExtractor.extractFiles(new JarFile(path),
                        "com/ixnorel/bm4/test/bmdam/manufacturing/resources/app/stlink/", sRootDir);
            } else { // Resources are not in jar
                // Extract files from directory
                URL resource = FileExtractor.class.getClassLoader()
                		.getResource("com/ixnorel/bm4/test/bmdam/manufacturing/resources/app/stlink/");
                // Outside a jar the resource URL's file part is the stlink folder itself, whose
                // files are copied into sRootDir.
                FileExtractor.extractFiles(new File(resource.getFile()), sRootDir);
            }
            
            // Get Runtime object
            sRuntime = Runtime.getRuntime();
        } catch (Exception e) {
        	e.printStackTrace();
        }
	}	
	
	// Callback interface
	public interface Listener {
		/**
		 * Callbacks run on threads created by executeCommand, never on the caller's; stdout and
		 * stderr lines come from two different threads and may interleave.
		 */
		public void onStdout(String line);
		public void onStderr(String line);
		public void onProcessStarted(String parameters);
		/**
		 * Receives the process exit code, or -1 when the resource copy, the launch or the wait
		 * failed; it is sent from the stdout thread once that stream ends, so stderr lines can
		 * still arrive after it.
		 */
		public void onProcessFinished(int result);
	}
	
	// Public methods
	public static void reset(Listener listener) {
		executeCommand("-Rst", listener);
	}	
	
	public static void run(long address, Listener listener) {
		// Example: address 0x8001000 gives "-c SWD -Run 0x08001000", since %08X pads to eight hex
		// digits.
		executeCommand(String.format("-c SWD -Run 0x%08X", address), listener);
	}	
	
	/**
	 * A failed copy reports -1 without any onProcessStarted call.
	 */
	public static void programm(String resource, boolean massErase, boolean reset, Listener listener) {
        // Get filename
        String filename = resource.substring(resource.lastIndexOf("/") + 1);
        // Export resource to disk
    	try {
        	File file = exportResourceToFile(resource, filename);
        	// Example: massErase and reset set with fw.hex give " -ME -P fw.hex -Rst"; the leading
        	// space vanishes in splitParameters.
        	executeCommand((massErase ? " -ME " : "") + "-P " + file.getName() + (reset ? " -Rst" : ""), listener);
    	} catch (IOException e1) {
    		if (listener != null)
    			listener.onProcessFinished(-1);
    	}    		
	}
	
	public static void programm(String resource, boolean massErase, boolean reset, long address, Listener listener)
	{
        // Get filename
        String filename = resource.substring(resource.lastIndexOf("/") + 1);
        // Export resource to disk
    	try {
        	File file = exportResourceToFile(resource, filename);
        	// The optional flags hold no '%', so %08X is the only placeholder; e.g. address
        	// 0x08000000 appends " 0x08000000" after the file name.
        	executeCommand(String.format((massErase ? " -ME " : "") + "-P " + file.getName() + " 0x%08X" +
        			(reset ? " -Rst" : ""), address),
        			listener);
    	} catch (IOException e1) {
    		if (listener != null)
    			listener.onProcessFinished(-1);
    	}    		
	}	
	
	/**
	 * Passes the absolute path in quotes, so a path containing spaces stays a single argument.
	 */
	public static void programm(File file, boolean massErase, boolean reset, long address, Listener listener)
	{
		// The path goes in through %s rather than being concatenated into the format, so a '%' in
		// it is not read as a format code.
		String parameters = String.format((massErase ? " -ME " : "") + "-P \"%s\" 0x%08X" +
				(reset ? " -Rst" : ""), file.getAbsolutePath(), address);
		executeCommand(parameters, listener);
	}		
	
	public static void programm(File file, boolean massErase, boolean reset, Listener listener)
	{
			// The absolute path is quoted, as above, so a path containing spaces stays one argument.
			executeCommand((massErase ? " -ME " : "") + "-P \"" + file.getAbsolutePath() + "\"" + (reset ? " -Rst" : ""),
					listener);
	}
	
	public static void writeUserData0(int value, Listener listener) {
		// Only the low byte is kept: 300 becomes 0x2C, giving "-OB Data0=0x2C".
		String paramters = "-OB Data0=0x" + String.format("%02X",value & 0xFF);
		executeCommand(paramters, listener);
	}
	
	public static void writeUserData1(int value, Listener listener) {
		String paramters = "-OB Data1=0x" + String.format("%02X",value & 0xFF);
		executeCommand(paramters, listener);
	}
	
	// Private methods
	private static void executeCommand(String parameters, Listener listener) {
		// The outer thread keeps even the exec call off the caller's thread, so every public
		// method returns immediately.
		new Thread(new Runnable() {
			
			@Override public void run() {
				try {
					// Execute ST-LINK_CLI
					String execCmd = new File(sRootDir, "ST-LINK_CLI.exe").getAbsolutePath() + " " + parameters;
					if (CfgSw.isDevelopperMode())
						System.out.println("Executing: " + execCmd);
					if (listener != null)
						listener.onProcessStarted("ST-LINK_CLI.exe " + parameters);
	                // Passing an array to exec keeps a quoted path containing spaces as one
	                // argument, where the single-string exec would split it on whitespace.
	                List<String> cmd = splitParameters(parameters);
	                cmd.add(0, new File(sRootDir, "ST-LINK_CLI.exe").getAbsolutePath());
	                // A null environment inherits the parent's; sRootDir as working directory lets
	                // bare file names from the resource overloads resolve.
	                Process process = sRuntime.exec(cmd.toArray(new String[0]), null, sRootDir);
	                // Stdout and stderr are drained on separate threads so neither pipe can fill
	                // up and stall the tool.
	                new Thread(new Runnable() {
	                    @Override public void run() {
	                    	// Read stdout of process
	                        InputStream stdout = process.getInputStream();
	                        BufferedReader readerOut = new BufferedReader(new InputStreamReader(stdout));
	                        String line;
	                        try {
	                            // A read error just ends the loop and falls through to waitFor.
	                            while ((line = readerOut.readLine()) != null)
	                            	if (listener != null)
	                            		listener.onStdout(line);
	                        } catch (IOException e) { }
	                        // If stdout has ended, process has finished the work
	                        try {
	                        	int result = process.waitFor();
	                			if (listener != null)
	                				listener.onProcessFinished(result);
	                        } catch (InterruptedException e1) {
	                			if (listener != null)
	                				listener.onProcessFinished(-1);
	                        }
	                    }
	                }, "Get stdout").start();
	                new Thread(new Runnable() {
	                    @Override public void run() {
	                    	// Read stderr of process
	                        InputStream stderr = process.getErrorStream();
	                        BufferedReader readerErr = new BufferedReader(new InputStreamReader(stderr));
	                        String line;
	                        try {
	                            while ((line = readerErr.readLine()) != null)
	                            	if (listener != null)
	                            		listener.onStderr(line);
	                        } catch (IOException e) { }
	                    }
	                }, "Get stderr").start();
				} catch (IOException e) {
        			// Reached when exec throws, e.g. the executable was never extracted; no reader
        			// threads are started then.
        			if (listener != null)
        				listener.onProcessFinished(-1);
				}
			}
		}, "Process").start();		
	}

	/**
	 * Each match is either a double-quoted run, returned without its quotes and with spaces kept,
	 * or a run of non-blank characters. Example: ` -ME -P "C:/my dir/a.hex" 0x08001000` yields
	 * [-ME, -P, C:/my dir/a.hex, 0x08001000]; a blank string yields an empty list.
	 */
	private static List<String> splitParameters(String parameters) {
		List<String> tokens = new ArrayList<>();
		Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(parameters);
		while (m.find())
			tokens.add(m.group(1) != null ? m.group(1) : m.group(2));
		return tokens;
	}

	private static File exportResourceToFile(String resource, String filename) throws IOException {
		if (CfgSw.isDevelopperMode())
			System.out.println("Exporting  " + resource + " to " + filename);
        InputStream in = StLinkCli.class.getClassLoader().getResourceAsStream(resource);
        // Create file in temp directory
        File fileOut = new File(sRootDir, filename);
        // An existing file of the same name in sRootDir is overwritten.
        OutputStream out = new FileOutputStream(fileOut);
        // Copy file
        int n = 0;
        byte[] buffer = new byte[4096];
        // Copies in 4096-byte chunks until read signals end of stream with -1.
        while ((n = in.read(buffer, 0, buffer.length)) != -1)
            out.write(buffer, 0, n);
        // Close files
        out.flush();
        out.close();
        in.close();
    	return fileOut;
	}

}
