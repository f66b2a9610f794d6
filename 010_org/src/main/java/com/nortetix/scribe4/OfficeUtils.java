/*
 * Static helpers for editing Office Open XML package parts held as JAXB objects, plus two helpers
 * for Swing HTML documents. The relationship helpers look up a relationship by id and pick a free
 * "rIdN" id for a new one. registerImageContentTypes adds default content types for JPEG, GIF and
 * PNG to the content-types part so that inserted images are declared. isText and text pick out and
 * read the leaf text elements of an HTMLDocument.
 */
package com.nortetix.scribe4;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.html.HTMLDocument;
import javax.xml.bind.JAXBElement;

import org.openxmlformats.schemas._package._2006.content_types.CTDefault;
import org.openxmlformats.schemas._package._2006.content_types.CTTypes;
import org.openxmlformats.schemas._package._2006.relationships.CTRelationship;
import org.openxmlformats.schemas._package._2006.relationships.CTRelationships;

public final class OfficeUtils {
	private static final Logger log = Logger.getLogger(OfficeUtils.class.getName());

	private OfficeUtils() {}
	
	static CTRelationship relationshipElementWithId(
			JAXBElement<CTRelationships> relationshipElement, String id) {
		// Returns the first relationship with an equal id; a missing id throws
		// NoSuchElementException carrying that id.
		for (CTRelationship ctRelationship : relationshipElement.getValue().getRelationship()) {
			if (ctRelationship.getId().equals(id)) {
				return ctRelationship;
			}
		}
		throw new NoSuchElementException(id);
	}

	/**
	 * Returns "rId" and the relationship count plus one, counting up past any id already in use.
	 */
	static String unusedRelationshipId(CTRelationships rels) {
		// Example: ids rId1 and rId4 (size 2) give rId3; ids rId2 and rId3 give candidate 3, which
		// is taken, then rId4.
		int candidate = rels.getRelationship().size() + 1;
		while (true) {
			boolean used = false;
			// The whole list is rescanned for each candidate; the loop ends because there are only
			// as many ids as relationships.
			for (CTRelationship each : rels.getRelationship()) {
				if (("rId" + candidate).equals(each.getId())) {
					used = true;
				}
			}
			if (!used) {
				return "rId" + candidate;
			}
			candidate++;
		}
	}

	static void registerImageContentTypes(JAXBElement<CTTypes> contentTypesElement) {
		Map<String, Boolean> existingExtensions = new HashMap<>();
		// Find out which extensions are already registered
		for (Object o : contentTypesElement.getValue().getDefaultOrOverride()) {
			// Only Default entries count, since Override entries name parts, not extensions. The
			// comparison is exact, so an existing "JPG" does not stop "jpg" from being added.
			if (o instanceof CTDefault) {
				String extension = ((CTDefault) o).getExtension();
				existingExtensions.put(extension, Boolean.TRUE);
			}
		}
		// Add new mappings for any extensions that might be new
		_registerContentType(contentTypesElement, existingExtensions, "image/jpeg", "jpg");
		_registerContentType(contentTypesElement, existingExtensions, "image/gif", "gif");
		_registerContentType(contentTypesElement, existingExtensions, "image/png", "png");
	}

	private static void _registerContentType(JAXBElement<CTTypes> contentTypesElement,
											 Map<String, Boolean> existingExtensions,
											 String contentType,
											 String extensionName) {
		if (!existingExtensions.containsKey(extensionName)) {
			log.log(Level.INFO, "Registering content type '" + contentType + "' for extension '" + extensionName + "' in " + contentTypesElement);
			CTDefault ctDefault = new CTDefault();
			ctDefault.setExtension(extensionName);
			ctDefault.setContentType(contentType);
			contentTypesElement.getValue().getDefaultOrOverride().add(ctDefault);
		}
	}

	static boolean isText(Element elem) {
		// Swing's HTMLDocument names its text-holding leaf elements "content".
		return elem.getName().equals("content");
	}

	/**
	 * Reads the characters the element spans and strips one trailing newline, e.g. "Hello\n"
	 * becomes "Hello" but "Hi\n\n" becomes "Hi\n".
	 */
	static String text(HTMLDocument doc, Element elem) throws IOException, BadLocationException {
		// Text
		String contentStr = doc.getText(elem.getStartOffset(), elem.getEndOffset()
				- elem.getStartOffset());
		// Chomp trailing newline
		if (contentStr.length() > 0 && contentStr.charAt(contentStr.length() - 1) == '\n') {
			contentStr = contentStr.substring(0, contentStr.length() - 1);
		}
		return contentStr;
	}



}
