package com.zenvatro.pdfutils.pdf2docx.bezier;

import java.awt.geom.Point2D;

/**
 * A Bezier curve over its control points (four for a cubic, as the path "c" operator gives).
 */
public class CubicBezierCurve {

    private final Point2D[] points;
    private final int count;

    public CubicBezierCurve(Point2D[] points, int count) {
        this.points = points;
        this.count = count;
    }

    /**
     * Samples the curve at n evenly spaced parameters from t = 0 (first control point) to t = 1
     * (last control point).
     */
    public Point2D[] getPoints(int n) {
        Point2D[] result = new Point2D[n];
        for (int i = 0; i < n; i++) {
            double t = n > 1 ? (double) i / (n - 1) : 0.0;
            result[i] = pointAt(t);
        }
        return result;
    }

    /** de Casteljau evaluation at t. */
    private Point2D pointAt(double t) {
        double[] x = new double[count];
        double[] y = new double[count];
        for (int i = 0; i < count; i++) {
            x[i] = points[i].getX();
            y[i] = points[i].getY();
        }
        for (int k = count - 1; k > 0; k--) {
            for (int i = 0; i < k; i++) {
                x[i] = x[i] + (x[i + 1] - x[i]) * t;
                y[i] = y[i] + (y[i + 1] - y[i]) * t;
            }
        }
        return new Point2D.Double(x[0], y[0]);
    }
}
