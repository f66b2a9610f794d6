/*
 * Compares two blocks of text and returns either styled text that marks added, deleted and
 * modified parts, or a DiffReport of counts. Both paths split the texts on "\n", run
 * bmsi.util.Diff over the lines, then walk its linked list of change hunks against the second
 * text's lines. A hunk that both removes and adds lines is split into space-separated words and
 * diffed again by a recursive call with " " as the delimiter. The diffStyle functions store
 * colours, faces and wrapping tags on the instance, and differencesBetween reads them, so they
 * affect only later calls.
 */
package com.nortetix.fmplugin;

import com.nortetix.fmkit.FMFunction;
import com.nortetix.fmkit.PluginUtils;
import com.nortetix.fmkit.QuadChar;
import com.nortetix.fmkit.RegisterablePlugin;
import com.nortetix.fmkit.VersionInfo;
import com.nortetix.fmkit.types.FMCharacterStyle;
import com.nortetix.fmkit.types.FMText;
import com.nortetix.fmkit.types.FMType;
import com.nortetix.license.client.InvalidLicenseException;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Properties;
import java.util.logging.Logger;

public class DiffPlugin extends RegisterablePlugin {

    private static final Logger log = Logger.getLogger(DiffPlugin.class.getName());

    public QuadChar getShortId() {
        return new QuadChar("3DFF");
    } // The Short ID which is used to identify the plugin

    public String getName() {
        return "360Works Difference Engine";
    } // The full name of the plugin

    public short getStoreNumber() {
        return 11;
    }

    private static final VersionInfo VERSION_INFO = new VersionInfo(Byte.parseByte("1"), "1.762", "7/1/2008");

    public VersionInfo getVersion() {
        return VERSION_INFO;
    } // The version String of the current plugin

    public String getHelpText() {
        return "View differences between two blocks of text";
    } // The help text for the plugin

    /**
     * Prefix and suffix that fmtextWithStyle wraps around every emitted segment of the matching
     * category; an empty pair leaves the text unwrapped.
     */
    private String modTagOpen = "", modTagClose = "";
    private String delTagOpen = "", delTagClose = "";
    private String addTagOpen = "", addTagClose = "";

    public void initStyles() {
    }

    /**
     * Colour and face string for each category, read by differencesBetween to build its character
     * styles; a null colour turns that category off, so fmtextWithStyle emits only its tags and
     * none of its text.
     */
    private int[] insertColor = {0, 200, 0};
    private String insertStyle;

    private int[] deleteColor = {200, 0, 0};
    private String deleteStyle = "strikethrough";

    private int[] modifyColor = {0, 0, 200};
    private String modifyStyle;

    /**
     * Returns the same parameter prototype as the annotation on diffStyleAddedText.
     */
    public String diffStyleAddedTextPrototype() {
        return "red ; green ; blue ; styles { ; open ; close }";
    }

    @FMFunction(prototype = "red ; green ; blue ; styles { ; open ; close }")
    public FMType diffStyleAddedText(Integer red, Integer green, Integer blue, String styles, String open, String close) {
        // The literal styles value "-1" switches the category off by nulling its colour while
        // keeping the previous face string; any other value stores both colour and faces.
        if ("-1".equals(styles)) {
            insertColor = null;
        } else {
            // red, green and blue are unboxed here, so they must be non-null whenever styles is
            // not "-1".
            this.insertColor = new int[]{red, green, blue};
            this.insertStyle = styles;
        }
        // Tags are replaced on every call, even when the category is switched off, and a null tag
        // becomes an empty string.
        this.addTagOpen = open == null ? "" : open;
        this.addTagClose = close == null ? "" : close;
        return successValue();
    }

    public String diffStyleDeletedTextPrototype() {
        return "red ; green ; blue ; styles { ; open ; close }";
    }

    @FMFunction(prototype = "red ; green ; blue ; styles { ; open ; close }")
    public FMType diffStyleDeletedText(Integer red, Integer green, Integer blue, String styles, String open, String close) {
        log.info("Setting deleted text to " + styles);
        if ("-1".equals(styles)) {
            this.deleteColor = null;
        } else {
            this.deleteColor = new int[]{red, green, blue};
            this.deleteStyle = styles;
        }
        this.delTagOpen = open == null ? "" : open;
        this.delTagClose = close == null ? "" : close;
        return successValue();
    }

