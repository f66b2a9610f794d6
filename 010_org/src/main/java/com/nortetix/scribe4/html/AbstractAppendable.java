/*
 * Builds a tree of appendable nodes, each pairing a list of JAXB WordprocessingML elements with an
 * insertion index and a link to its parent. Callers look for the nearest valid ancestor that can
 * hold a given content type, such as runs or blocks, by walking up the parents. A delegating
 * variant shares another node's list and forwards its content operations to that node. New runs
 * get run properties translated from the CSS attributes of a style and its ancestors. Invalidating
 * a non-root node makes the ancestor search skip it.
 */
package com.nortetix.scribe4.html;

import com.nortetix.shared.NumberUtils;

import java.math.BigInteger;
import java.util.Enumeration;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.text.StyleConstants;
import javax.swing.text.html.CSS;
import javax.swing.text.html.StyleSheet;
import javax.xml.bind.JAXBElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTRPr;
import org.openxmlformats.schemas.wordprocessingml._2006.main.ObjectFactory;
import org.openxmlformats.schemas.wordprocessingml._2006.main.STStyleType;
import org.openxmlformats.schemas.wordprocessingml._2006.main.STUnderline;
import org.openxmlformats.schemas.wordprocessingml._2006.main.STVerticalAlignRun;

/** Assembles things to be appended to the output.
 *
 * <p>You only ever append in one direction.  Never go back and change anything already appended.</p>
*/
public abstract class AbstractAppendable {

	/**
	 * Shared factory that creates every JAXB element built here and in the Appendable subclass.
	 */
	public static final ObjectFactory of = new ObjectFactory();
	/**
	 * The logger is registered under the Appendable subclass name, so its messages appear under
	 * that logger.
	 */
	private static final Logger log = Logger.getLogger(Appendable.class.getName());
	/**
	 * Null only for the top-level node; invalidate and stack stop at that node.
	 */
	@Nullable AbstractAppendable parent;

	/** What sort of thing we can hold (whereas {@link #contents} describes what's actually here).*/
	@NotNull
	ContentType contentType;
	/**
	 * Delegating nodes hold the same list as their delegate, so their changes land in the
	 * delegate's list.
	 */
	@NotNull List<JAXBElement<?>> contents;
	/**
	 * Position where the next child is inserted; the element at insertionIndex - 1 is the current
	 * child, and 0 means there is none yet. Delegating nodes use -1 because they never index their
	 * own list.
	 */
	int insertionIndex;
	/** True if we've appended any content.*/
	boolean hasContent;
	/** True if we're at the start of a line.*/
	boolean atStartOfLine;
	/**
	 * Set only by invalidate; the ancestor search skips nodes with this flag set but still checks
	 * their ancestors.
	 */
	private boolean invalid;
	protected final TagDefinition tagDefinition;

	public AbstractAppendable(TagDefinition tagDefinition, AbstractAppendable parent, @NotNull ContentType contentType, int insertionIndex, @NotNull List<JAXBElement<?>> contents) {
		hasContent = false;
		atStartOfLine = true;
		this.tagDefinition = tagDefinition;
		this.parent = parent;
		this.contentType = contentType;
		this.insertionIndex = insertionIndex;
		this.contents = contents;
	}

	/**
	 * Takes the content type from the tag definition and always builds a plain Appendable.
	 */
	public static AbstractAppendable newInstance(TagDefinition tagDefinition, AbstractAppendable parent, List<JAXBElement<?>> contents, int insertionIndex) {
		return new Appendable(parent, tagDefinition.contentType, contents, insertionIndex, tagDefinition);
	}

	public static AbstractAppendable newDelegatingAppendable(TagDefinition tagDefinition, AbstractAppendable delegate) {

		// Its parent is the delegate, and every content call is forwarded there. The ancestor
		// search therefore starts at the delegate and never matches this node's own content type.
		return new AbstractAppendable(tagDefinition, delegate, tagDefinition.contentType, -1, delegate.contents) {
			protected void addContent(JAXBElement<?> container) {
				delegate.addContent(container);
			}
			protected JAXBElement<?> getOrCreateCurrentContent(Style style) {
				return delegate.getOrCreateCurrentContent(style);
			}
			public boolean isEmpty() {
				return delegate.isEmpty();
			}
			protected AbstractAppendable getAppendableToHold(ContentType type) {
				return delegate.getAppendableToHold(type);
			}
			void onText(String text, Style style, boolean preserveTabs) {
				delegate.onText(text, style, preserveTabs);
			}
		};
	}

