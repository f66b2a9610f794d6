package net.fenlanix.v2007.word.visitor;

/**
 * The attribute helpers on their own, for code that builds styles outside a visitor.
 */
public class SpanAttributeHelper extends AbstractAttributeHelper {
}
