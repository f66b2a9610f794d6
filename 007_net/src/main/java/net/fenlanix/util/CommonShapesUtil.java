/*
 * Renders simple shapes into a caller-supplied BufferedImage through its Graphics2D, saves the
 * image as PNG through the IOUnit's stream provider, and returns the generated name, or null when
 * writing fails. Names come from the instance counter, so one instance produces pict___0.png,
 * pict___1.png and so on, and every create call uses up a number, even one that writes nothing.
 * Most outlined shapes fill a figure in black, then fill the same figure inset by one pixel in the
 * Graphics2D's current color, leaving a one-pixel black border. The protected helpers scale the
 * size, allocate a padded ARGB buffer and prepare an antialiased Graphics2D.
 */
package net.fenlanix.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import net.fenlanix.io.IOUnit;

public class CommonShapesUtil {
	
	/**
	 * Next image number, shared by all the create methods of this instance.
	 */
	int count = 0;
	private static final String name = "pict___";
	
	public String createDecisionShape(Rectangle rect, Graphics2D g2, BufferedImage buffer, IOUnit unit) {
		String shapeName = name+count++ + ".png";
		Color oldColor = g2.getColor();
		g2.setColor(Color.BLACK);
		// Diamond with vertices at mid-left, top, mid-right and bottom; for a 100x60 rect, the
		// outer points are (1,30), (50,1), (100,30) and (50,60).
		int[] outerX = {1 ,rect.width/2 , rect.width,rect.width/2};
		int[] outerY = {rect.height/2, 1, rect.height/2, rect.height};
		g2.fillPolygon(outerX, outerY, 4);
		
		// Restoring the caller's color here also leaves the Graphics2D with the color it had on
		// entry.
		g2.setColor(oldColor);
		int[] innerX = {2 ,rect.width/2 , rect.width-1,rect.width/2};
		int[] innerY = {rect.height/2, 2, rect.height/2, rect.height-1};
		g2.fillPolygon(innerX, innerY, 4);
		
		return writeImage(shapeName, buffer, unit);
	}

	public String createParallelogramShape(Rectangle rect, Graphics2D g2, BufferedImage buffer, IOUnit unit) {
		String shapeName = name+count++ + ".png";
		Color oldColor = g2.getColor();
		g2.setColor(Color.BLACK);
		// The top edge runs from 20% of the width to the full width, and the bottom edge from 0 to
		// 80%; width 100 gives x = 20, 100, 80, 0.
		int[] outerX = {rect.width*2/10 ,rect.width , rect.width*8/10,0};
		int[] outerY = {1, 1, rect.height-1, rect.height-1};
		g2.fillPolygon(outerX, outerY, 4);
		
		g2.setColor(oldColor);
		int[] innerX = {rect.width*2/10+1 ,rect.width-1 , rect.width*8/10-1,1};
		int[] innerY = {2, 2, rect.height-2, rect.height-2};
		g2.fillPolygon(innerX, innerY, 4);
		
		return writeImage(shapeName, buffer, unit);
	}
	
