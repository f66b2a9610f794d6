/*
 * Lets the user choose one of three ri/max modes (disabled, automatic, or an explicit value of 1
 * to 300 in a spinner) and encodes the choice as one int: 0, -1, or the spinner value. Three radio
 * buttons share a ButtonGroup. Their item listeners, and key releases in the spinner's text field,
 * forward to the registered IPnlRiMax listeners, which read the new setting through getRiMaxValue.
 * The spinner is enabled only while the value radio is selected. setRiMaxValue maps the same
 * encoding back onto the radios and spinner, and the selection changes it causes fire the same
 * notifications.
 */
package com.ixnorel.bm4.enduser.view.configuration;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel for Ri/max value configuration.
 */
public class PnlRiMax extends JPanel {
	private static final long serialVersionUID = -898484820690497798L;
	/**
	 * Only the value radio's handler updates this cache, and only to suppress a repeat
	 * notification. It starts at 1 to match the spinner's initial value.
	 */
	private int mRiMaxValue; // last known ri/max value
	private JSpinner mSpinnerRiMax;
	private JRadioButton mRadioRiMaxValue;
	private JRadioButton mRadioRiMaxAutomatic;
	private JRadioButton mRadioRiMaxDisabled;

	/**
	 * The callback carries no value, so receivers call getRiMaxValue to learn the new setting.
	 */
	public interface IPnlRiMax {
		void onRiMaxChanged();
	}

	/** A list of listeners of the panel. */
	public List<IPnlRiMax> mListeners = new ArrayList<IPnlRiMax>();

	/**
	 * Afterwards the panel has no children and the radio and spinner fields are null, so
	 * getRiMaxValue and setRiMaxValue must not be called again.
	 */
	public void clearComponents() {
		removeAll();
		mListeners.clear();
		mSpinnerRiMax = null;
		mRadioRiMaxValue = null;
		mRadioRiMaxAutomatic = null;
		mRadioRiMaxDisabled = null;
	}

	public void addListener(IPnlRiMax listener) {
		// indexOf compares with equals, so a listener equal to one already registered is not added
		// again and receives each notification once.
		if (mListeners.indexOf(listener) == -1) {
			mListeners.add(listener);
		}
	}

	public void removeListener(IPnlRiMax listener) {
		mListeners.remove(listener);
	}

	/**
	 * Create the panel.
	 */
	public PnlRiMax() {
		initComponents();
	}

