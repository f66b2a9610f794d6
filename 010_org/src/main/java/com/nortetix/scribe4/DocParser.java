/*
 * Walks a JAXB tree of WordprocessingML elements depth first and gives subclasses a protected hook
 * for each element kind. parse pushes an element onto the shared stack, dispatches on the runtime
 * type of its value, then pops it. Container handlers pass their child lists to handleElements,
 * which calls parse again for each child. As a result the stack holds any ancestors given to the
 * constructor, followed by the path down to the current element. Most hooks do nothing by default,
 * values of unmatched types are logged, and setting the stopped flag ends every pending child loop
 * before its next element.
 */
package com.nortetix.scribe4;

import com.nortetix.core.FeedbackException;
import com.nortetix.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import org.openxmlformats.schemas._package._2006.content_types.CTTypes;
import org.openxmlformats.schemas.drawingml._2006.wordprocessingdrawing.CTAnchor;
import org.openxmlformats.schemas.drawingml._2006.wordprocessingdrawing.CTInline;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTBookmark;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTBr;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTDataBinding;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTDecimalNumber;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTDocument;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTDrawing;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTEmpty;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTHdrFtr;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTHyperlink;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTOnOff;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTPPr;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTPicture;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTPlaceholder;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTRPr;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTRow;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTSdtBlock;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTSdtCell;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTSdtComboBox;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTSdtContentCell;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTSdtContentRun;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTSdtPr;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTSdtRun;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTSdtText;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTSimpleField;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTString;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTSym;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTTabStop;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTTbl;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTTblGrid;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTTblPr;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTTc;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTText;

public class DocParser {
    protected static final Logger log = Logger.getLogger(DocParser.class.getName());
    /**
     * Qualified name of the main-namespace tab element; an empty-content value goes to handleTab
     * only when its element name equals this.
     */
    private static final javax.xml.namespace.QName CTRTab_QNAME = new QName("http://schemas.openxmlformats.org/wordprocessingml/2006/main","tab");
    /**
     * Elements entered but not yet left, oldest first; subclasses read it to learn the ancestry of
     * the element being handled.
     */
    @SuppressWarnings("WeakerAccess")
    protected LinkedList<JAXBElement<?>> stack = new LinkedList<JAXBElement<?>>();
    /**
     * Once true, handleElements returns before its next child; a parse call that has already
     * started still runs to its end.
     */
    @SuppressWarnings("WeakerAccess")
    boolean stopped = false;
    /**
     * Holds the child list most recently passed to handleElements. It is not restored when a
     * nested walk returns, so after children have been visited it refers to the last inner list
     * entered, not to the caller's list.
     */
    private List<JAXBElement<?>> currentList;

    public DocParser() {
    }

    /**
     * Starts from a copy of the given stack, so the walk can report ancestors above the first
     * parsed element without changing the caller's list.
     */
    @SuppressWarnings("WeakerAccess")
    public DocParser(LinkedList<JAXBElement<?>> stack) {
        this.stack = new LinkedList<JAXBElement<?>>(stack);
    }

    @SuppressWarnings("WeakerAccess")
    protected final List<JAXBElement<?>> getCurrentList() {
        return currentList;
    }

    /**
     * Loops over a snapshot so that handlers may insert into or remove from the live list, which
     * they receive as siblings, without disturbing this loop; elements added during the walk are
     * not visited.
     */
    private void handleElements(List<JAXBElement<?>> elements) throws FeedbackException {
        currentList = elements;
        for(JAXBElement<?> eachElement : new ArrayList<JAXBElement<?>>(elements)) {
            // The flag is checked before each child. Stopping therefore takes effect at the next
            // sibling, and each enclosing loop then returns in turn at its own next check.
            if(stopped) {
                return;
            }
            parse(eachElement, elements);
        }
    }