	public String createHexagonShape(Rectangle rect, Graphics2D g2, BufferedImage buffer, IOUnit unit) {
		String shapeName = name+count++ + ".png";
		Color oldColor = g2.getColor();
		g2.setColor(Color.BLACK);
		// The flat top and bottom span the middle third of the width, with the side points at half
		// height; a 90x60 rect gives x = 30, 60, 90, 60, 30, 1 and side points at y = 30.
		int[] outerX = {rect.width/3 ,rect.width*2/3 , rect.width, rect.width*2/3, rect.width/3, 1};
		int[] outerY = {1, 1, rect.height/2, rect.height, rect.height, rect.height/2};
		g2.fillPolygon(outerX, outerY, 6);
		
		g2.setColor(oldColor);
		int[] innerX = {rect.width/3+1 ,rect.width*2/3-1 , rect.width-1, rect.width*2/3-1, rect.width/3+1, 2};
		int[] innerY = {2, 2, rect.height/2, rect.height-1, rect.height-1, rect.height/2};
		g2.fillPolygon(innerX, innerY, 6);
		
		return writeImage(shapeName, buffer, unit);
	}	
	
	
	public String createTrapezoidShape(Rectangle rect, Graphics2D g2, BufferedImage buffer, IOUnit unit) {
		String shapeName = name+count++ + ".png";
		Color oldColor = g2.getColor();
		g2.setColor(Color.BLACK);
		// The top edge spans 20% to 80% of the width and the bottom edge the full width, so the
		// shape narrows upward.
		int[] outerX = {rect.width*2/10 ,rect.width*8/10 , rect.width,1};
		int[] outerY = {1, 1, rect.height, rect.height};
		g2.fillPolygon(outerX, outerY, 4);
		
		g2.setColor(oldColor);
		int[] innerX = {rect.width*2/10+1 ,rect.width*8/10-1 , rect.width-1,2};
		int[] innerY = {2, 2, rect.height-1, rect.height-1};
		g2.fillPolygon(innerX, innerY, 4);
		
		return writeImage(shapeName, buffer, unit);
	}	
	
	public String createRightBraceShape(Rectangle rect, Graphics2D g2, BufferedImage buffer, IOUnit unit) {
		String shapeName = name+count++ + ".png";
		// Draws a fixed 20-pixel arc from 0 to 30 degrees in the current color; rect plays no part
		// in the geometry.
		g2.drawArc(1,1,20,20,0,30);
		return writeImage(shapeName, buffer, unit);
	}
	

	
	public String createStarShape(Rectangle rect, Graphics2D g2, BufferedImage buffer, IOUnit unit) {
		String shapeName = name+count++ + ".png";
		
		// Ten-point star with no outline: its tips are at top centre, at the left and right edges
		// at 40% of the height, and at the bottom at 20% and 80% of the width, while the inner
		// points lie at 40%, 60% and 80% of the height.
		int[] xPoints = {0 ,rect.width*4/10 , rect.width/2, rect.width*6/10, rect.width,rect.width*6/10, rect.width*8/10, rect.width/2, rect.width*2/10, rect.width*4/10};
		int[] yPoints = {rect.height*4/10, rect.height*4/10, 0, rect.height*4/10, rect.height*4/10, rect.height*6/10, rect.height, rect.height*8/10, rect.height, rect.height*6/10};
		
		g2.fillPolygon(xPoints, yPoints, 10);
		
		return writeImage(shapeName, buffer, unit);
	}	
	
	public String createRoundRectShape(Rectangle rect, Graphics2D g2, BufferedImage buffer, IOUnit unit) {
		String shapeName = name+count++ + ".png";
		Color oldColor = g2.getColor();
		g2.setColor(Color.BLACK);
		// Corner arcs are 10% of the width and height, and the inner rectangle is one pixel inside
		// the outer one on every side.
		g2.fillRoundRect(1, 1, rect.width, rect.height, rect.width/10, rect.height/10);
		g2.setColor(oldColor);
		g2.fillRoundRect(2, 2, rect.width-2, rect.height-2, rect.width/10, rect.height/10);		
		return writeImage(shapeName, buffer, unit);
	}	
	
