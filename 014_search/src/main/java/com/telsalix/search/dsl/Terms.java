/*
 * Maps each query term keyword to the index field it searches and to a factory for the TermQuery
 * that handles it. A caller turns a keyword into a constant with parse, then calls getBuilder with
 * the parsed terms context to get a new query object bound to that context. getField gives the
 * field name, which can differ from the keyword: depotPath searches depotFile and revision
 * searches rev. Several keywords can share one field and one builder type.
 */
package com.telsalix.search.dsl;

import com.telsalix.search.dsl.builder.ChangeQueryBuilder;
import com.telsalix.search.dsl.builder.ContentQueryBuilder;
import com.telsalix.search.dsl.builder.DateQueryBuilder;
import com.telsalix.search.dsl.builder.DepotPathQueryBuilder;
import com.telsalix.search.dsl.builder.DescriptionQueryBuilder;
import com.telsalix.search.dsl.builder.DetectedQueryBuilder;
import com.telsalix.search.dsl.builder.DimensionQueryBuilder;
import com.telsalix.search.dsl.builder.ExtQueryBuilder;
import com.telsalix.search.dsl.builder.FileNameQueryBuilder;
import com.telsalix.search.dsl.builder.ModelQueryBuilder;
import com.telsalix.search.dsl.builder.RevisionQueryBuilder;
import com.telsalix.search.dsl.builder.SceneQueryBuilder;
import com.telsalix.search.dsl.builder.SizeQueryBuilder;
import com.telsalix.search.dsl.builder.TagQueryBuilder;
import com.telsalix.search.dsl.builder.TextQueryBuilder;
import com.telsalix.search.dsl.builder.UserQueryBuilder;
import com.telsalix.search.dsl.builder.VectorImageQueryBuilder;
import com.telsalix.search.dsl.builder.VectorRevisionQueryBuilder;
import com.telsalix.search.dsl.builder.VectorTextQueryBuilder;
import com.telsalix.search.exception.HSRequestException;

import java.util.function.Supplier;

public enum Terms {
    TEXT("text", "text", TextQueryBuilder::new),
    MODEL("model", "model", ModelQueryBuilder::new),
    DETECTED("detected", "detected", DetectedQueryBuilder::new),
    TAG("tag", "tag", TagQueryBuilder::new),
    EXT("ext", "ext", ExtQueryBuilder::new),
    DESCRIPTION("description", "description", DescriptionQueryBuilder::new),
    /**
     * depotPath and depotFile are aliases: both search the depotFile field through the same
     * builder.
     */
    DEPOT_PATH("depotPath", "depotFile", DepotPathQueryBuilder::new),
    DEPOT_FILE("depotFile", "depotFile", DepotPathQueryBuilder::new),
    FILE_NAME("fileName","fileName", FileNameQueryBuilder::new),
    DATE("date","date", DateQueryBuilder::new),
    SIZE("size", "size", SizeQueryBuilder::new),
    USER("user","user",UserQueryBuilder::new),
    /**
     * revision and rev are aliases in the same way, both searching the rev field.
     */
    REVISION("revision", "rev", RevisionQueryBuilder::new),
    REV("rev", "rev", RevisionQueryBuilder::new),
    CHANGE("change", "change", ChangeQueryBuilder::new),
    CONTENT("content","content",ContentQueryBuilder::new),
    DIMENSION("dimension", "dimension", DimensionQueryBuilder::new),
    SCENE("scene", "scene", SceneQueryBuilder::new),
    VECTOR_TEXT("vectorText", "vectorText", VectorTextQueryBuilder::new),
    VECTOR_IMAGE("vectorImage", "vectorImage", VectorImageQueryBuilder::new),
    VECTOR_REVISION("vectorRevision", "vectorRevision", VectorRevisionQueryBuilder::new);

    private final String id;
    private final String field;
    /**
     * Each getBuilder call invokes this factory, so every call returns its own TermQuery and no
     * instance is shared between calls.
     */
    private final Supplier<TermQuery> factory;

    Terms(String id, String field, Supplier<TermQuery> factory) {
        this.id = id;
        this.field = field;
        this.factory = factory;
    }

    public String getId() {
        return id;
    }

    public String getField() {
        return field;
    }

    /**
     * The context is set before the query is returned, so callers get a builder that already knows
     * its terms.
     */
    public TermQuery getBuilder(QueryParser.TermsContext terms) {
        TermQuery termQuery = this.factory.get();
        termQuery.setTermsContext(terms);
        return termQuery;
    }

    /**
     * Scans the constants in declaration order and compares the input with id, not field, ignoring
     * case, so "FILENAME" resolves to FILE_NAME. A null term matches no constant and ends in the
     * same HSRequestException.
     */
    public static Terms parse(String term) throws HSRequestException {
        for (Terms t : values()) {
            if (t.id.equalsIgnoreCase(term)) return t;
        }
        throw new HSRequestException("Unknown DSL term: " + term);
    }
}
