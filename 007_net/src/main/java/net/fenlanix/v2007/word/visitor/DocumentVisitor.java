/*
 * Starts the conversion of a whole Word document. It takes the dispatcher's current element, which
 * must be a body, and applies the document background color to it. It then hands the document body
 * to the dispatcher.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.body;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDocument1;

public class DocumentVisitor extends AbstractVisitor
{
    public DocumentVisitor()
    {
    }

    public void read(CTDocument1 ctDoc, Element elem, HashMap params, Dispatcher dispatcher) throws XHTMLConversionException
    {
        // The passed elem is replaced by the dispatcher's current element. If that element is not
        // a body, nothing is converted, not even the document body.
        elem = dispatcher.getCurrentElement();
        if(!(elem instanceof body))
            return;
        // Only a background color given as bytes is converted; any other form leaves the body's
        // background unset.
        if(ctDoc.isSetBackground() && (ctDoc.getBackground().getColor() instanceof byte[]))
        {
            byte bgInByte[] = (byte[])ctDoc.getBackground().getColor();
            String bgColorString = calculateColor(bgInByte);
            ((body)elem).setBgColor(bgColorString);
        }
        dispatcher.visit(ctDoc.getBody(), params);
    }

}
