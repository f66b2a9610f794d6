/*
 * Converts a Word document to PDF through a remote HTTP conversion service. convert first writes
 * the multipart form, made of the API key, the output format and the file, to a temporary file.
 * Its exact size is then known for fixed-length streaming, and it is posted before the response
 * body is returned.
 */
package com.nortetix.scribe4;

import com.nortetix.core.FeedbackException;
import com.nortetix.fmkit.types.InputStreamInfo;
import com.nortetix.io.IOUtils;
import com.nortetix.misc.net.MultiPartFormOutputStream;
import com.nortetix.shared.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WordToPdfConverter {
  private final String apiKey;

  /**
   * An empty key is rejected here, before any request is built.
   */
  public WordToPdfConverter(String apiKey) throws FeedbackException {
    if (StringUtils.isEmpty(apiKey))
      throw new FeedbackException("apiKey must not be empty");
    this.apiKey = apiKey;
  }

  /**
   * Returns the connection's response stream, which the caller must read and close;
   * HttpURLConnection.getInputStream throws IOException on an error status.
   */
  public InputStream convert(InputStreamInfo inputStreamInfo) throws IOException {
    File tmpFile = File.createTempFile(getClass().getName(), "tmp.data");

    MultiPartFormOutputStream formOut = new MultiPartFormOutputStream(new BufferedOutputStream(new FileOutputStream(tmpFile)), MultiPartFormOutputStream.createBoundary());

    formOut.writeField("ApiKey", apiKey);
    formOut.writeField("OutputFormat", "pdf");
    formOut.writeFile("File", null, inputStreamInfo.getName(), inputStreamInfo.getStream());

    formOut.close();

    HttpURLConnection conn = (HttpURLConnection) new URL("https://do.convertapi.com/Word2Pdf").openConnection();

    conn.setDoOutput(true);
    conn.setDoInput(true);
    conn.setRequestProperty("content-length", "" + tmpFile.length());
    // The declared length must equal the bytes later written, or the connection fails the request.
    conn.setFixedLengthStreamingMode((int) tmpFile.length());
    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + formOut.getBoundary());

    OutputStream out = conn.getOutputStream();

    // The temporary file's stream is closed and the file is deleted once it has been sent.
    InputStream tmpIn = new BufferedInputStream(new FileInputStream(tmpFile));
    try {
      IOUtils.writeInputToOutput(tmpIn, out, 4096);
    } finally {
      tmpIn.close();
      tmpFile.delete();
    }

    out.flush();
    out.close();

    return conn.getInputStream();
  }
}
