/*
 * Pulls bookmarks, embedded images, page text, web links, annotation comments, document metadata
 * and e-mail addresses out of a PDF and saves each result as a file in the chosen format. The
 * page-based extractors load the PDF with PDFBox and pick pages by a condition code: 1 even, 2
 * odd, 3 an inclusive two-number range, 4 listed pages, 5 all. They stop early when
 * LoadingDialog.scanningInProgress turns false or, in MainFrame.demo mode, at page 2. Most results
 * are first written as a .txt or .html file under MainFrame.currentFolderPath, then converted with
 * Aspose.Words, POI or PDFBox, after which the intermediate file is deleted. Several methods that
 * call Aspose run loadLicense first, so the Aspose license is set before any document is opened.
 */
package code;

import com.aspose.pdf.groupprocessor.TextExtractor;
import com.aspose.words.License;
import com.aspose.words.SaveFormat;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.io.MemoryUsageSetting;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentCatalog;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.common.filespecification.PDComplexFileSpecification;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;

public class FetchMetaData {
	
	private static String imageFileName;

	
/**
 * Writes the bookmarks of the selected pages to a file named Bookmark in the current folder and
 * returns that file's path, the converted file's path, or null if any exception occurs. XML output
 * has no extension of its own, so it goes into the .txt file like plain text. Only PDF, DOCX and
 * DOC are converted afterwards.
 */
public static String ExtractBookmarksFromPDF1(LoadingDialog loadingDialog,File pdfSource,String saveFormat, String outpath,String form2,int cond, String name, int... pn) {
	try {
		String pdfName = pdfSource.getName();
	    // A file name without a dot makes lastIndexOf return -1, so substring throws
	    // StringIndexOutOfBoundsException. The outer catch then returns null before anything is
	    // written.
	    pdfName = pdfName.substring(0, pdfName.lastIndexOf("."));
	    name = pdfName;
    	File file=new File(MainFrame.currentFolderPath+File.separator+"Bookmark");
    	// Every format except HTML is written to a .txt file first, including PDF, DOCX and DOC,
    	// which are converted from that text later.
    	String formExt = saveFormat.equalsIgnoreCase("HTML") ? ".html" : ".txt";
        outpath = file.getAbsolutePath()+formExt;
	        try (BufferedWriter writer = new BufferedWriter(new FileWriter(outpath))) {
	        	 if (saveFormat.equalsIgnoreCase("HTML")) {
	                 writer.write("<html><head><title>Bookmarks</title></head><body>");
	                 writer.write("<h2>Bookmarks from PDF</h2><ul>");
	             }else if (saveFormat.equalsIgnoreCase("XML")) {
	                 writer.write("<bookmarks>\n");
	             }else {
	            	 writer.write("Bookmarks from PDF:\n\n");
	             }
	        	 // setupTempFileOnly buffers the parsed PDF in temporary files instead of on the
	        	 // heap, so large inputs do not exhaust memory. The try-with-resources closes the
	        	 // document before the conversion below reads the written file.
	        	 try (PDDocument document = PDDocument.load(pdfSource,MemoryUsageSetting.setupTempFileOnly())) {
	                 PDDocumentCatalog catalog = document.getDocumentCatalog();
	                 PDOutlineNode outline = catalog.getDocumentOutline();
	     	         boolean[] selectedPages;
	     	        // An outline that is absent or empty writes the "No bookmarks" message in the
	     	        // chosen format instead of walking the tree.
	     	        if (outline != null && outline.hasChildren()) {
	     	        	int totalPages = document.getNumberOfPages();

	     	        	// Index 0 is never set, so a 1-based page number can index the array
	     	        	// directly. The length of totalPages + 1 lets extractBookmarks reject
	     	        	// out-of-range numbers with a bounds check.
	     	        	selectedPages = new boolean[totalPages + 1]; // 1-based indexing
	    	            for (int i = 1; i <= totalPages; i++) {
	       	              loadingDialog.label_1_1.setText("Page No.: "+i+"/"+totalPages);
	       	              // Breaking out leaves the remaining entries false, so bookmarks that
	       	              // point to later pages are skipped, but the pages marked so far are
	       	              // still exported. In demo mode the loop stops at page 2, so only page 1
	       	              // can be selected.
	       	              if(!LoadingDialog.scanningInProgress)
	       	            	  break;
   	            		  if(MainFrame.demo && (i==2))
	            		  	break;
	    	                switch (cond) {
	    	                    case 1 -> selectedPages[i] = (i % 2 == 0);  // Even pages
	    	                    case 2 -> selectedPages[i] = (i % 2 != 0);  // Odd pages
	    	                    // Any other number of pn values leaves every entry false, so no
	    	                    // bookmark is written. For example, pn = {3, 5} selects pages 3, 4
	    	                    // and 5, while pn = {5, 3} selects none.
	    	                    case 3 -> { if (pn.length == 2) selectedPages[i] = (i >= pn[0] && i <= pn[1]); }  // Range
	    	                    // Listed pages that repeat, or that lie outside 1..totalPages, do
	    	                    // no harm: a page is only ever set to true, and out-of-range
	    	                    // numbers never match i.
	    	                    case 4 -> { for (int page : pn) if (i == page) selectedPages[i] = true; }  // Specific pages
	    	                    case 5 -> selectedPages[i] = true;  // All pages
	    	                    // An unknown cond throws on page 1. The outer catch then returns
	    	                    // null. For a PDF with no pages the loop never runs, so no
	    	                    // exception is thrown.
	    	                    default -> throw new IllegalArgumentException(
	    	                            "Invalid condition. Use 1 for even, 2 for odd, 3 for range, 4 for specific page, or 5 for all."
	    	                    );
	    	                }
	    	            }	
	                     // The walk starts at level 0 from the outline root. All bookmark output
	                     // goes between the header and the footer written in this method.
	                     extractBookmarks(outline, 0, writer, saveFormat, selectedPages, document);
	                     
	                 } else {
	                	 if (saveFormat.equalsIgnoreCase("HTML")) {
	                         writer.write("<p>No bookmarks found in the document.</p>");
	                     } else if (saveFormat.equalsIgnoreCase("XML")) {
	                         writer.write("<message>No bookmarks found in the document.</message>\n");
	                     }else {
	                    	 writer.write("No bookmarks found in the document.\n");
	                     }
	                     
	                 }
	                 if (saveFormat.equalsIgnoreCase("HTML")) {
	                     writer.write("</ul></body></html>");
	                 }else if (saveFormat.equalsIgnoreCase("XML")) {
	                     writer.write("</bookmarks>");
	                 }
	             }
	        }
	        // Conversion reads the finished file after the writer has closed. XML and TXT requests
	        // keep the .txt path as the result.
	        if (saveFormat.equalsIgnoreCase("PDF") || saveFormat.equalsIgnoreCase("DOCX") ||  saveFormat.equalsIgnoreCase("DOC")) {
	            outpath =  convertToFormat1(outpath, saveFormat);
	        } 
	        return outpath;
	     } catch (IOException e) {
	         e.printStackTrace();
	         return null;
	     }catch (Exception e) {
	         e.printStackTrace();
	         return null;
	     }
	}
	
	   /**
	    * Walks the outline depth first, writing each bookmark before its children, and moves along
	    * siblings with getNextSibling. Children are visited even when their parent's page is not
	    * selected, so a child on a selected page is still written. The level value only indents
	    * plain-text output; the HTML and XML entries are a flat list.
	    */
	   private static void extractBookmarks(PDOutlineNode node, 
		        int level, 
		        BufferedWriter writer, 
		        String format,
		        boolean[] selectedPages, // 1-based
		        PDDocument document) throws IOException {

		    	PDOutlineItem bookmark = node.getFirstChild();

		    	while (bookmark != null) {
		    		
		    		// pageNumber stays -1 unless the bookmark has a direct page destination.
		    		// Bookmarks that use a named destination or only an action therefore never
		    		// pass the check below.
		    		int pageNumber = -1;
		    		PDDestination dest = bookmark.getDestination();

		    		if (dest instanceof PDPageDestination) {
		    			PDPageDestination pageDest = (PDPageDestination)dest;

		    			PDPage page = pageDest.getPage();
		    			if (page != null) {
		    				// indexOf returns -1 for a page that is not in the page tree, which
		    				// gives 0, and the check below rejects 0.
		    				pageNumber = document.getPages().indexOf(page) + 1; // 1-based index
		    			}
		    		}

		    		// --- Check if bookmark page is in selectedPages ---
		    		boolean printBookmark = false;
		    		// The bounds check rejects both the -1 and 0 markers and any page beyond the
		    		// selection array.
		    		if (pageNumber > 0 && pageNumber < selectedPages.length) {
		    			printBookmark = selectedPages[pageNumber];
		    		}

		    		if (printBookmark) {
		    			String title = (bookmark.getTitle() != null) ? bookmark.getTitle() : "Untitled";
		    			// title is never null at this point, so the link is always "#" plus the
		    			// title with spaces turned into underscores. For example, "Chapter 1"
		    			// becomes "#Chapter_1".
		    			String link = (title != null) ? "#" + title.replaceAll(" ", "_") : "#";
		    			if (format.equalsIgnoreCase("HTML")) {
		    				writer.write("<li><a href='" + escapeHtml(link) + "'>" + escapeHtml(title) + "</a></li>");
		    			} else if (format.equalsIgnoreCase("XML")) {
		    				writer.write("<bookmark page='" + pageNumber + "'>" + escapeHtml(title) + "</bookmark>\n");
		    			} else {
		    				// Each level adds two spaces. A bookmark at level 2 is written as four
		    				// spaces, then "- Title".
		    				writer.write("  ".repeat(level) + "- " + title + "\n");
		    			}
		    		}

		    		// Recurse to children
		    		if (bookmark.hasChildren()) {
		    			extractBookmarks(bookmark, level + 1, writer, format, selectedPages, document);
		    		}

		    		// Move to next sibling
		    		bookmark = bookmark.getNextSibling();
		    	}
		    }

