package com.nortetix.scribe4;

/**
 * This class provides a layer of indirection so we can
 * get at styling attributes in documents in a document-agnostic way.
 */
public enum StyleEnum {
  /**
   * The list order is the ordinal order, so it should only be extended at the end if ordinals are
   * stored anywhere.
   */
  Plain,
  Bold,
  Italic,
  Underline,
  Condense,
  Extend,
  StrikeThrough,
  SmallCaps,
  Superscript,
  Subscript,
  Uppercase,
  Lowercase,
  Titlecase,
  WordUnderline,
  DoubleUnderline
}
