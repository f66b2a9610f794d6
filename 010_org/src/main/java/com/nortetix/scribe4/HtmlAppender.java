package com.nortetix.scribe4;

import com.nortetix.scribe4.html.CssDistance;
import com.nortetix.shared.NumberUtils;
import com.nortetix.shared.StringUtils;

import java.io.StringReader;
import java.math.BigInteger;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.text.AttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.CSS;
import javax.swing.text.html.StyleSheet;
import javax.xml.bind.JAXBElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Comment;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeVisitor;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTBody;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTBorder;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTBr;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTDocument;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTHyperlink;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTJc;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTPBdr;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTPPr;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTRPr;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTRow;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTSdtBlock;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTSdtRun;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTStyle;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTTbl;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTTblBorders;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTTc;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTText;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTUnderline;
import org.openxmlformats.schemas.wordprocessingml._2006.main.ObjectFactory;
import org.openxmlformats.schemas.wordprocessingml._2006.main.STBorder;
import org.openxmlformats.schemas.wordprocessingml._2006.main.STJc;
import org.openxmlformats.schemas.wordprocessingml._2006.main.STTblWidth;
import org.openxmlformats.schemas.wordprocessingml._2006.main.STUnderline;
import org.openxmlformats.schemas.wordprocessingml._2006.main.STVerticalAlignRun;

/**
 * Appends the contents of an HTML document to a Word document.
 * HtmlAppender is instantiated with a specific model and a known location in the model as parameters.
 * HtmlAppender can then insert HTML at that location.
 */
public class HtmlAppender {

  private static final Logger log = Logger.getLogger(HtmlAppender.class.getName());
  private static final Object INLINE_PARAGRAPH = "INLINE_PARAGRAPH_PARENT";
  final ObjectFactory of = new ObjectFactory();
  final LinkedList<JAXBElement<?>> stack;
  /**
   * The {@code CTText} related to the current appending operation.
   */
  final CTText text;
  private final DocModel docModel;
  /**
   * Stack of style sheets for the open HTML elements. Each style sheet also contains the rules of the one below it.
   */
  private LinkedList<StyleSheet> styleStack = new LinkedList<>();
  private long listNumId = 1;
  @NotNull
  private final LinkedList<Appendable> appendables;
  /**
   * A stack for HTML lists. The stack gets bigger when a list is opened, and gets smaller when the corresponding
   * list is closed. The last item on the stack reflects the current list.
   */
  LinkedList<ListType> listTypes = new LinkedList<>();
  private String trailing;
  private CTR originalRun;
  /**
   * True if we know we can strip the first space in the next text block.
   */
  public boolean atStartOfLine;
  private boolean currentBlockLevelIsInvalid = false;
  Supplier blockLevelSupplier;
  Supplier inlineSupplier;

  // If no siblings is passed, we are appending to the document body
  public HtmlAppender(@NotNull List<JAXBElement<?>> stackParam, @Nullable CTText ctText, List<JAXBElement<?>> siblings, DocModel docModel) {
    stack = new LinkedList<>(stackParam);
    text = ctText;
    this.docModel = docModel;

    if (ctText != null && siblings != null) {
      int ctTextInsertionIndex = JaxbUtil.findJaxbWrapperIndex(siblings, ctText) + 1;
      appendables = new LinkedList<>();
      /*
          We may be replacing the contents of a paragraph. In this case we need to insert the replacement
          content in the correct place within the CTP.
       */
      JAXBElement<CTP> firstCtp = JaxbUtil.findFirstElementOfType(stack, CTP.class);
      if (firstCtp != null) {
        // The element just below the first CTP on the stack is its parent; the paragraph is
        // assumed not to be the first stack element, or get(-1) throws.
        JAXBElement<?> ctpParent = stack.get(stack.indexOf(firstCtp) - 1);
        if (ctpParent.getValue() instanceof CTSdtBlock) {
          CTSdtBlock sdtBlock = (CTSdtBlock) ctpParent.getValue();
          appendables.add(new Appendable(sdtBlock,
              sdtBlock.getSdtContent().getEGContentBlockContent(),
              sdtBlock.getSdtContent().getEGContentBlockContent().indexOf(firstCtp) + 1));
        } else if (ctpParent.getValue() instanceof CTBody) {
          CTBody body = (CTBody) ctpParent.getValue();
          appendables.add(new Appendable(body,
              body.getEGBlockLevelElts(),
              body.getEGBlockLevelElts().indexOf(firstCtp) + 1));
        } else if (ctpParent.getValue() instanceof CTDocument) {
          CTDocument document = (CTDocument) ctpParent.getValue();
          CTBody body = document.getBody();
          appendables.add(new Appendable(body,
              body.getEGBlockLevelElts(),
              body.getEGBlockLevelElts().indexOf(firstCtp) + 1));
        } else if (ctpParent.getValue() instanceof CTTc) {
        } else {
          log.log(Level.WARNING, "Unknown parent for " + firstCtp + ": " + ctpParent.getValue());
        }
        // The element just above the CTP is the run or content control that holds the text; the
        // new content goes right after it, so the paragraph's later content stays after the
        // insertion.
        JAXBElement<?> ctpDescendent = stack.get(stack.indexOf(firstCtp) + 1);
        appendables.add(new Appendable(
            firstCtp.getValue(),
            firstCtp.getValue().getEGPContent(),
            firstCtp.getValue().getEGPContent().indexOf(ctpDescendent) + 1));

        // TODO support siblings with bookmarks, tables, etc
        if (ctpDescendent.getValue() instanceof CTR) {
          CTR ctr = (CTR) ctpDescendent.getValue();
          appendables.add(new Appendable(
              ctr,
              ctr.getEGRunInnerContent(),
              JaxbUtil.findJaxbWrapperIndex(ctr.getEGRunInnerContent(), ctText) + 1));
        } else if (ctpDescendent.getValue() instanceof CTSdtRun) {
          // Only the first child of the content control is taken, and it is cast to CTR, so a
          // content control whose first child is not a run fails with a ClassCastException.
          CTR ctr = (CTR) ((CTSdtRun) ctpDescendent.getValue()).getSdtContent().getEGPContent().get(0).getValue();
          appendables.add(new Appendable(
              ctr,
              ctr.getEGRunInnerContent(),
              JaxbUtil.findJaxbWrapperIndex(ctr.getEGRunInnerContent(), ctText) + 1));
        }
      } else {
        // Without an enclosing paragraph, two appendables share the same sibling list and index:
        // the marker lets block-level content detect that it must leave the inline position, and
        // the CTText owner receives inline text.
        appendables.add(new Appendable(INLINE_PARAGRAPH, siblings, ctTextInsertionIndex));
        appendables.add(new Appendable(ctText, siblings, ctTextInsertionIndex));
      }

      // The text just before the insertion point keeps its spaces, so a trailing space is not
      // dropped once new runs follow it.
      if (!siblings.isEmpty() && ctTextInsertionIndex > 0
          && siblings.get(ctTextInsertionIndex - 1).getDeclaredType() == CTText.class) {
        ((CTText) siblings.get(ctTextInsertionIndex - 1).getValue()).setSpace("preserve");
      }
    } else { // ctText or siblings is null
      appendables = new LinkedList<>();
      Object value = stack.isEmpty() ? null : stack.get(0).getValue();
      CTBody body = null;

      if (value instanceof CTDocument) {
        body = ((CTDocument) value).getBody();
      } else if (value instanceof CTBody) {
        body = (CTBody) value;
      } else {
        log.info("Stack contains " + value + " at index 0," +
            " should be a CTDocument or CTBody");
      }

      if (body != null) {
        // A body holding one empty paragraph is treated as an empty document; that paragraph is
        // removed so the appended HTML does not start after a blank line.
        if (body.getEGBlockLevelElts().size() == 1) {
          Object content = body.getEGBlockLevelElts().get(body.getEGBlockLevelElts().size() - 1).getValue();
          if (content instanceof CTP &&
              ((CTP) content).getEGPContent().size() == 0) {
            log.log(Level.INFO, "We are appending to an empty document. Remove the first empty paragraph.");
            body.getEGBlockLevelElts().clear();
          }
        }
        // Insertion index is the end of the body, so content is appended after everything already
        // there.
        appendables.add(new Appendable(body, body.getEGBlockLevelElts(),
            body.getEGBlockLevelElts().size()));
      } else {
        // This path needs a non-empty siblings list whose last element is a run; an empty list
        // throws IndexOutOfBoundsException before the message below.
        if (siblings != null && siblings.get(siblings.size() - 1).getValue() instanceof CTR) {
          CTR ctr = (CTR) siblings.get(siblings.size() - 1).getValue();
          appendables.add(new Appendable(ctr, ctr.getEGRunInnerContent(), ctr.getEGRunInnerContent().size()));
        } else {
          throw new IllegalArgumentException("stack does not contain CTBody, and" +
              " siblings does not contain CTR. Nothing to append to.");
        }
      }
    }
  }

