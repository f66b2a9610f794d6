/*
 * Turns an auto shape of a slide into an image file. Its anchor is adjusted by getRect, a buffer
 * of that size is made, and graphics are set up with the shape's fill color. The shape type then
 * picks the inherited drawing method that draws the shape and writes it through the IOUnit. The
 * auto shape reader uses the returned name as a CSS background image; when null comes back, that
 * reader falls back to a plain fill and border.
 */
package net.fenlanix.v2003.ppt.util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import net.fenlanix.io.IOUnit;
import net.fenlanix.util.CommonShapesUtil;

import org.apache.poi.hslf.model.AutoShape;
import org.apache.poi.sl.usermodel.ShapeTypes;

/**
 * Draws the outline shapes of a slide (ellipses, arrows, stars...) as images.
 */
public class ShapesUtil extends CommonShapesUtil {

	/**
	 * Writes an image of the shape, filled with its fill color, and returns its name; null for a
	 * rectangle or a type that is not drawn.
	 */
	public String createShape(AutoShape shape, IOUnit unit) {
		Rectangle rect = getRect(new Rectangle(shape.getAnchor()));
		// Shapes two pixels or less in either dimension are not drawn, so the caller styles them
		// as a plain box.
		if (rect.width <= 2 || rect.height <= 2)
			return null;
		// A shape with no fill color is drawn white.
		Color color = shape.getFillColor() != null ? shape.getFillColor() : Color.WHITE;
		BufferedImage buffer = createBufferedImage(rect);
		Graphics2D g2 = getGraphics(buffer, color);
		// Any type not listed below, a plain rectangle included, reaches the default and returns
		// null after the buffer has been made.
		switch (shape.getShapeType()) {
		case ShapeTypes.Ellipse:
			return createEllipse(rect, g2, buffer, unit);
		case ShapeTypes.RoundRectangle:
			return createRoundRectShape(rect, g2, buffer, unit);
		case ShapeTypes.Diamond:
		// Diamond and flow-chart decision share one drawing.
		case ShapeTypes.FlowChartDecision:
			return createDecisionShape(rect, g2, buffer, unit);
		case ShapeTypes.Parallelogram:
			return createParallelogramShape(rect, g2, buffer, unit);
		case ShapeTypes.Hexagon:
			return createHexagonShape(rect, g2, buffer, unit);
		case ShapeTypes.Trapezoid:
			return createTrapezoidShape(rect, g2, buffer, unit);
		case ShapeTypes.RightBrace:
			return createRightBraceShape(rect, g2, buffer, unit);
		case ShapeTypes.Star:
			return createStarShape(rect, g2, buffer, unit);
		case ShapeTypes.RightTriangle:
			return createRightTriangleShape(rect, g2, buffer, unit);
		case ShapeTypes.Can:
			return createCanShape(rect, g2, buffer, unit);
		case ShapeTypes.Cube:
			return createCubeShape(rect, g2, buffer, unit);
		case ShapeTypes.Line:
			return createLineShape(rect, g2, buffer, unit);
		case ShapeTypes.Arrow:
			return createArrowShape(rect, g2, buffer, unit);
		case ShapeTypes.LeftArrow:
			return createLeftArrowShape(rect, g2, buffer, unit);
		case ShapeTypes.UpArrow:
			return createUpArrowShape(rect, g2, buffer, unit);
		case ShapeTypes.DownArrow:
			return createDownArrowShape(rect, g2, buffer, unit);
		case ShapeTypes.LeftRightArrow:
			return createLeftRightArrowShape(rect, g2, buffer, unit);
		case ShapeTypes.UpDownArrow:
			return createUpDownArrowShape(rect, g2, buffer, unit);
		default:
			return null;
		}
	}
}