	   /**
	    * Loads the intermediate .txt or .html file with Aspose.Words and saves it beside the
	    * original under the requested extension. For example, Bookmark.txt with "DOCX" becomes
	    * Bookmark.docx. A save without a format argument takes the format from the extension. If
	    * anything fails, the stack trace is printed and the unchanged input path is returned, so
	    * the caller still points at the existing file.
	    */
	   private static String convertToFormat1(String inputPath, String format) {
		    	try {
		           com.aspose.words.Document doc = new com.aspose.words.Document(inputPath);
		           // Change output path based on format
		           String updatedPath = inputPath.replace(".txt", "." + format.toLowerCase())
		                                         .replace(".html", "." + format.toLowerCase());
		    
		           if (format.equalsIgnoreCase("PDF")) {
		               doc.save(updatedPath, SaveFormat.PDF);
		           } else {
		               doc.save(updatedPath);
		           }
		           // The only caller passes PDF, DOCX or DOC, so this check passes there and the
		           // intermediate file is removed once the save has succeeded.
		           if (!format.equalsIgnoreCase("txt") && !format.equalsIgnoreCase("html")) {
		               // Delete original .txt or .html
		               new File(inputPath).delete();
		           }
		    
		           return updatedPath;
		       } catch (Exception e) {
		           e.printStackTrace();
		       }
					return inputPath;
		    }

	    /**
	     * Replaces each of the characters / : * ? " < > | with an underscore. For example, "a:b?c"
	     * becomes "a_b_c".
	     */
	    private static String getRidOfIllegalFileNameCharacters1(String name) {
	        return name.replaceAll("[\\/:*?\"<>|]", "_");
	    }

	    // Escapes text for use in HTML or XML markup
	    private static String escapeHtml(String text) {
	        // & must be replaced first. Otherwise the & of each entity inserted later would be
	        // escaped a second time. For example, "<" becomes "&lt;", not "&amp;lt;".
	        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
	                .replace("\"", "&quot;").replace("'", "&#39;");
	    }
	 	    
	/**
	 * Writes the Aspose.PDF document info fields, with the PDF version, the embedded file count
	 * and the page count, to sampl.txt in the given folder, and returns that path. Fields that are
	 * missing print as "null" through string concatenation. An error while writing stops the
	 * remaining lines, but the writer is still closed and the partial file kept. If the PDF cannot
	 * be opened, the path is returned even though no file was created.
	 */
	static String metaDataTxt(String inputPdfPath, String outpath) {
		try {
			outpath = outpath+File.separator+"sampl.txt";
			com.aspose.pdf.Document pdfDocument = new com.aspose.pdf.Document(inputPdfPath);
			com.aspose.pdf.DocumentInfo mdata = pdfDocument.getInfo();
			 BufferedWriter writer = new BufferedWriter(new FileWriter(outpath));
					try { writer.write("Author: " + mdata.getAuthor() + "\n");
					writer.write("Title: " + mdata.getTitle() + "\n");
					writer.write("Subject: " + mdata.getSubject() + "\n");
					writer.write("Keywords: " + mdata.getKeywords() + "\n");
					writer.write("Creator: " + mdata.getCreator() + "\n");
					writer.write("Producer: " + mdata.getProducer() + "\n");
					writer.write("Creation Date: " + mdata.getCreationDate() + "\n");
					writer.write("Modification Date: " + mdata.getModDate() + "\n");
					writer.write("No of Metadata Entries: " + mdata.size() + "\n");
					writer.write("Pdf Version: " + pdfDocument.getVersion() +"\n");
					writer.write("No of Embeded files: " + pdfDocument.getEmbeddedFiles().size() +"\n");
					writer.write("No of Total Pages: " + pdfDocument.getPages().size() + "\n");
					}
					catch(Exception | Error e) {
						e.printStackTrace();
					}
					// The Aspose document is closed only on the normal path. An exception from the
					// constructor skips it, but then no document was opened.
					pdfDocument.close();
					
				writer.close();
			

		} catch (IOException e) {
			e.printStackTrace();
		}catch (Exception | Error e) {
			e.printStackTrace();
		}
		return outpath;
	}
	    
	    /**
	     * Builds the metadata text with metaDataTxt and then has Aspose.Words re-save it under the
	     * given extension. For example, ".pdf" turns sampl.txt into sampl.pdf.
	     */
	    static String metaDatapdf(String inputPdfPath,String outpath,String extension) {
	    	loadLicense();
	    	try {
		    	String txtpathString = metaDataTxt(inputPdfPath, outpath);
		    	com.aspose.words.Document doc = new com.aspose.words.Document(txtpathString);
				// extension is expected to include the leading dot, since it replaces ".txt"
				// as a whole.
				String updatePathString = txtpathString.replace(".txt", extension);
				doc.save(updatePathString);
		    	File file = new File(txtpathString);
		    	// deleteOnExit keeps the .txt file until the JVM exits, so it stays visible beside
		    	// the converted file for the rest of the session.
		    	if(file.exists())
		    		file.deleteOnExit();
		    	outpath = updatePathString;
	    	}catch (Exception e) {
    			e.printStackTrace();
    		}
	    	// The returned value is the converted file, or the folder passed in on failure.
	    	return outpath;
	    }
	    
	    /**
	     * Lists every annotation on every page of the PDF, with its Java class name and contents,
	     * in Sample.txt inside the given folder. The page selection, stop flag and demo limit are
	     * not applied here. The method returns that path even when writing failed.
	     */
	    public static String extractCommentsToTxt(String inputPdfPath, String outpath) {
	    	  loadLicense();
	          try {
	        	  outpath = outpath + File.separator + "Sample.txt";
	              com.aspose.pdf.Document pdfDocument = new com.aspose.pdf.Document(inputPdfPath);

	              // Create a BufferedWriter to write to the text file
	              try (BufferedWriter writer = new BufferedWriter(new FileWriter(outpath))) {
	              writer.write("Comments  from PDF:\n\n");
	              for (com.aspose.pdf.Page page : pdfDocument.getPages()) {
	                  for (com.aspose.pdf.Annotation annotation : page.getAnnotations()) {
	                      // getSimpleName gives the name of the Aspose annotation class, so the
	                      // type shown is whatever class Aspose created for that annotation.
	                      String annotationType = annotation.getClass().getSimpleName();
	                      String contents = annotation.getContents();

	                      // Write details to the file
	                      writer.write("Annotation Type: " + annotationType + "\n");
	                      writer.write("Contents: " + (contents != null ? contents : "No content") + "\n");
	                      writer.write("-------------------------------------------------\n");
	                  }
	                  // A blank line follows each page, including pages without annotations, so
	                  // page boundaries stay visible in the output.
	                  writer.write("\n"); // Add a new line after each page
	              }
	              
	              // Close the writer
	              writer.close();
	              }
	              pdfDocument.close();
	              System.out.println("Comments successfully saved to: " + outpath);

	          } catch (IOException e) {
	              e.printStackTrace();
	          } catch (Exception e) {
	              e.printStackTrace();
	          }
	          return outpath;
	      }
	    
	       
	    /**
	     * Does the same as metaDataTxt followed by conversion, but inline: it writes sampl.txt,
	     * closes it, re-saves it with Aspose.Words under the given extension and returns the new
	     * path. On an error it returns the sampl.txt path, because outpath was already changed
	     * when the try began.
	     */
	    static String metaDataWord(String inputPdfPath,String outpath,String extension) {
	    	try {
		    	outpath = outpath+File.separator+"sampl.txt";
				com.aspose.pdf.Document pdfDocument = new com.aspose.pdf.Document(inputPdfPath);
				com.aspose.pdf.DocumentInfo mdata = pdfDocument.getInfo();
				BufferedWriter writer = new BufferedWriter(new FileWriter(outpath));
				try {
				writer.write("Author: " + mdata.getAuthor() + "\n");
				writer.write("Title: " + mdata.getTitle() + "\n");
				writer.write("Subject: " + mdata.getSubject() + "\n");
				writer.write("Keywords: " + mdata.getKeywords() + "\n");
				writer.write("Creator: " + mdata.getCreator() + "\n");
				writer.write("Producer: " + mdata.getProducer() + "\n");
				writer.write("Creation Date: " + mdata.getCreationDate() + "\n");
				writer.write("Modification Date: " + mdata.getModDate() + "\n");
				writer.write("No of Metadata Entries: " + mdata.size() + "\n");
				writer.write("Pdf Version: " + pdfDocument.getVersion() +"\n");
				writer.write("No of Embeded files: " + pdfDocument.getEmbeddedFiles().size() +"\n");
				writer.write("No of Total Pages: " + pdfDocument.getPages().size() + "\n");
				}catch(Exception | Error e) {
        			e.printStackTrace();
        		}
				writer.close();
				pdfDocument.close();
				// The document is saved under the given extension. The .txt file
				// is then scheduled for deletion when the JVM exits.
				com.aspose.words.Document doc = new com.aspose.words.Document(outpath);
				// extension must include its dot. For example, ".docx" turns sampl.txt into
				// sampl.docx.
				String updatePathString = outpath.replace(".txt", extension);
				doc.save(updatePathString);
				File file = new File(outpath);
				outpath = updatePathString;
				if(file.exists())
					file.deleteOnExit();
	    	}
	    	catch (IOException e) {
				e.printStackTrace();
			}catch (Exception | Error e) {
				e.printStackTrace();
			}
	    	
	    	return outpath;
	    }

