/*
 * Swing panel for editing one CfgString record. updateFieldsFromCfg copies the record into a grid
 * of labelled editors, and getCfg copies the editors back into the same object through
 * updateCfgFromFields. The single IPnlString listener supplies the battery array for the
 * default-battery combo and the info panel, and is told when the ID or name text changes. The
 * auto-RTL current spinner and the three variation spinners use custom list models that keep their
 * value in int fields of this class, and the cfg sync reads those fields directly. clearComponents
 * detaches listeners and drops references, and must be the last call made on the panel.
 */
package com.ixnorel.bm4.enduser.view.configuration;

import com.ixnorel.bm4.enduser.model.CfgBattery;
import com.ixnorel.bm4.enduser.model.CfgString;
import com.ixnorel.bm4.enduser.model.CfgSystem;
import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.Date;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.MaskFormatter;

public class PnlString extends JPanel {

	/**
	 * Callback contract for the owner of the panel. onUidOrNameChanged runs only after the ID text
	 * parses as hex. getBatteries must return at least CfgSystem.MAX_BATTERY non-null entries,
	 * because updateBatteries indexes every slot up to that count and calls getDescription on
	 * each.
	 */
	public interface IPnlString {
		void onUidOrNameChanged();

		CfgBattery[] getBatteries();
	}

	private static final long serialVersionUID = -2865414193382287336L;
	private CfgString mCfg;
	private JFormattedTextField mTxtUid;	
	/**
	 * Single listener slot, null until addListener runs. While it is null, the battery combo shows
	 * bare numbers, selection changes show nothing, and ID or name edits notify no one.
	 */
	IPnlString mListener = null;
	private JSpinner mSpinnerDischCurrent;
	private JSpinner mSpinnerDischTime;
	private JComboBox<String> mComboBattery;
	private PnlBatteryInfo mPnlBatteryInfo;
	private JSpinner mSpinnerOverChargeCurrent;
	private JSpinner mSpinnerOverDischargeCurrent;
	private JComboBox<String> mComboCurrentRange;
	private JDateChooser mCalendarDefaultBatteryInstallationDate;
	private PnlRiMax mPnlDefaultRiMax;
	private DocumentListener mDocumentListener;
	private ActionListener mComboBatteryListener;
	private JSpinner mSpinnerAutoRtlCurrent;
	private JSpinner mSpinnerAutoRtlTimer;
	/**
	 * Backing values for the four custom spinner models, where 0 is shown as "Disabled". The
	 * models read and write these fields instead of a list, and updateCfgFromFields takes these
	 * fields rather than asking the spinners.
	 */
	private int mAutoRtlCurrentValue = 0;
	private int mVoltageVariationMax = 0;
	private int mTemperatureVariationMax = 0;
	private int mRiVariationMax = 0;
	private JSpinner mSpinnerVoltageVariationMax;
	private JTextField mTxtName;
	private JSpinner mSpinnerTemperatureVariationMax;
	private JSpinner mSpinnerRiVariationMax;
	/**
	 * Create the panel.
	 */
	public PnlString(long uid) {
		mCfg=new CfgString();
		mCfg.setUid(uid);
		initComponents();
		updateFieldsFromCfg();
	}	
	
	/**
	 * It is important to call this functions if you want to
	 * free memory and recycle the controller
	 */
	public void clearComponents() {
		// After this call, fields such as mComboBattery and mTxtUid are null, so updateBatteries,
		// getCfg or getDefaultBatteryIndex must not be called again. getStringName returns "" and
		// queued ID callbacks return early once the fields are null.
		removeAll();
		mCalendarDefaultBatteryInstallationDate.cleanup();
		// The shared document listener and the combo listener hold references back to this panel,
		// so both are removed before the references are dropped.
		mComboBattery.removeActionListener(mComboBatteryListener);
		mComboBattery=null;
		mComboCurrentRange=null;
		mTxtName.getDocument().removeDocumentListener(mDocumentListener);
		mTxtName=null;
  		mTxtUid.getDocument().removeDocumentListener(mDocumentListener);
		mTxtUid=null;
		mPnlDefaultRiMax.clearComponents();
		mPnlDefaultRiMax=null;
		mPnlBatteryInfo.clearComponents();
		mPnlBatteryInfo=null;
		mListener=null;
		
	}
	
	
	/**
	 * Column 0 holds labels with a 220 pixel minimum width and column 1 holds editors. Column 2
	 * and the last row take all spare space because their weights are 1.0, which keeps the form
	 * packed at the top left. rowHeights are minimums only.
	 */
	private void initComponents() {
		setLayout(new BorderLayout(0, 0));
		
		JPanel pnlCenter = new JPanel();
		pnlCenter.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "String", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		add(pnlCenter, BorderLayout.CENTER);
		GridBagLayout gbl_pnlCenter = new GridBagLayout();
		gbl_pnlCenter.columnWidths = new int[]{220, 0, 0};
		gbl_pnlCenter.rowHeights = new int[]{28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 0, 8, 0, 28, 28, 0, 28, 0};
		gbl_pnlCenter.columnWeights = new double[]{0.0, 0.0, 1.0};
		gbl_pnlCenter.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0};
		pnlCenter.setLayout(gbl_pnlCenter);
		
		JLabel lblUid = new JLabel("IDAM ID:");
		lblUid.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblUid = new GridBagConstraints();
		gbc_lblUid.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblUid.insets = new Insets(0, 0, 5, 5);
		gbc_lblUid.gridx = 0;
		gbc_lblUid.gridy = 0;
		pnlCenter.add(lblUid, gbc_lblUid);
		
