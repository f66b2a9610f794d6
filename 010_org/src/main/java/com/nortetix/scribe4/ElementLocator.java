/*
 * Passes the value wrapped by a JAXB element to the foundValue hook, which does nothing unless a
 * subclass overrides it.
 */
package com.nortetix.scribe4;

import javax.xml.bind.JAXBElement;

public class ElementLocator {

    @SuppressWarnings("WeakerAccess")
    public void scan(JAXBElement<?> element) {
        foundValue(element.getValue());
    }

    @SuppressWarnings("EmptyMethod")
    protected void foundValue(@SuppressWarnings("UnusedParameters") Object value) {
        //hook for subclasses; does nothing by default
    }
}
