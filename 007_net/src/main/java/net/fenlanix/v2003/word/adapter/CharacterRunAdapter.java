/*
 * Holds one POI CharacterRun as a VisitorObjectImpl and hands back the same run it was constructed
 * with.
 */
package net.fenlanix.v2003.word.adapter;

import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.poi.hwpf.usermodel.CharacterRun;

public class CharacterRunAdapter extends VisitorObjectImpl {

    private CharacterRun run;

    public CharacterRunAdapter(CharacterRun run) {
        this.run = run;
    }

    public CharacterRun getCharacterRun() {
        return run;
    }
}
