package com.nortetix.misc.infrastructure;

import java.text.DateFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

/**
 * A class for managing software upgrades.
 * This is used as follows:
 * <ul>
 * <li>For each released version of your application, create a VersionItem to represent that version</li>
 * <li>Create an instance of VersionManager, and add the VersionItem instances to it</li>
 * <li>When the application starts up, call updateToCurrentVersion(), which applies the update of every version
 * that is not yet installed according to the previous version number stored in the preferences</li>
 * </ul>
 *
 * <p>
 * The previous version number is stored in the user preferences node of the package of the versioned class.
 * </p>
 */
public class VersionManager<T> {
    /**
     * Logger for this class
     */
    private static final Logger log = Logger.getLogger(VersionManager.class.getName());
    /**
     * The class whose prefs this VersionManager is responsible for managing.
     */
    private final Class<T> versionedClass;
    /**
     * Version manager preference
     */
    private static final String PREV_VERSION = "previousVersion";

    /**
     * Sorted ascending by version number, so the first and last keys are the oldest and newest
     * versions.
     */
    private final SortedMap<Float, VersionItem> versionMap;

    /**
     * @param versionedClass The class which is being versioned
     * @throws IllegalArgumentException if a null versionedClass is passed
     */
    public VersionManager(Class<T> versionedClass) {
        if (versionedClass == null) {
            throw new IllegalArgumentException("You cannot pass a null versionedClass to the constructor.");
        }
        this.versionedClass = versionedClass;
        // Keys compare as exact floats, so 1.1 and 1.10 are the same version.
        versionMap = new TreeMap<>(Float::compareTo);
    }

    /**
     * @param item Adds item to the list of versions
     * @throws IllegalArgumentException If an item with the same version number is added twice, or if a version number of -1 is used
     */
    public final void addItem(final VersionItem item) {
        // -1 is the default that getPreviousVersionNumber treats as "nothing stored", so an item
        // with that number could never be told apart from a missing value.
        if (item.getVersionNumber() == -1) {
            throw new IllegalArgumentException("You cannot use -1 as a version number; it is a reserved value.");
        } else if (getVersionNumber(item.getVersionNumber()) != null) {
            throw new IllegalArgumentException("You may not add the same VersionItem (" + item.getVersionNumber() + ") twice.");
        }
        versionMap.put(item.getVersionNumber(), item);
    }

    /**
     * @param items Adds multiple items to the list of versions.
     * @throws IllegalArgumentException If an item with the same version number is added twice, or if a version number of -1 is used
     */
    public final void addItems(final VersionItem[] items) {
        // Items are added one by one; if one is rejected, the items before it stay registered.
        for (VersionItem item : items) {
            addItem(item);
        }
    }

    /**
     * @return the object with the highest version number.
     * @throws java.util.NoSuchElementException if there are no VersionItems registered with this manager
     */
    public final VersionItem getCurrentVersion() {
        // lastKey throws NoSuchElementException on an empty map.
        return versionMap.get(versionMap.lastKey());
    }

    /**
     * @return the object with the lowest version number
     * @throws java.util.NoSuchElementException if there are no VersionItems registered with this manager
     */
    public final VersionItem getFirstVersion() {
        return versionMap.get(versionMap.firstKey());
    }

    /**
     * @return getCurrentVersion().getVersionNumber() + getCurrentVersion().getVersionDate() for end users.
     */
    public final String getCurrentVersionNumberAndDate() {
        Format dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
        return getCurrentVersion().getVersionNumber() + " : " + dateFormat.format(getCurrentVersion().getVersionDate());
    }

    /**
     * @return getCurrentVersion().getVersionString() + getCurrentVersion().getVersionDate() for end users.
     */
    public final String getCurrentVersionStringAndDate() {
        Format dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
        return getCurrentVersion().getVersionString() + " : " + dateFormat.format(getCurrentVersion().getVersionDate());
    }

    /**
     * Applies any programmatic updates required for this user, and stores the new version number.
     */
    public final void updateToCurrentVersion() throws VersionMissingException {
        // Throws VersionMissingException when no number has been stored, for example on a fresh
        // install. Callers must then record a version with setPreviousVersion.
        VersionItem previousVersion = getPreviousVersion();

        // Identity comparison works because getPreviousVersion returns the instance held in the
        // map.
        if (previousVersion == getCurrentVersion()) {
            log.log(Level.INFO, "No update is necessary - already up-to-date.");
            return;
        }

        Collection<VersionItem> values = versionMap.values();
        VersionItem[] versions = values.toArray(new VersionItem[0]);
        // Sort by update execution order, then by version number.
        Arrays.sort(versions, (first, second) -> {
            if (first == second) {
                return 0;
            }
            int out = first.getUpdateExecutionOrder() - second.getUpdateExecutionOrder();
            if (out == 0) {
                out = first.getVersionNumber() > second.getVersionNumber() ? 1 : -1;
            }
            return out;
        });

        log.info("Upgrading from " + previousVersion.getVersionString() + " to new version " + getCurrentVersion().getVersionString());

        // The previous version is registered and differs from the newest, so the newest item
        // always runs and ends up as the stored number.
        float newVersion = 0;
        for (VersionItem version : versions) {
            // Items are skipped by number, not by position, so a low execution order does not
            // rerun an item at or below the stored version.
            if (!alreadyInstalled(version, previousVersion)) {
                // Progress text goes to standard output without a line break.
                System.out.print(version.userPresentableDescription() + "... ");
                try {
                    willUpdate(version);
                    version.doUpdate();
                    didUpdate(version);
                }
                catch (Exception e) {
                    failedUpdate(version, e);
                    // The update stops at the first failure. The stored number stays at the last
                    // item that succeeded.
                    throw new RuntimeException(e);
                }
                log.info("update " + version + " done");
                // This stores the item just applied. With a custom execution order the stored
                // number can move down as well as up, until the final store below.
                setPreviousVersionNumber(version.getVersionNumber());
                newVersion = Math.max(newVersion, version.getVersionNumber());
            }
        }

        setPreviousVersionNumber(newVersion);
        log.info("Finished upgrade.");
    }

