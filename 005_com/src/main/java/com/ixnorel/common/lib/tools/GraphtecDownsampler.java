/*
 * Downsamples a CSV file. It copies the first 26 lines unchanged, then writes only the first of
 * every 50 following lines to a new file, with each line ending in CRLF. The start button asks for
 * a source file and then a destination, and both choices go through a Preferences node so
 * FileChooser can use them under separate keys.
 */
package com.ixnorel.common.lib.tools;

import com.ixnorel.common.lib.FileChooser;
import com.ixnorel.common.lib.IxnorelLookAndFeel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class GraphtecDownsampler extends JPanel
{
	/**
	 * The node is named after the runtime class, so saved paths are kept separately for each tool
	 * class.
	 */
	private final Preferences mPrefs = Preferences.userRoot().node(this.getClass().getName());

	/**
	 * Constructor
	 */
	public GraphtecDownsampler()
	{
		super();

		initComponents();
	}

	/**
	 * Build UI
	 */
	void initComponents()
	{
		JButton btnStart = new JButton("Start");
		btnStart.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				onBtnStartClick();
			}
		});

		add(btnStart);
	}



	public void onBtnStartClick()
	{
	    File fileSrc = FileChooser.openFile(this, mPrefs, "OPEN_FILE_PATH", "CSV file", "csv");
	    // Cancelling either dialog returns before any file is opened, so nothing is written.
	    if(fileSrc == null) return;

	    File fileDst = FileChooser.saveFile(this, mPrefs, "SAVE_FILE_PATH", "CSV file", "csv");
	    if(fileDst == null) return;

	    try (FileInputStream fis = new FileInputStream(fileSrc);
			FileOutputStream fos = new FileOutputStream(fileDst)) {

			BufferedReader br = new BufferedReader(new InputStreamReader(fis, Charset.forName("UTF-8")));
			
			//Copy the first 26 lines unchanged
			for(int i = 0; i < 26; i++)
			{
				// If the input has fewer than 26 lines, copying stops at its end and the sampling
				// loop reads nothing.
				String line = br.readLine(); if(line == null) break;
				line += "\r\n";
				// Lines are rewritten with CRLF endings and encoded as UTF-8, matching the input.
				fos.write(line.getBytes(Charset.forName("UTF-8")));
			}

			//write every 50th line
			int lineNum = 0;
			String line;
			while( (line = br.readLine()) != null )
			{
				line += "\r\n";
				if((lineNum++%50) == 0)
				{
					fos.write(line.getBytes(Charset.forName("UTF-8")));
				}
			}
			
			fos.close();
			fis.close();
			
			// The reported count covers only the lines after the 26-line header, including those
			// that were dropped.
			System.out.println("Read " + lineNum + " lines");
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	public static void main(String[] args)
	{
	    IxnorelLookAndFeel.setAsCurrent();

		JFrame frame = new JFrame();
		frame.getContentPane().add(new GraphtecDownsampler());
		frame.pack();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}
}
