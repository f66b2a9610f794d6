package org.openxmlformats.schemas.officeDocument.x2006.bibliography.impl;

import javax.xml.namespace.QName;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.officeDocument.x2006.bibliography.CTSourceType;
import org.openxmlformats.schemas.officeDocument.x2006.bibliography.STString255;

/**
 * Each accessor works on one repeated child element, which may occur zero or more times. An index
 * always counts only siblings with that same element name, never all children. Every method takes
 * the shared monitor and checks for detachment before it touches the store.
 */
public class CTSourceTypeImpl extends XmlComplexContentImpl implements CTSourceType {
    /**
     * Lookups match on both namespace URI and local name, so a change to either string stops these
     * accessors from finding existing elements.
     */
    private static final QName TYPE$94 =
        new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Type");
    private static final QName URL$96 =
        new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "URL");
    private static final QName VERSION$98 =
        new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Version");
    private static final QName VOLUME$100 =
        new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Volume");
    private static final QName YEAR$102 =
        new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "Year");
    private static final QName YEARACCESSED$104 =
        new QName("http://schemas.openxmlformats.org/officeDocument/2006/bibliography", "YearAccessed");

    public STString255 xgetTypeArray(int i)
    {
        // Store reads and writes happen under the document-wide lock, so a call never sees a
        // sibling list that another thread is half-way through changing.
        synchronized (monitor())
        {
            // Runs first, inside the lock, so an object already removed from its document fails
            // here instead of reading or writing a store it no longer belongs to.
            check_orphaned();
            Object target = null;
            target = get_store().find_element_user(TYPE$94, i);
            // The store returns null for an index outside 0..size-1, negative ones included; that
            // becomes IndexOutOfBoundsException rather than a null result.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // The returned object is the live element itself, so changing it changes the document.
            return (STString255)target;
        }
    }

    /**
     * Counts only Type children; the valid indices are 0 to this value minus one.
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
     * Makes the Type children match the array, adding or removing elements so their count equals
     * the array length, in array order.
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
     * Replaces only the text of an element that already exists. It never creates one, so an index
     * equal to the current size throws.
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
     * Same as the String overload, but values are taken from the given typed objects; those
     * objects are not themselves placed into the document.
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
     * Copies the value of the argument into the existing element; the argument stays separate from
     * this document.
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
     * The new element goes at position i among the Type siblings, and each one from i onward moves
     * up by one index. The text is set only after the element exists.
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
     * Appends after the last existing Type child, then fills in its text.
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
     * Returns an empty new element at position i for the caller to fill; until then it holds no
     * value.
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
     * Appends an empty element and returns it, so the caller can set a value or attributes on the
     * live object.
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
     * Later Type siblings each shift down one index, so removing several by ascending index skips
     * elements; remove from the highest index down.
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
     * Returns a new array of copied strings; changing it does not touch the document. With no URL
     * children it is empty, never null.
     */
    public String[] getURLArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(URL$96, targetList);
            String[] result = new String[targetList.size()];
            // The size is read once. This is consistent because the list is a local snapshot taken
            // under the lock.
            for (int i = 0, len = targetList.size() ; i < len ; i++)
                result[i] = ((SimpleValue)targetList.get(i)).getStringValue();
            return result;
        }
    }

    /**
     * Throws for any index that has no URL child, rather than returning null.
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
     * The array is new, but its entries are the live element objects in document order, so setting
     * one of them changes the document.
     */
    public STString255[] xgetURLArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(URL$96, targetList);
            STString255[] result = new STString255[targetList.size()];
            // The result array is sized exactly to the list, so toArray fills it in place instead
            // of allocating another.
            targetList.toArray(result);
            return result;
        }
    }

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

    public int sizeOfURLArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(URL$96);
        }
    }

    /**
     * Replaces the whole set of URL children; an array of length zero leaves none.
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
     * Works only on an existing element; use insertURL or addURL to grow the list.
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

    public void xsetURLArray(STString255[] URLArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(URLArray, URL$96);
        }
    }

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
     * Position i is counted among URL children only; later ones move up one index.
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
     * Later URL children shift down by one index.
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
     * Copied strings, one per Version child in document order; empty when there are none.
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
     * Live element objects; changes made through them reach the document.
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

    public int sizeOfVersionArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(VERSION$98);
        }
    }

    /**
     * Adds or removes Version children until their count equals the array length.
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
     * Throws when no Version child exists at i; it does not append.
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

    public void xsetVersionArray(STString255[] versionArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(versionArray, VERSION$98);
        }
    }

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
     * Inserts at i and shifts later Version children up before setting the text.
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
     * Indices of later Version children drop by one.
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
     * Copied strings for Volume children; the returned array is detached from the document.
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
     * Entries are the live Volume elements, not copies.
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

    public int sizeOfVolumeArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(VOLUME$100);
        }
    }

    /**
     * After this call the Volume count equals the array length.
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
     * Only rewrites an existing Volume element's text.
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

    public void xsetVolumeArray(STString255[] volumeArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(volumeArray, VOLUME$100);
        }
    }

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
     * Year values are returned as their stored text; no conversion to a number takes place here.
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
     * Live Year elements in document order.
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

    public int sizeOfYearArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(YEAR$102);
        }
    }

    /**
     * The Year children are rebuilt to match the array length and order.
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
     * Index must already exist among Year children, or this throws.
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

    public void xsetYearArray(STString255[] yearArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(yearArray, YEAR$102);
        }
    }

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
     * Later Year children move up one index.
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
     * Later Year children move down one index.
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
     * Copied text of each YearAccessed child, empty array when there are none.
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
     * Entries are live YearAccessed elements.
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

    public int sizeOfYearAccessedArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(YEARACCESSED$104);
        }
    }

    /**
     * Makes the YearAccessed count equal the array length.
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
     * Rewrites an existing YearAccessed element only; it never appends.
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

    public void xsetYearAccessedArray(STString255[] yearAccessedArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(yearAccessedArray, YEARACCESSED$104);
        }
    }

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
     * Later YearAccessed children move up one index.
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
     * Later YearAccessed children shift down one index.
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
