// Stand-in for the RangeSlider of info.monitorenter.gui.jcomponent: a JSlider with a lower (value) and an upper thumb.
package info.monitorenter.gui.jcomponent;

import javax.swing.JSlider;

public class RangeSlider extends JSlider {

    private static final long serialVersionUID = 1L;

    public RangeSlider(int min, int max) {
        super(min, max);
        setValue(min);
        setExtent(max - min);
    }

    /** Lower thumb; it cannot pass the upper one. */
    @Override
    public void setValue(int value) {
        int upper = getUpperValue();
        int v = Math.max(getMinimum(), Math.min(value, upper));
        getModel().setRangeProperties(v, upper - v, getMinimum(), getMaximum(), getValueIsAdjusting());
    }

    public int getUpperValue() {
        return getValue() + getExtent();
    }

    /** Upper thumb; it cannot pass the lower one. */
    public void setUpperValue(int value) {
        int lower = getValue();
        int upper = Math.max(lower, Math.min(value, getMaximum()));
        setExtent(upper - lower);
    }
}
