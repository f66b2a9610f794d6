/*
 * Registers the JAXB bindings for the SpreadsheetML main namespace, so that a JAXBContext built
 * from this package can turn its XML into objects and back. Plain creator methods hand out fresh,
 * empty instances of the bound classes. Element-wrapping methods attach an element name, a
 * declared type and a scope to a given value as a JAXBElement. Seven of those wrappers are global
 * and name document roots such as worksheet and workbook. The other thirty are scoped to CTFont or
 * CTRPrElt and reuse one set of QName constants, so the same child name is resolved by its
 * enclosing class. The factory holds no instance state, only the static QName constants shared by
 * its methods.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * The registry annotation lets JAXB treat this class as the source of element declarations for the
 * namespace. When a context is created from the package or from this class, the classes named by
 * the factory's return and parameter types become reachable and are bound as well. Removing a
 * creator or wrapper method can therefore drop a class or an element name from the context.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * These seven QNames name global elements used by the unscoped wrappers further down. Each
     * pairs the fixed namespace string with a local name, and the local name alone decides the tag
     * written on output. For example, styleSheet keeps its capital S even though its class is
     * spelled CTStylesheet. QName is immutable, so one static instance can serve every call.
     */
    private final static QName _Worksheet_QNAME = new QName("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "worksheet");
    private final static QName _Dialogsheet_QNAME = new QName("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "dialogsheet");
    private final static QName _Sst_QNAME = new QName("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "sst");
    private final static QName _StyleSheet_QNAME = new QName("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "styleSheet");
    private final static QName _Workbook_QNAME = new QName("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "workbook");
    private final static QName _Chartsheet_QNAME = new QName("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "chartsheet");
    private final static QName _Comments_QNAME = new QName("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "comments");
    /**
     * From here on the constants name child elements of a font description. The CTFont and
     * CTRPrElt wrappers both use these same fields, so editing a local name here changes it under
     * both scopes at once.
     */
    private final static QName _CTFontCondense_QNAME = new QName("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "condense");
    private final static QName _CTFontSz_QNAME = new QName("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "sz");
    private final static QName _CTFontU_QNAME = new QName("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "u");
    private final static QName _CTFontStrike_QNAME = new QName("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "strike");
    private final static QName _CTFontVertAlign_QNAME = new QName("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "vertAlign");
    /**
     * This is the one child name used only under CTRPrElt. It carries the same CTFontName type
     * that CTFont declares under the plain name element, so the two scopes differ in tag but not
     * in value class.
     */
    private final static QName _CTFontName_QNAME = new QName("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "name");
    private final static QName _CTFontShadow_QNAME = new QName("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "shadow");
    private final static QName _CTFontFamily_QNAME = new QName("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "family");
    private final static QName _CTFontColor_QNAME = new QName("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "color");
    private final static QName _CTFontScheme_QNAME = new QName("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "scheme");
    private final static QName _CTFontCharset_QNAME = new QName("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "charset");
    private final static QName _CTFontI_QNAME = new QName("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "i");
    private final static QName _CTFontOutline_QNAME = new QName("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "outline");
    private final static QName _CTFontExtend_QNAME = new QName("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "extend");
    private final static QName _CTFontB_QNAME = new QName("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "b");
    private final static QName _CTRPrEltRFont_QNAME = new QName("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "rFont");

    /**
     * Every creator of this kind calls the public no-arg constructor and returns the new object
     * with no caching or pooling. Two calls therefore give two independent instances, and changing
     * one never affects the other. The result carries no element name of its own; the
     * element-wrapping methods supply one when the object must appear as a named element.
     */
    public CTCustomSheetViews createCTCustomSheetViews() {
        return new CTCustomSheetViews();
    }

    public CTCustomProperty createCTCustomProperty() {
        return new CTCustomProperty();
    }

    public CTRElt createCTRElt() {
        return new CTRElt();
    }

    /**
     * The instance made here is the value type that both size wrappers expect, the CTFont one and
     * the CTRPrElt one, and in either case it is written as sz.
     */
    public CTFontSize createCTFontSize() {
        return new CTFontSize();
    }

    public CTFilterColumn createCTFilterColumn() {
        return new CTFilterColumn();
    }

    public CTSheetDimension createCTSheetDimension() {
        return new CTSheetDimension();
    }

    public CTSheetProtection createCTSheetProtection() {
        return new CTSheetProtection();
    }

    public CTControls createCTControls() {
        return new CTControls();
    }

    public CTOleObjects createCTOleObjects() {
        return new CTOleObjects();
    }

    public CTScenario createCTScenario() {
        return new CTScenario();
    }

    public CTPivotSelection createCTPivotSelection() {
        return new CTPivotSelection();
    }

    public CTSheet createCTSheet() {
        return new CTSheet();
    }

    public CTFill createCTFill() {
        return new CTFill();
    }

    public CTCellSmartTag createCTCellSmartTag() {
        return new CTCellSmartTag();
    }

    public CTCols createCTCols() {
        return new CTCols();
    }

    public CTExtensionList createCTExtensionList() {
        return new CTExtensionList();
    }

    /**
     * This class is the value the styleSheet root wrapper expects. Its spelling differs from the
     * element name, which comes from the QName constant alone.
     */
    public CTStylesheet createCTStylesheet() {
        return new CTStylesheet();
    }

    public CTSmartTagTypes createCTSmartTagTypes() {
        return new CTSmartTagTypes();
    }

    public CTSortState createCTSortState() {
        return new CTSortState();
    }

    public CTTableStyleElement createCTTableStyleElement() {
        return new CTTableStyleElement();
    }

    public CTPageMargins createCTPageMargins() {
        return new CTPageMargins();
    }

    public CTCfvo createCTCfvo() {
        return new CTCfvo();
    }

    public CTNumFmts createCTNumFmts() {
        return new CTNumFmts();
    }

    public CTSheetCalcPr createCTSheetCalcPr() {
        return new CTSheetCalcPr();
    }

    public CTCellSmartTags createCTCellSmartTags() {
        return new CTCellSmartTags();
    }

    public CTIgnoredErrors createCTIgnoredErrors() {
        return new CTIgnoredErrors();
    }

    public CTIndex createCTIndex() {
        return new CTIndex();
    }

    public CTCustomWorkbookViews createCTCustomWorkbookViews() {
        return new CTCustomWorkbookViews();
    }

    public CTPhoneticPr createCTPhoneticPr() {
        return new CTPhoneticPr();
    }

    public CTDataValidation createCTDataValidation() {
        return new CTDataValidation();
    }

    /**
     * A new CTWorksheet has no element name of its own; to marshal it as a document root, pass it
     * to the worksheet wrapper below.
     */
    public CTWorksheet createCTWorksheet() {
        return new CTWorksheet();
    }

    /**
     * Wrapped by the two scheme factories, one scoped to CTFont and one to CTRPrElt, which share a
     * single QName.
     */
    public CTFontScheme createCTFontScheme() {
        return new CTFontScheme();
    }

    public CTFileSharing createCTFileSharing() {
        return new CTFileSharing();
    }

    public CTCellStyles createCTCellStyles() {
        return new CTCellStyles();
    }

    public CTDataRef createCTDataRef() {
        return new CTDataRef();
    }

    /**
     * Wrapped under the name u in both font scopes. This is the only value type bound to that
     * child name.
     */
    public CTUnderlineProperty createCTUnderlineProperty() {
        return new CTUnderlineProperty();
    }

    public CTOutlinePr createCTOutlinePr() {
        return new CTOutlinePr();
    }

    public CTIconFilter createCTIconFilter() {
        return new CTIconFilter();
    }

    public CTAutoFilter createCTAutoFilter() {
        return new CTAutoFilter();
    }

    public CTWorkbookProtection createCTWorkbookProtection() {
        return new CTWorkbookProtection();
    }

    public CTSelection createCTSelection() {
        return new CTSelection();
    }

    public CTDataConsolidate createCTDataConsolidate() {
        return new CTDataConsolidate();
    }

    public CTExtension createCTExtension() {
        return new CTExtension();
    }

    public CTDxf createCTDxf() {
        return new CTDxf();
    }

    public CTCol createCTCol() {
        return new CTCol();
    }

    public CTChartsheetViews createCTChartsheetViews() {
        return new CTChartsheetViews();
    }

    public CTPivotAreaReference createCTPivotAreaReference() {
        return new CTPivotAreaReference();
    }

    /**
     * CTFont is also used as a scope class, so fifteen of the wrappers below apply only to child
     * elements found inside a CTFont.
     */
    public CTFont createCTFont() {
        return new CTFont();
    }

    public CTTableStyles createCTTableStyles() {
        return new CTTableStyles();
    }

    public CTCustomProperties createCTCustomProperties() {
        return new CTCustomProperties();
    }

    public CTExternalReference createCTExternalReference() {
        return new CTExternalReference();
    }

    public CTGradientStop createCTGradientStop() {
        return new CTGradientStop();
    }

    public CTSmartTagPr createCTSmartTagPr() {
        return new CTSmartTagPr();
    }

    public CTDataValidations createCTDataValidations() {
        return new CTDataValidations();
    }

    public CTWorkbookPr createCTWorkbookPr() {
        return new CTWorkbookPr();
    }

    public CTHyperlinks createCTHyperlinks() {
        return new CTHyperlinks();
    }

    public CTSortCondition createCTSortCondition() {
        return new CTSortCondition();
    }

    public CTCustomWorkbookView createCTCustomWorkbookView() {
        return new CTCustomWorkbookView();
    }

    public CTWebPublishing createCTWebPublishing() {
        return new CTWebPublishing();
    }

    public CTSheets createCTSheets() {
        return new CTSheets();
    }

    public CTCfRule createCTCfRule() {
        return new CTCfRule();
    }

    public CTCustomFilter createCTCustomFilter() {
        return new CTCustomFilter();
    }

    public CTColorFilter createCTColorFilter() {
        return new CTColorFilter();
    }

    public CTPane createCTPane() {
        return new CTPane();
    }

    public CTHyperlink createCTHyperlink() {
        return new CTHyperlink();
    }

    public CTBookViews createCTBookViews() {
        return new CTBookViews();
    }

    public CTProtectedRanges createCTProtectedRanges() {
        return new CTProtectedRanges();
    }

    public CTDrawing createCTDrawing() {
        return new CTDrawing();
    }

    public CTFunctionGroups createCTFunctionGroups() {
        return new CTFunctionGroups();
    }

    public CTMacrosheet createCTMacrosheet() {
        return new CTMacrosheet();
    }

    public CTCellWatches createCTCellWatches() {
        return new CTCellWatches();
    }

    /**
     * Serves the vertAlign child under both font scopes. Each wrapper passes its own scope class,
     * but both use the same QName.
     */
    public CTVerticalAlignFontProperty createCTVerticalAlignFontProperty() {
        return new CTVerticalAlignFontProperty();
    }

    public CTRow createCTRow() {
        return new CTRow();
    }

    public CTCalcPr createCTCalcPr() {
        return new CTCalcPr();
    }

    public CTControl createCTControl() {
        return new CTControl();
    }

    public CTDynamicFilter createCTDynamicFilter() {
        return new CTDynamicFilter();
    }

    public CTPatternFill createCTPatternFill() {
        return new CTPatternFill();
    }

    public CTConditionalFormatting createCTConditionalFormatting() {
        return new CTConditionalFormatting();
    }

    public CTPageSetup createCTPageSetup() {
        return new CTPageSetup();
    }

    /**
     * Paired with the workbook root wrapper, which gives the new object its element name when
     * marshalled as a document.
     */
    public CTWorkbook createCTWorkbook() {
        return new CTWorkbook();
    }

    public CTDxfs createCTDxfs() {
        return new CTDxfs();
    }

    public CTCustomSheetView createCTCustomSheetView() {
        return new CTCustomSheetView();
    }

    public CTScenarios createCTScenarios() {
        return new CTScenarios();
    }

    public CTTablePart createCTTablePart() {
        return new CTTablePart();
    }

    public CTMergeCells createCTMergeCells() {
        return new CTMergeCells();
    }

    public CTChartsheetProtection createCTChartsheetProtection() {
        return new CTChartsheetProtection();
    }

    public CTRgbColor createCTRgbColor() {
        return new CTRgbColor();
    }

    public CTFonts createCTFonts() {
        return new CTFonts();
    }

    /**
     * Paired with the chartsheet root wrapper.
     */
    public CTChartsheet createCTChartsheet() {
        return new CTChartsheet();
    }

    public CTBreak createCTBreak() {
        return new CTBreak();
    }

    public CTBookView createCTBookView() {
        return new CTBookView();
    }

    public CTNumFmt createCTNumFmt() {
        return new CTNumFmt();
    }

    public CTBorder createCTBorder() {
        return new CTBorder();
    }

    public CTPageBreak createCTPageBreak() {
        return new CTPageBreak();
    }

    /**
     * This one value type appears under two different tags: name when scoped to CTFont, and rFont
     * when scoped to CTRPrElt.
     */
    public CTFontName createCTFontName() {
        return new CTFontName();
    }

    public CTCustomChartsheetView createCTCustomChartsheetView() {
        return new CTCustomChartsheetView();
    }

    public CTFileRecoveryPr createCTFileRecoveryPr() {
        return new CTFileRecoveryPr();
    }

    public CTDefinedNames createCTDefinedNames() {
        return new CTDefinedNames();
    }

    public CTFunctionGroup createCTFunctionGroup() {
        return new CTFunctionGroup();
    }

    public CTCellSmartTagPr createCTCellSmartTagPr() {
        return new CTCellSmartTagPr();
    }

    public CTWebPublishItems createCTWebPublishItems() {
        return new CTWebPublishItems();
    }

    public CTFilters createCTFilters() {
        return new CTFilters();
    }

    public CTPrintOptions createCTPrintOptions() {
        return new CTPrintOptions();
    }

    public CTFileVersion createCTFileVersion() {
        return new CTFileVersion();
    }

    public CTOleSize createCTOleSize() {
        return new CTOleSize();
    }

    public CTRst createCTRst() {
        return new CTRst();
    }

    public CTMRUColors createCTMRUColors() {
        return new CTMRUColors();
    }

    public CTSheetFormatPr createCTSheetFormatPr() {
        return new CTSheetFormatPr();
    }

    public CTIconSet createCTIconSet() {
        return new CTIconSet();
    }

    public CTCellAlignment createCTCellAlignment() {
        return new CTCellAlignment();
    }

    /**
     * Like CTFont, CTRPrElt is used as a scope class. It has its own fifteen wrappers, mostly
     * mirroring the CTFont set.
     */
    public CTRPrElt createCTRPrElt() {
        return new CTRPrElt();
    }

    public CTChartsheetView createCTChartsheetView() {
        return new CTChartsheetView();
    }

    public CTCustomChartsheetViews createCTCustomChartsheetViews() {
        return new CTCustomChartsheetViews();
    }

    public CTHeaderFooter createCTHeaderFooter() {
        return new CTHeaderFooter();
    }

    public CTSheetData createCTSheetData() {
        return new CTSheetData();
    }

    public CTSmartTags createCTSmartTags() {
        return new CTSmartTags();
    }

    public CTCell createCTCell() {
        return new CTCell();
    }

    public CTLegacyDrawing createCTLegacyDrawing() {
        return new CTLegacyDrawing();
    }

    /**
     * Paired with the sst root wrapper, whose local name is sst.
     */
    public CTSst createCTSst() {
        return new CTSst();
    }

    public CTCsPageSetup createCTCsPageSetup() {
        return new CTCsPageSetup();
    }

    public CTMergeCell createCTMergeCell() {
        return new CTMergeCell();
    }

    public CTXStringElement createCTXStringElement() {
        return new CTXStringElement();
    }

    public CTColors createCTColors() {
        return new CTColors();
    }

    public CTSheetPr createCTSheetPr() {
        return new CTSheetPr();
    }

    public CTCellXfs createCTCellXfs() {
        return new CTCellXfs();
    }

    public CTTop10 createCTTop10() {
        return new CTTop10();
    }

    public CTTableParts createCTTableParts() {
        return new CTTableParts();
    }

    public CTFilter createCTFilter() {
        return new CTFilter();
    }

    public CTSheetBackgroundPicture createCTSheetBackgroundPicture() {
        return new CTSheetBackgroundPicture();
    }

    public CTCellProtection createCTCellProtection() {
        return new CTCellProtection();
    }

    public CTTableStyle createCTTableStyle() {
        return new CTTableStyle();
    }

    public CTColorScale createCTColorScale() {
        return new CTColorScale();
    }

    public CTDateGroupItem createCTDateGroupItem() {
        return new CTDateGroupItem();
    }

    public CTXf createCTXf() {
        return new CTXf();
    }

    public CTDefinedName createCTDefinedName() {
        return new CTDefinedName();
    }

    public CTInputCells createCTInputCells() {
        return new CTInputCells();
    }

    /**
     * Used as the value for the color child in both font scopes.
     */
    public CTColor createCTColor() {
        return new CTColor();
    }

    public CTCellStyle createCTCellStyle() {
        return new CTCellStyle();
    }

    public CTCellWatch createCTCellWatch() {
        return new CTCellWatch();
    }

    public CTChartsheetPr createCTChartsheetPr() {
        return new CTChartsheetPr();
    }

    public CTCellFormula createCTCellFormula() {
        return new CTCellFormula();
    }

    public CTBorders createCTBorders() {
        return new CTBorders();
    }

    /**
     * Paired with the dialogsheet root wrapper.
     */
    public CTDialogsheet createCTDialogsheet() {
        return new CTDialogsheet();
    }

    public CTSmartTagType createCTSmartTagType() {
        return new CTSmartTagType();
    }

    public CTProtectedRange createCTProtectedRange() {
        return new CTProtectedRange();
    }

    public CTDataBar createCTDataBar() {
        return new CTDataBar();
    }

    public CTPivotArea createCTPivotArea() {
        return new CTPivotArea();
    }

    public CTPhoneticRun createCTPhoneticRun() {
        return new CTPhoneticRun();
    }

    public CTFills createCTFills() {
        return new CTFills();
    }

    public CTIndexedColors createCTIndexedColors() {
        return new CTIndexedColors();
    }

    /**
     * This is the value type behind seven child names in each font scope: condense, strike,
     * shadow, i, outline, extend and b. Because the class alone cannot tell these apart, the
     * element name survives only in the JAXBElement wrapper. Unwrapping a value and re-wrapping it
     * with the wrong factory would silently change which flag it represents.
     */
    public CTBooleanProperty createCTBooleanProperty() {
        return new CTBooleanProperty();
    }

    public CTDataRefs createCTDataRefs() {
        return new CTDataRefs();
    }

    public CTWebPublishObjects createCTWebPublishObjects() {
        return new CTWebPublishObjects();
    }

    public CTWebPublishObject createCTWebPublishObject() {
        return new CTWebPublishObject();
    }

    public CTCustomFilters createCTCustomFilters() {
        return new CTCustomFilters();
    }

    public CTGradientFill createCTGradientFill() {
        return new CTGradientFill();
    }

    /**
     * Shared by the family and charset children. As with the boolean flags, only the wrapper's
     * QName tells the two apart.
     */
    public CTIntProperty createCTIntProperty() {
        return new CTIntProperty();
    }

    public CTIgnoredError createCTIgnoredError() {
        return new CTIgnoredError();
    }

    public CTPivotCache createCTPivotCache() {
        return new CTPivotCache();
    }

    public CTSheetViews createCTSheetViews() {
        return new CTSheetViews();
    }

    public CTExternalReferences createCTExternalReferences() {
        return new CTExternalReferences();
    }

    public CTOleObject createCTOleObject() {
        return new CTOleObject();
    }

    public CTBorderPr createCTBorderPr() {
        return new CTBorderPr();
    }

    public CTPivotCaches createCTPivotCaches() {
        return new CTPivotCaches();
    }

    public CTSheetView createCTSheetView() {
        return new CTSheetView();
    }

    public CTCellStyleXfs createCTCellStyleXfs() {
        return new CTCellStyleXfs();
    }

    public CTPageSetUpPr createCTPageSetUpPr() {
        return new CTPageSetUpPr();
    }

    public CTWebPublishItem createCTWebPublishItem() {
        return new CTWebPublishItem();
    }

    /**
     * This is the last plain creator. The methods that follow take an existing value and wrap it,
     * and none of them creates the value.
     */
    public CTPivotAreaReferences createCTPivotAreaReferences() {
        return new CTPivotAreaReferences();
    }

    /**
     * Builds a global element: the third constructor argument is a null scope, so the declaration
     * applies wherever worksheet is a root. For example, createWorksheet(createCTWorksheet())
     * yields a JAXBElement named worksheet in the main namespace with declared type CTWorksheet,
     * and a Marshaller given that wrapper writes a worksheet root tag. The value is passed through
     * without a check, so a null value gives a wrapper with no content.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "worksheet")
    public JAXBElement<CTWorksheet> createWorksheet(CTWorksheet value) {
        return new JAXBElement<CTWorksheet>(_Worksheet_QNAME, CTWorksheet.class, null, value);
    }

    /**
     * Same global pattern as the worksheet wrapper, differing only in QName and declared type.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "dialogsheet")
    public JAXBElement<CTDialogsheet> createDialogsheet(CTDialogsheet value) {
        return new JAXBElement<CTDialogsheet>(_Dialogsheet_QNAME, CTDialogsheet.class, null, value);
    }

    /**
     * This is a global root wrapper. The local name sst comes from its QName constant, not from
     * the CTSst class name.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "sst")
    public JAXBElement<CTSst> createSst(CTSst value) {
        return new JAXBElement<CTSst>(_Sst_QNAME, CTSst.class, null, value);
    }

    /**
     * The annotation name and the QName constant must both read styleSheet. If they drift apart,
     * the declared mapping and the name actually put on the wrapper no longer agree.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "styleSheet")
    public JAXBElement<CTStylesheet> createStyleSheet(CTStylesheet value) {
        return new JAXBElement<CTStylesheet>(_StyleSheet_QNAME, CTStylesheet.class, null, value);
    }

    /**
     * Global root wrapper for CTWorkbook, built the same way as the others with a null scope.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "workbook")
    public JAXBElement<CTWorkbook> createWorkbook(CTWorkbook value) {
        return new JAXBElement<CTWorkbook>(_Workbook_QNAME, CTWorkbook.class, null, value);
    }

    /**
     * Global root wrapper for CTChartsheet, built the same way.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "chartsheet")
    public JAXBElement<CTChartsheet> createChartsheet(CTChartsheet value) {
        return new JAXBElement<CTChartsheet>(_Chartsheet_QNAME, CTChartsheet.class, null, value);
    }

    /** The root of a sheet's comments part (xl/commentsN.xml), which the workbook model reads. */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "comments")
    public JAXBElement<CTComments> createComments(CTComments value) {
        // Uses a null scope like the other root wrappers, so comments is accepted only as a global
        // element, not as a child scoped to another class.
        return new JAXBElement<CTComments>(_Comments_QNAME, CTComments.class, null, value);
    }

    /**
     * Scoped declaration: the annotation's scope and the constructor's third argument both name
     * CTFont. When unmarshalling, a condense element inside a CTFont resolves here and its content
     * becomes a CTBooleanProperty. The same tag inside a CTRPrElt is handled by that class's own
     * wrapper. The scope given in the annotation and the one given to the constructor must match,
     * or the mapping and the wrapper would disagree.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "condense", scope = CTFont.class)
    public JAXBElement<CTBooleanProperty> createCTFontCondense(CTBooleanProperty value) {
        return new JAXBElement<CTBooleanProperty>(_CTFontCondense_QNAME, CTBooleanProperty.class, CTFont.class, value);
    }

    /**
     * The sz child of a CTFont, bound to CTFontSize.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "sz", scope = CTFont.class)
    public JAXBElement<CTFontSize> createCTFontSz(CTFontSize value) {
        return new JAXBElement<CTFontSize>(_CTFontSz_QNAME, CTFontSize.class, CTFont.class, value);
    }

    /**
     * The u child of a CTFont, bound to CTUnderlineProperty.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "u", scope = CTFont.class)
    public JAXBElement<CTUnderlineProperty> createCTFontU(CTUnderlineProperty value) {
        return new JAXBElement<CTUnderlineProperty>(_CTFontU_QNAME, CTUnderlineProperty.class, CTFont.class, value);
    }

    /**
     * Same CTBooleanProperty type as condense; only the QName marks this one as strike.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "strike", scope = CTFont.class)
    public JAXBElement<CTBooleanProperty> createCTFontStrike(CTBooleanProperty value) {
        return new JAXBElement<CTBooleanProperty>(_CTFontStrike_QNAME, CTBooleanProperty.class, CTFont.class, value);
    }

    /**
     * The vertAlign child inside CTFont, bound to CTVerticalAlignFontProperty.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "vertAlign", scope = CTFont.class)
    public JAXBElement<CTVerticalAlignFontProperty> createCTFontVertAlign(CTVerticalAlignFontProperty value) {
        return new JAXBElement<CTVerticalAlignFontProperty>(_CTFontVertAlign_QNAME, CTVerticalAlignFontProperty.class, CTFont.class, value);
    }

    /**
     * Under CTFont the font name is tagged name; the CTRPrElt scope uses rFont for the same
     * CTFontName type.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "name", scope = CTFont.class)
    public JAXBElement<CTFontName> createCTFontName(CTFontName value) {
        return new JAXBElement<CTFontName>(_CTFontName_QNAME, CTFontName.class, CTFont.class, value);
    }

    /**
     * Another boolean flag; the shadow QName is what separates it from the other six.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "shadow", scope = CTFont.class)
    public JAXBElement<CTBooleanProperty> createCTFontShadow(CTBooleanProperty value) {
        return new JAXBElement<CTBooleanProperty>(_CTFontShadow_QNAME, CTBooleanProperty.class, CTFont.class, value);
    }

    /**
     * The family child is bound to CTIntProperty. Its QName is the only thing that tells it apart
     * from charset.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "family", scope = CTFont.class)
    public JAXBElement<CTIntProperty> createCTFontFamily(CTIntProperty value) {
        return new JAXBElement<CTIntProperty>(_CTFontFamily_QNAME, CTIntProperty.class, CTFont.class, value);
    }

    /**
     * The color child of CTFont, bound to CTColor.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "color", scope = CTFont.class)
    public JAXBElement<CTColor> createCTFontColor(CTColor value) {
        return new JAXBElement<CTColor>(_CTFontColor_QNAME, CTColor.class, CTFont.class, value);
    }

    /**
     * The scheme child of CTFont, bound to CTFontScheme.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "scheme", scope = CTFont.class)
    public JAXBElement<CTFontScheme> createCTFontScheme(CTFontScheme value) {
        return new JAXBElement<CTFontScheme>(_CTFontScheme_QNAME, CTFontScheme.class, CTFont.class, value);
    }

    /**
     * The charset child, also CTIntProperty; see the note on family.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "charset", scope = CTFont.class)
    public JAXBElement<CTIntProperty> createCTFontCharset(CTIntProperty value) {
        return new JAXBElement<CTIntProperty>(_CTFontCharset_QNAME, CTIntProperty.class, CTFont.class, value);
    }

    /**
     * The single-letter child i maps to a boolean flag, and the letter is kept exactly as the
     * QName gives it.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "i", scope = CTFont.class)
    public JAXBElement<CTBooleanProperty> createCTFontI(CTBooleanProperty value) {
        return new JAXBElement<CTBooleanProperty>(_CTFontI_QNAME, CTBooleanProperty.class, CTFont.class, value);
    }

    /**
     * The outline flag under CTFont.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "outline", scope = CTFont.class)
    public JAXBElement<CTBooleanProperty> createCTFontOutline(CTBooleanProperty value) {
        return new JAXBElement<CTBooleanProperty>(_CTFontOutline_QNAME, CTBooleanProperty.class, CTFont.class, value);
    }

    /**
     * The extend flag under CTFont.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "extend", scope = CTFont.class)
    public JAXBElement<CTBooleanProperty> createCTFontExtend(CTBooleanProperty value) {
        return new JAXBElement<CTBooleanProperty>(_CTFontExtend_QNAME, CTBooleanProperty.class, CTFont.class, value);
    }

    /**
     * The b flag under CTFont, and the last of the fifteen CTFont-scoped wrappers.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "b", scope = CTFont.class)
    public JAXBElement<CTBooleanProperty> createCTFontB(CTBooleanProperty value) {
        return new JAXBElement<CTBooleanProperty>(_CTFontB_QNAME, CTBooleanProperty.class, CTFont.class, value);
    }

    /**
     * The CTRPrElt wrappers start here. Each reuses the matching CTFont QName constant and changes
     * only the scope class, so the tag written is identical and only the enclosing class chooses
     * which declaration applies. For example, condense inside a CTRPrElt resolves to this method,
     * while condense inside a CTFont resolves to createCTFontCondense.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "condense", scope = CTRPrElt.class)
    public JAXBElement<CTBooleanProperty> createCTRPrEltCondense(CTBooleanProperty value) {
        return new JAXBElement<CTBooleanProperty>(_CTFontCondense_QNAME, CTBooleanProperty.class, CTRPrElt.class, value);
    }

    /**
     * The size child under CTRPrElt, reusing the sz QName from the CTFont set.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "sz", scope = CTRPrElt.class)
    public JAXBElement<CTFontSize> createCTRPrEltSz(CTFontSize value) {
        return new JAXBElement<CTFontSize>(_CTFontSz_QNAME, CTFontSize.class, CTRPrElt.class, value);
    }

    /**
     * The strike flag under CTRPrElt.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "strike", scope = CTRPrElt.class)
    public JAXBElement<CTBooleanProperty> createCTRPrEltStrike(CTBooleanProperty value) {
        return new JAXBElement<CTBooleanProperty>(_CTFontStrike_QNAME, CTBooleanProperty.class, CTRPrElt.class, value);
    }

    /**
     * The underline child under CTRPrElt, using the shared u QName.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "u", scope = CTRPrElt.class)
    public JAXBElement<CTUnderlineProperty> createCTRPrEltU(CTUnderlineProperty value) {
        return new JAXBElement<CTUnderlineProperty>(_CTFontU_QNAME, CTUnderlineProperty.class, CTRPrElt.class, value);
    }

    /**
     * The vertAlign child under CTRPrElt, using the shared QName.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "vertAlign", scope = CTRPrElt.class)
    public JAXBElement<CTVerticalAlignFontProperty> createCTRPrEltVertAlign(CTVerticalAlignFontProperty value) {
        return new JAXBElement<CTVerticalAlignFontProperty>(_CTFontVertAlign_QNAME, CTVerticalAlignFontProperty.class, CTRPrElt.class, value);
    }

    /**
     * The shadow flag under CTRPrElt.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "shadow", scope = CTRPrElt.class)
    public JAXBElement<CTBooleanProperty> createCTRPrEltShadow(CTBooleanProperty value) {
        return new JAXBElement<CTBooleanProperty>(_CTFontShadow_QNAME, CTBooleanProperty.class, CTRPrElt.class, value);
    }

    /**
     * The family child under CTRPrElt, bound to CTIntProperty.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "family", scope = CTRPrElt.class)
    public JAXBElement<CTIntProperty> createCTRPrEltFamily(CTIntProperty value) {
        return new JAXBElement<CTIntProperty>(_CTFontFamily_QNAME, CTIntProperty.class, CTRPrElt.class, value);
    }

    /**
     * The color child under CTRPrElt, bound to CTColor.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "color", scope = CTRPrElt.class)
    public JAXBElement<CTColor> createCTRPrEltColor(CTColor value) {
        return new JAXBElement<CTColor>(_CTFontColor_QNAME, CTColor.class, CTRPrElt.class, value);
    }

    /**
     * The scheme child under CTRPrElt, bound to CTFontScheme.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "scheme", scope = CTRPrElt.class)
    public JAXBElement<CTFontScheme> createCTRPrEltScheme(CTFontScheme value) {
        return new JAXBElement<CTFontScheme>(_CTFontScheme_QNAME, CTFontScheme.class, CTRPrElt.class, value);
    }

    /**
     * The charset child under CTRPrElt; like family, it is told apart only by its QName.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "charset", scope = CTRPrElt.class)
    public JAXBElement<CTIntProperty> createCTRPrEltCharset(CTIntProperty value) {
        return new JAXBElement<CTIntProperty>(_CTFontCharset_QNAME, CTIntProperty.class, CTRPrElt.class, value);
    }

    /**
     * The i flag under CTRPrElt.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "i", scope = CTRPrElt.class)
    public JAXBElement<CTBooleanProperty> createCTRPrEltI(CTBooleanProperty value) {
        return new JAXBElement<CTBooleanProperty>(_CTFontI_QNAME, CTBooleanProperty.class, CTRPrElt.class, value);
    }

    /**
     * The outline flag under CTRPrElt.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "outline", scope = CTRPrElt.class)
    public JAXBElement<CTBooleanProperty> createCTRPrEltOutline(CTBooleanProperty value) {
        return new JAXBElement<CTBooleanProperty>(_CTFontOutline_QNAME, CTBooleanProperty.class, CTRPrElt.class, value);
    }

    /**
     * The extend flag under CTRPrElt.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "extend", scope = CTRPrElt.class)
    public JAXBElement<CTBooleanProperty> createCTRPrEltExtend(CTBooleanProperty value) {
        return new JAXBElement<CTBooleanProperty>(_CTFontExtend_QNAME, CTBooleanProperty.class, CTRPrElt.class, value);
    }

    /**
     * This is the only CTRPrElt wrapper with a QName of its own. It takes the CTFontName value
     * that CTFont writes as name and writes it as rFont instead.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "rFont", scope = CTRPrElt.class)
    public JAXBElement<CTFontName> createCTRPrEltRFont(CTFontName value) {
        return new JAXBElement<CTFontName>(_CTRPrEltRFont_QNAME, CTFontName.class, CTRPrElt.class, value);
    }

    /**
     * The b flag under CTRPrElt, and the last of the fifteen CTRPrElt-scoped wrappers. Like the
     * rest, it wraps the given value without copying or checking it.
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", name = "b", scope = CTRPrElt.class)
    public JAXBElement<CTBooleanProperty> createCTRPrEltB(CTBooleanProperty value) {
        return new JAXBElement<CTBooleanProperty>(_CTFontB_QNAME, CTBooleanProperty.class, CTRPrElt.class, value);
    }

}
