/*
 * Holds one listing entry: key, size, ETag, storage class, owner and last-modified time kept as
 * text. The text is parsed to a Date on demand. Equality and hashing use the five content fields
 * and ignore the owner.
 */
package com.nortetix.aws.s3;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;

@SuppressWarnings("unused")
public class ObjectHeader implements FileMetadata {
    String ownerDisplayName;
    String ownerId;
    String storageClass;

    long size;
    String etag;

    // yyyy-MM-dd'T'HH:mm:ss.SSS'Z'
    String lastModifiedString;
    String key;

    @Override
    public String toString() {
        return "ObjectHeader{" +
                "key='" + key + '\'' +
                ", size=" + size +
                ", lastModifiedString='" + lastModifiedString + '\'' +
                ", storageClass='" + storageClass + '\'' +
                ", ownerId='" + ownerId + '\'' +
                ", ownerDisplayName='" + ownerDisplayName + '\'' +
                ", etag='" + etag + '\'' +
                '}';
    }

    /**
     * One instance per header, applied to each new formatter so the literal Z suffix is read as
     * UTC rather than the JVM's default zone.
     */
    private final TimeZone UTC = TimeZone.getTimeZone("UTC");

    @Override
    public Date getLastModified() {
        // A new formatter per call, because SimpleDateFormat is not thread-safe. The pattern needs
        // the milliseconds part, and text without it fails to parse.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(UTC);
        try {
            return format.parse(lastModifiedString);
        } catch (ParseException e) {
            // A malformed timestamp surfaces as an unchecked exception, not a null date.
            throw new RuntimeException(e);
        }
    }

    public String getOwnerDisplayName() {
        return ownerDisplayName;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getStorageClass() {
        return storageClass;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public String getETag() {
        return etag;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ObjectHeader that = (ObjectHeader) o;
        // The owner fields are left out, so two headers that differ only in owner are equal. key
        // is dereferenced here, so the receiver must have a non-null key.
        return size == that.size &&
                Objects.equals(storageClass, that.storageClass) &&
                Objects.equals(etag, that.etag) &&
                Objects.equals(lastModifiedString, that.lastModifiedString) &&
                key.equals(that.key);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, which keeps hashing consistent with equality.
        return Objects.hash(storageClass, size, etag, lastModifiedString, key);
    }
}
