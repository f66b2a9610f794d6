/*
 * Validates signed XML or invoice documents against a fixed set of bundled signature and invoice
 * schemas, failing with an SIAException (code 420) that carries the first problem found. A static
 * block resolves each schema's classpath resource to a URL once at class load. validateSchemas
 * then registers every namespace/URL pair on a fresh SchemaValidator, runs it with the root
 * element's local name as the ignored element, and drops any reported problem that mentions
 * TimeStampValidationData or OCSPValues. Whatever remains decides the result; warnings are only
 * logged.
 */
package es.cylenia.core.xml.schemas;

import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIALogger;
import es.cylenia.core.xml.utils.SIAXMLUtils;

import ip2.gdoc.core.excepciones.GestorDocException;

import java.util.ArrayList;

import org.w3c.dom.Document;

/**
 * Holds only static state and a static method, so callers use validateSchemas directly; each call
 * builds its own SchemaValidator, so no parser or error lists are shared between calls.
 */
public final class XadesSchemaValidator {
	
	/**
	 * Each schema has three fields: the namespace it validates, its classpath resource path, and
	 * the resolved URL that the static block fills in.
	 */
	private static String namespaceEsquemaXAdES_1_2_2 = "http://uri.etsi.org/01903/v1.2.2#";
	private static String nombreFicheroEsquemaXAdES_1_2_2 = "es/cylenia/core/xml/schemas/xades_schema_1.2.2.xsd";
	private static String urlFicheroEsquemaXAdES_1_2_2 = null;
	
	private static String namespaceEsquemaXAdES_1_3_2 = "http://uri.etsi.org/01903/v1.3.2#";
	private static String nombreFicheroEsquemaXAdES_1_3_2 = "es/cylenia/core/xml/schemas/xades_schema_1.3.2.xsd";
	private static String urlFicheroEsquemaXAdES_1_3_2 = null;

	private static String namespaceEsquemaXAdES_1_4_1 = "http://uri.etsi.org/01903/v1.4.1#";
	private static String nombreFicheroEsquemaXAdES_1_4_1 = "es/cylenia/core/xml/schemas/xades_schema_1.4.1.xsd";
	private static String urlFicheroEsquemaXAdES_1_4_1 = null;
	
	private static String namespaceEsquemaXMLDSig = "http://www.w3.org/2000/09/xmldsig#";
	private static String nombreFicheroEsquemaXMLDSig = "es/cylenia/core/xml/schemas/xmldsig-core-schema.xsd";
	private static String urlFicheroEsquemaXMLDSig = null;
	
	private static String namespaceEsquemaFacturae30 = "http://www.facturae.es/Facturae/2007/v3.0/Facturae";
	private static String nombreFicheroEsquemaFacturae30 = "es/cylenia/core/xml/schemas/Facturaev30.xsd";
	private static String urlFicheroEsquemaFacturae30 = null;
	
	private static String namespaceEsquemaFacturae31 = "http://www.facturae.es/Facturae/2007/v3.1/Facturae";
	private static String nombreFicheroEsquemaFacturae31 = "es/cylenia/core/xml/schemas/Facturaev31.xsd";
	private static String urlFicheroEsquemaFacturae31 = null;
	
	private static String namespaceEsquemaFacturae32 = "http://www.facturae.es/Facturae/2009/v3.2/Facturae";
	private static String nombreFicheroEsquemaFacturae32 = "es/cylenia/core/xml/schemas/Facturaev32.xsd";
	private static String urlFicheroEsquemaFacturae32 = null;
	
	private static String namespaceEsquemaFacturae321 = "http://www.facturae.es/Facturae/2014/v3.2.1/Facturae";
	private static String nombreFicheroEsquemaFacturae321 = "es/cylenia/core/xml/schemas/Facturaev321.xsd";
	private static String urlFicheroEsquemaFacturae321 = null;
	
	private static String namespaceEsquemaFeExtCorreos10 = "http://www.facturae.es/Facturae/Extensions/Correos";
	private static String nombreFicheroEsquemaFeExtCorreos10 = "es/cylenia/core/xml/schemas/fe_extension_correos_10.xsd";
	private static String urlFicheroEsquemaFeExtCorreos10 = null;
	
