/*
 * Forwards a drawing's contents to the dispatcher with the same params map. All inline objects go
 * first, then all anchored ones, each group in its array order.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTAnchor;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTInline;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDrawing;

public class DrawingVisitor {

	public DrawingVisitor()
	{
	}
	
	public void read(CTDrawing drawing, Element elem, HashMap params, Dispatcher dispatcher) throws XHTMLConversionException  
	{
		  // The two loops run in this order, so every inline item is visited before any anchored
		  // one, whatever their order inside the drawing.
		  CTInline inlineArray[] = drawing.getInlineArray();
		  for(CTInline inline:inlineArray)
		  {
		  	dispatcher.visit(inline, params);
		  }
		  CTAnchor anchorArray[] = drawing.getAnchorArray();
		  for(CTAnchor anchor:anchorArray)
		  {
		  	dispatcher.visit(anchor, params);
		  }
	}
}
