package org.openxmlformats.schemas.officeDocument.x2006.bibliography.impl;

import java.util.ArrayList;
import java.util.List;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.officeDocument.x2006.bibliography.CTAuthorType;
import org.openxmlformats.schemas.officeDocument.x2006.bibliography.CTSourceType;
import org.openxmlformats.schemas.officeDocument.x2006.bibliography.STString255;

/**
 * Typed view of one bibliography source element. Each QName below names one child element, and
 * each group of methods reads or edits only the children with that QName. Repeated children are
 * exposed as 0-based lists in document order.
 */
public class CTSourceTypeImpl extends XmlComplexContentImpl implements CTSourceType {

    /**
     * The namespace URI must match the document exactly. A child with the same local name in
     * another namespace is not found by any accessor here.
     */
    private static final javax.xml.namespace.QName ABBREVIATEDCASENUMBER$0 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "AbbreviatedCaseNumber");
    private static final javax.xml.namespace.QName ALBUMTITLE$2 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "AlbumTitle");
    private static final javax.xml.namespace.QName AUTHOR$4 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Author");
    private static final javax.xml.namespace.QName BOOKTITLE$6 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "BookTitle");
    private static final javax.xml.namespace.QName BROADCASTER$8 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Broadcaster");
    private static final javax.xml.namespace.QName BROADCASTTITLE$10 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "BroadcastTitle");
    private static final javax.xml.namespace.QName CASENUMBER$12 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "CaseNumber");
    private static final javax.xml.namespace.QName CHAPTERNUMBER$14 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "ChapterNumber");
    private static final javax.xml.namespace.QName CITY$16 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "City");
    private static final javax.xml.namespace.QName COMMENTS$18 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Comments");
    private static final javax.xml.namespace.QName CONFERENCENAME$20 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "ConferenceName");
    private static final javax.xml.namespace.QName COUNTRYREGION$22 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "CountryRegion");
    private static final javax.xml.namespace.QName COURT$24 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Court");
    private static final javax.xml.namespace.QName DAY$26 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Day");
    private static final javax.xml.namespace.QName DAYACCESSED$28 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "DayAccessed");
    private static final javax.xml.namespace.QName DEPARTMENT$30 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Department");
    private static final javax.xml.namespace.QName DISTRIBUTOR$32 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Distributor");
    private static final javax.xml.namespace.QName EDITION$34 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Edition");
    private static final javax.xml.namespace.QName GUID$36 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Guid");
    private static final javax.xml.namespace.QName INSTITUTION$38 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Institution");
    private static final javax.xml.namespace.QName INTERNETSITETITLE$40 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "InternetSiteTitle");
    private static final javax.xml.namespace.QName ISSUE$42 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Issue");
    private static final javax.xml.namespace.QName JOURNALNAME$44 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "JournalName");
    private static final javax.xml.namespace.QName LCID$46 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "LCID");
    private static final javax.xml.namespace.QName MEDIUM$48 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Medium");
    private static final javax.xml.namespace.QName MONTH$50 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Month");
    private static final javax.xml.namespace.QName MONTHACCESSED$52 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "MonthAccessed");
    private static final javax.xml.namespace.QName NUMBERVOLUMES$54 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "NumberVolumes");
    private static final javax.xml.namespace.QName PAGES$56 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Pages");
    private static final javax.xml.namespace.QName PATENTNUMBER$58 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "PatentNumber");
    private static final javax.xml.namespace.QName PERIODICALTITLE$60 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "PeriodicalTitle");
    private static final javax.xml.namespace.QName PLACEPUBLISHED$62 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "PlacePublished");
    private static final javax.xml.namespace.QName PRODUCTIONCOMPANY$64 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "ProductionCompany");
    private static final javax.xml.namespace.QName PUBLICATIONTITLE$66 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "PublicationTitle");
    private static final javax.xml.namespace.QName PUBLISHER$68 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Publisher");
    private static final javax.xml.namespace.QName RECORDINGNUMBER$70 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "RecordingNumber");
    private static final javax.xml.namespace.QName REFORDER$72 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "RefOrder");
    private static final javax.xml.namespace.QName REPORTER$74 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Reporter");
    private static final javax.xml.namespace.QName SOURCETYPE$76 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "SourceType");
    private static final javax.xml.namespace.QName SHORTTITLE$78 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "ShortTitle");
    private static final javax.xml.namespace.QName STANDARDNUMBER$80 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "StandardNumber");
    private static final javax.xml.namespace.QName STATEPROVINCE$82 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "StateProvince");
    private static final javax.xml.namespace.QName STATION$84 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Station");
    private static final javax.xml.namespace.QName TAG$86 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Tag");
    private static final javax.xml.namespace.QName THEATER$88 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Theater");
    private static final javax.xml.namespace.QName THESISTYPE$90 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "ThesisType");
    private static final javax.xml.namespace.QName TITLE$92 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Title");
    private static final javax.xml.namespace.QName TYPE$94 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Type");
    private static final javax.xml.namespace.QName URL$96 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "URL");
    private static final javax.xml.namespace.QName VERSION$98 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Version");
    private static final javax.xml.namespace.QName VOLUME$100 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Volume");
    private static final javax.xml.namespace.QName YEAR$102 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Year");
    private static final javax.xml.namespace.QName YEARACCESSED$104 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "YearAccessed");

    public CTSourceTypeImpl(SchemaType type) {
        super(type);
    }

    public String[] getAbbreviatedCaseNumberArray() {
        // Holding monitor() for the whole call makes the lookup, null check and read or write one
        // step. Another thread cannot remove the i-th element between finding it and using it.
        synchronized (monitor()) {
            // check_orphaned runs before any store access, so an object no longer attached to its
            // document fails at once rather than working on a stale store.
            check_orphaned();
            // Each String is read once here, so the returned array is a snapshot. Later edits to
            // the document do not change it, and writing into the array does not change the
            // document.
            List<SimpleValue> targetList = new ArrayList<SimpleValue>();
            get_store().find_all_element_users(ABBREVIATEDCASENUMBER$0, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size() ; i < len ; i++)
                result[i] = targetList.get(i).getStringValue();
            return result;
        }
    }

    public String getAbbreviatedCaseNumberArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(ABBREVIATEDCASENUMBER$0, i);
            // find_element_user gives null when there is no i-th element of this name, for example
            // an index at or past the current count. The null becomes an
            // IndexOutOfBoundsException, so callers never get null back from an indexed getter or
            // setter.
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }

    /**
     * These are the element objects the store holds, unlike the String getter above. Calling set
     * on one edits the document in place.
     */
    public STString255[] xgetAbbreviatedCaseNumberArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<STString255> targetList = new ArrayList<STString255>();
            get_store().find_all_element_users(ABBREVIATEDCASENUMBER$0, targetList);
            STString255[] result = new STString255[targetList.size()];
            // result already has the exact size, so toArray fills it rather than allocating
            // another array.
            targetList.toArray(result);
            return result;
        }
    }

    public STString255 xgetAbbreviatedCaseNumberArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(ABBREVIATEDCASENUMBER$0, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Counts only AbbreviatedCaseNumber children. Valid indexes for the indexed methods run from 0
     * to this value minus one.
     */
    public int sizeOfAbbreviatedCaseNumberArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(ABBREVIATEDCASENUMBER$0);
        }
    }

    public void setAbbreviatedCaseNumberArray(String[] abbreviatedCaseNumberArray) {
        synchronized (monitor()) {
            check_orphaned();
            // arraySetterHelper makes the elements of this name match the array, in order: surplus
            // existing ones are removed and missing ones added. An empty array leaves none.
            // Children with other names are not touched.
            arraySetterHelper(abbreviatedCaseNumberArray, ABBREVIATEDCASENUMBER$0);
        }
    }

    /**
     * Replaces only the text of the existing i-th element, so the count does not change. An index
     * at or past the count throws rather than appending.
     */
    public void setAbbreviatedCaseNumberArray(int i, String abbreviatedCaseNumber) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(ABBREVIATEDCASENUMBER$0, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(abbreviatedCaseNumber);
        }
    }

    /**
     * Typed form of the array setter, with the same replace-all rule: the result holds exactly the
     * given values, in order.
     */
    public void xsetAbbreviatedCaseNumberArray(STString255[] abbreviatedCaseNumberArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(abbreviatedCaseNumberArray, ABBREVIATEDCASENUMBER$0);
        }
    }

    public void xsetAbbreviatedCaseNumberArray(int i, STString255 abbreviatedCaseNumber) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(ABBREVIATEDCASENUMBER$0, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // Copies the typed value into the existing element rather than putting the argument
            // object itself into the document.
            target.set(abbreviatedCaseNumber);
        }
    }

    /**
     * The new element takes index i, and elements previously at i and above move up by one. The
     * element is in the document before its value is set.
     */
    public void insertAbbreviatedCaseNumber(int i, String abbreviatedCaseNumber) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target =
                (SimpleValue)get_store().insert_element_user(ABBREVIATEDCASENUMBER$0, i);
            target.setStringValue(abbreviatedCaseNumber);
        }
    }

    /**
     * Appends after the existing elements of this name, so the new value ends up at index
     * sizeOfAbbreviatedCaseNumberArray() - 1.
     */
    public void addAbbreviatedCaseNumber(String abbreviatedCaseNumber) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().add_element_user(ABBREVIATEDCASENUMBER$0);
            target.setStringValue(abbreviatedCaseNumber);
        }
    }

    /**
     * Returns the newly inserted, still empty element at index i. It is already part of the
     * document, so the caller fills it in place rather than passing it to a setter.
     */
    public STString255 insertNewAbbreviatedCaseNumber(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().insert_element_user(ABBREVIATEDCASENUMBER$0, i);
            return target;
        }
    }

    /**
     * Like insertNewAbbreviatedCaseNumber, but appends after the existing elements of this name.
     */
    public STString255 addNewAbbreviatedCaseNumber() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().add_element_user(ABBREVIATEDCASENUMBER$0);
            return target;
        }
    }

    /**
     * Elements after index i shift down by one. For example, with three elements, removing index 0
     * and then index 1 removes the originals at 0 and 2. To remove several elements by index, go
     * from the highest index down.
     */
    public void removeAbbreviatedCaseNumber(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(ABBREVIATEDCASENUMBER$0, i);
        }
    }

    /**
     * AlbumTitle accessors follow the same rules as the AbbreviatedCaseNumber group: String
     * getters return snapshots, xget methods return live elements, and a missing index throws
     * IndexOutOfBoundsException.
     */
    public String[] getAlbumTitleArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<SimpleValue>();
            get_store().find_all_element_users(ALBUMTITLE$2, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size() ; i < len ; i++)
                result[i] = targetList.get(i).getStringValue();
            return result;
        }
    }

    public String getAlbumTitleArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(ALBUMTITLE$2, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }

    public STString255[] xgetAlbumTitleArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<STString255> targetList = new ArrayList<STString255>();
            get_store().find_all_element_users(ALBUMTITLE$2, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    public STString255 xgetAlbumTitleArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(ALBUMTITLE$2, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    public int sizeOfAlbumTitleArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(ALBUMTITLE$2);
        }
    }

    public void setAlbumTitleArray(String[] albumTitleArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(albumTitleArray, ALBUMTITLE$2);
        }
    }

    public void setAlbumTitleArray(int i, String albumTitle) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(ALBUMTITLE$2, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(albumTitle);
        }
    }

    public void xsetAlbumTitleArray(STString255[] albumTitleArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(albumTitleArray, ALBUMTITLE$2);
        }
    }

    public void xsetAlbumTitleArray(int i, STString255 albumTitle) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(ALBUMTITLE$2, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(albumTitle);
        }
    }

    public void insertAlbumTitle(int i, String albumTitle) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target =
                (SimpleValue)get_store().insert_element_user(ALBUMTITLE$2, i);
            target.setStringValue(albumTitle);
        }
    }

    public void addAlbumTitle(String albumTitle) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().add_element_user(ALBUMTITLE$2);
            target.setStringValue(albumTitle);
        }
    }

    public STString255 insertNewAlbumTitle(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().insert_element_user(ALBUMTITLE$2, i);
            return target;
        }
    }

    public STString255 addNewAlbumTitle() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().add_element_user(ALBUMTITLE$2);
            return target;
        }
    }

    /**
     * Later AlbumTitle indexes shift down by one, so remove from the highest index first when
     * removing several.
     */
    public void removeAlbumTitle(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(ALBUMTITLE$2, i);
        }
    }

    /**
     * Author children are complex elements, so this group has no String or xget forms. The
     * returned array holds the element objects the store keeps, and changes made through them edit
     * the document.
     */
    public CTAuthorType[] getAuthorArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<CTAuthorType> targetList = new ArrayList<CTAuthorType>();
            get_store().find_all_element_users(AUTHOR$4, targetList);
            CTAuthorType[] result = new CTAuthorType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Returns the live Author element at index i. A missing index throws rather than returning
     * null.
     */
    public CTAuthorType getAuthorArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            CTAuthorType target = null;
            target = (CTAuthorType)get_store().find_element_user(AUTHOR$4, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    public int sizeOfAuthorArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(AUTHOR$4);
        }
    }

    public void setAuthorArray(CTAuthorType[] authorArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(authorArray, AUTHOR$4);
        }
    }

    /**
     * Overwrites the content of the existing i-th Author. The count does not change, and an index
     * at or past the count throws.
     */
    public void setAuthorArray(int i, CTAuthorType author) {
        synchronized (monitor()) {
            check_orphaned();
            CTAuthorType target = null;
            target = (CTAuthorType)get_store().find_element_user(AUTHOR$4, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // set copies the content of author into the element already at index i. The passed
            // object is not attached here, so later changes to it do not show up in this document.
            target.set(author);
        }
    }

    /**
     * Inserts an empty Author at index i and shifts later ones up by one. The caller fills the
     * returned object in place.
     */
    public CTAuthorType insertNewAuthor(int i) {
        synchronized (monitor()) {
            check_orphaned();
            CTAuthorType target = null;
            target = (CTAuthorType)get_store().insert_element_user(AUTHOR$4, i);
            return target;
        }
    }

    /**
     * Appends an empty Author after the existing ones. The caller fills the returned object in
     * place.
     */
    public CTAuthorType addNewAuthor() {
        synchronized (monitor()) {
            check_orphaned();
            CTAuthorType target = null;
            target = (CTAuthorType)get_store().add_element_user(AUTHOR$4);
            return target;
        }
    }

    /**
     * Later Author indexes shift down by one after the removal.
     */
    public void removeAuthor(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(AUTHOR$4, i);
        }
    }

    /**
     * BookTitle accessors follow the same rules as the AbbreviatedCaseNumber group: snapshot
     * strings, live typed elements, and an exception for a missing index.
     */
    public String[] getBookTitleArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<SimpleValue>();
            get_store().find_all_element_users(BOOKTITLE$6, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size() ; i < len ; i++)
                result[i] = targetList.get(i).getStringValue();
            return result;
        }
    }

    public String getBookTitleArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(BOOKTITLE$6, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }

    public STString255[] xgetBookTitleArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<STString255> targetList = new ArrayList<STString255>();
            get_store().find_all_element_users(BOOKTITLE$6, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    public STString255 xgetBookTitleArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(BOOKTITLE$6, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    public int sizeOfBookTitleArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(BOOKTITLE$6);
        }
    }

    public void setBookTitleArray(String[] bookTitleArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(bookTitleArray, BOOKTITLE$6);
        }
    }

    /**
     * Changes the text of an existing BookTitle only. Use insertBookTitle or addBookTitle to grow
     * the list.
     */
    public void setBookTitleArray(int i, String bookTitle) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(BOOKTITLE$6, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(bookTitle);
        }
    }

    public void xsetBookTitleArray(STString255[] bookTitleArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(bookTitleArray, BOOKTITLE$6);
        }
    }

    public void xsetBookTitleArray(int i, STString255 bookTitle) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(BOOKTITLE$6, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(bookTitle);
        }
    }

    /**
     * The new BookTitle takes index i, and the ones at i and above move up by one.
     */
    public void insertBookTitle(int i, String bookTitle) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target =
                (SimpleValue)get_store().insert_element_user(BOOKTITLE$6, i);
            target.setStringValue(bookTitle);
        }
    }

    public void addBookTitle(String bookTitle) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().add_element_user(BOOKTITLE$6);
            target.setStringValue(bookTitle);
        }
    }

}
