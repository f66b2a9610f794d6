// Stand-in for the image object of com.aspose.pdf.ImagePlacement: decodes it with PDFBox and
// encodes it with ImageIO. The caller passes 3 for JPEG; any other code writes PNG.
package com.aspose.pdf;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

public class PageImage {
	private final PDImageXObject x;

	PageImage(PDImageXObject x) {
		this.x = x;
	}

	public void save(OutputStream out, int format) throws IOException {
		BufferedImage img = x.getImage();
		String type = format == 3 ? "jpg" : "png";
		if ("jpg".equals(type) && img.getColorModel().hasAlpha()) {
			// the JPEG writer takes no alpha channel
			BufferedImage rgb = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
			rgb.createGraphics().drawImage(img, 0, 0, java.awt.Color.WHITE, null);
			img = rgb;
		}
		if (!ImageIO.write(img, type, out))
			throw new IOException("No image writer for " + type);
	}
}
