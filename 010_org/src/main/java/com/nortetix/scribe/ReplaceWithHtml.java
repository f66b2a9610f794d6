/*
 * Inserts HTML, given as a parsed jsoup Document, into a WordprocessingML tree held as JAXB
 * elements, starting at the paragraph that holds a placeholder. replace finds that paragraph on
 * the element stack, picks the block list that contains it, and walks the HTML with a NodeVisitor
 * whose head and tail callbacks turn tags into paragraphs, runs, list paragraphs and tables. All
 * writing goes through the Appendable on top of a stack; each one keeps an insertion cursor into
 * one block list, and table cells push their own. Inline CSS from style attributes is kept on a
 * stack of StyleSheets that run creation reads, so every push in head must be matched by a pop in
 * tail.
 */
package com.nortetix.scribe;

import com.nortetix.shared.CollectionUtils;
import com.nortetix.shared.NumberUtils;
import com.nortetix.shared.StringUtils;

import java.io.StringReader;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.CSS;
import javax.swing.text.html.StyleSheet;
import javax.xml.bind.JAXBElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeVisitor;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTBr;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTDocument;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTHdrFtr;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTHyperlink;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTPPr;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTRPr;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTRow;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTSdtBlock;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTTbl;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTTc;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTText;
import org.openxmlformats.schemas.wordprocessingml._2006.main.ObjectFactory;
import org.openxmlformats.schemas.wordprocessingml._2006.main.STUnderline;

public class ReplaceWithHtml {
    private static final Logger log = Logger.getLogger(ReplaceWithHtml.class.getName());
    final ObjectFactory of = new ObjectFactory();
    /**
     * Elements around the placeholder text; replace expects each paragraph to be preceded on this
     * list by the element that contains it.
     */
    final LinkedList<JAXBElement<?>> stack;
    final JAXBElement<CTText> text;
    final List<JAXBElement<?>> siblings;
    /**
     * One StyleSheet per open element with a style attribute, plus one per open th. Appendable
     * reads the top entry whenever it creates a run, and the list lives on the instance, so it
     * carries across calls.
     */
    private LinkedList<StyleSheet> styleStack = new LinkedList<>();

    public ReplaceWithHtml(LinkedList<JAXBElement<?>> stack, JAXBElement<CTText> text, List<JAXBElement<?>> siblings) {
        this.stack = stack;
        this.text = text;
        this.siblings = siblings;
    }