    public String diffStyleModifiedTextPrototype() {
        return "red ; green ; blue ; styles { ; open ; close }";
    }

    @FMFunction(prototype = "red ; green ; blue ; styles { ; open ; close }")
    public FMType diffStyleModifiedText(Integer red, Integer green, Integer blue, String styles, String open, String close) {
        if ("-1".equals(styles)) {
            this.modifyColor = null;
        } else {
            this.modifyColor = new int[]{red, green, blue};
            this.modifyStyle = styles;
        }
        this.modTagOpen = open == null ? "" : open;
        this.modTagClose = close == null ? "" : close;
        return successValue();
    }

    public String differencesBetweenPrototype() {
        return "someText ; otherText { ; options } ";
    }

    /**
     * Set on each differencesBetween call and read by appendChangesToFMText during that call, so
     * it is shared instance state rather than a parameter.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private boolean verbose;

    @FMFunction(prototype = "someText ; otherText { ; options } ")
    public FMType differencesBetween(String someText, String otherText, String[] options) {
        // The flag is looked up under the "verbose" key, with position 0 passed to the helper; the
        // literal word "verbose" or any value booleanForString accepts turns it on.
        Properties properties = PluginUtils.convertKeyValuesToMap(options);
        String verboseParam = PluginUtils.backwardsCompatibleProperty(properties, options, "verbose", 0);
        this.verbose = "verbose".equals(verboseParam) || PluginUtils.booleanForString(verboseParam);

        // Only when both texts are null does the function return null; a single null side is
        // treated as an empty string.
        if (someText == null && otherText == null) {
            return null;
        }

        if (someText == null) {
            someText = "";
        }

        if (otherText == null) {
            otherText = "";
        }

        String delimiter = "\r";
        // String.split drops trailing empty strings, so trailing newlines are lost: "a\nb\n"
        // becomes the lines a and b, which are later joined again with the "\r" delimiter.
        String[] someTextArray = someText.split("\n");
        String[] otherTextArray = otherText.split("\n");
        bmsi.util.Diff d = new bmsi.util.Diff(someTextArray, otherTextArray);
        // The result is the first hunk of a linked list; line0 indexes someTextArray, line1
        // indexes otherTextArray, deleted and inserted give the item counts, and a null result is
        // taken as no differences.
        bmsi.util.Diff.change change = d.diff_2(false);

        if (change == null) {
            return new FMText(PluginUtils.convertLineBreaksToFileMaker(someText));
        }

        // Each style stays null when its colour was switched off with "-1"; alpha is always 255.
        FMCharacterStyle DELETED = null;

        if (deleteColor != null) {
            DELETED = new FMCharacterStyle();
            DELETED.setColor(deleteColor[0],
                    deleteColor[1],
                    deleteColor[2],
                    255);
            DELETED.setFaces(deleteStyle);
        }

        FMCharacterStyle ADDED = null;

        if (insertColor != null) {
            ADDED = new FMCharacterStyle();
            ADDED.setColor(insertColor[0],
                    insertColor[1],
                    insertColor[2],
                    255);
            ADDED.setFaces(insertStyle);
        }

        FMCharacterStyle MODIFIED = null;

        if (modifyColor != null) {
            MODIFIED = new FMCharacterStyle();
            MODIFIED.setColor(modifyColor[0],
                    modifyColor[1],
                    modifyColor[2],
                    255);
            MODIFIED.setFaces(modifyStyle);
        }

        // An empty first text shows the whole second text as one added segment, and an empty
        // second text shows the whole first text as one deleted segment, instead of a per-line
        // walk.
        if (someText.length() == 0) {
            return fmtextWithStyle(PluginUtils.convertLineBreaksToFileMaker(otherText), ADDED, addTagOpen, addTagClose);
        }

        if (otherText.length() == 0) {
            return fmtextWithStyle(PluginUtils.convertLineBreaksToFileMaker(someText), DELETED, delTagOpen, delTagClose);
        }

        // The line-level walk uses "\r" as the joining delimiter and appends everything into this
        // single FMText.
        FMText result = new FMText("");
        appendChangesToFMText(someTextArray, otherTextArray, change, DELETED, ADDED, MODIFIED, result, delimiter);
        return result;
    }

    /**
     * Counts the same hunks as differencesBetween without building text; two null inputs yield an
     * all-zero report, and one null side counts the other text as a single block, for example a
     * null someText and a 12-character otherText give addCount 1 and addChars 12.
     */
    public DiffReport differenceReport(String someText, String otherText) {
        DiffReport result = new DiffReport();

        if (someText != null || otherText != null) {
            if (someText == null) {
                result.setAddCount(1);
                result.setAddChars(otherText.length());
            } else if (otherText == null) {
                result.setDeleteCount(1);
                result.setDeleteChars(someText.length());
            } else {
                String delimiter = "\r";
                String[] someTextArray = someText.split("\n");
                String[] otherTextArray = otherText.split("\n");
                bmsi.util.Diff d = new bmsi.util.Diff(someTextArray, otherTextArray);
                bmsi.util.Diff.change change = d.diff_2(false);

                if (change != null) {
                    appendReportCounts(result, someTextArray, otherTextArray, change, delimiter);
                }
            }
        }

        return result;
    }

