/*
 * Converts a paragraph's properties onto the XHTML element built for it. Alignment and default
 * zero margins go straight into the style attribute, and list numbering adds a formatted number
 * span. Borders, indentation, paragraph-mark run properties, spacing and shading are dispatched to
 * their own visitors. Numbering level definitions are cached in the LVLDefinitionsHolder kept in
 * params, and list counters in a MultiDecimalCache created there on first use, so both last across
 * the paragraphs of one conversion. A heading marker is also written to params, and PVisitor
 * clears it at the start of each paragraph.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.util.MultiDecimalCache;
import net.fenlanix.util.lists.LVLDefinitionsHolder;
import net.fenlanix.v2007.word.Dispatcher;
import net.fenlanix.v2007.word.util.StylesCache;
import net.fenlanix.v2007.ppt.util.MergeUtils;
import net.fenlanix.v2007.ppt.xml.util.XMLBeansUtil;

import org.apache.ecs.ConcreteElement;
import org.apache.ecs.Element;
import org.apache.ecs.ElementAttributes;
import org.apache.ecs.MultiPartElement;
import org.apache.ecs.xhtml.li;
import org.apache.ecs.xhtml.span;
import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDecimalNumber;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTInd;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLvl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTNumPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPBdr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTParaRPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTShd;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSpacing;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTString;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTText;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTPImpl;

/**
 * Converts all paragraph properties.
 * 
 * 
 */
public class PPrVisitor extends AbstractVisitor {

