/*
 * Shows one table row per battery slot, with each cell holding a live Swing component (a text
 * field, spinner or combo box) that is built from a CfgBattery and later read back into it. setCfg
 * takes an array and rebuilds every cell from it. getCfg copies the cell values back into that
 * same array and returns it. Edits in text fields and spinners notify the single IPnlBatteries
 * listener, and picking a nominal voltage resets that row's min and max voltage spinners to the
 * voltage's defaults. Temperatures are kept in Celsius in CfgBattery and shown in Celsius or
 * Fahrenheit as CfgSw says, and the cells are rebuilt whenever CfgSw reports that the unit
 * changed.
 */
package com.ixnorel.bm4.enduser.view.configuration;

import com.ixnorel.bm4.enduser.model.CfgBattery;
import com.ixnorel.bm4.enduser.model.CfgSw;
import com.ixnorel.bm4.enduser.model.CfgSystem;
import com.ixnorel.common.lib.DataConvert;
import com.ixnorel.common.lib.JTableWithComponentCells;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

/**
 * The constructor registers the panel with CfgSw, so a change of temperature unit reaches
 * onIsShowFahreneitChanged while the panel exists.
 */
public class PnlBatteries extends JPanel implements CfgSw.ICfgSw{
	private static final long serialVersionUID = -2881979916161697299L;
	//constants
	public static final int COLUMN_COUNT = 13;
	/**
	 * These indexes address both mColumnNames and the table model, so they must follow the order
	 * of the header names and of columnEditables.
	 */
	private static final int ICOL_INDEX = 0;
	private static final int ICOL_DESCRIPTION = 1;
	private static final int ICOL_VENDOR = 2;
	private static final int ICOL_MODEL = 3;
	private static final int ICOL_VMAX = 4;
	private static final int ICOL_VMIN = 5;
	private static final int ICOL_VNOM = 6;
	private static final int ICOL_CAPACITIY = 7;
	private static final int ICOL_RI_NOM = 8;
	private static final int ICOL_CHARGE_CYCLES = 9;
	private static final int ICOL_LIFE_SPAN = 10;
	private static final int ICOL_TEMPERATURE_MIN = 11;
	private static final int ICOL_TEMPERATURE_MAX = 12;
	
	//widgets
	private JTableWithComponentCells mTbl;	
		
	private Object[][] mTblData;
	private String[] mColumnNames;
	
	//other member attributes
	private CfgBattery[] mCfgs = new CfgBattery[CfgSystem.MAX_BATTERY];
	// Unit the temperature cells were last built in.
	private boolean mShownFahreneit;


	/**
	 * Create the panel.
	 */
	public PnlBatteries() {
		initComponents();	
		CfgSw.addListener(this);
	}
	
	/**
	 * Only one listener is kept: a second addListener call replaces the first, and while it is
	 * null, changes go unreported.
	 */
	private IPnlBatteries mListener;
	public void addListener(IPnlBatteries listener){
		mListener = listener;
	}
	public interface IPnlBatteries{
		/**
		 * called when the user changes the configuration.
		 */
		void onBatteryChanged();
	}
	
