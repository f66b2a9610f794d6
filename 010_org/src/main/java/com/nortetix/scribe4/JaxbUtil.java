/*
 * Collects the OOXML namespace URIs and element QNames used to pick elements out of JAXB object
 * trees, along with helpers that search lists of JAXBElement siblings. elementsWithName is the
 * core: it runs a DocParser over every candidate to collect elements with the wanted QName, then
 * scans the top-level list, and it can append a newly built element when nothing matches. The
 * other name lookups wrap it with fixed settings. Further helpers find a wrapper's position by its
 * content, find the first element whose value has a given type, and build a marshaller for a
 * package part.
 */
package com.nortetix.scribe4;

import com.nortetix.core.FeedbackException;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;

import org.jetbrains.annotations.Nullable;
import org.openxmlformats.schemas.wordprocessingml._2006.main.CTR;

public class JaxbUtil {

    private static final Logger log = Logger.getLogger(JaxbUtil.class.getName());

    public static final String NAMESPACE_WORD = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
    public static final String NAMESPACE_EXCEL = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
    public static final String NAMESPACE_RELATIONSHIPS = "http://schemas.openxmlformats.org/package/2006/relationships";
    public static final String NAMESPACE_PICTURE = "http://schemas.openxmlformats.org/drawingml/2006/picture";
    public static final String NAMESPACE_SPREADSHEET_DRAWING = "http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing";

    /**
     * QName equality, used by the lookups below, compares only the namespace URI and local name,
     * so prefixes in a parsed document do not affect matching.
     */
    public static final QName WORD_CTP = new QName(NAMESPACE_WORD, "p");
    public static final QName WORD_CTR = new QName(NAMESPACE_WORD, "r");
    public static final QName WORD_CTBr = new QName(NAMESPACE_WORD, "br");
    public static final QName WORD_CTText = new QName(NAMESPACE_WORD, "t");
    public static final QName WORD_CTTabStop = new QName(NAMESPACE_WORD, "tab");
    public static final QName WORD_ALIAS = new QName(NAMESPACE_WORD, "alias");
    public static final QName WORD_TAG = new QName(NAMESPACE_WORD, "tag");
    public static final QName WORD_CTSDT_RUN = new QName(NAMESPACE_WORD, "sdt");
    public static final QName WORD_CTDATA_BINDING = new QName(NAMESPACE_WORD, "dataBinding");
    public static final QName WORD_CTNumbering = new QName(NAMESPACE_WORD, "numbering");
    public static final QName WORD_CTBODY = new QName(NAMESPACE_WORD, "CTBody");

    public static final QName EXCEL_BOLD = new QName(NAMESPACE_EXCEL, "b");
    public static final QName EXCEL_ITALIC = new QName(NAMESPACE_EXCEL, "i");
    public static final QName EXCEL_CTFontName = new QName(NAMESPACE_EXCEL, "rFont");
    public static final QName EXCEL_CTFontSize = new QName(NAMESPACE_EXCEL, "sz");
    public static final QName EXCEL_UNDERLINE = new QName(NAMESPACE_EXCEL, "u");
    public static final QName EXCEL_STRIKE = new QName(NAMESPACE_EXCEL, "strike");
    public static final QName EXCEL_VertAlign = new QName(NAMESPACE_EXCEL, "vertAlign");
    public static final QName EXCEL_COLOR = new QName(NAMESPACE_EXCEL, "color");

    public static final QName EXCEL_DRAWING = new QName(NAMESPACE_SPREADSHEET_DRAWING, "CT_Drawing");

    public static final QName RELATIONSHIPS = new QName(NAMESPACE_RELATIONSHIPS, "Relationships");

    public static final QName CTPICTURE = new QName(NAMESPACE_PICTURE, "pic");


    /**
     * Looks up without creating, so the result is null when nothing matches.
     */
    public static <E> JAXBElement<E> elementWithName(List<JAXBElement<?>> candidates, final QName qName, Class<E> targetClass)
            throws FeedbackException {
        return elementWithName(candidates, qName, false, targetClass);
    }

    public static <E> JAXBElement<E> elementWithName(List<JAXBElement<?>> candidates, final QName qName,
            boolean createIfNotFound, Class<E> targetClass) throws FeedbackException {
        // Returns the first element in the result's insertion order, which is the first one the
        // parser pass reached.
        Collection<JAXBElement<E>> jaxbElements = elementsWithName(candidates, qName, createIfNotFound, targetClass);
        return jaxbElements.isEmpty() ? null : jaxbElements.iterator().next();
    }

