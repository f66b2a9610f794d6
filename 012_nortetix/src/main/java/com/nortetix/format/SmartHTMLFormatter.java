package com.nortetix.format;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.regex.Pattern;

/**
 * A SmartHTMLFormatter converts plain text to formatted HTML.
 * It is not intended to convert a full HTML document to
 * plain text.  Its only purpose is to produce an HTML document that
 * looks more or less certain ways depending on different settings.
 * Particular functionality on or off:
 * <ul>
 * <li/>Linkifying Email Addresses
 * <li/>Linkifying any URLs
 * <li/>Converting line breaks to <code>&lt;br/&gt;</code> elements.
 * <li/>Paragraphs
 * </ul>
 * This class parses the text input using regular expressions.
 */
public class SmartHTMLFormatter extends Format {
    private boolean doesConvertLineBreaks = true;
    private boolean doesConvertParagraphs = true;

	// converts two or more consecutive newlines into a new paragraph tag...
	private static Pattern lineBreakToParagraphPattern = Pattern.compile("\n\r?[\n\r]+");
	private static Pattern lineBreakToBRPattern = Pattern.compile("([^>])[\n\r]"); // skips line breaks right after a tag
	
    private boolean doesLinkifyEmailAddresses = true;
	private static Pattern emailAddressToMailtoPattern = Pattern.compile("([^:])([\\w\\.\\-]+@[\\w\\.\\-]+[\\w])");
		
    private boolean doesLinkifyURLs = true;
	private static Pattern wwwToHTTPPattern = Pattern.compile("([^/])www.");
	
	// this is the replacement pattern shown for links in the body.
	// "$3$4" returns the host name and path.
	// By default, this value is "$3$4".
    private String linkBodyReplacementPattern = "$3$4";
	private String linkTarget;
	
	// now we can linkify on the URL, using the URL as the body itself.
	private static Pattern httpToHyperlinkPattern =
		Pattern.compile("(^|\\G|[^\"'=])([a-z]{3,6}://)(\\w[\\w-.]+\\w)(/[\\w\\.\\-/\\_\\~:]+[\\w/])?([\\?\\#][\\w&;#=%]*)?([,. <\n\r\t]?([ <\n\r\t]|\\z))");
		
	/**
	 * Converts a plain text string into HTML.  Tags already in the
	 * text are kept, but e.g. <code><</code> characters that don't
	 * start a tag are escaped.
	 * @param obj the String to convert to HTML.
	 */
	public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
		String out = (String)obj;

		if (out == null || out.length() == 0) return toAppendTo;

		// the first step...
		// convert all matching emailAddresses
		if (doesLinkifyEmailAddresses) out = emailAddressToMailtoPattern.matcher(out).replaceAll("$1<a href=\"mailto:$2\">$2</a>");
		
		// the next step is to convert the paragraph separators.
		if (doesConvertParagraphs) {
			out = "<p>" + lineBreakToParagraphPattern.matcher(out).replaceAll("</p>\n<p>") + "</p>";
		}
		
		// do it a second time: replace remaining line breaks with <br/>
		if (doesConvertLineBreaks) {
			if (doesConvertParagraphs)
				out = lineBreakToBRPattern.matcher(out).replaceAll("$1<br />\n");
			else out = out.replaceAll("\n", "<br />\n");
		}
		
		if (doesLinkifyURLs) {
			// (1) prefix bare "www." host names with "http://"
			out = wwwToHTTPPattern.matcher(out).replaceAll("$1http://www.");
			// then link those with "http" at the start...
			StringBuffer replacePattern = new StringBuffer("$1<a href=\"$2$3$4$5\" title=\"$2$3$4$5\"");
			if (linkTarget != null) replacePattern.append(" target=\"").append(quoteReplaceString(linkTarget)).append("\"");
			replacePattern.append(">").append(linkBodyReplacementPattern).append("</a>$6");
			out = httpToHyperlinkPattern.matcher(out).replaceAll(replacePattern.toString());
		}
		
		// cast out illegal tags, since people are often bad with tags
		// any "<" character must be immediately followed by a character
		// that would imply a valid tag, such as:
		// - any lowercase or uppercase letter
		// - a slash (as in a closing tag)
		// otherwise, they should turn into entities.
		out = out.replaceAll("<([^/a-zA-Z])", "&lt;$1");
		
