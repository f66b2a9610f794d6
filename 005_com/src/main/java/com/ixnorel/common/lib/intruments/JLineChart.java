/*
 * Draws a line chart of (X, Y) points kept sorted by X, as a layer on the shared JChart drawing
 * routines. Points may be added from any thread through addPoint. They sit in a copy-on-write list
 * capped at mMaxPoints, and each addition asks for a repaint. On each paint, paintComponent scans
 * the points for the Y extremes and hands them to calculateLimits before the layers are drawn.
 * drawTrace then maps the points to pixels, draws the grid, shadows and trace, and shows a box for
 * the point nearest the mouse. The mouse listeners feed that box through the shared mouse fields.
 */
package com.ixnorel.common.lib.intruments;

import com.ixnorel.common.lib.DlgColorPicker;
import com.ixnorel.common.lib.QuietWrapper;
import com.ixnorel.common.lib.Rtc;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenuItem;

/**
 * Popup menu entries added here let the user change the trace colour, toggle point markers and set
 * the Y range.
 */
public class JLineChart extends JChart {

    /**
     * Mutable X/Y pair. drawTrace reads mX and mY directly, not through the getters.
     */
    public static class ChartPoint{
        double mX;
        double mY;
        public ChartPoint(double x, double y){
            mX = x;
            mY = y;
        }
        public double getX() {
            return mX;
        }
        public void setX(double x) {
            this.mX = x;
        }
        public double getY() {
            return mY;
        }
        public void setY(double y) {
            this.mY = y;
        }
    }

    /*
     * Private fields
     */
    private int mCount = 0;
    /**
     * Cap on stored points; once it is passed, the lowest-X points are dropped first.
     */
    private int mMaxPoints = 256;
    /**
     * Copy-on-write, so a paint can iterate or copy the list while another thread adds points, as
     * the demo in main does.
     */
    CopyOnWriteArrayList<ChartPoint> mPoints = new CopyOnWriteArrayList<>();
    /**
     * Kept across paints so the vertical grid spacing only changes when the X span moves by more
     * than a factor of two.
     */
    private double mHorizontalTickStep = 0;
    private Color mTraceColor = Color.YELLOW;
    private final Color mColorShadowLight = new Color(0, 0, 0, 64);
    private final Color mColorShadowDark = new Color(0, 0, 0, 160);
    /**
     * The three shadow passes move the trace by these offsets (1,2), then by (1,1) twice more,
     * before the trace itself is drawn.
     */
    private final int mShadowOffsetX = 1;
    private final int mShadowOffsetY = 2;
    private final boolean mIsDrawShadow = true;
    private boolean mIsMouseInside = false;
    private boolean mIsMouseMoved;
    private int mMouseX = 0;
    private int mMouseY = 0;
    private boolean mIsDrawPoints = false;
    private JMenuItem mSetRangeY;

