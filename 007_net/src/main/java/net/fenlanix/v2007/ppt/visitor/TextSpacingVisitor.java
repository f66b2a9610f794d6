/*
 * Adds a CSS line-height percentage to the active element when the spacing is given as a
 * percentage; point spacing is ignored.
 */
package net.fenlanix.v2007.ppt.visitor;

import java.util.HashMap;

import net.fenlanix.v2007.ppt.Dispatcher;

import org.apache.ecs.Element;
import org.apache.ecs.MultiPartElement;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextSpacing;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextSpacingPercent;

/**
 * VisitorImpl reading  the text spacing
 *
 */
public class TextSpacingVisitor extends AbstractReader {

    public void process(CTTextSpacing textSpacing, Element activeElem, HashMap params,Dispatcher dispatcher) {

        if (textSpacing.getSpcPct() == null)
            return;
        CTTextSpacingPercent pct = textSpacing.getSpcPct();

        String style = getStyle((MultiPartElement) activeElem);
        // Spacing values are in thousandths of a percent, so 150000 becomes "line-height:150%;".
        style+="line-height:"+(pct.getVal()/1000)+"%;";


        ((MultiPartElement) activeElem).setStyle(style);
    }

}
