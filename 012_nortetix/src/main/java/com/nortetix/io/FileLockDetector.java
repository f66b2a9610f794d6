package com.nortetix.io;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

/**
 * FileLockDetector obtains a shared lock on a fileToLock. This detector will return false if the
 * file is locked by another process.
 */
public class FileLockDetector
{
    private File fileToLock;
    private RandomAccessFile randomAccessFile;
    private FileLock lock;

    public FileLockDetector(File fileToLock) {
        this.fileToLock = fileToLock;
    }

    /**
     * Attempt to obtain a lock on fileToLock.
     * Returns immediately.
     * @return true if the file is locked, false otherwise
     * @throws IOException Any I/O error, other that the lock is already owned by another process.
     * @throws java.nio.channels.OverlappingFileLockException  if the access is denied because the fileToLock is already locked.
     */
    public boolean obtain() throws IOException  {
        return obtain(0);
    }

    /**
     * Attempt to obtain a lock on fileToLock. If the fileToWatch is locked and the modified time or length is different,
     * false will be returned.
     *
     * @param millisecondsToWait the number of milliseconds to wait to determine if the file is being processed by the OS
     * @return true if the file is locked, false otherwise
     * @throws IOException Any I/O error, other that the lock is already owned by another process.
     * @throws java.nio.channels.OverlappingFileLockException  if the access is denied because the fileToLock is already locked.
     */
    public boolean obtain(int millisecondsToWait) throws IOException {
    	//Attempt to lock only if lock not obtained
    	if (lock != null) {
    		// Calling again while the lock is held returns true without opening the file a second
    		// time.
    		return true;
    	}

    	// Opened read-only, so only a shared lock is requested
        randomAccessFile = new RandomAccessFile(fileToLock, "r");
        // The lock covers the whole file, 0 to Long.MAX_VALUE. A null result means another process
        // holds a conflicting lock.
        lock = randomAccessFile.getChannel().tryLock(0, Long.MAX_VALUE, true);

        // The file is closed again when no lock is obtained.
        if (lock == null){
            release();
            return false;
        }
        // Lock obtained
        if (millisecondsToWait == 0) {
            return true;
        }

        //Give up the lock if the file changes while we wait
        if (isFileBeingModified(millisecondsToWait)) {
        	release();
            return false;
        }

        return true;
    }

    /**
     * Release the lock and close the RandomAccessFile
     *
     * @throws IOException if there is an error calling release.
     */
    public void release() throws IOException {
        if (lock != null) {
            lock.release();
        }
        if (randomAccessFile != null) {
            randomAccessFile.close();
        }

        lock = null;
        randomAccessFile = null;
    }

    private boolean isFileBeingModified(int millisecondsToWait) {
        //Compare the modification time and length before and after waiting
        long mod = fileToLock.lastModified();
        long length = fileToLock.length();
        try {
            Thread.sleep(millisecondsToWait);
        } catch (InterruptedException e) {
            // An interrupt while waiting keeps the interrupt status and is treated as a change,
            // so the lock and file are released.
            Thread.currentThread().interrupt();
            return true;
        }

        return (fileToLock.lastModified() != mod || fileToLock.length() != length);
    }
}
