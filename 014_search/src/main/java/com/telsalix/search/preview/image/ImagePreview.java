/*
 * Decodes the temporary file once into a BufferedImage, then serves that same image for rendering,
 * and its size and colour model for pixel data.
 */
package com.telsalix.search.preview.image;

import com.telsalix.p4java.core.file.IFileSpec;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.model.ContentType;
import com.telsalix.search.model.PixelModel;
import com.telsalix.search.preview.DefaultPreview;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * An Image Preview instance.
 */
public class ImagePreview extends DefaultPreview {

	/**
	 * Field initializers run after the super constructor call and before the rest of the
	 * constructor body; ImageIO.read returns null when no registered reader accepts the file.
	 */
	private final BufferedImage image = ImageIO.read(getTmp());
	private final int width;
	private final int height;


	public ImagePreview(final Tenant tenant, final File tmp, final IFileSpec fileSpec, final ContentType contentType) throws Exception {
		super(tenant, tmp, fileSpec, contentType);

		if (image == null) {
			throw new IOException("No ImageReader could decode: " + getTmp());
		}

		width = image.getWidth();
		height = image.getHeight();
	}

	@Override
	public PixelModel getPixelData() {
		final PixelModel pixelModel = new PixelModel(width, height);
		pixelModel.recordPixels(image.getColorModel());
		return pixelModel;
	}

	@Override
	public BufferedImage render() throws Exception {
		// Returns the decoded field itself, not a copy, so changes a caller makes to it show up in
		// later renders.
		return image;
	}

}
