/*
 * Shows a sample line of printable ASCII text in a chosen font family, size and style, and on
 * request renders each of its characters into a 1-bit image and prints C/C++ source for the glyphs
 * to standard output. Every control change calls getSelectedFont to rebuild the preview font, and
 * onGenerate reads the same selection. The generated source has three parts: one byte array
 * holding each character as a width byte followed by its packed pixel bits, a font object with the
 * line height and each character's offset into that array, and an ASCII-art comment for each
 * glyph. The constructor must run initComponents before setting the preview font, because the
 * controls are created there.
 */
package com.ixnorel.common.lib.tools;

import com.ixnorel.common.lib.IxnorelLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class FontToByteArrayConverter extends JFrame
{
	private JSpinner mSpinnerSize;
	private JComboBox mComboFont;
	private JLabel mLabelExample;
	private JCheckBox mCheckBold;
	private JCheckBox mCheckItalic;

	/**
	 * All 95 printable ASCII characters from space (0x20) to tilde (0x7E) in code order. The
	 * generated offset table follows this order, so a character's index here is its position in
	 * that table.
	 */
	String mStrCharList = " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~";

	public FontToByteArrayConverter()
	{
		super();

		setDefaultCloseOperation(EXIT_ON_CLOSE);


		initComponents();

		pack();
		setVisible(true);		
		
		// Runs once the controls exist, so the preview starts with the first listed family, size 8
		// and plain style.
		mLabelExample.setFont(getSelectedFont());
	}
	
	public void initComponents()
	{
		JPanel panel = new JPanel();
		getContentPane().add(panel, BorderLayout.CENTER);
		
		GridBagLayout gbl_panel = new GridBagLayout();
		// The last column asks for at least 500 pixels and is the only column with weight, so it
		// takes any extra width.
		gbl_panel.columnWidths = new int[]{0, 0, 0, 0, 500};
		gbl_panel.rowHeights = new int[]{32, 32, 32, 32, 0, 0, 0};
		gbl_panel.columnWeights = new double[]{0.0, 0.0, 0.0, 0.0, 1.0};
		gbl_panel.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		panel.setLayout(gbl_panel);
		
		JLabel lblWidth = new JLabel("Size:");
		GridBagConstraints gbc_lblWidth = new GridBagConstraints();
		gbc_lblWidth.anchor = GridBagConstraints.WEST;
		gbc_lblWidth.insets = new Insets(0, 0, 5, 5);
		gbc_lblWidth.gridx = 0;
		gbc_lblWidth.gridy = 0;
		panel.add(lblWidth, gbc_lblWidth);
		
		mSpinnerSize = new JSpinner();
		mSpinnerSize.setModel(new SpinnerNumberModel(new Integer(8), null, null, new Integer(1)));
		GridBagConstraints gbc_SpinnerSize = new GridBagConstraints();
		gbc_SpinnerSize.gridwidth = 4;
		gbc_SpinnerSize.fill = GridBagConstraints.HORIZONTAL;
		gbc_SpinnerSize.insets = new Insets(0, 0, 5, 0);
		gbc_SpinnerSize.gridx = 1;
		gbc_SpinnerSize.gridy = 0;
		panel.add(mSpinnerSize, gbc_SpinnerSize);
		
		mSpinnerSize.addChangeListener(new ChangeListener()
		{
			@Override
			public void stateChanged(ChangeEvent e)
			{
				onSpinnerSizeChanged();				
			}
		});

		
		JLabel lblFont = new JLabel("Font:");
		GridBagConstraints gbc_lblFont = new GridBagConstraints();
		gbc_lblFont.anchor = GridBagConstraints.WEST;
		gbc_lblFont.insets = new Insets(0, 0, 5, 5);
		gbc_lblFont.gridx = 0;
		gbc_lblFont.gridy = 1;
		panel.add(lblFont, gbc_lblFont);
		
		GraphicsEnvironment gEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
		String envfonts[] = gEnv.getAvailableFontFamilyNames();
		Vector vector = new Vector();
		for (int i = 0; i < envfonts.length; i++)
		{
			vector.addElement(envfonts[i]);
		}
		
		// Lists every font family the local graphics environment reports, so the selection is a
		// family name, not a face name.
		mComboFont = new JComboBox(vector);
		mComboFont.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				onComboBoxAction();				
			}
		});
		GridBagConstraints gbc_ComboFont = new GridBagConstraints();
		gbc_ComboFont.gridwidth = 4;
		gbc_ComboFont.insets = new Insets(0, 0, 5, 0);
		gbc_ComboFont.fill = GridBagConstraints.HORIZONTAL;
		gbc_ComboFont.gridx = 1;
		gbc_ComboFont.gridy = 1;
		panel.add(mComboFont, gbc_ComboFont);
		
		mCheckBold = new JCheckBox("Bold");
		mCheckBold.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				onCheckBoldAction();				
			}
		});
		GridBagConstraints gbc_CheckBold = new GridBagConstraints();
		gbc_CheckBold.insets = new Insets(0, 0, 5, 5);
		gbc_CheckBold.gridx = 1;
		gbc_CheckBold.gridy = 2;
		panel.add(mCheckBold, gbc_CheckBold);
		
		mCheckItalic = new JCheckBox("Italic");
		mCheckItalic.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				onCheckItalicAction();
			}
		});
		GridBagConstraints gbc_CheckItalic = new GridBagConstraints();
		gbc_CheckItalic.insets = new Insets(0, 0, 5, 5);
		gbc_CheckItalic.gridx = 2;
		gbc_CheckItalic.gridy = 2;
		panel.add(mCheckItalic, gbc_CheckItalic);
		
		mLabelExample = new JLabel(mStrCharList);
		GridBagConstraints gbc_mLabelExample = new GridBagConstraints();
		gbc_mLabelExample.gridwidth = 5;
		gbc_mLabelExample.insets = new Insets(0, 0, 5, 0);
		gbc_mLabelExample.gridx = 0;
		gbc_mLabelExample.gridy = 3;
		panel.add(mLabelExample, gbc_mLabelExample);
		
		JButton btnGenerate = new JButton("Generate C code");
		btnGenerate.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				onGenerate();				
			}
		});
		GridBagConstraints gbc_btnGenerate = new GridBagConstraints();
		gbc_btnGenerate.insets = new Insets(0, 0, 5, 0);
		gbc_btnGenerate.gridwidth = 9;
		gbc_btnGenerate.fill = GridBagConstraints.HORIZONTAL;
		gbc_btnGenerate.gridx = 0;
		gbc_btnGenerate.gridy = 4;
		panel.add(btnGenerate, gbc_btnGenerate);
	}

	public void onCheckItalicAction()
	{
		mLabelExample.setFont(getSelectedFont());
	}
	

	public void onCheckBoldAction()
	{
		mLabelExample.setFont(getSelectedFont());
	}
	

	public void onSpinnerSizeChanged()
	{
		mLabelExample.setFont(getSelectedFont());
	}
	

	public void onComboBoxAction()
	{
		mLabelExample.setFont(getSelectedFont());
	}
	

	/**
	 * Style values add up as bit flags. Bold adds 1 and italic adds 2, so both give 3, which
	 * matches Font.BOLD | Font.ITALIC.
	 */
	private Font getSelectedFont()
	{
		int size = ((Number)mSpinnerSize.getValue()).intValue();

		int style = 0;
		if(mCheckBold.isSelected()) style++;
		if(mCheckItalic.isSelected()) style+=2;

		return new Font(mComboFont.getSelectedItem().toString(), style, size); 

	}

	public void onGenerate()
	{
		// The two-entry palette maps index 0 to white and index 1 to black, so every pixel read
		// back is one of these two colours.
		byte[] bw = {(byte)255, (byte) 0};
		IndexColorModel colorModel = new IndexColorModel(1, 2, bw, bw, bw);

		Font font = getSelectedFont();
		
		// Builds the C identifier suffix. For example, a family called "My Font" at size 10 with
		// bold ticked gives MY_FONT_10_bold, and the array is named bitsMY_FONT_10_bold. Only
		// spaces are replaced, so other characters in the name pass through.
		String fontName = font.getName();
		fontName = fontName.toUpperCase();
		fontName = fontName.replaceAll(" ", "_");
		fontName += "_"+font.getSize();
		if(mCheckBold.isSelected())
			fontName += "_bold";

		if(mCheckItalic.isSelected())
			fontName += "_italic";

		String fontBitsName = "bits"+fontName;

		// Glyphs are drawn on and read back from this canvas, so a character's width and the line
		// height must stay within 256 pixels.
		BufferedImage image = new BufferedImage (256, 256, BufferedImage.TYPE_BYTE_BINARY, colorModel); 

		Graphics2D g2d = (Graphics2D) image.getGraphics();
		g2d.setFont(font);

		FontMetrics metrics =  g2d.getFontMetrics();

		// Every glyph is encoded with this same line height (ascent plus descent plus leading),
		// whatever its own extent.
		int height = metrics.getHeight();

		String bitfield = "const uint8_t " + fontBitsName + "[] = {\n";

		String objectDefinition = "const Font Resources::FONT_"+fontName+" = (Font){\n    "+height+",// Height\n{// offset\n    ";
		
		String charBitmapsInAscii = ""; 

		int offset = 0;

		for(int i = 0; i < mStrCharList.length(); i++)
		{
			char c = mStrCharList.charAt(i);

			int width = metrics.charWidth(c);
			// Bits needed for one glyph, rounded up to whole bytes. For example, width 5 and
			// height 12 give 60 bits, and (60+7)/8 = 8 bytes.
			int byteSize = (width * height +7)/8;

			g2d.clearRect(0, 0, 256, 256);

			// The baseline is placed at the ascent, so row 0 of the canvas is the top of the text
			// line.
			g2d.drawString(String.format("%c", c), 0, metrics.getAscent());

			// The width byte opens each character's record, ahead of its bitmap bytes. The offset
			// table points at this byte.
			bitfield += String.format ("0x%02X", width);

			charBitmapsInAscii += "//  "+c+String.format(" 0x%02X", (int)c);

			// Pixels are packed most significant bit first, row after row, with no padding at row
			// ends. With width 5, the first three pixels of row 1 fill the last three bits of the
			// first byte.
			int bitCounter = 0;
			int value = 0;
			for(int y = 0; y < height; y++)
			{
				charBitmapsInAscii += "\n//  " ;

				for(int x = 0; x < width; x++)
				{
					int rgb = image.getRGB(x, y);

					// White reads back as -1 (0xFFFFFFFF), and opaque black is a large negative
					// ARGB value. White pixels therefore set a bit (128 >> 0 = 0x80 for the first
					// pixel of a byte, 0x01 for the eighth) and print X, while other pixels print
					// -.
					if(rgb < -2) { charBitmapsInAscii += "-"; }
					else { value += 128 >> bitCounter; charBitmapsInAscii += "X"; }


					if(++bitCounter == 8)
					{
						bitfield += String.format(", 0x%02X", value);
						bitCounter = 0;
						value = 0;
					}
				}
			}

			charBitmapsInAscii += "\n\n";

			// Flushes a partly filled last byte with its low bits zero, so each glyph emits
			// exactly byteSize bytes. A zero-width character emits only its width byte.
			if(bitCounter != 0)
			{
				bitfield += String.format(", 0x%02X", value);
			}

			// No comma follows the final character's bytes, so the initializer ends cleanly before
			// the closing brace.
			if(i+1 < mStrCharList.length())
				bitfield += ",";

			bitfield += " // char: "+c+" - offset:"+offset+" - width:"+width+" -  height:" +height+"\r\n";

			// Offsets are written eight per line. Indexes 8, 16 and so on start a new line, and
			// index 0 has no leading comma.
			if(i > 0) {
				if (i%8==0) objectDefinition += String.format(",\n    0x%04X", offset);
				else objectDefinition += String.format(", 0x%04X", offset);
			} else {
				objectDefinition += String.format("0x%04X", offset);
			}

			// Moves past the width byte and the bitmap. For example, a first character of width 3
			// and height 12 uses 1 + 5 bytes, so the second starts at offset 6.
			offset += (byteSize+1);
		}

		bitfield += "};\n\n";

		objectDefinition += "\n},\n    " + fontBitsName +"//bitfield\n};\n\n";

		// After the loop, offset equals the total byte count of the array, which is why it is
		// reported as the bitfield size.
		String fileContent = "#include \"Resources.hpp\"\n\n//Bitfield size="+offset+"bytes\n\n" + bitfield + objectDefinition + charBitmapsInAscii; 

		System.out.println(fileContent);




		g2d.dispose();
	}


	public static void main(String[] args)
	{
		// Sets the look and feel before any component is created, and builds the window on the
		// Swing event thread.
		SwingUtilities.invokeLater(new Runnable() 
		{      
			public void run()
			{
				IxnorelLookAndFeel.setAsCurrent();
				new FontToByteArrayConverter();
			}
		});
	}
}
