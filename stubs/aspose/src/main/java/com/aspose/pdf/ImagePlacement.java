// Stand-in for com.aspose.pdf.ImagePlacement: one image found on a page.
package com.aspose.pdf;

import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

public class ImagePlacement {
	private final PageImage image;

	ImagePlacement(PDImageXObject x) {
		image = new PageImage(x);
	}

	public PageImage getImage() {
		return image;
	}
}
