package com.melrolin.poja;

import java.text.DateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class HF {

    /**
     * GregorianCalendar months are zero-based, so one is subtracted from the calendar month
     * number.
     */
    private static final GregorianCalendar releaseDate
            = new GregorianCalendar(2007, 8 - 1, 31);
    private static final String PRODUCT_NAME =
            GF.Z("PRODUCT_NAME");
    /**
     * K returns this array itself, so a caller that writes into it changes the list for every
     * later caller.
     */
    private static final String[] extensions =
            {
                ".ppt", ".pps", ".pptx", ".ppsx"
            };

    public final static int I() {
        return 4;
    }

    public final static String Z() {
        return "version401";
    }

    public final static String C() {
        return "examplesoft";
    }

    public final static String B() {
        return "Examplesoft";
    }

    public final static String D() {
        return "4.0.1";
    }

    /**
     * Joins I()'s 4 with the digits 0 and 1, giving "401".
     */
    public final static String F() {
        return String.valueOf(I()) +
                String.valueOf(0) +
                String.valueOf(1);
    }

    /**
     * Adds the revision letter, so "4.0.1" becomes "4.0.1e".
     */
    public final static String J() {
        return D() + "e";
    }

    public final static String S() {
        return PRODUCT_NAME;
    }

    public final static String A() {
        return "imp4ppt";
    }

    public final static String E() {
        return "Copyright © 2000-" +
                releaseDate.get(GregorianCalendar.YEAR) +
                " Examplesoft Inc.";
    }

    public final static Date append() {
        return releaseDate.getTime();
    }

    public final static String G() {
        return DateFormat.getDateInstance().format(append());
    }

    public final static String H() {
        return S() + " " + J() +
                " (" + G() + ")";
    }

    /**
     * Get the supported presentation file extensions
     */
    public final static String[] K() {
        return extensions;
    }

    /**
     * Get the file suffix for the given output type
     */
    public final static String I(int type) {
        String ext = null;

        // Type 1, negatives and any other unlisted value fall to the default "-imp.jar".
        switch (type) {
            case 0:
                ext = ".imp";
                break;
            case 2:
                ext = ".imv";
                break;
            case 3:
                ext = ".alx";
                break;
            case 4:
                ext = ".cod";
                break;
            default:
                ext = "-imp.jar";
                break;

        }

        return ext;
    }

    /**
     * Get the application key
     */
    public final static String L() {
        return "imp4ppt";
    }

    /**
     * Is the given version number newer?
     */
    public final static boolean I(
            int vers, int revMajor, int revMinor, String revMinorLetter) {
        boolean result = false;

        // Fields are compared in order, and a later one matters only when every earlier one equals
        // 4, 0, 1. Example: (4,0,1,"f") is newer because "f" sorts after "e", while (4,0,1,"e")
        // and (3,9,9,"z") are not. The letter is read only when the first three fields match, and
        // String.compareTo is case-sensitive, so "E" counts as older.
        if (vers > 4)
            result = true;
        else if (vers == 4) {
            if (revMajor > 0)
                result = true;
            else if (revMajor == 0) {
                if (revMinor > 1)
                    result = true;
                else if (revMinor == 1)
                    if (revMinorLetter.compareTo("e") > 0)
                        result = true;
            }
        }

        return result;
    }

    /**
     * When the first product tag's metadata result is 666568, HD retries with M, then N.
     */
    public final static String M() {
        return "imp4pptBBE";
    }

    public final static String N() {
        return "imp4pptME";
    }
}
