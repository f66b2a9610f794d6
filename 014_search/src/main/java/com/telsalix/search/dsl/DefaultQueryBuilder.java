/*
 * Base for term builders that turn one parsed DSL term into Elasticsearch clauses on a shared bool
 * query builder. A caller sets the builder and the term's parse context first. Every helper then
 * routes its clause through addQuery, which picks must-not, must or should from the term's prefix.
 * The helpers cover range comparisons, empty-value checks against a quoted-empty sentinel, and
 * negated exists and prefix clauses. Subclasses set the head flag, and it is read back through
 * isHead.
 */
package com.telsalix.search.dsl;

import co.elastic.clients.elasticsearch._types.query_dsl.BoolQuery;
import co.elastic.clients.elasticsearch._types.query_dsl.Query;
import co.elastic.clients.elasticsearch._types.query_dsl.QueryBuilders;
import co.elastic.clients.elasticsearch._types.query_dsl.TermRangeQuery;

import java.util.List;

import org.antlr.v4.runtime.ParserRuleContext;
import org.apache.commons.lang3.StringUtils;

public abstract class DefaultQueryBuilder implements TermQuery {
    public static final String IMAGE_VECTOR = "imageVector";
    private static final String EMPTY_SENTINEL = "\"\"";

    private BoolQuery.Builder queryBuilder;
    private QueryParser.TermsContext terms;

    private boolean head = false;

    @Override
    public TermQuery setQueryBuilder(BoolQuery.Builder builder) {
        this.queryBuilder = builder;
        return this;
    }

    @Override
    public void setTermsContext(QueryParser.TermsContext context) {
        terms = context;
    }

    public QueryParser.TermsContext getTerms() {
        return terms;
    }

    /**
     *  Adds a query with the term's operator: must not, must or should
     */
    public void addQuery(Query query) {
        // Needs setQueryBuilder and setTermsContext to have been called first. The not check runs
        // before the must check, so a term with both prefixes becomes an exclusion. A should
        // clause sets minimumShouldMatch to 1, so at least one should clause must match.
        if (terms.not() != null) {
            queryBuilder.mustNot(query);
        } else if (terms.must() != null) {
            queryBuilder.must(query);
        } else {
            queryBuilder.should(query).minimumShouldMatch("1");
        }
    }

    public void setHead(boolean value) {
        this.head = value;
    }

    @Override
    public boolean isHead() {
        return head;
    }

    public String removeQuotes(String quoted) {
        // Strips only one leading and one trailing quote, so inner quotes stay: "\"a b\"" becomes
        // a b.
        return quoted.replaceAll("^\"|\"$", "");
    }

    public boolean hasQuotes(String quoted) {
        return quoted.contains("\"");
    }

    /**
     * Absent or empty text gives 0. Non-numeric text makes Long.parseLong throw
     * NumberFormatException.
     */
    protected long parseRange(ParserRuleContext context) {
        if (context == null) {
            return 0;
        }

        String rangeStr = context.getText();

        if (StringUtils.isEmpty(rangeStr)) {
            return 0;
        }

        return Long.parseLong(rangeStr);
    }

    protected boolean latestQuery(String revStr) {
        return ("latest".equalsIgnoreCase(revStr) || "head".equalsIgnoreCase(revStr));
    }

    /**
     * Adds a range query on the field for the operators '=', '>', '>=', '<' and '<='
     */
    protected void rangeQueryBuilder(String field, final String op, final String val) {
        Query rangeQuery = QueryBuilders.range(r -> r
                .term(t -> {
                    operatorBuilder(op, val, t);
                    t.field(field);
                    return t;
                }));
        addQuery(rangeQuery);
    }

    private void operatorBuilder(final String op, final String val, TermRangeQuery.Builder t) {
        switch (op) {
            case "=":
                // Equality becomes a range inclusive at both ends, so val 5 gives 5 <= field <= 5.
                // Unknown operators leave the range without bounds.
                t.gte(val).lte(val);
                break;
            case ">":
                t.gt(val);
                break;
            case ">=":
                t.gte(val);
                break;
            case "<":
                t.lt(val);
                break;
            case "<=":
                t.lte(val);
                break;
            default:
                break;
        }
    }

    protected boolean isEmptyValue(String rawText) {
        return EMPTY_SENTINEL.equals(rawText);
    }

    protected boolean isEmptyValue(List<QueryParser.ValueContext> values) {
        // Only a single value equal to the quoted empty string counts as empty.
        return values.size() == 1 && isEmptyValue(values.get(0).getText());
    }

    protected void existsQueryBuilder(String field) {
        // Matches documents where the field is missing. It is wrapped in a must-not bool, so the
        // term's own operator still applies on top.
        Query emptyQuery = QueryBuilders.bool(b -> b.mustNot(QueryBuilders.exists(e -> e.field(field)))
        );
        addQuery(emptyQuery);
    }

    protected void notPrefixQueryBuilder(final String field,final String prefix) {
        // Matches documents whose field does not start with prefix, wrapped the same way.
        Query notPrefixQuery = QueryBuilders.bool(b -> b.mustNot(QueryBuilders.prefix(p -> p.field(field).value(prefix)))
        );
        addQuery(notPrefixQuery);
    }
}
