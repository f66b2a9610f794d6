/*
 * Holds the outcome of creating a multipart upload: the AwsResult, the uploadId read from its XML,
 * and the creating request. The complete and abort requests copy the signer, SSL flag, bucket and
 * key from that request.
 */
package com.nortetix.aws.s3;

import com.nortetix.aws.AwsResult;
import com.nortetix.xml.DomUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

class CreateMultipartUploadResult {

    private final AwsResult awsResult;

    private final String uploadId;

    private final CreateMultipartUploadRequest request;

    CreateMultipartUploadResult(CreateMultipartUploadRequest request, AwsResult awsResult) {
        this.awsResult = awsResult;

        Document awsDocument = awsResult.getDocument();
        // Only the first InitiateMultipartUploadResult child is used. If there is none, next()
        // throws NoSuchElementException.
        Element result = DomUtils.getChildElements(awsDocument, "InitiateMultipartUploadResult")
                .iterator().next();
        this.uploadId = DomUtils.getChildText(result, "UploadId");

        this.request = request;
    }

    public AwsResult getAwsResult() {
        return awsResult;
    }

    public String getUploadId() {
        return uploadId;
    }

    public CreateMultipartUploadRequest getRequest() {
        return request;
    }
}
