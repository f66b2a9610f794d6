/*
 * Swing tool that matches device UIDs cut from file names in a chosen folder tree against the
 * string UIDs (reported as IDAM) and DAM UIDs in one or more CfgSystem XML files. The buttons work
 * in order: Select folder fills mFilesMap and enables Open configuration, which fills mCfgs and
 * enables Find. Find prints a report for each configuration, splitting positions into those with a
 * matching file (to replace) and those without. It then prints a quoted list of every to-replace
 * position. Results go to standard output, and the panel holds only the three buttons.
 */
package com.ixnorel.bm4.tools;

import com.ixnorel.bm4.enduser.model.CfgSystem;
import com.ixnorel.common.lib.FileChooser;
import com.ixnorel.common.lib.IxnorelLookAndFeel;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * This tool cross-check IDS found in ATE folder with IDAM registered in BM4 configuration. IDAM considered able for replacement if found in
 * ATE folder.
 *
 */
public class AteIdsConfigCrossChecker extends JPanel{

	private static final long serialVersionUID = -7248884393476219799L;

	/**
	 * Configurations parsed by the last Open configuration; emptied only when the chooser returns
	 * files.
	 */
	private List<CfgSystem> mCfgs = new ArrayList<>();
	private JButton mBtnOpenFolder;
	/**
	 * Valid ATE files keyed by the UID text cut from their names; Find tests configuration UIDs
	 * against these keys.
	 */
	private Map<String, AteFile> mFilesMap = new HashMap<>();
	private JButton mBtnOpenConfiguration;
	private JButton mBtnFind;
	/**
	 * Quoted site and position entries gathered by the last Find, rebuilt on each run.
	 */
	private List<String> mListToReplace = new ArrayList<>();
	
	public AteIdsConfigCrossChecker()
	{
		initComponents();
	}
	
