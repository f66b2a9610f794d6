package ip2.gdoc.core.configuracion;

import ip2.gdoc.core.configuracion.jaxb.visor.CodIgaeIRIS;
import ip2.gdoc.core.configuracion.jaxb.visor.Combo;
import ip2.gdoc.core.configuracion.jaxb.visor.Combos;
import ip2.gdoc.core.configuracion.jaxb.visor.DIGAE;
import ip2.gdoc.core.configuracion.jaxb.visor.FilaDocumentos;
import ip2.gdoc.core.configuracion.jaxb.visor.FilaIgaeIRIS;
import ip2.gdoc.core.configuracion.jaxb.visor.TpDocumentos;
import ip2.gdoc.core.configuracion.jaxb.visor.TpEsquemas;
import ip2.gdoc.core.excepciones.GestorDocException;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Clase para la gestión de la configuración de rutas y ficheros, así como los
 * accesos a las tablas de configuración del sistema que se encuentran en
 * ficheros XML.
 */

public final class GestorCfg {

    /**
     * Instancia única de GestorCfg.
     *
     */
    private static GestorCfg INSTANCE = null;

    private final static Logger log = LoggerFactory
            .getLogger(GestorCfg.class);

    /**
     * Constante que contiene el nombre del fichero que contiene los esquemas
     * de los documentos disponibles
     *
     */
    private static final String NOMBRE_FICHERO_TPESQUEMAS =  "/resources/TPESQUEMAS.xml";

    /**
     * Constante que contiene el path de las plantillas para la recuperación de los documentos
     * del visor TCN que no se encuentran en el gestor documental.
     *
     */
    private static final String PATH_PLANTILLAS_EDICION_NOTCN =  "/resources/edicion/docsnotcn/";

    /**
     * Constante que contiene el path de las plantillas de edición de los documentos TCN.
     *
     */
    private static final String PATH_PLANTILLAS_EDICION_TCN =  "/resources/edicion/docscon/";

    /**
     * Constante que contiene el path de los xsl de los documentos de edición
     *
     */
    private static final String PATH_PLANTILLAS_EDICION_XSL =  "/resources/edicion/xsl-docscon/";

    /**
     * Constante que contiene el path de los xsl de los documentos de edición no TCN
     *
     */
    private static final String PATH_PLANTILLAS_EDICION_XSL_NOTCN =  "/resources/edicion/xsl-docsnotcn/";

    /**
     * Constante que contiene el nombre del fichero que contiene los cod IGAE e
     * IRIS para registrar documentos en la OVE
     *
     */
    private static final String NOMBRE_FICHERO_CODIGAEIRIS =  "/resources/CODIGAEIRIS.xml";

    /**
     * Constante que contiene el nombre del fichero que contiene los tipos de
     * documentos disponibles en el sistema (documentos)
     *
     */
    private static final String NOMBRE_FICHERO_TPDOCUMENTOS =  "/resources/TPDOCUMENTOS.xml";

    /**
     * Constante que contiene el nombre del fichero que contiene la tabla de
     * combos
     *
     */
    private static final String NOMBRE_FICHERO_COMBOS =  "/resources/COMBOS.xml";

    /**
     * Constante que contiene el path de las plantillas para los documentos PDF.
     *
     */
    private static final String PATH_PLANTILLAS_PDF =  "/resources/pdf/";

    /**
     * Constante que contiene el path de las plantillas para la conversion de
     * XML a HTML.
     *
     */
    private static final String PATH_PLANTILLAS_XSL =  "/resources/visor/";

    /**********************************************************************************
     * Campos para los contenidos de los xml
     **********************************************************************************/
    /** Mapa con los códigos e iris */
    public static CodIgaeIRIS codIgaeIRIS = null;

    /** Mapa con tipos de documentos disponibles */
    public static TpDocumentos tpDocumentos = null;

    /** Mapa con los esquemas de los documentos disponibles */
    public static TpEsquemas tpEsquemas = null;

    /** Mapa con los combos */
    public static Combos combos = null;

    // SINGLETON. Constructor privado
    private GestorCfg() {

    }

    private static synchronized void createInstance() {
        if (INSTANCE == null) { INSTANCE = new GestorCfg(); }
    }

    private static void getFichero(String sNombreFichero){
    	String sLog = sNombreFichero + " ";
    	sLog += " G:" + GestorCfg.class.getResourceAsStream(sNombreFichero);
    }
    
