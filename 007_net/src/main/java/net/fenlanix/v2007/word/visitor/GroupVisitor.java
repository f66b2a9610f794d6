/*
 * Walks the direct children of a VML group in child order. Each shape or nested group is forwarded
 * to the dispatcher, and any other child type is skipped. Nested groups are passed on as groups,
 * so deeper levels are reached through further dispatch.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;
import net.fenlanix.v2007.ppt.xml.util.XMLBeansUtil;

import org.apache.ecs.Element;
import org.apache.xmlbeans.XmlObject;

import schemasMicrosoftComVml.CTGroup;
import schemasMicrosoftComVml.CTShape;

public class GroupVisitor {

	public GroupVisitor() 
	{	
	}

    public void read(CTGroup group, Element elem, HashMap params, Dispatcher dispatcher) throws XHTMLConversionException  
    {           
        XmlObject []objs = XMLBeansUtil.getChildElements(group);

        for(XmlObject obj:objs)
        {   	                    
        	// The elem argument is not passed on; each child is visited with only params.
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
