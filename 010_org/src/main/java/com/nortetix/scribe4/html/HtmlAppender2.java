/*
 * Converts a jsoup HTML tree into WordprocessingML JAXB objects and inserts them into a DocModel's
 * document body. A depth-first visitor calls onElementStart for each element. That method pushes a
 * Style worked out from the CSS class, a built-in Word style name or the default CSS parser, then
 * installs a new AbstractAppendable wrapping the content list of the table, row, cell, paragraph
 * or run it created. onElementEnd pops that style and moves the insertion point back up. Text goes
 * into the current appendable, with a paragraph and run made lazily when none is open. Start and
 * end calls must come in pairs, because styleStack and listTypes are pushed and popped in step.
 */
package com.nortetix.scribe4.html;

import com.nortetix.scribe4.DocModel;
import com.nortetix.shared.StringUtils;

import java.math.BigInteger;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.text.AttributeSet;
import javax.swing.text.html.CSS;
import javax.swing.text.html.StyleSheet;
import javax.xml.bind.JAXBElement;

import org.jetbrains.annotations.NotNull;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Comment;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeVisitor;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTBorder;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTDocument;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTPPr;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTRow;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTStyle;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTTbl;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTTblBorders;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTTc;
import org.openxmlformats.schemas.wordprocessingml._2006.main.ObjectFactory;
import org.openxmlformats.schemas.wordprocessingml._2006.main.STBorder;
import org.openxmlformats.schemas.wordprocessingml._2006.main.STJc;
import org.openxmlformats.schemas.wordprocessingml._2006.main.STStyleType;
import org.openxmlformats.schemas.wordprocessingml._2006.main.STTblWidth;

public class HtmlAppender2 {

    private static final Logger log = Logger.getLogger(HtmlAppender2.class.getName());

    /**
     * One factory shared by every instance and by the static helpers, used to build all JAXB
     * elements.
     */
    public static final ObjectFactory of = new ObjectFactory();
    final DocModel docModel;

    /**
     * Holds one entry per open known element, on top of a base entry seeded by the constructors,
     * so getLast() is never called on an empty list.
     */
    protected final LinkedList<Style> styleStack;
    /**
     * The insertion point: new content goes into this appendable or into one found by walking up
     * from it with getAppendableToHold.
     */
    @NotNull
    private AbstractAppendable currentAppendable;
    /**
     * Holds one entry per open ul/ol, so its size is the nesting depth of the next list.
     */
    LinkedList<ListType> listTypes = new LinkedList<>();
    /**
     * Numbering id given to the list items of the list being filled; it is reassigned each time a
     * ul or ol opens.
     */
    private int listNumId = 1;

    /**
     * Only passed through to AbstractAppendable.onText.
     */
    private boolean preserveTabs;

    /**
     * Writes into an appendable the caller supplies, instead of locating the end of the document
     * body.
     */
    public HtmlAppender2(DocModel docModel, @NotNull AbstractAppendable currentAppendable) {
        styleStack = new LinkedList<>();
        this.docModel = docModel;
        this.currentAppendable = currentAppendable;
        styleStack.add(new Style(null, null, null, null));
    }

