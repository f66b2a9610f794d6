/*
 * Compares two texts line by line with bmsi.util.Diff and builds an FMText in which deleted, added
 * and modified passages each get their own color, faces and optional open and close tags. The
 * diffStyle* methods store these settings in instance fields, and every later differencesBetween
 * call reads them, so to change the defaults they must be called first. differencesBetween splits
 * both texts on "\n", and appendChangesToFMText walks the new text's lines against the change
 * list, recursing into a word-level diff for modified runs. differenceReport walks the changes the
 * same way through appendReportCounts but only tallies runs and characters into a DiffReport.
 */
package com.nortetix.fmplugin;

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

/**
 * A simple way to visually compare and contrast 2 blocks of text. The result contains both blocks of text
 * intermingled, with added, deleted and modified text styled uniquely.
 */
public class DiffPlugin extends RegisterablePlugin {

    private static final Logger log = Logger.getLogger(DiffPlugin.class.getName());

    /**
     * Tags default to empty; fmtextWithStyle wraps them around each styled piece of its kind, and
     * the setters turn a null tag into "".
     */
    private String modTagOpen = "";
    private String modTagClose= "";
    private String delTagOpen = "";
    private String delTagClose= "";
    private String addTagOpen = "";
    private String addTagClose= "";

    @Override
    public QuadChar getShortId() {
        return new QuadChar("3DFF");
    }

    @Override
    public String getName() {
        return "Examplesoft Text Differ";
    }

    @Override
    public short getProductCode() {
        return 11;
    }

    private static final VersionInfo VERSION_INFO =
        new VersionInfo(Byte.parseByte("1"), "1.762", "7/1/2008");

    @Override
    public VersionInfo getVersion() {
        return VERSION_INFO;
    }

    @Override
    public String getHelpText() {
        return "View differences between two blocks of text";
    }

    public void initStyles() {
    }

    /**
     * An RGB triple for added text; when null, no style is built and fmtextWithStyle drops the
     * added text itself, emitting only its tags.
     */
    private int[] insertColor = new int[]{0,200,0}; // green color
    private String  insertStyle;

    private int[] deleteColor = new int[]{200,0,0}; // red color
    private String  deleteStyle = "strikethrough";

    private int[] modifyColor = new int[]{0,0,200}; // blue color
    private String  modifyStyle;

    /**
     * Lists the parameters of diffStyleAddedText in order, separated by semicolons, with braces
     * around the trailing ones.
     */
    public String diffStyleAddedTextPrototype() {
        return "red ; green ; blue ; styles { ; open ; close }";
    }

    public FMType diffStyleAddedText(Integer red, Integer green, Integer blue, String styles,
            String open, String close) {
        // A styles value of "-1" disables styling for this kind: the color is nulled and the
        // earlier style string is kept, and red, green and blue are never unboxed, so they may be
        // null.
        if ("-1".equals(styles)) {
            insertColor = null;
        } else {
            insertColor = new int[] {red.intValue(), green.intValue(), blue.intValue()};
            insertStyle = styles;
        }
        addTagOpen  = open  == null ? "" : open;
        addTagClose = close == null ? "" : close;
        return successValue();
    }

    public String diffStyleDeletedTextPrototype() {
        return "red ; green ; blue ; styles { ; open ; close }";
    }

    public FMType diffStyleDeletedText(Integer red, Integer green, Integer blue, String styles,
            String open, String close) {
        log.info("Setting deleted text to " + styles);

        if ("-1".equals(styles)) {
            deleteColor = null;
        } else {
            deleteColor = new int[] {red.intValue(), green.intValue(), blue.intValue()};
            deleteStyle = styles;
        }

        delTagOpen  = open  == null ? "" : open;
        delTagClose = close == null ? "" : close;

        return successValue();
    }

    public String diffStyleModifiedTextPrototype() {
        return "red ; green ; blue ; styles { ; open ; close }";
    }