    /**
     * Precondition: the stack holds a CTP that is not its first entry; otherwise indexOf gives -1
     * or 0 and the get for the owner throws.
     */
    public void replace(String textToFind, Document replacementText) {
        // The innermost paragraph on the stack holds the placeholder text; the element below it
        // on the stack owns the list that paragraph sits in.
        JAXBElement<?> paragraph = null;
        // The loop keeps overwriting, so the last CTP in stack order is the one chosen.
        for (JAXBElement<?> each : stack) {
            if (each.getValue() instanceof CTP) {
                paragraph = each;
            }
        }
        Object owner = stack.get(stack.indexOf(paragraph) - 1).getValue();
        // Any owner that is not a table cell, content control or header/footer is cast to
        // CTDocument and throws ClassCastException if it is something else.
        final List<JAXBElement<?>> blocks = owner instanceof CTTc ? ((CTTc) owner).getEGBlockLevelElts()
                : owner instanceof CTSdtBlock ? ((CTSdtBlock) owner).getSdtContent().getEGContentBlockContent()
                : owner instanceof CTHdrFtr ? ((CTHdrFtr) owner).getEGBlockLevelElts()
                : ((CTDocument) owner).getBody().getEGBlockLevelElts();
        // Starting the cursor here makes the first new paragraph or table land directly after the
        // placeholder paragraph.
        final int paragraphIndex = blocks.indexOf(paragraph);
        replacementText.traverse(new NodeVisitor() {
            // The traversal starts at the placeholder's paragraph: inline text joins it and new
            // paragraphs and tables follow it; table cells push their own Appendable and pop it on
            // the closing td or th.
            LinkedList<Appendable> appendables = new LinkedList<>(Arrays.asList(new Appendable(blocks, paragraphIndex)));
            // One entry per open ul or ol; indent is the nesting depth when the list opened and
            // style is the numbering id, 1 for ul and 2 for ol.
            LinkedList<ListType> listTypes = new LinkedList<>();

            @Override
            public void head(Node node, int depth) {
                if (node instanceof TextNode) {
                    TextNode textNode = (TextNode) node;
                    // Whitespace-only text between tags is skipped; other text joins the current
                    // paragraph with its whitespace kept.
                    if (!textNode.isBlank()) {
                        appendText(textNode.getWholeText());
                    }
                } else if (node instanceof Element) {
                    Element element = (Element) node;
                    String tag = element.tagName();
                    String style = element.attr("style");
                    // The style is pushed before the tag is handled, so runs created for this
                    // element see it. A fresh run starts only when the cursor is on a paragraph,
                    // because a table at the cursor has no runs.
                    if (!StringUtils.isEmpty(style)) {
                        addStyleToStack(style);
                        if (appendable().inParagraph()) {
                            appendable().newRun();
                        }
                    }

                    if (tag.equals("ul")) {
                        // Example: an ol inside a ul gives entries (0,1) and then (1,2), so items
                        // of the inner list get ilvl 1 and numId 2.
                        listTypes.add(new ListType(BigInteger.valueOf(listTypes.size()),
                                BigInteger.ONE));
                    } else if (tag.equals("ol")) {
                        listTypes.add(new ListType(BigInteger.valueOf(listTypes.size()),
                                BigInteger.valueOf(2)));
                    } else if (tag.equals("li")) {
                        appendListItem();
                    } else if (tag.equals("p")) {
                        // Inserts after the current block; text that comes before the first p
                        // stays in the placeholder paragraph.
                        appendable().newParagraph();
                    } else if (tag.equals("br")) {

                        // A br becomes a break element inside the current run, not a new
                        // paragraph.
                        appendable().newLine();
                    } else if (tag.equals("b")) {
                        // b, i and u each start a new run with the flag set; the matching tail
                        // starts another run with the flag cleared.
                        appendable().setBold(true);
                    } else if (tag.equals("i")) {
                        appendable().setItalic(true);
                    } else if (tag.equals("u")) {
                        appendable().setUnderline(true);
                    }   else if (tag.equals("a")) {
                        // links are not converted
                    } else if (tag.equals("table")) {
                        CTTbl ctTbl = appendable().newTable();
                        // The table becomes the cursor's block, so the tr, td and th that follow
                        // reach it through table().
                        ctTbl.setTblPr(of.createCTTblPr());
                        for (Attribute attribute : element.attributes()) {
                            log.log(Level.WARNING, "Ignoring table attribute " + attribute);
                        }
                    } else if (tag.equals("tr")) {
                        CTRow row = of.createCTRow();
                        CTTbl currentTable = appendable().table();
                        // This appended row is the one that td and th later fetch as the last row.
                        currentTable.getEGContentRowContent().add(of.createCTTblTr(of.createCTRow()));
                    } else if (tag.equals("td") || tag.equals("th")) {
                        if (tag.equals("th")) {
                            // Pushed after any style from the th's own attribute and popped after
                            // it in tail, which keeps the stack balanced.
                            addStyleToStack("font-weight:bold");
                        }
                        CTRow currentRow = CollectionUtils.last(appendable().table().getEGContentRowContent()).getValue();
                        CTTc newCell = of.createCTTc();
                        currentRow.getEGContentCellContent().add(of.createCTRowTc(newCell));
                        // Cursor -1 makes the cell's first paragraph land at index 0, and the
                        // paragraph created next gives each cell at least one. The pushed
                        // Appendable takes all content until the cell's tail pops it.
                        appendables.add(new Appendable(newCell.getEGBlockLevelElts(), -1));
                        appendable().newParagraph();
                    } else if (tag.equals("#root") || tag.equals("body") || tag.equals("html") || tag.equals("head") || tag.equals("span")) {
                        // ignore
                    } else {
                        log.log(Level.WARNING, "Ignoring tag: " + tag);
                    }
                } else {
                    log.log(Level.FINE, "Ignoring " + node);
                }
            }

            @Override
            public void tail(Node node, int depth) {
                // Undoes head in reverse order: the style entry goes first, then the tag-specific
                // state.
                if (node instanceof Element) {
                    Element element = (Element) node;
                    if (!StringUtils.isEmpty(element.attr("style"))) {
                        styleStack.removeLast();
                        if (appendable().inParagraph()) {
                            appendable().newRun();
                        }
                    }
                    String tag = element.tagName();
                    if (tag.equals("ul")) {
                        listTypes.removeLast();
                        // Opens a fresh paragraph so that text after the list does not join the
                        // last item's paragraph.
                        appendable().newParagraph();
                    } else if (tag.equals("ol")) {
                        listTypes.removeLast();
                        appendable().newParagraph();
                    } else if (tag.equals("li")) {
                    } else if (tag.equals("b")) {
                        appendable().setBold(false);
                    } else if (tag.equals("i")) {
                        appendable().setItalic(false);
                    } else if (tag.equals("u")) {
                        appendable().setUnderline(false);
                    } else if (tag.equals("table")) {
                        // After a table the cursor is on the CTTbl, which has no runs; a new
                        // paragraph gives the following inline text a place.
                        appendable().newParagraph();
                    } else if (tag.equals("td")) {
                        appendables.removeLast();
                    } else if (tag.equals("th")) {
                        appendables.removeLast();
                        // Removes the bold sheet that head pushed for th.
                        styleStack.removeLast();
                    }
                }
            }

            private void appendText(String text) {
                appendable().appendToCurrentParagraph(text);
            }

            // Needs an enclosing ul or ol, since peekLast returns null on an empty listTypes. The
            // paragraph gets the ListParagraph style and takes its level and numbering id from the
            // innermost open list.
            private void appendListItem() {
                CTP ctp = appendable().newParagraph();
                CTPPr ctppr = of.createCTPPr();
                ctppr.setPStyle(of.createCTString("ListParagraph"));
                ctppr.setNumPr(of.createCTNumPr());
                ctppr.getNumPr().setIlvl(of.createCTDecimalNumber(listTypes.peekLast().indent));
                ctppr.getNumPr().setNumId(of.createCTDecimalNumber(listTypes.peekLast().style));
                ctp.setPPr(ctppr);
            }

            private Appendable appendable() {
                // The last entry is the innermost open cell, or the outer block list when no cell
                // is open.
                return appendables.get(appendables.size() - 1);
            }
        });
    }

