/*
 * Edits one DAM configuration through a hex UID field, a battery installation date chooser, a
 * battery slot combo, a Ri max sub-panel and a battery info display. The constructor and setCfg
 * copy the CfgDam model into the widgets, and getCfg copies widget values back into that same
 * model object before returning it. The UID is written to the model as each parsable edit is
 * processed. User edits go to one IPnlDam listener, which also supplies the battery list used to
 * label the combo and fill the info panel. clearComponents detaches listeners and nulls the
 * widgets, so it must be the last call made on the panel.
 */
package com.ixnorel.bm4.enduser.view.configuration;

import com.ixnorel.bm4.enduser.model.CfgBattery;
import com.ixnorel.bm4.enduser.model.CfgDam;
import com.ixnorel.bm4.enduser.model.CfgSystem;
import com.ixnorel.bm4.enduser.model.ShortDate;
import com.toedter.calendar.JDateChooser;
import com.toedter.calendar.JSpinnerDateEditor;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.util.Date;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.MaskFormatter;

/**
 * This class manages DAM configuration panel<br>
 * It refers to a <segment>CfgDam</segment> configuration model. 
 */
public class PnlDam extends JPanel implements PnlRiMax.IPnlRiMax{

	private static final long serialVersionUID = 3261924773846731521L;
	/**
	 * Interface to listen to PnlDam events
	 */
	public interface IPnlDam{
		/**DAM uid has changed**/
		public void onUidChanged();
		/**DAM battery installation date has changed**/
		public void onBatteryInstallationDateChanged(Date newDate);
		/**DAM battery type has changed**/
		public void onDamBatteryIndexChanged(int newIndex);
		/**DAM Ri Max has changed**/
		public void onDamRiMaxChanged(int newVal);
		/**Gets all batteries defined **/
		public CfgBattery[] getBatteries();
	}
	/**
	 * Model being edited. setCfg replaces the reference, and onUidChanged and updateCfgFromFields
	 * write into it in place.
	 */
	private CfgDam mCfg;
	private JFormattedTextField mTxtUid;
	/**
	 * Only one listener is kept, and addListener overwrites it. It stays null until set, so every
	 * use is guarded.
	 */
	private IPnlDam mListener = null;
	private JComboBox<String> mComboBattery;
	/**
	 * The widget listeners are kept in fields so that clearComponents and the silent setters can
	 * detach them and attach them again.
	 */
	private ActionListener mComboActionListener;
	private PnlBatteryInfo mPnlBatteryInfo;
	private JDateChooser mCalendarBatteryInstallationDate;
	private PropertyChangeListener mCalendarPropertyChangeListener;
	private PnlRiMax mPnlRiMax;
	private DocumentListener mDocumentListener;

	/**
	 * mListener is still null here, so updateBatteries gives the combo labels without battery
	 * descriptions until a listener is added and updateBatteries is called again.
	 */
	public PnlDam(long uid) {
		mCfg = new CfgDam();
		mCfg.setUid(uid);
		initComponents();
		updateFieldsFromCfg();
	}
	/**
	 * destructs (clear all GUI components)
	 */
	public void clearComponents(){
		removeAll();
		
		//clear Calendar
		mCalendarBatteryInstallationDate.removePropertyChangeListener(mCalendarPropertyChangeListener);
		mCalendarBatteryInstallationDate.cleanup();
		mCalendarBatteryInstallationDate = null;

		//clear Combo Listener
		mComboBattery.removeActionListener(mComboActionListener);
		mComboBattery = null;
		
		//clear Ri Max
		mPnlRiMax.clearComponents();
		mPnlRiMax = null;
		
		//clear Bat info
		mPnlBatteryInfo.clearComponents();
		mPnlBatteryInfo = null;

		//Clear UID
		mTxtUid.getDocument().removeDocumentListener(mDocumentListener);
		// After this, an onUidChanged runnable that is already queued finds mTxtUid null and
		// returns without touching the model.
		mTxtUid = null;
		
		//Clear listener
		mListener = null;
		
	}
	
