/*
 * Copies named bullet images from the classpath folder "bullets/" into an IOUnit, and keeps a map
 * so that each known image is written only once per cache instance.
 */
package net.fenlanix.v2007.ppt.util;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.io.IOUnit;
import net.fenlanix.util.FileUtilities;

public class BulletedImagesCache {
	
	/**
	 * Maps each image name to whether it has already been copied into the unit.
	 */
	private Map<String,Boolean> imagesMap = new HashMap<String,Boolean>();
	
	public BulletedImagesCache()
	{
		imagesMap.put("arrow.gif", false);
		imagesMap.put("checkmark.gif", false);
		imagesMap.put("dash.gif", false);
		imagesMap.put("star-bullets.gif", false);
		imagesMap.put("square-white.gif", false);
		imagesMap.put("default.png", false);
	}
	
	public void copyImage(String image,IOUnit unit)
	{
		// A name that was never put in the map gives null here, so it is copied again on every
		// call.
		if(imagesMap.get(image)!=null && imagesMap.get(image)) return;
		
		InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream("bullets/"+image);
		
		try {
			FileUtilities.addFile(image, is, unit);
			// The flag is set only after addFile returns without throwing.
			imagesMap.put(image,true);
		} catch (XHTMLConversionException e) {
			// On failure the flag stays false, so a later call for the same image tries the copy
			// again.
			e.printStackTrace();
		}
		
	}
}
