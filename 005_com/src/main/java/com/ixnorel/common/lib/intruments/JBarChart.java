/*
 * Draws named values as vertical bars on the JChart base, each bar in its own color or the chart
 * color, with a tooltip naming the bar under the mouse. Each paint scans the bars for the lowest
 * and highest value and lets calculateLimits turn them into geometry. It then draws the
 * background, scale, bars and title in that order. drawBars stores each bar's Rectangle, and the
 * mouse listener hit-tests those, so tooltips follow the last paint.
 */
package com.ixnorel.common.lib.intruments;

import com.ixnorel.common.lib.DlgColorPicker;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.ToolTipManager;

public class JBarChart extends JChart {
    /**
     * A non-null color overrides the chart color. mRectangle stays null until the bar's first
     * paint.
     */
    public static class ChartBar {
        double mValue;
        String mName;
        Rectangle mRectangle;
        Color mColor = null;
        public ChartBar(String name, double height, Color colors){
            mName = name;
            mValue = height;
            mColor = colors;
        }
        public double getValue() {
            return mValue;
        }

        public void setValue(double mHeight) {
            this.mValue = mHeight;
        }

        public String getName() {
            return mName;
        }

        public void setName(String mName) {
            this.mName = mName;
        }

        public void setRectangle(Rectangle rect){
            mRectangle = rect;
        }
        public Rectangle getRectangle(){
            return mRectangle;
        }
        public Color getColor() {
            return mColor;
        }
    }
    /**
     * Copy-on-write lets painting and hit-testing iterate while the list is edited elsewhere.
     */
    CopyOnWriteArrayList<ChartBar> mBars = new CopyOnWriteArrayList<>();

