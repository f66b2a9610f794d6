package Activation;

import java.awt.BorderLayout;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/** Shows the tool's name, version and, in demo mode, what the demo leaves out. */
public class AboutDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	public AboutDialog(JFrame owner, boolean demo) {
		super(owner, "About " + AllData.messageboxtitle, true);
		setIconImage(Toolkit.getDefaultToolkit().getImage(AboutDialog.class.getResource("/128x128.png")));
		JPanel panel = new JPanel(new BorderLayout(10, 10));
		panel.setBorder(new EmptyBorder(15, 15, 15, 15));
		JLabel name = new JLabel(AllData.messageboxtitle + " Version" + AllData.version + (demo ? " (Demo)" : ""),
				SwingConstants.CENTER);
		name.setFont(AllData.dflt);
		name.setForeground(AllData.softwareColor);
		panel.add(name, BorderLayout.NORTH);
		String info = demo ? AllData.demoCondition.replace(System.lineSeparator(), "<br>") : "";
		panel.add(new JLabel("<html><center>" + info + "<br><br>" + AllData.infourl + "</center></html>",
				SwingConstants.CENTER), BorderLayout.CENTER);
		JButton ok = new JButton("OK");
		ok.addActionListener(e -> dispose());
		JPanel south = new JPanel();
		south.add(ok);
		panel.add(south, BorderLayout.SOUTH);
		setContentPane(panel);
		pack();
		setLocationRelativeTo(owner);
	}
}