	/**
	 * Same flow as metaDataWord, but it calls loadLicense first so the Aspose license is in place
	 * before either document is opened.
	 */
	static String metaDatahtml(String inputPdfPath,String outpath,String extension) {
		loadLicense();
		try {
	    	outpath = outpath+File.separator+"sampl.txt";
			com.aspose.pdf.Document pdfDocument = new com.aspose.pdf.Document(inputPdfPath);
			com.aspose.pdf.DocumentInfo mdata = pdfDocument.getInfo();
			 BufferedWriter writer = new BufferedWriter(new FileWriter(outpath));
			 try {
			writer.write("Author: " + mdata.getAuthor() + "\n");
			writer.write("Title: " + mdata.getTitle() + "\n");
			writer.write("Subject: " + mdata.getSubject() + "\n");
			writer.write("Keywords: " + mdata.getKeywords() + "\n");
			writer.write("Creator: " + mdata.getCreator() + "\n");
			writer.write("Producer: " + mdata.getProducer() + "\n");
			writer.write("Creation Date: " + mdata.getCreationDate() + "\n");
			writer.write("Modification Date: " + mdata.getModDate() + "\n");
			writer.write("No of Metadata Entries: " + mdata.size() + "\n");
			writer.write("Pdf Version: " + pdfDocument.getVersion() +"\n");
			writer.write("No of Embeded files: " + pdfDocument.getEmbeddedFiles().size() +"\n");
			writer.write("No of Total Pages: " + pdfDocument.getPages().size() + "\n");
			 }catch(Exception | Error e) {
	    			e.printStackTrace();
	    		}
			writer.close();
			pdfDocument.close();
			com.aspose.words.Document doc = new com.aspose.words.Document(outpath);
			String updatePathString = outpath.replace(".txt", extension);
			doc.save(updatePathString);
			File file = new File(outpath);
			outpath = updatePathString;
			// The text file is only scheduled for deletion, so it remains on disk until the JVM
			// ends.
			if(file.exists())
			   	file.deleteOnExit();	
	    	}
	    	catch (IOException e) {
					e.printStackTrace();
				}catch (Exception | Error e) {
					e.printStackTrace();
				}

	    	return outpath;
	    }
	    
	    /**
	     * Saves every image XObject of each selected page as a separate JPG, PNG or BMP file in a
	     * folder under the current folder path. It returns that folder path, or "Error: " plus the
	     * message when loading, folder creation or an invalid cond fails. An invalid cond throws
	     * outside the per-page try, so it ends the whole run. An unsupported saveFormat throws
	     * inside that try, so it is logged on every selected page, no image is written, and the
	     * folder path is still returned.
	     */
	    public static String ExtractImageData1(LoadingDialog loadingDialog, File pdfSource, String saveFormat, String outputFolder, 
	    		String form2, int cond, String name,int... pn) {
	        try (PDDocument document = PDDocument.load(pdfSource)) {
	            String pdfName = document.getDocumentInformation().getTitle();
	            if (pdfName == null || pdfName.isEmpty()) {
	                // The replacement is case-sensitive, so "Report.PDF" keeps its extension in
	                // the name. A title is used only up to its last dot; for example, "My.Doc.v2"
	                // becomes "My.Doc".
	                pdfName = pdfSource.getName().replace(".pdf", "");
	            } else {
	                if (pdfName.contains(".")) pdfName = pdfName.substring(0, pdfName.lastIndexOf("."));
	            }
	            name = pdfName;

	            outputFolder = MainFrame.currentFolderPath + File.separator + " Images";
	            File folder = new File(outputFolder);
	            // mkdirs creates any missing parent folders too. If it fails, the IOException is
	            // caught below and turns into an "Error: " result.
	            if (!folder.exists() && !folder.mkdirs()) {
	                throw new IOException("Failed to create directory: " + outputFolder);
	            }

	            String imageFileName;

	        
	            // Batch processing to manage memory
	            int batchSize = 50; // Process 50 pages at a time
	            int totalPages = document.getNumberOfPages();
	            // Pages are handled in groups of 50. For 120 pages the groups are 1–50, 51–100 and
	            // 101–120; Math.min keeps the last group at the real page count.
	            for (int startPage = 1; startPage <= totalPages; startPage += batchSize) {
	                int endPage = Math.min(startPage + batchSize - 1, totalPages);
	                MainFrame.logger.info("Processing batch: pages " + startPage + " to " + endPage);

	                for (int i = startPage; i <= endPage; i++) {
	                    // Returning here keeps the images already written. In demo mode only page
	                    // 1 is ever processed.
	                    if (!LoadingDialog.scanningInProgress || (MainFrame.demo && i == 2)) {
	                        MainFrame.logger.info("Conversion stopped or demo mode limit reached.");
	                        return outputFolder;
	                    }

	                    boolean proceedWithPage = false;
	                    switch (cond) {
	                        case 1 -> proceedWithPage = (i % 2 == 0);
	                        case 2 -> proceedWithPage = (i % 2 != 0);
	                        case 3 -> {
	                            if (pn.length == 2) {
	                                proceedWithPage = (i >= pn[0] && i <= pn[1]);
	                            }
	                        }
	                        case 4 -> {
	                            for (int p : pn) {
	                                if (i == p) {
	                                    proceedWithPage = true;
	                                    break;
	                                }
	                            }
	                        }
	                        case 5 -> proceedWithPage = true;
	                        default -> throw new IllegalArgumentException("Invalid condition: " + cond);
	                    }

	                    // Image numbering starts again on every page, so names such as
	                    // Page_3_Image_1 are unique only together with the page number. An
	                    // existing file with the same name is overwritten.
	                    int imageIndex = 1;
	                    if (proceedWithPage) {
	                        MainFrame.logger.info("Processing page " + i);
	                        // Log memory usage before processing each page
	                        Runtime runtime = Runtime.getRuntime();
	                        long memoryBefore = runtime.totalMemory() - runtime.freeMemory();
	                        MainFrame.logger.info("Memory used before page " + i + ": " + memoryBefore / (1024 * 1024) + " MB");

	                        try {
	                            PDPage page = document.getPage(i - 1);
	                            PDResources resources = page.getResources();

	                            // Check for excessive number of images
	                            int imageCount = 0;
	                            // Images are counted before any is written, so a page with more
	                            // than 50 images yields none at all rather than a partial set. The
	                            // continue moves straight on to the next page.
	                            for (COSName xObjectName : resources.getXObjectNames()) {
	                                if (resources.isImageXObject(xObjectName)) {
	                                    imageCount++;
	                                }
	                            }
	                            if (imageCount > 50) {
	                                MainFrame.logger.warning("Skipping page " + i + " due to excessive images: " + imageCount);
	                                continue;
	                            }

	                            // Only images listed directly in the page resources are saved.
	                            // Images nested inside form XObjects and inline images are not
	                            // visited.
	                            for (COSName xObjectName : resources.getXObjectNames()) {
	                                if (resources.isImageXObject(xObjectName)) {
	                                    PDImageXObject image = (PDImageXObject) resources.getXObject(xObjectName);
	                                    switch (saveFormat.toUpperCase()) {
	                                        case "JPG" -> {
	                                            // This assigns the local imageFileName declared
	                                            // above, which is still in scope here and hides
	                                            // the static field of the same name.
	                                            imageFileName = outputFolder + File.separator + "Page_" + i + "_Image_" + imageIndex + ".jpg";
	                                            // getOpaqueImage drops the soft mask, so JPG and
	                                            // BMP, which carry no alpha channel, get a plain RGB
	                                            // image. PNG takes getImage and keeps any
	                                            // transparency.
	                                            ImageIO.write(image.getOpaqueImage(), "jpg", new File(imageFileName));
	                                        }
	                                        case "PNG" -> {
	                                            imageFileName = outputFolder + File.separator + "Page_" + i + "_Image_" + imageIndex + ".png";
	                                            ImageIO.write(image.getImage(), "png", new File(imageFileName));
	                                        }
	                                        case "BMP" -> {
	                                            imageFileName = outputFolder + File.separator + "Page_" + i + "_Image_" + imageIndex + ".bmp";
	                                            ImageIO.write(image.getOpaqueImage(), "bmp", new File(imageFileName));
	                                        }
	                                        default -> throw new IllegalArgumentException("Unsupported format: " + saveFormat);
	                                    }
	                                    imageIndex++;
	                                }
	                            }
	                        } catch (Exception e) {
	                            // A failure on one page, such as an unreadable image, is logged
	                            // with its stack trace, and the loop goes on with the next page.
	                            MainFrame.logger.log(Level.WARNING, "Error processing page " + i, e);
	                            // Continue with next page
	                        }
	                    }
	                }

	                // Force garbage collection after each batch to free memory
	                System.gc();
	                // The heap use is measured after System.gc for each group. The log therefore
	                // shows whether memory is released between groups of 50 pages.
	                Runtime runtime = Runtime.getRuntime();
	                long memoryAfter = runtime.totalMemory() - runtime.freeMemory();
	                MainFrame.logger.info("Memory used after batch: " + memoryAfter / (1024 * 1024) + " MB");
	            }
	                        
	        } catch (IOException | RuntimeException e) {
	            MainFrame.logger.log(Level.SEVERE, "Error extracting images from PDF", e);
	            return "Error: " + e.getMessage();
	        }
	        return outputFolder;
	    }

    
   
