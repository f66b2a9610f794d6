package net.fenlanix.v2007.ppt.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.util.Rectangle;
import net.fenlanix.v2007.ppt.Dispatcher;
import net.fenlanix.v2007.ppt.xml.util.XMLBeansUtil;

import org.apache.ecs.Element;
import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.presentationml.x2006.main.CTGraphicalObjectFrame;
import org.openxmlformats.schemas.presentationml.x2006.main.CTGroupShape;
import org.openxmlformats.schemas.presentationml.x2006.main.CTPicture;
import org.openxmlformats.schemas.presentationml.x2006.main.CTShape;

/**
 * This class represents a group shape block in the pptx file
 */
public class GroupShapeVisitor extends AbstractReader {

    /**
     * Processes a group shape
     *
     * @param groupShape the group shape object
     * @param elem       the current XHTML element where to place the contents
     * @param params     extra parameter
     * @param dispatcher the Dispatcher
     * @return the given XHTML element that enclose the contents
     * @throws XHTMLConversionException if there's a processing error
     */
    public Element process(CTGroupShape groupShape, Element elem,
                           final HashMap params, final Dispatcher dispatcher) throws XHTMLConversionException {

        // Drops any anchor left by an earlier group, so a group without an xfrm does not inherit
        // one.
        params.remove(IReaderConstants.GROUP_SHAPE_ANCHOR);
        if (groupShape.getGrpSpPr() != null && groupShape.getGrpSpPr().getXfrm() != null) {
            long xOffset = 0;
            long yOffset = 0;
            // Child offsets of at most 12696 are treated as layout coordinates, and the child
            // offset is divided by 8 instead of 12696. Each term is truncated on its own: off.x
            // 1269600 and chOff.x 800 give 100 - 100 = 0.
            if (groupShape.getGrpSpPr().getXfrm().getChOff().getX() <= IReaderConstants.EMU_TO_PT
                    && groupShape.getGrpSpPr().getXfrm().getChOff().getY() <= IReaderConstants.EMU_TO_PT) {
                // this is a Layout page
                xOffset = groupShape.getGrpSpPr().getXfrm().getOff().getX()
                        / IReaderConstants.EMU_TO_PT
                        - groupShape.getGrpSpPr().getXfrm().getChOff().getX()
                        / 8;
                yOffset = groupShape.getGrpSpPr().getXfrm().getOff().getY()
                        / IReaderConstants.EMU_TO_PT
                        - groupShape.getGrpSpPr().getXfrm().getChOff().getY()
                        / 8;
            } else {
                // On a slide both offsets are in EMU: off.x 2539200 and chOff.x 1269600 give 200 -
                // 100 = 100 pt.
                xOffset = groupShape.getGrpSpPr().getXfrm().getOff().getX()
                        / IReaderConstants.EMU_TO_PT
                        - groupShape.getGrpSpPr().getXfrm().getChOff().getX()
                        / IReaderConstants.EMU_TO_PT;
                yOffset = groupShape.getGrpSpPr().getXfrm().getOff().getY()
                        / IReaderConstants.EMU_TO_PT
                        - groupShape.getGrpSpPr().getXfrm().getChOff().getY()
                        / IReaderConstants.EMU_TO_PT;
            }
            // nested groups are offset by their parent group
            Rectangle parentRect = peekGroupShapeRect(params);
            // Nested groups add the offset of the enclosing group, so offsets build up through the
            // stack.
            if (parentRect != null) {
                xOffset = xOffset + parentRect.getLeft();
                yOffset = yOffset + parentRect.getTop();
            }
            Rectangle r = new Rectangle(0, 0, xOffset, yOffset);
            // The offsets are already in points here; the adjustment divides them again only if
            // one exceeds 12696 in magnitude.
            r = adJustForEmu(r, params);
            // Children read this rect with peekGroupShapeRect; it must be popped at the end under
            // the same condition.
            pushGroupShapeRect(r, params);
            params.put(IReaderConstants.GROUP_SHAPE_ANCHOR, r);

        }

        XmlObject[] children = XMLBeansUtil.getChildElements(groupShape);
        for (XmlObject object : children) {
            // Picture
            if (object instanceof CTPicture) {
                // The current element is reset to elem before each child, because a child visitor
                // can change it (PictureVisitor sets it to its img).
                dispatcher.setCurrentElement(elem);
                dispatcher.visit(((CTPicture) object), params);
            } else if (object instanceof CTShape) {
                dispatcher.setCurrentElement(elem);
                dispatcher.visit(((CTShape) object), params);
            } else if (object instanceof CTGroupShape) {
                dispatcher.setCurrentElement(elem);
                dispatcher.visit(((CTGroupShape) object), params);
            } else if (object instanceof CTGraphicalObjectFrame) {
                dispatcher.setCurrentElement(elem);
                dispatcher.visit(((CTGraphicalObjectFrame) object), params);
            }
        }
        // Uses the same condition as the push so the stack stays balanced.
        if (groupShape.getGrpSpPr() != null && groupShape.getGrpSpPr().getXfrm() != null) {
            popGroupShapeRect(params);
        }
        // Removed so shapes handled after this group do not see its anchor.
        params.remove(IReaderConstants.GROUP_SHAPE_ANCHOR);

        return elem;
    }

    /**
     * This method adjusts the rectangle to the current page resolution, if
     * needed so every other element in the page share same coordinates and
     * resolution.
     *
     * @param rect   the rectangle to adjust
     * @param params extra parameter
     * @return the adjusted rectangle
     */
    protected Rectangle adJustForEmu(Rectangle rect, HashMap params) {
        // TODO is it ok to use the same criteria from both
        // x,y and width,height. I think so, still not bulletproof.
        if (Math.abs(rect.getWidth()) > IReaderConstants.EMU_TO_PT
                || Math.abs(rect.getHeight()) > IReaderConstants.EMU_TO_PT
                || Math.abs(rect.getLeft()) > IReaderConstants.EMU_TO_PT
                || Math.abs(rect.getTop()) > IReaderConstants.EMU_TO_PT) {

            rect.setWidth(rect.getWidth() / IReaderConstants.EMU_TO_PT);
            rect.setHeight(rect.getHeight() / IReaderConstants.EMU_TO_PT);
            rect.setLeft(rect.getLeft() / IReaderConstants.EMU_TO_PT);
            rect.setTop(rect.getTop() / IReaderConstants.EMU_TO_PT);
        }
        return rect;
    }

}
