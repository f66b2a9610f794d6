/*
 * Looks up JAXB elements by qualified name among a list of WordprocessingML elements and their
 * descendants, and can create and append one that is missing. The single-result and collection
 * overloads all funnel into the four-argument elementsWithName. That method walks each candidate
 * with a DocParser subclass, adds top-level matches and falls back to creating an element. The
 * QName constants supply the namespace-qualified names that callers pass in.
 */
package com.nortetix.scribe;

import com.nortetix.fmkit.FeedbackException;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import org.openxmlformats.schemas.wordprocessingml._2006.main.CTR;

public class JaxbUtil {

	private static final Logger log = Logger.getLogger(JaxbUtil.class.getName());

	public static final String NAMESPACE_WORD = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

	/**
	 * Each name pairs the WordprocessingML main namespace with a local element name; QName.equals
	 * compares both parts, so a same-named element from another namespace never matches.
	 */
	public static final QName WORD_CTP = new QName(NAMESPACE_WORD, "p");
	public static final QName WORD_CTR = new QName(NAMESPACE_WORD, "r");
	public static final QName WORD_CTBr = new QName(NAMESPACE_WORD, "br");
	public static final QName WORD_CTText = new QName(NAMESPACE_WORD, "t");
	public static final QName WORD_CTTabStop = new QName(NAMESPACE_WORD, "tab");

	public static final QName WORD_ALIAS = new QName(NAMESPACE_WORD, "alias"); // W:ALIAS
	public static final QName WORD_TAG = new QName(NAMESPACE_WORD, "tag"); // W:TAG

	public static final QName WORD_CTSDT_RUN = new QName(NAMESPACE_WORD, "sdt");
	public static final QName WORD_CTDATA_BINDING = new QName(NAMESPACE_WORD, "dataBinding");


	@SuppressWarnings("unchecked")
	public static <E> JAXBElement<E> elementWithName(
			List<JAXBElement<?>> candidates,
			final QName qName,
			Class<E> targetClass
			) throws FeedbackException {
		// Passes createIfNotFound as false, so a miss yields null and the candidates list is left
		// untouched.
		return elementWithName(candidates, qName, false, targetClass);
	}

	@SuppressWarnings("unchecked")
	public static <E> JAXBElement<E> elementWithName(
			List<JAXBElement<?>> candidates,
			final QName qName,
			boolean createIfNotFound,
			Class<E> targetClass
			) throws FeedbackException {

		final Collection<JAXBElement<E>> jaxbElements = elementsWithName(candidates, qName, createIfNotFound, targetClass);
		// The set keeps insertion order, so this returns the first match the walk met, or null
		// when there is none.
		return jaxbElements.isEmpty() ? null : jaxbElements.iterator().next();
	}

	@SuppressWarnings("unchecked")
	public static <E> Collection<JAXBElement<E>> elementsWithName(
			List<JAXBElement<?>> candidates,
			final QName qName,
			boolean createIfNotFound,
			Class<E> targetClass
			) throws FeedbackException {

		// A LinkedHashSet keeps discovery order and holds each element once, so a top-level match
		// added by both the parser and the loop below appears only one time.
		final Collection<JAXBElement<E>> result = new LinkedHashSet<JAXBElement<E>>();

		DocParser parser = new DocParser() {
			public void parse(JAXBElement<?> eachElement, List<JAXBElement<?>> siblings) throws FeedbackException {
				// A matching element is collected and not descended into; any other element is
				// handed to the base DocParser.parse.
				if (eachElement.getName().equals(qName)) {
					result.add((JAXBElement<E>) eachElement);
				}
				else {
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

		// Creation happens only when nothing matched: the target class is built with its no-arg
		// constructor, wrapped under qName and appended to the caller's candidates list, which
		// must therefore accept add.
		if (result.isEmpty() && createIfNotFound) {
			try {
				JAXBElement<E> newElement = new JAXBElement<E>(qName, targetClass, targetClass.newInstance());
				candidates.add(newElement);
				result.add(newElement);
			} catch (InstantiationException e) {
				// Reflection failures from the no-arg constructor are rethrown unchecked rather
				// than as FeedbackException.
				throw new RuntimeException(e);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}

		if (result.isEmpty()) {
			// A miss is logged only at FINE level; the caller sees just an empty collection or
			// null.
			log.log(Level.FINE, "Unable to locate element with QName {0} in {1}", new Object[] { qName, candidates });
		}

		return result;
	}

	public static Collection<JAXBElement<CTR>> elementsWithName(
			List<JAXBElement<?>> candidates,
			final QName qName,
			Class<CTR> targetClass
			) throws FeedbackException {
		// This run-typed overload always creates a missing element, so it returns at least one
		// element unless the constructor call fails.
		return elementsWithName(candidates, qName, true, targetClass);
	}

}
