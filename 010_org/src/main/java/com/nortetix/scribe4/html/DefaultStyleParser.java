/*
 * Builds a Swing StyleSheet for one jsoup element. Tags such as b, i, u, a, del, sup, sub and h1
 * to h6 add fixed CSS attributes. The element's inline style attribute is then parsed as the body
 * of a "*" rule, and every attribute lands in that "*" rule, which
 * AbstractAppendable.applyCurrentStyleTo reads. The sheet is created on first use, linked to the
 * nearest ancestor sheet, and kept in a field. Later calls on the same instance therefore add to
 * and return that same sheet.
 */
package com.nortetix.scribe4.html;

import com.nortetix.shared.StringUtils;

import java.io.IOException;
import java.io.StringReader;

import javax.swing.text.html.CSS;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jsoup.nodes.Element;

/** Applies default CSS styles for HTML tags, plus an element's inline style.
 */
public class DefaultStyleParser {

	/**
	 * Stays null until a tag default or an inline style is applied, so style returns null for an
	 * untagged element with no style attribute.
	 */
	private StyleSheet styleSheet;

	@Nullable
	public StyleSheet style(Style style, Element element) {

		String tag = element.tagName();

		if ("b".equals(tag) || "strong".equals(tag)) {
			applyStyle(CSS.Attribute.FONT_WEIGHT, "bold", style);

		} else if ("th".equals(tag)) {
			applyStyle(CSS.Attribute.FONT_WEIGHT, "bold", style);

		} else if ("i".equals(tag) || "em".equals(tag)) {
			applyStyle(CSS.Attribute.FONT_STYLE, "italic", style);

		} else if ("u".equals(tag) || "a".equals(tag)) {
			applyStyle(CSS.Attribute.TEXT_DECORATION, "underline", style);

		} else if ("del".equals(tag) || "s".equals(tag) || "strike".equals(tag)) {
			applyStyle(CSS.Attribute.TEXT_DECORATION, "line-through", style);

		} else if ("sup".equals(tag)) {
			applyStyle(CSS.Attribute.VERTICAL_ALIGN, "super", style);
		} else if ("sub".equals(tag)) {
			applyStyle(CSS.Attribute.VERTICAL_ALIGN, "sub", style);

		} else if ("h1".equals(tag)) {
			applyStyle(CSS.Attribute.FONT_WEIGHT, "bold", style);
			applyStyle(CSS.Attribute.FONT_SIZE, "2em", style);
		} else if ("h2".equals(tag)) {
			applyStyle(CSS.Attribute.FONT_WEIGHT, "bold", style);
			applyStyle(CSS.Attribute.FONT_SIZE, "1.5em", style);
		} else if ("h3".equals(tag)) {
			applyStyle(CSS.Attribute.FONT_WEIGHT, "bold", style);
			applyStyle(CSS.Attribute.FONT_SIZE, "1.17em", style);
		} else if ("h4".equals(tag)) {
			applyStyle(CSS.Attribute.FONT_WEIGHT, "bold", style);
		} else if ("h5".equals(tag)) {
			applyStyle(CSS.Attribute.FONT_WEIGHT, "bold", style);
			applyStyle(CSS.Attribute.FONT_SIZE, "0.83em", style);
		} else if ("h6".equals(tag)) {
			applyStyle(CSS.Attribute.FONT_WEIGHT, "bold", style);
			applyStyle(CSS.Attribute.FONT_SIZE, "0.67em", style);
		}
		if (!StringUtils.isEmpty(element.attr("style"))) {
			// style="color:#ff0000" becomes "*{color:#ff0000}". Because it loads after the tag
			// defaults, inline declarations override them.
			String css = "*{" + element.attr("style") + "}";
			try {
				getOrCreateStyleSheet(style).loadRules(new StringReader(css), null);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		return styleSheet;
	}


	private void applyStyle(CSS.Attribute attr, String value, Style style) {
		StyleSheet result = getOrCreateStyleSheet(style);
		// Ensures the "*" rule exists so getStyle does not return null.
		result.addRule("*{}");
		result.addCSSAttribute(result.getStyle("*"), attr, value);
	}

	/** This needs a style sheet to overwrite.*/
	@NotNull
	private StyleSheet getOrCreateStyleSheet(Style style) {
		StyleSheet result = styleSheet;
		if (styleSheet == null) {
			result = new StyleSheet();
			// Stops at the root style before checking its sheet, so the root's sheet is never
			// linked. Only the first ancestor (starting with the given style) that has a sheet is
			// added.
			for (Style s = style; s != null; s = s.getParent()) {
				if (s.getParent() == null) break;
				if (s.getStyleSheet() != null) {
					result.addStyleSheet(s.getStyleSheet());
					break;
				}
			}
			styleSheet = result;
		}
		return result;
	}


}
