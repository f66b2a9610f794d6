/*
 * A small Swing window that turns any file into Java byte-array initializer text. The Source and
 * Dest buttons each fill a text field with an absolute path. Convert reads both fields at click
 * time, so typed paths work too. Each input byte becomes one "(byte)0xNN," entry, sixteen entries
 * per line. main builds and shows the frame on the event dispatch thread.
 */
package com.ixnorel.common.lib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;

public class BinToArrayTool extends javax.swing.JFrame {

	private static final long serialVersionUID = 3916066345647782873L;
    private javax.swing.JButton jButtonConvert;
    private javax.swing.JButton jButtonDst;
    private javax.swing.JButton jButtonSrc;
    /**
     * The two path fields are the only state shared between the file choosers and the conversion.
     */
    private javax.swing.JTextField jTextFieldDst;
    private javax.swing.JTextField jTextFieldSrc;

    /**
     * Creates new form BinToArrayTool
     */
    public BinToArrayTool() {
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jTextFieldSrc = new javax.swing.JTextField();
        jButtonSrc = new javax.swing.JButton();
        jTextFieldDst = new javax.swing.JTextField();
        jButtonDst = new javax.swing.JButton();
        jButtonConvert = new javax.swing.JButton();

        // Closing the window exits the JVM, not only this frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        jTextFieldSrc.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextFieldSrcActionPerformed(evt);
            }
        });

        jButtonSrc.setText("Source");
        jButtonSrc.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSrcActionPerformed(evt);
            }
        });

        jButtonDst.setText("Dest");
        jButtonDst.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDstActionPerformed(evt);
            }
        });

        jButtonConvert.setText("Convert");
        jButtonConvert.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonConvertActionPerformed(evt);
            }
        });

        // The path fields share a column that stretches with the window, their buttons sit beside
        // them at a fixed 100 pixels, and Convert sits alone at the bottom right.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jTextFieldSrc, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addComponent(jTextFieldDst, javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jButtonSrc, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonDst, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)))
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButtonConvert))
        );

        // Forces the three buttons to one width so Convert lines up with Source and Dest.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonConvert, jButtonDst, jButtonSrc});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextFieldSrc, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonSrc))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextFieldDst, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonDst, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonConvert)
                .addGap(16, 16, 16))
        );

        pack();
    }

    private void jTextFieldSrcActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jButtonSrcActionPerformed(java.awt.event.ActionEvent evt) {
        // The chooser opens in the process working directory; cancelling leaves the field
        // unchanged.
        JFileChooser chooser=new JFileChooser(".");
        int result = chooser.showOpenDialog(this);
        if(result == JFileChooser.APPROVE_OPTION){
            jTextFieldSrc.setText(chooser.getSelectedFile().getAbsolutePath());
        }

    }

    private void jButtonDstActionPerformed(java.awt.event.ActionEvent evt) {
    	 JFileChooser chooser=new JFileChooser(".");
         // A save dialog lets the user name a file that does not exist yet; the path is only
         // stored here and nothing is written until Convert.
         int result = chooser.showSaveDialog(this);
         if(result == JFileChooser.APPROVE_OPTION){
             jTextFieldDst.setText(chooser.getSelectedFile().getAbsolutePath());
         }
    }

    private void jButtonConvertActionPerformed(java.awt.event.ActionEvent evt) {
    	// try-with-resources closes both streams even when reading or writing fails, and
    	// FileWriter truncates an existing destination. An empty or missing source path throws
    	// FileNotFoundException, which is an IOException and is therefore only logged.
    	try (FileInputStream reader = new FileInputStream(new File(jTextFieldSrc.getText()));
    			FileWriter writer = new FileWriter(new File(jTextFieldDst.getText()))) {
    		int val;
    		int bytesCounter=0;
    		// read() returns one byte as 0..255 and -1 at end of file, so the loop stops right
    		// after the last byte; an empty source gives an empty destination.
    		while( (val = reader.read()) != -1) {
    			// For example, a byte of value 10 is written as "(byte)0x0A,"; the output is plain
    			// ASCII whatever the platform charset.
    			writer.write(String.format("(byte)0x%02X,", val & 0xFF));
    			bytesCounter++;
    			// A CRLF follows every sixteenth entry, so a 20-byte file gives one line of 16
    			// entries and a second of 4 with no final line break; the last entry keeps its
    			// comma.
    			if(bytesCounter % 16 == 0)
    			writer.write("\r\n");
    			
    		}
    		reader.close();
    		writer.close();
    		
    	} catch (IOException ex) {
    		// Failures go only to java.util.logging at SEVERE; no dialog is shown and a partly
    		// written destination may remain.
    		Logger.getLogger(BinToArrayTool.class.getName()).log(Level.SEVERE, null, ex);
    	}
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            // Swing components must be created on the event dispatch thread, hence invokeLater
            // instead of building the frame directly in main.
            @Override
			public void run() {
                new BinToArrayTool().setVisible(true);
            }
        });
    }

	
}