	/**
	 * Builds one column of three buttons in grid rows 1 to 3, leaving row 0 empty.
	 */
	void initComponents()
	{
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[]{0, 0};
		gridBagLayout.rowHeights = new int[]{0, 0, 0, 0};
		gridBagLayout.columnWeights = new double[]{0.0};
		gridBagLayout.rowWeights = new double[]{0.0, 0.0};
		setLayout(gridBagLayout);
		
		mBtnOpenFolder = new JButton("Select folder");
		mBtnOpenFolder.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				onBtnSelectFolder();
			}
		});
		GridBagConstraints gbc_BtnOpenFolder = new GridBagConstraints();
		gbc_BtnOpenFolder.fill = GridBagConstraints.HORIZONTAL;
		gbc_BtnOpenFolder.insets = new Insets(0, 0, 5, 5);
		gbc_BtnOpenFolder.gridx = 0;
		gbc_BtnOpenFolder.gridy = 1;
		add(mBtnOpenFolder, gbc_BtnOpenFolder);
		
		mBtnOpenConfiguration = new JButton("Open configuration");
		// Disabled until a folder scan yields at least one valid file.
		mBtnOpenConfiguration.setEnabled(false);
		mBtnOpenConfiguration.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				onBtnOpenConfigurations();
			}
		});
		GridBagConstraints gbc_BtnOpenConfiguration = new GridBagConstraints();
		gbc_BtnOpenConfiguration.fill = GridBagConstraints.HORIZONTAL;
		gbc_BtnOpenConfiguration.insets = new Insets(0, 0, 5, 5);
		gbc_BtnOpenConfiguration.gridx = 0;
		gbc_BtnOpenConfiguration.gridy = 2;
		add(mBtnOpenConfiguration, gbc_BtnOpenConfiguration);
		
		mBtnFind = new JButton("Find");
		mBtnFind.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				onBtnFind();
			}
		});
		mBtnFind.setEnabled(false);
		GridBagConstraints gbc_BtnFind = new GridBagConstraints();
		gbc_BtnFind.fill = GridBagConstraints.HORIZONTAL;
		gbc_BtnFind.insets = new Insets(0, 0, 0, 5);
		gbc_BtnFind.gridx = 0;
		gbc_BtnFind.gridy = 3;
		add(mBtnFind, gbc_BtnFind);
	}
	
	private void onBtnSelectFolder()
	{
		// Nothing is cleared or rescanned unless a directory is chosen.
		File folder = FileChooser.selectFolder(this, null,"KEY_LAST_PATH_ATE_FILES");
		if(folder ==null) return;
		if(folder.isDirectory()==false) return;
		
		// The map is cleared first, so a new scan replaces earlier results rather than merging
		// with them.
		mFilesMap.clear();
		parseFilesInFolder(folder);
		
		mBtnOpenConfiguration.setEnabled(mFilesMap.size()>0);
		System.out.println("Found "+mFilesMap.size()+" files");
	}
		
	private void onBtnOpenConfigurations()
	{
		// On a null result the previously loaded configurations stay in place.
		File[] files = FileChooser.openMultipleFiles(this, null,"KEY_LAST_PATH_CONFIG_FILES","XML file","xml");
		if(files == null) return;
		
		mCfgs.clear();
		//parse these files
		for(File file : files)
		{
			// Each file gets its own XStream, limited to types under the enduser model package; a
			// file that fails to read or convert is printed and skipped, so mCfgs can hold fewer
			// entries than files chosen.
			XStream xstream = new XStream(new DomDriver());
			xstream.allowTypesByWildcard(new String[] { "com.ixnorel.bm4.enduser.model.**" });
				
            try (FileReader reader = new FileReader(file))
			{
				CfgSystem config = (CfgSystem) xstream.fromXML(reader);
				mCfgs.add(config);
			} catch (IOException | RuntimeException e)
			{
				e.printStackTrace();
			}
		}
		
		mBtnFind.setEnabled(mCfgs.size()>0);
	}
	
	private void onBtnFind()
	{
		mListToReplace.clear();
		String strResult = "";
		String lineFeed = "\r\n";
		for(CfgSystem cfg : mCfgs)
		{
			// These per-configuration counters also drive line breaks: a new line starts before
			// the 1st, 9th, 17th entry and so on, which gives eight 10-character columns per line.
			int idamReplace = 0;
			int damReplace = 0;
			int idamNoReplace=0;
			int damNoReplace=0;
			
			strResult += cfg.getCu().getSiteName()+":"+(lineFeed);
			String strReplaceIdam = "IDAM to Replace:";
			for(int i =0;i<cfg.getCu().getStringCount();i++)
			{
				long uid = cfg.getStrings()[i].getUid();
				// A zero UID is treated as an empty slot and left out of both lists, so To replace
				// plus Not replace can be less than the printed Total.
				if(uid==0) continue;
				
				// UIDs become zero-padded upper-case hex of at least 8 digits, for example 0x1A2B
				// gives 00001A2B, so a file matches only if its name carries the UID in exactly
				// this form.
				String strUid = String.format("%08X", uid);
				if(mFilesMap.containsKey(strUid))
				{
					if((idamReplace%8)==0)
					{
						strReplaceIdam += lineFeed;
					}
					idamReplace++;
					strReplaceIdam+= String.format("%-10s", cfg.getBmDamPositionFromUid(uid));
					
					// Each entry puts the site name and position in quotes with a line feed
					// between them, for the combined list printed at the end.
					mListToReplace.add("\""+cfg.getCu().getSiteName()+lineFeed+"IDAM "+cfg.getBmDamPositionFromUid(uid)+"\"");
				}
			}
			
			String strReplaceDam = "DAM to Replace:";
			for(int i =0;i<cfg.getCu().getDamCount();i++)
			{
				long uid = cfg.getDams()[i].getUid();
				if(uid==0) continue;
				
				String strUid = String.format("%08X", uid);
				if(mFilesMap.containsKey(strUid))
				{
					if((damReplace%8)==0)
					{
						strReplaceDam += lineFeed;
					}
					damReplace++;
					strReplaceDam+= String.format("%-10s", cfg.getBmDamPositionFromUid(uid));
					
					mListToReplace.add("\""+cfg.getCu().getSiteName()+lineFeed+"DAM "+cfg.getBmDamPositionFromUid(uid)+"\"");
				}
			}
			
			// Repeats the same walk with the test inverted, so every non-zero UID lands in exactly
			// one of the two lists.
			String strNoReplaceIdam = "IDAM no replace:";
			for(int i =0;i<cfg.getCu().getStringCount();i++)
			{
				long uid = cfg.getStrings()[i].getUid();
				if(uid==0) continue;
				
				String strUid = String.format("%08X", uid);
				if(mFilesMap.containsKey(strUid)==false)
				{
					if((idamNoReplace%8)==0)
					{
						strNoReplaceIdam += lineFeed;
					}
					idamNoReplace++;
					strNoReplaceIdam+= String.format("%-10s", cfg.getBmDamPositionFromUid(uid));
				}
			}
			
			String strNoReplaceDam = "DAM no replace:";
			for(int i =0;i<cfg.getCu().getDamCount();i++)
			{
				long uid = cfg.getDams()[i].getUid();
				if(uid==0) continue;
				
				String strUid = String.format("%08X",uid);
				if(mFilesMap.containsKey(strUid)==false)
				{
					if((damNoReplace%8)==0)
					{
						strNoReplaceDam += lineFeed;
					}
					damNoReplace++;
					strNoReplaceDam+= String.format("%-10s", cfg.getBmDamPositionFromUid(uid));
				}
			}
			
			
			strResult+= "Total IDAM: "+cfg.getCu().getStringCount()+", To replace: "+idamReplace+", Not replace: "+idamNoReplace+lineFeed;
			strResult+= "Total DAM: "+cfg.getCu().getDamCount()+", To replace: "+damReplace+", Not replace: "+damNoReplace+lineFeed;
			strResult+= lineFeed;
			// The += inside the parentheses adds a line feed to each section before the section is
			// added to the report.
			strResult+= (strReplaceIdam+=lineFeed);
			strResult+= (strReplaceDam+=lineFeed);			
			strResult+= (strNoReplaceIdam+=lineFeed);
			strResult+= (strNoReplaceDam+=lineFeed);
			strResult+= lineFeed;
		}
		System.out.println(strResult);	
		System.out.println("\r\n\r\n\r\n\r\n");
		// Entries are printed five per line with commas between them; with 7 entries the output is
		// a line of five followed by "f,g,".
		int i = 0;
		for(String item : mListToReplace)
		{
			i++;
			System.out.print(item);
			if((i%5)==0)
			{
				System.out.print("\r\n");
			}else
			{
				System.out.print(",");
			}
			
		}
	}
	
	private void parseFilesInFolder(File folder)
	{
		System.out.println("Parsing folder: "+folder.getAbsolutePath());
		// listFiles returns null when the folder cannot be listed, which ends this branch without
		// output.
		File[] files = folder.listFiles();
		if(files == null) return;
		for(File file : files)
		{
			if(file == null) continue;
			
			// Subfolders are walked recursively, so files at any depth share one map.
			if(file.isDirectory())
			{
				parseFilesInFolder(file);
			}else
			{
				AteFile ateFile = new AteFile(file);	
				if(ateFile.isValid())
				{
					// On a duplicate UID the user is asked, and any answer but Yes keeps the file
					// already stored.
					if(mFilesMap.containsKey(ateFile.getUid()))
					{
						System.out.println("Dublicated UID: "+ateFile.getUid());
						AteFile existingFile = mFilesMap.get(ateFile.getUid());
						int result = JOptionPane.showConfirmDialog(this, "UID "+ateFile.getUid()+" altready found in "+existingFile.getFile().getAbsolutePath()+".\r\nReplace with "+ateFile.getFile().getAbsolutePath()+"?");
						if(result!=JOptionPane.YES_OPTION) continue;
					}
					mFilesMap.put(ateFile.getUid(),ateFile);
				}
			}
		}
	}

	/**
	 * Launch the application.
	 */
	public static void main(String[] args)
	{
		IxnorelLookAndFeel.setAsCurrent();
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		frame.getContentPane().add(new AteIdsConfigCrossChecker());
		frame.pack();
		frame.setSize(frame.getWidth()*2, frame.getHeight()*2);
		frame.setVisible(true);
	}

	/**
	 * Splits an ATE file name into timestamp, device type, UID and extension; if any step fails,
	 * the file stays invalid.
	 */
	private static class AteFile
	{
		/**
		 * The pattern is 20 characters long, matching the substring(0, 20) cut taken from the
		 * name.
		 */
		private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd-HH'h'mm'm'ss's'");
		
		File mFile = null;
		boolean mIsValid =false;
		Date mDate = null;
		String mDeviceType = "";
		String mUid = "";
		String mExt = "";
		
		private AteFile(File file)
		{
			mFile = file;
			try
			{
				String strFileName = file.getName();			
				// A name shorter than 20 characters throws here, and parse throws if it cannot
				// read the prefix; in both cases mIsValid stays false.
				String strDate = strFileName.substring(0, 20);
				mDate = DATE_FORMAT.parse(strDate);
				
				int idxLastDash = strFileName.lastIndexOf('-');
				// Index 21 skips the separator after the timestamp, and the type runs up to the
				// last dash, so it may itself contain dashes.
				mDeviceType = strFileName.substring(21, idxLastDash);
								
				int idxExt = strFileName.lastIndexOf('.');
				// The UID sits between the last dash and the last dot; a name with no dot, or with
				// its last dot before that dash, throws and stays invalid.
				mUid = strFileName.substring(idxLastDash+1, idxExt);
			
				mExt = strFileName.substring(idxExt+1);
				
				// Set only after every field is parsed, so a partly parsed file is never marked
				// valid.
				mIsValid = true;
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		public File getFile()
		{
			return mFile;
		}
		
		public Date getDate()
		{
			return mDate;
		}
		
		public String getDeviceType()
		{
			return mDeviceType;
		}
		
		public String getUid()
		{
			return mUid;
		}
		
		public String getExt()
		{
			return mExt;
		}
		
		public boolean isValid()
		{
			return mIsValid;
		}
		
		@Override
		public String toString()
		{
			String str ="";
			
			str+=mDate.toString();
			str+=", "+mDeviceType;
			str+=", "+mUid;
			str+=", "+mExt;
			
			return str;
		}
	}
}
