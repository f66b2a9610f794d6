/*
 * Sets the page size on the PackageReader taken from params.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import net.fenlanix.v2007.word.util.PackageReader;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr;

/**
 * Records the page size of the section (twentieths of a point) in the PackageReader, in points.
 */
public class SectPrVisitor extends AbstractVisitor {

	public void read(CTSectPr sectPr, Element elem, HashMap params, Dispatcher dispatcher) throws XHTMLConversionException {
		PackageReader reader = (PackageReader) params.get(PackageReader.class.getName());
		// Both width and height must be present, or nothing is set. Integer division truncates:
		// 12240 and 15840 give 612 and 792 points.
		if (sectPr.isSetPgSz() && sectPr.getPgSz().getW() != null && sectPr.getPgSz().getH() != null) {
			reader.setPageWidth(sectPr.getPgSz().getW().intValue() / 20);
			reader.setPageHeight(sectPr.getPgSz().getH().intValue() / 20);
		}
	}
}
