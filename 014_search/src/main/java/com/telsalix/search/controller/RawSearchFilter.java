/*
 * Carries a caller-written request body as an immutable string, returned unchanged by getBody.
 */
package com.telsalix.search.controller;

/**
 * A caller-written Elasticsearch request body.
 */
public class RawSearchFilter {
    private final String body;

    public RawSearchFilter(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