	/**
	 * Extracts the text of the selected pages into Text.txt in the current folder, then optionally
	 * turns it into DOCX, PDF or HTML and deletes the text file. It returns the final path, or
	 * "Error: " plus the message on any exception. An unsupported format, for example, returns
	 * "Error: Unsupported save format: X" and leaves Text.txt in place.
	 */
	public static String ExtractTextData(LoadingDialog loadingDialog, File pdfSource, String saveFormat, String parentFolder, 
			String form2, int condition, String name, int... pageRange) {
	
		ExecutorService executorService = null;
		String outpath;
		
		// TreeMap keeps the entries sorted by page number, so values() gives the text in page
		// order for both the text file and the PDF rendering.
		Map<Integer, String> pageMap = new TreeMap<>(); 
		File file=new File(MainFrame.currentFolderPath+File.separator+"Text.txt");
		outpath = file.getAbsolutePath();
		try (PDDocument document = PDDocument.load(pdfSource)) {
		  try (BufferedWriter writer = new BufferedWriter(new FileWriter(outpath))) {

	    int totalPages = document.getNumberOfPages();
	    List<Integer> pagesToProcess = new ArrayList<>();

	    // Populate pagesToProcess based on condition
	    for (int currentPage = 1; currentPage <= totalPages; currentPage++) {
	        boolean proceedWithResult = false;
	        switch (condition) {
	            case 1 -> proceedWithResult = (currentPage % 2 == 0);
	            case 2 -> proceedWithResult = (currentPage % 2 != 0);
	            case 3 -> {
	                if (pageRange.length == 2) {
	                    proceedWithResult = currentPage >= pageRange[0] && currentPage <= pageRange[1];
	                }
	            }
	            case 4 -> {
	                for (int page : pageRange) {
	                    if (currentPage == page) {
	                        proceedWithResult = true;
	                        break;
	                    }
	                }
	            }
	            case 5 -> proceedWithResult = true;
	            default -> throw new IllegalArgumentException(
	                    "Invalid condition. Use 1 for even, 2 for odd, 3 for range, 4 for specific page, or 5 for all.");
	        }
	        if (proceedWithResult) {
	            pagesToProcess.add(currentPage);
	        }
	    }

	    // Initialize thread pool
	    int numThreads = Math.max(1, Math.min(pagesToProcess.size(), Runtime.getRuntime().availableProcessors()));
	    executorService = Executors.newFixedThreadPool(numThreads);

	    for (int pageNum : pagesToProcess) {
    	 // Stopping early still writes the pages extracted so far, because the writing loop runs
    	 // after this one finishes.
    	 if(!LoadingDialog.scanningInProgress)
     	    break;
     	 if(MainFrame.demo && (pageNum == 2))
     		 break;
	         // invokeLater queues the label change on the Swing event thread. pageNum can be
	         // captured because each pass of the enhanced for loop gives it a new, effectively
	         // final binding.
	         SwingUtilities.invokeLater(() ->loadingDialog.label_1_1.setText("Page No.: " + pageNum + "/" + totalPages));
	         System.out.println(pageNum +" currpage");
	        // Setting the start and end page to the same 1-based number limits getText to that
	        // single page. A fresh stripper is created for each page.
	        PDFTextStripper textStripper = new PDFTextStripper();
	        textStripper.setStartPage(pageNum);
	        textStripper.setEndPage(pageNum);

	        String pageText;
	        try {
	            pageText = textStripper.getText(document);
	        } catch (Exception e) {
	                System.out.println("Error extracting text from page " + pageNum + ": " + e.getMessage());
	                if (e.getMessage() != null && e.getMessage().contains("font")) {
	                    System.out.println("Font parsing issue on page " + pageNum + "; text may be incomplete.");
	                }
	                // A page whose text cannot be read becomes an empty string. It still takes one
	                // line in the output, so later pages keep their order.
	                pageText = "";
	            }

	        // Clean up text
	        pageText = pageText.replaceAll("[\\p{Cntrl}&&[^\r\n]]", "").replaceAll(" {2,}", " ").trim();
	        PageText result = new PageText(pageNum, pageText);
	        pageMap.put(result.pageNum, result.text);
	    }

	    // Log total pages processed
	    System.out.println("Total pages extracted: " + pageMap.size());

	    // Write results in order
	    for (String text : pageMap.values()) {
	        // Each page is followed by one platform line separator. Line breaks inside a page are
	        // kept as they are.
	        writer.write(text + System.lineSeparator());
	    }
		  }

	    // Convert the text file into the requested format
	    String normalizedFormat = saveFormat.toUpperCase();
	    // TXT and TEXT keep Text.txt as the result. Any other value gets a path with its lowercase
	    // name as the extension, for example Text.html.
	    if (!normalizedFormat.equals("TXT") && !normalizedFormat.equals("TEXT")) {
	        String updatedFilePath = outpath.replace(".txt", "." + normalizedFormat.toLowerCase());
	        if (normalizedFormat.equals("DOCX")) {
	            XWPFDocument doc = new XWPFDocument();
	            XWPFParagraph paragraph = doc.createParagraph();
	            XWPFRun run = paragraph.createRun();
	            run.setFontFamily("Courier New");
	            // FileWriter and new String(byte[]) both use the platform default charset, so the
	            // text read back matches what was written.
	            String content = new String(Files.readAllBytes(new File(outpath).toPath()));
	            // Control characters other than line breaks are removed, and each line break
	            // becomes a break in the run.
	            content = content.replaceAll("[\\p{Cntrl}&&[^\\r\\n]]", "");
	            // A limit of -1 keeps trailing empty strings, so a final line break becomes a
	            // break followed by an empty line. split always returns at least one element, so
	            // docLines[0] exists.
	            String[] docLines = content.split("\\r?\\n", -1);
	            run.setText(docLines[0]);
	            for (int li = 1; li < docLines.length; li++) {
	                run.addBreak();
	                run.setText(docLines[li]);
	            }
	            try (FileOutputStream out = new FileOutputStream(updatedFilePath)) {
	                doc.write(out);
	            }
	            File txtFile = new File(outpath);
	            if (txtFile.exists()) {
	                txtFile.delete();
	            }
	            outpath = updatedFilePath;
	            doc.close();
	        } else if (normalizedFormat.equals("PDF")) {
	            // Builds a new A4 PDF from the page texts, drawing each run of characters with a
	            // font for its script. The fonts are read from the classpath. A missing font file
	            // throws an IOException, which turns into an "Error: Missing resource: ..."
	            // result. The finally block closes newDoc on every path.
	            PDDocument newDoc = new PDDocument();
	            try {
	                // One font per script so that mixed-script lines can be rendered
	                Map<String, PDType0Font> fontMap = new LinkedHashMap<>();
	                // The final true embeds only the glyphs actually used. LATIN goes in first,
	                // which also makes it the first fallback in the LinkedHashMap order that
	                // showTextWithFallback follows.
	                fontMap.put("LATIN", PDType0Font.load(newDoc, getResource("NotoSans-Regular.ttf"), true));
	                fontMap.put("DEVANAGARI", PDType0Font.load(newDoc, getResource("NotoSansDevanagari-Regular.ttf"), true));
	                fontMap.put("KOREAN", PDType0Font.load(newDoc, getResource("NotoSansKR-Regular.ttf"), true));
	                fontMap.put("CJK", PDType0Font.load(newDoc, getResource("NotoSansSC-Regular.ttf"), true));
	                fontMap.put("ARABIC", PDType0Font.load(newDoc, getResource("NotoNaskhArabic-Regular.ttf"), true));
	                fontMap.put("SYMBOL", PDType0Font.load(newDoc, getResource("DejaVuSans.ttf"), true));
	                fontMap.put("BENGALI", PDType0Font.load(newDoc, getResource("NotoSansBengali-Regular.ttf"), true));
	                fontMap.put("GURMUKHI", PDType0Font.load(newDoc, getResource("NotoSansGurmukhi-Regular.ttf"), true));
	                fontMap.put("THAI", PDType0Font.load(newDoc, getResource("NotoSansThai-Regular.ttf"), true));
	                fontMap.put("HEBREW", PDType0Font.load(newDoc, getResource("NotoSansHebrew-Regular.ttf"), true));
	                fontMap.put("TAMIL", PDType0Font.load(newDoc, getResource("NotoSansTamil-Regular.ttf"), true));
	                fontMap.put("TELUGU", PDType0Font.load(newDoc, getResource("NotoSansTelugu-Regular.ttf"), true));
	                fontMap.put("GUJARATI", PDType0Font.load(newDoc, getResource("NotoSansGujarati-Regular.ttf"), true));
	                fontMap.put("MALAYALAM", PDType0Font.load(newDoc, getResource("NotoSansMalayalam-Regular.ttf"), true));
	                fontMap.put("SINHALA", PDType0Font.load(newDoc, getResource("NotoSansSinhala-Regular.ttf"), true));
	                PDPage page = new PDPage(PDRectangle.A4);
	                newDoc.addPage(page);
	                PDPageContentStream contentStream = new PDPageContentStream(newDoc, page);
	                // newLine always moves down by this fixed leading of 18 points. yPosition
	                // below moves by the per-line spacing instead and only decides when a new page
	                // starts.
	                contentStream.setLeading(18.0f);
	                contentStream.beginText();
	                contentStream.newLineAtOffset(50.0f, 750.0f);
	                float yPosition = 750.0f;
	                boolean isFirstLine = true;
	                for (String pageText : pageMap.values()) {
	                    // A private-use character is mapped to the bullet U+2022, which
	                    // detectScript assigns to the SYMBOL font.
	                    pageText = pageText.replace('\uf0b7', '\u2022');
	                    // Without a limit, split drops trailing empty lines, so blank lines at the
	                    // end of a page are not drawn.
	                    String[] lines = pageText.split("\\r?\\n");
	                    boolean previousLineWasBlank = false;
	                    for (int i = 0; i < lines.length; i++) {
	                        String line = lines[i].trim();
	                        // Only the very first line of the whole output can be a title. If it
	                        // is empty or 50 characters or longer, no line is drawn as a title,
	                        // because isFirstLine is cleared after the first line.
	                        boolean isTitle = isFirstLine && line.length() < 50 && !line.isEmpty();
	                        // A line counts as a subheading when it is a single run of capital
	                        // letters with no space, such as "SUMMARY", or when it is a short
	                        // non-empty line after a blank one. A subheading gets 12-point text
	                        // and 20 points of spacing.
	                        boolean isSubheading = (line.matches("[A-Z\\s]+") && line.length() > 0 && !line.contains(" "))
	                                || (line.length() < 50 && previousLineWasBlank && !line.isEmpty());
	                        float fontSize = isTitle ? 16 : isSubheading ? 12 : 10;
	                        float lineSpacing = isTitle ? 24 : isSubheading ? 20 : 18;
	                        // Split the line into chunks of the same script and draw each with its font
	                        StringBuilder chunk = new StringBuilder();
	                        String lastScript = null;
	                        // The loop works on UTF-16 chars, and a change of script closes the
	                        // current run. For "Hello नमस्ते", "Hello " (space included) is drawn
	                        // with the LATIN font, then the Devanagari word with the DEVANAGARI
	                        // font. Surrogate halves fall through to LATIN.
	                        for (char ch : line.toCharArray()) {
	                            String script = detectScript(ch);
	                            if (lastScript != null && !script.equals(lastScript)) {
	                                try {
	                                    if (!chunk.isEmpty()) {
	                                        PDType0Font font = fontMap.getOrDefault(lastScript, fontMap.get("LATIN"));
	                                        contentStream.setFont(font, fontSize);
	                                        String text = chunk.toString();
	                                        // Right-to-left scripts are reversed for display
	                                        if ("ARABIC".equals(lastScript) || "HEBREW".equals(lastScript)) {
	                                            // showText draws characters in the order given, so
	                                            // an Arabic or Hebrew run is reversed to read right
	                                            // to left. Letter shaping is not applied.
	                                            text = new StringBuilder(text).reverse().toString();
	                                        }
	                                        showTextWithFallback(contentStream, fontMap, font, fontSize, text);
	                                    }
	                                } catch (Exception e) {
	                                    MainFrame.logger.log(Level.WARNING, "Error drawing text", e);
	                                }
	                                // The finished run has been drawn, so the buffer restarts with
	                                // the character that began the new script.
	                                chunk.setLength(0);
	                                chunk.append(ch);
	                            } else {
	                                chunk.append(ch);
	                            }
	                            lastScript = script;
	                        }
	                        // The last run of the line has no following script change to trigger
	                        // drawing, so it is drawn here.
	                        try {
	                            if (!chunk.isEmpty()) {
	                                PDType0Font font = fontMap.getOrDefault(lastScript, fontMap.get("LATIN"));
	                                contentStream.setFont(font, fontSize);
	                                String text = chunk.toString();
	                                if ("ARABIC".equals(lastScript) || "HEBREW".equals(lastScript)) {
	                                    text = new StringBuilder(text).reverse().toString();
	                                }
	                                showTextWithFallback(contentStream, fontMap, font, fontSize, text);
	                            }
	                        } catch (Exception e) {
	                            MainFrame.logger.log(Level.WARNING, "Error drawing text", e);
	                        }
	                        // Every line, including an empty one, moves to a new line, so blank
	                        // lines inside a page keep their vertical space.
	                        contentStream.newLine();
	                        yPosition -= lineSpacing;
	                        // Start a new page when the current one is full
	                        if (yPosition < 50.0f) {
	                            contentStream.endText();
	                            contentStream.close();
	                            page = new PDPage(PDRectangle.A4);
	                            newDoc.addPage(page);
	                            contentStream = new PDPageContentStream(newDoc, page);
	                            contentStream.setLeading(18.0f);
	                            contentStream.beginText();
	                            yPosition = 750.0f;
	                            contentStream.newLineAtOffset(50.0f, yPosition);
	                        }
	                        isFirstLine = false;
	                        previousLineWasBlank = line.isEmpty();
	                    }
	                }
	                contentStream.endText();
	                contentStream.close();
	                // The parent folder is created before saving, in case the output folder does
	                // not yet exist.
	                updatedFilePath = outpath.replace(".txt", ".pdf");
	                System.out.println(updatedFilePath);
	                new File(updatedFilePath).getParentFile().mkdirs();
	                newDoc.save(updatedFilePath);
	                File txtFile = new File(outpath);
	                if (txtFile.exists()) {
	                    txtFile.delete();
	                }
	                outpath = updatedFilePath;
	            } finally {
	                newDoc.close();
	            }
	        } else {
	            if (!normalizedFormat.equals("HTML")) {
	                throw new IllegalArgumentException("Unsupported save format: " + saveFormat);
	            }
	            String content = new String(Files.readAllBytes(new File(outpath).toPath()));
	            content = content.replaceAll("[\\p{Cntrl}&&[^\\r\\n]]", "");
	            // The escaped text goes inside pre tags, so line breaks and spacing appear in the
	            // browser as they were in the text file.
	            String htmlContent = "<html><head><style>body { font-family: 'Courier New', monospace; }</style></head><body><pre>"
	                    + escapeHtml(content) + "</pre></body></html>";
	            try (BufferedWriter htmlWriter = new BufferedWriter(new FileWriter(updatedFilePath))) {
	                htmlWriter.write(htmlContent);
	            }
	            File txtFile = new File(outpath);
	            if (txtFile.exists()) {
	                txtFile.delete();
	            }
	            outpath = updatedFilePath;
	        }
	    }
	}
	 catch (IOException e) {
	        e.printStackTrace();
	        return "Error: " + e.getMessage();
	    } catch (Exception e) {
	        e.printStackTrace();
	        return "Error: " + e.getMessage();
	    } finally {
	        // The pool is shut down on every exit path, including the early "Error: " returns.
	        if (executorService != null && !executorService.isShutdown()) {
	            executorService.shutdownNow();
	        }
	    }
	    return outpath;
	}

