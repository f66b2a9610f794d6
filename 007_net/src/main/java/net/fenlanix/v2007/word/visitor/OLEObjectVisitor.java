/*
 * Walks the direct children of an embedded OLE object in child order. Each VML shape or group is
 * forwarded to the dispatcher with the same params, and other children are ignored.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;
import net.fenlanix.v2007.ppt.xml.util.XMLBeansUtil;

import org.apache.ecs.Element;
import org.apache.xmlbeans.XmlObject;

import schemasMicrosoftComOfficeOffice.CTOLEObject;

import schemasMicrosoftComVml.CTGroup;
import schemasMicrosoftComVml.CTShape;

public class OLEObjectVisitor {

	public OLEObjectVisitor() 
	{	
	}

    public void read(CTOLEObject olebj, Element elem, HashMap params, Dispatcher dispatcher) throws XHTMLConversionException  
    {            
    	XmlObject []objs = XMLBeansUtil.getChildElements(olebj);

        // The dispatched visits receive only the child and params, not elem.
        for(XmlObject obj:objs)
        {    	                         
        	if(obj instanceof CTShape )
        	{
        		dispatcher.visit(((CTShape)obj), params);
        	}
        	else if(obj instanceof CTGroup )
        	{
        		dispatcher.visit(((CTGroup)obj), params);
        	}        	                          
        }
    }

}
