package com.telsalix.search.dsl;

/** Term queries that take the request's vector params. */
public interface VectorAwareTermQuery {
    /**
     * Receives the request's embedded vectors, candidate count and score cutoff.
     */
    void setVectorParams(VectorQueryParams params);
}
