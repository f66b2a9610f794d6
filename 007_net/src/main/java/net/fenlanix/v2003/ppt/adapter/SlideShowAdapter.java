/*
 * Holds a POI SlideShow as a VisitorObjectImpl; it has no setter, so it only ever exposes the
 * slide show given at construction.
 */
package net.fenlanix.v2003.ppt.adapter;

import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.poi.hslf.usermodel.SlideShow;

public class SlideShowAdapter extends VisitorObjectImpl {

	private SlideShow slideShow;

	public SlideShowAdapter(SlideShow slideShow) {
		this.slideShow = slideShow;
	}

	public SlideShow getSlideShow() {
		return slideShow;
	}
}
