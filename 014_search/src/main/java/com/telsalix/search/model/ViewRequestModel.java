package com.telsalix.search.model;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Body naming a depot file (with optional #rev) to view.
 */
@Getter
@Setter
@NoArgsConstructor
public class ViewRequestModel {
    private String depotFile;
}
