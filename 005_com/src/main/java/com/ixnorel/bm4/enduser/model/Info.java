/*
 * Holds application-wide static data that the static initializer fills once, when the class is
 * first used. The initializer decodes three Intel HEX firmware images from the classpath into byte
 * arrays. Each image is bounded by a start address and a maximum size, and each array goes to an
 * FwInfo parser at a fixed info-block offset. It then reads a numeric web-files version from a
 * text resource and a Built-Date attribute from the manifest. The getters only return these cached
 * values. getWebServerFiles is different: on every call it lists the web resource files, either by
 * scanning the running jar's entries or by listing a classpath folder.
 */
package com.ixnorel.bm4.enduser.model;

import com.ixnorel.common.lib.DataConvert;
import com.ixnorel.common.lib.Version;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class Info {
    
    /**
     * Info-block offset passed to FwInfo with the CU image (0xCC = 204); the BMDAM offset below
     * (0x10C = 268) is used for both the IDAM and the DAM image.
     */
    public static final int OFFSET_INFO_CU =        0xCC;
    public static final int OFFSET_INFO_BMDAM =     0x10C;
    
    /**
     * The CU image is decoded from 0x3000 up to 0x3000 + 0x6D000 = 0x70000; both values go to the
     * hex decoder, and the start address also goes to FwInfo.
     */
    public static final int FW_CU_START_ADDR      = 0x00003000;
    public static final int FW_CU_MAX_SIZE        = 0x0006D000;
    
    /**
     * IDAM and DAM share this window, 0x08001000 up to 0x08001000 + 0x7400 = 0x08008400.
     */
    public static final int FW_BMDAMS_START_ADDR =  0x08001000;
    public static final int FW_BMDAMS_MAX_SIZE =    0x00007400;
    
   
    /**
     * Fixed here and not read from any resource; getSwVersion returns this same object.
     */
    private static Version sSwVersion = new Version(1, 26);

    /**
     * No code in this class reassigns it, so getTitleAddedInfo always returns this initial value.
     */
    private static String sStrTitleAddedInfo = "";
    
    public static boolean sIsSocomecTest = false;
    
    private static FwInfo sCuFwInfo;
    private static FwInfo sIdamFwInfo;
    private static FwInfo sDamFwInfo;
    
    /**
     * Resource names have no leading slash, as ClassLoader.getResourceAsStream expects; the
     * getPath...Fw getters expose these same strings.
     */
    private static String sPathCuFw = "com/ixnorel/bm4/resources/firmware/cu-bootloader-release.hex";      // In java resource
    private static String sPathIdamFw = "com/ixnorel/bm4/resources/firmware/idam-bootloader-release.hex";        // In java resource
    private static String sPathDamFw = "com/ixnorel/bm4/resources/firmware/dam-bootloader-release.hex";      // In java resource
    
    /**
     * Decoded once and returned by reference from the getters, so every caller shares the same
     * array.
     */
    private static byte[] sCuFw;
    private static byte[] sIdamFw;
    private static byte[] sDamFw;
    
    private static int sWebserveFileVersion;
    /**
     * Null when the manifest lacks a Built-Date attribute or could not be read.
     */
    private static String sBuiltDate;

    static {		
	// load the firmware CU
        InputStream inputStream = Info.class.getClassLoader().getResourceAsStream(sPathCuFw);
        // Each image is decoded before its FwInfo is built, because initFromByteBuffer reads from
        // the array just produced.
        sCuFw = DataConvert.intelHexToByteArray(inputStream, FW_CU_START_ADDR, FW_CU_MAX_SIZE);
        sCuFwInfo = new FwInfo();
        sCuFwInfo.initFromByteBuffer( sCuFw, OFFSET_INFO_CU , FW_CU_START_ADDR);
        
        // load the firmware IDAM
        inputStream = Info.class.getClassLoader().getResourceAsStream(sPathIdamFw);
        // IDAM and DAM use the same address window and info offset; only the resource path
        // differs.
        sIdamFw = DataConvert.intelHexToByteArray(inputStream, FW_BMDAMS_START_ADDR, FW_BMDAMS_MAX_SIZE);
        sIdamFwInfo = new FwInfo();
        sIdamFwInfo.initFromByteBuffer( sIdamFw,OFFSET_INFO_BMDAM , FW_BMDAMS_START_ADDR);
        
        // load the firmware DAM
        inputStream = Info.class.getClassLoader().getResourceAsStream(sPathDamFw);
        sDamFw = DataConvert.intelHexToByteArray(inputStream, FW_BMDAMS_START_ADDR, FW_BMDAMS_MAX_SIZE);
        sDamFwInfo = new FwInfo();
        sDamFwInfo.initFromByteBuffer(sDamFw,OFFSET_INFO_BMDAM , FW_BMDAMS_START_ADDR);
        
        
        // Version of the file system
        inputStream = Info.class.getClassLoader().getResourceAsStream("com/ixnorel/bm4/resources/webfiles/version.txt");
        // The version text is read as plain ASCII digits, and each digit byte adds one decimal digit.
        // For example, "125" gives 1*100 + 2*10 + 5 = 125.
        byte[] webserverVersionArray = DataConvert.getByteArrayFromStream(inputStream);
        if(webserverVersionArray != null){
            sWebserveFileVersion = 0;
            for(byte element : webserverVersionArray){
                if(element < '0' || element > '9'){
                    continue;
                }
                // Shifts the digits gathered so far one decimal place left before the new digit is
                // added.
                sWebserveFileVersion *= 10;
                // Non-digit bytes, such as a trailing newline, are skipped. If the resource is
                // missing, the field keeps its default of 0.
                sWebserveFileVersion += (element - '0')%10;
            }   
        }
        
        // built date of the manifest file
        try (InputStream manifestStream = new Info().getClass().getResourceAsStream("/META-INF/MANIFEST.MF")) {
            Manifest manifest = new Manifest(manifestStream);
            Attributes attributes = manifest.getMainAttributes();
            // getValue returns null when the attribute is absent.
            sBuiltDate = attributes.getValue("Built-Date");
            System.out.println("Built date="+sBuiltDate);
            
        } catch (Exception e) {
            // The failure is only printed, so class initialization still completes, with
            // sBuiltDate left null.
            e.printStackTrace();
        }
        
    }
    
    
    public static Version getSwVersion() {
	return sSwVersion;
    }

    public static String getTitleAddedInfo(){
	return sStrTitleAddedInfo;
    }


    public static FwInfo getCuFwInfo() {
        return sCuFwInfo;
    }


    public static FwInfo getIdamFwInfo() {
        return sIdamFwInfo;
    }


    public static FwInfo getDamFwInfo() {
        return sDamFwInfo;
    }


    public static byte[] getCuFw() {
        return sCuFw;
    }


    public static byte[] getIdamFw() {
        return sIdamFw;
    }


    public static byte[] getDamFw() {
        return sDamFw;
    }


    public static int getWebserverFileVersion() {
        return sWebserveFileVersion;
    }
    
    public static String getBuiltDate(){
        return sBuiltDate;
    }

    public static String getPathCuFw() {
        return sPathCuFw;
    }


    public static String getPathIdamFw() {
        return sPathIdamFw;
    }


    public static String getPathDamFw() {
        return sPathDamFw;
    }
    
    // To create a class to load the package
    private static class Loader {

    }
    
    /**
     * Builds a new list on each call, each entry holding a full classpath name under the webfiles
     * folder.
     */
    public static List<StreamResource> getWebServerFiles(){
        List<StreamResource> webServerFiles = new ArrayList<StreamResource>();
        
        String sourcePath = "com/ixnorel/bm4/resources/webfiles";
        // Loader lives in this package, so getResource("") yields this package's folder URL, and
        // its path shows whether the classes run from a jar.
        String s = new Loader().getClass().getResource("").getPath();
        
        
        // For a jar the path looks like file:/x/app.jar!/com/ixnorel/bm4/enduser/model/, and
        // cutting at the last '!' leaves file:/x/app.jar.
        if(s.contains("jar!")){
            // for jar file
            s = s.substring(0, s.lastIndexOf("!"));
            // The "file:" URI is turned into a local path, which also decodes its escapes.
            s = new File(URI.create(s)).getPath();
            try (JarFile jf = new JarFile(s)) {

                Enumeration<JarEntry> entries = jf.entries();
                while(entries.hasMoreElements()){
                    JarEntry je = entries.nextElement();

                    // Entry names are full paths, so the prefix test keeps files at any depth
                    // under webfiles and drops directory entries.
                    if(je.getName().startsWith(sourcePath) && !je.isDirectory()){
                        webServerFiles.add(new StreamResource(je.getName()));
                    }
                }
            } catch (IOException e) {
                // On a read error the trace is printed, and the entries added so far are returned.
                e.printStackTrace();
            }
        }else{
            //for local execution
    	    File dir = new File(URI.create(Info.class.getClassLoader().getResource(sourcePath).toString()));
    	    // Only the folder's direct children are listed; each name gets the sourcePath prefix
    	    // so it has the same form as a jar entry name.
    	    for (File file : dir.listFiles()) {
    	        webServerFiles.add(new StreamResource(sourcePath+"/"+file.getName()));
    	    }
            
        }
        
        return webServerFiles;
    }
}
