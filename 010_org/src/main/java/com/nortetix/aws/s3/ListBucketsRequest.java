/*
 * Lists every bucket visible to the signer's credentials by sending a GET with no bucket and no
 * action. The XML reply is read element by element into Bucket objects. Buckets keep the order of
 * the document, and creation dates are parsed as UTC timestamps.
 */
package com.nortetix.aws.s3;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.ResponseStyle;
import com.nortetix.aws.Signer;
import com.nortetix.aws.exception.AWSRuntimeException;
import com.nortetix.format.UTCTimestampFormat;
import com.nortetix.xml.DomUtils;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Element;

/**
 * Executes ListBuckets request
 */
@SuppressWarnings({"unused", "UnusedReturnValue"})
public class ListBucketsRequest extends S3BucketRequest<ListBucketsRequest> {
    public ListBucketsRequest(Signer signer, boolean ssl) {
        super(signer, ssl, null, null);
    }

    public List<Bucket> call() throws IOException {
        AwsResult awsResult = sendWithRetry();
        validate(awsResult);
        Element rootElement = awsResult.getDocument().getDocumentElement();
        List<Bucket> result = new LinkedList<>();
        DateFormat df = new UTCTimestampFormat();
        // Only Bucket elements under a Buckets child of the root are read; a reply without Buckets
        // yields an empty list.
        for (Element buckets : DomUtils.getChildElements(rootElement, "Buckets"))
            for (Element bucketElement : DomUtils.getChildElements(buckets, "Bucket"))
                try {
                    Date creationDate = df.parse(DomUtils.getChildText(bucketElement, "CreationDate"));
                    String name = DomUtils.getChildText(bucketElement, "Name");
                    result.add(new Bucket(name, creationDate));
                } catch (ParseException e) {
                    // One unparseable creation date fails the whole call; no partial list is
                    // returned.
                    throw new RuntimeException("Can't parse bucket creation date", e);
                }
        return result;
    }

    @Override
    protected AwsResult _send(@Nullable String nextToken) throws IOException, AWSRuntimeException {
        return defaultSend(-1, "GET", ResponseStyle.xml, ResponseStyle.xml, null, null);
    }
}
