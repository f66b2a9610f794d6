package com.telsalix.search.model;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Body of an asset request from a client workspace: its name, working folder and the file arguments.
 */
@Getter
@Setter
@NoArgsConstructor
public class AssetRequestModel {
    private String client;
    private String clientcwd;
    private String argsQuoted;
}