    /**
     * Appends after the existing body content: the body must hold at least one block element, or
     * the get at size()-1 throws IndexOutOfBoundsException.
     */
    public HtmlAppender2(DocModel docModel) {
        styleStack = new LinkedList<>();
        this.docModel = docModel;

        // Gets the document part through the model and unwraps the JAXB element twice to reach the
        // CTDocument.
        JAXBElement<?> docElement = (JAXBElement<?>) docModel.getParsableElementByFilename("document.xml").getValue();
        List<JAXBElement<?>> paragraphs =  ((CTDocument) docElement.getValue()).getBody().getEGBlockLevelElts();

        JAXBElement<?> paragraphToAppendTo = paragraphs.get(paragraphs.size() - 1);

        // Reuses the last block only if it is a paragraph with no content; otherwise the HTML
        // starts in a fresh empty paragraph, so the new text is not merged into existing text.
        if (!(paragraphToAppendTo.getValue() instanceof CTP)
                || ! (((CTP) paragraphToAppendTo.getValue()).getEGPContent().isEmpty())
        ) {
            paragraphToAppendTo = createParagraph(null);
            paragraphs.add(paragraphToAppendTo);
        }

        CTP lastJaxbParagraph = (CTP) paragraphToAppendTo.getValue();
        // The root is given the body list and its size, which already counts the paragraph that
        // was reused or just added.
        AbstractAppendable root = new Appendable(null, AbstractAppendable.ContentType.Blocks, paragraphs, paragraphs.size(), TagDefinition.getTagDefinition("body"));
        root.hasContent = true;
        // The first insertion point is the start of that last paragraph's run list, so leading
        // inline text lands there without creating another paragraph.
        currentAppendable = new Appendable(
                root,
                AbstractAppendable.ContentType.Runs,
                lastJaxbParagraph.getEGPContent(),
                0,
                TagDefinition.getTagDefinition("p")
        );
        styleStack.add(new Style(null, null, null, null));
    }

    public void setPreserveTabs(boolean preserveTabs) {
        this.preserveTabs = preserveTabs;
    }

    /**
     * head fires before a node's children and tail after them, so every element's start and end
     * wrap its content. Comments and other node kinds, such as data nodes, are logged and dropped.
     */
    public void append(Document html) {
        html.traverse(new NodeVisitor() {
            @Override
            public void head(Node node, int depth) {
                if (node instanceof Element) {
                    onElementStart((Element) node);
                }else if (node instanceof TextNode) {
                    onText((TextNode) node);
                }else if (node instanceof Comment) {
                    log.log(Level.FINEST,"Ignoring comment");
                }else {
                    log.log(Level.FINE, "Ignoring " + node);
                }
            }

            @Override
            public void tail(Node node, int depth) {
                if (node instanceof Element) {
                    HtmlAppender2.this.onElementEnd( (Element) node);
                }
            }
        });

    }


    public void onElementEnd(Element element) {
        TagDefinition tagDefinition = TagDefinition.getTagDefinition(element.tagName());
        // Uses the same skip test as onElementStart, so a style is popped only for an element that
        // pushed one.
        if (tagDefinition == null || tagDefinition.contentType == AbstractAppendable.ContentType.Ignored)
            return;
        styleStack.removeLast();

        // Closing a list drops its ListType, so a sibling list that follows gets the outer level
        // again.
        if ("ul".equals(tagDefinition.tag) || "ol".equals(tagDefinition.tag)) {
            listTypes.removeLast();
            if (listTypes.isEmpty()) {
                listNumId++;
            }
        }

        currentAppendable.invalidate();

        // After a block closes, writing resumes in the nearest block holder (the body or a cell),
        // so the text that follows lands after the closed paragraph.
        if (tagDefinition.isBlockLevel()) {
            currentAppendable = currentAppendable.getAppendableToHold(AbstractAppendable.ContentType.Blocks);
            log.log(Level.INFO,"End of block-level " + element.tagName() + ", Stack is " + currentAppendable.stack());
        } else if (tagDefinition.contentType == AbstractAppendable.ContentType.TableCells){
            // An element whose content is table cells (a row, since cells are added to that
            // holder) returns to the holder of rows, i.e. the table. Other closings keep
            // currentAppendable and only invalidate it.
            currentAppendable = currentAppendable.getAppendableToHold(AbstractAppendable.ContentType.TableRow);
        }
        log.log(Level.INFO,"Closed " + element.tagName() + ", Stack is " + currentAppendable.stack());
    }

