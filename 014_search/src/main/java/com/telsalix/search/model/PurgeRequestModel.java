package com.telsalix.search.model;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Body of a purge request for the index documents of a depot path.
 */
@Getter
@Setter
@NoArgsConstructor
public class PurgeRequestModel {
    private String depotFile;
}
