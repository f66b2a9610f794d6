/*
 * Conversion job whose document transformation and observer registration are both delegated to one
 * Handler. It can also render a preview page to a JPEG and attach it to the source unit as
 * preview.jpg.
 */
package net.fenlanix.v2007.word;

import java.awt.image.RenderedImage;
import java.io.File;
import java.util.Observer;

import javax.imageio.ImageIO;

import net.fenlanix.common.IConversionJob;
import net.fenlanix.exception.PreviewCreationException;
import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.io.IOUnit;
import net.fenlanix.util.FileUtilities;
import net.fenlanix.util.ImageRenderer;

public class DocumentTransformerImpl extends IConversionJob {

	/**
	 * One Handler per job, so observers are registered on the same handler that performs the
	 * transformation.
	 */
	Handler handler = new Handler();

	@Override
	public void transformDocument( IOUnit unit ) throws XHTMLConversionException {
		handler.transformDocument( unit );
	}

	@Override
	public void addObserver( Observer observer )
    {
        handler.addObserver(observer);
    }

	/**
	 * The page is read from previewdocument.html in FileUtilities.getOutDir(); the source argument
	 * does not pick which page is rendered.
	 */
	private RenderedImage createImage( IOUnit source, float dpi ) throws Exception {
		File f = new File(FileUtilities.getOutDir() + "/previewdocument.html");
		ImageRenderer renderer = new ImageRenderer(f, dpi);
		return renderer.renderPage();
	}

    @Override
    public void createPreviewImage( IOUnit source, float dpi ) throws PreviewCreationException {
        try {
	    RenderedImage image = createImage( source, dpi );
	
	    // The image goes to a temporary JPEG file, which is then registered under the name
	    // preview.jpg for the source unit.
	    File imageFile = File.createTempFile( "pageImage" , ".jpg" );
	    ImageIO.write( image, "jpeg", imageFile );
	    
	    FileUtilities.addFile( "preview.jpg", imageFile, source );
        } catch( Exception e ) {
        	// Any failure, including a missing or unreadable preview page, surfaces as
        	// PreviewCreationException with the cause attached.
        	throw new PreviewCreationException( "error in rendering image" , e );
        }
        
    }

}
