package code;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/**
 * Stand-alone demo of fixed-width tabs: each tab's title is null and a custom component draws the
 * label instead.
 */
public class SampleJtabbed {

    public static void main(String[] args) {
        // Create the frame
        JFrame frame = new JFrame("Custom Tab Width Example");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(400, 300);

        // Create JTabbedPane
        JTabbedPane tabbedPane = new JTabbedPane();

        // Create panels for each tab
        JPanel panel1 = new JPanel();
        panel1.add(new JLabel("This is Panel 1"));
        panel1.setBackground(Color.LIGHT_GRAY);

        JPanel panel2 = new JPanel();
        panel2.add(new JLabel("This is Panel 2"));
        panel2.setBackground(Color.CYAN);

        JPanel panel3 = new JPanel();
        panel3.add(new JLabel("This is Panel 3"));
        panel3.setBackground(Color.PINK);

        // Add tabs with custom panels
        tabbedPane.addTab(null, panel1); // null title, we'll set custom tab components
        tabbedPane.addTab(null, panel2); // null title
        tabbedPane.addTab(null, panel3); // null title

        // Set custom tab components to adjust width and add centered text
        setCustomTab(tabbedPane, 0, "Images");
        setCustomTab(tabbedPane, 1, "Text");
        setCustomTab(tabbedPane, 2, "MetaData");

        // Add the tabbed pane to the frame
        frame.add(tabbedPane);

        // Display the frame
        frame.setVisible(true);
    }

    /**
     * index must already exist in tabbedPane, or setTabComponentAt throws
     * IndexOutOfBoundsException.
     */
    private static void setCustomTab(JTabbedPane tabbedPane, int index, String text) {
        // Create a custom tab component
        JPanel tabPanel = new JPanel();
        tabPanel.setOpaque(false); // Make it transparent
        tabPanel.setLayout(new BorderLayout()); // Set layout for the tab panel

        JLabel label = new JLabel(text);
        label.setHorizontalAlignment(SwingConstants.CENTER); // Center the text
        // The preferred size fixes every tab header at 100x30 regardless of text length; longer
        // text gets clipped.
        label.setPreferredSize(new Dimension(100, 30)); // Set the preferred size for the label

        tabPanel.add(label, BorderLayout.CENTER); // Add label to the panel

        // Set the custom tab component to the JTabbedPane
        tabbedPane.setTabComponentAt(index, tabPanel);
    }
}