    /**
     * Pushes the element, then tests the value's runtime class against each type in order; the
     * first match wins and its hook runs. Only block content controls, text and tables also
     * receive the sibling list. Some hooks get the JAXBElement, others only the unwrapped value.
     */
    @SuppressWarnings("unchecked")
    public void parse(JAXBElement<?> eachElement, List<JAXBElement<?>> siblings) throws FeedbackException {
        stack.add(eachElement);
        Object value = eachElement.getValue();
        if(value instanceof CTDocument) {
            handleDocument((JAXBElement<CTDocument>)eachElement);
        } else if(value instanceof CTR) {
            handleCTR((JAXBElement<CTR>) eachElement);
        } else if(value instanceof CTSdtContentRun) {
            handleCTSdtContentRun((CTSdtContentRun) value);
        } else if(value instanceof CTSdtRun) {
            handleCTSdtRun((CTSdtRun) value);
        } else if(value instanceof CTString) {
            handleString((JAXBElement<CTString>) eachElement);
        } else if(value instanceof CTDecimalNumber) {
            handleDecimalNumber((JAXBElement<CTDecimalNumber>) eachElement);
        } else if(value instanceof CTPlaceholder) {
            handleCTPlaceholder((JAXBElement<CTPlaceholder>) eachElement);
        } else if(value instanceof CTSdtText) {
            handleCTSdtText((JAXBElement<CTSdtText>) eachElement);
        } else if(value instanceof CTDataBinding) {
            handleCTDataBinding((JAXBElement<CTDataBinding>) eachElement);
        } else if(value instanceof CTOnOff) {
            handleCTOnOff((JAXBElement<CTOnOff>) eachElement);
        } else if(value instanceof CTP) {
            handleCTP((JAXBElement<CTP>) eachElement);
        } else if(value instanceof CTSdtBlock) {
            handleCTSdtBlock((JAXBElement<CTSdtBlock>) eachElement, siblings);
        } else if(value instanceof CTText) {
            handleCTText((JAXBElement<CTText>) eachElement, siblings);
        } else if(value instanceof CTPicture) {
            handleCTPicture((JAXBElement<CTPicture>) eachElement);
        } else if(value instanceof CTTbl) {
            handleCTTbl((JAXBElement<CTTbl>) eachElement, siblings);
        } else if(value instanceof CTRow) {
            handleCTRow((JAXBElement<CTRow>) eachElement);
        } else if(value instanceof CTTc) {
            handleCTTc((JAXBElement<CTTc>) eachElement);
        } else if (value instanceof CTSdtCell) {
            handleCTSdtCell((JAXBElement<CTSdtCell>) eachElement);
        } else if(value instanceof CTSdtComboBox) {
            handleCTSdtComboBox((JAXBElement<CTSdtComboBox>) eachElement);
        } else if(value instanceof CTRPr) {
            handleCTRPr((JAXBElement<CTRPr>) eachElement);
        } else if(value instanceof CTDrawing) {
            handleCTDrawing((JAXBElement<CTDrawing>) eachElement);
        } else if(value instanceof CTHdrFtr) {
            handleCTHdrFtr((CTHdrFtr) value);
        } else if(value instanceof CTBookmark) {
            handleCTBookmark((CTBookmark) value);
        } else if(value instanceof CTBr) {
            handleCTBr((CTBr) value);
        } else if(value instanceof CTTabStop) {
            handleTabStop((CTTabStop) value);
        } else if(value instanceof CTEmpty) {
            // Empty-content values are split by element name: the tab name goes to handleTab and
            // any other name goes to handleCTEmpty.
            if(CTRTab_QNAME.equals(eachElement.getName())) {
                handleTab((CTEmpty) value);
            } else {
                handleCTEmpty((CTEmpty) value);
            }
        } else if(value instanceof CTSimpleField) {
            handleCTSimpleField((CTSimpleField) value);
        } else if(value instanceof CTSym) {
            handleCTSym((CTSym) value);
        } else if(value instanceof CTTypes) {
            handleCTTypes((CTTypes) value);
        } else if(value instanceof CTHyperlink) {
            handleCTHyperlink((CTHyperlink) value);
        } else {
            // A value of any type not tested above ends up in handleUnknown.
            handleUnknown(eachElement);
        }
        // The pop is reached only when the hook returns normally; it keeps the stack in step with
        // nesting for the next sibling.
        stack.removeLast();
    }

    /**
     * The paragraph content inside the hyperlink is walked like ordinary children.
     */
    @SuppressWarnings("unused")
    protected void handleCTHyperlink(CTHyperlink value) throws FeedbackException {
        //TODO hyperlink stuff
        handleElements(value.getEGPContent());
    }

    /**
     * The field's paragraph content is walked like ordinary children, so runs inside it reach
     * their usual hooks.
     */
    @SuppressWarnings("unused")
    protected void handleCTSimpleField(CTSimpleField value) throws FeedbackException {
        //TODO do something with CTSimpleField
        List<JAXBElement<?>> egpContent = value.getEGPContent();
        handleElements(egpContent);
    }

    @SuppressWarnings("unused")
    protected void handleCTSym(CTSym sym) {
        //TODO must handle CTSym
    }

    @SuppressWarnings({"unused", "MethodMayBeStatic"})
    protected void handleCTTypes(CTTypes types) throws FeedbackException {
        //TODO deal with CTTypes
    }

