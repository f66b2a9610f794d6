/*
 * A Swing panel with two tabs: a JFreeChart time chart and a log of events. The chart plots four
 * datasets (voltage, temperature, current, Ri), each with its own coloured range axis on the left.
 * After each chart redraw, onChartProgress sizes a horizontal scrollbar to the span of all data,
 * and moving that scrollbar shifts the date axis window. Mouse listeners record the pointer, and
 * the chart panel's paint override draws a marker and info box for the nearest point of the shown
 * traces. Dataset change events stay muted until setChartRepaintOnDataChange(true), so data can be
 * loaded without a redraw per change.
 */
package com.ixnorel.bm4.enduser.view.review;

import com.ixnorel.bm4.enduser.model.CfgSystem;
import com.ixnorel.bm4.enduser.model.Event;
import com.ixnorel.bm4.enduser.model.Unit;
import com.ixnorel.common.lib.Rtc;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTabbedPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.event.ChartProgressEvent;
import org.jfree.chart.event.ChartProgressListener;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.util.DefaultShadowGenerator;
import org.jfree.data.Range;
import org.jfree.data.general.DatasetChangeEvent;
import org.jfree.data.general.DatasetUtilities;
import org.jfree.data.xy.DefaultXYDataset;

/**
 * Registers itself as the scrollbar's adjustment listener and the chart's progress listener, so
 * scrolling and redraws both come back to this object.
 */
public class PnlResult extends JPanel implements AdjustmentListener, ChartProgressListener {

	private static final long serialVersionUID = -2129079460431513036L;

	/**
	 * Receives every chart progress event, after this panel has updated its scrollbar for that
	 * event.
	 */
	public static interface IPnlResult {
		public void onPlotChanged(ChartProgressEvent event);
	}

	/**
	 * A dataset whose change events are dropped while notification is off. notifyDataChange calls
	 * the superclass notifier directly, so it fires even when the gate is closed.
	 */
	private class CustomXYDataset extends DefaultXYDataset {

		private static final long serialVersionUID = 2970757449549884004L;
		/**
		 * Starts false, so a new dataset triggers no redraw until
		 * setChartRepaintOnDataChange(true) is called.
		 */
		private boolean mIsNotifyEnabled = false;

		public void setNotifyEnabled(boolean isNotifyEnabled) {
			if (mIsNotifyEnabled != isNotifyEnabled) {
				mIsNotifyEnabled = isNotifyEnabled;
			}
		}

		public void notifyDataChange() {
			super.notifyListeners(new DatasetChangeEvent(this, this));
		}

		@Override
		protected void notifyListeners(DatasetChangeEvent event) {
			if (mIsNotifyEnabled) {
				super.notifyListeners(event);
			}
		}
	}

	/**
	 * Copy-on-write lets a listener add or remove listeners while chartProgress is iterating,
	 * without a ConcurrentModificationException.
	 */
	private final CopyOnWriteArrayList<IPnlResult> mListeners = new CopyOnWriteArrayList<IPnlResult>();
	
	private JFreeChart mChart;
	private XYPlot mPlot;
	private JPanel mSlideChartPanel;
	private ChartPanel mChartPanel;
	private JScrollBar mChartSlider;
	private DateAxis mDomainAxis;
	/**
	 * The domain range seen at the last progress pass that had enough data; a difference from it
	 * means the visible window moved.
	 */
	private Range mPreviousRangeAxis;
	private CustomXYDataset[] mDatasets;
	private XYLineAndShapeRenderer[] mRenders;
	private NumberAxis[] mAxis;
	/**
	 * Start of the visible window in Rtc counter units. adjustmentValueChanged compares against it
	 * to ignore events for the position it already shows.
	 */
	private int mSliderPosition;
	/**
	 * True while onChartProgress reconfigures the scrollbar, so the adjustment events that causes
	 * do not move the axis. Starting true means nothing moves before the first setup.
	 */
	private boolean mSliderDontUpdate = true;
	/**
	 * Indexes 0 to 3 select the same slot in mDatasets, mRenders, mAxis, COLORS and NAMES. Plot
	 * dataset i is drawn against range axis i.
	 */
	private static final int COLLECTIONS_COUNT = 4;
	private static final int INDEX_VOLTAGE = 0;
	private static final int INDEX_TEMPERATURE = 1;
	private static final int INDEX_CURRENT = 2;
	private static final int INDEX_RI = 3;
	private static final Color COLORS[] = { Color.BLUE, Color.GREEN.darker(), Color.RED, Color.ORANGE.darker() };
	private static final String NAMES[] = { "Voltage", "Temperature", "Current", "Ri" };
	private PnlLog mPnlLog;
	/**
	 * Set by the mouse listeners and read in paint. -1 means no move has been seen yet.
	 */
	private boolean mIsMouseIn = false;
	private int mMouseX = -1;
	private int mMouseY = -1;
	/**
	 * Valid only because the Log tab is added second in initComponents.
	 */
	private static final int INDEX_TABBED_PANE_LOG = 1;
	private JTabbedPane mTabbedPane;

