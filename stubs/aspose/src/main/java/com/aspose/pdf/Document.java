// Stand-in for com.aspose.pdf.Document: opens the PDF with PDFBox.
package com.aspose.pdf;

import java.io.File;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentNameDictionary;
import org.apache.pdfbox.pdmodel.PDEmbeddedFilesNameTreeNode;
import org.apache.pdfbox.pdmodel.common.PDNameTreeNode;
import org.apache.pdfbox.pdmodel.common.filespecification.PDComplexFileSpecification;

public class Document {
	private final PDDocument pd;

	public Document(String path) throws IOException {
		pd = PDDocument.load(new File(path));
	}

	public PageCollection getPages() {
		return new PageCollection(pd.getPages());
	}

	public DocumentInfo getInfo() {
		return new DocumentInfo(pd.getDocumentInformation());
	}

	public String getVersion() {
		return String.valueOf(pd.getVersion());
	}

	/**
	 * Counts names only at the tree root and its direct kids, and passes on just that number; in
	 * Aspose the collection holds the embedded files themselves.
	 */
	public EmbeddedFileCollection getEmbeddedFiles() throws IOException {
		int count = 0;
		PDDocumentNameDictionary names = pd.getDocumentCatalog().getNames();
		PDEmbeddedFilesNameTreeNode tree = names == null ? null : names.getEmbeddedFiles();
		if (tree != null) {
			if (tree.getNames() != null)
				count += tree.getNames().size();
			if (tree.getKids() != null)
				for (PDNameTreeNode<PDComplexFileSpecification> kid : tree.getKids())
					if (kid.getNames() != null)
						count += kid.getNames().size();
		}
		return new EmbeddedFileCollection(count);
	}

	public void close() {
		try {
			pd.close();
		} catch (IOException e) {
			// nothing more to release
		}
	}
}
