package org.openxmlformats.schemas.officeDocument.x2006.bibliography.impl;

import javax.xml.namespace.QName;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.officeDocument.x2006.bibliography.CTSourceType;
import org.openxmlformats.schemas.officeDocument.x2006.bibliography.STSourceType;
import org.openxmlformats.schemas.officeDocument.x2006.bibliography.STString255;

/**
 * An XML sourceType(@http://schemas.openxmlformats.org/officeDocument/2006/bibliography).
 *
 * This is a complex type.
 */
public class CTSourceTypeImpl extends XmlComplexContentImpl implements CTSourceType {
    /**
     * Each QName pairs the bibliography namespace with the local name of one child element. Every
     * accessor for that element looks it up by this exact name, so a change to the namespace or
     * spelling leaves those accessors finding no elements.
     */
    private static final QName REFORDER$72 = new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "RefOrder");
    private static final QName REPORTER$74 = new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Reporter");
    private static final QName SOURCETYPE$76 = new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "SourceType");
    private static final QName SHORTTITLE$78 = new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "ShortTitle");
    private static final QName STANDARDNUMBER$80 = new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "StandardNumber");
    private static final QName STATEPROVINCE$82 = new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "StateProvince");

    /**
     * Gets (as xml) ith "RefOrder" element
     */
    public STString255 xgetRefOrderArray(int i) {
        // Every method in this class works on the store only while holding monitor(). A lookup and
        // the change that follows it therefore cannot interleave with another thread using the
        // same monitor.
        synchronized (monitor()) {
            // check_orphaned() runs before get_store() in every method, so the check always
            // happens before the store is read or changed.
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(REFORDER$72, i);
            // A null from find_element_user means there is no RefOrder at index i. It is turned
            // into IndexOutOfBoundsException, so callers never receive null from this getter.
            if (target == null) {
                throw new IndexOutOfBoundsException ();
            }
            return target;
        }
    }

    /**
     * Returns number of "RefOrder" element
     */
    public int sizeOfRefOrderArray() {
        synchronized (monitor()) {
            check_orphaned();
            // This counts only RefOrder children. Each element name keeps its own count and its
            // own index range, so adding or removing Reporter elements does not shift RefOrder
            // indexes.
            return get_store().count_elements(REFORDER$72);
        }
    }

    /**
     * Sets array of all "RefOrder" element
     */
    public void setRefOrderArray(String[] refOrderArray) {
        synchronized (monitor()) {
            check_orphaned();
            // The whole RefOrder sequence is replaced in one call with the contents of the array,
            // in array order. Use insertRefOrder or addRefOrder to keep the existing entries.
            arraySetterHelper(refOrderArray, REFORDER$72);
        }
    }

    /**
     * Sets ith "RefOrder" element
     */
    public void setRefOrderArray(int i, String refOrder) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Only an element that already exists is overwritten. Unlike insertRefOrder, this
            // setter never grows the sequence, so an index equal to the current size is rejected.
            target = (SimpleValue) get_store().find_element_user(REFORDER$72, i);
            if (target == null) {
                throw new IndexOutOfBoundsException ();
            }
            // The value goes in as a plain string through setStringValue. xsetRefOrderArray is the
            // STString255-typed counterpart.
            target.setStringValue(refOrder);
        }
    }

    /**
     * Sets (as xml) array of all "RefOrder" element
     */
    public void xsetRefOrderArray(STString255[] refOrderArray) {
        synchronized (monitor()) {
            check_orphaned();
            // This works like setRefOrderArray, except that each entry is an STString255 instead
            // of a String.
            arraySetterHelper(refOrderArray, REFORDER$72);
        }
    }

    /**
     * Sets (as xml) ith "RefOrder" element
     */
    public void xsetRefOrderArray(int i, STString255 refOrder) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(REFORDER$72, i);
            if (target == null) {
                throw new IndexOutOfBoundsException ();
            }
            // The element at index i keeps its position in the sequence, and set gives it
            // refOrder's content.
            target.set(refOrder);
        }
    }

    /**
     * Inserts the value as the ith "RefOrder" element
     */
    public void insertRefOrder(int i, String refOrder) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // insert_element_user places the new element at index i, and the element that was at
            // i, along with everything after it, moves up by one. For example, inserting at 1 into
            // [a, b] gives [a, new, b].
            target = (SimpleValue) get_store().insert_element_user(REFORDER$72, i);
            target.setStringValue(refOrder);
        }
    }

    /**
     * Appends the value as the last "RefOrder" element
     */
    public void addRefOrder(String refOrder) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // add_element_user puts the element after the last RefOrder. Its index therefore
            // equals the value sizeOfRefOrderArray returned before the call.
            target = (SimpleValue) get_store().add_element_user(REFORDER$72);
            target.setStringValue(refOrder);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "RefOrder" element
     */
    public STString255 insertNewRefOrder(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            // The new element is already part of the sequence when it is returned, with no value
            // set. The caller fills it in through the returned object.
            target = (STString255) get_store().insert_element_user(REFORDER$72, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "RefOrder" element
     */
    public STString255 addNewRefOrder() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().add_element_user(REFORDER$72);
            return target;
        }
    }

    /**
     * Removes the ith "RefOrder" element
     */
    public void removeRefOrder(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // Removing index i moves every later RefOrder down by one. A loop that removes by
            // rising index skips elements: removing 0 and then 1 from [a, b, c] leaves [b].
            get_store().remove_element(REFORDER$72, i);
        }
    }

    /**
     * Gets array of all "Reporter" elements
     */
    public String[] getReporterArray() {
        synchronized (monitor()) {
            check_orphaned();
            // The matching elements are collected into a list first, because their number is only
            // known once the store has been searched.
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(REPORTER$74, targetList);
            // The array is sized from the list, so when there are no Reporter elements the result
            // is an empty array, never null.
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
                // Each element's text is read into a String. The returned array is new, and
                // changing it does not change the document.
                result[i] = ((SimpleValue)targetList.get(i)).getStringValue();
            }
            return result;
        }
    }

    /**
     * Gets ith "Reporter" element
     */
    public String getReporterArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Reporter indexes count only Reporter elements, from 0 to sizeOfReporterArray() - 1.
            // Any other index ends in the exception below.
            target = (SimpleValue) get_store().find_element_user(REPORTER$74, i);
            if (target == null) {
                throw new IndexOutOfBoundsException ();
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) array of all "Reporter" elements
     */
    public STString255[] xgetReporterArray() {
        synchronized (monitor()) {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(REPORTER$74, targetList);
            STString255[] result = new STString255[targetList.size()];
            // The array passed in already has the list's size, so toArray fills and returns that
            // same array instead of allocating another one.
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets (as xml) ith "Reporter" element
     */
    public STString255 xgetReporterArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(REPORTER$74, i);
            if (target == null) {
                throw new IndexOutOfBoundsException ();
            }
            return target;
        }
    }

    /**
     * Returns number of "Reporter" element
     */
    public int sizeOfReporterArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(REPORTER$74);
        }
    }

    /**
     * Sets array of all "Reporter" element
     */
    public void setReporterArray(String[] reporterArray) {
        synchronized (monitor()) {
            check_orphaned();
            // This replaces every Reporter element with the strings in reporterArray. An empty
            // array leaves no Reporter elements.
            arraySetterHelper(reporterArray, REPORTER$74);
        }
    }

    /**
     * Sets ith "Reporter" element
     */
    public void setReporterArray(int i, String reporter) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(REPORTER$74, i);
            if (target == null) {
                throw new IndexOutOfBoundsException ();
            }
            // This overwrites only the text of the existing element and leaves its position among
            // the Reporter elements unchanged.
            target.setStringValue(reporter);
        }
    }

    /**
     * Sets (as xml) array of all "Reporter" element
     */
    public void xsetReporterArray(STString255[] reporterArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(reporterArray, REPORTER$74);
        }
    }

    /**
     * Sets (as xml) ith "Reporter" element
     */
    public void xsetReporterArray(int i, STString255 reporter) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(REPORTER$74, i);
            if (target == null) {
                throw new IndexOutOfBoundsException ();
            }
            target.set(reporter);
        }
    }

    /**
     * Inserts the value as the ith "Reporter" element
     */
    public void insertReporter(int i, String reporter) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // The new Reporter is inserted at index i before its value is set. Any later Reporter
            // shifts up by one, as in insertRefOrder.
            target = (SimpleValue) get_store().insert_element_user(REPORTER$74, i);
            target.setStringValue(reporter);
        }
    }

    /**
     * Appends the value as the last "Reporter" element
     */
    public void addReporter(String reporter) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // The element is appended first and its value set next. Both steps run under the same
            // monitor, so no other thread holding it can see the element in between.
            target = (SimpleValue) get_store().add_element_user(REPORTER$74);
            target.setStringValue(reporter);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "Reporter" element
     */
    public STString255 insertNewReporter(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            // This returns the inserted element with no value, ready for typed access through
            // STString255.
            target = (STString255) get_store().insert_element_user(REPORTER$74, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "Reporter" element
     */
    public STString255 addNewReporter() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().add_element_user(REPORTER$74);
            return target;
        }
    }

    /**
     * Removes the ith "Reporter" element
     */
    public void removeReporter(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // Later Reporter elements shift down by one after this removal.
            get_store().remove_element(REPORTER$74, i);
        }
    }

    /**
     * Gets array of all "SourceType" elements
     */
    public STSourceType.Enum[] getSourceTypeArray() {
        synchronized (monitor()) {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(SOURCETYPE$76, targetList);
            // When no SourceType element exists, the array has length zero, so the loop below does
            // not run.
            STSourceType.Enum[] result = new STSourceType.Enum[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
                // getEnumValue returns the element's value as an enumeration entry. The cast
                // relies on SourceType elements holding STSourceType values.
                result[i] = (STSourceType.Enum)((SimpleValue)targetList.get(i)).getEnumValue();
            }
            return result;
        }
    }

    /**
     * Gets ith "SourceType" element
     */
    public STSourceType.Enum getSourceTypeArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(SOURCETYPE$76, i);
            if (target == null) {
                throw new IndexOutOfBoundsException ();
            }
            // Like the array form, this returns an enumeration entry, not the element's text. Use
            // xgetSourceTypeArray to get the element object.
            return (STSourceType.Enum)target.getEnumValue();
        }
    }

    /**
     * Gets (as xml) array of all "SourceType" elements
     */
    public STSourceType[] xgetSourceTypeArray() {
        synchronized (monitor()) {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(SOURCETYPE$76, targetList);
            STSourceType[] result = new STSourceType[targetList.size()];
            // The entries are the STSourceType element objects found by the store, not enumeration
            // entries.
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets (as xml) ith "SourceType" element
     */
    public STSourceType xgetSourceTypeArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STSourceType target = null;
            target = (STSourceType) get_store().find_element_user(SOURCETYPE$76, i);
            if (target == null) {
                throw new IndexOutOfBoundsException ();
            }
            return target;
        }
    }

    /**
     * Returns number of "SourceType" element
     */
    public int sizeOfSourceTypeArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(SOURCETYPE$76);
        }
    }

    /**
     * Sets array of all "SourceType" element
     */
    public void setSourceTypeArray(STSourceType.Enum[] sourceTypeArray) {
        synchronized (monitor()) {
            check_orphaned();
            // This replaces the whole SourceType sequence with the given enumeration entries,
            // keeping array order.
            arraySetterHelper(sourceTypeArray, SOURCETYPE$76);
        }
    }

    /**
     * Sets ith "SourceType" element
     */
    public void setSourceTypeArray(int i, STSourceType.Enum sourceType) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(SOURCETYPE$76, i);
            if (target == null) {
                throw new IndexOutOfBoundsException ();
            }
            // SourceType values are set as enumeration entries through setEnumValue, not as free
            // text like the string-valued elements in this class.
            target.setEnumValue(sourceType);
        }
    }

    /**
     * Sets (as xml) array of all "SourceType" element
     */
    public void xsetSourceTypeArray(STSourceType[] sourceTypeArray) {
        synchronized (monitor()) {
            check_orphaned();
            // This is the typed form of setSourceTypeArray. The sequence is rebuilt from
            // STSourceType objects instead of enumeration entries.
            arraySetterHelper(sourceTypeArray, SOURCETYPE$76);
        }
    }

    /**
     * Sets (as xml) ith "SourceType" element
     */
    public void xsetSourceTypeArray(int i, STSourceType sourceType) {
        synchronized (monitor()) {
            check_orphaned();
            STSourceType target = null;
            target = (STSourceType) get_store().find_element_user(SOURCETYPE$76, i);
            if (target == null) {
                throw new IndexOutOfBoundsException ();
            }
            // The element at index i takes on sourceType's content and keeps its place in the
            // sequence.
            target.set(sourceType);
        }
    }

    /**
     * Inserts the value as the ith "SourceType" element
     */
    public void insertSourceType(int i, STSourceType.Enum sourceType) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().insert_element_user(SOURCETYPE$76, i);
            // The element is inserted at index i first and then given its enumeration value.
            // Elements after it move up by one.
            target.setEnumValue(sourceType);
        }
    }

    /**
     * Appends the value as the last "SourceType" element
     */
    public void addSourceType(STSourceType.Enum sourceType) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().add_element_user(SOURCETYPE$76);
            // The value is set only after the new element has been appended, so its index is the
            // previous sizeOfSourceTypeArray().
            target.setEnumValue(sourceType);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "SourceType" element
     */
    public STSourceType insertNewSourceType(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STSourceType target = null;
            // This returns a SourceType element with no value set yet. The caller sets the value
            // through the returned object.
            target = (STSourceType) get_store().insert_element_user(SOURCETYPE$76, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "SourceType" element
     */
    public STSourceType addNewSourceType() {
        synchronized (monitor()) {
            check_orphaned();
            STSourceType target = null;
            target = (STSourceType) get_store().add_element_user(SOURCETYPE$76);
            return target;
        }
    }

    /**
     * Removes the ith "SourceType" element
     */
    public void removeSourceType(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // Later SourceType elements move down by one after this removal.
            get_store().remove_element(SOURCETYPE$76, i);
        }
    }

    /**
     * Gets array of all "ShortTitle" elements
     */
    public String[] getShortTitleArray() {
        synchronized (monitor()) {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(SHORTTITLE$78, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
                // Each ShortTitle is read as plain text. Use xgetShortTitleArray to get the
                // STString255 objects.
                result[i] = ((SimpleValue)targetList.get(i)).getStringValue();
            }
            return result;
        }
    }

    /**
     * Gets ith "ShortTitle" element
     */
    public String getShortTitleArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // A missing index is reported as IndexOutOfBoundsException, never as a null title.
            target = (SimpleValue) get_store().find_element_user(SHORTTITLE$78, i);
            if (target == null) {
                throw new IndexOutOfBoundsException ();
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) array of all "ShortTitle" elements
     */
    public STString255[] xgetShortTitleArray() {
        synchronized (monitor()) {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(SHORTTITLE$78, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets (as xml) ith "ShortTitle" element
     */
    public STString255 xgetShortTitleArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(SHORTTITLE$78, i);
            if (target == null) {
                throw new IndexOutOfBoundsException ();
            }
            return target;
        }
    }

    /**
     * Returns number of "ShortTitle" element
     */
    public int sizeOfShortTitleArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(SHORTTITLE$78);
        }
    }

    /**
     * Sets array of all "ShortTitle" element
     */
    public void setShortTitleArray(String[] shortTitleArray) {
        synchronized (monitor()) {
            check_orphaned();
            // This replaces every ShortTitle with the strings in the array, in array order.
            arraySetterHelper(shortTitleArray, SHORTTITLE$78);
        }
    }

    /**
     * Sets ith "ShortTitle" element
     */
    public void setShortTitleArray(int i, String shortTitle) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(SHORTTITLE$78, i);
            if (target == null) {
                throw new IndexOutOfBoundsException ();
            }
            target.setStringValue(shortTitle);
        }
    }

    /**
     * Sets (as xml) array of all "ShortTitle" element
     */
    public void xsetShortTitleArray(STString255[] shortTitleArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(shortTitleArray, SHORTTITLE$78);
        }
    }

    /**
     * Sets (as xml) ith "ShortTitle" element
     */
    public void xsetShortTitleArray(int i, STString255 shortTitle) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(SHORTTITLE$78, i);
            if (target == null) {
                throw new IndexOutOfBoundsException ();
            }
            target.set(shortTitle);
        }
    }

    /**
     * Inserts the value as the ith "ShortTitle" element
     */
    public void insertShortTitle(int i, String shortTitle) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().insert_element_user(SHORTTITLE$78, i);
            // Insertion at index i moves the ShortTitle formerly at i, and all later ones, up by
            // one.
            target.setStringValue(shortTitle);
        }
    }

    /**
     * Appends the value as the last "ShortTitle" element
     */
    public void addShortTitle(String shortTitle) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().add_element_user(SHORTTITLE$78);
            target.setStringValue(shortTitle);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "ShortTitle" element
     */
    public STString255 insertNewShortTitle(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().insert_element_user(SHORTTITLE$78, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "ShortTitle" element
     */
    public STString255 addNewShortTitle() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().add_element_user(SHORTTITLE$78);
            return target;
        }
    }

    /**
     * Removes the ith "ShortTitle" element
     */
    public void removeShortTitle(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // Later ShortTitle elements shift down by one after this removal.
            get_store().remove_element(SHORTTITLE$78, i);
        }
    }

    /**
     * Gets array of all "StandardNumber" elements
     */
    public String[] getStandardNumberArray() {
        synchronized (monitor()) {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(STANDARDNUMBER$80, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
                // Each StandardNumber is returned as text, so the resulting array does not follow
                // later changes to the document.
                result[i] = ((SimpleValue)targetList.get(i)).getStringValue();
            }
            return result;
        }
    }

    /**
     * Gets ith "StandardNumber" element
     */
    public String getStandardNumberArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(STANDARDNUMBER$80, i);
            if (target == null) {
                throw new IndexOutOfBoundsException ();
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) array of all "StandardNumber" elements
     */
    public STString255[] xgetStandardNumberArray() {
        synchronized (monitor()) {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(STANDARDNUMBER$80, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets (as xml) ith "StandardNumber" element
     */
    public STString255 xgetStandardNumberArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(STANDARDNUMBER$80, i);
            if (target == null) {
                throw new IndexOutOfBoundsException ();
            }
            return target;
        }
    }

    /**
     * Returns number of "StandardNumber" element
     */
    public int sizeOfStandardNumberArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(STANDARDNUMBER$80);
        }
    }

    /**
     * Sets array of all "StandardNumber" element
     */
    public void setStandardNumberArray(String[] standardNumberArray) {
        synchronized (monitor()) {
            check_orphaned();
            // This replaces all StandardNumber elements with the array's entries. An empty array
            // leaves none.
            arraySetterHelper(standardNumberArray, STANDARDNUMBER$80);
        }
    }

    /**
     * Sets ith "StandardNumber" element
     */
    public void setStandardNumberArray(int i, String standardNumber) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(STANDARDNUMBER$80, i);
            if (target == null) {
                throw new IndexOutOfBoundsException ();
            }
            target.setStringValue(standardNumber);
        }
    }

    /**
     * Sets (as xml) array of all "StandardNumber" element
     */
    public void xsetStandardNumberArray(STString255[] standardNumberArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(standardNumberArray, STANDARDNUMBER$80);
        }
    }

    /**
     * Sets (as xml) ith "StandardNumber" element
     */
    public void xsetStandardNumberArray(int i, STString255 standardNumber) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(STANDARDNUMBER$80, i);
            if (target == null) {
                throw new IndexOutOfBoundsException ();
            }
            target.set(standardNumber);
        }
    }

    /**
     * Inserts the value as the ith "StandardNumber" element
     */
    public void insertStandardNumber(int i, String standardNumber) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().insert_element_user(STANDARDNUMBER$80, i);
            // The new element takes index i, and any existing StandardNumber at or after i moves
            // up by one.
            target.setStringValue(standardNumber);
        }
    }

    /**
     * Appends the value as the last "StandardNumber" element
     */
    public void addStandardNumber(String standardNumber) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().add_element_user(STANDARDNUMBER$80);
            target.setStringValue(standardNumber);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "StandardNumber" element
     */
    public STString255 insertNewStandardNumber(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().insert_element_user(STANDARDNUMBER$80, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "StandardNumber" element
     */
    public STString255 addNewStandardNumber() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().add_element_user(STANDARDNUMBER$80);
            return target;
        }
    }

    /**
     * Removes the ith "StandardNumber" element
     */
    public void removeStandardNumber(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // Later StandardNumber elements move down by one after this removal.
            get_store().remove_element(STANDARDNUMBER$80, i);
        }
    }

    /**
     * Gets array of all "StateProvince" elements
     */
    public String[] getStateProvinceArray() {
        synchronized (monitor()) {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(STATEPROVINCE$82, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
                // Each StateProvince value is copied out as a String into a new array sized to the
                // match count.
                result[i] = ((SimpleValue)targetList.get(i)).getStringValue();
            }
            return result;
        }
    }

    /**
     * Gets ith "StateProvince" element
     */
    public String getStateProvinceArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(STATEPROVINCE$82, i);
            if (target == null) {
                throw new IndexOutOfBoundsException ();
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) array of all "StateProvince" elements
     */
    public STString255[] xgetStateProvinceArray() {
        synchronized (monitor()) {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(STATEPROVINCE$82, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets (as xml) ith "StateProvince" element
     */
    public STString255 xgetStateProvinceArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(STATEPROVINCE$82, i);
            if (target == null) {
                throw new IndexOutOfBoundsException ();
            }
            return target;
        }
    }

    /**
     * Returns number of "StateProvince" element
     */
    public int sizeOfStateProvinceArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(STATEPROVINCE$82);
        }
    }

    /**
     * Sets array of all "StateProvince" element
     */
    public void setStateProvinceArray(String[] stateProvinceArray) {
        synchronized (monitor()) {
            check_orphaned();
            // This replaces the whole StateProvince sequence with the given strings, in array
            // order.
            arraySetterHelper(stateProvinceArray, STATEPROVINCE$82);
        }
    }

    /**
     * Sets ith "StateProvince" element
     */
    public void setStateProvinceArray(int i, String stateProvince) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(STATEPROVINCE$82, i);
            if (target == null) {
                throw new IndexOutOfBoundsException ();
            }
            target.setStringValue(stateProvince);
        }
    }

    /**
     * Sets (as xml) array of all "StateProvince" element
     */
    public void xsetStateProvinceArray(STString255[] stateProvinceArray) {
        synchronized (monitor()) {
            check_orphaned();
            // This replaces the whole StateProvince sequence using STString255 objects instead of
            // plain strings.
            arraySetterHelper(stateProvinceArray, STATEPROVINCE$82);
        }
    }
}
