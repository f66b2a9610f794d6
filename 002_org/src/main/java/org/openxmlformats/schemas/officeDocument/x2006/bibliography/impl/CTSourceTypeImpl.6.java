package org.openxmlformats.schemas.officeDocument.x2006.bibliography.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.officeDocument.x2006.bibliography.CTSourceType;
import org.openxmlformats.schemas.officeDocument.x2006.bibliography.STString255;

/**
 * Typed view over one bibliography source element, whose children live in the XMLBeans store
 * returned by get_store(). Every accessor locks monitor() and calls check_orphaned() before it
 * touches the store, so reads and writes stay consistent with other threads using the same
 * document. Each QName below names a repeating child, addressed by a zero-based index within that
 * name only.
 */
public class CTSourceTypeImpl extends XmlComplexContentImpl implements CTSourceType
{
    /**
     * The namespace URI and local name must match the document exactly. A different string makes
     * every accessor below address a different element, and existing children would then look
     * absent.
     */
    private static final QName MONTH$50 = new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography",
                                                    "Month");
    private static final QName MONTHACCESSED$52 = new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography",
                                                            "MonthAccessed");
    private static final QName NUMBERVOLUMES$54 = new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography",
                                                            "NumberVolumes");
    private static final QName PAGES$56 = new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography",
                                                    "Pages");
    private static final QName PATENTNUMBER$58 = new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography",
                                                           "PatentNumber");
    private static final QName PERIODICALTITLE$60 = new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography",
                                                              "PeriodicalTitle");
    private static final QName PLACEPUBLISHED$62 = new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography",
                                                             "PlacePublished");

    @Override
    public STString255 insertNewMonth(int i)
    {
        // The lock is the store's shared monitor, not this object. Store calls made outside it
        // could interleave with edits made through other objects of the same document.
        synchronized (monitor())
        {
            // Runs before get_store() on every path, so an object that has been detached from its
            // document fails here instead of partway through a store operation.
            check_orphaned();
            STString255 target = null;
            // Month has only insertion, append and removal here. The cast relies on the store
            // creating Month children as STString255.
            target = (STString255)get_store().insert_element_user(MONTH$50, i);
            return target;
        }
    }

    @Override
    public STString255 addNewMonth()
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            // Appends a new, empty Month after the last existing one and returns it for the caller
            // to fill.
            target = (STString255)get_store().add_element_user(MONTH$50);
            return target;
        }
    }

    @Override
    public void removeMonth(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later Month elements shift down by one, so any index held from before the call may
            // now refer to a different element.
            get_store().remove_element(MONTH$50, i);
        }
    }

    /**
     * Returns a snapshot of the MonthAccessed texts. Later changes to the document do not change
     * this array.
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

    @Override
    public String getMonthAccessedArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(MONTHACCESSED$52, i);
            // An index with no element comes back from the store as null. It is reported as
            // IndexOutOfBoundsException, so callers never receive null for a bad index.
            if (target == null)
                throw new IndexOutOfBoundsException();
            return target.getStringValue();
        }
    }

    @Override
    public STString255[] xgetMonthAccessedArray()
    {
        synchronized (monitor())
        {
            // The elements are returned as live objects, so changing one changes the document.
            check_orphaned();
            List<STString255> targetList = new ArrayList<STString255>();
            get_store().find_all_element_users(MONTHACCESSED$52, targetList);
            STString255[] result = new STString255[targetList.size()];
            // The array is already the list's exact size, so toArray fills it in place and returns
            // it. With no MonthAccessed children the result is an empty array, never null.
            targetList.toArray(result);
            return result;
        }
    }

    @Override
    public STString255 xgetMonthAccessedArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            // A missing index fails in the same way as the string getter.
            target = (STString255)get_store().find_element_user(MONTHACCESSED$52, i);
            if (target == null)
                throw new IndexOutOfBoundsException();
            return target;
        }
    }

    @Override
    public int sizeOfMonthAccessedArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // This count bounds valid indexes for get, set and remove: 0 to count minus one.
            return get_store().count_elements(MONTHACCESSED$52);
        }
    }

    @Override
    public void setMonthAccessedArray(String[] values)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Replaces the whole MonthAccessed sequence, leaving one element per array entry in
            // the same order. For example, three existing children and a two-entry array leave two
            // children.
            arraySetterHelper(values, MONTHACCESSED$52);
        }
    }

    @Override
    public void setMonthAccessedArray(int i, String MonthAccessed)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Only existing elements can be overwritten. Setting at an index equal to the count
            // throws instead of appending.
            target = (SimpleValue)get_store().find_element_user(MONTHACCESSED$52, i);
            if (target == null)
                throw new IndexOutOfBoundsException();
            target.setStringValue(MonthAccessed);
        }
    }

    @Override
    public void xsetMonthAccessedArray(STString255[] MonthAccessedArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Replaces the sequence with the values of the given typed objects, one per entry.
            arraySetterHelper(MonthAccessedArray, MONTHACCESSED$52);
        }
    }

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
            // Copies the value of the argument into the element already stored at i. The argument
            // is not attached to the document, and the stored element keeps its identity.
            target.set(MonthAccessed);
        }
    }

    @Override
    public void insertMonthAccessed(int i, String MonthAccessed)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Inserting at i moves the element previously at i, and every one after it, up by one
            // index. With values [a, b], inserting c at 1 gives [a, c, b].
            target = (SimpleValue)get_store().insert_element_user(MONTHACCESSED$52, i);
            target.setStringValue(MonthAccessed);
        }
    }

    @Override
    public void addMonthAccessed(String MonthAccessed)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Appends after the last MonthAccessed, so the new value takes index count minus one.
            target = (SimpleValue)get_store().add_element_user(MONTHACCESSED$52);
            target.setStringValue(MonthAccessed);
        }
    }

    @Override
    public STString255 insertNewMonthAccessed(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            // Returns the inserted element empty, so the caller must set its value. Until then the
            // document holds an element with no text.
            target = (STString255)get_store().insert_element_user(MONTHACCESSED$52, i);
            return target;
        }
    }

    @Override
    public STString255 addNewMonthAccessed()
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            // Appends an empty MonthAccessed and returns it for the caller to fill.
            target = (STString255)get_store().add_element_user(MONTHACCESSED$52);
            return target;
        }
    }

    @Override
    public void removeMonthAccessed(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the element at i, and later MonthAccessed indexes drop by one.
            get_store().remove_element(MONTHACCESSED$52, i);
        }
    }

    @Override
    public String[] getNumberVolumesArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List<SimpleValue> list = new ArrayList<SimpleValue>();
            // Number of volumes is held as STString255 text. No numeric parsing or range check
            // happens here, so the caller must convert it.
            get_store().find_all_element_users(NUMBERVOLUMES$54, list);
            String[] result = new String[list.size()];
            // Each NumberVolumes text is read in document order, so index i here matches index i
            // in the other accessors.
            for (int i = 0, len = list.size(); i < len; i++)
                result[i] = list.get(i).getStringValue();
            return result;
        }
    }

    @Override
    public String getNumberVolumesArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // A missing index gives null, which is reported as IndexOutOfBoundsException.
            target = (SimpleValue)get_store().find_element_user(NUMBERVOLUMES$54, i);
            if (target == null)
                throw new IndexOutOfBoundsException();
            return target.getStringValue();
        }
    }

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

    @Override
    public int sizeOfNumberVolumesArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(NUMBERVOLUMES$54);
        }
    }

    @Override
    public void setNumberVolumesArray(String[] values)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Replaces all NumberVolumes children with one element per entry, in order.
            arraySetterHelper(values, NUMBERVOLUMES$54);
        }
    }

    @Override
    public void setNumberVolumesArray(int i, String NumberVolumes)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Overwrites only an existing element and never appends one.
            target = (SimpleValue)get_store().find_element_user(NUMBERVOLUMES$54, i);
            if (target == null)
                throw new IndexOutOfBoundsException();
            target.setStringValue(NumberVolumes);
        }
    }

    @Override
    public void xsetNumberVolumesArray(STString255[] NumberVolumesArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(NumberVolumesArray, NUMBERVOLUMES$54);
        }
    }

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

    @Override
    public void insertNumberVolumes(int i, String NumberVolumes)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Elements at i and beyond move up by one index.
            target = (SimpleValue)get_store().insert_element_user(NUMBERVOLUMES$54, i);
            target.setStringValue(NumberVolumes);
        }
    }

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

    @Override
    public STString255 insertNewNumberVolumes(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            STString255 target = null;
            // The inserted element is empty until the caller sets it.
            target = (STString255)get_store().insert_element_user(NUMBERVOLUMES$54, i);
            return target;
        }
    }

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

    @Override
    public void removeNumberVolumes(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later NumberVolumes indexes drop by one.
            get_store().remove_element(NUMBERVOLUMES$54, i);
        }
    }

    @Override
    public String[] getPagesArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List<SimpleValue> list = new ArrayList<SimpleValue>();
            // Pages is free text, not a numeric range, and is returned exactly as stored.
            get_store().find_all_element_users(PAGES$56, list);
            String[] result = new String[list.size()];
            for (int i = 0, len = list.size(); i < len; i++)
                result[i] = list.get(i).getStringValue();
            return result;
        }
    }

    @Override
    public String getPagesArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // A missing index gives null, which is reported as IndexOutOfBoundsException.
            target = (SimpleValue)get_store().find_element_user(PAGES$56, i);
            if (target == null)
                throw new IndexOutOfBoundsException();
            return target.getStringValue();
        }
    }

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

    @Override
    public int sizeOfPagesArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(PAGES$56);
        }
    }

    @Override
    public void setPagesArray(String[] values)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Replaces the whole Pages sequence with one element per entry.
            arraySetterHelper(values, PAGES$56);
        }
    }

    @Override
    public void setPagesArray(int i, String Pages)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Overwrites in place. An index equal to the count throws instead of appending.
            target = (SimpleValue)get_store().find_element_user(PAGES$56, i);
            if (target == null)
                throw new IndexOutOfBoundsException();
            target.setStringValue(Pages);
        }
    }

    @Override
    public void xsetPagesArray(STString255[] PagesArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(PagesArray, PAGES$56);
        }
    }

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

    @Override
    public void insertPages(int i, String Pages)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Elements at i and beyond move up by one index.
            target = (SimpleValue)get_store().insert_element_user(PAGES$56, i);
            target.setStringValue(Pages);
        }
    }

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

    @Override
    public void removePages(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later Pages indexes drop by one.
            get_store().remove_element(PAGES$56, i);
        }
    }

    @Override
    public String[] getPatentNumberArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List<SimpleValue> list = new ArrayList<SimpleValue>();
            // Patent numbers are kept as text, so leading zeros and separators are preserved.
            get_store().find_all_element_users(PATENTNUMBER$58, list);
            String[] result = new String[list.size()];
            for (int i = 0, len = list.size(); i < len; i++)
                result[i] = list.get(i).getStringValue();
            return result;
        }
    }

    @Override
    public String getPatentNumberArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // A missing index gives null, which is reported as IndexOutOfBoundsException.
            target = (SimpleValue)get_store().find_element_user(PATENTNUMBER$58, i);
            if (target == null)
                throw new IndexOutOfBoundsException();
            return target.getStringValue();
        }
    }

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

    @Override
    public int sizeOfPatentNumberArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(PATENTNUMBER$58);
        }
    }

    @Override
    public void setPatentNumberArray(String[] values)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Replaces the whole PatentNumber sequence with one element per entry.
            arraySetterHelper(values, PATENTNUMBER$58);
        }
    }

    @Override
    public void setPatentNumberArray(int i, String PatentNumber)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Overwrites only an existing element.
            target = (SimpleValue)get_store().find_element_user(PATENTNUMBER$58, i);
            if (target == null)
                throw new IndexOutOfBoundsException();
            target.setStringValue(PatentNumber);
        }
    }

    @Override
    public void xsetPatentNumberArray(STString255[] PatentNumberArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(PatentNumberArray, PATENTNUMBER$58);
        }
    }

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

    @Override
    public void insertPatentNumber(int i, String PatentNumber)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Elements at i and beyond move up by one index.
            target = (SimpleValue)get_store().insert_element_user(PATENTNUMBER$58, i);
            target.setStringValue(PatentNumber);
        }
    }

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

    @Override
    public void removePatentNumber(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later PatentNumber indexes drop by one.
            get_store().remove_element(PATENTNUMBER$58, i);
        }
    }

    @Override
    public String[] getPeriodicalTitleArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List<SimpleValue> list = new ArrayList<SimpleValue>();
            // Returns a snapshot of every PeriodicalTitle text in document order.
            get_store().find_all_element_users(PERIODICALTITLE$60, list);
            String[] result = new String[list.size()];
            for (int i = 0, len = list.size(); i < len; i++)
                result[i] = list.get(i).getStringValue();
            return result;
        }
    }

    @Override
    public String getPeriodicalTitleArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // A missing index gives null, which is reported as IndexOutOfBoundsException.
            target = (SimpleValue)get_store().find_element_user(PERIODICALTITLE$60, i);
            if (target == null)
                throw new IndexOutOfBoundsException();
            return target.getStringValue();
        }
    }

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

    @Override
    public int sizeOfPeriodicalTitleArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(PERIODICALTITLE$60);
        }
    }

    @Override
    public void setPeriodicalTitleArray(String[] values)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Replaces the whole PeriodicalTitle sequence with one element per entry.
            arraySetterHelper(values, PERIODICALTITLE$60);
        }
    }

    @Override
    public void setPeriodicalTitleArray(int i, String PeriodicalTitle)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Overwrites only an existing element.
            target = (SimpleValue)get_store().find_element_user(PERIODICALTITLE$60, i);
            if (target == null)
                throw new IndexOutOfBoundsException();
            target.setStringValue(PeriodicalTitle);
        }
    }

    @Override
    public void xsetPeriodicalTitleArray(STString255[] PeriodicalTitleArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(PeriodicalTitleArray, PERIODICALTITLE$60);
        }
    }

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

    @Override
    public void insertPeriodicalTitle(int i, String PeriodicalTitle)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Elements at i and beyond move up by one index.
            target = (SimpleValue)get_store().insert_element_user(PERIODICALTITLE$60, i);
            target.setStringValue(PeriodicalTitle);
        }
    }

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

    @Override
    public void removePeriodicalTitle(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later PeriodicalTitle indexes drop by one.
            get_store().remove_element(PERIODICALTITLE$60, i);
        }
    }

    @Override
    public String[] getPlacePublishedArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List<SimpleValue> list = new ArrayList<SimpleValue>();
            // Returns a snapshot of every PlacePublished text in document order. The result is
            // empty when there are none.
            get_store().find_all_element_users(PLACEPUBLISHED$62, list);
            String[] result = new String[list.size()];
            for (int i = 0, len = list.size(); i < len; i++)
                result[i] = list.get(i).getStringValue();
            return result;
        }
    }
}
