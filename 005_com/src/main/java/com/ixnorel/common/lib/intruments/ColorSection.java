/*
 * Pairs a start and stop value with a color; the no-argument form gives -1, -1 and red. The
 * JBarChart demo passes an array of these value bands to setSections.
 */
package com.ixnorel.common.lib.intruments;

import java.awt.Color;

public class ColorSection{
    private double mStart;
    private double mStop;
    private Color mColor;
    public ColorSection(){
        this(-1, -1, Color.RED);
    }
    public ColorSection( double start, double stop, Color color){
        mStart = start;
        mStop = stop;
        mColor = color;
    }

    public double getStart() {
        return mStart;
    }

    public void setStart(double mStart) {
        this.mStart = mStart;
    }

    public double getStop() {
        return mStop;
    }

    public void setStop(double mStop) {
        this.mStop = mStop;
    }

    public Color getColor() {
        return mColor;
    }

    public void setColor(Color mColor) {
        this.mColor = mColor;
    }
}