    private void addStyleToStack(String style) {
        // Wrapping the declarations in a universal selector lets applyCurrentStyleTo read them
        // back through getRule("*").
        String css = "*{" + style + "}";
        StyleSheet styleSheet = new StyleSheet();
        try {
            if (!styleStack.isEmpty()) {
                // The enclosing sheet is linked into the new one so that rules from outer elements
                // stay reachable from the new top.
                styleSheet.addStyleSheet(styleStack.peekLast());
            }
            styleSheet.loadRules(new StringReader(css), null);
        } catch (Exception e) {
            log.log(Level.WARNING, "Could not load style rules for " + css, e);
        }
        // Pushed even when parsing fails, so the pop in tail still has an entry to remove.
        styleStack.add(styleSheet);
    }


    /**
     * childIndex is the block most recently inserted, or at first the placeholder paragraph; every
     * new paragraph or table goes to childIndex+1 and becomes current.
     */
    private class Appendable { // wrapper around a list of block-level elements
        List<JAXBElement<?>> paragraphs;
        int childIndex = 0;

        protected Appendable(List<JAXBElement<?>> paragraphs, int childIndex) {
            this.paragraphs = paragraphs;
            this.childIndex = childIndex;
        }

        private CTP currentParagraph() {
            // Casts the current block, so it throws ClassCastException while the cursor is on a
            // table.
            return (CTP) paragraphs.get(childIndex).getValue();
        }

        private boolean inParagraph() {
            return paragraphs.get(childIndex).getValue() instanceof CTP;
        }

        CTP newParagraph() {
            CTP ctp = of.createCTP();
            // The pre-increment places the paragraph right after the current block and moves the
            // cursor onto it. Example: with the cursor at 3, the new paragraph goes to 4 and the
            // next one to 5.
            paragraphs.add(++childIndex, of.createCTSdtContentBlockP(ctp));
            return ctp;
        }

        CTR appendToCurrentParagraph(@NotNull String s) {
            CTText ctText = of.createCTText(s, null);
            // keep leading and trailing whitespace
            ctText.setSpace("preserve");
            JAXBElement<CTText> ctrt = of.createCTRT(ctText);
            return appendToCurrentParagraph(ctrt);
        }

        private CTR appendToCurrentParagraph(@NotNull JAXBElement<?> runContent) {
            CTR ctr = getOrCreateRunInCurrentParagraph();
            ctr.getEGRunInnerContent().add(runContent);
            return ctr;
        }

