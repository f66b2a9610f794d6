/*
 * Converts the VML shapes of an embedded object into images. For each shape it reads the width and
 * height from the shape's inline style and asks the PackageReader in params for the first image
 * data at that size. It then registers a new img with the element. A shape without both dimensions
 * is skipped, but a shape with no style or no image data ends the whole method.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;
import java.util.StringTokenizer;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;
import net.fenlanix.v2007.word.util.PackageReader;
import net.fenlanix.v2007.ppt.xml.util.XMLBeansUtil;

import org.apache.ecs.Element;
import org.apache.ecs.MultiPartElement;
import org.apache.ecs.xhtml.img;
import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTObject;

import schemasMicrosoftComVml.CTImageData;
import schemasMicrosoftComVml.CTShape;

public class ObjectVisitor {

	public ObjectVisitor() 
	{	
	}

    public void read(CTObject ctobject, Element elem, HashMap params,Dispatcher dispatcher) 
       throws XHTMLConversionException  
    {    
    	 XmlObject []objs = XMLBeansUtil.getChildElements(ctobject);

         for(XmlObject obj:objs)
         { 
        	if(obj instanceof CTShape)
        	{
        		CTShape shape = (CTShape)obj;        		
        		String styleString = shape.getStyle();
        		// This is return, not continue, so later shapes are not examined.
        		if(styleString == null)
        			return;
        		String width = null, height = null;
        		StringTokenizer st = new StringTokenizer(styleString,";");
        		String token = "";
        		while(st.hasMoreElements())
         		{
         		  token = st.nextToken();
         		  // The style is split on semicolons, and each value is taken after a fixed prefix
         		  // length: six for "width:" and seven for "height:". For example, "width:120pt"
         		  // gives "120pt". A later matching token overwrites an earlier one.
         		  if(token.indexOf("width") != -1)
         		  {
         		  	width = token.substring(6,token.length());
         		  } else if(token.indexOf("height") != -1)
         		  {
         		  	height = token.substring(7,token.length());
         		  }
         		}
        		if(height == null || width == null)
        			continue;
        		PackageReader reader = (PackageReader)params.get(PackageReader.class.getName());
        		 try
    		        {
    		        	// The last two characters, taken as the unit, are removed before parsing,
    		        	// so "120pt" parses as 120.0. The size passed to getImage is rounded down,
    		        	// while the img keeps the original strings with their units.
    		        	Double w = Double.parseDouble(width.substring(0,width.length()-2));
    		        	Double h = Double.parseDouble(height.substring(0,height.length()-2));
    		        	
    		        	CTImageData imageDataArray[] = shape.getImagedataArray();
    		        	// Only the first image data entry of the shape is used.
    		        	if(imageDataArray == null || imageDataArray.length == 0)
    		        		return;
    		        	CTImageData iData = imageDataArray[0];
    		        	img image = new img();
    		        	 String imgName = reader.getImage(iData.getId2(), params, (int)Math.floor(w), (int)Math.floor(h),image);    
    		        	
    		        	image.setHeight(height);
    		        	image.setWidth(width);
    		        	image.setSrc(imgName);
    		            ((MultiPartElement)elem).addElementToRegistry(image);
    		        }catch(Exception ex)
    		        {
    		        	// A parse failure or lookup error is printed, and the loop moves on to the
    		        	// next shape.
    		        	ex.printStackTrace();
    		        }
        	}
        }
    } 
}
