/*
 * String keys for the parameter map shared by the Word transformers, plus the main output file
 * name and a few numeric values.
 */
package net.fenlanix.v2007.word.util;

/**
 * 
 * Defines Constants That Transforming Operations Depend On.
 * 
 */
public interface IWordConstants {

    /**
     * Specifies The Order Of Current Page In the document. Initially it starts
     * with 0
     */
    public static final String PAGE_NUM = "PAGE_NUM";

    /**
     * Name of the main XHTML file written by Handler.
     */
    public static final String OUTPUT_FILE_NAME = "document.html";

    /**
     * Holds the same value as EMU_TO_PT.
     */
    public static final int WIERD_RATIO = 12696;
    /**
     * The heading and title names are plain constants, not map keys.
     */
    public static final String HEADING1 = "HEADING1";

    public static final String HEADING2 = "HEADING2";

    public static final String HEADING3 = "HEADING3";

    public static final String HEADING4 = "HEADING4";

    public static final String TITLE_STYLE = "Title";

    /**
     * The following strings are keys under which the transformers store and read shared state in
     * the parameter map.
     */
    public static final String CURRENT_HEADING_STYLE = "CURRENT_HEADING_STYLE";

    public static final String SPACING_STYLE = "SPACING_STYLE";

    public static final String THEME = "THEME";

    public static final String TABLE_STYLE_STACK = "TABLE_STYLE_STACK";

    public static final String CURRENT_TABLE_STYLE_RPR = "CURRENT_TABLE_STYLE_RPR";

    public static final String CURRENT_TABLE_STYLE_PPR = "CURRENT_TABLE_STYLE_PPR";

    /**
     * Declared as Object rather than String, so it is usable only as a map key or compared with
     * equals.
     */
    public static final Object TABLE_ROW_TEXT_STYLE = "TABLE_ROW_TEXT_STYLE";

    public static final String BULLET_LIST_STYLE = "BULLET_LIST_STYLE";

    public static final String BULLET_LIST_STYLE_UL = "BULLET_LIST_STYLE_UL";

    /**
     * When mapped to Boolean true, PackageReader.getImage resolves images through the header's own
     * relationships file named by HEADER_NAME.
     */
    public static final String RENDERING_HEADER = "RENDERING_HEADER";

    public static final String HEADER_NAME = "HEADER_NAME";

    public static final String MULTI_LEVEL_NUMBER_VALUE = "MULTI_LEVEL_NUMBER_VALUE";

    public static final int EMU_TO_PT = 12696;
    
    public static final int PREVIEW_LENGTH = 5000;
}
