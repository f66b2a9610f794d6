/*
 * Converts one DrawingML text paragraph into XHTML, either as a styled div or as an li inside
 * nested ul/ol elements, and adds title text to the slide metadata. process resolves the paragraph
 * properties into tProps and reads bullet properties through readBullets, which dispatches the pPr
 * into a scratch div. It then opens, nests or closes lists by comparing CURRENT_LI_LEVEL with
 * PREVIOUS_LI_LEVEL in the shared params map, using the list stack reached through getLastUL and
 * getULStack. Each text run or field becomes a span styled from TextRunProps and wrapped by the
 * bold, italic, underline, strike, superscript and hyperlink helpers. List levels, open lists and
 * the slide title are carried between paragraphs in params, so paragraphs must be visited in
 * document order.
 */
package net.fenlanix.v2007.ppt.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.ppt.Dispatcher;
import net.fenlanix.v2007.ppt.model.TextParagraphProps;
import net.fenlanix.v2007.ppt.model.TextRunProps;
import net.fenlanix.v2007.ppt.model.data.HorizontalAlignConstants;
import net.fenlanix.v2007.ppt.util.PackageReader;
import net.fenlanix.v2007.ppt.util.SlideMetaData;
import net.fenlanix.v2007.ppt.xml.util.XMLBeansUtil;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.br;
import org.apache.ecs.xhtml.div;
import org.apache.ecs.xhtml.li;
import org.apache.ecs.xhtml.ol;
import org.apache.ecs.xhtml.span;
import org.apache.ecs.xhtml.ul;
import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.drawingml.x2006.main.CTRegularTextRun;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextCharacterProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextField;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextLineBreak;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextListStyle;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraph;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraphProperties;
import org.openxmlformats.schemas.presentationml.x2006.main.CTPlaceholder;
import org.openxmlformats.schemas.presentationml.x2006.main.CTShape;
import org.openxmlformats.schemas.presentationml.x2006.main.STPlaceholderType;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTShapeImpl;

/**
 * Text paragraph visitor
 */
public class TextParagraphVisitor extends AbstractReader {

    /**
     * List item built for the current bulleted paragraph. A run's color is copied into its style
     * when the item has no color yet.
     */
    private li li;

    /**
     * Resolved properties of the paragraph being processed. getParaStyle, getParaMargins and the
     * TextRunProps of every run read them, and getTextRunStyle uses their color when a run has
     * none.
     */
    private TextParagraphProps tProps;