    /**
     * Walks the hunks against otherTextArray the way appendChangesToFMText does: consecutive
     * deleted or added items form one counted block, each further item in a block adds one
     * character for its separator, and mixed hunks at line level are re-diffed word by word into
     * the same report.
     */
    private void appendReportCounts(DiffReport result, String[] someTextArray, String[] otherTextArray,
                                    bmsi.util.Diff.change aChange, String delimiter) {
        bmsi.util.Diff.change change = aChange;
        int lastAction = 0;

        for (int i = 0; i < otherTextArray.length; i++) {
            if (change != null && change.line1 == i) {
                if (change.inserted == 0) {
                    for (int j = 0; j < change.deleted; j++) {
                        // Example: deleted lines "ab" and "cde" in one hunk give deleteCount 1 and
                        // deleteChars 2 + 1 + 3 = 6, the 1 being the separator between them.
                        if (lastAction != 3) {
                            lastAction = 3;
                            result.deleteCount++;
                        } else {
                            result.deleteChars++;
                        }
                        result.deleteChars += someTextArray[change.line0 + j].length();
                    }
                    // Resetting here makes a following deletion hunk count as a block of its own.
                    lastAction = 0;
                } else if (change.deleted == 0) {
                    for (int j = 0; j < change.inserted; j++) {
                        if (lastAction != 1) {
                            lastAction = 1;
                            result.addCount++;
                        } else {
                            result.addChars++;
                        }
                        result.addChars += otherTextArray[change.line1 + j].length();
                    }
                    // Skips the inserted lines: for a hunk at i = 3 inserting 2 lines, i becomes 4
                    // and the loop increment moves on to 5, the first line after the insertion.
                    i += change.inserted - 1;
                } else {
                    // At word level a mixed hunk counts only its inserted words, as modified; the
                    // replaced words add nothing to the delete totals.
                    if (delimiter.equals(" ")) {
                        for (int j = 0; j < change.inserted; j++) {
                            if (lastAction != 2) {
                                lastAction = 2;
                                result.modCount++;
                            } else {
                                result.modChars++;
                            }
                            result.modChars += otherTextArray[change.line1 + j].length();
                        }
                        i += change.inserted - 1;
                    } else {
                        // Each line's words are followed by a "\r" token, so line breaks take part
                        // in the word diff and each one counts as a one-character word.
                        LinkedList<String> someWords = new LinkedList<String>();
                        LinkedList<String> otherWords = new LinkedList<String>();

                        for (int j = 0; j < change.deleted; j++) {
                            String eachSomeLine = someTextArray[change.line0 + j];
                            someWords.addAll(Arrays.asList(eachSomeLine.split(" ")));
                            someWords.add("\r");
                        }

                        for (int j = 0; j < change.inserted; j++) {
                            String eachOtherLine = otherTextArray[change.line1 + j];
                            otherWords.addAll(Arrays.asList(eachOtherLine.split(" ")));
                            otherWords.add("\r");
                        }

                        i += change.inserted - 1;

                        String[] someWordsArray = someWords.toArray(new String[someWords.size()]);
                        String[] otherWordsArray = otherWords.toArray(new String[otherWords.size()]);

                        bmsi.util.Diff d = new bmsi.util.Diff(someWordsArray, otherWordsArray);
                        bmsi.util.Diff.change word_change = d.diff_2(false);

                        appendReportCounts(result, someWordsArray, otherWordsArray, word_change, " ");
                    }
                }
                change = change.link;
            } else {
                lastAction = 0;
            }
        }

        // Deletions at or past the end of otherTextArray never match an index inside the loop, so
        // the remaining hunk is counted here.
        if (change != null) {
            for (int i = change.line0; i < change.line0 + change.deleted; i++) {
                if (lastAction != 3) {
                    lastAction = 3;
                    result.deleteCount++;
                } else {
                    result.deleteChars++;
                }
                result.deleteChars += someTextArray[i].length();
            }
        }
    }

