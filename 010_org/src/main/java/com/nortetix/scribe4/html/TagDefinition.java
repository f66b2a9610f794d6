/*
 * Maps HTML tag names to the kind of content each tag may hold, using the ContentType categories
 * of AbstractAppendable. A static table is filled once, when the class loads, and getTagDefinition
 * looks names up in it. isInline and isBlockLevel classify a definition by its content type. Every
 * table entry uses the two-argument constructor, so defaultStyle stays null for all of them.
 */
package com.nortetix.scribe4.html;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TagDefinition {

    /**
     * The tag name exactly as it appears in the table; toString returns it unchanged.
     */
    final String tag;
    /**
     * Not final, so code in this package can change a definition's category after creation.
     */
    AbstractAppendable.ContentType contentType;
    /**
     * Null unless the three-argument constructor was used.
     */
    String defaultStyle;

    /**
     * Keys are lower-case tag names and HashMap lookups are case-sensitive. The map is written
     * only in the static initializer below and only read afterwards.
     */
    private final static Map<String, TagDefinition> TAG_DEFINITIONS = new HashMap<>();

    static {
        // Inline Elements - text only
        TAG_DEFINITIONS.put("span", new TagDefinition("span", AbstractAppendable.ContentType.Text));

        // Text content marks a tag as inline, so isInline returns true for each of these and
        // isBlockLevel returns false.
        TAG_DEFINITIONS.put("span", new TagDefinition("span", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("b", new TagDefinition("b", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("big", new TagDefinition("big", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("i", new TagDefinition("i", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("small", new TagDefinition("small", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("tt", new TagDefinition("tt", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("abbr", new TagDefinition("abbr", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("acronym", new TagDefinition("acronym", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("cite", new TagDefinition("cite", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("code", new TagDefinition("code", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("dfn", new TagDefinition("dfn", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("em", new TagDefinition("em", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("kbd", new TagDefinition("kbd", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("strong", new TagDefinition("strong", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("samp", new TagDefinition("samp", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("time", new TagDefinition("time", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("var", new TagDefinition("var", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("a", new TagDefinition("a", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("u", new TagDefinition("u", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("del", new TagDefinition("del", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("s", new TagDefinition("s", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("strike", new TagDefinition("strike", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("bdo", new TagDefinition("bdo", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("br", new TagDefinition("br", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("img", new TagDefinition("img", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("map", new TagDefinition("map", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("object", new TagDefinition("object", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("q", new TagDefinition("q", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("script", new TagDefinition("script", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("span", new TagDefinition("span", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("sub", new TagDefinition("sub", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("sup", new TagDefinition("sup", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("button", new TagDefinition("button", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("input", new TagDefinition("input", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("label", new TagDefinition("label", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("select", new TagDefinition("select", AbstractAppendable.ContentType.Text));
        TAG_DEFINITIONS.put("textarea", new TagDefinition("textarea", AbstractAppendable.ContentType.Text));

        // Block-level Contained Elements - inline only
        TAG_DEFINITIONS.put("blockquote", new TagDefinition("blockquote", AbstractAppendable.ContentType.Runs));
        // Runs content counts as block level, so isBlockLevel returns true for these and isInline
        // returns false.
        TAG_DEFINITIONS.put("div", new TagDefinition("div", AbstractAppendable.ContentType.Runs));
        TAG_DEFINITIONS.put("h1", new TagDefinition("h1", AbstractAppendable.ContentType.Runs));
        TAG_DEFINITIONS.put("h2", new TagDefinition("h2", AbstractAppendable.ContentType.Runs));
        TAG_DEFINITIONS.put("h3", new TagDefinition("h3", AbstractAppendable.ContentType.Runs));
        TAG_DEFINITIONS.put("h4", new TagDefinition("h4", AbstractAppendable.ContentType.Runs));
        TAG_DEFINITIONS.put("h5", new TagDefinition("h5", AbstractAppendable.ContentType.Runs));
        TAG_DEFINITIONS.put("h6", new TagDefinition("h6", AbstractAppendable.ContentType.Runs));
        TAG_DEFINITIONS.put("hr", new TagDefinition("hr", AbstractAppendable.ContentType.Runs));
        TAG_DEFINITIONS.put("li", new TagDefinition("li", AbstractAppendable.ContentType.Runs));
        TAG_DEFINITIONS.put("p", new TagDefinition("p", AbstractAppendable.ContentType.Runs));
        TAG_DEFINITIONS.put("pre", new TagDefinition("pre", AbstractAppendable.ContentType.Runs));

        // List Elements
        TAG_DEFINITIONS.put("ol", new TagDefinition("ol", AbstractAppendable.ContentType.ListItems));
        // ListItems is neither Text, Runs nor TableRow, so both isInline and isBlockLevel return
        // false for "ol" and "ul".
        TAG_DEFINITIONS.put("ul", new TagDefinition("ul", AbstractAppendable.ContentType.ListItems));

        // TableRow Elements
        TAG_DEFINITIONS.put("table", new TagDefinition("table", AbstractAppendable.ContentType.TableRow));
        TAG_DEFINITIONS.put("tr", new TagDefinition("tr", AbstractAppendable.ContentType.TableCells));
        TAG_DEFINITIONS.put("td", new TagDefinition("td", AbstractAppendable.ContentType.Blocks));
        TAG_DEFINITIONS.put("th", new TagDefinition("th", AbstractAppendable.ContentType.Blocks));

        // "body" is mapped so a lookup finds it, but with Ignored content it is neither inline nor
        // block level.
        TAG_DEFINITIONS.put("body", new TagDefinition("body", AbstractAppendable.ContentType.Ignored));
    }

    public TagDefinition(String tag, AbstractAppendable.ContentType contentType) {
        this.tag = tag;
        this.contentType = contentType;
    }

    public TagDefinition(String tag, AbstractAppendable.ContentType contentType, String defaultStyle) {
        this.tag = tag;
        this.contentType = contentType;
        this.defaultStyle = defaultStyle;
    }

    @Nullable
    public static TagDefinition getTagDefinition(@NotNull String tag) {
        // Returns null for any tag not in the table, including differently cased names: "P" gives
        // null although "p" is present.
        return TAG_DEFINITIONS.get(tag);
    }

    public boolean isInline() {
        return contentType == AbstractAppendable.ContentType.Text;
    }

    public boolean isBlockLevel() {
        // For example, "div" and "table" give true, while "ul", "td" and "span" give false.
        return contentType == AbstractAppendable.ContentType.Runs
                || contentType == AbstractAppendable.ContentType.TableRow;
    }

    @Override
    public String toString() {
        return tag;
    }
}