	private void initComponents() {
		final ButtonGroup buttonGroup = new ButtonGroup();
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] { 0, 0, 0, 0, 0 };
		gridBagLayout.rowHeights = new int[] { 28, 0 };
		gridBagLayout.columnWeights = new double[] { 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		setLayout(gridBagLayout);

		mRadioRiMaxValue = new JRadioButton("");
		mRadioRiMaxValue.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				onRadioRiMaxValueStateChanged();
			}
		});

		mRadioRiMaxDisabled = new JRadioButton("Disabled");
		// Disabled is selected before its listener is attached, so construction fires no
		// notification, and a fresh panel reports 0.
		mRadioRiMaxDisabled.setSelected(true);
		mRadioRiMaxDisabled.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				onRadioRiMaxDisabledStateChanged();
			}
		});
		buttonGroup.add(mRadioRiMaxDisabled);
		GridBagConstraints gbc_radioRiMaxDisabled = new GridBagConstraints();
		gbc_radioRiMaxDisabled.anchor = GridBagConstraints.WEST;
		gbc_radioRiMaxDisabled.insets = new Insets(0, 0, 0, 5);
		gbc_radioRiMaxDisabled.gridx = 1;
		gbc_radioRiMaxDisabled.gridy = 0;
		GridBagConstraints gbc_RadioRiMaxDisabled = new GridBagConstraints();
		gbc_RadioRiMaxDisabled.insets = new Insets(0, 0, 0, 10);
		add(mRadioRiMaxDisabled, gbc_RadioRiMaxDisabled);

		mRadioRiMaxAutomatic = new JRadioButton("Automatic");
		mRadioRiMaxAutomatic.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				onRadioRiMaxAutomaticStateChanged();
			}
		});
		buttonGroup.add(mRadioRiMaxAutomatic);
		GridBagConstraints gbc_radioRiMaxAutomatic = new GridBagConstraints();
		gbc_radioRiMaxAutomatic.anchor = GridBagConstraints.WEST;
		gbc_radioRiMaxAutomatic.insets = new Insets(0, 0, 0, 5);
		gbc_radioRiMaxAutomatic.gridx = 2;
		gbc_radioRiMaxAutomatic.gridy = 0;
		GridBagConstraints gbc_RadioRiMaxAutomatic = new GridBagConstraints();
		gbc_RadioRiMaxAutomatic.insets = new Insets(0, 0, 0, 10);
		add(mRadioRiMaxAutomatic, gbc_RadioRiMaxAutomatic);
		buttonGroup.add(mRadioRiMaxValue);
		GridBagConstraints gbc_radioRiMaxValue = new GridBagConstraints();
		gbc_radioRiMaxValue.anchor = GridBagConstraints.WEST;
		gbc_radioRiMaxValue.insets = new Insets(0, 0, 0, 5);
		gbc_radioRiMaxValue.gridx = 3;
		gbc_radioRiMaxValue.gridy = 0;
		add(mRadioRiMaxValue);

		mSpinnerRiMax = new JSpinner();
		mRiMaxValue = 1;
		mSpinnerRiMax.setModel(new SpinnerNumberModel(mRiMaxValue, 1, 300, 1));
		// The spinner starts disabled to match Disabled being the initial selection.
		mSpinnerRiMax.setEnabled(false);
		mSpinnerRiMax.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
			}
		});
		GridBagConstraints gbc_SpinnerRiMax = new GridBagConstraints();
		gbc_SpinnerRiMax.anchor = GridBagConstraints.NORTHWEST;
		gbc_SpinnerRiMax.fill = GridBagConstraints.HORIZONTAL;
		gbc_SpinnerRiMax.insets = new Insets(0, 0, 5, 5);
		gbc_SpinnerRiMax.gridx = 4;
		gbc_SpinnerRiMax.gridy = 0;
		add(mSpinnerRiMax);

		// The cast holds because a JSpinner with a SpinnerNumberModel uses a NumberEditor, which
		// extends DefaultEditor.
		JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) mSpinnerRiMax.getEditor();
		JTextField textField = editor.getTextField();
		textField.addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent event) {
			}

			public void keyPressed(KeyEvent event) {
			}

			// Listeners are notified on every key release in the editor field, including keys that
			// change no text.
			public void keyReleased(KeyEvent event) {
				onSpinnerRiMaxChanged();
			}
		});
	}

	private void onSpinnerRiMaxChanged() {
		for (IPnlRiMax l : mListeners) {
			l.onRiMaxChanged();
		}
	}

	/**
	 * Item events fire on both deselection and selection, so switching between Disabled and
	 * Automatic notifies listeners twice.
	 */
	private void onRadioRiMaxAutomaticStateChanged() {
		for (IPnlRiMax l : mListeners) {
			l.onRiMaxChanged();
		}
	}

	private void onRadioRiMaxDisabledStateChanged() {
		for (IPnlRiMax l : mListeners) {
			l.onRiMaxChanged();
		}
	}

	/**
	 * This runs on both select and deselect. It toggles the spinner, then notifies only when the
	 * decoded value differs from the cache. For example, with the cache at 5 and Automatic now
	 * chosen, the value -1 is new, so it is cached and listeners are notified.
	 */
	private void onRadioRiMaxValueStateChanged() {
		mSpinnerRiMax.setEnabled(mRadioRiMaxValue.isSelected());
		int newRiMaxValue = getRiMaxValue();
		if (mRiMaxValue != newRiMaxValue) {
			mRiMaxValue = newRiMaxValue;
			for (IPnlRiMax l : mListeners) {
				l.onRiMaxChanged();
			}
		}
	}

	/**
	 * Get the current ri/max value.
	 * 
	 * @return either 0 (disabled), -1 (automatic), or the spinner value.
	 */
	public int getRiMaxValue() {
		// Disabled is checked first, then Automatic. Any other state falls through to the spinner,
		// whose SpinnerNumberModel value is a Number.
		if (mRadioRiMaxDisabled.isSelected()) {
			return 0;
		} else if (mRadioRiMaxAutomatic.isSelected()) {
			return -1;
		} else {
			return ((Number) mSpinnerRiMax.getValue()).intValue();
		}
	}

	/**
	 * Set the current ri/max value.
	 */
	public void setRiMaxValue(int riMax) {
		if (riMax == 0) {
			mRadioRiMaxDisabled.setSelected(true);
		} else if (riMax == -1) {
			mRadioRiMaxAutomatic.setSelected(true);
		} else {
			// Any value other than 0 and -1 selects the value radio and is clamped before it
			// reaches the spinner: 450 becomes 300, and -5 becomes 0.
			mRadioRiMaxValue.setSelected(true);
			if (riMax < 0) {
				riMax = 0;
			} else if (riMax > 300) {
				riMax = 300;
			}
			// Setting the spinner by itself notifies no listener. Only the radio selection change
			// above can.
			mSpinnerRiMax.setValue(riMax);
		}
	}
}
