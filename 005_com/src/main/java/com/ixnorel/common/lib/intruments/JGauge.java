package com.ixnorel.common.lib.intruments;

import com.ixnorel.common.lib.QuietWrapper;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.RadialGradientPaint;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * JGauge class. 
 * <p>
 * This Swing components draw a dynamic instrument.
 * </p>
 * 
 */
@SuppressWarnings("serial")
public class JGauge extends JComponent {
	//Public data
	double  mValueMin = 0 ;						/** Minimal value of gauge*/
	double  mValueMax = 100 ;					/** Maximal value of gauge*/
	double mTickStep = 1 ;						/** ticker for minor tick*/
	double mValue = 0.0d ;						/** Current value of gauge*/
	int mMajorTickInterval ;					/** Interval beatween major ticks*/
	int mOldWidth = 0 ;							/** Previous computation resolution*/
	int mOldHeight = 0 ;						/** Previous computation resolution*/
	ColorSection[]  mSections ;					/* List of color sections*/

	
	//Internal data: performance reason
	private BufferedImage mBackGround;
	private BufferedImage mForeground;
	private BufferedImage mScale;
	private BufferedImage mNeedle;
	
	//Internal constants: not changeable
	private final int BORDER_TOP = 10 ;				/** Top border in pixel*/
	private final int BORDER_BOTTOM = 10 ;			/** Bottom border in pixel*/
	private final int BORDER_RIGHT = 10 ;			/** Right border in pixel*/
	private final int BORDER_LEFT = 10 ;			/** Left border in pixel*/
	private final int SCALE_GAP = 10 ;				/** Gap between outer border of sectors and border of gauge in pixel*/
	private final int SCALE_SECTOR_WIDTH = 2*SCALE_GAP;/** Height of a color sectors*/
	private final int SCALE_WIDTH       = SCALE_GAP ;	/** Witdh of a major tick in pixel*/
	private final int SCALE_WIDTH_SMALL = SCALE_WIDTH/2 ;		/** Width of a minor tic in pixel*/
	private final int NEEDLE_CENTER_RADIUS = 6;		/** Center circle radius in pixel*/

	
	/**
	 * Constructor
	 * @param min Minimal value of gauge
	 * @param max Maximal value of gauge
	 * @param minorTickInterval Interval beetween minor tic
	 * @param majorTickInterval Interval beetween for major tick
	 * @param sections List of color sections
	 */
	public JGauge(double min, double max, double minorTickInterval, int majorTickInterval, ColorSection[] sections){
		mValueMin           = min ;
		mValueMax           = max ;
		mTickStep           = minorTickInterval ;
		mMajorTickInterval  = majorTickInterval ;
		mSections           = sections ;
		// The needle starts at the minimum of the scale.
		mValue              = mValueMin ;
	}
	
	/**
	 * Define the value of the dial.
	 * <p>
	 * <code>min</code><= <code>value</code> <= <code>max</code>
	 * </p>
	 * @param value
	 */
	public void setValue(double value){
		mValue = value ;
		invalidate();
		repaint();
	}
		
	/**
	 * Set the value of ColorSection between min ans max.
	 * @param sections The list of color sections
	 */
	public void setSections(ColorSection[] sections){
		mSections = sections;
		invalidate();
		repaint();
	}
	
	/**
	 * Set the minimum value
	 * @param min minimum value
	 */
	public void setMin(double min){
		mValueMin = min;
		invalidate();
		repaint();
	}
	
	/**
	 * Set the maximum value
	 * @param max maximum value
	 */
	public void setMax(double max){
		mValueMax = max;
		invalidate();
		repaint();
	}
	
	/**
	 * Create the background image of circular gauge.
	 * @param width Width  in pixel
	 * @param height Height in pixel
	 * @return Always null
	 */
	private BufferedImage createBackgroundImage(int width, int height){
		return null;
	}
	