    /**
     * Appends the converted paragraph to elem, or to the dispatcher's current element after lists
     * were closed, and returns elem. A slide-number placeholder paragraph with runs or fields is
     * skipped and elem is returned untouched.
     */
    public Element process(CTTextParagraph para, Element elem, HashMap params,
            Dispatcher dispatcher) throws XHTMLConversionException {

        // Both the package reader and the slide id are needed to resolve inherited paragraph and
        // run properties.
        PackageReader reader = (PackageReader) params
                .get(PackageReader.class.getName());
        String slideId = (String) params.get("CURRENT_SLIDE_ID");
        boolean masterFlag = isRenderingSlideMaster(params);

        tProps = new TextParagraphProps(para, reader, slideId, masterFlag);
        CTTextParagraphProperties props = para.getPPr();
        div paraDiv = new div();

        // When getParaMargins returns a value, the z-index style set here is replaced by margins
        // plus paragraph style.
        paraDiv.setStyle(getZIndex(params));
        String paraMargins = getParaMargins();
        String paraStyle = getParaStyle();

        if (paraMargins != null) {
            paraDiv.setStyle(paraMargins + paraStyle);
        }

        // Paragraphs with at least one run or field are rendered with their text. Otherwise the
        // else branch treats the paragraph as empty.
        if ((para.getRArray() != null && para.getRArray().length != 0)
                || (para.getFldArray() != null && para.getFldArray().length != 0)) {

            // In simple paragraph reading routine, the text will be processed
            // every after getting the bullets
            // In this case, if Slide number element is coming we need to
            // execute this different logic

            CTShape shape = (CTShape) XMLBeansUtil.getParentOfType(para,
                    CTShapeImpl.class, 10);
            // The shape is looked up at most 10 levels above the paragraph. A paragraph outside a
            // shape simply skips this check.
            if (shape != null && shape.getNvSpPr() != null
                    && shape.getNvSpPr().getNvPr() != null) {
                CTPlaceholder ph = shape.getNvSpPr().getNvPr()
                        .getPh();
                if (ph != null) {
                    STPlaceholderType.Enum type = ph.getType();
                    // Slide-number placeholders are not rendered from here, so the paragraph adds
                    // nothing.
                    if (type.equals(STPlaceholderType.SLD_NUM)) {
                        return elem;
                    }
                }

            }

            // Cleared so that a list style left by an earlier paragraph is not reused. Only the
            // value "BULLET_LIST_STYLE_UL" later selects a ul; anything else, including null,
            // selects an ol.
            params.put("BULLET_LIST_STYLE", null);
            div bulletedSpan = readBullets(para, elem, params, dispatcher);

            if (bulletedSpan != null) {

                // The li comes out of the div filled while visiting the pPr. A div without an li
                // means no bullet, and the paragraph is treated as plain text below.
                li = (li) bulletedSpan.getElement("li");
                if (li != null) {
                    // The li takes the paragraph margins and style; the plain paragraph div loses
                    // its own style later to avoid applying them twice.
                    li.setStyle(getStyle(li) + paraMargins + paraStyle);

                    // Style in bulleted Div is appended to the style of LI in
                    // this section.. In case paragraph style or attributes
                    // inherited from the master slide's body elements has margin-bottom
                    // or margin-top specified but the first run (normal run)
                    // does not specify the margin-top and the
                    // layout has margin-top defined as a percentage which
                    // normally would come from list style,
                    // we need atleast try to at least extract the margin-top
                    // but this can be wrong but there is no other ay to get it right

                    if (getAttributeFromStyle(getStyle(li), "margin-top") == null) {

                        // Do the inferring here if there a margin-top coming
                        // defined as percentage but the run does not
                        // specify margin top

                        if (para.getRArray() != null && para.getRArray().length > 0) {
                            // Only the first run's size is used for the estimate. Sizes are in
                            // hundredths of a point, and 0 means none is set.
                            CTRegularTextRun firstR = para.getRArray()[0];
                            if (firstR.getRPr() != null && firstR.getRPr().getSz() != 0) {
                                // Converts a percentage margin-top found in the bullet div's style
                                // into points, for example 20% with size 1800 gives 3.6pt.
                                String marginTop = inferMargin(getStyle(bulletedSpan), firstR.getRPr().getSz());
                                if (marginTop != null) {
                                    li.setStyle(getStyle(li) + ";margin-top:" + marginTop + ";");
                                }
                            }
                        }

                    }

                    // Decides the list nesting from the level change. A deeper level (for example
                    // 0 to 1) nests a new list inside the last one; a shallower level (for example
                    // 2 to 0) first closes every open list deeper than the current level.
                    IList listItem = getLastUL(params);
                    boolean startNewUl = isNewULRequired(params);
                    boolean endUl = isCloseULRequired(params);

                    if (endUl) {
                        endUls(params);
                        // Re-read because endUls removed lists from the stack.
                        listItem = getLastUL(params);
                    }

                    // Saved after both comparisons, so the next paragraph compares its level
                    // against this one.
                    params.put("PREVIOUS_LI_LEVEL", params.get("CURRENT_LI_LEVEL"));

                    // If start new list is required just link the new ul with
                    // the last ul

                    if (listItem == null || startNewUl) {

                        // The new list keeps its level so that endUls can later tell which lists
                        // lie deeper than a paragraph.
                        Integer currLevel = (Integer) params.get("CURRENT_LI_LEVEL");
                        if ("BULLET_LIST_STYLE_UL".equalsIgnoreCase((String) params.get("BULLET_LIST_STYLE"))) {
                            listItem = new UlType(currLevel);
                            ((ul) listItem).setStyle(getStyle((ul) listItem) + paraMargins + paraStyle);
                            // A nested list goes inside the last open ul or ol, and its parent is
                            // recorded for later closing.
                            if (startNewUl && getLastUL(params) != null) {
                                if (getLastUL(params) instanceof ul) {
                                    ((ul) getLastUL(params)).addElement(((ul) listItem));
                                    ((UlType) listItem).setParent(((ul) getLastUL(params)));
                                } else if (getLastUL(params) instanceof ol) {
                                    ((ol) getLastUL(params)).addElement(((ul) listItem));
                                    ((UlType) listItem).setParent(((ol) getLastUL(params)));
                                }
                            } else {
                                // If endUL is true then get the current element
                                // from dispatcher
                                if (endUl) {
                                    // After closing lists, the new top-level list attaches to the
                                    // dispatcher's current element rather than the element passed
                                    // in.
                                    elem = dispatcher.getCurrentElement();
                                }
                                elem.addElementToRegistry((ul) listItem);
                                ((UlType) listItem).setParent(elem);
                            }
                        } else {
                            // Ordered lists get zero vertical margins instead of the paragraph
                            // margins used for ul.
                            listItem = new OlType(currLevel);
                            ((ol) listItem).setStyle("margin-bottom:0pt;margin-top:0pt;");
                            if (startNewUl && getLastUL(params) != null) {
                                if (getLastUL(params) instanceof ul) {
                                    ((ul) getLastUL(params)).addElement(((ol) listItem));
                                    ((OlType) listItem).setParent(((ul) getLastUL(params)));
                                } else if (getLastUL(params) instanceof ol) {
                                    ((ol) getLastUL(params)).addElement(((ol) listItem));
                                    ((OlType) listItem).setParent(((ol) getLastUL(params)));
                                }
                            } else {
                                // If endUL is true then get the current element
                                // from dispatcher
                                if (endUl) {
                                    // Same reattachment as for ul after closing lists.
                                    elem = dispatcher.getCurrentElement();
                                }
                                elem.addElementToRegistry((ol) listItem);
                                ((OlType) listItem).setParent(elem);
                            }
                        }

                    }

                    if (listItem instanceof ul) {
                        // The list is pushed on the stack so later paragraphs can reach it through
                        // getLastUL.
                        getULStack(params).add((UlType) listItem);

                        ((ul) listItem).addElementToRegistry(li);
                    } else if (listItem instanceof ol) {
                        getULStack(params).add((OlType) listItem);

                        ((ol) listItem).addElementToRegistry(li);
                    }

                    // The li already carries these margins and styles, so the inner div drops
                    // them.
                    paraDiv.removeAttribute("style");
                    li.addElement(paraDiv);
                } else {
                    // A paragraph without an li ends the innermost open list before being added as
                    // a plain div.
                    endLastUL(params);
                    elem.addElementToRegistry(paraDiv);
                }
            } else {
                // Not in a list: the innermost open list is closed and the div goes straight into
                // the parent.
                endLastUL(params);
                elem.addElementToRegistry(paraDiv);
            }

            // Holds the properties of the latest run or field and feeds the style and decoration
            // steps below.
            CTTextCharacterProperties charProps = null;
            // Get all text run tags
            XmlObject[] children = XMLBeansUtil.getChildElements(para);

            // Used only to append title text.
            SlideMetaData data = (SlideMetaData) params.get("CURRENT_SLIDE_DATA");

            // TITLE_SHAPE defaults to false when absent.
            boolean titleShape = params.get("TITLE_SHAPE") != null ? ((Boolean) params
                    .get("TITLE_SHAPE")).booleanValue() : false;
            // Spans must be enclosed in div tags for displaying correctly
            for (XmlObject child : children) {
                // A fresh span per child. Only runs and fields reach the styling code below it.
                span runSpan = new span();

                if (child instanceof org.openxmlformats.schemas.drawingml.x2006.main.CTRegularTextRun) {

                    CTRegularTextRun ctr = (org.openxmlformats.schemas.drawingml.x2006.main.CTRegularTextRun) child;
                    params.put("SHAPE_TEXT_FLAG", new Boolean(true));
                    String text = ctr.getT();
                    // Non-blank run text of a title shape is appended to the slide title. Blank
                    // text or a non-title shape sets TITLE_SHAPE_RENDER to false.
                    if (text.trim().length() != 0 && titleShape) {
                        data.setSldTitle((data.getSldTitle() != null ? data
                                .getSldTitle() : "")
                                + text);
                    } else {
                        params.put("TITLE_SHAPE_RENDER", new Boolean(false));
                    }

                    // & is escaped first, so the entities produced by the next two replacements
                    // are not escaped again.
                    text = text.replaceAll("&", "&amp;");
                    text = text.replaceAll(">", "&gt;");
                    text = text.replaceAll("<", "&lt;");

                    // Convert tabs
                    text = convertTabs(text, props, params);
                    runSpan.addElement(text);
                    charProps = ctr.getRPr();
                } else if (child instanceof CTTextField) {
                    CTTextField txtFld = (CTTextField) child;
                    params.put("SHAPE_TEXT_FLAG", new Boolean(true));
                    // A slidenum field shows the current slide number from params instead of the
                    // stored field text.
                    if ("slidenum".equalsIgnoreCase(txtFld.getType())) {
                        runSpan.addElement(params.get("CURRENT_SLIDE_NUMBER")
                                .toString());
                    } else {
                        String text = txtFld.getT();
                        if (text.trim().length() != 0 && titleShape) {
                            data.setSldTitle((data.getSldTitle() != null ? data
                                    .getSldTitle() : "")
                                    + text);
                        }
                        text = text.replaceAll("&", "&amp;");
                        text = text.replaceAll(">", "&gt;");
                        text = text.replaceAll("<", "&lt;");
                        runSpan.addElement(text);
                    }
                    charProps = txtFld.getRPr();
                } else if (child instanceof CTTextLineBreak) {
                    // A line break goes straight into the paragraph div and skips the span styling
                    // and decorations.
                    br lineBreak = new br();
                    paraDiv.addElement(lineBreak);
                    continue;
                } else {
                    // Children other than runs, fields and breaks (such as pPr or endParaRPr)
                    // produce nothing.
                    continue;
                }

                // Run properties are resolved on top of the paragraph's tProps.
                TextRunProps textRunProps = new TextRunProps(tProps, charProps,
                        reader, slideId);

                String textRunStyle = getTextRunStyle(textRunProps);
                if (textRunStyle != null && textRunStyle.length() > 0) {
                    runSpan.setStyle(textRunStyle);
                    if (li != null) {
                        String liStyle = getStyle(li);
                        // Copies the run color into the li when the li has none, for example
                        // "font-size:18pt;color:#FF0000;" adds "color:#FF0000;". The last color in
                        // the run style wins.
                        int idx = textRunStyle.lastIndexOf("color:");
                        if (idx != -1 && liStyle.indexOf("color:") == -1) {
                            int end = textRunStyle.indexOf(";", idx);
                            String color = textRunStyle
                                    .substring(idx + 6, end);
                            liStyle += "color:" + color + ";";
                        }
                        li.setStyle(liStyle);
                    }
                }

                // Text Run Style must be appended to the bulletedSpan's style

                if (bulletedSpan != null
                        && bulletedSpan.elements().hasMoreElements()) {
                    // Each run's style is appended to the bullet div's style, so with several runs
                    // the style string grows run by run.
                    StringBuffer buffer = new StringBuffer();
                    if (bulletedSpan.getAttribute("style") != null) {
                        buffer.append(bulletedSpan.getAttribute("style"));
                    }
                    buffer.append(textRunStyle);
                    bulletedSpan.setStyle(buffer.toString());
                }

                // Each helper takes the element returned by the one before, so the decorations
                // stack in this order, with the hyperlink outermost.
                Element element = doBold(runSpan, charProps);

                element = doItalic(element, charProps);
                element = doUnderline(element, charProps);
                element = doStrikenThrough(element, charProps);
                element = doSuperscript(element, charProps);

                element = doHyperlink(element, charProps, params);
                // *******************************************************************
                // Since the paragraph and text are read simultaneously, we
                // require horizontal alignment property in
                // finding the text alignment
                // *******************************************************************

                boolean centerFlag = tProps.getHorizontalAlignment() == HorizontalAlignConstants.CENTRE;
                boolean rightFlag = tProps.getHorizontalAlignment() == HorizontalAlignConstants.RIGHT;
                boolean leftFlag = tProps.getHorizontalAlignment() == HorizontalAlignConstants.LEFT;

                doTextAlign(paraDiv, centerFlag, rightFlag, leftFlag);

                paraDiv.addElement(element);
            }

            // The closing br is added only when no list is open, since an li already ends its own
            // line.
            if (getLastUL(params) == null) {
                br lineBreak = new br();
                paraDiv.addElement(lineBreak);
            }

        } else {
            // An empty paragraph with end-of-paragraph properties closes every open list, because
            // level -1 is below any list level.
            if (para.isSetEndParaRPr()) {
                params.put("CURRENT_LI_LEVEL", new Integer(-1));
                endAllUls(params);

                // The non-breaking space keeps the empty line its height.
                paraDiv.addElement("&#160;");
                // sz is in hundredths of a point. Integer division truncates, so 1850 gives 18pt.
                if (para.getEndParaRPr().getSz() != 0) {
                    paraDiv
                            .setStyle(getStyle(paraDiv)
                                    + "font-size:"
                                    + (para.getEndParaRPr().getSz() / 100)
                                    + "pt;");
                }

                elem.addElementToRegistry(paraDiv);
            }

            else {
                // An empty paragraph without end properties becomes a br: inside the innermost
                // open list if there is one, otherwise in elem.
                br lineBreak = new br();
                Object objUl = getLastUL(params);
                // If temporrary ul element is present, add to that
                if (objUl instanceof ul) {
                    ul ulElem = (ul) getLastUL(params);
                    if (ulElem != null) {
                        ulElem.addElement(lineBreak);
                    } else {
                        paraDiv.addElement(lineBreak);
                        elem.addElementToRegistry(paraDiv);
                    }
                }

                else if (objUl instanceof ol) {
                    ol olElem = (ol) getLastUL(params);
                    if (olElem != null) {
                        olElem.addElement(lineBreak);
                    } else {
                        paraDiv.addElement(lineBreak);
                        elem.addElementToRegistry(paraDiv);
                    }
                }

                else {
                    elem.addElementToRegistry(lineBreak);
                }

            }

        }

        return elem;
    }

