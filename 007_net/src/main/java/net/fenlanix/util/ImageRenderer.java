package net.fenlanix.util;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import net.fenlanix.exception.PreviewCreationException;

import org.w3c.dom.Document;
import org.xhtmlrenderer.resource.FSEntityResolver;
import org.xhtmlrenderer.swing.Java2DRenderer;

/**
 * Renders an XHTML page to an image, at dpi dots per inch (the page is 96 dpi).
 */
public class ImageRenderer {

	private static final int PAGE_WIDTH = 800;
	private static final int PAGE_HEIGHT = 600;

	private InputStream xhtml;
	private File xhtmlFile;
	private float dpi;
	private String baseDir;

	public ImageRenderer(InputStream xhtml, float dpi) {
		this.xhtml = xhtml;
		this.dpi = dpi;
	}

	public ImageRenderer(File xhtmlFile, float dpi) {
		this.xhtmlFile = xhtmlFile;
		this.dpi = dpi;
	}

	/**
	 * The directory the pictures of the page are looked up in; the current output directory when
	 * not set.
	 */
	public void setBaseUrl(String baseDir) {
		this.baseDir = baseDir;
	}

	public RenderedImage renderPage() throws PreviewCreationException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setEntityResolver(FSEntityResolver.instance());
			Document doc = builder.parse(xhtml != null ? xhtml : new FileInputStream(xhtmlFile));
			String dir = baseDir != null ? baseDir : FileUtilities.getOutDir();
			String baseUrl = dir == null ? null : new File(dir).toURI().toString();
			Java2DRenderer renderer = new Java2DRenderer(doc, baseUrl, PAGE_WIDTH, -1);
			renderer.setBufferedImageType(BufferedImage.TYPE_INT_RGB);
			BufferedImage page = renderer.getImage();
			if (page.getHeight() < PAGE_HEIGHT) {
				// a short page, or one whose content is all positioned (slides), is shown as a whole page
				renderer = new Java2DRenderer(doc, baseUrl, PAGE_WIDTH, PAGE_HEIGHT);
				renderer.setBufferedImageType(BufferedImage.TYPE_INT_RGB);
				page = renderer.getImage();
			}
			float scale = dpi / 96f;
			int w = Math.max(1, Math.round(page.getWidth() * scale));
			int h = Math.max(1, Math.round(page.getHeight() * scale));
			BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			image.createGraphics().drawImage(page, 0, 0, w, h, null);
			return image;
		} catch (Exception e) {
			throw new PreviewCreationException("Failed to render the page", e);
		}
	}
}
