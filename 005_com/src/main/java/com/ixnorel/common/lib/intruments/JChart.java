package com.ixnorel.common.lib.intruments;

import com.ixnorel.common.lib.DataConvert;
import com.ixnorel.common.lib.DlgColorPicker;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Objects;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * JChart class. 
 * <p>
 * This Swing component draw an bar/plot and graphic dynamically driven by input data.
 * </p>
 */
@SuppressWarnings("serial")
public class JChart extends JComponent{
	//Hard coded limit. Can be changed
	protected static final int BORDER_TOP      = 32;							//Top border of bar chart
	protected static final int BORDER_BOTTOM   = 10;							//Bottom border of bar chart
	protected static final int BORDER_RIGHT    = 10;							//Right border of bar chart
	protected static final int BORDER_LEFT     = 60;							//Left border of bar chart
	protected static final int TICK_MINOR_WIDTH= 4;								//X width of minor tick
	protected static final int TICK_MAJOR_WIDTH= 8;								//X width of major tick
	
	//Configurable parameters
	protected int mMinorTickCount = 4;											//Number of minor ticks (most be >=1)
	protected int mMajorTickCount = 5;											//Number of major ticks (most be >=1)
	/**
	 * Used as the multiple for rounding the displayed Y range outward, so 1 gives whole-number
	 * bounds.
	 */
	protected int mMinMaxRoundValue = 1;										//Fit the min/max to nearest multiple (second)
	protected boolean mDrawHorizontalAxeOnZero = true;							//If we must draw the X axe corresponding to the 0 position
	
	//Computed internal values 
	protected int mTotalWidth       ;											//Total widget width
	protected int mTotalHeight      ;											//Total widget height
	protected int mXcenter          ;											//X center of widget
	protected int mYcenter          ;											//Y center of widget
	protected int mChartTop         ;											//Y top of bar chart
	protected int mChartBottom      ;											//Y bottom of bar chart
	protected int mChartHeight      ;											//Y height of bar chart
	protected int mChartWidth       ;											//X width of bar chart
	protected int mChartLeft        ;											//X left of bar chart
	protected int mChartRight       ;											//X right of bar chart
	protected double mVerticalUnitStep;											//Step on y axis for each unit
	protected int mChartZeroPos;												//Zero Y position on chart
	protected double mYmin        = 0.0D ;										//min value of y in the display
	protected double mYmax        = 0.0D ;										//max value of y in the display
	protected double mYrangeMin   = 0.0D ;										//Y scale min
	protected double mYrangeMax   = 0.0D ;										//Y scale max
	protected double mYstepUnit   = 0.0D;										//Step of Y axe for 1 unit
	protected double mYmargin     = 0.0D ;										//Y margin
	protected String mScaleStringFormat = "%.2f" ;								//String format for the scale
	protected String mTitleStringFormat     = "%.2f" ;							//String format for title
	protected double mSmallestRangeYmin =  Double.POSITIVE_INFINITY;			//Min allowed for ymin
	protected double mSmallestRangeYmax =  Double.NEGATIVE_INFINITY;			//Max allowed for ymax
	protected double mBiggestRangeYmin  =  Double.NEGATIVE_INFINITY;			//Bigger ymin range from mYmin to mYmax
	protected double mBiggestRangeYmax  =  Double.POSITIVE_INFINITY;			//Bigger ymax range from mYmin to mYmax
	protected Color mColorBackground            = Color.BLACK  ;				//Colors for background
	protected Color mColorForeground            = Color.WHITE ;					//Colors for foreground
	protected Color mColorGrid                  = new Color(0x20808080,true) ;	//Color for grid lines
	private final boolean mIsShowHorizontalLables = true ;						//If we must show horizontal line and labels
	protected String mTitle ;													//Chart title
	
	
	/**
	 * Optional list of color sections
	 */
	protected ColorSection[] mSections;
	
	protected JPopupMenu mPopupMenu = new JPopupMenu();
	protected DlgColorPicker mColorPicker;
	
