package net.fenlanix.v2003.ppt.reader;

import java.util.HashMap;

import net.fenlanix.v2003.ppt.Dispatcher;
import net.fenlanix.v2003.ppt.adapter.MovieShapeAdapter;

import org.apache.ecs.MultiPartElement;
import org.apache.ecs.xhtml.a;
import org.apache.ecs.xhtml.div;
import org.apache.ecs.xhtml.img;
import org.apache.poi.hslf.model.MovieShape;

/**
 * This is a class for the reading from the HSLF record objects and
 * writing them as X(HTML) elements.
 * A movie shows its poster picture, linked to the movie file it plays.
 */
public class MovieShapeReader extends PictureReader {

	public void read(MovieShapeAdapter mAdapter, MultiPartElement elem, HashMap params, Dispatcher dispatcher) {
		MovieShape movie = mAdapter.getOLEShape();
		div div = new div();
		div.setStyle(getZIndex(params, false));
		applyShapeDimensions(movie.getAnchor(), div, params);
		a link = new a();
		if (movie.getPath() != null)
			link.setHref(cleanText(movie.getPath()));
		String name = writePicture(movie, params);
		if (name != null) {
			img image = new img();
			image.setSrc(name);
			image.setStyle("width:100%;height:100%;");
			link.addElement(image);
		} else {
			link.addElement(cleanText(String.valueOf(movie.getPath())));
		}
		div.addElement(link);
		elem.addElementToRegistry(div);
	}
}
