// Stand-in for the page list of com.aspose.pdf.Document: 1-based pages over PDFBox's page tree.
package com.aspose.pdf;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageTree;

public class PageCollection implements Iterable<Page> {
	private final PDPageTree tree;

	PageCollection(PDPageTree tree) {
		this.tree = tree;
	}

	public int size() {
		return tree.getCount();
	}

	public Page get_Item(int index) {
		return new Page(tree.get(index - 1));
	}

	@Override
	public Iterator<Page> iterator() {
		List<Page> pages = new ArrayList<>();
		for (PDPage p : tree)
			pages.add(new Page(p));
		return pages.iterator();
	}
}