    public FMType diffStyleModifiedText(Integer red, Integer green, Integer blue, String styles,
            String open, String close) {
        if ("-1".equals(styles)) {
            modifyColor = null;
        } else {
            modifyColor = new int[] {red.intValue(), green.intValue(), blue.intValue()};
            modifyStyle = styles;
        }

        modTagOpen  = open  == null ? "" : open;
        modTagClose = close == null ? "" : close;

        return successValue();
    }

    public String differencesBetweenPrototype() {
        return "someText ; otherText { ; options } " ;
    }


    public FMType differencesBetween(String someText, String otherText, String[] options) {

        // The verbose option is read either from the key/value options or positionally from slot
        // 0, and is true for the literal "verbose" or any string booleanForString accepts; it is
        // stored in a field that the recursive walk reads.
        Properties p = PluginUtils.convertKeyValuesToMap(options);
        String _v =
                PluginUtils.backwardsCompatibleProperty(p, options, "verbose", 0);
        verbose = "verbose".equals(_v) || PluginUtils.booleanForString(_v);

        // Both null gives null; a single null side is treated as empty text.
        if (someText == null && otherText == null) {
            return null;
        }

        if (someText  == null) {
            someText  = "";
        }

        if (otherText == null) {
            otherText = "";
        }

        // Input lines are split on "\n" but rejoined with "\r" in the output, so "a\nb" becomes
        // the lines ["a","b"] joined as "a\rb".
        String  dlm = "\r";
        String[]    a           = someText.split("\n"),
                    b           = otherText.split("\n");

        bmsi.util.Diff d = new bmsi.util.Diff(a, b);
        bmsi.util.Diff.change change = d.diff_2(false);


        // A null change list means the line arrays are identical, so the first text is returned
        // unstyled with its line breaks converted.
        if (change == null) {
            return new FMText(PluginUtils.convertLineBreaksToFileMaker(someText));
        }

        // A style object exists only for a kind whose color is set; each uses full alpha 0xFF.
        FMCharacterStyle
            DELETED = null,
            ADDED   = null,
            MODIFIED= null;

        if (deleteColor != null) {
            DELETED = new FMCharacterStyle();
            DELETED.setColor(deleteColor[0],deleteColor[1],deleteColor[2], 0xFF);
            DELETED.setFaces(deleteStyle);
        }

        if (insertColor != null) {
            ADDED = new FMCharacterStyle();
            ADDED.setColor(insertColor[0],insertColor[1],insertColor[2], 0xFF);
            ADDED.setFaces(insertStyle);
        }

        if (modifyColor != null) {
            MODIFIED = new FMCharacterStyle();
            MODIFIED.setColor(modifyColor[0],modifyColor[1],modifyColor[2], 0xFF);
            MODIFIED.setFaces(modifyStyle);
        }

        // An empty side skips the diff and styles the whole other text, with its tags.
        if (someText.length() == 0) {
            return fmtextWithStyle(PluginUtils.convertLineBreaksToFileMaker(otherText), ADDED, addTagOpen, addTagClose);
        } else if (otherText.length() == 0) {
            return fmtextWithStyle(PluginUtils.convertLineBreaksToFileMaker(someText), DELETED, delTagOpen, delTagClose);
        }

        // Starts empty and is filled in place by appendChangesToFMText.
        FMText result = new FMText("");

        appendChangesToFMText(a, b, change, DELETED, ADDED, MODIFIED, result, dlm);

        return result;
    }

    /**
     * Creates a summary of the differences between text
     */
    public DiffReport differenceReport(String someText, String otherText) {
        // Unlike differencesBetween, a null side counts as one whole run of the other text's
        // characters; empty strings still go through the diff.
        DiffReport result = new DiffReport();
        if (someText == null && otherText == null) {
            return result;
        }

        if (someText  == null) {
            result.setAddCount(1);
            result.setAddChars(otherText.length());
            return result;
        } else if (otherText == null) {
            result.setDeleteCount(1);
            result.setDeleteChars(someText.length());
            return result;
        }

        String dlm = "\r";
        String[]    a           = someText.split("\n"),
                    b           = otherText.split("\n");


        bmsi.util.Diff d = new bmsi.util.Diff(a, b);
        bmsi.util.Diff.change change = d.diff_2(false);

        if (change == null) {
            return result;
        }

        appendReportCounts(result, a, b, change, dlm);

        return result;
    }

