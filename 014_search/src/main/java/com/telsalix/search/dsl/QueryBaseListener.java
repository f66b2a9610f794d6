package com.telsalix.search.dsl;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.tree.ErrorNode;
import org.antlr.v4.runtime.tree.TerminalNode;

/**
 * This class provides an empty implementation of {@link QueryListener},
 * which can be extended to create a listener which only needs to handle a subset
 * of the available methods.
 */
public class QueryBaseListener implements QueryListener {
    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterQuery(QueryParser.QueryContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitQuery(QueryParser.QueryContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterTerms(QueryParser.TermsContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitTerms(QueryParser.TermsContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterTerm(QueryParser.TermContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitTerm(QueryParser.TermContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterModel(QueryParser.ModelContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitModel(QueryParser.ModelContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterModelType(QueryParser.ModelTypeContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitModelType(QueryParser.ModelTypeContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterText(QueryParser.TextContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitText(QueryParser.TextContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterDepotPath(QueryParser.DepotPathContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitDepotPath(QueryParser.DepotPathContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterFileName(QueryParser.FileNameContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitFileName(QueryParser.FileNameContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterP4path(QueryParser.P4pathContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitP4path(QueryParser.P4pathContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterDetected(QueryParser.DetectedContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitDetected(QueryParser.DetectedContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterTag(QueryParser.TagContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitTag(QueryParser.TagContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterExt(QueryParser.ExtContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitExt(QueryParser.ExtContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterDescription(QueryParser.DescriptionContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitDescription(QueryParser.DescriptionContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterDate(QueryParser.DateContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitDate(QueryParser.DateContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterDateOperator(QueryParser.DateOperatorContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitDateOperator(QueryParser.DateOperatorContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterDateUnit(QueryParser.DateUnitContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitDateUnit(QueryParser.DateUnitContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterPastDate(QueryParser.PastDateContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitPastDate(QueryParser.PastDateContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterFromDate(QueryParser.FromDateContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitFromDate(QueryParser.FromDateContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterToDate(QueryParser.ToDateContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitToDate(QueryParser.ToDateContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterP4date(QueryParser.P4dateContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitP4date(QueryParser.P4dateContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterSize(QueryParser.SizeContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitSize(QueryParser.SizeContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterFromSize(QueryParser.FromSizeContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitFromSize(QueryParser.FromSizeContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterToSize(QueryParser.ToSizeContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitToSize(QueryParser.ToSizeContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterUser(QueryParser.UserContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitUser(QueryParser.UserContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterRevision(QueryParser.RevisionContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitRevision(QueryParser.RevisionContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterChange(QueryParser.ChangeContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitChange(QueryParser.ChangeContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterContent(QueryParser.ContentContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitContent(QueryParser.ContentContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterDimension(QueryParser.DimensionContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitDimension(QueryParser.DimensionContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterDimField(QueryParser.DimFieldContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitDimField(QueryParser.DimFieldContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterScene(QueryParser.SceneContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitScene(QueryParser.SceneContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterStat(QueryParser.StatContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitStat(QueryParser.StatContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterFromRange(QueryParser.FromRangeContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitFromRange(QueryParser.FromRangeContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterToRange(QueryParser.ToRangeContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitToRange(QueryParser.ToRangeContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterVectorText(QueryParser.VectorTextContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitVectorText(QueryParser.VectorTextContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterVectorImage(QueryParser.VectorImageContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitVectorImage(QueryParser.VectorImageContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterVectorRevision(QueryParser.VectorRevisionContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitVectorRevision(QueryParser.VectorRevisionContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterWild_value(QueryParser.Wild_valueContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitWild_value(QueryParser.Wild_valueContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterValue(QueryParser.ValueContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitValue(QueryParser.ValueContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterWild_token(QueryParser.Wild_tokenContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitWild_token(QueryParser.Wild_tokenContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterWords(QueryParser.WordsContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitWords(QueryParser.WordsContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterQuoted_string(QueryParser.Quoted_stringContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitQuoted_string(QueryParser.Quoted_stringContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterToken(QueryParser.TokenContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitToken(QueryParser.TokenContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterLatest(QueryParser.LatestContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitLatest(QueryParser.LatestContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterMust(QueryParser.MustContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitMust(QueryParser.MustContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterNot(QueryParser.NotContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitNot(QueryParser.NotContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterCaseSensitive(QueryParser.CaseSensitiveContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitCaseSensitive(QueryParser.CaseSensitiveContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterOperator(QueryParser.OperatorContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitOperator(QueryParser.OperatorContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterBool(QueryParser.BoolContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitBool(QueryParser.BoolContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterNum(QueryParser.NumContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitNum(QueryParser.NumContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void enterEveryRule(ParserRuleContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void exitEveryRule(ParserRuleContext ctx) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void visitTerminal(TerminalNode node) {
    }

    /**
     * {@inheritDoc}
     * <p>The default implementation does nothing.</p>
     */
    @Override
    public void visitErrorNode(ErrorNode node) {
    }
}
