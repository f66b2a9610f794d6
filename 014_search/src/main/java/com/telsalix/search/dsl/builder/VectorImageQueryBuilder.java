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
 * Similar-image vector search: a top-k kNN on {@code imageVector} with the vector supplied under
 * the term's id in the request's {@code vectors} map, and a {@code similarity} floor.
 * NOT is not supported.
 */
public class VectorImageQueryBuilder extends DefaultQueryBuilder implements TermQuery, VectorAwareTermQuery {

  /**
   * Until setVectorParams is called, build uses NONE.
   */
  private VectorQueryParams vectorParams = VectorQueryParams.NONE;

  @Override
  public void setVectorParams(final VectorQueryParams vectorParams) {
    this.vectorParams = vectorParams;
  }

  @Override
  public TermQuery build() throws HSRequestException {
    // NOT is rejected before the vector lookup, so a negated term fails with this message even
    // when its vector is also missing.
    if (getTerms().not() != null) {
      throw new HSRequestException("'vectorImage' does not support NOT.");
    }
    // The term's number text is the key into the vectors map, so "vectorImage: 3" looks up "3".
    String id = getTerms().term().vectorImage().num().getText();
    List<Float> vector = VectorEmbeddingSupport.vectorFor(vectorParams.vectors(), "vectorImage", id);
    int k = VectorEmbeddingSupport.knnK(vectorParams.k());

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
