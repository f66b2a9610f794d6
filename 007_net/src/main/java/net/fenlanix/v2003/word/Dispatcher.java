/*
 * Routes each visited adapter node, by its runtime type, to a newly created reader for that type.
 * The reader is given the node, the current output element, the parameter map and this dispatcher.
 * The dispatcher also holds state that readers can reach through its getters and setters: the
 * target element, the source HWPFDocument, a word count and a flag telling whether the preview was
 * written. setCurrentElement must be called before the first visit, or every node is skipped.
 */
package net.fenlanix.v2003.word;

import java.util.HashMap;

import net.fenlanix.v2003.visitor.Visitor;
import net.fenlanix.v2003.word.adapter.CharacterPropertiesAdapter;
import net.fenlanix.v2003.word.adapter.CharacterRunAdapter;
import net.fenlanix.v2003.word.adapter.HWPFDocumentAdapter;
import net.fenlanix.v2003.word.adapter.HeaderRangeAdapter;
import net.fenlanix.v2003.word.adapter.ParagraphAdapter;
import net.fenlanix.v2003.word.adapter.ParagraphPropertiesAdapter;
import net.fenlanix.v2003.word.adapter.PictureAdapter;
import net.fenlanix.v2003.word.adapter.RangeAdapter;
import net.fenlanix.v2003.word.adapter.SectionAdapter;
import net.fenlanix.v2003.word.adapter.TableAdapter;
import net.fenlanix.v2003.word.adapter.TableCellAdapter;
import net.fenlanix.v2003.word.adapter.TableRowAdapter;
import net.fenlanix.v2003.word.reader.CharacterPropertiesReader;
import net.fenlanix.v2003.word.reader.CharacterRunReader;
import net.fenlanix.v2003.word.reader.HWPFDocumentReader;
import net.fenlanix.v2003.word.reader.HeaderRangeReader;
import net.fenlanix.v2003.word.reader.ParagraphPropertiesReader;
import net.fenlanix.v2003.word.reader.ParagraphReader;
import net.fenlanix.v2003.word.reader.PictureReader;
import net.fenlanix.v2003.word.reader.RangeReader;
import net.fenlanix.v2003.word.reader.SectionReader;
import net.fenlanix.v2003.word.reader.TableCellReader;
import net.fenlanix.v2003.word.reader.TableReader;
import net.fenlanix.v2003.word.reader.TableRowReader;
import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.ecs.Element;
import org.apache.poi.hwpf.HWPFDocument;

public class Dispatcher extends Visitor {

	/**
	 * Null until setCurrentElement is called; visit does nothing while it stays null.
	 */
	private Element activeElem = null;
	private HWPFDocument wordDoc;
	/**
	 * Starts at 0 and changes only through setWordCount.
	 */
	private int wordCount;
	/**
	 * Starts false; after traversal Handler writes the preview only if this is still false.
	 */
	private boolean previewWritten;
	public Dispatcher(HWPFDocument wordDoc) {
		this.wordDoc = wordDoc;
	}
	@Override
	public void visit(VisitorObjectImpl object, HashMap params) {
		// The exception is thrown and caught right here only to print a stack trace, so the node
		// is skipped and nothing reaches the caller.
		if (activeElem == null) {
			try {
				throw new Exception("Active Element cannot be null");
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

		}
		// A new reader instance is made for each node, so nothing kept in a reader's own fields
		// lasts between nodes; shared state has to live here or in params. A node that matches
		// none of the types below is ignored.
		if (object instanceof HWPFDocumentAdapter) {
			new HWPFDocumentReader().read((HWPFDocumentAdapter) object, activeElem,
					params, this);
		} else if (object instanceof RangeAdapter) {
			new RangeReader().read((RangeAdapter) object, activeElem, params,
					this);
		} else if (object instanceof TableAdapter) {
			new TableReader().read((TableAdapter) object, activeElem, params, this);
		} else if (object instanceof ParagraphAdapter) {
			new ParagraphReader().read((ParagraphAdapter) object, activeElem, params,
					this);
		} else if (object instanceof ParagraphPropertiesAdapter) {
			new ParagraphPropertiesReader().read((ParagraphPropertiesAdapter) object, activeElem, params,
					this);
		} else if (object instanceof SectionAdapter) {
			new SectionReader().read((SectionAdapter) object, activeElem, params,
					this);
		} else if (object instanceof CharacterRunAdapter) {
			new CharacterRunReader().read((CharacterRunAdapter) object,
					activeElem, params, this);
		} else if (object instanceof PictureAdapter) {
			new PictureReader().read((PictureAdapter) object, activeElem, params,
					this);
		} else if (object instanceof CharacterPropertiesAdapter) {
			new CharacterPropertiesReader().read(
					(CharacterPropertiesAdapter) object, activeElem, params, this);
		} else if (object instanceof TableRowAdapter) {
			new TableRowReader().read((TableRowAdapter) object, activeElem, params,
					this);
		}
		else if (object instanceof TableCellAdapter) {
			new TableCellReader().read((TableCellAdapter) object, activeElem, params,
					this);
		}
		else if (object instanceof HeaderRangeAdapter) {
			new HeaderRangeReader().read((HeaderRangeAdapter) object, activeElem, params,
					this);
		}

	}


	/**
	 * Replaces the element that later visits pass to their readers.
	 */
	public void setCurrentElement(Element elem) {
		this.activeElem = elem;
	}
	public Element getCurrentElement() {
		return activeElem;
	}
	public HWPFDocument getWordDoc() {
		return wordDoc;
	}
	public int getWordCount() {
		return wordCount;
	}
	public void setWordCount(int wordCount) {
		this.wordCount = wordCount;
	}
	public boolean isPreviewWritten() {
		return previewWritten;
	}
	public void setPreviewWritten(boolean previewWritten) {
		this.previewWritten = previewWritten;
	}

}