    public void onElementStart(Element element) {
        String tag = element.tagName();
        TagDefinition tagDefinition = TagDefinition.getTagDefinition(tag);
        if (tagDefinition == null || tagDefinition.contentType == AbstractAppendable.ContentType.Ignored) {
            log.log(Level.FINEST, "Ignoring unknown opening tag " + tag);
            return ;
        }

        // Style types are tested in order and the first match wins. For example, h1 is block-level
        // and gets PARAGRAPH, so styleFor looks for a paragraph style "Heading 1". A b element
        // gets CHARACTER and maps to "Strong".
        Style previousStyle = styleStack.getLast();
        STStyleType styleType;
        if (tagDefinition.tag.equals("table")) {
            styleType = STStyleType.TABLE;
        } else if (tagDefinition.contentType == AbstractAppendable.ContentType.ListItems) {
            styleType = STStyleType.NUMBERING;
        } else if (tagDefinition.isBlockLevel()) {
            styleType = STStyleType.PARAGRAPH;
        } else {
            styleType = STStyleType.CHARACTER;
        }
        Style newStyle = styleFor(previousStyle, element, styleType);
        // The style is pushed before the appendable is created, so the create* helpers read this
        // element's own style from getLast().
        styleStack.add(newStyle);

        createAndInstallAppendable(element, tagDefinition);

        // A br element still gets its own appendable and style entry, which the matching end call
        // removes. Its line break goes into the nearest text holder, and the run holder is flagged
        // atStartOfLine.
        if ("br".equals(tag)) {
            AbstractAppendable textContainer = currentAppendable.getAppendableToHold(AbstractAppendable.ContentType.Text);
            textContainer.addContent(of.createCTRBr(of.createCTBr()));
            currentAppendable.getAppendableToHold(AbstractAppendable.ContentType.Runs).atStartOfLine = true;
        }
    }

