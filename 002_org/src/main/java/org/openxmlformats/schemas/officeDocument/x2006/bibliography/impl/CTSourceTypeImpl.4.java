package org.openxmlformats.schemas.officeDocument.x2006.bibliography.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.officeDocument.x2006.bibliography.CTSourceType;
import org.openxmlformats.schemas.officeDocument.x2006.bibliography.STString255;

/**
 * Every accessor below runs inside synchronized(monitor()) and calls check_orphaned() before
 * get_store(). This way a lookup and the write that follows it act on one state of the document.
 * Keep that order in any new accessor: a read outside the lock could see an element count that
 * another accessor of this object is changing.
 */
public class CTSourceTypeImpl extends XmlComplexContentImpl implements CTSourceType {
    /**
     * Each QName ties one family of accessors to one child element name in the bibliography
     * namespace. The store finds elements by QName, so a different local part would address other
     * elements.
     */
    private static final QName DAYACCESSED$28 =
            new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "DayAccessed");
    private static final QName DEPARTMENT$30 =
            new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Department");
    private static final QName DISTRIBUTOR$32 =
            new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Distributor");
    private static final QName EDITION$34 =
            new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Edition");
    private static final QName GUID$36 =
            new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Guid");
    private static final QName INSTITUTION$38 =
            new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Institution");
    private static final QName INTERNETSITETITLE$40 =
            new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "InternetSiteTitle");

    /**
     * Appends the value as the last "DayAccessed" element
     */
    @Override
    public void addDayAccessed(String dayAccessed) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // The element is created empty and then given its text. Both steps happen under one
            // lock, so other accessors of this object never see the empty DayAccessed element.
            target = (SimpleValue) get_store().add_element_user(DAYACCESSED$28);
            target.setStringValue(dayAccessed);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "DayAccessed" element
     */
    @Override
    public STString255 insertNewDayAccessed(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            // Returns the new, empty element for the caller to fill. Until then the document holds
            // an empty DayAccessed at position i, and the ones that were at i and above sit one
            // index higher.
            target = (STString255) get_store().insert_element_user(DAYACCESSED$28, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "DayAccessed" element
     */
    @Override
    public STString255 addNewDayAccessed() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            // Like insertNewDayAccessed, but always at the end. The caller's later set on the
            // returned element happens outside this method's lock.
            target = (STString255) get_store().add_element_user(DAYACCESSED$28);
            return target;
        }
    }

    /**
     * Removes the ith "DayAccessed" element
     */
    @Override
    public void removeDayAccessed(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // After a removal, later DayAccessed elements move down one index, so a caller
            // deleting several should go from the highest index down. Example: with three
            // elements, removing 0 and then 1 deletes the first and the third originals, not the
            // first two.
            get_store().remove_element(DAYACCESSED$28, i);
        }
    }

    /**
     * Gets array of all "Department" elements
     */
    @Override
    public String[] getDepartmentArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<>();
            get_store().find_all_element_users(DEPARTMENT$30, targetList);
            // The array is sized from the same list it is filled from, under the lock, so its
            // length matches the count at call time. With no Department elements the result is an
            // empty array, not null. The strings do not follow later edits to the document.
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
                result[i] = targetList.get(i).getStringValue();
            }
            return result;
        }
    }

    /**
     * Gets ith "Department" element
     */
    @Override
    public String getDepartmentArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(DEPARTMENT$30, i);
            // find_element_user yields null for an index with no element, and this turns that into
            // an IndexOutOfBoundsException with no message. Valid indexes run from 0 to
            // sizeOfDepartmentArray() - 1.
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) array of all "Department" elements
     */
    @Override
    public STString255[] xgetDepartmentArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<>();
            get_store().find_all_element_users(DEPARTMENT$30, targetList);
            STString255[] result = new STString255[targetList.size()];
            // The list is typed SimpleValue but copied into an STString255 array. This relies on
            // the store handing back STString255 instances for Department; any other type makes
            // toArray throw ArrayStoreException.
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets (as xml) ith "Department" element
     */
    @Override
    public STString255 xgetDepartmentArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(DEPARTMENT$30, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Number of "Department" elements
     */
    @Override
    public int sizeOfDepartmentArray() {
        synchronized (monitor()) {
            check_orphaned();
            // Counts only Department elements. The other child elements live in the same store but
            // under different QNames, so they are not included.
            return get_store().count_elements(DEPARTMENT$30);
        }
    }

    /**
     * Sets array of all "Department" element
     */
    @Override
    public void setDepartmentArray(String[] departmentArray) {
        synchronized (monitor()) {
            check_orphaned();
            // Replaces the Department elements as a whole, not entry by entry. To change a single
            // entry, use setDepartmentArray(int, String), which keeps the others untouched.
            arraySetterHelper(departmentArray, DEPARTMENT$30);
        }
    }

    /**
     * Sets ith "Department" element
     */
    @Override
    public void setDepartmentArray(int i, String department) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(DEPARTMENT$30, i);
            // Setting by index only overwrites an element that already exists and never creates
            // one. With two elements, i = 2 throws here instead of appending; use addDepartment or
            // insertDepartment to grow the list.
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(department);
        }
    }

    /**
     * Sets (as xml) array of all "Department" element
     */
    @Override
    public void xsetDepartmentArray(STString255[] departmentArray) {
        synchronized (monitor()) {
            check_orphaned();
            // Same whole-set replacement as setDepartmentArray, but it takes typed values instead
            // of plain strings.
            arraySetterHelper(departmentArray, DEPARTMENT$30);
        }
    }

    /**
     * Sets (as xml) ith "Department" element
     */
    @Override
    public void xsetDepartmentArray(int i, STString255 department) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(DEPARTMENT$30, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // The element at i stays in place and takes the value of department. Nothing is
            // inserted, so sizeOfDepartmentArray() is unchanged.
            target.set(department);
        }
    }

    /**
     * Inserts the value as the ith "Department" element
     */
    @Override
    public void insertDepartment(int i, String department) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Inserting at i moves the element that was at i, and those after it, up by one.
            // Example: inserting at 1 into [A, B] gives [A, new, B]. The text is set only after
            // the empty element exists.
            target = (SimpleValue) get_store().insert_element_user(DEPARTMENT$30, i);
            target.setStringValue(department);
        }
    }

    /**
     * Appends the value as the last "Department" element
     */
    @Override
    public void addDepartment(String department) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Appends after the last Department element. Creating the element and setting its text
            // share one lock, as in addDayAccessed.
            target = (SimpleValue) get_store().add_element_user(DEPARTMENT$30);
            target.setStringValue(department);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "Department" element
     */
    @Override
    public STString255 insertNewDepartment(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            // The new element is empty; an index outside 0 to the current count cannot be a valid
            // insert position.
            target = (STString255) get_store().insert_element_user(DEPARTMENT$30, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "Department" element
     */
    @Override
    public STString255 addNewDepartment() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().add_element_user(DEPARTMENT$30);
            return target;
        }
    }

    /**
     * Removes the ith "Department" element
     */
    @Override
    public void removeDepartment(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // Later Department elements move down one index, as in removeDayAccessed.
            get_store().remove_element(DEPARTMENT$30, i);
        }
    }

    /**
     * Gets array of all "Distributor" elements
     */
    @Override
    public String[] getDistributorArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<>();
            get_store().find_all_element_users(DISTRIBUTOR$32, targetList);
            String[] result = new String[targetList.size()];
            // Same snapshot rule as getDepartmentArray: the length is fixed at call time, and the
            // result is empty rather than null when there are no Distributor elements.
            for (int i = 0, len = targetList.size(); i < len; i++) {
                result[i] = targetList.get(i).getStringValue();
            }
            return result;
        }
    }

    /**
     * Gets ith "Distributor" element
     */
    @Override
    public String getDistributorArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(DISTRIBUTOR$32, i);
            if (target == null) {
                // A missing index surfaces as IndexOutOfBoundsException rather than a null return.
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) array of all "Distributor" elements
     */
    @Override
    public STString255[] xgetDistributorArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<>();
            get_store().find_all_element_users(DISTRIBUTOR$32, targetList);
            STString255[] result = new STString255[targetList.size()];
            // Same ArrayStoreException risk as xgetDepartmentArray if the store returns a
            // non-STString255 Distributor element.
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets (as xml) ith "Distributor" element
     */
    @Override
    public STString255 xgetDistributorArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(DISTRIBUTOR$32, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Number of "Distributor" elements
     */
    @Override
    public int sizeOfDistributorArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(DISTRIBUTOR$32);
        }
    }

    /**
     * Sets array of all "Distributor" element
     */
    @Override
    public void setDistributorArray(String[] distributorArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(distributorArray, DISTRIBUTOR$32);
        }
    }

    /**
     * Sets ith "Distributor" element
     */
    @Override
    public void setDistributorArray(int i, String distributor) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(DISTRIBUTOR$32, i);
            // Overwrites only an existing Distributor; it does not append at i equal to the count.
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(distributor);
        }
    }

    /**
     * Sets (as xml) array of all "Distributor" element
     */
    @Override
    public void xsetDistributorArray(STString255[] distributorArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(distributorArray, DISTRIBUTOR$32);
        }
    }

    /**
     * Sets (as xml) ith "Distributor" element
     */
    @Override
    public void xsetDistributorArray(int i, STString255 distributor) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(DISTRIBUTOR$32, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // The existing element takes the value of distributor, and the count stays the same.
            target.set(distributor);
        }
    }

    /**
     * Inserts the value as the ith "Distributor" element
     */
    @Override
    public void insertDistributor(int i, String distributor) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Elements at i and above move up by one before the text is set.
            target = (SimpleValue) get_store().insert_element_user(DISTRIBUTOR$32, i);
            target.setStringValue(distributor);
        }
    }

    /**
     * Appends the value as the last "Distributor" element
     */
    @Override
    public void addDistributor(String distributor) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().add_element_user(DISTRIBUTOR$32);
            target.setStringValue(distributor);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "Distributor" element
     */
    @Override
    public STString255 insertNewDistributor(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().insert_element_user(DISTRIBUTOR$32, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "Distributor" element
     */
    @Override
    public STString255 addNewDistributor() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().add_element_user(DISTRIBUTOR$32);
            return target;
        }
    }

    /**
     * Removes the ith "Distributor" element
     */
    @Override
    public void removeDistributor(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // Removing shifts later Distributor indexes down by one.
            get_store().remove_element(DISTRIBUTOR$32, i);
        }
    }

    /**
     * Gets array of all "Edition" elements
     */
    @Override
    public String[] getEditionArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<>();
            get_store().find_all_element_users(EDITION$34, targetList);
            String[] result = new String[targetList.size()];
            // Result length equals the Edition count under the lock; it is empty, never null, when
            // there are none.
            for (int i = 0, len = targetList.size(); i < len; i++) {
                result[i] = targetList.get(i).getStringValue();
            }
            return result;
        }
    }

    /**
     * Gets ith "Edition" element
     */
    @Override
    public String getEditionArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(EDITION$34, i);
            if (target == null) {
                // There is no Edition at index i, so this throws instead of returning null.
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) array of all "Edition" elements
     */
    @Override
    public STString255[] xgetEditionArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<>();
            get_store().find_all_element_users(EDITION$34, targetList);
            STString255[] result = new STString255[targetList.size()];
            // Relies on Edition elements being STString255 instances, as in xgetDepartmentArray.
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets (as xml) ith "Edition" element
     */
    @Override
    public STString255 xgetEditionArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(EDITION$34, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Number of "Edition" elements
     */
    @Override
    public int sizeOfEditionArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(EDITION$34);
        }
    }

    /**
     * Sets array of all "Edition" element
     */
    @Override
    public void setEditionArray(String[] editionArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(editionArray, EDITION$34);
        }
    }

    /**
     * Sets ith "Edition" element
     */
    @Override
    public void setEditionArray(int i, String edition) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(EDITION$34, i);
            // Only replaces an existing Edition; it never grows the list.
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(edition);
        }
    }

    /**
     * Sets (as xml) array of all "Edition" element
     */
    @Override
    public void xsetEditionArray(STString255[] editionArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(editionArray, EDITION$34);
        }
    }

    /**
     * Sets (as xml) ith "Edition" element
     */
    @Override
    public void xsetEditionArray(int i, STString255 edition) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(EDITION$34, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(edition);
        }
    }

    /**
     * Inserts the value as the ith "Edition" element
     */
    @Override
    public void insertEdition(int i, String edition) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Insertion pushes the Edition at i and later ones up by one.
            target = (SimpleValue) get_store().insert_element_user(EDITION$34, i);
            target.setStringValue(edition);
        }
    }

    /**
     * Appends the value as the last "Edition" element
     */
    @Override
    public void addEdition(String edition) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().add_element_user(EDITION$34);
            target.setStringValue(edition);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "Edition" element
     */
    @Override
    public STString255 insertNewEdition(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().insert_element_user(EDITION$34, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "Edition" element
     */
    @Override
    public STString255 addNewEdition() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().add_element_user(EDITION$34);
            return target;
        }
    }

    /**
     * Removes the ith "Edition" element
     */
    @Override
    public void removeEdition(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // Later Edition indexes drop by one after this.
            get_store().remove_element(EDITION$34, i);
        }
    }

    /**
     * Gets array of all "Guid" elements
     */
    @Override
    public String[] getGuidArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<>();
            get_store().find_all_element_users(GUID$36, targetList);
            String[] result = new String[targetList.size()];
            // With no Guid elements, the loop does not run and an empty array is returned.
            for (int i = 0, len = targetList.size(); i < len; i++) {
                result[i] = targetList.get(i).getStringValue();
            }
            return result;
        }
    }

    /**
     * Gets ith "Guid" element
     */
    @Override
    public String getGuidArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(GUID$36, i);
            // A missing Guid index throws rather than yielding null.
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) array of all "Guid" elements
     */
    @Override
    public STString255[] xgetGuidArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<>();
            get_store().find_all_element_users(GUID$36, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets (as xml) ith "Guid" element
     */
    @Override
    public STString255 xgetGuidArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(GUID$36, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Number of "Guid" elements
     */
    @Override
    public int sizeOfGuidArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(GUID$36);
        }
    }

    /**
     * Sets array of all "Guid" element
     */
    @Override
    public void setGuidArray(String[] guidArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(guidArray, GUID$36);
        }
    }

    /**
     * Sets ith "Guid" element
     */
    @Override
    public void setGuidArray(int i, String guid) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(GUID$36, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // Guid text is stored through SimpleValue like every other field here, and
            // xgetGuidArray returns it as STString255. This class applies no format of its own to
            // Guid values.
            target.setStringValue(guid);
        }
    }

    /**
     * Sets (as xml) array of all "Guid" element
     */
    @Override
    public void xsetGuidArray(STString255[] guidArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(guidArray, GUID$36);
        }
    }

    /**
     * Sets (as xml) ith "Guid" element
     */
    @Override
    public void xsetGuidArray(int i, STString255 guid) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(GUID$36, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // The element keeps its position and takes the value of guid.
            target.set(guid);
        }
    }

    /**
     * Inserts the value as the ith "Guid" element
     */
    @Override
    public void insertGuid(int i, String guid) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Guid elements at i and above move up by one index.
            target = (SimpleValue) get_store().insert_element_user(GUID$36, i);
            target.setStringValue(guid);
        }
    }

    /**
     * Appends the value as the last "Guid" element
     */
    @Override
    public void addGuid(String guid) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().add_element_user(GUID$36);
            target.setStringValue(guid);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "Guid" element
     */
    @Override
    public STString255 insertNewGuid(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().insert_element_user(GUID$36, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "Guid" element
     */
    @Override
    public STString255 addNewGuid() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().add_element_user(GUID$36);
            return target;
        }
    }

    /**
     * Removes the ith "Guid" element
     */
    @Override
    public void removeGuid(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // Later Guid indexes drop by one after removal.
            get_store().remove_element(GUID$36, i);
        }
    }

    /**
     * Gets array of all "Institution" elements
     */
    @Override
    public String[] getInstitutionArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<>();
            get_store().find_all_element_users(INSTITUTION$38, targetList);
            String[] result = new String[targetList.size()];
            // Same snapshot rule: the length is fixed under the lock, and the result is empty, not
            // null, when nothing matches.
            for (int i = 0, len = targetList.size(); i < len; i++) {
                result[i] = targetList.get(i).getStringValue();
            }
            return result;
        }
    }

    /**
     * Gets ith "Institution" element
     */
    @Override
    public String getInstitutionArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(INSTITUTION$38, i);
            // A missing Institution index throws IndexOutOfBoundsException with no message.
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) array of all "Institution" elements
     */
    @Override
    public STString255[] xgetInstitutionArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<>();
            get_store().find_all_element_users(INSTITUTION$38, targetList);
            STString255[] result = new STString255[targetList.size()];
            // Relies on Institution elements being STString255 instances, or toArray throws
            // ArrayStoreException.
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets (as xml) ith "Institution" element
     */
    @Override
    public STString255 xgetInstitutionArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(INSTITUTION$38, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Number of "Institution" elements
     */
    @Override
    public int sizeOfInstitutionArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(INSTITUTION$38);
        }
    }

    /**
     * Sets array of all "Institution" element
     */
    @Override
    public void setInstitutionArray(String[] institutionArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(institutionArray, INSTITUTION$38);
        }
    }

    /**
     * Sets ith "Institution" element
     */
    @Override
    public void setInstitutionArray(int i, String institution) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(INSTITUTION$38, i);
            // Overwrites an existing Institution only; use insertInstitution or addInstitution to
            // add one.
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(institution);
        }
    }

    /**
     * Sets (as xml) array of all "Institution" element
     */
    @Override
    public void xsetInstitutionArray(STString255[] institutionArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(institutionArray, INSTITUTION$38);
        }
    }

    /**
     * Sets (as xml) ith "Institution" element
     */
    @Override
    public void xsetInstitutionArray(int i, STString255 institution) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(INSTITUTION$38, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(institution);
        }
    }

    /**
     * Inserts the value as the ith "Institution" element
     */
    @Override
    public void insertInstitution(int i, String institution) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Institution elements at i and above move up by one.
            target = (SimpleValue) get_store().insert_element_user(INSTITUTION$38, i);
            target.setStringValue(institution);
        }
    }

    /**
     * Appends the value as the last "Institution" element
     */
    @Override
    public void addInstitution(String institution) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().add_element_user(INSTITUTION$38);
            target.setStringValue(institution);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "Institution" element
     */
    @Override
    public STString255 insertNewInstitution(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().insert_element_user(INSTITUTION$38, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "Institution" element
     */
    @Override
    public STString255 addNewInstitution() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().add_element_user(INSTITUTION$38);
            return target;
        }
    }

    /**
     * Removes the ith "Institution" element
     */
    @Override
    public void removeInstitution(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // Later Institution indexes drop by one after removal.
            get_store().remove_element(INSTITUTION$38, i);
        }
    }

    /**
     * Gets array of all "InternetSiteTitle" elements
     */
    @Override
    public String[] getInternetSiteTitleArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<>();
            get_store().find_all_element_users(INTERNETSITETITLE$40, targetList);
            String[] result = new String[targetList.size()];
            // The result has one entry per InternetSiteTitle element at call time, in document
            // order as returned by the store.
            for (int i = 0, len = targetList.size(); i < len; i++) {
                result[i] = targetList.get(i).getStringValue();
            }
            return result;
        }
    }

    /**
     * Gets ith "InternetSiteTitle" element
     */
    @Override
    public String getInternetSiteTitleArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(INTERNETSITETITLE$40, i);
            // A missing InternetSiteTitle index throws rather than returning null.
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) array of all "InternetSiteTitle" elements
     */
    @Override
    public STString255[] xgetInternetSiteTitleArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<>();
            get_store().find_all_element_users(INTERNETSITETITLE$40, targetList);
            STString255[] result = new STString255[targetList.size()];
            // Same ArrayStoreException risk as the other typed array getters if a stored element
            // is not STString255.
            targetList.toArray(result);
            return result;
        }
    }

}