    private static void buscaFicheros(){
    	getFichero("/resources/CODIGAEIRIS.xml");
    	getFichero("resources/CODIGAEIRIS.xml" );
    	getFichero("/resources/resources/CODIGAEIRIS.xml" );
    	getFichero("resources/resources/CODIGAEIRIS.xml" );
    	getFichero("/src/main/resources/resources/CODIGAEIRIS.xml" );
    	getFichero("src/main/resources/resources/CODIGAEIRIS.xml" );
    	getFichero("/main/resources/resources/CODIGAEIRIS.xml" );
    	getFichero("main/resources/resources/CODIGAEIRIS.xml" );
    	getFichero("/resources/resources/CODIGAEIRIS.xml" );
    	getFichero("resources/resources/CODIGAEIRIS.xml" );
    	getFichero("/CODIGAEIRIS.xml" );
    	getFichero("CODIGAEIRIS.xml" );
    	getFichero("/src/main/resources/CODIGAEIRIS.xml" );
    	getFichero("src/main/resources/CODIGAEIRIS.xml" );
    	getFichero("/main/resources/CODIGAEIRIS.xml" );
    	getFichero("main/resources/CODIGAEIRIS.xml" );
    	getFichero("/src/resources/resources/CODIGAEIRIS.xml" );
    	getFichero("/src/resources/CODIGAEIRIS.xml" );
    	getFichero("src/resources/CODIGAEIRIS.xml" );
    }
    
    /**
     * Lazily loads the four XML tables the first time through. Each table is read only while its
     * static field is still null, so later calls just return the singleton. If one file fails, the
     * tables loaded before it stay set, and the next call retries only those still null.
     */
    public static synchronized GestorCfg getInstance() throws GestorDocException {
        createInstance();
        Serializer serializer = new Persister();
        try {
        	if ( codIgaeIRIS == null ) {
	        	// getResourceAsStream resolves a path starting with "/" from the classpath root.
	        	// The Simple XML Persister reads the stream directly, so the encoding declared in
	        	// the file is used for non-ASCII text.
	            codIgaeIRIS = serializer.read(CodIgaeIRIS.class, GestorCfg.class.getResourceAsStream(getNombreFicheroCodigaeiris()));
        	}
	        
	        if ( tpDocumentos == null ) {
	    	    tpDocumentos = serializer.read(TpDocumentos.class, GestorCfg.class.getResourceAsStream(getNombreFicheroTpdocumentos()));
        	}
	        
	        if ( tpEsquemas == null ) {
	    	    tpEsquemas = serializer.read(TpEsquemas.class, GestorCfg.class.getResourceAsStream(getNombreFicheroTpesquemas()));
        	}
	        
	        if ( combos == null ) {
	    	    combos = serializer.read(Combos.class, GestorCfg.class.getResourceAsStream(getNombreFicheroCombos()));
        	}
        } catch (Exception e) {
        	throw new GestorDocException("Error al obtener la instancia del GestorCfg. ", e );
        }
        return INSTANCE;
    } 

    /**
     * No se utiliza clone() para obtener instancias de GestorCfg.
     *
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    /**
     * Obtiene el nombre del fichero con los esquemas de los tipos de documento.
     *
     * @return Nombre del fichero de tpesquemas.
     */
    public static String getNombreFicheroTpesquemas() {
        return NOMBRE_FICHERO_TPESQUEMAS;
    }

    /**
     * Obtiene el path de plantillas.
     *
     * @return Path de plantillas.
     */
    public static String getPathPlantillasEdicionNotcn() {
        return PATH_PLANTILLAS_EDICION_NOTCN;
    }

    /**
     * Obtiene el path de plantillas para edición.
     *
     * @return Path de plantillas.
     */
    public static String getPathPlantillasEdicionTcn() {
        return PATH_PLANTILLAS_EDICION_TCN;
    }

    /**
     * Obtiene el path de los xsl para edición.
     *
     * @return Path de plantillas.
     */
    public static String getPathPlantillasEdicionXsl() {
        return PATH_PLANTILLAS_EDICION_XSL;
    }

    /**
     * Obtiene el nombre del fichero con los cod IGAE e IRIS.
     *
     * @return Nombre del fichero con los cod IGAE e IRIS.
     */
    public static String getNombreFicheroCodigaeiris() {
        return NOMBRE_FICHERO_CODIGAEIRIS;
    }

    /**
     * Obtiene el nombre del fichero con los documentos.
     *
     * @return Nombre del fichero con los documentos.
     */
    public static String getNombreFicheroTpdocumentos() {
        return NOMBRE_FICHERO_TPDOCUMENTOS;
    }