    /**
     * Appends one FMText segment per line or word of otherTextArray and inserts the removed items
     * of each hunk from someTextArray; delimiter is "\r" at line level and " " at word level, and
     * delimiterToPrepend carries the separator owed before the next segment.
     */
    private void appendChangesToFMText(String[] someTextArray, String[] otherTextArray, bmsi.util.Diff.change aChange,
                                       FMCharacterStyle DELETED, FMCharacterStyle ADDED, FMCharacterStyle MODIFIED,
                                       FMText result, String delimiter) {

        bmsi.util.Diff.change change = aChange;
        int deleteCount = 0;
        int insertCount = 0;
        String delimiterToPrepend = "";
        String lastLine = null;
        for (int i = 0; i < otherTextArray.length; i++) {
            String eachLine = otherTextArray[i];
            // No separator follows a "\r" token, so word-level output never starts a new line with
            // a space.
            if ("\r".equals(lastLine)) {
                delimiterToPrepend = "";
            }
            if (change != null && change.line1 == i) {
                // A pure deletion emits the removed items styled as deleted and then the current
                // unchanged item, so i is not advanced past it.
                if (change.inserted == 0) {
                    deleteCount++;
                    for (int j = 0; j < change.deleted; j++) {
                        String s = someTextArray[change.line0 + j];
                        result.appendText(fmtextWithStyle(delimiterToPrepend + s, DELETED, delTagOpen, delTagClose));
                        delimiterToPrepend = "\r".equals(s) ? "" : delimiter;
                    }
                    // The unchanged item gets a separator unless it is itself "\r" or the last
                    // deleted item was "\r".
                    delimiterToPrepend = "\r".equals(eachLine) || delimiterToPrepend.isEmpty() ? "" : delimiter;
                    result.appendText(new FMText(delimiterToPrepend + eachLine));
                } else if (change.deleted == 0) {
                    insertCount++;
                    for (int j = 0; j < change.inserted; j++) {
                        String s = otherTextArray[change.line1 + j];
                        result.appendText(fmtextWithStyle(delimiterToPrepend + s, ADDED, addTagOpen, addTagClose));
                        delimiterToPrepend = "\r".equals(s) ? "" : delimiter;
                    }
                    i += change.inserted - 1;
                } else {
                    if (delimiter.equals(" ")) {
                        // Without verbose, only the inserted words appear, styled as modified, and
                        // the replaced words are not emitted at all.
                        boolean tmpVerbose = verbose;
                        if (!tmpVerbose) {
                            //search the changed section to see if any non-whitespace characters exist in the added words
                            boolean isReplacedWithWhitespace = true;
                            for (int j = 0; j < change.inserted; j++) {
                                String s = otherTextArray[change.line1 + j];
                                if (!s.trim().equals("")) {
                                    isReplacedWithWhitespace = false;
                                    break;
                                }
                            }
                            tmpVerbose = isReplacedWithWhitespace;
                        }
                        if (tmpVerbose) {
                            //skip showing word-by-word changes if all of the added text is whitespace
                            //add as a block of deleted text followed by a block of inserted text
                            for (int j = 0; j < change.deleted; j++) {
                                String s = someTextArray[change.line0 + j];
                                result.appendText(fmtextWithStyle(delimiterToPrepend + s, DELETED, delTagOpen, delTagClose));
                                delimiterToPrepend = "\r".equals(s) ? "" : delimiter;
                            }
                            for (int j = 0; j < change.inserted; j++) {
                                String s = otherTextArray[change.line1 + j];
                                result.appendText(fmtextWithStyle(delimiterToPrepend + s, ADDED, addTagOpen, addTagClose));
                                delimiterToPrepend = "\r".equals(s) ? "" : delimiter;
                            }
                        } else {
                            //add as modified text
                            for (int j = 0; j < change.inserted; j++) {
                                String s = otherTextArray[change.line1 + j];
                                result.appendText(fmtextWithStyle(delimiterToPrepend + s, MODIFIED, modTagOpen, modTagClose));
                                delimiterToPrepend = "\r".equals(s) ? "" : delimiter;
                            }
                        }
                        i += change.inserted - 1;
                    } else {
                        // A mixed line-level hunk is broken into space-separated words, with a
                        // "\r" token between consecutive lines, and re-diffed so only the changed
                        // words are marked.
                        LinkedList<String> someWords = new LinkedList<String>();
                        LinkedList<String> otherWords = new LinkedList<String>();

                        for (int j = 0; j < change.deleted; j++) {
                            if (j != 0) {
                                someWords.add("\r");
                            }
                            String eachSomeLine = someTextArray[change.line0 + j];
                            someWords.addAll(Arrays.asList(eachSomeLine.split(" ")));
                        }

                        for (int j = 0; j < change.inserted; j++) {
                            if (j != 0) {
                                otherWords.add("\r");
                            }
                            String eachOtherLine = otherTextArray[change.line1 + j];
                            otherWords.addAll(Arrays.asList(eachOtherLine.split(" ")));
                        }

                        i += change.inserted - 1;

                        String[] someWordsArray = someWords.toArray(new String[someWords.size()]);
                        String[] otherWordsArray = otherWords.toArray(new String[otherWords.size()]);

                        bmsi.util.Diff d = new bmsi.util.Diff(someWordsArray, otherWordsArray);
                        bmsi.util.Diff.change word_change = d.diff_2(false);
                        // The recursive call starts with no pending separator, so the line
                        // delimiter owed before this hunk is appended first.
                        result.appendText(new FMText(delimiterToPrepend));
                        appendChangesToFMText(someWordsArray, otherWordsArray, word_change, DELETED, ADDED, MODIFIED, result, " ");
                    }
                }
                change = change.link;
            } else {
                result.appendText(new FMText(delimiterToPrepend + eachLine));
            }
            lastLine = otherTextArray[i];
            // Every following segment is owed the delimiter, except after a "\r" token as handled
            // at the top of the loop.
            delimiterToPrepend = delimiter;
        }

        // Deletions after the last item of otherTextArray cannot match an index in the loop and
        // are emitted here.
        if (change != null) {
            for (int i = change.line0; i < change.line0 + change.deleted; i++) {
                result.appendText(fmtextWithStyle(delimiterToPrepend + someTextArray[i], DELETED, delTagOpen, delTagClose));
                delimiterToPrepend = "\r".equals(someTextArray[i]) ? "" : delimiter;
            }
        }
    }

