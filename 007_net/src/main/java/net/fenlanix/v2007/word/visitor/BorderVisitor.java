/*
 * Copies a Word border definition onto an output element. The color becomes a CSS color style, and
 * the size, spacing and border type become plain attributes named sz, space and val. It works on
 * whatever element it is handed and ends by making that element the dispatcher's current element.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.apache.ecs.ElementAttributes;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBorder;

public class BorderVisitor extends AbstractVisitor
{
    public BorderVisitor()
    {
    }

    public void read(CTBorder border, Element elem, HashMap params, Dispatcher dispatcher) throws XHTMLConversionException
    {
        if(border != null)
        {
            if(border.getColor() != null)
            {
                java.lang.Object colorVal = border.getColor();
                // Only a color held as a byte array is converted, through the inherited
                // calculateColor; any other color form is skipped. The style is written as just
                // this color entry, without reading any earlier style.
                if(colorVal != null && (colorVal instanceof byte[]))
                    ((ElementAttributes)elem).setStyle("color:" + calculateColor((byte[])border.getColor()));
            }
            if(border.getSz() != null)
                ((ElementAttributes)elem).addAttribute("sz", border.getSz());
            if(border.getSpace() != null)
                ((ElementAttributes)elem).addAttribute("space", border.getSpace());
            if(border.getVal() != null)
                ((ElementAttributes)elem).addAttribute("val", border.getVal());
        }
        // This runs even when border is null, so the dispatcher always ends on elem.
        dispatcher.setCurrentElement(elem);
    }
}