    /**
     * Builds the CSS for one run. The run's own color comes first, then the paragraph color. Line
     * height -1 means unset; a positive value is a percentage and a negative one a point size with
     * its sign flipped, so -14 gives "line-height:14pt;".
     */
    private String getTextRunStyle(TextRunProps trp) {
        if (trp == null) {
            return null;
        }

        StringBuffer sb = new StringBuffer();

        if (trp.getFontName() != null) {
            sb.append("font-family:" + trp.getFontName() + "; ");
        }

        if (trp.getFontSize() != -1) {
            sb.append("font-size:" + trp.getFontSize() + "pt;");
        }

        if (trp.getFontColor() != null) {
            sb.append("color:" + trp.getFontColor() + ";");
        } else if (this.tProps.getFontColor() != null) {

            sb.append("color:" + tProps.getFontColor() + ";");
        }

        if (trp.getLineHeight() != -1) {
            if (trp.getLineHeight() > 0) {
                sb.append("line-height:" + trp.getLineHeight() + "%;");
            } else {
                sb.append("line-height:" + (-trp.getLineHeight()) + "pt;");
            }
        }
        return sb.toString();
    }

    /**
     * Pops open lists from the top of the stack while their level is deeper than CURRENT_LI_LEVEL.
     * For example, with open levels 0, 1 and 2 and current level 1, only the level-2 list is
     * closed.
     */
    private void endUls(HashMap params) {
        Integer currentLevel = (Integer) params.get("CURRENT_LI_LEVEL");
        IList list = getLastUL(params);
        while (list != null) {
            int level = list.getLevel();
            if (level <= currentLevel) {
                break;
            } else {
                endLastUL(params);
                list = getLastUL(params);
            }
        }
    }

