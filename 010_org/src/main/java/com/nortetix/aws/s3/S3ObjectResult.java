/*
 * Wraps the connection of an S3 object response and reads object details from its headers. The
 * body stream can be taken only once through getInputStream. Size comes from a caller-given
 * override or the Content-Length, the modification date from Last-Modified or Date, and user
 * metadata from x-amz-meta- headers decoded with MimeUtility. The didWrite flag is only stored
 * here for callers to set and read.
 */
package com.nortetix.aws.s3;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Optional;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.mail.internet.MimeUtility;

import org.jetbrains.annotations.Nullable;

public class S3ObjectResult implements FileMetadata {

   private static final Logger log = Logger.getLogger(S3ObjectResult.class.getName());

   private final HttpURLConnection connection;
   private static final TimeZone GMT = TimeZone.getTimeZone("GMT");

   private final String key;
   /**
    * When non-null this replaces the response Content-Length in getSize.
    */
   private final Long sizeOverride;

   private final URL url;
   private boolean didWrite = false;
   /**
    * Set on the first getInputStream call and used to refuse a second one.
    */
   private InputStream inputStream = null;

   protected S3ObjectResult(URL url, HttpURLConnection connection, String key, @Nullable Long sizeOverride) {
      this.url = url;
      this.connection = connection;
      this.key = key;
      this.sizeOverride = sizeOverride;
   }

   public URL getURL() {
      return url;
   }

   public HttpURLConnection getConnection() {
      return connection;
   }

   //TODO Figure out if this is safe in terms of opening and closing connections.
   public InputStream getInputStream() throws IOException {
      // A second call throws IllegalStateException instead of handing out the same stream again.
      if (inputStream == null) {
         inputStream = connection.getInputStream();
         return inputStream;
      }else{
         throw new IllegalStateException("getInputStream() has already been called, it can only be called once!");
      }
   }

   @Override
   public Date getLastModified() {
      // Without a Last-Modified header the response Date is used instead.
      String lastModifiedString = connection.getHeaderField("Last-Modified");
      if (lastModifiedString == null) {
         lastModifiedString = connection.getHeaderField("Date");
      }

      // Parses the RFC 1123 date form in GMT with US locale so day and month names such as "Tue"
      // and "Jan" are recognised; a value that does not parse becomes a RuntimeException.
      final DateFormat rfc2616 = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z", Locale.US);
      rfc2616.setTimeZone(GMT);

      try {
         return rfc2616.parse(lastModifiedString);
      } catch (ParseException e) {
         throw new RuntimeException(e);
      }
   }


   @Override
   public long getSize() {
      // With no override this is the Content-Length header as a long, which HttpURLConnection
      // reports as -1 when it is not known.
      return Optional.ofNullable(sizeOverride).orElseGet(() -> connection.getContentLengthLong());
   }

   public boolean didWrite() {
      return didWrite;
   }

   public void setDidWrite(final boolean didWrite) {
      this.didWrite = didWrite;
   }

   @Override
   public String getETag() {
      return connection.getHeaderField("ETag");
   }

   @Override
   public String getKey() {
      return key;
   }

   @Override
   public String toString() {
      return "S3ObjectResult{" +
          "key=" + key +
          ", connection=" + connection +
          '}';
   }

   /**
    * Returns null when the x-amz-meta- header for this name is absent.
    */
   public String getMetaKey(String metadata){
      final String resultQuotedPrintable = connection.getHeaderField("x-amz-meta-" + metadata);

      if(resultQuotedPrintable == null){
         return null;
      }

      try {
         // Decodes MIME encoded words in the header value; plain text passes through unchanged.
         return MimeUtility.decodeText(resultQuotedPrintable);
      } catch (UnsupportedEncodingException e) {
         log.log(Level.WARNING, "Could not decode quoted-printable text: '" + resultQuotedPrintable +
             "' for metadata '" + metadata +
             "' for S3 Object '" + key +
             "'");

         // If the charset of an encoded word is not supported, the raw header value is returned
         // after a warning.
         return resultQuotedPrintable;
      }
   }
}