	/**
	 * Pairs a page number with its cleaned text before both are stored in the page map.
	 */
	private static class PageText {
		int pageNum;
		String text;

		PageText(int pageNum, String text) {
			this.pageNum = pageNum;
			this.text = text;
		}
	}

	// Draws text with the given font. If that font cannot encode the text, each character is
	// drawn with the first font, starting with the given one, that can encode it.
	private static void showTextWithFallback(PDPageContentStream contentStream, Map<String, PDType0Font> fontMap,
			PDType0Font font, float fontSize, String text) throws IOException {
		// PDFBox throws IllegalArgumentException when the font has no glyph for a character. The
		// whole run is first tried in one call, and only then one character at a time.
		try {
			contentStream.showText(text);
			return;
		} catch (IllegalArgumentException e) {
			// Drawn character by character below
		}
		// The given font is tried first, then every loaded font in map order. The given font
		// appears twice in the list, which only repeats a failed attempt.
		List<PDType0Font> candidates = new ArrayList<>();
		candidates.add(font);
		candidates.addAll(fontMap.values());
		// The loop steps by code point, so a surrogate pair stays together and is passed to the
		// fonts as one character.
		for (int k = 0; k < text.length(); ) {
			int cp = text.codePointAt(k);
			k += Character.charCount(cp);
			String s = new String(Character.toChars(cp));
			boolean drawn = false;
			for (PDType0Font f : candidates) {
				try {
					// The font is set again for each attempt. The current font after this loop is
					// therefore the last one tried, which is why callers set the font again before
					// each run.
					contentStream.setFont(f, fontSize);
					contentStream.showText(s);
					drawn = true;
					break;
				} catch (IllegalArgumentException ex) {
					// Try the next font
				}
			}
			// A character that no font can encode is logged and skipped, and the rest of the text
			// is still drawn.
			if (!drawn) {
				MainFrame.logger.warning("No font can draw character U+" + Integer.toHexString(cp));
			}
		}
	}

