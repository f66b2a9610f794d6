/*
 * Base for object uploads that opens a configured connection to the object URL. openConnection
 * targets getUrl, uses a 10 s connect and 30 s read timeout, and copies the request headers. It
 * then declares the payload hash: the hex SHA-256 of empty input for an empty body, or the
 * streaming marker with the decoded length otherwise.
 */
package com.nortetix.aws.s3;

import com.nortetix.aws.Signer;
import com.nortetix.security.EncryptionUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public abstract class UploadRequest<T extends S3ObjectRequest<T>> extends S3ObjectRequest<T> {

   public UploadRequest(Signer signer, boolean ssl, String bucketName, String key) {
      super(signer, ssl, bucketName, key);
   }

   protected HttpURLConnection openConnection(String method, long dataSize) throws IOException {
      final URL theUrl = getUrl();

      final HttpURLConnection result = (HttpURLConnection) theUrl.openConnection();
      result.setConnectTimeout(10 * 1000);
      result.setReadTimeout(30 * 1000);
      result.setRequestMethod(method);
      // Caching is off so every upload reaches the server.
      result.setUseCaches(false);

      for (final Map.Entry<String, String> entry : getRequestHeaders().entrySet()) {
         result.setRequestProperty(entry.getKey(), entry.getValue());
      }

      if (dataSize <= 0) {//Content-Sha256 has different signature when filesize is zero
         result.addRequestProperty("x-amz-content-sha256", EncryptionUtils.toHex(EncryptionUtils.generateSHA256Digest(new ByteArrayInputStream(new byte[0]))));
      } else {
         result.addRequestProperty("x-amz-content-sha256", "STREAMING-AWS4-HMAC-SHA256-PAYLOAD");
         // The decoded length is the plain byte count, so a 5 MiB part sends "5242880".
         result.addRequestProperty("x-amz-decoded-content-length", String.valueOf(dataSize));
      }

      return result;
   }
}
