/*
 * Shows one trace as a row holding a color button and a name check box, and forwards user actions
 * to its TraceControl. Ticking the box records the state and shows or hides the series, while
 * picking a color updates both the button and the chart. A static list of all views serves reset()
 * and unselectAll(). A single static supplier builds the right-click menu for whichever row was
 * clicked.
 */
package com.ixnorel.bm4.enduser.view.review;

import com.ixnorel.bm4.enduser.model.DeviceType;
import com.ixnorel.common.lib.DlgColorPicker;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class TraceControlView extends JPanel {

	/**
	 * Builds the popup menu for the clicked row; returning null shows no menu.
	 */
	interface IGetPopuMenu {
		public JPopupMenu onGetPoputMenu(final TraceControlView traceControlView);
	}

	private static final long serialVersionUID = -7427169967341040778L;
	// Instance of linked components
	TraceControl mTraceControl;
	private JCheckBox mCheckBox;
	private JButton mBtnColorChooser;
	private DeviceType mDeviceType;
	private static List<TraceControlView> sInstances = new ArrayList<TraceControlView>();
	private static IGetPopuMenu sGetPopuMenu;

	public TraceControlView(final TraceControl traceControl, final DeviceType deviceType) {
		sInstances.add(this);
		mTraceControl = traceControl;
		mDeviceType = deviceType;
		initComponents();
	}

	public void initComponents() {
		GridBagLayout gbl;
		GridBagConstraints gbcColorChooser, gbcCheckBox;

		gbl = new GridBagLayout();
		gbl.columnWidths = new int[3];
		gbl.rowHeights = new int[1];
		// The third column takes all extra width, keeping the button and check box at the left.
		gbl.columnWeights = new double[] { 0, 0, 1.0 };
		gbl.rowWeights = new double[] { 0 };
		setLayout(gbl);

		// ------- color picker ----------------
		mBtnColorChooser = new JButton("");
		mBtnColorChooser.setBackground(mTraceControl.getTraceColor());
		mBtnColorChooser.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// A null result means the picker was cancelled, so the current color stays.
				Color color = DlgColorPicker.showDialog(mTraceControl.getTraceColor());
				if (color == null) return;

				mBtnColorChooser.setBackground(color);
				mTraceControl.setTraceColor(color);
			}
		});

		gbcColorChooser = new GridBagConstraints();
		gbcColorChooser.insets = new Insets(0, 0, 0, 0); 
		gbcColorChooser.fill = GridBagConstraints.BOTH;
		gbcColorChooser.gridx = 0;
		gbcColorChooser.gridy = 0;
		add(mBtnColorChooser, gbcColorChooser);

		// ---- check box----
		mCheckBox = new JCheckBox(mTraceControl.getName());
		mCheckBox.setFont(new Font("SansSerif", Font.ITALIC, 12));
		// The menu comes only from the mouse listener below, through the static supplier.
		mCheckBox.setComponentPopupMenu(null);
		mCheckBox.setSelected(mTraceControl.isVisible());

		gbcCheckBox = new GridBagConstraints();
		gbcCheckBox.insets = new Insets(0, 0, 0, 0);
		gbcCheckBox.fill = GridBagConstraints.BOTH;
		gbcCheckBox.gridx = 1;
		gbcCheckBox.gridy = 0;
		add(mCheckBox, gbcCheckBox);
		mCheckBox.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(final ItemEvent e) {
				// The state is stored first because showHide is given it back through isVisible().
				mTraceControl.setVisible(mCheckBox.isSelected());
				mTraceControl.showHide(mTraceControl.isVisible());
			}

		});
		mCheckBox.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(final MouseEvent e) {
				// Both press and release are checked because platforms differ in which one is the
				// popup trigger.
				if (e.isPopupTrigger()) {
					showMenu(e);
				}
			}

			@Override
			public void mouseReleased(final MouseEvent e) {
				if (e.isPopupTrigger()) {
					showMenu(e);
				}
			}

			private void showMenu(final MouseEvent e) {
				JPopupMenu menu;

				if (sGetPopuMenu != null) {
					menu = sGetPopuMenu.onGetPoputMenu(TraceControlView.this);
					if (menu != null) {
						menu.show(e.getComponent(), e.getX(), e.getY());
					}
				}
			}

		});
	}

	/**
	 * Afterwards the view has no trace, so getTraceName must not be called on it.
	 */
	private void clearComponents() {
		removeAll();
		mTraceControl = null;
	}

	static public void reset() {
		for (TraceControlView instance : sInstances) {
			instance.clearComponents();
		}
		sInstances.clear();
	}

	/**
	 * A real change of state fires the item listener, so the linked trace is shown or hidden as
	 * well.
	 */
	public void setSelected(final boolean b) {
		mCheckBox.setSelected(b);
		invalidate();
		repaint();
	}

	public String getTraceName() {
		return mTraceControl.getName();
	}

	public JCheckBox getCheckBox() {
		return mCheckBox;
	}

	public DeviceType getDeviceType() {
		return mDeviceType;
	}

	/**
	 * The item listener runs for each box that was ticked, hiding its trace.
	 */
	public static void unselectAll() {
		for (TraceControlView instance : sInstances) {
			instance.setSelected(false);
		}
	}

	public static void setPopupMenu(IGetPopuMenu getPopupMenu) {
		sGetPopuMenu = getPopupMenu;
	}
}
