/*
 * Holds six counters filled by DiffPlugin.differenceReport: for added, modified and deleted text,
 * the number of separate blocks and their total characters, separators included.
 */
package com.nortetix.fmplugin;

public class DiffReport {
    /**
     * Package-private, and DiffPlugin.appendReportCounts increments them directly without the
     * setters; all start at zero.
     */
    int addCount;
    int addChars;
    int modCount;
    int modChars;
    int deleteCount;
    int deleteChars;

    public DiffReport() {
    }

    public int getAddCount() {
        return addCount;
    }

    public void setAddCount(int addCount) {
        this.addCount = addCount;
    }

    public int getAddChars() {
        return addChars;
    }

    public void setAddChars(int addChars) {
        this.addChars = addChars;
    }

    public int getModCount() {
        return modCount;
    }

    public void setModCount(int modCount) {
        this.modCount = modCount;
    }

    public int getModChars() {
        return modChars;
    }

    public void setModChars(int modChars) {
        this.modChars = modChars;
    }

    public int getDeleteCount() {
        return deleteCount;
    }

    public void setDeleteCount(int deleteCount) {
        this.deleteCount = deleteCount;
    }

    public int getDeleteChars() {
        return deleteChars;
    }

    public void setDeleteChars(int deleteChars) {
        this.deleteChars = deleteChars;
    }
}
