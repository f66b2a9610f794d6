// Stand-in for com.aspose.pdf.ImagePlacementAbsorber: collects the image XObjects a page draws,
// found through its resources and the forms inside them.
package com.aspose.pdf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.graphics.PDXObject;
import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

public class ImagePlacementAbsorber {
	private final List<ImagePlacement> placements = new ArrayList<>();

	public List<ImagePlacement> getImagePlacements() {
		return placements;
	}

	void visit(Page page) throws IOException {
		placements.clear();
		collect(page.pdPage.getResources(), 0);
	}

	private void collect(PDResources res, int depth) throws IOException {
		if (res == null || depth > 10)
			return;
		for (COSName name : res.getXObjectNames()) {
			PDXObject x = res.getXObject(name);
			if (x instanceof PDImageXObject)
				placements.add(new ImagePlacement((PDImageXObject) x));
			else if (x instanceof PDFormXObject)
				collect(((PDFormXObject) x).getResources(), depth + 1);
		}
	}
}