		try {
		    // Each of the eight positions accepts one uppercase hex digit, and
		    // setAllowsInvalid(false) rejects keystrokes that break the mask, so lowercase input
		    // is ignored. Unfilled positions show the '0' placeholder, so the text is always eight
		    // hex characters and Long.parseLong(text, 16) succeeds.
		    MaskFormatter hexformat=new MaskFormatter("HHHHHHHH");
		    hexformat.setValidCharacters("0123456789ABCDEF");
		    hexformat.setAllowsInvalid(false);
		    hexformat.setPlaceholderCharacter('0');
		    mTxtUid = new JFormattedTextField(hexformat);
		    mTxtUid.setHorizontalAlignment(SwingConstants.LEFT);
        } catch (ParseException e) {       
        	e.printStackTrace();
        	// Fallback used only if the mask string is rejected. A plain field accepts any text,
        	// so parsing in onUidOrNameChanged can then fail and be ignored.
        	mTxtUid = new JFormattedTextField();        	
        }
		
		// One listener instance serves both the ID and name documents. Every insert, remove or
		// attribute change in either field goes to onUidOrNameChanged.
		mDocumentListener=new DocumentListener() {

			@Override
			public void changedUpdate(DocumentEvent e) {
				onUidOrNameChanged();
				
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				onUidOrNameChanged();
				
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				onUidOrNameChanged();
				
			}};
		
		mTxtUid.getDocument().addDocumentListener(mDocumentListener);
		
		GridBagConstraints gbc_TxtUid= new GridBagConstraints();
		gbc_TxtUid.fill = GridBagConstraints.HORIZONTAL;
		gbc_TxtUid.insets = new Insets(0, 0, 5, 5);
		gbc_TxtUid.gridx = 1;
		gbc_TxtUid.gridy = 0;
		pnlCenter.add(mTxtUid, gbc_TxtUid);
		
		JLabel lblName = new JLabel("Name:");
		lblName.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblName = new GridBagConstraints();
		gbc_lblName.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblName.insets = new Insets(0, 0, 5, 5);
		gbc_lblName.gridx = 0;
		gbc_lblName.gridy = 1;
		pnlCenter.add(lblName, gbc_lblName);
		
