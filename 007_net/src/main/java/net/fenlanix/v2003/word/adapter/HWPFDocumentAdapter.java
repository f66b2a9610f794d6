/*
 * Carries a POI HWPFDocument as a VisitorObjectImpl, and the getter returns the document passed to
 * the constructor.
 */
package net.fenlanix.v2003.word.adapter;

import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.poi.hwpf.HWPFDocument;

public class HWPFDocumentAdapter extends VisitorObjectImpl {

    private HWPFDocument wordDoc ;

    public  HWPFDocumentAdapter(HWPFDocument wordDoc){
        this.wordDoc = wordDoc;
    }

    public HWPFDocument getWordDoc() {
        return wordDoc;
    }
}
