/*
 * Wraps any Number as a BigDecimal and writes it to FMData as number data.
 */
package com.nortetix.fmkit.types;

import java.math.BigDecimal;

/** A FileMaker number. */
public class FMNumber extends FMType {
    private final BigDecimal number;

    public FMNumber(Number number) {
        this.number = number == null ? null : number instanceof BigDecimal ? (BigDecimal) number : new BigDecimal(number.toString());
    }

    public BigDecimal getAsNumber() {
        return number;
    }

    @Override
    public String getAsString() {
        // Example: 2.50 gives "2.5" and 100 gives "100", not "1E+2"; null gives empty text.
        return number == null ? "" : number.stripTrailingZeros().toPlainString();
    }

    @Override
    public void writeToData(FMData data) {
        data.setNumber(number);
    }
}
