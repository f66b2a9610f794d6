package org.openxmlformats.schemas.officeDocument.x2006.bibliography.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.officeDocument.x2006.bibliography.CTSourceType;
import org.openxmlformats.schemas.officeDocument.x2006.bibliography.STString255;

/**
 * Accessors for the repeated string elements of a bibliography source: internet site title,
 * issue, journal name, LCID, medium and month, each offering get, set, insert, add, remove
 * and size operations over the underlying XML store.
 */
public class CTSourceTypeImpl extends XmlComplexContentImpl implements CTSourceType
{
    /**
     * Lookups match both the namespace and the local name. Changing either string stops these
     * accessors from finding elements already in a document, and every accessor for one element
     * must use the same constant.
     */
    private static final QName INTERNETSITETITLE$40 =
        new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "InternetSiteTitle");
    private static final QName ISSUE$42 =
        new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Issue");
    private static final QName JOURNALNAME$44 =
        new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "JournalName");
    private static final QName LCID$46 =
        new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "LCID");
    private static final QName MEDIUM$48 =
        new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Medium");
    private static final QName MONTH$50 =
        new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Month");

    public STString255 xgetInternetSiteTitleArray(int i) {
    	// The lookup and the return happen under the document's shared monitor, so another thread
    	// cannot add or remove siblings in between.
    	synchronized (monitor())
        {
            // Throws if this object has been detached from its document. It runs before any store
            // access so a detached store is never touched.
            check_orphaned();
            STString255 target = null;
            // The index counts only InternetSiteTitle children, starting at 0, not all children.
            // With two such elements, i may be 0 or 1.
            target = (STString255)get_store().find_element_user(INTERNETSITETITLE$40, i);
            // A null result is the only signal that i lies outside 0..size-1, negative i included.
            // It becomes an exception with no message.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // The returned object is the element held in the document, not a copy, so setting its
            // value changes the document.
            return target;
        }
    }
    
    /**
     * Counting and a later indexed access are two separate lock acquisitions. A caller that needs
     * them consistent must hold the same monitor across both.
     */
    public int sizeOfInternetSiteTitleArray() {
    	synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(INTERNETSITETITLE$40);
        }
    }
    
    /**
     * Replaces every InternetSiteTitle element with the array contents, in order. Surplus existing
     * elements are removed and missing ones are appended, so an empty array leaves none.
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
     * Only changes the text of an existing element and never creates one, so i must be below the
     * current count.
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
     * Typed counterpart of the String array setter. The same replace-all rule applies.
     */
    public void xsetInternetSiteTitleArray(STString255[]internetSiteTitleArray) {
    	synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(internetSiteTitleArray, INTERNETSITETITLE$40);
        }
    }
    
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
            // Copies the value of the given object into the existing element. The argument itself
            // does not become part of the document.
            target.set(internetSiteTitle);
        }
    }
    
    /**
     * Inserts before the element currently at i and shifts later ones up: with [a, b, c],
     * inserting x at 1 yields [a, x, b, c].
     */
    public void insertInternetSiteTitle(int i, String internetSiteTitle) {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().insert_element_user(INTERNETSITETITLE$40, i);
            // The element is already in the document when its text is set. If setting fails, the
            // new element stays behind with no text.
            target.setStringValue(internetSiteTitle);
        }
    }
    
    /**
     * Appends after the existing InternetSiteTitle elements. With two present, the new one gets
     * index 2.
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
     * Returns the new, empty element at position i for the caller to fill. Until then it has no
     * value.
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
     * Like insertNewInternetSiteTitle, but the new element goes after the existing ones.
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
     * Later indices shift down by one: removing index 1 from [a, b, c] leaves [a, c].
     */
    public void removeInternetSiteTitle(int i) {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(INTERNETSITETITLE$40, i);
        }
    }
    
    /**
     * Returns a snapshot of the text values, so later document changes do not alter the array.
     * With no Issue elements the array is empty, never null.
     */
    public String[] getIssueArray() {
        synchronized (monitor())
        {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<SimpleValue>();
            // Fills the list in document order, so result[i] matches getIssueArray(i).
            get_store().find_all_element_users(ISSUE$42, targetList);
            // With an empty list this yields a zero-length array rather than null.
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size() ; i < len ; i++)
                result[i] = ((SimpleValue)targetList.get(i)).getStringValue();
            return result;
        }
    }
    
    /**
     * Same index and exception rules as the indexed InternetSiteTitle accessors, counted among
     * Issue elements only.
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
     * Unlike the String form, this array holds the element objects themselves, so setting one of
     * them writes into the document. The array itself is new and will not grow or shrink when
     * elements are added or removed later.
     */
    public STString255[] xgetIssueArray() {
        synchronized (monitor())
        {
            check_orphaned();
            List<STString255> targetList = new ArrayList<STString255>();
            get_store().find_all_element_users(ISSUE$42, targetList);
            STString255[] result = new STString255[targetList.size()];
            // The array is sized to the list first, so toArray fills it in place instead of
            // allocating another.
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Returns the element object itself, so a later set on it changes the document.
     */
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
    
    public int sizeOfIssueArray() {
    	synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(ISSUE$42);
        }
    }
    
    /**
     * Replace-all setter: afterwards there are exactly issueArray.length Issue elements, in array
     * order.
     */
    public void setIssueArray(String[] issueArray) {
    	synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(issueArray, ISSUE$42);
        }
    }
    
    /**
     * Rewrites an existing element only. An out-of-range i throws instead of appending.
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

    public void xsetIssueArray(STString255[]issueArray) {
    	synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(issueArray, ISSUE$42);
        }
    }
    
    /**
     * Copies the typed value into the element at i. No new element is created, so i must already
     * be valid.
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
     * Same insert-before rule as insertInternetSiteTitle, counted among Issue elements.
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
     * The element is appended before its text is set, so a failure while setting leaves an empty
     * Issue at the end.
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
     * The empty element is placed before the one currently at i. Its value stays unset until the
     * caller sets it.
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
     * Issue elements after i move down one index.
     */
    public void removeIssue(int i) {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(ISSUE$42, i);
        }
    }
    
    /**
     * JournalName accessors follow the same rules as the Issue accessors, with indices counted
     * among JournalName elements only.
     */
    public String[] getJournalNameArray() {
        synchronized (monitor())
        {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<SimpleValue>();
            get_store().find_all_element_users(JOURNALNAME$44, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size() ; i < len ; i++)
                result[i] = ((SimpleValue)targetList.get(i)).getStringValue();
            return result;
        }
    }
    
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
    
    public int sizeOfJournalNameArray() {
    	synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(JOURNALNAME$44);
        }
    }
    
    public void setJournalNameArray(String[] journalNameArray) {
    	synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(journalNameArray, JOURNALNAME$44);
        }
    }
    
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

    public void xsetJournalNameArray(STString255[]journalNameArray) {
    	synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(journalNameArray, JOURNALNAME$44);
        }
    }
    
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

    public void insertJournalName(int i, String journalName) {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().insert_element_user(JOURNALNAME$44, i);
            target.setStringValue(journalName);
        }
    }
    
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
    
    public void removeJournalName(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(JOURNALNAME$44, i);
        }
    }
    
    /**
     * LCID values are handled purely as strings here. No numeric parsing or range check is done on
     * them.
     */
    public String[] getLCIDArray() {
    	synchronized (monitor())
        {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<SimpleValue>();
            get_store().find_all_element_users(LCID$46, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size() ; i < len ; i++)
                result[i] = ((SimpleValue)targetList.get(i)).getStringValue();
            return result;
        }
    }
    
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
    
    public int sizeOfLCIDArray() {
    	synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(LCID$46);
        }
    }
    
    public void setLCIDArray(String[] lcidArray) {
    	synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(lcidArray, LCID$46);
        }
    }
    
    /**
     * Setting text on an existing LCID element does not interpret the string in any way.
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

    public void xsetLCIDArray(STString255[]lcidArray) {
    	synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(lcidArray, LCID$46);
        }
    }
    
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

    public void insertLCID(int i, String lcid) {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().insert_element_user(LCID$46, i);
            target.setStringValue(lcid);
        }
    }
    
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
    
    public void removeLCID(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(LCID$46, i);
        }
    }
    
    /**
     * Medium accessors follow the same rules as the Issue accessors, with indices counted among
     * Medium elements only.
     */
    public String[] getMediumArray() {
    	synchronized (monitor())
        {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<SimpleValue>();
            get_store().find_all_element_users(MEDIUM$48, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size() ; i < len ; i++)
                result[i] = ((SimpleValue)targetList.get(i)).getStringValue();
            return result;
        }
    }
    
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
    
    public int sizeOfMediumArray() {
    	synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(MEDIUM$48);
        }
    }
    
    public void setMediumArray(String[] mediumArray) {
    	synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(mediumArray, MEDIUM$48);
        }
    }
    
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

    public void xsetMediumArray(STString255[]mediumArray) {
    	synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(mediumArray, MEDIUM$48);
        }
    }
    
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

    public void insertMedium(int i, String medium) {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().insert_element_user(MEDIUM$48, i);
            target.setStringValue(medium);
        }
    }
    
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
    
    public void removeMedium(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(MEDIUM$48, i);
        }
    }
    
    /**
     * Month values are stored and returned as plain strings. Nothing here checks them against a
     * calendar or a list of names.
     */
    public String[] getMonthArray() {
    	synchronized (monitor())
        {
            check_orphaned();
            List<SimpleValue> targetList = new ArrayList<SimpleValue>();
            get_store().find_all_element_users(MONTH$50, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size() ; i < len ; i++)
                result[i] = ((SimpleValue)targetList.get(i)).getStringValue();
            return result;
        }
    }
    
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
    
    public int sizeOfMonthArray() {
    	synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(MONTH$50);
        }
    }
    
    /**
     * Replace-all setter: the resulting Month elements match monthArray exactly in count and
     * order.
     */
    public void setMonthArray(String[] monthArray) {
    	synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(monthArray, MONTH$50);
        }
    }
    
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

    public void xsetMonthArray(STString255[]monthArray) {
    	synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(monthArray, MONTH$50);
        }
    }
    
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
     * Same insert-before rule as the other insert methods, counted among Month elements.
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
     * Appends after the existing Month elements, like the other add methods.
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
    
}
