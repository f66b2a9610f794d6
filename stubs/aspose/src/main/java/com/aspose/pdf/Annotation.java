// Stand-in for com.aspose.pdf.Annotation over a PDFBox annotation.
package com.aspose.pdf;

import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;

public class Annotation {
	private final PDAnnotation pd;

	Annotation(PDAnnotation pd) {
		this.pd = pd;
	}

	public String getContents() {
		return pd.getContents();
	}
}
