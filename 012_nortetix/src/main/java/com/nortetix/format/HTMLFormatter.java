package com.nortetix.format;

import com.nortetix.shared.DebugTimer;

import java.io.FileWriter;
import java.io.IOException;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;

public class HTMLFormatter extends Format
{
	private int				appendIndex;
	private int				parseIndex;
	private StringBuffer	_parseBuffer;
	private String			_parseInput;
	private String			_parseCode;
	
	/**
	 * Converts an HTML source string into valid HTML.  A normal HTML
	 * string already contains valid HTML tags, but e.g. <code><, ></code>
	 * characters must be escaped, and nonstandard characters (such as em dashes)
	 * must be converted.
	 * @param obj the String to convert to HTML.
	 */
	@Override
	public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos)
	{
		if (obj == null || obj.toString().length() == 0) return toAppendTo;
		if (obj instanceof String == false) obj = obj.toString();
		int size = ((String)obj).length();
		toAppendTo.ensureCapacity(size + (size / 50)); // roughly add 2% more than original
		char[] charArray = ((String)obj).toCharArray();
		
		for (int index = 0; index < size; index++)
		{
			char currentChar = charArray[index];
			switch (currentChar)
			{
				case '<':	toAppendTo.append("&lt;");		break;
				case '>':	toAppendTo.append("&gt;");		break;
				case '&':	toAppendTo.append("&amp;");		break;
				case '"':	toAppendTo.append("&quot;");	break;
				default:
					if (currentChar > 31 && currentChar < 128) toAppendTo.append(currentChar);
					else switch (currentChar)
					{
						case (char)0x2022: toAppendTo.append("&#149;"); break;
						case (char)0x2018: toAppendTo.append("&lsquo;"); break;
						case (char)0x2019: toAppendTo.append("&rsquo;"); break;
						case (char)0x201C: toAppendTo.append("&ldquo;");	break;
						case (char)0x201D: toAppendTo.append("&rdquo;");	break;
						case (char)0x2014: toAppendTo.append("&mdash;"); break;
						case 13:		// \r and \n both become <br> followed by
						case 10:		// the original character, to keep the newline.
							toAppendTo.append("<br>");
							toAppendTo.append(currentChar);
							break;
						default: toAppendTo.append(currentChar);
					}
			}
		}
		return toAppendTo;
	}
	
	/*
	 * Parses an HTML source string into regular text that we can display in input fields.
	 * This method doesn't remove tags like <b> but it removes
	 * character escapes such as &lt; and drops &lt;br&gt; tags, keeping the newline after them.
	 */
	@Override
	public Object parseObject(String source, ParsePosition status)
	{
		if (source == null) return null;
		_parseInput = source;
		_parseBuffer = new StringBuffer (source.length());
		appendIndex = 0;
		
		char chars[] = source.toCharArray();
		
		int lastAmp = -1;
		int lastLT = -1;
		for (parseIndex = 0; parseIndex < source.length(); parseIndex++)
			switch (chars[parseIndex])
			{
				case '&':
					lastAmp = parseIndex;
					lastLT = -1;
					break;
				case ';':
					if (lastAmp >= 0 && parseIndex - lastAmp < 8) {
						// parse the character code.
						// If we succeed, add in the characters we look at.
						_parseCode = source.substring(lastAmp + 1, parseIndex);
						
						if (_parseCode.equals("gt")) didParseChar('>');
						else if (_parseCode.equals("lt")) didParseChar('<');
						else if (_parseCode.equals("amp")) didParseChar('&');
						else if (_parseCode.equals("quot")) didParseChar('"');
						else if (_parseCode.equals("#149")) didParseChar( (char)0x2022 ); // bullet
						else if (_parseCode.equals("lsquo")) didParseChar( (char)0x2018 ); // left apos
						else if (_parseCode.equals("rsquo")) didParseChar( (char)0x2019 ); // right apos
						else if (_parseCode.equals("ldquo")) didParseChar( (char)0x201C ); // left quote
						else if (_parseCode.equals("rdquo")) didParseChar( (char)0x201D ); // right quote
						else if (_parseCode.equals("mdash")) didParseChar( (char)0x2014 ); // mdash
						// unknown entity?  just leave it.
					}
					lastAmp = -1;
					break;
				case '<':
					// we've found an opening tag
					lastLT = parseIndex;
					lastAmp = -1;
					break;
				case '>':
					if (lastLT >= 0 && parseIndex - lastLT < 7) {
						// parse the tag here.
						_parseCode = source.substring(lastLT + 1, parseIndex);
						
						// if it's <br>, drop it; the newline after it stays
						if (_parseCode.equals("br")) {
							_parseBuffer.append(_parseInput.substring(appendIndex, lastLT));
							appendIndex = parseIndex + 1;
						}
					}
					// anything other than <br> is left alone; keep looking...
					lastLT = -1;
					break;
				default:
					break;
			}
		_parseBuffer.append(_parseInput.substring(appendIndex, parseIndex));
		return _parseBuffer.toString();
	}
		
	
	@Override
	public Object parseObject(String source) throws ParseException {
		return parseObject(source, null);
	}

	private void didParseChar(int parsed)
	{
		_parseBuffer.append(_parseInput.substring(appendIndex, parseIndex - 1 - _parseCode.length()));
		_parseBuffer.append((char)parsed);
		appendIndex = parseIndex + 1;
	}
	
	// main - create a test string
	// which includes html transformations
	// and if the parse result is the same, we're happy
	public static void main(String[] args)
	{
		HTMLFormatter testFormatter = new HTMLFormatter();
		
		String testString = "This test string has many special characters" + '\ufffd' + "it" + '\ufffd' + "s got long dashes, curly apostrophes, " + '\ufffd' + " bullets, a newline right here\n" +
			"followed by a " + '\ufffd' + "made up word inside quotes" + '\ufffd' + ".";
		
		testString = "<B>On-Site Fall Job Fair<B>" + '\n' +
		"Monday, November 5th, 3:00pm" + '\ufffd' + "6:00pm" + '\n' +
		"The Women" + '\ufffd' + "s Center, Lower Level, 100 Oak Street" + '\n' +
		"Springfield, ST" + "\n\n" + '\ufffd' + " On-Site Interviews " + '\ufffd' + " Refreshments " +
		'\ufffd' + " Free Parking (Women" + '\ufffd' + "s Center garage) " + '\n' + '\n' +
		
		"Guest Speakers Will Discuss The Following Topics:" + '\n' +
		'\ufffd' + " 3:00pm" + '\ufffd' + "4:00pm:  Domestic Violence" + '\n' +
		'\ufffd' + " 5:00pm" + '\ufffd' + "6:00pm: AIDS/HIV Lecture" + '\n' + '\n' +
		
		"Each lecture earns 1.0 hour Continuing Education Unit (CEU)." + '\n' +
		"With each new Fall season comes fresh, exciting opportunities! Join us for our Fall Job Fair, and find out why patients and employees alike know they can expect THE BEST from Lakeside General Hospital." + '\n' +
		"RNs & LPNs" + '\n' + '\n' +
		"Nurse Techs & Unit Clerks also invited!" + '\n' + '\n' +
		
		"We can offer you an extreme commitment to excellence, along with so much more..." + '\n' + '\n' +
		
		'\ufffd' + " Premium Pay " + '\ufffd' + " Generous Benefits " + '\n' +
		'\ufffd' + " Tuition Reimbursement (Up To 90%) " + '\ufffd' + " 401 (k) With Employer Match " + '\ufffd' + " Continuing Education " + '\ufffd' + " Seasonal Staffing & Incentive Pay For RNs & LPNs " + '\ufffd' + " " +
		'\ufffd' + "Top 100" + '\ufffd' + " Hospital Six Or More Times " + '\ufffd' + " Busy, 278-Bed Regional Referral Center " + '\ufffd' + " Advanced Technologies/Procedures" + '\n' +
		"Unable to attend? Apply in person or send your resume to:" + " <B>Lakeside General Hospital, Human Resources, 100 Oak Street, P.O. Box 1000, Springfield, ST 00000-0000." + " Fax: 555-555-0100."+
		" E-mail: recruiting@hospital.example." + " <B>EOE.\n\nwww.hospital.example" + '\n' + '\n' + "You'll feel better with us.";
		
		DebugTimer theTimer = new DebugTimer("Timing formatter");
		String resultString = testFormatter.format(testString);
		theTimer.markTime("Formatted");
		
		String originalString;
		try { originalString = (String)testFormatter.parseObject(resultString); } catch (ParseException ex) { ex.printStackTrace(); originalString = ex.getMessage(); }
		theTimer.stop();
		// write each stage to a file so they can be compared
		try { FileWriter fw = new FileWriter("/Users/Shared/input.html"); fw.write(testString); fw.close(); }
		catch (IOException err) { err.printStackTrace(); }
		try { FileWriter fw = new FileWriter("/Users/Shared/output.html"); fw.write(resultString); fw.close(); }
		catch (IOException err) { err.printStackTrace(); }
		try { FileWriter fw = new FileWriter("/Users/Shared/parsed.html"); fw.write(originalString); fw.close(); }
		catch (IOException err) { err.printStackTrace(); }
		
		if (!originalString.equals(testString)) throw new RuntimeException("original string != parsed string");
	}
}
