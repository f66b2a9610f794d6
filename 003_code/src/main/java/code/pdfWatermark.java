/*
 * Stamps a watermark over every page of a PDF file in place. The bundled watermark.pdf resource is
 * copied to tempPdffile.pdf in the temp directory, and PDFBox's Overlay draws it in the foreground
 * of each page before the result is saved back to the same path.
 */
package code;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.pdfbox.io.MemoryUsageSetting;
import org.apache.pdfbox.multipdf.Overlay;
import org.apache.pdfbox.pdmodel.PDDocument;

public class pdfWatermark {
	public static void addWatermark(String path) throws IOException
	{
		File outfile = new File(System.getProperty("java.io.tmpdir")+File.separator+"tempPdffile.pdf");

		InputStream is = MainFrame.class.getResourceAsStream("/watermark.pdf");
		System.out.println("Demo............");
		try (InputStream in = is; PDDocument doc = PDDocument.load(in))
		{
			doc.save(outfile);
		}

		PDDocument documentwater = PDDocument.load(new File(path),MemoryUsageSetting.setupTempFileOnly());
		try
		{
			HashMap<Integer, String> overlayGuide = new HashMap<>();
			for (int i=0; i<documentwater.getNumberOfPages(); i++)
				overlayGuide.put(i + 1, outfile.getAbsolutePath());
			Overlay overlay = new Overlay();
			try
			{
				overlay.setInputPDF(documentwater);
				overlay.setOverlayPosition(Overlay.Position.FOREGROUND);
				overlay.overlay(overlayGuide); 
				documentwater.save(path);
			}
			finally
			{
				overlay.close();
			}
		}
		finally
		{
			documentwater.close();
		}

	}
}
