/*
 * Wraps a POI CharacterProperties in a VisitorObjectImpl so it can be passed along with other
 * visitor objects; the getter returns the instance given to the constructor.
 */
package net.fenlanix.v2003.word.adapter;

import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.poi.hwpf.usermodel.CharacterProperties;

public class CharacterPropertiesAdapter extends VisitorObjectImpl {

    private CharacterProperties characterProperties;

    public CharacterPropertiesAdapter(CharacterProperties characterProperties) {
        this.characterProperties = characterProperties;
    }

    public CharacterProperties getCharacterProperties() {
        return characterProperties;
    }
}
