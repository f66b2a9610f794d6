/*
 * Builds the request URL for a single object in a bucket and can turn it into a presigned GET
 * link. The key is checked to be non-empty at construction. getUrl then encodes the key segment by
 * segment, places it under the bucket path or the bucket host according to isVirtualStyle, and
 * appends any query parameters. generatePresignedUrl reuses that URL, signs its path with
 * generateS3Signature and adds the access key, expiry and signature as query parameters.
 */
package com.nortetix.aws.s3;

import com.nortetix.aws.Signer;
import com.nortetix.io.AwsUrlEncoder;
import com.nortetix.shared.StringUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.StringTokenizer;

import org.jetbrains.annotations.Nullable;

abstract class S3ObjectRequest<T extends S3ObjectRequest<T>> extends S3Request<T> {

   private final String key;

   /**
    * Both the bucket name and the key must be non-empty, otherwise IllegalArgumentException is
    * thrown.
    */
   public S3ObjectRequest(Signer signer, boolean ssl, String bucketName, String key) {
      super(signer, ssl, bucketName);

      if (StringUtils.isEmpty(bucketName)) {
         throw new IllegalArgumentException("Bucket name is empty; this is required");
      }

      if (StringUtils.isEmpty(key)) {
         throw new IllegalArgumentException("filename key is empty; this is required");
      }

      this.key = key;
   }

   @Override
   protected T setRequestProperty(String key, String value) {
      return super.setRequestProperty(key, value);
   }

   @Override
   protected URL getUrl() throws MalformedURLException {
      return getUrl(true);
   }

   private URL getUrl(boolean urlEncode) throws MalformedURLException {
      StringBuilder sb;
      if (urlEncode) {
         sb = new StringBuilder(key.length() + 12);
         // Returning the delimiters as tokens lets each "/" be copied as is, while only the text
         // between slashes goes through AwsUrlEncoder, so a key such as "a b/c" keeps its folder
         // separator.
         final StringTokenizer st = new StringTokenizer(key, "/", true);

         String token;
         while (st.hasMoreTokens()) {
            token = st.nextToken();
            if("/".equals(token)) {
               sb.append(token);
            } else {
               sb.append(AwsUrlEncoder.encode(token));
            }
         }
      } else {
         sb = new StringBuilder(key);
      }

      String encodedKey = sb.toString();

      // A leading slash in the key is dropped because the path already starts with "/" below; key
      // "/docs/x" becomes "docs/x", not "//docs/x".
      if (encodedKey.startsWith("/")) {
         encodedKey = encodedKey.substring(1);
      }

      final StringBuilder file = new StringBuilder("/");
      // Path-style addressing puts the bucket in the path, giving "/bucket/docs/x"; virtual-style
      // puts it in the host from getHost and leaves "/docs/x".
      if (!isVirtualStyle()) {
         file.append(getBucketName());
         file.append("/");
      }
      file.append(encodedKey);

      // Parameters are joined as name=value pairs with "&" in the map's iteration order and get no
      // further encoding here.
      if (!getQueryParams().isEmpty()) {
         file.append("?");
         String delim = "";
         for (Map.Entry<String, String> entry : getQueryParams().entrySet()) {
            file.append(delim).append(entry.getKey()).append('=').append(entry.getValue());
            delim = "&";
         }
      }

      // Port -1 tells URL to use the default port of the chosen scheme.
      return new URL(isSsl() ? "https" : "http", getHost(), -1, file.toString());
   }


   /**
    * A null expiration means seven days from now. Expires is written in whole seconds, so an
    * expiration of 90,500 ms since the epoch gives Expires=90.
    */
   public URL generatePresignedUrl(@Nullable Date expirationDate) throws IOException {
      if (expirationDate == null) {
         GregorianCalendar cal = new GregorianCalendar();
         cal.add(Calendar.DATE, 7);
         expirationDate = cal.getTime();
      }

      URL theUrl = getUrl(true);

      //Keep slashes in the path unencoded
      theUrl = new URL(theUrl.toExternalForm().replace("%2F", "/"));

      // Only the path is signed and no connection is passed, so the string to sign is the bare GET
      // form built in generateS3Signature.
      final String signature = generateS3Signature(null, theUrl.getPath(), expirationDate);

      // If the URL already has query parameters the signing parameters are joined with "&",
      // otherwise "?" starts the query; the signature is form-encoded so its characters survive in
      // the query string.
      return new URL(theUrl.toExternalForm() +
          (theUrl.getQuery() == null ? "?" : "&") +
          "AWSAccessKeyId=" + getSigner().getAccessKey() +
          "&Expires=" + (expirationDate.getTime() / 1000) +
          "&Signature=" + URLEncoder.encode(signature, StandardCharsets.UTF_8.name())
      );
   }

   protected String getKey() {
      return key;
   }

   @Override
   public String toString() {
      return "S3ObjectRequest{" +
          "key='" + key + '\'' +
          "} " + super.toString();
   }


}