    /**
     * Obtiene el nombre del fichero con la tabla de combos.
     *
     * @return Nombre del fichero con los combos.
     */
    public static String getNombreFicheroCombos() {
        return NOMBRE_FICHERO_COMBOS;
    }

    /**
     * Obtiene el path de las plantillas PDF.
     *
     * @return Path de plantillas PDF
     */
    public static String getPathPlantillasPdf() {
        return PATH_PLANTILLAS_PDF;
    }

    /**
     * Obtiene el path de los xsl para la conversion a HTML.
     *
     * @return Path de plantillas XSL.
     */
    public static String getPathPlantillasXsl() {
        return PATH_PLANTILLAS_XSL;
    }

    /**
     * Obtiene el path de los xsl para edición no TCN.
     *
     * @return Path de plantillas.
     */
    public static String getPathPlantillasEdicionXslNotcn() {
        return PATH_PLANTILLAS_EDICION_XSL_NOTCN;
    }


    /**
     * Obtiene la definición del tipo de documento especificado.
     * @param codigo El tipo de documento a recuperar.
     * @return Fila con la definición del documento.
     * @throws GestorDocException Excepcion si no tiene definición.
     */
    public static FilaDocumentos getDocumento(String codigo) throws GestorDocException {
        // Every row is scanned with no early exit, so when two rows share a code ignoring case,
        // the last one wins.
        FilaDocumentos doc = null;
        FilaDocumentos filadoc;
        // tpDocumentos must already be loaded by getInstance; otherwise this dereferences null.
        for (Iterator it = tpDocumentos.getFilas().iterator(); it.hasNext();) {
            filadoc = (FilaDocumentos) it.next(); //añadir el codigo teniendo en cuenta la version.
            if (filadoc.getCodigo().equalsIgnoreCase(codigo)) doc = filadoc;
        }
        // An unknown code is an error here, unlike the lookups that return null or "".
        if (doc == null) {
            throw new GestorDocException(
                    "No se encuentra definición para el documento: [" + codigo
                            + "]");
        }
        return doc;
    }

    /**
    * Obtiene el mapa con los codigos e iris.
    *
    * @return El mapa el COD IGAE IRIS, o null si no hay datos cargados.
    * @throws GestorDocException
    */
    public static Hashtable getCodIGAEIRISParsed() throws GestorDocException {
       // Builds a fresh map on every call, keyed by codigae. A repeated codigae keeps the last
       // row. The result is null, not an empty map, when nothing is loaded or the file has no
       // rows.
       FilaIgaeIRIS fila;
       DIGAE digae;
       Hashtable elemTodos = null;
       if (codIgaeIRIS != null) {
          for (Iterator it = codIgaeIRIS.getFilas().iterator(); it.hasNext();) {
              fila = (FilaIgaeIRIS) it.next();
              digae = new DIGAE(fila.getCodigae(), fila.getNomcamp(), fila.getNomtag());
              if (elemTodos == null) elemTodos = new Hashtable();
              elemTodos.put(fila.getCodigae(), digae);
          }
       }
       return elemTodos;
    }

    /**
     * Obtiene el tipo de documento especificado en el XML
     * @param xml
     * @return Contenido de la etiqueta idtpdoc o null si no la encuentra.
     * @throws GestorDocException
     */
    public static String getCodTpDocXML(byte[] xml) throws GestorDocException {
        // Plain text search, not XML parsing. It finds only the first literal <idtpdoc> pair and
        // returns null when either tag is absent. The bytes are decoded with the platform default
        // charset.
        String xmlStr = new String(xml);
        return StringUtils.substringBetween(xmlStr, "<idtpdoc>", "</idtpdoc>");
    }

    /**
    * Obtiene el array de valores que tiene un determinado combo
    *
    * @param name el nombre del combo.
    * @return El array de valores del combo, o null si no hay combos cargados.
    * @throws GestorDocException
    */
    public static Combo[] getCombosByName(String name)
            throws GestorDocException {
        Combo[] combo = null;
        if (combos != null) {
            combo = combos.getComboByName(name);
        }
        return combo;
    }

    /**
    * Obtiene los combos.
    *
    * @return El mapa de combos, o null si no hay combos cargados.
    * @throws GestorDocException
    */
    public static Hashtable getCombos()
            throws GestorDocException {
        Hashtable cbo = null;
        if (combos != null) {
            cbo = combos.getMapCombosArray();
        }
        return cbo;
    }

