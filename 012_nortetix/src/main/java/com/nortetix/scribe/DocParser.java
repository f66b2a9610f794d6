/*
 * Walks a WordprocessingML element tree depth-first in document order, sending each JAXB element
 * to an overridable handler chosen by the runtime class of its value. parse() pushes the element
 * onto stack, runs the first matching handler and pops it again. Container handlers pull child
 * lists out of their value and pass them to handleElements(), which calls parse() on each child,
 * so recursion runs parse, handler, handleElements, parse. Leaf handlers are empty hooks for
 * subclasses. stack, currentList and stopped are unsynchronised instance fields describing one
 * walk in progress, and handlers read them during that walk.
 */
package com.nortetix.scribe;

import com.nortetix.fmkit.FeedbackException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import org.openxmlformats.schemas.wordprocessingml._2006.main.CTBookmark;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTBr;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTDataBinding;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTDecimalNumber;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTDocument;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTDrawing;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTEmpty;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTHdrFtr;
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
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTTbl;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTTblGrid;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTTblPr;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTTc;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTText;

/**
 * Recursively walks a document.xml element tree and calls handleXXX() methods
 * for each of the elements found in the document.
 * Sub-classes should override some or all of these handlers to do the actual
 * work.
 * <p>
 * The handler methods are called in the order they appear in the document.xml.
 */
public class DocParser 
{
  
  protected static final Logger log = Logger.getLogger(DocParser.class.getName());

  /** name of the w:tab element */
  private static final QName CTRTab_QNAME = new QName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tab");
  
  /** elements currently being parsed, innermost last; handlers may check the context of the current element */
  protected LinkedList<JAXBElement<?>> stack = new LinkedList<JAXBElement<?>>();
  
  /** set this to true or call setStopped() to terminate all parsing ASAP */
  boolean stopped = false;
  /**
   * Sibling list that contains the element currently being parsed; every nested handleElements()
   * call overwrites it, and the caller's loop restores it.
   */
  private List<JAXBElement<?>> currentList;

  /**
   * Returns the sibling list of the current element so a handler can inspect or edit its
   * neighbours; edits do not disturb the walk because handleElements() iterates a copy. It is null
   * until the first handleElements() call and afterwards keeps the last list assigned.
   */
  protected final List<JAXBElement<?>> getCurrentList()
  {
    return this.currentList;
  }


  /**
   * Calls parse() on every element in the list (unless parsing is stopped in the meantime).
   * 
   * @param elements
   * @throws FeedbackException
   */
  @SuppressWarnings("unchecked")
  private void handleElements(List<JAXBElement<?>> elements)
  throws FeedbackException 
  {
    // Set before the loop so getCurrentList() reflects this list even when it is empty.
    currentList = elements;
    // iterate over a copy so handlers may modify the list
    for (JAXBElement<?> eachElement : new ArrayList<JAXBElement<?>>(elements)) 
    {
      // Checked only between elements: a handler already running finishes, and then each enclosing
      // handleElements() loop returns at its next check, unwinding the whole walk.
      if (stopped)
      {
        return;
      }
      // Reset on every pass because parsing the previous element may have recursed into a child
      // list and left currentList pointing at it; for example, after one paragraph's runs are
      // walked, the next paragraph must again see the body list.
      currentList = elements;
      parse(eachElement, elements);
    }
  }