	// Determine script type based on Unicode range
	private static String detectScript(char c) {
		if (c >= 0x0900 && c <= 0x097F) return "DEVANAGARI";
		if (c >= 0xAC00 && c <= 0xD7AF) return "KOREAN";
		if ((c >= 0x4E00 && c <= 0x9FFF) || // CJK Unified Ideographs
				(c >= 0x3040 && c <= 0x309F) || // Japanese Hiragana
				(c >= 0x30A0 && c <= 0x30FF))   // Japanese Katakana
			return "CJK";
		if (c >= 0x0600 && c <= 0x06FF) return "ARABIC";
		if ((c >= 0x2200 && c <= 0x22FF) || // Mathematical Operators
				c == 0x221A ||                      // Radical Sign
				c == 0x2022)                        // Bullet
			return "SYMBOL";
		if (c >= 0x0980 && c <= 0x09FF) return "BENGALI"; // Bengali
		if (c >= 0x0A00 && c <= 0x0A7F) return "GURMUKHI"; // Gurmukhi
		if (c >= 0x0E00 && c <= 0x0E7F) return "THAI"; // Thai
		if (c >= 0x0590 && c <= 0x05FF) return "HEBREW"; // Hebrew
		if (c >= 0x0B80 && c <= 0x0BFF) return "TAMIL"; // Tamil
		if (c >= 0x0C00 && c <= 0x0C7F) return "TELUGU"; // Telugu
		if (c >= 0x0A80 && c <= 0x0AFF) return "GUJARATI"; // Gujarati
		if (c >= 0x0D00 && c <= 0x0D7F) return "MALAYALAM"; // Malayalam
		if (c >= 0x0D80 && c <= 0x0DFF) return "SINHALA"; // Sinhala
		if (c >= 0x0400 && c <= 0x04FF) return "LATIN";
		return "LATIN"; // Default to Latin
	}

	// Helper to load font resources from JAR
	private static InputStream getResource(String fontFile) throws IOException {
		// The lookup goes through the class loader of the TextExtractor class, so the name is
		// relative to the classpath root and has no leading slash. A null result is turned into an
		// IOException that names the missing file.
		InputStream is = TextExtractor.class.getClassLoader().getResourceAsStream(fontFile);
		if (is == null) {
			throw new IOException("Missing resource: " + fontFile); //IF RESOURCE NOT FOUND THROW EXCEPTION
		}
		return is;
	}

     /**
      * Lists the web links found in link annotations on the selected pages, as an HTML list or as
      * text with each link's rectangle. The file is named Hyperlink in the current folder. PDF,
      * DOCX and DOC requests are converted afterwards. The method returns the final path, or null
      * on any exception, including a source name without a dot.
      */
     public static String ExtractHyperlinksFromPDF(LoadingDialog loadingDialog, File pdfSource, String saveFormat, 
    		 String outpath,String form2,int cond, String name, int... pn) {
    	 try {
    	 String pdfName = pdfSource.getName();
 	    pdfName = pdfName.substring(0, pdfName.lastIndexOf("."));
 	    name = pdfName;  	
 		File file=new File(MainFrame.currentFolderPath+File.separator+"Hyperlink");
 		String formExt = saveFormat.equalsIgnoreCase("HTML") ? ".html" : ".txt";
         outpath = file.getAbsolutePath()+formExt;
 	        try (BufferedWriter writer = new BufferedWriter(new FileWriter(outpath))) {
 	    		boolean foundHyperlinks = false;
 	    		 
	        	 if (saveFormat.equalsIgnoreCase("HTML")) {
	                 writer.write("<html><head><title>Hyperlinks</title></head><body>");
	                 writer.write("<h2>Hyperlinks from PDF</h2><ul>");
	             } else {
	            	 writer.write("Hyperlinks from PDF:\n\n");
	             }

	        	 try (PDDocument document = PDDocument.load(pdfSource,MemoryUsageSetting.setupTempFileOnly())) {
	        	     int totalPages = document.getNumberOfPages();
	
    		      for (int i = 1; i <= totalPages; i++) {
    		    	  loadingDialog.label_1_1.setText("Page No.: "+i+"/"+totalPages);
    		    	  if(!LoadingDialog.scanningInProgress)
    		      	    break;
    		       	 if(MainFrame.demo && (i==2))
    		       		 break;
	
    		    	  // shouldIncludePage applies the same condition codes as the inline switches
    		    	  // elsewhere. An unknown code throws on page 1, and the method then returns
    		    	  // null.
    		    	  if (shouldIncludePage(i, cond, pn)) {
    		    	        PDPage page = document.getPage(i - 1);
    		    	        List<PDAnnotation> annotations = page.getAnnotations();
	
    		    	        for (PDAnnotation annot : annotations) {
    		    	            // Only link annotations with a URI action count. Links to other
    		    	            // pages in the document and other annotation types are ignored.
    		    	            if (annot instanceof PDAnnotationLink) {
    		    	                PDAnnotationLink link = (PDAnnotationLink) annot;
    		    	                if (link.getAction() instanceof PDActionURI) {
    		    	                    PDActionURI uri = (PDActionURI) link.getAction();
    		    	                    String hyperlink = uri.getURI();
    		    	                    if (hyperlink != null && !hyperlink.isEmpty()) {
    		    	                        foundHyperlinks = true;
    		    	                        if (saveFormat.equalsIgnoreCase("HTML")) {
    		    	                            writer.write("<li><a href='" + escapeHtml(hyperlink) + "'>" + escapeHtml(hyperlink) + "</a></li>");
    		    	                        } else {
    		    	                            writer.write(" - URL: " + hyperlink + "\n");
    		    	                            // The rectangle is written as PDFBox renders it as
    		    	                            // text: the link's position on the page in PDF
    		    	                            // user-space units.
    		    	                            writer.write(" - Rect: " + annot.getRectangle().toString() + "\n\n");
    		    	                        }
    		    	                    }
    		    	                }
    		    	            }
    		    	        }
	
    		    	    }
	    		     
    		      }
    		      
    		      // The flag is set only by links with a non-empty URI on the pages processed. A
    		      // run stopped early, or cut short by demo mode, can therefore report no
    		      // hyperlinks even when later pages have some.
    		      if (!foundHyperlinks) {
        		        if (saveFormat.equalsIgnoreCase("HTML")) {
        		        	writer.write("<p>No hyperlinks found in the document.</p>");
        		        } else {
        		        	writer.write("No hyperlinks found in the document.\n");
        		        }
        		    }

    		      if (saveFormat.equalsIgnoreCase("HTML")) {
                  writer.write("</ul></body></html>");
                  }
	         }
 	        }
	         if (saveFormat.equalsIgnoreCase("PDF") || saveFormat.equalsIgnoreCase("DOCX") ||  saveFormat.equalsIgnoreCase("DOC")) {
	             outpath =  convertToFormat11(outpath, saveFormat);
	         } 
	         return outpath;
	         
    	 } catch (IOException e) {
    		    e.printStackTrace();
    		    return null;
    		} catch (Exception e) {
    		    e.printStackTrace();
    		    return null;
    		}
    	 
     }
     
