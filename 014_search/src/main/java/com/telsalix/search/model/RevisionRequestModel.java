package com.telsalix.search.model;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Body naming one depot file revision.
 */
@Getter
@Setter
@NoArgsConstructor
public class RevisionRequestModel {
    private String depotFile;
    private int rev;
}
