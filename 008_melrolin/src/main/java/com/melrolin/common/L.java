/*
 * Reads PICT image data through the quicktime classes. One method returns the picture's frame
 * size. Another renders the picture into an ARGB pixel array, marking pixels transparent where two
 * renderings disagree, and a third reads the bytes from a stream before doing the same. Each entry
 * point that touches QuickTime returns null when W.I() is below 6, without reading the data.
 */
package com.melrolin.common;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import quicktime.QTException;
import quicktime.app.view.GraphicsImporterDrawer;
import quicktime.app.view.QTImageProducer;
import quicktime.qd.Pict;
import quicktime.qd.QDColor;
import quicktime.std.image.GraphicsImporter;
import quicktime.std.image.GraphicsMode;
import quicktime.std.movies.media.DataRef;

public class L {

	private static void logWarning(final String msg) {
	}

	/**
	 * Returns the width and height of the PICT frame, or null when W.I() is below 6 or when Pict
	 * rejects the bytes with a QTException.
	 */
	public static final Dimension I(byte[] buf) {
		Dimension dim = null;
		if (W.I() < 6) {
			logWarning("ImPictHandler.getImageFromPictData() -> "
					+ "QuickTime is not installed or is not a recent enough version");
		} else {
			try {
				final Pict pictHandle = new Pict(buf);
				int nWid = pictHandle.getPictFrame().getWidth();
				int nHei = pictHandle.getPictFrame().getHeight();
				dim = new Dimension(nWid, nHei);
			} catch (final QTException e) {
				// the data may not be a PICT image
			}
		}
		return dim;
	}

	/**
	 * Returns nWidth*nHeight ARGB ints in row order, so for a 4x3 picture the pixel at x=1, y=2 is
	 * at index 2*4+1 = 9. Returns null if either rendering could not be created.
	 */
	public static final int[] VALUE_ANTIALIAS_OFF(byte[] orgbuf, int nWidth, int nHeight) {
		int[] pixels = null;
		if (W.I() < 6) {
			logWarning("ImPictHandler.getImageFromPictData() -> "
					+ "QuickTime is not installed or is not a recent enough version");
		} else {
			final int SIZE_OF_FILE_HEADER = 512;
			// The picture bytes are copied after a 512-byte zero block. For a 1000-byte input the
			// buffer is 1512 bytes, with the data starting at offset 512.
			byte buf[] = new byte[SIZE_OF_FILE_HEADER + orgbuf.length];

			Arrays.fill(buf, 0, SIZE_OF_FILE_HEADER, (byte) 0);
			System.arraycopy(orgbuf, 0, buf, SIZE_OF_FILE_HEADER, orgbuf.length);

			Dimension dim = new Dimension(nWidth, nHeight);
			java.awt.Image justImagePortion = null; // no mask requested
			java.awt.Image imageWithMask = null;
			try {
				final Pict pictHandle = new Pict(buf);
				// Move the graphics importer into the handle
				final GraphicsImporter gImporter = new GraphicsImporter(
						1346978644); // file type 'PICT'
				final DataRef dataRef = new DataRef(pictHandle,
						1718909296, "PICT"); // tag 'ftyp'
				GraphicsImporterDrawer gdrawer = new GraphicsImporterDrawer(
						gImporter);
				gImporter.setDataReference(dataRef);

				// The first rendering uses a default GraphicsMode and becomes the reference image
				// that the masked rendering is compared against.
				gdrawer.setGraphicsMode(new GraphicsMode());
				QTImageProducer qtip = new QTImageProducer(gdrawer, dim);
				java.awt.Toolkit toolkit = java.awt.Toolkit
						.getDefaultToolkit();
				justImagePortion = toolkit.createImage(qtip);

				// QuickDraw transparent mode, black as key color
				gdrawer.setGraphicsMode(new GraphicsMode(
						36,
						QDColor.black));
				qtip = new QTImageProducer(gdrawer, dim);
				toolkit = java.awt.Toolkit.getDefaultToolkit();
				imageWithMask = toolkit.createImage(qtip);
			} catch (final QTException e) {
				e.printStackTrace();
				// the data may not be a PICT image
			}
			// Both buffers are allocated even when QuickTime failed. In that case the null check
			// below skips drawing and pixels stays null.
			BufferedImage onlyPictImage = new BufferedImage(nWidth, nHeight,
					BufferedImage.TYPE_INT_ARGB);
			BufferedImage pictWithMask = new BufferedImage(nWidth, nHeight,
					BufferedImage.TYPE_INT_ARGB);

			Graphics2D pictG2d = onlyPictImage.createGraphics();
			Graphics2D gG2d = pictWithMask.createGraphics();
			// Both contexts get the same hints, so any pixel difference comes only from the two
			// graphics modes.
			pictG2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_OFF);
			gG2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_OFF);

			if (imageWithMask != null && justImagePortion != null) {
				pictG2d.drawImage(justImagePortion, 0, 0, null);
				gG2d.drawImage(imageWithMask, 0, 0, null);

				final int[] pixelWithoutMask = onlyPictImage.getRGB(0, 0,
						nWidth, nHeight, null, 0, nWidth);
				final int[] pixelWithMask = pictWithMask.getRGB(0, 0, nWidth,
						nHeight, null, 0, nWidth);

				// pixels that differ between both renderings are transparent
				pixels = pixelWithMask;
				for (int i = 0; i < pixelWithoutMask.length; i++) {
					// Example: if the plain rendering has 0xFFFF0000 at a pixel and the masked
					// rendering has a different value there, the result is 0, which is fully
					// transparent. Equal pixels keep the plain value.
					if (pixelWithoutMask[i] != pixelWithMask[i]) {
						pixels[i] = 0;
					} else {
						pixels[i] = pixelWithoutMask[i];
					}
				}
				onlyPictImage = null;
				pictWithMask = null;
			}
			pictG2d.dispose();
			gG2d.dispose();
		}
		return pixels;
	}

	public static final int[] I(InputStream inputData, int nWidth,
			int nHeight) throws IOException {

		// The stream contents returned by V.I go straight into the PICT renderer with the same
		// dimensions.
		byte[] bytes = com.melrolin.util.V.I(inputData);
		return L.VALUE_ANTIALIAS_OFF(bytes, nWidth, nHeight);
	}
}