  public void appendDocument(Document replacementText, String trailing) {
    // The run at the insertion point is captured before traversal, so the trailing text can later
    // copy its formatting.
    originalRun = appendable().currentRun();
    this.trailing = trailing;
    replacementText.traverse(new NodeVisitor() {
      @Override
      public void head(Node node, int i) {
        if (node instanceof TextNode) {
          TextNode textNode = (TextNode) node;
          if (!textNode.isBlank()) {
            String string = textNode.getWholeText();
            /*
             * Collapse newlines and consecutive spaces into single spaces.
             */
            string = string.replace('\n', ' ');
            // After the previous replace, only runs of spaces remain; for example "a \n  b"
            // becomes "a b". Tabs are kept and become tab elements later.
            string = string.replaceAll("[ \\n]+", " ");
            /*
             * Get rid of an insignificant leading space at the start of a line.
             */
            if (atStartOfLine && string.charAt(0) == ' ') {
              string = string.substring(1);
            }
            atStartOfLine = false;
            log.log(Level.INFO, "TEXT \"" + string + "\"");
            // Text cannot sit directly in a body, so a paragraph is opened to hold it.
            if (appendable().owner instanceof CTBody) {
              log.log(Level.WARNING, "Text found at document top level," +
                  " creating a new paragraph: " + string);
              newParagraph(null);
            }
            appendable().willAppend();
            appendable().appendToCurrentParagraph(string);
          }
        } else if (node instanceof Element) {
          Element element = (Element) node;
          String tag = element.tagName();
          log.log(Level.FINER, "OPENING <" + tag + ">");
          String style = element.attr("style"), cssClass = element.attr("class");
          if (!StringUtils.isEmpty(style)) {
            // Every element with a style attribute pushes one style sheet; tail pops it again on
            // the same condition, so push and pop must stay paired.
            addStyleToStack(style);
            appendable().willAppend();
          }
          if (tag.equals("ul") || tag.equals("ol")) {
            boolean ordered = "ol".equals(tag);
            // A new numbering is started for a top-level list, or for any list that names its own
            // class; a nested list without a class reuses its parent's numbering.
            if (listTypes.isEmpty() || !StringUtils.isEmpty(cssClass)) {
              listNumId = docModel.addList(ordered, cssClass);
            } else {
              listNumId = listTypes.getLast().numId.longValue();
            }
            // The indent level equals the nesting depth, counting from 0 for a top-level list.
            listTypes.add(new ListType(
                BigInteger.valueOf(listTypes.size()),
                BigInteger.valueOf(listNumId)
            ));
          } else if (tag.equals("li")) {
            newListItem(cssClass);
          } else if (tag.equals("p")) {
            willAppendRun();
            // Only a paragraph inside an HTML paragraph, list item or heading counts as nested; the
            // document paragraph at the insertion point is closed by newParagraph.
            if (appendable().owner instanceof CTP && element.parents().is("p, li, h1, h2, h3, h4, h5, h6")) {
              log.log(Level.INFO, "Nested paragraphs, treating this as a line break instead");
              if (!appendable().siblings.isEmpty()) {
                appendable().newLine();
              }
              newDummyParagraph();
            } else {
              newParagraph(cssClass);
            }
            // Runs after newParagraph, so the current appendable's owner is the CTP just created,
            // which applyMarginLeft casts to.
            applyMarginLeft(element);
          } else if (tag.equals("br")) {
            appendable().newLine();
          } else if (tag.equals("hr")) {
            appendable().horizontalRule();
            // The rule becomes a bottom border on the current paragraph, not a separate element.
            invalidateCurrentBlockLevel();
          } else if (tag.equals("span")) {
            // A <span> tag only carries styling, so it starts a new run.
            willAppendRun();
            CTR newRun = appendable().newRunWithStyle();
            // This pushes exactly one style sheet, whether or not a Word style matched.
            applyClassToRunOrDefaultStyleToSheet(cssClass, newRun, "invalid-style-stuff", null);
          } else if (tag.equals("b") || tag.equals("strong")) {
            willAppendRun();
            // Bold is applied through the style stack, and tail pops it; the other inline tags
            // instead toggle run properties and reset them in tail.
            applyClassToRunOrDefaultStyleToSheet(cssClass, appendable().currentRun(),
                "invalid-style-stuff", "font-weight:bold");
          } else if (tag.equals("i") || tag.equals("em")) {
            willAppendRun();
            CTR ctr = appendable().setItalic(true);
            applyClassToRunOrDefaultStyleToSheet(cssClass, ctr, "invalid-style-stuff", null);
          } else if (tag.equals("u")) {
            willAppendRun();
            CTR ctr = appendable().setUnderline(true);
            applyClassToRunOrDefaultStyleToSheet(cssClass, ctr, "invalid-style-stuff", null);
          } else if (tag.equals("a")) {
            willAppendRun();
            CTR ctr = appendable().setUnderline(true);
            applyClassToRunOrDefaultStyleToSheet(cssClass, ctr, "invalid-style-stuff", null);
          } else if (tag.equals("sup")) {
            willAppendRun();
            CTR ctr = appendable().setSuperscript(true);
            applyClassToRunOrDefaultStyleToSheet(cssClass, ctr, "invalid-style-stuff", null);
          } else if (tag.equals("sub")) {
            willAppendRun();
            CTR ctr = appendable().setSubscript(true);
            applyClassToRunOrDefaultStyleToSheet(cssClass, ctr, "invalid-style-stuff", null);
          } else if (tag.equals("del") || tag.equals("s") || tag.equals("strike")) {
            willAppendRun();
            CTR ctr = appendable().setStrikethrough(true);
            applyClassToRunOrDefaultStyleToSheet(cssClass, ctr, "invalid-style-stuff", null);
          } else if (tag.equals("table")) {
            CTTbl tbl = newTable();
            for (Attribute attribute : element.attributes()) {
              if (attribute.getKey().equals("style")) {
                AttributeSet declaration = new StyleSheet().getDeclaration(attribute.getValue());
                Object marginLeft = declaration.getAttribute(CSS.Attribute.MARGIN_LEFT);
                if (marginLeft != null) {
                  String marginString = marginLeft.toString();
                  // newTable creates only an empty CTTblPr, so the table indent element is created
                  // here.
                  tbl.getTblPr().setTblInd(of.createCTTblWidth());
                  tbl.getTblPr().getTblInd().setType(STTblWidth.DXA);
                  tbl.getTblPr().getTblInd().setW(new CssDistance(marginString).getDxa());
                }
              } else if (attribute.getKey().equals("border")) {
                // A non-numeric border attribute throws NumberFormatException and stops the
                // traversal.
                Integer value = Integer.parseInt(attribute.getValue());
                CTTblBorders borders = of.createCTTblBorders();
                CTBorder ctBorder = of.createCTBorder();
                // The HTML border width is multiplied by 8, the unit of the Word border size; for
                // example border="1" gives sz 8.
                ctBorder.setSz(new BigInteger(attribute.getValue()).multiply(BigInteger.valueOf(8)));
                if (!StringUtils.isEmpty(element.attributes().get("cellspacing"))) {
                  try {
                    ctBorder.setSpace(new BigInteger(element.attributes().get("cellspacing")));
                  } catch (NumberFormatException e) {
                    log.log(Level.WARNING, "Ignoring non-numeric cellspacing " + element.attributes().get("cellspacing"));
                  }
                }
                borders.setTop(ctBorder);
                borders.setRight(ctBorder);
                borders.setBottom(ctBorder);
                borders.setLeft(ctBorder);
                borders.setInsideH(ctBorder);
                borders.setInsideV(ctBorder);
                tbl.getTblPr().setTblBorders(borders);
                // A zero border width is written as an explicit no-border rather than a zero-width
                // line.
                if (ctBorder.getSz().doubleValue() != 0) {
                  ctBorder.setVal(STBorder.SINGLE);
                } else {
                  ctBorder.setVal(STBorder.NONE);
                }
              } else if (attribute.getKey().equals("class")) {
                tbl.getTblPr().setTblStyle(of.createCTString(attribute.getValue()));
              } else if (attribute.getKey().equals("cellpadding") ||
                  attribute.getKey().equals("cellspacing")) {
                // TODO support cellspacing and cellpadding
              } else {
                log.log(Level.WARNING, "Ignoring table attribute " + attribute);
              }
            }
          } else if (tag.equals("tr")) {
            newTableRow();
          } else if (tag.equals("td") || tag.equals("th")) {
            if (tag.equals("th")) {
              // The bold style pushed for a header cell is popped in tail by the "th" check.
              addStyleToStack("font-weight:bold");
            }
            newTableCellOrHeader();
          } else if (tag.equals("h1") || tag.equals("h2") || tag.equals("h3") || tag.equals("h4") ||
              tag.equals("h5") || tag.equals("h6")) {
            CTP ctp = newParagraph(cssClass);
            String className = cssClass;
            // The heading level is the digit after "h", so "h3" gives 3 and the default style
            // "heading 3".
            int value = Integer.parseInt(String.valueOf(tag.charAt(1)));
            if (StringUtils.isEmpty(className)) {
              className = "heading " + value; // default mapping for h1-h6
            }
            if (ctp.getPPr() == null) {
              ctp.setPPr(of.createCTPPr());
            }
            ctp.getPPr().setPStyle(of.createCTString(styleIdForClassName(className)));
            // The heading run is made bold after the heading style is set on the paragraph.
            appendable().setBold(true);
          } else if (tag.equals("#root") || tag.equals("tbody") || tag.equals("body") || tag.equals("html") ||
              tag.equals("head") || tag.equals("span") || tag.equals("<!DOCTYPE") || tag.equals("meta")) {
            // html elements that we can politely ignore
          } else {
            log.log(Level.WARNING, "Ignoring tag: " + tag);
          }
        } else if (node instanceof Comment) {
          // HTML comments are skipped silently
        } else {
          log.log(Level.FINE, "Ignoring " + node);
        }
      }

      @Override
      public void tail(Node node, int i) {
        if (node instanceof Element) {
          Element element = (Element) node;
          String tag = element.tagName();
          log.log(Level.FINER, "CLOSING </" + tag + ">");
          if (!StringUtils.isEmpty(element.attr("style"))) {
            // Pops the sheet pushed for a style attribute; the condition must match the one in
            // head.
            styleStack.removeLast();
          }
          if ("th".equals(tag)) {
            // Pops the bold sheet pushed for a th header.
            styleStack.removeLast();
          }
          if (tag.equals("ul")) {
            listTypes.removeLast();
            if (listTypes.isEmpty()) {
              // Leaving the outermost list moves to a new numbering id, so the next top-level list
              // does not continue this one's numbering.
              listNumId += 1;
            }
          } else if (tag.equals("ol")) {
            listTypes.removeLast();
            if (listTypes.isEmpty()) {
              listNumId += 1;
            }
            // Only an ordered list marks the block level invalid on close; an unordered list does
            // not.
            invalidateCurrentBlockLevel();
          } else if (tag.equals("li")) {
            if (appendable().owner instanceof CTP) {
              // The list item's paragraph is closed only if it is still the current appendable.
              appendables.removeLast();
            }
          } else if (tag.equals("span")) {
            // Closing a span starts a fresh run so later text does not inherit the span's Word
            // style.
            styleStack.removeLast();
            appendable().newRunWithStyle();
          } else if (tag.equals("b") || tag.equals("strong")) {
            // Pops the sheet pushed for bold in head.
            styleStack.removeLast();
          } else if (tag.equals("i") || tag.equals("em")) {
            styleStack.removeLast();
            appendable().setItalic(false);
          } else if (tag.equals("u")) {
            styleStack.removeLast();
            appendable().setUnderline(false);
          } else if (tag.equals("a")) {
            styleStack.removeLast();
            appendable().setUnderline(false);
          } else if (tag.equals("sup")) {
            styleStack.removeLast();
            appendable().setSuperscript(false);
          } else if (tag.equals("sub")) {
            styleStack.removeLast();
            appendable().setSubscript(false);
          } else if (tag.equals("del") || tag.equals("s") || tag.equals("strike")) {
            styleStack.removeLast();
            appendable().setStrikethrough(false);
          } else if (tag.equals("table")) {
            appendables.removeLast();
          } else if (tag.equals("tr")) {
            appendables.removeLast();
          } else if (tag.equals("td") || tag.equals("th")) {
            if (appendable().owner instanceof CTTc) {
              // A cell with no children gets an empty paragraph, since a Word cell always needs
              // one.
              if (appendable().siblings.isEmpty()) {
                // can't have an apparently empty cell. Empty cells actually contain an empty paragraph.
                log.log(Level.WARNING, "Table cell has no content. Creating empty paragraph in " + appendable());
                newParagraph(null);
                appendable().createRun(); // this run contains no text
              }
            }
            // The first removal closes the paragraph or cell; if a paragraph was current, the
            // second removal closes the cell, leaving the row on top.
            appendables.removeLast();
            if (appendable().owner instanceof CTTc) {
              appendables.removeLast();
            }
          } else if (tag.equals("p")) {
            appendables.removeLast();
          } else if (tag.equals("h1") || tag.equals("h2") || tag.equals("h3") || tag.equals("h4") ||
              tag.equals("h5") || tag.equals("h6")) {
            appendables.removeLast();
          }
        }

      }
    });
    // The trailing text is appended only if traversal ended still at the inline insertion point;
    // otherwise it was already added when block content started.
    if (appendable().owner == INLINE_PARAGRAPH) appendTrailing();
  }

