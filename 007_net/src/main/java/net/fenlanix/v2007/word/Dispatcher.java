/*
 * Routes each parsed WordprocessingML, DrawingML or VML bean to a dedicated reader, handing it the
 * current ECS output element. visit picks the reader by comparing the bean's schema type name
 * against known types, except PicDocument, which is matched by instanceof. Each reader is a fresh
 * instance and gets the current element, the params map and this dispatcher, so it can read shared
 * state and call back into visit. The dispatcher carries that shared state: the current output
 * element, the body element, a word count and a preview flag. setCurrentElement must be called
 * before the first visit.
 */
package net.fenlanix.v2007.word;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.ooxml.visitor.Visitor;
import org.apache.xmlbeans.XmlObject;
import net.fenlanix.v2007.drawingml.visitor.PicDocumentReader;
import net.fenlanix.v2007.word.visitor.AnchorVisitor;
import net.fenlanix.v2007.word.visitor.BodyVisitor;
import net.fenlanix.v2007.word.visitor.ColorVisitor;
import net.fenlanix.v2007.word.visitor.DocumentVisitor;
import net.fenlanix.v2007.word.visitor.DrawingVisitor;
import net.fenlanix.v2007.word.visitor.GroupVisitor;
import net.fenlanix.v2007.word.visitor.HdrFtrVisitor;
import net.fenlanix.v2007.word.visitor.HyperlinkVisitor;
import net.fenlanix.v2007.word.visitor.ImageDataVisitor;
import net.fenlanix.v2007.word.visitor.InlineVisitor;
import net.fenlanix.v2007.word.visitor.LvlVisitor;
import net.fenlanix.v2007.word.visitor.OLEObjectVisitor;
import net.fenlanix.v2007.word.visitor.ObjectVisitor;
import net.fenlanix.v2007.word.visitor.PBdrVisitor;
import net.fenlanix.v2007.word.visitor.PPrVisitor;
import net.fenlanix.v2007.word.visitor.PVisitor;
import net.fenlanix.v2007.word.visitor.ParaRPrVisitor;
import net.fenlanix.v2007.word.visitor.PictureVisitor;
import net.fenlanix.v2007.word.visitor.RVisitor;
import net.fenlanix.v2007.word.visitor.RowVisitor;
import net.fenlanix.v2007.word.visitor.RprVisitor;
import net.fenlanix.v2007.word.visitor.SdtBlockVisitor;
import net.fenlanix.v2007.word.visitor.SdtContentBlockVisitor;
import net.fenlanix.v2007.word.visitor.SectPrVisitor;
import net.fenlanix.v2007.word.visitor.ShapeVisitor;
import net.fenlanix.v2007.word.visitor.ShdVisitor;
import net.fenlanix.v2007.word.visitor.SmartTagRunVisitor;
import net.fenlanix.v2007.word.visitor.SpacingVisitor;
import net.fenlanix.v2007.word.visitor.SymVisitor;
import net.fenlanix.v2007.word.visitor.TblBordersVisitor;
import net.fenlanix.v2007.word.visitor.TblGridVisitor;
import net.fenlanix.v2007.word.visitor.TblPrVisitor;
import net.fenlanix.v2007.word.visitor.TblVisitor;
import net.fenlanix.v2007.word.visitor.TcVisitor;
import net.fenlanix.v2007.word.visitor.TxbVisitor;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.body;
import org.openxmlformats.schemas.drawingml.x2006.picture.PicDocument;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTAnchor;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTInline;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBody;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTColor;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDocument1;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDrawing;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHdrFtr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHyperlink;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLvl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTObject;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPBdr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTParaRPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRow;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtBlock;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtContentBlock;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTShd;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSmartTagRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSpacing;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSym;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTbl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblBorders;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblGrid;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTc;

import schemasMicrosoftComOfficeOffice.CTOLEObject;

import schemasMicrosoftComVml.CTGroup;
import schemasMicrosoftComVml.CTImageData;
import schemasMicrosoftComVml.CTShape;
import schemasMicrosoftComVml.CTTextbox;

public class Dispatcher extends Visitor
{
	/**
	 * Output element handed to readers; it starts null, and visit does nothing until
	 * setCurrentElement supplies one.
	 */
	private Element activeElem = null;
	/**
	 * Body element held for readers to fetch through getBody; this class only stores it.
	 */
	private body body;
	/**
	 * Starts at zero and changes only through setWordCount, so it carries a running count across
	 * reader calls.
	 */
	private int wordCount;
	/**
	 * Starts false and changes only through setPreviewWritten.
	 */
	private boolean previewWritten;

