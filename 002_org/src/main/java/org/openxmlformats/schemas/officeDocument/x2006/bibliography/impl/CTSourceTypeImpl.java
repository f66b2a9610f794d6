/*
 * Maps one bibliography source element onto typed Java accessors backed by an XMLBeans store. Each
 * of 53 repeatable child elements, named by a QName constant, gets its own set of methods:
 * whole-array and indexed reads in plain form and in XML form, a count, whole-array and indexed
 * writes, insert, add, insertNew, addNew and remove. The plain form is String for most elements
 * and an enum for SourceType; the XML form is STString255, STSourceType, or CTAuthorType for
 * Author, which has only the XML form. Every method locks monitor(), calls check_orphaned() and
 * only then works through get_store(), so all state lives in the shared XML tree and none in
 * fields. Indexes count only children of the same name, and indexed reads and writes that find
 * nothing throw IndexOutOfBoundsException.
 */
package org.openxmlformats.schemas.officeDocument.x2006.bibliography.impl;

import javax.xml.namespace.QName;
import org.openxmlformats.schemas.officeDocument.x2006.bibliography.STSourceType;
import java.util.ArrayList;
import java.util.List;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.officeDocument.x2006.bibliography.CTAuthorType;
import org.openxmlformats.schemas.officeDocument.x2006.bibliography.CTSourceType;
import org.openxmlformats.schemas.officeDocument.x2006.bibliography.STString255;

/**
 * The class adds no instance fields, and each public method turns one interface call into one or
 * two store calls for a single element name. The lookup and the read or write that follows it sit
 * inside one synchronized block. So a step like "find the ith City, then set its text" cannot
 * interleave with another thread that locks the same monitor.
 */
public class CTSourceTypeImpl extends XmlComplexContentImpl implements CTSourceType {