    private void appendReportCounts(DiffReport result,
                                    final String[] a,
                                    final String[] b,
                                    bmsi.util.Diff.change change,
                                    String dlm) {
        // lastAction records the kind of the previous item (1 add, 2 modify, 3 delete) so
        // consecutive items of one kind count as a single run, each further item adding one
        // character for its separator; deleting lines "ab" and "c" in one run gives deleteCount 1
        // and deleteChars 2 + 1 + 1 = 4.
        int lastAction = 0;
        for (int i = 0; i < b.length; i++) {
            String current = b[i];
            // Changes are matched by their position in b (line1) and consumed in list order via
            // change.link.
            if (change != null && change.line1 == i) {
                // A pure deletion sits before b[i], which itself is unchanged, so i is not
                // advanced and the run ends afterwards.
                if (change.inserted == 0) {
                    for (int j = 0; j < change.deleted; j++) {
                        if (lastAction != 3) {
                            lastAction = 3;
                            result.deleteCount++;
                        } else {
                            result.deleteChars ++;
                        }
                        result.deleteChars += a[change.line0+j].length();
                    }
                    lastAction = 0;
                } else if (change.deleted == 0) {
                    for (int j = 0; j < change.inserted; j++) {
                        if (lastAction != 1) {
                            lastAction = 1;
                            result.addCount ++;
                        } else {
                            result.addChars ++;
                        }
                        result.addChars += b[change.line1+j].length();
                    }
                    // Skips the inserted lines; one less because the loop's own increment moves
                    // past the last.
                    i = i + (change.inserted-1);
                } else {
                    // if dlm == space then we're processing in words so
                    // modified == whole string
                    if (dlm.equals(" ")) {
                        for (int j = 0; j < change.inserted; j++) {
                            if (lastAction != 2) {
                                lastAction = 2;
                                result.modCount ++;
                            } else {
                                result.modChars ++;
                            }
                            result.modChars += b[change.line1+j].length();
                        }
                        i = i + (change.inserted-1);
                    } else {
                        //modified
                        LinkedList<String> la = new LinkedList<String>(),
                                           lb = new LinkedList<String>();
                        for (int j = 0; j < change.deleted; j++) {
                            String q = a[change.line0+j];
                            String[] str = q.split(" ");
                            la.addAll(Arrays.asList(str));
                            la.add("\r");
                        }

                        for (int j = 0; j < change.inserted; j++) {
                            String q = b[change.line1+j];
                            String[] str = q.split(" ");
                            lb.addAll(Arrays.asList(str));
                            lb.add("\r");
                        }
                        i = i + (change.inserted-1);

                        String[] aw = la.toArray(new String[la.size()]);
                        String[] bw = lb.toArray(new String[lb.size()]);


                        bmsi.util.Diff wd = new bmsi.util.Diff(aw, bw);
                        bmsi.util.Diff.change wc = wd.diff_2(false);
                        appendReportCounts(result, aw, bw, wc, " ");
                    }
                }
                change = change.link;
            } else {
                lastAction = 0;
            }

        }

        // A change whose line1 equals b.length, deletions after the last line of b, is never
        // matched inside the loop and is counted here.
        if (change != null) {
            for (int i = change.line0; i < change.line0 + change.deleted; i ++) {
                if (lastAction != 3) {
                    lastAction = 3;
                    result.deleteCount++;
                } else {
                    result.deleteChars ++;
                }
                result.deleteChars += a[i].length();
            }
        }


}