    /**
     * Each branch builds the JAXB element for the tag, adds it to the nearest ancestor that can
     * hold that kind, and returns an appendable over the element's own child list. Tags that match
     * no branch throw IllegalStateException.
     */
    protected void createAndInstallAppendable(Element element, TagDefinition tagDefinition) {
        String cssClass = element.attr("class");

        @NotNull AbstractAppendable newAppendable;
        if ("table".equals(tagDefinition.tag)) {
            JAXBElement<CTTbl> jaxbTable = createTable(element);
            AbstractAppendable tableParent = currentAppendable.getAppendableToHold(AbstractAppendable.ContentType.Blocks);
            tableParent.addContent(jaxbTable);

            // Rows of this table go into the table's row-content list, starting at position 0.
            newAppendable = AbstractAppendable.newInstance(tagDefinition, tableParent, jaxbTable.getValue().getEGContentRowContent(), 0);
        } else if ("tr".equals(tagDefinition.tag)) {
            JAXBElement<CTRow> jaxbTableRow = createTableRow(element);
            // The row joins the closest ancestor that holds rows, normally the appendable of the
            // enclosing table.
            AbstractAppendable tableParent = currentAppendable.getAppendableToHold(AbstractAppendable.ContentType.TableRow);
            tableParent.addContent(jaxbTableRow);

            newAppendable = AbstractAppendable.newInstance(tagDefinition, tableParent, jaxbTableRow.getValue().getEGContentCellContent(), 0);
        } else if ("td".equals(tagDefinition.tag) || "th".equals(tagDefinition.tag)) {
            JAXBElement<CTTc> jaxbTableCell = createTableCell(element);
            AbstractAppendable tableRow = currentAppendable.getAppendableToHold(AbstractAppendable.ContentType.TableCells);
            tableRow.addContent(jaxbTableCell);

            // The cell's appendable wraps the cell's block list. Text goes into the implicit
            // paragraph made below, because a WordprocessingML cell must contain at least one
            // paragraph.
            AbstractAppendable tableCellAbstractAppendable = AbstractAppendable.newInstance(tagDefinition, tableRow, jaxbTableCell.getValue().getEGBlockLevelElts(), 0);

            JAXBElement<CTP> implicitTableCellParagraph = createParagraph(null);
            tableCellAbstractAppendable.getAppendableToHold(AbstractAppendable.ContentType.Blocks).addContent(implicitTableCellParagraph);

            // Text written straight into the cell goes into that paragraph's runs, as if it were
            // inside a p.
            newAppendable = AbstractAppendable.newInstance(TagDefinition.getTagDefinition("p"), tableCellAbstractAppendable, implicitTableCellParagraph.getValue().getEGPContent(), 0);

        } else if ("ul".equals(tagDefinition.tag) || "ol".equals(tagDefinition.tag)) {
            boolean ordered = "ol".equals(tagDefinition.tag);

            // A new numbering definition is made for an outermost list, or for any list with a
            // class. A nested list without a class reuses its parent's numId and only indents
            // deeper.
            if (listTypes.isEmpty() || !StringUtils.isEmpty(cssClass)) {
                listNumId = docModel.addList(ordered, cssClass);
            } else {
                listNumId = listTypes.getLast().numId.intValue();
            }
            // The level is the depth before adding: an outer ul gets 0, and a ul inside its li
            // gets 1 with the same numId.
            listTypes.add(new ListType(BigInteger.valueOf(listTypes.size()), BigInteger.valueOf(listNumId)));

            if (currentAppendable.hasAppendableToHold(AbstractAppendable.ContentType.Runs)) {
                currentAppendable.getAppendableToHold(AbstractAppendable.ContentType.Runs).invalidate();
            }

            // The list has no JAXB element of its own; it wraps an empty immutable list with index
            // -1, and its items are added to the enclosing block holder.
            newAppendable = AbstractAppendable.newInstance(tagDefinition, currentAppendable.getAppendableToHold(AbstractAppendable.ContentType.Blocks), Collections.<JAXBElement<?>>emptyList(), -1);

        }  else if ("li".equals(tagDefinition.tag)) {
            // Each li becomes a numbered paragraph in the block holder next to the list, not
            // inside it.
            JAXBElement<CTP> jaxbElement = createListItem(element);
            AbstractAppendable blockContainer = currentAppendable.getAppendableToHold(AbstractAppendable.ContentType.Blocks);
            blockContainer.clearIfEmpty();

            blockContainer.addContent(jaxbElement);
            newAppendable = Appendable.newInstance(tagDefinition
                , currentAppendable.getAppendableToHold(AbstractAppendable.ContentType.Blocks)
                , jaxbElement.getValue().getEGPContent()
                ,0
            );
        } else if (tagDefinition.isBlockLevel()) {
            // If the open run holder is still empty, the block holder's current child is deleted
            // before the new paragraph goes in. An empty open paragraph, such as a cell's implicit
            // one, is therefore replaced and not left as a blank line.
            if (currentAppendable.hasAppendableToHold(AbstractAppendable.ContentType.Runs)
                    && currentAppendable.getAppendableToHold(AbstractAppendable.ContentType.Runs).isEmpty() ) {
                currentAppendable.getAppendableToHold(AbstractAppendable.ContentType.Blocks).deleteCurrentChild();
            }
            JAXBElement<CTP> jaxbParagraph = createParagraph(element);
            currentAppendable.getAppendableToHold(AbstractAppendable.ContentType.Blocks).addContent(jaxbParagraph);
            newAppendable = AbstractAppendable.newInstance(tagDefinition
                , currentAppendable.getAppendableToHold(AbstractAppendable.ContentType.Blocks)
                , jaxbParagraph.getValue().getEGPContent()
                ,0
            );
        } else if (tagDefinition.isInline()) {
            JAXBElement<CTR> jaxbRun = createRun(element);
            // A run needs a paragraph, so inline content met at block level first gets a lazy one.
            ensureRunContainerExists();
            AbstractAppendable runContainer = currentAppendable.getAppendableToHold(AbstractAppendable.ContentType.Runs);
            runContainer.addContent(jaxbRun);
            newAppendable = AbstractAppendable.newInstance(tagDefinition
                    , currentAppendable.getAppendableToHold(AbstractAppendable.ContentType.Runs)
                , jaxbRun.getValue().getEGRunInnerContent()
                ,0
            );
        } else {
            // Reached by a tag definition that is not table, row, cell, list, li, block or inline.
            throw new IllegalStateException("Unknown element type " + element + " (" + tagDefinition + ")");
        }
        currentAppendable = newAppendable;
    }

