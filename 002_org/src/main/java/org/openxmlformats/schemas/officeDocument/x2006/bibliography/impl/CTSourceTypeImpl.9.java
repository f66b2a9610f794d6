package org.openxmlformats.schemas.officeDocument.x2006.bibliography.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.officeDocument.x2006.bibliography.CTSourceType;
import org.openxmlformats.schemas.officeDocument.x2006.bibliography.STString255;

/**
 * Generated XMLBeans binding for the bibliography source type. Each child element name gets the
 * same family of accessors: get, xget, sizeOf, set, xset, insert, add, insertNew, addNew and
 * remove. The plain forms work on String values; the x-prefixed forms work on the typed
 * STString255 objects. Every accessor finds elements by QName and zero-based position within the
 * elements of that name, not by position among all children.
 */
public class CTSourceTypeImpl extends XmlComplexContentImpl implements CTSourceType {
    /**
     * Element names are matched on both namespace and local name. A QName that differs in either
     * part selects a different set of children, and the accessors would see zero elements.
     */
    private static final QName STATEPROVINCE$82 = new QName(
            "http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "StateProvince");
    private static final QName STATION$84 = new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography",
            "Station");
    private static final QName TAG$86 = new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Tag");
    private static final QName THEATER$88 = new QName(
            "http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Theater");
    private static final QName THESISTYPE$90 = new QName(
            "http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "ThesisType");
    private static final QName TITLE$92 = new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Title");
    /**
     * All eight names share the bibliography namespace URI; only the local name differs.
     */
    private static final QName TYPE$94 = new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Type");

    @Override
    public void xsetStateProvinceArray(int i, STString255 stateProvince) {
        // All accessors lock the same monitor(), so a lookup, count or write finishes before
        // another thread can change the store. The lock covers only a single call. An index taken
        // from sizeOf can be stale by the time a later get or set runs if another thread removes
        // elements in between.
        synchronized (monitor()) {
            // check_orphaned runs before any store access. It stops reads and writes through an
            // object that has been detached from its document.
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(STATEPROVINCE$82, i);
            // find_element_user returns null when no element of this name exists at index i. This
            // covers negative indexes, indexes equal to or past the count, and any index on an
            // empty sequence. The null is turned into IndexOutOfBoundsException so callers get an
            // exception instead of a silent no-op.
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(stateProvince);
        }
    }

    @Override
    public void insertStateProvince(int i, String stateProvince) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // The new element is created at position i and gets its text in the same locked block.
            // Elements formerly at i and after move up by one.
            target = (SimpleValue) get_store().insert_element_user(STATEPROVINCE$82, i);
            target.setStringValue(stateProvince);
        }
    }

    @Override
    public void addStateProvince(String stateProvince) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // add_element_user appends after the last existing StateProvince element. Unlike
            // insert, it needs no index.
            target = (SimpleValue) get_store().add_element_user(STATEPROVINCE$82);
            target.setStringValue(stateProvince);
        }
    }

    @Override
    public STString255 insertNewStateProvince(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            // The new element is returned with no text set. Until the caller sets a value it stays
            // in the document as an empty StateProvince element.
            target = (STString255) get_store().insert_element_user(STATEPROVINCE$82, i);
            return target;
        }
    }

    @Override
    public STString255 addNewStateProvince() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            // Returns the appended element empty, for the caller to fill through the typed
            // STString255 interface.
            target = (STString255) get_store().add_element_user(STATEPROVINCE$82);
            return target;
        }
    }

    @Override
    public void removeStateProvince(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // There is no null check here; what happens for an index outside the range is decided
            // by remove_element. Elements after i shift down by one, so a removal loop must go
            // from the highest index down.
            get_store().remove_element(STATEPROVINCE$82, i);
        }
    }

    @Override
    public String[] getStationArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<>();
            get_store().find_all_element_users(STATION$84, targetList);
            // The result holds the element texts as they were when read. Later edits to the
            // document do not show up in an array already returned. An empty sequence yields a
            // zero-length array.
            String[] result = new String[targetList.size()];
            // The length is read once because targetList is a local list that nothing else can
            // change during the loop.
            for (int i = 0, len = targetList.size(); i < len; i++) {
                result[i] = targetList.get(i).getStringValue();
            }
            return result;
        }
    }

    @Override
    public String getStationArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(STATION$84, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }

    @Override
    public STString255[] xgetStationArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<STString255> targetList = new ArrayList<>();
            get_store().find_all_element_users(STATION$84, targetList);
            // For no Station elements this builds and returns a zero-length array, never null. The
            // array is freshly allocated, so reordering or nulling its slots does not change the
            // document.
            STString255[] result = new STString255[targetList.size()];
            // toArray fills result in place because the array was sized to exactly
            // targetList.size(). The return value can therefore be ignored.
            targetList.toArray(result);
            return result;
        }
    }

    @Override
    public STString255 xgetStationArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            // The returned object is the element held by the store, not a detached value. Calling
            // set on it writes straight into the document, which is exactly what
            // xsetStationArray(int, STString255) relies on.
            target = (STString255) get_store().find_element_user(STATION$84, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    @Override
    public int sizeOfStationArray() {
        synchronized (monitor()) {
            check_orphaned();
            // Counts only Station elements; other child elements do not affect this number.
            return get_store().count_elements(STATION$84);
        }
    }

    @Override
    public void setStationArray(String[] stationArray) {
        synchronized (monitor()) {
            check_orphaned();
            // The whole sequence of Station elements is rewritten in one call under the lock. The
            // resulting sequence follows the given array, in the same order.
            arraySetterHelper(stationArray, STATION$84);
        }
    }

    @Override
    public void setStationArray(int i, String station) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(STATION$84, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // Only the text of an existing element is replaced. This setter never adds an element,
            // so an index equal to the count throws instead of appending.
            target.setStringValue(station);
        }
    }

    @Override
    public void xsetStationArray(STString255[] stationArray) {
        synchronized (monitor()) {
            check_orphaned();
            // Same replacement as setStationArray(String[]), but each value is taken from an
            // STString255 instead of a plain String.
            arraySetterHelper(stationArray, STATION$84);
        }
    }

    @Override
    public void xsetStationArray(int i, STString255 station) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(STATION$84, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // set copies the given STString255 value into the existing element at i. The element
            // keeps its position, and the argument object is not itself inserted into the
            // document.
            target.set(station);
        }
    }

    @Override
    public void insertStation(int i, String station) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().insert_element_user(STATION$84, i);
            target.setStringValue(station);
        }
    }

    @Override
    public void addStation(String station) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().add_element_user(STATION$84);
            target.setStringValue(station);
        }
    }

    @Override
    public STString255 insertNewStation(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().insert_element_user(STATION$84, i);
            return target;
        }
    }

    @Override
    public STString255 addNewStation() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().add_element_user(STATION$84);
            return target;
        }
    }

    @Override
    public void removeStation(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(STATION$84, i);
        }
    }

    @Override
    public String[] getTagArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<>();
            get_store().find_all_element_users(TAG$86, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
                result[i] = targetList.get(i).getStringValue();
            }
            return result;
        }
    }

    @Override
    public String getTagArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Same null-means-out-of-range rule as the Station lookup. A Tag index valid for one
            // element name says nothing about any other name.
            target = (SimpleValue) get_store().find_element_user(TAG$86, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }

    @Override
    public STString255[] xgetTagArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<STString255> targetList = new ArrayList<>();
            get_store().find_all_element_users(TAG$86, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    @Override
    public STString255 xgetTagArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(TAG$86, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    @Override
    public int sizeOfTagArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(TAG$86);
        }
    }

    @Override
    public void setTagArray(String[] tagArray) {
        synchronized (monitor()) {
            check_orphaned();
            // Replaces every Tag element at once. Passing a zero-length array leaves no Tag
            // elements.
            arraySetterHelper(tagArray, TAG$86);
        }
    }

    @Override
    public void setTagArray(int i, String tag) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(TAG$86, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(tag);
        }
    }

    @Override
    public void xsetTagArray(STString255[] tagArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(tagArray, TAG$86);
        }
    }

    @Override
    public void xsetTagArray(int i, STString255 tag) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(TAG$86, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(tag);
        }
    }

    @Override
    public void insertTag(int i, String tag) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Inserts before the Tag now at i, then sets its text while still holding the lock.
            // Other threads never see the new element without its value.
            target = (SimpleValue) get_store().insert_element_user(TAG$86, i);
            target.setStringValue(tag);
        }
    }

    @Override
    public void addTag(String tag) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().add_element_user(TAG$86);
            target.setStringValue(tag);
        }
    }

    @Override
    public STString255 insertNewTag(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().insert_element_user(TAG$86, i);
            return target;
        }
    }

    @Override
    public STString255 addNewTag() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().add_element_user(TAG$86);
            return target;
        }
    }

    @Override
    public void removeTag(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // Removal shifts later Tag indexes down by one. Any index a caller cached after
            // position i now points one element further on.
            get_store().remove_element(TAG$86, i);
        }
    }

    @Override
    public String[] getTheaterArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<>();
            get_store().find_all_element_users(THEATER$88, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
                result[i] = targetList.get(i).getStringValue();
            }
            return result;
        }
    }

    @Override
    public String getTheaterArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(THEATER$88, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }

    @Override
    public STString255[] xgetTheaterArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<STString255> targetList = new ArrayList<>();
            get_store().find_all_element_users(THEATER$88, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    @Override
    public STString255 xgetTheaterArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(THEATER$88, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    @Override
    public int sizeOfTheaterArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(THEATER$88);
        }
    }

    @Override
    public void setTheaterArray(String[] theaterArray) {
        synchronized (monitor()) {
            check_orphaned();
            // Theater elements are rewritten as a whole. Single-element setters cannot grow the
            // sequence, so this or add/insert must be used to change the count.
            arraySetterHelper(theaterArray, THEATER$88);
        }
    }

    @Override
    public void setTheaterArray(int i, String theater) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(THEATER$88, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(theater);
        }
    }

    @Override
    public void xsetTheaterArray(STString255[] theaterArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(theaterArray, THEATER$88);
        }
    }

    @Override
    public void xsetTheaterArray(int i, STString255 theater) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            // Typed lookup for a single Theater element. A missing element is reported the same
            // way as in the String setter.
            target = (STString255) get_store().find_element_user(THEATER$88, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(theater);
        }
    }

    @Override
    public void insertTheater(int i, String theater) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().insert_element_user(THEATER$88, i);
            target.setStringValue(theater);
        }
    }

    @Override
    public void addTheater(String theater) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().add_element_user(THEATER$88);
            target.setStringValue(theater);
        }
    }

    @Override
    public STString255 insertNewTheater(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().insert_element_user(THEATER$88, i);
            return target;
        }
    }

    @Override
    public STString255 addNewTheater() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().add_element_user(THEATER$88);
            return target;
        }
    }

    @Override
    public void removeTheater(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(THEATER$88, i);
        }
    }

    @Override
    public String[] getThesisTypeArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<>();
            // Collects ThesisType elements in document order, so the result index matches the
            // index accepted by the single-element accessors.
            get_store().find_all_element_users(THESISTYPE$90, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
                result[i] = targetList.get(i).getStringValue();
            }
            return result;
        }
    }

    @Override
    public String getThesisTypeArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(THESISTYPE$90, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }

    @Override
    public STString255[] xgetThesisTypeArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<STString255> targetList = new ArrayList<>();
            get_store().find_all_element_users(THESISTYPE$90, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    @Override
    public STString255 xgetThesisTypeArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(THESISTYPE$90, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    @Override
    public int sizeOfThesisTypeArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(THESISTYPE$90);
        }
    }

    @Override
    public void setThesisTypeArray(String[] thesisTypeArray) {
        synchronized (monitor()) {
            check_orphaned();
            // Rewrites all ThesisType elements from the array in one locked step.
            arraySetterHelper(thesisTypeArray, THESISTYPE$90);
        }
    }

    @Override
    public void setThesisTypeArray(int i, String thesisType) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(THESISTYPE$90, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(thesisType);
        }
    }

    @Override
    public void xsetThesisTypeArray(STString255[] thesisTypeArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(thesisTypeArray, THESISTYPE$90);
        }
    }

    @Override
    public void xsetThesisTypeArray(int i, STString255 thesisType) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(THESISTYPE$90, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(thesisType);
        }
    }

    @Override
    public void insertThesisType(int i, String thesisType) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().insert_element_user(THESISTYPE$90, i);
            target.setStringValue(thesisType);
        }
    }

    @Override
    public void addThesisType(String thesisType) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().add_element_user(THESISTYPE$90);
            target.setStringValue(thesisType);
        }
    }

    @Override
    public STString255 insertNewThesisType(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().insert_element_user(THESISTYPE$90, i);
            return target;
        }
    }

    @Override
    public STString255 addNewThesisType() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().add_element_user(THESISTYPE$90);
            return target;
        }
    }

    @Override
    public void removeThesisType(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(THESISTYPE$90, i);
        }
    }

    @Override
    public String[] getTitleArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<>();
            // Title elements are read in document order into a new array. An empty result is
            // zero-length rather than null.
            get_store().find_all_element_users(TITLE$92, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
                result[i] = targetList.get(i).getStringValue();
            }
            return result;
        }
    }

    @Override
    public String getTitleArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(TITLE$92, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }

    @Override
    public STString255[] xgetTitleArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<STString255> targetList = new ArrayList<>();
            get_store().find_all_element_users(TITLE$92, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    @Override
    public STString255 xgetTitleArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(TITLE$92, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    @Override
    public int sizeOfTitleArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(TITLE$92);
        }
    }

    @Override
    public void setTitleArray(String[] titleArray) {
        synchronized (monitor()) {
            check_orphaned();
            // Rewrites all Title elements from the array in one locked step.
            arraySetterHelper(titleArray, TITLE$92);
        }
    }

    @Override
    public void setTitleArray(int i, String title) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(TITLE$92, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(title);
        }
    }

    @Override
    public void xsetTitleArray(STString255[] titleArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(titleArray, TITLE$92);
        }
    }

    @Override
    public void xsetTitleArray(int i, STString255 title) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(TITLE$92, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(title);
        }
    }

    @Override
    public void insertTitle(int i, String title) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().insert_element_user(TITLE$92, i);
            target.setStringValue(title);
        }
    }

    @Override
    public void addTitle(String title) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().add_element_user(TITLE$92);
            target.setStringValue(title);
        }
    }

    @Override
    public STString255 insertNewTitle(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().insert_element_user(TITLE$92, i);
            return target;
        }
    }

    @Override
    public STString255 addNewTitle() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().add_element_user(TITLE$92);
            return target;
        }
    }

    @Override
    public void removeTitle(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(TITLE$92, i);
        }
    }

    @Override
    public String[] getTypeArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<>();
            // Type elements are collected in document order. The returned strings do not track
            // later edits.
            get_store().find_all_element_users(TYPE$94, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
                result[i] = targetList.get(i).getStringValue();
            }
            return result;
        }
    }

    @Override
    public String getTypeArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(TYPE$94, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }

    @Override
    public STString255[] xgetTypeArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<STString255> targetList = new ArrayList<>();
            get_store().find_all_element_users(TYPE$94, targetList);
            STString255[] result = new STString255[targetList.size()];
            // Filled in place as with the other typed array getters, since the array length equals
            // the list size.
            targetList.toArray(result);
            return result;
        }
    }

}
