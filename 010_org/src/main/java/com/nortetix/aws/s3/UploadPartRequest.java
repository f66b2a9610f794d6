/*
 * Uploads one numbered part of a multipart upload. It takes the signer, SSL flag, bucket and key
 * from the request that created the upload, and adds partNumber and uploadId as query parameters.
 * call sends with retry, validates, and pairs the response ETag with the part number in an
 * UploadPartResult. Each send reads the part into memory once and then attempts the PUT up to
 * three times.
 */
package com.nortetix.aws.s3;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.ResponseStyle;
import com.nortetix.aws.exception.AWSRuntimeException;
import com.nortetix.io.IOUtils;
import com.nortetix.io.InputStreamInfo;
import com.nortetix.security.EncryptionUtils;
import com.nortetix.shared.Retry;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Base64;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class UploadPartRequest extends UploadRequest<PutObjectRequest> {

   private final int partNumber;
   private final InputStream stream;
   private final int length;

   UploadPartRequest(
       final CreateMultipartUploadResult creationResult,
       final int partNumber,
       final InputStream stream,
       final int length
   ) {
      super(creationResult.getRequest().getSigner(), creationResult.getRequest().isSsl(), creationResult.getRequest().getBucketName(), creationResult.getRequest().getKey());

      this.setQueryParam("partNumber", String.valueOf(partNumber));
      this.setQueryParam("uploadId", creationResult.getUploadId());
      this.partNumber = partNumber;
      this.stream = stream;
      this.length = length;

      // Only numbers above 10,000 are rejected here, and the check runs after the query parameters
      // are already set.
      if (partNumber > 10000) {
         throw new IllegalArgumentException("Part number " + partNumber + " is invalid; cannot exceed 10,000");
      }
   }

   public UploadPartResult call() throws IOException {
      final AwsResult awsResult = sendWithRetry();
      validate(awsResult);

      return new UploadPartResult(awsResult, partNumber);
   }

   @Override
   protected AwsResult _send(@Nullable String nextToken) throws IOException {

      // Reading exactly length bytes before the retry loop lets each attempt resend the same
      // buffer and reuse one MD5 hash, since a stream could not be replayed.
      final byte[] bytes = IOUtils.inputStreamAsBytes(stream, length);
      final byte[] md5Hash = EncryptionUtils.generateMD5Hash(bytes);

      return new Retry("Uploading part to S3"){
         @Override
         protected void shouldRetry(@NotNull Exception e) throws Exception {
            // Any AWSRuntimeException whose code is not "InternalError" is rethrown at once; other
            // failures are left to Retry to attempt again.
            if(e instanceof AWSRuntimeException && !"InternalError".equals(((AWSRuntimeException) e).getCode())) {
               throw e;
            }
         }
      }.doTask(3, 500, AWSRuntimeException.class, IOException.class, (whichAttempt, maxAttempts) -> {
         // Every attempt opens a fresh connection, since an HttpURLConnection cannot be reused
         // once its body has been sent.
         final HttpURLConnection connection = openConnection("PUT", length);
         connection.setRequestProperty("Content-MD5", Base64.getEncoder().encodeToString(md5Hash));

         try (InputStreamInfo streamInfo = new InputStreamInfo(bytes, "NoName", null, -1)) {
            PutObjectRequest.sendInChunks(this, streamInfo, connection);
         }
         
         return new AwsResult(connection, ResponseStyle.none, this).download();
      });
   }
}
