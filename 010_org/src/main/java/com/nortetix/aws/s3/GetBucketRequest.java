/*
 * Lists the objects in a bucket. The optional delimiter, marker, max-keys and prefix values build
 * a query string, and _send issues a signed GET by hand. call() parses the ListBucketResult XML
 * into object headers, common prefixes and paging fields of a GetBucketResult. If the first
 * attempt fails with an error document naming a Region, call() switches this request to that
 * region and sends once more; otherwise the original exception propagates. Parse failures are
 * logged with the whole response XML and rethrown.
 */
package com.nortetix.aws.s3;

import com.nortetix.aws.AwsRequest;
import com.nortetix.aws.AwsResult;
import com.nortetix.aws.Region;
import com.nortetix.aws.ResponseStyle;
import com.nortetix.aws.Signer;
import com.nortetix.aws.exception.AWSRuntimeException;
import com.nortetix.security.EncryptionUtils;
import com.nortetix.shared.StringUtils;
import com.nortetix.xml.DomUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class GetBucketRequest extends S3BucketRequest<GetBucketRequest> {

    private static final Logger log = Logger.getLogger(GetBucketRequest.class.getName());

    /**
     * All four are kept as strings; a null or empty value leaves that parameter out of the query.
     * maxKeys is passed through without being parsed.
     */
    private String delimiter;
    private String marker;
    private String maxKeys;
    private String prefix;

    public GetBucketRequest(Signer signer, boolean ssl, String bucketName) {
        super(signer, ssl, bucketName, null);
    }

    public GetBucketResult call() throws IOException {
        AwsResult awsResult = null;
        try {
            awsResult = sendWithRetry();
            validate(awsResult);

        } catch (AWSRuntimeException e) {
            // Stays null unless the error XML has an Error element with a Region child, and that
            // decides whether the exception is rethrown below.
            Region switchToRegion = null;

            if (e.getParsedXml() != null) {
                Iterator<Element> errors = DomUtils.getChildElements(e.getParsedXml(), "Error").iterator();
                if (errors.hasNext()) {
                    Iterator<Element> regions = DomUtils.getChildElements(errors.next(), "Region").iterator();
                    if (regions.hasNext()) {
                        switchToRegion = Region.getRegionByCode(regions.next().getTextContent());
                        // setRegion changes this request's state, so the send just below and any
                        // later reuse of the request go to the new region.
                        setRegion(switchToRegion);

                        // If this second send or its validation fails, the exception propagates
                        // out of the catch block; there is no further region switch.
                        awsResult = sendWithRetry();
                        awsResult.validate();
                    }
                }
            }

            // If the error didn't name another region, re-throw the original exception
            if (switchToRegion == null) {
                throw e;
            }
        }

        Document document = awsResult.getDocument();
        try {
            // getElementsByTagName searches the whole document, and only the first
            // ListBucketResult is used.
            Node bucketResult = document.getElementsByTagName("ListBucketResult").item(0);

            List<ObjectHeader> objectHeaders = new LinkedList<>();
            for (Element contents : DomUtils.getChildElements(bucketResult, "Contents")) {
                ObjectHeader s3header = new ObjectHeader();
                // Each Contents needs Key, LastModified, ETag, Size and StorageClass descendants.
                // If one is missing, item(0) is null, and the resulting NullPointerException is
                // caught below, logged and rethrown.
                s3header.key = contents.getElementsByTagName("Key").item(0).getTextContent();
                s3header.lastModifiedString = contents.getElementsByTagName("LastModified").item(0).getTextContent();
                s3header.etag = contents.getElementsByTagName("ETag").item(0).getTextContent();
                s3header.size = Long.parseLong(contents.getElementsByTagName("Size").item(0).getTextContent());
                s3header.storageClass = contents.getElementsByTagName("StorageClass").item(0).getTextContent();

                // Owner is optional; without it, ownerId and ownerDisplayName stay unset. Inside
                // Owner, ID is required, while a missing DisplayName yields null.
                Element owner = (Element) contents.getElementsByTagName("Owner").item(0);
                if (owner != null) {
                    s3header.ownerId = owner.getElementsByTagName("ID").item(0).getTextContent();
                    s3header.ownerDisplayName = Optional.ofNullable(owner.getElementsByTagName("DisplayName")
                            .item(0))
                            .map(Node::getTextContent)
                            .orElse(null);
                }
                objectHeaders.add(s3header);
            }

            List<String> subdirs = new LinkedList<>();
            for (Element prefix : DomUtils.getChildElements(bucketResult, "CommonPrefixes")) {
                // Each CommonPrefixes element contributes the text of its first Prefix child.
                subdirs.add(DomUtils.getChildElements(prefix, "Prefix").iterator().next().getTextContent());
            }

            GetBucketResult result = new GetBucketResult(this, objectHeaders, subdirs);

            // These paging fields are read from the first matching element anywhere in the
            // document, not specifically from a direct child of ListBucketResult.
            result.bucketName = document.getElementsByTagName("Name").item(0).getTextContent();
            result.prefix = document.getElementsByTagName("Prefix").item(0).getTextContent();
            result.marker = document.getElementsByTagName("Marker").item(0).getTextContent();
            result.maxKeys = Integer.parseInt(document.getElementsByTagName("MaxKeys").item(0).getTextContent());
            // parseBoolean yields false for any text other than true (case ignored). parseInt
            // throws on non-numeric MaxKeys, which the catch below handles.
            result.truncated = Boolean.parseBoolean(document.getElementsByTagName("IsTruncated").item(0).getTextContent());
            return result;
        } catch (Exception e) {
            log.log(Level.SEVERE, "Error parsing bucket data from XML: " + DomUtils.dumpXml(document.getDocumentElement()), e);
            throw e;
        }
    }

    @Override
    protected AwsResult _send(String nextToken) throws IOException {

        // The first parameter added gets ? and later ones get &. Example: with only delimiter and
        // prefix set, the query is ?delimiter=...&prefix=..., with each value passed through
        // AwsRequest.encode. With none set, the query is empty.
        String delim = "?";
        StringBuilder query = new StringBuilder();
        if (!StringUtils.isEmpty(delimiter)) {
            query.append(delim).append("delimiter").append('=').append(AwsRequest.encode(delimiter));
            delim = "&";
        }

        if (!StringUtils.isEmpty(marker)) {
            query.append(delim).append("marker").append('=').append(AwsRequest.encode(marker));
            delim = "&";
        }

        if (!StringUtils.isEmpty(maxKeys)) {
            query.append(delim).append("max-keys").append('=').append(AwsRequest.encode(maxKeys));
            delim = "&";
        }

        if (!StringUtils.isEmpty(prefix)) {
            query.append(delim).append("prefix").append('=').append(AwsRequest.encode(prefix));
            delim = "&";
        }

        // Path-style URL: the host, then /bucket/ followed by the query. This request opens its
        // own connection rather than going through defaultSend.
        URL url = new URL(isSsl() ? "https" : "http", getHost(), "/" + getBucketName() + "/" + query);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Turns off HTTP caching so each listing reaches the server.
        connection.setUseCaches(false);
        // The hex SHA-256 of an empty input is sent as the payload hash because the GET has no
        // body. It is added before signRequestV4 runs.
        connection.addRequestProperty("x-amz-content-sha256", EncryptionUtils.toHex(EncryptionUtils.generateSHA256Digest(new ByteArrayInputStream(new byte[0]))));

        // Signed for the s3 service in the request's current region, which call() may have just
        // changed after a region error.
        getSigner().signRequestV4(connection, getRegion(), "s3", this, (byte[]) null);

        // The response is wrapped as an XML-style AwsResult, and download() is called on it before
        // it is returned.
        return new AwsResult(connection, ResponseStyle.xml, this).download();
    }

    public GetBucketRequest setDelimiter(String delimiter) {
        this.delimiter = delimiter;
        return this;
    }

    public GetBucketRequest setMarker(String marker) {
        this.marker = marker;
        return this;
    }

    public GetBucketRequest setMaxKeys(String maxKeys) {
        this.maxKeys = maxKeys;
        return this;
    }

    public GetBucketRequest setPrefix(String prefix) {
        this.prefix = prefix;
        return this;
    }
}
