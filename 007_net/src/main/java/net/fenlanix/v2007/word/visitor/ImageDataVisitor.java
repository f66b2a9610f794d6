/*
 * Resolves a VML image reference to an image source. It reads the relationship id, asks the
 * PackageReader from params for the image at a fixed size of 200 by 200, and sets the returned
 * path as the src of the given img element.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;
import net.fenlanix.v2007.word.util.PackageReader;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.img;

import schemasMicrosoftComVml.CTImageData;

public class ImageDataVisitor 
{
    public ImageDataVisitor()
    {
    }

    public void read(CTImageData ctImageData, Element elem, HashMap params,Dispatcher dispatcher) throws XHTMLConversionException
    {
        // Any element other than img is left untouched.
        if(!(elem instanceof img))
        	return;

        String id = ctImageData.getId2();
        PackageReader reader = (PackageReader)params.get(PackageReader.class.getName());

        // Any exception from the lookup is caught and dropped, which leaves src unset; a null
        // result also leaves it unset.
        try
        {
        	System.out.print("getting imahe from CTImageData, height and width not specified");
        	String imgSrc = reader.getImage(id, params, 200, 200,(img)elem);
            if(imgSrc != null)                    
            	((img)elem).setSrc(imgSrc);           
        }catch(Exception ex){}
    }
}
