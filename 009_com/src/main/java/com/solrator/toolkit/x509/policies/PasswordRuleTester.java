/*
 * Checks candidate passwords against a fixed set of composition, history and expiry rules, and
 * reports those rules as text. validatePassword first rejects short passwords, then scans every
 * character once to set class flags and compares them with the required flags held in the fields.
 * The history checks hash the candidate with hashPassword and compare it with up to
 * notReuseLastPasswords stored entries, in either raw byte[] or ByteArray form. Expiry is computed
 * from a caller-supplied reference time in seconds plus expirationTimeInWeeks, and is disabled
 * when that count is zero or less.
 */
package com.solrator.toolkit.x509.policies;

import com.solrator.toolkit.exceptions.UserBadPasswordException;
import com.solrator.toolkit.util.ByteArray;
import com.solrator.toolkit.util.ExtendedHasher;
import com.solrator.toolkit.util.SecureStringBuffer;
import com.solrator.toolkit.util.SecureUtils;

import java.util.Arrays;
import java.util.Date;

public final class PasswordRuleTester  {

    /**
     * The rule settings are package-private with no setters here, so only code in this package can
     * change them after the constructor sets defaults.
     */
    boolean disableSLO;
    boolean caseIgnore;
    boolean ok2repeat;
    boolean okBlanks;
    /**
     * digit, lower, upper and nonAlpha mark character classes a password must contain;
     * validatePassword declares locals with the same names, so there the fields are reached only
     * through this.
     */
    boolean digit;
    boolean lower;
    boolean upper;
    boolean nonAlpha;
    int loginTimeoutInMinutes;
    int minimumPasswordLength;
    /**
     * History depth: the number of stored entries, counted from index 0, that a new password is
     * compared against; zero turns history checks off.
     */
    int notReuseLastPasswords;
    /**
     * Zero or less means passwords never expire, since getExpirationDate then returns null.
     */
    int expirationTimeInWeeks = 0;

    /**
     * 7 * 24 * 60 * 60 = 604800 seconds.
     */
    private final static long secondsPerWeek = 7 * 24 * 60 * 60;

    // Private methods
    private byte[] hashPassword( SecureStringBuffer password )
             throws UserBadPasswordException {

        byte passwordBytes[] = null;
        // The password is turned into ASCII bytes before hashing, so the hash depends only on that
        // byte form.
        ExtendedHasher hasher = new ExtendedHasher();

        try {
            passwordBytes = password.toASCIIByteArray();
            hasher.setInput( passwordBytes );

            // The finally block still runs after this return value is computed, so the bytes and
            // the hasher are wiped on success and on failure.
            return hasher.getOutput( 20, 2 );

        } finally {
            SecureUtils.wipe( passwordBytes );
            passwordBytes = null;

            hasher.wipe();
            hasher = null;
        }
    }

    private void checkPriorHashes( SecureStringBuffer password,
             byte[] priorHashes[] ) 
             throws UserBadPasswordException {

        // A null password, no stored hashes or a history depth of zero skips the check without
        // hashing anything.
        if (( password == null ) ||
             ( priorHashes == null ) ||
             ( notReuseLastPasswords == 0 ) ) {
            return;
        }

        int passwordsToCheckFor = notReuseLastPasswords;
        byte[] hash = hashPassword( password );

        int availableHashes = priorHashes.length;

        // Compares only min(notReuseLastPasswords, priorHashes.length) entries; for example, with
        // a depth of 8 and 3 stored hashes, entries 0 to 2 are checked.
        for( int i=0; i < passwordsToCheckFor && i<availableHashes; i++ ) {
            // Arrays.equals needs equal length and equal bytes, so any exact match with a stored
            // hash rejects the password.
            if( Arrays.equals( hash, priorHashes[ i ] )) {
                throw new UserBadPasswordException(
                    "New password duplicates a previously used password" );
            }
        }
    }

