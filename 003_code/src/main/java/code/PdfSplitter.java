/*
 * Splits a PDF into several files in one of three ways: by page ranges, into odd or even pages, or
 * into parts capped by byte size. Each public method takes the same path. It fills empty metadata
 * with AllData.Brand and loads the source, using the password unless it is null, empty or "-". It
 * then picks the dates and strips encryption; in demo mode it round-trips through tempPdf.pdf so
 * pdfWatermark can stamp the pages. Finally it writes parts carrying the shared metadata and
 * returns how many files were saved.
 */
package code;

import Activation.AllData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.pdfbox.io.MemoryUsageSetting;
import org.apache.pdfbox.multipdf.Splitter;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;

public class PdfSplitter {
	/**
	 * Initial values are copied from MainFrame's static fields; status is read only here, while
	 * the constructor re-reads the others.
	 */
	private Boolean demo = MainFrame.demo;
	private String Author  = MainFrame.Author;
	private Date CreationDate = MainFrame.CreationDate;
	private String Keywords = MainFrame.Keywords;
	private Date setModDate = MainFrame.setModDate;
	private String Subject  = MainFrame.Subject;
	private String Title  = MainFrame.Title;
	private boolean status = MainFrame.statusCheckBox;

	public PdfSplitter() {
		demo = MainFrame.demo;
		Author  = MainFrame.Author;
		CreationDate = MainFrame.CreationDate;
		Keywords = MainFrame.Keywords;
		setModDate = MainFrame.setModDate;
		Subject  = MainFrame.Subject;
		Title  = MainFrame.Title;
	}