	/**
	 * Constructor
	 */
	public JChart(){
		JMenuItem changeBackgroundColor = new JMenuItem("Set background color");
		changeBackgroundColor.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onChangeBackgroundColorClick();
			}
		});
		mPopupMenu.add(changeBackgroundColor);
		
		JMenuItem changeForegroundColor = new JMenuItem("Set foreground color");
		changeForegroundColor.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onChangeForegroundColorClick();
			}
		});
		mPopupMenu.add(changeForegroundColor);
		
		JMenuItem changeGridColor = new JMenuItem("Set grid color");
		changeGridColor.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onChangeGridColorClick();
			}
		});
		mPopupMenu.add(changeGridColor);
		
		// Both press and release are checked because platforms differ on which of them reports the
		// popup trigger.
		addMouseListener(new MouseListener() {
			@Override
			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger()) {
					showPopup(e);
				}
			}
			@Override
			public void mousePressed(MouseEvent e) {
				if (e.isPopupTrigger()) {
					showPopup(e);
				}
			}
			@Override public void mouseExited(MouseEvent e) {}
			@Override public void mouseEntered(MouseEvent e) {}
			@Override public void mouseClicked(MouseEvent e) {}
		});
	}
	
	/**
	 * Change the background color.
	 * Don't call directly : this will be called by the popup menu.
	 */
	private void onChangeBackgroundColorClick() {
		// A null result means the dialog gave no color, and the current color is kept.
		Color color = DlgColorPicker.showDialog(mColorBackground);
		if (color==null){
			return;
		}
		mColorBackground = color;
		invalidate();
		repaint();
	}
	
	/**
	 * Change the foreground color.
	 * Don't call directly : this will be called by the popup menu.
	 */
	private void onChangeForegroundColorClick() {
		Color color = DlgColorPicker.showDialog(mColorForeground);
		if (color==null){
			return;
		}
		mColorForeground = color;
		invalidate();
		repaint();
	}
	
	/**
	 * Change the grid color.
	 * Don't call directly : this will be called by the popup menu.
	 */
	private void onChangeGridColorClick() {
		Color color = DlgColorPicker.showDialog(mColorGrid);
		if (color==null){
			return;
		}
		mColorGrid = color;
		invalidate();
		repaint();
	}
	
	/**
	 * Show the popup menu.
	 * @param e Mouse event
	 */
	private void showPopup(MouseEvent e) {
		mPopupMenu.show(e.getComponent(), e.getX(), e.getY());
	}
	
	/**
	 * Set the min/max value rounding to multiple of second
	 * @param multipleToRoundMinMaxValue
	 */
	public void setMinMaxRoundValue(int multipleToRoundMinMaxValue) {
		mMinMaxRoundValue = multipleToRoundMinMaxValue;
	}

	/**
	 * Set the smallest range for Y
	 * @param min Ymin
	 * @param max Ymax
	 */
	public void setSmallestYrange(double min,double max ){
		mSmallestRangeYmin = min ;
		mSmallestRangeYmax = max ;
	}
	
	/**
	 * Set the biggest range for Y
	 * @param min Ymin
	 * @param max Ymax
	 */
	public void setBiggestYrange(double min,double max ){
		mBiggestRangeYmin = min ;
		mBiggestRangeYmax = max ;
		
	}
	
	/**
	 * Set a fixed range for Y
	 * @param min Ymin
	 * @param max Ymax
	 */
	public void setFixedYrange(double min,double max ){
		// Setting the smallest and biggest ranges to the same bounds pins the scale to exactly
		// min..max.
		setSmallestYrange(min,max);
		setBiggestYrange(min,max);
	}
	
	/**
	 * Define the format of labels on scale.
	 * @param scaleStringFormat String format compatible with String.format
	 */
	public void setScaleStringFormat(String scaleStringFormat){
		mScaleStringFormat = scaleStringFormat ;
	}
	
	/**
	 * Define the format of labels on title.
	 * @param titleStringFormat String format compatible with String.format
	 */
	public void setTitleStringFormat(String titleStringFormat){
		mTitleStringFormat = titleStringFormat ;
	}
	
	/**
	 * Define if we must draw bars from zero
	 * @param isDrawBarFromZero True to draw from zero, false for draw a the position indicated
	 */
	public void setDrawHorizontalAxeOnZero( boolean isDrawBarFromZero ){
		mDrawHorizontalAxeOnZero = isDrawBarFromZero ;
		invalidate();
		repaint();
	}
	
	/**
	 * Define the Y margin.
	 * @param yMargin Y margin
	 */
	public void setYmargin(double yMargin) {
		mYmargin = yMargin ;
	}
	
	/**
	 * Define the number of minor vertical ticks for minor vertical tick on scale.
	 * @param tickCount number of minor ticks
	 */
	public void setMinorVerticalTickCount(int tickCount) {
		// The count is later used as a modulus divisor in drawScale, so it must stay at least 1.
		if (tickCount<1){
			tickCount = 1;
		}
		mMinorTickCount = tickCount ;
		invalidate();
		repaint();
	}
	
	/**
	 * Define the number of major vertical ticks (with labels) on scale.
	 * @param tickCount number of major ticks
	 */
	public void setMajorVerticalTickCount(int tickCount) {
		if (tickCount<1){
			tickCount = 1;
		}
		mMajorTickCount = tickCount ;
		invalidate();
		repaint();
	}
		
	/**
	 * Define a list of colored sections sorted by section stop.
	 * @param sections array of ColorSection, can be null to not use it. 
	 */
	public void setSections(ColorSection[] sections) {
		mSections = sections;
		invalidate();
		repaint();
	}
	
	/**
	 * Define the title to show on the upper left corner
	 * @param title Title string
	 */
	public void setTitle(String title){
		mTitle = title;
		invalidate();
		repaint();
	}
	
	/**
	 * Adjust the value between rangeMin and rangeMax.
	 * @param value Value to check and adjust
	 * @return The adjusted value
	 */
	protected double adjustValue(double value){
		if (value < mYrangeMin) {
			return mYrangeMin;
		}else if (value> mYrangeMax){
			return mYrangeMax ;
		}else{
			return value;
		}
	}
	
	/**
	 * Re-calculate limits of drawing
	 */
	protected void calculateLimits(){
		mTotalWidth  = getWidth(); 
		mTotalHeight = getHeight();
		
		mXcenter     = mTotalWidth/2 ;
		mYcenter     = mTotalHeight/2 ;

		mChartTop     = BORDER_TOP ;
		mChartBottom  = mTotalHeight - BORDER_BOTTOM-1 ;
		mChartHeight  = mChartBottom - mChartTop;
		mChartLeft    = BORDER_LEFT ;
		mChartRight   = mTotalWidth - BORDER_RIGHT-1 ;
		mChartWidth   = mChartRight  - mChartLeft;
		
		// Widens the data max by the margin and rounds it up. For example, max 7.3, margin 0.5 and
		// multiple 1 give 8.
		mYrangeMax    = DataConvert.ceilToMultiple (mYmax + mYmargin,mMinMaxRoundValue);
		// The smallest-range limit can only push the top up, and the biggest-range limit can only
		// pull it down. The biggest limit is checked second, so it wins when the two conflict. The
		// infinite defaults never trigger either check.
		if (mYrangeMax < mSmallestRangeYmax){
			mYrangeMax = DataConvert.ceilToMultiple (mSmallestRangeYmax,mMinMaxRoundValue);	
		}
		if (mYrangeMax > mBiggestRangeYmax){
			mYrangeMax = DataConvert.ceilToMultiple (mBiggestRangeYmax,mMinMaxRoundValue);	
		}
		
		
		
		// Mirrors the max logic. The min is rounded down, lowered to the smallest-range min if
		// needed, then raised to the biggest-range min.
		mYrangeMin = DataConvert.floorToMultiple (mYmin - mYmargin,mMinMaxRoundValue);
		if (mYrangeMin > mSmallestRangeYmin){
			mYrangeMin = DataConvert.floorToMultiple (mSmallestRangeYmin,mMinMaxRoundValue);	
		}
		if (mYrangeMin < mBiggestRangeYmin){
			mYrangeMin = DataConvert.floorToMultiple (mBiggestRangeYmin,mMinMaxRoundValue);	
		}
						
		// A zero-height range gets no scale factor, so every value maps to the bottom instead of
		// dividing by zero.
		if (mYrangeMax-mYrangeMin!=0){
			// Pixels per unit. With a height of 200 and a range of -10..10 this gives 10, and zero
			// then sits 100 px above the bottom.
			mYstepUnit = mChartHeight/(mYrangeMax - mYrangeMin) ;
			mChartZeroPos = (int)(mChartBottom - mYstepUnit*-mYrangeMin);		
		}else{
			mYstepUnit = 0.0D ;
			mChartZeroPos = mChartBottom ;		
		}
	}
	
	/**
	 * Convert the value into a Y position in the chart
	 * @param value Value to convert to Y position
	 * @return The Y position in the chart
	 */
	protected int getYpos(double value){
		// Screen Y grows downward, so larger values are subtracted from the bottom.
		return (int)(mChartBottom - (value - mYrangeMin)*mYstepUnit);	
	}
	
	/**
	 * Calculate the color of the value.
	 * @param value Value to find the color
	 * @param defColor Default value if color is not in sections
	 * @return The color matching with the value
	 */
	protected Color getColorFromSection(double value,Color defColor){
		// Returns the color of the first section whose stop is above the value. A value past every
		// stop gets the last section's color. defColor is returned only when there are no
		// sections.
		if (mSections != null) {
			for (ColorSection section : mSections) {
				defColor = section.getColor();
				if (value < section.getStop()) {
					return defColor;
				}
			}
		}
		return defColor;
	}
	
	/**
	 * Draw back ground an the color section threw the Graphics2D.
	 * @param g2d Graphic 2D class to use to draw
	 */
	protected void drawBackground(Graphics2D g2d) {
		//Clear and draw border
		g2d.setPaint(mColorBackground);
		g2d.fillRect(0, 0, mTotalWidth, mTotalHeight);
		g2d.setPaint(mColorForeground);
		g2d.drawRect(0, 0, mTotalWidth-1, mTotalHeight-1);
		
		if (mSections != null) {
			for (ColorSection section : mSections) {
				// Keeps the section's RGB and forces alpha 0x20, so the band is a faint tint
				// behind the grid.
				int rgb =    (section.getColor().getRGB() & 0x00FFFFFF) | 0x20000000 ;
				g2d.setPaint(new Color(rgb,true));
				
				// Clamping keeps each band inside the visible Y range. Start maps below stop on
				// screen, so yStart-yStop is the band height.
				double start = adjustValue(section.getStart());
				double stop  = adjustValue(section.getStop());
 								
				int yStart = getYpos(start) ;
				int yStop  = getYpos(stop);
				
				g2d.fillRect(mChartLeft, yStop, mChartWidth, yStart-yStop);
			}
		}
	}
	
	/**
	 * Draw the scale and the grid.
	 * @param g2d Graphic 2D class to use to draw
	 */
	protected void drawScale(Graphics2D g2d) {
		g2d.setFont(g2d.getFont().deriveFont(10.0f));
		
		//Draw the ticks
		g2d.setStroke(new BasicStroke(1.0f));
		// Minor ticks per major times major count. For example, 4 x 5 gives 20 steps, with a
		// labelled tick every 4th step.
		int totalTickCount = mMinorTickCount * mMajorTickCount ;
		if (totalTickCount<=0){
			return ; //Nothing to show
		}
		double yStep = (mYrangeMax-mYrangeMin)  / totalTickCount ;
		// When the range crosses zero, ticks are laid out outward from 0, so one tick always falls
		// exactly on zero. Each direction stops at its range end.
		if ( mDrawHorizontalAxeOnZero && mYrangeMin<0 && mYrangeMax>0 ){
			//Draw tick over zero to max
			for (int i=0 ; i<=totalTickCount ; i++){
				final double value = i * yStep ;
				if (value > mYrangeMax){
					//If draw over max
					break ;
				}
				int y = getYpos(value) ;
				
				//Draw
				g2d.setPaint(mColorForeground);
				if (i%mMinorTickCount==0){
					//Draw tick with values
					g2d.drawLine ( mChartLeft - TICK_MAJOR_WIDTH, y, 
						mChartLeft                ,y ) ;
					String str = String.format(mScaleStringFormat, value);
					// Right-aligns the label against the major tick. Shifting the baseline down by
					// TICK_MINOR_WIDTH roughly centers the text on the tick.
					g2d.drawString(str, mChartLeft-TICK_MAJOR_WIDTH-TICK_MINOR_WIDTH-g2d.getFontMetrics().stringWidth(str), y+TICK_MINOR_WIDTH);				
				}else{
					//Draw small tick
					g2d.drawLine ( mChartLeft-TICK_MINOR_WIDTH, y, 
						mChartLeft                , y ) ;	
				}
				
				//Horizontal grid
				g2d.setPaint(mColorGrid);
				g2d.drawLine ( mChartLeft, y, 
					mChartRight                ,y ) ;
			}
			
			//Draw tick below zero to min
			for (int i=1 ; i<=totalTickCount ; i++){
				final double value = -(i * yStep) ;
				if (value < mYrangeMin){
					//If draw below min
					break ;
				}
				int y = getYpos(value) ;
				
				//Draw
				g2d.setPaint(mColorForeground);
				if (i%mMinorTickCount==0){
					//Draw tick with values
					g2d.drawLine ( mChartLeft - TICK_MAJOR_WIDTH, y, 
						mChartLeft                ,y ) ;
					String str = String.format(mScaleStringFormat, value);
					g2d.drawString(str, mChartLeft-TICK_MAJOR_WIDTH-TICK_MINOR_WIDTH-g2d.getFontMetrics().stringWidth(str), y+TICK_MINOR_WIDTH);				
				}else{
					//Draw small tick
					g2d.drawLine ( mChartLeft-TICK_MINOR_WIDTH, y, 
						mChartLeft                , y ) ;	
				}
				
				//Horizontal grid
				g2d.setPaint(mColorGrid);
				g2d.drawLine ( mChartLeft, y, 
					mChartRight                ,y ) ;
			}
			
		}else{
			//Draw tick from starting from bottom 
			for (int i=0 ; i<=totalTickCount ; i++){
				final double value = mYrangeMin + i * yStep ;
				int y = getYpos(value) ;
				
				//Draw
				g2d.setPaint(mColorForeground);
				if (i%mMinorTickCount==0){
					//Draw tick with values
					g2d.drawLine ( mChartLeft - TICK_MAJOR_WIDTH, y, 
						mChartLeft                ,y ) ;
					String str = String.format(mScaleStringFormat, value);
					g2d.drawString(str, mChartLeft-TICK_MAJOR_WIDTH-TICK_MINOR_WIDTH-g2d.getFontMetrics().stringWidth(str), y+TICK_MINOR_WIDTH);				
				}else{
					//Draw small tick
					g2d.drawLine ( mChartLeft-TICK_MINOR_WIDTH, y, 
						mChartLeft                , y ) ;	
				}
				
				//Horizontal grid
				g2d.setPaint(mColorGrid);
				g2d.drawLine ( mChartLeft, y, 
					mChartRight                ,y ) ;
			}			
		}
				
		g2d.setPaint(mColorForeground);
		g2d.setStroke(new BasicStroke(1.0f));
		// Uses the same zero condition as the ticks, so the horizontal axis lines up with the zero
		// tick.
		if ( mDrawHorizontalAxeOnZero && mYrangeMin<0 && mYrangeMax>0 ){
			//Draw vertical axe
			g2d.drawLine(mChartLeft, mChartTop, 
					     mChartLeft, mChartBottom);
			
			//Draw horizontal line
			g2d.drawLine(mChartLeft-TICK_MINOR_WIDTH, mChartZeroPos, 
					     mChartRight                , mChartZeroPos  );
		}else{
			//Draw vertical axe
			g2d.drawLine(mChartLeft, mChartTop, 
					     mChartLeft, mChartBottom+TICK_MINOR_WIDTH);
			
			//Draw horizontal line
			g2d.drawLine(mChartLeft-TICK_MINOR_WIDTH, mChartBottom, 
					     mChartRight                , mChartBottom  );
		}
	}
	
	/**
	 * Draw the title
	 * @param g2d Graphic 2D class to use to draw
	 */
	protected void drawTitle(Graphics2D g2d) {
		//If no title exits : nothing to show
		if (mTitle==null){
			return ;
		}
		
		Font font = g2d.getFont() ;
		font = font.deriveFont(11.0f);
		
		g2d.setPaint(mColorForeground);
		g2d.setFont (font);
		
		// Places the baseline at 5/4 of the line height, leaving a small gap above the text inside
		// BORDER_TOP.
		g2d.drawString(mTitle, 10,g2d.getFontMetrics().getHeight()*5/4);
	}
}