    /**
     * True only when a previous level exists and the current level is deeper.
     */
    private boolean isNewULRequired(HashMap params) {
        Integer prevLevel = (Integer) params.get("PREVIOUS_LI_LEVEL");
        Integer currentLevel = (Integer) params.get("CURRENT_LI_LEVEL");

        if (prevLevel != null) {
            if (prevLevel < currentLevel) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when a previous level exists and the current level is shallower.
     */
    private boolean isCloseULRequired(HashMap params) {
        Integer prevLevel = (Integer) params.get("PREVIOUS_LI_LEVEL");
        Integer currentLevel = (Integer) params.get("CURRENT_LI_LEVEL");

        if (prevLevel != null) {
            if (prevLevel > currentLevel) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the bullet properties of the paragraph into a new div, or returns
     * null if the paragraph is not part of a list.
     * 
     * @param para
     * @param activeElem
     * @param params
     * @param dispatcher
     * @return
     */
    private div readBullets(CTTextParagraph para, Element activeElem,
            HashMap params, Dispatcher dispatcher)
            throws XHTMLConversionException {

        // Sets CURRENT_LI_LEVEL as a side effect whenever the shape passes checkForValidList. The
        // level is the pPr lvl, or 0 when it is absent.
        CTTextParagraphProperties props = para.getPPr();

        // Only paragraphs in a context flagged IS_LIST_SET can carry bullets. In every other case
        // this returns null.
        Boolean isInList = (Boolean) params.get("IS_LIST_SET");
        if (isInList != null && isInList.booleanValue()) {
            CTShape shape = (CTShape) XMLBeansUtil.getParentOfType(para,
                    CTShapeImpl.class, 10);
            div bulletedDiv = null;
            if (checkForValidList(shape)) {

                int lvlLvl = 0;
                if (props != null && props.getLvl() != 0) {
                    lvlLvl = props.getLvl();
                }
                params.put("CURRENT_LI_LEVEL", new Integer(lvlLvl));
                if (props != null) {
                    // The dispatcher's current element is swapped to a scratch div while the pPr
                    // is visited and restored afterwards, so bullet output lands in the div and
                    // not in the caller's element.
                    bulletedDiv = new div();
                    bulletedDiv.setStyle(getZIndex(params));
                    dispatcher.setCurrentElement(bulletedDiv);
                    dispatcher.visit(props, params);
                    dispatcher.setCurrentElement(activeElem);

                } else if (isPhBodyType(shape)) {
                    // Without its own pPr, a body placeholder takes its paragraph properties from
                    // the master by placeholder idx. A non-body shape without pPr yields null.
                    props = getTextParagraphPropertiesFromMaster(
                            (int) shape.getNvSpPr().getNvPr()
                                    .getPh().getIdx(), params);
                    bulletedDiv = new div();
                    dispatcher.setCurrentElement(bulletedDiv);
                    if (props != null) {
                        dispatcher.visit(props, params);
                    }
                    dispatcher.setCurrentElement(activeElem);
                }

            }

            return bulletedDiv;
        }
        return null;
    }

    /**
     * Paragraph-level CSS: font, bold, color and line height. Line height uses the same sign rule
     * as getTextRunStyle.
     */
    private String getParaStyle() {
        StringBuffer sb = new StringBuffer();

        if (this.tProps.getFontStyle() != null) {
            sb.append("font-family:" + tProps.getFontStyle() + ";");
        }

        if (this.tProps.isBold()) {
            String bold = "font-weight: bold;";
            sb.append(bold);
        }

        if (this.tProps.getFontColor() != null) {
            sb.append("color:" + tProps.getFontColor() + ";");
        }

        if (this.tProps.getLineHeight() != -1) {
            if (tProps.getLineHeight() > 0) {
                sb.append("line-height:" + tProps.getLineHeight() + "%;");
            } else {
                sb.append("line-height:" + (-tProps.getLineHeight()) + "pt;");
            }
        }

        return sb.toString();
    }

    /**
     * Rejects a null shape, title and slide-number placeholders, and placeholders that have a type
     * but no idx. Any shape without a placeholder passes.
     */
    private boolean checkForValidList(CTShape shape) {
        if (shape == null) {
            return false;
        }

        CTPlaceholder ph = shape.getNvSpPr().getNvPr()
                .getPh();

        if (ph != null) {
            STPlaceholderType.Enum type = ph
                    .getType();
            if (type.equals(STPlaceholderType.TITLE)
                    || type.equals(STPlaceholderType.SLD_NUM)) {
                // placeholder is a ttile and so it has to
                // come from master
                return false;
            }
            // check if it is a custom
            if (ph.isSetType() && !ph.isSetIdx()) {
                // we might not render this because there is
                // no Id attribute
                return false;
            }
        }

        return true;
    }

    /**
     * Get the style string for setting the margin for a paragraph
     * 
     * @return
     */
    private String getParaMargins() {

        StringBuffer buffer = new StringBuffer();

        // Indentation is in EMU; 12700 EMU make one point, so 457200 gives "text-indent:36pt;".
        // Both -1 and 0 mean no indent.
        if (this.tProps.getTextIndentation() != -1
                && this.tProps.getTextIndentation() != 0) {
            String marginLeft = "text-indent:"
                    + (this.tProps.getTextIndentation() / 12700) + "pt;";
            buffer.append(marginLeft);
        }

        if (this.tProps.getMarginTop() != -1) {

            // A negative margin is a point size with its sign flipped. A positive one is a
            // percentage of the paragraph font size, so 50 with size 24 gives 12pt.
            if (this.tProps.getMarginTop() < 0) {
                String marginTop = "margin-top:"
                        + (-this.tProps.getMarginTop()) + "pt;";
                buffer.append(marginTop);
            } else {
                String marginTop = "margin-top:"
                        + this.tProps.getMarginTop() * this.tProps.getFontSize()
                        / 100 + "pt;";
                buffer.append(marginTop);
            }
        }

        if (this.tProps.getMarginBottom() != -1) {

            // Same rule as margin-top: negative means points, positive means a percentage of the
            // font size.
            if (this.tProps.getMarginBottom() < 0) {
                String marginBottom = "margin-bottom:"
                        + (-this.tProps.getMarginBottom()) + "pt;";
                buffer.append(marginBottom);
            } else {
                String marginBottom = "margin-bottom:"
                        + this.tProps.getMarginBottom()
                        * this.tProps.getFontSize() / 100 + "pt;";
                buffer.append(marginBottom);
            }

        }
        return buffer.toString();
    }

    /**
     * Tab width in EMU, converted to a padding-left style. A tab list on props wins, then one on
     * paraProps; each tab adds the position of the first tab stop.
     */
    private String getPadSpan(CTTextParagraphProperties props,
            CTTextParagraphProperties paraProps, int noOfTabs) {
        long padding = 0;
        if (noOfTabs > 0) {
            if (props != null && props.isSetTabLst()) {
                for (int i = 0; i < noOfTabs; i++) {
                    if (props.getTabLst().getTabArray().length > 0) {
                        padding += props.getTabLst().getTabArray()[0].getPos();
                    }
                }
            } else if (paraProps != null && paraProps.isSetTabLst()) {
                for (int i = 0; i < noOfTabs; i++) {
                    if (paraProps.getTabLst().getTabArray().length > 0) {
                        padding += paraProps.getTabLst().getTabArray()[0]
                                .getPos();
                    }
                }

            } else if (props != null && props.isSetDefTabSz()) {
                padding += props.getDefTabSz();
            } else if (paraProps != null && paraProps.isSetDefTabSz()) {
                padding += paraProps.getDefTabSz() * noOfTabs;
            } else {
                padding += noOfTabs * 376300;
            }
        }

        // Convert EMU to points

        if (padding > 0) {
            // Returns null when no width results, so callers leave the text unchanged.
            return "padding-left:" + (padding / IReaderConstants.EMU_TO_PT) + "pt;";
        }

        return null;
    }

    /**
     * Replaces every tab in the run text with the serialized markup of an empty span padded by one
     * tab width. Every tab in the text gets the same width.
     */
    private String convertTabs(String text, CTTextParagraphProperties props,
            HashMap params) {
        if (text.indexOf('\t') != -1) {
            span tabSpan = new span();
            CTTextListStyle textListStyle = (CTTextListStyle) params
                    .get("CURRENT_TEXT_LIST_STYLE");

            // Paragraph properties from the current text list style serve as the fallback source
            // of tab settings.
            CTTextParagraphProperties paraProps = getpPrFromTextListStyle(
                    textListStyle, props);
            String tabPadding = getPadSpan(props, paraProps, 1);
            if (tabPadding != null) {
                tabSpan.setStyle(tabPadding);
                String spStr = tabSpan.toString();
                text = text.replaceAll("\t", spStr);
            }
        }
        return text;
    }

    /**
     * Returns the text between the first ":" and the next ";" after attr, for example
     * "color:red;margin-top:4pt;" with "margin-top" gives "4pt". Returns null when attr is absent.
     */
    private String getAttributeFromStyle(String style, String attr) {
        if (style.indexOf(attr) == -1) {
            return null;
        } else {
            int pos = style.indexOf(attr);
            int end = style.indexOf(";", pos + 1);
            int start = style.indexOf(":", pos + 1);
            return style.substring(start + 1, end);
        }
    }

    /**
     * Turns a percentage margin-top into points, scaled by a size in hundredths of a point:
     * "margin-top:20%;" with 1800 gives "3.6pt;". Other values are returned as written, without
     * the semicolon.
     */
    private String inferMargin(String style, float defSize) {

        if (style.indexOf("margin-top") == -1) {
            return null;
        } else {
            int pos = style.indexOf("margin-top");
            int end = style.indexOf(";", pos + 1);
            int start = style.indexOf(":", pos + 1);
            String size = style.substring(start + 1, end);
            if (size.endsWith("%")) {
                int sizeNum = Integer.parseInt(size.substring(0, size.length() - 1));
                size = sizeNum * defSize / 10000 + "pt;";
            }
            return size;
        }
    }
}
