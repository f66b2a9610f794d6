/*
 * Wraps a POI ParagraphProperties in a VisitorObjectImpl; the getter returns exactly the
 * properties object that was supplied at construction.
 */
package net.fenlanix.v2003.word.adapter;

import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.poi.hwpf.usermodel.ParagraphProperties;

public class ParagraphPropertiesAdapter extends VisitorObjectImpl {

    private ParagraphProperties paraProps;

    public ParagraphPropertiesAdapter(ParagraphProperties paraProps) {
        this.paraProps = paraProps;
    }

    public ParagraphProperties getParaProps() {
        return paraProps;
    }
}