	private void initComponents(){
		//create layout
		setLayout(new BorderLayout(0, 0));
		
		JPanel pnlCenter = new JPanel();
		pnlCenter.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Battery models", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
		this.add(pnlCenter, BorderLayout.CENTER);
		pnlCenter.setLayout(new BorderLayout(0, 0));
		
		
		// The headers carry the units. The temperature pair is overwritten below when Fahrenheit
		// is on, and again by onIsShowFahreneitChanged.
		mColumnNames = new String[] {
                "#",
                "Description",
                "Vendor",
                "Model",
                "U max [V]",
                "U min [V]",
                "U nom [V]",
                "Capacity [Ah]",
                "Ri nom [m\u2126]",
                "Discharge cycles",
                "Life span [h]",
                "T min [\u00B0C]",
                "T max [\u00B0C]"
            };
		if(CfgSw.isShowFahreneit()) {
			// Indexes 11 and 12 are ICOL_TEMPERATURE_MIN and ICOL_TEMPERATURE_MAX.
			mColumnNames[11] = "T min [\u00B0F]";
			mColumnNames[12] = "T max [\u00B0F]";
		}
        // There is one row per battery slot, and every cell stays null until updateFieldsFromCfg
        // puts a component in it.
        mTblData = new Object[CfgSystem.MAX_BATTERY][mColumnNames.length];
		
		mTbl = new JTableWithComponentCells();
		mTbl.setHeaderTooltip(mColumnNames);
		
		mTbl.setShowGrid(true);
		mTbl.setColumnSelectionAllowed(true);
		mTbl.setRowHeight(32);
        mTbl.setModel(new DefaultTableModel(
        	mTblData,
        	mColumnNames
        ) {
			private static final long serialVersionUID = 2697008641983958348L;
			// Only the index column is read-only. The array has one flag per column, so its length
			// must stay COLUMN_COUNT.
			boolean[] columnEditables = new boolean[] {
                false, true, true, true, true, true, true, true, true, true, true, true, true
            };
            public boolean isCellEditable(int row, int column) {
            	
                return columnEditables[column];
            }
            @Override
            public Class<?> getColumnClass(int column) {
            	// Reporting Object for every column makes the Object.class editor, which gets the
            	// listener below, the default for all cells.
            	return Object.class;
            }
        });
        
        //set up data
        for(int i=0;i<CfgSystem.MAX_BATTERY;i++){
        	// Each slot needs an object before updateFieldsFromCfg calls its getters. These blank
        	// configs stand until setCfg supplies real ones.
        	mCfgs[i] = new CfgBattery();
        }
        updateFieldsFromCfg();
        
        mTbl.setShowGrid(true);
        
        //set widths
        mTbl.getColumnModel().getColumn(ICOL_INDEX).setMaxWidth(32);
        for(int i=1;i<COLUMN_COUNT;i++){
        	mTbl.getColumnModel().getColumn(i).setPreferredWidth(98);
        }
        
        // With auto resize off, the twelve data columns keep their 98-pixel width, and the scroll
        // pane scrolls sideways instead of squeezing them.
        mTbl.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Both a finished edit and a cancelled edit notify the listener.
        mTbl.getDefaultEditor(Object.class).addCellEditorListener(new CellEditorListener() {
			
			@Override
			public void editingStopped(ChangeEvent e) {
				onTableChanged(e);
			}
			
			@Override
			public void editingCanceled(ChangeEvent e) {
				onTableChanged(e);
			}
		});
        
        JScrollPane scrollPane = new JScrollPane(mTbl);
        pnlCenter.add(scrollPane, BorderLayout.CENTER);
        
        
		
	}
	
