/*
 * Holds a POI OLEShape so it can be passed as a VisitorObjectImpl, and lets callers read it
 * through getOLEShape or replace it with setOLEShape after construction.
 */
package net.fenlanix.v2003.ppt.adapter;

import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.poi.hslf.model.OLEShape;

public class OLEShapeAdapter extends VisitorObjectImpl {

	private OLEShape shapeGroup;

	public OLEShapeAdapter(OLEShape shape) {
		shapeGroup = shape;
	}

	public OLEShape getOLEShape() {
		return shapeGroup;
	}

	public void setOLEShape(OLEShape shapeGroup) {
		this.shapeGroup = shapeGroup;
	}

}
