package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * An XML enumeration type whose values are [decimal, upperRoman, lowerRoman,
 * upperLetter, lowerLetter, ordinal, cardinalText, ordinalText, hex,
 * chicago, ideographDigital, japaneseCounting, aiueo, iroha,
 * decimalFullWidth, decimalHalfWidth, japaneseLegal, japaneseDigitalTenThousand,
 * decimalEnclosedCircle, decimalFullWidth2, aiueoFullWidth, irohaFullWidth, decimalZero,
 * bullet, ganada, chosung, decimalEnclosedFullstop, decimalEnclosedParen,
 * decimalEnclosedCircleChinese, ideographEnclosedCircle, ideographTraditional, ideographZodiac,
 * ideographZodiacTraditional, taiwaneseCounting, ideographLegalTraditional, taiwaneseCountingThousand,
 * taiwaneseDigital, chineseCounting, chineseLegalSimplified, chineseCountingThousand,
 * koreanDigital, koreanCounting, koreanLegal, koreanDigital2,
 * vietnameseCounting, russianLower, russianUpper, none,
 * numberInDash, hebrew1, hebrew2, arabicAlpha,
 * arabicAbjad, hindiVowels, hindiConsonants, hindiNumbers,
 * hindiCounting, thaiLetters, thaiNumbers, thaiCounting].
 * <p>
 * This type contains the following valid values:
 * <p>
 * {@code
 * decimal
 * upperRoman
 * lowerRoman
 * upperLetter
 * lowerLetter
 * ordinal
 * cardinalText
 * ordinalText
 * hex
 * chicago
 * ideographDigital
 * japaneseCounting
 * aiueo
 * iroha
 * decimalFullWidth
 * decimalHalfWidth
 * japaneseLegal
 * japaneseDigitalTenThousand
 * decimalEnclosedCircle
 * decimalFullWidth2
 * aiueoFullWidth
 * irohaFullWidth
 * decimalZero
 * bullet
 * ganada
 * chosung
 * decimalEnclosedFullstop
 * decimalEnclosedParen
 * decimalEnclosedCircleChinese
 * ideographEnclosedCircle
 * ideographTraditional
 * ideographZodiac
 * ideographZodiacTraditional
 * taiwaneseCounting
 * ideographLegalTraditional
 * taiwaneseCountingThousand
 * taiwaneseDigital
 * chineseCounting
 * chineseLegalSimplified
 * chineseCountingThousand
 * koreanDigital
 * koreanCounting
 * koreanLegal
 * koreanDigital2
 * vietnameseCounting
 * russianLower
 * russianUpper
 * none
 * numberInDash
 * hebrew1
 * hebrew2
 * arabicAlpha
 * arabicAbjad
 * hindiVowels
 * hindiConsonants
 * hindiNumbers
 * hindiCounting
 * thaiLetters
 * thaiNumbers
 * thaiCounting
 * }
 */
