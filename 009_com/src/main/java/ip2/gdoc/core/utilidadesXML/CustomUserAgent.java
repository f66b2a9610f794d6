/*
 * Serves stylesheet and image requests from the PDF renderer out of the classpath, trying the
 * configured base path first. Streams come from urlBase+uri, or from the inherited lookup when
 * that is absent. Images are tried at urlBase+uri and then at uri alone, loaded through iText and
 * scaled to output resolution. setSharedContext must run before any image is requested, because
 * scaling reads that context.
 */
package ip2.gdoc.core.utilidadesXML;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Image;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xhtmlrenderer.extend.FSImage;
import org.xhtmlrenderer.layout.SharedContext;
import org.xhtmlrenderer.pdf.ITextFSImage;
import org.xhtmlrenderer.pdf.ITextOutputDevice;
import org.xhtmlrenderer.pdf.ITextUserAgent;
import org.xhtmlrenderer.resource.ImageResource;

/**
 * Clase que heredando de ITextUserAgent nos permite acceder a las imágenes de nuestro proyecto
 *
 */
public class CustomUserAgent extends ITextUserAgent {
	
	private static final Logger log = LoggerFactory.getLogger(CustomUserAgent.class);

	protected String urlBase;

	/**
	 * 
	 * @param output
	 * @param urlBase
	 */
    public CustomUserAgent(ITextOutputDevice output, String urlBase) {
        super(output);
        // The base is joined to each uri with no separator added, so "/img/" plus "logo.png" gives
        // "/img/logo.png".
        this.urlBase = urlBase;
    }

    @Override
    protected InputStream resolveAndOpenStream(String uri) {
        // Primero se busca el recurso bajo el path base; si no existe se delega en la resolución por defecto
        InputStream is = getClass().getResourceAsStream(this.urlBase + uri);
        if (is == null) {
            return super.resolveAndOpenStream(uri);
        }
        return is;
    }

    @Override
    public String resolveURI(String uri) {
            // Returns uri as given, without resolving it against any base.
            return uri;
    }

    @Override
    public ImageResource getImageResource(String uri) {
        ImageResource resource = null;

        URL url = getClass().getResource(this.urlBase+uri);
        if (url == null) {
            url = getClass().getResource(uri);
        }
        // A missing image yields a resource with a null image rather than an error, while a failed
        // load throws.
        if (url == null) {
            log.warn("Image not found: {}", uri);
            return new ImageResource(uri, null);
        }

        try {
            Image image = Image.getInstance(url);
            scaleToOutputResolution(image);
            FSImage img = new ITextFSImage(image);
            resource = new ImageResource(uri, img);
            
        } catch (BadElementException e) {
			
        	throw new RuntimeException(e);
		
		} catch (IOException e) {
			
			throw new RuntimeException(e);
			
		}
        return resource;
    }

    
    
    private SharedContext _sharedContext;
    
    /**
     * 
     * @param shared
     */
    @Override
    public void setSharedContext(SharedContext shared) {
        _sharedContext = shared;
    }

    /**
     * 
     * @param image
     */
    private void scaleToOutputResolution(Image image) {
        // With a factor of 20, a 10 by 5 pixel image is scaled to 200 by 100.
        float factor = _sharedContext.getDotsPerPixel();
        image.scaleAbsolute(image.getPlainWidth() * factor, image.getPlainHeight() * factor);
    }    
}
