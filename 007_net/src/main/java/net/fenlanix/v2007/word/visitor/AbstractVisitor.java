package net.fenlanix.v2007.word.visitor;

import net.fenlanix.v2007.word.util.StylesCache;

import org.apache.ecs.MultiPartElement;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTStyle;

/**
 * Base of the visitors of the document body: the attribute helpers and what the visitors share.
 */
public abstract class AbstractVisitor extends AbstractAttributeHelper {

	/**
	 * Never returns null; a missing style attribute gives an empty string.
	 */
	protected String getStyle(MultiPartElement elem) {
		String s = elem.getAttribute("style");
		return s == null ? "" : s;
	}

	/**
	 * The text with the characters that are markup in XHTML escaped; null gives "".
	 */
	protected String cleanText(String text) {
		if (text == null)
			return "";
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * The paragraph style the properties name, or null.
	 */
	protected CTStyle getStylePr(CTPPr ppr, StylesCache cache) {
		if (ppr == null || cache == null || !ppr.isSetPStyle())
			return null;
		return cache.getCTStyle(ppr.getPStyle().getVal(), StylesCache.PARA);
	}
}
