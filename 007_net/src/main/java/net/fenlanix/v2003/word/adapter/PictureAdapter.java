/*
 * Holds one POI Picture as a VisitorObjectImpl and returns that same picture from its getter.
 */
package net.fenlanix.v2003.word.adapter;

import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.poi.hwpf.usermodel.Picture;

public class PictureAdapter extends VisitorObjectImpl {

    private Picture picture;

    public PictureAdapter(Picture picture) {
        this.picture = picture;
    }

    public Picture getPicture() {
        return picture;
    }
}
