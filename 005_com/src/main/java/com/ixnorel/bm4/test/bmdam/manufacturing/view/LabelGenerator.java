/*
 * Renders labels as images: four SVG templates are read from the classpath when an instance is
 * created, one is picked by the label's type, and its placeholder id and serial are replaced with
 * real values. Batik then transcodes the SVG to PNG at the requested resolution, and the PNG bytes
 * are returned either as a print Doc or decoded to a BufferedImage. Errors are printed, and the
 * public methods return null when building their result throws.
 */
package com.ixnorel.bm4.test.bmdam.manufacturing.view;

import com.ixnorel.bm4.enduser.model.BmdamType;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;

import javax.imageio.ImageIO;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.SimpleDoc;

import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.PNGTranscoder;

public class LabelGenerator
{	
	/**
	 * Values for one label: the type that picks the template, plus the id and serial written into
	 * it.
	 */
	public static class LabelData
	{
		BmdamType mType;
		String mId;
		String mSerial;
		
		public LabelData(BmdamType type, String id, String serial)
		{
			mType = type;
			mId = id;
			mSerial = serial;
		}
		
		public BmdamType getType() { return mType; }
		public String getId() { return mId; }
		public String getSerial() { return mSerial;}
	}
	
	// Label strings
	String mStrDamH = getStringFromStream(this.getClass().getClassLoader().getResourceAsStream(
			"com/ixnorel/bm4/test/bmdam/manufacturing/resources/svg/DAM-H_no_frame_reduced.svg"));
	/**
	 * Each template is read once per instance during construction; a resource that cannot be read
	 * leaves its string null.
	 */
	String mStrDamL = getStringFromStream(this.getClass().getClassLoader().getResourceAsStream(
			"com/ixnorel/bm4/test/bmdam/manufacturing/resources/svg/DAM-L_no_frame_reduced.svg"));
	String mStrIdam1 = getStringFromStream(this.getClass().getClassLoader().getResourceAsStream(
			"com/ixnorel/bm4/test/bmdam/manufacturing/resources/svg/IDAM-1_no_frame_reduced.svg"));
	String mStrIdam2 = getStringFromStream(this.getClass().getClassLoader().getResourceAsStream(
			"com/ixnorel/bm4/test/bmdam/manufacturing/resources/svg/IDAM-2_no_frame_reduced.svg"));

	public Doc getDocLabel(LabelData lblData, float dpi)
	{
		// Get SVG string
		String strSvg = getLabelSvgString(lblData);
		
		// Convert SVG to PNG
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		svgToPng(strSvg, os, dpi);
				
		// Get PNG doc
		try
		{
			// toByteArray copies the bytes, so closing the stream afterwards does not affect the
			// Doc.
			Doc doc = new SimpleDoc(new ByteArrayInputStream(os.toByteArray()), DocFlavor.INPUT_STREAM.PNG, null);
			os.close();
			return doc;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public BufferedImage getImageLabel(LabelData lblData, float dpi)
	{
		// Get SVG string
		String strSvg = getLabelSvgString(lblData);
		
		// Convert SVG to PNG
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		svgToPng(strSvg, os, dpi);
		
		// Get PNG Image
		try
		{
			// Decodes the PNG bytes back into an image.
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(os.toByteArray()));
			os.close();
			return image;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private String getLabelSvgString(LabelData lblData)
	{		
		// Fill SVG with data
		String strSvg = "";
		
		// DAMX label file load
		switch (lblData.getType())
		{
			case DAM_H:
				strSvg = mStrDamH;
				break;
			case DAM_L:
				strSvg = mStrDamL;
				break;
			case IDAM_1:
				strSvg = mStrIdam1;
				break;
			case IDAM_2:
				strSvg = mStrIdam2;
				break;
			default:
				// A type other than the four leaves the string empty, so nothing usable is
				// transcoded.
				break;
		}
		
		// Replace id and serial
		strSvg = strSvg.replace("00000000", lblData.getId());
		// Replaces every occurrence. The serial placeholder has no run of eight zeros, so the id
		// replacement leaves it intact. It has the same 4.3.2.5.5-character shape as the string
		// DlgSerial builds.
		strSvg = strSvg.replace("0000.000.00.00000.00000", lblData.getSerial());
				
		return strSvg;
	}

	private void svgToPng(String strSvg, ByteArrayOutputStream os, float dpi)
	{
		StringReader reader = new StringReader(strSvg);
		TranscoderInput ti = new TranscoderInput(reader);
		TranscoderOutput to = new TranscoderOutput(os);

		// Create a PNG transcoder
		PNGTranscoder converter = new PNGTranscoder();
		
		// Millimetres per pixel is 25.4 divided by dpi, so 300 dpi gives about 0.0847 mm per
		// pixel.
		converter.addTranscodingHint(PNGTranscoder.KEY_PIXEL_UNIT_TO_MILLIMETER, 25.4f/dpi);
		
		try
		{
			converter.transcode(ti, to);
			os.flush();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private String getStringFromStream(InputStream is)
	{
		try
		{
			BufferedReader buf = new BufferedReader(new InputStreamReader(is, "UTF8"));
		
			String line = buf.readLine();
			StringBuilder sb = new StringBuilder();
			while (line != null)
			{
				// Every line, including the last, ends with a newline, whatever line endings the
				// resource used.
				sb.append(line).append("\n");
				line = buf.readLine();
			}
		
			return sb.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}
}
