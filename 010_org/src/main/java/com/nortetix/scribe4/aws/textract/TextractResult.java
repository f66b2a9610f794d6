/*
 * Carries the merged pages of one finished Textract job: all blocks and warnings, the first page's
 * metadata, the last page's status and message, and the text of its LINE blocks joined by
 * newlines.
 */
package com.nortetix.scribe4.aws.textract;

import com.amazonaws.services.textract.model.Block;
import com.amazonaws.services.textract.model.DocumentMetadata;
import com.amazonaws.services.textract.model.Warning;

import java.util.List;

public class TextractResult {
    /**
     * Derived from blocks by the caller; the constructor neither computes nor checks it.
     */
    public final String plainText;
    public final List<Block> blocks;
    public final List<Warning> warnings;
    public final DocumentMetadata meta;
    public final String jobStatus;
    public final String statusMessage;

    public TextractResult(List<Block> blocks, List<Warning> warnings, DocumentMetadata meta, String jobStatus, String statusMessage, String plainText) {
        this.blocks = blocks;
        this.warnings = warnings;
        this.meta = meta;
        this.jobStatus = jobStatus;
        this.statusMessage = statusMessage;
        this.plainText = plainText;
    }

    public List<Block> getBlocks() {
        return blocks;
    }


}