	private void initComponents() {
		
		setLayout(new BorderLayout(0, 0));
		
		
		JPanel pnlCenter = new JPanel();
		pnlCenter.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "DAM", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		add(pnlCenter);
		GridBagLayout gbl_pnlCenter = new GridBagLayout();
		gbl_pnlCenter.columnWidths = new int[]{220, 0, 0, 0};
		gbl_pnlCenter.rowHeights = new int[]{28, 28, 28, 0, 28, 0, 0, 0, 0};
		gbl_pnlCenter.columnWeights = new double[]{0.0, 0.0, 1.0, Double.MIN_VALUE};
		gbl_pnlCenter.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
		pnlCenter.setLayout(gbl_pnlCenter);
		
		// The mask takes exactly eight characters from 0-9A-F and rejects any other keystroke.
		// Positions not yet filled show '0', so uid 0x1A2B displays as "00001A2B". If the mask
		// cannot be built, a plain unformatted field is used instead.
		try{
			MaskFormatter hexformat = new MaskFormatter("HHHHHHHH");
			hexformat.setValidCharacters("0123456789ABCDEF");
			hexformat.setAllowsInvalid(false);
			hexformat.setPlaceholderCharacter('0');
			mTxtUid = new JFormattedTextField(hexformat);
		}
		catch(ParseException e){
			e.printStackTrace();
			mTxtUid = new JFormattedTextField();
		}
		
		//Handle uid changes
		mDocumentListener = new javax.swing.event.DocumentListener(){
			@Override
			public void changedUpdate(DocumentEvent e) {
				//text was changed
				onUidChanged();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				//text was changed
				onUidChanged();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				//text was changed
				onUidChanged();
			}
		};
		mTxtUid.getDocument().addDocumentListener(mDocumentListener);
		JLabel lblUid = new JLabel("DAM ID:");
		lblUid.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblUid = new GridBagConstraints();
		gbc_lblUid.fill = GridBagConstraints.BOTH;
		gbc_lblUid.insets = new Insets(0, 0, 5, 5);
		gbc_lblUid.gridx = 0;
		gbc_lblUid.gridy = 0;
		pnlCenter.add(lblUid, gbc_lblUid);
		GridBagConstraints gbc_TxtUid = new GridBagConstraints();
		gbc_TxtUid.insets = new Insets(0, 0, 5, 5);
		gbc_TxtUid.fill = GridBagConstraints.BOTH;
		gbc_TxtUid.gridx = 1;
		gbc_TxtUid.gridy = 0;
		pnlCenter.add(mTxtUid, gbc_TxtUid);
		this.mTxtUid.setColumns(10);
		
		JLabel lblInstallationDate = new JLabel("Battery installation date:");
		lblInstallationDate.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblInstallationDate = new GridBagConstraints();
		gbc_lblInstallationDate.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblInstallationDate.insets = new Insets(0, 0, 5, 5);
		gbc_lblInstallationDate.gridx = 0;
		gbc_lblInstallationDate.gridy = 1;
		pnlCenter.add(lblInstallationDate, gbc_lblInstallationDate);
		
		// Starts at today's date. updateFieldsFromCfg then overwrites it with the model's date.
		mCalendarBatteryInstallationDate = new JDateChooser(new Date(), null, new JSpinnerDateEditor());
		mCalendarBatteryInstallationDate.getJCalendar().setTodayButtonVisible(true);
		//Handle installation date changes
		mCalendarPropertyChangeListener = new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
		        // The chooser fires property changes under several names. Only "date" is
		        // forwarded, and the listener gets the chooser's current date rather than the
		        // event's value.
		        if (evt.getPropertyName().equals("date")) {
		        	if(mListener != null)
		        		mListener.onBatteryInstallationDateChanged(mCalendarBatteryInstallationDate.getDate());
		        }
			}
		};
		mCalendarBatteryInstallationDate.addPropertyChangeListener(mCalendarPropertyChangeListener);
		GridBagConstraints gbc_CalendarBatteryInstallationDate = new GridBagConstraints();
		gbc_CalendarBatteryInstallationDate.insets = new Insets(0, 0, 5, 5);
		gbc_CalendarBatteryInstallationDate.fill = GridBagConstraints.BOTH;
		gbc_CalendarBatteryInstallationDate.gridx = 1;
		gbc_CalendarBatteryInstallationDate.gridy = 1;
		pnlCenter.add(mCalendarBatteryInstallationDate, gbc_CalendarBatteryInstallationDate);
		
		
		JLabel lblBattery = new JLabel("Battery model:");
		lblBattery.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblBattery = new GridBagConstraints();
		gbc_lblBattery.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblBattery.insets = new Insets(0, 0, 5, 5);
		gbc_lblBattery.gridx = 0;
		gbc_lblBattery.gridy = 2;
		pnlCenter.add(lblBattery, gbc_lblBattery);
		
		mComboBattery = new JComboBox<String>();
		
		// This listener also reacts to programmatic selection, which is why setBatteryIndex
		// detaches it while selecting.
		mComboActionListener = new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				onComboBatterySelectionChanged();
			}
		};
		mComboBattery.addActionListener(mComboActionListener);
		GridBagConstraints gbc_ComboBatteries = new GridBagConstraints();
		gbc_ComboBatteries.insets = new Insets(0, 0, 5, 5);
		gbc_ComboBatteries.fill = GridBagConstraints.BOTH;
		gbc_ComboBatteries.gridx = 1;
		gbc_ComboBatteries.gridy = 2;
		pnlCenter.add(mComboBattery, gbc_ComboBatteries);
		// Combo position i stands for battery slot i, which gives MAX_BATTERY entries labelled
		// "#1: " upward. updateBatteries later appends the descriptions.
		String[] comboItems = new String[CfgSystem.MAX_BATTERY];
		for(int i=0; i<CfgSystem.MAX_BATTERY; i++){
			comboItems[i] = "#" + (i+1) + ": ";
		}
		mComboBattery.setModel(new DefaultComboBoxModel<String>(comboItems));

		JLabel lblBatteryRiMax = new JLabel("Battery Ri max:");
		lblBatteryRiMax.setFont(new Font("SansSerif", Font.ITALIC, 12));
		GridBagConstraints gbc_lblBatteryRiMax = new GridBagConstraints();
		gbc_lblBatteryRiMax.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblBatteryRiMax.insets = new Insets(0, 0, 5, 5);
		gbc_lblBatteryRiMax.gridx = 0;
		gbc_lblBatteryRiMax.gridy = 3;
		pnlCenter.add(lblBatteryRiMax, gbc_lblBatteryRiMax);


		mPnlRiMax = new PnlRiMax();
		// Registers this panel so that Ri max edits arrive in onRiMaxChanged.
		mPnlRiMax.addListener(this);
		GridBagConstraints gbc_mPnlRiMaxSelect = new GridBagConstraints();
		gbc_mPnlRiMaxSelect.insets = new Insets(0, 0, 5, 5);
		gbc_mPnlRiMaxSelect.fill = GridBagConstraints.BOTH;
		gbc_mPnlRiMaxSelect.gridx = 1;
		gbc_mPnlRiMaxSelect.gridy = 3;
		pnlCenter.add(mPnlRiMax, gbc_mPnlRiMaxSelect);

		mPnlBatteryInfo = new PnlBatteryInfo();
		GridBagConstraints gbc_PnlBatteryInfo = new GridBagConstraints();
		gbc_PnlBatteryInfo.insets = new Insets(0, 0, 5, 5);
		// The info panel spans both columns and three rows, starting at row 4, below the Ri max
		// row.
		gbc_PnlBatteryInfo.gridwidth = 2;
		gbc_PnlBatteryInfo.gridheight = 3;
		gbc_PnlBatteryInfo.fill = GridBagConstraints.BOTH;
		gbc_PnlBatteryInfo.gridx = 0;
		gbc_PnlBatteryInfo.gridy = 4;
		pnlCenter.add(mPnlBatteryInfo, gbc_PnlBatteryInfo);


	}
	/**
	 * Links PnlDamListener to get a callback on event changes.
	 * @param dam listener
	 */
	public void addListener(IPnlDam dam){
		mListener = dam;
	}

	private void updateFieldsFromCfg(){
		// The component name becomes the UID as eight uppercase hex digits, for example 255 gives
		// "000000FF". The field then shows the same string.
		setName(String.format("%08X", mCfg.getUid()));
		mTxtUid.setText(getName());
		// The model's index must lie between -1 and the item count minus one, or JComboBox throws
		// IllegalArgumentException.
		mComboBattery.setSelectedIndex(mCfg.getBatteryIndex());
		// A missing date is filled into the model itself, so loading can change the model that was
		// passed in.
		if(mCfg.getBatteryInstallationDate() == null)
			mCfg.setBatteryInstallationDate(new ShortDate());
		mCalendarBatteryInstallationDate.setDate(mCfg.getBatteryInstallationDate().getDate());
		mPnlRiMax.setRiMaxValue(mCfg.getRiMax());
		// This runs after the index is set, so the info panel shows the battery that was just
		// selected.
		updateBatteries();
	}

	/**
	 * The UID is not copied here, because onUidChanged already writes it to mCfg on each valid
	 * edit.
	 */
	private void updateCfgFromFields(){
		mCfg.setBatteryIndex(mComboBattery.getSelectedIndex());
		mCfg.setBatteryInstallationDate(new ShortDate(mCalendarBatteryInstallationDate.getDate()));
		mCfg.setRiMax(mPnlRiMax.getRiMaxValue());
	}
	/**
	 * Feeds panel with a <segment>CfgDam</segment> configuration model
	 * @param cfg <segment>CfgDam</segment> configuration model
	 */
	public void setCfg(CfgDam cfg){
		// Keeps the caller's object rather than a copy, so a later getCfg writes the edits into
		// that same instance.
		mCfg = cfg;
		updateFieldsFromCfg();
	}
	/**
	 * Gets the edited <segment>CfgDam</segment> configuration model. All the editing has been stored in the provided
	 * configuration model
	 * @return <segment>CfgDam</segment> configuration model
	 */
	public CfgDam getCfg(){
		updateCfgFromFields();
		return mCfg;
	}
	/**
	 * Updates battery combo text from the batteries provided by the listener
	 */
	public void updateBatteries(){
		// The selection is saved because setModel replaces the item list, and it is restored
		// afterwards.
		int selection = mComboBattery.getSelectedIndex();
		String[] comboItems = new String[CfgSystem.MAX_BATTERY];
		if(mListener != null){
			// The returned array must hold at least MAX_BATTERY non-null entries, or the loop
			// below throws.
			CfgBattery[] batteries = mListener.getBatteries();
			for(int i=0; i<CfgSystem.MAX_BATTERY; i++){
				comboItems[i] = "#" + (i+1) + ": " + batteries[i].getDescription();
			}
			// A selection of -1, meaning no selection, leaves the info panel unchanged.
			if((selection >= 0) && (selection < CfgSystem.MAX_BATTERY)){
				mPnlBatteryInfo.setCfg(batteries[selection]);
			}
		}
		else
		{
			for(int i=0; i<CfgSystem.MAX_BATTERY; i++){
				comboItems[i] = "#" + (i+1) + ": ";
			}
		}
		mComboBattery.setModel(new DefaultComboBoxModel<String>(comboItems));
		mComboBattery.setSelectedIndex(selection);
	}
	/**
	 * Update DAM battery installation date (Without callaback triggering)
	 * @param date : new DAM battery installation date
	 */
	public void setBatteryInstallationDate(java.util.Date date){
		// The property listener is detached around setDate, so the change is not echoed back to
		// mListener. It is attached again afterwards for user edits.
		mCalendarBatteryInstallationDate.removePropertyChangeListener(mCalendarPropertyChangeListener);
		mCalendarBatteryInstallationDate.setDate(date);
		mCalendarBatteryInstallationDate.addPropertyChangeListener(mCalendarPropertyChangeListener);
	}
	/**
	 * Update DAM battery selection index (Without callaback triggering)
	 * @param index : new DAM battery index
	 */
	public void setBatteryIndex(int index){
		// The listener is removed before selecting so onDamBatteryIndexChanged is not fired.
		// Unlike updateBatteries, this does not refresh the info panel.
		mComboBattery.removeActionListener(mComboActionListener);
		mComboBattery.setSelectedIndex(index);
		mComboBattery.addActionListener(mComboActionListener);
	}
	/**
	 * Update DAM RiMax value (Without callaback triggering)
	 * @param maxRi : new DAM RiMax value
	 */
	public void setMaxRi(int maxRi){
		// This panel is unregistered while the value is set, so onRiMaxChanged does not report the
		// value back.
		mPnlRiMax.removeListener(this);
		mPnlRiMax.setRiMaxValue(maxRi);
		mPnlRiMax.addListener(this);
		
	}

	
	
	/**
	 * Handle uid events
	 */
	public void onUidChanged(){
		// Parsing is deferred to the event queue, so the text is read after the document change
		// has finished. Base-16 parsing turns "0000ABCD" into 43981, and eight hex digits always
		// fit in a long. Text that cannot be parsed, such as an empty plain field, is ignored, and
		// the model keeps its previous UID.
		EventQueue.invokeLater(new Runnable(){
			@Override
			public void run() {
				// clearComponents may run between queuing this runnable and running it.
				if(mTxtUid == null)
					return;
				String text = mTxtUid.getText();
				try{
					long newUid = Long.parseLong(text,16);
					setName(String.format("%08X", newUid));
					mCfg.setUid(newUid);
					if(mListener != null)
						mListener.onUidChanged();
            	} catch (NumberFormatException ex) {
            	
            	}
			}
			
		});

	}
	/**
	 * Fires (to any listener) that the DAM battery via the combo has changed
	 */
	private void onComboBatterySelectionChanged(){
		// Without a listener, a selection change is not reported and the info panel stays as it
		// was.
		int selection = mComboBattery.getSelectedIndex();
		if(mListener != null){
			CfgBattery[] batteries = mListener.getBatteries();
			//Set battery definition to be displayed
			if((selection >= 0) && (selection < CfgSystem.MAX_BATTERY)){
				mPnlBatteryInfo.setCfg(batteries[selection]);
			}
			mListener.onDamBatteryIndexChanged(selection);
		}
	}

	@Override
	public void onRiMaxChanged() {
		// mPnlRiMax is null after clearComponents, so late events are dropped.
		if(mPnlRiMax != null){
			int value = mPnlRiMax.getRiMaxValue();
			if(mListener != null)
				mListener.onDamRiMaxChanged(value);

		}
		
	}



}
