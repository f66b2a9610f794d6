package com.nortetix.regex;

import com.nortetix.core.FeedbackException;
import com.nortetix.fmkit.PluginUtils;
import com.nortetix.fmkit.QuadChar;
import com.nortetix.fmkit.RegisterablePlugin;
import com.nortetix.fmkit.VersionInfo;
import com.nortetix.fmkit.types.FMCharacterStyle;
import com.nortetix.fmkit.types.FMText;
import com.nortetix.fmkit.types.FMType;
import com.nortetix.license.client.InvalidLicenseException;
import com.nortetix.shared.CaseInsensitiveMap;

import java.awt.Color;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * A FileMaker Plugin to add Regular Expression support to FileMaker.
 */
public class RegExPlugin extends RegisterablePlugin {
    private static final Logger log = Logger.getLogger(RegExPlugin.class.getName());
    /**
     * Flag names accepted in a "flags=" parameter, matched after lowercasing, each mapped to its
     * java.util.regex.Pattern constant.
     */
    private enum AvailableFlags {
        unixlines(Pattern.UNIX_LINES),
        caseinsensitive(Pattern.CASE_INSENSITIVE),
        ignorewhitespace(Pattern.COMMENTS),
        multiline(Pattern.MULTILINE),
        literal(Pattern.LITERAL),
        includelineendings(Pattern.DOTALL),
        unicodecase(Pattern.UNICODE_CASE),
        canonicalequivalent(Pattern.CANON_EQ);
        
        private int flag;

        public int getFlag() {
            return flag;
        }

        AvailableFlags(int flag) {
            this.flag = flag;
        }
    }
    private static final QuadChar SHORT_ID	 = new QuadChar("REGX");
    private static final VersionInfo VERSION_INFO	 = new VersionInfo(Byte.parseByte("1"), "1.683", "7/1/2008");
    /**
     * Get the shortId for the this Plugin.
     * @return the QuadChar ID
     */
    @Override
    public QuadChar getShortId() {
        return SHORT_ID;
    }

    /**
     * Return the Name of this plugin.
     * @return the name
     */
    @Override
    public String getName() {
        return "360Works Patterns";
    }

    /**
     * Get the current version of this plugin.
     * @return the VersionInfo object
     */
    @Override
    public VersionInfo getVersion() {
        return VERSION_INFO;
    }

    /**
     * Return the Product ID for this plugin.
     * @return the short ID
     */
    @Override
    public short getStoreNumber() {
        return 10;
    }

    
	/**
	 * Returns the text that appears in the creation dialog when
	 * selecting this plugin 
	 */
	@Override
	public String getHelpText() 
	{
		return
				"Regular expression support for Filemaker, " +
				"with support for matching and replacing."
		;
	}
    /**
     * The prototype of the register function.
     *
     * @return the String representing the Prototype. */
    public java.lang.String regexRegisterPrototype()
    {
        return "licenseKey ; registeredTo";
    }
    public FMType regexRegister(String licenseKey, String registeredTo) throws InvalidLicenseException {
		return defaultRegister(licenseKey, registeredTo);
	}
    public FMType regexVersion() {
		return defaultVersion();
	}
    public FMType regexLicenseInfo() 
	{
        return defaultLicenseInfo();
	}
    public FMType regexLastError() 
	{
        return defaultLastError();
	}

    /**
     * A function to extract regex matches.
     * @return the String representing the Prototype.
     */
    public String regexMatchAllPrototype() {
        return "text; regex";
    }