        @NotNull
        private CTR getOrCreateRunInCurrentParagraph() {
            /*
            <p>
                    <r/>
                        *
                        ^
                        |
                        -- insert here
                </p>
            */
            CTR nonNullRun;
            CTR ctr;
            // An empty paragraph gets its first run. Otherwise the last content element is taken
            // as a run, so consecutive text nodes share one run until a style change starts
            // another.
            if (currentParagraph().getEGPContent().isEmpty()) {
                nonNullRun = ctr = newRun();
            } else {
                ctr = CollectionUtils.last(currentParagraph().getEGPContent()).getValue();
                nonNullRun = ctr;
            }
            return nonNullRun;
        }

        private CTR newRun() {
            CTR ctr = of.createCTR();
            // Added at the paragraph's end, so it is the run that later text joins.
            currentParagraph().getEGPContent().add(of.createCTPR(ctr));
            applyCurrentStyleTo(ctr);
            return ctr;
        }

        private void applyCurrentStyleTo(CTR ctr) {
            // With no active inline style the run gets no properties at all; otherwise a new CTRPr
            // replaces any existing one.
            if(!styleStack.isEmpty()) {
                CTRPr pr = of.createCTRPr();
                ctr.setRPr(pr);

                // read style
                StyleSheet styleSheet = styleStack.peekLast();
                Style style = styleSheet.getRule("*");
                if (style != null) {
                    // style was like "*{ ...whatever... }"
                    Enumeration enumeration = style.getAttributeNames();
                    while (enumeration.hasMoreElements()) {
                        Object attrName = enumeration.nextElement();
                        String valueString = style.getAttribute(attrName).toString();

                        // go through CSS attributes
                        if (attrName.equals(CSS.Attribute.FONT_WEIGHT)) {
                            if (valueString.equals("bold")) {
                                pr.setB(of.createCTOnOff());
                            }
                        } else if (attrName.equals(CSS.Attribute.FONT_STYLE)) {
                            if ("italic".equals(valueString)) {
                                pr.setI(of.createCTOnOff());
                            } else {
                                log.log(Level.WARNING, "Unsupported font-style " + valueString);
                            }
                        } else if (attrName.equals(CSS.Attribute.FONT_SIZE)) {
                            pr.setSz(of.createCTHpsMeasure());
                            if (valueString.endsWith("px")) {
                                double px = Double.parseDouble(NumberUtils.removeNonNumericChars(valueString));
                                // Word sizes are in half-points and each px is counted as one
                                // point, so "12px" gives 24.
                                pr.getSz().setVal(BigInteger.valueOf((long) (px * 2)));
                            } else {
                                log.log(Level.WARNING, "Only px font sizes are supported, not " + valueString);
                            }
                        } else if (attrName.equals(CSS.Attribute.FONT_FAMILY)) {
                            if (pr.getRFonts() == null) {
                                pr.setRFonts(of.createCTFonts());
                            }
                            // Only the ASCII font slot is set, using the family string as given.
                            pr.getRFonts().setAscii(valueString);
                        } else if (attrName.equals(CSS.Attribute.TEXT_DECORATION)) {
                            if ("underline".equals(valueString)) {
                                pr.setU(of.createCTUnderline());
                                pr.getU().setVal(STUnderline.SINGLE);
                            } else {
                                log.log(Level.WARNING, "Unsupported text-decoration: " + valueString);
                            }
                        } else if (attrName.equals(CSS.Attribute.COLOR)) {
                            pr.setColor(of.createCTColor());
                            if (valueString.startsWith("#") && valueString.length() == 7) {
                                // The leading # is dropped, so "#1a2b3c" is stored as "1a2b3c";
                                // only the length is checked.
                                pr.getColor().setVal(valueString.substring(1));
                            } else {
                                log.log(Level.WARNING, "Only 6-digit hex colors are supported, not " + valueString);
                            }
                        } else if (attrName.equals(CSS.Attribute.BACKGROUND_COLOR)) {
                            // ignore

                        } else if (attrName.equals(StyleConstants.NameAttribute)) {
                            // ignore
                        } else {
                            log.log(Level.INFO, "Unsupported CSS attribute: " + attrName);
                        }
                    }
                }
            }
        }

        @Nullable
        private CTR currentRun() {
            // Null on an empty paragraph; otherwise the last content element, cast to CTR.
            return currentParagraph().getEGPContent().isEmpty() ? null : CollectionUtils.last(currentParagraph().getEGPContent()).getValue();
        }