    /*
     * Contructor and initializers
     */
    public JLineChart() {
        super();

        // Add listener for mouse movement on the panel
        // Used for the trace tracking function
        addMouseMotionListener(new MouseMotionListener() {
            @Override
            public void mouseDragged(MouseEvent arg0) {
            }

            @Override
            public void mouseMoved(MouseEvent me) {
                // Only the position is stored here; drawTrace uses it on the next paint to find
                // the nearest point.
                mIsMouseMoved = true;
                mMouseX = me.getX();
                mMouseY = me.getY();
                invalidate();
                repaint();
            }
        });

        addMouseListener(new MouseListener() {

            @Override
            public void mouseReleased(MouseEvent e) {
            }

            @Override
            public void mousePressed(MouseEvent e) {

            }

            @Override
            public void mouseExited(MouseEvent e) {
                // The repaint clears the info box as soon as the pointer leaves. Entering does not
                // repaint; the next mouseMoved does.
                mIsMouseInside = false;
                repaint();
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                mIsMouseInside = true;
            }

            @Override
            public void mouseClicked(MouseEvent e) {
            }
        });

        JMenuItem changeTraceColor = new JMenuItem("Set trace color");
        changeTraceColor.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onChangeTraceColorClick();
            }
        });
        mPopupMenu.add(changeTraceColor);

        JCheckBoxMenuItem drawPoints = new JCheckBoxMenuItem("Draw points");
        drawPoints.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The flag is the source of truth, and the check mark is forced to match it.
                mIsDrawPoints = !mIsDrawPoints;
                ((JCheckBoxMenuItem) e.getSource()).setSelected(mIsDrawPoints);
            }

        });
        mPopupMenu.add(drawPoints);

        mSetRangeY = new JMenuItem("Set range");
        mSetRangeY.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The dialog is application-modal, so setVisible blocks until it closes, and its
                // results can be read right after.
                DlgSetRange dlg = new DlgSetRange(mTitle, mYrangeMin, mYrangeMax, -10000, 10000);
                dlg.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
                dlg.setLocationRelativeTo(JLineChart.this);
                dlg.setVisible(true);
                // Automatic mode passes the bounds ±10000 to the inherited smallest and biggest
                // range setters; otherwise the chosen min and max fix the range.
                if (dlg.isAutomatic()) {
                    setSmallestYrange(10000, -10000);
                    setBiggestYrange(-10000, 10000);
                } else {
                    setFixedYrange(dlg.getMin(), dlg.getMax());
                }
            }

        });
        mPopupMenu.add(mSetRangeY);
    }

    /*
     * Methods
     */
    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    private void onChangeTraceColorClick() {
        // A null result means no colour was chosen, and the current one is kept.
        Color color = DlgColorPicker.showDialog(mTraceColor);
        if (color == null)
            return;
        mTraceColor = color;
        invalidate();
        repaint();
    }

    public void setMaxPoints(int value) {
        mMaxPoints = value;
        // The list is sorted by X, so trimming from the front removes the lowest X values.
        while (mPoints.size() > mMaxPoints)
            mPoints.remove(0);
    }
    
    public void addPoint(final ChartPoint chartPoint) {
        // The scan runs backward from the end, so points arriving in rising X (timestamps, for
        // example) find their slot after one comparison.
        int i = mPoints.size();
        // Look for the insertion position, keeping points sorted by X
        for (; i > 0; --i) {
            // If a point with an equal X is found, the loop stops with i > 0 and nothing is
            // inserted, but mCount is still incremented.
            ChartPoint prev = mPoints.get(i - 1);
            // Skip the point if this X already exists
            if (prev.mX == chartPoint.getX())
                break;
            if (prev.mX < chartPoint.getX()) {
                // Insert this point
                mPoints.add(i, chartPoint);
                break;
            }
        }
        // Reached when the list is empty or the new X is below every stored X.
        if (i == 0)
            mPoints.add(0, chartPoint);
        ++mCount;
        // Trimming happens after insertion. With a cap of 3 and stored X values 1, 2, 3, adding
        // X=0 inserts it at the front and then removes it at once.
        if (mPoints.size() > mMaxPoints)
            mPoints.remove(0);
        // Force component to redraw
        invalidate();
        repaint();
    }
    
    public void addPoint(double x, double y) {
        addPoint(new ChartPoint(x, y));
    }
    
    /**
     * Points are removed from the front one by one until the list is empty.
     */
    public void clearPoints() {
        while (mPoints.size() > 0)
            mPoints.remove(0);
        // Force component to redraw
        invalidate();
        repaint();
    }


    /*
    * Overrides methods
    */
    @Override
    protected void paintComponent(Graphics g) {
        // Calculate boundaries and other parameters
        if (mPoints.size() > 0) {
            // The extremes start at ±infinity, so the first point sets both. An empty list gives 0
            // for both before calculateLimits runs.
            mYmin = Double.POSITIVE_INFINITY;
            mYmax = Double.NEGATIVE_INFINITY;
            for (ChartPoint point : mPoints) {
                double val = point.getY();
                if (val < mYmin)
                    mYmin = val;
                if (val > mYmax)
                    mYmax = val;
            }
        } else {
            mYmin = 0;
            mYmax = 0;
        }
        calculateLimits();

        // Draw using graphics2d
        Graphics2D g2d = (Graphics2D) g;
        // Apply anti-aliasing
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Drawing order sets the layering: the trace covers the scale, and the title is drawn
        // last.
        drawBackground(g2d);
        drawScale(g2d);
        drawTrace(g2d);
        drawTitle(g2d);
    }

    /*
    * Specialized drawing methods
    */
    private void drawTrace(Graphics2D g2d) {
        // The list is copied once, so the pixel arrays and the nearest-point lookup all work on
        // the same points even if other threads add points meanwhile. With fewer than two points
        // there is no line and no info box.
        final List<ChartPoint> points = new ArrayList<>(mPoints);
        if (points.size() <= 1)
            return;

        int[] xPoints = new int[points.size()];
        int[] yPoints = new int[points.size()];

        // Draw the trace
        // Calculate X scale step and start point
        double xmin = points.get(0).getX();
        // The list is sorted, so the first and last points give the X span.
        double xmax = points.get(points.size() - 1).getX();
        if (xmin != xmax) {
            // Pixels per X unit. For example, a 200 px chart over X 1000..2000 gives 0.2 px per
            // unit.
            double xStep = (mChartWidth) / (xmax - xmin);
            
            // Calculate step between two ticks horizontally
            double calculatedTickStep = (xmax - xmin) / 10;
            // Check if change is sufficient to change the stored step
            if (mHorizontalTickStep > calculatedTickStep * 2)
                mHorizontalTickStep = calculatedTickStep;
            else if (mHorizontalTickStep < (calculatedTickStep / 2))
                mHorizontalTickStep = calculatedTickStep;

            
            // Draw rulers
            g2d.setStroke(new BasicStroke(1.0f));
            g2d.setPaint(mColorGrid);
            // The first grid line falls on the next multiple of the step above xmin. For xmin=1234
            // and step 100, it lands at 1234 + 66 = 1300. If xmin is already a multiple, it lands
            // one step later. Hysteresis example: span 1000 gives a calculated step of 100, and a
            // stored 0 is replaced; a later span 1500 gives 150, which is within a factor of two
            // of 100, so 100 is kept.
            double x = xmin + (mHorizontalTickStep - (xmin % mHorizontalTickStep));
            for (; x < xmax; x += mHorizontalTickStep) {
                int xpos = (int) (mChartLeft + (xStep * (x - xmin)));
                g2d.drawLine(xpos, mChartTop, xpos, mChartBottom);
            }

            g2d.setPaint(mColorShadowDark);
            g2d.setStroke(new BasicStroke(1.0f));
            // X values are mapped linearly from xmin to mChartLeft; Y values go through the
            // inherited getYpos.
            for (int i = 0; i < points.size(); ++i) {
                ChartPoint chartPoint = points.get(i);
                xPoints[i] = mChartLeft + (int) (xStep * (chartPoint.getX() - xmin));
                yPoints[i] = getYpos(chartPoint.getY());
            }
            
            // First shadow on light area
            g2d.translate(mShadowOffsetX, mShadowOffsetY);
            // Each shadow pass adds to the earlier translations, so the three passes end up offset
            // by (3,4), and one more translate brings the total to (4,5).
            g2d.setPaint(mColorShadowLight);
            g2d.drawPolyline(xPoints, yPoints, xPoints.length);
            // Second shadow on dark area
            g2d.translate(mShadowOffsetX, mShadowOffsetY - 1);
            g2d.setPaint(mColorShadowDark);
            g2d.drawPolyline(xPoints, yPoints, xPoints.length);
            // Third shadow on light area
            g2d.translate(mShadowOffsetX, mShadowOffsetY - 1);
            g2d.setPaint(mColorShadowLight);
            g2d.drawPolyline(xPoints, yPoints, xPoints.length);
            g2d.translate(mShadowOffsetX, mShadowOffsetY - 1);
            
            // Trace rendering
            g2d.translate(-4, -5);
            // The earlier (4,5) translation has been undone here, so the trace and the info box
            // that follows are drawn at the original origin.
            g2d.setPaint(mTraceColor);
            g2d.drawPolyline(xPoints, yPoints, xPoints.length);
            // Markers are 2 px circles centred on each vertex.
            if (mIsDrawPoints)
                for (int i=0; i<xPoints.length; ++i)
                    g2d.drawOval(xPoints[i]-1, yPoints[i]-1, 2, 2);
        }

        /*
         * Drawing trace info box
         */
        if ((mIsMouseInside) && (mMouseX >= mChartLeft) && (mMouseX <= mChartRight) && (mMouseY >= mChartTop) && (mMouseY <= mChartBottom)) {
            
            // Find the nearest point on canvas coordinate
            // Used to highlight selection by painting the point
            // and to highlight it atn give details
            double currentDistance = Double.MAX_VALUE;
            // The search runs over pixel positions, not data values. The >= means that of two
            // equally distant points, the later one wins.
            int nearestPointIdx = 0;
            for (int i = 0; i < xPoints.length; ++i) {
                double distance = Math.sqrt(Math.pow(xPoints[i] - mMouseX, 2) + Math.pow(yPoints[i] - mMouseY, 2));
                if (currentDistance >= distance) {
                    nearestPointIdx = i;
                    currentDistance = distance;
                }
            }
            
            g2d.setPaint(mTraceColor);
            // A 5 px dot centred on the nearest point shows the selection.
            g2d.fillOval(xPoints[nearestPointIdx] - 2, yPoints[nearestPointIdx] - 2, 5, 5);
            
            /*
             * Write information relative to last indicated point
             */
            ChartPoint chartPoint = points.get(nearestPointIdx);
            
            g2d.setPaint(new Color(128, 128, 128, 128));
            // The value uses the same format as the title. X is cast to long and handed to Rtc to
            // build the time text.
            String strValue = "Value:" + String.format(mTitleStringFormat, chartPoint.mY);
            String strTime = "Time:" + new Rtc((long) chartPoint.mX).toString();
            int rectY = 0;
            g2d.getFontMetrics().getHeight();
            int widht = g2d.getFontMetrics().stringWidth(strTime) + 8;
            // The box is right-aligned to the component width, using the time string width plus 8
            // px of padding and a 4 px margin. The two lines sit one and two font heights below
            // the top.
            int rectX = mTotalWidth - widht - 4;
            
            g2d.setPaint(mColorForeground);
            g2d.drawString(strValue, rectX, rectY + g2d.getFontMetrics().getHeight() * 1);
            g2d.drawString(strTime, rectX, rectY + g2d.getFontMetrics().getHeight() * 2);
        }
    }

    /**
     * Simple testing method
     *
     * @param args
     */
    public static void main(String[] args) {
        // Demo: a background thread adds a point every 50 ms, with X set to the current time in
        // milliseconds and Y fixed at 12.7, and at most 100 points are kept.
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        final JLineChart chart = new JLineChart();
        chart.setDrawHorizontalAxeOnZero(false);
        chart.setMaxPoints(100);
        chart.setMinimumSize(new Dimension(100, 100));
        chart.setTitle("Title");
        chart.setFixedYrange(-20, 80);
        frame.setSize(200, 200);
        frame.add(chart);
        frame.setVisible(true);

        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    QuietWrapper.sleep(50);
                    chart.addPoint(new ChartPoint(System.currentTimeMillis(), 12.7));
                }
            }
        }).start();
    }
}