	/**
	 * Rebuilds every cell as a fresh component bound to mCfgs. A value outside a column's range
	 * is limited to that range.
	 */
	private void updateFieldsFromCfg() {
		int i=0;
		float fValue = 0;
		mShownFahreneit = CfgSw.isShowFahreneit();
		
		for(i=0;i<CfgSystem.MAX_BATTERY;i++) {
			//index
			JTextField txtField = new JTextField(" "+(i+1));
			txtField.getDocument().addDocumentListener(new DocumentListener() {
				
				@Override
				public void removeUpdate(DocumentEvent e) {
					onTableChanged(e);
				}
				
				@Override
				public void insertUpdate(DocumentEvent e) {
					onTableChanged(e);
				}
				
				@Override
				public void changedUpdate(DocumentEvent e) {
					onTableChanged(e);
				}
			});
			mTbl.getModel().setValueAt(txtField, i, ICOL_INDEX);
			
			//Description
			txtField = new JTextField(mCfgs[i].getDescription());
			txtField.getDocument().addDocumentListener(new DocumentListener() {
				
				@Override
				public void removeUpdate(DocumentEvent e) {
					onTableChanged(e);
				}
				
				@Override
				public void insertUpdate(DocumentEvent e) {
					onTableChanged(e);
				}
				
				@Override
				public void changedUpdate(DocumentEvent e) {
					onTableChanged(e);
				}
			});
			mTbl.getModel().setValueAt(txtField, i, ICOL_DESCRIPTION);
			
			//Vendor
			txtField = new JTextField(mCfgs[i].getVendor());
			txtField.getDocument().addDocumentListener(new DocumentListener() {
				
				@Override
				public void removeUpdate(DocumentEvent e) {
					onTableChanged(e);
				}
				
				@Override
				public void insertUpdate(DocumentEvent e) {
					onTableChanged(e);
				}
				
				@Override
				public void changedUpdate(DocumentEvent e) {
					onTableChanged(e);
				}
			});
			mTbl.getModel().setValueAt(txtField, i, ICOL_VENDOR);
			
			//Model
			txtField = new JTextField(mCfgs[i].getModel());
			txtField.getDocument().addDocumentListener(new DocumentListener() {
				
				@Override
				public void removeUpdate(DocumentEvent e) {
					onTableChanged(e);
				}
				
				@Override
				public void insertUpdate(DocumentEvent e) {
					onTableChanged(e);
				}
				
				@Override
				public void changedUpdate(DocumentEvent e) {
					onTableChanged(e);
				}
			});
			mTbl.getModel().setValueAt(txtField, i, ICOL_MODEL);
			
			//Vmax
			JSpinner spinner = null;
			// Stored values are clamped to the spinner range first, so a stored Vmax of 25 becomes
			// min(20, 25) = 20 and a stored -1 becomes 0. SpinnerNumberModel rejects a start value
			// outside its bounds.
			fValue = Math.max(0f, Math.min(20f, mCfgs[i].getVmax()));
			if(fValue <= 20 && fValue >= 0) {
				spinner = new JSpinner(new SpinnerNumberModel(fValue, 0.00f,20f, 0.1));
				spinner.setEditor(new JSpinner.NumberEditor(spinner, "0.00"));
				spinner.addChangeListener(new ChangeListener() {					
					@Override
					public void stateChanged(ChangeEvent e) {
						onTableChanged(e);
					}
				});
				mTbl.getModel().setValueAt(spinner, i, ICOL_VMAX);
			}
			
			//Vmin
			fValue = Math.max(0f, Math.min(20f, mCfgs[i].getVmin()));
			if(fValue <= 20 && fValue >= 0) {
				spinner = new JSpinner(new SpinnerNumberModel(fValue, 0.00f,20f, 0.1));
				spinner.setEditor(new JSpinner.NumberEditor(spinner, "0.00"));
				spinner.addChangeListener(new ChangeListener() {					
					@Override
					public void stateChanged(ChangeEvent e) {
						onTableChanged(e);
					}
				});
				mTbl.getModel().setValueAt(spinner, i, ICOL_VMIN);
			}
			
			
			//Vnom
			fValue = Math.max(0f, Math.min(20f, mCfgs[i].getVnom()));
			if(fValue <= 20 && fValue >= 0) {
				// Items display as 2V, 6V and 12V through toString. The match below compares
				// floats exactly. A value that equals no item, such as a stored 24 clamped to 20,
				// leaves the combo on its first item, 2V, and getCfg then writes back 2.
				JComboBox<NOMINAL_VOLTAGE> combo = new JComboBox<>(NOMINAL_VOLTAGE.values());
				//select the correct item
				for(NOMINAL_VOLTAGE vNom: NOMINAL_VOLTAGE.values()) {
					if(vNom.mValue == fValue) {
						combo.setSelectedItem(vNom);
						break;
					}
				}
				// The loop index is copied into an effectively final local so that the listener
				// keeps addressing this row.
				int idx = i;
				// itemStateChanged runs for both the deselected and the selected item, so the body
				// runs twice per choice with the same selection. Setting a spinner fires that
				// spinner's own change listener, which notifies mListener when the value actually
				// differs.
				combo.addItemListener(new ItemListener() {					
					@Override
					public void itemStateChanged(ItemEvent e) {
						//update Umin/Umax fields
						System.out.println("Combo changed");
						NOMINAL_VOLTAGE nomVoltage = (NOMINAL_VOLTAGE) combo.getSelectedItem();
						JSpinner spinnerVmin = (JSpinner) mTbl.getModel().getValueAt(idx, ICOL_VMIN);
						// Choosing 12V, for example, sets Vmin to 10.2 and Vmax to 15.0. Every
						// default lies inside the 0 to 20 spinner range.
						spinnerVmin.setValue(nomVoltage.mDefaultVmin);
						((DefaultTableModel)mTbl.getModel()).fireTableCellUpdated(idx, ICOL_VMIN);
						JSpinner spinnerVmax = (JSpinner) mTbl.getModel().getValueAt(idx, ICOL_VMAX);
						spinnerVmax.setValue(nomVoltage.mDefaultVmax);
						((DefaultTableModel)mTbl.getModel()).fireTableCellUpdated(idx, ICOL_VMAX);
						
					}
				});
				
				mTbl.getModel().setValueAt(combo,i,ICOL_VNOM);
			}
			
			//Capacity
			fValue = Math.max(0f, Math.min(6000f, mCfgs[i].getCapNom()));
			if(fValue <= 6000 && fValue >= 0) {
				spinner = new JSpinner(new SpinnerNumberModel(fValue, 0.00f, 6000f, 0.1));
				spinner.setEditor(new JSpinner.NumberEditor(spinner, "0.0"));
				spinner.addChangeListener(new ChangeListener() {					
					@Override
					public void stateChanged(ChangeEvent e) {
						onTableChanged(e);
					}
				});
				// Capacity takes 0 to 6000 in steps of 0.1 and is shown with one decimal.
				mTbl.getModel().setValueAt(spinner, i, ICOL_CAPACITIY);
			}
			
			//Ri nominal
			int iValue = Math.max(0, Math.min(10000, mCfgs[i].getRiNom()));
			// Ri nom is limited to the spinner's range of 0 to 10000.
			if(iValue <=10000 && iValue >= 0) {
				spinner = new JSpinner(new SpinnerNumberModel(iValue, 0, 10000, 1));
				spinner.setEditor(new JSpinner.NumberEditor(spinner, "0"));
				spinner.addChangeListener(new ChangeListener() {					
					@Override
					public void stateChanged(ChangeEvent e) {
						onTableChanged(e);
					}
				});
				mTbl.getModel().setValueAt(spinner, i, ICOL_RI_NOM);
			}
			
			//Discharge cycles
			iValue = Math.max(0, Math.min(10000, mCfgs[i].getCyclesMax()));
			if(iValue <=10000 && iValue >= 0) {
				spinner = new JSpinner(new SpinnerNumberModel(iValue, 0, 10000, 1));
				spinner.setEditor(new JSpinner.NumberEditor(spinner, "0"));
				spinner.addChangeListener(new ChangeListener() {					
					@Override
					public void stateChanged(ChangeEvent e) {
						onTableChanged(e);
					}
				});
				mTbl.getModel().setValueAt(spinner, i, ICOL_CHARGE_CYCLES);
			}
			
			//Life span
			iValue = Math.max(0, Math.min(200000, mCfgs[i].getLifeSpan()));
			if(iValue <=200000 && iValue >= 0) {
				spinner = new JSpinner(new SpinnerNumberModel(iValue, 0, 200000, 1));
				spinner.setEditor(new JSpinner.NumberEditor(spinner, "0"));
				spinner.addChangeListener(new ChangeListener() {					
					@Override
					public void stateChanged(ChangeEvent e) {
						onTableChanged(e);
					}
				});
				mTbl.getModel().setValueAt(spinner, i, ICOL_LIFE_SPAN);
			}
			
			
			//T min
			float tMin = -20;
			float tMax = 80;
			// The limits are -20 to 80 in Celsius. In Fahrenheit, the limits and the stored value
			// go through the same conversion, so the spinner range and its value share a unit. For
			// example, in Celsius a stored minimum of -30 is raised to -20.
			if(CfgSw.isShowFahreneit()) {
				tMin = (float) DataConvert.celsiusToFahreneit(-20);
				tMax = (float) DataConvert.celsiusToFahreneit(80);
				fValue = (float)DataConvert.celsiusToFahreneit(mCfgs[i].getTemperatureMin());
			}else {
				fValue = mCfgs[i].getTemperatureMin();
			}
			fValue = Math.max(tMin, Math.min(tMax, fValue));
			
			if(fValue <= tMax && fValue >= tMin) {
				spinner = new JSpinner(new SpinnerNumberModel(fValue, tMin, tMax, 0.1));
				spinner.setEditor(new JSpinner.NumberEditor(spinner, "0.0"));
				spinner.addChangeListener(new ChangeListener() {					
					@Override
					public void stateChanged(ChangeEvent e) {
						onTableChanged(e);
					}
				});
				mTbl.getModel().setValueAt(spinner, i, ICOL_TEMPERATURE_MIN);
			}
			//T max
			if(CfgSw.isShowFahreneit()) {
				fValue = (float)DataConvert.celsiusToFahreneit(mCfgs[i].getTemperatureMax());
			}else {
				fValue = mCfgs[i].getTemperatureMax();
			}
			// T max is clamped to the same tMin to tMax range as T min.
			fValue = Math.max(tMin, Math.min(tMax, fValue));
			
			if(fValue <= tMax && fValue >= tMin) {
				spinner = new JSpinner(new SpinnerNumberModel(fValue, tMin, tMax, 0.1));
				spinner.setEditor(new JSpinner.NumberEditor(spinner, "0.0"));
				spinner.addChangeListener(new ChangeListener() {					
					@Override
					public void stateChanged(ChangeEvent e) {
						onTableChanged(e);
					}
				});
				mTbl.getModel().setValueAt(spinner, i, ICOL_TEMPERATURE_MAX);
			}
			
		}//end for i=0 to 8
	}
	
