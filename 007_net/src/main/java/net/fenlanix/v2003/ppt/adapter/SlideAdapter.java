package net.fenlanix.v2003.ppt.adapter;

import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.poi.hslf.model.Slide;

/**
 * Wrapper for a <code>Slide</code> so it can be visited by a <code>Dispatcher</code>.
 */
public class SlideAdapter extends VisitorObjectImpl {

	private Slide slide;

	public SlideAdapter(Slide slide) {
		this.slide = slide;
	}

	public Slide getSlide() {
		return slide;
	}
}
