/*
 * Draws shapes such as arrows, stars, braces and cubes as raster images. Each public method makes
 * a new image buffer sized from the rectangle and a drawing context for that buffer and colour,
 * then passes both to the inherited overload of the same name together with the IOUnit. That
 * overload gives back the String result. Each call builds its own buffer and keeps no state, so
 * the methods can be called in any order.
 */
package net.fenlanix.v2007.ppt.util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import net.fenlanix.io.IOUnit;
import net.fenlanix.util.CommonShapesUtil;

/**
 * The buffer, graphics and per-shape drawing helpers all come from CommonShapesUtil. This subclass
 * adds only the entry points that take a Color.
 */
public class ShapesUtil extends CommonShapesUtil {

	public ShapesUtil(){
		
	}
	
	public String createTriangleShape(Rectangle rect, Color color, IOUnit ioUnit)
	{
		BufferedImage buffer = createBufferedImage(rect);
		// getGraphics gets this very buffer along with the colour, and the helper is then given
		// both. The context and the image have to stay paired, or the helper would draw on a
		// surface other than the image it receives.
		Graphics2D g2 = getGraphics(buffer,color);
		// The helper's String is returned as is, with no further work done here.
		return createTriangleShape(rect,g2,buffer,ioUnit);
	}

	public String createArrowShape(Rectangle rect, Color color, IOUnit ioUnit)
	{
		BufferedImage buffer = createBufferedImage(rect);
		Graphics2D g2 = getGraphics(buffer,color);
		return createArrowShape(rect,g2,buffer,ioUnit);
	}

	/**
	 * Same steps as createTriangleShape: build the buffer, get the graphics, delegate. Only the
	 * helper called differs, and this holds for every method below except createCanShape.
	 */
	public String createDecisionShape(Rectangle rect, Color color, IOUnit ioUnit)
	{
		BufferedImage buffer = createBufferedImage(rect);
		Graphics2D g2 = getGraphics(buffer,color);
		return createDecisionShape(rect, g2, buffer, ioUnit);
	}

	public String createParallelogramShape(Rectangle rect, Color color, IOUnit ioUnit)
	{
		BufferedImage buffer = createBufferedImage(rect);
		Graphics2D g2 = getGraphics(buffer,color);
		return createParallelogramShape(rect,g2,buffer,ioUnit);
	}

	public String createHexagonShape(Rectangle rect, Color color, IOUnit ioUnit)
	{
		BufferedImage buffer = createBufferedImage(rect);
		Graphics2D g2 = getGraphics(buffer,color);
		return createHexagonShape(rect, g2, buffer, ioUnit);
	}

	public String createRoundRectShape(Rectangle rect, Color color, IOUnit ioUnit)
	{
		BufferedImage buffer = createBufferedImage(rect);
		Graphics2D g2 = getGraphics(buffer,color);
		return createRoundRectShape(rect, g2, buffer, ioUnit);
	}

	public String createCanShape(Rectangle rect, Color color, IOUnit ioUnit)
	{
		BufferedImage buffer = createBufferedImage(rect);
		Graphics2D g2 = getGraphics(buffer,color);
		// The body is filled before the helper draws the rest. For a rect 200 wide and 400 high,
		// the fill starts at y = 400/40 = 10 and is 400 - 400/20 = 380 high, so it ends at 390 and
		// leaves 10 pixels at the top and the bottom. Integer division makes the top offset 0 for
		// any height under 40.
		g2.fillRect(1, rect.height / 40, rect.width, rect.height - rect.height / 20);
		return createCanShape(rect, g2, buffer, ioUnit);
	}

	public String createCubeShape(Rectangle rect, Color color, IOUnit ioUnit)
	{
		BufferedImage buffer = createBufferedImage(rect);
		Graphics2D g2 = getGraphics(buffer,color);
		return createCubeShape(rect,g2,buffer,ioUnit);
	}

	public String createRightTriangleShape(Rectangle rect, Color color, IOUnit ioUnit)
	{
		BufferedImage buffer = createBufferedImage(rect);
		Graphics2D g2 = getGraphics(buffer,color);
		return createRightTriangleShape(rect, g2, buffer, ioUnit);
	}

	public String createLeftRightArrowShape(Rectangle rect, Color color, IOUnit ioUnit)
	{
		BufferedImage buffer = createBufferedImage(rect);
		Graphics2D g2 = getGraphics(buffer,color);
		return createLeftRightArrowShape(rect,g2,buffer,ioUnit);
	}

	public String createLeftArrowShape(Rectangle rect, Color color, IOUnit ioUnit)
	{
		BufferedImage buffer = createBufferedImage(rect);
		Graphics2D g2 = getGraphics(buffer,color);
		return createLeftArrowShape(rect, g2, buffer, ioUnit);
	}

	public String createUpDownArrowShape(Rectangle rect, Color color, IOUnit ioUnit)
	{
		BufferedImage buffer = createBufferedImage(rect);
		Graphics2D g2 = getGraphics(buffer,color);
		return createUpDownArrowShape(rect,g2,buffer,ioUnit);
	}

	public String createUpArrowShape(Rectangle rect, Color color, IOUnit ioUnit)
	{
		BufferedImage buffer = createBufferedImage(rect);
		Graphics2D g2 = getGraphics(buffer,color);
		return createUpArrowShape(rect, g2, buffer, ioUnit);
	}

	public String createDownArrowShape(Rectangle rect, Color color, IOUnit ioUnit)
	{
		BufferedImage buffer = createBufferedImage(rect);
		Graphics2D g2 = getGraphics(buffer,color);
		return createDownArrowShape(rect,g2,buffer,ioUnit);
	}

	/**
	 * The ellipse entry point has no "Shape" suffix in its name but uses the same
	 * buffer-then-delegate steps.
	 */
	public String createEllipse(Rectangle rect, Color color, IOUnit ioUnit)
	{
		BufferedImage buffer = createBufferedImage(rect);
		Graphics2D g2 = getGraphics(buffer,color);
		return createEllipse(rect,g2,buffer,ioUnit);
	}

	public String createTrapezoidShape(Rectangle rect, Color color, IOUnit ioUnit)
	{
		BufferedImage buffer = createBufferedImage(rect);
		Graphics2D g2 = getGraphics(buffer,color);
		return createTrapezoidShape(rect,g2,buffer,ioUnit);
	}

	public String createRightBraceShape(Rectangle rect, Color color, IOUnit ioUnit)
	{
		BufferedImage buffer = createBufferedImage(rect);
		Graphics2D g2 = getGraphics(buffer,color);
		return createRightBraceShape(rect,g2,buffer,ioUnit);
	}

	public String createStarShape(Rectangle rect, Color color, IOUnit ioUnit)
	{
		BufferedImage buffer = createBufferedImage(rect);
		Graphics2D g2 = getGraphics(buffer,color);
		return createStarShape(rect,g2,buffer,ioUnit);
	}

	/**
	 * A line also gets a buffer the full size of the rect. What is drawn in it is left wholly to
	 * the inherited helper.
	 */
	public String createLineShape(Rectangle rect, Color color, IOUnit ioUnit)
	{
		BufferedImage buffer = createBufferedImage(rect);
		Graphics2D g2 = getGraphics(buffer,color);
		return createLineShape(rect,g2,buffer,ioUnit);
	}


}
