/*
 * Holds one page of a bucket listing: the object headers, the common-prefix names in subdirs, the
 * truncation flag and the listing parameters, together with the request that produced the page.
 * getAllObjectHeaders wraps this page in a spliterator. When the page's headers run out and the
 * listing was truncated, the spliterator moves the request's marker forward and calls the request
 * again, so the stream walks every page in key order. The request is shared state: each fetch
 * rewrites its marker, so using that request elsewhere during traversal changes which page comes
 * next.
 */
package com.nortetix.aws.s3;

import com.nortetix.shared.CollectionUtils;

import java.io.IOException;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
public class GetBucketResult {
    /**
     * Kept only so getAllObjectHeaders and its splits can fetch later pages; its marker is
     * overwritten before each such fetch.
     */
    private final GetBucketRequest request;
    @NotNull
    final List<ObjectHeader> objectHeaders;
    /**
     * The constructor leaves these listing fields at their defaults (false, 0, null); only code in
     * this package can assign them.
     */
    boolean truncated;
    int maxKeys;
    String marker;
    String prefix;
    String bucketName;
    @NotNull
    final List<String> subdirs;

    public GetBucketResult(final GetBucketRequest request, @NotNull final List<ObjectHeader> objectHeaders, @NotNull final List<String> subdirs) {
        this.request = request;
        this.subdirs = subdirs;
        this.objectHeaders = objectHeaders;
    }

    @SuppressWarnings("StringBufferReplaceableByString")
    @Override
    public String toString() {
        return "GetBucketResult{" +
                "objectHeaders=" + objectHeaders +
                ", truncated=" + truncated +
                ", maxKeys=" + maxKeys +
                ", marker='" + marker + '\'' +
                ", prefix='" + prefix + '\'' +
                ", bucketName='" + bucketName + '\'' +
                ", subdirs=" + subdirs +
                '}';
    }

    @NotNull
    public List<ObjectHeader> getObjectHeaders() {
        return objectHeaders;
    }

    /**
     * Enumerates all ObjectHeaders in the bucket.
     * <p>
     * If the response is truncated, additional requests will be sent to get additional object header records in such a way that the rest of the objectHeaders are
     * streamed. This is the desired way to operate an enumeration so you don't have to operate the marker & keep track of all the requests to get
     * more records.
     *
     * @return stream which can be enumerated
     */
    public Stream<ObjectHeader> getAllObjectHeaders() {
        // Walks one page at a time: headers and iterator hold the current page, currentItem is the
        // last header handed out (its key becomes the next marker), and moreBatches mirrors the
        // truncation flag of the latest page.
        class S3ObjectSpliterator implements Spliterator<ObjectHeader> {

            List<ObjectHeader> headers;
            Iterator<ObjectHeader> iterator;
            ObjectHeader currentItem = null;
            boolean moreBatches;

            public S3ObjectSpliterator(List<ObjectHeader> headers, boolean moreBatches) {
                this.headers = headers;
                this.iterator = headers.iterator();
                this.moreBatches = moreBatches;
            }

            @Override
            public boolean tryAdvance(Consumer<? super ObjectHeader> action) {
                // Loops rather than fetching once, so pages with no headers are passed over. For
                // example, page one holds keys a and b and is truncated; after b is emitted, the
                // marker is set to b and page two returns c untruncated; c is emitted and the next
                // call returns false.
                while (!iterator.hasNext() && moreBatches) {
                    if (currentItem != null)
                        request.setMarker(currentItem.getKey());
                    GetBucketResult nextBatch;
                    try {
                        nextBatch = request.call();
                    } catch (IOException e) {
                        // Spliterator methods cannot throw checked exceptions, so a failed fetch
                        // ends the stream with an unchecked exception mid-traversal.
                        throw new RuntimeException(e);
                    }
                    // An empty but truncated page moves the marker past its last common prefix
                    // and the loop fetches the next page.
                    this.headers = nextBatch.getObjectHeaders();
                    this.iterator = this.headers.iterator();
                    this.moreBatches = nextBatch.isTruncated();
                    if (this.headers.isEmpty() && !nextBatch.getSubdirs().isEmpty()) {
                        this.currentItem = null;
                        request.setMarker(CollectionUtils.last(nextBatch.getSubdirs()));
                    }
                }
                if (iterator.hasNext()) {
                    this.currentItem = iterator.next();
                    action.accept(this.currentItem);
                    return true;
                }
                return false;
            }

            @Override
            public Spliterator<ObjectHeader> trySplit() {
                // With more pages pending, the split hands the next page, fetched after this
                // page's last key, to a new spliterator that keeps that page's truncation flag;
                // this one stops at the end of its own page.
                if (moreBatches && headers.size() > 0) {
                    moreBatches = false;
                    request.setMarker(CollectionUtils.last(headers).getKey());
                    GetBucketResult splitBatch;
                    try {
                        splitBatch = request.call();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                    return new S3ObjectSpliterator(splitBatch.getObjectHeaders(), splitBatch.isTruncated());
                }
                // With no pages left, the current page is halved: with 5 headers this spliterator
                // keeps entries 0 to 1 and the new one gets entries 2 to 4, with no further
                // fetching.
                if (headers.size() < 2)
                    return null;
                int splitPoint = headers.size() / 2;
                List<ObjectHeader> split2 = headers.subList(splitPoint, headers.size());
                headers = headers.subList(0, splitPoint);
                iterator = headers.iterator();
                return new S3ObjectSpliterator(split2, false);
            }

            @Override
            public long estimateSize() {
                // The number of pages is unknown before fetching, and Long.MAX_VALUE is the
                // Spliterator value for an unknown size.
                return Long.MAX_VALUE;
            }

            @Override
            public int characteristics() {
                return Spliterator.DISTINCT | Spliterator.SORTED | Spliterator.ORDERED | Spliterator.NONNULL | Spliterator.IMMUTABLE;
            }

            @Override
            public Comparator<? super ObjectHeader> getComparator() {
                return null;
            }
        }

        // Builds a sequential stream (false) seeded from this page. No request is sent until this
        // page's headers are used up.
        return StreamSupport.stream(new S3ObjectSpliterator(objectHeaders, truncated), false);
    }

    public boolean isTruncated() {
        return truncated;
    }

    public int getMaxKeys() {
        return maxKeys;
    }

    public String getMarker() {
        return marker;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getBucketName() {
        return bucketName;
    }

    @NotNull
    public List<String> getSubdirs() {
        return subdirs;
    }
}