    /**
     * A precondition is an open ul/ol: with listTypes empty, getLast throws
     * NoSuchElementException.
     */
    private JAXBElement<CTP> createListItem(Element element) {
        JAXBElement<CTP> paragraph = createParagraph(element);
        CTPPr ctppr = paragraph.getValue().getPPr();
        String cssClass = null;
        // cssClass is always null here, so every item gets the paragraph style ListParagraph.
        ctppr.setPStyle(of.createCTString((StringUtils.isEmpty(cssClass) ? "ListParagraph" : cssClass)));
        ctppr.setNumPr(of.createCTNumPr());
        // The item takes the level and numbering id of the innermost open list.
        ListType listType = listTypes.getLast();
        ctppr.getNumPr().setIlvl(of.createCTDecimalNumber(listType.indent));
        ctppr.getNumPr().setNumId(of.createCTDecimalNumber(listType.numId));
        return paragraph;
    }

    private JAXBElement<CTTc> createTableCell(Element element) {
        CTTc cell = of.createCTTc();
        return of.createCTRowTc(cell);
    }

    /**
     * A null element gives a bare paragraph with an empty pPr; lazy and implicit paragraphs are
     * made this way.
     */
    private JAXBElement<CTP> createParagraph(Element element) {
        CTP ctp = of.createCTP();
        ctp.setPPr(of.createCTPPr());

        if (element != null) {
            // The id comes from the current style, either this element's own or one inherited
            // through the Style map copy.
            String styleId = styleStack.getLast().getWordClassId(STStyleType.PARAGRAPH);
            if (!StringUtils.isEmpty(styleId)) {
                ctp.getPPr().setPStyle(of.createCTString(styleId));
            }

            // jsoup returns an empty string for a missing attribute, so the declaration is then
            // empty. For example, style="text-align: center" becomes a Jc of center.
            String styleAttr = element.attr("style");
            if (styleAttr != null) {
                StyleSheet styleSheet = new StyleSheet();
                AttributeSet declaration = styleSheet.getDeclaration(styleAttr);
                Object textAlign = declaration.getAttribute(CSS.Attribute.TEXT_ALIGN);
                if (textAlign != null) {
                    STJc value = STJc.fromValue(textAlign.toString());
                    if (value == null) {
                        log.log(Level.WARNING, "Unknown text-align value '" + textAlign + "'");
                    } else {
                        ctp.getPPr().setJc(of.createCTJc(value));
                    }
                }
            }
        }
        return of.createCTBodyP(ctp);
    }

    private JAXBElement<CTRow> createTableRow(Element element) {
        CTRow row = of.createCTRow();
        return of.createCTTblTr(row);
    }

    private JAXBElement<CTR> createRun(Element element) {
        Style currentStyle = styleStack.getLast();
        CTR ctr = of.createCTR();

        if (element != null) {
            String styleId = styleStack.getLast().getWordClassId(STStyleType.CHARACTER);
            if (!StringUtils.isEmpty(styleId)) {
                if (ctr.getRPr() == null) ctr.setRPr(of.createCTRPr());
                ctr.getRPr().setRStyle(of.createCTString(styleId));
            }
        }

        AbstractAppendable.applyCurrentStyleTo(ctr, currentStyle);
        return of.createCTPR(ctr);
    }