    /**
     * Método que permite obtener el combo para el campo(codigae) de la lista que se le pase
	 * Nos devuelve los tags XML para el combo.
     * @param xml - String con el xml
     * @param mapaCombos - tipo Hashtable. Mapa con los combos.
     * @param sTrozoCodigoABuscar - String con el trozo de codigae a buscar en el xml. Ej.: <codigae>0008</codigae>
     * @param sTagIni - String con el tagini del campo. Ej.: <sigfic>
     * @param sTagFin - String con el tagfin del campo. Ej.: </sigfic>
     * @param sNombreTabla - String con el nombre de la tabla. Ej.:TB0008
     * @param sNombreTag - String con el nombre del tag. Ej.:sigfic
	 */
    public static String obtenerComboEntreTags(String xml, Hashtable mapaCombos, String sTrozoCodigoABuscar, String sTagIni, String sTagFin, String sNombreTabla, String sNombreTag){
    	// The selected value stays "" when the codigae marker is absent. The combo is still
    	// emitted, with an empty selec.
    	String valorCombo = "";
        Combo[] cbo = null;
		String xmlCombo = "";

    	int i = xml.indexOf(sTrozoCodigoABuscar);
        if (i!=-1) {
            // Takes the first occurrence of the field tags anywhere in the xml, not necessarily
            // the one next to the codigae marker.
            valorCombo = StringUtils.substringBetween(xml, sTagIni, sTagFin);
        }
        // Needs the table to exist in mapaCombos. obtenerTagsXMLCombo iterates cbo with no null
        // check.
        cbo = (Combo[]) mapaCombos.get(sNombreTabla);
        xmlCombo = obtenerTagsXMLCombo(cbo, valorCombo, sNombreTag);
    	return xmlCombo;
    }

