package com.melrolin.poja.ui;

import com.melrolin.poja.GF;
import com.melrolin.ui.ImpResource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class YD extends JPanel{
	private DefaultTableCellRenderer renderer = null;
	private JScrollPane scrollPane = null;
	private JTable table = null;
	private DefaultTableModel tableModel = null;
	private Font font = null;
	
	/**
	 * Row index of each of the three section title rows, set by fillLabels; with 30 rows this is
	 * {0, 6, 21}.
	 */
	private int[] sectionRows = new int[3];
	
	public YD()
	{
		initLayout();
	}
	
	/**
	 * Reads each setting by key, converts it to display text and writes it into column 1 starting
	 * at row 1, stepping past separator and title rows; a null argument clears column 1 instead.
	 */
	public final void I(com.melrolin.poja.LD xmlInstance)
	{
		// The cached font can be null after setFont(null), so it is refilled from the panel's
		// current font.
		if (font==null)
			font = getFont();
			
		if(xmlInstance!=null)
		{
			//Get proper values
			boolean includePlaybackControls = ((Boolean)xmlInstance.I(107)).booleanValue();
			int fileFormat = ((Integer)xmlInstance.I(116)).intValue();

			boolean waitForSoundAtAnimationEnd = ((Boolean)xmlInstance.I(110)).booleanValue();
			boolean waitForSoundAtSlideEnd = ((Boolean)xmlInstance.I(109)).booleanValue();
			boolean use2000TimingScheme = ((Boolean)xmlInstance.I(120)).booleanValue();
			boolean useAutoAnimations = ((Boolean)xmlInstance.I(106)).booleanValue();
			boolean useCustomizedLink = ((Boolean)xmlInstance.I(104)).booleanValue();
			boolean useMinimalPlayerCustomizedLink = ((Boolean)xmlInstance.I(132)).booleanValue();
			int networkOverhead = ((Integer)xmlInstance.I(102)).intValue();
			boolean alwaysRecompressJpeg = ((Boolean)xmlInstance.I(103)).booleanValue();
			int audioFormat = ((Integer)xmlInstance.I(8)).intValue();
			boolean encodeVideo = ((Boolean)xmlInstance.I(105)).booleanValue();
			
			boolean compressMelrolinData = ((Boolean)xmlInstance.I(117)).booleanValue();
			
			String selectedOptimizationName = xmlInstance.T();
			// Use the first video entry that reports true, otherwise the first entry
			int index = -1;
			boolean bfound = false;
			while (index<6 && !bfound)
			{
				++index;
				if (xmlInstance.B(index).Z())
				{
					bfound=true;
				}
			}
			if (!bfound)
				index = 0;
				
			int videoBitrate = ((Integer)xmlInstance.I(10,index)).intValue();
			String videoFrameRate = (String)xmlInstance.I(11,index);
			int videoQuality = ((Integer)xmlInstance.I(13,index)).intValue();
			
			boolean exportHTMLNotes = ((Boolean)xmlInstance.I(113)).booleanValue();
			boolean exportTextNotes = ((Boolean)xmlInstance.I(114)).booleanValue();
			boolean generateScript = ((Boolean)xmlInstance.I(111)).booleanValue();
			boolean includeCommands = ((Boolean)xmlInstance.I(112)).booleanValue();
			
			boolean generateZIPDeliver = ((Boolean)xmlInstance.I(30)).booleanValue();
			boolean generateSCORMDeliver = ((Boolean)xmlInstance.I(29)).booleanValue();
			boolean generateIPKDeliver = ((Boolean)xmlInstance.I(118)).booleanValue();
			boolean generateHTML = ((Boolean)xmlInstance.I(6)).booleanValue();
								
			// Any fileFormat other than 0, 1 or 2 leaves the cell empty; case 2 is last, so it
			// needs no break.
			String fileFormatString = "";
			switch (fileFormat)
			{
				case 0:
					fileFormatString = GF.Z("CLASSIC_FILE_FORMAT");
					break;
				case 1:
					fileFormatString = GF.Z("NEW_FILE_FORMAT");
					break;
					
				case 2:
					fileFormatString = GF.Z("BLACKBERRY_ALX_FORMAT");
			}
			
			JTable newTable = getTable();
			
			TableModel table = newTable.getModel();
			// Row 0 is the first section title, so values start at row 1 and must follow the label
			// order written by fillLabels.
			int selectedInd = 1;
			table.setValueAt(selectedOptimizationName, selectedInd++, 1);
			table.setValueAt(fileFormatString, selectedInd++, 1);
			// Kept so the row can be overwritten with "-" once the file format is known not to be
			// 1.
			int compressRowInd = selectedInd;
			table.setValueAt(yesNo(compressMelrolinData), selectedInd++, 1);
			table.setValueAt(yesNo(includePlaybackControls), selectedInd++, 1);
			// Skips the blank separator row 5 and the title row 6, landing on row 7.
			selectedInd += 2;
			
			String timingScheme = "";
			if (use2000TimingScheme)
				timingScheme = GF.Z("USE_2000_TIMING_SCHEME");
			else
				timingScheme = GF.Z("USE_2002_TIMING_SCHEME");
			table.setValueAt(yesNo(waitForSoundAtAnimationEnd), selectedInd++, 1);
			table.setValueAt(yesNo(waitForSoundAtSlideEnd), selectedInd++, 1);
			table.setValueAt(timingScheme, selectedInd++, 1);
			table.setValueAt(yesNo(useAutoAnimations), selectedInd++, 1);
			// When the minimal player link is on, the customized link cell shows "-" instead of
			// yes or no.
			if (useMinimalPlayerCustomizedLink)
				table.setValueAt("-", selectedInd++, 1);
			else
				table.setValueAt(yesNo(useCustomizedLink), selectedInd++, 1);
			
			table.setValueAt(yesNo(useMinimalPlayerCustomizedLink), selectedInd++, 1);
			
			String selectedAudioFormat = GF.Z("ENHANCED_SOUND");
			// Only 8 and 16 are mapped; any other value keeps the enhanced sound text set above.
			switch(audioFormat)
			{
				case 8:
					selectedAudioFormat = GF.Z("MU_LAW_SOUND");
					break;
				case 16:
					selectedAudioFormat = GF.Z("PCM_SOUND");
					break;
			}	
				
			int soundRowInd = selectedInd;
			table.setValueAt(selectedAudioFormat, selectedInd++, 1);
			table.setValueAt(networkOverhead+"%", selectedInd++, 1);
			table.setValueAt(yesNo(alwaysRecompressJpeg), selectedInd++, 1);
			table.setValueAt(yesNo(encodeVideo), selectedInd++, 1);
			
			int videoRowIndex = selectedInd;
			// A bitrate of 0 shows GZ.Q; for example, 300 shows "300 " followed by the KBPS text.
			table.setValueAt((videoBitrate==0) ? com.melrolin.ui.GZ.Q : String.valueOf(videoBitrate)+" "+GF.Z("KBPS"), selectedInd++, 1);
			table.setValueAt(videoFrameRate, selectedInd++, 1);
			table.setValueAt(videoQuality+"%", selectedInd++, 1);
						
			// Skips the blank row 20 and the title row 21, landing on row 22.
			selectedInd += 2;
			
			table.setValueAt(yesNo(generateHTML), selectedInd++, 1);
			table.setValueAt(yesNo(generateZIPDeliver), selectedInd++, 1);
			table.setValueAt(yesNo(generateSCORMDeliver), selectedInd++, 1);
			table.setValueAt(yesNo(generateIPKDeliver), selectedInd++, 1);				
			table.setValueAt(yesNo(exportHTMLNotes), selectedInd++, 1);
			table.setValueAt(yesNo(exportTextNotes), selectedInd++, 1);
			
			int scriptRowInd = 0;
			// These two rows exist only when ImpResource.I() is not 1, which matches the 28-row
			// model built in getTableModel.
			if (ImpResource.I()!=1)
			{
				table.setValueAt(yesNo(generateScript), selectedInd++, 1);
				scriptRowInd = selectedInd;
				table.setValueAt(yesNo(includeCommands), selectedInd++, 1);
			}
			
			// These overrides run after all values are written, so they replace cells just filled.
			if (fileFormat!=1)
				table.setValueAt("-", compressRowInd, 1);
				
			if (fileFormat==2)
				table.setValueAt("-",soundRowInd,1);
				
			if (!generateScript && ImpResource.I()!=1)
				table.setValueAt("-", scriptRowInd, 1);
				
			// The bitrate row and the next two rows get "-" when video is not encoded.
			if (!encodeVideo)
			{
				table.setValueAt("-", videoRowIndex, 1);
				table.setValueAt("-", ++videoRowIndex, 1);	
				table.setValueAt("-", ++videoRowIndex, 1);					
			}	

		}
		else
			clearValues();
	}
	
	/**
	 * Empties column 1 of every row, title and separator rows included.
	 */
	private void clearValues()
	{
		int n = tableModel.getRowCount();
		for (int i=0;i<n;++i)
			tableModel.setValueAt("",i,1);
	}

	private void initLayout()
	{
		setLayout(new BorderLayout());
		setBackground(Color.white);
		// Adding the scroll pane creates the table and its model, which fillLabels needs before it
		// writes.
		add(getScrollPane(),BorderLayout.CENTER);
		font = getFont();
		fillLabels();
	}
	
	/**
	 * Writes the labels, records each section start, puts "-" into every value cell, then blanks
	 * the value cells of the title rows and of the separator rows just before sections 1 and 2, so
	 * with 30 rows these are rows 0, 5, 6, 20 and 21.
	 */
	private void fillLabels()
	{
		int rowInd = 0;
		sectionRows[0] = rowInd;
		TableModel table = getTable().getModel();
		table.setValueAt(GF.Z("FILE_SELECTION_TAB0_TITLE"), rowInd++, 0);
		table.setValueAt(GF.Z("STR_6"), rowInd++, 0);
		table.setValueAt(GF.C("MELROLIN_FILE_FORMAT"),rowInd++, 0);
		table.setValueAt(GF.C("COMPRESS_MELROLIN_DATA"),rowInd++, 0);
		table.setValueAt(GF.C("INLCUDE_PLAYBACK_CONTROLS"), rowInd++, 0);
		table.setValueAt("", rowInd++, 0);
		
		sectionRows[1] = rowInd;
		table.setValueAt(GF.Z("FILE_SELECTION_TAB1_TITLE"), rowInd++, 0);
		table.setValueAt(GF.C("WAIT_FOR_SOUND_AT_ANIMATION_END"), rowInd++, 0);
		table.setValueAt(GF.C("WAIT_FOR_SOUND_AT_SLIDE_END"), rowInd++, 0);
		table.setValueAt(GF.C("TIMING_SCHEME_BORDER_TITLE"), rowInd++, 0);
		table.setValueAt(GF.C("AUTO_ANIMATIONS"), rowInd++, 0);
		table.setValueAt(GF.C("STR_195"), rowInd++, 0);
		table.setValueAt(GF.C("USE_CUSTOMIZED_LINK"), rowInd++, 0);
		table.setValueAt(GF.C("SOUND_FORMAT"), rowInd++, 0);
		table.setValueAt(GF.C("STR_7"), rowInd++, 0);
		table.setValueAt(GF.C("ALWAYS_RECOMPRESS_JPEG_IMAGES"), rowInd++, 0);
		table.setValueAt(GF.C("ENCODE_VIDEO"), rowInd++, 0);
		table.setValueAt(GF.C("BITRATE"), rowInd++, 0);
		table.setValueAt(GF.C("FRAME_RATE"), rowInd++, 0);
		table.setValueAt(GF.C("NETWORK_OVERHEAD"), rowInd++, 0);
		table.setValueAt("", rowInd++, 0);
		
		sectionRows[2] = rowInd;
		table.setValueAt(GF.Z("FILE_SELECTION_TAB2_TITLE"), rowInd++, 0);
		table.setValueAt(GF.C("GENERATE_HTML"), rowInd++, 0);
		table.setValueAt(GF.C("GENERATE_ZIP_PACKAGE"), rowInd++, 0);
		table.setValueAt(GF.C("GENERATE_SCORM_PACKAGE"), rowInd++, 0);
		table.setValueAt(GF.C("GENERATE_IPK_PACKAGE"), rowInd++, 0);		
		table.setValueAt(GF.Z("EXPORT_NOTES_TO")+" "+GF.C("EXPORT_NOTES_HTML_CHECK_BOX"), rowInd++, 0);
		table.setValueAt(GF.Z("EXPORT_NOTES_TO")+" "+GF.C("EXPORT_NOTES_TEXT_CHECK_BOX"), rowInd++, 0);
		if (ImpResource.I()!=1)
		{
			table.setValueAt(GF.Z("EXPORT_NOTES_TO")+" "+GF.C("GENERATE_SCRIPT_FILE"), rowInd++, 0);			
			table.setValueAt(GF.C("INCLUDE_PT_TAGS_IN_SCRIPT"), rowInd++, 0);
		}
		
		int n = table.getRowCount();
		for (int i=0;i<n;++i)
			table.setValueAt("-", i, 1);
			
		table.setValueAt("", sectionRows[0], 1);
		table.setValueAt("", sectionRows[1], 1);
		table.setValueAt("", sectionRows[1]-1, 1);		
		
		table.setValueAt("", sectionRows[2], 1);
		table.setValueAt("", sectionRows[2]-1, 1);
		
	}
		
	/**
	 * Created once and shared by the scroll pane and both fill methods.
	 */
	private JTable getTable()
	{
		if (table==null)
		{
			table = new JTable();
			table.setModel(getTableModel());
			 table.setShowGrid(false); 
			table.setTableHeader(null);
			table.setRowMargin(0);
			table.setIntercellSpacing(new Dimension(0,0));			
			table.setBackground(Color.white);
			
			// Registers the renderer for the Object class, so it is used for columns whose class
			// is Object.
			table.setDefaultRenderer(new Object().getClass(),getRenderer());
		}
		return table;
	}
	
	private DefaultTableCellRenderer getRenderer()
	{
		if (renderer==null)
		{
			renderer = new WD(this,this);
		}
		return renderer;
	}
	
	private JScrollPane getScrollPane()
	{
		if (scrollPane==null)
		{
			scrollPane = new JScrollPane();
			scrollPane.setBackground(Color.white);
			scrollPane.setViewportView(getTable());
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		}
		return scrollPane;
	}
	
	/**
	 * Builds an XD model with two columns and 30 rows, or 28 rows when ImpResource.I() is 1, which
	 * drops the two script rows.
	 */
	private DefaultTableModel getTableModel()
	{
		if (tableModel==null)
		{
			int n = 30;
			if (ImpResource.I()==1)
				n = 28;
			tableModel = new XD(this,n,2);
		}
		return tableModel;
	}
	
	private String yesNo(boolean b)
	{
		return b ? GF.Z("STR_79") : GF.Z("STR_80");
	}
	
	/**
	 * Keeps the cached font in step with the panel's font, so Z returns the latest value.
	 */
	public final void setFont(Font f)
	{
		font = f;
		super.setFont(f);
	}

	/**
	 * Returns the array itself rather than a copy, so callers see the section rows as fillLabels
	 * set them.
	 */
	static final int[] I(YD yd)
	{
		return yd.sectionRows;
	}

	static final Font Z(YD yd)
	{
		return yd.font;
	}

}