	public Dispatcher()
	{
	};

	/**
	 * Chooses at most one reader: the first matching branch wins, and a bean whose type matches
	 * none of them is ignored without error. Matching is by schema type QName, so the bean's XML
	 * schema type decides the reader, not its Java class. Example: a bean whose schemaType name
	 * equals CTP.type's name goes to PVisitor, and the remaining tests are skipped.
	 */
	@Override
	public void visit(XmlObject object, HashMap params) throws XHTMLConversionException
	{
		// Without an output element the call prints a stack trace and returns, so nothing is read
		// and no XHTMLConversionException reaches the caller.
		if (activeElem == null)
		{
			try
			{
				throw new Exception("Active Element cannot be null");
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return;
			}
		}
		// The only branch tested by Java type rather than by schema type name; it runs before any
		// schemaType lookup.
		if(object instanceof PicDocument)
		{
			new PicDocumentReader().read((PicDocument) object, activeElem, params, this);
		}
		else if (object.schemaType().getName().equals(CTR.type.getName()))
		{
			// Every reader gets this dispatcher as its last argument, which gives it the shared
			// state and access to visit.
			new RVisitor().read((CTR) object, activeElem, params, this);
		}
		else if (object.schemaType().getName().equals(CTP.type.getName()))
		{
			new PVisitor().read((CTP) object, activeElem, params, this);
		}
		else if (object.schemaType().getName().equals(CTSym.type.getName()))
		{
			new SymVisitor().read((CTSym) object, activeElem, params, this);
		}
		else if (object.schemaType().getName().equals(CTSmartTagRun.type.getName()))
		{
			new SmartTagRunVisitor().read((CTSmartTagRun) object, activeElem, params, this);
		}
		else if (object.schemaType().getName().equals(CTDocument1.type.getName()))
		{
			// Document and body beans go through the same dispatch as leaf beans, so a whole
			// document can be passed in at its root element.
			new DocumentVisitor().read((CTDocument1) object, activeElem, params, this);
		}
		else if (object.schemaType().getName().equals(CTBody.type.getName()))
		{
			new BodyVisitor().read((CTBody) object, activeElem, params, this);
		}
		else if (object.schemaType().getName().equals(CTHdrFtr.type.getName()))
		{
			new HdrFtrVisitor().read((CTHdrFtr) object, activeElem, params, this);
		}
		else if (object.schemaType().getName().equals(CTTbl.type.getName()))
		{
			// Table, row and cell beans each have their own branch, so a table's structure reaches
			// three separate readers.
			new TblVisitor().read((CTTbl) object, activeElem, params, this);
		}
		else if (object.schemaType().getName().equals(CTRow.type.getName()))
		{
			new RowVisitor().read((CTRow) object, activeElem, params, this);
		}
		else if (object.schemaType().getName().equals(CTTc.type.getName()))
		{
			new TcVisitor().read((CTTc) object, activeElem, params, this);
		}
		else if (object.schemaType().getName().equals(CTPPr.type.getName()))
		{
			// Paragraph and run property beans are dispatched on their own, apart from the
			// paragraph and run readers above.
			new PPrVisitor().read((CTPPr) object, activeElem, params, this);
		}
		else if (object.schemaType().getName().equals(CTRPr.type.getName()))
		{
			new RprVisitor().read((CTRPr) object, activeElem, params, this);
		}
		else if (object.schemaType().getName().equals(CTLvl.type.getName()))
		{
			new LvlVisitor().read((CTLvl) object, activeElem, params, this);
		}
		else if (object.schemaType().getName().equals(CTHyperlink.type.getName()))
		{
			new HyperlinkVisitor().read((CTHyperlink) object, activeElem, params, this);
		}
		else if (object.schemaType().getName().equals(CTPicture.type.getName()))
		{
			new PictureVisitor().read((CTPicture) object, activeElem, params, this);
		}
		else if (object.schemaType().getName().equals(CTObject.type.getName()))
		{
			new ObjectVisitor().read((CTObject) object, activeElem, params, this);
		}
		else if (object.schemaType().getName().equals(CTDrawing.type.getName()))
		{
			new DrawingVisitor().read((CTDrawing) object, activeElem, params, this);
		}
		else if (object.schemaType().getName().equals(CTShape.type.getName()))
		{
			// VML shape, group, OLE object and image data beans are routed here alongside the
			// DrawingML inline and anchor types.
			new ShapeVisitor().read((CTShape) object, activeElem, params, this);
		}
		else if (object.schemaType().getName().equals(CTGroup.type.getName()))
		{
			new GroupVisitor().read((CTGroup) object, activeElem, params, this);
		}
		else if (object.schemaType().getName().equals(CTOLEObject.type.getName()))
		{
			new OLEObjectVisitor().read((CTOLEObject) object, activeElem, params, this);
		}
		else if (object.schemaType().getName().equals(CTInline.type.getName()))
		{
			new InlineVisitor().read((CTInline) object, activeElem, params, this);
		}
		else if (object.schemaType().getName().equals(CTAnchor.type.getName()))
		{
			new AnchorVisitor().read((CTAnchor) object, activeElem, params, this);
		}
		else if (object.schemaType().getName().equals(CTImageData.type.getName()))
		{
			new ImageDataVisitor().read((CTImageData) object, activeElem, params, this);
		}
		else if (object.schemaType().getName().equals(CTShd.type.getName()))
		{
			new ShdVisitor().read((CTShd) object, activeElem, params, this);
		}
		else if (object.schemaType().getName().equals(CTPBdr.type.getName()))
		{
			new PBdrVisitor().read((CTPBdr) object, activeElem, params, this);
		}
		else if (object.schemaType().getName().equals(CTParaRPr.type.getName()))
		{
			new ParaRPrVisitor().read((CTParaRPr) object, activeElem, params, this);
		}
		else if (object.schemaType().getName().equals(CTColor.type.getName()))
		{
			new ColorVisitor().read((CTColor) object, activeElem, params, this);
		}
		else if (object.schemaType().getName().equals(CTSpacing.type.getName()))
		{
			new SpacingVisitor().read((CTSpacing) object, activeElem, params, this);
		}
		else if (object.schemaType().getName().equals(CTSectPr.type.getName()))
		{
			new SectPrVisitor().read((CTSectPr) object, activeElem, params, this);
		}
		else if (object.schemaType().getName().equals(CTTbl.type.getName()))
		{
			new TblVisitor().read((CTTbl) object, activeElem, params, this);
		}
		else if (object.schemaType().getName().equals(CTTblPr.type.getName()))
		{
			new TblPrVisitor().read((CTTblPr) object, activeElem, params, this);
		}
		else if (object.schemaType().getName().equals(CTRow.type.getName()))
		{
			new RowVisitor().read((CTRow) object, activeElem, params, this);
		}
		else if (object.schemaType().getName().equals(CTTblBorders.type.getName()))
		{
			new TblBordersVisitor().read((CTTblBorders) object, activeElem, params, this);
		}
		else if(object.schemaType().getName().equals(CTSdtBlock.type.getName()))
		{
			// Structured document tag blocks and their content blocks go to separate readers.
			new SdtBlockVisitor().read((CTSdtBlock)object, activeElem, params, this);
		}
		else if(object.schemaType().getName().equals(CTSdtContentBlock.type.getName()))
		{
			new SdtContentBlockVisitor().read((CTSdtContentBlock)object, activeElem, params, this);
		}
		else if(object.schemaType().getName().equals(CTTblGrid.type.getName()))
		{
			new TblGridVisitor().read((CTTblGrid)object, activeElem, params, this);
		}
		else if(object.schemaType().getName().equals(CTTextbox.type.getName()))
		{
			new TxbVisitor().read((CTTextbox)object, activeElem, params, this);
		}
		
	}

	/**
	 * Whatever element is set here is passed to every later visit, so a reader that sets a new
	 * element changes where all subsequent dispatches write until it is set again.
	 */
	public void setCurrentElement(Element elem)
	{
		activeElem = elem;
	}

	public Element getCurrentElement()
	{
		return activeElem;
	}

	public void setBody(body elem)
	{
		this.body = elem;
	}

	public body getBody()
	{
		return this.body;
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

	/**
	 * Only stores the flag; nothing in this class reads it.
	 */
	public void setPreviewWritten(boolean previewWritten) {
		this.previewWritten = previewWritten;
	}
	
}