	/**
	 * All three layers are rebuilt on every paint and stacked in order: background, then scale,
	 * then needle on top.
	 */
	@Override
	protected void paintComponent(Graphics g) {
		//Retrieve resolution
		int width = getWidth() ;
		int height = getHeight() ;
		Graphics2D g2d = (Graphics2D) g ;
		
		//Draw and display background
		createBackground(width, height);
		g2d.drawImage(mBackGround, 0, 0,null);
		
		//Draw and display scale
		createScale(width, height);
		g2d.drawImage(mScale, 0, 0,null);
		
		//Draw and display needle
		createNeedle(width, height);
		g2d.drawImage(mNeedle, 0, 0,null);
		
		//Record generated resolution
		mOldWidth  = width ;
		mOldHeight = height ;
	}
	
	/**
	 * Create the background
	 * @param totalWidth Width of background to create
	 * @param totalHeight Height of background to create
	 */
	private void createBackground(int totalWidth,int totalHeight){
		// The gauge is a quarter circle centered on the bottom-right corner, so its radius is
		// bounded by the smaller inner dimension.
		int maxRadius = Math.min(totalWidth  - BORDER_LEFT - BORDER_RIGHT,
				                 totalHeight - BORDER_TOP  - BORDER_BOTTOM) ;
		int mGaugeBottom = totalHeight - BORDER_BOTTOM-1;	/** Bottom limit of gauge*/
		int mGaugeRight = totalWidth - BORDER_RIGHT-1 ;		/** Gauge right*/
		
		mBackGround = new BufferedImage(totalWidth, totalHeight,BufferedImage.TYPE_INT_ARGB);
		Graphics2D backGround = (Graphics2D) mBackGround.getGraphics();
		
		backGround.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		backGround.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		backGround.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
		backGround.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		
		//Circular gauge background
		LinearGradientPaint gradient = new LinearGradientPaint(
				new Point(0, 0),
				new Point(0, totalHeight),
				new float[]{0, 1f},
				new Color[]{Color.BLACK.darker(), Color.GRAY.darker()});			
		backGround.setPaint(gradient);
		// Angles 90 to 180 degrees cover the upper-left quadrant around the bottom-right center.
		fillCircle(backGround, mGaugeRight, mGaugeBottom, maxRadius,90,90);	
		
		//Circular gauge start, stop color sections
		backGround.setStroke(new BasicStroke(totalWidth/4, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
		if (mSections != null) {
			for (ColorSection section : mSections) {
				
				// Keeps the section's RGB and forces alpha 0x80, so sections are half transparent
				// over the gradient.
				int rgb = (section.getColor().getRGB() & 0x00FFFFFF) | 0x80000000;
				backGround.setPaint(new Color(rgb,true));
				// Degrees per unit, mapping min to 180 and max to 90. With 0..100, section 20..40
				// spans 162 down to 144, a -18 degree (clockwise) extent.
				double angleStep = 90.0d/(mValueMax-mValueMin) ;
				double angleStart = 180 - angleStep * (section.getStart() - mValueMin);
				double angleStop  = 180 - angleStep * (section.getStop() - mValueMin);
				fillCircle(backGround, mGaugeRight, mGaugeBottom,maxRadius-SCALE_GAP,(int)angleStart,(int)(angleStop-angleStart));
			}
		}		
		
		backGround.setPaint(gradient);
	    backGround.fillRect(mGaugeRight, 
	    		             mGaugeBottom - maxRadius, 
				  totalWidth-1,                                          mGaugeBottom-1);
	    backGround.fillRect(mGaugeRight - maxRadius, 
	    		             mGaugeBottom, 
				  totalWidth-1,                                          mGaugeBottom-1);
	    
	    // Refills the inner disc with the gradient, leaving only a ring SCALE_SECTOR_WIDTH wide of
	    // the section colors.
	    fillCircle(backGround, mGaugeRight, mGaugeBottom, maxRadius-SCALE_GAP-SCALE_SECTOR_WIDTH,90,90);		

	    backGround.dispose();
	}
	
	/**
	 * Create the scale
	 * @param totalWidth Width of background to create
	 * @param totalHeight Height of background to create
	 */
	private void createScale(int totalWidth,int totalHeight){
		int maxRadius = Math.min(totalWidth  - BORDER_LEFT - BORDER_RIGHT,
                totalHeight - BORDER_TOP  - BORDER_BOTTOM) ;
		int mGaugeBottom = totalHeight - BORDER_BOTTOM-1;	/** Bottom limit of gauge*/
		int mGaugeRight = totalWidth - BORDER_RIGHT-1 ;		/** Gauge right*/
		
		mScale = new BufferedImage(totalWidth, totalHeight,BufferedImage.TYPE_INT_ARGB);
		Graphics2D scale = (Graphics2D) mScale.getGraphics();

		
	    scale.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	    scale.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
	    scale.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
	    scale.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		  		
		scale.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
		scale.setPaint(Color.WHITE);
		
		drawCircle(scale, mGaugeRight, mGaugeBottom, maxRadius-SCALE_GAP,90,90);

		
		// Radians per minor tick across the quarter turn. With range 0..100 and step 3 this is
		// about 0.047.
		double angleStep = Math.PI * mTickStep / (2d*(mValueMax - mValueMin)) ;
		double angle = 0 ;
		int count = 0 ; 
		while (angle <= Math.PI/2){
			// Each tick is drawn horizontally to the left of the center, then the whole graphics
			// is rotated about the center for the next one. mMajorTickInterval must not be 0 here.
			if (count%mMajorTickInterval==0){
				scale.drawLine(mGaugeRight-maxRadius+SCALE_GAP, mGaugeBottom,
						       mGaugeRight-maxRadius+SCALE_GAP+SCALE_WIDTH, mGaugeBottom);
			}else{
				scale.drawLine(mGaugeRight-maxRadius+SCALE_GAP, mGaugeBottom,
				       mGaugeRight-maxRadius+SCALE_GAP+SCALE_WIDTH_SMALL, mGaugeBottom);
			}
			scale.rotate(angleStep,mGaugeRight,mGaugeBottom);
			
			angle += angleStep ;
			count ++ ;
		}	
		scale.dispose();
	}

	/**
	 * Create the needle
	 * @param totalWidth Width of background to create
	 * @param totalHeight Height of background to create
	 */
	private void createNeedle(int totalWidth,int totalHeight){
		int maxRadius = Math.min(totalWidth  - BORDER_LEFT - BORDER_RIGHT,
                totalHeight - BORDER_TOP  - BORDER_BOTTOM) ;
		int mGaugeBottom = totalHeight - BORDER_BOTTOM-1;	/** Bottom limit of gauge*/
		int mGaugeRight = totalWidth - BORDER_RIGHT-1 ;		/** Gauge right*/
		
		mNeedle = new BufferedImage(totalWidth, totalHeight,BufferedImage.TYPE_INT_ARGB);
		Graphics2D needle = (Graphics2D) mNeedle.getGraphics();
		
	    needle.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	    needle.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
	    needle.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
	    needle.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

		// Maps the value linearly onto 0..PI/2 from the horizontal left position. Values below min
		// are held at 0.
		double angle =  (mValue - mValueMin) * Math.PI/2 / (mValueMax - mValueMin) ;
		if (angle>Math.PI){
			angle = Math.PI ;
		}
		if (angle<0){
			angle = 0 ;
		}
		
		needle.rotate(angle,mGaugeRight, mGaugeBottom);
		
		LinearGradientPaint grad1 = new LinearGradientPaint(
				new Point(0, mGaugeBottom+NEEDLE_CENTER_RADIUS),
				new Point(0, mGaugeBottom-NEEDLE_CENTER_RADIUS),
				new float[]{0, 0.5f, 1f},
				new Color[]{Color.ORANGE.darker(), Color.ORANGE.brighter(),	Color.ORANGE.darker()});			
		needle.setPaint(grad1);
		
		// The needle tapers from 12 px wide at the hub (twice NEEDLE_CENTER_RADIUS) to 2 px at the
		// tip, and is drawn pointing left before rotation applies.
		Polygon poly = new Polygon() ;
		poly.addPoint(mGaugeRight, mGaugeBottom+NEEDLE_CENTER_RADIUS);
		poly.addPoint(mGaugeRight, mGaugeBottom-NEEDLE_CENTER_RADIUS);
		poly.addPoint(mGaugeRight-maxRadius+SCALE_GAP, mGaugeBottom-1);
		poly.addPoint(mGaugeRight-maxRadius+SCALE_GAP, mGaugeBottom+1);
		
		
		needle.fill(poly) ;
		
	    RadialGradientPaint grad2 = new RadialGradientPaint(
	    		new Point(mGaugeRight, mGaugeBottom),
	    		NEEDLE_CENTER_RADIUS,
	    		new float[]{0, 1f},
				new Color[]{Color.GRAY.darker() , Color.WHITE.darker()});			
		needle.setPaint(grad2);
		// The hub is drawn after the needle so it covers the needle's base.
		fillCircle(needle, mGaugeRight, mGaugeBottom, NEEDLE_CENTER_RADIUS,0,360);
		
		needle.dispose();
	}

	/**
	 * Fill an arc
	 * @param g Graphic on where to draw
	 * @param xCenter X centre
	 * @param yCenter Y center
	 * @param radius Radius of circle
	 * @param angleStart Start of the arc
	 * @param angleExtend Extend of angle
	 */
    private void fillCircle(Graphics2D g, int xCenter, int yCenter, int radius,int angleStart,int angleExtend) {
    	g.fillArc(xCenter - radius, yCenter - radius, 2 * radius, 2 * radius,angleStart,angleExtend);
    }
	
	/**
	 * Draw a circle.
	 * @param g2d   Graphic 2D
	 * @param xCenter X centre
	 * @param yCenter Y center
	 * @param radius Radius of circle
     * @param angleStart Start of the arc
	 * @param angleExtend Extend of angle
	 */
    private void drawCircle(Graphics2D g2d, int xCenter, int yCenter, int radius,int angleStart,int angleExtend) {
	    g2d.drawArc(xCenter - radius, yCenter - radius, 2 * radius, 2 * radius,angleStart,angleExtend);
	}

	/**
	 * Create the foreground image
	 * @param totalWidth Width of background to create in pixels
	 * @param totalHeight Height of background to create in pixels
	 */
	private void createForeground(int totalWidth,int totalHeight){
	}
    
	/**
	 * Entry point to test the class.
	 * @param args Start parameters (not used)
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame() ;
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		ColorSection[] sections = new ColorSection[5] ; 
		sections[0] = new ColorSection( 0.0,  20.0,Color.RED) ;
		sections[1] = new ColorSection(20.0,  40.0,Color.YELLOW) ;
		sections[2] = new ColorSection(40.0,  60.0,Color.GREEN) ;
		sections[3] = new ColorSection(60.0,  80.0,Color.YELLOW) ;
		sections[4] = new ColorSection(80.0, 100.0,Color.RED) ;

		final JGauge gauge = new JGauge(0.0,100.0,3.0,4,sections);
		gauge.setMinimumSize(new Dimension(100, 100));
		
		frame.setSize(200, 200);
		frame.add(gauge);
		frame.setVisible(true);

		// The demo feeds values from 0 to 99, then wraps to 0, every 100 ms.
		new Thread(new Runnable() {
			@Override
			public void run() {
				double value = 0 ;
				while (true){
					QuietWrapper.sleep(100L);
					final double next = value ;
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							gauge.setValue(next);
						}
					});
					value = (value + 1) % 100 ;
				}
			}
		}).start();
	}
}
