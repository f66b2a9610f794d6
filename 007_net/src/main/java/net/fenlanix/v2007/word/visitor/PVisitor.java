/*
 * Converts one paragraph. The paragraph style's run and paragraph properties are merged into the
 * runs and the pPr, and the merged pPr goes to the paragraph-properties visitor. Bookmarks, runs,
 * hyperlinks, smart tags and simple fields are then dispatched into the paragraph element, and a
 * non-breaking space closes it. The dispatcher's current element is shared state: each content
 * child resets it to the paragraph, except hyperlinks, which get a new anchor as target.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;
import net.fenlanix.v2007.word.util.StylesCache;
import net.fenlanix.v2007.ppt.util.MergeUtils;
import net.fenlanix.v2007.ppt.xml.util.XMLBeansUtil;

import org.apache.ecs.ConcreteElement;
import org.apache.ecs.Element;
import org.apache.ecs.MultiPartElement;
import org.apache.ecs.StringElement;
import org.apache.ecs.xhtml.a;
import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHyperlink;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSimpleField;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSmartTagRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTStyle;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTText;

/**
 * Reads the paragraph element.
 * 
 * 
 */
public class PVisitor extends AbstractVisitor {

	public void read(CTP bean, Element elem, HashMap params, Dispatcher dispatcher) throws XHTMLConversionException {
		// Cleared so a heading marker from the previous paragraph does not apply here; the pPr
		// visit below sets it again if this paragraph names a heading style.
		params.remove("CURRENT_HEADING_STYLE");
		StylesCache cache = (StylesCache) params.get(StylesCache.class.getName());
		
		// Each run's properties are merged with the paragraph style's run properties and written
		// back onto the run, before any run is visited. The StylesCache must be in params whenever
		// a paragraph has a pStyle.
		if (bean.isSetPPr() && bean.getPPr().isSetPStyle()) {
			for (CTR ctr : bean.getRArray()) {
				CTStyle cachedStyle = cache.getCTStyle(bean.getPPr().getPStyle().getVal(), 1);
				if (cachedStyle != null) {
					ctr.setRPr((CTRPr) MergeUtils.mergeShapes(ctr.getRPr(), cachedStyle.getRPr()));
				}
			}
		}

		textAlign(bean, (ConcreteElement) elem);
		if(bean != null && bean.isSetPPr()){
			CTPPr ppr = bean.getPPr();
			// The visited pPr is the merge of the paragraph's own pPr with the style's pPr when
			// the style has one; otherwise the paragraph's own pPr is visited.
			if (bean.isSetPPr() && bean.getPPr().isSetPStyle()) {
				CTStyle cachedStyle = cache.getCTStyle(bean.getPPr().getPStyle().getVal(), 1);
				if(cachedStyle != null && cachedStyle.isSetPPr()){
					ppr = (CTPPr) MergeUtils.mergeShapes(ppr, cachedStyle.getPPr());
				}
			}
			dispatcher.visit(ppr, params);

		}
		
		
		// All bookmark starts are visited before the content loop, not at their position among the
		// runs.
		CTBookmark[] bookmarks = bean.getBookmarkStartArray();
		if(bookmarks != null) {
			for (CTBookmark bookmark : bookmarks) {
				dispatcher.visit(bookmark, params);
			}
		}
		
		XmlObject[] children = XMLBeansUtil.getChildElements(bean);
		for (XmlObject object : children) {
			if (object instanceof CTR) {
				CTR ctr = (CTR) object;
				// This is reset for each child because the hyperlink branch leaves the current
				// element pointing at its anchor.
				dispatcher.setCurrentElement(elem);
				dispatcher.visit(ctr, params);
			} else if (object instanceof CTHyperlink) {
				CTHyperlink cthl = (CTHyperlink) object;
				// The anchor is added to the paragraph first and then made the target, so the
				// hyperlink's content is written inside it.
				a anchor = new a();
				((MultiPartElement)elem).addElementToRegistry(anchor);
				dispatcher.setCurrentElement(anchor);
				dispatcher.visit(cthl, params);
			} else if (object instanceof CTSmartTagRun) {
				CTSmartTagRun smartTag = (CTSmartTagRun) object;
				dispatcher.setCurrentElement(elem);
				dispatcher.visit(smartTag, params);
			} else if (object instanceof CTSimpleField) {
				//just show simple field values
				CTSimpleField simpleFld = (CTSimpleField) object;
				dispatcher.setCurrentElement(elem);
				// Only the field's result runs are converted; the field instruction itself is not
				// shown.
				if (simpleFld.getRArray() != null) {
					for (CTR r : simpleFld.getRArray()) {
						dispatcher.visit(r, params);
					}
				}
			}

		}		
		
		// Trailing non-breaking space.
		StringElement se = new StringElement();
		// Added after all content, so even a paragraph with no runs has something in it.
		se.setTagText("&#160;");
		((MultiPartElement)elem).addElementToRegistry(se);
	}

	/**
	 * Unlike PPrVisitor, this puts the separator before the rule and none after it; e.g. no style
	 * with jc center gives ";text-align:center".
	 */
	private void textAlign(CTP ctp, ConcreteElement elem) {
		if (ctp != null && ctp.isSetPPr() && ctp.getPPr().isSetJc()) {
			String style = elem.getAttribute("style");
			style = (style != null) ? style : "";
			style += ";" + "text-align:" + ctp.getPPr().getJc().getVal().toString();
			elem.setStyle(style);
		}
	}

	private void debug1(CTP bean, String text) {
		if(bean.getRArray() == null){
			return;
		}
		for (CTR r: bean.getRArray()){
			for (CTText t : r.getTArray()){
				if(t.stringValue().indexOf(text) != -1 ){
					String j = "marker";
				}
			}
		}
	}
}