    /**
     * Extracts regex matches from the given text.
     * @param input the text to be searched
     * @param regex the regular expression to search with
     * @param flags optional key=value parameters, e.g. flags=caseinsensitive+multiline
     * @return resulting text, one match per line
     * @throws com.nortetix.fmkit.FeedbackException if the regular expression is empty or invalid
     */
    public FMText regexMatchAll(String input, String regex, String[] flags) throws FeedbackException {
        // Empty or null input yields empty text before the regex is checked, so an empty regex is
        // only an error when there is text to search.
        if (input == null || input.length() == 0)
        {
            return new FMText("");
        }
        if (regex == null || regex.length() == 0) {
            throw new FeedbackException("The regular expression was empty.");
        }
        // Parameters are key=value strings; the "flags" entry is taken out so only the remaining
        // keys are left for later lookups.
        CaseInsensitiveMap<String> flagsMap = PluginUtils.convertKeyValuesToCaseInsensitiveMap(flags, false);
        Integer patternFlag = null;
        boolean hasFlags = flagsMap.containsKey("flags");
        if (hasFlags) {
            String flagsValues = flagsMap.remove("flags");
            // Flag names may be separated by "+" or whitespace, e.g. "caseinsensitive+multiline".
            String[] flagArray = flagsValues.split("[\\+\\s]");
            for (String flag : flagArray) {
                AvailableFlags availableFlag = null;
                try {
                    availableFlag = AvailableFlags.valueOf(flag.toLowerCase());
                } catch (IllegalArgumentException e) {
                    String errMsg = flag + " is not a valid regex flag";
                    log.log(Level.WARNING, errMsg, e);
                }
                if (availableFlag != null && patternFlag == null) {
                    patternFlag = availableFlag.getFlag();
                } else if (availableFlag != null) {
                    // use OR so that multiple flags can be set at once.
                    patternFlag |= availableFlag.getFlag();
                }
            }    
        }
        try {
            Pattern pattern;
            // A "flags" parameter with no recognised names compiles with no flags at all, whereas
            // omitting "flags" entirely uses case-insensitive, multiline and DOTALL.
            if (patternFlag == null && hasFlags) {
                pattern = Pattern.compile(regex);
            } else if (hasFlags) {
                pattern = Pattern.compile(regex, patternFlag);
            } else {
                pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | 
                        Pattern.MULTILINE | Pattern.DOTALL);
            }
            
            Matcher matcher = pattern.matcher(input);
            StringBuffer result = new StringBuffer();
            // Matches are joined with carriage returns, so "a1b2" matched against "\d" gives
            // "1\r2".
            String separator = ""; // skip linebreak for the first line
            while (matcher.find())
            {
                result.append(separator);
                separator = getLineBreak();
                result.append(matcher.group());
            }
            return new FMText(result.toString());
        } catch (PatternSyntaxException pse) {
            throw new FeedbackException("Invalid regular expression: " + regex);
        }
    }

    /**
     * Carriage return is the line separator used for the joined output.
     */
    private String getLineBreak() {
        return "\r";
    }

    /**
     * A function to split a value into multiple lines, based on a regex.
     * @return the String representing the Prototype.
     */
    public String regexSplitPrototype() {
        return "text; regex";
    }

    /**
     * Splits the given text into multiple lines, using the parameter as separator.
     * @param text the text to be searched
     * @param regex the regular expression to search with
     * @return resulting text
     * @throws com.nortetix.fmkit.FeedbackException if the regular expression is empty or invalid
     */
    public FMText regexSplit(String text, String regex) throws FeedbackException {
        if (text == null || text.length() == 0)
        {
            return new FMText("");
        }
        if (regex == null || regex.length() == 0) {
            throw new FeedbackException("The regular expression was empty.");
        }
        try {
            // String.split drops trailing empty strings, so "a,b,," split on "," gives only two
            // lines.
            String[] array = text.split(regex);
            StringBuffer result = new StringBuffer();
            String separator = ""; // skip linebreak for the first line
            for (int i = 0; i < array.length; i++)
            {
                result.append(separator);
                separator = getLineBreak();
                result.append(array[i]);
            }
            return new FMText(PluginUtils.convertLineBreaksToFileMaker(result.toString()));
        } catch (PatternSyntaxException pse) {
            throw new FeedbackException("Invalid regular expression: " + regex);
        }
    }

    
    /**
     * A function to replace all regex occurences.
     * @return the String representing the Prototype.
     */
    public String regexReplaceAllPrototype() {
        return "text; regex; replacement {; colorRGB ; styles ; size}";
    }

    /**
     * Replaces the regular expression matches with the given replacement.
     * @param text the text to be searched
     * @param regex the regular expression to search with
     * @param replacement replacement text
     * @param additionalParameters optional flags, color, styles and size for the replaced text
     * @return resulting text
     * @throws com.nortetix.fmkit.FeedbackException if the regular expression is empty or invalid
     */
    public FMType regexReplaceAll(String text, String regex, 
            String replacement, String[] additionalParameters) throws FeedbackException {
        // A null text becomes empty, and in that case an empty regex is not rejected here and
        // reaches Pattern.compile instead.
        if (text == null)
        {
            text = "";
        }
        else if (regex == null || regex.length() == 0) {
            throw new FeedbackException("The regular expression was empty.");
        }
        if (replacement == null)
        {
            replacement = "";
        }
        
        
        
        CaseInsensitiveMap<String> flagsMap = PluginUtils.convertKeyValuesToCaseInsensitiveMap(additionalParameters, false);
        Integer patternFlag = null;
        boolean hasFlags = flagsMap.containsKey("flags");
        if (hasFlags) {
            String flagsValues = flagsMap.remove("flags");
            String[] flagArray = flagsValues.split("[\\+\\s]");
            for (String flag : flagArray) {
                AvailableFlags availableFlag = null;
                try {
                    availableFlag = AvailableFlags.valueOf(flag.toLowerCase());
                } catch (IllegalArgumentException e) {
                    String errMsg = flag + " is not a valid regex flag";
                    log.log(Level.WARNING, errMsg, e);
                }
                if (availableFlag != null && patternFlag == null) {
                    patternFlag = availableFlag.getFlag();
                } else if (availableFlag != null) {
                    // use OR so that multiple flags can be set at once.
                    patternFlag |= availableFlag.getFlag();
                }
            }    
        }
        Integer colorRGB = null;
        // The key is checked as "colorRGB" but removed as "colorrgb"; this relies on
        // CaseInsensitiveMap treating both spellings as the same key.
        if (flagsMap.containsKey("colorRGB")) {
            colorRGB = Integer.parseInt(flagsMap.remove("colorrgb"));
        }
        else if (flagsMap != null && !flagsMap.containsKey("styles") && !flagsMap.containsKey("size"))
        {
            // Without a named colorRGB, styles or size, the first remaining map key is parsed as the
            // colour, so a non-numeric entry throws NumberFormatException here.
            colorRGB = flagsMap.size() > 0 ? Integer.parseInt((String)flagsMap.keySet().toArray()[0]) : null;
        }
        String styles = null;
        if (flagsMap.containsKey("styles")) {
            styles = flagsMap.remove("styles");
        }
        else if (flagsMap != null)
        {
            // Positional fallback: the second remaining key is taken as the styles string.
            styles = flagsMap.size() > 1 ? (String)flagsMap.keySet().toArray()[1] : null;
        }
        Integer size = null;
        if (flagsMap.containsKey("size")) {
            size = Integer.parseInt(flagsMap.remove("size"));
        }
        else if (flagsMap != null)
        {
            // Positional fallback: the third remaining key is parsed as the size.
            size = flagsMap.size() > 2 ? Integer.parseInt((String)flagsMap.keySet().toArray()[2]) : null;
        }
        
        try {
            Pattern pattern;
                if (patternFlag == null && hasFlags) {
                    pattern = Pattern.compile(regex);
                } else if (hasFlags) {
                    pattern = Pattern.compile(regex, patternFlag);
                } else {
                    pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | 
                            Pattern.MULTILINE | Pattern.DOTALL);
                }
            // Styled path, used when any of colour, styles or size is present; otherwise a plain
            // replaceAll is done.
            if (replacement != null && 
                    (colorRGB != null || styles != null || size != null))
            {
                Matcher m = pattern.matcher(text);
                FMCharacterStyle highlightStyle = createCharacterStyle(colorRGB, size, styles);
                int oldEnd = 0; 
                StringBuffer buffer = new StringBuffer();
                LinkedList<int[]> highlightRegions = new LinkedList<int[]>();
                while (m.find( )) { 
                    int bufferLengthBeforeAppend = buffer.length();
                    // appendReplacement writes the text between the previous match end and this
                    // match, then the expanded replacement.
                    m.appendReplacement( buffer, replacement );
                    // Start of the replacement in the buffer: the earlier length plus the copied
                    // gap. E.g. with buffer length 5, oldEnd 3 and a match at 7, the gap is 4 and
                    // the replacement starts at 9.
                    int replaceIndexInBuffer = bufferLengthBeforeAppend + m.start( ) - oldEnd;
                    oldEnd = m.end();
                    // Each region is stored as {start, length}, its length running from start to
                    // the current end of the buffer.
                    highlightRegions.add(new int[] {replaceIndexInBuffer, buffer.length() - replaceIndexInBuffer});
                }
                m.appendTail(buffer);
                // Regions are applied after line-break conversion, so the offsets hold only while
                // that conversion keeps the text the same length.
                FMText result = new FMText(PluginUtils.convertLineBreaksToFileMaker(buffer.toString()));
                for (final int[] indexes : highlightRegions)
                {
                    result.setStyle(highlightStyle, indexes[0], indexes[1]);
                }
                return result;
            }
            else
            {
                text = pattern.matcher(text).
                    replaceAll(replacement);
                return new FMText(PluginUtils.convertLineBreaksToFileMaker(text));
            }
        } catch (PatternSyntaxException pse) {
            throw new FeedbackException("Invalid regular expression: " + regex);
        } catch (IndexOutOfBoundsException e) {
            return new FMText("Invalid replacement pattern: " + e.getMessage());
        }
    }

    /**
     * Builds a style from whichever of colour, size and faces are non-null; null parameters leave
     * those attributes as FMCharacterStyle defaults.
     */
    private FMCharacterStyle createCharacterStyle(Integer colorRGB, 
            Integer size, String styles) {
        FMCharacterStyle highlightStyle = new FMCharacterStyle();
        if (colorRGB != null)
        {
            // The int is read as packed 0xRRGGBB, e.g. 16711680 gives red 255, green 0, blue 0.
            Color color = new Color(colorRGB);
            highlightStyle.setColor(color.getRed(), color.getGreen(), color.getBlue(), 0);
        }
        if (size != null)
        {
            highlightStyle.setSize(size);
        }
        if (styles != null)
        {
            highlightStyle.setFaces(styles);
        }
        return highlightStyle;
    }
    
    /**
	 * Returns the license error message as text for FileMaker.
	 */
	@Override
	protected FMText handleLicenseException(InvalidLicenseException e) {
		return new FMText("ERROR: "+e.getMessage());
	}


    /**
     * A function to highlight all regex occurences.
     * @return the String representing the Prototype.
     */
    public String regexHighlightPrototype() {
        return "text; regex {; colorRGB ; styles ; size}";
    }

    /**
     * Applies a character style to all regular expression matches in the given text.
     * @param text the text to be searched
     * @param regex the regular expression to search with
     * @param additionalParameters optional flags, color, styles and size for the matches
     * @return the styled text
     * @throws com.nortetix.fmkit.FeedbackException if the regular expression is invalid
     */
    public FMType regexHighlight(FMText text, String regex, 
            String[] additionalParameters) throws FeedbackException {
        // Missing text or regex returns the input unchanged, unlike the other functions, which
        // throw on an empty regex.
        if (text == null || text.getTextLength() == 0 || regex == null || regex.length() == 0) {
            return text;
        }
        String asString = text.getAsString();
        CaseInsensitiveMap<String> flagsMap = PluginUtils.convertKeyValuesToCaseInsensitiveMap(additionalParameters, false);
        Integer patternFlag = null;
        boolean hasFlags = flagsMap.containsKey("flags");
        if (hasFlags) {
            String flagsValues = flagsMap.remove("flags");
            String[] flagArray = flagsValues.split("[\\+\\s]");
            for (String flag : flagArray) {
                AvailableFlags availableFlag = null;
                try {
                    availableFlag = AvailableFlags.valueOf(flag.toLowerCase());
                } catch (IllegalArgumentException e) {
                    String errMsg = flag + " is not a valid regex flag";
                    log.log(Level.WARNING, errMsg, e);
                }
                if (availableFlag != null && patternFlag == null) {
                    patternFlag = availableFlag.getFlag();
                } else if (availableFlag != null) {
                    // use OR so that multiple flags can be set at once.
                    patternFlag |= availableFlag.getFlag();
                }
            }    
        }
        Integer colorRGB = null;
        String styles = null;
        Integer size = null;
        
        if (flagsMap.containsKey("colorRGB")) {
            colorRGB = Integer.parseInt(flagsMap.remove("colorrgb"));
        }
        if (flagsMap.containsKey("styles")) {
            styles = flagsMap.remove("styles");
        }
        if (flagsMap.containsKey("size")) {
            size = Integer.parseInt(flagsMap.remove("size"));
        }
        
        // untethered arguments
        if (colorRGB == null &&
                (flagsMap == null || flagsMap.isEmpty()) &&
                additionalParameters != null && additionalParameters.length > 0 &&
                additionalParameters[0] != null && !additionalParameters[0].matches(".*\\=.*"))
        {
            colorRGB = Integer.parseInt(additionalParameters[0]);
        }
        else if (colorRGB == null)
        {
            // Color.getRGB includes the alpha byte, but createCharacterStyle builds Color(int)
            // from the low 24 bits only, so alpha has no effect.
            colorRGB = Color.BLUE.getRGB();
        }
        if (styles == null &&
                (flagsMap == null || flagsMap.isEmpty()) &&
                additionalParameters != null && additionalParameters.length > 1 &&
                additionalParameters[1] != null && !additionalParameters[1].matches(".*\\=.*"))
        {
            styles = additionalParameters[1];
        }
        else if (styles == null)
        {
            styles = "bold";
        }
        if (size == null &&
                (flagsMap == null || flagsMap.isEmpty()) &&
                additionalParameters != null && additionalParameters.length > 2 &&
                additionalParameters[2] != null  && !additionalParameters[2].matches(".*\\=.*"))
        {
            size = Integer.parseInt(additionalParameters[2]);
        }
        

        try {
            Pattern pattern;
                if (patternFlag == null && hasFlags) {
                    pattern = Pattern.compile(regex);
                } else if (hasFlags) {
                    pattern = Pattern.compile(regex, patternFlag);
                } else {
                    pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | 
                            Pattern.MULTILINE | Pattern.DOTALL);
                }
            // Matching runs on the plain-string form, so match offsets are applied directly as
            // style positions in the FMText.
            Matcher m = pattern.matcher(asString);
            FMCharacterStyle highlightStyle = createCharacterStyle(colorRGB, size, styles);
            while (m.find() )
            {
                // Styles are applied in place on the given text object, which is then returned.
                text.setStyle(highlightStyle, m.start(), m.end() - m.start());
            }
            return text;
        } catch (PatternSyntaxException pse) {
            throw new FeedbackException("Invalid regular expression: " + regex);
        } catch (IndexOutOfBoundsException e) {
            return new FMText("Invalid replacement pattern: " + e.getMessage());
        }
    }
    
}
