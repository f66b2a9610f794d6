/*
 * Adds an img for a Word picture to the current element, sized from the picture's height and width
 * scaled by its aspect ratios.
 */
package net.fenlanix.v2003.word.reader;

import java.util.HashMap;

import net.fenlanix.v2003.word.Dispatcher;
import net.fenlanix.v2003.word.adapter.PictureAdapter;
import net.fenlanix.v2003.word.util.PackageReader;

import org.apache.ecs.Element;
import org.apache.ecs.MultiPartElement;
import org.apache.ecs.xhtml.img;
import org.apache.poi.hwpf.usermodel.Picture;

public class PictureReader {

	public PictureReader(){
		super();
	}
	
	public void read(PictureAdapter pAdapter, Element elem, HashMap params,
						Dispatcher dispatcher){
		
			Picture pic = pAdapter.getPicture();
			
			int h = pic.getHeight();
			int w = pic.getWidth();
			
			int xRatio = 100;
			int yRatio = 100;
			
			// Aspect ratios are percentages; zero is treated as 100.
			if(pic.getAspectRatioX()!=0){
				xRatio = pic.getAspectRatioX();
		    }
			if(pic.getAspectRatioY()!=0){
				yRatio = pic.getAspectRatioY();
			}
						
			// WMF and EMF pictures get a fixed 200 by 200 size before scaling.
			if(pic.suggestFileExtension()!=null && pic.suggestFileExtension().equals("wmf")){
				h = 200;
				w = 200;			
			} 
			else if(pic.suggestFileExtension()!=null &&  pic.suggestFileExtension().equals("emf")){
				h = 200;
				w = 200;
			}			

			
			PackageReader reader = (PackageReader)params.get(PackageReader.class.getName());		
			img image = new img();
			
			String name = reader.getImage(pic, image);
			
			// When the package reader gives no name, no image is added.
			if(name==null){
				return;
			}
			
			image.setSrc(name);
			
			
			((MultiPartElement)elem).addElementToRegistry(image);
			
			// A known height is scaled, so 300 at ratio 50 gives 150; without one, only a ratio
			// outside 90 to 110 is written as a percentage.
			if(h>0){
				image.setHeight(h*yRatio/100);
			}	
			else if(yRatio!=100 && (yRatio>110 || yRatio<90)){
				image.setHeight(yRatio + "%");
			}
			
			if (w>0){
				image.setWidth(w*xRatio/100);
			}	
			else if(xRatio!=100 && (xRatio>110 || xRatio<90)){
				image.setWidth(xRatio + "%");
			}
			
			// While a header is read, the size is forced to 100pt square, overriding the values
			// above.
			if(params.get("READING_HEADER")!=null){
				image.setHeight("100pt");
				image.setWidth("100pt");
			}
	}
	
}
