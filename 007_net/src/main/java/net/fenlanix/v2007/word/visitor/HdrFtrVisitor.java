/*
 * Converts a header or footer. Each top-level paragraph or table becomes a new p or table element,
 * appended to the given element (which must be a body) and then dispatched for filling. Other
 * child types are ignored, and the children keep their source order.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;
import net.fenlanix.v2007.ppt.xml.util.XMLBeansUtil;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.body;
import org.apache.ecs.xhtml.p;
import org.apache.ecs.xhtml.table;
import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHdrFtr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTbl;

public class HdrFtrVisitor extends AbstractVisitor
{
	
    public HdrFtrVisitor() 
    {
    }

    public void read(CTHdrFtr hdrftr, Element elem, HashMap params, Dispatcher dispatcher) throws XHTMLConversionException  
    {
        XmlObject []objs = XMLBeansUtil.getChildElements(hdrftr);


        for(XmlObject obj:objs)
        {
            if(obj instanceof CTP)
            {
                p pelement = new p();
                CTP par = (CTP)obj;
                ((body)elem).addElement(pelement);
                // The new p must be current before the visit, so the dispatched paragraph visit
                // sees it as its target rather than the element handled before.
                dispatcher.setCurrentElement(pelement);
                dispatcher.visit(par, params);
            }else if(obj instanceof CTTbl)
            {                
                CTTbl table = (CTTbl)obj;
                table tableElement = new table();
                ((body)elem).addElement(tableElement);
                // Tables follow the same order: append the element, make it current, then visit.
                dispatcher.setCurrentElement(tableElement);
                dispatcher.visit(table, params);
            }                        
        }       
    }   
}