    public static <E> Collection<JAXBElement<E>> elementsWithName(List<JAXBElement<?>> candidates,
                                                                                final QName qName, boolean createIfNotFound,
                                                                                Class<E> targetClass)
            throws FeedbackException {
        // A LinkedHashSet keeps discovery order and drops an element found by both passes below. A
        // matching top-level candidate is added by the parser and then again by the direct scan.
        final Collection<JAXBElement<E>> result = new LinkedHashSet<JAXBElement<E>>();
        DocParser parser = new DocParser() {
            @Override
            public void parse(JAXBElement<?> eachElement, List<JAXBElement<?>> siblings) throws FeedbackException {
                // A match is collected and not handed on to DocParser, so nothing inside a
                // matching element is examined; every other element goes to DocParser's own parse.
                if (eachElement.getName().equals(qName)) {
                    // The cast is unchecked: any element with the QName is returned as
                    // JAXBElement<E> whatever its value type. A mismatch shows up only later, as a
                    // ClassCastException where the value is used.
                    result.add((JAXBElement<E>) eachElement);
                } else {
                    super.parse(eachElement, siblings);
                }
            }
        };

        for (JAXBElement<?> candidate : candidates) {
            parser.parse(candidate, candidates);
        }

        for (JAXBElement<?> eachCandidate : candidates) {
            if (eachCandidate.getName().equals(qName)) {
                result.add((JAXBElement<E>) eachCandidate);
            }
        }

        // The created element is added to candidates and to result, so this call returns it and a
        // later call finds it.
        if (result.isEmpty() && createIfNotFound) {

            try {
                // Creation needs targetClass to have an accessible no-argument constructor, or the
                // wrapped exception is rethrown as a RuntimeException. The candidates list must
                // also accept add().
                JAXBElement<E> newElement = new JAXBElement<E>(qName, targetClass, targetClass.newInstance());
                candidates.add(newElement);
                result.add(newElement);
            } catch (InstantiationException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        if (result.isEmpty()) {
            // When nothing matches the method returns an empty collection, not null; only
            // elementWithName turns that into null.
            log.log(Level.FINE, "Unable to locate element with QName {0} in {1}", new Object[]{qName, candidates});
        }

        return result;
    }

    /**
     * Unlike the elementWithName overload with the same parameters, this one creates the element
     * when it is missing, so when it returns normally the result is not empty.
     */
    public static Collection<JAXBElement<CTR>> elementsWithName(List<JAXBElement<?>> candidates, final QName qName,
            Class<CTR> targetClass)
            throws FeedbackException {
        return elementsWithName(candidates, qName, true, targetClass);
    }

    /**
     * Search the sequence of JAXBElement siblings to locate the index containing a wrapper
     * whose content equals <code>toFind</code>.
     *
     * @param list   list of wrapper elements
     * @param toFind content to search for
     * @return the index in <code>list</code>, -1 if not found
     */
    public static int findJaxbWrapperIndex(List<JAXBElement<?>> list, Object toFind) {
        // The first matching index wins. A miss is logged as a warning and gives -1, so callers
        // must check the result before using it as an index.
        for (int i = 0; i < list.size(); i++) {
            JAXBElement<?> sibling = list.get(i);
            //In some cases wrapper == content
            if (sibling.getValue().equals(toFind) || sibling.equals(toFind)) {
                return i;
            }
        }

        log.log(Level.WARNING, "Siblings " + list + " does not contain " + toFind);
        return -1;
    }

    @Nullable
    public static <E> JAXBElement<E> findFirstElementOfType(List<JAXBElement<?>> list, Class<E> typeToFind) {
        for (JAXBElement jaxbElement : list) {
            // isAssignableFrom lets subclasses of typeToFind match too. Only the given list is
            // scanned, not elements nested in it, and the first hit in list order is returned.
            if (typeToFind.isAssignableFrom(jaxbElement.getValue().getClass())) {
                return jaxbElement;
            }
        }
        return null;
    }

    /**
     * A marshaller for a package part ([Content_Types].xml or a .rels): a context of the part's type
     * alone writes its namespace as the default one, as Office packages have it; the document's
     * context of many schemas would give it a prefix, which office suites do not read.
     */
    public static Marshaller packagePartMarshaller(JAXBElement<?> part) throws JAXBException {
        // A new JAXBContext is built on every call, from the part's declared Java type.
        return JAXBContext.newInstance(part.getDeclaredType()).createMarshaller();
    }
}
