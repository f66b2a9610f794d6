package com.telsalix.search.dsl.builder;

import com.telsalix.search.exception.HSRequestException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shared helpers for the vector term queries ({@code vectorImage}, {@code vectorRevision} and
 * {@code vectorText}). The per-request vector arrives in the request's {@code vectors} map and is
 * passed down to the builders here. Every vector term searches the same {@code imageVector} field;
 * the three kinds differ only in the term name they report in error messages.
 */
final class VectorEmbeddingSupport {

  /** Minimum number of kNN candidates; never fewer than k are used. */
  static final int DEFAULT_NUM_CANDIDATES = 500;

  private VectorEmbeddingSupport() {}

  /**
   * Resolves the per-request vector for a vector term, or fails.
   * <p>
   * A vector term with no matching entry in the request fails the request before it is
   * executed. {@code term} is the term name used in the error message.
   */
  static List<Float> vectorFor(Map<String, float[]> vectors, String term, String id)
      throws HSRequestException {
    // A null map is treated the same as a missing entry and fails the request.
    float[] vector = vectors == null ? null : vectors.get(id);
    if (vector == null) {
      throw new HSRequestException("'" + term + ": " + id + "' needs an entry with id " + id
          + " in the 'vectors' body of a POST request.");
    }

    return toFloatList(vector);
  }

  /**
   * The kNN query vector is taken as a List of Float, so each value is boxed.
   */
  private static List<Float> toFloatList(float[] vector) {
    List<Float> values = new ArrayList<>(vector.length);
    for (float value : vector) {
      values.add(value);
    }

    return values;
  }

  /** The effective top-k: the requested k when set, otherwise 500. */
  static int knnK(int requestedK) {
    // A k of zero or less falls back to 500. For example, 0 gives 500 and 20 gives 20.
    return requestedK > 0 ? requestedK : 500;
  }

  /**
   * Maps the score threshold to the kNN query's {@code similarity} cutoff: {@code 2 * threshold - 1}.
   */
  static float similarityFloor(float scoreThreshold) {
    // This undoes score = (1 + similarity) / 2, so a threshold in [0, 1] becomes a cutoff in [-1,
    // 1]. For example, 0.8 gives 0.6, 0.5 gives 0 and 0 gives -1.
    return 2f * scoreThreshold - 1f;
  }

}