    /**
     * Set by each differencesBetween call and read during the word-level walk: when true, modified
     * words are always shown as a deletion followed by an insertion.
     */
    private boolean verbose;

    /**
     * Appends unchanged lines of b plainly and styled pieces for each change; prepend carries the
     * separator owed before the next piece, and this method calls itself with dlm " " to render
     * word-level changes into the same result.
     */
    private void appendChangesToFMText(final String[] a, final String[] b, bmsi.util.Diff.change change,
                                       FMCharacterStyle DELETED, FMCharacterStyle ADDED,
                                       FMCharacterStyle MODIFIED, FMText result, String dlm) {
        int deleteCount = 0;
        int insertCount = 0;
        String prepend = "";
        String lastCurrent = null;
        for (int i = 0; i < b.length; i++) {
            String current = b[i];
            // After a "\r" word token the next word starts a new line, so it needs no leading
            // space.
            if ("\r".equals(lastCurrent)) {
                prepend = "";
            }
            if (change != null && change.line1 == i) {
                // Deleted lines of a are emitted styled before b[i], then b[i] itself is emitted
                // plainly since it is unchanged.
                if (change.inserted == 0) {
                    // deleted
                    deleteCount++;
                    for (int j = 0; j < change.deleted; j++) {

                        String moved = a[change.line0+j];
                        FMText del = fmtextWithStyle(prepend+moved, DELETED, delTagOpen, delTagClose);
                        result.appendText(del);
                        prepend = "\r".equals(moved) ? "" : dlm;
                    }
                    // No separator before the current line when it is a "\r" token or when the
                    // last deleted piece was one.
                    prepend = "\r".equals(current) || prepend.isEmpty() ? "" : dlm;
                    result.appendText(new FMText(prepend + current));
                } else if (change.deleted == 0) {
                    insertCount++;
                    for (int j = 0; j < change.inserted; j++) {
                        String add = b[change.line1+j];
                        FMText act = fmtextWithStyle(prepend + add, ADDED, addTagOpen, addTagClose);
                        result.appendText(act);
                        prepend = "\r".equals(add) ? "" : dlm;
                    }
                    // Skips the inserted lines just emitted; the loop's increment supplies the
                    // last step.
                    i = i + (change.inserted-1);
                } else {
                    // modified

                    // if dlm == space then we're processing in words so
                    // modified == whole string
                    if (dlm.equals(" ")) {
                        // Unless verbose, the change is shown as delete-plus-insert only when
                        // every inserted word is blank, for example only "\r" tokens; otherwise
                        // only the inserted words appear, styled as modified, and the deleted
                        // words are omitted.
                        boolean isDeleted = verbose;
                        if (!verbose) {
                            isDeleted = true;
                            for (int j = 0; j < change.inserted; j++) {
                                String checkIsInserted = b[change.line1+j];
                                if (!checkIsInserted.trim().equals("")) {
                                    isDeleted = false;
                                    break;
                                }
                            }
                        }
                        if (isDeleted) {
                            // delete from a and add from b
                            for (int j = 0; j < change.deleted; j++) {
                                String q = a[change.line0+j];
                                FMText del = fmtextWithStyle(prepend + q, DELETED, delTagOpen, delTagClose);
                                result.appendText(del);
                                prepend = "\r".equals(q) ? "" : dlm;
                            }

                            for (int j = 0; j < change.inserted; j++) {
                                String q = b[change.line1+j];
                                FMText ins = fmtextWithStyle(prepend + q, ADDED, addTagOpen, addTagClose);
                                result.appendText(ins);
                                prepend = "\r".equals(q) ? "" : dlm;
                            }
                        } else {
                            for (int j = 0; j < change.inserted; j++) {
                                String q = b[change.line1+j];
                                FMText ins = fmtextWithStyle(prepend + q, MODIFIED, modTagOpen, modTagClose);
                                result.appendText(ins);
                                prepend = "\r".equals(q) ? "" : dlm;
                            }
                        }
                        i = i + (change.inserted-1);
                    } else {
                        // Lines are turned into one word array with "\r" tokens between lines but
                        // not after the last, so lines "a b" and "c" become ["a","b","\r","c"],
                        // which the recursive call turns back into line breaks.
                        LinkedList<String> la = new LinkedList<String>(),
                                           lb = new LinkedList<String>();
                        for (int j = 0; j < change.deleted; j++) {
                            if (j != 0) {
                                la.add("\r");
                            }
                            String q = a[change.line0+j];
                            String[] str = q.split(" ");
                            la.addAll(Arrays.asList(str));
                        }

                        for (int j = 0; j < change.inserted; j++) {
                            if (j != 0) {
                                lb.add("\r");
                            }
                            String q = b[change.line1+j];
                            String[] str = q.split(" ");
                            lb.addAll(Arrays.asList(str));
                        }
                        i = i + (change.inserted-1);

                        String[] aw = la.toArray(new String[la.size()]);
                        String[] bw = lb.toArray(new String[lb.size()]);


                        bmsi.util.Diff wd = new bmsi.util.Diff(aw, bw);
                        bmsi.util.Diff.change wc = wd.diff_2(false);

                        // if we have an existing dlm we need to include it
                        FMText temp = new FMText(prepend);
                        // The recursive call starts with an empty prepend, so the pending line
                        // separator is appended plainly here first.
                        result.appendText(temp);
                        appendChangesToFMText(aw, bw, wc, DELETED, ADDED, MODIFIED, result, " ");
                    }
                }
                change = change.link;
            } else {
                FMText text = new FMText(prepend + current);
                result.appendText(text);
            }
            // Every line of b, changed or not, leaves a separator owed before the next piece.
            lastCurrent = b[i];
            prepend = dlm;
        }

        if (change != null) {
            // remaining deletions after the last line of the new text
            for (int i = change.line0; i < change.line0 + change.deleted; i ++) {
                // Each deleted line after the end of b gets the pending separator, and a "\r"
                // token clears it for the next one.
                FMText dlt = fmtextWithStyle(prepend + a[i], DELETED, delTagOpen, delTagClose);
                result.appendText(dlt);
                prepend = "\r".equals(a[i]) ? "" : dlm;
            }
        }

    }

