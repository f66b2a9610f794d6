package com.nortetix.infrastructure;

import java.text.DateFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.prefs.Preferences;

/**
 * This class can be used to track the version number of an application, and upgrade a user if the user is running
 * an old version. The intended use is to create a {@link VersionItem} for each change to database schema or a similar
 * change to a version-driven application state.<br>
 * <br>
 * The previously installed version number is stored by {@link #getPreviousVersionNumber} and
 * {@link #setPreviousVersionNumber(float)}, which use {@link Preferences}. Typical use:
 * <pre>
 *  VersionManager manager = new VersionManager(YourClass.class);
 *  manager.addItems(items);
 *  manager.updateToCurrentVersion();
 * </pre>
 * All of the updates are performed by {@link VersionItem#doUpdate()}.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class VersionManager {
  /**
   * The class that we're version-managing. Its package determines the preferences node in which the version number
   * is stored.
   */
  private Class versionedClass;
  private static final String PREV_VERSION = "previousVersion";
  /**
   * A map containing (versionNumber, version) objects. The key is a Float holding the item's version number.
   */
  private SortedMap versionMap;

  /**
   * Constructor for VersionManager.
   *
   * @param versionedClass the class whose preferences' version numbers we are managing. This cannot be null.
   */
  public VersionManager(Class versionedClass) {
    if (versionedClass == null) {
      throw new IllegalArgumentException("You cannot pass a null versionedClass to the constructor.");
    }
    this.versionedClass = versionedClass;

    // Sort into order by version number.
    versionMap = new TreeMap(new Comparator() {
      public int compare(final Object o, final Object o1) {
        return ((Float) o).compareTo((Float) o1);
      }
    });
  }

  /**
   * Adds a {@link VersionItem} to this manager.
   *
   * @param item the item to add
   *
   * @throws IllegalArgumentException you can never use -1 as a version number (it is reserved), and you can never
   * add the same version number twice otherwise this exception is thrown
   */
  public final void addItem(VersionItem item) {
    // -1 is the value the preference read returns when none is stored, so an item with it would be
    // mistaken for a missing version.
    if (item.getVersionNumber() == -1) {
      throw new IllegalArgumentException("You cannot use -1 as a version number; it is a reserved value.");
    }
    if (getVersionNumber(item.getVersionNumber()) != null) {
      throw new IllegalArgumentException("You may not add the same VersionItem twice.");
    }
    versionMap.put(new Float(item.getVersionNumber()), item);
  }

  /**
   * Adds an array of VersionItems to this manager, using {@link #addItem(VersionItem)} for each.
   *
   * @param items the array of VersionItems to add
   */
  public final void addItems(VersionItem[] items) {
    for (int n = 0; n < items.length; n++) {
      addItem(items[n]);
    }
  }

  /**
   * Returns the {@link VersionItem} with the highest {@link VersionItem#getVersionNumber()}.
   *
   * @return the current version
   */
  public final VersionItem getCurrentVersion() {
    // lastKey throws NoSuchElementException when no items have been added; the same holds for
    // firstKey below.
    return (VersionItem) versionMap.get(versionMap.lastKey());
  }

  /**
   * Returns the first version in the version manager. That is, returns the version with the lowest version number.
   *
   * @return the first version in the version manager
   */
  public final VersionItem getFirstVersion() {
    return (VersionItem) versionMap.get(versionMap.firstKey());
  }

  /**
   * Returns the current version number and its date, formatted with {@link DateFormat#MEDIUM}, separated by " : ".
   *
   * @return the current version number along with its date
   */
  public final String getCurrentVersionNumberAndDate() {
    Format dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);

    return getCurrentVersion().getVersionNumber() +
        " : " +
        dateFormat.format(getCurrentVersion().getVersionDate());
  }

  /**
   * Returns the current version string and its date, formatted with {@link DateFormat#MEDIUM}, separated by " : ".
   *
   * @return the current version string along with its date
   */

  public final String getCurrentVersionStringAndDate() {
    Format dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);

    return getCurrentVersion().getVersionString() +
        " : " +
        dateFormat.format(getCurrentVersion().getVersionDate());
  }

  /**
   * Runs {@link VersionItem#doUpdate} for every item newer than the previous version, ordered by update execution
   * order and then by version number, and records the new version number.
   *
   * @throws VersionMissingException if the previous version number could not be retrieved
   */
  public final void updateToCurrentVersion() throws VersionMissingException {
    VersionItem previousVersion = getPreviousVersion();

    // Check the previous version against the current version
    if (previousVersion == getCurrentVersion()) {
      // the two are aligned; no update required
      System.out.println("No update is necessary - already up-to-date.");
    } else {
      // the two do not align; do an upgrade
      final Object[] versions = versionMap.values().toArray();

      // Order the items by update execution order, then by version number
      Arrays.sort(versions, new Comparator() {
        public int compare(final Object o, final Object o1) {
          VersionItem v = (VersionItem) o;
          VersionItem v1 = (VersionItem) o1;
          // Subtraction can overflow for execution orders far apart in sign, giving the wrong
          // order.
          int out = v.getUpdateExecutionOrder() - v1.getUpdateExecutionOrder();
          if (out == 0) {
            // The execution order is the same
            out = v.getVersionNumber() > v1.getVersionNumber() ? 1 : -1;
          }
          return out;
        }
      });

      System.out.println("Upgrading to new version...");
      float newVersion = 0F;
      for (int i = 0; i < versions.length; i++) {
        VersionItem eachVersion = (VersionItem) versions[i];
        // We're only interested in updating VersionItems which are *newer* than what the user is running, thus
        // we skip all items that are less than or equal to the previous version number
        if (!(eachVersion.getVersionNumber() <= previousVersion.getVersionNumber())) {
          System.out.print(eachVersion.userPresentableDescription() + "... ");
          eachVersion.doUpdate();
          System.out.println("update " + eachVersion.toString() + " done");
          // Saved after each item, so a later failing update does not repeat the ones already
          // done.
          newVersion = Math.max(newVersion, eachVersion.getVersionNumber());
          setPreviousVersionNumber(newVersion);
        }
      }

      // Ends at the highest version applied, even when the execution order ran a higher item
      // before a lower one.
      setPreviousVersionNumber(newVersion);
      System.out.println("Finished upgrade.");
    }
  }

  /**
   * Returns the VersionItem matching the previous version number stored in the preferences.
   *
   * @throws VersionMissingException if no previous version number is stored
   * @throws WrongVersionException if the stored previous version number does not match any VersionItem added to
   * this manager
   */
  public final VersionItem getPreviousVersion() throws VersionMissingException {
    float prevNumber = getPreviousVersionNumber();
    VersionItem result = getVersionNumber(prevNumber);
    if (result == null) {
      // A stored number with no matching item, such as one written by a newer release, throws
      // unchecked rather than VersionMissingException.
      throw new WrongVersionException(prevNumber, getCurrentVersion().getVersionNumber(), getVersionHistory());
    } else {
      return result;
    }
  }

  /**
   * Manually sets the previous version number to the number of the given item.
   */
  public final void setPreviousVersion(VersionItem previousItem) {
    setPreviousVersionNumber(previousItem.getVersionNumber());
  }

  /**
   * Returns the {@link Class} that was specified in the constructor, that is, the class undergoing version management.
   */
  public final Class getVersionedClass() {
    return versionedClass;
  }

  /**
   * Reads the previous version number from the {@link Preferences} node for the package of the versioned class.
   *
   * @throws VersionMissingException if no previous version number is stored
   */
  protected float getPreviousVersionNumber() throws VersionMissingException {
    float previousVersion;

    // Items of different classes in the same package share this one stored value.
    Preferences lNode = Preferences.userNodeForPackage(getVersionedClass());
    previousVersion = lNode.getFloat(PREV_VERSION, -1F);

    // Exact float comparison is fine here since -1 is the stored default returned unchanged.
    if (previousVersion == -1F) {
      throw new VersionMissingException(
          "Couldn't determine previous version number");
    }
    return previousVersion;
  }

  /**
   * Stores the previous version number in the {@link Preferences} node for the package of the versioned class.
   */
  protected void setPreviousVersionNumber(float input) {
    Preferences lNode = Preferences.userNodeForPackage(getVersionedClass());
    lNode.putFloat(PREV_VERSION, input);
  }

  /**
   * Returns the VersionItem registered under the given version number, or null if there is none.
   */
  private VersionItem getVersionNumber(float versionNumber) {
    return (VersionItem) versionMap.get(new java.lang.Float(versionNumber));
  }

  /**
   * Returns the user-presentable descriptions of all {@link VersionItem}s, one per line, starting with the highest
   * version number.
   */
  public final String getVersionHistory() {
    StringBuffer result = new StringBuffer();
    List itemList = new ArrayList(versionMap.values());
    // Reversed so the newest version is listed first.
    Collections.reverse(itemList);
    Iterator it = itemList.iterator();
    if (it.hasNext()) {
      result.append(((VersionItem) it.next()).userPresentableDescription());
    }
    while (it.hasNext()) {
      result.append("\n" + ((VersionItem) it.next()).userPresentableDescription());
    }
    return result.toString();
  }

  /**
   * Thrown if the stored previous version number does not match any VersionItem added to the manager.
   */
  public static final class WrongVersionException extends RuntimeException {
    private static final long serialVersionUID = 2733340328353251318L;
    /**
     * See {@link #getVersionHistory()}.
     */
    private String versionHistory;

    /**
     * @param versionFound the stored previous version number
     * @param thisVersion the current version number in the application code
     * @param versionHistory the version history of the manager
     */
    public WrongVersionException(float versionFound, float thisVersion, String versionHistory) {
      super("Previous version number is " + versionFound + ", which does match any of the VersionItems added to this manager." +
          " The current version in the application code is " + thisVersion + ". " +
          "You may be running an old version of the application.");
      this.versionHistory = versionHistory;
    }

    /**
     * Gets user-presentable version history string generated by {@link VersionManager#getVersionHistory()}.
     */
    public String getVersionHistory() {
      return versionHistory;
    }

    public String toString() {
      return super.toString() + "\n" + versionHistory;
    }

  }

  /**
   * An exception signaling that the previous version was unable to be determined.
   */
  public static final class VersionMissingException extends Exception {
    private static final long serialVersionUID = 8698410055717895382L;

    public VersionMissingException(final String s) {
      super(s);
    }
  }


}
