/*
 * Builds the Elasticsearch mapping for one indexed dense-vector field, imageVector, using cosine
 * similarity and a caller-given width, and fits it into an index's existing mapping. properties is
 * the single source of the desired fields. missing and conflicts each compare it against a base
 * mapping, and merge combines the two results. Fields that already exist are never rewritten, even
 * when their type or width is wrong: merge only logs them and adds fields that are absent.
 */
package com.telsalix.search.elastic;

import co.elastic.clients.elasticsearch._types.mapping.DenseVectorProperty;
import co.elastic.clients.elasticsearch._types.mapping.DenseVectorSimilarity;
import co.elastic.clients.elasticsearch._types.mapping.Property;
import co.elastic.clients.elasticsearch._types.mapping.TypeMapping;
import co.elastic.clients.json.JsonpUtils;
import co.elastic.clients.json.jackson.JacksonJsonpMapper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class EmbeddingMapping {

    public static final String IMAGE_VECTOR = "imageVector";

    public static final int DIMS = 768;

    private static final Logger LOGGER = LoggerFactory.getLogger(EmbeddingMapping.class);

    private EmbeddingMapping() {}

    public static Map<String, Property> properties(int dims) {
        Map<String, Property> properties = new LinkedHashMap<>();
        properties.put(IMAGE_VECTOR, denseVector(dims));
        return properties;
    }

    /**
     * A null base means no index mapping exists yet, so every desired field is reported as absent.
     */
    public static Map<String, Property> missing(TypeMapping base, int dims) {
        Map<String, Property> existing = base == null ? Collections.emptyMap() : base.properties();
        Map<String, Property> absent = new LinkedHashMap<>();
        for (Map.Entry<String, Property> entry : properties(dims).entrySet()) {
            if (!existing.containsKey(entry.getKey())) {
                absent.put(entry.getKey(), entry.getValue());
            }
        }
        return absent;
    }

    /**
     * Reports names that exist in base but cannot serve the desired field. Example: if base maps
     * imageVector as a dense vector with dims 512 and dims is 768, the kinds match but the widths
     * differ, so the result is [imageVector]. A keyword-typed imageVector would be reported by the
     * kind check alone.
     */
    public static List<String> conflicts(TypeMapping base, int dims) {
        if (base == null) {
            return Collections.emptyList();
        }
        Map<String, Property> existing = base.properties();
        List<String> clashes = new ArrayList<>();
        for (Map.Entry<String, Property> entry : properties(dims).entrySet()) {
            Property current = existing.get(entry.getKey());
            if (current == null) {
                // Absent will be added; not a conflict here.
            } else if (current._kind() != entry.getValue()._kind()) {
                clashes.add(entry.getKey());
            } else if (Property.Kind.DenseVector == current._kind() && !sameDims(current, dims)) {
                clashes.add(entry.getKey());
            }
        }
        return clashes;
    }

    /**
     * Example with a null base: conflicts returns empty, missing returns imageVector, and a
     * mapping holding only that field is built. Example with a 512-wide imageVector already
     * present: the error is logged, nothing is missing, and the base is returned unchanged.
     */
    public static TypeMapping merge(TypeMapping base, int dims) {
        List<String> clashes = conflicts(base, dims);
        if (!clashes.isEmpty()) {
            // A field's type cannot be changed in place. Warn loudly so an operator
            // reindexes; kNN on these fields will fail until then.
            LOGGER.error("Embedding fields are mapped with an unexpected type or width: "
                    + String.join(", ", clashes)
                    + ". A field's type cannot be changed in place; kNN search on these fields"
                    + " will fail until the index is reindexed.");
        }
        Map<String, Property> absent = missing(base, dims);
        if (absent.isEmpty()) {
            // base is never null here, because a null base makes every desired field absent.
            return base;
        }
        LOGGER.info("Adding embedding fields (dims=" + dims + "): " + String.join(", ", absent.keySet()));
        // merge with existing
        if (base == null) {
            return TypeMapping.of(b -> b.properties(absent));
        } else {
            // copy base object using json
            String json = JsonpUtils.toJsonString(base, new JacksonJsonpMapper());
            InputStream inputStream = new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8));
            return TypeMapping.of(b -> b.withJson(inputStream).properties(absent));
        }
    }

    private static boolean sameDims(Property property, int dims) {
        DenseVectorProperty vector = property.denseVector();
        Integer actual = vector.dims();
        // The null check comes before the comparison, so unboxing cannot fail. A vector with no
        // declared dims counts as a mismatch.
        return actual != null && actual == dims;
    }

    private static Property denseVector(int dims) {
        return Property.of(p -> p.denseVector(d -> d
                .dims(dims)
                .index(true)
                .similarity(DenseVectorSimilarity.Cosine)
        ));
    }
}