    /**
     * Called to see if the update needs to be performed.
     *
     * @param version         The version to check
     * @param previousVersion The previous version, as returned by {@link #getPreviousVersion()}
     * @return true if the version is installed
     */
    protected boolean alreadyInstalled(VersionItem version, VersionItem previousVersion) {
        // Subclasses can override this to change which items run.
        return version.getVersionNumber() <= previousVersion.getVersionNumber();
    }

    /**
     * Called before the update is performed.
     * Note that previous versions can be checked using {@link #getPreviousVersion()}.
     *
     * @param version The version to be updated
     */
    protected void willUpdate(VersionItem version) {
    }

    /**
     * Called after the update is performed.
     *
     * @param version The version that was updated
     */
    protected void didUpdate(VersionItem version) {
    }

    /**
     * Called after the update fails with an exception.
     * The default implementation simply calls {@link #failedUpdate(VersionItem version)}.
     *
     * @param version The version to be updated
     * @param e       exception thrown by the update
     */
    protected void failedUpdate(VersionItem version, Exception e) {
        // Subclasses can override either hook; the default two-argument form only forwards.
        failedUpdate(version);
    }

    /**
     * Called after the update fails with an exception.
     *
     * @param version The version to be updated
     */
    protected void failedUpdate(VersionItem version) {
    }

    /**
     * @return the VersionItem matching the previous version number stored in the preferences.
     * @throws VersionMissingException If no previous version number has been stored
     * @throws WrongVersionException If no VersionItem matches the stored previous version number
     */
    public final VersionItem getPreviousVersion() throws VersionMissingException {
        float prevNumber = getPreviousVersionNumber();
        VersionItem result = getVersionNumber(prevNumber);
        if (result == null) {
            // Also reached when the stored number belongs to a version not added to this manager.
            throw new WrongVersionException(prevNumber, getCurrentVersion().getVersionNumber(), getVersionHistory());
        }
        return result;
    }

    /**
     * @param previousItem The item whose version number is stored as the previous version
     */
    public final void setPreviousVersion(VersionItem previousItem) {
        setPreviousVersionNumber(previousItem.getVersionNumber());
    }

    /**
     * @return The versioned class passed to the constructor
     */
    public final Class<T> getVersionedClass() {
        return versionedClass;
    }

    /**
     * Retrieves the previous version number from the prefs of the class being managed.
     *
     * @return The version number stored in the "previousVersion" preference
     * @throws VersionMissingException If the previous version has not been stored previously.
     */
    protected float getPreviousVersionNumber() throws VersionMissingException {
        Preferences prefs = Preferences.userNodeForPackage(getVersionedClass());
        // -1 marks a missing value, which is why addItem rejects -1 as a version number.
        float previousVersion = prefs.getFloat(PREV_VERSION, -1);
        if (previousVersion == -1) {
            throw new VersionMissingException("Couldn't determine previous version number");
        }
        return previousVersion;
    }

    /**
     * Stores the previous version number in the prefs of the class being managed. Automatically called by {@link #updateToCurrentVersion}.
     *
     * @param input Version number
     */
    protected void setPreviousVersionNumber(float input) {
        Preferences prefs = Preferences.userNodeForPackage(getVersionedClass());
        // The node is per package, so all classes in the same package share this key.
        prefs.putFloat(PREV_VERSION, input);
    }

    /**
     * @return The {@link VersionItem} object with the specified version number, or null if there is no such instance.
     */
    private VersionItem getVersionNumber(float versionNumber) {
        // Exact float key lookup; returns null when absent.
        return versionMap.get(versionNumber);
    }

    /**
     * @return A human-readable list of the VersionItems that have been added to this manager, newest first.
     */
    public final String getVersionHistory() {
        StringBuilder result = new StringBuilder();
        List<VersionItem> itemList = new ArrayList<>(versionMap.values());
        // The map is ascending, so reversing lists the newest version first. Entries are joined by
        // "\n" with no trailing newline; the result is empty when no items exist.
        Collections.reverse(itemList);
        Iterator<VersionItem> it = itemList.iterator();
        if (it.hasNext()) {
            result.append(it.next().userPresentableDescription());
        }
        while (it.hasNext()) {
            result.append("\n").append(it.next().userPresentableDescription());
        }
        return result.toString();
    }

    /**
     * Exception that is thrown when an required previous version value is missing.
     */
    public static final class VersionMissingException extends Exception {

        private static final long serialVersionUID = 8698410055717895382L;

        public VersionMissingException(String s) {
            super(s);
        }
    }

    /**
     * Exception thrown when the previous version number does not match any added VersionItem.
     */
    public static final class WrongVersionException extends RuntimeException {

        private static final long serialVersionUID = 2733340328353251318L;

        private final String versionHistory;

        public WrongVersionException(float versionFound, float thisVersion, String versionHistory) {
            super("Previous version number is " + versionFound + ", which does " +
                    "match any of the VersionItems added to this manager. The current version in the " +
                    "application code is " + thisVersion + ". You may be running an old version of " +
                    "the application.");
            this.versionHistory = versionHistory;
        }

        public String getVersionHistory() {
            return versionHistory;
        }

        @Override
        public String toString() {
            // The version history is appended so a logged exception shows the known versions.
            return super.toString() + "\n" + versionHistory;
        }
    }
}