    /**
     * Called after the table's style has been pushed, so the style id read at the end belongs to
     * this table.
     */
    protected JAXBElement<CTTbl> createTable(Element element) {
        CTTbl tbl = of.createCTTbl();
        tbl.setTblPr(of.createCTTblPr());


        for (Attribute attribute : element.attributes()) {
            if ( attribute.getKey().equals("style")) {
                StyleSheet styleSheet = new StyleSheet();
                AttributeSet declaration = styleSheet.getDeclaration(attribute.getValue());
                Object marginLeft = declaration.getAttribute(CSS.Attribute.MARGIN_LEFT);
                if (marginLeft != null) {
                    String marginLeftString = marginLeft.toString();
                    if (tbl.getTblPr().getTblInd() == null) {
                        tbl.getTblPr().setTblInd(of.createCTTblWidth());
                    }
                    // A CSS margin-left becomes the table indent, given in DXA (twentieths of a
                    // point) and converted by CssDistance.
                    tbl.getTblPr().getTblInd().setType(STTblWidth.DXA);

                    CssDistance marginLeftDistance = new CssDistance(marginLeftString);
                    tbl.getTblPr().getTblInd().setW(marginLeftDistance.getDxa());
                }
            }else if ( attribute.getKey().equals("border")) {
                // rejects non-numeric border values, such as a bare border or one with a unit
                try {
                    Integer.parseInt(attribute.getValue());
                } catch (NumberFormatException e) {
                    log.log(Level.WARNING, "Ignoring non-numeric border " + attribute.getValue());
                    continue;
                }

                CTTblBorders tblBorders = of.createCTTblBorders();
                CTBorder ctBorder = of.createCTBorder();
                // w:sz counts eighths of a point, so border="2" becomes sz 16, a 2-point line.
                ctBorder.setSz(new BigInteger(attribute.getValue()).multiply(BigInteger.valueOf(8)));

                // cellspacing is used only alongside a numeric border. On its own it is skipped
                // silently below.
                if ( !StringUtils.isEmpty(element.attributes().get("cellspacing")) ) {
                    try {
                        ctBorder.setSpace(new BigInteger(element.attributes().get("cellspacing")));
                    } catch (NumberFormatException e) {
                        log.log(Level.WARNING, "Ignoring non-numeric cellspacing " + element.attributes().get("cellspacing"));
                    }
                }

                // One CTBorder object is shared by all six edges, so setting its val below applies
                // to every edge.
                tblBorders.setTop(ctBorder);
                tblBorders.setRight(ctBorder);
                tblBorders.setBottom(ctBorder);
                tblBorders.setLeft(ctBorder);
                tblBorders.setInsideH(ctBorder);
                tblBorders.setInsideV(ctBorder);
                tbl.getTblPr().setTblBorders(tblBorders);
                // border="0" gives val NONE, which keeps the borders off; any other size draws a
                // single line.
                if (ctBorder.getSz().doubleValue() != 0) {
                    ctBorder.setVal(STBorder.SINGLE);
                }else {
                    ctBorder.setVal(STBorder.NONE);
                }

            } else if (attribute.getKey().equals("class") || attribute.getKey().equals("cellpadding") || attribute.getKey().equals("cellspacing") ) {
                continue;
            }else {
                log.log(Level.WARNING, "Ignoring table attribute " + attribute);
            }

        }

        // The id is set only when a Word table style resolved, such as "Normal Table" for a table
        // without a usable class.
        String wordStyleId = styleStack.getLast().getWordClassId(STStyleType.TABLE);
        if (wordStyleId != null) {
            tbl.getTblPr().setTblStyle(of.createCTString(wordStyleId));
        }

        return of.createCTBodyTbl(tbl);
    }

