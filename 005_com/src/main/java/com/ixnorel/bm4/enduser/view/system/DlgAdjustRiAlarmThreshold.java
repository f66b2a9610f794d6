/*
 * Lets the user set the Ri alarm threshold of each DAM, with the DAMs grouped by string. The
 * constructor registers the dialog as a configuration listener and builds one string control panel
 * per string. It also builds one PnlAdjustRi per DAM and files each into the list of its string.
 * Each string panel's callbacks act only on its own string's DAM panels. OK copies every panel's
 * threshold into the configuration held since construction and sends it with configSet. The dialog
 * then closes when onConfigSetFinished reports, showing an error first if the write failed; Cancel
 * or closing the window also disposes it and unregisters the listener.
 */
package com.ixnorel.bm4.enduser.view.system;

import com.ixnorel.bm4.enduser.ctrl.Cu;
import com.ixnorel.bm4.enduser.model.CfgDam;
import com.ixnorel.bm4.enduser.model.CfgSystem;
import com.ixnorel.bm4.enduser.model.ComPacket;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;

/**
 * Alarm thresholds for Ri
 */
public class DlgAdjustRiAlarmThreshold extends JDialog implements Cu.IConfig
{
	private static final long serialVersionUID = -6000736568777482572L;

	private final Cu mCu;
	private CfgSystem mCfg;
	/**
	 * DAM panels indexed by DAM handle; initLists reads the actual Ri from entry i for handle i,
	 * so the list must cover every handle below the DAM count.
	 */
	private final List<PnlDam> mListPnlDams;
	private List<PnlAdjustRiString> mListStrings = new ArrayList<>();
	/**
	 * One list of DAM panels per string, indexed like mListStrings, so entry k holds the DAMs
	 * whose configured string index is k.
	 */
	private List<List<PnlAdjustRi>> mListListDams = new ArrayList<>();
	/**
	 * Largest number of DAMs in any one string; it sets how many DAM columns the center grid
	 * needs.
	 */
	private int mMaxStringSize = 0;

