package com.nortetix.scribe4.html;

import java.util.List;

import javax.xml.bind.JAXBElement;

import org.jetbrains.annotations.NotNull;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTText;

/** Assembles things to be appended to the output.
 *
 * <p>You only ever append in one direction.  Never go back and change anything already appended.</p>
*/
public class Appendable extends AbstractAppendable {

	public Appendable(AbstractAppendable parent, @NotNull ContentType contentType, @NotNull List<JAXBElement<?>> contents, int insertionIndex, TagDefinition tagDefinition) {
		super(tagDefinition, parent, contentType, insertionIndex, contents);
	}

	@Override
	protected void addContent(JAXBElement<?> container) {
		// Adds at the insertion point, then moves past it, so children stay in the order they were
		// added.
		contents.add(insertionIndex++, container);
	}

	/** Returns the current child, appending a new one if there is none yet.*/
	@Override
	protected JAXBElement<?> getOrCreateCurrentContent(Style style) {
		// Only an index of 0 creates a new child; otherwise the child just before the insertion
		// point is reused.
		if (insertionIndex == 0) {
			JAXBElement<?> newContent = contentType.createAppendable(style);
			contents.add(insertionIndex++, newContent);
		}
		return contents.get(insertionIndex - 1);
	}

	/**
	 * @param preserveTabs whether tab characters are written as tab elements
	 */
	@Override
	public void onText(String text, Style style, boolean preserveTabs) {
		// Marks this appendable and all its ancestors as having content, so none of them count as
		// empty afterwards.
		for (AbstractAppendable appendable = this; appendable != null; appendable = appendable.parent) {
			appendable.hasContent = true;
		}

		// we could be in a <p>, and often we will be.  but what we _need_ to be is in a run (<g:r> or <w:r>).
		AbstractAppendable runParent = getAppendableToHold(ContentType.Runs);

		assert runParent != null; // else getAppendableToHold should've thrown an exception
		// Drops one leading space at the start of a line, as long as the text is not empty.
		if (runParent.atStartOfLine && !text.isEmpty() && text.charAt(0) == ' ') {
			text = text.substring(1);
		}

		// a limit of -1 keeps trailing empty strings, so "a\t\t" keeps its trailing tabs.
		String[] parts = text.split("\t", -1);

		for (int i = 0; i < parts.length; i++) {
			String part = parts[i];
			CTText ctText = of.createCTText(part, null);
			ctText.setSpace("preserve");
			JAXBElement<CTText> ctTextJAXBElement = of.createCTRT(ctText);

			// we need a <g:r>/<w:r> run to hold text
			CTR runToAppendTo = getRun(style);

			// A tab element goes before every part but the first, so "a\tb" becomes text a, tab,
			// text b.
			if (i != 0 && preserveTabs) {
				runToAppendTo.getEGRunInnerContent().add(of.createCTRTab(null));
			}
			runToAppendTo.getEGRunInnerContent().add(ctTextJAXBElement);

			runParent.atStartOfLine = false;
		}
	}

	@Override
	public boolean isEmpty() {
		// An invalidated appendable never counts as empty, so clearIfEmpty leaves it alone.
		return ! hasContent && !isInvalid();
	}
}
