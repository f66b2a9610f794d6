package com.ixnorel.bm4.test.bmdam.manufacturing.model;

import com.ixnorel.bm4.enduser.model.FwInfo;
import com.ixnorel.common.lib.DataConvert;
import com.ixnorel.common.lib.Version;

import java.io.InputStream;

/**
 *  Access to application version info.<br/>
 *  
 *  <ul>
 *   <li>software version
 *   <li>firmwares information.
 *  </ul>
 *  
 *  <p>
 *  Hard code information about application version.
 */
public class Info {

	/**
	 * Hard-coded application version reported by getSwVersion.
	 */
	private static Version	swVersion = new Version(1,17);
	
	/**
	 * Both images keep their info block at the same offset from the start of the image.
	 */
	private static final int OFFSET_INFO_IDAM = 0x10C;
	private static final int OFFSET_INFO_DAM = 0x10C;
	
	private static String 	sPathIdamFw = "com/ixnorel/bm4/resources/firmware/idam-bootloader-release.hex";
	private static String 	sPathDamFw = "com/ixnorel/bm4/resources/firmware/dam-bootloader-release.hex";

	private static FwInfo	sIdamFwInfo;
	private static FwInfo	sDamFwInfo;
	private static byte[]	sIdamFw;
	private static byte[]	sDamFw;

	// Static initializer
	static {
		// Read IDAM firmware from resources
		InputStream inputStream = Info.class.getClassLoader().getResourceAsStream(sPathIdamFw);
		// Load firmware file
		sIdamFw = DataConvert.intelHexToByteArray(inputStream, 0x08001000L, 0x00007400L);
		// Parse firmware info
		sIdamFwInfo = new FwInfo();
		// The image base address 0x08001000 passed here must match the one used when loading the
		// hex file, so that the offsets line up.
		sIdamFwInfo.initFromByteBuffer(sIdamFw, OFFSET_INFO_IDAM, 0x08001000L);
		
		// Read DAM firmware from resources
		inputStream = Info.class.getClassLoader().getResourceAsStream(sPathDamFw);
		// Load firmware file
		sDamFw = DataConvert.intelHexToByteArray(inputStream, 0x08001000L, 0x00007400L);
		// Parse firmware info
		sDamFwInfo = new FwInfo();
		// A missing resource or a malformed hex file here makes the class fail to initialize,
		// since nothing is caught.
		sDamFwInfo.initFromByteBuffer(sDamFw, OFFSET_INFO_DAM, 0x08001000L);
	}
	
	public static Version getSwVersion() { return swVersion; }
	
	public static FwInfo getIdamFwInfo() {
		return sIdamFwInfo;
	}
	
	public static FwInfo getDamFwInfo() {
		return sDamFwInfo;
	}
	
	public static String getPathIdamFw() {
		return sPathIdamFw;
	}

	public static String getPathDamFw() {
		return sPathDamFw;
	}
	
}
