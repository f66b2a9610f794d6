package com.nortetix.io;

import com.nortetix.shared.DebugTimer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

/**
 * Implements a cache of data read from disk.
 * <p/>
 * This cache keeps track of data in an internal HashMap; as such, it should only be used
 * to cache small amounts of information read from a file.
 * <p/>
 * This class can be instantiated directly to create a cache specific to a single
 * object, or you can access the sharedCache() to use a cache that is shared among
 * all objects.
 */

public class FileCache {

    private static FileCache sharedCache = null;

    /**
     * A size of 0 or less disables trimming, so the cache can then grow without limit.
     */
    private long maxCacheSize = 0x80000L;	//Defaults to a 512k cache
    private long accessCount = 0;
    protected HashMap cache = new HashMap();
    private long currentCacheSize = 0;

    public FileCache() {
        super();
    }

    public FileCache(long maxSize) {
        super();
        this.setMaxCacheSize(maxSize);
    }

    public static FileCache sharedCache() {
        if (sharedCache == null) sharedCache = new FileCache();
        return (sharedCache);
    }

    public Object getCachedObject(String filepath, String hint) {
        Object result = null;

        // The key is path and hint joined, so a null hint adds the text "null" and two different
        // pairs can produce the same key.
        CacheEntry theEntry = (CacheEntry) cache.get(filepath + hint);
        if (theEntry != null) {
            //Discard the entry if it is stale
            if (theEntry.isModified()) {
                // A stale entry is removed and null is returned, so the caller rereads the file.
                this.removeCachedObject(filepath, hint);
            }
            else {
                // Each hit takes the next counter value, so a larger lastAccess means more
                // recently used.
                theEntry.lastAccess = this.accessCount++;
                result = theEntry.data;
            }
        }
        return (result);
    }

    public void removeCachedObject(String filepath, String hint) {
        //Need to discard the entry
        CacheEntry theEntry = (CacheEntry) cache.get(filepath + hint);
        // Throws NullPointerException when nothing is cached under this key.
        this.currentCacheSize -= theEntry.size;
        cache.remove(filepath + hint);
        return;
    }

    public void addObjectToCache(Object data, String filepath, String hint, long size) {
        //Add the object to the cache
        CacheEntry oldEntry = (CacheEntry) cache.get(filepath + hint);
        // The old entry's size is subtracted first, so replacing an entry counts its size once.
        if (oldEntry != null) this.currentCacheSize -= oldEntry.size;
        // The file's modification time is read now; a later change makes the entry stale.
        CacheEntry theEntry = new CacheEntry(filepath, data, size);
        cache.put(filepath + hint, theEntry);
        currentCacheSize += size;
        this.trimCache();
        return;
    }

    /**
     * This makes sure the cache is within its size constraints.
     * When the maximum is exceeded, the least recently accessed entries
     * are removed until the cache is at 75% of the maximum.
     */
    protected void trimCache() {
    	System.out.println("Current cache size: " + currentCacheSize + "; max size is: " + maxCacheSize);
        if (this.maxCacheSize > 0 && this.currentCacheSize > maxCacheSize) {
            DebugTimer dt = new DebugTimer("Trimming cache. Current size is: " + this.currentCacheSize, true);
            Object[] cacheArray = cache.values().toArray();
            // Sorted by lastAccess in ascending order, so the least recently used entries come
            // first.
            Arrays.sort(cacheArray);
            int arrayIndex = 0;
            //Let's clear off more than we need the first time so that we
            //don't have to sort the list next time we add to the cache.
            long targetSize = (long) (this.maxCacheSize * 0.75);
            while (this.currentCacheSize > targetSize) {
                this.currentCacheSize -= ((CacheEntry) cacheArray[arrayIndex]).size;
                // Removal goes through values() because the key is not stored in the entry.
                cache.values().remove(cacheArray[arrayIndex]);
                arrayIndex++;
            }
            dt.markTime("Done trimming cache. Current size is: " + this.currentCacheSize);
            dt.stop();
        }
    }

    public long maxCacheSize() { return (this.maxCacheSize); }

    public void setMaxCacheSize(long input) {
        this.maxCacheSize = input;
        this.trimCache();
    }

    public long currentCacheSize() { return (this.currentCacheSize); }

    /**
     * This represents an object to be stored in a file cache.
     */
    protected class CacheEntry implements Comparable {
        protected Object data;
        protected long size;
        protected long lastModified;
        protected File theFile;
        protected long lastAccess;

        public CacheEntry(String filepath, Object data, long size) {
            super();
            this.data = data;
            this.size = size;
            this.theFile = new File(filepath);
            this.lastModified = this.theFile.lastModified();
        }

        public boolean isModified() { return (this.lastModified != this.theFile.lastModified()); }

        public int compareTo(Object otherObject) {
            // Casting the difference to int can overflow when the counters are far apart, and the
            // ordering would then invert.
            return ((int) (this.lastAccess - ((CacheEntry) otherObject).lastAccess));
        }
    }

    /**
     * This is used for testing.
     *
     * @param args not used
     */
    public static void main(String[] args) {
        FileCache theCache = FileCache.sharedCache();
        String filePath = "/Users/sampleuser/Documents/Days off";
        File testFile = new File(filePath);

        //Going to read the text of this file, and put it into a String
        String data = (String) theCache.getCachedObject(filePath, null);
        System.out.println("1:Current cache size is: " + theCache.currentCacheSize());
        if (data == null) {
            System.out.println("1:Data not found in cache - this is normal");
            try {
                System.out.println("1:Reading data from file");
                BufferedReader reader = new BufferedReader(new FileReader(testFile));
                try {
                    StringBuffer sb = new StringBuffer();
                    String line;
                    while ((line = reader.readLine()) != null) sb.append(line);
                    data = sb.toString();
                }
                finally {
                    reader.close();
                }
            }
            catch (FileNotFoundException err) {
                err.printStackTrace();
            }
            catch (IOException err) {
                err.printStackTrace();
            }
        }
        else {
            System.out.println("1:Data found in cache - this is wrong!!!");
        }
        System.out.println("1:Data contains: " + data);

        System.out.println("1:Storing data in cache.");
        theCache.addObjectToCache(data, filePath, null, data.length());
        System.out.println("1:Current cache size is: " + theCache.currentCacheSize());

        System.out.println("2:Setting data to null");
        data = null;
        System.out.println("2:Data contains: " + data);

        System.out.println("3:Getting data from cache");
        data = (String) theCache.getCachedObject(filePath, null);
        System.out.println("3:Data contains: " + data);
        System.out.println("3:Current cache size is: " + theCache.currentCacheSize());

        System.out.println("4:Updating modification date of file");
        testFile.setLastModified(new Date().getTime());
        System.out.println("4:Getting data from cache");
        data = (String) theCache.getCachedObject(filePath, null);
        System.out.println("4:Current cache size is: " + theCache.currentCacheSize());
        System.out.println("4:Data contains: " + data);

    }
}
