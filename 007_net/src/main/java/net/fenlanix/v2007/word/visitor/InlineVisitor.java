/*
 * Finds pictures inside an inline drawing. It scans the DOM children of the graphic data, parses
 * each child named pic:pic into a PicDocument, and dispatches that with params.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.apache.xmlbeans.XmlException;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGraphicalObject;
import org.openxmlformats.schemas.drawingml.x2006.picture.PicDocument;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTInline;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class InlineVisitor {

	public InlineVisitor ()
	{
	}
	
	public void read(CTInline inline,Element anchor,HashMap params, Dispatcher dispatcher) throws XHTMLConversionException 
	{
		  CTGraphicalObject gra = inline.getGraphic();	 

		  NodeList nodes = gra.getGraphicData().getDomNode().getChildNodes();		
		  for(int i = 0; i < nodes.getLength();i++)
		  {
				Node node = nodes.item(i);
				// The match is on the literal qualified name, so a picture element written with
				// another namespace prefix is not found.
				if(node.getNodeName().equals("pic:pic"))
				{
					try
					{		
						PicDocument pict = PicDocument.Factory.parse(node);
						dispatcher.visit(pict, params);
					}catch(XmlException e)
					{
						// A child that fails to parse is reported and skipped, and the scan goes
						// on with the remaining nodes.
						e.printStackTrace();
					}
				}
		  }
	}
}
