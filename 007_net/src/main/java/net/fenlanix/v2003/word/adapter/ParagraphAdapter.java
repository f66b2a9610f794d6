/*
 * Holds one POI Paragraph as a VisitorObjectImpl and returns that same paragraph from its getter.
 */
package net.fenlanix.v2003.word.adapter;

import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.poi.hwpf.usermodel.Paragraph;

public class ParagraphAdapter extends VisitorObjectImpl {

    private Paragraph para ;

    public  ParagraphAdapter(Paragraph para){
        this.para = para;
    }

    public Paragraph getParagraph() {
        return para;
    }
}
