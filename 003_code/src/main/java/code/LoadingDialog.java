package code;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import Activation.AllData;

/**
 * Progress view shown in a small dialog while a job runs. The extractors write their page counter
 * into label_1_1 and stop when scanningInProgress is cleared, which the Stop button does. The view
 * is a panel, so a job can also run without a screen.
 */
public class LoadingDialog extends JPanel {
	private static final long serialVersionUID = 1L;

	public static volatile boolean scanningInProgress = false;
	public JLabel label_1_1 = new JLabel("Page No.: ", SwingConstants.CENTER);
	private JDialog dialog;

	public LoadingDialog() {
		super(new BorderLayout(5, 5));
		setBorder(new EmptyBorder(10, 10, 10, 10));
		JLabel label = new JLabel("Processing, please wait...", SwingConstants.CENTER);
		label.setFont(AllData.dflt);
		label_1_1.setFont(new Font("Arial", Font.PLAIN, 12));
		JButton stop = new JButton("Stop");
		stop.addActionListener(e -> scanningInProgress = false);
		JPanel south = new JPanel(new FlowLayout());
		south.add(stop);
		add(label, BorderLayout.NORTH);
		add(label_1_1, BorderLayout.CENTER);
		add(south, BorderLayout.SOUTH);
	}

	public void open(JFrame owner) {
		dialog = new JDialog(owner, AllData.messageboxtitle, false);
		dialog.setContentPane(this);
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.setSize(300, 130);
		dialog.setLocationRelativeTo(owner);
		dialog.setVisible(true);
	}

	public void close() {
		if (dialog != null)
			dialog.dispose();
	}
}