  private void willAppendRun() {
    // Inline tags must not nest their run inside the run owned by a replacement start, so that
    // appendable is closed first.
    if (appendable().owner instanceof CTR) {
      appendables.removeLast();
    }
  }

  private String styleIdForClassName(String className) {
    return docModel.styleIdForClassName(className, null);
  }

  private void applyClassToRunOrDefaultStyleToSheet(@Nullable String cssClass, CTR newRun, String fallbackStyleName, @Nullable String builtInStyleWhenNoClassMatch) {
    // Lookup order is the class style, then the fallback style name; only when neither exists is
    // the built-in CSS used.
    CTStyle wordStyle = docModel.getStyleWithName(cssClass, null);
    if (wordStyle == null) {
      wordStyle = docModel.getStyleWithName(fallbackStyleName, null);
    }
    if (wordStyle != null) {
      // Replaces any existing run properties, so the run carries only the Word style reference.
      newRun.setRPr(of.createCTRPr());
      newRun.getRPr().setRStyle(of.createCTString(wordStyle.getStyleId()));
      // A null style still pushes a sheet, keeping the stack depth equal to the number of pops in
      // tail.
      addStyleToStack(null);
    } else {
      addStyleToStack(builtInStyleWhenNoClassMatch);
    }
  }

  /**
   * If we detect that the html element has CSS margin or text-align attributes, we apply them
   * to the Word paragraph.
   */
  private void applyMarginLeft(Element element) {
    for (Attribute attribute : element.attributes()) {
      if (attribute.getKey().equals("style")) {
        javax.swing.text.html.StyleSheet styleSheet = new javax.swing.text.html.StyleSheet();
        AttributeSet declaration = styleSheet.getDeclaration(attribute.getValue());

        // Callers ensure the current appendable is the paragraph just opened; any other owner
        // throws ClassCastException.
        CTP ctp = (CTP) appendable().owner;
        if (ctp.getPPr() == null) {
          ctp.setPPr(of.createCTPPr());
        }
        if (ctp.getPPr().getSpacing() == null) {
          ctp.getPPr().setSpacing(of.createCTSpacing());
        }

        Object marginLeft = declaration.getAttribute(CSS.Attribute.MARGIN_LEFT);
        if (marginLeft != null) {
          ctp.getPPr().setInd(of.createCTInd());
          ctp.getPPr().getInd().setLeft(new CssDistance(marginLeft.toString()).getDxa());
        }

        Object marginBottom = declaration.getAttribute(CSS.Attribute.MARGIN_BOTTOM);
        if (marginBottom != null) {
          ctp.getPPr().getSpacing().setAfter(new CssDistance(marginBottom.toString()).getDxa());
        }
        Object marginTop = declaration.getAttribute(CSS.Attribute.MARGIN_TOP);
        if (marginTop != null) {
          ctp.getPPr().getSpacing().setBefore(new CssDistance(marginTop.toString()).getDxa());
        }

        Object textAlign = declaration.getAttribute(CSS.Attribute.TEXT_ALIGN);
        if (textAlign != null) {
          CTJc align = of.createCTJc(null);
          ctp.getPPr().setJc(align);
          // CSS "justify" maps to Word "both"; other values must match a Word justification value,
          // or fromValue throws.
          String s = textAlign.toString().toLowerCase();
          if ("justify".equals(s)) {
            align.setVal(STJc.BOTH);
          } else {
            align.setVal(STJc.fromValue(s));
          }
        }
      }
    }
  }