    /**
     * Tags wrap the text and are styled with it: s "x" with tags "[" and "]" gives "[x]" styled
     * over 3 characters; with a null style the text is dropped and "[]" is returned unstyled.
     */
    private FMText fmtextWithStyle(String s, FMCharacterStyle st, String prepend, String append) {
        if (st == null) {
            s = "";
        }
        if (!isEmptyString(prepend) || !isEmptyString(append)) {
            prepend = (prepend == null) ? "" : prepend;
            append  = (append  == null) ? "" : append;
            s = prepend + s + append;
        }

        FMText result = new FMText(s);

        // Empty text gets no style range, avoiding a zero-length setStyle call.
        if (!isEmptyString(s) && st != null) {
            result.setStyle(st, 0, s.length());
        }

        return result;
    }

    private boolean isEmptyString(String s) {
        return (s == null || s.length() == 0);
    }

    public String diffRegisterPrototype() {
        return "licenseKey ; registeredTo";
    }

    /**
     * License checks are delegated to the shared RegisterablePlugin handling, which may throw
     * InvalidLicenseException.
     */
    public FMType diffRegister(String licenseKey, String registeredTo) throws InvalidLicenseException {
        return defaultRegister(licenseKey, registeredTo);
    }

    public String diffVersionPrototype() {
        return "";
    }

    /**
     * Version, license info and last error all come from the base class defaults, using
     * VERSION_INFO from getVersion.
     */
    public FMType diffVersion() {
        return defaultVersion();
    }

    public String diffLicenseInfoPrototype() {
        return "";
    }

    public FMType diffLicenseInfo() {
        return defaultLicenseInfo();
    }

    public FMText diffLastError() {
        return defaultLastError();
    }
}