    /**
     * Método para obtener el XML con las definiciones de los combos
     * Dependiendo del tipo de documento obtenemos uno u otro.
     * @param xml
     * @param tipDoc
     * @param version
     * @param signo
     * @return xmlCombo
     * @throws GestorDocException
     */
    public static String obtenerXMLCombo(String xml, String tipDoc, String version, String signo) throws GestorDocException{
    	String xmlCombo = "";
        Combo[] cbo = null;
        String valorCombo = "";
        int i = -1;
        // mapaCombos is null when no combos are loaded. Every lookup below would then fail, so
        // getInstance must have run first.
        Hashtable mapaCombos = getCombos();

        /*- AREA ORGANIZATIVA DE GESTIÓN (codprov) */
		xmlCombo += obtenerComboEntreTags(xml, mapaCombos, "<codigae>0010</codigae>", "<codprov>", "</codprov>", "TBAREAORGGAS", "codprov");

		/*- CLASES DE PAGO */
        xmlCombo += obtenerComboEntreTags(xml, mapaCombos, "<codigae>0336</codigae>", "<codtppagord>", "</codtppagord>", "TBTTPPAGOS", "codtppagord");
        // Two fields share the TBTTPPAGOS table but produce separate Combo blocks. The block name
        // is taken from the field name without its first three characters.
        xmlCombo += obtenerComboEntreTags(xml, mapaCombos, "<codigae>0025</codigae>", "<codtppag>", "</codtppag>", "TBTTPPAGOS", "codtppag");

        /*- FORMA DE PAGO */
        xmlCombo += obtenerComboEntreTags(xml, mapaCombos, "<codigae>0026</codigae>", "<codforpag>", "</codforpag>", "TBTFORPAG", "codforpag");

		/*- CODCCAA */
        xmlCombo += obtenerComboEntreTags(xml, mapaCombos, "<codigae>0056</codigae>", "<codcom>", "</codcom>", "TBTCCAA", "codcom");

        /*- CATEGORIA DE FINANCIACIÓN */
        xmlCombo += obtenerComboEntreTags(xml, mapaCombos, "<codigae>0063</codigae>", "<codcat>", "</codcat>", "TBCATFINANCIACION", "codcat");

		/*- TIPO DE EXPEDIENTE SICCGAS */
        xmlCombo += obtenerComboEntreTags(xml, mapaCombos, "<codigae>0080</codigae>", "<codtpexpcon>", "</codtpexpcon>", "TBTTPEXPSIC", "codtpexpcon");

		/*- TIPOS DE GESTION */
        xmlCombo += obtenerComboEntreTags(xml, mapaCombos, "<codigae>0084</codigae>", "<codtpges>", "</codtpges>", "TBTTPGESTION", "codtpges");

		/*- TIPO DE TERCERO */
        xmlCombo += obtenerComboEntreTags(xml, mapaCombos, "<codigae>0310</codigae>", "<codtpter>", "</codtpter>", "TBTTPTERCERO", "codtpter");

		/*- TIPOS DE VIA */
        xmlCombo += obtenerComboEntreTags(xml, mapaCombos, "<codigae>0311</codigae>", "<codtpvia>", "</codtpvia>", "TBTTPVIA", "codtpvia");

		/*- CLASIFICACION ACTIVIDAD ECONOMICA */
        xmlCombo += obtenerComboEntreTags(xml, mapaCombos, "<codigae>0321</codigae>", "<codacteco>", "</codacteco>", "TBTACTECON", "codacteco");

		/*- SECTOR INSTITUCIONAL */
        xmlCombo += obtenerComboEntreTags(xml, mapaCombos, "<codigae>0322</codigae>", "<codsecinst>", "</codsecinst>", "TBTSECTORES", "codsecinst");

		/*- RELACION ADMINISTRATIVA */
        xmlCombo += obtenerComboEntreTags(xml, mapaCombos, "<codigae>0323</codigae>", "<codreladm>", "</codreladm>", "TBTRELADM", "codreladm");

        /*- CLASIFICACION OPERACION FEC */
        xmlCombo += obtenerComboEntreTags(xml, mapaCombos, "<codigae>0048</codigae>", "<codclasopefec>", "</codclasopefec>", "TB0048", "codclasopefec");

        /*- TIPO DE OPERACION PRES. Y GASTOS */
        xmlCombo += obtenerComboEntreTags(xml, mapaCombos, "<codigae>0064</codigae>", "<codtpopprygas>", "</codtpopprygas>", "TB0064", "codtpopprygas");

		/*- TPCTL : TIPO DE CONTENDIOSO */
        xmlCombo += obtenerComboEntreTags(xml, mapaCombos, "<codigae>0106</codigae>", "<codtpctl>", "</codtpctl>", "TB0106", "codtpctl");

        /*- TPAD : TIPO DE AYUDA DEL SOLICITANTE*/
        xmlCombo += obtenerComboEntreTags(xml, mapaCombos, "<codigae>0126</codigae>", "<codtpad>", "</codtpad>", "TB0126", "codtpad");

        /*- HOJCTLCOB2 : codigae y tabla definidos en TelconConfig.LDA_CANAL */
        xmlCombo += obtenerComboEntreTags(xml, mapaCombos, "<codigae>"+TelconConfig.LDA_CANAL[TelconConfig.TCN_POS_CODIGO]+"</codigae>", "<hojctlcob2>", "</hojctlcob2>", TelconConfig.LDA_CANAL[TelconConfig.TCN_POS_TABLA_DESC], "hojctlcob2");

		/*- Tipo desglose */
        i = xml.indexOf("<codigae>0108</codigae>");
        // A value present in the xml takes precedence. Only when codigae 0108 is absent is a
        // default picked from the document type and version. Unlisted types keep "".
        if (i!=-1) {
            valorCombo = StringUtils.substringBetween(xml, "<codtpdesg>", "</codtpdesg>");
        } else if(tipDoc.equals("2.00.011.0") || tipDoc.equals("2.00.011.1")){
             if (version.equals("3.0")){
            	 valorCombo="P";
             }
             else{
            	 valorCombo="F";
             }
        } else if(tipDoc.equals("2.00.012.0") || tipDoc.equals("2.00.012.1")){
        	valorCombo="O";
        } else if(tipDoc.equals("2.00.013.0") || tipDoc.equals("2.00.013.1")){
            	valorCombo="E";
        }
        // Version "3.0" selects a separate table variant. Every other version uses the base table.
        if (version.equals("3.0")){
        	cbo = (Combo[]) mapaCombos.get("TB0108_v3.0");
        }
        else{
        	cbo = (Combo[]) mapaCombos.get("TB0108");
        }
        xmlCombo += obtenerTagsXMLCombo(cbo, valorCombo, "codtpdesg");
        // valorCombo and cbo are reset so the next section does not inherit this selection.
        valorCombo = "";
        cbo = null;

		/*- Se rellena el combo de documentos remanentes dependiendo del tipo de documento. */
        String sCombo = TelconConfig.getComboRemanentes(tipDoc);
        // getComboRemanentes may return null, and in that case the codcerrem combo is left out of
        // the output.
        if (sCombo != null){  //TODO: ver por qué llega null
            xmlCombo += obtenerComboEntreTags(xml, mapaCombos, "<codigae>0089</codigae>", "<codcerrem>", "</codcerrem>", sCombo, "codcerrem");
        }

        /*- Tipo reparto asignacion */
        i = xml.indexOf("<codigae>0152</codigae>");
        // Same precedence rule as tipo desglose, applied to codigae 0152 and the tprasig field.
        if (i!=-1) {
            valorCombo = StringUtils.substringBetween(xml, "<tprasig>", "</tprasig>");
        } else if(tipDoc.equals("2.00.015.0") || tipDoc.equals("2.00.015.1")){
 	         if (version.equals("3.0")){
            	 valorCombo="P";
             }
             else{
            	 valorCombo="F";
             }  
        } else if(tipDoc.equals("2.00.016.0") || tipDoc.equals("2.00.016.1")){
          valorCombo="O";
        } else if(tipDoc.equals("2.00.017.0") || tipDoc.equals("2.00.017.1")){
          valorCombo="E";
        }
        
        if (version.equals("3.0")){
            cbo = (Combo[]) mapaCombos.get("TB0152_v3.0");
        }
        else{
            cbo = (Combo[]) mapaCombos.get("TB0152");
        }
        xmlCombo += obtenerTagsXMLCombo(cbo, valorCombo, "tprasig");
        valorCombo = "";
        cbo = null;

        /*- Tipo operacion (ESTADISTICO) */
        xmlCombo += obtenerComboEntreTags(xml, mapaCombos, "<codigae>0041</codigae>", "<codtpop>", "</codtpop>", "TB0041", "codtpop");
        
		/*- Tipo referencia 1 : variable */
		xmlCombo += obtenerComboEntreTags(xml, mapaCombos, "<codigae>9123</codigae>", "<codtpref1>", "</codtpref1>", "COMBO_REF1", "codtpref1");
		/*- Tipo referencia 2 : variable */
		xmlCombo += obtenerComboEntreTags(xml, mapaCombos, "<codigae>9124</codigae>", "<codtpref2>", "</codtpref2>", "COMBO_REF2", "codtpref2");
		/*- Tipos de pago embargables */
		xmlCombo += obtenerComboEntreTags(xml, mapaCombos, "<codigae>9125</codigae>", "<codtppemb>", "</codtppemb>", "TBTIPOPAGO_EMBARGABLES", "codtppemb");
		
		/*- Tipo RDI ACI */
		cbo = (Combo[]) mapaCombos.get("Codigos_RDI_ACI");
		// Keeps only the Codigos_RDI_ACI entries whose codigo contains tipDoc. The selected value
		// then comes from the signo, not from the xml.
		cbo = filtrarCombo(cbo, tipDoc); //Filtrar combo en función del tipo de documento
		valorCombo = valorSeleccionadoCombo(cbo, signo); //Aquí nos da el valor seleccionado para que lo podamos meter como atributo de la etiqueta codtprdiaci.opcion
		xmlCombo += obtenerTagsXMLCombo(cbo, valorCombo, "codtprdiaci");
		cbo = null;
		
		/* TIPO TRASLADO DE EXPEDIENTES */
		xmlCombo += obtenerComboEntreTags(xml, mapaCombos, "<codigae>0094</codigae>", "<codtptra>", "</codtptra>", "TB0094", "codtptra");
		
		/*- SISTEMA ADJUDICACION */
		xmlCombo += obtenerComboEntreTags(xml, mapaCombos, "<codigae>0223</codigae>", "<codsisadj>", "</codsisadj>", "TB0223", "codsisadj");
		
		/*- TIPO DE LOS GASTOS DEL EXPEDIENTE */
		xmlCombo += obtenerComboEntreTags(xml, mapaCombos, "<codigae>0224</codigae>", "<codtpctosexp>", "</codtpctosexp>", "TB0224", "codtpctosexp");
		
		/*- TIPO DE ABONO */
		xmlCombo += obtenerComboEntreTags(xml, mapaCombos, "<codigae>0225</codigae>", "<codtpabo>", "</codtpabo>", "TB0225", "codtpabo");
		
		/*- TIPO DE CERTIFICADO */
		xmlCombo += obtenerComboEntreTags(xml, mapaCombos, "<codigae>0226</codigae>", "<codtpcert>", "</codtpcert>", "TB0226", "codtpcert");
		
		/*- TIPO DE FINANCIACION */
		cbo = (Combo[]) mapaCombos.get("TBCATFINANCIACION");
		// Lookup tables for client-side script. They carry no selected value and do not depend on
		// the xml.
		xmlCombo += obtenerTagsXMLTablaJS(cbo, "catfin");
		valorCombo = "";
        cbo = null;
		
		/*- NACIONALIDADES */
		cbo = (Combo[]) mapaCombos.get("TBNACIONALIDADES");
		xmlCombo += obtenerTagsXMLTablaJS(cbo, "nac");
		
		/*- AREAS ORGANICAS DE GESTIÓN */
		cbo = (Combo[]) mapaCombos.get("TBAREAORGGAS");
		xmlCombo += obtenerTagsXMLTablaJS(cbo, "areaorggas");
		
		/*- Líneas de arqueo*/
		cbo = (Combo[]) mapaCombos.get("TBLINEAARQUEO");
		xmlCombo += obtenerTagsXMLTablaJS(cbo, "lineadearq");
		
		/*- AccionesODP*/
		i = xml.indexOf("<codigae>0376</codigae>");
        if (i!=-1) {
            valorCombo = StringUtils.substringBetween(xml, "<indacc>", "</indacc>");
        }
        cbo = (Combo[]) mapaCombos.get("TB0376");
		xmlCombo += obtenerTagsXMLCombo(cbo, valorCombo, "indacc");
		valorCombo = "";
        cbo = null;

        return xmlCombo;
    }
    