  private void invalidateCurrentBlockLevel() {
    log.log(Level.INFO, "Invalidating " + appendable());
    currentBlockLevelIsInvalid = true;
  }

  private Appendable appendable() {
    return appendables.getLast();
  }

  /**
   * Creates a new {@code CTP}, appends it and makes it the current appendable. Any enclosing run or paragraph
   * appendables are closed first, since paragraphs cannot nest.
   */
  private CTP newParagraph(@Nullable String cssClass) {
    if (appendable().owner instanceof CTR) {
      // starting a new paragraph in the middle of a run in the middle of a replacement operation
      log.log(Level.INFO, "Breaking out of CTR appendable, this was probably because we started" +
          " in the middle of a replace operation.");
      appendables.removeLast();
    }
    // Paragraphs cannot nest, so every open paragraph is closed before the new one is added.
    while (!appendables.isEmpty() && appendable().owner instanceof CTP) {
      log.log(Level.INFO, "Removing " + appendable().owner + " from stack, cannot nest one CTP within another");
      appendables.removeLast();
    }

    CTP ctp = of.createCTP();
    if (!StringUtils.isEmpty(cssClass)) {
      // When a class is given, the raw class name is used as the paragraph style id.
      ctp.setPPr(new CTPPr());
      ctp.getPPr().setPStyle(of.createCTString(cssClass));
    }
    List<JAXBElement<?>> childArray = ctp.getEGPContent();
    _newBlockLevelAppenable(of.createCTBodyP(ctp), childArray);
    return ctp;
  }

