/*
 * Lombok generates the getters, setters and no-argument constructor; date is a long and stays 0
 * when it is not set.
 */
package com.telsalix.search.model;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * One usage statistics event.
 */
@Getter
@Setter
@NoArgsConstructor
public class StatsModel {
    private String repoName;
    private String repoType;
    private String event;
    private long date;
}