  /**
   * Recursively parses the JAXB element, calling the appropriate handleXXX() method
   * as necessary.
   * <p>
   * You can use getPreviousElement() and getCurrentList() from within your handlers.
   * <p>
   * Sub-classes should override this or the individual handle methods if additional processing is necessary.
   */
  public void parse(JAXBElement<?> eachElement, List<JAXBElement<?>> siblings)
  throws FeedbackException 
  {
    // Pushed before dispatch so the handler finds this element as the last stack entry, with its
    // ancestors before it.
    stack.add(eachElement);

    Object value = eachElement.getValue();

    // Branches are tried in order and only the first match runs, so a value that is an instance of
    // two listed types goes to the earlier handler. Some handlers receive the JAXBElement and keep
    // its QName, while others receive only the unwrapped value.
    if (value instanceof CTDocument) {
      handleDocument((JAXBElement<CTDocument>) eachElement);
    }
    else if (value instanceof CTR) {
      handleCTR((JAXBElement<CTR>)eachElement);
    }
    else if (value instanceof CTSdtContentRun)
    {
      handleCTSdtContentRun((CTSdtContentRun)value);
    }
    else if (value instanceof CTSdtRun)
    {
      handleCTSdtRun((CTSdtRun)value);
    }
    else if (value instanceof CTString)
    {
      handleString((JAXBElement<CTString>)eachElement);
    }
    else if (value instanceof CTDecimalNumber)
    {
      handleDecimalNumber((JAXBElement<CTDecimalNumber>)eachElement);
    }
    else if (value instanceof CTPlaceholder)
    {
      handleCTPlaceholder((JAXBElement<CTPlaceholder>)eachElement);
    }
    else if (value instanceof CTSdtText)
    {
      handleCTSdtText((JAXBElement<CTSdtText>)eachElement);
    }
    else if(value instanceof CTDataBinding)
    {
      handleCTDataBinding((JAXBElement<CTDataBinding>)eachElement);
    }
    else if(value instanceof CTOnOff)
    {
      handleCTOnOff((JAXBElement<CTOnOff>)eachElement);
    }
    else if (value instanceof CTP)
    {
      handleCTP((JAXBElement<CTP>)eachElement);
    }
    else if(value instanceof CTSdtBlock) 
    {
      // Only block-level content controls and text receive the sibling list directly.
      handleCTSdtBlock((JAXBElement<CTSdtBlock>)eachElement, siblings);
    }
    else if (value instanceof CTText)
    {
      handleCTText((JAXBElement<CTText>)eachElement, siblings);
    }
    else if (value instanceof CTPicture)
    {
      handleCTPicture((JAXBElement<CTPicture>)eachElement);
    }
    else if(value instanceof CTTbl) 
    {
      handleCTTbl((JAXBElement<CTTbl>)eachElement);
    }
    else if (value instanceof CTRow)
    {
      handleCTRow((JAXBElement<CTRow>)eachElement);
    }
    else if (value instanceof CTTc)
    {
      handleCTTc((JAXBElement<CTTc>)eachElement);
    }
    else if (value instanceof CTSdtCell)
    {
      handleCTSdtCell((JAXBElement<CTSdtCell>)eachElement);
    }
    else if (value instanceof CTSdtComboBox)
    {
      handleCTSdtComboBox((JAXBElement<CTSdtComboBox>)eachElement);
    }
    else if (value instanceof CTRPr)
    {
      handleCTRPr((JAXBElement<CTRPr>)eachElement);
    }
    else if(value instanceof CTDrawing)
    {
      handleCTDrawing((JAXBElement<CTDrawing>)eachElement);
    }
    else if(value instanceof CTHdrFtr)
    {
      handleCTHdrFtr((CTHdrFtr)value);
    }
    else if(value instanceof CTBookmark)
    {
      handleCTBookmark((CTBookmark)value);
    }
    else if(value instanceof CTBr)
    {
      handleCTBr((CTBr)value);
    }
    else if(value instanceof CTEmpty)
    {
      // CTEmpty backs several empty elements, so the element's QName singles out w:tab for
      // handleTab(); any other CTEmpty element goes to handleCTEmpty().
      if (CTRTab_QNAME.equals(eachElement.getName()))
      {
        handleTab();
      }
      else
      {
        handleCTEmpty((CTEmpty)value);
      }
    }
    else if(value instanceof CTSimpleField)
    {
      handleCTSimpleField((CTSimpleField)value);
    }
    else if(value instanceof CTSym)
    {
      handleCTSym((CTSym)value);
    }
    else {
      // Any value type not listed above, including a null value (instanceof is false for null),
      // ends here.
      handleUnknown(eachElement);
    }
    
    // clean up
    stack.removeLast();
  }


  protected void handleCTSimpleField(CTSimpleField value) 
  throws FeedbackException
  {
    // The field's paragraph content is walked like the runs of a paragraph.
    List<JAXBElement<?>> egpContent = value.getEGPContent();
    this.handleElements(egpContent);
  }


