/*
 * Walks a PresentationML slide object tree by recursive type dispatch: a slide leads to its common
 * slide data, then its shape tree, shapes and group shapes, and then text paragraphs and their
 * runs. Each visited object is pushed onto the stack before its handler runs and popped
 * afterwards, so the stack holds the path from the root to the current node. Many handlers are
 * empty hooks, the protected ones meant for subclasses to override. Objects of any type without a
 * handler are logged together with the current path.
 */
package com.nortetix.scribe4;

import com.nortetix.core.FeedbackException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBElement;

import org.openxmlformats.schemas.drawingml._2006.chartdrawing.CTGroupShape;
import org.openxmlformats.schemas.drawingml._2006.main.CTRegularTextRun;
import org.openxmlformats.schemas.drawingml._2006.main.CTTextField;
import org.openxmlformats.schemas.drawingml._2006.main.CTTextLineBreak;
import org.openxmlformats.schemas.drawingml._2006.main.CTTextParagraph;
import org.openxmlformats.schemas.drawingml._2006.spreadsheetdrawing.CTGroupShapeNonVisual;
import org.openxmlformats.schemas.presentationml._2006.main.CTCommonSlideData;
import org.openxmlformats.schemas.presentationml._2006.main.CTConnector;
import org.openxmlformats.schemas.presentationml._2006.main.CTPicture;
import org.openxmlformats.schemas.presentationml._2006.main.CTShape;
import org.openxmlformats.schemas.presentationml._2006.main.CTSlide;

/** Parses powerpoint documents. */
public class PPTParser {
	private static final Logger log = Logger.getLogger(PPTParser.class.getName());
	
    /**
     * The stack contains the current path of the parsing process.  It's mostly
     * just diagnostic information.
     */
    protected LinkedList<Object> stack = new LinkedList<Object>();
    
	/**
	 * Holds the list most recently passed to handleElements.
	 */
	private List<JAXBElement<?>> currentList;
	/**
	 * Read only by handleElements, before each element; parseAll and parse do not check it.
	 */
	boolean stopped = false;

    /**
     * Processes all elements, unless we are in "stopped" mode, at which point nothing is processed.
     *
     * @param elements
     * @throws FeedbackException
     */
    private void handleElements(List<JAXBElement<?>> elements) throws FeedbackException {
        currentList = elements;
        // Iterates over a copy, so handlers may change the original list without disturbing this
        // loop.
        for (JAXBElement<?> eachElement : new ArrayList<>(elements)) {
            if (stopped) {
                return;
            }
            parse(eachElement);
        }
    }

    /**
     * Processes / parses all of the elements in the given list, including child elements.
     *
     * @param list
     * @throws FeedbackException
     */
    private void parseAll(List<? extends Object> list) throws FeedbackException {
        // Passes every element to parse, regardless of the stopped flag.
        for (Object o : list) {
            parse(o);
        }
    }

	public void parse(Object value) throws FeedbackException {
		// Pushed before dispatch, so handlers and handleUnknown see this value as the last path
		// entry.
		stack.add(value);
		// The first matching instanceof test wins; types without a branch go to handleUnknown.
		if (value instanceof CTSlide) {
			handleCTSlide((CTSlide) value);
		} else if (value instanceof CTCommonSlideData) {
			handleCTCommonSlideData((CTCommonSlideData) value);
		} else if (value instanceof CTShape) {
			handleCTShape((CTShape) value);
		}
		else if (value instanceof CTGroupShape) {
			handleCTGroupShape((CTGroupShape) value);
		}
		else if (value instanceof org.openxmlformats.schemas.presentationml._2006.main.CTGroupShape) {
			handleCTGroupShapePresentationML((org.openxmlformats.schemas.presentationml._2006.main.CTGroupShape) value);
		}
		else if (value instanceof CTGroupShapeNonVisual) {
			handleCTGroupShapeNonVisual((CTGroupShapeNonVisual) value);
		}
		else if (value instanceof CTTextParagraph) {
			handleCTTextParagraph((CTTextParagraph) value);
		}
		else if (value instanceof CTRegularTextRun) {
			parseCTRegularTextRun((CTRegularTextRun) value);
		}
		else if (value instanceof CTTextLineBreak) {
			handleCTTextLineBreak((CTTextLineBreak) value);
		}
		else if (value instanceof CTTextField) {
			handleCTTextField((CTTextField) value);
		}
		else if (value instanceof CTPicture) {
			handleCTPicture((CTPicture) value);
		}
		else if (value instanceof CTConnector) {
			handleCTConnector((CTConnector) value);
		}
		else {
			handleUnknown(value);
		}
		// Pops this value after its handler, including any nested parse calls, has returned, so
		// nesting depth matches the stack size.
		stack.removeLast();
	}

	/**
	 * Empty hook: connectors contribute nothing.
	 */
	private void handleCTConnector(CTConnector value) {
    }

	private void handleCTPicture(CTPicture value) {
    }

	private void handleCTTextField(CTTextField value) {
    }

	protected void handleCTTextLineBreak(CTTextLineBreak value) {
    }

	protected void parseCTRegularTextRun(CTRegularTextRun value) {
    }

	protected void handleCTTextParagraph(CTTextParagraph value) throws FeedbackException {
        // Each child of the paragraph (runs, line breaks, fields) is dispatched on its own type.
        parseAll(value.getEGTextRun());
    }

	protected void handleCTGroupShapeNonVisual(CTGroupShapeNonVisual value) {
    }

	protected void handleCTGroupShape(CTGroupShape value) throws FeedbackException {
        // Children may be shapes, nested groups or graphic frames, each dispatched through parse.
        parseAll(value.getSpOrGrpSpOrGraphicFrame());
    }

	private void handleCTGroupShapePresentationML(org.openxmlformats.schemas.presentationml._2006.main.CTGroupShape value) throws FeedbackException {
        parseAll(value.getSpOrGrpSpOrGraphicFrame());
	}

	protected void handleCTCommonSlideData(CTCommonSlideData value) throws FeedbackException {
		// The shape tree is a PresentationML group shape, so it is handled by
		// handleCTGroupShapePresentationML.
		parse(value.getSpTree());
	}

	protected void handleCTShape(CTShape value) throws FeedbackException {
        // The textbody is a CTTextBody; shapes without text have none.
        if (value.getTxBody() != null) {
            parseAll(value.getTxBody().getP());
        }
	}

	/**
	 * The shapes are reached once, through the common slide data.
	 */
	protected void handleCTSlide(CTSlide value) throws FeedbackException {
		parse(value.getCSld());
	}

	protected void handleCTRegularTextRun(CTRegularTextRun value) {
    }

	protected void handleUnknown(Object value) {
        // Includes the whole stack, so the log shows where in the slide the unknown element sits.
        log.log(Level.WARNING, "Unknown element "+value+" in stack " + stack);
	}

	/**
	 * When set to true, handleElements returns before its next element, while the element being
	 * parsed is finished first.
	 */
	void setStopped(boolean b) {
		stopped = b;
	}
	boolean isStopped() {
		return stopped;
	}
}
