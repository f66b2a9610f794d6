package org.openxmlformats.schemas.officeDocument.x2006.bibliography.impl;

import javax.xml.namespace.QName;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.officeDocument.x2006.bibliography.CTSourceType;
import org.openxmlformats.schemas.officeDocument.x2006.bibliography.STString255;

/**
 * Typed view over a bibliography source element. Each repeated child lives in the shared XML store
 * and is reached by its QName, so this class holds no element data of its own.
 */
public class CTSourceTypeImpl extends XmlComplexContentImpl implements CTSourceType {
    /**
     * Lookups match both the namespace and the local name. Every element name here must keep this
     * exact namespace string, because a mismatch makes the store report no elements instead of
     * failing.
     */
    private static final QName PLACEPUBLISHED$62 = new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography",
            "PlacePublished");
    private static final QName PRODUCTIONCOMPANY$64 = new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography",
            "ProductionCompany");
    private static final QName PUBLICATIONTITLE$66 = new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography",
            "PublicationTitle");
    private static final QName PUBLISHER$68 = new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography",
            "Publisher");
    private static final QName RECORDINGNUMBER$70 = new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography",
            "RecordingNumber");
    private static final QName REFORDER$72 = new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography",
            "RefOrder");

    /**
     * Returns the element's text. The typed object is returned by xgetPlacePublishedArray(int)
     * instead.
     */
    public String getPlacePublishedArray(int index) {
        // Every accessor locks the same monitor() as the underlying store, so each single call
        // sees a consistent element list. A sizeOf call followed by indexed gets is not one atomic
        // step, and another thread may change the count in between.
        synchronized (monitor()) {
            // This check runs inside the lock and before get_store(). An object that has been
            // detached from its document therefore fails at once instead of reading or writing a
            // store it no longer belongs to.
            check_orphaned();
            SimpleValue result = null;
            // The index counts only PlacePublished children, not other siblings. When the index is
            // negative or not below sizeOfPlacePublishedArray(), the store returns null, and that
            // null is reported as IndexOutOfBoundsException.
            result = (SimpleValue) get_store().find_element_user(PLACEPUBLISHED$62, index);
            if (result == null) {
                throw new IndexOutOfBoundsException();
            }
            return result.getStringValue();
        }
    }

    // Gets (as xml) array of all PlacePublished(s)
    public STString255[] xgetPlacePublishedArray() {
        synchronized (monitor()) {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // The list receives the live objects that back the document, so the returned
            // STString255 entries stay tied to it. Calling set on one of them changes the stored
            // element.
            get_store().find_all_element_users(PLACEPUBLISHED$62, targetList);
            STString255[] result = new STString255[targetList.size()];
            // The array is sized exactly to the list, so toArray fills it in place instead of
            // allocating another. With no matching elements the result is an empty array, never
            // null.
            targetList.toArray(result);
            return result;
        }
    }

    // Gets (as xml) ith PlacePublished element
    public STString255 xgetPlacePublishedArray(int index) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 result = null;
            result = (STString255) get_store().find_element_user(PLACEPUBLISHED$62, index);
            if (result == null) {
                throw new IndexOutOfBoundsException();
            }
            return result;
        }
    }

    // Returns number of PlacePublished element
    public int sizeOfPlacePublishedArray() {
        synchronized (monitor()) {
            check_orphaned();
            // Counts only elements named PlacePublished. This count is the exclusive upper bound
            // for every indexed accessor of that name.
            return get_store().count_elements(PLACEPUBLISHED$62);
        }
    }

    // Sets array of all PlacePublished element
    public void setPlacePublishedArray(String[] placePublishedArray) {
        synchronized (monitor()) {
            check_orphaned();
            // arraySetterHelper replaces the whole run of PlacePublished elements, so afterwards
            // the count equals the array length. To change one value and keep the rest, use the
            // indexed setter.
            arraySetterHelper(placePublishedArray, PLACEPUBLISHED$62);
        }
    }

    // Sets ith PlacePublished element
    public void setPlacePublishedArray(int index, String placePublished) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(PLACEPUBLISHED$62, index);
            // Indexed setters only overwrite an element that already exists and never grow the
            // list. Use insert or add to create a new one.
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(placePublished);
        }
    }

    // Sets (as xml) array of all PlacePublished(s)
    public void xsetPlacePublishedArray(STString255[] placePublishedArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(placePublishedArray, PLACEPUBLISHED$62);
        }
    }

    // Sets (as xml) ith PlacePublished element
    public void xsetPlacePublishedArray(int index, STString255 placePublished) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(PLACEPUBLISHED$62, index);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // set copies the value of the given object into the stored element. The argument
            // itself is not attached to the document, so later changes to it are not seen here.
            target.set(placePublished);
        }
    }

    // Inserts the value as the ith PlacePublished element
    public void insertPlacePublished(int index, String placePublished) {
        synchronized (monitor()) {
            check_orphaned();
            // The element is created before its text is set, so if setStringValue throws, an empty
            // PlacePublished element stays at that index in the document.
            SimpleValue target = (SimpleValue) get_store().insert_element_user(PLACEPUBLISHED$62, index);
            target.setStringValue(placePublished);
        }
    }

    // Appends the value as the last PlacePublished element
    public void addPlacePublished(String placePublished) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().add_element_user(PLACEPUBLISHED$62);
            target.setStringValue(placePublished);
        }
    }

    // Inserts and returns a new empty value (as xml) as the ith PlacePublished element
    public STString255 insertNewPlacePublished(int index) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            // The index is not checked in this method. Range handling is left entirely to
            // insert_element_user.
            target = (STString255) get_store().insert_element_user(PLACEPUBLISHED$62, index);
            // The returned element is already part of the document and has no text until the
            // caller sets it.
            return target;
        }
    }

    // Appends and returns a new empty value (as xml) as the last PlacePublished element
    public STString255 addNewPlacePublished() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().add_element_user(PLACEPUBLISHED$62);
            return target;
        }
    }

    // Removes the ith PlacePublished element
    public void removePlacePublished(int index) {
        synchronized (monitor()) {
            check_orphaned();
            // Each later PlacePublished element moves down by one. An index saved before this call
            // now points at the next element.
            get_store().remove_element(PLACEPUBLISHED$62, index);
        }
    }

    // Gets array of all ProductionCompany(s)
    public String[] getProductionCompanyArray() {
        synchronized (monitor()) {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(PRODUCTIONCOMPANY$64, targetList);
            // Each value is read as text here, so the returned String[] is a snapshot. Later edits
            // to the document do not change it, and edits to the array do not reach the document.
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
                result[i] = ((SimpleValue) targetList.get(i)).getStringValue();
            }
            return result;
        }
    }

    // Gets ith ProductionCompany element
    public String getProductionCompanyArray(int index) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue result = null;
            // Out-of-range indexes come back from the store as null and are turned into
            // IndexOutOfBoundsException.
            result = (SimpleValue) get_store().find_element_user(PRODUCTIONCOMPANY$64, index);
            if (result == null) {
                throw new IndexOutOfBoundsException();
            }
            return result.getStringValue();
        }
    }

    // Gets (as xml) array of all ProductionCompany(s)
    public STString255[] xgetProductionCompanyArray() {
        synchronized (monitor()) {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Entries are the live ProductionCompany objects, not copies.
            get_store().find_all_element_users(PRODUCTIONCOMPANY$64, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    // Gets (as xml) ith ProductionCompany element
    public STString255 xgetProductionCompanyArray(int index) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 result = null;
            result = (STString255) get_store().find_element_user(PRODUCTIONCOMPANY$64, index);
            if (result == null) {
                throw new IndexOutOfBoundsException();
            }
            return result;
        }
    }

    // Returns number of ProductionCompany element
    public int sizeOfProductionCompanyArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(PRODUCTIONCOMPANY$64);
        }
    }

    // Sets array of all ProductionCompany element
    public void setProductionCompanyArray(String[] productionCompanyArray) {
        synchronized (monitor()) {
            check_orphaned();
            // Replaces every ProductionCompany element, so the count afterwards equals the array
            // length.
            arraySetterHelper(productionCompanyArray, PRODUCTIONCOMPANY$64);
        }
    }

    // Sets ith ProductionCompany element
    public void setProductionCompanyArray(int index, String productionCompany) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(PRODUCTIONCOMPANY$64, index);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(productionCompany);
        }
    }

    // Sets (as xml) array of all ProductionCompany(s)
    public void xsetProductionCompanyArray(STString255[] productionCompanyArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(productionCompanyArray, PRODUCTIONCOMPANY$64);
        }
    }

    // Sets (as xml) ith ProductionCompany element
    public void xsetProductionCompanyArray(int index, STString255 productionCompany) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(PRODUCTIONCOMPANY$64, index);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(productionCompany);
        }
    }

    // Inserts the value as the ith ProductionCompany element
    public void insertProductionCompany(int index, String productionCompany) {
        synchronized (monitor()) {
            check_orphaned();
            // As with PlacePublished, the element exists before its text is set. A failing
            // setStringValue leaves an empty ProductionCompany element behind.
            SimpleValue target = (SimpleValue) get_store().insert_element_user(PRODUCTIONCOMPANY$64, index);
            target.setStringValue(productionCompany);
        }
    }

    // Appends the value as the last ProductionCompany element
    public void addProductionCompany(String productionCompany) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().add_element_user(PRODUCTIONCOMPANY$64);
            target.setStringValue(productionCompany);
        }
    }

    // Inserts and returns a new empty value (as xml) as the ith ProductionCompany element
    public STString255 insertNewProductionCompany(int index) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().insert_element_user(PRODUCTIONCOMPANY$64, index);
            return target;
        }
    }

    // Appends and returns a new empty value (as xml) as the last ProductionCompany element
    public STString255 addNewProductionCompany() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().add_element_user(PRODUCTIONCOMPANY$64);
            return target;
        }
    }

    // Removes the ith ProductionCompany element
    public void removeProductionCompany(int index) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(PRODUCTIONCOMPANY$64, index);
        }
    }

    // Gets array of all PublicationTitle(s)
    public String[] getPublicationTitleArray() {
        synchronized (monitor()) {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(PUBLICATIONTITLE$66, targetList);
            // The result length always equals the number of PublicationTitle elements present when
            // the lock was taken.
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
                result[i] = ((SimpleValue) targetList.get(i)).getStringValue();
            }
            return result;
        }
    }

    // Gets ith PublicationTitle element
    public String getPublicationTitleArray(int index) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue result = null;
            result = (SimpleValue) get_store().find_element_user(PUBLICATIONTITLE$66, index);
            if (result == null) {
                throw new IndexOutOfBoundsException();
            }
            return result.getStringValue();
        }
    }

    // Gets (as xml) array of all PublicationTitle(s)
    public STString255[] xgetPublicationTitleArray() {
        synchronized (monitor()) {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(PUBLICATIONTITLE$66, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    // Gets (as xml) ith PublicationTitle element
    public STString255 xgetPublicationTitleArray(int index) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 result = null;
            result = (STString255) get_store().find_element_user(PUBLICATIONTITLE$66, index);
            if (result == null) {
                throw new IndexOutOfBoundsException();
            }
            return result;
        }
    }

    // Returns number of PublicationTitle element
    public int sizeOfPublicationTitleArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(PUBLICATIONTITLE$66);
        }
    }

    // Sets array of all PublicationTitle element
    public void setPublicationTitleArray(String[] publicationTitleArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(publicationTitleArray, PUBLICATIONTITLE$66);
        }
    }

    // Sets ith PublicationTitle element
    public void setPublicationTitleArray(int index, String publicationTitle) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(PUBLICATIONTITLE$66, index);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(publicationTitle);
        }
    }

    // Sets (as xml) array of all PublicationTitle(s)
    public void xsetPublicationTitleArray(STString255[] publicationTitleArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(publicationTitleArray, PUBLICATIONTITLE$66);
        }
    }

    // Sets (as xml) ith PublicationTitle element
    public void xsetPublicationTitleArray(int index, STString255 publicationTitle) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(PUBLICATIONTITLE$66, index);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(publicationTitle);
        }
    }

    // Inserts the value as the ith PublicationTitle element
    public void insertPublicationTitle(int index, String publicationTitle) {
        synchronized (monitor()) {
            check_orphaned();
            // Example: with three PublicationTitle elements, insertPublicationTitle(1, v) makes v
            // the second one. The old second becomes third, and sizeOfPublicationTitleArray() goes
            // from 3 to 4.
            SimpleValue target = (SimpleValue) get_store().insert_element_user(PUBLICATIONTITLE$66, index);
            target.setStringValue(publicationTitle);
        }
    }

    // Appends the value as the last PublicationTitle element
    public void addPublicationTitle(String publicationTitle) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().add_element_user(PUBLICATIONTITLE$66);
            target.setStringValue(publicationTitle);
        }
    }

    // Inserts and returns a new empty value (as xml) as the ith PublicationTitle element
    public STString255 insertNewPublicationTitle(int index) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().insert_element_user(PUBLICATIONTITLE$66, index);
            return target;
        }
    }

    // Appends and returns a new empty value (as xml) as the last PublicationTitle element
    public STString255 addNewPublicationTitle() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().add_element_user(PUBLICATIONTITLE$66);
            return target;
        }
    }

    // Removes the ith PublicationTitle element
    public void removePublicationTitle(int index) {
        synchronized (monitor()) {
            check_orphaned();
            // Example: with two PublicationTitle elements, removing index 0 leaves one, which is
            // now at index 0.
            get_store().remove_element(PUBLICATIONTITLE$66, index);
        }
    }

    // Gets array of all Publisher(s)
    public String[] getPublisherArray() {
        synchronized (monitor()) {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(PUBLISHER$68, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
                result[i] = ((SimpleValue) targetList.get(i)).getStringValue();
            }
            return result;
        }
    }

    // Gets ith Publisher element
    public String getPublisherArray(int index) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue result = null;
            // Out-of-range indexes come back from the store as null and are turned into
            // IndexOutOfBoundsException.
            result = (SimpleValue) get_store().find_element_user(PUBLISHER$68, index);
            if (result == null) {
                throw new IndexOutOfBoundsException();
            }
            return result.getStringValue();
        }
    }

    // Gets (as xml) array of all Publisher(s)
    public STString255[] xgetPublisherArray() {
        synchronized (monitor()) {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(PUBLISHER$68, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    // Gets (as xml) ith Publisher element
    public STString255 xgetPublisherArray(int index) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 result = null;
            result = (STString255) get_store().find_element_user(PUBLISHER$68, index);
            if (result == null) {
                throw new IndexOutOfBoundsException();
            }
            return result;
        }
    }

    // Returns number of Publisher element
    public int sizeOfPublisherArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(PUBLISHER$68);
        }
    }

    // Sets array of all Publisher element
    public void setPublisherArray(String[] publisherArray) {
        synchronized (monitor()) {
            check_orphaned();
            // Replaces every Publisher element, so the count afterwards equals the array length.
            arraySetterHelper(publisherArray, PUBLISHER$68);
        }
    }

    // Sets ith Publisher element
    public void setPublisherArray(int index, String publisher) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(PUBLISHER$68, index);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(publisher);
        }
    }

    // Sets (as xml) array of all Publisher(s)
    public void xsetPublisherArray(STString255[] publisherArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(publisherArray, PUBLISHER$68);
        }
    }

    // Sets (as xml) ith Publisher element
    public void xsetPublisherArray(int index, STString255 publisher) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(PUBLISHER$68, index);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(publisher);
        }
    }

    // Inserts the value as the ith Publisher element
    public void insertPublisher(int index, String publisher) {
        synchronized (monitor()) {
            check_orphaned();
            // The element is created before its text is set. A failing setStringValue leaves an
            // empty Publisher element at that index.
            SimpleValue target = (SimpleValue) get_store().insert_element_user(PUBLISHER$68, index);
            target.setStringValue(publisher);
        }
    }

    // Appends the value as the last Publisher element
    public void addPublisher(String publisher) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().add_element_user(PUBLISHER$68);
            target.setStringValue(publisher);
        }
    }

    // Inserts and returns a new empty value (as xml) as the ith Publisher element
    public STString255 insertNewPublisher(int index) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            // The store alone decides what an out-of-range index does here.
            target = (STString255) get_store().insert_element_user(PUBLISHER$68, index);
            return target;
        }
    }

    // Appends and returns a new empty value (as xml) as the last Publisher element
    public STString255 addNewPublisher() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().add_element_user(PUBLISHER$68);
            return target;
        }
    }

    // Removes the ith Publisher element
    public void removePublisher(int index) {
        synchronized (monitor()) {
            check_orphaned();
            // Later Publisher elements shift down by one, so saved indexes above this one become
            // stale.
            get_store().remove_element(PUBLISHER$68, index);
        }
    }

    // Gets array of all RecordingNumber(s)
    public String[] getRecordingNumberArray() {
        synchronized (monitor()) {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(RECORDINGNUMBER$70, targetList);
            // The result is a text snapshot and is not tied to the document.
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
                result[i] = ((SimpleValue) targetList.get(i)).getStringValue();
            }
            return result;
        }
    }

    // Gets ith RecordingNumber element
    public String getRecordingNumberArray(int index) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue result = null;
            result = (SimpleValue) get_store().find_element_user(RECORDINGNUMBER$70, index);
            if (result == null) {
                throw new IndexOutOfBoundsException();
            }
            return result.getStringValue();
        }
    }

    // Gets (as xml) array of all RecordingNumber(s)
    public STString255[] xgetRecordingNumberArray() {
        synchronized (monitor()) {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(RECORDINGNUMBER$70, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    // Gets (as xml) ith RecordingNumber element
    public STString255 xgetRecordingNumberArray(int index) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 result = null;
            result = (STString255) get_store().find_element_user(RECORDINGNUMBER$70, index);
            if (result == null) {
                throw new IndexOutOfBoundsException();
            }
            return result;
        }
    }

    // Returns number of RecordingNumber element
    public int sizeOfRecordingNumberArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(RECORDINGNUMBER$70);
        }
    }

    // Sets array of all RecordingNumber element
    public void setRecordingNumberArray(String[] recordingNumberArray) {
        synchronized (monitor()) {
            check_orphaned();
            // Replaces every RecordingNumber element, so the count afterwards equals the array
            // length.
            arraySetterHelper(recordingNumberArray, RECORDINGNUMBER$70);
        }
    }

    // Sets ith RecordingNumber element
    public void setRecordingNumberArray(int index, String recordingNumber) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(RECORDINGNUMBER$70, index);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(recordingNumber);
        }
    }

    // Sets (as xml) array of all RecordingNumber(s)
    public void xsetRecordingNumberArray(STString255[] recordingNumberArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(recordingNumberArray, RECORDINGNUMBER$70);
        }
    }

    // Sets (as xml) ith RecordingNumber element
    public void xsetRecordingNumberArray(int index, STString255 recordingNumber) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(RECORDINGNUMBER$70, index);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(recordingNumber);
        }
    }

    // Inserts the value as the ith RecordingNumber element
    public void insertRecordingNumber(int index, String recordingNumber) {
        synchronized (monitor()) {
            check_orphaned();
            // The element is created before its text is set. A failing setStringValue leaves an
            // empty RecordingNumber element behind.
            SimpleValue target = (SimpleValue) get_store().insert_element_user(RECORDINGNUMBER$70, index);
            target.setStringValue(recordingNumber);
        }
    }

    // Appends the value as the last RecordingNumber element
    public void addRecordingNumber(String recordingNumber) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().add_element_user(RECORDINGNUMBER$70);
            target.setStringValue(recordingNumber);
        }
    }

    // Inserts and returns a new empty value (as xml) as the ith RecordingNumber element
    public STString255 insertNewRecordingNumber(int index) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().insert_element_user(RECORDINGNUMBER$70, index);
            return target;
        }
    }

    // Appends and returns a new empty value (as xml) as the last RecordingNumber element
    public STString255 addNewRecordingNumber() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().add_element_user(RECORDINGNUMBER$70);
            return target;
        }
    }

    // Removes the ith RecordingNumber element
    public void removeRecordingNumber(int index) {
        synchronized (monitor()) {
            check_orphaned();
            // Later RecordingNumber elements shift down by one, so saved indexes above this one
            // become stale.
            get_store().remove_element(RECORDINGNUMBER$70, index);
        }
    }

    // Gets array of all RefOrder(s)
    public String[] getRefOrderArray() {
        synchronized (monitor()) {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Collects only RefOrder elements, kept in document order.
            get_store().find_all_element_users(REFORDER$72, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
                result[i] = ((SimpleValue) targetList.get(i)).getStringValue();
            }
            return result;
        }
    }

    // Gets ith RefOrder element
    public String getRefOrderArray(int index) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue result = null;
            // Out-of-range indexes come back from the store as null and are turned into
            // IndexOutOfBoundsException.
            result = (SimpleValue) get_store().find_element_user(REFORDER$72, index);
            if (result == null) {
                throw new IndexOutOfBoundsException();
            }
            return result.getStringValue();
        }
    }

    // Gets (as xml) array of all RefOrder(s)
    public STString255[] xgetRefOrderArray() {
        synchronized (monitor()) {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(REFORDER$72, targetList);
            STString255[] result = new STString255[targetList.size()];
            // The array is sized to the list, so it is filled in place. With no RefOrder elements
            // the result is empty, never null.
            targetList.toArray(result);
            return result;
        }
    }

}
