/*
 * Holds the bucket-level parts shared by S3 requests: the SSL choice, the host, body checksum
 * headers and the signature. Whether the bucket name contains a dot is computed once, and it
 * decides both the addressing style and the host name. defaultSend adds Content-MD5 and
 * x-amz-content-sha256, then hands the URL from the subclass's getUrl to the generic sender with
 * the "s3" service name. generateS3Signature builds an HMAC-SHA1 string to sign either from a live
 * connection or, for presigned links, from an expiry time alone.
 */
package com.nortetix.aws.s3;

import com.nortetix.aws.AwsRequest;
import com.nortetix.aws.AwsResult;
import com.nortetix.aws.ResponseStyle;
import com.nortetix.aws.Signer;
import com.nortetix.security.EncryptionUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

abstract class S3Request<T extends S3Request<T>> extends AwsRequest<T> {
   private static final Logger log = Logger.getLogger(S3Request.class.getName());

   private final boolean ssl;
   private final String bucketName;
   /**
    * True when the bucket name contains no '.', which is what selects virtual-style addressing.
    */
   private final boolean noDots;


   public S3Request(Signer signer, boolean ssl, String bucketName){
      super(signer);

      this.ssl = ssl;
      this.bucketName = bucketName;
      this.noDots = bucketName.indexOf('.') == -1;
   }

   /**
    * SSL is used only when requested; under virtual-style addressing it also requires a dot-free
    * bucket name, because the bucket name becomes part of the host.
    */
   protected boolean isSsl() {
      if(ssl) {
         return !isVirtualStyle()
             || noDots;
      }

      return false;
   }

   protected String getBucketName(){
      return bucketName;
   }

   protected abstract URL getUrl() throws MalformedURLException;

   protected AwsResult defaultSend(int timeout, String httpMethodName, ResponseStyle contentStyle, ResponseStyle errorResponseStyle, byte[] objectToUpload, String mimeType) throws IOException {
      // Content-MD5 is the Base64 of the raw MD5 digest and is set only when there is a body.
      if(objectToUpload != null) {
         byte[] hashBytes = EncryptionUtils.generateMD5Hash(new ByteArrayInputStream(objectToUpload));
         setRequestProperty("Content-MD5", Base64.getEncoder().encodeToString(hashBytes));
      }

      // The SHA-256 is hex-encoded, and for a null body it is taken over an empty array, so every
      // request carries this header.
      setRequestProperty("x-amz-content-sha256", EncryptionUtils.toHex(EncryptionUtils.generateSHA256Digest(new ByteArrayInputStream(objectToUpload == null ? new byte[0] : objectToUpload))));

      return super.defaultSend(getUrl(), timeout, "s3", httpMethodName, contentStyle, errorResponseStyle, objectToUpload, mimeType);
   }

   /**
    * The missing-key check runs before the general validation, so an absent object is reported as
    * NoSuchKeyException rather than a generic failure.
    */
   protected final void validate(AwsResult awsResult) throws NoSuchKeyException {
      NoSuchKeyException.check(awsResult, this);
      awsResult.validate();
   }

   String generateS3Signature(final @Nullable HttpURLConnection connection, final String resourceString, @Nullable Date expirationDate) {
      //Currently only supports GET presigned urls.

      if(expirationDate == null && connection == null) {
         throw new IllegalArgumentException("Either connection or expirationDate must be non-null.");
      }

      final StringBuilder canonicalString;
      // For a presigned link the method is GET and the Content-MD5 and Content-Type lines are
      // empty.
      if(connection == null){
         canonicalString = new StringBuilder("GET\n\n");
      }else{
         canonicalString = new StringBuilder(connection.getRequestMethod() + "\n" +
             stringOrEmpty(connection.getRequestProperty("Content-MD5")) + "\n" +
             stringOrEmpty(connection.getRequestProperty("Content-Type")));
      }

      // Without an expiry the date line stays empty and an x-amz-date header is set on the
      // connection instead; it is added before the headers are collected below, so it is itself
      // signed.
      if (expirationDate == null) {
         canonicalString.append("\n");
         final DateFormat httpDateFormat = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss Z", Locale.US);
         connection.addRequestProperty("x-amz-date", httpDateFormat.format(System.currentTimeMillis()));
      } else {
         // With an expiry the date line holds seconds since the epoch; for a presigned path "/b/k"
         // expiring at 90,500 ms the payload is "GET\n\n\n90\n/b/k".
         canonicalString.append("\n" + expirationDate.getTime() / 1000);
      }

      // The TreeMap orders the lower-cased x-amz header names; several values of one header are
      // trimmed, stripped of newlines and joined with commas, and a null value counts as empty.
      final SortedMap<String, String> amzHeaders = new TreeMap<>();
      if(connection != null) {
         String key;
         for (Map.Entry<String, List<String>> entry : connection.getRequestProperties().entrySet()) {
            key = entry.getKey().toLowerCase();
            if (key.startsWith("x-amz")) {
               final StringBuilder sb = new StringBuilder();
               String delim = "";
               for (String value : entry.getValue()) {
                  if (value == null) {
                     value = "";
                  }

                  sb.append(delim).append(value.trim().replace("\n", ""));
                  delim = ",";
               }
               amzHeaders.put(key, sb.toString());
            }
         }
      }

      for (final Map.Entry<String, String> entry : amzHeaders.entrySet()) {
         canonicalString.append("\n" + entry.getKey() + ":" + entry.getValue());
      }

      canonicalString.append("\n");
      canonicalString.append(resourceString);

      final String payload = canonicalString.toString();
      // The signer computes the HMAC-SHA1 of the whole payload, giving the signature string.
      final String result = getSigner().generateHmacSha1String(payload);

      log.finer("Generating signature for URL. Payload: " + payload + "\nSignature: " + result);

      return result;
   }

   @NotNull
   protected String getHost() {
      // Path style uses the regional dual-stack endpoint; virtual style prefixes the bucket name
      // as a subdomain, as in "bucket.s3.dualstack.<region>.amazonaws.com".
      if (!isVirtualStyle()) {
         return "s3.dualstack." + getRegion().code + ".amazonaws.com";
      } else {
         return bucketName + ".s3.dualstack." + getRegion().code + ".amazonaws.com";
      }
   }

   private String stringOrEmpty(final String input) {
      return (input == null ? "" : input);
   }

   public boolean isVirtualStyle() {
      return noDots;
   }

   @Override
   public String toString() {
      return "S3Request{" +
          "bucketName='" + bucketName + '\'' +
          "} " + super.toString();
   }
}