    protected void handleTab(CTEmpty value) {
        //TODO must handle CTEmpty
    }

    protected void handleTabStop(CTTabStop value) {
        //TODO must handle CTTabStop
    }

    protected void handleCTBr(CTBr br) {
        // TODO what should do with this?
        br.getClear();
        br.getType();
    }

    protected void handleCTBookmark(CTBookmark bookmark) {
        // do we care about CTBookmark?
        bookmark.getDisplacedByCustomXml();
    }

    protected void handleCTEmpty(CTEmpty empty) {
        //TODO what is this ever used for?
    }

    /**
     * Walks the block-level elements of a header or footer, in the same way as a document body.
     */
    protected void handleCTHdrFtr(CTHdrFtr headerOrFooter) throws FeedbackException {
        handleElements(headerOrFooter.getEGBlockLevelElts());
    }

    /**
     * Each anchor or inline entry of the drawing goes to its own hook, and entries of other types
     * are skipped. Nothing here descends further into the drawing.
     */
    @SuppressWarnings("unused")
    protected void handleCTDrawing(JAXBElement<CTDrawing> element) {
        CTDrawing drawing = element.getValue();
        for(Object each : drawing.getAnchorOrInline()) {
            if(each instanceof CTInline) {
                handleCTInline((CTInline) each);
            } else if(each instanceof CTAnchor) {
                handleCTAnchor((CTAnchor) each);
            }
        }
    }

    @SuppressWarnings("unused")
    protected void handleCTInline(CTInline inline) {
        //TODO do something with inline image
    }

    @SuppressWarnings("unused")
    protected void handleCTAnchor(CTAnchor anchor) {
        //TODO do something with anchor
    }

    @SuppressWarnings("unused")
    protected void handleCTRPr(JAXBElement<CTRPr> element) {
    }

    @SuppressWarnings("unused")
    protected void handleCTSdtComboBox(JAXBElement<CTSdtComboBox> element) {
        //TODO do something with combo box
    }

    /**
     * The control properties are passed to handleCTSdtPr, which ignores null, and then the cell
     * content of the control is walked.
     */
    protected void handleCTSdtCell(JAXBElement<CTSdtCell> element) throws FeedbackException {
        CTSdtPr ctSdtPr = element.getValue().getSdtPr();
        //TODO dynamic cell's support
        handleCTSdtPr(ctSdtPr);
        CTSdtContentCell contentCell = element.getValue().getSdtContent();
        handleElements(contentCell.getEGContentCellContent());
    }

    /**
     * Only the cell's block-level children are walked, so paragraphs and nested tables inside a
     * cell reach their hooks.
     */
    protected void handleCTTc(JAXBElement<CTTc> element) throws FeedbackException {
        //it has CTTcPr but we may not really want to do anything with it
        handleElements(element.getValue().getEGBlockLevelElts());
    }

    /**
     * Walks the row's content cells, each of which then reaches handleCTTc or handleCTSdtCell
     * through parse.
     */
    protected void handleCTRow(JAXBElement<CTRow> element) throws FeedbackException {
        //note: no CTTrPr to deal with
        handleElements(element.getValue().getEGContentCellContent());
    }

    /**
     * The rows are walked first, and only then do the grid and table properties reach their hooks.
     * Those values are passed without a null check, so overriding hooks must accept null.
     */
    protected void handleCTTbl(JAXBElement<CTTbl> element, List<JAXBElement<?>> siblings) throws FeedbackException {
        CTTbl table = element.getValue();
        handleElements(table.getEGContentRowContent());
        CTTblGrid tableGrid = table.getTblGrid();
        handleCTTblGrid(tableGrid);
        CTTblPr tblPr = table.getTblPr();
        handleCTTblPr(tblPr);
    }

    @SuppressWarnings("unused")
    protected void handleCTTblPr(CTTblPr pr) {
        //TODO support possible dynamic table widths
    }

    @SuppressWarnings("unused")
    protected void handleCTTblGrid(CTTblGrid grid) {
        //TODO support possible dynamic column widths
    }

    /**
     * Entry point for a whole document: it walks the block-level elements of the body.
     */
    private void handleDocument(JAXBElement<CTDocument> element) throws FeedbackException {
        handleElements(element.getValue().getBody().getEGBlockLevelElts());
    }

    @SuppressWarnings("unused")
    protected void handleCTPicture(JAXBElement<CTPicture> ctPictureJAXBElement) throws FeedbackException {
        //TODO do something with CTGroup
    }

