/*
 * Holds one x/y trace of a result chart, with its color, requested visibility and the key under
 * which it is added to or removed from the per-unit DefaultXYDataset that PnlResult supplies.
 * Every instance goes into a static list, and reset() clears all their series. showHide adds or
 * removes the series, then reapplies color and marker to the other traces in that dataset. Value
 * lookups binary-search mX, so mX must be sorted ascending.
 */
package com.ixnorel.bm4.enduser.view.review;

import com.ixnorel.bm4.enduser.model.Unit;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jfree.data.xy.DefaultXYDataset;

public class TraceControl {
	final static public String showHideTraces = null;
	/**
	 * Shared with the other traces of the same unit; clearComponents sets it to null, after which
	 * no method using it may be called.
	 */
	private DefaultXYDataset mDataset;
	private final PnlResult mPnlResult;
	private final Unit mUnit;
	private Color mColor;
	private final TraceKey mKey;
	private boolean mIsVisible; // trace visibility (TRUE= trace is shown)
	double[] mX, mY;

	/**
	 * Series key: mKey is the instance's position in sInstances when created, so keys stay
	 * distinct until reset() empties the list and numbering restarts at 0.
	 */
	public static class TraceKey implements Comparable<Integer> {
		private final int mKey;
		private final String mName;
		private final String mPosition;
		private final String mValueFormat;

		TraceKey(final int key, final String name, final String position, final String valueFormat) {
			mKey = key;
			mName = name;
			mPosition = position;
			mValueFormat = valueFormat;
		}

		@Override
		public int compareTo(Integer key) {
			if (mKey < key) return -1;
			if (mKey > key) return 1;
			return 0;
		}

		public String getName() {
			return mName;
		}

		public String getPosition() {
			return mPosition;
		}

		public String getValueFormat() {
			return mValueFormat;
		}

		public String toString() {
			return mName + " " + mPosition;
		}

	};
	private static List<TraceControl> sInstances = new ArrayList<TraceControl>(); // all instances

	public TraceControl(final PnlResult pnlResult, final Unit unit, final String valueFormat, final Color color, final String name, final String position, final double[] x, final double[] y) {
		String str_name;

		if (name == null) str_name = "";
		else str_name = name;
		mKey = new TraceKey(sInstances.size(), str_name, position, valueFormat);
		sInstances.add(this);
		// default class values
		mPnlResult = pnlResult;
		mUnit = unit;
		mColor = color;
		mDataset = mPnlResult.getChartDataset(unit);
		mX = x;
		mY = y;

		mIsVisible = false;
	}

	static public List<TraceControl> getInstances() {
		return sInstances;
	}

	static public void reset() {
		for (TraceControl instance : sInstances) {
			instance.clearComponents();
		}
		sInstances.clear();
	}

	public void clearComponents() {
		mDataset.removeSeries(mKey);
		mDataset = null;
		mColor = null;
	}

	/**
	 * Removing first means a hidden trace ends up out of the dataset and a shown one is added
	 * again; a trace with 0 or 1 points is never added.
	 */
	public void showHide(final boolean visible) {
		mDataset.removeSeries(mKey);
		if (visible && (mX.length > 1)) {
			mDataset.addSeries(mKey, new double[][] { mX, mY });
			setTraceColor(mColor);
			setTraceShapes(new Rectangle2D.Double(-2, -2, 4, 4)); // small square marker
		}
		// Series indices of the other traces in this dataset may have shifted, so their color and
		// shape are applied again at their current index.
		for (TraceControl instance : sInstances) {
			if (instance != this && instance.mDataset == mDataset) {
				instance.setTraceColor(instance.mColor);
				instance.setTraceShapes(new Rectangle2D.Double(-2, -2, 4, 4)); // small square marker
			}
		}
		// The unit's range axis is visible only while its dataset holds at least one series.
		mPnlResult.getChartRangeAxis(mUnit).setVisible(mDataset.getSeriesCount() > 0);
	}

	/**
	 * Unlike isVisible(), this reports actual dataset membership, which stays false after
	 * showHide(true) on a trace with fewer than two points.
	 */
	public boolean isShown() {
		return mDataset.indexOf(mKey) >= 0;
	}

	public void setVisible(boolean visible) {
		mIsVisible = visible;
	}

	public boolean isVisible() {
		return mIsVisible;
	}

	public int getItemCount() {
		return mX.length;
	}

	public double getX(int index) {
		return mX[index];
	}

	public double getY(int index) {
		return mY[index];
	}

	/**
	 * Only an exact x match yields a value: with mX {0, 1, 2}, 1.5 gives binarySearch -3 and the
	 * result "...".
	 */
	public String getValueAt(final double domainValue) {
		int idx;

		idx = Arrays.binarySearch(mX, domainValue);
		if (idx < 0) return "...";
		else return String.format(mKey.getValueFormat(), mY[idx]);
	}

	public String getValueAt(final int domainIndex) {
		return String.format(mKey.getValueFormat(), mY[domainIndex]);
	}

	/**
	 * Without an exact match the insertion point is used, clamped to the array: with mX {0, 1, 2},
	 * 1.5 gives -3 and index 2 (the next larger x), 5.0 gives 3 clamped to 2, and -1.0 gives 0.
	 */
	public int getNearestDomainIndex(final double domainValue) {
		int idx;

		if (mX.length <= 0) return -1;

		idx = Arrays.binarySearch(mX, domainValue);
		if (idx < 0) {
			idx = -idx - 1;
			if (idx >= mX.length) idx = mX.length - 1;
			if (idx < 0) idx = 0;
		}
		return idx;
	}

	/**
	 * Returns binarySearch's raw result, negative when no x matches exactly.
	 */
	public int getDomainIndex(final double domainValue) {
		int idx;

		idx = Arrays.binarySearch(mX, domainValue);
		return idx;
	}

	public double getDoubleValueAt(final int domainIndex) {
		return mY[domainIndex];
	}

	public double getNearestDomainValue(final double domainValue) {
		int idx;

		idx = getNearestDomainIndex(domainValue);
		if (idx < 0) return -1;
		else return mX[idx];
	}

	/**
	 * A later showHide(true) adds nothing, since the empty arrays fail the more-than-one-point
	 * test.
	 */
	public void resetData() {
		mX = new double[0];
		mY = new double[0];
		mDataset.removeSeries(mKey);
	}

	public void setTraceColor(final Color color) {
		int idx;

		// The color is stored even when the series is absent, so showHide reapplies it on the next
		// add.
		mColor = color;
		idx = mDataset.indexOf(mKey);
		if (idx < 0) return;

		mPnlResult.getChartRender(mUnit).setSeriesPaint(idx, color);
	}

	public Color getTraceColor() {
		return mColor;
	}

	public void setTraceShapes(final Shape shape) {
		int idx;
		idx = mDataset.indexOf(mKey);
		if (idx < 0) return;
		mPnlResult.getChartRender(mUnit).setSeriesShape(idx, shape);
	}

	public String getName() {
		return mKey.getName();
	}

	public String getPosition() {
		return mKey.getPosition();
	}

	public String toString() {
		return mKey.toString();
	}

	public DefaultXYDataset getDataset() {
		return mDataset;
	}

	public Color getColor() {
		return mColor;
	}
}
