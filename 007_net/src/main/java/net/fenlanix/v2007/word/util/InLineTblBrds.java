/*
 * Mutable holder for an inline table's horizontal and vertical border sizes and colours.
 */
package net.fenlanix.v2007.word.util;

public class InLineTblBrds {

    /**
     * Sizes start at 0 and colours at null until set; the fields are public, so the accessors are
     * not the only way in.
     */
    public int verticalHeight = 0;
    public int horizentalHeight = 0;
    public String horizentalcolor = null;
    public String verticalcolor = null;

    public int getHorizentalHeight() {
        return horizentalHeight;
    }

    public void setHorizentalHeight(int horizentalHeight) {
        this.horizentalHeight = horizentalHeight;
    }

    public int getVerticalHeight() {
        return verticalHeight;
    }

    public void setVerticalHeight(int verticalHeight) {
        this.verticalHeight = verticalHeight;
    }

    public String getHorizentalcolor() {
        return horizentalcolor;
    }

    public void setHorizentalcolor(String horizentalcolor) {
        this.horizentalcolor = horizentalcolor;
    }

    public String getVerticalcolor() {
        return verticalcolor;
    }

    public void setVerticalcolor(String verticalcolor) {
        this.verticalcolor = verticalcolor;
    }
}
