package com.telsalix.search.model;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Body naming a depot file revision and the attribute holding its ZBrush export.
 */
@Getter
@Setter
@NoArgsConstructor
public class ZBrushExportRequestModel {
    private String depotFile;
    private int rev;
    private String sourceAttribute;
}
