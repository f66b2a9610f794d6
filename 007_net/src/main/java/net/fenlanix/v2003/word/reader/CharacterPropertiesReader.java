/*
 * Provides a read method that takes a wrapped CharacterProperties, the active element, the shared
 * params and a dispatcher; its body is empty, so calling it changes nothing.
 */
package net.fenlanix.v2003.word.reader;

import java.util.HashMap;

import net.fenlanix.v2003.word.Dispatcher;
import net.fenlanix.v2003.word.adapter.CharacterPropertiesAdapter;

import org.apache.ecs.Element;

public class CharacterPropertiesReader {

    public void read(CharacterPropertiesAdapter cpa, Element activeElem, HashMap params, Dispatcher dispatcher) {
    }
}