	/** Applies the given style, after its ancestors' styles, to the run's properties.*/
	static void applyCurrentStyleTo(CTR ctr, Style myStyle) {

		// Reuses the run's existing properties, creating and attaching them only when absent.
		CTRPr pr = ctr.getRPr();
		if (ctr.getRPr() == null) {
			pr = of.createCTRPr();
			ctr.setRPr(pr);
		}

		// Ancestor styles are applied first, so a nearer style overwrites the same property. For
		// example, a parent with bold and a child with font-weight normal ends with B cleared.
		if (myStyle.getParent() != null) applyCurrentStyleTo(ctr, myStyle.getParent());

		StyleSheet styleSheet = myStyle.getStyleSheet();
		String wordClassId = myStyle.getWordClassId(STStyleType.CHARACTER);

		if (wordClassId != null) {
			pr.setRStyle(AbstractAppendable.of.createCTString(wordClassId));
		}

		// Only the "*" rule is read, which is where DefaultStyleParser puts every attribute.
		javax.swing.text.Style styleRule = styleSheet == null ? null : styleSheet.getStyle("*");
		if (styleRule != null) {
			Enumeration enumeration = styleRule.getAttributeNames();

			while (enumeration.hasMoreElements()) {
				Object attrName = enumeration.nextElement();
				String valueString = styleRule.getAttribute(attrName).toString();

				if (attrName.equals(CSS.Attribute.FONT_WEIGHT)) {
					if (valueString.equals("bold")) {
						pr.setB(of.createCTOnOff());
					} else if (valueString.equals("normal")) {
						pr.setB(null);
					}
				} else if (attrName.equals(CSS.Attribute.FONT_STYLE)) {
					if ("italic".equals(valueString)) {
						pr.setI(of.createCTOnOff());
					} else if ("normal".equals(valueString)) {
						pr.setI(null);
					} else {
						log.log(Level.WARNING, "Unsupported font-style " + valueString);
						pr.setI(null);
					}
				} else if (attrName.equals(CSS.Attribute.FONT_SIZE)) {
					pr.setSz(of.createCTHpsMeasure());
					// Run size is in half-points, so pixel values are doubled and truncated by the
					// long cast; 12px gives 24.
					if (valueString.endsWith("px")) {
						double px = Double.parseDouble(NumberUtils.removeNonNumericChars(valueString));
						pr.getSz().setVal(BigInteger.valueOf((long) (px * 2)));
					} else {
						log.log(Level.WARNING, "Only px font sizes are supported, not " + valueString);
						// Other units go through CssDistance and integer division by ten. For 2em
						// that is 2 × 20 = 40 dxa, giving a value of 4.
						BigInteger dxa = new CssDistance(valueString).getDxa();
						pr.getSz().setVal(dxa.divide(BigInteger.TEN));
					}
				} else if (attrName.equals(CSS.Attribute.FONT_FAMILY)) {
					if (pr.getRFonts() == null) {
						pr.setRFonts(of.createCTFonts());
					}
					// Only the ascii font slot is set; an existing fonts object is reused.
					pr.getRFonts().setAscii(valueString);
				} else if (attrName.equals(CSS.Attribute.TEXT_DECORATION)) {
					if ("underline".equals(valueString)) {
						pr.setU(of.createCTUnderline());
						pr.getU().setVal(STUnderline.SINGLE);
					} else if ("line-through".equals(valueString)) {
						pr.setStrike(of.createCTOnOff());
					} else if ("none".equals(valueString)) {
						pr.setU(null);
					} else {
						log.log(Level.WARNING, "Unsupported text-decoration: " + valueString);
					}
				} else if (attrName.equals(CSS.Attribute.VERTICAL_ALIGN)) {
					// Any value other than super or sub falls back to baseline.
					pr.setVertAlign(of.createCTVerticalAlignRun());
					pr.getVertAlign().setVal(
							"super".equals(valueString) ? STVerticalAlignRun.SUPERSCRIPT
									: "sub".equals(valueString) ? STVerticalAlignRun.SUBSCRIPT
									: STVerticalAlignRun.BASELINE);
				} else if (attrName.equals(CSS.Attribute.COLOR)) {
					// The color element is attached before the format check, so an unsupported
					// value such as "#f00" leaves it with no val. "#ff0000" stores "ff0000".
					pr.setColor(of.createCTColor());
					if (valueString.startsWith("#") && valueString.length() == 7) {
						pr.getColor().setVal(valueString.substring(1));
					}
					else {
						log.log(Level.WARNING, "Only 6-digit hex colors are supported, not " + valueString);
					}
				} else if (attrName.equals(CSS.Attribute.BACKGROUND_COLOR)) {
					// ignored
				} else if (attrName.equals(CSS.Attribute.TEXT_TRANSFORM)) {
					if ("uppercase".equals(valueString)) {
						pr.setCaps(of.createCTOnOff());
					} else {
						log.log(Level.WARNING, "Unsupported text-transform: " + valueString);
					}
				} else if (attrName.equals(CSS.Attribute.FONT_VARIANT)) {
					if ("small-caps".equals(valueString)) {
						pr.setSmallCaps(of.createCTOnOff());
					} else {
						log.log(Level.WARNING, "Unsupported text-transform: " + valueString);
					}
				} else if (attrName.equals(StyleConstants.NameAttribute)) {
					// skip
				} else {
					// Unrecognized attributes are logged at INFO, not WARNING.
					log.log(Level.INFO, "Unsupported CSS attribute: " + attrName);
				}
			}
		}
	}

