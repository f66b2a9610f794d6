// Stand-in for com.aspose.pdf.Page over a PDFBox page.
package com.aspose.pdf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;

public class Page {
	final PDPage pdPage;

	Page(PDPage pdPage) {
		this.pdPage = pdPage;
	}

	public void accept(ImagePlacementAbsorber absorber) throws IOException {
		absorber.visit(this);
	}

	public List<Annotation> getAnnotations() throws IOException {
		List<Annotation> list = new ArrayList<>();
		for (PDAnnotation a : pdPage.getAnnotations())
			list.add(new Annotation(a));
		return list;
	}
}