        /**
         * Always starts a new run, so text before and after the tag keeps separate formatting.
         * Turning bold off copies the previous properties again and then clears only B.
         */
        public void setBold(boolean b) {
            CTR oldRun = currentRun();
            CTR newRun = newRunWithStyle();
            if (!b && oldRun != null && oldRun.getRPr() != null) {
                // disabling bold - otherwise things like underline and color are lost
                copyStyle(oldRun.getRPr(), newRun.getRPr());
            }
            newRun.getRPr().setB(b ? of.createCTOnOff() : null);
        }

        public void setItalic(boolean b) {
            CTR oldRun = currentRun();
            CTR newRun = newRunWithStyle();
            if (!b && oldRun != null && oldRun.getRPr() != null) {
                // disabling italic - otherwise things like underline and color are lost
                copyStyle(oldRun.getRPr(), newRun.getRPr());
            }
            newRun.getRPr().setI(b ? of.createCTOnOff() : null);
        }

        public void setUnderline(boolean b) {
            CTR oldRun = currentRun();
            CTR newRun = newRunWithStyle();
            // Enabling sets an underline element with no val, while the CSS path sets SINGLE.
            if(b) {
                newRun.getRPr().setU(of.createCTUnderline());
            } else {
                if(oldRun != null && oldRun.getRPr() != null) {
                    // disabling underline - otherwise things like bold and color are lost
                    copyStyle(oldRun.getRPr(), newRun.getRPr());
                }
                newRun.getRPr().setU(null);
            }
        }

        /**
         * The new run first gets the current CSS, then the previous run's copied flags overwrite
         * those fields, and the caller finally sets the one flag it changes.
         */
        private CTR newRunWithStyle() {
            /*
            <p>
                <r/>
                <r/>
                <r/>
                <r/>
                   *
                   ^___ newRun.getRPr().setI(true)
            </p>
             */
            List<JAXBElement<?>> egpContent = currentParagraph().getEGPContent();
            CTR oldRun = currentRun();
            CTR newRun = newRun();
            applyCurrentStyleTo(newRun);
            // applyCurrentStyleTo leaves the properties null when no style is active, and callers
            // need a non-null CTRPr.
            if(newRun.getRPr() == null) {
                newRun.setRPr(of.createCTRPr());
            }
            // The previous run is taken before the new run is added, so the copy reads the
            // previous run's properties.
            if (oldRun != null && oldRun.getRPr() != null) {
                // in order not to lose other styles (eg. bold) the last run's styles are added to the new run.
                // After which the style of the new run are selectively overwritten.
                copyStyle(oldRun.getRPr(), newRun.getRPr());
            }
            return newRun;
        }

        private void copyStyle(@NotNull CTRPr oldPr, @NotNull CTRPr newPr) {
            // Each of the seven fields is set even when the old value is null, so a flag missing
            // on the old run also clears one that the CSS had set. Size and font are not carried
            // over and come from the style stack alone.
            newPr.setB(oldPr.getB());
            newPr.setBCs(oldPr.getBCs());
            newPr.setColor(oldPr.getColor());
            newPr.setCs(oldPr.getCs());
            newPr.setEm(oldPr.getEm());
            newPr.setI(oldPr.getI());
            newPr.setU(oldPr.getU());
        }

        public void newLine() {
            // The break goes into the current run of the current paragraph, or into a new run if
            // the paragraph is empty.
            JAXBElement<CTBr> ctrBr = of.createCTRBr(of.createCTBr());
            appendToCurrentParagraph(ctrBr);
        }

        public CTTbl newTable() {
            CTTbl tbl = of.createCTTbl();
            // Same cursor rule as newParagraph: the table goes right after the current block and
            // becomes current.
            paragraphs.add(++childIndex, of.createCTBodyTbl(tbl));
            return tbl;
        }

        public CTTbl table() {
            // Valid only while the cursor is on a table, that is, from newTable until the next
            // newParagraph in this Appendable.
            return (CTTbl) paragraphs.get(childIndex).getValue();
        }

        public CTHyperlink newHyperlink() {
            CTHyperlink hyperlink = of.createCTHyperlink();
            appendToCurrentParagraph(of.createCTPHyperlink(hyperlink));
            return hyperlink;
        }
    }

    /**
     * indent becomes the list paragraph's ilvl and style becomes its numId.
     */
    private static final class ListType {
        final BigInteger indent, style;

        private ListType(BigInteger indent, BigInteger style) {
            this.indent = indent;
            this.style = style;
        }
    }
}