		return toAppendTo.append(out);
	}

	// in order to place a $ character in the replacement pattern,
	// we need it to be escaped.  This is a two-level reference problem,
	// so we end up with... uughhh >>>> \\\$
	private static String quoteReplaceString (String s) {
		return s.replaceAll("\\$", "\\\\\\$");
	}

	/*
	 * Parsing HTML back into plain text is not supported; always returns null.
	 */
	public Object parseObject(String source, ParsePosition pos) {
		// watch for errors
		if (pos == null) throw new NullPointerException("ParsePosition was null.");
		
		return null;
	}

	public boolean doesConvertLineBreaks() {
		return doesConvertLineBreaks;
	}
	
	/**
	 * Sets whether this formatter should wrap text separated by two or more
	 * line breaks in "&lt;p&gt;" elements.  By default (after class construction)
	 * this value is <code>true</code>.
	 */
	public void setDoesConvertParagraphs(boolean doesConvertParagraphs) {
		this.doesConvertParagraphs = doesConvertParagraphs;
	}

	public boolean doesConvertParagraphs() {
		return doesConvertParagraphs;
	}

	/**
	 * Sets whether this formatter should replace line breaks ("\n") with
	 * "&lt;br /&gt;".  By default (after class construction) this value
	 * is <code>true</code>.
	 */
	public void setDoesConvertLineBreaks(boolean doesConvertLineBreaks) {
		this.doesConvertLineBreaks = doesConvertLineBreaks;
	}

	public boolean doesLinkifyEmailAddresses() {
		return doesLinkifyEmailAddresses;
	}

	/**
	 * Sets whether this formatter should convert email addresses in the plain
	 * text into "mailto:" links, as in
	 * <code>&lt;a href="mailto:someone@mail.example">someone@mail.example&lt;/a></code>.
	 * The default value is <code>true</code>.
	 */
	public void setDoesLinkifyEmailAddresses(boolean doesLinkifyEmailAddresses) {
		this.doesLinkifyEmailAddresses = doesLinkifyEmailAddresses;
	}
	
	public boolean doesLinkifyURLs() {
		return doesLinkifyURLs;
	}
	
	/**
	 * Sets whether this formatter should convert URLs in the plain
	 * text into hyperlinks.
	 */
	public void setDoesLinkifyURLs(boolean doesLinkifyURLs) {
		this.doesLinkifyURLs = doesLinkifyURLs;
	}

	public String getLinkTarget() { return linkTarget; }
	
	/**
	 * Sets the link target for automatically formatted hyperlinks.
	 * Anchor elements that are automatically generated by this
	 * formatter will have a target of the given value (when
	 * the target is non-<code>null</code>), as such:
	 * <code>&lt;a href="value">&lt;/a></code>
	 */
	public void setLinkTarget(String linkTarget) {
		this.linkTarget = linkTarget;
	}

	// main - add a test html string here
	// to be converted, display the converted string.
	public static void main (String[] args) {
		SmartHTMLFormatter instance = new SmartHTMLFormatter();
		
		instance.setLinkTarget("_new");
		
     	String text = "This is some HTML text.\n" +
				"\n" +
				"This is a new paragraph.\n" +
				"A line break.\n" +
				"\n" + 
				"This has a link in it to www.slashdot.org.  And an email address: someone@mail.example.\n\n" +
				"Another link: http://shop.example/test.php?index=123&that=the_other.\n\nbye.Were <em>you</em> aware that a < b?  Me neither...\n\n" +
				"Also visit www.cnn.com\nthis\nis\nthe\nend.";
		String out = instance.format(text);
		System.out.println(out);
	}

	public String getLinkBodyReplacementPattern() { return linkBodyReplacementPattern; }
	
	/**
	 * Sets the replacement pattern that controls what part of the matched
	 * hyperlinks are seen in the text body.  For instance, suppose that the pattern
	 * <code>getLinkBodyReplacementPattern()</code> returns is: <code>$3$4</code>.
	 * If a link is matched with HTTP URL, "http://sub.domain.example/hi/",
	 * the following resultant hyperlink would be generated:
	 * <code>&lt;a href="http://sub.domain.example/hi/">sub.domain.example/hi/&lt;/a></code>
	 * @see java.util.regex.Matcher#replaceAll(String)
	 */
	public void setLinkBodyReplacementPattern(String linkBodyReplacementPattern) {
		this.linkBodyReplacementPattern = linkBodyReplacementPattern;
	}
}
