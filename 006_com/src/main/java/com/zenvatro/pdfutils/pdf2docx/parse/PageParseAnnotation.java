/*
 * Collects one page's annotations into pageobj.annots, keeping only web or mail links, jumps to an
 * XYZ destination and coloured highlight, underline and strike-out marks. parse stores the page,
 * converts each annotation rectangle to top-down coordinates and fills a PDFAnnot whose type
 * follows the annotation and action classes. isValidEmail decides which mailto links count.
 */
package com.zenvatro.pdfutils.pdf2docx.parse;

import com.zenvatro.pdfutils.JavaC;
import com.zenvatro.pdfutils.pdf2docx.PageObject;

import java.awt.geom.Rectangle2D;
import java.util.List;

import org.apache.commons.validator.routines.EmailValidator;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.color.PDColor;
import org.apache.pdfbox.pdmodel.interactive.action.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationMarkup;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationPopup;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationTextMarkup;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageXYZDestination;

public class PageParseAnnotation {
	
	/**
	 * Checks only the bare address with the Commons Validator; no mailto prefix or query is
	 * handled here.
	 */
	public static boolean _isValidEmail(String email) {
	    EmailValidator validator = EmailValidator.getInstance();
	    return validator.isValid(email);
	}
	public static boolean isValidEmail(String uri) {
		if (!uri.startsWith("mailto:"))
			return false;
		
		String email = uri.substring("mailto:".length());
		int pos = email.indexOf("?");
		// A '?' at index 0, as in mailto:?subject=Hi, is not cut off, so the whole remainder goes
		// to the validator.
		if (pos > 0)
			email = email.substring(0, pos);
		
		return _isValidEmail(email);
	}
	
	public static boolean parse(PDDocument document, int page_idx, PageObject pageobj) {
		System.out.println("PageParseAnnotation.parse("+page_idx+") enter");
		
		// Index and page are stored before the debug check, so they are set even when annotations
		// are skipped and true is returned.
		pageobj.page_idx = page_idx;
		pageobj.page = document.getPage(page_idx);
		
		if (JavaC.debug.isDisableAnnot()) {
			return true;
		}
		
		try {
			List<PDAnnotation> annotations = pageobj.page.getAnnotations();
			
			for (PDAnnotation annotation : annotations) {
				String classname = annotation.getClass().getSimpleName();
				String subtype = annotation.getSubtype();
				
				System.out.println("PDAnnotation: " + classname + ", subtype: " + subtype);
				
				PageObject.PDFAnnot annot = pageobj.new PDFAnnot();
				annot.rect = new Rectangle2D.Float(0.0f,0.0f,0.0f,0.0f);
				
				PDRectangle rectangle = annotation.getRectangle();
				float w = rectangle.getWidth();
				float h = rectangle.getHeight();
				float x1 = rectangle.getLowerLeftX();
				float y2 = rectangle.getUpperRightY();
				
				annot.rect.x = x1;
				// Turns PDF bottom-up space into top-down space using pageobj.page_height, which
				// must already be set: a rect from (100,700) to (200,720) on a 792-high page gives
				// x 100, y 72, width 100, height 20.
				annot.rect.y = pageobj.page_height - y2;
				annot.rect.width = w;
				annot.rect.height = h;
				
				if (annotation instanceof PDAnnotationLink) {
					PDAnnotationLink link = (PDAnnotationLink)annotation;
					PDAction action = link.getAction();
					if (action instanceof PDActionURI) {
						PDActionURI uriAction = (PDActionURI)action;
						String uri = uriAction.getURI();
						
						boolean ishttp = uri.startsWith("http://");
						boolean ishttps = uri.startsWith("https://");
						boolean ismailto = isValidEmail(uri);
						
						// URIs with any other scheme, such as ftp or file, never reach annots.
						if (ishttp||ishttps||ismailto) {
							
							annot.type = PageObject.PDFAnnotType.PDFANNOTTYPE_LINK_URI;
							annot.uri = uriAction.getURI();
							pageobj.annots.add(annot);
						}
						
					} else if (action instanceof PDActionGoTo) {
						PDActionGoTo gotoAction = (PDActionGoTo)action;
						PDDestination destination = gotoAction.getDestination();
						// Only XYZ destinations are kept, with left, top and page number; other
						// destination kinds, including named ones, add nothing.
						if (destination instanceof PDPageXYZDestination) {
							PDPageXYZDestination dest = (PDPageXYZDestination)destination;
							
							annot.type = PageObject.PDFAnnotType.PDFANNOTTYPE_LINK_GOTO;
							annot.goto_x = dest.getLeft();
							annot.goto_y = dest.getTop();
							annot.goto_pageid = dest.retrievePageNumber();
							pageobj.annots.add(annot);
						}
						
						
					}
				} else if (annotation instanceof PDAnnotationTextMarkup) {
					PDAnnotationTextMarkup textmarkup = (PDAnnotationTextMarkup)annotation;
					
					PDColor color = textmarkup.getColor();
					// Markup with no colour is skipped, since each kept markup type needs an RGB
					// value.
					if (color == null)
						continue;

					// The subtype string picks the entry type; Squiggly and any other subtype
					// produce no entry.
					if (annotation.getSubtype().equals("Highlight")) {
						annot.type = PageObject.PDFAnnotType.PDFANNOTTYPE_HIGHLIGHT;
						annot.rgbcolor = color.toRGB();
						pageobj.annots.add(annot);
					} else if (annotation.getSubtype().equals("Squiggly")) {
						
					} else if (annotation.getSubtype().equals("Underline")) {
						annot.type = PageObject.PDFAnnotType.PDFANNOTTYPE_UNDERLINE;
						annot.rgbcolor = color.toRGB();
						pageobj.annots.add(annot);
					} else if (annotation.getSubtype().equals("StrikeOut")) {
						annot.type = PageObject.PDFAnnotType.PDFANNOTTYPE_STRIKEOUT;
						annot.rgbcolor = color.toRGB();
						pageobj.annots.add(annot);
					}
					
				} else if (annotation instanceof PDAnnotationMarkup) {
					
				} else if (annotation instanceof PDAnnotationPopup) {
					
				}
			}
			
			System.out.println("page annot count: " + pageobj.annots.size());
			System.out.println("PageParseAnnotation.parse("+page_idx+") success");
			return true;
		} catch (Exception e) {
			// Entries added before the exception stay in pageobj.annots even though false is
			// returned.
			e.printStackTrace();
		}
		
		System.out.println("PageParseAnnotation.parse("+page_idx+") failed");
		return false;
	}
}
