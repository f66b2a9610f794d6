/*
 * Holds debug settings with defaults: flags off, strings empty, level zero and forceToPageNumber
 * -1. Only testFloat starts null.
 */
package com.zenvatro.pdfutils.json;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class Debug {
    Long debugLevel = 0L;
    boolean disableTable = false;
    String tableAlgorithm = "";
    boolean disableAnnot = false;
    boolean disableLink = false;
    boolean enableXtrace = false;
    boolean disableGraphics = false;
    Long forceToPageNumber = -1L;
    String testXYZ = "";
    BigDecimal testFloat;
}