  private void newDummyParagraph() {
    // Pushes the current appendable a second time, so the next removal leaves the same insertion
    // point.
    atStartOfLine = true;
    appendables.add(appendable());
  }

  private CTTbl newTable() {
    // Open paragraphs are closed so the table is inserted at block level.
    while (appendable().owner instanceof CTP) {
      log.log(Level.INFO, "Removing CTP from stack, don't want to nest CTTbl within CTP (although this is technically supported)");
      appendables.removeLast();
    }
    CTTbl tbl = of.createCTTbl();
    tbl.setTblPr(of.createCTTblPr());
    _newBlockLevelAppenable(of.createCTBodyTbl(tbl), tbl.getEGContentRowContent());
    return tbl;
  }

  private void newTableRow() {
    CTRow ctRow = of.createCTRow();
    JAXBElement<CTRow> rowElement = of.createCTTblTr(ctRow);
    _newBlockLevelAppenable(rowElement, ctRow.getEGContentCellContent());
  }

  private void newTableCellOrHeader() {
    CTTc newCell = of.createCTTc();
    JAXBElement<CTTc> tcElement = of.createCTRowTc(newCell);
    newCell.setTcPr(of.createCTTcPr());
    _newBlockLevelAppenable(tcElement, newCell.getEGBlockLevelElts());
  }

  private void newListItem(String cssClass) {
    CTP ctp = newParagraph(cssClass);
    CTPPr ctppr = of.createCTPPr();
    // Use the list item's CSS class as the paragraph style, or "ListParagraph" if there is none.
    ctppr.setPStyle(of.createCTString(StringUtils.isEmpty(cssClass) ? "ListParagraph" : cssClass));
    ctppr.setNumPr(of.createCTNumPr());
    // Requires an open list; an li outside ul or ol makes peekLast return null and throws a
    // NullPointerException.
    ctppr.getNumPr().setIlvl(of.createCTDecimalNumber(listTypes.peekLast().indent));
    ctppr.getNumPr().setNumId(of.createCTDecimalNumber(listTypes.peekLast().numId));
    ctp.setPPr(ctppr);
  }

  /**
   * Creates any kind of new appendable that holds block level Word elements. {@code CTP} objects can be added along
   * with other block level elements by calling {@code newParagraph} instead.
   *
   * @param element       a JAXB wrapper around a block level Word element (table, table row,
   *                      table cell, etc.)
   * @param childElements the block level element's list of child elements
   */
  private void _newBlockLevelAppenable(JAXBElement<?> element,
      List<JAXBElement<?>> childElements) {
    // The first block-level element inserted from an inline position ends that paragraph: trailing
    // text is appended, and further content continues after the original paragraph in its parent.
    if (appendable().owner == INLINE_PARAGRAPH) {
      appendTrailing();
      log.log(Level.INFO, "Starting new paragraph after inline insertion point");
      JAXBElement<CTP> oldParagraph = JaxbUtil.findFirstElementOfType(stack, CTP.class);
      // Parent is the stack element just below the original paragraph; only a body or a block
      // content control is supported.
      int parentIndex = stack.indexOf(oldParagraph) - 1;
      Object parent = stack.get(parentIndex).getValue();
      // Continue after the original paragraph in its parent
      appendables.clear();
      if (parent instanceof CTBody) {
        CTBody body = (CTBody) parent;
        appendables.add(new Appendable(parent,
            body.getEGBlockLevelElts(),
            body.getEGBlockLevelElts().indexOf(oldParagraph) + 1
        ));
      } else if (parent instanceof CTSdtBlock) {
        CTSdtBlock ctsdtBlock = (CTSdtBlock) parent;
        appendables.add(new Appendable(parent,
            ctsdtBlock.getSdtContent().getEGContentBlockContent(),
            ctsdtBlock.getSdtContent().getEGContentBlockContent().indexOf(oldParagraph) + 1
        ));
      } else {
        throw new UnsupportedOperationException("Cannot append to parent object of type " + parent.getClass());
      }
    }
    appendable().append(element);
    appendables.add(new Appendable(element.getValue(), childElements, 0));
    // The new element is the current block level, and its first text may drop a leading space.
    currentBlockLevelIsInvalid = false;
    atStartOfLine = true;
  }

