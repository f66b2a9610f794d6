package net.fenlanix.v2003.ppt.reader;

import java.util.HashMap;

import net.fenlanix.util.SheetsMetaData;
import net.fenlanix.v2003.ppt.Dispatcher;
import net.fenlanix.v2003.ppt.adapter.SlideAdapter;
import net.fenlanix.v2003.ppt.adapter.SlideShowAdapter;
import net.fenlanix.v2003.ppt.util.PackageReader;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.body;
import org.apache.poi.hslf.model.Slide;

/**
 * This is a class for the reading from the HSLF record objects and
 * writing them as X(HTML) elements. 
 * Every slide of the slide show is rendered into its own body element,
 * which is registered in the sheets list.
 */
public class SlideShowReader extends AbstractReader {
	
	/**
	 * Never reset, so a second read on the same instance keeps counting from where the first
	 * stopped.
	 */
	private int sheetCount = 1;

	public void read(SlideShowAdapter sAdapter, Element elem, 
			HashMap params, Dispatcher disptr) {

		Slide[] slides = sAdapter.getSlideShow().getSlides();
		// params must hold the PackageReader under its class name; only the first slide is read in
		// preview mode.
		PackageReader reader = (PackageReader)params.get(PackageReader.class.getName());
		
		for(int count=0; count < slides.length; count++) {
			if (count == 0) {
				reader.setPreviewMode(true);
			} else {
				reader.setPreviewMode(false);
			}
			body body = new body();
			// The new body becomes the current element, so the slide renders into it.
			disptr.setCurrentElement(body);
			Slide slide = slides[count];
			String name = slide.getTitle();
			// An untitled slide gets "sheet " plus sheetCount, e.g. "sheet 3" for the third.
			if (name == null || name.trim().equals("")) {
				name = "sheet " + sheetCount;
			}
			SlideAdapter slAdapter= new SlideAdapter(slide);
			slAdapter.accept(disptr, params);
			// PAGE_NUM must be set before the first slide. The sheet name uses it without a space,
			// e.g. "sheet5", and it grows by one per slide.
			Integer pageNum = (Integer)params.get("PAGE_NUM");
			SheetsMetaData shiData = new SheetsMetaData();
			shiData.setSheetName("sheet"+pageNum);
			shiData.setSheetTitle(name);
			@SuppressWarnings("unchecked")
			HashMap<SheetsMetaData,body> sheetsMap = (HashMap<SheetsMetaData,body>)params.get("SHEETS_LIST");
			sheetsMap.put(shiData, body);
			params.put("PAGE_NUM", new Integer(pageNum+1));
			sheetCount++;
		}
	}
}
