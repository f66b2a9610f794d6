package com.telsalix.search.indexer.changes;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Body of a request to index a depot path (all files under it when it ends in ...).
 */
@Getter
@Setter
@NoArgsConstructor
public class IndexRequestModel {
    private String depotFile;
}
