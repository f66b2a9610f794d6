/*
 * Holds a POI MovieShape so it can be passed as a VisitorObjectImpl; the getOLEShape and
 * setOLEShape accessors read and replace that MovieShape.
 */
package net.fenlanix.v2003.ppt.adapter;

import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.poi.hslf.model.MovieShape;

public class MovieShapeAdapter extends VisitorObjectImpl {

	private MovieShape shapeGroup;

	public MovieShapeAdapter(MovieShape shape) {
		shapeGroup = shape;
	}

	public MovieShape getOLEShape() {
		return shapeGroup;
	}

	public void setOLEShape(MovieShape shapeGroup) {
		this.shapeGroup = shapeGroup;
	}

}
