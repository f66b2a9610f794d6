/*
 * Carries a POI Range as a VisitorObjectImpl; unlike most sibling wrappers, the held range can be
 * replaced later through the setter.
 */
package net.fenlanix.v2003.word.adapter;

import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.poi.hwpf.usermodel.Range;

public class HeaderRangeAdapter extends VisitorObjectImpl {

    private Range headerRange;

    public  HeaderRangeAdapter(Range headerRange){
        this.headerRange = headerRange;
    }

    public Range getHeaderRange() {
        return headerRange;
    }

    public void setHeaderRange(Range headerRange) {
        this.headerRange = headerRange;
    }
}
