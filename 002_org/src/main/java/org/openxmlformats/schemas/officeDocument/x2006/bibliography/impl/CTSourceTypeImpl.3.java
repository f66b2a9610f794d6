package org.openxmlformats.schemas.officeDocument.x2006.bibliography.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.officeDocument.x2006.bibliography.CTSourceType;
import org.openxmlformats.schemas.officeDocument.x2006.bibliography.STString255;

/**
 * An XML CT_SourceType(@http://schemas.openxmlformats.org/officeDocument/2006/bibliography).
 *
 * This is a complex type.
 */
public class CTSourceTypeImpl extends XmlComplexContentImpl implements CTSourceType {
    /**
     * Each QName pairs the bibliography namespace with one element name. Every accessor for that
     * element passes the same constant to the store, so the namespace and local name must match
     * the schema exactly or no element will be found.
     */
    private static final QName COMMENTS$18 = new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Comments");
    private static final QName CONFERENCENAME$20 = new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "ConferenceName");
    private static final QName COUNTRYREGION$22 = new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "CountryRegion");
    private static final QName COURT$24 = new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Court");
    private static final QName DAY$26 = new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Day");
    private static final QName DAYACCESSED$28 = new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "DayAccessed");

    /**
     * Gets array of all "Comments" elements
     */
    @Override
    public STString255[] xgetCommentsArray() {
        // Every accessor holds the document's monitor for its whole body. A read of several
        // elements, or a create-then-fill step, is then not interleaved with another thread that
        // uses these methods on the same document.
        synchronized (monitor()) {
            // check_orphaned runs before get_store in every method. An object that has been cut
            // off from its document fails here at once, instead of reading or writing through a
            // store it no longer belongs to.
            check_orphaned();
            List<STString255> targetList = new ArrayList<STString255>();
            // The list is filled with every Comments child in the order the store reports them. If
            // there are none, the list stays empty and a zero-length array is returned, never
            // null.
            get_store().find_all_element_users(COMMENTS$18, targetList);
            STString255[] result = new STString255[targetList.size()];
            // The array is sized to the list, so toArray fills it in place and returns the same
            // array. With three Comments elements the result has length 3, with indices 0 to 2.
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "Comments" element
     */
    @Override
    public STString255 xgetCommentsArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(COMMENTS$18, i);
            // find_element_user yields null when no element sits at index i. That null becomes an
            // IndexOutOfBoundsException, so a bad index never comes back as a null value. With
            // three elements, index 3 or -1 throws.
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "Comments" element
     */
    @Override
    public int sizeOfCommentsArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(COMMENTS$18);
        }
    }

    /**
     * Sets array of all "Comments" element
     */
    @Override
    public void setCommentsArray(String[] commentsArray) {
        synchronized (monitor()) {
            check_orphaned();
            // This delegates to the inherited arraySetterHelper, which makes the Comments elements
            // match the given Strings. Use it to replace the whole list. The indexed setters below
            // can only overwrite entries that already exist.
            arraySetterHelper(commentsArray, COMMENTS$18);
        }
    }

    /**
     * Sets ith "Comments" element
     */
    @Override
    public void setCommentsArray(int i, String comments) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(COMMENTS$18, i);
            // The indexed setter only overwrites an element that is already there; it never grows
            // the list. Setting index 3 when sizeOfCommentsArray is 3 throws. To add a value, use
            // addComments or insertComments.
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // setStringValue stores the plain text. The xset variant further down copies the value
            // from another STString255 through set instead.
            target.setStringValue(comments);
        }
    }

    /**
     * Sets (as xml) array of all "Comments" element
     */
    @Override
    public void xsetCommentsArray(STString255[] commentsArray) {
        synchronized (monitor()) {
            check_orphaned();
            // This takes STString255 objects rather than Strings, so the values are applied as XML
            // values. The element name is the same as for the String form.
            arraySetterHelper(commentsArray, COMMENTS$18);
        }
    }

    /**
     * Sets (as xml) ith "Comments" element
     */
    @Override
    public void xsetCommentsArray(int i, STString255 comments) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(COMMENTS$18, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // set copies the content of the given object into the element found at i. The element
            // itself stays in place, so its position among its siblings does not change.
            target.set(comments);
        }
    }

    /**
     * Inserts the value as the ith "Comments" element
     */
    @Override
    public void insertComments(int i, String comments) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // The insert and the value assignment run under one lock. Other callers that take the
            // monitor therefore never see the new element before its value is set. The cast to
            // SimpleValue lets a plain String be stored.
            target = (SimpleValue)get_store().insert_element_user(COMMENTS$18, i);
            target.setStringValue(comments);
        }
    }

    /**
     * Appends the value as the last "Comments" element
     */
    @Override
    public void addComments(String comments) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // add_element_user appends after the existing Comments elements. The value is written
            // before the lock is released, for the same reason as in insertComments.
            target = (SimpleValue)get_store().add_element_user(COMMENTS$18);
            target.setStringValue(comments);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "Comments" element
     */
    @Override
    public STString255 insertNewComments(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            // The new element is returned with no value. The caller fills it after this method has
            // released the monitor, so the empty element is visible to other threads until then.
            target = (STString255)get_store().insert_element_user(COMMENTS$18, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "Comments" element
     */
    @Override
    public STString255 addNewComments() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            // This is like insertNewComments but appends at the end. The returned element stays
            // empty until the caller sets it.
            target = (STString255)get_store().add_element_user(COMMENTS$18);
            return target;
        }
    }

    /**
     * Removes the ith "Comments" element
     */
    @Override
    public void removeComments(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // There is no null check here. Any index handling for a missing element is left to
            // remove_element in the store.
            get_store().remove_element(COMMENTS$18, i);
        }
    }

    /**
     * Gets array of all "ConferenceName" elements
     */
    @Override
    public String[] getConferenceNameArray() {
        synchronized (monitor()) {
            check_orphaned();
            // The String form reads each element through SimpleValue and copies out its text. The
            // result holds Strings, not the elements, so editing the array does not change the
            // document.
            List<SimpleValue> targetList = new ArrayList<SimpleValue>();
            get_store().find_all_element_users(CONFERENCENAME$20, targetList);
            String[] result = new String[targetList.size()];
            // len is read once. The list cannot change during the loop because it is a local list
            // filled under the lock.
            for (int i = 0, len = targetList.size() ; i < len ; i++)
                result[i] = targetList.get(i).getStringValue();
            return result;
        }
    }

    /**
     * Gets ith "ConferenceName" element
     */
    @Override
    public String getConferenceNameArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // This is the same bounds rule as the other indexed getters: a null from the store
            // becomes IndexOutOfBoundsException before getStringValue is called, so no
            // NullPointerException can come from a missing element.
            target = (SimpleValue)get_store().find_element_user(CONFERENCENAME$20, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) array of all "ConferenceName" elements
     */
    @Override
    public STString255[] xgetConferenceNameArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<STString255> targetList = new ArrayList<STString255>();
            get_store().find_all_element_users(CONFERENCENAME$20, targetList);
            STString255[] result = new STString255[targetList.size()];
            // This returns the STString255 objects produced by the store rather than their text.
            // Use it when the value is needed as an XML type.
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets (as xml) ith "ConferenceName" element
     */
    @Override
    public STString255 xgetConferenceNameArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(CONFERENCENAME$20, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "ConferenceName" element
     */
    @Override
    public int sizeOfConferenceNameArray() {
        synchronized (monitor()) {
            check_orphaned();
            // The count comes straight from the store on each call. It is valid only while the
            // monitor is held; after this returns, another thread may add or remove ConferenceName
            // elements.
            return get_store().count_elements(CONFERENCENAME$20);
        }
    }

    /**
     * Sets array of all "ConferenceName" element
     */
    @Override
    public void setConferenceNameArray(String[] conferenceNameArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(conferenceNameArray, CONFERENCENAME$20);
        }
    }

    /**
     * Sets ith "ConferenceName" element
     */
    @Override
    public void setConferenceNameArray(int i, String conferenceName) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // The index must refer to an existing ConferenceName element. The valid range is 0 to
            // sizeOfConferenceNameArray() minus 1.
            target = (SimpleValue)get_store().find_element_user(CONFERENCENAME$20, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(conferenceName);
        }
    }

    /**
     * Sets (as xml) array of all "ConferenceName" element
     */
    @Override
    public void xsetConferenceNameArray(STString255[] conferenceNameArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(conferenceNameArray, CONFERENCENAME$20);
        }
    }

    /**
     * Sets (as xml) ith "ConferenceName" element
     */
    @Override
    public void xsetConferenceNameArray(int i, STString255 conferenceName) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(CONFERENCENAME$20, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(conferenceName);
        }
    }

    /**
     * Inserts the value as the ith "ConferenceName" element
     */
    @Override
    public void insertConferenceName(int i, String conferenceName) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // The element is inserted at position i among the ConferenceName elements. Its value
            // is set while the lock is still held.
            target = (SimpleValue)get_store().insert_element_user(CONFERENCENAME$20, i);
            target.setStringValue(conferenceName);
        }
    }

    /**
     * Appends the value as the last "ConferenceName" element
     */
    @Override
    public void addConferenceName(String conferenceName) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().add_element_user(CONFERENCENAME$20);
            target.setStringValue(conferenceName);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "ConferenceName" element
     */
    @Override
    public STString255 insertNewConferenceName(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().insert_element_user(CONFERENCENAME$20, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "ConferenceName" element
     */
    @Override
    public STString255 addNewConferenceName() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().add_element_user(CONFERENCENAME$20);
            return target;
        }
    }

    /**
     * Removes the ith "ConferenceName" element
     */
    @Override
    public void removeConferenceName(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(CONFERENCENAME$20, i);
        }
    }

    /**
     * Gets array of all "CountryRegion" elements
     */
    @Override
    public String[] getCountryRegionArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<SimpleValue>();
            get_store().find_all_element_users(COUNTRYREGION$22, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size() ; i < len ; i++)
                result[i] = targetList.get(i).getStringValue();
            return result;
        }
    }

    /**
     * Gets ith "CountryRegion" element
     */
    @Override
    public String getCountryRegionArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // This follows the same lookup-then-throw pattern as for the other elements, applied
            // to CountryRegion. The element name constant is the only thing that differs between
            // these groups.
            target = (SimpleValue)get_store().find_element_user(COUNTRYREGION$22, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) array of all "CountryRegion" elements
     */
    @Override
    public STString255[] xgetCountryRegionArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<STString255> targetList = new ArrayList<STString255>();
            get_store().find_all_element_users(COUNTRYREGION$22, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets (as xml) ith "CountryRegion" element
     */
    @Override
    public STString255 xgetCountryRegionArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(COUNTRYREGION$22, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "CountryRegion" element
     */
    @Override
    public int sizeOfCountryRegionArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(COUNTRYREGION$22);
        }
    }

    /**
     * Sets array of all "CountryRegion" element
     */
    @Override
    public void setCountryRegionArray(String[] countryRegionArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(countryRegionArray, COUNTRYREGION$22);
        }
    }

    /**
     * Sets ith "CountryRegion" element
     */
    @Override
    public void setCountryRegionArray(int i, String countryRegion) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Only an existing CountryRegion entry is overwritten. A missing one throws
            // IndexOutOfBoundsException, and nothing is created.
            target = (SimpleValue)get_store().find_element_user(COUNTRYREGION$22, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(countryRegion);
        }
    }

    /**
     * Sets (as xml) array of all "CountryRegion" element
     */
    @Override
    public void xsetCountryRegionArray(STString255[] countryRegionArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(countryRegionArray, COUNTRYREGION$22);
        }
    }

    /**
     * Sets (as xml) ith "CountryRegion" element
     */
    @Override
    public void xsetCountryRegionArray(int i, STString255 countryRegion) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(COUNTRYREGION$22, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(countryRegion);
        }
    }

    /**
     * Inserts the value as the ith "CountryRegion" element
     */
    @Override
    public void insertCountryRegion(int i, String countryRegion) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().insert_element_user(COUNTRYREGION$22, i);
            target.setStringValue(countryRegion);
        }
    }

    /**
     * Appends the value as the last "CountryRegion" element
     */
    @Override
    public void addCountryRegion(String countryRegion) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().add_element_user(COUNTRYREGION$22);
            target.setStringValue(countryRegion);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "CountryRegion" element
     */
    @Override
    public STString255 insertNewCountryRegion(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            // The new CountryRegion element is returned empty. Code that relies on a value being
            // present must set it before it reads the element again.
            target = (STString255)get_store().insert_element_user(COUNTRYREGION$22, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "CountryRegion" element
     */
    @Override
    public STString255 addNewCountryRegion() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().add_element_user(COUNTRYREGION$22);
            return target;
        }
    }

    /**
     * Removes the ith "CountryRegion" element
     */
    @Override
    public void removeCountryRegion(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(COUNTRYREGION$22, i);
        }
    }

    /**
     * Gets array of all "Court" elements
     */
    @Override
    public String[] getCourtArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<SimpleValue>();
            get_store().find_all_element_users(COURT$24, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size() ; i < len ; i++)
                result[i] = targetList.get(i).getStringValue();
            return result;
        }
    }

    /**
     * Gets ith "Court" element
     */
    @Override
    public String getCourtArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Court values are read as text through SimpleValue. An index outside the current
            // count throws instead of returning null.
            target = (SimpleValue)get_store().find_element_user(COURT$24, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) array of all "Court" elements
     */
    @Override
    public STString255[] xgetCourtArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<STString255> targetList = new ArrayList<STString255>();
            get_store().find_all_element_users(COURT$24, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets (as xml) ith "Court" element
     */
    @Override
    public STString255 xgetCourtArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(COURT$24, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "Court" element
     */
    @Override
    public int sizeOfCourtArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(COURT$24);
        }
    }

    /**
     * Sets array of all "Court" element
     */
    @Override
    public void setCourtArray(String[] courtArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(courtArray, COURT$24);
        }
    }

    /**
     * Sets ith "Court" element
     */
    @Override
    public void setCourtArray(int i, String court) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // This overwrites the Court element at i. The number of Court elements is unchanged
            // afterward.
            target = (SimpleValue)get_store().find_element_user(COURT$24, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(court);
        }
    }

    /**
     * Sets (as xml) array of all "Court" element
     */
    @Override
    public void xsetCourtArray(STString255[] courtArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(courtArray, COURT$24);
        }
    }

    /**
     * Sets (as xml) ith "Court" element
     */
    @Override
    public void xsetCourtArray(int i, STString255 court) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(COURT$24, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(court);
        }
    }

    /**
     * Inserts the value as the ith "Court" element
     */
    @Override
    public void insertCourt(int i, String court) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // The new Court element takes position i, and its text is set under the same lock.
            target = (SimpleValue)get_store().insert_element_user(COURT$24, i);
            target.setStringValue(court);
        }
    }

    /**
     * Appends the value as the last "Court" element
     */
    @Override
    public void addCourt(String court) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().add_element_user(COURT$24);
            target.setStringValue(court);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "Court" element
     */
    @Override
    public STString255 insertNewCourt(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().insert_element_user(COURT$24, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "Court" element
     */
    @Override
    public STString255 addNewCourt() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().add_element_user(COURT$24);
            return target;
        }
    }

    /**
     * Removes the ith "Court" element
     */
    @Override
    public void removeCourt(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(COURT$24, i);
        }
    }

    /**
     * Gets array of all "Day" elements
     */
    @Override
    public String[] getDayArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<SimpleValue>();
            get_store().find_all_element_users(DAY$26, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size() ; i < len ; i++)
                result[i] = targetList.get(i).getStringValue();
            return result;
        }
    }

    /**
     * Gets ith "Day" element
     */
    @Override
    public String getDayArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Day is handled as a string element like the others. The text comes back exactly as
            // the store's getStringValue gives it.
            target = (SimpleValue)get_store().find_element_user(DAY$26, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) array of all "Day" elements
     */
    @Override
    public STString255[] xgetDayArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<STString255> targetList = new ArrayList<STString255>();
            get_store().find_all_element_users(DAY$26, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets (as xml) ith "Day" element
     */
    @Override
    public STString255 xgetDayArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(DAY$26, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "Day" element
     */
    @Override
    public int sizeOfDayArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(DAY$26);
        }
    }

    /**
     * Sets array of all "Day" element
     */
    @Override
    public void setDayArray(String[] dayArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(dayArray, DAY$26);
        }
    }

    /**
     * Sets ith "Day" element
     */
    @Override
    public void setDayArray(int i, String day) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Only an existing Day entry is replaced. Append with addDay or insert with insertDay
            // to grow the list.
            target = (SimpleValue)get_store().find_element_user(DAY$26, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(day);
        }
    }

    /**
     * Sets (as xml) array of all "Day" element
     */
    @Override
    public void xsetDayArray(STString255[] dayArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(dayArray, DAY$26);
        }
    }

    /**
     * Sets (as xml) ith "Day" element
     */
    @Override
    public void xsetDayArray(int i, STString255 day) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(DAY$26, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(day);
        }
    }

    /**
     * Inserts the value as the ith "Day" element
     */
    @Override
    public void insertDay(int i, String day) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // The new Day element is inserted and given its text in one locked step.
            target = (SimpleValue)get_store().insert_element_user(DAY$26, i);
            target.setStringValue(day);
        }
    }

    /**
     * Appends the value as the last "Day" element
     */
    @Override
    public void addDay(String day) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().add_element_user(DAY$26);
            target.setStringValue(day);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "Day" element
     */
    @Override
    public STString255 insertNewDay(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().insert_element_user(DAY$26, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "Day" element
     */
    @Override
    public STString255 addNewDay() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().add_element_user(DAY$26);
            return target;
        }
    }

    /**
     * Removes the ith "Day" element
     */
    @Override
    public void removeDay(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(DAY$26, i);
        }
    }

    /**
     * Gets array of all "DayAccessed" elements
     */
    @Override
    public String[] getDayAccessedArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<SimpleValue>();
            // With no DayAccessed elements present, the result is a zero-length String array.
            get_store().find_all_element_users(DAYACCESSED$28, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size() ; i < len ; i++)
                result[i] = targetList.get(i).getStringValue();
            return result;
        }
    }

    /**
     * Gets ith "DayAccessed" element
     */
    @Override
    public String getDayAccessedArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // A missing DayAccessed element at i becomes IndexOutOfBoundsException, not null.
            target = (SimpleValue)get_store().find_element_user(DAYACCESSED$28, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) array of all "DayAccessed" elements
     */
    @Override
    public STString255[] xgetDayAccessedArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<STString255> targetList = new ArrayList<STString255>();
            get_store().find_all_element_users(DAYACCESSED$28, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets (as xml) ith "DayAccessed" element
     */
    @Override
    public STString255 xgetDayAccessedArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(DAYACCESSED$28, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "DayAccessed" element
     */
    @Override
    public int sizeOfDayAccessedArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(DAYACCESSED$28);
        }
    }

    /**
     * Sets array of all "DayAccessed" element
     */
    @Override
    public void setDayAccessedArray(String[] dayAccessedArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(dayAccessedArray, DAYACCESSED$28);
        }
    }

    /**
     * Sets ith "DayAccessed" element
     */
    @Override
    public void setDayAccessedArray(int i, String dayAccessed) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // This overwrites the DayAccessed element at i. An index equal to
            // sizeOfDayAccessedArray() throws.
            target = (SimpleValue)get_store().find_element_user(DAYACCESSED$28, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(dayAccessed);
        }
    }

    /**
     * Sets (as xml) array of all "DayAccessed" element
     */
    @Override
    public void xsetDayAccessedArray(STString255[] dayAccessedArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(dayAccessedArray, DAYACCESSED$28);
        }
    }

    /**
     * Sets (as xml) ith "DayAccessed" element
     */
    @Override
    public void xsetDayAccessedArray(int i, STString255 dayAccessed) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(DAYACCESSED$28, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(dayAccessed);
        }
    }

    /**
     * Inserts the value as the ith "DayAccessed" element
     */
    @Override
    public void insertDayAccessed(int i, String dayAccessed) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // The DayAccessed element is inserted at i and given its text before the monitor is
            // released.
            target = (SimpleValue)get_store().insert_element_user(DAYACCESSED$28, i);
            target.setStringValue(dayAccessed);
        }
    }

}
