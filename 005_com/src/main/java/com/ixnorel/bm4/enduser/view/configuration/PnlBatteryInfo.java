/*
 * Displays a battery configuration as read-only text in a titled grid of caption and value labels.
 * The values are re-rendered whenever a CfgBattery is passed to setCfg, and again when the
 * temperature-unit setting reported through CfgSw changes. The constructor registers the panel as
 * a CfgSw listener, and clearComponents removes that registration, so the two calls bracket the
 * panel's life. Formatting is done in one place, updateFieldsFromCfg, which reads the stored
 * configuration and CfgSw.isShowFahreneit() on each call.
 */
package com.ixnorel.bm4.enduser.view.configuration;

import com.ixnorel.bm4.enduser.model.CfgBattery;
import com.ixnorel.bm4.enduser.model.CfgSw;
import com.ixnorel.common.lib.DataConvert;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Battery info panel
 */
public class PnlBatteryInfo extends JPanel implements CfgSw.ICfgSw {
	private static final long serialVersionUID = -7125259077314161455L;
	/**
	 * Stays null until setCfg is called, and while it is null updateFieldsFromCfg returns early,
	 * so the value labels keep their last text; passing null to setCfg therefore leaves the
	 * previous values on screen.
	 */
	private CfgBattery mCfg;
	
	//Components
	private JLabel mLblDescription;
	/**
	 * Together with mLblDescription, these are the value labels that updateFieldsFromCfg writes;
	 * the caption labels beside them are locals in initComponents and never change.
	 */
	private JLabel mLblVendor;
	private JLabel mLblModel;
	private JLabel mLblVmax;
	private JLabel mLblVmin;
	private JLabel mLblVnom;
	private JLabel mLblCapacity;
	private JLabel mLblRiNom;
	private JLabel mLblChageCycles;
	private JLabel mLblLifeSpan;
	private JLabel mLblTemperatureMin;
	private JLabel mLblTemperatureMax;

	//Constructor
	public PnlBatteryInfo() {
		// Registration happens before the labels exist, but a callback arriving in that gap does
		// nothing because mCfg is still null at that point.
		CfgSw.addListener(this);
		initComponents();
	}
	

	//Internal method
	
	/** Method used in order to delete component */
	public void clearComponents() {
		// After this the value-label fields still point at the detached labels, so a later setCfg
		// would update labels that are no longer shown.
		removeAll();
		// Stops further onIsShowFahreneitChanged calls; without this the panel stays registered
		// after being discarded.
		CfgSw.removeListener(this);
	}
	
	/** Update components from configuration */
	private void updateFieldsFromCfg() {
		// Guards against both a panel that was never configured and the early listener callback
		// from the constructor.
		if (mCfg == null) {
			return;
		}
		
		mLblDescription.setText(mCfg.getDescription());
		mLblVendor.setText(mCfg.getVendor());
		
		mLblModel.setText(mCfg.getModel());
		// Voltages use two decimals and the default locale, so 4.2 becomes "4.20V" in an English
		// locale but may use a comma separator in others.
		mLblVmax.setText(String.format("%.2fV", mCfg.getVmax()));
		mLblVmin.setText(String.format("%.2fV", mCfg.getVmin()));
		mLblVnom.setText(String.format("%.2fV", mCfg.getVnom()));
		// Capacity keeps one decimal, e.g. 2.5 becomes "2.5Ah".
		mLblCapacity.setText(String.format("%.1fAh", mCfg.getCapNom()));
		mLblRiNom.setText(String.format("%dm\u2126", mCfg.getRiNom()));
		mLblChageCycles.setText(String.format("%d", mCfg.getCyclesMax()));
		// Life span is shown as a whole number of hours, e.g. 8760 becomes "8760h".
		mLblLifeSpan.setText(String.format("%dh", mCfg.getLifeSpan()));
		
		// The unit is read fresh on each call, which is why onIsShowFahreneitChanged only needs to
		// call this method again.
		if (CfgSw.isShowFahreneit()) {
			// Stored temperatures are treated as Celsius: they are converted only in this branch
			// and shown as they are in the other.
			mLblTemperatureMin.setText(String.format("%.1f\u00b0F", DataConvert.celsiusToFahreneit(mCfg.getTemperatureMin())));
			mLblTemperatureMax.setText(String.format("%.1f\u00b0F", DataConvert.celsiusToFahreneit(mCfg.getTemperatureMax())));
		} else {
			// Raw Celsius values are printed with one decimal, e.g. 25.0 becomes "25.0°C".
			mLblTemperatureMin.setText(String.format("%.1f\u00b0C", mCfg.getTemperatureMin()));
			mLblTemperatureMax.setText(String.format("%.1f\u00b0C", mCfg.getTemperatureMax()));
		}		
	}

	
	//Public method
	