  /**
   * Appends the pending trailing text once, styled like the original run if there was one.
   */
  private void appendTrailing() {
    if (!StringUtils.isEmpty(trailing)) {
      CTR trailingRun = appendable().createRun();
      appendable().appendToCurrentParagraph(trailing);
      if (trailingRun.getRPr() == null) {
        trailingRun.setRPr(of.createCTRPr());
      }
      if (originalRun != null) {
        if (originalRun.getRPr() != null) {
          appendable().copyStyle(originalRun.getRPr(), trailingRun.getRPr());
        }
      } else {
        appendable().applyCurrentStyleTo(trailingRun);
      }
      // Cleared so the trailing text is appended once even if this is called again.
      trailing = null;
    }
  }

  /**
   * Adds a style to the stack. After {@code style} is added to the stack, the top of the stack contains
   * all styles applicable to the html subtree rooted at this tag. We accomplish this by creating a new
   * StyleSheet containing the old top of stack, if any exists, and then loading the provided style into it.
   * <p>
   * If the current appendable is a paragraph, a new run with the combined style is started.
   *
   * @param style a css style like "color:red;"
   */
  private void addStyleToStack(String style) {
    // The style is wrapped in a universal rule, so it is read back under "*" in
    // applyCurrentStyleTo; a null style gives "*{null}".
    String css = "*{" + style + "}";
    javax.swing.text.html.StyleSheet styleSheet = new javax.swing.text.html.StyleSheet();
    try {
      if (!styleStack.isEmpty()) {
        // The new sheet includes the current top, so the top always holds the combined styles of
        // all open elements.
        styleSheet.addStyleSheet(styleStack.peekLast());
      }
      // A parse failure is logged and the sheet is still pushed, so the stack stays balanced with
      // the pops.
      styleSheet.loadRules(new StringReader(css), null);
    } catch (Exception e) {
      log.log(Level.WARNING, "Could not load style rules for " + css, e);
    }
    styleStack.add(styleSheet);

    // Inside a paragraph, a new run starts so the changed style applies to the following text
    // only.
    if (appendable().owner instanceof CTP || appendable().owner == INLINE_PARAGRAPH) {
      CTR ctr = appendable().createRun();
      if (ctr != null) {
        appendable().applyCurrentStyleTo(ctr);
      }
    }
  }

  public static HtmlAppender createAppendingInstance(DocModel model, CTText ctText) {
    @SuppressWarnings("unchecked")
    JAXBElement<CTDocument> value = (JAXBElement<CTDocument>) model.getDocumentXml().getValue();
    JAXBElement<CTBody> body = new JAXBElement<>(
        JaxbUtil.WORD_CTBODY, CTBody.class, value.getValue().getBody());
    LinkedList<JAXBElement<?>> stackParam = new LinkedList<>();
    stackParam.add(body);
    return new HtmlAppender(
        Collections.unmodifiableList(stackParam),
        ctText,
        null,
        model);
  }

  private interface Supplier {
    Appendable get();
  }

  private static final class ListType {
    final BigInteger indent;
    final BigInteger numId;

    private ListType(BigInteger indent, BigInteger numid) {
      this.indent = indent;
      this.numId = numid;
    }
  }

  /**
   * An insertion point: the element that owns it, the list of that element's children, and the index in that
   * list at which the next child is inserted.
   *
   * A new Appendable is created every time a block element (paragraph, table, row, cell) is opened.
   */
  private class Appendable {
    private final Object owner;
    final List<JAXBElement<?>> siblings;
    int siblingInsertionIndex;

    @Override
    public String toString() {
      return "Appendable{" +
          "parent=" + owner +
          ", siblingInsertionIndex=" + siblingInsertionIndex +
          '}';
    }

    private Appendable(@Nullable Object blockLevelObject, List<JAXBElement<?>> siblings,
        int siblingInsertionIndex) {
      this.owner = blockLevelObject;
      this.siblings = siblings;
      this.siblingInsertionIndex = siblingInsertionIndex;
    }

    /**
     * Appends text to the current run, turning tab characters into tab elements.
     */
    void appendToCurrentParagraph(@NotNull String text) {
      // A single <w:tab/> object can't contain text, so we create one <w:t> on each side of the tab.
      // A limit of -1 keeps trailing empty strings, so trailing tabs are kept.
      String[] parts = text.split("\t", -1);
      for (int i = 0; i < parts.length; i++) {
        String part = parts[i];
        CTText ctText = of.createCTText(part, null);
        ctText.setSpace("preserve");
        JAXBElement<CTText> ctTextJAXBElement = of.createCTRT(ctText);
        CTR runToAppendTo = currentRun();
        if (runToAppendTo == null) {
          runToAppendTo = createRun();
        }
        if (i != 0) {
          runToAppendTo.getEGRunInnerContent().add(of.createCTRTab(null));
        }
        runToAppendTo.getEGRunInnerContent().add(ctTextJAXBElement);
      }
    }

