package es.cylenia.core.signpol.binding.xml;

/**
 * The rules an XML signature policy sets.
 */
public class XMLRules {
}
