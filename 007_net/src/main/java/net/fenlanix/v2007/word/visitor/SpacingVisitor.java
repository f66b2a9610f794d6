package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import net.fenlanix.v2007.word.util.IWordConstants;

import org.apache.ecs.Element;
import org.apache.ecs.MultiPartElement;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSpacing;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STLineSpacingRule;

/**
 * Spacing before and after (twentieths of a point) become the top and bottom margins; an
 * automatic line spacing (240 a line) becomes the line height. The CSS is also kept in params as
 * SPACING_STYLE.
 */
public class SpacingVisitor extends AbstractVisitor {

	public void read(CTSpacing spacing, Element elem, HashMap params, Dispatcher dispatcher) throws XHTMLConversionException {
		StringBuffer sb = new StringBuffer();
		sb.append("margin-top:" + (spacing.getBefore() != null ? spacing.getBefore().intValue() / 20 : 0) + "pt;");
		sb.append("margin-bottom:" + (spacing.getAfter() != null ? spacing.getAfter().intValue() / 20 : 0) + "pt;");
		if (spacing.getLine() != null
				&& (spacing.getLineRule() == null || spacing.getLineRule() == STLineSpacingRule.AUTO)) {
			sb.append("line-height:" + spacing.getLine().intValue() * 100 / 240 + "%;");
		}
		params.put(IWordConstants.SPACING_STYLE, sb.toString());
		MultiPartElement e = (MultiPartElement) elem;
		e.setStyle(getStyle(e) + sb);
	}
}
