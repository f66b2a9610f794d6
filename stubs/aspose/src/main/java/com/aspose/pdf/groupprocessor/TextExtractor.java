// Stand-in for com.aspose.pdf.groupprocessor.TextExtractor: the caller only uses its class loader.
package com.aspose.pdf.groupprocessor;

public class TextExtractor {
}