     /**
      * Returns whether a 1-based page passes the condition code. Code 3 needs exactly two values,
      * as an inclusive range; for example, {5, 2} matches no page. Code 4 matches any listed
      * value. An unknown code throws IllegalArgumentException.
      */
     private static boolean shouldIncludePage(int currentPage, int condition, int... pageRange) {
    	    switch (condition) {
    	        case 1 -> {
    	            return (currentPage % 2 == 0);  // Even pages
    	        }
    	        case 2 -> {
    	            return (currentPage % 2 != 0);  // Odd pages
    	        }
    	        case 3 -> {
    	            if (pageRange.length == 2) {
    	                return currentPage >= pageRange[0] && currentPage <= pageRange[1];
    	            } else {
    	                return false;
    	            }
    	        }
    	        case 4 -> {
    	            for (int page : pageRange) {
    	                if (currentPage == page) {
    	                    return true;
    	                }
    	            }
    	            return false;
    	        }
    	        case 5 -> {
    	            return true;  // All pages
    	        }
    	        default -> throw new IllegalArgumentException(
    	                "Invalid condition. Use 1 for even, 2 for odd, 3 for range, 4 for specific page, or 5 for all."
    	        );
    	    }
    	}


   
	    /**
	     * Same conversion as convertToFormat1: the file is re-saved under the format's lowercase
	     * extension with Aspose.Words and the intermediate file deleted. The input path is
	     * returned if any step fails.
	     */
	    private static String convertToFormat11(String inputPath, String format) {
	    	try {
	           com.aspose.words.Document doc = new com.aspose.words.Document(inputPath);
	           // Change output path based on format
	           String updatedPath = inputPath.replace(".txt", "." + format.toLowerCase())
	                                         .replace(".html", "." + format.toLowerCase());
	    
	           if (format.equalsIgnoreCase("PDF")) {
	               doc.save(updatedPath, SaveFormat.PDF);
	           } else {
	               doc.save(updatedPath);
	           }
	    
	           // Delete original .txt or .html
	           if (!format.equalsIgnoreCase("txt") && !format.equalsIgnoreCase("html")) {
	               new File(inputPath).delete();
	           }
	    
	           return updatedPath;
	       } catch (Exception e) {
	           e.printStackTrace();
	       }
				return inputPath;
	    }
	 
