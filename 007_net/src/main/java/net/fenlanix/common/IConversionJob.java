package net.fenlanix.common;

import java.util.Observer;

import net.fenlanix.exception.PreviewCreationException;
import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.io.IOUnit;

/**
 * One conversion of a document to XHTML pages and a preview image.
 */
public abstract class IConversionJob {

	public abstract void transformDocument(IOUnit unit) throws XHTMLConversionException;

	public abstract void addObserver(Observer observer);

	public abstract void createPreviewImage(IOUnit unit, float dpi) throws PreviewCreationException;
}
