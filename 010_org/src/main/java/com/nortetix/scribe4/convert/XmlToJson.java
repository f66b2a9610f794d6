/*
 * Declares a convert method that accepts an input stream, returns a Gson JsonElement and may fail
 * with IOException or FeedbackException.
 */
package com.nortetix.scribe4.convert;

import com.google.gson.JsonElement;
import com.nortetix.core.FeedbackException;

import java.io.IOException;
import java.io.InputStream;

public class XmlToJson {

	public JsonElement convert(InputStream in) throws IOException, FeedbackException {
		throw new AbstractMethodError("Not Implemented");
	}
}
