package com.nortetix.textractor;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** Extracts the plain text of one document format. */
public interface DocumentTextExtractor {
  String extract(InputStream stream, Properties flagSet) throws IOException;
}