  protected void handleCTSym(CTSym value) 
  {
  }


  /**
   * Called only for CTEmpty elements whose name is w:tab; it receives no argument.
   */
  protected void handleTab() 
  {
  }


  protected void handleCTBr(CTBr value) 
  {
    value.getClear();
    value.getType();
  }


  protected void handleCTBookmark(CTBookmark value) 
  {    
    value.getDisplacedByCustomXml();
  }


  protected void handleCTEmpty(CTEmpty value) 
  {
  }


  protected void handleCTHdrFtr(CTHdrFtr value) 
  throws FeedbackException
  {
    // Headers and footers hold block-level content like the document body.
    this.handleElements(value.getEGBlockLevelElts());
  }


  protected void handleCTDrawing(JAXBElement<CTDrawing> value) 
  {
  }


  protected void handleCTRPr(JAXBElement<CTRPr> value) 
  {
  }


  protected void handleCTSdtComboBox(JAXBElement<CTSdtComboBox> value) 
  {
  }


  protected void handleCTSdtCell(JAXBElement<CTSdtCell> value) 
  throws FeedbackException
  {
    // Content-control properties are walked before the cell content, keeping document order.
    CTSdtPr ctSdtPr = value.getValue().getSdtPr();
    this.handleElements(ctSdtPr.getRPrOrAliasOrLock());
    CTSdtContentCell contentCell = value.getValue().getSdtContent();
    List<JAXBElement<?>> content = contentCell.getEGContentCellContent();
    this.handleElements(content);
  }


  protected void handleCTTc(JAXBElement<CTTc> value) 
  throws FeedbackException
  {
    CTTc cell = value.getValue();
    List<JAXBElement<?>> paragraphs = cell.getEGBlockLevelElts();
    // The cell's block-level children, including any nested table, are walked through parse().
    this.handleElements(paragraphs);
  }


  protected void handleCTRow(JAXBElement<CTRow> value) 
  throws FeedbackException
  {
    CTRow row = value.getValue();
    List<JAXBElement<?>> cells = row.getEGContentCellContent();
    // Row content holds the cells, which parse() dispatches to handleCTTc() or handleCTSdtCell().
    this.handleElements(cells);
  }


  protected void handleCTTbl(JAXBElement<CTTbl> value) 
  throws FeedbackException
  {
    CTTbl table = value.getValue();
    CTTblPr tblPr = table.getTblPr();
    // Table properties and grid go to non-recursing hooks before any row, so a subclass sees them
    // before the first cell.
    this.handleCTTblPr(tblPr);
    CTTblGrid tableGrid = table.getTblGrid();
    this.handleCTTblGrid(tableGrid);
    List<JAXBElement<?>> rows = table.getEGContentRowContent();
    this.handleElements(rows);
  }


  protected void handleCTTblPr(CTTblPr value) 
  {
  }


  protected void handleCTTblGrid(CTTblGrid value) 
  {
  }


  /**
   * Parses the Document instance, delegating to a List of Block-Level
   * elements found therein.
   * 
   * @param value
   * @throws FeedbackException
   */
  private void handleDocument(JAXBElement<CTDocument> value) 
  throws FeedbackException
  {
    CTDocument document = value.getValue();
    // Only the body is walked; entering through a CTDocument element is what sets up the first
    // currentList.
    List<JAXBElement<?>> blockLevels = document.getBody().getEGBlockLevelElts();
    this.handleElements(blockLevels);
  }


  protected void handleCTPicture(JAXBElement<CTPicture> value) 
  {
  }


  protected void handleCTSdtBlock(JAXBElement<CTSdtBlock> value, List<JAXBElement<?>> siblings) 
  throws FeedbackException
  {
    // Properties first, then the block-level content, matching their order in the XML.
    this.handleCTSdtPr(value.getValue().getSdtPr());
    this.handleElements(value.getValue().getSdtContent().getEGContentBlockContent());
  }


