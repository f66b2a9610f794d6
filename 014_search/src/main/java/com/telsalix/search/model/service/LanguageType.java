/*
 * Maps a loosely written language value to one of a fixed set of supported languages, each tied to
 * a Java Locale. parse tries display names, then locale tags, then a language prefix, and falls
 * back to ENGLISH with a warning instead of failing.
 */
package com.telsalix.search.model.service;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum LanguageType {

    ENGLISH("English", Locale.UK),
    ENGLISH_UK("English UK", Locale.UK),
    ENGLISH_US("English US", Locale.US),
    CHINESE("Chinese", Locale.SIMPLIFIED_CHINESE),
    JAPANESE("Japanese", Locale.JAPAN),
    KOREAN("Korean", Locale.KOREA);

    private static final Logger LOGGER = LoggerFactory.getLogger(LanguageType.class);

    private final String name;
    private final Locale locale;

    LanguageType(final String name, final Locale locale) {
        this.name = name;
        this.locale = locale;
    }

    public static LanguageType parse(final String lang) {
        if (StringUtils.isEmpty(lang)) {
            LOGGER.warn("Language not defined.");
            return LanguageType.ENGLISH;
        }

        // Runs of non-letters become single spaces, so "english_us" becomes "english us" and
        // matches ENGLISH_US by name.
        final String cleanLang = lang.replaceAll("[^\\p{L}]+", " ").trim();

        for (LanguageType m : LanguageType.values()) {
            if (cleanLang.equalsIgnoreCase(m.getName())) {
                return m;
            }
        }

        // Underscores are turned into hyphens for BCP 47 parsing, so "ko_KR" equals Locale.KOREA
        // and returns KOREAN. Declaration order decides shared locales: ENGLISH and ENGLISH_UK
        // both use Locale.UK, so "en-GB" returns ENGLISH.
        final Locale locale = Locale.forLanguageTag(lang.trim().replace('_', '-'));
        LanguageType languageMatch = null;
        for (LanguageType m : LanguageType.values()) {
            if (m.getLocale().equals(locale))
                return m;
            // Remembers the first constant whose language code prefixes the raw input; "en"
            // matches no locale exactly and falls through to ENGLISH this way.
            if (languageMatch == null && lang.toLowerCase(Locale.ROOT).startsWith(m.getLocale().getLanguage()))
                languageMatch = m;
        }
        if (languageMatch != null)
            return languageMatch;

        LOGGER.warn("Unknown language: " + lang);
        return LanguageType.ENGLISH;
    }

    public String getName() {
        return name;
    }

    public Locale getLocale() {
        return locale;
    }

    public String getBCP47() {
        // Returns the locale as a BCP 47 tag, for example "en-US" for ENGLISH_US.
        return locale.toLanguageTag();
    }

    public String getISO639_1() {
        return locale.getLanguage();
    }
}
