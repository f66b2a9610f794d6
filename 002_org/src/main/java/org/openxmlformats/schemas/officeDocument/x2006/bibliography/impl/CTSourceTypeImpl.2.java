package org.openxmlformats.schemas.officeDocument.x2006.bibliography.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.officeDocument.x2006.bibliography.CTSourceType;
import org.openxmlformats.schemas.officeDocument.x2006.bibliography.STString255;

/**
 * An XML Source(@http://schemas.openxmlformats.org/officeDocument/2006/bibliography).
 *
 * This is a complex type.
 */
public class CTSourceTypeImpl extends XmlComplexContentImpl implements CTSourceType
{

    /**
     * Each element is looked up by qualified name in the bibliography namespace, so both the
     * namespace and the local name must match. Every field here can repeat, and the methods below
     * address each occurrence by a zero-based index among the elements with that one name.
     */
    private static final QName BOOKTITLE$6 =
        new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "BookTitle");
    private static final QName BROADCASTER$8 =
        new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Broadcaster");
    private static final QName BROADCASTTITLE$10 =
        new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "BroadcastTitle");
    private static final QName CASENUMBER$12 =
        new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "CaseNumber");
    private static final QName CHAPTERNUMBER$14 =
        new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "ChapterNumber");
    private static final QName CITY$16 =
        new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "City");
    private static final QName COMMENTS$18 =
        new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Comments");

    /**
     * Inserts and returns a new empty value (as xml) as the ith "BookTitle" element
     */
    @Override
    public STString255 insertNewBookTitle(int i) {
        // All store access happens inside the monitor of the shared store. This keeps a lookup and
        // the write that follows it from interleaving with another thread working on the same
        // document.
        synchronized (monitor()) {
            // The orphan check runs before any store call, so an object no longer attached to a
            // store fails here rather than partway through a read or write.
            check_orphaned();
            STString255 target = null;
            // The new element becomes the ith "BookTitle". With two already present, an index of 0
            // puts it first and moves the old ones to indices 1 and 2.
            target = (STString255) get_store().insert_element_user(BOOKTITLE$6, i);
            // The returned value stays attached to the document, so whatever the caller sets on it
            // ends up in the XML.
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "BookTitle" element
     */
    @Override
    public STString255 addNewBookTitle() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            // Appending places it after the last existing "BookTitle", so its index equals the
            // count before the call.
            target = (STString255) get_store().add_element_user(BOOKTITLE$6);
            return target;
        }
    }

    /**
     * Removes the ith "BookTitle" element
     */
    @Override
    public void removeBookTitle(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // Later elements shift down by one. With three present, removing index 1 moves the old
            // index 2 to index 1.
            get_store().remove_element(BOOKTITLE$6, i);
        }
    }

    /**
     * Gets array of all "Broadcaster" elements
     */
    @Override
    public String[] getBroadcasterArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<>();
            // The store fills the list in document order, so result[0] holds the first
            // "Broadcaster" in the XML.
            get_store().find_all_element_users(BROADCASTER$8, targetList);
            // With no matching elements the result is a zero-length array, never null.
            java.lang.String[] result = new java.lang.String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
                // Only the text is copied out, so the returned strings do not change when the
                // document is edited later.
                result[i] = targetList.get(i).getStringValue();
            }
            return result;
        }
    }

    /**
     * Gets the ith "Broadcaster" element
     *
     * @see #xgetBroadcasterArray(int)
     */
    @Override
    public String getBroadcasterArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // The cast takes the element on its plain-text side; the typed view of the same
            // element is read in xgetBroadcasterArray(int).
            target = (SimpleValue) get_store().find_element_user(BROADCASTER$8, i);
            // A null from the store means there is no "Broadcaster" at i. It is turned into
            // IndexOutOfBoundsException, so this getter never returns null.
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // The value is the element's text content as it stands now, not a handle to the
            // element.
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) array of all "Broadcaster" elements
     *
     * @see #setBroadcasterArray(java.lang.String[])
     * @see #addNewBroadcaster()
     */
    @Override
    public STString255[] xgetBroadcasterArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<STString255> targetList = new ArrayList<>();
            // Unlike the string form, this list holds the stored element objects themselves.
            get_store().find_all_element_users(BROADCASTER$8, targetList);
            STString255[] result = new STString255[targetList.size()];
            // The array is sized to the list exactly, so toArray fills result in place and its
            // return value is not needed.
            targetList.toArray(result);
            // These are live elements, not copies; setting a value on one of them changes the
            // document.
            return result;
        }
    }

    /**
     * Gets (as xml) the ith "Broadcaster" element
     *
     * @see #setBroadcasterArray(int, String)
     */
    @Override
    public STString255 xgetBroadcasterArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(BROADCASTER$8, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // The returned element is live; changes made through it alter the ith "Broadcaster"
            // directly.
            return target;
        }
    }

    /**
     * Returns number of "Broadcaster" element
     */
    @Override
    public int sizeOfBroadcasterArray() {
        synchronized (monitor()) {
            check_orphaned();
            // The count is exact only while the lock is held. A caller looping by index stays in
            // range only if nothing else edits the store between its calls.
            return get_store().count_elements(BROADCASTER$8);
        }
    }

    /**
     * Sets array of all "Broadcaster" element
     */
    @Override
    public void setBroadcasterArray(String[] broadcasterArray) {
        synchronized (monitor()) {
            check_orphaned();
            // Every existing "Broadcaster" is replaced by the given values, so afterwards the
            // count equals the array length and the order follows the array.
            arraySetterHelper(broadcasterArray, BROADCASTER$8);
        }
    }

    /**
     * Sets ith "Broadcaster" element
     *
     * @see #xgetBroadcasterArray(int)
     */
    @Override
    public void setBroadcasterArray(int i, String broadcaster) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Setting by index never creates an element; the ith "Broadcaster" must already exist
            // or the call throws.
            target = (SimpleValue) get_store().find_element_user(BROADCASTER$8, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // Only the text of the found element changes; its position among the other
            // "Broadcaster" elements stays the same.
            target.setStringValue(broadcaster);
        }
    }

    /**
     * Sets (as xml) array of all "Broadcaster" element
     *
     * @see #xgetBroadcasterArray()
     */
    @Override
    public void xsetBroadcasterArray(STString255[] broadcasterArray) {
        synchronized (monitor()) {
            check_orphaned();
            // Same whole-field replacement as the string form, but each value is taken from the
            // given STString255 objects.
            arraySetterHelper(broadcasterArray, BROADCASTER$8);
        }
    }

    /**
     * Sets (as xml) ith "Broadcaster" element
     *
     * @see #xgetBroadcasterArray(int)
     */
    @Override
    public void xsetBroadcasterArray(int i, STString255 broadcaster) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(BROADCASTER$8, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // set copies the argument's value into the stored element. The argument itself does
            // not become part of this document, and later changes to it are not reflected here.
            target.set(broadcaster);
        }
    }

    /**
     * Inserts the value as the ith "Broadcaster" element
     */
    @Override
    public void insertBroadcaster(int i, String broadcaster) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target;
            // The element is created at position i first and its text is written afterwards, so
            // one call yields an ith element that already holds the value. Elements at i and above
            // move up by one.
            target = (SimpleValue) get_store().insert_element_user(BROADCASTER$8, i);
            target.setStringValue(broadcaster);
        }
    }

    /**
     * Appends the value as the last "Broadcaster" element
     */
    @Override
    public void addBroadcaster(String broadcaster) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // The element is appended first and then filled, so after the call the last
            // "Broadcaster" holds the given text.
            target = (SimpleValue) get_store().add_element_user(BROADCASTER$8);
            target.setStringValue(broadcaster);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "Broadcaster" element
     */
    @Override
    public STString255 insertNewBroadcaster(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            // The element is inserted empty and left for the caller to fill through the returned
            // object.
            target = (STString255) get_store().insert_element_user(BROADCASTER$8, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "Broadcaster" element
     */
    @Override
    public STString255 addNewBroadcaster() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            // The returned element is empty until the caller sets a value on it.
            target = (STString255) get_store().add_element_user(BROADCASTER$8);
            return target;
        }
    }

    /**
     * Removes the ith "Broadcaster" element
     */
    @Override
    public void removeBroadcaster(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // The index must refer to an existing "Broadcaster"; indices after it drop by one.
            get_store().remove_element(BROADCASTER$8, i);
        }
    }

    /**
     * Gets array of all "BroadcastTitle" elements
     */
    @Override
    public String[] getBroadcastTitleArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<>();
            // As with "Broadcaster", the list comes back in document order and only
            // "BroadcastTitle" elements are counted.
            get_store().find_all_element_users(BROADCASTTITLE$10, targetList);
            java.lang.String[] result = new java.lang.String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
                // The loop bound is read once, which is safe because the list is local and not
                // changed while copying.
                result[i] = targetList.get(i).getStringValue();
            }
            return result;
        }
    }

    /**
     * Gets the ith "BroadcastTitle" element
     *
     * @see #xgetBroadcastTitleArray(int)
     */
    @Override
    public String getBroadcastTitleArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // A missing ith "BroadcastTitle" surfaces as IndexOutOfBoundsException rather than
            // null.
            target = (SimpleValue) get_store().find_element_user(BROADCASTTITLE$10, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) array of all "BroadcastTitle" elements
     *
     * @see #setBroadcastTitleArray(java.lang.String[])
     * @see #addNewBroadcastTitle()
     */
    @Override
    public STString255[] xgetBroadcastTitleArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<STString255> targetList = new ArrayList<>();
            get_store().find_all_element_users(BROADCASTTITLE$10, targetList);
            STString255[] result = new STString255[targetList.size()];
            // The exact-size array is filled in place; each entry is a live "BroadcastTitle"
            // element.
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets (as xml) the ith "BroadcastTitle" element
     *
     * @see #setBroadcastTitleArray(int, String)
     */
    @Override
    public STString255 xgetBroadcastTitleArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(BROADCASTTITLE$10, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "BroadcastTitle" element
     */
    @Override
    public int sizeOfBroadcastTitleArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(BROADCASTTITLE$10);
        }
    }

    /**
     * Sets array of all "BroadcastTitle" element
     */
    @Override
    public void setBroadcastTitleArray(String[] broadcastTitleArray) {
        synchronized (monitor()) {
            check_orphaned();
            // The whole run of "BroadcastTitle" elements is replaced, so an empty array leaves
            // none of them.
            arraySetterHelper(broadcastTitleArray, BROADCASTTITLE$10);
        }
    }

    /**
     * Sets ith "BroadcastTitle" element
     *
     * @see #xgetBroadcastTitleArray(int)
     */
    @Override
    public void setBroadcastTitleArray(int i, String broadcastTitle) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(BROADCASTTITLE$10, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(broadcastTitle);
        }
    }

    /**
     * Sets (as xml) array of all "BroadcastTitle" element
     *
     * @see #xgetBroadcastTitleArray()
     */
    @Override
    public void xsetBroadcastTitleArray(STString255[] broadcastTitleArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(broadcastTitleArray, BROADCASTTITLE$10);
        }
    }

    /**
     * Sets (as xml) ith "BroadcastTitle" element
     *
     * @see #xgetBroadcastTitleArray(int)
     */
    @Override
    public void xsetBroadcastTitleArray(int i, STString255 broadcastTitle) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(BROADCASTTITLE$10, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // The given value is copied in; the stored element keeps its place in the document.
            target.set(broadcastTitle);
        }
    }

    /**
     * Inserts the value as the ith "BroadcastTitle" element
     */
    @Override
    public void insertBroadcastTitle(int i, String broadcastTitle) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target;
            // With three "BroadcastTitle" elements, inserting at 1 makes the new text index 1 and
            // moves the old indices 1 and 2 to 2 and 3.
            target = (SimpleValue) get_store().insert_element_user(BROADCASTTITLE$10, i);
            target.setStringValue(broadcastTitle);
        }
    }

    /**
     * Appends the value as the last "BroadcastTitle" element
     */
    @Override
    public void addBroadcastTitle(String broadcastTitle) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().add_element_user(BROADCASTTITLE$10);
            target.setStringValue(broadcastTitle);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "BroadcastTitle" element
     */
    @Override
    public STString255 insertNewBroadcastTitle(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().insert_element_user(BROADCASTTITLE$10, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "BroadcastTitle" element
     */
    @Override
    public STString255 addNewBroadcastTitle() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().add_element_user(BROADCASTTITLE$10);
            return target;
        }
    }

    /**
     * Removes the ith "BroadcastTitle" element
     */
    @Override
    public void removeBroadcastTitle(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(BROADCASTTITLE$10, i);
        }
    }

    /**
     * Gets array of all "CaseNumber" elements
     */
    @Override
    public String[] getCaseNumberArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<>();
            // Matching is by element name only, so every "CaseNumber" under this element is
            // collected whatever its text.
            get_store().find_all_element_users(CASENUMBER$12, targetList);
            java.lang.String[] result = new java.lang.String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
                result[i] = targetList.get(i).getStringValue();
            }
            return result;
        }
    }

    /**
     * Gets the ith "CaseNumber" element
     *
     * @see #xgetCaseNumberArray(int)
     */
    @Override
    public String getCaseNumberArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(CASENUMBER$12, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) array of all "CaseNumber" elements
     *
     * @see #setCaseNumberArray(java.lang.String[])
     * @see #addNewCaseNumber()
     */
    @Override
    public STString255[] xgetCaseNumberArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<STString255> targetList = new ArrayList<>();
            get_store().find_all_element_users(CASENUMBER$12, targetList);
            STString255[] result = new STString255[targetList.size()];
            // The typed array shares its elements with the document, so editing an entry edits the
            // XML.
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets (as xml) the ith "CaseNumber" element
     *
     * @see #setCaseNumberArray(int, String)
     */
    @Override
    public STString255 xgetCaseNumberArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(CASENUMBER$12, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "CaseNumber" element
     */
    @Override
    public int sizeOfCaseNumberArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(CASENUMBER$12);
        }
    }

    /**
     * Sets array of all "CaseNumber" element
     */
    @Override
    public void setCaseNumberArray(String[] caseNumberArray) {
        synchronized (monitor()) {
            check_orphaned();
            // After this call the number of "CaseNumber" elements equals the length of the given
            // array.
            arraySetterHelper(caseNumberArray, CASENUMBER$12);
        }
    }

    /**
     * Sets ith "CaseNumber" element
     *
     * @see #xgetCaseNumberArray(int)
     */
    @Override
    public void setCaseNumberArray(int i, String caseNumber) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Replacing by index needs an existing "CaseNumber" at i; this method does not grow
            // the field.
            target = (SimpleValue) get_store().find_element_user(CASENUMBER$12, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(caseNumber);
        }
    }

    /**
     * Sets (as xml) array of all "CaseNumber" element
     *
     * @see #xgetCaseNumberArray()
     */
    @Override
    public void xsetCaseNumberArray(STString255[] caseNumberArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(caseNumberArray, CASENUMBER$12);
        }
    }

    /**
     * Sets (as xml) ith "CaseNumber" element
     *
     * @see #xgetCaseNumberArray(int)
     */
    @Override
    public void xsetCaseNumberArray(int i, STString255 caseNumber) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(CASENUMBER$12, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(caseNumber);
        }
    }

    /**
     * Inserts the value as the ith "CaseNumber" element
     */
    @Override
    public void insertCaseNumber(int i, String caseNumber) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target;
            target = (SimpleValue) get_store().insert_element_user(CASENUMBER$12, i);
            // The value is written into the newly inserted element, which now holds position i.
            target.setStringValue(caseNumber);
        }
    }

    /**
     * Appends the value as the last "CaseNumber" element
     */
    @Override
    public void addCaseNumber(String caseNumber) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().add_element_user(CASENUMBER$12);
            target.setStringValue(caseNumber);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "CaseNumber" element
     */
    @Override
    public STString255 insertNewCaseNumber(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().insert_element_user(CASENUMBER$12, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "CaseNumber" element
     */
    @Override
    public STString255 addNewCaseNumber() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().add_element_user(CASENUMBER$12);
            return target;
        }
    }

    /**
     * Removes the ith "CaseNumber" element
     */
    @Override
    public void removeCaseNumber(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(CASENUMBER$12, i);
        }
    }

    /**
     * Gets array of all "ChapterNumber" elements
     */
    @Override
    public String[] getChapterNumberArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<>();
            // As above, the collected "ChapterNumber" values follow document order.
            get_store().find_all_element_users(CHAPTERNUMBER$14, targetList);
            java.lang.String[] result = new java.lang.String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
                result[i] = targetList.get(i).getStringValue();
            }
            return result;
        }
    }

    /**
     * Gets the ith "ChapterNumber" element
     *
     * @see #xgetChapterNumberArray(int)
     */
    @Override
    public String getChapterNumberArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(CHAPTERNUMBER$14, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) array of all "ChapterNumber" elements
     *
     * @see #setChapterNumberArray(java.lang.String[])
     * @see #addNewChapterNumber()
     */
    @Override
    public STString255[] xgetChapterNumberArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<STString255> targetList = new ArrayList<>();
            get_store().find_all_element_users(CHAPTERNUMBER$14, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets (as xml) the ith "ChapterNumber" element
     *
     * @see #setChapterNumberArray(int, String)
     */
    @Override
    public STString255 xgetChapterNumberArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(CHAPTERNUMBER$14, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "ChapterNumber" element
     */
    @Override
    public int sizeOfChapterNumberArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(CHAPTERNUMBER$14);
        }
    }

    /**
     * Sets array of all "ChapterNumber" element
     */
    @Override
    public void setChapterNumberArray(String[] chapterNumberArray) {
        synchronized (monitor()) {
            check_orphaned();
            // Existing "ChapterNumber" elements are replaced wholesale by the array contents, in
            // array order.
            arraySetterHelper(chapterNumberArray, CHAPTERNUMBER$14);
        }
    }

    /**
     * Sets ith "ChapterNumber" element
     *
     * @see #xgetChapterNumberArray(int)
     */
    @Override
    public void setChapterNumberArray(int i, String chapterNumber) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(CHAPTERNUMBER$14, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(chapterNumber);
        }
    }

    /**
     * Sets (as xml) array of all "ChapterNumber" element
     *
     * @see #xgetChapterNumberArray()
     */
    @Override
    public void xsetChapterNumberArray(STString255[] chapterNumberArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(chapterNumberArray, CHAPTERNUMBER$14);
        }
    }

    /**
     * Sets (as xml) ith "ChapterNumber" element
     *
     * @see #xgetChapterNumberArray(int)
     */
    @Override
    public void xsetChapterNumberArray(int i, STString255 chapterNumber) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(CHAPTERNUMBER$14, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(chapterNumber);
        }
    }

    /**
     * Inserts the value as the ith "ChapterNumber" element
     */
    @Override
    public void insertChapterNumber(int i, String chapterNumber) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target;
            target = (SimpleValue) get_store().insert_element_user(CHAPTERNUMBER$14, i);
            target.setStringValue(chapterNumber);
        }
    }

    /**
     * Appends the value as the last "ChapterNumber" element
     */
    @Override
    public void addChapterNumber(String chapterNumber) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().add_element_user(CHAPTERNUMBER$14);
            target.setStringValue(chapterNumber);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "ChapterNumber" element
     */
    @Override
    public STString255 insertNewChapterNumber(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            // An empty "ChapterNumber" is created at i and returned for the caller to fill.
            target = (STString255) get_store().insert_element_user(CHAPTERNUMBER$14, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "ChapterNumber" element
     */
    @Override
    public STString255 addNewChapterNumber() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().add_element_user(CHAPTERNUMBER$14);
            return target;
        }
    }

    /**
     * Removes the ith "ChapterNumber" element
     */
    @Override
    public void removeChapterNumber(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // Removing shifts every later "ChapterNumber" one index lower.
            get_store().remove_element(CHAPTERNUMBER$14, i);
        }
    }

    /**
     * Gets array of all "City" elements
     */
    @Override
    public String[] getCityArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<>();
            // Only "City" elements are gathered; with none present the returned array is empty.
            get_store().find_all_element_users(CITY$16, targetList);
            java.lang.String[] result = new java.lang.String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
                result[i] = targetList.get(i).getStringValue();
            }
            return result;
        }
    }

    /**
     * Gets the ith "City" element
     *
     * @see #xgetCityArray(int)
     */
    @Override
    public String getCityArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(CITY$16, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) array of all "City" elements
     *
     * @see #setCityArray(java.lang.String[])
     * @see #addNewCity()
     */
    @Override
    public STString255[] xgetCityArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<STString255> targetList = new ArrayList<>();
            get_store().find_all_element_users(CITY$16, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets (as xml) the ith "City" element
     *
     * @see #setCityArray(int, String)
     */
    @Override
    public STString255 xgetCityArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(CITY$16, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "City" element
     */
    @Override
    public int sizeOfCityArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(CITY$16);
        }
    }

    /**
     * Sets array of all "City" element
     */
    @Override
    public void setCityArray(String[] cityArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(cityArray, CITY$16);
        }
    }

    /**
     * Sets ith "City" element
     *
     * @see #xgetCityArray(int)
     */
    @Override
    public void setCityArray(int i, String city) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(CITY$16, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(city);
        }
    }

    /**
     * Sets (as xml) array of all "City" element
     *
     * @see #xgetCityArray()
     */
    @Override
    public void xsetCityArray(STString255[] cityArray) {
        synchronized (monitor()) {
            check_orphaned();
            // Values come from the given typed objects and replace every existing "City".
            arraySetterHelper(cityArray, CITY$16);
        }
    }

    /**
     * Sets (as xml) ith "City" element
     *
     * @see #xgetCityArray(int)
     */
    @Override
    public void xsetCityArray(int i, STString255 city) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(CITY$16, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(city);
        }
    }

    /**
     * Inserts the value as the ith "City" element
     */
    @Override
    public void insertCity(int i, String city) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target;
            target = (SimpleValue) get_store().insert_element_user(CITY$16, i);
            // The new "City" takes index i and the ones at i and above move up by one.
            target.setStringValue(city);
        }
    }

    /**
     * Appends the value as the last "City" element
     */
    @Override
    public void addCity(String city) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().add_element_user(CITY$16);
            target.setStringValue(city);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "City" element
     */
    @Override
    public STString255 insertNewCity(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().insert_element_user(CITY$16, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "City" element
     */
    @Override
    public STString255 addNewCity() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().add_element_user(CITY$16);
            return target;
        }
    }

    /**
     * Removes the ith "City" element
     */
    @Override
    public void removeCity(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // After removal, indices above i each drop by one.
            get_store().remove_element(CITY$16, i);
        }
    }

    /**
     * Gets array of all "Comments" elements
     */
    @Override
    public String[] getCommentsArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<>();
            // "Comments" elements are collected in document order, and their text is copied out.
            get_store().find_all_element_users(COMMENTS$18, targetList);
            java.lang.String[] result = new java.lang.String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
                result[i] = targetList.get(i).getStringValue();
            }
            return result;
        }
    }

    /**
     * Gets the ith "Comments" element
     *
     * @see #xgetCommentsArray(int)
     */
    @Override
    public String getCommentsArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(COMMENTS$18, i);
            // No element at i is reported as IndexOutOfBoundsException, never as null.
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }

}