  protected void handleCTP(JAXBElement<CTP> eachElement)
  throws FeedbackException 
  {
    // paragraph properties go to the handleCTPPr() handler
    this.handleCTPPr(eachElement.getValue().getPPr());

    // handle the individual runs
    this.handleElements(eachElement.getValue().getEGPContent());
  }


  protected void handleCTPPr(CTPPr value) 
  {
  }


  protected void handleCTSdtRun(CTSdtRun runWrapper) 
  throws FeedbackException
  {
    // Same order as handleCTSdtBlock(): properties, then the run-level content.
    this.handleCTSdtPr(runWrapper.getSdtPr());
    this.handleCTSdtContentRun(runWrapper.getSdtContent());
  }


  protected void handleCTSdtPr(CTSdtPr value) 
  throws FeedbackException
  {
    // A content control may have no properties; its content is still walked by the caller.
    if (value == null)
    {
      return;
    }
    List<JAXBElement<?>> objects = value.getRPrOrAliasOrLock();
    this.handleElements(objects);
  }


  protected void handleCTOnOff(JAXBElement<CTOnOff> eachElement) 
  {
  }


  /**
   * Template.
   * 
   * @param eachElement
   */  
  protected void handleCTDataBinding(JAXBElement<CTDataBinding> eachElement) 
  {
  }


  /**
   * Template.
   * 
   * @param eachElement
   */
  protected void handleCTSdtText(JAXBElement<CTSdtText> eachElement) 
  {
  }


  /**
   * Template.
   * 
   * @param eachElement
   */
  protected void handleCTPlaceholder(JAXBElement<CTPlaceholder> eachElement) 
  {
  }


  /**
   * Template.
   * 
   * @param eachElement
   */
  protected void handleDecimalNumber(JAXBElement<CTDecimalNumber> eachElement) 
  {
  }


  /**
   * Template.
   * 
   * @param eachElement
   */
  protected void handleString(JAXBElement<CTString> eachElement) 
  {
  }
  
  
  /**
   * templated.
   */
  protected void handleCTSdtContentRun(CTSdtContentRun eachContentRun) 
  throws FeedbackException
  {
    // The control's run-level content is walked the same way as paragraph content.
    List<JAXBElement<?>> eGPContent = eachContentRun.getEGPContent();
    this.handleElements(eGPContent);
  }
  
  
  /**
   * templated.
   */
  protected void handleCTR(JAXBElement<CTR> eachElement) 
  throws FeedbackException
  {
    // Run children such as text, tabs, breaks and symbols are dispatched one by one through
    // parse().
    List<JAXBElement<?>> children = eachElement.getValue().getEGRunInnerContent();
    this.handleElements(children);
  }
  
  
  /**
   * Sub-classes should override this if necessary.  Warning logged if passed any object
   * outside of a known list.
   * 
   * @param eachContent
   */
  protected void handleUnknown(JAXBElement<?> eachContent) 
  {
    Object unknownObject = eachContent.getValue();
    // Logs the value together with the whole stack, whose last entry is this element, so the log
    // shows its path from the root.
    log.log(Level.WARNING, "Unknown element " + unknownObject + " in stack " + stack);
  }


  /**
   * Template.
   * 
   * @param value
   * @param siblings
   */
  @SuppressWarnings("unused")
  protected void handleCTText(JAXBElement<CTText> value, List<JAXBElement<?>> siblings) 
  throws FeedbackException
  {
    // do nothing by default
  }


  /**
   * Returns the element currently being parsed (the innermost one on the stack),
   * or null if nothing is being parsed.
   */
  public final JAXBElement<?> getPreviousElement()
  {
    // An empty stack means no parse() call is in progress.
    if (stack.size() == 0)
    {
      return null;
    }
    // Since parse() pushes before calling a handler, this is the handler's own element, not the
    // one before it.
    return this.stack.get(this.stack.size() -1);
  }

  
  /** 
   * Set this to true to stop parsing ASAP.
   * 
   * @param b
   */
  void setStopped(boolean b)
  {
    // Takes effect at the next element boundary checked in handleElements().
    this.stopped = b;
  }
  
  
  boolean isStopped()
  {
    return this.stopped;
  }
}
