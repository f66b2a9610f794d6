package net.fenlanix.v2007.excel;

import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Observer;

import javax.imageio.ImageIO;

import net.fenlanix.common.IConversionJob;
import net.fenlanix.exception.PreviewCreationException;
import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.io.IOUnit;
import net.fenlanix.util.FileUtilities;
import net.fenlanix.util.ImageRenderer;

/**
 * Passes conversion and observers through to a single Handler. The preview is rendered from the
 * preview stream that Handler provides.
 */
public class DocumentTransformerImpl extends IConversionJob{

	Handler handler = new Handler();
	public void transformDocument(IOUnit unit) throws XHTMLConversionException {
		handler.transformDocument(unit);
	}
	
	 public void addObserver(Observer observer){
		 handler.addObserver(observer);
	 }
	 
	 
	 /**
	  * source is not used. The image comes from the handler's preview stream, which is null when
	  * preview.html does not exist in the output directory.
	  */
	 private RenderedImage createImage(IOUnit source, float dpi) throws PreviewCreationException{
		   
		   ByteArrayInputStream bis = handler.getPreviewStream();
		   ImageRenderer renderer = new ImageRenderer(bis , dpi);
		  
		   return renderer.renderPage();
	   }
	   
	   /**
	    * Writes the rendered page to a temporary JPEG and adds it to the unit as preview.jpg.
	    * Every failure is rethrown as PreviewCreationException.
	    */
	   public void createPreviewImage(IOUnit source, float dpi) throws PreviewCreationException{
		   try {
			RenderedImage image = createImage(source, dpi);
			File imageFile = File.createTempFile("pageImage", ".jpg");
			ImageIO.write(image, "jpeg", imageFile);
			FileUtilities.addFile("preview.jpg", imageFile, source);
		} catch (PreviewCreationException e) {
			throw new PreviewCreationException("Failed To create preview", e);
		} catch (IOException e) {
			throw new PreviewCreationException("Failed To create preview", e);
		}catch (XHTMLConversionException e) {
			throw new PreviewCreationException("Failed To create preview", e);
		}
	   }
	   
}