    /**
     * Returns the run that text is currently appended to, or null if there is none.
     */
    @Nullable
    private CTR currentRun() {
      // At an inline insertion point text goes into the run on the stack, found as the last or
      // next-to-last element; the stack needs at least two elements here if the last is not a run.
      if (owner == INLINE_PARAGRAPH) {
        // For inline elements, if there is a run on the stack we must append to that run
        if (stack.getLast().getValue() instanceof CTR) {
          return (CTR) stack.getLast().getValue();
        } else if (stack.get(stack.size() - 2).getValue() instanceof CTR) {
          return (CTR) stack.get(stack.size() - 2).getValue();
        }
      }
      if (owner instanceof CTR) {
        return (CTR) owner;
      }
      // Otherwise use the run just before the insertion point, if there is one.
      if (siblings.size() > siblingInsertionIndex - 1 && siblingInsertionIndex > 0) {
        JAXBElement<?> jaxbElement = siblings.get(siblingInsertionIndex - 1);
        if (jaxbElement.getDeclaredType() == CTR.class) {
          return (CTR) jaxbElement.getValue();
        }
      }
      return null;
    }

    /**
     * Returns the paragraph just before the insertion point, or else the closest {@code CTP} on the stack.
     */
    @NotNull
    private CTP currentParagraph() {
      // The check requires at least one sibling before the index.
      if (siblingInsertionIndex > 0 && siblings.size() >= siblingInsertionIndex && siblings.get(siblingInsertionIndex - 1).getValue() instanceof CTP) {
        return (CTP) siblings.get(siblingInsertionIndex - 1).getValue();
      } else {
        for (ListIterator<JAXBElement<?>> it = stack.listIterator(stack.size()); it.hasPrevious(); ) {
          JAXBElement<?> previous = it.previous();
          if (previous.getValue() instanceof CTP) {
            return (CTP) previous.getValue();
          }
        }
        throw new IllegalStateException("No CTP in stack: " + stack);
      }
    }

    /**
     * Creates a new {@code CTR} with the current style and inserts it at the insertion point.
     */
    private CTR createRun() {
      CTR ctr = of.createCTR();
      // The index advances, so successive runs keep their document order.
      siblings.add(siblingInsertionIndex++, of.createCTPR(ctr));
      applyCurrentStyleTo(ctr);
      return ctr;
    }

    private void applyCurrentStyleTo(CTR ctr) {
      if (!styleStack.isEmpty()) {
        // With an empty style stack the run keeps its existing properties; otherwise they are
        // replaced by the combined CSS.
        CTRPr rPr = of.createCTRPr();
        ctr.setRPr(rPr);
        // The topmost stylesheet already contains the rules inherited from the enclosing elements.
        javax.swing.text.html.StyleSheet styleSheet = styleStack.peekLast();
        Style style = styleSheet.getRule("*");
        if (style != null) {
          for (Object o = style.getAttributeNames(); ((Enumeration) o).hasMoreElements(); ) {
            Object attrName = ((Enumeration) o).nextElement();
            String valueString = style.getAttribute(attrName).toString();
            if (attrName.equals(CSS.Attribute.FONT_WEIGHT)) {
              if (valueString.equals("bold")) {
                rPr.setB(of.createCTOnOff());
              } else if (valueString.equals("normal")) {
                rPr.setB(null);
              }
            } else if (attrName.equals(CSS.Attribute.FONT_STYLE)) {
              if ("italic".equals(valueString)) {
                rPr.setI(of.createCTOnOff());
              } else if ("normal".equals(valueString)) {
                rPr.setI(null);
              } else {
                log.log(Level.WARNING, "Unsupported font-style " + valueString);
                rPr.setI(null);
              }
            } else if (attrName.equals(CSS.Attribute.FONT_SIZE)) {
              rPr.setSz(of.createCTHpsMeasure());
              if (valueString.endsWith("px")) {
                double px = Double.parseDouble(NumberUtils.removeNonNumericChars(valueString));
                // Word sizes are half-points, so px is counted as points and doubled; for example
                // 12px becomes 24.
                rPr.getSz().setVal(BigInteger.valueOf((long) (px * 2)));
              } else {
                log.log(Level.WARNING, "Only px font sizes are supported, not " + valueString);
              }
            } else if (attrName.equals(CSS.Attribute.FONT_FAMILY)) {
              if (rPr.getRFonts() == null) {
                rPr.setRFonts(of.createCTFonts());
              }
              rPr.getRFonts().setAscii(valueString);
            } else if (attrName.equals(CSS.Attribute.TEXT_DECORATION)) {
              if ("underline".equals(valueString)) {
                rPr.setU(of.createCTUnderline());
                rPr.getU().setVal(STUnderline.SINGLE);
              } else if ("none".equals(valueString)) {
                rPr.setU(null);
              } else {
                log.log(Level.WARNING, "Unsupported text-decoration: " + valueString);
              }
            } else if (attrName.equals(CSS.Attribute.COLOR)) {
              rPr.setColor(of.createCTColor());
              if (valueString.startsWith("#") && valueString.length() == 7) {
                // The leading '#' is stripped; for example "#ff0000" becomes "ff0000".
                rPr.getColor().setVal(valueString.substring(1));
              } else {
                log.log(Level.WARNING, "Only 6-digit hex colors are supported, not " + valueString);
              }
            } else if (attrName.equals(CSS.Attribute.BACKGROUND_COLOR)) {
              // background-color is ignored
            } else if (attrName.equals(CSS.Attribute.TEXT_TRANSFORM)) {
              if ("uppercase".equals(valueString)) {
                rPr.setCaps(of.createCTOnOff());
              } else {
                log.log(Level.WARNING, "Unsupported text-transform: " + valueString);
              }
            } else if (attrName.equals(CSS.Attribute.FONT_VARIANT)) {
              if ("small-caps".equals(valueString)) {
                rPr.setSmallCaps(of.createCTOnOff());
              } else {
                log.log(Level.WARNING, "Unsupported text-transform: " + valueString);
              }
            } else if (attrName.equals(StyleConstants.NameAttribute)) {
              // the rule's name attribute is not a style
            } else {
              log.log(Level.INFO, "Unsupported CSS attribute: " + attrName);
            }
          }
        }
      }
    }

