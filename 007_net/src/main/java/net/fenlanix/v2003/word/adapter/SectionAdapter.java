/*
 * Carries a POI Section as a VisitorObjectImpl; the getter returns the section passed to the
 * constructor.
 */
package net.fenlanix.v2003.word.adapter;

import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.poi.hwpf.usermodel.Section;

public class SectionAdapter extends VisitorObjectImpl{

    private Section section;

    public SectionAdapter(Section section){
        this.section = section;
    }

    public Section getSection() {
        return section;
    }
}
