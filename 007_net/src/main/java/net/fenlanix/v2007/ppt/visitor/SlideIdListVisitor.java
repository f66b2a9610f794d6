package net.fenlanix.v2007.ppt.visitor;

import java.util.LinkedHashMap;
import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.ppt.Dispatcher;

import net.fenlanix.v2007.ppt.util.PackageReader;
import net.fenlanix.v2007.ppt.util.SlideMetaData;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.body;
import org.apache.ecs.xhtml.div;
import org.openxmlformats.schemas.presentationml.x2006.main.CTSlide;
import org.openxmlformats.schemas.presentationml.x2006.main.CTSlideIdList;
import org.openxmlformats.schemas.presentationml.x2006.main.CTSlideIdListEntry;

/**
 * Each slide of the list is converted into a body of its own, holding the slide's div as
 * ROOT_DIV, and recorded in SLIDES_LIST under its number counted from 0, titled "Slide n" until
 * its title shape gives it a title. Only the first slide is
 * read in preview mode.
 */
public class SlideIdListVisitor extends AbstractReader {

	public Element process(CTSlideIdList slideIds, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		PackageReader reader = (PackageReader) params.get(PackageReader.class.getName());
		HashMap<Integer, SlideMetaData> slides = new LinkedHashMap<Integer, SlideMetaData>();
		params.put(IReaderConstants.SLIDES_DATA, slides);
		CTSlideIdListEntry[] entries = slideIds.getSldIdArray();
		for (int count = 0; count < entries.length; count++) {
			String slideId = entries[count].getId2();
			CTSlide slide = reader.getSlideForId(slideId);
			if (slide == null)
				continue;
			reader.setPreviewMode(count == 0);
			body slideBody = new body();
			div slideDiv = new div();
			slideBody.addElement(IReaderConstants.ROOT_DIV, slideDiv);
			SlideMetaData data = new SlideMetaData(slideBody, "Slide " + (count + 1));
			params.put(IReaderConstants.CURRENT_SLIDE_ID, slideId);
			params.put(IReaderConstants.CURRENT_SLIDE_NUMBER, new Integer(count + 1));
			params.put(IReaderConstants.CURRENT_SLIDE_DATA, data);
			endAllUls(params);
			dispatcher.setCurrentElement(slideBody);
			dispatcher.visit(slide, params);
			slides.put(new Integer(count), data);
		}
		dispatcher.setCurrentElement(elem);
		return elem;
	}
}
