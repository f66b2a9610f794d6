package com.telsalix.search.model;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Body naming a depot file revision and one of its attributes to view.
 */
@Getter
@Setter
@NoArgsConstructor
public class ViewAttributeRequestModel {
    private String depotFile;
    private int rev;
    private String attribute;
}