	/** Set configuration of battery panel */
	public void setCfg(CfgBattery pCfg) {
		// Only the reference is stored, so a later unit toggle re-reads whatever values the object
		// holds at that moment.
		mCfg = pCfg;
		updateFieldsFromCfg();		
	}
	
	
	//Components

	/** Initialize GUI */
	private void initComponents() {
		// pnlCenter is added without a constraint and so fills the BorderLayout center.
		setLayout(new BorderLayout(0, 0));

		JPanel pnlCenter = new JPanel();
		pnlCenter.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Battery Info", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		add(pnlCenter);
		// Columns 0 and 2 hold captions and columns 1 and 3 hold values; the extra array entries
		// with Double.MIN_VALUE add an empty trailing column and row.
		GridBagLayout gbl_pnlCenter = new GridBagLayout();
		gbl_pnlCenter.columnWidths = new int[5];
		gbl_pnlCenter.rowHeights = new int[7];
		// Only the two value columns have weight 1.0, so extra width is split between them while
		// the caption columns keep their preferred width.
		gbl_pnlCenter.columnWeights = new double[]{0.0, 1.0, 0.0, 1.0, Double.MIN_VALUE};
		// All six used rows have weight 0, so the empty trailing row absorbs extra height and
		// keeps the grid at the top.
		gbl_pnlCenter.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		pnlCenter.setLayout(gbl_pnlCenter);
		
		// Each grid row repeats one pattern: an italic caption and then its empty value label,
		// with right inset 5 except in column 3 and bottom inset 5 except in row 5.
		JLabel lblDescription = new JLabel("Description:");
		lblDescription.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblDescription = new GridBagConstraints();
		gbc_lblDescription.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblDescription.insets = new Insets(0, 0, 5, 5);
		gbc_lblDescription.gridx = 0;
		gbc_lblDescription.gridy = 0;
		pnlCenter.add(lblDescription, gbc_lblDescription);		
		// Value labels start empty and are filled only once setCfg is given a non-null
		// configuration.
		mLblDescription = new JLabel("");		
		GridBagConstraints gbc_LblName = new GridBagConstraints();
		gbc_LblName.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblName.insets = new Insets(0, 0, 5, 5);
		gbc_LblName.gridx = 1;
		gbc_LblName.gridy = 0;
		pnlCenter.add(mLblDescription, gbc_LblName);
		
		JLabel lblCapacitiy = new JLabel("Capacity:");
		lblCapacitiy.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblCapacitiy = new GridBagConstraints();
		gbc_lblCapacitiy.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblCapacitiy.insets = new Insets(0, 0, 5, 5);
		gbc_lblCapacitiy.gridx = 2;
		gbc_lblCapacitiy.gridy = 0;
		pnlCenter.add(lblCapacitiy, gbc_lblCapacitiy);
		mLblCapacity = new JLabel("");
		GridBagConstraints gbc_LblCapacity = new GridBagConstraints();
		gbc_LblCapacity.fill = GridBagConstraints.HORIZONTAL;
		// With fill HORIZONTAL, the SOUTH anchor only affects vertical placement, and only when
		// the row is taller than this label.
		gbc_LblCapacity.anchor = GridBagConstraints.SOUTH;
		// Right inset is 0 because column 3 is the last used column.
		gbc_LblCapacity.insets = new Insets(0, 0, 5, 0);
		gbc_LblCapacity.gridx = 3;
		gbc_LblCapacity.gridy = 0;
		pnlCenter.add(mLblCapacity, gbc_LblCapacity);

		JLabel lblVendor = new JLabel("Vendor:");
		lblVendor.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblVendor = new GridBagConstraints();
		gbc_lblVendor.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblVendor.insets = new Insets(0, 0, 5, 5);
		gbc_lblVendor.gridx = 0;
		gbc_lblVendor.gridy = 1;
		pnlCenter.add(lblVendor, gbc_lblVendor);
		mLblVendor = new JLabel("");		
		GridBagConstraints gbc_LblVendor = new GridBagConstraints();
		gbc_LblVendor.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblVendor.insets = new Insets(0, 0, 5, 5);
		gbc_LblVendor.gridx = 1;
		gbc_LblVendor.gridy = 1;
		pnlCenter.add(mLblVendor, gbc_LblVendor);

		JLabel lblRiNom = new JLabel("Ri nom:");
		lblRiNom.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblRiNom = new GridBagConstraints();
		gbc_lblRiNom.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblRiNom.insets = new Insets(0, 0, 5, 5);
		gbc_lblRiNom.gridx = 2;
		gbc_lblRiNom.gridy = 1;
		pnlCenter.add(lblRiNom, gbc_lblRiNom);
		
		mLblRiNom = new JLabel("");
		GridBagConstraints gbc_LblRiNom = new GridBagConstraints();
		gbc_LblRiNom.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblRiNom.insets = new Insets(0, 0, 5, 0);
		gbc_LblRiNom.gridx = 3;
		gbc_LblRiNom.gridy = 1;
		pnlCenter.add(mLblRiNom, gbc_LblRiNom);
		
		JLabel lblModel = new JLabel("Model:");
		lblModel.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblModel = new GridBagConstraints();
		gbc_lblModel.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblModel.insets = new Insets(0, 0, 5, 5);
		gbc_lblModel.gridx = 0;
		gbc_lblModel.gridy = 2;
		pnlCenter.add(lblModel, gbc_lblModel);
		mLblModel = new JLabel("");
		GridBagConstraints gbc_LblModel = new GridBagConstraints();
		gbc_LblModel.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblModel.insets = new Insets(0, 0, 5, 5);
		gbc_LblModel.gridx = 1;
		gbc_LblModel.gridy = 2;
		pnlCenter.add(mLblModel, gbc_LblModel);
		
		JLabel lblChageCycles = new JLabel("Charge cycles:");
		lblChageCycles.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblChageCycles = new GridBagConstraints();
		gbc_lblChageCycles.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblChageCycles.insets = new Insets(0, 0, 5, 5);
		gbc_lblChageCycles.gridx = 2;
		gbc_lblChageCycles.gridy = 2;
		pnlCenter.add(lblChageCycles, gbc_lblChageCycles);
		
		mLblChageCycles = new JLabel("");
		GridBagConstraints gbc_mLblChageCycles = new GridBagConstraints();
		gbc_mLblChageCycles.fill = GridBagConstraints.HORIZONTAL;
		gbc_mLblChageCycles.insets = new Insets(0, 0, 5, 0);
		gbc_mLblChageCycles.gridx = 3;
		gbc_mLblChageCycles.gridy = 2;
		pnlCenter.add(mLblChageCycles, gbc_mLblChageCycles);
		
		
		JLabel lblVmax = new JLabel("Voltage max:");
		lblVmax.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblVmax = new GridBagConstraints();
		gbc_lblVmax.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblVmax.insets = new Insets(0, 0, 5, 5);
		gbc_lblVmax.gridx = 0;
		gbc_lblVmax.gridy = 3;
		pnlCenter.add(lblVmax, gbc_lblVmax);
		mLblVmax = new JLabel("");
		GridBagConstraints gbc_mLblVmax = new GridBagConstraints();
		gbc_mLblVmax.fill = GridBagConstraints.HORIZONTAL;
		gbc_mLblVmax.insets = new Insets(0, 0, 5, 5);
		gbc_mLblVmax.gridx = 1;
		gbc_mLblVmax.gridy = 3;
		pnlCenter.add(mLblVmax, gbc_mLblVmax);
		
		JLabel lblLifeSpan = new JLabel("Life span:");
		lblLifeSpan.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblLifeSpan = new GridBagConstraints();
		gbc_lblLifeSpan.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblLifeSpan.insets = new Insets(0, 0, 5, 5);
		gbc_lblLifeSpan.gridx = 2;
		gbc_lblLifeSpan.gridy = 3;
		pnlCenter.add(lblLifeSpan, gbc_lblLifeSpan);
		
		mLblLifeSpan = new JLabel("");
		GridBagConstraints gbc_mLblLifeSpan = new GridBagConstraints();
		gbc_mLblLifeSpan.fill = GridBagConstraints.HORIZONTAL;
		gbc_mLblLifeSpan.insets = new Insets(0, 0, 5, 0);
		gbc_mLblLifeSpan.gridx = 3;
		gbc_mLblLifeSpan.gridy = 3;
		pnlCenter.add(mLblLifeSpan, gbc_mLblLifeSpan);
		
		JLabel lblVmin = new JLabel("Voltage min:");
		lblVmin.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblVmin = new GridBagConstraints();
		gbc_lblVmin.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblVmin.insets = new Insets(0, 0, 5, 5);
		gbc_lblVmin.gridx = 0;
		gbc_lblVmin.gridy = 4;
		pnlCenter.add(lblVmin, gbc_lblVmin);

		mLblVmin = new JLabel("");
		GridBagConstraints gbc_LblVmin = new GridBagConstraints();
		gbc_LblVmin.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblVmin.insets = new Insets(0, 0, 5, 5);
		gbc_LblVmin.gridx = 1;
		gbc_LblVmin.gridy = 4;
		pnlCenter.add(mLblVmin, gbc_LblVmin);
		
		JLabel lblTemperatureMin = new JLabel("Temperature min:");
		lblTemperatureMin.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblTemperatureMin = new GridBagConstraints();
		gbc_lblTemperatureMin.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblTemperatureMin.insets = new Insets(0, 0, 5, 5);
		gbc_lblTemperatureMin.gridx = 2;
		gbc_lblTemperatureMin.gridy = 4;
		pnlCenter.add(lblTemperatureMin, gbc_lblTemperatureMin);
		
		mLblTemperatureMin = new JLabel("");
		GridBagConstraints gbc_mLblTemperatureMin = new GridBagConstraints();
		gbc_mLblTemperatureMin.fill = GridBagConstraints.HORIZONTAL;
		gbc_mLblTemperatureMin.insets = new Insets(0, 0, 5, 0);
		gbc_mLblTemperatureMin.gridx = 3;
		gbc_mLblTemperatureMin.gridy = 4;
		pnlCenter.add(mLblTemperatureMin, gbc_mLblTemperatureMin);
		
		// Row 5 is the last used row, so its cells drop the bottom inset of 5.
		JLabel lbVnom = new JLabel("Voltage nom:");
		lbVnom.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lbVnom = new GridBagConstraints();
		gbc_lbVnom.fill = GridBagConstraints.HORIZONTAL;
		gbc_lbVnom.insets = new Insets(0, 0, 0, 5);
		gbc_lbVnom.gridx = 0;
		gbc_lbVnom.gridy = 5;
		pnlCenter.add(lbVnom, gbc_lbVnom);

		mLblVnom = new JLabel("");
		GridBagConstraints gbc_LblVnom = new GridBagConstraints();
		gbc_LblVnom.fill = GridBagConstraints.HORIZONTAL;
		// As with the capacity label, the SOUTH anchor only changes vertical position inside a
		// taller row.
		gbc_LblVnom.anchor = GridBagConstraints.SOUTH;
		gbc_LblVnom.insets = new Insets(0, 0, 0, 5);
		gbc_LblVnom.gridx = 1;
		gbc_LblVnom.gridy = 5;
		pnlCenter.add(mLblVnom, gbc_LblVnom);
		
		JLabel lblTemepratureMax = new JLabel("Temperature max:");
		lblTemepratureMax.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblTemepratureMax = new GridBagConstraints();
		gbc_lblTemepratureMax.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblTemepratureMax.insets = new Insets(0, 0, 0, 5);
		gbc_lblTemepratureMax.gridx = 2;
		gbc_lblTemepratureMax.gridy = 5;
		pnlCenter.add(lblTemepratureMax, gbc_lblTemepratureMax);
		
		// The bottom-right value cell has no insets because it is in both the last row and the
		// last column.
		mLblTemperatureMax = new JLabel("");
		GridBagConstraints gbc_LblTemperatureMax = new GridBagConstraints();
		gbc_LblTemperatureMax.fill = GridBagConstraints.HORIZONTAL;
		gbc_LblTemperatureMax.gridx = 3;
		gbc_LblTemperatureMax.gridy = 5;
		pnlCenter.add(mLblTemperatureMax, gbc_LblTemperatureMax);

	}
	
	
	
	
	//Listener from configuration software
	 
	@Override
	public void onIsShowFahreneitChanged() {
		// Re-renders from the stored configuration in the newly selected unit; does nothing if
		// setCfg has not yet supplied one.
		updateFieldsFromCfg();
	}

	/**
	 * Left empty because none of the labels here depend on the automatic device update setting.
	 */
	@Override
	public void onIsDeviceUpdateAutomaticChanged() {}
	

	
}