	public void read(CTPPr bean, Element elem, HashMap params, Dispatcher dispatcher) throws XHTMLConversionException {
		StylesCache cache = (StylesCache) params.get(StylesCache.class.getName());
		if (bean.isSetJc()) {
			String style = ((ConcreteElement) elem).getAttribute("style");
			// An existing style gets a separator before the new rule; e.g. "color:red" becomes
			// "color:red;text-align:center;" when the jc value prints as center.
			if ((style != null) && !style.equals("")) {
				style = style + ";" + "text-align:" + bean.getJc().getVal().toString() + ";";
			} else {
				style = "text-align:" + bean.getJc().getVal().toString() + ";";
			}
			((ConcreteElement) elem).setStyle(style);
		}
		if(bean.getNumPr() != null && bean.getNumPr().getNumId() != null){
			CTNumPr numPr = bean.getNumPr();
			LVLDefinitionsHolder numberDefHolder = (LVLDefinitionsHolder)params.get(LVLDefinitionsHolder.class.getName());
			// The level defaults to 0 when ilvl is absent: the getter returns null, the call
			// throws, and the empty catch keeps 0.
			int lvlId = 0;
			try {
				lvlId = numPr.getIlvl().getVal().intValue();
			} catch (Exception e) {
			}
			int numDefId = numPr.getNumId().getVal().intValue();
			try {
				// Level definitions come from the params-held cache first. On a miss they are
				// resolved through lookUpLVL and stored back, keyed by numbering id and level, so
				// later paragraphs of the same list skip the lookup.
				CTLvl ctlvl = numberDefHolder.getValue(numDefId,lvlId);
				if(ctlvl == null){
					ctlvl = LVLDefinitionsHolder.lookUpLVL(numDefId,lvlId, params);
					if(ctlvl != null){
						numberDefHolder.put(numDefId,lvlId,ctlvl);
						params.put(LVLDefinitionsHolder.class.getName(), numberDefHolder);
					}
				}
				
				if (ctlvl != null) {
					dispatcher.visit(ctlvl, params);
				}
				MultiPartElement liElem = (MultiPartElement)elem;
				// A number span is emitted only when the element carries a
				// MULTI_LEVEL_NUMBER_VALUE attribute. The span takes the formatting of the
				// paragraph's first run that has properties, and holds the level's number text
				// followed by a non-breaking space.
				if (liElem.getAttribute("MULTI_LEVEL_NUMBER_VALUE") != null) {
					span multilevelTextHolder = constuctMultilevelSpanText(bean,dispatcher,liElem, params);
					String val = getMultiLevelVal(ctlvl,params, numDefId,lvlId);
					multilevelTextHolder.addElement(val+"&#160;");
					elem.addElementToRegistry(multilevelTextHolder);
				}
				

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Apply Style
		if (getStylePr(bean, cache) != null){
			MergeUtils.mergeShapes(bean, getStylePr(bean, cache).getPPr());
		}

		// Only borders, indentation, paragraph-mark run properties and string-valued children are
		// acted on. A string child such as the pStyle value naming Heading1 to Heading4 or Title,
		// in any letter case, is recorded as CURRENT_HEADING_STYLE.
		XmlObject children[] = XMLBeansUtil.getChildElements(bean);
		for (XmlObject object : children) {
			if (object instanceof CTPBdr) {
				CTPBdr bdr = (CTPBdr) object;
				dispatcher.visit(bdr, params);
			} else if (object instanceof CTInd) {
				CTInd ind = (CTInd) object;
				dispatcher.visit(ind, params);
			} else if (object instanceof CTParaRPr) {
				CTParaRPr rpr = (CTParaRPr) object;
				dispatcher.visit(rpr, params);
			} else if (object instanceof CTString) {
				CTString ctString = (CTString) object;
				if ("HEADING1".equalsIgnoreCase(ctString.getVal())) {
					params.put("CURRENT_HEADING_STYLE", "HEADING1");
				} else if ("HEADING2".equalsIgnoreCase(ctString.getVal())) {
					params.put("CURRENT_HEADING_STYLE", "HEADING2");
				} else if ("HEADING3".equalsIgnoreCase(ctString.getVal())) {
					params.put("CURRENT_HEADING_STYLE", "HEADING3");
				} else if ("HEADING4".equalsIgnoreCase(ctString.getVal())) {
					params.put("CURRENT_HEADING_STYLE", "HEADING4");
				} else if ("Title".equalsIgnoreCase(ctString.getVal())) {
					params.put("CURRENT_HEADING_STYLE", "Title");
				}
			}
		}

		// Spacing
		CTSpacing spacing = bean.getSpacing();
		// The key is removed before spacing is read, so a value left in params by an earlier
		// paragraph is gone.
		params.remove("SPACING_STYLE");
		if (spacing != null) {
			dispatcher.visit(spacing, params);
		} else {
			// Without a spacing element, the paragraph gets zero top and bottom margins appended
			// to its style.
			StringBuffer sb = new StringBuffer();
			// APPLY SPACING
			sb.append("margin-top:"+"0"+"pt;");
			sb.append("margin-bottom:"+"0"+"pt;");
			if (((ElementAttributes) elem).getAttribute("style") != null) {
				((ElementAttributes) elem).setStyle(((ElementAttributes) elem).getAttribute("style") + sb.toString());
			} else {
				((ElementAttributes) elem).setStyle(sb.toString());
			}
		}

		// Shading
		CTShd shd = bean.getShd();
		if (shd != null) {
			dispatcher.visit(shd, params);
		}
		
		// If a paragraph has a left indent we style that in inline
		
		if( bean.getInd() != null && bean.getInd().getLeft() != null &&
			!(elem instanceof org.apache.ecs.xhtml.li) ) {
			
			// The left indent is in twentieths of a point; e.g. 720 gives 36pt, and integer
			// division turns 730 into 36 as well. List items are skipped by the condition above.
			int leftMargin = bean.getInd().getLeft().intValue()/20;
			String style = getStyle((MultiPartElement)elem) + "margin-left:" + leftMargin + "pt;";
			((MultiPartElement)elem).setStyle(style);
		}
		
	}
	
	private String debug(CTPPr bean) {
		StringBuffer sb = new StringBuffer();
		CTP ctp =  (CTP)XMLBeansUtil.getParentOfType(bean, CTPImpl.class, 10);
		for (CTR r: ctp.getRArray()){
			for (CTText t : r.getTArray()){
				sb.append(t.stringValue()+" ");
			}
		}
		return sb.toString();
		
	}

	/**
	 * Builds the span that carries a list number. The enclosing CTP is found from bean, and the
	 * first run with properties is visited while the dispatcher's current element is the span, so
	 * that run's formatting lands on the span. The previous element is restored even if the visit
	 * fails. A paragraph with no runs gives an empty span.
	 */
	private span constuctMultilevelSpanText(CTPPr bean, Dispatcher dispatcher, MultiPartElement liElem, HashMap params) {
		CTP ctp =  (CTP)XMLBeansUtil.getParentOfType(bean, CTPImpl.class, 10);
		span multilevelTextHolder = new span();
		if(ctp.getRArray() == null || ctp.getRArray().length == 0){
			return multilevelTextHolder;
		}
		for(CTR r: ctp.getRArray()){
			if(r.getRPr() != null){
				Element prev = dispatcher.getCurrentElement();
				dispatcher.setCurrentElement(multilevelTextHolder);
				try {
					dispatcher.visit(r.getRPr(), params);
				} catch (XHTMLConversionException e) {
					e.printStackTrace();
				}
				dispatcher.setCurrentElement(prev);
				break;
			}
		}
		return multilevelTextHolder;
	}

	/**
	 * Returns the next number text for a level. The lvlText pattern, the numbering id as a string
	 * key and the start value are handed to the MultiDecimalCache shared through params; the start
	 * value is 1 unless the level sets start.
	 */
	private String getMultiLevelVal(CTLvl ctLvl, HashMap params, int numdefId, int lvlId) {
		String val =  ctLvl.getLvlText().getVal();
		MultiDecimalCache cache = (MultiDecimalCache) params.get(MultiDecimalCache.class.getName());
		if(cache == null){
			params.put(MultiDecimalCache.class.getName(),new MultiDecimalCache());
			cache = (MultiDecimalCache) params.get(MultiDecimalCache.class.getName());
		}
		int startAt = 1;
		if(ctLvl.isSetStart()){
			CTDecimalNumber start = ctLvl.getStart();
			if(start.getVal() != null ){
				startAt = start.getVal().intValue();
			}
		}
		return cache.getNext(val,numdefId+"",startAt);
		
	}

	
}