    /**
     * Each constant pairs the shared bibliography namespace URI with one element's local name.
     * Every set of accessors below must pass its own constant to the store, because passing
     * another constant would read or write that other element's children without any error.
     */
    private static final javax.xml.namespace.QName ABBREVIATEDCASENUMBER$0 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "AbbreviatedCaseNumber");
    private static final javax.xml.namespace.QName ALBUMTITLE$2 =
        new javax.xml.namespace.QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "AlbumTitle");
    /**
     * AUTHOR$4 is the only name here whose children are handled as CTAuthorType, a complex type.
     * For that reason its accessors below have no String-valued getters or setters, unlike every
     * other name in the class.
     */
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
    /**
     * LCID$46 is handled like the other text elements: its children are read and written as
     * STString255 values or plain Strings, with no numeric conversion anywhere in this class.
     */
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
    /**
     * SOURCETYPE$76 is the only name whose plain accessors exchange STSourceType.Enum constants
     * instead of Strings. Its XML form is STSourceType rather than STString255.
     */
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

    /**
     * Only forwards the schema type to XmlComplexContentImpl. No child elements are created here,
     * and every later read goes through get_store() rather than through any state set up by this
     * constructor.
     */
    public CTSourceTypeImpl(SchemaType type) {
        super(type);
    }

    /**
     * Collects every AbbreviatedCaseNumber child, in document order, into a scratch list, then
     * copies each child's text into a new String array. The result is a snapshot: later edits to
     * the document do not show in it, and with no such children it is an empty array rather than
     * null.
     */
    public String[] getAbbreviatedCaseNumberArray() {
        synchronized (monitor()) {
            // check_orphaned() runs before get_store(), so an object already detached from its
            // document fails at this point instead of working on a store it no longer belongs to.
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<SimpleValue>();
            get_store().find_all_element_users(ABBREVIATEDCASENUMBER$0, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size() ; i < len ; i++)
                result[i] = targetList.get(i).getStringValue();
            return result;
        }
    }

    /**
     * Index i counts only AbbreviatedCaseNumber children, whatever other elements lie between
     * them. With two such children, 0 and 1 are valid, and 2 makes find_element_user return null.
     */
    public String getAbbreviatedCaseNumberArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(ABBREVIATEDCASENUMBER$0, i);
            // The null check turns a missing child into IndexOutOfBoundsException. Without it, the
            // next line would fail with a NullPointerException that hides the range error.
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }

    /**
     * Returns the STString255 element objects themselves rather than copies of their text. A
     * caller can call set on an entry and change the document, which the String array from the
     * plain getter does not allow.
     */
    public STString255[] xgetAbbreviatedCaseNumberArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<STString255> targetList = new ArrayList<STString255>();
            get_store().find_all_element_users(ABBREVIATEDCASENUMBER$0, targetList);
            STString255[] result = new STString255[targetList.size()];
            // The array is sized to the list before toArray, so toArray fills and returns this
            // same array and allocates no second one. An entry that is not an STString255 would
            // raise ArrayStoreException here.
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
     * Counts the children in the store without building a list. That makes it the cheap bound for
     * loops over the indexed accessors, e.g. i from 0 while i <
     * sizeOfAbbreviatedCaseNumberArray().
     */
    public int sizeOfAbbreviatedCaseNumberArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(ABBREVIATEDCASENUMBER$0);
        }
    }

    /**
     * arraySetterHelper makes the children of this name match the array one for one. With three
     * existing children and a two-entry array, two children remain, holding the two new strings in
     * array order.
     */
    public void setAbbreviatedCaseNumberArray(String[] abbreviatedCaseNumberArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(abbreviatedCaseNumberArray, ABBREVIATEDCASENUMBER$0);
        }
    }

    /**
     * Only rewrites the text of a child that already exists; nothing is created here. So i must be
     * below the current count, and growing the list needs insertAbbreviatedCaseNumber or
     * addAbbreviatedCaseNumber.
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
     * Same whole-array replacement as the String[] form. The typed array selects the
     * arraySetterHelper overload for XML objects instead of the one for Strings.
     */
    public void xsetAbbreviatedCaseNumberArray(STString255[] abbreviatedCaseNumberArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(abbreviatedCaseNumberArray, ABBREVIATEDCASENUMBER$0);
        }
    }

    /**
     * set replaces the content of the child found at i with the argument's content, so the child
     * keeps its position among its siblings. Only the existence check is shared with the String
     * variant.
     */
    public void xsetAbbreviatedCaseNumberArray(int i, STString255 abbreviatedCaseNumber) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(ABBREVIATEDCASENUMBER$0, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(abbreviatedCaseNumber);
        }
    }

    /**
     * insert_element_user first creates an empty child at position i among the
     * AbbreviatedCaseNumber children, moving later ones up by one; only then is the text set. For
     * example, with "A","B", inserting "C" at 1 gives "A","C","B".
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
     * Appends a new child after the existing ones of this name and fills it with the given text.
     * Both steps run while the monitor is held, so threads that use the same monitor cannot see
     * the child while it is still empty.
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
     * Returns the newly inserted child with no text yet. Until the caller fills it, for example
     * with setStringValue, the document contains an empty AbbreviatedCaseNumber at position i.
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
     * The returned STString255 is the new last child itself, so a caller can set or inspect its
     * value without a second lookup by index.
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
     * After child i is removed, every later child moves down one index. Deleting all of them with
     * a loop from 0 upward therefore skips every second child, while a loop from
     * sizeOfAbbreviatedCaseNumberArray() - 1 down to 0 removes them all.
     */
    public void removeAbbreviatedCaseNumber(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(ABBREVIATEDCASENUMBER$0, i);
        }
    }

    /**
     * Builds the AlbumTitle snapshot the same way: find_all_element_users appends the matches to
     * the list in document order, and the loop reads getStringValue() from each. For example,
     * children "X" and "Y" give {"X", "Y"}.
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

    /**
     * Asking for index 0 on an element with no AlbumTitle children ends in
     * IndexOutOfBoundsException, not in a null return. Callers that treat the value as optional
     * should check sizeOfAlbumTitleArray() first.
     */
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

    /**
     * The XML form keeps each AlbumTitle as an STString255 object attached to the document. That
     * is what a caller needs in order to edit one entry in place or to pass the values on to
     * xsetAlbumTitleArray.
     */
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

    /**
     * The count comes straight from the store for AlbumTitle only, so children of any other name,
     * including other title elements, are not included in it.
     */
    public int sizeOfAlbumTitleArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(ALBUMTITLE$2);
        }
    }

    /**
     * An empty array leaves no AlbumTitle children at all. Passing {"X"} to an element that has
     * none creates exactly one child holding "X".
     */
    public void setAlbumTitleArray(String[] albumTitleArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(albumTitleArray, ALBUMTITLE$2);
        }
    }

    /**
     * The lock covers both the lookup and the write, so the child found at i is the one that is
     * rewritten. This holds even when other threads insert or remove AlbumTitle children through
     * the same monitor.
     */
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

    /**
     * Looks up the existing child first and applies set to it. The argument itself is not attached
     * to the document, so the caller's STString255 stays separate from the tree.
     */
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

    /**
     * The cast to SimpleValue is what allows setStringValue on a freshly inserted child whose
     * declared type is STString255. Inserting at 0 puts the new title before all existing
     * AlbumTitle children.
     */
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

    /**
     * Use this instead of insertAlbumTitle when the caller wants the element object, for example
     * to set it from another STString255 with set; the element is empty until then.
     */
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
     * Removing the only AlbumTitle leaves sizeOfAlbumTitleArray() at 0, after which every indexed
     * AlbumTitle getter and setter throws until a new child is added.
     */
    public void removeAlbumTitle(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(ALBUMTITLE$2, i);
        }
    }

    /**
     * Author children are complex CTAuthorType elements, so this whole-array getter already
     * returns element objects rather than text. With no Author children it returns an empty array.
     */
    public CTAuthorType[] getAuthorArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<CTAuthorType> targetList = new ArrayList<CTAuthorType>();
            get_store().find_all_element_users(AUTHOR$4, targetList);
            CTAuthorType[] result = new CTAuthorType[targetList.size()];
            // toArray fills the pre-sized CTAuthorType array directly. The entries are the store's
            // elements, so later changes made through them reach the document.
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Index i counts only Author children; for example, with one author, only i = 0 succeeds and
     * any larger index throws IndexOutOfBoundsException.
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

    /**
     * Useful as the loop bound when walking authors one by one, because getAuthorArray(int) throws
     * rather than returning null past the end.
     */
    public int sizeOfAuthorArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(AUTHOR$4);
        }
    }

    /**
     * Replaces all Author children so they match the given CTAuthorType array in count and order,
     * through the arraySetterHelper overload for XML objects.
     */
    public void setAuthorArray(CTAuthorType[] authorArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(authorArray, AUTHOR$4);
        }
    }

    /**
     * set overwrites the content of the existing ith Author with the argument's content. The
     * element keeps its place, so Author indexes do not change.
     */
    public void setAuthorArray(int i, CTAuthorType author) {
        synchronized (monitor()) {
            check_orphaned();
            CTAuthorType target = null;
            target = (CTAuthorType)get_store().find_element_user(AUTHOR$4, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(author);
        }
    }

    /**
     * Author has no value-taking insert or add, so this method and addNewAuthor are the only ways
     * to create an Author. The returned CTAuthorType is empty and must be filled by the caller.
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
     * Appends an empty Author after the existing ones and returns it. Its content is built
     * afterwards through the CTAuthorType methods on the returned object.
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
     * Later Author children shift down one index after the removal, so an index held from before
     * now names a different author or none at all.
     */
    public void removeAuthor(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(AUTHOR$4, i);
        }
    }

    /**
     * Same snapshot pattern for BookTitle. The String array is newly allocated on each call, so
     * changing its entries has no effect on the document.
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

    /**
     * Returns the text of the ith BookTitle. The null from find_element_user is mapped to
     * IndexOutOfBoundsException before getStringValue is reached.
     */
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

    /**
     * Typed counterpart of getBookTitleArray. The entries are attached STString255 objects, so set
     * on entry k changes the kth BookTitle.
     */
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

    /**
     * Like the other counts, this reflects the document at the moment of the call; later inserts
     * or removes change it.
     */
    public int sizeOfBookTitleArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(BOOKTITLE$6);
        }
    }

    /**
     * The whole-array setter is the shortest way to clear the list: an empty array removes every
     * BookTitle child.
     */
    public void setBookTitleArray(String[] bookTitleArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(bookTitleArray, BOOKTITLE$6);
        }
    }

    /**
     * Only updates an existing BookTitle. With three children, i = 3 throws
     * IndexOutOfBoundsException instead of appending a fourth.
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

    /**
     * Both the lookup and the set happen under the monitor, so no other thread using it can remove
     * the ith BookTitle between finding it and writing it.
     */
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
     * The new child takes position i, and the former ith and later BookTitle children each move up
     * one index.
     */
    public void insertBookTitle(int i, String bookTitle) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target =
                (SimpleValue)get_store().insert_element_user(BOOKTITLE$6, i);
            target.setStringValue(bookTitle);
        }
    }

    /**
     * Equivalent to insertBookTitle(sizeOfBookTitleArray(), bookTitle) in effect, but it needs no
     * index and therefore no count taken beforehand.
     */
    public void addBookTitle(String bookTitle) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().add_element_user(BOOKTITLE$6);
            target.setStringValue(bookTitle);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "BookTitle" element
     */
    @Override
    public STString255 insertNewBookTitle(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            // The cast is safe only because the store creates BookTitle children with the
            // STString255 type. The element exists in the document as soon as this line returns,
            // even before the caller sets any value.
            target = (STString255) get_store().insert_element_user(BOOKTITLE$6, i);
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
            // add_element_user places the new element after the existing BookTitle children, so it
            // becomes index sizeOfBookTitleArray() - 1.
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
            // Index i is passed straight to the store. When it is out of range, the store call
            // itself reports the error, since no null check exists here.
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
            // The diamond infers SimpleValue for the scratch list, which lets the loop below call
            // getStringValue() on each entry without a cast.
            List<SimpleValue> targetList = new ArrayList<>();
            get_store().find_all_element_users(BROADCASTER$8, targetList);
            java.lang.String[] result = new java.lang.String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
                // Each entry's text is read while the lock is still held, so the array reflects
                // one consistent state of the Broadcaster children.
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
            target = (SimpleValue) get_store().find_element_user(BROADCASTER$8, i);
            // A null result means there are fewer than i + 1 Broadcaster children. It is turned
            // into IndexOutOfBoundsException so callers see a range error rather than a null
            // value.
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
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
            get_store().find_all_element_users(BROADCASTER$8, targetList);
            STString255[] result = new STString255[targetList.size()];
            // The array length matches the list, so toArray stores every found Broadcaster element
            // into this array and returns it.
            targetList.toArray(result);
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
            // count_elements looks only at children named BROADCASTER$8, so the count is
            // unaffected by Broadcast or BroadcastTitle children.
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
            // arraySetterHelper adjusts the number of Broadcaster children to the array's length
            // and writes the values in order. For example, {"a","b","c"} over one existing child
            // leaves three children.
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
            target = (SimpleValue) get_store().find_element_user(BROADCASTER$8, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // setStringValue writes the text into the existing element. The element itself is not
            // replaced, so STString255 references obtained earlier still point at it.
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
            // set copies the value held by the argument into the existing Broadcaster element. The
            // argument is not inserted, and its own position in any other document is unaffected.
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
            // Inserting at index 0 when two Broadcasters exist makes the new child the first, and
            // the old ones become indexes 1 and 2.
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
            target = (SimpleValue) get_store().add_element_user(BROADCASTER$8);
            // The text is set immediately after the append and under the same lock, so the new
            // last Broadcaster is never left empty for code that also synchronizes on the monitor.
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
            target = (STString255) get_store().insert_element_user(BROADCASTER$8, i);
            // Returns the empty STString255 just inserted at i. A caller that never sets it leaves
            // an empty Broadcaster element in the output.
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
            // Removal shifts the later Broadcaster children down one index. Code holding indexes
            // from an earlier getBroadcasterArray() snapshot must recompute them afterwards.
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
            get_store().find_all_element_users(BROADCASTTITLE$10, targetList);
            java.lang.String[] result = new java.lang.String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
                // Copies text only; the STString255 elements stay in the store, and the returned
                // Strings do not follow later edits to them.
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
            // Index 0 is the first BroadcastTitle in document order, regardless of where it sits
            // among siblings of other names.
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
            // The entries are the BroadcastTitle elements themselves. Editing one with set changes
            // the document directly, with no need to call xsetBroadcastTitleArray afterwards.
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
            // Zero is returned when no BroadcastTitle exists. In that case every indexed
            // BroadcastTitle getter or setter throws IndexOutOfBoundsException.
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
            // Replaces the whole BroadcastTitle list in one call under the lock. For example,
            // going from {"x","y"} to {"z"} removes one child and rewrites the other.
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
            // Runs only after the existence check, so a bad index leaves the document unchanged
            // rather than creating or partly writing a child.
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
            target = (SimpleValue) get_store().insert_element_user(BROADCASTTITLE$10, i);
            // The child is created before its text is set. If setStringValue threw, the new
            // element would already be in the document at position i.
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
            // The caller gets the element at position i and is responsible for filling it; the
            // method itself sets no value.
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
            // With a single BroadcastTitle, removeBroadcastTitle(0) leaves the list empty, and
            // sizeOfBroadcastTitleArray() then returns 0.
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
            // Fills the scratch list with every CaseNumber child in document order. The loop then
            // turns each entry into its text.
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
            // Lookup by position among CaseNumber children only; for example, the third CaseNumber
            // is index 2 even if many other elements come before it.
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
            // Hands back the CaseNumber elements as STString255 objects, suitable for passing back
            // to xsetCaseNumberArray or editing in place.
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
            // Returns the live count from the store, so calling it inside a loop that also removes
            // CaseNumbers gives the shrinking count on each check.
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
            // After this call, getCaseNumberArray() returns the same strings as the given array,
            // in the same order.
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
            target = (SimpleValue) get_store().find_element_user(CASENUMBER$12, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // Overwrites the text of CaseNumber i. Other CaseNumber children and their order are
            // untouched.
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
            // The existing element at i receives the argument's value through set, so references
            // to that element obtained earlier see the new value.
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
            // Sets the text right after the insert so the new CaseNumber is never visible empty to
            // readers that share the monitor.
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
            // Appends after the last CaseNumber. If none exists, the new child becomes index 0.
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
            // Returns the new last CaseNumber element, empty until the caller assigns a value.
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
            // Deletes CaseNumber i and shifts the later ones down. Removing index 0 twice on
            // {"a","b","c"} leaves {"c"}.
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
            get_store().find_all_element_users(CHAPTERNUMBER$14, targetList);
            java.lang.String[] result = new java.lang.String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
                // Each ChapterNumber is returned as the raw text from getStringValue(), with no
                // numeric parsing, so a value like "IV" or "12a" comes back unchanged.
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
            // With ChapterNumbers "1","2", index 1 returns "2" and index 2 throws
            // IndexOutOfBoundsException.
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
            // Fills the exactly sized array with the ChapterNumber elements and returns that same
            // array.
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
            // Counts ChapterNumber children only. The count is the upper bound, exclusive, for the
            // indexed ChapterNumber accessors.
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
            // Makes the ChapterNumber children equal the given strings. For example, {"3"} on an
            // element holding "1","2" leaves one child with "3".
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
            // The string is stored as the element's text as given. This class applies no trimming
            // or validation before the call.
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
            // Writes the typed value into the existing ChapterNumber i. Nothing is added or
            // removed, so sizeOfChapterNumberArray() stays the same.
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
            // The created child starts empty and receives the text on the next line, all under the
            // monitor.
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
            target = (STString255) get_store().insert_element_user(CHAPTERNUMBER$14, i);
            // Creates an empty ChapterNumber at position i and returns it, so the caller can fill
            // it from another typed value with set.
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
            // Indexes of later ChapterNumber children decrease by one after this removal.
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
            // City children are gathered in document order, so the resulting array preserves the
            // order in which cities appear in the XML.
            get_store().find_all_element_users(CITY$16, targetList);
            java.lang.String[] result = new java.lang.String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
                // Reading text under the lock guarantees that every list entry is still attached
                // while getStringValue() runs.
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
            // With cities "Paris","Rome", getCityArray(1) returns "Rome" and getCityArray(2)
            // throws IndexOutOfBoundsException.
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
            // The typed array holds the City elements themselves. Setting a new value on entry 0
            // changes the first City in the document.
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
            // The count is read fresh from the store on every call; nothing is cached in this
            // object.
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
            // Replacing the City list in one call avoids the index shifting that a sequence of
            // removes and inserts would cause.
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
            // Changes only the text of the existing City i. To add a city, use insertCity or
            // addCity instead.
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
            // Applies the typed value to City i in place, so the City keeps its position relative
            // to its siblings.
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
            // Places the new City at position i: with "Paris","Rome", insertCity(0, "Oslo") gives
            // "Oslo","Paris","Rome".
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
            // Adds the new City after the last existing one and sets its text while still holding
            // the lock.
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
            // Appends an empty City and returns it, so the caller can set its value directly on
            // the returned object.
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
            // After removeCity(0) on "Paris","Rome", only "Rome" remains, and it is now at index
            // 0.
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
            // The Comments children are collected into the list in document order before any text
            // is read.
            get_store().find_all_element_users(COMMENTS$18, targetList);
            java.lang.String[] result = new java.lang.String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
                // getStringValue() yields the element's text, so a Comments element with no
                // content gives an empty string entry rather than a null.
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
            // Looks up Comments i among Comments children only. A missing element becomes
            // IndexOutOfBoundsException on the next line.
            target = (SimpleValue) get_store().find_element_user(COMMENTS$18, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets array of all "Comments" elements
     */
    @Override
    public STString255[] xgetCommentsArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<STString255> targetList = new ArrayList<STString255>();
            get_store().find_all_element_users(COMMENTS$18, targetList);
            STString255[] result = new STString255[targetList.size()];
            // toArray copies the found Comments elements into the pre-sized STString255 array and
            // returns it.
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
            // Returns how many Comments children exist, which is the exclusive upper bound for i
            // in the indexed Comments accessors.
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
            // The array decides both how many Comments children remain and their order. A null
            // entry is passed on to arraySetterHelper unchanged.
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
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // Replaces the text of Comments i while keeping the element itself, so its position is
            // unchanged.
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
            // Typed write into an existing Comments element. A missing index throws before
            // anything is written.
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
            target = (SimpleValue)get_store().insert_element_user(COMMENTS$18, i);
            // The target variable is declared null and assigned on the next statement, which keeps
            // the same shape as the other inserts; only the store call decides the new element.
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
            target = (SimpleValue)get_store().add_element_user(COMMENTS$18);
            // Appends one Comments child. Two calls with "a" then "b" leave them in that order at
            // the end.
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
            target = (STString255)get_store().insert_element_user(COMMENTS$18, i);
            // The returned element is the new Comments i, which is empty until the caller gives it
            // a value.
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
            // Later Comments move down one index after this removal.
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
            List<SimpleValue> targetList = new ArrayList<SimpleValue>();
            // Same gather-then-copy sequence for ConferenceName. The loop body is a single
            // statement, so it has no braces.
            get_store().find_all_element_users(CONFERENCENAME$20, targetList);
            String[] result = new String[targetList.size()];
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
            // Index counts ConferenceName children only. With none present, any i throws
            // IndexOutOfBoundsException.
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
            // The returned array holds the ConferenceName elements themselves, not copies of their
            // text.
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
            // A quick emptiness test for ConferenceName: a result of 0 means
            // getConferenceNameArray() would return an empty array.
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
            // Makes the ConferenceName children match the given strings exactly in number and
            // order.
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
            target = (SimpleValue)get_store().find_element_user(CONFERENCENAME$20, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // The string replaces the existing text of ConferenceName i. Nothing else in the
            // document changes.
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
            // Applies the argument's value to the element found at i, under the same lock as the
            // lookup.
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
            target = (SimpleValue)get_store().insert_element_user(CONFERENCENAME$20, i);
            // The new ConferenceName is created at position i and then given its text, shifting
            // the old ith and later entries up by one.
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
            // The caller receives the empty ConferenceName at position i and fills it afterwards.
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
            // Removing index 0 of ConferenceNames "A","B" leaves "B" as the only entry, now at
            // index 0.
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
            // Collects CountryRegion children in document order into the scratch list.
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
            // With one CountryRegion, only index 0 resolves. Any other index leads to the
            // IndexOutOfBoundsException below.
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
            // The typed entries are the attached CountryRegion elements, so they stay linked to
            // the document after this method returns.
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
            // Counts CountryRegion children at the moment of the call.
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
            // An array of length zero deletes every CountryRegion child.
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
            target = (SimpleValue)get_store().find_element_user(COUNTRYREGION$22, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // Rewrites the text of the existing CountryRegion i only.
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
            // set gives the ith CountryRegion the argument's value. The argument object stays
            // outside the document.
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
            // New CountryRegion at position i, filled with the string immediately under the lock.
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
            // Appends a CountryRegion as the last one of its name and sets its text.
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
            // Returns the new, still empty, last CountryRegion element.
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
            // CountryRegion children after i shift down by one index.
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
            // Court children are found in document order and copied to text below. The array is
            // empty, never null, when there are none.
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
            // With courts "A","B","C", index 2 returns "C". Index 3 gives null from the store and
            // then IndexOutOfBoundsException.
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
            // The result array is sized first so that toArray fills it instead of allocating
            // another.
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
            // Counts Court children only. Use it before indexing, because the indexed getters
            // throw past the end.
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
            // After this call, sizeOfCourtArray() equals courtArray.length.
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
            target = (SimpleValue)get_store().find_element_user(COURT$24, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // Writes the new text into Court i, keeping the element and its position.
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
            // The typed value is applied to the existing Court i through set.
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
            target = (SimpleValue)get_store().insert_element_user(COURT$24, i);
            // The new Court takes index i, and the previous Court i moves to i + 1.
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
            // Appends a Court after the current last one and fills in its text.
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
            // Returns the empty Court inserted at i for the caller to fill.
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
            // Deleting Court i moves every later Court down one index.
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
            // Day children are returned as the text stored in them. No parsing into numbers
            // happens here, so "07" stays "07".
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
            // Index i counts only Day children, so DayAccessed children do not affect it; they are
            // stored under their own name.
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
            // toArray places the Day elements into the typed array in the order the store found
            // them.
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
            // Counts Day children, which are separate from DayAccessed children because each name
            // has its own QName.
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
            // Makes the Day children equal the given array; for example, {"1"} over "1","2"
            // removes the second child.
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
            target = (SimpleValue)get_store().find_element_user(DAY$26, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // Updates the text of an existing Day only. It does not create one when i equals the
            // count.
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
            // The existing Day i gets the argument's value; position and count stay the same.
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
            target = (SimpleValue)get_store().insert_element_user(DAY$26, i);
            // Creates a Day at position i and sets its text right away under the lock.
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
            // Appends a Day after the existing ones and fills it.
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
            // Returns the newly appended empty Day element.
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
            // Later Day children shift down one index after the removal.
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
            // DayAccessed children are gathered in document order and then read as text.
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
            // With no DayAccessed children, any index makes the store return null, and the method
            // throws IndexOutOfBoundsException.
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
            // Fills the exactly sized array with the DayAccessed elements.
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
            // Counts DayAccessed children only.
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
            // Replaces the full DayAccessed list so it matches the given array.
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
            target = (SimpleValue)get_store().find_element_user(DAYACCESSED$28, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // Overwrites the text of the existing DayAccessed i.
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
            // Applies the typed value to DayAccessed i in place.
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
            target = (SimpleValue)get_store().insert_element_user(DAYACCESSED$28, i);
            // Inserts at position i among DayAccessed children, then sets the text.
            target.setStringValue(dayAccessed);
        }
    }

    /**
     * Appends the value as the last "DayAccessed" element
     */
    @Override
    public void addDayAccessed(String dayAccessed) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().add_element_user(DAYACCESSED$28);
            // Appends a DayAccessed after the last one and sets its text in the same locked step.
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
            target = (STString255) get_store().add_element_user(DAYACCESSED$28);
            // Returns the new empty DayAccessed at the end of its run.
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
            // Later DayAccessed entries move down by one after removal.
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
            // Department children are gathered into a SimpleValue-typed list, which lets the loop
            // read text without casts.
            get_store().find_all_element_users(DEPARTMENT$30, targetList);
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
            // A missing Department i becomes IndexOutOfBoundsException, and getStringValue() runs
            // only on a found element.
            target = (SimpleValue) get_store().find_element_user(DEPARTMENT$30, i);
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
            // The scratch list is typed as SimpleValue but copied into an STString255[]. toArray
            // checks each entry's runtime type as it stores it, so this works when the store's
            // Department elements are STString255 instances and would throw ArrayStoreException
            // otherwise.
            List<SimpleValue> targetList = new ArrayList<>();
            get_store().find_all_element_users(DEPARTMENT$30, targetList);
            STString255[] result = new STString255[targetList.size()];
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
            // Counts Department children present at the time of the call.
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
            // Makes the Department children match the array in number and order.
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
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // Rewrites only the text of Department i.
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
            // Applies the typed value to the existing Department i.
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
            target = (SimpleValue) get_store().insert_element_user(DEPARTMENT$30, i);
            // New Department at i, later ones shifted up, text set right after.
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
            target = (SimpleValue) get_store().add_element_user(DEPARTMENT$30);
            // Appends a Department at the end of its run and gives it the text.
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
            // Returns the empty Department just appended.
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
            // Department children after i move down one index.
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
            // Distributor children are collected in document order for the text copy below.
            get_store().find_all_element_users(DISTRIBUTOR$32, targetList);
            String[] result = new String[targetList.size()];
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
            // With distributors "a","b", index 1 gives "b" and index 2 throws
            // IndexOutOfBoundsException.
            target = (SimpleValue) get_store().find_element_user(DISTRIBUTOR$32, i);
            if (target == null) {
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
            // As with Department, the list is declared as SimpleValue while the target array is
            // STString255[]. The copy depends on each Distributor element being an STString255 at
            // runtime, or toArray throws ArrayStoreException.
            List<SimpleValue> targetList = new ArrayList<>();
            get_store().find_all_element_users(DISTRIBUTOR$32, targetList);
            STString255[] result = new STString255[targetList.size()];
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
            // Counts Distributor children only.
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
            // Replaces the Distributor list in one call, keeping array order.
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
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // Rewrites the text of an existing Distributor only.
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
            // Typed in-place write to Distributor i.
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
            target = (SimpleValue) get_store().insert_element_user(DISTRIBUTOR$32, i);
            // Inserts a Distributor at position i, then fills in its text.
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
            // Appends a Distributor and sets its text while holding the lock.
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
            // Returns the new, empty, last Distributor element.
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
            // Later Distributor children move down one index.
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
            // Edition children are gathered in document order; their text is returned exactly as
            // stored, so "2nd" and "2" are distinct values.
            get_store().find_all_element_users(EDITION$34, targetList);
            String[] result = new String[targetList.size()];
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
            // Index counts Edition children only, regardless of interleaved elements of other
            // names.
            target = (SimpleValue) get_store().find_element_user(EDITION$34, i);
            if (target == null) {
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
            // The SimpleValue-typed list is copied into an STString255[]. The element type is
            // checked per entry at the array store inside toArray.
            List<SimpleValue> targetList = new ArrayList<>();
            get_store().find_all_element_users(EDITION$34, targetList);
            STString255[] result = new STString255[targetList.size()];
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
            // Counts Edition children; 0 means the indexed Edition accessors will throw for every
            // i.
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
            // Makes the Edition children equal the given strings.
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
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // Changes the text of Edition i without moving it.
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
            // set applies the argument's value to the existing Edition i.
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
            target = (SimpleValue) get_store().insert_element_user(EDITION$34, i);
            // Creates Edition i, shifting later ones up, then sets its text.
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
            // Appends an Edition and sets its text.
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
            // Returns the newly appended empty Edition.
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
            // Edition children after i shift down one index.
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
            // Guid children are read as plain text. No format check is applied here, so any string
            // stored in the element comes back unchanged.
            get_store().find_all_element_users(GUID$36, targetList);
            String[] result = new String[targetList.size()];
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
            // With a single Guid, index 0 is the only valid position.
            target = (SimpleValue) get_store().find_element_user(GUID$36, i);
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
            // The list is declared as SimpleValue and copied into STString255[], so every Guid
            // entry must be an STString255 at runtime for toArray to succeed.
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
            // Counts Guid children at the time of the call.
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
            // Replaces all Guid children with the given strings. An empty array removes them all.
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
            // Writes the new text into the existing Guid i.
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
            // Typed in-place update of Guid i.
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
            target = (SimpleValue) get_store().insert_element_user(GUID$36, i);
            // Inserts a Guid at i and fills it under the same lock.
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
            // Appends a Guid after the last one and sets its text.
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
            // Returns the empty Guid that was just appended.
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
            // Later Guid children move down one index after removal.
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
            // Institution children are collected in document order before their text is copied.
            get_store().find_all_element_users(INSTITUTION$38, targetList);
            String[] result = new String[targetList.size()];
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
            // Lookup of Institution i; a null result is reported as IndexOutOfBoundsException on
            // the next line.
            target = (SimpleValue) get_store().find_element_user(INSTITUTION$38, i);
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
            // The Institution elements are copied from a SimpleValue-typed list into
            // STString255[]; toArray's per-entry store check relies on them being STString255 at
            // runtime.
            List<SimpleValue> targetList = new ArrayList<>();
            get_store().find_all_element_users(INSTITUTION$38, targetList);
            STString255[] result = new STString255[targetList.size()];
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
            // Counts Institution children only.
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
            // Makes the Institution children match the given array.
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
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // Rewrites the text of Institution i in place.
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
            // Applies the typed value to the existing Institution i.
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
            target = (SimpleValue) get_store().insert_element_user(INSTITUTION$38, i);
            // Creates Institution i, shifts later ones up, then sets the text.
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
            // Appends an Institution and fills it with the text.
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
            // Returns the new empty last Institution.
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
            // Institution children after i move down one index.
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
            // InternetSiteTitle children are gathered in document order, then read as text.
            get_store().find_all_element_users(INTERNETSITETITLE$40, targetList);
            String[] result = new String[targetList.size()];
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
            // With no InternetSiteTitle present, every index ends in IndexOutOfBoundsException.
            target = (SimpleValue) get_store().find_element_user(INTERNETSITETITLE$40, i);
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
            // The SimpleValue-typed list is copied into STString255[]. Each entry's runtime type
            // is checked as toArray stores it.
            List<SimpleValue> targetList = new ArrayList<>();
            get_store().find_all_element_users(INTERNETSITETITLE$40, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Returns the ith InternetSiteTitle element itself, so set on the result changes the document;
     * with none at i it throws IndexOutOfBoundsException.
     */
    public STString255 xgetInternetSiteTitleArray(int i) {
    	synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(INTERNETSITETITLE$40, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Counts InternetSiteTitle children only; the exclusive bound for i in the indexed accessors.
     */
    public int sizeOfInternetSiteTitleArray() {
    	synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(INTERNETSITETITLE$40);
        }
    }
    
    /**
     * Replaces all InternetSiteTitle children with the given strings, in order.
     */
    public void setInternetSiteTitleArray(String[] internetSiteTitleArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(internetSiteTitleArray, INTERNETSITETITLE$40);
        }
    }

    /**
     * Only rewrites an existing InternetSiteTitle. i equal to the count throws rather than
     * appending.
     */
    public void setInternetSiteTitleArray(int i, String internetSiteTitle)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(INTERNETSITETITLE$40, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(internetSiteTitle);
        }
    }
    
    /**
     * Typed whole-list replacement through the XML-object overload of arraySetterHelper.
     */
    public void xsetInternetSiteTitleArray(STString255[]internetSiteTitleArray) {
    	synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(internetSiteTitleArray, INTERNETSITETITLE$40);
        }
    }
    
    /**
     * Applies the argument's value to InternetSiteTitle i after checking that it exists.
     */
    public void xsetInternetSiteTitleArray(int i, STString255 internetSiteTitle) {
    	synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(INTERNETSITETITLE$40, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(internetSiteTitle);
        }
    }
    
    /**
     * Inserts an InternetSiteTitle at i, shifting later ones up, then sets the text.
     */
    public void insertInternetSiteTitle(int i, String internetSiteTitle) {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().insert_element_user(INTERNETSITETITLE$40, i);
            target.setStringValue(internetSiteTitle);
        }
    }
    
    /**
     * Appends an InternetSiteTitle and fills it under the lock.
     */
    public void addInternetSiteTitle(String internetSiteTitle) {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().add_element_user(INTERNETSITETITLE$40);
            target.setStringValue(internetSiteTitle);
        }
    }
    
    /**
     * Returns the empty InternetSiteTitle created at position i.
     */
    public STString255 insertNewInternetSiteTitle(int i) {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().insert_element_user(INTERNETSITETITLE$40, i);
            return target;
        }
    }
    
    /**
     * Returns the empty InternetSiteTitle appended after the existing ones.
     */
    public STString255 addNewInternetSiteTitle() {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().add_element_user(INTERNETSITETITLE$40);
            return target;
        }
    }
    
    /**
     * Later InternetSiteTitle children move down one index.
     */
    public void removeInternetSiteTitle(int i) {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(INTERNETSITETITLE$40, i);
        }
    }
    
    /**
     * Issue children are returned as text in document order. The array is empty when there are
     * none.
     */
    public String[] getIssueArray() {
        synchronized (monitor())
        {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<SimpleValue>();
            get_store().find_all_element_users(ISSUE$42, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size() ; i < len ; i++)
                result[i] = targetList.get(i).getStringValue();
            return result;
        }
    }
    
    /**
     * With issues "1","2", index 0 returns "1". Index 2 gets null from the store and throws
     * IndexOutOfBoundsException.
     */
    public String getIssueArray(int i) {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ISSUE$42, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Returns the Issue elements as STString255 objects attached to the document.
     */
    public STString255[] xgetIssueArray() {
        synchronized (monitor())
        {
            check_orphaned();
            List<STString255> targetList = new ArrayList<STString255>();
            get_store().find_all_element_users(ISSUE$42, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    public STString255 xgetIssueArray(int i) {
    	synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(ISSUE$42, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Counts Issue children only.
     */
    public int sizeOfIssueArray() {
    	synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(ISSUE$42);
        }
    }
    
    /**
     * Makes the Issue children match the array exactly.
     */
    public void setIssueArray(String[] issueArray) {
    	synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(issueArray, ISSUE$42);
        }
    }
    
    /**
     * Rewrites the text of the existing Issue i.
     */
    public void setIssueArray(int i, String issue) {
    	synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ISSUE$42, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(issue);
        }
    }

    /**
     * Typed replacement of the whole Issue list.
     */
    public void xsetIssueArray(STString255[]issueArray) {
    	synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(issueArray, ISSUE$42);
        }
    }
    
    /**
     * set gives the ith Issue the argument's value in place.
     */
    public void xsetIssueArray(int i, STString255 issue) {
    	synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(ISSUE$42, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(issue);
        }
    }

    /**
     * Creates Issue i and sets its text, shifting later Issues up.
     */
    public void insertIssue(int i, String issue) {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().insert_element_user(ISSUE$42, i);
            target.setStringValue(issue);
        }
    }
    
    /**
     * Appends an Issue after the last one and sets its text.
     */
    public void addIssue(String issue)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().add_element_user(ISSUE$42);
            target.setStringValue(issue);
        }
    }
    
    /**
     * Returns the empty Issue inserted at i.
     */
    public STString255 insertNewIssue(int i) {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().insert_element_user(ISSUE$42, i);
            return target;
        }
    }
    
    /**
     * Returns the empty Issue appended at the end.
     */
    public STString255 addNewIssue() {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().add_element_user(ISSUE$42);
            return target;
        }
    }
    
    /**
     * Later Issue children move down one index.
     */
    public void removeIssue(int i) {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(ISSUE$42, i);
        }
    }
    
    /**
     * JournalName children are read as text in document order.
     */
    public String[] getJournalNameArray() {
        synchronized (monitor())
        {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<SimpleValue>();
            get_store().find_all_element_users(JOURNALNAME$44, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size() ; i < len ; i++)
                result[i] = targetList.get(i).getStringValue();
            return result;
        }
    }
    
    /**
     * Index i counts JournalName children only; a miss throws IndexOutOfBoundsException.
     */
    public String getJournalNameArray(int i) {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(JOURNALNAME$44, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Typed view of all JournalName children, linked to the document.
     */
    public STString255[] xgetJournalNameArray() {
    	synchronized (monitor())
        {
            check_orphaned();
            List<STString255> targetList = new ArrayList<STString255>();
            get_store().find_all_element_users(JOURNALNAME$44, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    public STString255 xgetJournalNameArray(int i) {
    	synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(JOURNALNAME$44, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Counts JournalName children.
     */
    public int sizeOfJournalNameArray() {
    	synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(JOURNALNAME$44);
        }
    }
    
    /**
     * Replaces the JournalName list with the given strings.
     */
    public void setJournalNameArray(String[] journalNameArray) {
    	synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(journalNameArray, JOURNALNAME$44);
        }
    }
    
    /**
     * Changes the text of the existing JournalName i.
     */
    public void setJournalNameArray(int i, String journalName) {
    	synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(JOURNALNAME$44, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(journalName);
        }
    }

    /**
     * Typed whole-list replacement for JournalName.
     */
    public void xsetJournalNameArray(STString255[]journalNameArray) {
    	synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(journalNameArray, JOURNALNAME$44);
        }
    }
    
    /**
     * Applies the typed value to JournalName i in place.
     */
    public void xsetJournalNameArray(int i, STString255 journalName) {
    	synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(JOURNALNAME$44, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(journalName);
        }
    }

    /**
     * Inserts a JournalName at i and fills it.
     */
    public void insertJournalName(int i, String journalName) {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().insert_element_user(JOURNALNAME$44, i);
            target.setStringValue(journalName);
        }
    }
    
    /**
     * Appends a JournalName and fills it while holding the lock.
     */
    public void addJournalName(String journalName)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().add_element_user(JOURNALNAME$44);
            target.setStringValue(journalName);
        }
    }
    
    /**
     * Returns an empty JournalName created at i.
     */
    public STString255 insertNewJournalName(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().insert_element_user(JOURNALNAME$44, i);
            return target;
        }
    }
    
    /**
     * Returns an empty JournalName appended at the end.
     */
    public STString255 addNewJournalName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().add_element_user(JOURNALNAME$44);
            return target;
        }
    }
    
    /**
     * Later JournalName children shift down one index.
     */
    public void removeJournalName(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(JOURNALNAME$44, i);
        }
    }
    
    /**
     * LCID children are returned as their text. No numeric parsing is done here, so the caller
     * converts the value if needed.
     */
    public String[] getLCIDArray() {
    	synchronized (monitor())
        {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<SimpleValue>();
            get_store().find_all_element_users(LCID$46, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size() ; i < len ; i++)
                result[i] = targetList.get(i).getStringValue();
            return result;
        }
    }
    
    /**
     * With one LCID, only index 0 works. Any other index throws IndexOutOfBoundsException.
     */
    public String getLCIDArray(int i) {
    	synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(LCID$46, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Typed array of LCID elements, each an STString255 attached to the document.
     */
    public STString255[] xgetLCIDArray() {
    	synchronized (monitor())
        {
            check_orphaned();
            List<STString255> targetList = new ArrayList<STString255>();
            get_store().find_all_element_users(LCID$46, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    public STString255 xgetLCIDArray(int i) {
    	synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(LCID$46, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Counts LCID children.
     */
    public int sizeOfLCIDArray() {
    	synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(LCID$46);
        }
    }
    
    /**
     * Replaces the LCID list; a single-entry array leaves exactly one LCID.
     */
    public void setLCIDArray(String[] lcidArray) {
    	synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(lcidArray, LCID$46);
        }
    }
    
    /**
     * Writes a string into the existing LCID i. The value is not checked as a number here.
     */
    public void setLCIDArray(int i, String lcid) {
    	synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(LCID$46, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(lcid);
        }
    }

    /**
     * Typed whole-list replacement for LCID.
     */
    public void xsetLCIDArray(STString255[]lcidArray) {
    	synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(lcidArray, LCID$46);
        }
    }
    
    /**
     * Typed in-place update of LCID i.
     */
    public void xsetLCIDArray(int i, STString255 lcid) {
    	synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(LCID$46, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(lcid);
        }
    }

    /**
     * Inserts an LCID at i and sets its text.
     */
    public void insertLCID(int i, String lcid) {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().insert_element_user(LCID$46, i);
            target.setStringValue(lcid);
        }
    }
    
    /**
     * Appends an LCID and sets its text.
     */
    public void addLCID(String lcid)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().add_element_user(LCID$46);
            target.setStringValue(lcid);
        }
    }
    
    /**
     * Returns the empty LCID inserted at i.
     */
    public STString255 insertNewLCID(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().insert_element_user(LCID$46, i);
            return target;
        }
    }
    
    /**
     * Returns the empty LCID appended after the others.
     */
    public STString255 addNewLCID()
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().add_element_user(LCID$46);
            return target;
        }
    }
    
    /**
     * Later LCID children shift down one index.
     */
    public void removeLCID(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(LCID$46, i);
        }
    }
    
    /**
     * Medium children are copied to text in document order.
     */
    public String[] getMediumArray() {
    	synchronized (monitor())
        {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<SimpleValue>();
            get_store().find_all_element_users(MEDIUM$48, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size() ; i < len ; i++)
                result[i] = targetList.get(i).getStringValue();
            return result;
        }
    }
    
    /**
     * Medium i among Medium children only; a miss becomes IndexOutOfBoundsException.
     */
    public String getMediumArray(int i) {
    	synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(MEDIUM$48, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Returns the Medium elements as STString255 objects.
     */
    public STString255[] xgetMediumArray() {
    	synchronized (monitor())
        {
            check_orphaned();
            List<STString255> targetList = new ArrayList<STString255>();
            get_store().find_all_element_users(MEDIUM$48, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    public STString255 xgetMediumArray(int i) {
    	synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(MEDIUM$48, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Counts Medium children.
     */
    public int sizeOfMediumArray() {
    	synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(MEDIUM$48);
        }
    }
    
    /**
     * Makes the Medium children match the array.
     */
    public void setMediumArray(String[] mediumArray) {
    	synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(mediumArray, MEDIUM$48);
        }
    }
    
    /**
     * Rewrites the text of the existing Medium i.
     */
    public void setMediumArray(int i, String medium) {
    	synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(MEDIUM$48, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(medium);
        }
    }

    /**
     * Typed replacement of all Medium children.
     */
    public void xsetMediumArray(STString255[]mediumArray) {
    	synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(mediumArray, MEDIUM$48);
        }
    }
    
    /**
     * Typed in-place update of Medium i.
     */
    public void xsetMediumArray(int i, STString255 medium) {
    	synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(MEDIUM$48, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(medium);
        }
    }

    /**
     * Inserts a Medium at i and fills it with the text.
     */
    public void insertMedium(int i, String medium) {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().insert_element_user(MEDIUM$48, i);
            target.setStringValue(medium);
        }
    }
    
    /**
     * Appends a Medium and sets its text.
     */
    public void addMedium(String medium)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().add_element_user(MEDIUM$48);
            target.setStringValue(medium);
        }
    }
    
    /**
     * Returns the empty Medium inserted at i.
     */
    public STString255 insertNewMedium(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().insert_element_user(MEDIUM$48, i);
            return target;
        }
    }
    
    /**
     * Returns the empty Medium appended at the end.
     */
    public STString255 addNewMedium()
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().add_element_user(MEDIUM$48);
            return target;
        }
    }
    
    /**
     * Later Medium children move down one index.
     */
    public void removeMedium(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(MEDIUM$48, i);
        }
    }
    
    /**
     * Month children are returned as stored text, so values like "March" and "3" pass through
     * unchanged.
     */
    public String[] getMonthArray() {
    	synchronized (monitor())
        {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<SimpleValue>();
            get_store().find_all_element_users(MONTH$50, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size() ; i < len ; i++)
                result[i] = targetList.get(i).getStringValue();
            return result;
        }
    }
    
    /**
     * With months "1","2", index 1 gives "2" and index 2 throws IndexOutOfBoundsException.
     */
    public String getMonthArray(int i) {
    	synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(MONTH$50, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Typed array of the Month elements themselves.
     */
    public STString255[] xgetMonthArray() {
    	synchronized (monitor())
        {
            check_orphaned();
            List<STString255> targetList = new ArrayList<STString255>();
            get_store().find_all_element_users(MONTH$50, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    public STString255 xgetMonthArray(int i) {
    	synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(MONTH$50, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Counts Month children, which are separate from MonthAccessed children.
     */
    public int sizeOfMonthArray() {
    	synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(MONTH$50);
        }
    }
    
    /**
     * Replaces the Month list to match the array.
     */
    public void setMonthArray(String[] monthArray) {
    	synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(monthArray, MONTH$50);
        }
    }
    
    /**
     * Changes the text of Month i only.
     */
    public void setMonthArray(int i, String month) {
    	synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(MONTH$50, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(month);
        }
    }

    /**
     * Typed whole-list replacement for Month.
     */
    public void xsetMonthArray(STString255[]monthArray) {
    	synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(monthArray, MONTH$50);
        }
    }
    
    /**
     * Applies the typed value to Month i in place.
     */
    public void xsetMonthArray(int i, STString255 month) {
    	synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(MONTH$50, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(month);
        }
    }

    /**
     * Inserts a Month at i and sets its text.
     */
    public void insertMonth(int i, String month) {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().insert_element_user(MONTH$50, i);
            target.setStringValue(month);
        }
    }
    
    /**
     * Appends a Month and sets its text.
     */
    public void addMonth(String month)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().add_element_user(MONTH$50);
            target.setStringValue(month);
        }
    }

    /**
     * Returns the empty Month created at position i; its value is set by the caller.
     */
    @Override
    public STString255 insertNewMonth(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().insert_element_user(MONTH$50, i);
            return target;
        }
    }

    /**
     * Returns the empty Month appended after the existing ones.
     */
    @Override
    public STString255 addNewMonth()
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().add_element_user(MONTH$50);
            return target;
        }
    }

    /**
     * Later Month children shift down one index after the removal.
     */
    @Override
    public void removeMonth(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(MONTH$50, i);
        }
    }

    /**
     * MonthAccessed children are gathered in document order and read as text. The result is empty,
     * not null, when there are none.
     */
    @Override
    public String[] getMonthAccessedArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List<SimpleValue> list = new ArrayList<SimpleValue>();
            get_store().find_all_element_users(MONTHACCESSED$52, list);
            String[] result = new String[list.size()];
            for (int i = 0, len = list.size(); i < len; i++)
                result[i] = list.get(i).getStringValue();
            return result;
        }
    }

    /**
     * Without braces, the if statement guards only the throw, so getStringValue() runs only when a
     * MonthAccessed child was found.
     */
    @Override
    public String getMonthAccessedArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(MONTHACCESSED$52, i);
            if (target == null)
                throw new IndexOutOfBoundsException();
            return target.getStringValue();
        }
    }

    /**
     * Typed array of the MonthAccessed elements.
     */
    @Override
    public STString255[] xgetMonthAccessedArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List<STString255> targetList = new ArrayList<STString255>();
            get_store().find_all_element_users(MONTHACCESSED$52, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Returns MonthAccessed i as an element, or throws IndexOutOfBoundsException when it is
     * missing.
     */
    @Override
    public STString255 xgetMonthAccessedArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(MONTHACCESSED$52, i);
            if (target == null)
                throw new IndexOutOfBoundsException();
            return target;
        }
    }

    /**
     * Counts MonthAccessed children only.
     */
    @Override
    public int sizeOfMonthAccessedArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(MONTHACCESSED$52);
        }
    }

    /**
     * The values array sets both the number and the order of the MonthAccessed children.
     */
    @Override
    public void setMonthAccessedArray(String[] values)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(values, MONTHACCESSED$52);
        }
    }

    /**
     * Rewrites only an existing MonthAccessed; an index equal to the count throws.
     */
    @Override
    public void setMonthAccessedArray(int i, String MonthAccessed)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(MONTHACCESSED$52, i);
            if (target == null)
                throw new IndexOutOfBoundsException();
            target.setStringValue(MonthAccessed);
        }
    }

    /**
     * Typed whole-list replacement for MonthAccessed.
     */
    @Override
    public void xsetMonthAccessedArray(STString255[] MonthAccessedArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(MonthAccessedArray, MONTHACCESSED$52);
        }
    }

    /**
     * Typed in-place write into MonthAccessed i.
     */
    @Override
    public void xsetMonthAccessedArray(int i, STString255 MonthAccessed)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(MONTHACCESSED$52, i);
            if (target == null)
                throw new IndexOutOfBoundsException();
            target.set(MonthAccessed);
        }
    }

    /**
     * Inserts a MonthAccessed at i, then sets its text.
     */
    @Override
    public void insertMonthAccessed(int i, String MonthAccessed)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().insert_element_user(MONTHACCESSED$52, i);
            target.setStringValue(MonthAccessed);
        }
    }

    /**
     * Appends a MonthAccessed and fills it.
     */
    @Override
    public void addMonthAccessed(String MonthAccessed)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().add_element_user(MONTHACCESSED$52);
            target.setStringValue(MonthAccessed);
        }
    }

    /**
     * Returns the empty MonthAccessed inserted at i.
     */
    @Override
    public STString255 insertNewMonthAccessed(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().insert_element_user(MONTHACCESSED$52, i);
            return target;
        }
    }

    /**
     * Returns the empty MonthAccessed appended at the end.
     */
    @Override
    public STString255 addNewMonthAccessed()
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().add_element_user(MONTHACCESSED$52);
            return target;
        }
    }

    /**
     * Later MonthAccessed children shift down one index.
     */
    @Override
    public void removeMonthAccessed(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(MONTHACCESSED$52, i);
        }
    }

    /**
     * NumberVolumes children are returned as text. No integer conversion is done, so callers parse
     * the value themselves.
     */
    @Override
    public String[] getNumberVolumesArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List<SimpleValue> list = new ArrayList<SimpleValue>();
            get_store().find_all_element_users(NUMBERVOLUMES$54, list);
            String[] result = new String[list.size()];
            for (int i = 0, len = list.size(); i < len; i++)
                result[i] = list.get(i).getStringValue();
            return result;
        }
    }

    /**
     * With one NumberVolumes, only index 0 works; the store's null result for other indexes
     * becomes IndexOutOfBoundsException.
     */
    @Override
    public String getNumberVolumesArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(NUMBERVOLUMES$54, i);
            if (target == null)
                throw new IndexOutOfBoundsException();
            return target.getStringValue();
        }
    }

    /**
     * Typed array of the NumberVolumes elements.
     */
    @Override
    public STString255[] xgetNumberVolumesArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List<STString255> targetList = new ArrayList<STString255>();
            get_store().find_all_element_users(NUMBERVOLUMES$54, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    @Override
    public STString255 xgetNumberVolumesArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(NUMBERVOLUMES$54, i);
            if (target == null)
                throw new IndexOutOfBoundsException();
            return target;
        }
    }

    /**
     * Counts NumberVolumes children.
     */
    @Override
    public int sizeOfNumberVolumesArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(NUMBERVOLUMES$54);
        }
    }

    /**
     * Replaces the NumberVolumes list with the given values in order.
     */
    @Override
    public void setNumberVolumesArray(String[] values)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(values, NUMBERVOLUMES$54);
        }
    }

    /**
     * Writes the given string into the existing NumberVolumes i. It does not check the string as a
     * number.
     */
    @Override
    public void setNumberVolumesArray(int i, String NumberVolumes)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(NUMBERVOLUMES$54, i);
            if (target == null)
                throw new IndexOutOfBoundsException();
            target.setStringValue(NumberVolumes);
        }
    }

    /**
     * Typed whole-list replacement for NumberVolumes.
     */
    @Override
    public void xsetNumberVolumesArray(STString255[] NumberVolumesArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(NumberVolumesArray, NUMBERVOLUMES$54);
        }
    }

    /**
     * Typed in-place update of NumberVolumes i.
     */
    @Override
    public void xsetNumberVolumesArray(int i, STString255 NumberVolumes)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(NUMBERVOLUMES$54, i);
            if (target == null)
                throw new IndexOutOfBoundsException();
            target.set(NumberVolumes);
        }
    }

    /**
     * Inserts a NumberVolumes at i and sets its text.
     */
    @Override
    public void insertNumberVolumes(int i, String NumberVolumes)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().insert_element_user(NUMBERVOLUMES$54, i);
            target.setStringValue(NumberVolumes);
        }
    }

    /**
     * Appends a NumberVolumes and sets its text.
     */
    @Override
    public void addNumberVolumes(String NumberVolumes)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().add_element_user(NUMBERVOLUMES$54);
            target.setStringValue(NumberVolumes);
        }
    }

    /**
     * Returns the empty NumberVolumes inserted at i.
     */
    @Override
    public STString255 insertNewNumberVolumes(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().insert_element_user(NUMBERVOLUMES$54, i);
            return target;
        }
    }

    /**
     * Returns the empty NumberVolumes appended at the end.
     */
    @Override
    public STString255 addNewNumberVolumes()
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().add_element_user(NUMBERVOLUMES$54);
            return target;
        }
    }

    /**
     * Later NumberVolumes children move down one index.
     */
    @Override
    public void removeNumberVolumes(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(NUMBERVOLUMES$54, i);
        }
    }

    /**
     * Pages children are returned as raw text, so a range such as "10-20" stays a single string.
     */
    @Override
    public String[] getPagesArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List<SimpleValue> list = new ArrayList<SimpleValue>();
            get_store().find_all_element_users(PAGES$56, list);
            String[] result = new String[list.size()];
            for (int i = 0, len = list.size(); i < len; i++)
                result[i] = list.get(i).getStringValue();
            return result;
        }
    }

    /**
     * Index counts Pages children only; a miss throws IndexOutOfBoundsException.
     */
    @Override
    public String getPagesArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(PAGES$56, i);
            if (target == null)
                throw new IndexOutOfBoundsException();
            return target.getStringValue();
        }
    }

    /**
     * Typed array of the Pages elements.
     */
    @Override
    public STString255[] xgetPagesArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List<STString255> targetList = new ArrayList<STString255>();
            get_store().find_all_element_users(PAGES$56, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    @Override
    public STString255 xgetPagesArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(PAGES$56, i);
            if (target == null)
                throw new IndexOutOfBoundsException();
            return target;
        }
    }

    /**
     * Counts Pages children.
     */
    @Override
    public int sizeOfPagesArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(PAGES$56);
        }
    }

    /**
     * Replaces all Pages children with the given values.
     */
    @Override
    public void setPagesArray(String[] values)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(values, PAGES$56);
        }
    }

    /**
     * Rewrites the text of the existing Pages i.
     */
    @Override
    public void setPagesArray(int i, String Pages)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(PAGES$56, i);
            if (target == null)
                throw new IndexOutOfBoundsException();
            target.setStringValue(Pages);
        }
    }

    /**
     * Typed whole-list replacement for Pages.
     */
    @Override
    public void xsetPagesArray(STString255[] PagesArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(PagesArray, PAGES$56);
        }
    }

    /**
     * Typed in-place update of Pages i.
     */
    @Override
    public void xsetPagesArray(int i, STString255 Pages)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(PAGES$56, i);
            if (target == null)
                throw new IndexOutOfBoundsException();
            target.set(Pages);
        }
    }

    /**
     * Inserts a Pages element at i and fills it.
     */
    @Override
    public void insertPages(int i, String Pages)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().insert_element_user(PAGES$56, i);
            target.setStringValue(Pages);
        }
    }

    /**
     * Appends a Pages element and fills it.
     */
    @Override
    public void addPages(String Pages)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().add_element_user(PAGES$56);
            target.setStringValue(Pages);
        }
    }

    /**
     * Returns the empty Pages element inserted at i.
     */
    @Override
    public STString255 insertNewPages(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().insert_element_user(PAGES$56, i);
            return target;
        }
    }

    /**
     * Returns the empty Pages element appended at the end.
     */
    @Override
    public STString255 addNewPages()
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().add_element_user(PAGES$56);
            return target;
        }
    }

    /**
     * Later Pages children shift down one index.
     */
    @Override
    public void removePages(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(PAGES$56, i);
        }
    }

    /**
     * PatentNumber children are returned as text in document order.
     */
    @Override
    public String[] getPatentNumberArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List<SimpleValue> list = new ArrayList<SimpleValue>();
            get_store().find_all_element_users(PATENTNUMBER$58, list);
            String[] result = new String[list.size()];
            for (int i = 0, len = list.size(); i < len; i++)
                result[i] = list.get(i).getStringValue();
            return result;
        }
    }

    /**
     * PatentNumber i among PatentNumber children; a miss throws IndexOutOfBoundsException.
     */
    @Override
    public String getPatentNumberArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(PATENTNUMBER$58, i);
            if (target == null)
                throw new IndexOutOfBoundsException();
            return target.getStringValue();
        }
    }

    /**
     * Typed array of the PatentNumber elements.
     */
    @Override
    public STString255[] xgetPatentNumberArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List<STString255> targetList = new ArrayList<STString255>();
            get_store().find_all_element_users(PATENTNUMBER$58, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    @Override
    public STString255 xgetPatentNumberArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(PATENTNUMBER$58, i);
            if (target == null)
                throw new IndexOutOfBoundsException();
            return target;
        }
    }

    /**
     * Counts PatentNumber children.
     */
    @Override
    public int sizeOfPatentNumberArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(PATENTNUMBER$58);
        }
    }

    /**
     * Replaces the PatentNumber list to match the array.
     */
    @Override
    public void setPatentNumberArray(String[] values)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(values, PATENTNUMBER$58);
        }
    }

    /**
     * Rewrites the text of the existing PatentNumber i.
     */
    @Override
    public void setPatentNumberArray(int i, String PatentNumber)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(PATENTNUMBER$58, i);
            if (target == null)
                throw new IndexOutOfBoundsException();
            target.setStringValue(PatentNumber);
        }
    }

    /**
     * Typed whole-list replacement for PatentNumber.
     */
    @Override
    public void xsetPatentNumberArray(STString255[] PatentNumberArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(PatentNumberArray, PATENTNUMBER$58);
        }
    }

    /**
     * Typed in-place write into PatentNumber i.
     */
    @Override
    public void xsetPatentNumberArray(int i, STString255 PatentNumber)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(PATENTNUMBER$58, i);
            if (target == null)
                throw new IndexOutOfBoundsException();
            target.set(PatentNumber);
        }
    }

    /**
     * Inserts a PatentNumber at i and sets its text.
     */
    @Override
    public void insertPatentNumber(int i, String PatentNumber)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().insert_element_user(PATENTNUMBER$58, i);
            target.setStringValue(PatentNumber);
        }
    }

    /**
     * Appends a PatentNumber and sets its text.
     */
    @Override
    public void addPatentNumber(String PatentNumber)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().add_element_user(PATENTNUMBER$58);
            target.setStringValue(PatentNumber);
        }
    }

    /**
     * Returns the empty PatentNumber inserted at i.
     */
    @Override
    public STString255 insertNewPatentNumber(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().insert_element_user(PATENTNUMBER$58, i);
            return target;
        }
    }

    /**
     * Returns the empty PatentNumber appended at the end.
     */
    @Override
    public STString255 addNewPatentNumber()
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().add_element_user(PATENTNUMBER$58);
            return target;
        }
    }

    /**
     * Later PatentNumber children shift down one index.
     */
    @Override
    public void removePatentNumber(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(PATENTNUMBER$58, i);
        }
    }

    /**
     * PeriodicalTitle children are read as text in document order.
     */
    @Override
    public String[] getPeriodicalTitleArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List<SimpleValue> list = new ArrayList<SimpleValue>();
            get_store().find_all_element_users(PERIODICALTITLE$60, list);
            String[] result = new String[list.size()];
            for (int i = 0, len = list.size(); i < len; i++)
                result[i] = list.get(i).getStringValue();
            return result;
        }
    }

    /**
     * With titles "A","B", index 1 returns "B"; index 2 throws IndexOutOfBoundsException.
     */
    @Override
    public String getPeriodicalTitleArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(PERIODICALTITLE$60, i);
            if (target == null)
                throw new IndexOutOfBoundsException();
            return target.getStringValue();
        }
    }

    /**
     * Typed array of the PeriodicalTitle elements.
     */
    @Override
    public STString255[] xgetPeriodicalTitleArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List<STString255> targetList = new ArrayList<STString255>();
            get_store().find_all_element_users(PERIODICALTITLE$60, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    @Override
    public STString255 xgetPeriodicalTitleArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(PERIODICALTITLE$60, i);
            if (target == null)
                throw new IndexOutOfBoundsException();
            return target;
        }
    }

    /**
     * Counts PeriodicalTitle children.
     */
    @Override
    public int sizeOfPeriodicalTitleArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(PERIODICALTITLE$60);
        }
    }

    /**
     * Replaces the PeriodicalTitle list with the given values.
     */
    @Override
    public void setPeriodicalTitleArray(String[] values)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(values, PERIODICALTITLE$60);
        }
    }

    /**
     * Changes the text of the existing PeriodicalTitle i.
     */
    @Override
    public void setPeriodicalTitleArray(int i, String PeriodicalTitle)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(PERIODICALTITLE$60, i);
            if (target == null)
                throw new IndexOutOfBoundsException();
            target.setStringValue(PeriodicalTitle);
        }
    }

    /**
     * Typed whole-list replacement for PeriodicalTitle.
     */
    @Override
    public void xsetPeriodicalTitleArray(STString255[] PeriodicalTitleArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(PeriodicalTitleArray, PERIODICALTITLE$60);
        }
    }

    /**
     * Typed in-place update of PeriodicalTitle i.
     */
    @Override
    public void xsetPeriodicalTitleArray(int i, STString255 PeriodicalTitle)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(PERIODICALTITLE$60, i);
            if (target == null)
                throw new IndexOutOfBoundsException();
            target.set(PeriodicalTitle);
        }
    }

    /**
     * Inserts a PeriodicalTitle at i and fills it.
     */
    @Override
    public void insertPeriodicalTitle(int i, String PeriodicalTitle)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().insert_element_user(PERIODICALTITLE$60, i);
            target.setStringValue(PeriodicalTitle);
        }
    }

    /**
     * Appends a PeriodicalTitle and fills it.
     */
    @Override
    public void addPeriodicalTitle(String PeriodicalTitle)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().add_element_user(PERIODICALTITLE$60);
            target.setStringValue(PeriodicalTitle);
        }
    }

    /**
     * Returns the empty PeriodicalTitle inserted at i.
     */
    @Override
    public STString255 insertNewPeriodicalTitle(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().insert_element_user(PERIODICALTITLE$60, i);
            return target;
        }
    }

    /**
     * Returns the empty PeriodicalTitle appended at the end.
     */
    @Override
    public STString255 addNewPeriodicalTitle()
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().add_element_user(PERIODICALTITLE$60);
            return target;
        }
    }

    /**
     * Later PeriodicalTitle children shift down one index.
     */
    @Override
    public void removePeriodicalTitle(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(PERIODICALTITLE$60, i);
        }
    }

    /**
     * PlacePublished children are read as text in document order; none gives an empty array.
     */
    @Override
    public String[] getPlacePublishedArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List<SimpleValue> list = new ArrayList<SimpleValue>();
            get_store().find_all_element_users(PLACEPUBLISHED$62, list);
            String[] result = new String[list.size()];
            for (int i = 0, len = list.size(); i < len; i++)
                result[i] = list.get(i).getStringValue();
            return result;
        }
    }

    /**
     * The found element is held in a variable named result, but the method still returns its text,
     * and a missing element throws IndexOutOfBoundsException.
     */
    public String getPlacePublishedArray(int index) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue result = null;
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
            // The raw List takes whatever the store finds for PlacePublished. toArray then stores
            // each entry into the STString255[], checking its runtime type as it goes.
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(PLACEPUBLISHED$62, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    // Gets (as xml) ith PlacePublished element
    public STString255 xgetPlacePublishedArray(int index) {
        // Returns PlacePublished index as an attached STString255, or throws
        // IndexOutOfBoundsException when absent.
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
            // Counts PlacePublished children.
            return get_store().count_elements(PLACEPUBLISHED$62);
        }
    }

    // Sets array of all PlacePublished element
    public void setPlacePublishedArray(String[] placePublishedArray) {
        synchronized (monitor()) {
            check_orphaned();
            // Replaces the PlacePublished list to match the array.
            arraySetterHelper(placePublishedArray, PLACEPUBLISHED$62);
        }
    }

    // Sets ith PlacePublished element
    public void setPlacePublishedArray(int index, String placePublished) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(PLACEPUBLISHED$62, index);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // Rewrites the text of the existing PlacePublished at index.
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
            // Applies the typed value to the existing PlacePublished at index.
            target.set(placePublished);
        }
    }

    // Inserts the value as the ith PlacePublished element
    public void insertPlacePublished(int index, String placePublished) {
        synchronized (monitor()) {
            check_orphaned();
            // Creation and cast happen in one statement. The new element is in the document before
            // its text is set on the next line.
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
            // Appends a PlacePublished and fills it under the lock.
            target.setStringValue(placePublished);
        }
    }

    // Inserts and returns a new empty value (as xml) as the ith PlacePublished element
    public STString255 insertNewPlacePublished(int index) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            // Creates the empty PlacePublished at index and returns it for the caller to fill.
            target = (STString255) get_store().insert_element_user(PLACEPUBLISHED$62, index);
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
            // Later PlacePublished children shift down one index.
            get_store().remove_element(PLACEPUBLISHED$62, index);
        }
    }

    // Gets array of all ProductionCompany(s)
    public String[] getProductionCompanyArray() {
        synchronized (monitor()) {
            check_orphaned();
            // The raw list holds untyped entries, so the loop below casts each one to SimpleValue
            // before reading its text.
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(PRODUCTIONCOMPANY$64, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
                // A cast failure here would surface as ClassCastException. It succeeds for the
                // ProductionCompany elements the store returns, since they are simple values.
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
            // ProductionCompany at index among its own name only; null becomes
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
            // The raw list of ProductionCompany elements is copied into the typed array by
            // toArray.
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
            // Counts ProductionCompany children.
            return get_store().count_elements(PRODUCTIONCOMPANY$64);
        }
    }

    // Sets array of all ProductionCompany element
    public void setProductionCompanyArray(String[] productionCompanyArray) {
        synchronized (monitor()) {
            check_orphaned();
            // Replaces the ProductionCompany list to match the array.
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
            // Rewrites only an existing ProductionCompany.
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
            // Typed in-place update of the ProductionCompany at index.
            target.set(productionCompany);
        }
    }

    // Inserts the value as the ith ProductionCompany element
    public void insertProductionCompany(int index, String productionCompany) {
        synchronized (monitor()) {
            check_orphaned();
            // Inserts a ProductionCompany at index, then sets its text on the next line.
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
            // Appends a ProductionCompany and fills it.
            target.setStringValue(productionCompany);
        }
    }

    // Inserts and returns a new empty value (as xml) as the ith ProductionCompany element
    public STString255 insertNewProductionCompany(int index) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            // Returns the empty ProductionCompany created at index.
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
            // Later ProductionCompany children shift down one index.
            get_store().remove_element(PRODUCTIONCOMPANY$64, index);
        }
    }

    // Gets array of all PublicationTitle(s)
    public String[] getPublicationTitleArray() {
        synchronized (monitor()) {
            check_orphaned();
            // Raw list of PublicationTitle elements; each entry is cast to SimpleValue in the loop
            // before its text is read.
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(PUBLICATIONTITLE$66, targetList);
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
            // PublicationTitle at index; a null lookup is reported as IndexOutOfBoundsException.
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
            // Copies the raw list of PublicationTitle elements into the typed array.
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
            // Counts PublicationTitle children.
            return get_store().count_elements(PUBLICATIONTITLE$66);
        }
    }

    // Sets array of all PublicationTitle element
    public void setPublicationTitleArray(String[] publicationTitleArray) {
        synchronized (monitor()) {
            check_orphaned();
            // Replaces the PublicationTitle list.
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
            // Rewrites the text of the existing PublicationTitle at index.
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
            // Typed in-place update of the PublicationTitle at index.
            target.set(publicationTitle);
        }
    }

    // Inserts the value as the ith PublicationTitle element
    public void insertPublicationTitle(int index, String publicationTitle) {
        synchronized (monitor()) {
            check_orphaned();
            // Inserts a PublicationTitle at index, then sets its text.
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
            // Appends a PublicationTitle and fills it.
            target.setStringValue(publicationTitle);
        }
    }

    // Inserts and returns a new empty value (as xml) as the ith PublicationTitle element
    public STString255 insertNewPublicationTitle(int index) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            // Returns the empty PublicationTitle created at index.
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
            // Later PublicationTitle children shift down one index.
            get_store().remove_element(PUBLICATIONTITLE$66, index);
        }
    }

    // Gets array of all Publisher(s)
    public String[] getPublisherArray() {
        synchronized (monitor()) {
            check_orphaned();
            // Raw list of Publisher elements, cast to SimpleValue one by one in the loop.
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
            // Publisher at index; with publishers "P","Q", index 1 gives "Q" and index 2 throws.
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
            // Copies the raw list of Publisher elements into STString255[].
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
            // Counts Publisher children.
            return get_store().count_elements(PUBLISHER$68);
        }
    }

    // Sets array of all Publisher element
    public void setPublisherArray(String[] publisherArray) {
        synchronized (monitor()) {
            check_orphaned();
            // Replaces the Publisher list to match the array.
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
            // Rewrites the text of the existing Publisher at index.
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
            // Typed in-place update of the Publisher at index.
            target.set(publisher);
        }
    }

    // Inserts the value as the ith Publisher element
    public void insertPublisher(int index, String publisher) {
        synchronized (monitor()) {
            check_orphaned();
            // Inserts a Publisher at index and sets its text.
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
            // Appends a Publisher and fills it.
            target.setStringValue(publisher);
        }
    }

    // Inserts and returns a new empty value (as xml) as the ith Publisher element
    public STString255 insertNewPublisher(int index) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            // Returns the empty Publisher created at index.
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
            // Later Publisher children shift down one index.
            get_store().remove_element(PUBLISHER$68, index);
        }
    }

    // Gets array of all RecordingNumber(s)
    public String[] getRecordingNumberArray() {
        synchronized (monitor()) {
            check_orphaned();
            // Raw list of RecordingNumber elements; each is cast to SimpleValue below.
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(RECORDINGNUMBER$70, targetList);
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
            // RecordingNumber at index; a miss throws IndexOutOfBoundsException.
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
            // Copies RecordingNumber elements into the typed array.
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
            // Counts RecordingNumber children.
            return get_store().count_elements(RECORDINGNUMBER$70);
        }
    }

    // Sets array of all RecordingNumber element
    public void setRecordingNumberArray(String[] recordingNumberArray) {
        synchronized (monitor()) {
            check_orphaned();
            // Replaces the RecordingNumber list.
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
            // Rewrites the existing RecordingNumber's text.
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
            // Typed in-place update of the RecordingNumber at index.
            target.set(recordingNumber);
        }
    }

    // Inserts the value as the ith RecordingNumber element
    public void insertRecordingNumber(int index, String recordingNumber) {
        synchronized (monitor()) {
            check_orphaned();
            // Inserts a RecordingNumber at index and fills it.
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
            // Appends a RecordingNumber and fills it.
            target.setStringValue(recordingNumber);
        }
    }

    // Inserts and returns a new empty value (as xml) as the ith RecordingNumber element
    public STString255 insertNewRecordingNumber(int index) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            // Returns the empty RecordingNumber created at index.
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
            // Later RecordingNumber children shift down one index.
            get_store().remove_element(RECORDINGNUMBER$70, index);
        }
    }

    // Gets array of all RefOrder(s)
    public String[] getRefOrderArray() {
        synchronized (monitor()) {
            check_orphaned();
            // Raw list of RefOrder elements, read as text via a cast in the loop.
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(REFORDER$72, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
                // RefOrder values come back as text, so a caller that needs them as numbers parses
                // them itself.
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
            // RefOrder at index; null from the store becomes IndexOutOfBoundsException.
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
            // Copies RefOrder elements into the typed array.
            get_store().find_all_element_users(REFORDER$72, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets (as xml) ith "RefOrder" element
     */
    public STString255 xgetRefOrderArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            // Returns RefOrder i as an attached element for in-place edits.
            target = (STString255) get_store().find_element_user(REFORDER$72, i);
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
            // Counts RefOrder children.
            return get_store().count_elements(REFORDER$72);
        }
    }

    /**
     * Sets array of all "RefOrder" element
     */
    public void setRefOrderArray(String[] refOrderArray) {
        synchronized (monitor()) {
            check_orphaned();
            // Replaces the RefOrder list with the given strings.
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
            target = (SimpleValue) get_store().find_element_user(REFORDER$72, i);
            if (target == null) {
                throw new IndexOutOfBoundsException ();
            }
            // Writes the string into the existing RefOrder i without checking it as a number.
            target.setStringValue(refOrder);
        }
    }

    /**
     * Sets (as xml) array of all "RefOrder" element
     */
    public void xsetRefOrderArray(STString255[] refOrderArray) {
        synchronized (monitor()) {
            check_orphaned();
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
            // Typed in-place update of RefOrder i.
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
            target = (SimpleValue) get_store().insert_element_user(REFORDER$72, i);
            // Inserts a RefOrder at i and sets its text.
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
            target = (SimpleValue) get_store().add_element_user(REFORDER$72);
            // Appends a RefOrder and sets its text.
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
            // Returns the empty RefOrder created at i.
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
            // Later RefOrder children shift down one index.
            get_store().remove_element(REFORDER$72, i);
        }
    }

    /**
     * Gets array of all "Reporter" elements
     */
    public String[] getReporterArray() {
        synchronized (monitor()) {
            check_orphaned();
            // Raw list of Reporter elements, cast to SimpleValue for the text copy.
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(REPORTER$74, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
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
            // Reporter i among Reporter children; a miss throws IndexOutOfBoundsException.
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
            // Copies Reporter elements into the typed array.
            get_store().find_all_element_users(REPORTER$74, targetList);
            STString255[] result = new STString255[targetList.size()];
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
            // Counts Reporter children.
            return get_store().count_elements(REPORTER$74);
        }
    }

    /**
     * Sets array of all "Reporter" element
     */
    public void setReporterArray(String[] reporterArray) {
        synchronized (monitor()) {
            check_orphaned();
            // Replaces the Reporter list.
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
            // Rewrites the text of the existing Reporter i.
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
            // Typed in-place update of Reporter i.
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
            target = (SimpleValue) get_store().insert_element_user(REPORTER$74, i);
            // Inserts a Reporter at i and fills it.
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
            target = (SimpleValue) get_store().add_element_user(REPORTER$74);
            // Appends a Reporter and fills it.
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
            // Returns the empty Reporter created at i.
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
            // Later Reporter children shift down one index.
            get_store().remove_element(REPORTER$74, i);
        }
    }

    /**
     * Gets array of all "SourceType" elements
     */
    public STSourceType.Enum[] getSourceTypeArray() {
        synchronized (monitor()) {
            check_orphaned();
            // Raw list of SourceType elements; the loop reads each one as an enumeration value
            // rather than as text.
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(SOURCETYPE$76, targetList);
            STSourceType.Enum[] result = new STSourceType.Enum[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
                // getEnumValue returns the element's value as an enumeration constant, and the
                // cast narrows it to STSourceType.Enum. The array therefore holds constants from a
                // fixed set instead of free text.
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
            // SourceType i among SourceType children; a missing one throws before getEnumValue is
            // reached.
            target = (SimpleValue) get_store().find_element_user(SOURCETYPE$76, i);
            if (target == null) {
                throw new IndexOutOfBoundsException ();
            }
            // The cast relies on the stored element having the STSourceType schema type, so its
            // enum value is an STSourceType.Enum.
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
            // Copies the SourceType elements into an STSourceType[]; the runtime type of each
            // entry is checked as toArray stores it.
            get_store().find_all_element_users(SOURCETYPE$76, targetList);
            STSourceType[] result = new STSourceType[targetList.size()];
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
            // Returns SourceType i as an STSourceType element, suitable for set or for reading its
            // enum value later.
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
            // Counts SourceType children.
            return get_store().count_elements(SOURCETYPE$76);
        }
    }

    /**
     * Sets array of all "SourceType" element
     */
    public void setSourceTypeArray(STSourceType.Enum[] sourceTypeArray) {
        synchronized (monitor()) {
            check_orphaned();
            // The enum array makes the SourceType children match it one for one, each child taking
            // the constant at the same position.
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
            // setEnumValue stores the constant as the element's value, so only members of
            // STSourceType.Enum can be written here, unlike the free text the String setters
            // accept.
            target.setEnumValue(sourceType);
        }
    }

    /**
     * Sets (as xml) array of all "SourceType" element
     */
    public void xsetSourceTypeArray(STSourceType[] sourceTypeArray) {
        synchronized (monitor()) {
            check_orphaned();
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
            // Applies the argument's value to the existing SourceType i in place.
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
            // Inserts a SourceType at i and sets its enumeration value under the same lock.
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
            // Appends a SourceType and sets its enumeration value.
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
            // Returns the empty SourceType created at i; the caller sets its value.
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
            // Later SourceType children shift down one index.
            get_store().remove_element(SOURCETYPE$76, i);
        }
    }

    /**
     * Gets array of all "ShortTitle" elements
     */
    public String[] getShortTitleArray() {
        synchronized (monitor()) {
            check_orphaned();
            // Raw list of ShortTitle elements, read as text through a cast.
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(SHORTTITLE$78, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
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
            // ShortTitle i; a miss throws IndexOutOfBoundsException.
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
            // Copies ShortTitle elements into the typed array.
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
            // Counts ShortTitle children, which are separate from Title children.
            return get_store().count_elements(SHORTTITLE$78);
        }
    }

    /**
     * Sets array of all "ShortTitle" element
     */
    public void setShortTitleArray(String[] shortTitleArray) {
        synchronized (monitor()) {
            check_orphaned();
            // Replaces the ShortTitle list.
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
            // Rewrites the text of the existing ShortTitle i.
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
            // Typed in-place update of ShortTitle i.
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
            // Inserts a ShortTitle at i and fills it.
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
            // Appends a ShortTitle and fills it.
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
            // Returns the empty ShortTitle created at i.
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
            // Later ShortTitle children shift down one index.
            get_store().remove_element(SHORTTITLE$78, i);
        }
    }

    /**
     * Gets array of all "StandardNumber" elements
     */
    public String[] getStandardNumberArray() {
        synchronized (monitor()) {
            check_orphaned();
            // Raw list of StandardNumber elements, read as text through a cast.
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(STANDARDNUMBER$80, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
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
            // StandardNumber i; null from the store becomes IndexOutOfBoundsException.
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
            // Copies StandardNumber elements into the typed array.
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
            // Counts StandardNumber children.
            return get_store().count_elements(STANDARDNUMBER$80);
        }
    }

    /**
     * Sets array of all "StandardNumber" element
     */
    public void setStandardNumberArray(String[] standardNumberArray) {
        synchronized (monitor()) {
            check_orphaned();
            // Replaces the StandardNumber list.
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
            // Rewrites the text of the existing StandardNumber i.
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
            // Typed in-place update of StandardNumber i.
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
            // Inserts a StandardNumber at i and fills it.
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
            // Appends a StandardNumber and fills it.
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
            // Returns the empty StandardNumber created at i.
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
            // Later StandardNumber children shift down one index.
            get_store().remove_element(STANDARDNUMBER$80, i);
        }
    }

    /**
     * Gets array of all "StateProvince" elements
     */
    public String[] getStateProvinceArray() {
        synchronized (monitor()) {
            check_orphaned();
            // Raw list of StateProvince elements, read as text via a cast.
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(STATEPROVINCE$82, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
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
            // StateProvince i; a miss throws IndexOutOfBoundsException.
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
            // Copies StateProvince elements into the typed array.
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
            // Counts StateProvince children.
            return get_store().count_elements(STATEPROVINCE$82);
        }
    }

    /**
     * Sets array of all "StateProvince" element
     */
    public void setStateProvinceArray(String[] stateProvinceArray) {
        synchronized (monitor()) {
            check_orphaned();
            // Replaces the StateProvince list.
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
            // Rewrites the text of the existing StateProvince i.
            target.setStringValue(stateProvince);
        }
    }

    /**
     * Sets (as xml) array of all "StateProvince" element
     */
    public void xsetStateProvinceArray(STString255[] stateProvinceArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(stateProvinceArray, STATEPROVINCE$82);
        }
    }

    /**
     * Applies the typed value to StateProvince i after checking that it exists.
     */
    @Override
    public void xsetStateProvinceArray(int i, STString255 stateProvince) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(STATEPROVINCE$82, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(stateProvince);
        }
    }

    /**
     * Inserts a StateProvince at i and sets its text.
     */
    @Override
    public void insertStateProvince(int i, String stateProvince) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().insert_element_user(STATEPROVINCE$82, i);
            target.setStringValue(stateProvince);
        }
    }

    /**
     * Appends a StateProvince and sets its text.
     */
    @Override
    public void addStateProvince(String stateProvince) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().add_element_user(STATEPROVINCE$82);
            target.setStringValue(stateProvince);
        }
    }

    /**
     * Returns the empty StateProvince created at i.
     */
    @Override
    public STString255 insertNewStateProvince(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().insert_element_user(STATEPROVINCE$82, i);
            return target;
        }
    }

    /**
     * Returns the empty StateProvince appended at the end.
     */
    @Override
    public STString255 addNewStateProvince() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().add_element_user(STATEPROVINCE$82);
            return target;
        }
    }

    /**
     * Later StateProvince children shift down one index.
     */
    @Override
    public void removeStateProvince(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(STATEPROVINCE$82, i);
        }
    }

    /**
     * Station children are read as text in document order into a new array.
     */
    @Override
    public String[] getStationArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<>();
            get_store().find_all_element_users(STATION$84, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
                result[i] = targetList.get(i).getStringValue();
            }
            return result;
        }
    }

    /**
     * Station i among Station children; a miss throws IndexOutOfBoundsException.
     */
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

    /**
     * Typed array of the Station elements.
     */
    @Override
    public STString255[] xgetStationArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<STString255> targetList = new ArrayList<>();
            get_store().find_all_element_users(STATION$84, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    @Override
    public STString255 xgetStationArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(STATION$84, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Counts Station children.
     */
    @Override
    public int sizeOfStationArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(STATION$84);
        }
    }

    /**
     * Replaces the Station list.
     */
    @Override
    public void setStationArray(String[] stationArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(stationArray, STATION$84);
        }
    }

    /**
     * Rewrites the text of the existing Station i.
     */
    @Override
    public void setStationArray(int i, String station) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(STATION$84, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(station);
        }
    }

    /**
     * Typed whole-list replacement for Station.
     */
    @Override
    public void xsetStationArray(STString255[] stationArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(stationArray, STATION$84);
        }
    }

    /**
     * Typed in-place update of Station i.
     */
    @Override
    public void xsetStationArray(int i, STString255 station) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(STATION$84, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(station);
        }
    }

    /**
     * Inserts a Station at i and fills it.
     */
    @Override
    public void insertStation(int i, String station) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().insert_element_user(STATION$84, i);
            target.setStringValue(station);
        }
    }

    /**
     * Appends a Station and fills it.
     */
    @Override
    public void addStation(String station) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().add_element_user(STATION$84);
            target.setStringValue(station);
        }
    }

    /**
     * Returns the empty Station created at i.
     */
    @Override
    public STString255 insertNewStation(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().insert_element_user(STATION$84, i);
            return target;
        }
    }

    /**
     * Returns the empty Station appended at the end.
     */
    @Override
    public STString255 addNewStation() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().add_element_user(STATION$84);
            return target;
        }
    }

    /**
     * Later Station children shift down one index.
     */
    @Override
    public void removeStation(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(STATION$84, i);
        }
    }

    /**
     * Tag children are read as text in document order.
     */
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

    /**
     * With tags "t1","t2", index 0 returns "t1"; index 2 throws IndexOutOfBoundsException.
     */
    @Override
    public String getTagArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(TAG$86, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }

    /**
     * Typed array of the Tag elements.
     */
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

    /**
     * Counts Tag children.
     */
    @Override
    public int sizeOfTagArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(TAG$86);
        }
    }

    /**
     * Replaces the Tag list.
     */
    @Override
    public void setTagArray(String[] tagArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(tagArray, TAG$86);
        }
    }

    /**
     * Rewrites the text of the existing Tag i.
     */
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

    /**
     * Typed whole-list replacement for Tag.
     */
    @Override
    public void xsetTagArray(STString255[] tagArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(tagArray, TAG$86);
        }
    }

    /**
     * Typed in-place update of Tag i.
     */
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

    /**
     * Inserts a Tag at i and fills it.
     */
    @Override
    public void insertTag(int i, String tag) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().insert_element_user(TAG$86, i);
            target.setStringValue(tag);
        }
    }

    /**
     * Appends a Tag and fills it.
     */
    @Override
    public void addTag(String tag) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().add_element_user(TAG$86);
            target.setStringValue(tag);
        }
    }

    /**
     * Returns the empty Tag created at i.
     */
    @Override
    public STString255 insertNewTag(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().insert_element_user(TAG$86, i);
            return target;
        }
    }

    /**
     * Returns the empty Tag appended at the end.
     */
    @Override
    public STString255 addNewTag() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().add_element_user(TAG$86);
            return target;
        }
    }

    /**
     * Later Tag children shift down one index.
     */
    @Override
    public void removeTag(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(TAG$86, i);
        }
    }

    /**
     * Theater children are read as text in document order.
     */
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

    /**
     * Theater i among Theater children; a miss throws IndexOutOfBoundsException.
     */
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

    /**
     * Typed array of the Theater elements.
     */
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

    /**
     * Counts Theater children.
     */
    @Override
    public int sizeOfTheaterArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(THEATER$88);
        }
    }

    /**
     * Replaces the Theater list.
     */
    @Override
    public void setTheaterArray(String[] theaterArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(theaterArray, THEATER$88);
        }
    }

    /**
     * Rewrites the text of the existing Theater i.
     */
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

    /**
     * Typed whole-list replacement for Theater.
     */
    @Override
    public void xsetTheaterArray(STString255[] theaterArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(theaterArray, THEATER$88);
        }
    }

    /**
     * Typed in-place update of Theater i.
     */
    @Override
    public void xsetTheaterArray(int i, STString255 theater) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().find_element_user(THEATER$88, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(theater);
        }
    }

    /**
     * Inserts a Theater at i and fills it.
     */
    @Override
    public void insertTheater(int i, String theater) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().insert_element_user(THEATER$88, i);
            target.setStringValue(theater);
        }
    }

    /**
     * Appends a Theater and fills it.
     */
    @Override
    public void addTheater(String theater) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().add_element_user(THEATER$88);
            target.setStringValue(theater);
        }
    }

    /**
     * Returns the empty Theater created at i.
     */
    @Override
    public STString255 insertNewTheater(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().insert_element_user(THEATER$88, i);
            return target;
        }
    }

    /**
     * Returns the empty Theater appended at the end.
     */
    @Override
    public STString255 addNewTheater() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().add_element_user(THEATER$88);
            return target;
        }
    }

    /**
     * Later Theater children shift down one index.
     */
    @Override
    public void removeTheater(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(THEATER$88, i);
        }
    }

    /**
     * ThesisType children are read as free text, not as enumeration values as SourceType children
     * are.
     */
    @Override
    public String[] getThesisTypeArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<>();
            get_store().find_all_element_users(THESISTYPE$90, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
                result[i] = targetList.get(i).getStringValue();
            }
            return result;
        }
    }

    /**
     * ThesisType i; a miss throws IndexOutOfBoundsException.
     */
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

    /**
     * Typed array of the ThesisType elements.
     */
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

    /**
     * Counts ThesisType children.
     */
    @Override
    public int sizeOfThesisTypeArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(THESISTYPE$90);
        }
    }

    /**
     * Replaces the ThesisType list.
     */
    @Override
    public void setThesisTypeArray(String[] thesisTypeArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(thesisTypeArray, THESISTYPE$90);
        }
    }

    /**
     * Rewrites the text of the existing ThesisType i.
     */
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

    /**
     * Typed whole-list replacement for ThesisType.
     */
    @Override
    public void xsetThesisTypeArray(STString255[] thesisTypeArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(thesisTypeArray, THESISTYPE$90);
        }
    }

    /**
     * Typed in-place update of ThesisType i.
     */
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

    /**
     * Inserts a ThesisType at i and fills it.
     */
    @Override
    public void insertThesisType(int i, String thesisType) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().insert_element_user(THESISTYPE$90, i);
            target.setStringValue(thesisType);
        }
    }

    /**
     * Appends a ThesisType and fills it.
     */
    @Override
    public void addThesisType(String thesisType) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().add_element_user(THESISTYPE$90);
            target.setStringValue(thesisType);
        }
    }

    /**
     * Returns the empty ThesisType created at i.
     */
    @Override
    public STString255 insertNewThesisType(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().insert_element_user(THESISTYPE$90, i);
            return target;
        }
    }

    /**
     * Returns the empty ThesisType appended at the end.
     */
    @Override
    public STString255 addNewThesisType() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().add_element_user(THESISTYPE$90);
            return target;
        }
    }

    /**
     * Later ThesisType children shift down one index.
     */
    @Override
    public void removeThesisType(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(THESISTYPE$90, i);
        }
    }

    /**
     * Title children are read as text in document order. ShortTitle, BookTitle and other title
     * elements are not included, since each has its own QName.
     */
    @Override
    public String[] getTitleArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<>();
            get_store().find_all_element_users(TITLE$92, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
                result[i] = targetList.get(i).getStringValue();
            }
            return result;
        }
    }

    /**
     * With titles "T","U", index 1 returns "U"; index 2 throws IndexOutOfBoundsException.
     */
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

    /**
     * Typed array of the Title elements.
     */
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

    /**
     * Counts Title children only.
     */
    @Override
    public int sizeOfTitleArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(TITLE$92);
        }
    }

    /**
     * Replaces the Title list; {"T"} over "T","U" leaves one Title, "T".
     */
    @Override
    public void setTitleArray(String[] titleArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(titleArray, TITLE$92);
        }
    }

    /**
     * Rewrites the text of the existing Title i.
     */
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

    /**
     * Typed whole-list replacement for Title.
     */
    @Override
    public void xsetTitleArray(STString255[] titleArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(titleArray, TITLE$92);
        }
    }

    /**
     * Typed in-place update of Title i.
     */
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

    /**
     * Inserts a Title at i and fills it.
     */
    @Override
    public void insertTitle(int i, String title) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().insert_element_user(TITLE$92, i);
            target.setStringValue(title);
        }
    }

    /**
     * Appends a Title and fills it.
     */
    @Override
    public void addTitle(String title) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().add_element_user(TITLE$92);
            target.setStringValue(title);
        }
    }

    /**
     * Returns the empty Title created at i.
     */
    @Override
    public STString255 insertNewTitle(int i) {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().insert_element_user(TITLE$92, i);
            return target;
        }
    }

    /**
     * Returns the empty Title appended at the end.
     */
    @Override
    public STString255 addNewTitle() {
        synchronized (monitor()) {
            check_orphaned();
            STString255 target = null;
            target = (STString255) get_store().add_element_user(TITLE$92);
            return target;
        }
    }

    /**
     * Later Title children shift down one index.
     */
    @Override
    public void removeTitle(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(TITLE$92, i);
        }
    }

    /**
     * Type children are read as free text in document order. They are separate from the SourceType
     * enumeration elements.
     */
    @Override
    public String[] getTypeArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<>();
            get_store().find_all_element_users(TYPE$94, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
                result[i] = targetList.get(i).getStringValue();
            }
            return result;
        }
    }

    /**
     * Type i among Type children; a miss throws IndexOutOfBoundsException.
     */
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

    /**
     * Typed array of the Type elements.
     */
    @Override
    public STString255[] xgetTypeArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<STString255> targetList = new ArrayList<>();
            get_store().find_all_element_users(TYPE$94, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * The lookup result is held as Object and cast to STString255 only after the null check. The
     * outcome matches casting first, since null passes any reference cast.
     */
    public STString255 xgetTypeArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Object target = null;
            target = get_store().find_element_user(TYPE$94, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return (STString255)target;
        }
    }

    /**
     * Counts Type children.
     */
    public int sizeOfTypeArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(TYPE$94);
        }
    }

    /**
     * Replaces the Type list.
     */
    public void setTypeArray(String[] typeArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(typeArray, TYPE$94);
        }
    }

    /**
     * Rewrites the text of the existing Type i.
     */
    public void setTypeArray(int i, String type)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(TYPE$94, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(type);
        }
    }

    /**
     * Typed whole-list replacement for Type.
     */
    public void xsetTypeArray(STString255[] typeArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(typeArray, TYPE$94);
        }
    }

    /**
     * Typed in-place update of Type i.
     */
    public void xsetTypeArray(int i, STString255 type)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(TYPE$94, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(type);
        }
    }

    /**
     * Inserts a Type at i and fills it in the same locked step.
     */
    public void insertType(int i, String type)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target =
                (SimpleValue)get_store().insert_element_user(TYPE$94, i);
            target.setStringValue(type);
        }
    }

    /**
     * Appends a Type and fills it.
     */
    public void addType(String type)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().add_element_user(TYPE$94);
            target.setStringValue(type);
        }
    }

    /**
     * Returns the empty Type created at i.
     */
    public STString255 insertNewType(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().insert_element_user(TYPE$94, i);
            return target;
        }
    }

    /**
     * Returns the empty Type appended at the end.
     */
    public STString255 addNewType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().add_element_user(TYPE$94);
            return target;
        }
    }

    /**
     * Later Type children shift down one index.
     */
    public void removeType(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(TYPE$94, i);
        }
    }

    /**
     * Raw list of URL elements; each entry is cast to SimpleValue in the loop to read its text.
     */
    public String[] getURLArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(URL$96, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size() ; i < len ; i++)
                result[i] = ((SimpleValue)targetList.get(i)).getStringValue();
            return result;
        }
    }

    /**
     * The found URL is kept as Object and cast to SimpleValue only when its text is read, after
     * the null check has ruled out a missing element.
     */
    public String getURLArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Object target = null;
            target = get_store().find_element_user(URL$96, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return ((SimpleValue)target).getStringValue();
        }
    }

    /**
     * Copies the URL elements into STString255[]; each entry's runtime type is checked as toArray
     * stores it.
     */
    public STString255[] xgetURLArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(URL$96, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Returns URL i as an attached STString255, cast after the null check.
     */
    public STString255 xgetURLArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Object target = null;
            target = get_store().find_element_user(URL$96, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return (STString255)target;
        }
    }

    /**
     * Counts URL children.
     */
    public int sizeOfURLArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(URL$96);
        }
    }

    /**
     * Replaces the URL list; the strings are stored as given, without any check that they are
     * well-formed.
     */
    public void setURLArray(String[] URLArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(URLArray, URL$96);
        }
    }

    /**
     * Rewrites the text of the existing URL i.
     */
    public void setURLArray(int i, String URL)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(URL$96, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(URL);
        }
    }

    /**
     * Typed whole-list replacement for URL.
     */
    public void xsetURLArray(STString255[] URLArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(URLArray, URL$96);
        }
    }

    /**
     * Typed in-place update of URL i.
     */
    public void xsetURLArray(int i, STString255 URL)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(URL$96, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(URL);
        }
    }

    /**
     * Inserts a URL at i and fills it.
     */
    public void insertURL(int i, String URL)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target =
                (SimpleValue)get_store().insert_element_user(URL$96, i);
            target.setStringValue(URL);
        }
    }

    /**
     * Appends a URL and fills it.
     */
    public void addURL(String URL)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().add_element_user(URL$96);
            target.setStringValue(URL);
        }
    }

    /**
     * Returns the empty URL created at i.
     */
    public STString255 insertNewURL(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().insert_element_user(URL$96, i);
            return target;
        }
    }

    /**
     * Returns the empty URL appended at the end.
     */
    public STString255 addNewURL()
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().add_element_user(URL$96);
            return target;
        }
    }

    /**
     * Later URL children shift down one index.
     */
    public void removeURL(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(URL$96, i);
        }
    }

    /**
     * Raw list of Version elements, read as text through a cast.
     */
    public String[] getVersionArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(VERSION$98, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size() ; i < len ; i++)
                result[i] = ((SimpleValue)targetList.get(i)).getStringValue();
            return result;
        }
    }

    /**
     * Version i is held as Object, checked for null, then cast to SimpleValue to read its text.
     */
    public String getVersionArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Object target = null;
            target = get_store().find_element_user(VERSION$98, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return ((SimpleValue)target).getStringValue();
        }
    }

    /**
     * Copies Version elements into the typed array.
     */
    public STString255[] xgetVersionArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(VERSION$98, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Returns Version i as an attached element, or throws IndexOutOfBoundsException.
     */
    public STString255 xgetVersionArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Object target = null;
            target = get_store().find_element_user(VERSION$98, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return (STString255)target;
        }
    }

    /**
     * Counts Version children.
     */
    public int sizeOfVersionArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(VERSION$98);
        }
    }

    /**
     * Replaces the Version list.
     */
    public void setVersionArray(String[] versionArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(versionArray, VERSION$98);
        }
    }

    /**
     * Rewrites the text of the existing Version i.
     */
    public void setVersionArray(int i, String version)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(VERSION$98, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(version);
        }
    }

    /**
     * Typed whole-list replacement for Version.
     */
    public void xsetVersionArray(STString255[] versionArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(versionArray, VERSION$98);
        }
    }

    /**
     * Typed in-place update of Version i.
     */
    public void xsetVersionArray(int i, STString255 version)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(VERSION$98, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(version);
        }
    }

    /**
     * Inserts a Version at i and fills it.
     */
    public void insertVersion(int i, String version)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target =
                (SimpleValue)get_store().insert_element_user(VERSION$98, i);
            target.setStringValue(version);
        }
    }

    /**
     * Appends a Version and fills it.
     */
    public void addVersion(String version)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().add_element_user(VERSION$98);
            target.setStringValue(version);
        }
    }

    /**
     * Returns the empty Version created at i.
     */
    public STString255 insertNewVersion(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().insert_element_user(VERSION$98, i);
            return target;
        }
    }

    /**
     * Returns the empty Version appended at the end.
     */
    public STString255 addNewVersion()
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().add_element_user(VERSION$98);
            return target;
        }
    }

    /**
     * Later Version children shift down one index.
     */
    public void removeVersion(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(VERSION$98, i);
        }
    }

    /**
     * Raw list of Volume elements, read as text through a cast.
     */
    public String[] getVolumeArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(VOLUME$100, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size() ; i < len ; i++)
                result[i] = ((SimpleValue)targetList.get(i)).getStringValue();
            return result;
        }
    }

    /**
     * Volume i is held as Object until the null check, then cast to SimpleValue for its text.
     */
    public String getVolumeArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Object target = null;
            target = get_store().find_element_user(VOLUME$100, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return ((SimpleValue)target).getStringValue();
        }
    }

    /**
     * Copies Volume elements into the typed array.
     */
    public STString255[] xgetVolumeArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(VOLUME$100, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Returns Volume i as an attached element, or throws IndexOutOfBoundsException.
     */
    public STString255 xgetVolumeArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Object target = null;
            target = get_store().find_element_user(VOLUME$100, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return (STString255)target;
        }
    }

    /**
     * Counts Volume children, which are separate from NumberVolumes children.
     */
    public int sizeOfVolumeArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(VOLUME$100);
        }
    }

    /**
     * Replaces the Volume list.
     */
    public void setVolumeArray(String[] volumeArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(volumeArray, VOLUME$100);
        }
    }

    /**
     * Rewrites the text of the existing Volume i.
     */
    public void setVolumeArray(int i, String volume)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(VOLUME$100, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(volume);
        }
    }

    /**
     * Typed whole-list replacement for Volume.
     */
    public void xsetVolumeArray(STString255[] volumeArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(volumeArray, VOLUME$100);
        }
    }

    /**
     * Typed in-place update of Volume i.
     */
    public void xsetVolumeArray(int i, STString255 volume)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(VOLUME$100, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(volume);
        }
    }

    /**
     * Inserts a Volume at i and fills it.
     */
    public void insertVolume(int i, String volume)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target =
                (SimpleValue)get_store().insert_element_user(VOLUME$100, i);
            target.setStringValue(volume);
        }
    }

    /**
     * Appends a Volume and fills it.
     */
    public void addVolume(String volume)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().add_element_user(VOLUME$100);
            target.setStringValue(volume);
        }
    }

    /**
     * Returns the empty Volume created at i.
     */
    public STString255 insertNewVolume(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().insert_element_user(VOLUME$100, i);
            return target;
        }
    }

    /**
     * Returns the empty Volume appended at the end.
     */
    public STString255 addNewVolume()
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().add_element_user(VOLUME$100);
            return target;
        }
    }

    /**
     * Later Volume children shift down one index.
     */
    public void removeVolume(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(VOLUME$100, i);
        }
    }

    /**
     * Raw list of Year elements, read as text. No number parsing is done, so "1999" comes back as
     * a String.
     */
    public String[] getYearArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(YEAR$102, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size() ; i < len ; i++)
                result[i] = ((SimpleValue)targetList.get(i)).getStringValue();
            return result;
        }
    }

    /**
     * Year i is held as Object until the null check, then cast to read its text.
     */
    public String getYearArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Object target = null;
            target = get_store().find_element_user(YEAR$102, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return ((SimpleValue)target).getStringValue();
        }
    }

    /**
     * Copies Year elements into the typed array.
     */
    public STString255[] xgetYearArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(YEAR$102, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Returns Year i as an attached element, or throws IndexOutOfBoundsException.
     */
    public STString255 xgetYearArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Object target = null;
            target = get_store().find_element_user(YEAR$102, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return (STString255)target;
        }
    }

    /**
     * Counts Year children, which are separate from YearAccessed children.
     */
    public int sizeOfYearArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(YEAR$102);
        }
    }

    /**
     * Replaces the Year list.
     */
    public void setYearArray(String[] yearArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(yearArray, YEAR$102);
        }
    }

    /**
     * Writes the string into the existing Year i without checking it as a number.
     */
    public void setYearArray(int i, String year)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(YEAR$102, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(year);
        }
    }

    /**
     * Typed whole-list replacement for Year.
     */
    public void xsetYearArray(STString255[] yearArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(yearArray, YEAR$102);
        }
    }

    /**
     * Typed in-place update of Year i.
     */
    public void xsetYearArray(int i, STString255 year)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(YEAR$102, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(year);
        }
    }

    /**
     * Inserts a Year at i and fills it.
     */
    public void insertYear(int i, String year)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target =
                (SimpleValue)get_store().insert_element_user(YEAR$102, i);
            target.setStringValue(year);
        }
    }

    /**
     * Appends a Year and fills it.
     */
    public void addYear(String year)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().add_element_user(YEAR$102);
            target.setStringValue(year);
        }
    }

    /**
     * Returns the empty Year created at i.
     */
    public STString255 insertNewYear(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().insert_element_user(YEAR$102, i);
            return target;
        }
    }

    /**
     * Returns the empty Year appended at the end.
     */
    public STString255 addNewYear()
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().add_element_user(YEAR$102);
            return target;
        }
    }

    /**
     * Later Year children shift down one index.
     */
    public void removeYear(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(YEAR$102, i);
        }
    }

    /**
     * Raw list of YearAccessed elements, read as text through a cast.
     */
    public String[] getYearAccessedArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(YEARACCESSED$104, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size() ; i < len ; i++)
                result[i] = ((SimpleValue)targetList.get(i)).getStringValue();
            return result;
        }
    }

    /**
     * YearAccessed i is held as Object until the null check, then cast to read its text.
     */
    public String getYearAccessedArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Object target = null;
            target = get_store().find_element_user(YEARACCESSED$104, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return ((SimpleValue)target).getStringValue();
        }
    }

    /**
     * Copies YearAccessed elements into the typed array.
     */
    public STString255[] xgetYearAccessedArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(YEARACCESSED$104, targetList);
            STString255[] result = new STString255[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Returns YearAccessed i as an attached element, or throws IndexOutOfBoundsException.
     */
    public STString255 xgetYearAccessedArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Object target = null;
            target = get_store().find_element_user(YEARACCESSED$104, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return (STString255)target;
        }
    }

    /**
     * Counts YearAccessed children.
     */
    public int sizeOfYearAccessedArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(YEARACCESSED$104);
        }
    }

    /**
     * Replaces the YearAccessed list.
     */
    public void setYearAccessedArray(String[] yearAccessedArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(yearAccessedArray, YEARACCESSED$104);
        }
    }

    /**
     * Rewrites the text of the existing YearAccessed i.
     */
    public void setYearAccessedArray(int i, String yearAccessed)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(YEARACCESSED$104, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(yearAccessed);
        }
    }

    /**
     * Typed whole-list replacement for YearAccessed.
     */
    public void xsetYearAccessedArray(STString255[] yearAccessedArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(yearAccessedArray, YEARACCESSED$104);
        }
    }

    /**
     * Typed in-place update of YearAccessed i.
     */
    public void xsetYearAccessedArray(int i, STString255 yearAccessed)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().find_element_user(YEARACCESSED$104, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(yearAccessed);
        }
    }

    /**
     * Inserts a YearAccessed at i and fills it.
     */
    public void insertYearAccessed(int i, String yearAccessed)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target =
                (SimpleValue)get_store().insert_element_user(YEARACCESSED$104, i);
            target.setStringValue(yearAccessed);
        }
    }

    /**
     * Appends a YearAccessed and fills it.
     */
    public void addYearAccessed(String yearAccessed)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().add_element_user(YEARACCESSED$104);
            target.setStringValue(yearAccessed);
        }
    }

    /**
     * Returns the empty YearAccessed created at i.
     */
    public STString255 insertNewYearAccessed(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().insert_element_user(YEARACCESSED$104, i);
            return target;
        }
    }

    /**
     * Returns the empty YearAccessed appended at the end.
     */
    public STString255 addNewYearAccessed()
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            target = (STString255)get_store().add_element_user(YEARACCESSED$104);
            return target;
        }
    }

    /**
     * Later YearAccessed children shift down one index; removing the last one makes
     * sizeOfYearAccessedArray() return 0.
     */
    public void removeYearAccessed(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(YEARACCESSED$104, i);
        }
    }
}
