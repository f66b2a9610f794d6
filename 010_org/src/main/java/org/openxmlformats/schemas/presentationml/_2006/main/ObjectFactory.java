package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 *
 * ObjectFactory allows you to programatically construct new instances of the Java representation
 * for XML content. The Java representation of XML content can consist of schema derived interfaces
 * and classes representing the binding of schema type definitions, element declarations and model
 * groups.  Factory methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _Sld_QNAME = new QName("http://schemas.openxmlformats.org/presentationml/2006/main", "sld");
    /**
     * The local name "cmAuthorLst" pairs with CTCommentAuthorList, and "cmLst" pairs with
     * CTCommentList. The short element names do not follow the class names.
     */
    private final static QName _CmAuthorLst_QNAME = new QName("http://schemas.openxmlformats.org/presentationml/2006/main", "cmAuthorLst");
    private final static QName _NotesMaster_QNAME = new QName("http://schemas.openxmlformats.org/presentationml/2006/main", "notesMaster");
    private final static QName _ViewPr_QNAME = new QName("http://schemas.openxmlformats.org/presentationml/2006/main", "viewPr");
    private final static QName _SldSyncPr_QNAME = new QName("http://schemas.openxmlformats.org/presentationml/2006/main", "sldSyncPr");
    private final static QName _Presentation_QNAME = new QName("http://schemas.openxmlformats.org/presentationml/2006/main", "presentation");
    /**
     * The local name "oleObj" pairs with CTOleObject. CTOleObjectEmbed and CTOleObjectLink have no
     * element declaration of their own in this factory.
     */
    private final static QName _OleObj_QNAME = new QName("http://schemas.openxmlformats.org/presentationml/2006/main", "oleObj");
    private final static QName _SldMaster_QNAME = new QName("http://schemas.openxmlformats.org/presentationml/2006/main", "sldMaster");
    /**
     * The local name "notes" pairs with CTNotesSlide, not with a type called CTNotes. Searching by
     * element name and searching by class name lead to different spellings here.
     */
    private final static QName _Notes_QNAME = new QName("http://schemas.openxmlformats.org/presentationml/2006/main", "notes");
    private final static QName _CmLst_QNAME = new QName("http://schemas.openxmlformats.org/presentationml/2006/main", "cmLst");
    private final static QName _TagLst_QNAME = new QName("http://schemas.openxmlformats.org/presentationml/2006/main", "tagLst");
    private final static QName _HandoutMaster_QNAME = new QName("http://schemas.openxmlformats.org/presentationml/2006/main", "handoutMaster");
    private final static QName _SldLayout_QNAME = new QName("http://schemas.openxmlformats.org/presentationml/2006/main", "sldLayout");
    /**
     * These are the only element names this factory declares. Every other type here can be built
     * but has no element wrapper method of its own.
     */
    private final static QName _PresentationPr_QNAME = new QName("http://schemas.openxmlformats.org/presentationml/2006/main", "presentationPr");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes
     * for package: org.openxmlformats.schemas.presentationml._2006.main
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link CTCornerDirectionTransition }
     * 
     */
    public CTCornerDirectionTransition createCTCornerDirectionTransition() {
        // Each no-argument method below returns a new instance and keeps no reference to it, so
        // the caller owns the object. The factory holds only static final QNames, so one instance
        // can be shared freely and every instance behaves the same.
        return new CTCornerDirectionTransition();
    }

    /**
     * Create an instance of {@link CTIndexRange }
     * 
     */
    public CTIndexRange createCTIndexRange() {
        return new CTIndexRange();
    }

    /**
     * Create an instance of {@link CTTLTimeConditionList }
     * 
     */
    public CTTLTimeConditionList createCTTLTimeConditionList() {
        return new CTTLTimeConditionList();
    }

    /**
     * Create an instance of {@link CTCommonSlideViewProperties }
     * 
     */
    public CTCommonSlideViewProperties createCTCommonSlideViewProperties() {
        return new CTCommonSlideViewProperties();
    }

    /**
     * Create an instance of {@link CTTLTimeNodeParallel }
     * 
     */
    public CTTLTimeNodeParallel createCTTLTimeNodeParallel() {
        return new CTTLTimeNodeParallel();
    }

    /**
     * Create an instance of {@link CTSlideTransition }
     * 
     */
    public CTSlideTransition createCTSlideTransition() {
        return new CTSlideTransition();
    }

    /**
     * Create an instance of {@link CTTLGraphicalObjectBuild }
     * 
     */
    public CTTLGraphicalObjectBuild createCTTLGraphicalObjectBuild() {
        return new CTTLGraphicalObjectBuild();
    }

    /**
     * Create an instance of {@link CTSlideSize }
     * 
     */
    public CTSlideSize createCTSlideSize() {
        return new CTSlideSize();
    }

    /**
     * Create an instance of {@link CTViewProperties }
     * 
     */
    public CTViewProperties createCTViewProperties() {
        // To write the result under the element name viewPr, pass it to createViewPr.
        return new CTViewProperties();
    }

    /**
     * Create an instance of {@link CTTLBuildParagraph }
     * 
     */
    public CTTLBuildParagraph createCTTLBuildParagraph() {
        return new CTTLBuildParagraph();
    }

    /**
     * Create an instance of {@link CTNotesTextViewProperties }
     * 
     */
    public CTNotesTextViewProperties createCTNotesTextViewProperties() {
        return new CTNotesTextViewProperties();
    }

    /**
     * Create an instance of {@link CTTLTimeNodeExclusive }
     * 
     */
    public CTTLTimeNodeExclusive createCTTLTimeNodeExclusive() {
        return new CTTLTimeNodeExclusive();
    }

    /**
     * Create an instance of {@link CTTLPoint }
     * 
     */
    public CTTLPoint createCTTLPoint() {
        return new CTTLPoint();
    }

    /**
     * Create an instance of {@link CTTLAnimVariantIntegerVal }
     * 
     */
    public CTTLAnimVariantIntegerVal createCTTLAnimVariantIntegerVal() {
        return new CTTLAnimVariantIntegerVal();
    }

    /**
     * Create an instance of {@link CTConnectorNonVisual }
     * 
     */
    public CTConnectorNonVisual createCTConnectorNonVisual() {
        return new CTConnectorNonVisual();
    }

    /**
     * Create an instance of {@link CTPhotoAlbum }
     * 
     */
    public CTPhotoAlbum createCTPhotoAlbum() {
        return new CTPhotoAlbum();
    }

    /**
     * Create an instance of {@link CTBackgroundProperties }
     * 
     */
    public CTBackgroundProperties createCTBackgroundProperties() {
        return new CTBackgroundProperties();
    }

    /**
     * Create an instance of {@link CTEightDirectionTransition }
     * 
     */
    public CTEightDirectionTransition createCTEightDirectionTransition() {
        return new CTEightDirectionTransition();
    }

    /**
     * Create an instance of {@link CTCommonSlideData }
     * 
     */
    public CTCommonSlideData createCTCommonSlideData() {
        return new CTCommonSlideData();
    }

    /**
     * Create an instance of {@link CTHeaderFooter }
     * 
     */
    public CTHeaderFooter createCTHeaderFooter() {
        return new CTHeaderFooter();
    }

    /**
     * Create an instance of {@link CTTLByRgbColorTransform }
     * 
     */
    public CTTLByRgbColorTransform createCTTLByRgbColorTransform() {
        return new CTTLByRgbColorTransform();
    }

    /**
     * Create an instance of {@link CTGraphicalObjectFrame }
     * 
     */
    public CTGraphicalObjectFrame createCTGraphicalObjectFrame() {
        return new CTGraphicalObjectFrame();
    }

    /**
     * Create an instance of {@link CTCustomShowId }
     * 
     */
    public CTCustomShowId createCTCustomShowId() {
        return new CTCustomShowId();
    }

    /**
     * Create an instance of {@link CTExtension }
     * 
     */
    public CTExtension createCTExtension() {
        return new CTExtension();
    }

    /**
     * Create an instance of {@link CTShowInfoKiosk }
     * 
     */
    public CTShowInfoKiosk createCTShowInfoKiosk() {
        return new CTShowInfoKiosk();
    }

    /**
     * Create an instance of {@link CTSideDirectionTransition }
     * 
     */
    public CTSideDirectionTransition createCTSideDirectionTransition() {
        return new CTSideDirectionTransition();
    }

    /**
     * Create an instance of {@link CTTLTimeNodeSequence }
     * 
     */
    public CTTLTimeNodeSequence createCTTLTimeNodeSequence() {
        return new CTTLTimeNodeSequence();
    }

    /**
     * Create an instance of {@link CTOptionalBlackTransition }
     * 
     */
    public CTOptionalBlackTransition createCTOptionalBlackTransition() {
        return new CTOptionalBlackTransition();
    }

    /**
     * Create an instance of {@link CTSlideMasterIdList }
     * 
     */
    public CTSlideMasterIdList createCTSlideMasterIdList() {
        return new CTSlideMasterIdList();
    }

    /**
     * Create an instance of {@link CTHandoutMasterIdListEntry }
     * 
     */
    public CTHandoutMasterIdListEntry createCTHandoutMasterIdListEntry() {
        return new CTHandoutMasterIdListEntry();
    }

    /**
     * Create an instance of {@link CTTLIterateIntervalPercentage }
     * 
     */
    public CTTLIterateIntervalPercentage createCTTLIterateIntervalPercentage() {
        return new CTTLIterateIntervalPercentage();
    }

    /**
     * Create an instance of {@link CTStringTag }
     * 
     */
    public CTStringTag createCTStringTag() {
        return new CTStringTag();
    }

    /**
     * Create an instance of {@link CTCustomerDataList }
     * 
     */
    public CTCustomerDataList createCTCustomerDataList() {
        return new CTCustomerDataList();
    }

    /**
     * Create an instance of {@link CTHtmlPublishProperties }
     * 
     */
    public CTHtmlPublishProperties createCTHtmlPublishProperties() {
        return new CTHtmlPublishProperties();
    }

    /**
     * Create an instance of {@link CTPresentationProperties }
     * 
     */
    public CTPresentationProperties createCTPresentationProperties() {
        // To write the result under the element name presentationPr, pass it to
        // createPresentationPr.
        return new CTPresentationProperties();
    }

    /**
     * Create an instance of {@link CTTLByHslColorTransform }
     * 
     */
    public CTTLByHslColorTransform createCTTLByHslColorTransform() {
        return new CTTLByHslColorTransform();
    }

    /**
     * Create an instance of {@link CTSlideLayout }
     * 
     */
    public CTSlideLayout createCTSlideLayout() {
        // To write the result under the element name sldLayout, pass it to createSldLayout.
        return new CTSlideLayout();
    }

    /**
     * Create an instance of {@link CTGuideList }
     * 
     */
    public CTGuideList createCTGuideList() {
        return new CTGuideList();
    }

    /**
     * Create an instance of {@link CTSlideIdList }
     * 
     */
    public CTSlideIdList createCTSlideIdList() {
        return new CTSlideIdList();
    }

    /**
     * Create an instance of {@link CTSlideRelationshipListEntry }
     * 
     */
    public CTSlideRelationshipListEntry createCTSlideRelationshipListEntry() {
        return new CTSlideRelationshipListEntry();
    }

    /**
     * Create an instance of {@link CTSlideTiming }
     * 
     */
    public CTSlideTiming createCTSlideTiming() {
        return new CTSlideTiming();
    }

    /**
     * Create an instance of {@link CTEmbeddedFontDataId }
     * 
     */
    public CTEmbeddedFontDataId createCTEmbeddedFontDataId() {
        return new CTEmbeddedFontDataId();
    }

    /**
     * Create an instance of {@link CTTLTimeAnimateValueList }
     * 
     */
    public CTTLTimeAnimateValueList createCTTLTimeAnimateValueList() {
        return new CTTLTimeAnimateValueList();
    }

    /**
     * Create an instance of {@link CTPicture }
     * 
     */
    public CTPicture createCTPicture() {
        return new CTPicture();
    }

    /**
     * Create an instance of {@link CTNotesMasterIdListEntry }
     * 
     */
    public CTNotesMasterIdListEntry createCTNotesMasterIdListEntry() {
        return new CTNotesMasterIdListEntry();
    }

    /**
     * Create an instance of {@link CTHandoutMasterIdList }
     * 
     */
    public CTHandoutMasterIdList createCTHandoutMasterIdList() {
        return new CTHandoutMasterIdList();
    }

    /**
     * Create an instance of {@link CTTLAnimVariantStringVal }
     * 
     */
    public CTTLAnimVariantStringVal createCTTLAnimVariantStringVal() {
        return new CTTLAnimVariantStringVal();
    }

    /**
     * Create an instance of {@link CTPlaceholder }
     * 
     */
    public CTPlaceholder createCTPlaceholder() {
        return new CTPlaceholder();
    }

    /**
     * Create an instance of {@link CTTLBehaviorAttributeNameList }
     * 
     */
    public CTTLBehaviorAttributeNameList createCTTLBehaviorAttributeNameList() {
        return new CTTLBehaviorAttributeNameList();
    }

    /**
     * Create an instance of {@link CTTagList }
     * 
     */
    public CTTagList createCTTagList() {
        // To write the result under the element name tagLst, pass it to createTagLst.
        return new CTTagList();
    }

    /**
     * Create an instance of {@link CTInOutTransition }
     * 
     */
    public CTInOutTransition createCTInOutTransition() {
        return new CTInOutTransition();
    }

    /**
     * Create an instance of {@link CTTLAnimateEffectBehavior }
     * 
     */
    public CTTLAnimateEffectBehavior createCTTLAnimateEffectBehavior() {
        return new CTTLAnimateEffectBehavior();
    }

    /**
     * Create an instance of {@link CTTLMediaNodeAudio }
     * 
     */
    public CTTLMediaNodeAudio createCTTLMediaNodeAudio() {
        return new CTTLMediaNodeAudio();
    }

    /**
     * Create an instance of {@link CTTransitionStartSoundAction }
     * 
     */
    public CTTransitionStartSoundAction createCTTransitionStartSoundAction() {
        return new CTTransitionStartSoundAction();
    }

    /**
     * Create an instance of {@link CTBackground }
     * 
     */
    public CTBackground createCTBackground() {
        return new CTBackground();
    }

    /**
     * Create an instance of {@link CTSlideLayoutIdListEntry }
     * 
     */
    public CTSlideLayoutIdListEntry createCTSlideLayoutIdListEntry() {
        return new CTSlideLayoutIdListEntry();
    }

    /**
     * Create an instance of {@link CTTLAnimateScaleBehavior }
     * 
     */
    public CTTLAnimateScaleBehavior createCTTLAnimateScaleBehavior() {
        return new CTTLAnimateScaleBehavior();
    }

    /**
     * Create an instance of {@link CTWheelTransition }
     * 
     */
    public CTWheelTransition createCTWheelTransition() {
        return new CTWheelTransition();
    }

    /**
     * Create an instance of {@link CTHandoutMaster }
     * 
     */
    public CTHandoutMaster createCTHandoutMaster() {
        // To write the result under the element name handoutMaster, pass it to
        // createHandoutMaster.
        return new CTHandoutMaster();
    }

    /**
     * Create an instance of {@link CTSlideIdListEntry }
     * 
     */
    public CTSlideIdListEntry createCTSlideIdListEntry() {
        return new CTSlideIdListEntry();
    }

    /**
     * Create an instance of {@link CTPrintProperties }
     * 
     */
    public CTPrintProperties createCTPrintProperties() {
        return new CTPrintProperties();
    }

    /**
     * Create an instance of {@link CTEmbeddedFontListEntry }
     * 
     */
    public CTEmbeddedFontListEntry createCTEmbeddedFontListEntry() {
        return new CTEmbeddedFontListEntry();
    }

    /**
     * Create an instance of {@link CTPictureNonVisual }
     * 
     */
    public CTPictureNonVisual createCTPictureNonVisual() {
        return new CTPictureNonVisual();
    }

    /**
     * Create an instance of {@link CTCustomShow }
     * 
     */
    public CTCustomShow createCTCustomShow() {
        return new CTCustomShow();
    }

    /**
     * Create an instance of {@link CTTLTemplateList }
     * 
     */
    public CTTLTemplateList createCTTLTemplateList() {
        return new CTTLTemplateList();
    }

    /**
     * Create an instance of {@link CTOutlineViewSlideEntry }
     * 
     */
    public CTOutlineViewSlideEntry createCTOutlineViewSlideEntry() {
        return new CTOutlineViewSlideEntry();
    }

    /**
     * Create an instance of {@link CTTLTemplate }
     * 
     */
    public CTTLTemplate createCTTLTemplate() {
        return new CTTLTemplate();
    }

    /**
     * Create an instance of {@link CTSlideSorterViewProperties }
     * 
     */
    public CTSlideSorterViewProperties createCTSlideSorterViewProperties() {
        return new CTSlideSorterViewProperties();
    }

    /**
     * Create an instance of {@link CTPresentation }
     * 
     */
    public CTPresentation createCTPresentation() {
        // To write the result under the element name presentation, pass it to createPresentation.
        return new CTPresentation();
    }

    /**
     * Create an instance of {@link CTSplitTransition }
     * 
     */
    public CTSplitTransition createCTSplitTransition() {
        return new CTSplitTransition();
    }

    /**
     * Create an instance of {@link CTTLTextTargetElement }
     * 
     */
    public CTTLTextTargetElement createCTTLTextTargetElement() {
        return new CTTLTextTargetElement();
    }

    /**
     * Create an instance of {@link CTNormalViewProperties }
     * 
     */
    public CTNormalViewProperties createCTNormalViewProperties() {
        return new CTNormalViewProperties();
    }

    /**
     * Create an instance of {@link CTComment }
     * 
     */
    public CTComment createCTComment() {
        return new CTComment();
    }

    /**
     * Create an instance of {@link CTKinsoku }
     * 
     */
    public CTKinsoku createCTKinsoku() {
        return new CTKinsoku();
    }

    /**
     * Create an instance of {@link CTGraphicalObjectFrameNonVisual }
     * 
     */
    public CTGraphicalObjectFrameNonVisual createCTGraphicalObjectFrameNonVisual() {
        return new CTGraphicalObjectFrameNonVisual();
    }

    /**
     * Create an instance of {@link CTTagsData }
     * 
     */
    public CTTagsData createCTTagsData() {
        return new CTTagsData();
    }

    /**
     * Create an instance of {@link CTSlideLayoutIdList }
     * 
     */
    public CTSlideLayoutIdList createCTSlideLayoutIdList() {
        return new CTSlideLayoutIdList();
    }

    /**
     * Create an instance of {@link CTTLAnimateRotationBehavior }
     * 
     */
    public CTTLAnimateRotationBehavior createCTTLAnimateRotationBehavior() {
        return new CTTLAnimateRotationBehavior();
    }

    /**
     * Create an instance of {@link CTExtensionList }
     * 
     */
    public CTExtensionList createCTExtensionList() {
        return new CTExtensionList();
    }

    /**
     * Create an instance of {@link CTTLShapeTargetElement }
     * 
     */
    public CTTLShapeTargetElement createCTTLShapeTargetElement() {
        return new CTTLShapeTargetElement();
    }

    /**
     * Create an instance of {@link CTTLCommonTimeNodeData }
     * 
     */
    public CTTLCommonTimeNodeData createCTTLCommonTimeNodeData() {
        return new CTTLCommonTimeNodeData();
    }

    /**
     * Create an instance of {@link CTApplicationNonVisualDrawingProps }
     * 
     */
    public CTApplicationNonVisualDrawingProps createCTApplicationNonVisualDrawingProps() {
        return new CTApplicationNonVisualDrawingProps();
    }

    /**
     * Create an instance of {@link CTShowInfoBrowse }
     * 
     */
    public CTShowInfoBrowse createCTShowInfoBrowse() {
        return new CTShowInfoBrowse();
    }

    /**
     * Create an instance of {@link CTModifyVerifier }
     * 
     */
    public CTModifyVerifier createCTModifyVerifier() {
        return new CTModifyVerifier();
    }

    /**
     * Create an instance of {@link CTBuildList }
     * 
     */
    public CTBuildList createCTBuildList() {
        return new CTBuildList();
    }

    /**
     * Create an instance of {@link CTSmartTags }
     * 
     */
    public CTSmartTags createCTSmartTags() {
        return new CTSmartTags();
    }

    /**
     * Create an instance of {@link CTCommentAuthorList }
     * 
     */
    public CTCommentAuthorList createCTCommentAuthorList() {
        // To write the result under the element name cmAuthorLst, pass it to createCmAuthorLst.
        return new CTCommentAuthorList();
    }

    /**
     * Create an instance of {@link CTOleObjectEmbed }
     * 
     */
    public CTOleObjectEmbed createCTOleObjectEmbed() {
        return new CTOleObjectEmbed();
    }

    /**
     * Create an instance of {@link CTTLCommandBehavior }
     * 
     */
    public CTTLCommandBehavior createCTTLCommandBehavior() {
        return new CTTLCommandBehavior();
    }

    /**
     * Create an instance of {@link CTTLTriggerTimeNodeID }
     * 
     */
    public CTTLTriggerTimeNodeID createCTTLTriggerTimeNodeID() {
        return new CTTLTriggerTimeNodeID();
    }

    /**
     * Create an instance of {@link CTTLOleBuildChart }
     * 
     */
    public CTTLOleBuildChart createCTTLOleBuildChart() {
        return new CTTLOleBuildChart();
    }

    /**
     * Create an instance of {@link CTTLTimeAnimateValue }
     * 
     */
    public CTTLTimeAnimateValue createCTTLTimeAnimateValue() {
        return new CTTLTimeAnimateValue();
    }

    /**
     * Create an instance of {@link CTEmbeddedFontList }
     * 
     */
    public CTEmbeddedFontList createCTEmbeddedFontList() {
        return new CTEmbeddedFontList();
    }

    /**
     * Create an instance of {@link CTSlide }
     * 
     */
    public CTSlide createCTSlide() {
        // To write the result under the sld element name, pass it to createSld.
        return new CTSlide();
    }

    /**
     * Create an instance of {@link CTTLAnimVariantFloatVal }
     * 
     */
    public CTTLAnimVariantFloatVal createCTTLAnimVariantFloatVal() {
        return new CTTLAnimVariantFloatVal();
    }

    /**
     * Create an instance of {@link CTEmpty }
     * 
     */
    public CTEmpty createCTEmpty() {
        return new CTEmpty();
    }

    /**
     * Create an instance of {@link CTTLOleChartTargetElement }
     * 
     */
    public CTTLOleChartTargetElement createCTTLOleChartTargetElement() {
        return new CTTLOleChartTargetElement();
    }

    /**
     * Create an instance of {@link CTConnector }
     * 
     */
    public CTConnector createCTConnector() {
        return new CTConnector();
    }

    /**
     * Create an instance of {@link CTControlList }
     * 
     */
    public CTControlList createCTControlList() {
        return new CTControlList();
    }

    /**
     * Create an instance of {@link CTWebProperties }
     * 
     */
    public CTWebProperties createCTWebProperties() {
        return new CTWebProperties();
    }

    /**
     * Create an instance of {@link CTNotesSlide }
     * 
     */
    public CTNotesSlide createCTNotesSlide() {
        // To write the result under the element name notes, pass it to createNotes.
        return new CTNotesSlide();
    }

    /**
     * Create an instance of {@link CTNotesMasterIdList }
     * 
     */
    public CTNotesMasterIdList createCTNotesMasterIdList() {
        return new CTNotesMasterIdList();
    }

    /**
     * Create an instance of {@link CTTLAnimateBehavior }
     * 
     */
    public CTTLAnimateBehavior createCTTLAnimateBehavior() {
        return new CTTLAnimateBehavior();
    }

    /**
     * Create an instance of {@link CTTLMediaNodeVideo }
     * 
     */
    public CTTLMediaNodeVideo createCTTLMediaNodeVideo() {
        return new CTTLMediaNodeVideo();
    }

    /**
     * Create an instance of {@link CTOleObjectLink }
     * 
     */
    public CTOleObjectLink createCTOleObjectLink() {
        return new CTOleObjectLink();
    }

    /**
     * Create an instance of {@link CTSlideRelationshipList }
     * 
     */
    public CTSlideRelationshipList createCTSlideRelationshipList() {
        return new CTSlideRelationshipList();
    }

    /**
     * Create an instance of {@link CTExtensionListModify }
     * 
     */
    public CTExtensionListModify createCTExtensionListModify() {
        return new CTExtensionListModify();
    }

    /**
     * Create an instance of {@link CTOutlineViewSlideList }
     * 
     */
    public CTOutlineViewSlideList createCTOutlineViewSlideList() {
        return new CTOutlineViewSlideList();
    }

    /**
     * Create an instance of {@link CTControl }
     * 
     */
    public CTControl createCTControl() {
        return new CTControl();
    }

    /**
     * Create an instance of {@link CTTLAnimateColorBehavior }
     * 
     */
    public CTTLAnimateColorBehavior createCTTLAnimateColorBehavior() {
        return new CTTLAnimateColorBehavior();
    }

    /**
     * Create an instance of {@link CTShowProperties }
     * 
     */
    public CTShowProperties createCTShowProperties() {
        return new CTShowProperties();
    }

    /**
     * Create an instance of {@link CTTLSetBehavior }
     * 
     */
    public CTTLSetBehavior createCTTLSetBehavior() {
        return new CTTLSetBehavior();
    }

    /**
     * Create an instance of {@link CTTLTriggerRuntimeNode }
     * 
     */
    public CTTLTriggerRuntimeNode createCTTLTriggerRuntimeNode() {
        return new CTTLTriggerRuntimeNode();
    }

    /**
     * Create an instance of {@link CTNotesMaster }
     * 
     */
    public CTNotesMaster createCTNotesMaster() {
        // To write the result under the element name notesMaster, pass it to createNotesMaster.
        return new CTNotesMaster();
    }

    /**
     * Create an instance of {@link CTCustomShowList }
     * 
     */
    public CTCustomShowList createCTCustomShowList() {
        return new CTCustomShowList();
    }

    /**
     * Create an instance of {@link CTOleObject }
     * 
     */
    public CTOleObject createCTOleObject() {
        // To write the result under the element name oleObj, pass it to createOleObj.
        return new CTOleObject();
    }

    /**
     * Create an instance of {@link CTShape }
     * 
     */
    public CTShape createCTShape() {
        return new CTShape();
    }

    /**
     * Create an instance of {@link CTCommentList }
     * 
     */
    public CTCommentList createCTCommentList() {
        // To write the result under the element name cmLst, pass it to createCmLst.
        return new CTCommentList();
    }

    /**
     * Create an instance of {@link CTTLByAnimateColorTransform }
     * 
     */
    public CTTLByAnimateColorTransform createCTTLByAnimateColorTransform() {
        return new CTTLByAnimateColorTransform();
    }

    /**
     * Create an instance of {@link CTTLIterateData }
     * 
     */
    public CTTLIterateData createCTTLIterateData() {
        return new CTTLIterateData();
    }

    /**
     * Create an instance of {@link CTGroupShape }
     * 
     */
    public CTGroupShape createCTGroupShape() {
        return new CTGroupShape();
    }

    /**
     * Create an instance of {@link CTTLAnimVariantBooleanVal }
     * 
     */
    public CTTLAnimVariantBooleanVal createCTTLAnimVariantBooleanVal() {
        return new CTTLAnimVariantBooleanVal();
    }

    /**
     * Create an instance of {@link CTNormalViewPortion }
     * 
     */
    public CTNormalViewPortion createCTNormalViewPortion() {
        return new CTNormalViewPortion();
    }

    /**
     * Create an instance of {@link CTSlideMasterTextStyles }
     * 
     */
    public CTSlideMasterTextStyles createCTSlideMasterTextStyles() {
        return new CTSlideMasterTextStyles();
    }

    /**
     * Create an instance of {@link CTTLAnimateMotionBehavior }
     * 
     */
    public CTTLAnimateMotionBehavior createCTTLAnimateMotionBehavior() {
        return new CTTLAnimateMotionBehavior();
    }

    /**
     * Create an instance of {@link CTSlideViewProperties }
     * 
     */
    public CTSlideViewProperties createCTSlideViewProperties() {
        return new CTSlideViewProperties();
    }

    /**
     * Create an instance of {@link CTTLCommonBehaviorData }
     * 
     */
    public CTTLCommonBehaviorData createCTTLCommonBehaviorData() {
        return new CTTLCommonBehaviorData();
    }

    /**
     * Create an instance of {@link CTSlideMasterIdListEntry }
     * 
     */
    public CTSlideMasterIdListEntry createCTSlideMasterIdListEntry() {
        return new CTSlideMasterIdListEntry();
    }

    /**
     * Create an instance of {@link CTTLTimeCondition }
     * 
     */
    public CTTLTimeCondition createCTTLTimeCondition() {
        return new CTTLTimeCondition();
    }

    /**
     * Create an instance of {@link CTOutlineViewProperties }
     * 
     */
    public CTOutlineViewProperties createCTOutlineViewProperties() {
        return new CTOutlineViewProperties();
    }

    /**
     * Create an instance of {@link CTSlideSyncProperties }
     * 
     */
    public CTSlideSyncProperties createCTSlideSyncProperties() {
        // To write the result under the element name sldSyncPr, pass it to createSldSyncPr.
        return new CTSlideSyncProperties();
    }

    /**
     * Create an instance of {@link CTCommonViewProperties }
     * 
     */
    public CTCommonViewProperties createCTCommonViewProperties() {
        return new CTCommonViewProperties();
    }

    /**
     * Create an instance of {@link CTCustomerData }
     * 
     */
    public CTCustomerData createCTCustomerData() {
        return new CTCustomerData();
    }

    /**
     * Create an instance of {@link CTTLCommonMediaNodeData }
     * 
     */
    public CTTLCommonMediaNodeData createCTTLCommonMediaNodeData() {
        return new CTTLCommonMediaNodeData();
    }

    /**
     * Create an instance of {@link CTGuide }
     * 
     */
    public CTGuide createCTGuide() {
        return new CTGuide();
    }

    /**
     * Create an instance of {@link CTTLAnimVariant }
     * 
     */
    public CTTLAnimVariant createCTTLAnimVariant() {
        return new CTTLAnimVariant();
    }

    /**
     * Create an instance of {@link CTGroupShapeNonVisual }
     * 
     */
    public CTGroupShapeNonVisual createCTGroupShapeNonVisual() {
        return new CTGroupShapeNonVisual();
    }

    /**
     * Create an instance of {@link CTOrientationTransition }
     * 
     */
    public CTOrientationTransition createCTOrientationTransition() {
        return new CTOrientationTransition();
    }

    /**
     * Create an instance of {@link CTSlideMaster }
     * 
     */
    public CTSlideMaster createCTSlideMaster() {
        // To write the result under the element name sldMaster, pass it to createSldMaster.
        return new CTSlideMaster();
    }

    /**
     * Create an instance of {@link CTTimeNodeList }
     * 
     */
    public CTTimeNodeList createCTTimeNodeList() {
        return new CTTimeNodeList();
    }

    /**
     * Create an instance of {@link CTCommentAuthor }
     * 
     */
    public CTCommentAuthor createCTCommentAuthor() {
        return new CTCommentAuthor();
    }

    /**
     * Create an instance of {@link CTTransitionSoundAction }
     * 
     */
    public CTTransitionSoundAction createCTTransitionSoundAction() {
        return new CTTransitionSoundAction();
    }

    /**
     * Create an instance of {@link CTTLSubShapeId }
     * 
     */
    public CTTLSubShapeId createCTTLSubShapeId() {
        return new CTTLSubShapeId();
    }

    /**
     * Create an instance of {@link CTTLIterateIntervalTime }
     * 
     */
    public CTTLIterateIntervalTime createCTTLIterateIntervalTime() {
        return new CTTLIterateIntervalTime();
    }

    /**
     * Create an instance of {@link CTTLBuildDiagram }
     * 
     */
    public CTTLBuildDiagram createCTTLBuildDiagram() {
        return new CTTLBuildDiagram();
    }

    /**
     * Create an instance of {@link CTTLTimeTargetElement }
     * 
     */
    public CTTLTimeTargetElement createCTTLTimeTargetElement() {
        return new CTTLTimeTargetElement();
    }

    /**
     * Create an instance of {@link CTShapeNonVisual }
     * 
     */
    public CTShapeNonVisual createCTShapeNonVisual() {
        return new CTShapeNonVisual();
    }

    /**
     * Create an instance of {@link CTNotesViewProperties }
     * 
     */
    public CTNotesViewProperties createCTNotesViewProperties() {
        return new CTNotesViewProperties();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CTSlide }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", name = "sld")
    public JAXBElement<CTSlide> createSld(CTSlide value) {
        // The scope argument is null, which JAXBElement treats as global scope, so the wrapper
        // stands for a top-level sld element and not one local to an enclosing type. The declared
        // type is fixed to CTSlide. A null value is accepted and the wrapper then reports itself
        // as nil.
        return new JAXBElement<CTSlide>(_Sld_QNAME, CTSlide.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CTCommentAuthorList }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", name = "cmAuthorLst")
    public JAXBElement<CTCommentAuthorList> createCmAuthorLst(CTCommentAuthorList value) {
        // The wrapper carries the name cmAuthorLst with declared type CTCommentAuthorList and
        // global scope. A null value yields a nil element.
        return new JAXBElement<CTCommentAuthorList>(_CmAuthorLst_QNAME, CTCommentAuthorList.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CTNotesMaster }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", name = "notesMaster")
    public JAXBElement<CTNotesMaster> createNotesMaster(CTNotesMaster value) {
        // The wrapper carries the name notesMaster. The notes page itself uses the separate notes
        // element built by createNotes.
        return new JAXBElement<CTNotesMaster>(_NotesMaster_QNAME, CTNotesMaster.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CTViewProperties }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", name = "viewPr")
    public JAXBElement<CTViewProperties> createViewPr(CTViewProperties value) {
        // The wrapper carries the name viewPr with declared type CTViewProperties. The other view
        // property types in this factory have no element of their own.
        return new JAXBElement<CTViewProperties>(_ViewPr_QNAME, CTViewProperties.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CTSlideSyncProperties }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", name = "sldSyncPr")
    public JAXBElement<CTSlideSyncProperties> createSldSyncPr(CTSlideSyncProperties value) {
        // The wrapper carries the name sldSyncPr with declared type CTSlideSyncProperties and
        // global scope.
        return new JAXBElement<CTSlideSyncProperties>(_SldSyncPr_QNAME, CTSlideSyncProperties.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CTPresentation }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", name = "presentation")
    public JAXBElement<CTPresentation> createPresentation(CTPresentation value) {
        // The wrapper carries the name presentation. Presentation properties use the separate
        // presentationPr element built by createPresentationPr.
        return new JAXBElement<CTPresentation>(_Presentation_QNAME, CTPresentation.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CTOleObject }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", name = "oleObj")
    public JAXBElement<CTOleObject> createOleObj(CTOleObject value) {
        // Only CTOleObject is accepted here. Embedded and linked variants are separate types with
        // no element of their own in this registry.
        return new JAXBElement<CTOleObject>(_OleObj_QNAME, CTOleObject.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CTSlideMaster }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", name = "sldMaster")
    public JAXBElement<CTSlideMaster> createSldMaster(CTSlideMaster value) {
        // The wrapper carries the name sldMaster with declared type CTSlideMaster and global
        // scope.
        return new JAXBElement<CTSlideMaster>(_SldMaster_QNAME, CTSlideMaster.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CTNotesSlide }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", name = "notes")
    public JAXBElement<CTNotesSlide> createNotes(CTNotesSlide value) {
        // The element name is "notes" although the type is CTNotesSlide. Code that reads these
        // wrappers must test for the name notes, not notesSlide.
        return new JAXBElement<CTNotesSlide>(_Notes_QNAME, CTNotesSlide.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CTCommentList }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", name = "cmLst")
    public JAXBElement<CTCommentList> createCmLst(CTCommentList value) {
        // The wrapper carries the name cmLst with declared type CTCommentList. Author lists use
        // the separate cmAuthorLst name instead.
        return new JAXBElement<CTCommentList>(_CmLst_QNAME, CTCommentList.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CTTagList }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", name = "tagLst")
    public JAXBElement<CTTagList> createTagLst(CTTagList value) {
        // The wrapper carries the name tagLst with declared type CTTagList. Single CTStringTag
        // entries have no element of their own here.
        return new JAXBElement<CTTagList>(_TagLst_QNAME, CTTagList.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CTHandoutMaster }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", name = "handoutMaster")
    public JAXBElement<CTHandoutMaster> createHandoutMaster(CTHandoutMaster value) {
        // The wrapper carries the name handoutMaster with declared type CTHandoutMaster and global
        // scope.
        return new JAXBElement<CTHandoutMaster>(_HandoutMaster_QNAME, CTHandoutMaster.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CTSlideLayout }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", name = "sldLayout")
    public JAXBElement<CTSlideLayout> createSldLayout(CTSlideLayout value) {
        // The wrapper carries the name sldLayout with declared type CTSlideLayout.
        // CTSlideLayoutIdList has no element of its own.
        return new JAXBElement<CTSlideLayout>(_SldLayout_QNAME, CTSlideLayout.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CTPresentationProperties }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", name = "presentationPr")
    public JAXBElement<CTPresentationProperties> createPresentationPr(CTPresentationProperties value) {
        // The wrapper carries the name presentationPr with declared type CTPresentationProperties,
        // not CTPresentation.
        return new JAXBElement<CTPresentationProperties>(_PresentationPr_QNAME, CTPresentationProperties.class, null, value);
    }

}