	public String createTriangleShape(Rectangle rect, Graphics2D g2, BufferedImage buffer, IOUnit unit) {
		String shapeName = name+count++ + ".png";
		Color oldColor = g2.getColor();
		g2.setColor(Color.BLACK);
		// Isosceles triangle with its apex at top centre and its base along the bottom edge.
		int[] outerX = {rect.width/2 ,rect.width ,1};
		int[] outerY = {1, rect.height, rect.height};
		g2.fillPolygon(outerX, outerY, 3);
		
		g2.setColor(oldColor);
		int[] innerX = {rect.width/2 ,rect.width-1, 2};
		int[] innerY = {2, rect.height-1, rect.height-1};
		g2.fillPolygon(innerX, innerY, 3);
		
		return writeImage(shapeName, buffer, unit);
	}	
	
	
	public String createCanShape(Rectangle rect, Graphics2D g2, BufferedImage buffer, IOUnit unit) {
		String shapeName = name+count++ + ".png";
		
		Color orig = g2.getColor();
		g2.setColor(Color.BLACK);
		// The body runs from 20% of the height to the bottom. The lid is an oval 40% of the height
		// tall in a brighter version of the fill color, drawn over the body so that the body's top
		// edge falls at the lid's middle.
		g2.fillRect(1, rect.height*2/10, rect.width, rect.height*8/10);
		
		g2.setColor(orig);
		g2.fillRect(2, rect.height*2/10-1, rect.width-2, rect.height*8/10-1);
		
		Color lighterColor = getLighterColor(orig);
		g2.setColor(Color.BLACK);
		g2.fillOval(1, 1,rect.width, rect.height*4/10);
		
		g2.setColor(lighterColor);
		g2.fillOval(2, 2,rect.width-1, rect.height*4/10-1);
		

		
		return writeImage(shapeName, buffer, unit);
	}	
	
	
	public String createCubeShape(Rectangle rect, Graphics2D g2, BufferedImage buffer, IOUnit unit) {
		String shapeName = name+count++ + ".png";
		
		// The default one-pixel BasicStroke set here stays on the Graphics2D after return. The
		// front face is two thirds of each dimension in the current color; for 90x60, xSize = 60
		// and ySize = 40, so the face covers x 1 to 61 and y 20 to 60.
		Stroke s = new BasicStroke();
		g2.setStroke(s);
		int xSize = rect.width*2/3;
		int ySize = rect.height*2/3;
		g2.fillRect(1, rect.height-ySize, xSize, ySize);
		
		Color orig = g2.getColor();
		
		Color lighterColor = getLighterColor(orig);
		g2.setColor(lighterColor);
		
		// Top face in the brighter color: a parallelogram from the front face's top edge up to the
		// top of the image, with points (1,20), (30,1), (90,1) and (60,20) for 90x60.
		int[] xPoints1 = {1 ,rect.width-xSize , rect.width,xSize};
		int[] yPoints1 = {rect.height-ySize, 1, 1, rect.height-ySize};
		g2.fillPolygon(xPoints1, yPoints1, 4);

		
		Color darkerColor = getDarkerColor(orig);
		g2.setColor(darkerColor);
		
		// Side face in the darker color, joining the front face's right edge to the image's right
		// edge.
		int[] xPoints2 = {xSize,rect.width, rect.width, xSize};
		int[] yPoints2 = {rect.height-ySize, 1, ySize, rect.height};
		g2.fillPolygon(xPoints2, yPoints2, 4);
		

		
		return writeImage(shapeName, buffer, unit);
	}	
	
	
	public String createRightTriangleShape(Rectangle rect, Graphics2D g2, BufferedImage buffer, IOUnit unit) {
		String shapeName = name+count++ + ".png";
		Color oldColor = g2.getColor();
		g2.setColor(Color.BLACK);
		// The right angle is at the bottom-left corner, and the hypotenuse runs from top-left to
		// bottom-right.
		int[] outerX = {1 ,rect.width ,1};
		int[] outerY = {1, rect.height, rect.height};
		g2.fillPolygon(outerX, outerY, 3);
		
		g2.setColor(oldColor);
		int[] innerX = {2 ,rect.width , 2};
		int[] innerY = {2, rect.height-1, rect.height-1};
		g2.fillPolygon(innerX, innerY, 3);
		
		return writeImage(shapeName, buffer, unit);
	}
	