	/**
	 * Reads each row's components back into mCfgs. Every read cell must hold the component type
	 * that updateFieldsFromCfg put there, or the casts throw. The index column is not read.
	 */
	private void updateCfgFromFields(){
		for(int i=0;i<CfgSystem.MAX_BATTERY;i++){
			mCfgs[i].setDescription(((JTextField)mTbl.getModel().getValueAt(i,ICOL_DESCRIPTION)).getText());
			mCfgs[i].setVendor(((JTextField)mTbl.getModel().getValueAt(i,ICOL_VENDOR)).getText());
			mCfgs[i].setModel(((JTextField)mTbl.getModel().getValueAt(i,ICOL_MODEL)).getText());
			mCfgs[i].setVmax(((Number)((JSpinner)mTbl.getModel().getValueAt(i,ICOL_VMAX)).getValue()).floatValue());
			mCfgs[i].setVmin(((Number)((JSpinner)mTbl.getModel().getValueAt(i,ICOL_VMIN)).getValue()).floatValue());
			mCfgs[i].setVnom(((NOMINAL_VOLTAGE)((JComboBox<?>)mTbl.getModel().getValueAt(i,ICOL_VNOM)).getSelectedItem()).mValue);
			mCfgs[i].setCapNom(((Number)((JSpinner)mTbl.getModel().getValueAt(i,ICOL_CAPACITIY)).getValue()).floatValue());
			mCfgs[i].setRiNom(((Number)((JSpinner)mTbl.getModel().getValueAt(i,ICOL_RI_NOM)).getValue()).intValue());
			mCfgs[i].setCyclesMax(((Number)((JSpinner)mTbl.getModel().getValueAt(i,ICOL_CHARGE_CYCLES)).getValue()).intValue());
			mCfgs[i].setLifeSpan(((Number)((JSpinner)mTbl.getModel().getValueAt(i,ICOL_LIFE_SPAN)).getValue()).intValue());
			// The conversion follows the unit the cells were built in, not the current setting.
			// The two can differ when onIsShowFahreneitChanged runs this after CfgSw has switched.
			if(mShownFahreneit) {
				mCfgs[i].setTemperatureMin((float)DataConvert.fahreneitToCelsius(((Number)((JSpinner)mTbl.getModel().getValueAt(i,ICOL_TEMPERATURE_MIN)).getValue()).floatValue()));
				mCfgs[i].setTemperatureMax((float)DataConvert.fahreneitToCelsius(((Number)((JSpinner)mTbl.getModel().getValueAt(i,ICOL_TEMPERATURE_MAX)).getValue()).floatValue()));
			}else {
				mCfgs[i].setTemperatureMin(((Number)((JSpinner)mTbl.getModel().getValueAt(i,ICOL_TEMPERATURE_MIN)).getValue()).floatValue());
				mCfgs[i].setTemperatureMax(((Number)((JSpinner)mTbl.getModel().getValueAt(i,ICOL_TEMPERATURE_MAX)).getValue()).floatValue());
			}
			
		}//end for
	}
	
