package net.fenlanix.v2003.ppt.util;

import java.io.IOException;

import net.fenlanix.io.IOUnit;

import org.apache.poi.hslf.usermodel.SlideShow;

/**
 * Reads the slide show from the IOUnit; holds whether the slide being read is the preview one.
 */
public class PackageReader {

	private IOUnit unit;
	private SlideShow slideShow;
	private boolean previewMode;

	public PackageReader(IOUnit unit) {
		this.unit = unit;
	}

	/**
	 * The slide show, read from the unit on the first call.
	 */
	public SlideShow getSlideShow() throws IOException {
		if (slideShow == null) {
			slideShow = new SlideShow(unit.getInFileStream());
		}
		return slideShow;
	}

	public IOUnit getIOUnit() {
		return unit;
	}

	public boolean isPreviewMode() {
		return previewMode;
	}

	public void setPreviewMode(boolean previewMode) {
		this.previewMode = previewMode;
	}
}