    private void checkPriorArrays( SecureStringBuffer password, 
            ByteArray priorArrays[] ) throws UserBadPasswordException {

        // Same guards as checkPriorHashes: nothing is hashed when there is no password, no
        // history, or a depth of zero.
        if (( password == null ) ||
             ( priorArrays == null ) ||
             ( notReuseLastPasswords == 0 ) ) {
            return;
        }

        int passwordsToCheckFor = notReuseLastPasswords;
        byte[] hash = hashPassword( password );

        int availableArrays = priorArrays.length;

        // Bounded by the history depth and by the array count, as in checkPriorHashes.
        for( int i=0; i<passwordsToCheckFor && i<availableArrays; i++ ) {
            // Compare
            boolean isDupe = true;
            ByteArray priorPassword = priorArrays[ i ];
            // Only the first hash.length bytes of each stored array are compared; the entry counts
            // as a duplicate when all of them match the new hash.
            for( int j=0; j<hash.length; j++ ) {
                if( priorPassword.getArray()[ j ] != hash[ j ] ) {
                    isDupe = false;
                    break;
                }
            }
            if( isDupe ) {
                throw new UserBadPasswordException(
                    "New password duplicates a previously used password" );
            }
        }

        return;
    }

    public String toString() {
        StringBuffer report = new StringBuffer();

        report.append( "Password Rules:\n" );
        // The history line is shown only when history checking is on; the whitespace line below is
        // shown only when whitespace is disallowed.
        if (notReuseLastPasswords != 0) {
            report.append("password must not repeat any of the prior "
                    + notReuseLastPasswords + " passwords\n");
        }
        report.append( "minimum length: " + 
            minimumPasswordLength + " characters\n" );
        if( nonAlpha ) {
            report.append( "must include non-alphanumeric character\n" );
        }
        if( upper ) {
            report.append( "must include upper-case character\n" );
        }
        if( lower ) {
            report.append( "must include lower-case character\n" );
        }
        if( digit ) {
            report.append( "must include a number\n" );
        }
        if( !okBlanks ) {
            report.append( "whitespace is not allowed\n" );
        }

        report.append( "Passwords expire in " + 
            expirationTimeInWeeks + " weeks\n" );

        return report.toString();
    }

    public Date getExpirationDate( int referenceSecondsToUTC ) {

        // if recorded expiration time is zero or negative -- do not expire these passwords!
        if( expirationTimeInWeeks <= 0 ) {
            return null;
        }

        // referenceSecondsToUTC is widened to long because secondsPerWeek is long; for example, 2
        // weeks adds 2 * 604800 = 1209600 seconds, and the sum is multiplied by 1000 for Date's
        // milliseconds.
        return new Date( (referenceSecondsToUTC + 
            expirationTimeInWeeks * secondsPerWeek) * 1000 );
    }
    
    public void assertNotExpired( int referenceSecondsToUTC ) throws UserBadPasswordException {
 
        // Computing the date here gives the message text below; checkExpiry computes it again from
        // the same reference time.
        Date expDate = getExpirationDate( referenceSecondsToUTC );

        // no expiration configured: nothing to check
        if( expDate == null ) {
            return;
        }
        
        if( checkExpiry( referenceSecondsToUTC )) {
            throw new UserBadPasswordException( "Password expired on '" + expDate + "'" );
        }
    }

    public boolean checkExpiry( int referenceSecondsToUTC ) {
 
        Date expDate = getExpirationDate( referenceSecondsToUTC );
        if( expDate == null ) {
            return false;
        }

        // Compares the current system clock with the expiry; it is expired only when now is
        // strictly after that instant.
        Date nowish = new Date();
 
        if( nowish.after( expDate )) { 
            return true;
        }

        return false;
    }

    /**
     * Checks history alone, against raw hash arrays, without applying the composition rules.
     */
    public void checkHistory( SecureStringBuffer password, final byte priorHashes[][] ) 
    		throws UserBadPasswordException {

        checkPriorHashes( password, priorHashes );
    }

    public void validatePassword( SecureStringBuffer password, final ByteArray priorPasswords[] ) 
			throws UserBadPasswordException {
		// Composition rules run first, so a password that fails them throws before any hashing or
		// history comparison.
		validatePassword( password );
		
		checkPriorArrays( password, priorPasswords );
	}
    