	/**
	 * Constructor
	 * 
	 * @param parent
	 * @param cu
	 *            controller
	 * @param listPnlDams
	 *            list of DAM panels
	 */
	public DlgAdjustRiAlarmThreshold(Component parent, Cu cu, List<PnlDam> listPnlDams)
	{
		setName("");

		mCu = cu;
		// The listener stays registered until disposeDialog removes it; onConfigSetFinished is
		// what closes the dialog after OK.
		mCu.addListenerConfig(this);
		mCfg = mCu.getConfig();

		mListPnlDams = listPnlDams;

		// Must run before initComponents, because the grid size is taken from mMaxStringSize and
		// the filled lists.
		initLists();

		initComponents();
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setModalityType(ModalityType.APPLICATION_MODAL);
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosed(WindowEvent e)
			{
				disposeDialog();
			}
		});
		setMinimumSize(new Dimension(600, 200));
		// Preferred size is 90% of the parent in each direction, e.g. a 1000x800 parent gives
		// 900x720, but never below the 600x200 minimum.
		setPreferredSize(new Dimension(parent.getWidth() * 90 / 100, parent.getHeight() * 90 / 100));
		pack();

		setLocationRelativeTo(parent);
		pack();

	}

	/**
	 * Builds one string panel per string and groups the DAM panels by string
	 */
	private void initLists()
	{

		// Every string gets its list before any DAM is filed below, so a DAM's string index must
		// be below the string count or the lookup throws IndexOutOfBoundsException.
		for (int i = 0; i < mCfg.getCu().getStringCount(); i++)
		{
			// Each anonymous listener captures this copy, so a string panel's buttons change only
			// that string's DAMs.
			final int stringIdx = i;

			mListListDams.add(new ArrayList<PnlAdjustRi>());

			mListStrings.add(new PnlAdjustRiString("String " + (i + 1), new PnlAdjustRiString.IPnlAdjustRiString()
			{
				@Override
				public void onSetVariationClicked(double multiplier)
				{
					for (PnlAdjustRi pnlDam : mListListDams.get(stringIdx))
					{
						// The new threshold is the DAM's actual Ri times the multiplier, truncated
						// to int; e.g. actual 250 with multiplier 1.5 gives 375.
						pnlDam.setRiThreshold((int) (pnlDam.getActualRi() * multiplier));
					}
				}

				@Override
				public void onSetFixedClicked(int value)
				{
					for (PnlAdjustRi pnlDam : mListListDams.get(stringIdx))
					{
						pnlDam.setRiThreshold(value);
					}
				}

				@Override
				public void onManualClicked()
				{
					for (PnlAdjustRi pnlDam : mListListDams.get(stringIdx))
					{
						pnlDam.setManual();
					}
				}

				@Override
				public void onDisabledClicked()
				{
					for (PnlAdjustRi pnlDam : mListListDams.get(stringIdx))
					{
						pnlDam.setDisabled();
					}
				}

				@Override
				public void onAutomaticClicked()
				{
					for (PnlAdjustRi pnlDam : mListListDams.get(stringIdx))
					{
						pnlDam.setAutomatic();
					}
				}
			}));
		}

		for (int i = 0; i < mCfg.getCu().getDamCount(); i++)
		{
			CfgDam cfgDam = mCfg.getDams()[i];
			List<PnlAdjustRi> list = mListListDams.get(cfgDam.getStringIndex());
			// The label shows the DAM's position from its handle, and the panel keeps the handle i
			// so OK can write back to the same configuration entry.
			list.add(new PnlAdjustRi("DAM " + mCu.getConfig().getDamPositionFromHandle(i), i, mListPnlDams.get(i).getSamples().getRiActual(), cfgDam.getRiMax()));
			if (mMaxStringSize < list.size())
			{
				mMaxStringSize = list.size();
			}
		}
	}

	/**
	 * Initialize components
	 */
	private void initComponents()
	{
		setTitle("Set Ri alarm thresholds");
		List<Image> imgListConnected = new ArrayList<Image>();
		imgListConnected.add(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/com/ixnorel/bm4/resources/images/bm16X16-g.png")));
		imgListConnected.add(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/com/ixnorel/bm4/resources/images/bm24X24-g.png")));
		imgListConnected.add(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/com/ixnorel/bm4/resources/images/bm32X32-g.png")));
		imgListConnected.add(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/com/ixnorel/bm4/resources/images/bm48X48-g.png")));
		imgListConnected.add(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/com/ixnorel/bm4/resources/images/bm64X64-g.png")));
		setIconImages(imgListConnected);

		JPanel pnlBottom = new JPanel();
		getContentPane().add(pnlBottom, BorderLayout.SOUTH);
		GridBagLayout gbl_pnlBottom = new GridBagLayout();
		gbl_pnlBottom.columnWidths = new int[]
		{ 0, 47, 0, 0 };
		gbl_pnlBottom.rowHeights = new int[]
		{ 23, 0 };
		gbl_pnlBottom.columnWeights = new double[]
		{ 1.0, 0.0, 0.0, Double.MIN_VALUE };
		gbl_pnlBottom.rowWeights = new double[]
		{ 0.0, Double.MIN_VALUE };
		pnlBottom.setLayout(gbl_pnlBottom);

		JButton btnOk = new JButton("OK");
		btnOk.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				for (List<PnlAdjustRi> pnls : mListListDams)
				{
					for (PnlAdjustRi pnl : pnls)
					{
						// Values go only into the local configuration object here; nothing is sent
						// until configSet below.
						mCfg.getDams()[pnl.getHandle()].setRiMax(pnl.getRiThreshold());
					}
				}

				mCu.configSet(mCfg, false, true);
			}
		});
		GridBagConstraints gbc_btnOk = new GridBagConstraints();
		gbc_btnOk.insets = new Insets(0, 0, 0, 5);
		gbc_btnOk.anchor = GridBagConstraints.NORTHWEST;
		gbc_btnOk.gridx = 1;
		gbc_btnOk.gridy = 0;
		pnlBottom.add(btnOk, gbc_btnOk);

		JButton btnCancel = new JButton("Cancel");
		btnCancel.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				disposeDialog();
			}
		});
		GridBagConstraints gbc_btnCancel = new GridBagConstraints();
		gbc_btnCancel.gridx = 2;
		gbc_btnCancel.gridy = 0;
		pnlBottom.add(btnCancel, gbc_btnCancel);

		JScrollPane scrollCenter = new JScrollPane();
		scrollCenter.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		getContentPane().add(scrollCenter, BorderLayout.CENTER);

		JPanel pnlCenter = new JPanel();
		scrollCenter.setViewportView(pnlCenter);
		GridBagLayout gbl_pnlCenter = new GridBagLayout();
		// Column 0 holds the string panel and columns 1 to mMaxStringSize the DAMs. The final
		// column has weight 1.0 and absorbs spare width; e.g. a maximum of 4 DAMs gives 6 columns,
		// and only index 5 stretches.
		gbl_pnlCenter.columnWidths = new int[mMaxStringSize + 2];
		gbl_pnlCenter.columnWeights = new double[mMaxStringSize + 2];
		for (int i = 0; i < mMaxStringSize + 1; i++)
		{
			gbl_pnlCenter.columnWidths[i] = 0;
			gbl_pnlCenter.columnWeights[i] = 0.0;
		}
		gbl_pnlCenter.columnWidths[mMaxStringSize + 1] = 0;
		gbl_pnlCenter.columnWeights[mMaxStringSize + 1] = 1.0;
		// One row per string plus a final filler row with weight 1.0 that takes the spare height.
		gbl_pnlCenter.rowHeights = new int[mListStrings.size() + 1];
		gbl_pnlCenter.rowWeights = new double[mListStrings.size() + 1];
		for (int i = 0; i < mListStrings.size(); i++)
		{
			gbl_pnlCenter.rowHeights[i] = 0;
			gbl_pnlCenter.rowWeights[i] = 0.0;
		}
		gbl_pnlCenter.rowHeights[mListStrings.size()] = 0;
		gbl_pnlCenter.rowWeights[mListStrings.size()] = 1.0;
		pnlCenter.setLayout(gbl_pnlCenter);

		// One constraints object is reused for every add; GridBagLayout keeps its own copy per
		// component, so changing gridx afterwards does not move earlier panels.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		for (int stringIdx = 0; stringIdx < mListStrings.size(); stringIdx++)
		{
			gbc.gridy = stringIdx;
			gbc.gridx = 0;
			pnlCenter.add(mListStrings.get(stringIdx), gbc);

			List<PnlAdjustRi> listDam = mListListDams.get(stringIdx);

			for (int stringDam = 0; stringDam <= mMaxStringSize; stringDam++)
			{
				// gridx is advanced before each add, so the string's k-th DAM lands in column k+1.
				// Strings with fewer DAMs just leave their trailing columns empty.
				gbc.gridx++;
				if (stringDam < listDam.size())
				{
					pnlCenter.add(listDam.get(stringDam), gbc);
				}
			}
		}
	}

	/**
	 * dispose gracefully dialog
	 */
	private void disposeDialog()
	{
		mCu.removeListenerConfig(this);
		setVisible(false);
		dispose();
	}

	@Override
	public void onConfigGetStarted()
	{
		// Ignore
	}

	@Override
	public void onConfigGetStatusUpdate(int value)
	{
		// Ignore
	}

	@Override
	public void onConfigGetFinished(ComPacket.RESULT error, CfgSystem cfg)
	{
		// Ignore
	}

	@Override
	public void onConfigSetStarted()
	{
		// Ignore
	}

	@Override
	public void onConfigSetSendingUpdate(CfgSystem cfg, int current, int totalLen)
	{
		// Ignore
	}

	@Override
	public void onConfigSetFinished(ComPacket.RESULT error, CfgSystem cfg)
	{
		// Whatever the result, the dialog closes; a result other than SUCCESS is reported to the
		// user first.
		if (error != ComPacket.RESULT.SUCCESS)
		{
			JOptionPane.showMessageDialog(this, "Write configration error: " + error, "Error", JOptionPane.ERROR_MESSAGE);
			disposeDialog();
		} else
		{
			disposeDialog();
		}
	}
}