    /**
     * Whitespace-only nodes, such as the indentation between tags, are dropped before any
     * paragraph or run is created.
     */
    private void onText(TextNode node) {
        if (node.isBlank()) {
            return;
        }
        // When no open appendable accepts text, for example text right after a closed block, a
        // paragraph (if needed) and a run are created. The new appendable is tagged as a span over
        // that run.
        if (!currentAppendable.hasAppendableToHold(AbstractAppendable.ContentType.Text)) {
            ensureRunContainerExists();

            log.log(Level.INFO,"Creating lazy run to hold \"" + node + "\"");

            JAXBElement<CTR> jaxbRun = createRun(null);
            currentAppendable.getAppendableToHold(AbstractAppendable.ContentType.Runs).addContent(jaxbRun);
            currentAppendable = AbstractAppendable.newInstance(
                            TagDefinition.getTagDefinition("span")
                            ,currentAppendable.getAppendableToHold(AbstractAppendable.ContentType.Runs)
                            , jaxbRun.getValue().getEGRunInnerContent()
                            ,0
            );
        }
        // collapse whitespace
        String normalized = node.getWholeText().replace('\n',' ').replaceAll("[ \\n]+", " ");

        // Newlines become spaces and runs of spaces shrink to one, so "a \n  b" becomes "a b".
        // Tabs are left as they are for the appendable.
        currentAppendable.onText(normalized, styleStack.getLast(), preserveTabs);
    }

    /**
     * This does nothing when a run holder is already reachable from currentAppendable.
     */
    private void ensureRunContainerExists() {
        if (!currentAppendable.hasAppendableToHold(AbstractAppendable.ContentType.Runs)) {
            log.log(Level.INFO, "Creating lazy paragraph to hold lazy run.");

            JAXBElement<CTP> jaxbParagraph = createParagraph(null);
            currentAppendable.getAppendableToHold(AbstractAppendable.ContentType.Blocks).addContent(jaxbParagraph);
            currentAppendable = AbstractAppendable.newInstance(
                            TagDefinition.getTagDefinition("p")
                            , currentAppendable.getAppendableToHold(AbstractAppendable.ContentType.Blocks)
                            , jaxbParagraph.getValue().getEGPContent()
                            ,0
            );
        }
    }

    /**
     * A CSS class names a Word style of the requested type. If none matches, some tags map to
     * built-in names; for example, h2 with an unknown class falls back to "Heading 2".
     */
    public Style styleFor(Style previousStyle, Element element, STStyleType styleType) {
        String cssClass = element.attr("class");
        CTStyle wordStyle = StringUtils.isEmpty(cssClass) ? null : docModel.getStyleWithName(cssClass, styleType);

        if (wordStyle == null) {
            cssClass = element.tagName().equals("h1") ? "Heading 1"
                    : element.tagName().equals("h2") ? "Heading 2"
                    : element.tagName().equals("h3") ? "Heading 3"
                    : element.tagName().equals("h4") ? "Heading 4"
                    : element.tagName().equals("h5") ? "Heading 5"
                    : element.tagName().equals("h6") ? "Heading 6"
                    : element.tagName().equals("table") ? "Normal Table"
                    : element.tagName().equals("ul") ? "List Bullet"
                    : element.tagName().equals("ol") ? "List Number"
                    : element.tagName().equals("b") ? "Strong"
                    : null;
        }

        // A class that matched is looked up a second time here with the same result.
        wordStyle = StringUtils.isEmpty(cssClass) ? null : docModel.getStyleWithName(cssClass, styleType);
        if (wordStyle != null) {
            // A matched Word style yields a Style with no parent and no sheet, holding only this
            // type's id. CSS and the ids of other types are not carried into it.
            return new Style(null, null, styleType, wordStyle.getStyleId());
        }

        // Without a Word style, the default parser builds a sheet from the parent style and the
        // element. The parent's Word ids are copied through the Style constructor.
        DefaultStyleParser defaultStyleParser = new DefaultStyleParser();
        StyleSheet sheet = defaultStyleParser.style(previousStyle, element);
        return new Style(previousStyle, sheet, null, null);
    }

    /**
     * Records one open list's nesting level (0 for the outermost) and its numbering id.
     */
    private static final class ListType {
        final BigInteger indent;
        final BigInteger numId;
        private ListType(BigInteger indent, BigInteger numId) {
            this.indent = indent;
            this.numId = numId;
        }
    }
}