    /**
     * Always creates a new {@code CTR}
     */
    public CTR setBold(boolean bold) {
      // Each inline formatting change starts a new run, so text already written keeps its
      // formatting.
      CTR ctr = newRunWithStyle();
      ctr.getRPr().setB(bold ? of.createCTOnOff() : null);
      if (bold && owner instanceof CTP) {
        // An empty list item also gets a bold paragraph mark, so that its bullet or number is bold too.
        CTP parent = (CTP) owner;
        // Only an empty paragraph with the "ListParagraph" style gets a bold paragraph mark.
        if (!containsAnyText(parent) &&
            parent.getPPr() != null &&
            parent.getPPr().getPStyle() != null &&
            "ListParagraph".equals(parent.getPPr().getPStyle().getVal())) {
          log.log(Level.FINE, "Making list item bold");
          parent.getPPr().setRPr(of.createCTParaRPr());
          parent.getPPr().getRPr().setB(of.createCTOnOff());
        }
      }
      return ctr;
    }

    private boolean containsAnyText(CTP ctp) {
      for (JAXBElement<?> jaxbElement : ctp.getEGPContent()) {
        Object value = jaxbElement.getValue();
        if (value instanceof CTR) {
          CTR valueCTR = (CTR) value;
          // A run counts as text if it has any inner content, including tabs or breaks.
          if (!valueCTR.getEGRunInnerContent().isEmpty()) {
            return true;
          }
        }
      }
      return false;
    }


    public CTR setItalic(boolean italic) {
      CTR ctr = newRunWithStyle();
      ctr.getRPr().setI(italic ? of.createCTOnOff() : null);
      return ctr;
    }

    public CTR setUnderline(boolean underline) {
      CTR ctr = newRunWithStyle();
      if (underline) {
        CTUnderline u = of.createCTUnderline();
        u.setVal(STUnderline.SINGLE);
        ctr.getRPr().setU(u);
      } else {
        ctr.getRPr().setU(null);
      }
      return ctr;
    }

    public CTR setStrikethrough(boolean strikethrough) {
      CTR ctr = newRunWithStyle();
      if (strikethrough) {
        ctr.getRPr().setStrike(of.createCTOnOff());
      } else {
        ctr.getRPr().setStrike(null);
      }
      return ctr;
    }

    public CTR setSmallCaps(boolean smallCaps) {
      CTR ctr = newRunWithStyle();
      if (smallCaps) {
        ctr.getRPr().setSmallCaps(of.createCTOnOff());
      } else {
        ctr.getRPr().setSmallCaps(null);
      }
      return ctr;
    }

    public CTR setUppercase(boolean uppercase) {
      CTR ctr = newRunWithStyle();
      if (uppercase) {
        ctr.getRPr().setCaps(of.createCTOnOff());
      } else {
        ctr.getRPr().setCaps(null);
      }
      return ctr;
    }

    public CTR setSuperscript(boolean superscript) {
      return setVertAlign(superscript ? STVerticalAlignRun.SUPERSCRIPT : null);
    }

    public CTR setSubscript(boolean subscript) {
      return setVertAlign(subscript ? STVerticalAlignRun.SUBSCRIPT : null);
    }

    public CTR setVertAlign(@Nullable STVerticalAlignRun va) {
      CTR ctr = newRunWithStyle();
      if (va != null) {
        ctr.getRPr().setVertAlign(of.createCTVerticalAlignRun());
        ctr.getRPr().getVertAlign().setVal(va);
      } else {
        ctr.getRPr().setVertAlign(null);
      }
      return ctr;
    }

    private CTR newRunWithStyle() {
      if (owner instanceof CTBody) {
        // Runs can't be placed directly in the body, so start a paragraph first.
        newParagraph(null);
        return appendable().newRunWithStyle();
      }
      CTR oldRun = currentRun();
      // create a new run (copies style stylesheet into the run)
      CTR newRun = createRun();
      if (newRun.getRPr() == null) {
        newRun.setRPr(of.createCTRPr());
      }
      if (oldRun != null && oldRun.getRPr() != null) {
        // Only bold, complex-script bold, color, complex-script, emphasis, italic and underline
        // carry over from the previous run; size, font and others do not.
        copyStyle(oldRun.getRPr(), newRun.getRPr());
      }
      return newRun;
    }

    private void copyStyle(@NotNull CTRPr oldPr, @NotNull CTRPr newPr) {
      newPr.setB(oldPr.getB());
      newPr.setBCs(oldPr.getBCs());
      newPr.setColor(oldPr.getColor());
      newPr.setCs(oldPr.getCs());
      newPr.setEm(oldPr.getEm());
      newPr.setI(oldPr.getI());
      newPr.setU(oldPr.getU());
      // TODO it would be REALLY NICE if we applied all the style attributes from the oldRun (and its stylesheet?)
    }

    public void newLine() {
      JAXBElement<CTBr> ctrBr = of.createCTRBr(of.createCTBr());
      append(ctrBr);
      // The next text may drop a leading space because it starts a line.
      atStartOfLine = true;
    }

    public void newHyperlink() {
      CTHyperlink hyperlink = of.createCTHyperlink();
      JAXBElement<CTHyperlink> ctpHyperlink = of.createCTPHyperlink(hyperlink);
      append(ctpHyperlink);
    }

    /**
     * Inserts an element at the insertion point.
     */
    public void append(JAXBElement<?> element) {
      siblings.add(siblingInsertionIndex++, element);
    }

    public void horizontalRule() {
      // Find the paragraph that gets the bottom border.
      CTP p = currentParagraph();
      if (p.getPPr() == null) {
        p.setPPr(of.createCTPPr());
      }
      CTPBdr bdr = p.getPPr().getPBdr();
      if (bdr == null) {
        p.getPPr().setPBdr(bdr = of.createCTPBdr());
      }
      if (bdr.getBottom() == null) {
        bdr.setBottom(of.createCTBorder());
      }
      bdr.getBottom().setVal(STBorder.SINGLE);
      // Border size is in eighths of a point, so 6 is 0.75 point.
      bdr.getBottom().setSz(BigInteger.valueOf(6)); // 0.75 point
      // Border spacing is in points.
      bdr.getBottom().setSpace(BigInteger.ONE); // 1 point
      bdr.getBottom().setColor("auto");
    }

    public void willAppend() {
      // Text cannot go directly in a cell, so a paragraph is opened first.
      if (owner instanceof CTTc) {
        newParagraph(null);
      }
    }
  }
}
