/*
 * Records the CSS style sheet and the Word style ids in effect for one HTML element, linked to the
 * enclosing element's Style. Ids for each style type are inherited from the parent, and one type
 * can be overridden.
 */
package com.nortetix.scribe4.html;

import java.util.EnumMap;

import javax.swing.text.html.StyleSheet;

import org.openxmlformats.schemas.wordprocessingml._2006.main.STStyleType;

public class Style {
    StyleSheet styleSheet;
    private Style parent;

    EnumMap<STStyleType, String> wordClassIdByType = new EnumMap<STStyleType, String>(STStyleType.class);
    public Style(Style parent, StyleSheet sheet, STStyleType type, String wordClassId) {
        this.parent = parent;
        this.styleSheet = sheet;
        if (parent != null) {
            // A copy is made, so later changes to the parent's map do not reach this Style.
            wordClassIdByType.putAll(parent.wordClassIdByType);
        }
        if (type != null) {
            wordClassIdByType.put(type, wordClassId);
        }
    }

    public Style getParent() {
        return parent;
    }

    public void setParent(Style parent) {
        this.parent = parent;
    }

    public StyleSheet getStyleSheet() {
        return styleSheet;
    }

    public String getWordClassId(STStyleType paragraph) {
        return wordClassIdByType.get(paragraph);
    }
}
