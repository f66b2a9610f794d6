package com.telsalix.search.model;

import java.io.InputStream;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A binary attribute upload for one depot file revision.
 */
@Getter
@AllArgsConstructor
public class UpdateBinaryRequestModel {
    private final String depotFile;
    private final int rev;
    private final String attrName;
    private final InputStream stream;
}