    /**
     * Método que me devuelve el valor seleccionado del combo
     * @param cbo
     * @param signo
     * @return valorSeleccionado
     */
    private static String valorSeleccionadoCombo (Combo[] cbo, String signo) {
    	String valorSeleccionado = "";
    	// A matching code must be at least 9 characters long, because substring(9) throws
    	// otherwise. The comparison ignores case, and the last match wins. A null signo leaves the
    	// result "".
    	for(int x = 0; x < cbo.length; x++) {
    		if (signo != null) {
    			if(signo.equalsIgnoreCase(cbo[x].getCodigo().substring(9))) {
    				valorSeleccionado = cbo[x].getCodigo();
    			}
    		}
    	}
    	return valorSeleccionado;
    }
    
    /**
     * Método que me devuelve el combo filtrado en función del tipo documento (base_descripcion) 
     * @param cbo
     * @param tipDoc
     * @return combosFiltrados
     */
    private static Combo[] filtrarCombo(Combo[] cbo, String tipDoc) { //tipDoc == 2.00.xxx
    	List<Combo> combosFiltrados = new ArrayList<Combo>();
    	for (int x= 0; x < cbo.length; x++) {
    		// This is a substring test, not a prefix or equality test. Codes that merely contain
    		// tipDoc anywhere also pass.
    		if (cbo[x].getCodigo().contains(tipDoc)) {
    			combosFiltrados.add(cbo[x]);
    		}
    	}
    	
    	Combo[] combosFinales = new Combo[combosFiltrados.size()];
    	for(int y = 0; y < combosFiltrados.size(); y++) {
    		combosFinales[y] = combosFiltrados.get(y);
    	}
    	
    	return combosFinales;
    }
    