    public void validatePassword( SecureStringBuffer password ) 
             throws UserBadPasswordException {
        
        // These locals record what the candidate actually contains and shadow the required-rule
        // fields with the same names.
        boolean digit = false;
        boolean lower = false;
        boolean upper = false;
        boolean nonAlpha = false;
        boolean blanks = false;
        boolean repeate = false;

        StringBuffer secret = null;
        
        try {
        	
        	secret = password.getStringBuffer();
            int length = secret.length();
            // Length is checked before the scan, so a short password is rejected with the length
            // message even if it also breaks other rules.
            if( length < minimumPasswordLength ) {
                throw new UserBadPasswordException(
                     "Password is too short; must be at least " +
                     minimumPasswordLength + " characters long" );
            }

            for( int i=0; i < length; i++ ) {

                char c = secret.charAt( i );

                // The else-if chain puts each character into exactly one branch; lower case is
                // tested first, then upper case, digit and whitespace, and anything else counts as
                // non-alphanumeric.
                if( Character.isLowerCase( c )) {
                    lower = true; 
                } else if( Character.isUpperCase( c )) {
                    upper = true;
                } else if( Character.isDigit( c )) {
                    // Digits and whitespace also set nonAlpha, so a password such as "abcDEF12"
                    // meets a non-alphanumeric requirement through its digits.
                    digit = true;
                    nonAlpha = true;
                } else if( Character.isWhitespace( c )) {
                    blanks = true;
                    nonAlpha = true;
                } else {
                    nonAlpha = true;
                }
            }

            // Each failed requirement throws at once, in the order non-alpha, upper, lower, digit,
            // whitespace, so only the first failing rule is reported.
            if( this.nonAlpha && !nonAlpha ) {
                throw new UserBadPasswordException(
                    "Password must contain a non alpha character!" );
            }

            if( this.upper && !upper ) {
                throw new UserBadPasswordException(
                     "Password must contain an upper case character!" );
            }

            if( this.lower && !lower ) {
                throw new UserBadPasswordException(
                    "Password must contain a lower case character!" );
            }

            if( this.digit && !digit ) {
                throw new UserBadPasswordException(
                    "Password must contain a digit!" );
            }

            if( !okBlanks && blanks ) {
                throw new UserBadPasswordException(
                    "Password must not contain whitespace!" );
            }

            if( !ok2repeat && repeate ) {
                throw new UserBadPasswordException(
                    "Password must not repeat characters!" );
            }

        } finally {
            // Runs in finally, so the buffer goes to SecureUtils.wipe whether validation passes or
            // throws.
            SecureUtils.wipe(secret);
            secret = null;
        }
    }

    public boolean getCaseIgnore() { return caseIgnore; }
    public boolean getNonAlpha() { return nonAlpha; }
    public boolean getUpper() { return upper; }
    public boolean getLower() { return lower; }
    public boolean getDigit() { return digit; }
    public boolean getOkBlanks() { return okBlanks; }
    public boolean getOk2repeat() { return ok2repeat; }
    public boolean getDisableSLO() { return disableSLO; }

    public int getLoginTimeoutInMinutes() { return loginTimeoutInMinutes; }
    public int getMinimumPasswordLength() { return minimumPasswordLength; }
    public int getNotReuseLastPasswords() { return notReuseLastPasswords; }
    public int getExpirationTimeInWeeks() { return expirationTimeInWeeks; }

    // Package-private constructor
    PasswordRuleTester() {
        // Defaults: history depth 8, minimum length 8, login timeout 15, upper case, lower case
        // and digit required, non-alphanumeric not required, whitespace disallowed;
        // expirationTimeInWeeks stays 0 from its initializer, so there is no expiry.
        this.notReuseLastPasswords = 8;
        this.minimumPasswordLength = 8;
        this.loginTimeoutInMinutes = 15;

        this.nonAlpha = false;
        this.upper = true;
        this.lower = true;
        this.digit = true;
        this.okBlanks = false;
        this.ok2repeat = false;
        this.caseIgnore = false;
        this.disableSLO = false;
    }
}
