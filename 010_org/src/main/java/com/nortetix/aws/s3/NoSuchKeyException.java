/*
 * Signals that a requested object key does not exist. check turns a result into this exception
 * when the service reports the NoSuchKey error code. It does the same for any other 404,
 * recovering the key from the request URL.
 */
package com.nortetix.aws.s3;

import com.nortetix.aws.AwsRequest;
import com.nortetix.aws.AwsResult;
import com.nortetix.aws.exception.AWSRuntimeException;
import com.nortetix.xml.DomUtils;

import org.w3c.dom.Document;

import java.net.URISyntaxException;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class NoSuchKeyException extends AWSRuntimeException {
    private final String key;

    public NoSuchKeyException(int responseCode, Document parsedXml, S3Request<?> request) {
        super(responseCode, parsedXml, request);
        // Takes the key from the Key child of the error document's root element.
        key = DomUtils.getChildText(parsedXml.getDocumentElement(), "Key");
    }

    public NoSuchKeyException(String key, AwsRequest<?> request) {
        super(404, "NoSuchKey", request);
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public static void check(AwsResult awsResult, S3Request<?> request) {
        // Both the result's error code and a Code element anywhere in the document are checked, so
        // either source of NoSuchKey is enough.
        if (("NoSuchKey".equals(awsResult.getErrorCode()) ||
                (null != awsResult.getDocument() && "NoSuchKey".equals(DomUtils.getRecursiveChildText(awsResult.getDocument().getDocumentElement(), "Code")))))
            throw new NoSuchKeyException(awsResult.getHttpStatusCode(), awsResult.getDocument(), request);
        else {
            if (awsResult.getHttpStatusCode() == 404) {
                String requestPath;
                try {
                    // Going through toURI decodes percent escapes in the path; if the URL is not a
                    // valid URI, the raw, still-encoded path is used instead. substring(1) drops
                    // the leading slash.
                    requestPath = awsResult.getUrlConnection().getURL().toURI().getPath().substring(1);
                } catch (URISyntaxException e) {
                    requestPath = awsResult.getUrlConnection().getURL().getPath().substring(1);
                }
                if (!request.isVirtualStyle()) {  // make sure we return the full key with path, not just the file (truncate off the bucket name from the front)
                    // For example, a path-style path /photos/dir/a.jpg becomes photos/dir/a.jpg
                    // and then dir/a.jpg, while a virtual-style /dir/a.jpg is already dir/a.jpg.
                    requestPath = requestPath.substring(requestPath.indexOf('/') + 1);
                }
                throw new NoSuchKeyException(requestPath, request);
            }
        }
    }
}
