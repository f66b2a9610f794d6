/*
 * Keeps the ETag returned for one uploaded part together with its part number; the ETag is read
 * from the response header when the object is built and is null if the header is missing.
 */
package com.nortetix.aws.s3;

import com.nortetix.aws.AwsResult;

import java.net.HttpURLConnection;

public class UploadPartResult {

   private final String etag;
   private final int partNumber;

   public UploadPartResult(AwsResult awsResult, int partNumber) {
      this.partNumber = partNumber;

      final HttpURLConnection connection = awsResult.getUrlConnection();
      this.etag = connection.getHeaderField("ETag");
   }

   public String getEtag() {
      return etag;
   }

   public int getPartNumber() {
      return partNumber;
   }
}