	/**
	 * Writes pages startPage to endPage, counted from 1 as PDFBox's Splitter does, as parts of
	 * pagesPerPart pages named <source name>_1.pdf, _2.pdf and so on under desPath. Example: a
	 * 10-page file with startPage 1, endPage 0 and pagesPerPart 3 gives parts of 3, 3, 3 and 1
	 * pages. On an exception the trace is printed and the number of parts saved so far is
	 * returned.
	 */
	public int Split(String srcPath, String desPath, String pswd, int startPage, int endPage, int pagesPerPart) {
		int output=0;
		String temp_Path = System.getProperty("java.io.tmpdir") + File.separator;
		// Missing or empty metadata defaults to AllData.Brand, or to an empty string for Keywords;
		// the fields themselves are overwritten, so these defaults persist for later calls on the
		// same instance.
		if(Author==null || Author.length()==0)
			Author= AllData.Brand;
		if(Keywords==null || Keywords.length() ==0)
			Keywords="";
		if(Subject==null || Subject.length()==0)
			Subject= AllData.Brand;
		if(Title== null || Title.length()==0)
			Title= AllData.Brand;

		PDDocument tempdoc = null;
		File srcPdf = new File(srcPath);
		String fname = srcPdf.getName();
		// The file name must contain a dot: with none, lastIndexOf gives -1 and substring throws
		// here, outside the try, so the exception reaches the caller.
		fname = fname.substring(0,fname.lastIndexOf('.'));

		try {
			Calendar createDate;
			Calendar modDate;
			// A null, empty or "-" password means the file is loaded without one.
			if(pswd!=null && !"-".equals(pswd) && !pswd.isEmpty()) {
				tempdoc = PDDocument.load(srcPdf,pswd,MemoryUsageSetting.setupTempFileOnly());
				PDDocumentInformation info = tempdoc.getDocumentInformation();
				// With status set, the parts get the source's own dates, or the current time where
				// the source has none; otherwise the MainFrame dates are used.
				if(status) {
					if(info.getCreationDate()==null)
						CreationDate = new Date();
					else
						CreationDate = info.getCreationDate().getTime() ;
					if(info.getModificationDate()==null)
						setModDate = new Date();
					else
						setModDate = info.getModificationDate().getTime();
				}
				createDate = Calendar.getInstance();
				createDate.setTime(CreationDate);
				modDate=Calendar.getInstance();				
				modDate.setTime(setModDate);
			} else {
				tempdoc = PDDocument.load(srcPdf,MemoryUsageSetting.setupTempFileOnly());
				PDDocumentInformation info = tempdoc.getDocumentInformation();
				if(status) {
					if(info.getCreationDate()==null)
						CreationDate = new Date();
					else
						CreationDate = info.getCreationDate().getTime() ;
					if(info.getModificationDate()==null)
						setModDate = new Date();
					else
						setModDate = info.getModificationDate().getTime();
				}
				createDate = Calendar.getInstance();
				createDate.setTime(CreationDate);
				modDate=Calendar.getInstance();
				modDate.setTime( setModDate);				
			}

			// Encryption is removed before the demo save so the temporary copy is written
			// unencrypted and can be reloaded below without the password.
			tempdoc.setAllSecurityToBeRemoved(true);
			// The document is closed after saving so pdfWatermark can rewrite tempPdf.pdf in
			// place, then reloaded so the split works on the watermarked pages.
			if(demo)
			{
				tempdoc.save(temp_Path+"tempPdf.pdf");
				tempdoc.close();
				pdfWatermark.addWatermark(temp_Path+"tempPdf.pdf");
				srcPdf= new File(temp_Path+"tempPdf.pdf");
				tempdoc=PDDocument.load(srcPdf,MemoryUsageSetting.setupTempFileOnly());
			}

			// an end page of 0 means up to the last page
			if(endPage==0) {
				endPage=tempdoc.getNumberOfPages();
			}
			Splitter splitter = new Splitter();
			splitter.setStartPage(startPage);
			splitter.setEndPage(endPage);
			splitter.setSplitAtPage(pagesPerPart);
			List<PDDocument> splittedList = splitter.split(tempdoc);

			int c=1;		
			for(PDDocument doc: splittedList) {
				PDDocumentInformation pdd = doc.getDocumentInformation();
				pdd.setAuthor(Author);
				pdd.setCreationDate(createDate);
				pdd.setKeywords(Keywords);
				pdd.setModificationDate(modDate);
				pdd.setSubject(Subject);
				pdd.setTitle(Title);
				File desfile = new File(desPath+File.separator+fname+"_"+c++ +".pdf");
				doc.save(desfile);
				output++;
				doc.close();			
			}
			tempdoc.close();

		}catch(Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(tempdoc);
		}
		// Runs after the finally block whether or not the split succeeded; if no demo copy was
		// made, a tempPdf.pdf left in the temp directory is removed as well.
		File trash = new File(temp_Path+"tempPdf.pdf");
		if(trash.exists())
		{
			trash.delete();
		}
		return output;

	}
	/**
	 * Writes one file named <source name>_Odd.pdf with the odd pages when pgno is 0, or
	 * _Even.pdf with the even pages for any other value.
	 */
	public int splitEvenOdd(String srcPath, String desPath, String pswd, int pgno) {
		int output=0;
		String temp_Path = System.getProperty("java.io.tmpdir") + File.separator;
		if(Author==null || Author.length()==0)
			Author= AllData.Brand;
		if(Keywords==null || Keywords.length() ==0)
			Keywords="";
		if(Subject==null || Subject.length()==0)
			Subject= AllData.Brand;
		if(Title== null || Title.length()==0)
			Title= AllData.Brand;

		PDDocument splitdoc = null;
		PDDocument tempdoc = null;
		File srcPdf = new File(srcPath);
		String fname = srcPdf.getName();
		fname = fname.substring(0,fname.lastIndexOf('.'));
		try {
			Calendar createDate;
			Calendar modDate;
			
			if(pswd!=null && !"-".equals(pswd) && !pswd.isEmpty()) {
				tempdoc = PDDocument.load(srcPdf,pswd,MemoryUsageSetting.setupTempFileOnly());
				PDDocumentInformation info = tempdoc.getDocumentInformation();
				if(status) {
					if(info.getCreationDate()==null)
						CreationDate = new Date();
					else
						CreationDate = info.getCreationDate().getTime() ;
					if(info.getModificationDate()==null)
						setModDate = new Date();
					else
						setModDate = info.getModificationDate().getTime();
				}
				createDate = Calendar.getInstance();
				createDate.setTime(CreationDate);
				modDate=Calendar.getInstance();				
				modDate.setTime( setModDate);				
			} else {
				tempdoc = PDDocument.load(srcPdf,MemoryUsageSetting.setupTempFileOnly());
				PDDocumentInformation info = tempdoc.getDocumentInformation();
				if(status) {
					if(info.getCreationDate()==null)
						CreationDate = new Date();
					else
						CreationDate = info.getCreationDate().getTime() ;
					if(info.getModificationDate()==null)
						setModDate = new Date();
					else
						setModDate = info.getModificationDate().getTime();
				}
				createDate = Calendar.getInstance();
				createDate.setTime(CreationDate);
				modDate=Calendar.getInstance();
				modDate.setTime( setModDate);				
			}
			tempdoc.setAllSecurityToBeRemoved(true);
			if(demo)
			{
					tempdoc.save(temp_Path+"tempPdf.pdf");
					tempdoc.close();
					pdfWatermark.addWatermark(temp_Path+"tempPdf.pdf");
					srcPdf= new File(temp_Path+"tempPdf.pdf");
					tempdoc=PDDocument.load(srcPdf,MemoryUsageSetting.setupTempFileOnly());
			}

			// splitdoc receives the odd (pgno 0) or even pages and the same metadata that Split
			// applies to each of its parts.
			splitdoc=new PDDocument();
			// i is zero-based, so starting at 0 takes pages 1, 3, 5 and starting at 1 takes pages
			// 2, 4; a 5-page file gives 3 odd pages or 2 even pages.
			for (int i = (pgno == 0 ? 0 : 1); i < tempdoc.getNumberOfPages(); i += 2)
				splitdoc.importPage(tempdoc.getPage(i));
			PDDocumentInformation pdd = splitdoc.getDocumentInformation();
			pdd.setAuthor(Author);
			pdd.setCreationDate(createDate);
			pdd.setKeywords(Keywords);
			pdd.setModificationDate(modDate);
			pdd.setSubject(Subject);
			pdd.setTitle(Title);

			if(pgno==0) {
				fname+="_Odd";
			}
			else {
				fname+="_Even";
			}
			File desfile = new File(desPath+File.separator+fname+".pdf");
			splitdoc.save(desfile);
			// Only one file is written, so the method returns 1 on success and 0 on failure.
			output++;
			splitdoc.close();
			tempdoc.close();

		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(splitdoc);
			closeQuietly(tempdoc);
		}
		File trash = new File(temp_Path+"tempPdf.pdf");
		if(trash.exists())
		{
			trash.delete();
		}
		return output;

	}
	/**
	 * Loads, decrypts and optionally watermarks the source like the other methods, then writes
	 * parts <source name>_1.pdf, _2.pdf ... of at most size KB each (a single page larger than
	 * that makes a part of its own). Returns how many files were saved.
	 */
	public int splitBySize(String srcPath, String desPath, String pswd, int size) {
		int output=0;
		String temp_Path = System.getProperty("java.io.tmpdir") + File.separator;

		if(Author==null || Author.length()==0)
			Author= AllData.Brand;
		if(Keywords==null || Keywords.length() ==0)
			Keywords="";
		if(Subject==null || Subject.length()==0)
			Subject= AllData.Brand;
		if(Title== null || Title.length()==0)
			Title= AllData.Brand;

		PDDocument splitdoc = null;
		PDDocument tempdoc = null;
		File srcPdf = new File(srcPath);
		String fname = srcPdf.getName();
		fname = fname.substring(0,fname.lastIndexOf('.'));

		try {
			Calendar createDate;
			Calendar modDate;
			if(pswd!=null && !"-".equals(pswd) && !pswd.isEmpty()) {
				tempdoc = PDDocument.load(srcPdf,pswd,MemoryUsageSetting.setupTempFileOnly());
				PDDocumentInformation info = tempdoc.getDocumentInformation();
				if(status) {
					if(info.getCreationDate()==null)
						CreationDate = new Date();
					else
						CreationDate = info.getCreationDate().getTime() ;
					if(info.getModificationDate()==null)
						setModDate = new Date();
					else
						setModDate = info.getModificationDate().getTime();
				}
				createDate = Calendar.getInstance();
				createDate.setTime(CreationDate);
				modDate=Calendar.getInstance();	
				modDate.setTime( setModDate);				
			} else {
				tempdoc = PDDocument.load(srcPdf,MemoryUsageSetting.setupTempFileOnly());
				PDDocumentInformation info = tempdoc.getDocumentInformation();
				if(status) {
					if(info.getCreationDate()==null)
						CreationDate = new Date();
					else
						CreationDate = info.getCreationDate().getTime() ;
					if(info.getModificationDate()==null)
						setModDate = new Date();
					else
						setModDate = info.getModificationDate().getTime();
				}
				createDate = Calendar.getInstance();		
				createDate.setTime(CreationDate);
				modDate=Calendar.getInstance();
				modDate.setTime( setModDate);				
			}
			tempdoc.setAllSecurityToBeRemoved(true);
			if(demo)
			{
					tempdoc.save(temp_Path+"tempPdf.pdf");
					tempdoc.close();
					pdfWatermark.addWatermark(temp_Path+"tempPdf.pdf");
					srcPdf= new File(temp_Path+"tempPdf.pdf");
					tempdoc=PDDocument.load(srcPdf,MemoryUsageSetting.setupTempFileOnly());
			}
			// The current part is saved into this buffer after every added page to measure its
			// size; reset clears it so only the latest save is counted.
			ByteArrayOutputStream os=new ByteArrayOutputStream();
			int cont = 1;
			splitdoc=new PDDocument();
			for (int i = 0; i < tempdoc.getNumberOfPages(); i++) {
				splitdoc.importPage(tempdoc.getPage(i));
				os.reset();
				splitdoc.save(os);
				// Over the limit: the part is saved without this page, which starts the next part.
				if (os.size() > size * 1024L && splitdoc.getNumberOfPages() > 1) {
					// Example: with size 100 the limit is 102400 bytes, and the long literal keeps
					// size * 1024 from overflowing int. If pages 1 and 2 save to 90000 bytes and
					// adding page 3 gives 130000, part 1 keeps pages 1 and 2 and page 3 opens part
					// 2.
					splitdoc.removePage(splitdoc.getNumberOfPages() - 1);
					output += saveBySizePart(splitdoc, desPath + File.separator + fname + "_" + cont++ + ".pdf", createDate, modDate);
					// saveBySizePart has closed the previous part, so a fresh document is needed
					// before page i is imported again.
					splitdoc = new PDDocument();
					splitdoc.importPage(tempdoc.getPage(i));
				}
			}
			// The last part is saved after the loop even when the source has no pages; in that
			// case an empty part is written and counted.
			output += saveBySizePart(splitdoc, desPath + File.separator + fname + "_" + cont + ".pdf", createDate, modDate);
			tempdoc.close();
		} catch(Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
			System.out.println("...Split......Large File......");
		} finally {
			closeQuietly(splitdoc);
			closeQuietly(tempdoc);
		}

		File trash = new File(temp_Path+"tempPdf.pdf");
		if(trash.exists())
		{
			trash.delete();
		}
		return output;

	}

	/**
	 * Sets the shared metadata and the given dates on one part, saves it to path and closes it, so
	 * doc must not be used afterwards; the returned 1 is added to the caller's count.
	 */
	private int saveBySizePart(PDDocument doc, String path, Calendar createDate, Calendar modDate) throws java.io.IOException {
		PDDocumentInformation pdd = doc.getDocumentInformation();
		pdd.setAuthor(Author);
		pdd.setCreationDate(createDate);
		pdd.setKeywords(Keywords);
		pdd.setModificationDate(modDate);
		pdd.setSubject(Subject);
		pdd.setTitle(Title);
		doc.save(new File(path));
		doc.close();
		return 1;
	}

	/**
	 * The finally blocks call this on documents that the try may already have closed; an
	 * IOException is printed rather than thrown, so cleanup cannot replace the method's result.
	 */
	private static void closeQuietly(PDDocument doc) {
		if (doc == null)
			return;
		try {
			doc.close();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}

}// main class
