/*
 * Carries what vector term queries need for one request: embeddings keyed by vector id, a
 * candidate count k and a score cutoff read from tenant configuration. The of method computes k
 * from the paging parameters and embeds every vector in the body before any query is built. embed
 * chooses text or image embedding from each vector's type. For revisions, getThumb first reads the
 * revision's thumb attribute over a server connection. Any failure that is not already an
 * HSException is wrapped in an HSRequestException that names the vector's type and id.
 */
package com.telsalix.search.dsl;

import com.telsalix.p4java.core.file.IFileSpec;
import com.telsalix.p4java.impl.generic.core.file.FileSpec;
import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.exception.HSNotFoundException;
import com.telsalix.search.exception.HSRequestException;
import com.telsalix.search.model.ValidateParams;
import com.telsalix.search.model.VectorRequestModel;
import com.telsalix.search.model.service.EmbedModel;
import com.telsalix.search.perforce.connection.ConnectionSession;
import com.telsalix.search.perforce.connection.P4JavaHelper;

import io.javalin.http.Context;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Per-request context for vector query conversion: the embedded vectors keyed by id,
 * the k-NN candidate count, and the auto-mode score cutoff.
 */
public record VectorQueryParams(Map<String, float[]> vectors, int k, float minScore) {

    /**
     * Holds no vectors, with k and the cutoff at zero; its map is null, unlike the empty map that
     * embedAll returns.
     */
    public static final VectorQueryParams NONE = new VectorQueryParams(null, 0, 0f);

    /** Builds the params for a request body, embedding each of its vectors up front. */
    public static VectorQueryParams of(Context ctx, VectorRequestModel body) throws HSException {
        // k covers every hit up to the end of the requested page: from 20 and size 10 give k = 30.
        int k = ValidateParams.getFrom(ctx) + ValidateParams.getSize(ctx);
        return new VectorQueryParams(embedAll(ctx, body), k, SystemConfigurations.tenant(ctx).getAutoThreshold());
    }

    public static Map<String, float[]> embedAll(Context ctx, VectorRequestModel body) throws HSException {
        Map<String, float[]> vectors = new HashMap<>();
        // A body without vectors gets an empty map, and no embedder is created for it.
        if (!body.hasVectors()) {
            return vectors;
        }
        var embedder = new EmbedModel(ValidateParams.getTenant(ctx));
        for (VectorRequestModel.Vector v : body.getVectors()) {
            // If two vectors share an id, the later one replaces the earlier entry in the map.
            vectors.put(v.getId(), embed(ctx, embedder, v));
        }
        return vectors;
    }

    private static float[] embed(Context ctx, EmbedModel embedder, VectorRequestModel.Vector v) throws HSException {
        try {
            // These type strings are the same as the ids of the vector constants in Terms.
            return switch (v.getType()) {
                case "vectorText" -> embedder.embedText(v.getData());
                case "vectorImage" -> embedder.embedImage(new ByteArrayInputStream(v.decode()));
                case "vectorRevision" -> embedder.embedImage(new ByteArrayInputStream(getThumb(ctx, v)));
                default -> throw new HSRequestException("Unsupported vector type '" + v.getType() + "'.");
            };
        } catch (HSException e) {
            // HSException subtypes such as request or not-found errors are rethrown as they are,
            // so they are not wrapped by the catch below.
            throw e;
        } catch (Exception e) {
            throw new HSRequestException("Unable to embed '" + v.getType() + "' id " + v.getId() + ": " + e.getLocalizedMessage());
        }
    }

    /** Reads the revision's thumb attribute, printing it on newer servers and fetching it on older ones. */
    private static byte[] getThumb(Context ctx, VectorRequestModel.Vector v) throws Exception {
        // Try-with-resources closes the connection after the thumb is read, and also when an error
        // is thrown.
        try (var p4 = ConnectionSession.getConnection(ctx)) {
            int apiLevel = p4.getClientApiLevel();
            int serverLevel = p4.getServerVersion();
            IFileSpec spec = new FileSpec(v.getData());
            byte[] thumb = serverLevel >= 20241 && apiLevel >= 96
                    ? P4JavaHelper.printAttribute(p4, spec, "thumb")
                    : P4JavaHelper.fetchAttribute(p4, spec, "thumb");
            // A missing or empty thumb becomes a not-found error, which embed rethrows unchanged.
            if (thumb == null || thumb.length == 0) {
                throw new HSNotFoundException("hs.noThumb");
            }
            return thumb;
        }
    }
}