	private static String namespaceEsquemaFeExtUtilities = "http://www.facturae.es/Facturae/Extensions/Utilities";
	private static String nombreFicheroEsquemaFeExtUtilities = "es/cylenia/core/xml/schemas/fe_extension_utilities.xsd";
	private static String urlFicheroEsquemaFeExtUtilities = null;
	
	private static String namespaceEsquemaFeExtTurismo16 = "http://www.facturae.es/Facturae/Extensions/ST";
	private static String nombreFicheroEsquemaFeExtTurismo16 = "es/cylenia/core/xml/schemas/fe_extension_turismo_16.xsd";
	private static String urlFicheroEsquemaFeExtTurismo16 = null;
	
	static{
		//Establecemos las ubicaciones reales de los ficheros
		try{
			
			// getResource returns null for a missing resource, so toString throws a
			// NullPointerException that lands in the catch below; any single missing file
			// therefore disables validation for every schema.
			urlFicheroEsquemaXAdES_1_2_2 = XadesSchemaValidator.class.getClassLoader().getResource(nombreFicheroEsquemaXAdES_1_2_2).toString();
			urlFicheroEsquemaXAdES_1_3_2 = XadesSchemaValidator.class.getClassLoader().getResource(nombreFicheroEsquemaXAdES_1_3_2).toString();
			urlFicheroEsquemaXAdES_1_4_1 = XadesSchemaValidator.class.getClassLoader().getResource(nombreFicheroEsquemaXAdES_1_4_1).toString();
			
			urlFicheroEsquemaXMLDSig = XadesSchemaValidator.class.getClassLoader().getResource(nombreFicheroEsquemaXMLDSig).toString();
			
			urlFicheroEsquemaFacturae30 = XadesSchemaValidator.class.getClassLoader().getResource(nombreFicheroEsquemaFacturae30).toString();
			urlFicheroEsquemaFacturae31 = XadesSchemaValidator.class.getClassLoader().getResource(nombreFicheroEsquemaFacturae31).toString();
			urlFicheroEsquemaFacturae32 = XadesSchemaValidator.class.getClassLoader().getResource(nombreFicheroEsquemaFacturae32).toString();
			urlFicheroEsquemaFacturae321 = XadesSchemaValidator.class.getClassLoader().getResource(nombreFicheroEsquemaFacturae321).toString();
			
			urlFicheroEsquemaFeExtCorreos10 = XadesSchemaValidator.class.getClassLoader().getResource(nombreFicheroEsquemaFeExtCorreos10).toString();
			urlFicheroEsquemaFeExtUtilities = XadesSchemaValidator.class.getClassLoader().getResource(nombreFicheroEsquemaFeExtUtilities).toString();
			urlFicheroEsquemaFeExtTurismo16 = XadesSchemaValidator.class.getClassLoader().getResource(nombreFicheroEsquemaFeExtTurismo16).toString();
		}
		catch (RuntimeException e){
			// Every URL is set back to null, so either all URLs are non-null or all are null; the
			// three-field check in validateSchemas relies on this to detect the failed case.
			SIALogger.println(SIALogger.LEV_ERR,"Problema al intentar localizar esquemas en el CLASSPATH. No se podrán validar esquemas.");
			urlFicheroEsquemaXAdES_1_2_2 = null;
			urlFicheroEsquemaXAdES_1_3_2 = null;
			urlFicheroEsquemaXAdES_1_4_1 = null;
			urlFicheroEsquemaXMLDSig = null;
			urlFicheroEsquemaFacturae30 = null;
			urlFicheroEsquemaFacturae31 = null;
			urlFicheroEsquemaFacturae32 = null;
			urlFicheroEsquemaFacturae321 = null;
			urlFicheroEsquemaFeExtCorreos10 = null;
			urlFicheroEsquemaFeExtUtilities = null;
			urlFicheroEsquemaFeExtTurismo16 = null;
		}
	}
	
