/*
 * Panel for picking an Ri threshold: it shows the last measured Ri in milliohms, a spinner limited
 * to 1..300, and three grouped radio buttons, Manual, Automatic and Disabled. One int encodes the
 * choice: -1 means automatic, 0 means disabled, and any other value is a manual threshold clamped
 * to 1..300. The constructor, getRiThreshold and setRiThreshold all use this encoding. An item
 * listener on Manual enables the spinner only while Manual is selected.
 */
package com.ixnorel.bm4.enduser.view.system;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

@SuppressWarnings("serial")
public class PnlAdjustRi extends JPanel
{
	private static final long serialVersionUID = 1602941640617387374L;
	private int mHandle;
	private double mActualRi;
	/**
	 * Keeps the constructor's threshold unchanged; getRiThreshold reflects the current controls
	 * instead.
	 */
	private int mActualThreshold;
	protected JLabel mLblLastValue;
	protected JSpinner mSpinnerRiMax;
	protected JRadioButton mRadioRiMaxManual;
	protected JRadioButton mRadioRiMaxAutomatic;
	protected JRadioButton mRadioRiMaxDisabled;

	public PnlAdjustRi(String title, int handle, double actualRi, int actualThreshold) 
	{
		this.mHandle = handle;
		this.mActualRi = actualRi;
		this.mActualThreshold = actualThreshold;
		initComponents();
		setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), title, TitledBorder.LEADING, TitledBorder.TOP, null, null));
	}

	private void initComponents() 
	{
		final ButtonGroup buttonGroup = new ButtonGroup();
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[]{80, 0};
		gridBagLayout.rowHeights = new int[]{32, 32, 32, 32, 32, 0};
		gridBagLayout.columnWeights = new double[]{0.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);

		GridBagConstraints gbc_radioRiMaxDisabled = new GridBagConstraints();
		gbc_radioRiMaxDisabled.anchor = GridBagConstraints.WEST;
		gbc_radioRiMaxDisabled.insets = new Insets(0, 0, 0, 0);
		gbc_radioRiMaxDisabled.gridx = 1;
		gbc_radioRiMaxDisabled.gridy = 0;

		GridBagConstraints gbc_radioRiMaxAutomatic = new GridBagConstraints();
		gbc_radioRiMaxAutomatic.anchor = GridBagConstraints.WEST;
		gbc_radioRiMaxAutomatic.insets = new Insets(0, 0, 0, 0);
		gbc_radioRiMaxAutomatic.gridx = 2;
		gbc_radioRiMaxAutomatic.gridy = 0;

		GridBagConstraints gbc_radioRiMaxValue = new GridBagConstraints();
		gbc_radioRiMaxValue.anchor = GridBagConstraints.WEST;
		gbc_radioRiMaxValue.insets = new Insets(0, 0, 0, 0);
		gbc_radioRiMaxValue.gridx = 3;
		gbc_radioRiMaxValue.gridy = 0;

		// Clamped so SpinnerNumberModel gets a starting value inside its bounds, which it
		// requires; -1 or 0 start the spinner at 1, and 500 starts it at 300.
		int value = mActualThreshold;
		if (value < 1) value = 1;
		else if (value > 300) value = 300;
		mRadioRiMaxManual = new JRadioButton("Manual");
		// Selected before the listener is attached, so no event fires here; the spinner starts
		// enabled to match.
		mRadioRiMaxManual.setSelected(true);
		// Item events fire on both select and deselect, so the spinner follows Manual whichever
		// button the user picks.
		mRadioRiMaxManual.addItemListener(new ItemListener() 
		{
			@Override
			public void itemStateChanged(ItemEvent e) 
			{
				onRadioRiMaxValueStateChanged();
			}
		});
		// One decimal place in the default locale, so 12.46 shows as "Last: 12.5mΩ".
		mLblLastValue = new JLabel("Last: " + String.format("%.1fm\u2126", mActualRi));
		GridBagConstraints gbc_label = new GridBagConstraints();
		gbc_label.fill = GridBagConstraints.HORIZONTAL;
		gbc_label.insets = new Insets(0, 0, 0, 0);
		gbc_label.gridx = 0;
		gbc_label.gridy = 0;
		add(mLblLastValue, gbc_label);

		mSpinnerRiMax = new JSpinner();
		mSpinnerRiMax.setModel(new SpinnerNumberModel(value, 1, 300, 1));
		GridBagConstraints gbc_SpinnerRiMax_1 = new GridBagConstraints();
		gbc_SpinnerRiMax_1.fill = GridBagConstraints.HORIZONTAL;
		gbc_SpinnerRiMax_1.insets = new Insets(0, 0, 0, 0);
		gbc_SpinnerRiMax_1.gridx = 0;
		gbc_SpinnerRiMax_1.gridy = 1;
		add(mSpinnerRiMax, gbc_SpinnerRiMax_1);

		// The group makes the three buttons mutually exclusive; picking another one deselects
		// Manual and so fires its listener.
		buttonGroup.add(mRadioRiMaxManual);
		GridBagConstraints gbc_RadioRiMaxValue = new GridBagConstraints();
		gbc_RadioRiMaxValue.fill = GridBagConstraints.HORIZONTAL;
		gbc_RadioRiMaxValue.insets = new Insets(0, 0, 0, 0);
		gbc_RadioRiMaxValue.gridx = 0;
		gbc_RadioRiMaxValue.gridy = 2;
		add(mRadioRiMaxManual, gbc_RadioRiMaxValue);

		mRadioRiMaxAutomatic = new JRadioButton("Automatic");
		buttonGroup.add(mRadioRiMaxAutomatic);
		GridBagConstraints gbc_RadioRiMaxAutomatic = new GridBagConstraints();
		gbc_RadioRiMaxAutomatic.fill = GridBagConstraints.HORIZONTAL;
		gbc_RadioRiMaxAutomatic.gridx = 0;
		gbc_RadioRiMaxAutomatic.gridy = 3;
		gbc_RadioRiMaxAutomatic.insets = new Insets(0, 0, 0, 0);
		add(mRadioRiMaxAutomatic, gbc_RadioRiMaxAutomatic);

		mRadioRiMaxDisabled = new JRadioButton("Disabled");
		buttonGroup.add(mRadioRiMaxDisabled);
		GridBagConstraints gbc_RadioRiMaxDisabled = new GridBagConstraints();
		gbc_RadioRiMaxDisabled.fill = GridBagConstraints.HORIZONTAL;
		gbc_RadioRiMaxDisabled.gridx = 0;
		gbc_RadioRiMaxDisabled.gridy = 4;
		gbc_RadioRiMaxDisabled.insets = new Insets(0, 0, 0, 0);
		add(mRadioRiMaxDisabled, gbc_RadioRiMaxDisabled);

		// Picking Automatic or Disabled here deselects Manual, which fires the listener and
		// disables the spinner; any other threshold leaves Manual selected.
		if (mActualThreshold == -1) 
		{
			this.mRadioRiMaxAutomatic.setSelected(true);
		}
		else if (mActualThreshold == 0) 
		{
			mRadioRiMaxDisabled.setSelected(true);
		}

	}

	private void onRadioRiMaxValueStateChanged() 
	{
		mSpinnerRiMax.setEnabled(mRadioRiMaxManual.isSelected());
	}

	public int getHandle() 
	{
		return mHandle;
	}

	public double getActualRi() 
	{
		return mActualRi;
	}

	public int getActualThreshold() 
	{
		return mActualThreshold;
	}

	/**
	 * The radio buttons take priority over the spinner, so the spinner value is returned only when
	 * Manual is selected, for example 42 when Manual is on and the spinner shows 42.
	 */
	public int getRiThreshold() 
	{
		if (mRadioRiMaxAutomatic.isSelected()) 
		{
			return -1;
		}
		if (mRadioRiMaxDisabled.isSelected())
		{
			return 0;
		}
		return ((Number) mSpinnerRiMax.getValue()).intValue();
	}

	/**
	 * Only -1 and 0 are special cases; any other negative number goes to manual mode and is
	 * clamped, so -5 becomes manual 1 and 450 becomes manual 300.
	 */
	public void setRiThreshold(int value) 
	{
		if (value == -1) 
		{
			mRadioRiMaxAutomatic.setSelected(true);
		}
		else if (value == 0) 
		{
			mRadioRiMaxDisabled.setSelected(true);
		}
		else 
		{
			if (value < 1) value = 1;
			else if (value > 300) value = 300;
			mRadioRiMaxManual.setSelected(true);
			mSpinnerRiMax.setValue(value);
		}
	}

	/**
	 * This method and the two below change only the radio selection; the spinner keeps its value
	 * for when Manual is chosen again.
	 */
	public void setManual()
	{
		mRadioRiMaxManual.setSelected(true);
	}

	public void setAutomatic()
	{
		mRadioRiMaxAutomatic.setSelected(true);
	}
	
	public void setDisabled()
	{
		mRadioRiMaxDisabled.setSelected(true);
	}

}
