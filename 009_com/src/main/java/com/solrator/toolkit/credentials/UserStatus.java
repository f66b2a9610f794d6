/*
 * Holds the status conditions reported for a user. Each condition is stored as a name with its
 * message, and a bitmask summarises the conditions that have an assigned flag. setStatus and
 * clearStatus keep the map and the bitmask in step. The query methods read the map, and
 * getLoginStatus reads the mask. Only code in the same package can build an instance or change it.
 */
package com.solrator.toolkit.credentials;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class UserStatus
{
    /**
     * Kept in a TreeMap, so toString lists entries in ascending order of status name.
     */
    private Map statusFields;
    /**
     * Bitwise OR of the flags for the names currently in statusFields that have an entry in
     * statusFlagValues. Names without a flag never affect it.
     */
    private int loginStatus = 0;
    /**
     * Shared by all instances and filled once in the static block. It assigns each of twelve
     * status names a distinct power of two.
     */
    private static Map statusFlagValues = new HashMap();

    /**
     * Does nothing when the name is absent. When it is present, the bit was set by setStatus, so
     * the XOR clears it. For example, with PASSWORD_EXPIRED (32) and OPTIONS_CHANGED (1) set, the
     * mask is 33, and clearing PASSWORD_EXPIRED leaves 1.
     */
    void clearStatus(String statusName) {

        if (!statusFields.containsKey(statusName))
            return;

        statusFields.remove(statusName);

        Integer flag = (Integer)statusFlagValues.get(statusName);
        if (flag != null)
            loginStatus ^= flag.intValue();
    }

    /**
     * Replaces any earlier message for the same name. The OR is idempotent, so setting a name
     * twice leaves the mask unchanged.
     */
    void setStatus(String statusName, String statusMessage) {

        statusFields.put(statusName, statusMessage);

        Integer flag = (Integer)statusFlagValues.get(statusName);
        if (flag != null)
            loginStatus |= flag.intValue();
    }


    /**
     * Builds a header with the field count, worded in the singular for exactly one field, then one
     * "name - message" line per field in sorted order. Every line ends with CRLF.
     */
    public String toString()
    {
        StringBuffer result = new StringBuffer();

        if (statusFields.size() == 1)
            result.append("User status - 1 status field set\r\n");
        else {
            result.append("User status - ");
            result.append( statusFields.size() );
            result.append( " status fields set\r\n");
        }

        Iterator statusNamesAndMessages = statusFields.entrySet().iterator();

        while (statusNamesAndMessages.hasNext()) {

            Map.Entry statusNameAndMessage = (Map.Entry) statusNamesAndMessages.next();

            result.append(statusNameAndMessage.getKey() + " - " + statusNameAndMessage.getValue() + "\r\n");
        }

        return result.toString();
    }

    /**
     * Returns null when the status is not set, or when it was set with a null message.
     */
    public String getStatusMessage(String statusName) {
        return (String)statusFields.get(statusName);
    }

    /**
     * Checks the map, not the bitmask, so names without a flag, such as USER_EXPORT_DETECTED, also
     * count. Any one of the seven names makes the result true.
     */
    public boolean keyUpdateRequired() {
        return statusFields.containsKey(ENCRYPTION_CERTIFICATE_UPDATE_REQUIRED) ||
               statusFields.containsKey(VERIFICATION_CERTIFICATE_UPDATE_REQUIRED) ||
               statusFields.containsKey(USER_CERTIFICATE_UPDATE_REQUIRED) ||
               statusFields.containsKey(USER_CERTIFICATE_SYNCHRONIZATION_REQUIRED) ||
               statusFields.containsKey(USER_CERTIFICATION_REQUIRED) ||
               statusFields.containsKey(DN_CHANGE_REQUIRED) ||
               statusFields.containsKey(USER_EXPORT_DETECTED);
    }

    /**
     * Counterpart to keyUpdateRequired that checks the seven completed-update names.
     * USER_EXPORT_COMPLETED is among them.
     */
    public boolean keyUpdateOccurred() {
        return statusFields.containsKey(ENCRYPTION_CERTIFICATE_UPDATE_OCCURRED) ||
               statusFields.containsKey(VERIFICATION_CERTIFICATE_UPDATE_OCCURRED) ||
               statusFields.containsKey(USER_CERTIFICATE_UPDATE_OCCURRED) ||
               statusFields.containsKey(USER_CERTIFICATE_SYNCHRONIZATION_OCCURRED) ||
               statusFields.containsKey(USER_CERTIFICATION_OCCURRED) ||
               statusFields.containsKey(DN_CHANGE_OCCURRED) ||
               statusFields.containsKey(USER_EXPORT_COMPLETED);
    }

    public boolean isStatusPresent(String statusName) {
        return statusFields.containsKey(statusName);
    }

    /**
     * Only the twelve flagged names contribute. For example, having DN_CHANGE_REQUIRED (1024) and
     * DIRECTORY_IS_OLD (2048) set gives 3072.
     */
    public int getLoginStatus() { return loginStatus; }


   /**
    * Each status name's value is the same as its constant name. These strings are the keys used in
    * statusFields and statusFlagValues.
    */
   public static final String ROOT_CA_CERTIFICATE_UPDATED = "ROOT_CA_CERTIFICATE_UPDATED";
   public static final String ISSUING_CA_CERTIFICATE_UPDATED = "ISSUING_CA_CERTIFICATE_UPDATED";
   public static final String UAL_UPDATE_FAILED = "UAL_UPDATE_FAILED";
   public static final String USER_IS_DEACTIVATED = "USER_IS_DEACTIVATED";
   public static final String KEY_MANAGEMENT_FAILED = "KEY_MANAGEMENT_FAILED";
   public static final String KEY_MANAGEMENT_NOT_POSSIBLE = "KEY_MANAGEMENT_NOT_POSSIBLE";
   public static final String USER_EXPORT_COMPLETED = "USER_EXPORT_COMPLETED";
   public static final String USER_EXPORT_DETECTED = "USER_EXPORT_DETECTED";
   public static final String USER_IS_BEING_EXPORTED = "USER_IS_BEING_EXPORTED";
   public static final String V2_UPGRADE_OCCURRED = "V2_UPGRADE_OCCURRED";
   public static final String V2_UPGRADE_REQUIRED = "V2_UPGRADE_REQUIRED";
   public static final String USER_CERTIFICATION_OCCURRED = "USER_CERTIFICATION_OCCURRED";
   public static final String USER_CERTIFICATION_REQUIRED = "USER_CERTIFICATION_REQUIRED";
   public static final String USER_CERTIFICATE_SYNCHRONIZATION_OCCURRED = "USER_CERTIFICATE_SYNCHRONIZATION_OCCURRED";
   public static final String USER_CERTIFICATE_SYNCHRONIZATION_REQUIRED = "USER_CERTIFICATE_SYNCHRONIZATION_REQUIRED";
   public static final String DN_CHANGE_OCCURRED = "DN_CHANGE_OCCURRED";
   public static final String DN_CHANGE_REQUIRED = "DN_CHANGE_REQUIRED";
   public static final String USER_CERTIFICATE_UPDATE_OCCURRED = "USER_CERTIFICATE_UPDATE_OCCURRED";
   public static final String USER_CERTIFICATE_UPDATE_REQUIRED = "USER_CERTIFICATE_UPDATE_REQUIRED";
   public static final String VERIFICATION_CERTIFICATE_UPDATE_OCCURRED = "VERIFICATION_CERTIFICATE_UPDATE_OCCURRED";
   public static final String VERIFICATION_CERTIFICATE_UPDATE_REQUIRED = "VERIFICATION_CERTIFICATE_UPDATE_REQUIRED";
   public static final String ENCRYPTION_CERTIFICATE_UPDATE_OCCURRED = "ENCRYPTION_CERTIFICATE_UPDATE_OCCURRED";
   public static final String ENCRYPTION_CERTIFICATE_UPDATE_REQUIRED = "ENCRYPTION_CERTIFICATE_UPDATE_REQUIRED";
   public static final String DIRECTORY_IS_OLD = "DIRECTORY_IS_OLD";
   public static final String PASSWORD_NOT_VALID = "PASSWORD_NOT_VALID";
   public static final String PASSWORD_EXPIRED = "PASSWORD_EXPIRED";
   public static final String PASSWORD_HISTORY_NOT_AVAILABLE = "PASSWORD_HISTORY_NOT_AVAILABLE";
   public static final String X500NAME_NOT_AVAILABLE = "X500NAME_NOT_AVAILABLE";
   public static final String X500NAME_CHANGED = "X500NAME_CHANGED";
   public static final String OPTIONS_NOT_AVAILABLE = "OPTIONS_NOT_AVAILABLE";
   public static final String OPTIONS_CHANGED = "OPTIONS_CHANGED";


   /**
    * The values run through the powers of two from 1 to 2048, each used once, so no two flagged
    * names share a bit and each can be set or cleared on its own.
    */
   static
   {
       statusFlagValues.put(OPTIONS_CHANGED, new Integer(1));
       statusFlagValues.put(OPTIONS_NOT_AVAILABLE, new Integer(2));
       statusFlagValues.put(X500NAME_CHANGED, new Integer(4));
       statusFlagValues.put(ENCRYPTION_CERTIFICATE_UPDATE_OCCURRED, new Integer(8));
       statusFlagValues.put(VERIFICATION_CERTIFICATE_UPDATE_OCCURRED, new Integer(16));
       statusFlagValues.put(PASSWORD_EXPIRED, new Integer(32));
       statusFlagValues.put(VERIFICATION_CERTIFICATE_UPDATE_REQUIRED, new Integer(64));
       statusFlagValues.put(ENCRYPTION_CERTIFICATE_UPDATE_REQUIRED, new Integer(128));
       statusFlagValues.put(PASSWORD_NOT_VALID, new Integer(256));
       statusFlagValues.put(DN_CHANGE_OCCURRED, new Integer(512));
       statusFlagValues.put(DN_CHANGE_REQUIRED, new Integer(1024));
       statusFlagValues.put(DIRECTORY_IS_OLD, new Integer(2048));
   }

    /**
     * Package-private; an instance starts with no fields and a login status of 0.
     */
    UserStatus () {
        statusFields = new TreeMap();
    }
}
