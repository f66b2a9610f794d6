/*
 * Holds the attributes of a workbook protection element as a serializable bean, with every value
 * kept as a raw String. The legacy password, the lock flags and the two groups of algorithm name,
 * hash, salt and spin count (one for the workbook, one for revisions) are stored and returned
 * unchanged. Nothing here hashes, verifies or decodes them, and no method depends on another or on
 * call order.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 * Workbook protection (workbookProtection); workbookPassword is the password hash, if any. The
 * other attributes are kept as read, so that they are written back.
 */
public class WorkbookProtection implements java.io.Serializable
{
    /**
     * Starts null like every field here, so callers can tell an absent value from a set one; the
     * stored text is never checked or transformed.
     */
    private String _workbookPassword;
    private String _workbookPasswordCharacterSet;
    private String _revisionsPassword;
    private String _revisionsPasswordCharacterSet;
    private String _lockStructure;
    private String _lockWindows;
    private String _lockRevision;
    /**
     * The revisions and workbook groups each keep an algorithm name, hash, salt and spin count as
     * four independent Strings. No setter touches another field, so the class itself does nothing
     * to keep a group's four values matched.
     */
    private String _revisionsAlgorithmName;
    private String _revisionsHashValue;
    private String _revisionsSaltValue;
    /**
     * The spin count stays text and is never parsed to a number here, so a non-numeric value is
     * neither rejected nor reported.
     */
    private String _revisionsSpinCount;
    private String _workbookAlgorithmName;
    private String _workbookHashValue;
    private String _workbookSaltValue;
    private String _workbookSpinCount;

    public String getWorkbookPassword()
    {
        return this._workbookPassword;
    }

    /**
     * Replaces only this field; the workbook's algorithm, hash, salt and spin count fields are not
     * cleared or updated along with it.
     */
    public void setWorkbookPassword(final String workbookPassword)
    {
        this._workbookPassword = workbookPassword;
    }

    /**
     * The remaining accessor pairs store and return their text unchanged and accept null, which
     * resets a value to the same state as in a fresh bean.
     */
    public String getWorkbookPasswordCharacterSet() { return this._workbookPasswordCharacterSet; }
    public void setWorkbookPasswordCharacterSet(final String workbookPasswordCharacterSet) { this._workbookPasswordCharacterSet = workbookPasswordCharacterSet; }
    public String getRevisionsPassword() { return this._revisionsPassword; }
    public void setRevisionsPassword(final String revisionsPassword) { this._revisionsPassword = revisionsPassword; }
    public String getRevisionsPasswordCharacterSet() { return this._revisionsPasswordCharacterSet; }
    public void setRevisionsPasswordCharacterSet(final String revisionsPasswordCharacterSet) { this._revisionsPasswordCharacterSet = revisionsPasswordCharacterSet; }
    public String getLockStructure() { return this._lockStructure; }
    public void setLockStructure(final String lockStructure) { this._lockStructure = lockStructure; }
    public String getLockWindows() { return this._lockWindows; }
    public void setLockWindows(final String lockWindows) { this._lockWindows = lockWindows; }
    public String getLockRevision() { return this._lockRevision; }
    public void setLockRevision(final String lockRevision) { this._lockRevision = lockRevision; }
    public String getRevisionsAlgorithmName() { return this._revisionsAlgorithmName; }
    public void setRevisionsAlgorithmName(final String revisionsAlgorithmName) { this._revisionsAlgorithmName = revisionsAlgorithmName; }
    public String getRevisionsHashValue() { return this._revisionsHashValue; }
    public void setRevisionsHashValue(final String revisionsHashValue) { this._revisionsHashValue = revisionsHashValue; }
    public String getRevisionsSaltValue() { return this._revisionsSaltValue; }
    public void setRevisionsSaltValue(final String revisionsSaltValue) { this._revisionsSaltValue = revisionsSaltValue; }
    public String getRevisionsSpinCount() { return this._revisionsSpinCount; }
    public void setRevisionsSpinCount(final String revisionsSpinCount) { this._revisionsSpinCount = revisionsSpinCount; }
    public String getWorkbookAlgorithmName() { return this._workbookAlgorithmName; }
    public void setWorkbookAlgorithmName(final String workbookAlgorithmName) { this._workbookAlgorithmName = workbookAlgorithmName; }
    public String getWorkbookHashValue() { return this._workbookHashValue; }
    public void setWorkbookHashValue(final String workbookHashValue) { this._workbookHashValue = workbookHashValue; }
    public String getWorkbookSaltValue() { return this._workbookSaltValue; }
    public void setWorkbookSaltValue(final String workbookSaltValue) { this._workbookSaltValue = workbookSaltValue; }
    public String getWorkbookSpinCount() { return this._workbookSpinCount; }
    public void setWorkbookSpinCount(final String workbookSpinCount) { this._workbookSpinCount = workbookSpinCount; }
}