		mTxtName = new JTextField();
		mTxtName.getDocument().addDocumentListener(mDocumentListener);
		// Limits typed input to 16 characters by consuming the key once the text already has 16.
		// Pasting or setStringName does not pass through keyTyped, so text set that way is not
		// cut.
		mTxtName.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				if (mTxtName.getText().length() >=16) {
					e.consume();
				}
			}
		});
		GridBagConstraints gbc_TxtName = new GridBagConstraints();
		gbc_TxtName.insets = new Insets(0, 0, 5, 5);
		gbc_TxtName.fill = GridBagConstraints.HORIZONTAL;
		gbc_TxtName.gridx = 1;
		gbc_TxtName.gridy = 1;
		pnlCenter.add(mTxtName, gbc_TxtName);
		
		JLabel lblClampRange = new JLabel("Current clamp range:");
		lblClampRange.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblClampRange = new GridBagConstraints();
		gbc_lblClampRange.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblClampRange.insets = new Insets(0, 0, 5, 5);
		gbc_lblClampRange.gridx = 0;
		gbc_lblClampRange.gridy = 2;
		pnlCenter.add(lblClampRange, gbc_lblClampRange);
		
		mComboCurrentRange = new JComboBox<String>();		
		// The selected index, not the text, is stored as the current range, so the order of
		// CURRENT_RANGE_STRINGS defines the mapping. updateFieldsFromCfg guards out-of-range
		// indices.
		mComboCurrentRange.setModel(new DefaultComboBoxModel<String>(CfgString.CURRENT_RANGE_STRINGS));
		GridBagConstraints gbc_ComboCurrentRange = new GridBagConstraints();
		gbc_ComboCurrentRange.insets = new Insets(0, 0, 5, 5);
		gbc_ComboCurrentRange.fill = GridBagConstraints.HORIZONTAL;
		gbc_ComboCurrentRange.gridx = 1;
		gbc_ComboCurrentRange.gridy = 2;
		pnlCenter.add(mComboCurrentRange, gbc_ComboCurrentRange);
		
		JLabel lblDischargeCurrent = new JLabel("Discharge current[A]:");
		lblDischargeCurrent.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblDischargeCurrent = new GridBagConstraints();
		gbc_lblDischargeCurrent.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblDischargeCurrent.insets = new Insets(0, 0, 5, 5);
		gbc_lblDischargeCurrent.gridx = 0;
		gbc_lblDischargeCurrent.gridy = 3;
		pnlCenter.add(lblDischargeCurrent, gbc_lblDischargeCurrent);
		
		// Float model from 0 to 600 with step size 0. Pressing the arrows yields the same value,
		// so the value changes only when typed.
		mSpinnerDischCurrent = new JSpinner(new SpinnerNumberModel(new Float(0), new Float(0), new Float(600), new Float(0)));
		GridBagConstraints gbc_mSpinnerDischCurrent = new GridBagConstraints();
		gbc_mSpinnerDischCurrent.fill = GridBagConstraints.BOTH;
		gbc_mSpinnerDischCurrent.insets = new Insets(0, 0, 5, 5);
		gbc_mSpinnerDischCurrent.gridx = 1;
		gbc_mSpinnerDischCurrent.gridy = 3;
		pnlCenter.add(mSpinnerDischCurrent, gbc_mSpinnerDischCurrent);
		
		JLabel lblDischargeTime = new JLabel("Discharge time[sec]:");
		lblDischargeTime.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblDischargeTime = new GridBagConstraints();
		gbc_lblDischargeTime.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblDischargeTime.insets = new Insets(0, 0, 5, 5);
		gbc_lblDischargeTime.gridx = 0;
		gbc_lblDischargeTime.gridy = 4;
		pnlCenter.add(lblDischargeTime, gbc_lblDischargeTime);
		
		// Whole seconds from 1 to 600, starting at 1 until the cfg overwrites it.
		mSpinnerDischTime = new JSpinner(new SpinnerNumberModel(1, 1, 600, 1));
		GridBagConstraints gbc_mSpinnerDischTime = new GridBagConstraints();
		gbc_mSpinnerDischTime.fill = GridBagConstraints.BOTH;
		gbc_mSpinnerDischTime.insets = new Insets(0, 0, 5, 5);
		gbc_mSpinnerDischTime.gridx = 1;
		gbc_mSpinnerDischTime.gridy = 4;
		pnlCenter.add(mSpinnerDischTime, gbc_mSpinnerDischTime);
		
		JLabel lblOverChargeCurrent = new JLabel("Over charge current[A]:");
		lblOverChargeCurrent.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblOverChargeCurrent = new GridBagConstraints();
		gbc_lblOverChargeCurrent.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblOverChargeCurrent.insets = new Insets(0, 0, 5, 5);
		gbc_lblOverChargeCurrent.gridx = 0;
		gbc_lblOverChargeCurrent.gridy = 5;
		pnlCenter.add(lblOverChargeCurrent, gbc_lblOverChargeCurrent);
		
		mSpinnerOverChargeCurrent = new JSpinner(new SpinnerNumberModel(new Float(0), new Float(0), new Float(600), new Float(0)));
		GridBagConstraints gbc_SpinnerOverChargeCurrent = new GridBagConstraints();
		gbc_SpinnerOverChargeCurrent.fill = GridBagConstraints.HORIZONTAL;
		gbc_SpinnerOverChargeCurrent.insets = new Insets(0, 0, 5, 5);
		gbc_SpinnerOverChargeCurrent.gridx = 1;
		gbc_SpinnerOverChargeCurrent.gridy = 5;
		pnlCenter.add(mSpinnerOverChargeCurrent, gbc_SpinnerOverChargeCurrent);
		
		JLabel lblOverDischargeCurrent = new JLabel("Over discharge current[A]:");
		lblOverDischargeCurrent.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblOverDischargeCurrent = new GridBagConstraints();
		gbc_lblOverDischargeCurrent.fill = GridBagConstraints.BOTH;
		gbc_lblOverDischargeCurrent.insets = new Insets(0, 0, 5, 5);
		gbc_lblOverDischargeCurrent.gridx = 0;
		gbc_lblOverDischargeCurrent.gridy = 6;
		pnlCenter.add(lblOverDischargeCurrent, gbc_lblOverDischargeCurrent);
		
		mSpinnerOverDischargeCurrent = new JSpinner(new SpinnerNumberModel(new Float(0), new Float(0), new Float(600), new Float(0)));
		GridBagConstraints gbc_SpinnetOverDischargeCurrent = new GridBagConstraints();
		gbc_SpinnetOverDischargeCurrent.fill = GridBagConstraints.BOTH;
		gbc_SpinnetOverDischargeCurrent.insets = new Insets(0, 0, 5, 5);
		gbc_SpinnetOverDischargeCurrent.gridx = 1;
		gbc_SpinnetOverDischargeCurrent.gridy = 6;
		pnlCenter.add(mSpinnerOverDischargeCurrent, gbc_SpinnetOverDischargeCurrent);
		
		JLabel lblAutoRtlCurrent = new JLabel("Automatic RTL current[A]:");
		lblAutoRtlCurrent.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblAutoRtlCurrent = new GridBagConstraints();
		gbc_lblAutoRtlCurrent.insets = new Insets(0, 0, 5, 5);
		gbc_lblAutoRtlCurrent.fill = GridBagConstraints.BOTH;
		gbc_lblAutoRtlCurrent.gridx = 0;
		gbc_lblAutoRtlCurrent.gridy = 7;
		pnlCenter.add(lblAutoRtlCurrent, gbc_lblAutoRtlCurrent);
		
		// List model that ignores its list. It exposes mAutoRtlCurrentValue clamped to 0..200 and
		// shows 0 as "Disabled". Example: at 1, the down arrow gives 0, which shows "Disabled".
		// Pressing it again gives -1, which fitValue returns to 0. At 200, the up arrow gives 201,
		// which clamps back to 200.
		mSpinnerAutoRtlCurrent = new JSpinner();
		mSpinnerAutoRtlCurrent.setModel(new SpinnerListModel() {			
			
			private static final long serialVersionUID = -5501532581750154681L;
			private static final String STR_DISABLED="Disabled";

			
			private int fitValue(int value) {
				if (value<0) value=0;
				if (value>200) value=200;
				return value;
			}
				
			
			@Override
			public void setValue(Object value) {
				// The spinner editor commits typed text as a String. Any-case "disabled" becomes
				// 0, a number is parsed and clamped, and unparsable text becomes 0, so "abc" shows
				// "Disabled".
				if (value instanceof String) {
					String str=(String)value;
					try {
						if (str.compareToIgnoreCase(STR_DISABLED)==0) {
							mAutoRtlCurrentValue=0;
						} else {
							mAutoRtlCurrentValue=fitValue(Integer.parseInt(str));
						}
					} catch (Exception e) {
						mAutoRtlCurrentValue=0;
					}
				} else {
					if (value instanceof Integer) {
						// Integers from the cfg or the arrows are stored without clamping. After
						// fireStateChanged the editor reads getValue, which clamps and writes the
						// field back. Example: 250 is stored and then shown and kept as 200.
						mAutoRtlCurrentValue=(int)value;						
					} else {
						mAutoRtlCurrentValue=0;
					}					
				}
				fireStateChanged();
			}
			
			@Override
			public Object getValue() {
				// Clamping writes back into the shared field, so each display refresh also
				// corrects the value that updateCfgFromFields later reads.
				mAutoRtlCurrentValue=fitValue(mAutoRtlCurrentValue);
				if (mAutoRtlCurrentValue==0) {
					return STR_DISABLED;
				} else {
					return mAutoRtlCurrentValue;
				}
			}
			
			@Override
			public Object getPreviousValue() {
				mAutoRtlCurrentValue--;
				Object result=getValue();								
				fireStateChanged();
				return result;				
			}
			
			@Override
			public Object getNextValue() {
				mAutoRtlCurrentValue++;
				Object result=getValue();
				fireStateChanged();
				return result;
			}
		});
		((JSpinner.DefaultEditor)mSpinnerAutoRtlCurrent.getEditor()).getTextField().setHorizontalAlignment(SwingConstants.RIGHT);
		GridBagConstraints gbc_SpinnerAutoRtlCurrent = new GridBagConstraints();
		gbc_SpinnerAutoRtlCurrent.insets = new Insets(0, 0, 5, 5);
		gbc_SpinnerAutoRtlCurrent.fill = GridBagConstraints.BOTH;
		gbc_SpinnerAutoRtlCurrent.gridx = 1;
		gbc_SpinnerAutoRtlCurrent.gridy = 7;
		pnlCenter.add(mSpinnerAutoRtlCurrent, gbc_SpinnerAutoRtlCurrent);
		
		JLabel lblAutoRtlTimer = new JLabel("Automatic RTL time[sec]:");
		lblAutoRtlTimer.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblAutoRtlTimer = new GridBagConstraints();
		gbc_lblAutoRtlTimer.insets = new Insets(0, 0, 5, 5);
		gbc_lblAutoRtlTimer.fill = GridBagConstraints.BOTH;
		gbc_lblAutoRtlTimer.gridx = 0;
		gbc_lblAutoRtlTimer.gridy = 8;
		pnlCenter.add(lblAutoRtlTimer, gbc_lblAutoRtlTimer);
		
		mSpinnerAutoRtlTimer = new JSpinner();	
		mSpinnerAutoRtlTimer.setModel(new SpinnerNumberModel(0, 0, 3600, 1));
		GridBagConstraints gbc_mSpinnerAutoRtlTimer = new GridBagConstraints();
		gbc_mSpinnerAutoRtlTimer.insets = new Insets(0, 0, 5, 5);
		gbc_mSpinnerAutoRtlTimer.fill = GridBagConstraints.BOTH;
		gbc_mSpinnerAutoRtlTimer.gridx = 1;
		gbc_mSpinnerAutoRtlTimer.gridy = 8;
		pnlCenter.add(mSpinnerAutoRtlTimer, gbc_mSpinnerAutoRtlTimer);
		
		JLabel lblVoltageVariation = new JLabel("Battery voltage variation max[%]:");
		lblVoltageVariation.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblVoltageVariation = new GridBagConstraints();
		gbc_lblVoltageVariation.insets = new Insets(0, 0, 5, 5);
		gbc_lblVoltageVariation.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblVoltageVariation.gridx = 0;
		gbc_lblVoltageVariation.gridy = 9;
		pnlCenter.add(lblVoltageVariation, gbc_lblVoltageVariation);
		
		// Same pattern as the RTL model, but the enabled range is 5..50 and anything below 5
		// counts as disabled (0). Example: typing "3" stores 0 and shows "Disabled", and typing
		// "80" stores 50.
		mSpinnerVoltageVariationMax = new JSpinner();
		mSpinnerVoltageVariationMax.setModel(new SpinnerListModel() {			
			
			private static final long serialVersionUID = 7241523034132362231L;
			private final int VALUE_MIN=5;
			private final int VALUE_MAX=50;
			private final int VALUE_DISABLED=0;
			private static final String STR_DISABLED="Disabled";
			
			
			private int fitValue(int value) {
				// The checks run in this order, so a negative input becomes 0 before the upper
				// bound is tested.
				if (value<VALUE_MIN) value=VALUE_DISABLED;
				if (value>VALUE_MAX) value=VALUE_MAX;
				return value;
			}
				
			
			@Override
			public void setValue(Object value) {
				if (value instanceof String) {
					String str=(String)value;
					try {
						if (str.compareToIgnoreCase(STR_DISABLED)==0) {
							mVoltageVariationMax=VALUE_DISABLED;
						} else {
							mVoltageVariationMax=fitValue(Integer.parseInt(str));
						}
					} catch (Exception e) {
						mVoltageVariationMax=VALUE_DISABLED;
					}
				} else {
					if (value instanceof Integer) {
						mVoltageVariationMax=(int)value;						
					} else {
						mVoltageVariationMax=VALUE_DISABLED;
					}					
				}
				fireStateChanged();
			}
			
			@Override
			public Object getValue() {
				mVoltageVariationMax=fitValue(mVoltageVariationMax);
				if (mVoltageVariationMax==VALUE_DISABLED) {
					return STR_DISABLED;
				} else {
					return mVoltageVariationMax;
				}
			}
			
			@Override
			public Object getPreviousValue() {
				mVoltageVariationMax--;
				Object result=getValue();								
				fireStateChanged();
				return result;				
			}
			
			@Override
			public Object getNextValue() {
				// Stepping up from Disabled jumps straight to VALUE_MIN, because 1 would fall
				// below the minimum and fold back to Disabled, leaving the arrow stuck.
				if (mVoltageVariationMax==VALUE_DISABLED) {
					mVoltageVariationMax=VALUE_MIN;
				} else {
					mVoltageVariationMax++;
				}
				Object result=getValue();
				fireStateChanged();
				return result;
			}
		});
		((JSpinner.DefaultEditor)mSpinnerVoltageVariationMax.getEditor()).getTextField().setHorizontalAlignment(SwingConstants.RIGHT);
			
		GridBagConstraints gbc_SpinnerVoltageVariationMax= new GridBagConstraints();
		gbc_SpinnerVoltageVariationMax.insets = new Insets(0, 0, 5, 5);
		gbc_SpinnerVoltageVariationMax.fill = GridBagConstraints.HORIZONTAL;
		gbc_SpinnerVoltageVariationMax.gridx = 1;
		gbc_SpinnerVoltageVariationMax.gridy = 9;
		pnlCenter.add(mSpinnerVoltageVariationMax, gbc_SpinnerVoltageVariationMax);
		
		JLabel lblTemperatureVariation = new JLabel("Battery temperature variation max[\u00B0C]:");
		lblTemperatureVariation.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblTemperatureVariation = new GridBagConstraints();
		gbc_lblTemperatureVariation.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblTemperatureVariation.insets = new Insets(0, 0, 5, 5);
		gbc_lblTemperatureVariation.gridx = 0;
		gbc_lblTemperatureVariation.gridy = 10;
		pnlCenter.add(lblTemperatureVariation, gbc_lblTemperatureVariation);
		
		mSpinnerTemperatureVariationMax = new JSpinner();
		// Same scheme as the voltage model, with the enabled range 5..20 and values below 5 shown
		// as "Disabled".
		mSpinnerTemperatureVariationMax.setModel(new SpinnerListModel() {			
			
			private static final long serialVersionUID = 7241523034132362231L;
			private final int VALUE_MIN=5;
			private final int VALUE_MAX=20;
			private final int VALUE_DISABLED=0;
			private static final String STR_DISABLED="Disabled";
			
			
			private int fitValue(int value) {
				if (value<VALUE_MIN) value=VALUE_DISABLED;
				if (value>VALUE_MAX) value=VALUE_MAX;
				return value;
				
			}
				
			
			@Override
			public void setValue(Object value) {
				if (value instanceof String) {
					String str=(String)value;
					try {
						if (str.compareToIgnoreCase(STR_DISABLED)==0) {
							mTemperatureVariationMax=VALUE_DISABLED;
						} else {
							mTemperatureVariationMax=fitValue(Integer.parseInt(str));
						}
					} catch (Exception e) {
						mTemperatureVariationMax=VALUE_DISABLED;
					}
				} else {
					if (value instanceof Integer) {
						mTemperatureVariationMax=(int)value;						
					} else {
						mTemperatureVariationMax=VALUE_DISABLED;
					}					
				}
				fireStateChanged();
			}
			
			@Override
			public Object getValue() {
				mTemperatureVariationMax=fitValue(mTemperatureVariationMax);
				if (mTemperatureVariationMax==VALUE_DISABLED) {
					return STR_DISABLED;
				} else {
					return mTemperatureVariationMax;
				}
			}
			
			@Override
			public Object getPreviousValue() {
				mTemperatureVariationMax--;
				Object result=getValue();								
				fireStateChanged();
				return result;				
			}
			
			@Override
			public Object getNextValue() {
				// Without this jump, Disabled plus one would be 1, fitValue would fold it back to
				// 0, and the up arrow could never leave Disabled.
				if (mTemperatureVariationMax==VALUE_DISABLED) {
					mTemperatureVariationMax=VALUE_MIN;
				} else {
					mTemperatureVariationMax++;
				}
				Object result=getValue();
				fireStateChanged();
				return result;
			}
		});
		((JSpinner.DefaultEditor)mSpinnerTemperatureVariationMax.getEditor()).getTextField().setHorizontalAlignment(SwingConstants.RIGHT);
			
		
		GridBagConstraints gbc_SpinnerTemperatureVariationMax= new GridBagConstraints();
		gbc_SpinnerTemperatureVariationMax.fill = GridBagConstraints.HORIZONTAL;
		gbc_SpinnerTemperatureVariationMax.insets = new Insets(0, 0, 5, 5);
		gbc_SpinnerTemperatureVariationMax.gridx = 1;
		gbc_SpinnerTemperatureVariationMax.gridy = 10;
		pnlCenter.add(mSpinnerTemperatureVariationMax, gbc_SpinnerTemperatureVariationMax);
		
		JLabel lblRiVariation = new JLabel("Battery Ri variation max[%]:");
		lblRiVariation.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblRiVariation = new GridBagConstraints();
		gbc_lblRiVariation.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblRiVariation.insets = new Insets(0, 0, 5, 5);
		gbc_lblRiVariation.gridx = 0;
		gbc_lblRiVariation.gridy = 11;
		pnlCenter.add(lblRiVariation, gbc_lblRiVariation);
		
		mSpinnerRiVariationMax = new JSpinner();
		// Same scheme with the enabled range 20..200. Example: from Disabled, the up arrow gives
		// 20, and from 20 the down arrow gives 19, which shows "Disabled".
		mSpinnerRiVariationMax.setModel(new SpinnerListModel() {			
			
			private static final long serialVersionUID = 7241523034132162231L;
			private final int VALUE_MIN=20;
			private final int VALUE_MAX=200;
			private final int VALUE_DISABLED=0;
			private static final String STR_DISABLED="Disabled";
			
			
			private int fitValue(int value) {
				if (value<VALUE_MIN) value=VALUE_DISABLED;
				if (value>VALUE_MAX) value=VALUE_MAX;
				return value;
				
			}
				
			
			@Override
			public void setValue(Object value) {
				if (value instanceof String) {
					String str=(String)value;
					try {
						if (str.compareToIgnoreCase(STR_DISABLED)==0) {
							mRiVariationMax=VALUE_DISABLED;
						} else {
							mRiVariationMax=fitValue(Integer.parseInt(str));
						}
					} catch (Exception e) {
						mRiVariationMax=VALUE_DISABLED;
					}
				} else {
					if (value instanceof Integer) {
						mRiVariationMax=(int)value;						
					} else {
						mRiVariationMax=VALUE_DISABLED;
					}					
				}
				fireStateChanged();
			}
			
			@Override
			public Object getValue() {
				mRiVariationMax=fitValue(mRiVariationMax);
				if (mRiVariationMax==VALUE_DISABLED) {
					return STR_DISABLED;
				} else {
					return mRiVariationMax;
				}
			}
			
			@Override
			public Object getPreviousValue() {
				mRiVariationMax--;
				Object result=getValue();								
				fireStateChanged();
				return result;				
			}
			
			@Override
			public Object getNextValue() {
				// Jumps from 0 to 20 for the same reason as in the other variation models.
				if (mRiVariationMax==VALUE_DISABLED) {
					mRiVariationMax=VALUE_MIN;
				} else {
					mRiVariationMax++;
				}
				Object result=getValue();
				fireStateChanged();
				return result;
			}
		});
		((JSpinner.DefaultEditor)mSpinnerRiVariationMax.getEditor()).getTextField().setHorizontalAlignment(SwingConstants.RIGHT);
			
		
		GridBagConstraints gbc_SpinnerRiVariationMax= new GridBagConstraints();
		gbc_SpinnerRiVariationMax.fill = GridBagConstraints.HORIZONTAL;
		gbc_SpinnerRiVariationMax.insets = new Insets(0, 0, 5, 5);
		gbc_SpinnerRiVariationMax.gridx = 1;
		gbc_SpinnerRiVariationMax.gridy = 11;
		pnlCenter.add(mSpinnerRiVariationMax, gbc_SpinnerRiVariationMax);		
		
		JLabel lblDefaultBatteryModel = new JLabel("Default battery model:");
		lblDefaultBatteryModel.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblDefaultBatteryModel = new GridBagConstraints();
		gbc_lblDefaultBatteryModel.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblDefaultBatteryModel.insets = new Insets(0, 0, 5, 5);
		gbc_lblDefaultBatteryModel.gridx = 0;
		gbc_lblDefaultBatteryModel.gridy = 13;
		pnlCenter.add(lblDefaultBatteryModel, gbc_lblDefaultBatteryModel);
		
		
		// Initial labels "#1: " to "#N: " for N = MAX_BATTERY slots, without descriptions.
		// updateBatteries rebuilds them with each battery's description once a listener exists.
		String comboItems[]=new String[CfgSystem.MAX_BATTERY];
		for (int i=0;  i < CfgSystem.MAX_BATTERY; i++){ 			
			comboItems[i]="#"+(i+1)+": ";			
		}
	 
		mComboBattery = new JComboBox<String>();
		
		mComboBattery.setModel(new DefaultComboBoxModel<String>(comboItems));
		// Kept in a field so clearComponents can remove exactly this instance. Each action on the
		// combo refreshes the battery info panel for the chosen slot.
		mComboBatteryListener=new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onComboBatterySelectionChanged();				
			}			
		};
		mComboBattery.addActionListener(mComboBatteryListener);
		GridBagConstraints gbc_mcomboBattery= new GridBagConstraints();
		gbc_mcomboBattery.insets = new Insets(0, 0, 5, 5);
		gbc_mcomboBattery.fill = GridBagConstraints.HORIZONTAL;
		gbc_mcomboBattery.gridx = 1;
		gbc_mcomboBattery.gridy = 13;
		pnlCenter.add(mComboBattery, gbc_mcomboBattery);
		
		JLabel lblDefaultBatteryInstallationDate = new JLabel("Default battery installation date:");
		lblDefaultBatteryInstallationDate.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblDefaultBatteryInstallationDate = new GridBagConstraints();
		gbc_lblDefaultBatteryInstallationDate.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblDefaultBatteryInstallationDate.insets = new Insets(0, 0, 5, 5);
		gbc_lblDefaultBatteryInstallationDate.gridx = 0;
		gbc_lblDefaultBatteryInstallationDate.gridy = 14;
		pnlCenter.add(lblDefaultBatteryInstallationDate, gbc_lblDefaultBatteryInstallationDate);
		
		// Starts at today's date. updateFieldsFromCfg and updateCfgFromFields never touch it, so
		// its date reaches callers only through getDefaultBatteryInstallationDate.
		mCalendarDefaultBatteryInstallationDate = new JDateChooser(null, null, null);
		mCalendarDefaultBatteryInstallationDate.getJCalendar().setTodayButtonVisible(true);
		mCalendarDefaultBatteryInstallationDate.setDate(new Date());
		GridBagConstraints gbc_CalendarDefaultBatteryInstallationDate= new GridBagConstraints();
		gbc_CalendarDefaultBatteryInstallationDate.insets = new Insets(0, 0, 5, 5);
		gbc_CalendarDefaultBatteryInstallationDate.fill = GridBagConstraints.BOTH;
		gbc_CalendarDefaultBatteryInstallationDate.gridx = 1;
		gbc_CalendarDefaultBatteryInstallationDate.gridy = 14;
		pnlCenter.add(mCalendarDefaultBatteryInstallationDate, gbc_CalendarDefaultBatteryInstallationDate);
		
		JLabel lblDefaultBatteryRiMax = new JLabel("Default battery Ri max:");
		lblDefaultBatteryRiMax.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblDefaultBatteryRiMax = new GridBagConstraints();
		gbc_lblDefaultBatteryRiMax.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblDefaultBatteryRiMax.insets = new Insets(0, 0, 5, 5);
		gbc_lblDefaultBatteryRiMax.gridx = 0;
		gbc_lblDefaultBatteryRiMax.gridy = 15;
		pnlCenter.add(lblDefaultBatteryRiMax, gbc_lblDefaultBatteryRiMax);
		
		mPnlDefaultRiMax = new PnlRiMax();
		GridBagConstraints gbc_PnlDefaultRiMax = new GridBagConstraints();
		gbc_PnlDefaultRiMax.insets = new Insets(0, 0, 5, 5);
		gbc_PnlDefaultRiMax.fill = GridBagConstraints.BOTH;
		gbc_PnlDefaultRiMax.gridx = 1;
		gbc_PnlDefaultRiMax.gridy = 15;
		pnlCenter.add(mPnlDefaultRiMax, gbc_PnlDefaultRiMax);
		
		
		
		// Spans both editor columns in row 16 and shows the CfgBattery of the selected combo slot.
		mPnlBatteryInfo = new PnlBatteryInfo();
		GridBagConstraints gbc_mPnlBatteryInfo = new GridBagConstraints();
		gbc_mPnlBatteryInfo.insets = new Insets(0, 0, 5, 5);
		gbc_mPnlBatteryInfo.gridwidth = 2;
		gbc_mPnlBatteryInfo.fill = GridBagConstraints.BOTH;
		gbc_mPnlBatteryInfo.gridx = 0;
		gbc_mPnlBatteryInfo.gridy = 16;
		pnlCenter.add(mPnlBatteryInfo, gbc_mPnlBatteryInfo);
		
	}


	/**
	 * Replaces any earlier listener; only one is kept. Battery descriptions appear only after
	 * updateBatteries runs with the listener set.
	 */
	public void addListener(IPnlString listener) {
		mListener=listener;		
	}
	
	private void updateFieldsFromCfg() {				
		// The component name combines the eight-digit uppercase hex uid and the name text.
		// Example: uid 0x1A2B with name "A1" gives "00001A2B A1".
		setName(String.format("%08X %s",mCfg.getUid(),getStringName()));
		// Setting this text fires the document listener, which queues onUidOrNameChanged.
		mTxtUid.setText(String.format("%08X",mCfg.getUid()));
		mSpinnerDischCurrent.setValue(mCfg.getDischargeCurrent());
		mSpinnerDischTime.setValue(mCfg.getDischargeTime());
		mSpinnerOverChargeCurrent.setValue(mCfg.getOverChargeCurrent());
		mSpinnerOverDischargeCurrent.setValue(mCfg.getOverDischargeCurrent());
		int range=mCfg.getCurrentRange();
		// A stored range outside the combo's items falls back to index 0 rather than throwing from
		// setSelectedIndex.
		if (range<0 || range >= mComboCurrentRange.getItemCount()) range=0;
		mComboCurrentRange.setSelectedIndex(range);
		// These values go through the custom models' setValue as Integers and are clamped when the
		// spinners next read getValue.
		mSpinnerAutoRtlCurrent.setValue(mCfg.getAutoRtlCurrent());
		mSpinnerAutoRtlTimer.setValue(mCfg.getAutoRtlTimer());
		mSpinnerVoltageVariationMax.setValue(mCfg.getVoltageVariationMax());
		mSpinnerTemperatureVariationMax.setValue(mCfg.getTemperatureVariationMax());
		mSpinnerRiVariationMax.setValue(mCfg.getRiVariationMax());
		updateBatteries();
	}

	/**
	 * Inverse of updateFieldsFromCfg. The name text is not written here, and the installation
	 * date, default battery and Ri max stay in their own getters.
	 */
	private void updateCfgFromFields() {		
		// The ID text is parsed as base 16. With the mask active it is always eight hex digits,
		// for example "00001A2B" becomes 6699.
		mCfg.setUid(Long.parseLong(mTxtUid.getText(), 16));
		mCfg.setDischargeCurrent(((Number)mSpinnerDischCurrent.getValue()).floatValue());		
		mCfg.setDischargeTime(((Number)mSpinnerDischTime.getValue()).intValue());
		mCfg.setOverChargeCurrent(((Number)mSpinnerOverChargeCurrent.getValue()).floatValue());	
		mCfg.setOverDischargeCurrent(((Number)mSpinnerOverDischargeCurrent.getValue()).floatValue());	
		mCfg.setCurrentRange(mComboCurrentRange.getSelectedIndex());
		// These four values come from the backing fields kept by the custom spinner models,
		// already clamped by their last getValue.
		mCfg.setAutoRtlCurrent(mAutoRtlCurrentValue);
		mCfg.setAutoRtlTimer(((Number)mSpinnerAutoRtlTimer.getValue()).intValue());
		mCfg.setVoltageVariationMax(mVoltageVariationMax);
		mCfg.setTemperatureVariationMax(mTemperatureVariationMax);
		mCfg.setRiVariationMax(mRiVariationMax);
	}

	public void setCfg(CfgString cfg) {
		// The given object is kept by reference. Later getCfg calls write the editor values into
		// that same object.
		mCfg=cfg;
		updateFieldsFromCfg();
	}

	public CfgString getCfg() {
		// Pulls the editor values in before returning, so the result reflects the screen at the
		// moment of the call.
		updateCfgFromFields();
		return mCfg;
	}
	
	public void setStringName(String name) {
		// Fires the shared document listener, so the ID is reparsed and the listener is notified,
		// just as when the user types a name.
		mTxtName.setText(name);
	}
	
	public String getStringName() {	
		if (mTxtName==null) return "";
		String str=mTxtName.getText();
		if (str==null) {
			str="";
		}
		return str;
	}

	
	/**
	 * Rebuilds the combo labels with the current battery descriptions and restores the previous
	 * selection. When a slot is selected, it also pushes that battery into the info panel. Without
	 * a listener, the labels fall back to bare numbers.
	 */
	public void updateBatteries() {		 
		// Read before setModel, which replaces the model and its selection.
		int selection=mComboBattery.getSelectedIndex();
		String comboItems[]= new String[CfgSystem.MAX_BATTERY];
		
		if (mListener!=null) {
			CfgBattery[] batteries = mListener.getBatteries();
			
			for (int i=0;  i < CfgSystem.MAX_BATTERY; i++){ 			
				comboItems[i]="#"+(i+1)+": "+batteries[i].getDescription();			
			}
			
			if (selection>=0 && selection<CfgSystem.MAX_BATTERY) {
				mPnlBatteryInfo.setCfg(batteries[selection]);
			}		
		} else {
			for (int i=0;  i < CfgSystem.MAX_BATTERY; i++){ 			
				comboItems[i]="#"+(i+1)+": ";			
			}
		}
		mComboBattery.setModel(new DefaultComboBoxModel<String>(comboItems));
		// Restores the index captured before the model swap. -1 leaves the combo with no
		// selection.
		mComboBattery.setSelectedIndex(selection);
		
	}
	
	
	/**
	 * Deferred with invokeLater so the ID text is read after the current document change has
	 * finished. All notifications from one edit then parse the same final text. Non-hex text is
	 * ignored silently, and then mCfg keeps its old uid and the listener is not called.
	 */
	public void onUidOrNameChanged() {
		EventQueue.invokeLater(new Runnable() {			
			@Override
			public void run() {
				// clearComponents may run between queuing and running this task.
				if (mTxtUid==null) return;
				String text=mTxtUid.getText();
				try {		
					long newUid=Long.parseLong(text, 16);
					// The component name here holds only the hex uid, with no name part.
					setName(String.format("%08X", newUid));
					mCfg.setUid(newUid);
					if (mListener!=null) mListener.onUidOrNameChanged();					
				} catch (NumberFormatException e) {
				}
								
			}
		});			
		
	}

	/**
	 * Shows the chosen slot's battery in the info panel. No selection (-1) or no listener leaves
	 * the panel as it was.
	 */
	private void onComboBatterySelectionChanged() {
		int selection=mComboBattery.getSelectedIndex();			
		
		if (mListener!=null) {
			CfgBattery[] batteries = mListener.getBatteries();
			if (selection>=0 && selection<CfgSystem.MAX_BATTERY) {
				mPnlBatteryInfo.setCfg(batteries[selection]);
			}
		}		
	}

	/**
	 * Zero-based slot index into the listener's battery array, or -1 when nothing is selected.
	 */
	public int getDefaultBatteryIndex() {
		return mComboBattery.getSelectedIndex();
	}

	/**
	 * The date held by the chooser, which starts as today in initComponents.
	 */
	public Date getDefaultBatteryInstallationDate() {		
		return mCalendarDefaultBatteryInstallationDate.getDate();
	}
	
	/**
	 * Read straight from the Ri max sub-panel; it is not part of mCfg.
	 */
	public int getDefaultRiMax() {
		return mPnlDefaultRiMax.getRiMaxValue();		
	}
	
}
