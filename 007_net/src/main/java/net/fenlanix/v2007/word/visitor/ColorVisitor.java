/*
 * Turns a Word color into a CSS background-color entry appended to the element's existing style,
 * then makes that element the dispatcher's current element.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.apache.ecs.ElementAttributes;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTColor;

public class ColorVisitor extends AbstractVisitor
{

    public ColorVisitor()
    {
    }

    public void read(CTColor color, Element elem, HashMap params, Dispatcher dispatcher)
    {
        if(color != null)
        {
            java.lang.Object val = color.getVal();
            if(val != null && (val instanceof byte[]))
            {
                // A missing style is treated as empty, so the result then starts with a separator,
                // as in ";background-color:" plus the converted color. An existing "color:x"
                // becomes "color:x;background-color:...".
                String style = ((ElementAttributes)elem).getAttribute("style");
                if(style == null)
                    style = "";
               ((ElementAttributes)elem).setStyle(style + ";background-color:" + calculateColor((byte[])color.getVal()));
            }
        }
        // This happens even when color is null or not a byte array.
        dispatcher.setCurrentElement(elem);
    }
}
