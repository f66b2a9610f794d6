/*
 * Builds a kNN query on imageVector for a vectorRevision term, using the vector found under the
 * term's number in the request's vector parameters. NOT is rejected, and a missing vector fails
 * the request through vectorFor. The value of k, the candidate count and the similarity floor come
 * from the shared helpers.
 */
package com.telsalix.search.dsl.builder;

import co.elastic.clients.elasticsearch._types.query_dsl.Query;
import co.elastic.clients.elasticsearch._types.query_dsl.QueryBuilders;

import com.telsalix.search.dsl.DefaultQueryBuilder;
import com.telsalix.search.dsl.TermQuery;
import com.telsalix.search.dsl.VectorAwareTermQuery;
import com.telsalix.search.dsl.VectorQueryParams;
import com.telsalix.search.exception.HSRequestException;

import java.util.List;

/**
 * Revision vector search. Currently a sibling of {@link VectorImageQueryBuilder} targeting the same
 * {@code imageVector} field: a top-k kNN with a {@code similarity} floor. NOT is not supported.
 */
public class VectorRevisionQueryBuilder extends DefaultQueryBuilder implements TermQuery, VectorAwareTermQuery {

  /**
   * Holds NONE until setVectorParams supplies the request's vectors, k and minimum score.
   */
  private VectorQueryParams vectorParams = VectorQueryParams.NONE;

  @Override
  public void setVectorParams(final VectorQueryParams vectorParams) {
    this.vectorParams = vectorParams;
  }

  @Override
  public TermQuery build() throws HSRequestException {
    // This check runs before the vector lookup, so a negated term fails even when its vector is
    // present.
    if (getTerms().not() != null) {
      throw new HSRequestException("'vectorRevision' does not support NOT.");
    }
    // The number's text is used as the map key, so "vectorRevision: 3" looks up the entry "3".
    String id = getTerms().term().vectorRevision().num().getText();
    List<Float> vector = VectorEmbeddingSupport.vectorFor(vectorParams.vectors(), "vectorRevision", id);
    int k = VectorEmbeddingSupport.knnK(vectorParams.k());

    // With k of 20 the candidate count is max(20, 500) = 500, and with k of 800 it is 800. A
    // minimum score of 0.75 gives a similarity floor of 0.5, and a score of 0 gives -1.
    Query knnQuery = QueryBuilders.knn(knn -> knn
        .field("imageVector")
        .queryVector(vector)
        .k(k)
        .numCandidates(Math.max(k, VectorEmbeddingSupport.DEFAULT_NUM_CANDIDATES))
        .similarity(VectorEmbeddingSupport.similarityFloor(vectorParams.minScore()))
    );

    addQuery(knnQuery);
    return this;
  }

}