    /**
     * Metodo que devuelve una cadena con los tags XML para un combo
     * @param cbo Array con los datos del combo
     * @param codSelecCombo valor seleccionado si lo hubiera
     * @param nombreCamp Nombre del campo al que pertenece el combo. Ej.:codtpdesg     
     * @return String con los tags del tipo XML del combo
     */
    public static String obtenerTagsXMLCombo(Combo[] cbo, String codSelecCombo, String nombreCamp) {
        String nombreCampo = "";
        String sufijoNomCampo = "";
        String tagsXMLCombo = "";
        String codigo = "";
        String descripcion = "";
        //obtenemos el nombre del campo y le quitamos el prefijo cod
        nombreCampo = nombreCamp;
        // nombreCamp must be at least 3 characters. For example, "codtpdesg" becomes the suffix
        // "tpdesg", giving the tag <Combo-tpdesg>.
        sufijoNomCampo = nombreCampo.substring(3, nombreCampo.length());
        sufijoNomCampo = sufijoNomCampo.toLowerCase();
        //pongo primero la cabecera
        tagsXMLCombo = "\n<Combo-" + sufijoNomCampo +
                " nombre=\"" + nombreCampo + "\" tama=\"1\" selec=\"" +
                codSelecCombo + "\">\n";
		/* La primera opcion se pone en blanco, salvo para codtprdiaci */
        if (!"codtprdiaci".equalsIgnoreCase(nombreCamp)){
        	tagsXMLCombo += "<opcion></opcion>\n";
        }
        for (int i = 0; i < cbo.length; i++) {
            codigo = cbo[i].getCodigo();
            descripcion = cbo[i].getDesc();
            // Only rows whose IndBaja is "N", in any case, are emitted. Any other value hides the
            // row.
            if ("N".equalsIgnoreCase(cbo[i].getIndBaja())) {
                tagsXMLCombo += "<opcion valor=\"" + codigo + "\">" + descripcion +
                        "</opcion>\n";
            }
        }
        tagsXMLCombo += "</Combo-" + sufijoNomCampo + ">\n";
        return tagsXMLCombo;
    }

