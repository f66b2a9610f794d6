package net.fenlanix.v2007.ppt.visitor;

/**
 * Constants useful for any class that implements the AbstractReader
 */
public interface IReaderConstants {

    /** The slide width */
    String SLIDE_X = "SLIDE_X";

    /** The slide height */
    String SLIDE_Y = "SLIDE_Y";

    /** Identifier of the current rendering slide */
    String CURRENT_SLIDE_ID = "CURRENT_SLIDE_ID";

    /** Number of the current rendering slide */
    String CURRENT_SLIDE_NUMBER = "CURRENT_SLIDE_NUMBER";

    /** Current rendering slide document object model */
    String CURRENT_SLIDE_DATA = "CURRENT_SLIDE_DATA";

    /** Current list style */
    String CURRENT_TEXT_LIST_STYLE = "CURRENT_TEXT_LIST_STYLE";

    /** XML fragment containing slide list */
    String SLIDES_DATA = "SLIDES_LIST";

    /** Flag indicating if currently rendering master */
    String RENDERING_MASTER = "RENDERING_MASTER";

    /** Flag indicating if currently rendering layout */
    String RENDERING_LAYOUT = "RENDERING_LAYOUT";

    /** Flag indicating a title shape is getting processed */
    String TITLE_SHAPE = "TITLE_SHAPE";

    /** Flag indicating the processing of title shape is ended */
    String TITLE_SHAPE_RENDER = "TITLE_SHAPE_RENDER";

    /** Conversion factor */
    int EMU_TO_PT = 12696;

    int X_FACTOR = 0;
    int Y_FACTOR = 0;
    /**
     * The unit suffix plus the CSS declaration terminator, in the form the style builders append.
     */
    String SIZE_SUFFIX = "pt;";

    /** Flag indicating a shape text flag is processed */
    String SHAPE_TEXT_FLAG = "SHAPE_TEXT_FLAG";

    /** Fix file output name */
    String OUTPUT_FILE_NAME = "document.html";

    /** Flag indiating that a ol/ul was rendered */
    String IS_LIST_SET = "IS_LIST_SET";

    /** Constants */
    String FONT_DEF_CONST1 = "+mj-lt";
    /**
     * Theme font references from DrawingML: +mj-lt is the major Latin font and +mn-lt the minor
     * Latin font.
     */
    String FONT_DEF_CONST2 = "+mn-lt";

    String CURRENT_UL = "CURRENT_UL";
    String CURRENT_UL_LEVEL = "CURRENT_UL_LEVEL";

    String ROOT_DIV = "ROOT_DIV";

    String CURRENT_LI_LEVEL = "CURRENT_LI_LEVEL";
    String PREVIOUS_LI_LEVEL = "PREVIOUS_LI_LEVEL";

    /** Flag indictaing that a shape is auto sized */
    String IS_SHAPE_AUTO_FIT = "IS_SHAPE_AUTO_FIT";
    /**
     * Allow other visitors to share a style
     */
    String SHAPE_STYLE = "SHAPE_STYLE";

    /** Tag for line spacing */
    String LINE_SPACING = "LINE_SPACING";

    /** Tag for bullet list styles */
    String BULLET_LIST_STYLE = "BULLET_LIST_STYLE";
    String BULLET_LIST_STYLE_OL = "BULLET_LIST_STYLE_OL";
    String BULLET_LIST_STYLE_UL = "BULLET_LIST_STYLE_UL";

    /** Current body placeholder */
    String CURRENT_BODY = "CURRENT_BODY";

    /** Info of the shapes anchors */
    static Object GROUP_SHAPE_ANCHOR = groupShapeAnchorKey();

    String CLOUD_SHAPE = "Cloud";

    /** Tag for image definition */
    String LI_IMAGE_DEF = "list-style-image:url(";

    /** Stack of group shape sizes */
    String GROUP_SHAPES_SIZES_STACK = "GROUP_SHAPES_SIZES_STACK";

    /**
     * Builds the key under which the group shape anchor is stored
     *
     * @return the group shape anchor key
     */
    public static Object groupShapeAnchorKey() {
        // HashMap lookups use equals, so the key must stay this same string for put, get and
        // remove to match.
        return "GROUP_SHAPE_ANCHOR";
    }

}
