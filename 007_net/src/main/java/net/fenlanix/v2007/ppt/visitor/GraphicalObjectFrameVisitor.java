/*
 * Turns a frame's offset and extent from EMU into points and adds the offset of the enclosing
 * group, if any. The result is stored as an absolute CSS position under SHAPE_STYLE while the
 * graphic is visited. The key is then removed, so later shapes never see this frame's position.
 */
package net.fenlanix.v2007.ppt.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.ppt.Dispatcher;

import net.fenlanix.util.Rectangle;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.presentationml.x2006.main.CTGraphicalObjectFrame;

/**
 * A frame around a table, picture or embedded object: its place (EMU) is kept in params as
 * SHAPE_STYLE while its graphic is read.
 */
public class GraphicalObjectFrameVisitor extends AbstractReader {

	public Element process(CTGraphicalObjectFrame frame, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		if (frame.getXfrm() != null && frame.getXfrm().getOff() != null && frame.getXfrm().getExt() != null) {
			Rectangle group = peekGroupShapeRect(params);
			// Integer division drops any fraction of a point before the group offset is added.
			long left = frame.getXfrm().getOff().getX() / IReaderConstants.EMU_TO_PT + (group != null ? group.getLeft() : 0);
			long top = frame.getXfrm().getOff().getY() / IReaderConstants.EMU_TO_PT + (group != null ? group.getTop() : 0);
			params.put("SHAPE_STYLE", "position:absolute;left:" + left + "pt;top:" + top + "pt;width:"
					+ frame.getXfrm().getExt().getCx() / IReaderConstants.EMU_TO_PT + "pt;height:"
					+ frame.getXfrm().getExt().getCy() / IReaderConstants.EMU_TO_PT + "pt;");
		}
		if (frame.getGraphic() != null) {
			dispatcher.setCurrentElement(elem);
			dispatcher.visit(frame.getGraphic(), params);
		}
		// Removed even when no SHAPE_STYLE was set, because the frame had no complete transform.
		params.remove("SHAPE_STYLE");
		dispatcher.setCurrentElement(elem);
		return elem;
	}
}