    /**
     * Metodo que devuelve una cadena con los tags XML una tabla. (a usar en JS)
     * @param cbo Array con los datos de la tabla
     * @param nombreTabla
     * @return String con los tags del tipo XML de la tabla
     */
    public static String obtenerTagsXMLTablaJS(Combo[] cbo, String nombreTabla) {
        String tagsXMLTablaJS = "";
        String codigo = "";
        String descripcion = "";
        tagsXMLTablaJS = "\n<TablaJS-" + nombreTabla + " nombre=\"" + nombreTabla +
                "\">\n";
        for (int i = 0; i < cbo.length; i++) {
            codigo = cbo[i].getCodigo();
            descripcion = cbo[i].getDesc();
            // Unlike obtenerTagsXMLCombo, this comparison is case-sensitive, and a null IndBaja
            // throws.
            if ((cbo[i].getIndBaja()).equals("N")) {
                tagsXMLTablaJS += "<elem valor=\"" + codigo + "\">" + descripcion +
                        "</elem>\n";
            }
        }
        tagsXMLTablaJS += "</TablaJS-" + nombreTabla + ">\n";
        return tagsXMLTablaJS;
    }


    /**
     * Conocer la descripcion para un código de un campo de tipo combo
     * @param nomTabla Nombre de la tabla donde se busca el código
     * @param valor Código cuya descripcion se quiere obtener
     * @return String Descripcion del codigo o cadena vacía si no lo encuentra
     */
    public static String obtenerDescripcionCombo(String nomTabla, String valor)
        throws GestorDocException {
        String descripcion = "";
        // Fails with a NullPointerException when no combos are loaded. An unknown table or code
        // returns "".
        Hashtable combos = getCombos();
        Combo[] cbo = (Combo[]) combos.get(nomTabla);
        if (cbo == null) { return "";}
        for (int i = 0; i < cbo.length; i++) {
            if (cbo[i].getCodigo().equals(valor)) {
                return cbo[i].getDesc();
            }
        }
        return descripcion;
    }

    /**
     * Crea un mapa con los nombres de campo de los codigae
     * @return Hashtable con pares [nombre campo codigae / el codigae]
     * @throws GestorDocException
     */
    public static Hashtable getCamposCodIgae() throws GestorDocException {
        Hashtable camposCodIgae = null;
        String nomCampo = "";
        String codigae = "";
        DIGAE digae = null;
        // getCodIGAEIRISParsed returns null when nothing is loaded, so the keys() call below
        // requires getInstance to have run. The Hashtable enumeration order is unspecified.
        Hashtable vcodigae = getCodIGAEIRISParsed();
        Enumeration listaCodigae = vcodigae.keys();
        while (listaCodigae.hasMoreElements()) {
            codigae = ((String)listaCodigae.nextElement());
            digae = (DIGAE)vcodigae.get(codigae);
            nomCampo = digae.getNomc();
            if (camposCodIgae == null) { camposCodIgae = new Hashtable();}
            // Placeholder names "vacio" are skipped. The key is the trimmed, upper-cased field
            // name. For a repeated field name, the first codigae in enumeration order is kept.
            if (!nomCampo.equalsIgnoreCase("vacio") && !(camposCodIgae.containsKey(nomCampo.trim().toUpperCase()))) {
                camposCodIgae.put(nomCampo.trim().toUpperCase(), codigae);
            }
        }
        return camposCodIgae;
    }
  
    /**
     * Obtiene el campo codIgaeIRIS
     */
	public static CodIgaeIRIS getCodIgaeIRIS() {
		return codIgaeIRIS;
	}

    /**
     * Obtiene el campo tpDocumentos
     */
	public static TpDocumentos getTpDocumentos() {
		return tpDocumentos;
	}

    /**
     * Obtiene el campo tpEsquemas
     */
	public static TpEsquemas getTpEsquemas() {
		return tpEsquemas;
	}
	
	/**
	 * Obtiene la fase en función del código del documento
	 * @param codigoDoc
	 * @return fase
	 */
	public static String getFase(String codigoDoc) {
		String fase = "";
		
		// Matching here is case-sensitive, unlike getDocumento, and the last match wins. An
		// unknown code returns "".
		for(FilaDocumentos documento : GestorCfg.getTpDocumentos().getFilas()) {
			if (documento.getCodigo().equals(codigoDoc)) {
				fase = documento.getFase();
			}
		}
		
		return fase;
	}
}