	public String createLineShape(Rectangle rect, Graphics2D g2, BufferedImage buffer, IOUnit unit) {
		String shapeName = name+count++ + ".png";
		
		// A one-pixel-high bar across the full width at y = 1, in the current color.
		g2.fillRect(0, 1, rect.width, 1);
			
		return writeImage(shapeName, buffer, unit);
	}	
	
	
	public String createArrowShape(Rectangle rect, Graphics2D g2, BufferedImage buffer, IOUnit unit) {
		String shapeName = name+count++ + ".png";
		
		// The shaft spans 25% to 75% of the height and reaches 60% of the width; the head runs
		// from the top edge to the bottom edge and ends in a point at the right edge, at half
		// height.
		int[] xPoints = {0 ,rect.width*6/10, rect.width*6/10, rect.width, rect.width*6/10, rect.width*6/10, 0};
		int[] yPoints = {rect.height/4, rect.height/4, 0, rect.height/2, rect.height, rect.height*3/4, rect.height*3/4};
		
		
		g2.fillPolygon(xPoints, yPoints, 7);	
		
		return writeImage(shapeName, buffer, unit);
	}		
	
	
	public String createLeftRightArrowShape(Rectangle rect, Graphics2D g2, BufferedImage buffer, IOUnit unit) {
		String shapeName = name+count++ + ".png";
		
		// Symmetric double arrow, with heads over the outer 30% on each side and the shaft in the
		// band from 25% to 75% of the height; fillPolygon reads only the first 10 entries of each
		// array.
		int[] xPoints = {0 ,rect.width*3/10, rect.width*3/10, rect.width*7/10, rect.width*7/10, rect.width, rect.width*7/10, rect.width*7/10, rect.width*3/10, rect.width*3/10};
		int[] yPoints = {rect.height/2, 0, rect.height/4, rect.height/4, 0, rect.height/2, rect.height, rect.height*3/4, rect.height*3/4, rect.height, 0};
		
		
		g2.fillPolygon(xPoints, yPoints, 10);	
		
		return writeImage(shapeName, buffer, unit);
	}		
	
	public String createLeftArrowShape(Rectangle rect, Graphics2D g2, BufferedImage buffer, IOUnit unit) {
		String shapeName = name+count++ + ".png";
		
		// The head covers the left 30% of the width, and the shaft runs from there to the right
		// edge between 25% and 75% of the height.
		int[] xPoints = {0 ,rect.width*3/10, rect.width*3/10, rect.width, rect.width, rect.width*3/10, rect.width*3/10};
		int[] yPoints = {rect.height/2, 0, rect.height/4, rect.height/4, rect.height*3/4, rect.height*3/4, rect.height};
		
		
		g2.fillPolygon(xPoints, yPoints, 7);	
		
		return writeImage(shapeName, buffer, unit);
	}		
	
	public String createUpDownArrowShape(Rectangle rect, Graphics2D g2, BufferedImage buffer, IOUnit unit) {
		String shapeName = name+count++ + ".png";
		
		// The heads take the top and bottom 30% of the height and the shaft the middle half of the
		// width; only the first 11 y values are used.
		int[] xPoints = {0 ,rect.width/2, rect.width, rect.width*3/4, rect.width*3/4, rect.width, rect.width/2, 0, rect.width/4, rect.width/4, 0};
		int[] yPoints = {rect.height*3/10, 0, rect.height*3/10, rect.height*3/10, rect.height*7/10, rect.height*7/10, rect.height, rect.height*7/10, rect.height*7/10, rect.height*3/10, rect.height*3/10, 0};
		
		
		g2.fillPolygon(xPoints, yPoints, 11);	
		
		return writeImage(shapeName, buffer, unit);
	}		
	
	public String createUpArrowShape(Rectangle rect, Graphics2D g2, BufferedImage buffer, IOUnit unit) {
		String shapeName = name+count++ + ".png";
		
		// The head covers the top 30% of the height, and the shaft is the middle half of the width
		// down to the bottom; fillPolygon uses 8 of the 9 y values.
		int[] xPoints = {0 ,rect.width/2, rect.width, rect.width*3/4, rect.width*3/4, rect.width/4, rect.width/4, 0};
		int[] yPoints = {rect.height*3/10, 0, rect.height*3/10, rect.height*3/10, rect.height, rect.height, rect.height*3/10, rect.height*3/10, 0};
		
		
		g2.fillPolygon(xPoints, yPoints, 8);	
		
		return writeImage(shapeName, buffer, unit);
	}	
	