    /**
     * Properties are handled first, then the block content. The siblings list is not used here but
     * lets subclasses act on the list that holds this control.
     */
    protected void handleCTSdtBlock(JAXBElement<CTSdtBlock> ctsdtBlock, List<JAXBElement<?>> siblings)
            throws FeedbackException {
        handleCTSdtPr(ctsdtBlock.getValue().getSdtPr());
        handleElements(ctsdtBlock.getValue().getSdtContent().getEGContentBlockContent());
    }

    /**
     * Paragraph properties reach handleCTPPr only when present; the paragraph content is walked
     * after them.
     */
    protected void handleCTP(JAXBElement<CTP> ctp) throws FeedbackException {
        if(ctp.getValue().getPPr()!=null) {
            handleCTPPr(ctp.getValue().getPPr());
        }
        handleElements(ctp.getValue().getEGPContent());
    }

    /**
     * use no behavior by default
     */
    @SuppressWarnings({"unused", "EmptyMethod"})
    protected void handleCTPPr(CTPPr pr) {
    }

    /**
     * Handles a run-level content control: its properties first, then its content through
     * handleCTSdtContentRun.
     */
    protected void handleCTSdtRun(CTSdtRun value) throws FeedbackException {
        handleCTSdtPr(value.getSdtPr());
        handleCTSdtContentRun(value.getSdtContent());
    }

    /**
     * Null properties are skipped. Otherwise each property child is parsed through the same
     * dispatch as any other element.
     */
    protected void handleCTSdtPr(CTSdtPr stdPr) throws FeedbackException {
        if(stdPr == null) {
            return;
        }
        //TODO support position of selection for automation
        handleElements(stdPr.getRPrOrAliasOrLock());
    }

    @SuppressWarnings("unused")
    protected void handleCTOnOff(JAXBElement<CTOnOff> ctOnOffJAXBElement) {
        //no op
    }

    @SuppressWarnings("unused")
    protected void handleCTDataBinding(JAXBElement<CTDataBinding> eachElement) {
        //TODO support datasets
    }

    @SuppressWarnings("unused")
    protected void handleCTSdtText(JAXBElement<CTSdtText> eachElement) {
        //TODO support datasets??
    }

    @SuppressWarnings("unused")
    protected void handleCTPlaceholder(JAXBElement<CTPlaceholder> eachElement) {
        //TODO support datasets??
    }

    @SuppressWarnings("unused")
    protected void handleDecimalNumber(JAXBElement<CTDecimalNumber> eachElement) {
        //TODO support autocounter/automation
    }

    @SuppressWarnings("unused")
    protected void handleString(JAXBElement<CTString> eachElement) {
        //no op
    }

    /**
     * Walks the paragraph-level content held inside a run content control.
     */
    protected void handleCTSdtContentRun(CTSdtContentRun eachContentRun) throws FeedbackException {
        handleElements(eachContentRun.getEGPContent());
    }

    /**
     * Walks the run's inner content children, each of which reaches the hook for its type through
     * parse.
     */
    protected void handleCTR(JAXBElement<CTR> element) throws FeedbackException {
        List<JAXBElement<?>> egRunInnerContent = element.getValue().getEGRunInnerContent();
        handleElements(egRunInnerContent);
    }

    /**
     * Logs at WARNING the value's class together with the current stack, which at this point ends
     * with the unknown element itself.
     */
    protected void handleUnknown(JAXBElement<?> eachContent) {
        Object unknownObject = eachContent.getValue();
        log.log(Level.WARNING,"Unknown element "+unknownObject.getClass().getName()+" in stack "+stackAsString());
    }

    /**
     * Builds the log text from the toString of each stacked element's value, oldest first.
     */
    private String stackAsString() {
        return CollectionUtils.transform(stack, input -> input.getValue().toString()).toString();
    }

    /**
     * The siblings list is the content list that holds this text, where subclasses can find or
     * change neighbouring elements.
     */
    @SuppressWarnings("unused")
    protected void handleCTText(JAXBElement<CTText> cttext, List<JAXBElement<?>> siblings) throws FeedbackException {
        //no op by default
    }

    /**
     * Returns null on an empty stack. While a hook runs, the last entry is the element being
     * handled, because parse pushes before it dispatches.
     */
    @SuppressWarnings("unused")
    public final JAXBElement<?> getPreviousElement() {
        if(stack.size()==0) {
            return null;
        }
        return stack.get(stack.size() - 1);
    }

    /**
     * Setting true ends the walk at the next sibling check. Setting false does not restart loops
     * that have already returned.
     */
    void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    boolean isStopped() {
        return stopped;
    }
}
