package net.fenlanix.v2007.ppt.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.ppt.Dispatcher;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.presentationml.x2006.main.CTPresentation;

/**
 * This class represents a presentation block in the pptx file
 */
public class PresentationVisitor extends AbstractReader {

    /**
     * Takes a CTPresentation and turns it into a XHTML
     *
     * @param ctPresentation the CTPresentation object
     * @param elem           the current XHTML element where to place the contents
     * @param params         extra parameter
     * @param dispatcher     the Dispatcher
     * @return the given XHTML element that enclose the contents
     * @throws XHTMLConversionException if there's a processing error
     */
    public Element process(CTPresentation ctPresentation, final Element elem,
                           final HashMap params, final Dispatcher dispatcher) throws XHTMLConversionException {

        // We do this to find slide's width and height
        int x = ctPresentation.getSldSz().getCx() / IReaderConstants.EMU_TO_PT;
        // Integer division truncates: cx 9144000 / 12696 gives 720 and cy 6858000 / 12696 gives
        // 540.
        int y = ctPresentation.getSldSz().getCy() / IReaderConstants.EMU_TO_PT;

        // Stored before the slide list is visited, so slide visitors can read the slide size.
        params.put(IReaderConstants.SLIDE_X, new Integer(x));
        params.put(IReaderConstants.SLIDE_Y, new Integer(y));

        // visit the slide id list
        dispatcher.visit(ctPresentation.getSldIdLst(), params);

        return elem;
    }

}