	public boolean hasAppendableToHold(ContentType type) {

		// True when this node or any ancestor that is not invalid has the given content type.
		AbstractAppendable test = _appendableToHoldNoThrow(type);
		return test != null;
	}

	/** For example, you need be somewhere in a table to append <code>&lt;g:tc&gt;</code>.*/
	protected AbstractAppendable getAppendableToHold(ContentType type) {

		AbstractAppendable test = _appendableToHoldNoThrow(type);
		if (test != null) return test;

		// The message includes the full path from the root to help find where the nesting went
		// wrong.
		throw new IllegalArgumentException(stack() + " has no ancestor of type " + type);
	}

	@Nullable
	private AbstractAppendable _appendableToHoldNoThrow(ContentType type) {

		// Starts at this node, so the nearest match wins.
		for (AbstractAppendable test = this; test != null; test = test.parent) {
			if (test.contentType == type && !test.isInvalid()) {
				return test;
			}
		}
		return null;
	}

	protected abstract void addContent(JAXBElement<?> container);

	CTR getRun(Style style) {
		// The cast holds when the Runs holder's current child came from createAppendable, which
		// wraps a CTR for Runs.
		return (CTR) getAppendableToHold(AbstractAppendable.ContentType.Runs).getOrCreateCurrentContent(style).getValue();
	}

	/** Gets the current {@link JAXBElement}, creating one if we don't have one.  You can cast the return value's {@link JAXBElement#getValue()} to the appropriate type.*/
	protected abstract JAXBElement<?> getOrCreateCurrentContent(Style myStyle);

	abstract void onText(String text, Style style, boolean preserveTabs);

	abstract boolean isEmpty();

	public String stack() {
		// Recurses to the root first, so the path reads from the top down, one " / <tag (type)>"
		// segment per level.
		return (parent == null ? "" : parent.stack()) + " / <" + tagDefinition + " (" + this.contentType + ")>";
	}

	public enum ContentType {
		Blocks,
		Runs,
		Text,
		Table, TableRow,
		TableCells,
		List,
		Ignored,
		Delegate,
		ListItems;

		/** Returns a new empty object of this type, ready to be appended to some appendable.*/
		public JAXBElement<?> createAppendable(Style style) {
			// Only Blocks, Runs, Text, Table and TableRow can be created; any other type throws. A
			// run's properties are fixed here from the style at creation time.
			switch (this) {
				case Blocks:
					JAXBElement<CTP> paragraph = AbstractAppendable.of.createCTBodyP(AbstractAppendable.of.createCTP());
					return paragraph;
				case Runs:
					CTR ctr = AbstractAppendable.of.createCTR();
					applyCurrentStyleTo(ctr, style);
					return AbstractAppendable.of.createCTPR(ctr);
				case Text:
					// Text starts with no value and space preservation on.
					return AbstractAppendable.of.createCTRT(AbstractAppendable.of.createCTText(null, "preserve"));
				case Table:
					return AbstractAppendable.of.createCTBodyTbl(AbstractAppendable.of.createCTTbl());
				case TableRow:
					return AbstractAppendable.of.createCTTblTr(AbstractAppendable.of.createCTRow());
			}
			throw new UnsupportedOperationException("Cannot create " + this);
		}

		public ContentType getParentType() {
			// Blocks is the root type and has no parent. Ignored, Delegate and ListItems reach the
			// exception.
			switch (this) {
				case Blocks: return null;
				case Runs: return Blocks;
				case Text: return Runs;
				case TableCells: return TableRow;
				case Table: return Blocks;
				case TableRow: return Table;
				case List: return Blocks;
			}
			throw new IllegalStateException("Unknown type " + this);
		}
	}

	@Override
	public String toString() {
		return "Appendable{" +
				"contentType=" + contentType +
				", atStartOfLine=" + atStartOfLine +
				", contents=" + contents +
				", insertionIndex=" + insertionIndex +
				", parent=" + (parent == null ? null : parent.contentType) +
				'}';
	}

	public void invalidate() {
		// don't invalidate the top-level (we can't drop it)
		if (parent == null) return;
		// Only non-root nodes get here, so the root can always be found by the ancestor search.
		invalid = true;
	}

	/** Returns true if this has been invalidated, e.g., a table row that was deleted.*/
	public boolean isInvalid() {
		return invalid;
	}

	/** Drops this if it's empty.*/
	public void clearIfEmpty() {
		// This clears the whole list, which a delegating node shares with its delegate, and resets
		// the index to 0.
		if (isEmpty()) {
			contents.clear();
			insertionIndex = 0;
		}
	}

	public void deleteCurrentChild() {
		// Removes the current child and steps the index back. With an index of 0 this calls
		// remove(-1), which throws IndexOutOfBoundsException.
		contents.remove(--insertionIndex);
	}
}
