/*
 * Draws a vertical bar gauge for a single value on the inherited JChart scale. setValue stores the
 * value and asks for a repaint. paintComponent gives the value to calculateLimits as both minimum
 * and maximum and then paints the layers in order. The layers are background with section strips,
 * level bar, tick scale, a translucent gradient over bar and strips, and a title with the
 * formatted value. Each layer positions its drawing from the shared mXcenter, mChartTop,
 * mChartBottom and getYpos.
 */
package com.ixnorel.common.lib.intruments;

import com.ixnorel.common.lib.QuietWrapper;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class JVerticalGauge extends JChart {

    /**
     * The bar is 20 px wide, with a 5 px strip of section colours to its right, both measured from
     * mXcenter.
     */
    private static final int LEVEL_WIDTH = 20;
    private static final int SECTION_WIDTH = 5;
    private double mValue = 0;
    private final Color mColorLevel = Color.BLUE;
    
    /*
     * PUBLIC METHODS
     */
    public void setValue(double value) {
        // The value is only stored here; scale limits and bar height are worked out on the next
        // paint.
        mValue = value;
        invalidate();
        repaint();
    }

    public double getValue() {
        return mValue;
    }

    @Override
    protected void paintComponent(Graphics g) {
        // A single value sets both extremes, so any automatic range adapts to it.
        mYmin = mValue;
        mYmax = mValue;
        calculateLimits();
        Graphics2D g2d = (Graphics2D) g;
        drawBackground(g2d);
        drawLevel(g2d);
        drawScale(g2d);
        drawForeground(g2d);
        drawTitle(g2d);
    }

    /*
     * PROTECTED METHODS
     */
    @Override
    protected void drawBackground(Graphics2D g2d) {
        // Draw the component background
        g2d.setPaint(mColorBackground);
        // Fill and border cover the whole component before the sections are drawn over them.
        g2d.fillRect(0, 0, mTotalWidth, mTotalHeight);
        // Draw the component border
        g2d.setPaint(mColorForeground);
        g2d.drawRect(0, 0, mTotalWidth - 1, mTotalHeight - 1);
        // Draw sections
        if (mSections == null)
            return;
        for (ColorSection section : mSections) {
            // Remove the alpha over the section color to perform filling
            int rgb = section.getColor().getRGB() & 0x00FFFFFF | 0xFF000000;
            g2d.setPaint(new Color(rgb, true));
            double start = adjustValue(section.getStart());
            double stop = adjustValue(section.getStop());
            int yStart = getYpos(start);
            int yStop = getYpos(stop);
            // Each section becomes a 5 px wide strip beside the bar, running between the pixel
            // rows of its adjusted start and stop, with height yStart - yStop.
            g2d.fillRect(mXcenter + LEVEL_WIDTH, yStop, SECTION_WIDTH, yStart - yStop);
        }
    }

    @Override
    protected void drawScale(Graphics2D g2d) {
        g2d.setStroke(new BasicStroke(1.0f));
        g2d.setFont(g2d.getFont().deriveFont(10.0f));

        double yStep;
        // Calculate Y step and start point
        int totalTickCount = mMinorTickCount * mMajorTickCount;
        // A zero product (either count zero) returns early, which also keeps the later %
        // mMinorTickCount from dividing by zero.
        if (totalTickCount <= 0)
            return;
        // With range -20..100, 5 minor and 4 major ticks, totalTickCount is 20 and yStep is 6.
        yStep = (mYrangeMax - mYrangeMin) / totalTickCount;
        // When the range spans zero, ticks are laid out from zero in both directions, so zero
        // always gets a labelled tick.
        if (mDrawHorizontalAxeOnZero && (mYrangeMin < 0) && (mYrangeMax > 0)) {
            // Paint on positive side
            for (int i = 0; i <= totalTickCount; ++i) {
                // Upward from zero: with yStep 6, ticks fall at 0, 6, …, 96, and i=17 (102) passes
                // the 100 maximum and stops the loop. Labels appear where i is a multiple of 5: 0,
                // 30, 60, 90.
                double value = i * yStep;
                if (value > mYrangeMax)
                    break;
                int y = getYpos(value);
                g2d.setPaint(mColorForeground);
                // Labelled ticks span the bar and the strip (24 px). Unlabelled ticks are 4 px
                // long. Labels are right-aligned 4 px left of the bar, and the +4 lowers the
                // baseline toward the tick.
                if ((i % mMinorTickCount) == 0) {
                    // Draw ticks and text
                    g2d.drawLine(mXcenter + LEVEL_WIDTH + SECTION_WIDTH - 1, y, mXcenter, y);
                    String str = String.format(mScaleStringFormat, value);
                    g2d.drawString(str, mXcenter - 4 - g2d.getFontMetrics().stringWidth(str), y + 4);
                } else {
                    // Small tick
                    g2d.drawLine(mXcenter + 4, y, mXcenter, y);
                }
            }
            // Paint on negative side
            for (int i = 1; i <= totalTickCount; ++i) {
                // Downward starts at i=1, since zero is already drawn. With yStep 6 and minimum
                // -20, ticks fall at -6, -12 and -18, and -24 stops the loop.
                double value = -(i * yStep);
                if (value < mYrangeMin)
                    break;
                int y = getYpos(value);
                g2d.setPaint(mColorForeground);
                if ((i % mMinorTickCount) == 0) {
                    // Draw ticks and text
                    g2d.drawLine(mXcenter + LEVEL_WIDTH + SECTION_WIDTH - 1, y, mXcenter, y);
                    String str = String.format(mScaleStringFormat, value);
                    g2d.drawString(str, mXcenter - 4 - g2d.getFontMetrics().stringWidth(str), y + 4);
                } else {
                    // Small tick
                    g2d.drawLine(mXcenter + 4, y, mXcenter, y);
                }
            }
        } else {
            // Without the zero anchor, ticks step from mYrangeMin to mYrangeMax inclusive.
            for (int i = 0; i <= totalTickCount; ++i) {
                double value = mYrangeMin + (i * yStep);
                int y = getYpos(value);

                // Draw horizontal ticks
                g2d.setPaint(mColorForeground);
                if ((i % mMinorTickCount) == 0) {
                    // Draw ticks and text
                    g2d.drawLine(mXcenter + LEVEL_WIDTH + SECTION_WIDTH - 1, y, mXcenter, y);
                    String str = String.format(mScaleStringFormat, value);
                    g2d.drawString(str, mXcenter - 4 - g2d.getFontMetrics().stringWidth(str), y + 4);
                } else {
                    // Small tick
                    g2d.drawLine(mXcenter + 4, y, mXcenter, y);
                }
            }
        }

        // Draw vertical axe
        g2d.drawLine(mXcenter + LEVEL_WIDTH, mChartTop, mXcenter + LEVEL_WIDTH, mChartBottom);	// Vertical axe
        // The top and bottom of the scale get full-width end lines.
        g2d.drawLine(mXcenter + LEVEL_WIDTH + SECTION_WIDTH - 1, mChartTop, mXcenter, mChartTop);
        g2d.drawLine(mXcenter + LEVEL_WIDTH + SECTION_WIDTH - 1, mChartBottom, mXcenter, mChartBottom);
    }

    protected void drawLevel(Graphics2D g2d) {
        // The bar uses the adjusted value, as the section strips do.
        double value = adjustValue(mValue);
        // The bar colour comes from getColorFromSection, with mColorLevel as the second argument.
        g2d.setPaint(getColorFromSection(value, mColorLevel));
        int y = getYpos(value);
        // With the zero axis on, the bar grows from zero. If zero lies outside the chart, it grows
        // from the nearer chart edge instead.
        if (mDrawHorizontalAxeOnZero) {
            // The zero row is passed to fillRect directly, and below-zero bars start one pixel
            // under it, so that row is left unpainted.
            if (mChartZeroPos < mChartTop) {
                // All the levels are negative
                g2d.fillRect(mXcenter, mChartTop, LEVEL_WIDTH, y - mChartTop);
            } else if (mChartZeroPos > mChartBottom) {
                // All the levels are positive
                g2d.fillRect(mXcenter, y, LEVEL_WIDTH, mChartBottom - y);
            } else if (value >= 0) {
                // Level above zero
                g2d.fillRect(mXcenter, y, LEVEL_WIDTH, mChartZeroPos - y);
            } else {
                // Level below zero
                g2d.fillRect(mXcenter, mChartZeroPos + 1, LEVEL_WIDTH, y - mChartZeroPos - 1);
            }
        } else {
            // Without the zero axis, the bar always rises from the chart bottom.
            g2d.fillRect(mXcenter, y, LEVEL_WIDTH, mChartBottom - y);
        }
    }

    /**
     * Both gradient points share y=0, so the shading runs horizontally: dark, light, darker across
     * the bar and strip. It is painted after the bar and scale so it tints them.
     */
    protected void drawForeground(Graphics2D g2d) {
        /* LinearGradientPaint faded background */
        LinearGradientPaint gradient = new LinearGradientPaint(
                new Point(mXcenter - 1, 0), new Point(mXcenter + LEVEL_WIDTH + SECTION_WIDTH + 1, 0),
                new float[]{0, 0.5f, 1}, new Color[]{new Color(0, 0, 0, 128), new Color(255, 255, 255, 128), new Color(0, 0, 0, 160)});
        g2d.setPaint(gradient);
        // The extra pixel of height covers the bottom row as well.
        g2d.fillRect(mXcenter, mChartTop, LEVEL_WIDTH + SECTION_WIDTH, mChartHeight + 1);
    }

    @Override
    protected void drawTitle(Graphics2D g2d) {
        // The "title: " prefix is used only when a title is set. The value is always shown,
        // formatted with mTitleStringFormat.
        String str = "";
        if (mTitle != null)
            str = mTitle + ": ";
        Font font = g2d.getFont();
        font = font.deriveFont(11.0f);
        g2d.setPaint(mColorForeground);
        g2d.setFont(font);
        // The baseline sits at 1.25 font heights from the top, leaving a gap above the text.
        g2d.drawString(str + String.format(mTitleStringFormat, mValue), 10, g2d.getFontMetrics().getHeight() * 5 / 4);
    }


    /**
     * Simple testing method
     *
     * @param args not used
     */
    public static void main(String[] args) {
        // Demo: sections from -20 to 100 and a value sweeping upward every 50 ms.
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        ColorSection[] sections = {new ColorSection(-20, 20, Color.RED), new ColorSection(20, 40, Color.ORANGE), new ColorSection(40, 60, Color.GREEN), new ColorSection(60, 80, Color.ORANGE), new ColorSection(80, 100, Color.RED)};
        final JVerticalGauge gauge = new JVerticalGauge();
        gauge.setSections(sections);
        gauge.setFixedYrange(-20, 100);
        gauge.setMinimumSize(new Dimension(100, 100));
        gauge.setDrawHorizontalAxeOnZero(true);
        gauge.setTitle("Voltage");
        gauge.setMinMaxRoundValue(10);
        gauge.setMajorVerticalTickCount(4);
        gauge.setScaleStringFormat("%.1fV");
        gauge.setTitleStringFormat("%.2fV");
        frame.setSize(200, 200);
        frame.add(gauge);
        frame.setVisible(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // value cycles 0..109, so the gauge shows -20..89 and then jumps back to -20.
                double value = 0;
                while (true) {
                    QuietWrapper.sleep(50);
                    final double next = value - 20;
                    // setValue is posted to the Swing event thread instead of being called from
                    // this worker thread.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            gauge.setValue(next);
                        }
                    });
                    value = (value + 1) % 110;
                }
            }
        }).start();
    }
}
