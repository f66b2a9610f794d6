package net.fenlanix.v2007.ppt.util;

import org.apache.ecs.xhtml.body;

/**
 * A Simple class used for carrying along a slide and an associated title.
 */
public class SlideMetaData {

	private body slideBody;
	private String slideTitle;
	/**
	 * Default title from the constructor; slideTitle stays null until setSldTitle is called.
	 */
	private String slideTitleDef;

	public SlideMetaData(body _slideBody, String _slideTitle) {
		slideBody = _slideBody;
		slideTitleDef = _slideTitle;
	}

	public body getSlideBody() {
		return slideBody;
	}

	public void setSldBody(body body) {
		this.slideBody = body;
	}

	public String getSldTitle() {
		return slideTitle;
	}
	
	
	/**
	 * This method allows a default slide title in the event 
	 * that a title could not be found.
	 */
	public String getSldTitleNonNull() {
		// A title later set back to null also falls back to the default.
		if(slideTitle==null)
			return slideTitleDef;
		return slideTitle;
	}

	public void setSldTitle(String _slideTitle) {
		this.slideTitle = _slideTitle;
	}

}