	public String createDownArrowShape(Rectangle rect, Graphics2D g2, BufferedImage buffer, IOUnit unit) {
		String shapeName = name+count++ + ".png";
		
		// The shaft is the middle half of the width down to 70% of the height, and the head runs
		// from there to a point at bottom centre.
		int[] xPoints = {rect.width*3/4, rect.width*3/4, rect.width, rect.width/2, 0 ,  rect.width/4, rect.width/4};
		int[] yPoints = {0, rect.height*7/10, rect.height*7/10, rect.height, rect.height*7/10, rect.height*7/10, 0};
		
		
		
		g2.fillPolygon(xPoints, yPoints, 7);	
		
		return writeImage(shapeName, buffer, unit);
	}		
	
	public String createEllipse(Rectangle rect, Graphics2D g2, BufferedImage buffer, IOUnit unit) {
		
		String shapeName = name+count++ + ".png";
		// Nothing is drawn or written only when both dimensions exceed 1000; a single large
		// dimension is still drawn.
		if(rect.width > 1000 && rect.height > 1000){
			return null;
		}
		
		Color oldColor = g2.getColor();
		g2.setColor(Color.BLACK);
		// The outer oval starts at (0,0), and the inner one is inset by one pixel on each side.
		g2.fillOval(0, 0,rect.width, rect.height);
		
		g2.setColor(oldColor);
		g2.fillOval(1, 1, rect.width-2, rect.height-2);	
					
		return writeImage(shapeName, buffer, unit);
	}	
	
	private String writeImage(String shapeName, BufferedImage buffer, IOUnit unit) {
		try {
			if(shapeName.equals("pict___21.png")){
				String s = "someone";
			}
			// The file is created by name through the unit's stream provider; any exception is
			// printed and turned into a null result.
			OutputStream os = unit.getStreamProvider().createFile(shapeName);
			ImageIO.write(buffer, "png", os );
			os.close();
			return shapeName;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	private Color getDarkerColor(Color orig) {
		return orig.darker();
	}

	private Color getLighterColor(Color orig) {
		return orig.brighter();
	}
	
	protected BufferedImage createBufferedImage(Rectangle rect) {
		// Two extra pixels in each direction leave room for shapes drawn from x or y = 1 up to
		// rect.width or rect.height, and TYPE_INT_ARGB keeps untouched pixels transparent.
		return new BufferedImage(rect.width+2, rect.height+2, BufferedImage.TYPE_INT_ARGB);
	}	
	
	/* 
	 * Shrinks large values, then scales width and height by 4/3.
	 */
	protected  Rectangle getRect(Rectangle rect) {
		// This applies when any of the four values exceeds 12696. Each value is then
		// integer-divided by 12696 and multiplied by 6, changing the passed rectangle in place:
		// width 25392 becomes 12, while a height of 5000 in the same rectangle becomes 0.
		if(rect.width > 12696 || rect.height > 12696 || rect.x > 12696 || rect.y> 12696){
			rect.width = (rect.width/12696)*6 ;
			rect.height = (rect.height/12696)*6;
			rect.x = (rect.x/12696)*6;
			rect.y= (rect.y/12696)*6;
		}		
		
		// Multiplying before dividing keeps integer precision: width 12 gives 16 and width 100
		// gives 133. The result sits at the origin, so the adjusted x and y reach callers only
		// through the argument.
		return new Rectangle(rect.width*4/3,rect.height*4/3);
	}	
	
	protected Graphics2D getGraphics(BufferedImage buffer, Color color) {
		Graphics2D g2 = buffer.createGraphics();
		// The color set here becomes the interior color that the outlined shapes restore after
		// filling their black outer figure.
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(color);
		return g2;
	}	

}
