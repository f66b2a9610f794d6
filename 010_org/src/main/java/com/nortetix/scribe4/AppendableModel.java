/*
 * Declares a ScribeModel that accepts appended content, either binary data described by an
 * InputStreamInfo or a text value, each with case-insensitive extra information.
 */
package com.nortetix.scribe4;

import com.nortetix.core.FeedbackException;
import com.nortetix.fmkit.types.InputStreamInfo;
import com.nortetix.shared.CaseInsensitiveMap;

public interface AppendableModel extends ScribeModel {
    void appendBinary(InputStreamInfo inputStreamInfo, CaseInsensitiveMap<String> additionalInformation)
            throws FeedbackException;
    Object appendText(String value, CaseInsensitiveMap<String> additionalInformation) throws FeedbackException;
}