	   /**
	    * Writes the non-blank contents of every annotation on the selected pages, one per line, to
	    * Comment.txt in the current folder. DOCX, PDF, DOC and HTML requests are converted with
	    * Aspose.Words. The checks compare case-sensitively, so a lowercase "docx" stays text. On
	    * an exception the method returns whatever outpath held by then, which is the caller's
	    * value if the name check fails first.
	    */
	   static String ExtractCommentsFromPDF(LoadingDialog loadingDialog, File pdfSource, String saveFormat, String parentFolder, 
			   String outpath, int cond, String name, int... pageRange) {
			   try {
			   loadLicense();
			    String pdfName = pdfSource.getName();
			    pdfName = pdfName.substring(0, pdfName.lastIndexOf("."));
			    name = pdfName;  	
				File file=new File(MainFrame.currentFolderPath+File.separator+"Comment.txt");
				 outpath = file.getAbsolutePath();
			        try (
			                BufferedWriter writer = new BufferedWriter(new FileWriter(file));
			                PDDocument document = PDDocument.load(pdfSource,MemoryUsageSetting.setupTempFileOnly())
			            ) {
			            int totalPages = document.getNumberOfPages();

			            // The loop index is 0-based for getPage. The progress label and every page
			            // condition use i + 1, so demo mode's i == 1 stops at page 2, as the other
			            // extractors do.
			            for (int i = 0; i < totalPages; i++) { // PDFBox uses 0-based page index
			            	loadingDialog.label_1_1.setText("Page No.: "+(i+1)+"/"+totalPages);
			            	if(!LoadingDialog.scanningInProgress)
			            	    break;
			            	 if(MainFrame.demo && (i==1))
			            		 break;
			                boolean proceedWithResult = false;

			                switch (cond) {
			                    case 1 -> proceedWithResult = ((i + 1) % 2 == 0);  // Even pages
			                    case 2 -> proceedWithResult = ((i + 1) % 2 != 0);  // Odd pages
			                    case 3 -> {
			                        if (pageRange.length == 2) {
			                            proceedWithResult = (i + 1 >= pageRange[0] && i + 1 <= pageRange[1]);
			                        }
			                    }
			                    case 4 -> {
			                        for (int page : pageRange) {
			                            if ((i + 1) == page) {
			                                proceedWithResult = true;
			                                break;
			                            }
			                        }
			                    }
			                    case 5 -> proceedWithResult = true;  // All pages
			                    default -> throw new IllegalArgumentException(
			                            "Invalid condition. Use 1 for even, 2 for odd, 3 for range, 4 for specific page, or 5 for all."
			                    );
			                }

			                 if (proceedWithResult) {
			                    PDPage page = document.getPage(i);
			                    List<PDAnnotation> annotations = page.getAnnotations();

			                    if (!annotations.isEmpty()) {
			                        for (PDAnnotation annotation : annotations) {
			                            // Contents are read from annotations of any type, not only
			                            // notes. Each non-blank value is written in full,
			                            // including any line breaks it contains.
			                            String content = annotation.getContents();
			                            if (content != null && !content.trim().isEmpty()) {
			                                writer.write(content + "\n");
			                            }
			                        }
			                    }
			                    page = null; // Release page reference
			                }
			                // The hint runs after each hundredth page: i = 99 is page 100.
			                if ((i + 1) % 100 == 0) { // Suggest GC every 100 pages
			                    System.gc();
			                }
			            }

			        }
			        if (saveFormat.equals("DOCX") || saveFormat.equals("PDF") || saveFormat.equals("DOC") || saveFormat.equals("HTML")) {
			            com.aspose.words.Document doc = new com.aspose.words.Document(outpath);
			            String updatedOutpath = outpath.replace(".txt", "." + saveFormat.toLowerCase());
			            // The save takes its format from the new extension, for example
			            // Comment.html for HTML. The .txt file is deleted only after the save
			            // succeeds.
			            doc.save(updatedOutpath);

			            // Delete the original .txt file
			            File txtfile = new File(outpath);
			            if (txtfile.exists())
			                txtfile.delete(); 

			            // Update outpath to point to the new file
			            outpath = updatedOutpath;
			        }
			   } catch (IOException e) {
			       e.printStackTrace();
			   } catch (Exception e) {
			       e.printStackTrace();
			   }

			        return outpath;
			}


	    
	    /**
	     * Reads the /data.txt resource, turns it into license text with ency.decrypt, writes that
	     * text to a temporary file, applies it to both the Aspose.Words and Aspose.PDF licenses,
	     * and removes the file. Errors are only printed, except the ones handled in the inner
	     * catch.
	     */
	    public static void loadLicense() {
				InputStream lic = null;
				OutputStream lic2  = null;
	    		File f;
			   try {
				    lic = MainFrame.class.getResourceAsStream("/data.txt");
					byte[] buff = new byte[lic.available()];	
					lic.read(buff);
					String file_name = new ency().decrypt(buff);
					lic2 = new FileOutputStream(System.getProperty("java.io.tmpdir")+File.separator+"Email.txt");
					lic2.write(file_name.getBytes());
					lic.close();
					lic2.flush();	
					lic2.close();
					
					f = new File(System.getProperty("java.io.tmpdir")+File.separator+"Email.txt");
					if(f.exists()) {
							try {
								License lic_ader = new License();
								com.aspose.pdf.License lic_ader_pdf= new com.aspose.pdf.License();
								
								lic_ader.setLicense(f.getPath());
								lic_ader_pdf.setLicense(f.getPath());
								f.delete();
								
							} catch(Exception e) {
								
								// A failure whose message mentions "Culture Name:" switches the
								// default locale to en_US and retries only the PDF license. Any
								// other failure shows a message dialog and ends the JVM with
								// System.exit(0).
								if(e.getMessage().contains("Culture Name:")) {
									Locale.setDefault(new Locale("en", "US"));
									com.aspose.pdf.License lic_ader_pdf= new com.aspose.pdf.License();
									lic_ader_pdf.setLicense(f.getPath());
									f.delete();
									
								}else {
									JOptionPane.showMessageDialog(null, "Getting error while loading license. Please connect with live chat support.");
									System.exit(0);  
								}
								
							}
					}
					// The temporary file is checked again and removed if an earlier branch left it
					// on disk.
					f = new File(System.getProperty("java.io.tmpdir")+File.separator+"Email.txt");
					if(f.exists()) 
						f.delete();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	    
	    /**
	     * Writes the PDFBox document information of the PDF to MetaData.txt in the current folder.
	     * Only fields that are present and non-empty are written, followed by the version, the
	     * embedded file count and the page count. DOCX, PDF, DOC and HTML requests are then
	     * converted with Aspose.Words, and the .txt file is removed. The method returns the final
	     * path, or the value outpath held when an exception occurred.
	     */
	    public static String ExtractMetaFromPDF(LoadingDialog loadingDialog, File pdfSource, String saveFormat, String parentFolder, 
	    		String outpath, String name) {
	    	  try {
	    	   loadLicense();
		    	String pdfName = pdfSource.getName();
			    pdfName = pdfName.substring(0, pdfName.lastIndexOf("."));
			    name = pdfName;
		    	File file=new File(MainFrame.currentFolderPath+File.separator+"MetaData.txt");
		        outpath = file.getAbsolutePath();
	    	    try (
	    	            BufferedWriter writer = new BufferedWriter(new FileWriter(file));
	    	            PDDocument document = PDDocument.load(pdfSource,MemoryUsageSetting.setupTempFileOnly())
	    	        ) {
	    	            PDDocumentInformation info = document.getDocumentInformation();

	    	            // getVersion returns a float, for example 1.7, which prints as "1.7". A
	    	            // value of 0 is written as "Unknown".
	    	            String pdfVersion = (document.getVersion() != 0) ? String.valueOf(document.getVersion()) : "Unknown";
	    	            int totalPages = document.getNumberOfPages();

	    	            // Flag variable to check if any metadata exists
	    	            boolean metadataFound = false;

	    	            // Write metadata only if available
	    	            if (info.getAuthor() != null && !info.getAuthor().isEmpty()) {
	    	                writer.write("Author: " + info.getAuthor() + "\n");
	    	                metadataFound = true;
	    	            }
	    	            if (info.getTitle() != null && !info.getTitle().isEmpty()) {
	    	                writer.write("Title: " + info.getTitle() + "\n");
	    	                metadataFound = true;
	    	            }
	    	            if (info.getSubject() != null && !info.getSubject().isEmpty()) {
	    	                writer.write("Subject: " + info.getSubject() + "\n");
	    	                metadataFound = true;
	    	            }
	    	            if (info.getKeywords() != null && !info.getKeywords().isEmpty()) {
	    	                writer.write("Keywords: " + info.getKeywords() + "\n");
	    	                metadataFound = true;
	    	            }
	    	            if (info.getCreator() != null && !info.getCreator().isEmpty()) {
	    	                writer.write("Creator: " + info.getCreator() + "\n");
	    	                metadataFound = true;
	    	            }
	    	            if (info.getProducer() != null && !info.getProducer().isEmpty()) {
	    	                writer.write("Producer: " + info.getProducer() + "\n");
	    	                metadataFound = true;
	    	            }

	    	            Calendar creationDate = info.getCreationDate();
	    	            if (creationDate != null) {
	    	                // Calendar.getTime prints as Date.toString, so dates appear in the
	    	                // JVM's default time zone.
	    	                writer.write("Creation Date: " + creationDate.getTime() + "\n");
	    	                metadataFound = true;
	    	            }

	    	            Calendar modificationDate = info.getModificationDate();
	    	            if (modificationDate != null) {
	    	                writer.write("Modification Date: " + modificationDate.getTime() + "\n");
	    	                metadataFound = true;
	    	            }

	    	            writer.write("Pdf Version: " + pdfVersion + "\n"); // Always written
	    	            metadataFound = true; // Ensure "No metadata available" isn't printed

	    	            // Check for embedded files
	    	            int embeddedFilesCount = 0;
	    	            PDDocumentCatalog catalog = document.getDocumentCatalog();
	    	            // Only the names held directly by the root of the embedded-files name tree
	    	            // are counted. When getNames returns null, the count stays 0.
	    	            if (catalog.getNames() != null && catalog.getNames().getEmbeddedFiles() != null) {
	    	                Map<String, PDComplexFileSpecification> embeddedFiles = catalog.getNames().getEmbeddedFiles().getNames();
	    	                if (embeddedFiles != null) {
	    	                    embeddedFilesCount = embeddedFiles.size();
	    	                }
	    	            }
	    	            writer.write("No of Embedded files: " + embeddedFilesCount + "\n");
	    	            metadataFound = true; // Avoid printing "No metadata available"

	    	            // Write total pages (always exists)
	    	            writer.write("No of Total Pages: " + totalPages + "\n");
	    	            metadataFound = true; // Avoid printing "No metadata available"

	    	            // If no metadata exists, write a default message
	    	            if (!metadataFound) {
	    	                writer.write("No metadata available\n");
	    	            }
	    	        }
	        if (saveFormat.equals("DOCX") || saveFormat.equals("PDF") || saveFormat.equals("DOC") || saveFormat.equals("HTML")) {
	            com.aspose.words.Document doc = new com.aspose.words.Document(outpath);
	            String updatedOutpath = outpath.replace(".txt", "." + saveFormat.toLowerCase());
	            
	            // PDF output passes SaveFormat.PDF explicitly. The other formats are chosen from
	            // the extension of updatedOutpath.
	            if (saveFormat.equals("PDF")) {
	                doc.save(updatedOutpath, SaveFormat.PDF);
	            } else {
	                doc.save(updatedOutpath);
	            }

	            // Delete the original .txt file
	            File txtfile = new File(outpath);
	            if (txtfile.exists())
	                txtfile.delete(); 

	            // Update outpath to point to the new file
	            outpath = updatedOutpath;
	        }
	    	  } catch (IOException e) {
	    	      e.printStackTrace();
	    	  } catch (Exception e) {
	    	      e.printStackTrace();
	    	  }

	    	        return  outpath;
	    	}
	    
	    /**
	     * Extracts the text of the whole document in one pass and collects every match of the
	     * e-mail pattern, duplicates included. It saves them as CSV or Excel in the current
	     * folder. Unlike the other extractors it returns a status message rather than a path, and
	     * any failure, including one inside the save helpers, returns the error message.
	     */
	    public static String ExtractMailID(Object loadingDialog, File pdfSource, String saveFormat, String formatOfText5, String name, String formatOfText6) {
	    	PDDocument document = null;
	    	try {
	            // Load the PDF document
	        	document =  PDDocument.load(pdfSource);

	            // Use PDFTextStripper to extract text from the entire document
	            PDFTextStripper stripper = new PDFTextStripper();
	            String text = stripper.getText(document);
	            // The pattern must end with a dot and two or more letters. An address followed by
	            // a sentence-ending period is therefore matched without that period.
	            String regex ="[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}";         
			    // Create a pattern for email extraction
			    Pattern pattern = Pattern.compile(regex);
		        
	            Matcher matcher = pattern.matcher(text);
	            ArrayList<String> emails = new ArrayList<>();
	            // find runs before the stop flag is checked. Once scanning is cancelled, no
	            // further matches are collected, and those found so far are still saved.
	            while (matcher.find() && LoadingDialog.scanningInProgress) {
	            	  	emails.add(matcher.group());
	            }
	            // Define file path
	            String outpath;
	            // The format is matched ignoring case. An unsupported value returns a message
	            // without writing a file, and the finally block still closes the document.
	            if("CSV".equalsIgnoreCase(saveFormat))
	            {
	            	outpath = MainFrame.currentFolderPath+File.separator+"Emailaddress"+".csv";
	            	saveAsCSV(emails,outpath); 	
	            }else if("EXCEL".equalsIgnoreCase(saveFormat))
	            {
	            	outpath = MainFrame.currentFolderPath+File.separator+"Emailaddress"+".xlsx";
	            	saveAsExcel(emails,outpath);
	            }else
	            {
	            	return "Unsupported format: " + saveFormat;
	            }
	    		return "Emails extracted successfully in " + saveFormat + " format at: " + outpath;

	        } catch (Exception e) {
	            e.printStackTrace();
	            return "Error occurred while extracting emails.";
	        } finally {
	            try {
	                if (document != null) {
	                    document.close();
	                }
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        }
	    }

	    /**
	     * Writes a header line and then one address per line. No quoting is needed, because the
	     * pattern's characters cannot include a comma or a quote. A failure is rethrown as
	     * RuntimeException, which ExtractMailID turns into its error message.
	     */
	    private static void saveAsCSV(ArrayList<String> emails, String outpath) {
	        try (PrintWriter writer = new PrintWriter(new File(outpath))) {
	            // Write header
	        	int i =0;
	            writer.println("Email IDs");
	            for (String email : emails) {
	                writer.println(email);
	                System.out.println("current emai address number:- "  +" "+ i);
	        		i++;
	            }

	            System.out.println("CSV file created successfully at: " + outpath);
	        } catch (Exception e) {
	            e.printStackTrace();
	            throw new RuntimeException(e);
	        }
	    }

	    /**
	     * Builds one sheet with the header in row 0 and each address in column 0 of the following
	     * rows. For example, three addresses fill rows 0 to 3. The workbook is closed by
	     * try-with-resources after the file is written, and failures are rethrown as
	     * RuntimeException.
	     */
	    private static void saveAsExcel(ArrayList<String> emails, String outpath) {
	        try (Workbook workbook = new XSSFWorkbook()) {
	            Sheet sheet = workbook.createSheet("Email IDs");

	            // Create header row
	            int rowNum = 0;
	            Row headerRow = sheet.createRow(rowNum++);
	            Cell headerCell = headerRow.createCell(0);
	            headerCell.setCellValue("Email IDs");
	            int i =0;
	            // Add email rows
	            for (String email : emails) {
	                Row row = sheet.createRow(rowNum++);
	                Cell cell = row.createCell(0);
	                cell.setCellValue(email);
	                System.out.println("current emai address number:- "  +" "+ i);
	        		i++;
	            }

	            // Write the workbook to file
	            try (FileOutputStream fileOut = new FileOutputStream(outpath)) {
	                workbook.write(fileOut);
	                System.out.println("Excel file created successfully at: " + outpath);
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	            throw new RuntimeException(e);
	        }
	    }

	
}
