/*
 * Splits text of the form name(arg, ...) into a function name and a list of trimmed argument
 * strings. extractIfPossible acts as a lenient test that returns null for text without that shape.
 */
package com.nortetix.scribe4;

import com.nortetix.core.FeedbackException;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class FunctionExpression {

    private final String name;
    private final List<String> args;

    @Nullable
    public static FunctionExpression extractIfPossible(String unknownText) throws FeedbackException {
        int openingParentheses = unknownText.indexOf('(');
        if (openingParentheses == -1) {
            return null;
        }
        // The name before the first '(' must be one or more ASCII letters or digits and the text
        // must end with ')'. So "sum(a, b)" qualifies, but "my-fn(x)" or "(x)" gives null.
        if (unknownText.substring(0, openingParentheses).matches("^[a-zA-Z0-9]+$") &&
                unknownText.contains("(") &&
                unknownText.endsWith(")")) {
            return new FunctionExpression(unknownText);
        }
        return null;
    }

    public FunctionExpression(String s) throws FeedbackException {
        int start = s.indexOf('(');
        // Uses the last ')', so nested calls like f(g(x)) keep their inner parentheses.
        int end = s.lastIndexOf(')');
        if (start == -1 || end == -1 || start > end) {
            throw new FeedbackException("Missing / invalid function construction: " + s);
        }

        name = s.substring(0, start).trim();
        String args = s.substring(start + 1, end);
        // Splitting on every comma and trimming gives "sum(a, b)" the args [a, b]. The empty list
        // in "f()" yields one empty-string argument, since splitting "" returns a single element.
        String[] split = args.split(",");
        List<String> list = new ArrayList<String>(split.length);
        for (String arg : split) {
            list.add(arg.trim());
        }
        this.args = list;
    }

    public String getName() {
        return name;
    }

    public List<String> getArgs() {
        return args;
    }
}