	/**
	 * Valida el array de bytes de documento XML pasado como parámetro contra los esquemas XAdES ETSI TS 101 903 1.2.2,
	 * 1.3.2 y 1.4.1, XMLDSig, Facturae 3.0, 3.1, 3.2 y 3.2.1 y las extensiones de Facturae registradas.
	 * @param docXML
	 * @throws SIAException en caso de no cumplir alguno de los esquemas
	 */
	public static void validateSchemas(byte[] docXML) throws SIAException{

		// A null or zero-length array skips all parsing and reaches the final else, which throws
		// code 420.
		if (docXML != null && docXML.length > 0){
		
			//Solo se validará si están los esquemas en CLASSPATH
			if (urlFicheroEsquemaXAdES_1_2_2 != null &&
				urlFicheroEsquemaXAdES_1_3_2 != null &&
				urlFicheroEsquemaXMLDSig != null){
				// The document is parsed once here only to learn the root element's name; the
				// schema validation itself reparses the original bytes.
				Document doc = null;
		    	try{ 
		        	doc = SIAXMLUtils.byteArrayToDocument(docXML,false);
		        } catch (GestorDocException e){
		        	throw new SIAException(e.getMessage());
		        }
		    	
		    	// Passed to SchemaValidator.valido as the ignored element, so a validation error
		    	// whose message contains this name, for example the root's own name, does not
		    	// count.
		    	String nombreNodoRaiz = doc.getDocumentElement().getLocalName();
		        
	        	// Pairs are added to a HashMap, so the order of these calls does not affect the
	        	// schemaLocation string the parser receives.
	        	SchemaValidator validator = new SchemaValidator();
	        	validator.addEsquema(namespaceEsquemaXAdES_1_2_2,urlFicheroEsquemaXAdES_1_2_2);
	        	validator.addEsquema(namespaceEsquemaXAdES_1_3_2,urlFicheroEsquemaXAdES_1_3_2);
	        	validator.addEsquema(namespaceEsquemaXAdES_1_4_1,urlFicheroEsquemaXAdES_1_4_1);
	        	validator.addEsquema(namespaceEsquemaXMLDSig,urlFicheroEsquemaXMLDSig);
	        	validator.addEsquema(namespaceEsquemaFacturae30,urlFicheroEsquemaFacturae30);
	        	validator.addEsquema(namespaceEsquemaFacturae31,urlFicheroEsquemaFacturae31);
	        	validator.addEsquema(namespaceEsquemaFacturae32,urlFicheroEsquemaFacturae32);
	        	validator.addEsquema(namespaceEsquemaFacturae321,urlFicheroEsquemaFacturae321);
	        	
	        	//Esquemas de extensiones de Facturae
	        	validator.addEsquema(namespaceEsquemaFeExtCorreos10,urlFicheroEsquemaFeExtCorreos10);
	        	validator.addEsquema(namespaceEsquemaFeExtUtilities,urlFicheroEsquemaFeExtUtilities);
	        	validator.addEsquema(namespaceEsquemaFeExtTurismo16,urlFicheroEsquemaFeExtTurismo16);
	        	
	        	// Starts as false so that if valido throws and the exception is swallowed below,
	        	// the result is recomputed from the lists further down.
	        	boolean esquemaOK = false;
	        	try{
	        		esquemaOK = validator.valido(docXML,nombreNodoRaiz);
	        	}
	        	catch (SIAException e){
	        		SIALogger.println(SIALogger.LEV_ERR,"Se ha producido una excepción al validar los esquemas. Código: " + e.getErrorCode() + " - Detalles: " + e.getDescription());
	        		// A parse failure whose message mentions either ignored element is logged and
	        		// swallowed. The new validator's lists are then still empty, so the
	        		// recomputation below turns esquemaOK true and the document is accepted.
	        		if (e.getMessage().contains("TimeStampValidationData") || e.getMessage().contains("OCSPValues")){
	        			//Se ignoran los problemas relativos a TimeStampValidationData y OCSPValues
	        		}
	        		else{
		        		// Rethrows the original exception, keeping its code (420 when it comes
		        		// from a parse failure in valido).
		        		throw e;
	        		}
	        	}
	        	// Se muestran los errores encontrados en el XML durante el proceso de validación con respecto
	        	//a los esquemas registrados.
	        	String primerProblema = null;
	        	// Despite its name, this list is what getErrores returns, that is, the handler's
	        	// recoverable validation errors. It is the validator's own list, so removals here
	        	// change it in place.
	        	ArrayList fatalError = validator.getErrores();
	        	if (fatalError != null){
	        		// Iterates from the end so that remove(i) does not shift the indexes still to
	        		// be visited.
	        		for (int i=(fatalError.size()-1);i>=0;i--){
	        			if (((String)fatalError.get(i)).contains("TimeStampValidationData") || ((String)fatalError.get(i)).contains("OCSPValues")){
	        				//Se ignoran los problemas relativos a TimeStampValidationData y OCSPValues
		        			fatalError.remove(i);
		        		}
	        		}
	        	}
	        	
	        	if (fatalError!=null && fatalError.size() > 0) {
	        		SIALogger.println(SIALogger.LEV_DEB, "Errores graves encontrados al validar esquemas:");
		        	for (int i=0; i < fatalError.size(); i++) {
		        		if (primerProblema == null){
		        			// Recoverable errors are scanned first, so primerProblema prefers them
		        			// over the fatal list below.
		        			primerProblema = ((String)fatalError.get(i));
		        		}
		        		SIALogger.println(SIALogger.LEV_DEB, "Error grave: " +  fatalError.get(i));
		        	}
	        	} 
	        	
	        	// This list holds the handler's fatal errors, from getFatalErrores, and is
	        	// filtered the same way as above.
	        	ArrayList error = validator.getFatalErrores();
	        	if (error != null){
	        		for (int i=(error.size()-1);i>=0;i--){
	        			if (((String)error.get(i)).contains("TimeStampValidationData") || ((String)error.get(i)).contains("OCSPValues")){
		        			//Se ignoran los problemas relativos a TimeStampValidationData y OCSPValues
		        			error.remove(i);
		        		}
	        		}
	        	}
	        	if (error!=null && error.size() > 0) {
	        		SIALogger.println(SIALogger.LEV_DEB, "Errores encontrados al validar esquemas:");
		        	for (int i=0; i < error.size(); i++) {
		        		if (primerProblema == null){
		        			primerProblema = ((String)error.get(i));
		        		}
		        		SIALogger.println(SIALogger.LEV_DEB, "Error: " +  error.get(i));
		        	}
	        	}
	        	
	        	// Warnings are only logged; they never change esquemaOK.
	        	ArrayList warn = validator.getWarning();
	        	if (warn!=null && warn.size() > 0) {
	        		SIALogger.println(SIALogger.LEV_DEB, "Avisos encontrados al validar esquemas:");
		        	for (int i=0; i < warn.size(); i++) {
		        		SIALogger.println(SIALogger.LEV_DEB, "Aviso: " +  warn.get(i));
		        	}
	        	}
	        	// Only a false result is recomputed, using the filtered lists. Example: if valido
	        	// returned false because of a single error mentioning OCSPValues, that error was
	        	// removed above, both lists are empty, and esquemaOK becomes true.
	        	if (!esquemaOK){
	        		esquemaOK = true;
		        	if (fatalError!=null && fatalError.size() > 0) {
		        		esquemaOK = false;
		        	} 
		        	if (error!=null && error.size() > 0) {
		        		esquemaOK = false;
		        	}
	        	}
	        	if (esquemaOK){
		    		SIALogger.println(SIALogger.LEV_DEB, "El documento cumple los esquemas.");
		    	}
		    	else{
		    		SIALogger.println(SIALogger.LEV_DEB, "El documento NO cumple alguno de los esquemas validados.");
		    		// esquemaOK is false here only when a list still has an entry, so
		    		// primerProblema has been set from the first remaining entry.
		    		throw new SIAException("420","Primer problema encontrado: " + primerProblema);
		    	}
			}
			else{
				// Reached when the static block could not resolve the schema resources.
				throw new SIAException("420","No se han encontrado los esquemas en el sistema.");
			}
		}
		else{
			throw new SIAException("420","Se ha intentado validar contra el esquema XAdES un documento XML vacío o null");
		}
	}
}
