package com.telsalix.search.dsl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.tree.ParseTree;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * Normalises a DSL query for one request: comma-separated parts → space-joined &amp; bare words → {@code +text:}.
 * Exposes the parsed top-level terms.
 */
public final class ConfiguredQuery {

    public static final String OP_MUST = "+";
    public static final String OP_NOT = "-";
    public static final String OP_SHOULD = "";

    /** One top-level parsed term. {@code values} is the raw text after the field and colon. */
    public record Term(String field, String op, boolean caseSensitive, List<String> values) {
    }

    /** The normalised query plus its top-level terms; {@code error} is set when the DSL fails to parse. */
    public record Parsed(String query, List<Term> terms, String error) {
    }

    private ConfiguredQuery() {
    }

    /**
     * Normalises a raw request query: comma-separated parts → space-joined, bare words → {@code +text:}.
     */
    public static String normalise(String value) {
        if (value == null) {
            return "";
        }
        return Arrays.stream(value.split(","))
                .map(String::trim)
                .filter(part -> !part.isEmpty())
                .map(part -> part.contains(":") ? part : "+text: " + part)
                .collect(Collectors.joining(" "));
    }

    /**
     * Normalises and parses a request query. A parse failure is reported, not thrown.
     */
    public static Parsed parse(String value) {
        String query = normalise(value);
        if (query.isEmpty()) {
            return new Parsed(query, List.of(), null);
        }
        try {
            QueryLexer lexer = new QueryLexer(CharStreams.fromString(query));
            lexer.removeErrorListeners();
            lexer.addErrorListener(HSErrorListener.INSTANCE);
            QueryParser parser = new QueryParser(new CommonTokenStream(lexer));
            parser.removeErrorListeners();
            parser.addErrorListener(HSErrorListener.INSTANCE);

            List<Term> terms = new ArrayList<>();
            for (QueryParser.TermsContext ctx : parser.query().terms()) {
                terms.add(toTerm(ctx));
            }
            return new Parsed(query, List.copyOf(terms), null);
        }
        catch (RuntimeException e) { //NOSONAR
            return new Parsed(query, List.of(), e.getMessage());
        }
    }

    private static Term toTerm(QueryParser.TermsContext ctx) {
        List<Token> tokens = new ArrayList<>();
        collect(ctx.term(), tokens);
        String op = OP_SHOULD;
        if (ctx.not() != null) {
            op = OP_NOT;
        }
        else if (ctx.must() != null) {
            op = OP_MUST;
        }
        return new Term(tokens.get(0).getText(), op, ctx.caseSensitive() != null, values(tokens.subList(2, tokens.size())));
    }

    /** Rejoins the value tokens, joining adjacent tokens into one value and splitting where there is a gap. */
    private static List<String> values(List<Token> tokens) {
        List<String> values = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        int previousStop = -2;
        for (Token token : tokens) {
            if (current.length() > 0 && token.getStartIndex() != previousStop + 1) {
                values.add(current.toString());
                current.setLength(0);
            }
            current.append(token.getText());
            previousStop = token.getStopIndex();
        }
        if (current.length() > 0) {
            values.add(current.toString());
        }
        return List.copyOf(values);
    }

    private static void collect(ParseTree node, List<Token> out) {
        if (node instanceof TerminalNode terminal) {
            out.add(terminal.getSymbol());
            return;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            collect(node.getChild(i), out);
        }
    }
}