	/**
	 * Keeps the caller's array itself, so later getCfg calls write edits into the caller's
	 * CfgBattery objects. The array needs at least MAX_BATTERY entries, since every loop indexes
	 * that far.
	 */
	public void setCfg(CfgBattery[] cfg){
		//stop editing first
		mTbl.editCellAt(0, 0);
		mCfgs = cfg;
		updateFieldsFromCfg();
		
		//refresh table
		((DefaultTableModel)this.mTbl.getModel()).fireTableDataChanged();
		
	}
	
	public CfgBattery[] getCfg(){
		// Pending cell values are copied in first, so the returned objects reflect what the table
		// shows.
		updateCfgFromFields();
		return mCfgs;
	}
	
	/**
	 * Both overloads do the same thing: spinners and the table editor send ChangeEvents, and text
	 * fields send DocumentEvents.
	 */
	private void onTableChanged(ChangeEvent e){
		if(mListener != null)
			mListener.onBatteryChanged();
	}
	
	private void onTableChanged(DocumentEvent e) {
		if(mListener != null)
			mListener.onBatteryChanged();
	}

	/**
	 * Copies pending cell edits into mCfgs, then rebuilds all cells from mCfgs in the new unit.
	 * Values are always kept in Celsius.
	 */
	@Override
	public void onIsShowFahreneitChanged() {
		//update column headers
		if(CfgSw.isShowFahreneit()) {
			mTbl.getColumnModel().getColumn(ICOL_TEMPERATURE_MIN).setHeaderValue("T min [\u00B0F]");
			mTbl.getColumnModel().getColumn(ICOL_TEMPERATURE_MAX).setHeaderValue("T max [\u00B0F]");
			
		}else {
			mTbl.getColumnModel().getColumn(ICOL_TEMPERATURE_MIN).setHeaderValue("T min [\u00B0C]");
			mTbl.getColumnModel().getColumn(ICOL_TEMPERATURE_MAX).setHeaderValue("T max [\u00B0C]");
		}
		
		//update values
		updateCfgFromFields();
		updateFieldsFromCfg();
		
		//stop editing if necessary
		if(this.mTbl.isEditing()) {
			// Ends any edit still open after the cells were replaced.
			this.mTbl.getCellEditor().stopCellEditing();
		}
	}

	/**
	 * Required by CfgSw.ICfgSw. This panel takes no action on this setting.
	 */
	@Override
	public void onIsDeviceUpdateAutomaticChanged() {
		
	}
	
	
	/**
	 * Each nominal voltage carries its display label and the default min and max voltages applied
	 * when it is chosen in the Vnom combo box.
	 */
	enum NOMINAL_VOLTAGE{
		NOM_2V(2.0f, "2V", 1.7f, 2.5f),
		NOM_6V(6.0f, "6V", 5.1f, 7.5f),
		NOM_12V(12.0f, "12V", 10.2f, 15.0f);
		
		float mValue;
		String mString;
		float mDefaultVmin;
		float mDefaultVmax;
		NOMINAL_VOLTAGE(float value, String str, float defaultVmin, float defaultVmax){
			this.mValue = value;
			this.mString = str;
			this.mDefaultVmin = defaultVmin;
			this.mDefaultVmax = defaultVmax;
		}
		
		@Override
		public String toString() {
			return this.mString;
		}
	}

	
}