	/**
	 * Create the panel.
	 */
	public PnlResult() {
		super();
		initComponents();
	}

	private void initComponents() {
		// Must run before the JFreeChart is built below, since that needs mPlot; getPnlChart then
		// needs mChart, so this order is required.
		initChart();

		JPanel pnlResults = new JPanel();
		pnlResults.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Result", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		GridBagConstraints gbc_pnlResults = new GridBagConstraints();
		gbc_pnlResults.gridwidth = 2;
		gbc_pnlResults.fill = GridBagConstraints.BOTH;
		gbc_pnlResults.gridx = 0;
		gbc_pnlResults.gridy = 2;

		// Tabbed pane
		setLayout(new BorderLayout(0, 0));
		mTabbedPane = new JTabbedPane();
		add(mTabbedPane);

		// The last argument turns the legend off; the coloured axes identify the series instead.
		mChart = new JFreeChart("", JFreeChart.DEFAULT_TITLE_FONT, mPlot, false);
		mChart.setAntiAlias(false);
		mChart.addProgressListener(this);

		mSlideChartPanel = getPnlChart();
		mTabbedPane.addTab("Chart", null, mSlideChartPanel, null);

		mPnlLog = new PnlLog();
		mTabbedPane.addTab("Log", null, mPnlLog, null);

		// A dashed pattern of 5 px on and 5 px off for the domain crosshair.
		float[] dash = { 5f, 5f };
		mPlot.setDomainCrosshairPaint(Color.DARK_GRAY);
		mPlot.setDomainCrosshairStroke(new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1f, dash, 0));
	}

	private void initChart() {
		// Create top plot
		mPlot = new XYPlot();
		// Domain axes
		mDomainAxis = new DateAxis("Time");
		// Labels midnight ticks with the date and other ticks with the time. Seconds appear only
		// when nonzero: 14:30:00 gives "14h30m" and 14:30:05 gives "14h30m05s".
		mDomainAxis.setDateFormatOverride(new SimpleDateFormat() {
			private static final long serialVersionUID = -7562852926411951093L;

			public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
				Rtc rtc = new Rtc(date);
				String str = "";
				if (rtc.getHour() == 0 && rtc.getMin() == 0 && rtc.getSec() == 0) {
					str = String.format("%02d/%02d/%04d", rtc.getDayOfMonth(), rtc.getMonth(), rtc.getYear());
				} else if (rtc.getSec() != 0) {
					str = String.format("%02dh%02dm%02ds", rtc.getHour(), rtc.getMin(), rtc.getSec());
				} else {
					str = String.format("%02dh%02dm", rtc.getHour(), rtc.getMin());
				}
				return new StringBuffer(str);
			}
		});
		mDomainAxis.setLabel(null);
		mPlot.setDomainAxis(mDomainAxis);
		mPlot.setShadowGenerator(new DefaultShadowGenerator());
		mPlot.setDomainCrosshairVisible(true);

		mDatasets = new CustomXYDataset[COLLECTIONS_COUNT];
		mRenders = new XYLineAndShapeRenderer[COLLECTIONS_COUNT];
		mAxis = new NumberAxis[COLLECTIONS_COUNT];
		for (int i = 0; i < COLLECTIONS_COUNT; i++) {
			// Lines on, shapes off by default; setLinesVisible and setShapesVisible change all
			// four renderers together.
			mRenders[i] = new XYLineAndShapeRenderer(true, false);
			mDatasets[i] = new CustomXYDataset();
			mAxis[i] = new NumberAxis(NAMES[i]);
			// The axis fits the data instead of stretching to zero. A minimum size of 1 stops a
			// flat series from collapsing the axis to zero height.
			mAxis[i].setAutoRangeIncludesZero(false);
			mAxis[i].setAutoRangeMinimumSize(1);
			mAxis[i].setLabelPaint(COLORS[i]);
			mAxis[i].setAxisLinePaint(COLORS[i]);
			mAxis[i].setTickLabelPaint(COLORS[i]);
			mPlot.setRangeAxis(i, mAxis[i]);
			mPlot.setDataset(i, mDatasets[i]);
			mPlot.setRenderer(i, mRenders[i]);
			// All four range axes share the left side and stack side by side.
			mPlot.setRangeAxisLocation(i, AxisLocation.BOTTOM_OR_LEFT);
			mPlot.mapDatasetToRangeAxis(i, i);
		}
	}

	private JPanel getPnlChart() {
		mSlideChartPanel = new JPanel();
		// Row 0 holds the scrollbar with no vertical weight; row 1 holds the chart and takes all
		// remaining height.
		GridBagLayout gbl_pnlChart = new GridBagLayout();
		gbl_pnlChart.columnWidths = new int[]{0};
		gbl_pnlChart.rowHeights = new int[]{0, 0};
		gbl_pnlChart.columnWeights = new double[]{1.0};
		gbl_pnlChart.rowWeights = new double[]{0.0, 1.0};
		mSlideChartPanel.setLayout(gbl_pnlChart);

		// Created empty and hidden; onChartProgress sets its bounds and shows it only when the
		// data is wider than the visible window.
		mChartSlider = new JScrollBar(JScrollBar.HORIZONTAL, 0, 0, 0, 0);
		mChartSlider.addAdjustmentListener(this);
		mChartSlider.setVisible(false);
		GridBagConstraints gbcChartScroll = new GridBagConstraints();
		gbcChartScroll.fill = GridBagConstraints.BOTH;
		gbcChartScroll.gridx = 0;
		gbcChartScroll.gridy = 0;
		mSlideChartPanel.add(mChartSlider, gbcChartScroll);

		mChartPanel = new ChartPanel(mChart) {
			private static final long serialVersionUID = -7363759753688111930L;

			@Override
			public void paint(Graphics g) {
				super.paint(g);
				if (!mIsMouseIn) {
					return;
				}
				// Works on a copy so font and paint changes do not leak into later painting; the
				// copy is disposed at the end.
				Graphics2D g2d = (Graphics2D) g.create();
				Rectangle2D chartArea = mChartPanel.getScreenDataArea();
				// The comparisons are strict, so a pointer exactly on the data-area border counts
				// as outside and draws nothing.
				if (mMouseX > chartArea.getMinX() && (mMouseX < chartArea.getMaxX() && ((mMouseY > chartArea.getMinY()) && (mMouseY < chartArea.getMaxY())))) {
					// We are in the chart area
					double domainValue = mDomainAxis.java2DToValue(mMouseX, chartArea, mPlot.getDomainAxisEdge());
					double minDistance = Double.MAX_VALUE;
					TraceControl nearestTrace = null;
					int nearestPointIdx = 0;
					int nearestPositionX = 0;
					int nearestPositionY = 0;
					for (TraceControl trace : TraceControl.getInstances()) {
						if (trace.isShown()) {
							int pointIdx = trace.getNearestDomainIndex(domainValue);
							// The trace's dataset must be one of mDatasets, because its position
							// selects the range axis and edge used for the y conversion.
							int axisIdx = Arrays.asList(mDatasets).indexOf(trace.getDataset());
							double traceX = mDomainAxis.valueToJava2D(trace.getX(pointIdx), chartArea, mPlot.getDomainAxisEdge());
							double traceY = mAxis[axisIdx].valueToJava2D(trace.getY(pointIdx), chartArea, mPlot.getRangeAxisEdge(axisIdx));
							double distance = Math.sqrt(Math.pow(traceX - mMouseX, 2) + Math.pow(traceY - mMouseY, 2));
							if (minDistance > distance) {
								minDistance = distance;
								nearestTrace = trace;
								nearestPointIdx = pointIdx;
								nearestPositionX = (int) traceX;
								nearestPositionY = (int) traceY;
							}
						}
					}
					// Draw info
					if (nearestTrace != null) {
						double valueX = nearestTrace.getX(nearestPointIdx);
						g2d.setFont(new Font("SansSerif", Font.BOLD, 14));
						FontMetrics fm = g2d.getFontMetrics();
						String[] strings = new String[] {"Trace: " + nearestTrace.toString(), "Time:  " + new Rtc(new Date((long)valueX)), "Value: " + nearestTrace.getValueAt(nearestPointIdx)};
						int rectY = (int) chartArea.getMinY();
						int rectWidth = 0;
						// Height is three font lines plus 10 px of padding; the width is the
						// widest line plus 10 px.
						int rectHeight = fm.getHeight() * strings.length + 10;
						for (String str : strings) {
							int len = fm.stringWidth(str);
							if (rectWidth < len) {
								rectWidth = len;
							}
						}
						rectWidth += 10;
						// The box sits at the top right of the data area and moves to the top left
						// if the marked point would fall under it. For example, with maxX 800 and
						// width 200, rectX is 600, and a point at x 650 sends the box to minX.
						int rectX = (int)chartArea.getMaxX() - rectWidth;
						if (nearestPositionX >= rectX) {
							rectX = (int)chartArea.getMinX();
						}
						g2d.setPaint(nearestTrace.getColor());
						// An 8 px dot centred on the point, then semi-transparent horizontal and
						// vertical guide lines through it.
						g2d.fillOval(nearestPositionX - 4, nearestPositionY - 4, 8, 8);
						g2d.setPaint(new Color(0, 0, 0, 100));
						g2d.drawLine(nearestPositionX, (int)chartArea.getMinY(), nearestPositionX, (int)chartArea.getMaxY());
						g2d.drawLine((int)chartArea.getMinX(), nearestPositionY, (int)chartArea.getMaxX(), nearestPositionY);
						g2d.setPaint(new Color(200, 200, 255, 200));
						g2d.fillRect(rectX, rectY, rectWidth, rectHeight);
						g2d.setPaint(new Color(0, 128, 255, 255));
						g2d.drawRect(rectX, rectY, rectWidth, rectHeight);
						g2d.setPaint(new Color(0, 128, 255, 230));
						g2d.drawRect(rectX + 1, rectY + 1, rectWidth - 2, rectHeight - 2);
						g2d.setPaint(Color.BLACK);
						// Each text baseline is one line height below the previous, starting 4 px
						// inside the top of the box.
						g2d.drawString(strings[0], rectX + 5, rectY + 4 + fm.getHeight() * 1);
						g2d.drawString(strings[1], rectX + 5, rectY + 4 + fm.getHeight() * 2);
						g2d.drawString(strings[2], rectX + 5, rectY + 4 + fm.getHeight() * 3);
					}
				}
				g2d.dispose();
			}
		};
		// Tooltips appear and reappear with no delay.
		mChartPanel.setInitialDelay(0);
		mChartPanel.setReshowDelay(0);
		GridBagConstraints gbcChartPanel = new GridBagConstraints();
		gbcChartPanel.fill = GridBagConstraints.BOTH;
		gbcChartPanel.gridx = 0;
		gbcChartPanel.gridy = 1;
		mSlideChartPanel.add(mChartPanel, gbcChartPanel);

		mChartPanel.addChartMouseListener(new ChartMouseListener() {

			@Override
			public void chartMouseClicked(ChartMouseEvent event) {

			}

			@Override
			public void chartMouseMoved(ChartMouseEvent event) {
				// Stores the pointer and repaints, so the overlay follows the mouse.
				mMouseX = event.getTrigger().getX();
				mMouseY = event.getTrigger().getY();
				mChartPanel.invalidate();
				mChartPanel.repaint();
			}
		});

		mChartPanel.addMouseListener(new MouseListener() {

			@Override
			public void mouseClicked(MouseEvent event) {

			}

			@Override
			public void mouseEntered(MouseEvent event) {
				// Only sets the flag; the next move event triggers the repaint.
				mIsMouseIn = true;
			}

			@Override
			public void mouseExited(MouseEvent event) {
				// Clears the flag and repaints so the overlay disappears when the pointer leaves.
				mIsMouseIn = false;
				mChartPanel.invalidate();
				mChartPanel.repaint();
			}

			@Override
			public void mousePressed(MouseEvent event) {

			}

			@Override
			public void mouseReleased(MouseEvent event) {

			}
		});

		return mSlideChartPanel;
	}

	/**
	 * Paints the component into an RGB image of its current size. A component with zero width or
	 * height makes the BufferedImage constructor throw IllegalArgumentException.
	 */
	public static BufferedImage getScreenShot(Component component) {
		BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
		// call the Component's paint method, using the Graphics object of the
		// image.
		Graphics g = image.getGraphics();
		try {
			component.paint(g);
		} finally {
			g.dispose();
		}
		return image;
	}

	public void clearComponents() {
	}

	/**
	 * Force all datasets to update the chart when data change
	 */
	public void setChartRepaintOnDataChange(boolean isRepaintOnDataChange) {
		// Toggles the gate on all four datasets. When enabling, one change event on the voltage
		// dataset is enough, because the plot redraws the whole chart with data added while muted.
		// Any exception from that redraw is ignored.
		for (CustomXYDataset dataset : mDatasets) {
			dataset.setNotifyEnabled(isRepaintOnDataChange);
		}
		// Force notify tu update the new state
		if (isRepaintOnDataChange) {
			try {
				mDatasets[INDEX_VOLTAGE].notifyDataChange();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Reset all components
	 */
	public void reset() {
		clearComponents();
		System.gc();
	}
	
	public void setNotify(boolean state) {
		// Passed to JFreeChart; while false, the chart does not redraw or send progress events on
		// changes.
		mChart.setNotify(state);
	}

	/**
	 * Runs after each finished draw. It merges the domain bounds of all non-empty datasets into
	 * one span, then pads the span on each side by a twentieth of the visible window. For example,
	 * a 1 h window adds 3 min on each side.
	 */
	private void onChartProgress(ChartProgressEvent event) {
		if (event.getType() != ChartProgressEvent.DRAWING_FINISHED) {
			return;
		}
		// Get the total range of all series
		double lower = 0;
		double upper = 0;
		boolean init = true;
		Range range;
		for (CustomXYDataset dataset : mDatasets) {
			range = DatasetUtilities.iterateDomainBounds(dataset);
			if (range != null) {
				if (init) {
					lower = range.getLowerBound();
					upper = range.getUpperBound();
					init = false;
				} else {
					if (range.getLowerBound() < lower) {
						lower = range.getLowerBound();
					}
					if (range.getUpperBound() > upper) {
						upper = range.getUpperBound();
					}
				}
			}
		}
		Range rangeDataset = new Range(lower, upper);
		Range rangeAxis = mDomainAxis.getRange();
		// Skips the update when there is no data (both bounds stay 0) or all data sits at one
		// instant.
		if (rangeAxis != null && lower != upper) {

			Rtc datasetRtcOlder = new Rtc(new Date((long) (rangeDataset.getLowerBound() - (rangeAxis.getLength()/20))));
			Rtc datasetRtcYounger = new Rtc(new Date((long) (rangeDataset.getUpperBound() + (rangeAxis.getLength()/20))));
			Rtc axisRtcOlder = new Rtc(new Date((long) rangeAxis.getLowerBound()));
			Rtc axisRtcYounger = new Rtc(new Date((long) rangeAxis.getUpperBound()));
			// Stops when the padded span covers at most one Rtc counter step.
			if (datasetRtcYounger.getRtcCounter() - datasetRtcOlder.getRtcCounter()  <= 1) {
				return;
			}
			// Set up slider
			// Is visible?
			if (rangeDataset.getLength() > rangeAxis.getLength()) {
				// Set visible
				if (mPreviousRangeAxis != null) {
					// Check if we change the time position
					if (mPreviousRangeAxis.getLowerBound() != rangeAxis.getLowerBound() || mPreviousRangeAxis.getUpperBound() != rangeAxis.getUpperBound()) {
						// The slider bounds, extent and value are Rtc counters cast to int. The
						// guard flag around the setters keeps their adjustment events from moving
						// the axis.
						mSliderPosition = (int) axisRtcOlder.getRtcCounter();
						// Set slider value
						mSliderDontUpdate = true;
						mChartSlider.setMinimum((int) datasetRtcOlder.getRtcCounter());
						mChartSlider.setMaximum((int) datasetRtcYounger.getRtcCounter());
						mChartSlider.setVisibleAmount((int) (axisRtcYounger.getRtcCounter() - axisRtcOlder.getRtcCounter()));
						mSliderDontUpdate = false;
						// Sets the value only while the bar is still hidden, which places it on
						// first show; once visible, the user's position is kept.
						if (((int) axisRtcOlder.getRtcCounter()) != mChartSlider.getValue() && !mChartSlider.isVisible()) {
							mChartSlider.setValue(mSliderPosition);
						}
					}
				}
				mChartSlider.setVisible(true);
			} else {
				// Set hide
				mChartSlider.setVisible(false);
			}
			// Stored even when the slider is hidden, so later moves are compared against the
			// latest window.
			mPreviousRangeAxis = rangeAxis;
		}
	}

	public void addListener(IPnlResult listener) {
		// Ignores a listener that is already registered, so each one is called once per event.
		if (mListeners.indexOf(listener) == -1) {
			mListeners.add(listener);
		}
	}

	public void removeListener(IPnlResult listener) {
		mListeners.remove(listener);
	}

	public XYPlot getPlot() {
		return mPlot;
	}
	
	/**
	 * Maps a unit to the matching slot; any unit other than the four handled returns null, and so
	 * do the two accessors below.
	 */
	public XYLineAndShapeRenderer getChartRender(Unit unit) {
		switch (unit) {
		case VOLTAGE:
			return mRenders[INDEX_VOLTAGE];
		case TEMPERATURE:
			return mRenders[INDEX_TEMPERATURE];
		case CURRENT:
			return mRenders[INDEX_CURRENT];
		case RESISTANCE:
			return mRenders[INDEX_RI];
		}
		return null;
	}
	
	public CustomXYDataset getChartDataset(Unit unit) {
		switch (unit) {
		case VOLTAGE:
			return mDatasets[INDEX_VOLTAGE];
		case TEMPERATURE:
			return mDatasets[INDEX_TEMPERATURE];
		case CURRENT:
			return mDatasets[INDEX_CURRENT];
		case RESISTANCE:
			return mDatasets[INDEX_RI];
		}
		return null;
	}

	public NumberAxis getChartRangeAxis(Unit unit) {
		switch (unit) {
		case VOLTAGE:
			return mAxis[INDEX_VOLTAGE];
		case TEMPERATURE:
			return mAxis[INDEX_TEMPERATURE];
		case CURRENT:
			return mAxis[INDEX_CURRENT];
		case RESISTANCE:
			return mAxis[INDEX_RI];
		}
		return null;
	}

	public void setLinesVisible(boolean visible) {
		for (XYLineAndShapeRenderer render : mRenders) {
			render.setBaseLinesVisible(visible);
		}
	}

	public void setShapesVisible(boolean visible) {
		for (XYLineAndShapeRenderer render : mRenders) {
			render.setBaseShapesVisible(visible);
		}
	}

	public void setDomainCrosshairVisible(boolean visible) {
		mPlot.setDomainCrosshairVisible(visible);
	}

	public void setEvents(CfgSystem cfg, List<Event> events) {
		// Update tab label
		mTabbedPane.setTitleAt(INDEX_TABBED_PANE_LOG, "Log (" + events.size() + ")");
		mPnlLog.setEvents(cfg, events);
	}

	public List<Event> getEvents() {
		return mPnlLog.getEvents();
	}
	
	/**
	 * Show or hide axis with no data
	 */
	public void showHideScale() {
		// Hides the axis of any dataset that has no series, so empty scales take no room.
		for (int i = 0; i < COLLECTIONS_COUNT; i++) {
			mAxis[i].setVisible(mDatasets[i].getSeriesCount() > 0);
		}
	}
	
	@Override
	public void adjustmentValueChanged(AdjustmentEvent e) {
		if (mSliderDontUpdate) {
			return;
		}
		if (mSliderPosition == e.getValue()) {
			return;
		}
		Rtc currentRtcSlider = new Rtc(e.getValue());
		Range currentRangeAxis = mDomainAxis.getRange();
		double lenght = currentRangeAxis.getLength();
		double lower = currentRtcSlider.getDate().getTime();
		Range newRange = new Range(lower, lower + lenght);
		mDomainAxis.setRange(newRange);
		mSliderPosition = e.getValue();
	}

	@Override
	public void chartProgress(ChartProgressEvent event) {
		// Updates the slider first, so listeners see the state after this pass.
		onChartProgress(event);
		for (IPnlResult listener : mListeners) {
			listener.onPlotChanged(event);
		}
	}
}
