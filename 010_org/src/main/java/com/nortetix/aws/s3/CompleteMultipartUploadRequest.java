/*
 * Builds and sends the XML body that finishes a multipart upload, aimed at the bucket, key and
 * uploadId of the CreateMultipartUploadResult it was built from. Each addPart call appends one
 * Part element holding an ETag and a PartNumber to a root element. _send serializes that tree and
 * POSTs it inside a Retry. Every part must be added before call(), which refuses to send when no
 * part was added.
 */
package com.nortetix.aws.s3;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.ResponseStyle;
import com.nortetix.aws.exception.AWSRuntimeException;
import com.nortetix.shared.Retry;
import com.nortetix.xml.DomUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.BitSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class CompleteMultipartUploadRequest extends S3ObjectRequest<CompleteMultipartUploadRequest> {

    /**
     * Part numbers added so far, used to reject duplicates and to check that at least one part
     * exists. BitSet throws for a negative index, so a negative part number fails here.
     */
    private final BitSet uploadParts = new BitSet();

    private static final String NAMESPACE = "http://s3.amazonaws.com/doc/2006-03-01/";
    /**
     * A single builder is created when the class loads. A configuration failure is rethrown as
     * RuntimeException, so the class fails to initialize.
     */
    private static final DocumentBuilder dBuilder;

    static {
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();

        try {
            dBuilder = dbFactory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            throw new RuntimeException(e);
        }
    }

    private final Element root;

    private final Document doc;

    CompleteMultipartUploadRequest(CreateMultipartUploadResult creationResult) {
        super(creationResult.getRequest().getSigner(),
                creationResult.getRequest().isSsl(),
                creationResult.getRequest().getBucketName(),
                creationResult.getRequest().getKey());
        setQueryParam("uploadId", creationResult.getUploadId());

        this.doc = dBuilder.newDocument();
        // root is never attached to doc. _send serializes root directly, so parts only need to be
        // appended to it.
        this.root = doc.createElementNS(NAMESPACE, "CompleteMultipartUpload");
    }

    void addPart(UploadPartResult uploadResult) {

        // Example: adding part 3 twice sets bit 3 the first time and throws on the second. The
        // check runs before any element is built, so a rejected part leaves the XML unchanged.
        if (uploadParts.get(uploadResult.getPartNumber())) {
            throw new IllegalStateException("addPart was called more than once with partNumber "
                    + uploadResult.getPartNumber()
                    + "; each part must have a unique number from 1 to 10,0000");
        }
        uploadParts.set(uploadResult.getPartNumber());

        Element etag = doc.createElementNS(NAMESPACE, "ETag");
        etag.setTextContent(uploadResult.getEtag());

        Element partNumber = doc.createElementNS(NAMESPACE, "PartNumber");
        partNumber.setTextContent(String.valueOf(uploadResult.getPartNumber()));

        Element part = doc.createElementNS(NAMESPACE, "Part");
        part.appendChild(etag);
        part.appendChild(partNumber);
        // Parts appear in the XML in the order addPart was called; nothing here sorts them.
        root.appendChild(part);
    }

    @Override
    protected AwsResult _send(@Nullable String nextToken) throws IOException, AWSRuntimeException {
        // Serialized once, outside the retry lambda, so every attempt sends the same bytes.
        String payload = DomUtils.dumpXml(root);

        return new Retry("Completing multi-part S3 upload") {
            @Override
            protected void shouldRetry(@NotNull Exception e) throws Exception {
                // Any AWSRuntimeException whose code is not InternalError is rethrown from
                // shouldRetry. Other exceptions, including IOException, return normally from it.
                if (e instanceof AWSRuntimeException) {
                    // Assume that 500 Internal Server Errors are temporary. Retry them 2x before bubbling up.
                    if (!"InternalError".equals(((AWSRuntimeException) e).getCode())) {
                        throw e;
                    }
                }
            }
        }.doTask(3, 500, AWSRuntimeException.class, IOException.class, (whichAttempt, maxAttempts) -> {
            return defaultSend(
                    -1,
                    "POST",
                    ResponseStyle.none,
                    ResponseStyle.raw,
                    payload.getBytes(StandardCharsets.UTF_8),
                    "text/xml");
        });
    }

    public AwsResult call() throws IOException {
        // An empty BitSet means addPart was never called. This stops a POST of an empty
        // CompleteMultipartUpload element.
        if (uploadParts.isEmpty()) {
            throw new IllegalArgumentException("You must call addPart() at least once");
        }

        AwsResult awsResult = sendWithRetry();
        validate(awsResult);

        return awsResult;
    }
}
