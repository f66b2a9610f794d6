/*
 * Makes ANTLR stop at the first syntax error by throwing from the listener callback rather than
 * letting the recognizer recover.
 */
package com.telsalix.search.dsl;

import org.antlr.v4.runtime.BaseErrorListener;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;
import org.antlr.v4.runtime.misc.ParseCancellationException;

/**
 * Turns the first lexer or parser error into an exception naming its position.
 */
public class HSErrorListener extends BaseErrorListener {
    public static final HSErrorListener INSTANCE = new HSErrorListener();

    @Override
    public void syntaxError(Recognizer<?, ?> recognizer, Object offendingSymbol, int line,
                            int charPositionInLine, String msg, RecognitionException e) {
        // ParseCancellationException is unchecked, so it escapes the parse. Only the column is
        // reported, not the line number.
        throw new ParseCancellationException("DSL syntax error at position " + charPositionInLine + ": " + msg);
    }
}