    private Color mColorBars = Color.BLUE;
    private JMenuItem mSetRangeY;
    public JBarChart(){
        addMouseMotionListener(new MouseMotionListener() {
            @Override
            public void mouseDragged(MouseEvent e) {
            }

            // The delay is set on the shared ToolTipManager, so it applies to every component in
            // the application.
            @Override
            public void mouseMoved(MouseEvent e) {
                if (mBars == null) return;
                boolean isTooltip = false;
                for (ChartBar bar : mBars) {
                    Rectangle rect = bar.getRectangle();
                    if (bar != null && rect != null && rect.contains(e.getPoint())) {
                        setToolTipText(bar.getName());
                        ToolTipManager.sharedInstance().setInitialDelay(100);
                        isTooltip = true;
                        break;
                    }
                }
                if (isTooltip == false) {
                    setToolTipText(null);
                }
            }
        });
        JMenuItem changeBarsColor = new JMenuItem("Set bars color");
        changeBarsColor.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onChangeBarsColorClick();
            }
        });
        mPopupMenu.add(changeBarsColor);
        mSetRangeY = new JMenuItem("Set range");
        mSetRangeY.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The current range must fall inside ±10000, or the spinner model throws. The
                // modal dialog blocks here until a button hides it.
                DlgSetRange dlg=new DlgSetRange(mTitle,mYrangeMin,mYrangeMax, -10000, 10000);
                dlg.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
                dlg.setLocationRelativeTo(JBarChart.this);//Center
                dlg.setVisible(true);
                // Automatic passes the inverted ±10000 pair and the full ±10000 pair to the two
                // range setters; otherwise the typed values become a fixed range.
                if(dlg.isAutomatic()) {
                    setSmallestYrange(10000, -10000);
                    setBiggestYrange(-10000, 10000);
                }else{
                    setFixedYrange(dlg.getMin(), dlg.getMax());
                }
            }
        });
        mPopupMenu.add(mSetRangeY);
    }
    @Override
    public void setTitle(String title){
        super.setTitle(title);
    }

    /**
     * A cancelled picker returns null and keeps the old color; only bars without their own color
     * change.
     */
    private void onChangeBarsColorClick(){
        Color new_color = DlgColorPicker.showDialog(mColorBars);
        if(new_color==null)return;
        mColorBars = new_color;
        invalidate();
        repaint();
    }

    /**
     * Stores the caller's list itself, so later edits to it show on the next repaint.
     */
    public void setBars(CopyOnWriteArrayList<ChartBar> bars){
        mBars = bars;
        invalidate();
        repaint();
    }


    @Override
    protected void paintComponent(Graphics g){
        if(mBars.size()>0) {
            // Starting at the infinities lets the first bar set both bounds. Each bound is padded
            // by a tenth of mMinMaxRoundValue, and later values are compared with the padded
            // bound. Example: with pad base 10, values 2 and 7 give mYmin 1 and mYmax 8.
            mYmin = Double.POSITIVE_INFINITY;
            mYmax = Double.NEGATIVE_INFINITY;
            for (ChartBar bar : mBars) {
                double value = bar.getValue();
                if (value < mYmin) {
                    mYmin = value - mMinMaxRoundValue * 0.1;
                }
                if (value > mYmax) {
                    mYmax = value + mMinMaxRoundValue * 0.1;
                }
            }
        }else{
            // No bars gives an empty 0 to 0 range.
            mYmin = 0;
            mYmax = 0;
        }
        calculateLimits();

        // Bars follow the scale so they cover its lines, and the title is drawn last.
        Graphics2D g2d = (Graphics2D) g;

        drawBackground(g2d);
        drawScale(g2d);
        drawBars(g2d);
        drawTitle(g2d);
    }

    private void drawBars(Graphics2D g2d) {
        if (mBars == null) return;
        ChartBar[] bars = mBars.toArray(new ChartBar[0]);

        // Splits the width into bar count plus one steps, in whole pixels when a step is wider
        // than one. Each bar takes 80% of a step, and x_gap centers the group. Example: width 330
        // and 10 bars give step 30, bar width 24 and gap 3+15=18.
        double x_step = mChartWidth / (double) (bars.length + 1);
        if (x_step > 1) {
            x_step = Math.floor(x_step);
        }
        int x_width = (int) (x_step * 0.8);
        double x_gap = (((x_step - x_width) / 2.0) + ((mChartWidth - (bars.length * x_step)) / 2.0));

        for (int i = 0; i < bars.length; i++) {
            ChartBar bar = bars[i];
            double value = adjustValue(bar.getValue());
            Color color = bar.getColor();
            if(color == null){
                g2d.setPaint(mColorBars);
            }else{
                g2d.setPaint(color);
            }

            int y = getYpos(value);
            int x = (int) (mChartLeft + (i * x_step) + x_gap);
            Rectangle rect = null;
            // In pixels: with the zero line above the plot, bars hang from the top edge to y; with
            // it below the plot, they rise from the bottom edge. Inside the plot, a bar spans y to
            // the zero line, starting one pixel below the line when negative.
            if (mDrawHorizontalAxeOnZero == true) {
                if (mChartZeroPos < mChartTop) {
                    rect = new Rectangle(x, mChartTop, x_width, y - mChartTop);
                } else if (mChartZeroPos > mChartBottom) {
                    rect = new Rectangle(x, y, x_width, mChartBottom - y);
                } else {
                    if(value>=0) {
                        rect = new Rectangle(x, y, x_width, mChartZeroPos - y);
                    }else{
                        rect = new Rectangle(x, mChartZeroPos+1, x_width, y-mChartZeroPos-1);
                    }
                }
            } else {
                rect = new Rectangle((int) (mChartLeft + (i * x_step) + x_gap), y, x_width, mChartBottom - y);
            }
            // Saved for the hit test in mouseMoved.
            bar.setRectangle(rect);
            g2d.fillRect((int) rect.getX(), (int) rect.getY(), (int) rect.getWidth(), (int) rect.getHeight());
            // A translucent gradient, dark at both edges and light in the middle, shades the bar
            // across its width.
            LinearGradientPaint grad = new LinearGradientPaint(new Point((int)rect.getX(), 0), new Point((int)(rect.getX()+rect.getWidth()), 0),
                    new float[]{0f, 0.5f, 1f}, new Color[]{new Color(0, 0, 0, 128), new Color(255, 255, 255, 128), new Color(0, 0, 0, 160)});
            g2d.setPaint(grad);
            g2d.fillRect((int) rect.getX(), (int) rect.getY(), (int) rect.getWidth(), (int) rect.getHeight());
        }
    }


    /**
     * Demo with five color bands and 32 bars valued -20 to 11.
     */
    public static void main(String[] args) {

        JFrame f=new JFrame();//creating instance of JFrame
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);


        ColorSection[] sections = new ColorSection[5];
        sections[0] = new ColorSection(Double.NEGATIVE_INFINITY, -10, Color.RED);
        sections[1] = new ColorSection(-10, 0, Color.YELLOW);
        sections[2] = new ColorSection(0, 5, Color.GREEN);
        sections[3] = new ColorSection(5, 8, Color.YELLOW);
        sections[4] = new ColorSection(8, Double.POSITIVE_INFINITY, Color.RED);
        JBarChart jcm = new JBarChart();
        jcm.setSections(sections);
        jcm.setMinimumSize(new Dimension(100, 100));
        jcm.setTitle("Title");
        f.setSize(200,200);
        f.add(jcm);
        f.setVisible(true);//making the frame visible

        CopyOnWriteArrayList<ChartBar> bars = new CopyOnWriteArrayList<>();

        for (int i=0;i<32;i++) {
            bars.add(new ChartBar("Value = "+(i-20),i-20,null));
        }
        jcm.setBars(bars);
    }
}