    /**
     * Builds one segment: a null style blanks the text but keeps any tags, the tags wrap the text,
     * and a non-null style covers the whole wrapped string; "ab" with prefix "[" and suffix "]"
     * yields "[ab]" styled over 4 characters, or just "[]" unstyled when the style is null.
     */
    private FMText fmtextWithStyle(String s, FMCharacterStyle style, String prefix, String suffix) {
        if (style == null) {
            s = "";
        }

        if (!isEmptyString(prefix) || !isEmptyString(suffix)) {
            s = (prefix == null ? "" : prefix) + s + (suffix == null ? "" : suffix);
        }

        FMText result = new FMText(s);

        if (!isEmptyString(s) && style != null) {
            result.setStyle(style, 0, s.length());
        }

        return result;
    }

    private boolean isEmptyString(String prefix) {
        return prefix == null || prefix.length() == 0;
    }

    public String diffRegisterPrototype() {
        return "licenseKey ; registeredTo";
    }

    /**
     * The registration, version, license and last-error functions delegate to the inherited
     * default handlers; InvalidLicenseException from registration propagates to the caller.
     */
    @FMFunction(prototype = "licenseKey ; registeredTo")
    public FMType diffRegister(String licenseKey, String registeredTo) throws InvalidLicenseException {
        return defaultRegister(licenseKey, registeredTo);
    } // Used to register the plugin

    public String diffVersionPrototype() {
        return "";
    }

    @FMFunction(prototype = "")
    public FMType diffVersion() {
        return defaultVersion();
    } // Used to get information on the version of the plugin

    public String diffLicenseInfoPrototype() {
        return "";
    }

    @FMFunction(prototype = "")
    public FMType diffLicenseInfo() {
        return defaultLicenseInfo();
    } // Used to get information on the license check

    public FMText diffLastError() {
        return defaultLastError();
    } // Used to get the last error that occurred for this plugin
}
