/*
 * Translates a paragraph indentation into CSS padding and text-indent entries appended to the
 * element's style, then makes the element the dispatcher's current element.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.ConcreteElement;
import org.apache.ecs.Element;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTInd;

public class IndVisitor extends AbstractVisitor
{
    public IndVisitor()
    {
    }

    public void read(CTInd ind, Element elem, HashMap params, Dispatcher dispatcher)
    {
        if(ind != null)
        {
            StringBuffer sb = new StringBuffer();
            // Word indents are given in twentieths of a point, so integer division by 20 gives
            // whole points. A left value of 720 becomes "padding-left:36pt;", and 730 also gives
            // 36pt because the remainder is dropped.
            if(ind.isSetLeft())
                sb.append("padding-left:" + ind.getLeft().intValue() / 20 + "pt;");
            if(ind.isSetRight())
                sb.append("padding-right:" + ind.getRight().intValue() / 20 + "pt;");
            if(ind.isSetFirstLine())
                sb.append("text-indent:" + ind.getFirstLine().intValue() / 20 + "pt;"); 
            // New entries go directly after any existing style text. If none of the three values
            // is set, the appended text is empty.
            String preStyle = ((ConcreteElement)elem).getAttribute("style");
            if(preStyle != null)
            {
               ((ConcreteElement)elem).setStyle(preStyle + sb.toString());
            }else
            {
               ((ConcreteElement)elem).setStyle(sb.toString());
            }
                
        }
        // This runs even when ind is null.
        dispatcher.setCurrentElement(elem);
    }
}