@XmlType(name = "ST_NumberFormat", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
@XmlEnum
public enum STNumberFormat {

    @XmlEnumValue("decimal")
    DECIMAL("decimal"),
    @XmlEnumValue("upperRoman")
    UPPER_ROMAN("upperRoman"),
    @XmlEnumValue("lowerRoman")
    LOWER_ROMAN("lowerRoman"),
    @XmlEnumValue("upperLetter")
    UPPER_LETTER("upperLetter"),
    @XmlEnumValue("lowerLetter")
    LOWER_LETTER("lowerLetter"),
    @XmlEnumValue("ordinal")
    ORDINAL("ordinal"),
    @XmlEnumValue("cardinalText")
    CARDINAL_TEXT("cardinalText"),
    @XmlEnumValue("ordinalText")
    ORDINAL_TEXT("ordinalText"),
    @XmlEnumValue("hex")
    HEX("hex"),
    @XmlEnumValue("chicago")
    CHICAGO("chicago"),
    @XmlEnumValue("ideographDigital")
    IDEOGRAPH_DIGITAL("ideographDigital"),
    @XmlEnumValue("japaneseCounting")
    JAPANESE_COUNTING("japaneseCounting"),
    @XmlEnumValue("aiueo")
    AIUEO("aiueo"),
    @XmlEnumValue("iroha")
    IROHA("iroha"),
    @XmlEnumValue("decimalFullWidth")
    DECIMAL_FULL_WIDTH("decimalFullWidth"),
    @XmlEnumValue("decimalHalfWidth")
    DECIMAL_HALF_WIDTH("decimalHalfWidth"),
    @XmlEnumValue("japaneseLegal")
    JAPANESE_LEGAL("japaneseLegal"),
    @XmlEnumValue("japaneseDigitalTenThousand")
    JAPANESE_DIGITAL_TEN_THOUSAND("japaneseDigitalTenThousand"),
    @XmlEnumValue("decimalEnclosedCircle")
    DECIMAL_ENCLOSED_CIRCLE("decimalEnclosedCircle"),
    /**
     * The Java name puts an underscore before the digit but the XML value has none. So name()
     * cannot be turned into value() just by dropping underscores and changing case; use value().
     */
    @XmlEnumValue("decimalFullWidth2")
    DECIMAL_FULL_WIDTH_2("decimalFullWidth2"),
    @XmlEnumValue("aiueoFullWidth")
    AIUEO_FULL_WIDTH("aiueoFullWidth"),
    @XmlEnumValue("irohaFullWidth")
    IROHA_FULL_WIDTH("irohaFullWidth"),
    @XmlEnumValue("decimalZero")
    DECIMAL_ZERO("decimalZero"),
    @XmlEnumValue("bullet")
    BULLET("bullet"),
    @XmlEnumValue("ganada")
    GANADA("ganada"),
    @XmlEnumValue("chosung")
    CHOSUNG("chosung"),
    @XmlEnumValue("decimalEnclosedFullstop")
    DECIMAL_ENCLOSED_FULLSTOP("decimalEnclosedFullstop"),
    @XmlEnumValue("decimalEnclosedParen")
    DECIMAL_ENCLOSED_PAREN("decimalEnclosedParen"),
    @XmlEnumValue("decimalEnclosedCircleChinese")
    DECIMAL_ENCLOSED_CIRCLE_CHINESE("decimalEnclosedCircleChinese"),
    @XmlEnumValue("ideographEnclosedCircle")
    IDEOGRAPH_ENCLOSED_CIRCLE("ideographEnclosedCircle"),
    @XmlEnumValue("ideographTraditional")
    IDEOGRAPH_TRADITIONAL("ideographTraditional"),
    @XmlEnumValue("ideographZodiac")
    IDEOGRAPH_ZODIAC("ideographZodiac"),
    @XmlEnumValue("ideographZodiacTraditional")
    IDEOGRAPH_ZODIAC_TRADITIONAL("ideographZodiacTraditional"),
    @XmlEnumValue("taiwaneseCounting")
    TAIWANESE_COUNTING("taiwaneseCounting"),
    @XmlEnumValue("ideographLegalTraditional")
    IDEOGRAPH_LEGAL_TRADITIONAL("ideographLegalTraditional"),
    @XmlEnumValue("taiwaneseCountingThousand")
    TAIWANESE_COUNTING_THOUSAND("taiwaneseCountingThousand"),
    @XmlEnumValue("taiwaneseDigital")
    TAIWANESE_DIGITAL("taiwaneseDigital"),
    @XmlEnumValue("chineseCounting")
    CHINESE_COUNTING("chineseCounting"),
    @XmlEnumValue("chineseLegalSimplified")
    CHINESE_LEGAL_SIMPLIFIED("chineseLegalSimplified"),
    @XmlEnumValue("chineseCountingThousand")
    CHINESE_COUNTING_THOUSAND("chineseCountingThousand"),
    @XmlEnumValue("koreanDigital")
    KOREAN_DIGITAL("koreanDigital"),
    @XmlEnumValue("koreanCounting")
    KOREAN_COUNTING("koreanCounting"),
    @XmlEnumValue("koreanLegal")
    KOREAN_LEGAL("koreanLegal"),
    @XmlEnumValue("koreanDigital2")
    KOREAN_DIGITAL_2("koreanDigital2"),
    @XmlEnumValue("vietnameseCounting")
    VIETNAMESE_COUNTING("vietnameseCounting"),
    @XmlEnumValue("russianLower")
    RUSSIAN_LOWER("russianLower"),
    @XmlEnumValue("russianUpper")
    RUSSIAN_UPPER("russianUpper"),
    /**
     * "none" is an ordinary listed value: fromValue("none") returns NONE, while a null argument
     * throws.
     */
    @XmlEnumValue("none")
    NONE("none"),
    @XmlEnumValue("numberInDash")
    NUMBER_IN_DASH("numberInDash"),
    @XmlEnumValue("hebrew1")
    HEBREW_1("hebrew1"),
    @XmlEnumValue("hebrew2")
    HEBREW_2("hebrew2"),
    @XmlEnumValue("arabicAlpha")
    ARABIC_ALPHA("arabicAlpha"),
    @XmlEnumValue("arabicAbjad")
    ARABIC_ABJAD("arabicAbjad"),
    @XmlEnumValue("hindiVowels")
    HINDI_VOWELS("hindiVowels"),
    @XmlEnumValue("hindiConsonants")
    HINDI_CONSONANTS("hindiConsonants"),
    @XmlEnumValue("hindiNumbers")
    HINDI_NUMBERS("hindiNumbers"),
    @XmlEnumValue("hindiCounting")
    HINDI_COUNTING("hindiCounting"),
    @XmlEnumValue("thaiLetters")
    THAI_LETTERS("thaiLetters"),
    @XmlEnumValue("thaiNumbers")
    THAI_NUMBERS("thaiNumbers"),
    @XmlEnumValue("thaiCounting")
    THAI_COUNTING("thaiCounting");
    /**
     * The exact string written in the XML, fixed for each constant when it is constructed.
     */
    private final String value;

    STNumberFormat(String v) {
        value = v;
    }

    /**
     * Returns the XML spelling, e.g. "upperRoman" for UPPER_ROMAN, not the constant name.
     */
    public String value() {
        return value;
    }

    /**
     * Linear scan over all 60 constants using case-sensitive String.equals, so "UpperRoman" or "
     * decimal" is rejected. The values are distinct, so at most one constant matches and the order
     * does not change the result.
     */
    public static STNumberFormat fromValue(String v) {
        for (STNumberFormat c: STNumberFormat.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Reached for any string not in the list, and for null, since equals(null) is false for
        // every constant. With null the exception message is null.
        throw new IllegalArgumentException(v);
    }

}
