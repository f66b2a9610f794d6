package net.fenlanix.v2003.word.reader;

import java.util.HashMap;

import net.fenlanix.v2003.word.Dispatcher;
import net.fenlanix.v2003.word.adapter.CharacterRunAdapter;

import org.apache.ecs.Element;
import org.apache.ecs.MultiPartElement;
import org.apache.ecs.xhtml.span;
import org.apache.poi.hwpf.usermodel.CharacterRun;

/**
 * Writes a run of text as a span styled with its font, color, decorations and position.
 */
public class CharacterRunReader extends AbstractReader {

	public void read(CharacterRunAdapter cAdapter, Element elem, HashMap params, Dispatcher dispatcher) {
		CharacterRun run = cAdapter.getCharacterRun();
		// field instructions, cell and paragraph marks and other control characters are not text
		String text = cleanText(run.text().replaceAll("\\x13[^\\x14\\x15]*[\\x14\\x15]?", ""))
				.replaceAll("[\\x00-\\x08\\x0c-\\x1f]", "");
		if (text.length() == 0 || run.isMarkedDeleted() || run.isVanished()) {
			return;
		}
		SpanAttributeHelper helper = new SpanAttributeHelper();
		span span1 = new span();
		helper.setElementFontWeight(span1, run);
		helper.setElementFontStyle(span1, run);
		helper.setElementFontFamily(span1, run);
		helper.setElementColor(span1, run);
		helper.setElementTextDecoration(span1, run);
		helper.setElementVerticalAlign(span1, run);
		helper.setElementFontSize(span1, run);
		helper.setElementBackGroundColor(span1, run);
		helper.setElementTextTransform(span1, run);
		helper.setElementFontVariant(span1, run);
		span1.addElement(text);
		((MultiPartElement) elem).addElementToRegistry(span1);
	}
}
