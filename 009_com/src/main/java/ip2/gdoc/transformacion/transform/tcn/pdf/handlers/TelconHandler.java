package ip2.gdoc.transformacion.transform.tcn.pdf.handlers;

import com.lowagie.text.pdf.AcroFields;

import ip2.gdoc.core.configuracion.GestorCfg;
import ip2.gdoc.core.configuracion.TelconConfig;
import ip2.gdoc.core.configuracion.jaxb.visor.FilaDocumentos;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.core.utilidades.NumeroUtils;
import ip2.gdoc.transformacion.transform.tcn.pdf.impl.GuardarDatosForm;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TelconHandler {

	private final static String L1_0005___RDI = "0005   RDI#$";
	private final static String L2_0005___RDR = "0005   RDR#$";
	
	private final static String L3_APLIPRERASIG = "APLIPRERASIG";
	private static final Logger log = LoggerFactory.getLogger(TelconHandler.class);
	
	
	
	private static final String EXT_PLANTILLA_CON_IBAN = "_1";
	private static final String EXT_PDF = ".pdf";
	


	
	/**
	 * Obtiene el formulario de edición del documento.
	 * Para las RDI y RDR se utiliza la plantilla XSL específica.
	 * 
	 * @param docTelcon
	 * @return nombre fichero formulario de edición
	 * @throws GestorDocException
	 */
	public static String obtenerFormularioEdicion(String docTelcon) throws GestorDocException {
		String formularioPpal;

		// Only RDI/RDR get the XSL form. Every other document uses its configured PDF, found
		// through obtenerCodTipoDoc, which needs at least nine non-blank lines.
		if (StringUtils.containsIgnoreCase(docTelcon, L1_0005___RDI)
				|| StringUtils.containsIgnoreCase(docTelcon, L2_0005___RDR)) {
			formularioPpal = GestorCfg.getPathPlantillasPdf() + "I_RDI_RDR.xsl";
		} else {
			FilaDocumentos documento = GestorCfg.getDocumento(obtenerCodTipoDoc(docTelcon));
			formularioPpal = GestorCfg.getPathPlantillasPdf() + documento.getNompdf() + EXT_PDF;
		}
		return formularioPpal;
	}

	/**
	 * Obtiene el formulario que corresponde al documento que se va a visualizar.
	 * 
	 * @param docTelcon
	 * @return String nombre del fichero del formulario que se utiliza al abrir un
	 *         documento para visualizar
	 * @throws GestorDocException
	 */
	public static String obtenerFormularioPrincipal(String docTelcon) throws GestorDocException {
		String formularioPpal;
		// Formularios específicos para RDI/RDR, ACI/ACR, RCR, CCD y MI
		if (StringUtils.containsIgnoreCase(docTelcon, L1_0005___RDI)
				|| StringUtils.containsIgnoreCase(docTelcon, L2_0005___RDR)) {
			formularioPpal = GestorCfg.getPathPlantillasPdf() + "I_RDI_RDR.pdf";
		} else if (StringUtils.containsIgnoreCase(docTelcon, "0005   ACI#$")
				|| StringUtils.containsIgnoreCase(docTelcon, "0005   ACR#$")) {
			formularioPpal = GestorCfg.getPathPlantillasPdf() + "I_ACI_ACR.pdf";
		} else if (StringUtils.containsIgnoreCase(docTelcon, "0005   RCR#$")) {
			formularioPpal = GestorCfg.getPathPlantillasPdf() + "I_RCR.pdf";
		} else if (StringUtils.containsIgnoreCase( docTelcon, "0005   CCD#$" ))
		{
			formularioPpal = GestorCfg.getPathPlantillasPdf() + "3_00_620_CCD.pdf";
		}
		else
		{
			if ( StringUtils.containsIgnoreCase( docTelcon, "0005   MI#$" ) )
			{
				formularioPpal = GestorCfg.getPathPlantillasPdf( ) + "3_00_300_MI.pdf";
			}
			else
			{
			FilaDocumentos documento = GestorCfg.getDocumento(obtenerCodTipoDoc(docTelcon));

				// Plantilla con sufijo "_1": si no hay 0338 y sí 0024 o 0362 se usa la plantilla sin sufijo
				if (  documento.getNompdf( ).length( ) > 2 &&
				   documento.getNompdf().trim().endsWith(EXT_PLANTILLA_CON_IBAN) &&
				   org.apache.commons.lang3.StringUtils.isBlank( TelconHandler.getValorByCodigo( docTelcon, "0338" ) ) &&
				   ( org.apache.commons.lang3.StringUtils.isNotBlank( TelconHandler.getValorByCodigo( docTelcon, "0024" ) ) ||
				   org.apache.commons.lang3.StringUtils.isNotBlank( TelconHandler.getValorByCodigo( docTelcon, "0362" ) ) ) )
				{
					// This strips the two characters of "_1", so "2_00_240_ADO_1" becomes
					// "2_00_240_ADO". The trim here matters because the endsWith check above also
					// trims.
					String nombrePdfFinal = documento.getNompdf().trim().substring(0, documento.getNompdf().trim().length() - 2 );
					return GestorCfg.getPathPlantillasPdf() + nombrePdfFinal + EXT_PDF;
				}
				else
				{
					formularioPpal = GestorCfg.getPathPlantillasPdf() + documento.getNompdf() + EXT_PDF;
				}
		  }
		}
		return formularioPpal;
	}

	/**
	 * Devuelve anexo principal: ingresos o Anexo Fijo. Para RDI/RDR/RCR/ACI/ACR es Ingresos
	 * @param docTelcon
	 * @return
	 */
	public static String obtenerAnexoPrincipal (String docTelcon) {
		String anexo;
		if (StringUtils.containsIgnoreCase(docTelcon, L1_0005___RDI)
				|| StringUtils.containsIgnoreCase(docTelcon, L2_0005___RDR)
				|| StringUtils.containsIgnoreCase(docTelcon, "0005   RCR#$")
				|| StringUtils.containsIgnoreCase(docTelcon, "0005   ACI#$")
				|| StringUtils.containsIgnoreCase(docTelcon, "0005   ACR#$") ) {
			anexo = GestorCfg.getPathPlantillasPdf() + "ANX_Ingresos.pdf";			
		} else {
			anexo = GestorCfg.getPathPlantillasPdf() + "Anexo.pdf";	
		}	
		
		return anexo;
	}

	
	/**
	 * Devuelve anexo de datos adicionales
	 * @param docTelcon
	 * @return
	 */
	public static String obtenerAnexoDatosAdicionales (String docTelcon) {
		return GestorCfg.getPathPlantillasPdf() + "ANX_DatosAdic.pdf";			
	}

	
	/**
	 * Devuelve anexo de fondos europeos
	 * @param docTelcon
	 * @return
	 */
	public static String obtenerAnexoFondosEuropeos (String docTelcon) {
		return GestorCfg.getPathPlantillasPdf() + "ANX_Fondos_UE.pdf";			
	}
	
	
	/**
	 * Devuelve anexo de informaci&oacute;n adicional
	 * @param docTelcon
	 * @return
	 */
	public static String obtenerAnexoInfoAdicional (String docTelcon) {
		String nomAnexoInfAdic = "ANX_InfAdic";
		
		// The first non-blank line carries the format version. Only "3.0" (trimmed) selects the
		// _30 variant of the annex.
		String version = StringUtils.split(docTelcon, "\n\r")[0];
		if (version != null && !version.equals("") && version.trim().equals("3.0"))
			nomAnexoInfAdic = "ANX_InfAdic_30";
		
		return GestorCfg.getPathPlantillasPdf() + nomAnexoInfAdic + ".pdf";			
	}

	
	/**
	 * Devuelve anexo de aplicaciones
	 * @param docTelcon
	 * @return
	 * @throws GestorDocException 
	 */
	public static String obtenerAnexoAplicaciones (String docTelcon) throws GestorDocException {
		String formularioPrincipal = obtenerFormularioPrincipal(docTelcon);
		
		String anexo;
		// Si es una ODOC no se utiliza el anexo de aplicaciones sino
		// el formulario principal
		if (formularioPrincipal.contains("2_00_413_OD"))
		{
			anexo = formularioPrincipal;
		}
		else 
		{
			anexo = GestorCfg.getPathPlantillasPdf() + "ANX_Aplicaciones.pdf";	
		}
		return anexo;
	}


	/**
	 * Devuelve anexo de aplicaciones de operaciones devengadas
	 * @param docTelcon
	 * @return
	 * @throws GestorDocException 
	 */
	public static String obtenerAnexoAplicacionesDev (String docTelcon) throws GestorDocException {

		// This stays null when the form is not an ODOC and the type code is not in the list below.
		// Callers get null rather than a path in that case.
		String anexo = null;
		String codTipoDoc = obtenerCodTipoDoc(docTelcon);
		String formularioPrincipal = obtenerFormularioPrincipal(docTelcon);
		

		// Si es una ODOC no se utiliza el anexo de aplicaciones sino
		// el formulario principal
		if (formularioPrincipal.contains("2_00_413_OD"))
		{
			anexo = formularioPrincipal;
		}
		// Para estos tipos de documento se utiliza el anexo de imputación de operaciones devengadas
		else if( codTipoDoc.contains("2.00.240") || codTipoDoc.contains("2.00.250") || codTipoDoc.contains("2.00.740") ||
				 codTipoDoc.contains("2.00.750") || codTipoDoc.contains("2.00.260") || codTipoDoc.contains("2.00.270") ||
				 codTipoDoc.contains("2.00.760") || codTipoDoc.contains("2.00.770") || codTipoDoc.contains("2.00.400") ||
				 codTipoDoc.contains("2.00.700") || codTipoDoc.contains("2.00.410") || codTipoDoc.contains("2.00.420") ||
				 codTipoDoc.contains("2.00.779") || codTipoDoc.contains("2.00.720") || codTipoDoc.contains("2.00.425") ||
				 codTipoDoc.contains("5.00.240") || codTipoDoc.contains("5.00.246") || codTipoDoc.contains("5.00.260") ||
				 codTipoDoc.contains("5.00.266") || codTipoDoc.contains("5.00.400") || codTipoDoc.contains("5.00.406") ||
				 codTipoDoc.contains("5.00.410") || codTipoDoc.contains("5.00.416") || codTipoDoc.contains("5.00.420") ||
				 codTipoDoc.contains("5.00.426") || codTipoDoc.contains("5.00.700") || codTipoDoc.contains("5.00.720") ||
				 codTipoDoc.contains("5.00.740") || codTipoDoc.contains("5.00.760"))
		{
			anexo = GestorCfg.getPathPlantillasPdf() + "ANX_ImputacionOpeDev.pdf";	
		}

		return anexo;
	}
	
	/**
	 * Devuelve anexo de aplicaciones para la reasignación de presupuesto
	 * @param docTelcon
	 * @return
	 */
	public static String obtenerAnexoAplicacionesRea (String docTelcon) {
		return GestorCfg.getPathPlantillasPdf() + "ANX_Apl_Reasignacion.pdf";	
	}

	/**
	 * Devuelve anexo de descuentos
	 * @param docTelcon
	 * @return
	 */
	public static String obtenerAnexoDescuentos (String docTelcon) {
		return GestorCfg.getPathPlantillasPdf() + "ANX_Descuentos.pdf";	
	}
	
	
	/**
	 * Devuelve anexo de distribuci&oacute;n de pagos ACF
	 * @param docTelcon
	 * @return
	 */
	public static String obtenerAnexoDistribucionACF (String docTelcon) {
		return GestorCfg.getPathPlantillasPdf() + "ANX_Distribucion_ACF.pdf";	
	}

	/**
	 * Devuelve anexo de distribuci&oacute;n de pagos AOG
	 * @param docTelcon
	 * @return
	 */
	public static String obtenerAnexoDistribucionAOG (String docTelcon) {
		return GestorCfg.getPathPlantillasPdf() + "ANX_Distribucion_AOG.pdf";	
	}


	/**
	 * Devuelve anexo de observaciones contables (0401)
	 * @param docTelcon
	 * @return
	 */
	public static String obtenerAnexoObs401 (String docTelcon) {
		return GestorCfg.getPathPlantillasPdf() + "ANX_Observaciones_0401.pdf";	
	}

	
	/**
	 * Devuelve anexo de errores contables (0495)
	 * @param docTelcon
	 * @return
	 */
	public static String obtenerAnexoObs495 (String docTelcon) {
		return GestorCfg.getPathPlantillasPdf() + "ANX_Observaciones_0495.pdf";	
	}

	
	/**
	 * Devuelve anexo de CPJ
	 * @param docTelcon
	 * @return
	 */
	public static String obtenerAnexoCPJ (String docTelcon) {
		return GestorCfg.getPathPlantillasPdf() + "ANX_CPJ.pdf";			
	}

	
	/**
	 * Devuelve anexo de RCF
	 * @param docTelcon
	 * @return
	 */
	public static String obtenerAnexoRCF (String docTelcon) {
		return GestorCfg.getPathPlantillasPdf() + "ANX_RCF.pdf";			
	}


	/**
	 * Devuelve el número de registros múltiples de las aplicaciones presupuestarias.
	 * @param docTelcon
	 * @return
	 * @throws GestorDocException 
	 */
	public static int numMaximoRegistrosApliPre (String docTelcon) throws GestorDocException {
		// Five rows is the default. The checks below run in sequence without else, so when a form
		// name matches more than one pattern the last matching check sets the value.
		int numMaximo = 5;

		String formularioPrincipal = obtenerFormularioPrincipal(docTelcon);
		// Aquellos documentos que tienen las aplicaciones presupuestarias en el propio
		// formulario
		if ( formularioPrincipal.contains("2_00_000_CPG")
				|| formularioPrincipal.contains("2_00_030_MC")
				|| formularioPrincipal.contains("2_00_005_CPGC")
				|| formularioPrincipal.contains("2_00_021_CPG")
				|| formularioPrincipal.contains("2_00_102_RC")
				|| formularioPrincipal.contains("2_00_103_RC")
				|| formularioPrincipal.contains("2_00_020_MPG")
				|| formularioPrincipal.contains("2_00_411_PG")
				|| formularioPrincipal.contains("M_DT_TRA_X")) 
		{
			// Forms in this list carry the budget applications inside the main form and take 20
			// rows.
			numMaximo = 20;
		}
		if ( formularioPrincipal.contains("X_CF_")) 
		{
			numMaximo = 16;
		}		
		if ( formularioPrincipal.contains("2_00_CPJ")) 
		{
			numMaximo = 12;
		}
		if ( formularioPrincipal.contains("P_XX_XXX_4")) 
		{
			numMaximo = 10;
		}			
		
		return numMaximo;
	}
	
	/**
	 * Devuelve el número de registros múltiples de los conceptos.
	 * @param docTelcon
	 * @return
	 * @throws GestorDocException 
	 */
	public static int numMaximoConceptos (String docTelcon) throws GestorDocException {
		int numMaximo = 5;

		String formularioPrincipal = obtenerFormularioPrincipal(docTelcon);
		
		// Only the RDI/RDR and ACI/ACR forms hold 10 concept rows; every other form keeps the
		// default of 5.
		if ( formularioPrincipal.contains("I_RDI_RDR")
				|| formularioPrincipal.contains("I_ACI_ACR")) 
		{
			numMaximo = 10;
		}	
		return numMaximo;
	}
	
	/**
	 * Devuelve el número de registros múltiples de las aplicaciones presupuestarias
	 * de operaciones devengadas.
	 * @param docTelcon
	 * @return
	 * @throws GestorDocException 
	 */
	public static int numMaximoRegistrosApliPreDev (String docTelcon) throws GestorDocException {
		// A fixed value: the telcon content does not change the number of accrued-application
		// rows.
		int numMaximo = 20;
		return numMaximo;
	}

	/**
	 * Devuelve el número de registros múltiples de descuentos
	 * 
	 * @param docTelcon
	 * @return
	 * @throws GestorDocException 
	 */
	public static int numMaximoRegistrosDescuentos (String docTelcon) throws GestorDocException {
		// Five discount rows is the default. The forms listed below have room for only 3 rows.
		int numMaximo = 5;
		String formularioPrincipal = obtenerFormularioPrincipal(docTelcon);

		// Formularios con solo 3 líneas de descuentos
		if (formularioPrincipal.contains("2_00_240_ADO")
				|| formularioPrincipal.contains("2_00_400_O")
				|| formularioPrincipal.contains("2_00_800_R")
				|| formularioPrincipal.contains("2_00_850_R")
				|| formularioPrincipal.contains("2_01_400_MD")
				|| formularioPrincipal.contains("2_01_465_PR")
				|| formularioPrincipal.contains("5_00_240_ADO")
				|| formularioPrincipal.contains("5_00_400_O")
				|| formularioPrincipal.contains("1_00_400_PMP")
				|| formularioPrincipal.contains("3_00_400_PMP")
				|| formularioPrincipal.contains("8_00_400_PMP")
				|| formularioPrincipal.contains("8_01_400_PMP")
				|| formularioPrincipal.contains("8_01_401_PMP")
				|| formularioPrincipal.contains("8_01_411_PMP")
				|| formularioPrincipal.contains("8_01_420_PMP")
				|| formularioPrincipal.contains("8_01_421_PMP")
				|| formularioPrincipal.contains("8_01_700_PMP")
				|| formularioPrincipal.contains("8_01_710_PMP")
				|| formularioPrincipal.contains("8_01_720_PMP")
				) 
		{
			numMaximo = 3;
		}

		return numMaximo;
	}



	/**
	 * Extrae el código de tipo de documento de la novena línea del telcon,
	 * añadiendo "P" si el campo 0119 vale "1".
	 * 
	 * @param docTelcon
	 */
	public static String obtenerCodTipoDoc(String docTelcon) {
		// StringUtils.split drops empty tokens, so this is the ninth non-blank line, not the ninth
		// physical one. A telcon with fewer than nine non-blank lines throws
		// ArrayIndexOutOfBoundsException here.
		String linea = StringUtils.split(docTelcon, "\n\r")[8];
		String codTpDoc = getValorLinea(linea.trim()); //Numero de la variable a que se corresponde el formulario
		String valor = TelconHandler.getValorByCodigo(docTelcon, "0119");
		// With 0119 = "1" the code gets a trailing "P", for example "2.00.240" becomes
		// "2.00.240P". obtenerFase relies on that suffix to pick getFaseP().
		if (valor!=null && valor.equalsIgnoreCase("1")) {
			codTpDoc += "P";
		}
		return codTpDoc;
	}

	/**
	 * Obtiene la fase correspondiente a la variable procedimiento
	 * @throws GestorDocException 
	 */
	public static String obtenerFase(String docTelcon) throws GestorDocException {
		String fase = "";
		String codTpDoc = obtenerCodTipoDoc(docTelcon);

		FilaDocumentos documento = GestorCfg.getDocumento(codTpDoc);

		if (documento.getNompdf() != null) {

			String sSufijo = "";

			if (codTpDoc.endsWith("P")) {
				fase = documento.getFaseP();
				sSufijo = "P";
			} else {
				fase = documento.getFase();
			}

			if (fase != null) {
				fase = fase.trim();
			}

			// Si la fase termina en "/" se elimina a partir de la última "/"
			if ((fase != null) && (fase.endsWith("/"))) {
				fase = fase.substring(0, fase.lastIndexOf("/"));
			} 
			
			// If no phase is configured, it is derived from the PDF name after its last "_", plus
			// the "P" suffix when there is one. For example "2_00_240_ADO" gives "ADO", or "ADOP"
			// for a P document.
			if (fase == null || fase.trim().equals("")) {
				fase = documento.getNompdf().substring(documento.getNompdf().lastIndexOf("_") + 1) + sSufijo;
			}
		} else {
 		    // With no configured PDF the phase comes straight from field 0005. A "/" is appended
 		    // unless 0002 is "0", so 0005 = "ADO" with 0002 = "1" gives "ADO/".
 		    fase = StringUtils.equalsIgnoreCase(TelconHandler.getValorByCodigo(docTelcon, "0002"), "0") ? 
 		    		     TelconHandler.getValorByCodigo(docTelcon, "0005") :
 		    		     TelconHandler.getValorByCodigo(docTelcon, "0005") + "/";
		}

		return fase;
	}

	/**
	 * 
	 * @param linea
	 *            : línea extraida del telcon para determinar el documento de trabajo
	 * @return: variable documento de trabajo
	 */
	public static String getValorLinea(String linea) {

		// Takes the value part of a telcon line: it skips the first 27 characters and drops the
		// last two, the same slice getValorByCodigo uses. A line shorter than 29 characters makes
		// substring throw.
		return linea.substring(27, linea.length() - 2);
	}

	/**
	 * 
	 * @param docTelcon
	 *            : telcon de un documento
	 * @param codigo
	 *            : codigo IGAE de uno campo que contiene el valor devuelto
	 * @return
	 */
	public static String getValorByCodigo(String docTelcon, String codigo) {
		// Telcon lines keep the field code in columns 20 to 23 and the value from column 27 up to
		// the last two characters. Lines of 26 characters or fewer after trimming are skipped. The
		// first line whose code matches wins, and the method returns null when no line carries the
		// code.
		String valor = null;
		String[] lineas;
		lineas = StringUtils.split(docTelcon, "\n\r");
		for (String linea : lineas) {
			linea = linea.trim();
			// This length check keeps substring(20, 24) and substring(27, ...) from throwing on
			// short or header lines.
			if ((linea.length()) > 26) {
				String codIGAE = linea.substring(20, 24).trim();
				if (codigo.equalsIgnoreCase(codIGAE)) {
					valor = linea.substring(27, linea.length() - 2);
					break;
				}
			}
		}
		return valor;
	}

	/**
	 * A partir del codigo IGAE del primer campo multiple en el Telcon, se obtiene
	 * el tipo de múltiples al que corresponde (APLIPRE,ANUALIDADES,DESCUENTOS...).
	 * 
	 * @param codIgae
	 * @return
	 * @throws GestorDocException 
	 */
	public String obtenerTipoApliPre(String codIgae) throws GestorDocException {
		String tipoApliPre = "";
		try {
			String LDA_LINEA_CODIGO = TelconConfig.LDA_LINEA_CODIGO[TelconConfig.TCN_POS_CODIGO];
			String LDA_LINEA_IMPORTE = TelconConfig.LDA_LINEA_IMPORTE[TelconConfig.TCN_POS_CODIGO];
			String LDA_LINEA_NUMDOCS = TelconConfig.LDA_LINEA_NUM_DOCS[TelconConfig.TCN_POS_CODIGO];
			String LDA50_LINEA_ORDINAL = TelconConfig.LDA50_ORDINAL[TelconConfig.TCN_POS_CODIGO];
			String LDA50_LINEA_IMPORTE = TelconConfig.LDA50_IMPORTE[TelconConfig.TCN_POS_CODIGO];
			String NOMBRE_LISTA_LDA = "LDADIST";
			String NOMBRE_LISTA_LDA50 = "LDA50DIST";
					
			// The checks run in order and the first list containing the code decides the type.
			// Codes that appear in more than one list therefore keep the type of the earliest one.
			if (Arrays.asList("0013", "0014", "0015", "0016", "0017", "0114", "0115", "0504", "0505").contains(codIgae)) {
				tipoApliPre = "APLIPRE";
			} else if (Arrays.asList("0211", "0212", "0213", "0214", "0215", "0216", "0217").contains(codIgae)) {
				tipoApliPre = "APLIPREDEV";
			} else if (Arrays.asList("0021", "0022").contains(codIgae)) {
				tipoApliPre = "ANUALIDADES";
			} else if (Arrays.asList("0102", "0103").contains(codIgae)) {
				tipoApliPre = "ANUALIDADESP6";
			} else if (Arrays.asList("0029", "0030", "0031", "0032", "0355").contains(codIgae)) {
				tipoApliPre = "DESCUENTOS";
			} else if (Arrays.asList("0045", "0124", "0125").contains(codIgae)) {
				tipoApliPre = "CAJPAGORD";
			} else if (Arrays.asList("0046", "0047", "0356").contains(codIgae)) {
				tipoApliPre = "EPIGRAFE";
			} else if (Arrays.asList("0050", "0052", "0359", "0051").contains(codIgae)) {
				tipoApliPre = "IMPTOSINDIRECTOS";
			} else if (Arrays.asList("0088", "0085", "0086", "0120", "0121", "0122", "0123").contains(codIgae)) {
				tipoApliPre = "INCCREDITOS";
			} else if (Arrays.asList("0068", "0070", "0071", "0366", "0072").contains(codIgae)) {
				tipoApliPre = "CONCEPTOS";
			} else if (Arrays.asList("0097").contains(codIgae)) {
				tipoApliPre = "FIRMAPROPUESTO";
			} else if (Arrays.asList("0098").contains(codIgae)) {
				tipoApliPre = "FIRMAAUTORIZ";
			} else if (Arrays.asList("0099").contains(codIgae)) {
				tipoApliPre = "FIRMAINTERV";
			} else if (Arrays.asList("0147", "0148", "0149", "0150", "0364").contains(codIgae)) {
				tipoApliPre = "ASTDIR";
			} else if (Arrays.asList("0157", "0158", "0159", "0160").contains(codIgae)) {
				tipoApliPre = L3_APLIPRERASIG;
			} else if (Arrays.asList("0161", "0162", "0163", "0164").contains(codIgae)) {
				tipoApliPre = "APLIPRERASIGDA";
			} else if (Arrays.asList("0170").contains(codIgae)) {
				tipoApliPre = "CARGOPROPUESTO";
			} else if (Arrays.asList("0171").contains(codIgae)) {
				tipoApliPre = "CARGOAUTORIZ";
			} else if (Arrays.asList("0172").contains(codIgae)) {
				tipoApliPre = "CARGOINTERV";
			} else if (Arrays.asList("0401").contains(codIgae)) {
				tipoApliPre = "OBSCONTABLES";
			} else if (Arrays.asList("0495").contains(codIgae)) {
				tipoApliPre = "ERRCONTABLES";
			} else if (Arrays.asList("0500", "0501").contains(codIgae)) {
				tipoApliPre = "AOGDIS";
			} else if (Arrays.asList(LDA_LINEA_CODIGO, LDA_LINEA_IMPORTE, LDA_LINEA_NUMDOCS).contains(codIgae)) {
				tipoApliPre = NOMBRE_LISTA_LDA;
			} else if (Arrays.asList(LDA50_LINEA_ORDINAL, LDA50_LINEA_IMPORTE).contains(codIgae)) {
				tipoApliPre = NOMBRE_LISTA_LDA50;
			} else if (Arrays.asList("0504", "0505").contains(codIgae)) {
				tipoApliPre = "TRASPASAR";
			} else if (Arrays.asList(TelconConfig.NUMOPEACOPIOS[TelconConfig.TCN_POS_CODIGO], TelconConfig.IMPACOPIOS[TelconConfig.TCN_POS_CODIGO]).contains(codIgae)) {
				tipoApliPre = "ACOPIOS";
			} else if (Arrays.asList("0095", "0096").contains(codIgae)) {
				tipoApliPre = "DESGLOSES";
			} else if (Arrays.asList("0372", "0373", "0374").contains(codIgae)) {
				tipoApliPre = "INGRESOS";
			} else if (Arrays.asList("0120", "0121", "0122", "0123").contains(codIgae)) {
				tipoApliPre = "PROGPLURIAN";
			} else if (Arrays.asList("0380", "0386", "0387", "0388", "0389").contains(codIgae)) {
				tipoApliPre = "GFA";
			} else if (Arrays.asList("0381", "0382", "0383", "0384").contains(codIgae)) {
				tipoApliPre = "AGEFIN";
			} else if (Arrays.asList("0157", "0158", "0159", "0160").contains(codIgae)) {
				tipoApliPre = L3_APLIPRERASIG;
			} else if (Arrays.asList("0336").contains(codIgae)) {
				tipoApliPre = "CODTPPAGORD";
			} else if (Arrays.asList("0180", "0181", "0182").contains(codIgae)) {
				tipoApliPre = "REINTEGROS";
			} else if (Arrays.asList("0168").contains(codIgae)) {
				tipoApliPre = "REGISTROSRCF";
			} else if (Arrays.asList("0200").contains(codIgae)) {
				tipoApliPre = "GARANTIAS";
			} else if (Arrays.asList("0198").contains(codIgae)) {
				tipoApliPre = "OPERADEP";
			} else if (Arrays.asList("0199").contains(codIgae)) {
				tipoApliPre = "MOVIMIENTOS";
			} else if (Arrays.asList("0392", "0393", "0394").contains(codIgae)) {
				tipoApliPre = "INGRESOSCDD";
			}
	
		} catch (Exception e) {
			// Any failure, for example an empty TelconConfig array, is rethrown as
			// GestorDocException. An unknown code is not an error and yields "".
			throw new GestorDocException("Error al obtener el Tipo de ApliPre", e);
		}
		return tipoApliPre;
	}



	/**
	 * Recibe el objeto acro form para poder actualizar el valor de los campos del
	 * formulario Recibe el valor del campo previamente extraido del telcon
	 * 
	 * @param form
	 * @param valorOpcion
	 * @param fila
	 * @param impTotApli 
	 * @return 
	 * @throws GestorDocException 
	 */
	public String guardarApliPre(AcroFields form, String valorOpcion, String fila, String impTotApli) throws GestorDocException {
		// valorOpcion is a '^'-separated record that starts with '^'. The number of carets tells
		// which layout it has: 3 carets means three fields; 4 adds an amount in 0016; 5 adds 0016
		// and 0017; 6 puts 0114 and 0115 before the amount.
		int cuantosSombreros = 0;
		String valorAux = "";

		try {
			for (int k = 0; k < valorOpcion.length(); k++) {
				if (valorOpcion.charAt(k) == '^') {
					cuantosSombreros++;
				}
			}

			
			int posPrimerAC = valorOpcion.indexOf("^");
			int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);
			String valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC).trim();

			// The organic code is regrouped as "2 2 rest". For example "123456" becomes "1234 56"
			// and then "12 34 56", and a short code is right-padded with blanks to 4 characters.
			if (valor.length() > 4) {
				valor = valor.substring(0, 4) + " " + valor.substring(4);
			}

			// Relleno con espacios en blanco si faltan dígitos
			for (int i = valor.length(); i < 4; i++) {
				valor = valor + " ";
			}

			form.setField("0013" + fila, valor.substring(0, 2) + " " + valor.substring(2));

			int posTercerAC = valorOpcion.indexOf("^", posSegundoAC + 1);

			valor = valorOpcion.substring(posSegundoAC + 1, posTercerAC).trim();

			// Relleno con espacios en blanco si faltan dígitos
			for (int i = valor.length(); i < 7; i++) {
				valor = valor + " ";
			}

			// The economic code is padded to 7 characters and split 4-1-rest, so "1234567" is
			// written as "1234 5 67".
			form.setField("0014" + fila, valor.substring(0, 4) + " "
					+ valor.substring(4, 5) + " " + valor.substring(5));
			// This stays 0 for the three-field layout. That is why the amount branches below are
			// only reached with more than 3 carets.
			int posCuartoAC = 0;
			if (cuantosSombreros == 3) {
				valor = valorOpcion.substring(posTercerAC + 1).trim();

				// Relleno con espacios en blanco si faltan dígitos
				for (int i = valor.length(); i < 7; i++) {
					valor = valor + " ";
				}

				// The programme code is padded to 7 characters and split 3-2-rest, so "1234567"
				// becomes "123 45 67".
				form.setField("0015" + fila, valor.substring(0, 3) + " "
						+ valor.substring(3, 5) + " " + valor.substring(5));
			} else {
				posCuartoAC = valorOpcion.indexOf("^", posTercerAC + 1);

				valor = valorOpcion.substring(posTercerAC + 1, posCuartoAC).trim();

				// Relleno con espacios en blanco si faltan dígitos
				for (int i = valor.length(); i < 7; i++) {
					valor = valor + " ";
				}

				form.setField("0015" + fila, valor.substring(0, 3) + " "
						+ valor.substring(3, 5) + " " + valor.substring(5));
			}

			if (cuantosSombreros == 4) {
				valorAux = valorOpcion.substring(posCuartoAC + 1).trim();
				valor = NumeroUtils.formateaImporte(valorAux, 2);
				form.setField("0016" + fila, valor);
			} else if (cuantosSombreros == 5) {
				int posQuintoAC = valorOpcion.indexOf("^", posCuartoAC + 1);

				valorAux = valorOpcion.substring(posCuartoAC + 1, posQuintoAC).trim();
				valor = NumeroUtils.formateaImporte(valorAux, 2);
				form.setField("0016" + fila, valor);

				valor = valorOpcion.substring(posQuintoAC + 1).trim();
				form.setField("0017" + fila, valor);
			} else if (cuantosSombreros == 6) {
				int posQuintoAC = valorOpcion.indexOf("^", posCuartoAC + 1);

				valor = valorOpcion.substring(posCuartoAC + 1, posQuintoAC).trim();
				form.setField("0114" + fila, valor);

				int posSextoAC = valorOpcion.indexOf("^", posQuintoAC + 1);

				valor = valorOpcion.substring(posQuintoAC + 1, posSextoAC).trim();
				form.setField("0115" + fila, valor);

				valorAux = valorOpcion.substring(posSextoAC + 1).trim();
				valor = NumeroUtils.formateaImporte(valorAux, 2);
				form.setField("0016" + fila, valor);
			}
			
			// With 3 carets there is no amount, and the method returns "" instead of a total.
			// Otherwise it returns the running total plus this row's amount. For example, a total
			// of "10,50" plus a row of "2,25" gives 12.75, which is then formatted with 2
			// decimals.
			if (cuantosSombreros > 3) {
				
				valorAux = NumeroUtils.desFormateaImporte(valorAux);
				// The unformatted amount must contain a comma. Only the first comma is turned into
				// a dot so that Double can parse it. With no comma, indexOf gives -1, substring
				// throws, and the error surfaces as GestorDocException.
				valorAux = valorAux.substring(0,valorAux.indexOf(","))+"."+valorAux.substring(valorAux.indexOf(",")+1);
				Double impIng = new Double(valorAux);	
				/** Sumamos este importe al total acumulado */
				impTotApli = impTotApli.substring(0,impTotApli.indexOf(","))+"."+impTotApli.substring(impTotApli.indexOf(",")+1);
				Double impTotAux = new Double(impTotApli);			
				
				impTotAux = impTotAux + impIng;		
				valorAux = NumeroUtils.formatearNumero(impTotAux, false, 2, true);
			}
			return valorAux;
		} catch (Exception e) {
			throw new GestorDocException("Error al guardar las Aplicaciones presupuestarias.", e);
		}
	}

	
	/**
	 * Recibe el objeto acro form para poder actualizar el valor de los campos del
	 * formulario Recibe el valor del campo previamente extraido del telcon
	 * PARA LAS APLICACIONES PRESUPUESTARIAS DE OPERACIONES DEVENGADAS
	 * 
	 * @param form
	 * @param valorOpcion
	 * @param fila
	 * @param impTotApli 
	 * @return impTotAux
	 * @throws GestorDocException 
	 */
	public String guardarApliPreDev(AcroFields form, String valorOpcion, String fila, String impTotApli) throws GestorDocException {
		String valorAux = "";

		try {
			// Because empty fields are preserved, the token positions stay fixed. valores[0] is
			// the empty text before the leading '^', and the record must have at least 7 carets,
			// or an index beyond the array throws.
			String[] valores = StringUtils.splitByWholeSeparatorPreserveAllTokens(valorOpcion, "^");

			form.setField("0211" + fila, valores[1]);
			form.setField("0212" + fila, valores[2]);

			// Same regrouping as in guardarApliPre. 0213 is written as "2 2 rest", 0214 as "4 1
			// rest" and 0215 as "3 2 rest", each after padding.
			String valor = valores[3];
			if (valor.length() > 4) {
				valor = valor.substring(0, 4) + " " + valor.substring(4);
			}
			// Relleno con espacios en blanco si faltan dígitos
			for (int i = valor.length(); i < 4; i++) {
				valor = valor + " ";
			}
			form.setField("0213" + fila, valor.substring(0, 2) + " " + valor.substring(2));

			valor = valores[4];
			// Relleno con espacios en blanco si faltan dígitos
			for (int i = valor.length(); i < 7; i++) {
				valor = valor + " ";
			}
			form.setField("0214" + fila, valor.substring(0, 4) + " " + valor.substring(4, 5)
					+ " " + valor.substring(5));

			valor = valores[5];
			// Relleno con espacios en blanco si faltan dígitos
			for (int i = valor.length(); i < 7; i++) {
				valor = valor + " ";
			}
			form.setField("0215" + fila, valor.substring(0, 3) + " " + valor.substring(3, 5)
					+ " " + valor.substring(5));

			valorAux = valores[6];
			valor = NumeroUtils.formateaImporte(valorAux, 2);
			form.setField("0216" + fila, valor);

			valor = valores[7];
			form.setField("0217" + fila, valor);
			
			// Only valores[6], the amount in 0216, is added to the running total. The total is
			// returned to the caller, which passes it back in for the next row.
			valorAux = NumeroUtils.desFormateaImporte(valorAux);
			valorAux = valorAux.substring(0,valorAux.indexOf(","))+"."+valorAux.substring(valorAux.indexOf(",")+1);
			Double impIng = new Double(valorAux);	
			/** Sumamos este importe al total acumulado */
			impTotApli = impTotApli.substring(0,impTotApli.indexOf(","))+"."+impTotApli.substring(impTotApli.indexOf(",")+1);
			Double impTotAux = new Double(impTotApli);			
			impTotAux = impTotAux + impIng;		
			valorAux = NumeroUtils.formatearNumero(impTotAux, false, 2, true);
	
			
			return valorAux;

		} catch (Exception e) {
			throw new GestorDocException("Error al guardar las Aplicaciones presupuestarias de op. devengadas.", e);
		}
	}
	
	/**
	 * Recibe el objeto acro form para poder actualizar el valor de los campos del
	 * formulario Recibe el valor del campo previamente extraido del telcon
	 * PARA LAS APLICACIONES PRESUPUESTARIAS DE OPERACIONES DEVENGADAS (ODOC)
	 * 
	 * 
	 * @param form
	 * @param valorOpcion
	 * @param fila
	 * @param impTotApli 
	 * @return impTotAux
	 * @throws GestorDocException 
	 */
	public String guardarApliPreDevOD(AcroFields form, String valorOpcion, String fila, String impTotApli) throws GestorDocException {
		String valorAux = "";

		try {
			// The ODOC variant reads the same positions as guardarApliPreDev but never writes
			// field 0212. valores[2] is still expected to be present.
			String[] valores = StringUtils.splitByWholeSeparatorPreserveAllTokens(valorOpcion, "^");

			form.setField("0211" + fila, valores[1]);

			String valor = valores[3];
			if (valor.length() > 4) {
				valor = valor.substring(0, 4) + " " + valor.substring(4);
			}
			// Relleno con espacios en blanco si faltan dígitos
			for (int i = valor.length(); i < 4; i++) {
				valor = valor + " ";
			}
			form.setField("0213" + fila, valor.substring(0, 2) + " " + valor.substring(2));

			valor = valores[4];
			// Relleno con espacios en blanco si faltan dígitos
			for (int i = valor.length(); i < 7; i++) {
				valor = valor + " ";
			}
			form.setField("0214" + fila, valor.substring(0, 4) + " " + valor.substring(4, 5)
					+ " " + valor.substring(5));

			valor = valores[5];
			// Relleno con espacios en blanco si faltan dígitos
			for (int i = valor.length(); i < 7; i++) {
				valor = valor + " ";
			}
			form.setField("0215" + fila, valor.substring(0, 3) + " " + valor.substring(3, 5)
					+ " " + valor.substring(5));

			valorAux = valores[6];
			valor = NumeroUtils.formateaImporte(valorAux, 2);
			form.setField("0216" + fila, valor);

			valor = valores[7];
			form.setField("0217" + fila, valor);
			
			valorAux = NumeroUtils.desFormateaImporte(valorAux);
			valorAux = valorAux.substring(0,valorAux.indexOf(","))+"."+valorAux.substring(valorAux.indexOf(",")+1);
			Double impIng = new Double(valorAux);	
			/** Sumamos este importe al total acumulado */
			impTotApli = impTotApli.substring(0,impTotApli.indexOf(","))+"."+impTotApli.substring(impTotApli.indexOf(",")+1);
			Double impTotAux = new Double(impTotApli);			
			impTotAux = impTotAux + impIng;		
			valorAux = NumeroUtils.formatearNumero(impTotAux, false, 2, true);
			
			return valorAux;

		} catch (Exception e) {
			throw new GestorDocException("Error al guardar las Aplicaciones presupuestarias de op. devengadas.", e);
		}
	}
	/**
	 * This is the layout with a leading transfer code: 0504, then organic, economic and programme
	 * codes, then the amount written to 0505. That amount is also added to the running total that
	 * is returned.
	 */
	public String guardarApliPre6(AcroFields form, String valorOpcion, String fila, String impTotApli) throws GestorDocException {
		
		try {
			// Primera relación múltiple
			int posPrimerAC = valorOpcion.indexOf("^");
			int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);

			String valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC).trim();
			form.setField("0504" + fila, valor);

			int posTercerAC = valorOpcion.indexOf("^", posSegundoAC + 1);
			
			valor = valorOpcion.substring(posSegundoAC + 1, posTercerAC).trim();
			
			if (valor.length() > 4) {
				valor = valor.substring(0, 4) + " " + valor.substring(4);
			}
			for (int i = valor.length(); i < 4; i++) {
				valor = valor + " ";
			}
			form.setField("0013" + fila, valor.substring(0, 2) + " " + valor.substring(2));

			int posCuartoAC = valorOpcion.indexOf("^", posTercerAC + 1);

			valor = valorOpcion.substring(posTercerAC + 1, posCuartoAC).trim();

			// Relleno con espacios en blanco si faltan dígitos
			for (int i = valor.length(); i < 7; i++) {
				valor = valor + " ";
			}

			form.setField("0014" + fila, valor.substring(0, 4) + " " + valor.substring(4, 5) + " "
					+ valor.substring(5));

			int posQuintoAC = valorOpcion.indexOf("^", posCuartoAC + 1);

			valor = valorOpcion.substring(posCuartoAC + 1, posQuintoAC).trim();

			// Relleno con espacios en blanco si faltan dígitos
			for (int i = valor.length(); i < 7; i++) {
				valor = valor + " ";
			}

			form.setField("0015" + fila, valor.substring(0, 3) + " " + valor.substring(3, 5) + " "
					+ valor.substring(5));

			String valorAux = valorOpcion.substring(posQuintoAC + 1).trim();
			valor = NumeroUtils.formateaImporte(valorAux, 2);
			form.setField("0505" + fila, valor);
			
			valorAux = NumeroUtils.desFormateaImporte(valorAux);
			valorAux = valorAux.substring(0,valorAux.indexOf(","))+"."+valorAux.substring(valorAux.indexOf(",")+1);
			Double impIng = new Double(valorAux);	
			/** Sumamos este importe al total acumulado */
			impTotApli = impTotApli.substring(0,impTotApli.indexOf(","))+"."+impTotApli.substring(impTotApli.indexOf(",")+1);
			Double impTotAux = new Double(impTotApli);			
			impTotAux = impTotAux + impIng;		
			valorAux = NumeroUtils.formatearNumero(impTotAux, false, 2, true);
			return valorAux;
		} catch (Exception e) {
			throw new GestorDocException("Error al guardar las Aplicaciones presupuestarias.", e);
		}
	}

	/**
	 * Método guardarDescuentos
	 * Recibe el objeto acroForm para poder actualizar el valor de los campos del formulario
	 * Recibe el valor del campo previamente extraido del telcon
	 * 
	 * @param form
	 * @param valorOpcion
	 * @param fila
	 * @param anexoDes
	 * @param impTotDes 
	 * @return 
	 * @throws GestorDocException 
	 */
	public String[] guardarDescuentos(AcroFields form, String valorOpcion, String fila, String[] anexoDes, String impTotDes) throws GestorDocException {
		int cuantosSombreros = 0;

		try {
			for (int k = 0; k < valorOpcion.length(); k++) {
				if (valorOpcion.charAt(k) == '^') {
					cuantosSombreros++;
				}
			}
			// Campo 1
			int posPrimerAC = valorOpcion.indexOf("^");
			int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);

			String valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC);

			String cambiada = "";

			// Se sustituye por espacio todo carácter que no sea dígito ni letra
			for (int i = 0; i < valor.length(); i++) {
				if (NumeroUtils.es_Digito(valor.charAt(i))) {
					cambiada += valor.charAt(i);
				} else if (NumeroUtils.es_Letra(valor.charAt(i))) {
					cambiada += valor.charAt(i);
				} else {
					cambiada += " ";
				}
			}

			valor = cambiada;

			form.setField("0029" + fila, valor);
			// Campo 2
			int posTercerAC = valorOpcion.indexOf("^", posSegundoAC + 1);

			valor = valorOpcion.substring(posSegundoAC + 1, posTercerAC).trim();

			form.setField("0355" + fila, valor);
			
			// Campo 3 - Importe
			int posCuartaAC = valorOpcion.indexOf("^", posTercerAC + 1);
			
			String valorAux = valorOpcion.substring(posTercerAC + 1, posCuartaAC).trim();

			valor = NumeroUtils.formateaImporte(valorAux, 2);
			form.setField("0031" + fila, valor);

			// Campo 4
			int posQuintaAC = 0;
			// With 3 carets the fourth field runs to the end of the record. With more carets it
			// stops at the next '^', and posQuintaAC then marks where the optional fifth field
			// starts.
			if (cuantosSombreros == 3) {
				valor = valorOpcion.substring(posCuartaAC + 1).trim();
			} else {
				posQuintaAC = valorOpcion.indexOf("^", posCuartaAC + 1);

				valor = valorOpcion.substring(posCuartaAC + 1, posQuintaAC).trim();
			}
			form.setField("0032" + fila, valor);
			
			valorAux = NumeroUtils.desFormateaImporte(valorAux);
			valorAux = valorAux.substring(0,valorAux.indexOf(","))+"."+valorAux.substring(valorAux.indexOf(",")+1);
			Double impIng = new Double(valorAux);	
			/** Sumamos este importe al total acumulado de descuentos */
			impTotDes = impTotDes.substring(0,impTotDes.indexOf(","))+"."+impTotDes.substring(impTotDes.indexOf(",")+1);
			Double impTotAux = new Double(impTotDes);			
			
			impTotAux = impTotAux + impIng;		
			valorAux = NumeroUtils.formatearNumero(impTotAux, false, 2, true);
			
			// The discount total is also kept on this instance, so one handler accumulates a
			// single document's discounts. The incoming impTotDes still has to be passed in, and
			// it must contain a comma.
			setImpTotDescuentos(valorAux);
		
			
			// Campo 5
			if (cuantosSombreros == 5) {
				valor = valorOpcion.substring(posQuintaAC + 1).trim();

				if (!valor.equals("")) {
					form.setField("0030" + fila, valor);

					int i = 0;
					
					// The first record goes into slot 0 of the array the caller supplied. Later
					// records replace the array with a copy one element longer, so the caller must
					// keep the returned array. A null anexoDes is left null and nothing is
					// recorded.
					if (  anexoDes!=null    && anexoDes[0] == null)
					{
					    anexoDes[i] = valorOpcion;
					}
					// Ya hay elementos en el Array
				   else
					if (  anexoDes!=null    )
					{
						String anexoDesAux[] = anexoDes;
						anexoDes = new String[anexoDes.length + 1];
	
					    for (int j = 0; j < anexoDesAux.length; j++) 
					    {
					    	anexoDes[j] = anexoDesAux[j];
					        i++;
					    }
					    anexoDes[i] = valorOpcion;
					}
				}
			}
		} catch (Exception e) {
			throw new GestorDocException("Error al guardar los descuentos.", e);
		}
		
		return anexoDes;
	}

	/**
	 * Método guardarCajeros
	 * Recibe el objeto acro form para poder actualizar el valor de los campos del formulario
	 * Recibe el valor del campo previamente extraido del telcon
	 * 
	 * @param form
	 * @param valorOpcion
	 * @param fila
	 * @param anexoCaj
	 * @return
	 * @throws GestorDocException 
	 */
	public String[] guardarCajeros(AcroFields form, String valorOpcion, String fila, String[] anexoCaj) throws GestorDocException {
		try {
			int posPrimerAC = valorOpcion.indexOf("^");
			int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);

			String valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC).trim();

			form.setField("0124" + fila, valor);

			int posTercerAC = valorOpcion.indexOf("^", posSegundoAC + 1);

			valor = valorOpcion.substring(posSegundoAC + 1, posTercerAC).trim();

			form.setField("0045" + fila, valor);
			String valorAux = "";
			valor = valorOpcion.substring(posTercerAC + 1).trim();
			valorAux = NumeroUtils.formateaImporte(valor, 2);

			form.setField("0125" + fila, valorAux);			

			int i = 0;
			
			// Si el array aún está vacío, se guarda en la primera posición
			if (  anexoCaj!=null    && anexoCaj[0] == null)
			{
				anexoCaj[i] = valorOpcion;
			}
			// Ya hay elementos en el Array
			else
			if (  anexoCaj!=null    )
			{

				String anexoCajAux[] = anexoCaj;
				anexoCaj = new String[anexoCaj.length + 1];

				for (int j = 0; j < anexoCajAux.length; j++) 
				{
					anexoCaj[j] = anexoCajAux[j];
					i++;
				}

				anexoCaj[i] = valorOpcion;
			}
		} catch (Exception e) {
			throw new GestorDocException("Error al guardar los cajeros.", e);
		}
		
		return anexoCaj;
	}

	/**
	 * Método guardarConceptos
	 * Recibe el objeto acro form para poder actualizar el valor de los campos del formulario
	 * Recibe el valor del campo previamente extraido del telcon
	 * 
	 * @param form
	 * @param valorOpcion
	 * @param fila
	 * @param impTotCon 
	 * @return 
	 * @throws GestorDocException 
	 */
	public String guardarConceptos(AcroFields form, String valorOpcion, String fila, String impTotCon) throws GestorDocException {
		int cuantosSombreros = 0;
		String valorAux = "";

		try {
			for (int k = 0; k < valorOpcion.length(); k++) {
				if (valorOpcion.charAt(k) == '^') {
					cuantosSombreros++;
				}
			}

			int posPrimerAC = valorOpcion.indexOf("^");
			int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);

			// Campo 1
			String valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC);
			form.setField("0068" + fila, valor);
			// Campo 2
			int posTerceroAC = valorOpcion.indexOf("^", posSegundoAC + 1);

			valor = valorOpcion.substring(posSegundoAC + 1, posTerceroAC);
			form.setField("0366" + fila, valor);
			// There is no else branch. With a caret count other than 3, 4 or 5, no amount is read,
			// valorAux stays "", and the total step below throws.
			if (cuantosSombreros == 3) {
				// Campo 3
				valorAux = valorOpcion.substring(posTerceroAC + 1).trim();
				valor = NumeroUtils.formateaImporte(valorAux, 2);

				form.setField("0070" + fila, valor);
			}
			
			if (cuantosSombreros == 4) {
				// Campo 3
				
				int posCuartoAC = valorOpcion.indexOf("^", posTerceroAC + 1);

				valorAux = valorOpcion.substring(posTerceroAC + 1, posCuartoAC).trim();
				valor = NumeroUtils.formateaImporte(valorAux, 2);

				form.setField("0070" + fila, valor);
				// Campo 4
				valor = valorOpcion.substring(posCuartoAC + 1).trim();
				form.setField("0071" + fila, valor);
			}

			if (cuantosSombreros == 5) {
				// Campo 3
				int posCuartoAC = valorOpcion.indexOf("^", posTerceroAC + 1);

				valorAux = valorOpcion.substring(posTerceroAC + 1, posCuartoAC).trim();
				valor = NumeroUtils.formateaImporte(valorAux, 2);

				form.setField("0070" + fila, valor);
				// Campo 4

				int posQuintoAC = valorOpcion.indexOf("^", posCuartoAC + 1);

				valor = valorOpcion.substring(posCuartoAC + 1, posQuintoAC).trim();

				form.setField("0071" + fila, valor);

				// Campo 5

				valor = valorOpcion.substring(posQuintoAC + 1).trim();
				form.setField("0072" + fila, valor);
			}

			// Field 0070 is the amount added to the running concept total. The concept total also
			// needs a comma in impTotCon.
			valorAux = NumeroUtils.desFormateaImporte(valorAux);
			valorAux = valorAux.substring(0,valorAux.indexOf(","))+"."+valorAux.substring(valorAux.indexOf(",")+1);		
			Double impIng = new Double(valorAux);
			
			impTotCon = impTotCon.substring(0,impTotCon.indexOf(","))+"."+impTotCon.substring(impTotCon.indexOf(",")+1);		
			Double impTotAux = new Double(impTotCon);
			impTotAux = impTotAux + impIng;	
			valorAux = NumeroUtils.formatearNumero(impTotAux, false, 2, true);
			
			return valorAux;
		} catch (Exception e) {
			throw new GestorDocException("Error al guardar los conceptos.", e);
		}
	}

	/**
	 * Método guardarAnualidades
	 * Recibe el objeto acro form para poder actualizar el valor de los campos del formulario
	 * Recibe el valor del campo previamente extraido del telcon
	 * 
	 * @param form
	 * @param valorOpcion
	 * @param fila
	 * @throws GestorDocException 
	 */
	public void guardarAnualidades(AcroFields form, String valorOpcion, String fila) throws GestorDocException {
		try {
			int posPrimerAC = valorOpcion.indexOf("^");
			int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);

			String valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC).trim();

			form.setField("0021" + fila, valor);

			valor = NumeroUtils.formateaImporte(valorOpcion.substring(posSegundoAC + 1).trim(), 2);

			form.setField("0022" + fila, valor);
		} catch (Exception e) {
			throw new GestorDocException("Error al guardar las Anualidades.", e);
		}
	}
	
	
	//Anualidades para el caso de la p6
	public void guardarAnualidadesP6(AcroFields form, String valorOpcion, String fila) throws GestorDocException {
		try {
			int posPrimerAC = valorOpcion.indexOf("^");
			int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);

			String valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC).trim();

			form.setField("0102" + fila, valor);

			valor = NumeroUtils.formateaImporte(valorOpcion.substring(posSegundoAC + 1).trim(), 2);
			form.setField("0103" + fila, valor);
		} catch (Exception e) {
			throw new GestorDocException("Error al guardar las Anualidades.", e);
		}
	}
	
	/**
	 * Método guardarTraspasos
	 * Recibe el objeto acro form para poder actualizar el valor de los campos del formulario
	 * Recibe el valor del campo previamente extraido del telcon
	 * 
	 * @param form
	 * @param valorOpcion
	 * @param fila
	 * @throws GestorDocException 
	 */
	public void guardarTraspasos(AcroFields form, String valorOpcion, String fila) throws GestorDocException {
		try {
			int posPrimerAC = valorOpcion.indexOf("^");
			int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);

			String valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC).trim();

			form.setField("0504" + fila, valor);

			valor = NumeroUtils.formateaImporte(valorOpcion.substring(posSegundoAC + 1).trim(), 2);

			form.setField("0505" + fila, valor);
		} catch (Exception e) {
			throw new GestorDocException("Error al guardar los Traspasos.", e);
		}
	}
	
	/**
	 * Método guardarDesgloses
	 * Recibe el objeto acro form para poder actualizar el valor de los campos del formulario
	 * Recibe el valor del campo previamente extraido del telcon
	 * 
	 * @param form
	 * @param valorOpcion
	 * @param fila
	 * @throws GestorDocException 
	 */
	public void guardarDesgloses(AcroFields form, String valorOpcion, String fila) throws GestorDocException {
		try {
			int posPrimerAC = valorOpcion.indexOf("^");
			int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);

			String valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC).trim();

			form.setField("0095" + fila, valor);

			valor = NumeroUtils.formateaImporte(valorOpcion.substring(posSegundoAC + 1).trim(), 2);

			form.setField("0096" + fila, valor);
		} catch (Exception e) {
			throw new GestorDocException("Error al guardar los Desgloses.", e);
		}
	}
	
	/**
	 * Método guardarAcopios
	 * Recibe el objeto acro form para poder actualizar el valor de los campos del formulario
	 * Recibe el valor del campo previamente extraido del telcon
	 * 
	 * @param guardarDatosForm
	 * @param form
	 * @param valorOpcion
	 * @param fila
	 * @throws GestorDocException 
	 */
	public void guardarAcopios(GuardarDatosForm guardarDatosForm, AcroFields form, String valorOpcion, String fila) throws GestorDocException {
		try {
			int posPrimerAC = valorOpcion.indexOf("^");
			int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);

			String valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC).trim();

			// Dots are removed before formateaOperacionEnlace, so "12.345" is passed on as
			// "12345".
			if ( valor.contains( "." ) ) {
				valor=StringUtils.replace(valor, ".", "");
			}
			
			valor = NumeroUtils.formateaOperacionEnlace(valor);
			// Field names come from TelconConfig index 0, and the writes go through
			// GuardarDatosForm instead of setting the AcroFields directly.
			guardarDatosForm.setField(form, TelconConfig.NUMOPEACOPIOS[TelconConfig.TCN_POS_CODIGO] + fila, valor);

			valor = NumeroUtils.formateaImporte(valorOpcion.substring(posSegundoAC + 1).trim(), 2);

			guardarDatosForm.setField(form, TelconConfig.IMPACOPIOS[TelconConfig.TCN_POS_CODIGO] + fila, valor);
		} catch (Exception e) {
			throw new GestorDocException("Error al guardar los Acopios.", e);
		}
	}
	

	/**
	 * Método guardarImpuestosIndirectos
	 * Recibe el objeto acro form para poder actualizar el valor de los campos del formulario
	 * Recibe el valor del campo previamente extraido del telcon
	 * 
	 * @param form
	 * @param valorOpcion
	 * @param fila
	 * @throws GestorDocException 
	 */
	public void guardarImpuestosIndirectos(AcroFields form, String valorOpcion, String fila) throws GestorDocException {
		int cuantosSombreros = 0;
		try {
			for (int k = 0; k < valorOpcion.length(); k++) {
				if (valorOpcion.charAt(k) == '^') {
					cuantosSombreros++;
				}
			}
			// Campo 1
			int posPrimerAC = valorOpcion.indexOf("^");
			int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);

			String valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC);

			form.setField("0050" + fila, valor);

			// Campo 2
			int posTerceroAC = valorOpcion.indexOf("^", posSegundoAC + 1);

			valor = valorOpcion.substring(posSegundoAC + 1, posTerceroAC).trim();
			form.setField("0359" + fila, valor);
			// Campo 3

			if (cuantosSombreros == 3) {
				valor = NumeroUtils.formateaImporte(valorOpcion.substring(posTerceroAC + 1).trim(), 2);
				form.setField("0052" + fila, valor);
			}
			if (cuantosSombreros == 4) {
				// Campo 3
				int  posCuartoAC  =  valorOpcion.indexOf( "^" , posTerceroAC + 1)   ;
				valor = NumeroUtils.formateaImporte(valorOpcion.substring(posTerceroAC + 1, posCuartoAC).trim(), 2);
				form.setField("0052" + fila, valor);
				
				// Campo 4
				valor = valorOpcion.substring(posCuartoAC + 1).trim();
				form.setField("0051" + fila, valor);
			}
		} catch (Exception e) {
			throw new GestorDocException("Error al guardar las Impuestos.", e);
		}
	}

	public String guardarImpuestosIndirectosConImpuestoSalida(AcroFields form, String valorOpcion, String fila, String sImpuestoIndTotal)
			throws GestorDocException {
		int cuantosSombreros = 0;
		String sImporte = "";

		try {
			for (int k = 0; k < valorOpcion.length(); k++) {
				if (valorOpcion.charAt(k) == '^') {
					cuantosSombreros++;
				}
			}
			// Campo 1
			int posPrimerAC = valorOpcion.indexOf("^");
			int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);

			String valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC);

			form.setField("0050" + fila, valor);

			// Campo 2
			int posTerceroAC = valorOpcion.indexOf("^", posSegundoAC + 1);

			valor = valorOpcion.substring(posSegundoAC + 1, posTerceroAC).trim();
			form.setField("0359" + fila, valor);
			// Campo 3 - Importe

			if (cuantosSombreros == 3) {
				// Campo 3
				valor = NumeroUtils.formateaImporte(valorOpcion.substring(posTerceroAC + 1).trim(), 2);
				sImporte = valor;
				form.setField("0052" + fila, valor);
			}
			if (cuantosSombreros == 4) {
				// Campo 3
				int  posCuartoAC  =  valorOpcion.indexOf( "^" , posTerceroAC + 1)   ;
				valor = NumeroUtils.formateaImporte(valorOpcion.substring(posTerceroAC + 1, posCuartoAC).trim(), 2);
				sImporte = valor;
				form.setField("0052" + fila, valor);
				
				// Campo 4
				valor = valorOpcion.substring(posCuartoAC + 1).trim();
				form.setField("0051" + fila, valor);
			}

		} catch (Exception e) {
			throw new GestorDocException("Error al guardar las Impuestos.", e);
		}

		/** Obtenemos el impuesto del campo que es el importe parcial */
		sImporte = NumeroUtils.desFormateaImporte(sImporte);
		sImporte = sImporte.substring(0,sImporte.indexOf(","))+"."+sImporte.substring(sImporte.indexOf(",")+1);
		Double impIng = new Double(sImporte);	
		/** Sumamos este importe al total de impuestos indirectos */
		sImpuestoIndTotal = sImpuestoIndTotal.substring(0,sImpuestoIndTotal.indexOf(","))+"."+sImpuestoIndTotal.substring(sImpuestoIndTotal.indexOf(",")+1);
		Double impTotAux = new Double(sImpuestoIndTotal);			
		
		impTotAux = impTotAux + impIng;		
		sImporte = NumeroUtils.formatearNumero(impTotAux, false, 2, true);
		return sImporte;
	}
	
	
	/**
	 * Método guardarIncCreditos
	 * Recibe el objeto acro form para poder actualizar el valor de los campos del formulario
	 * Recibe el valor del campo previamente extraido del telcon
	 * 
	 * @param form
	 * @param valorOpcion
	 * @param fila
	 */
	public void guardarIncCreditos(AcroFields form, String valorOpcion, String fila) throws GestorDocException {

		int cuantosSombreros = 0;
		try {

			for (int k = 0; k < valorOpcion.length(); k++) {
				if (valorOpcion.charAt(k) == '^') {
					cuantosSombreros++;
				}
			}

			// Campo 1
			int posPrimerAC = valorOpcion.indexOf("^");
			int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);

			String valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC).trim();

			form.setField("0085" + fila, valor);
			// Campo 2
			if (cuantosSombreros == 3) {
				int posTercerAC = valorOpcion.indexOf("^", posSegundoAC + 1);

				valor = valorOpcion.substring(posSegundoAC + 1, posTercerAC).trim();
				form.setField("0088" + fila, valor);
				// Campo 3
				valor = NumeroUtils.formateaImporte(valorOpcion.substring(posTercerAC + 1).trim(), 2);
				form.setField("0086" + fila, valor);
			} else {
				int posTercerAC = valorOpcion.indexOf("^", posSegundoAC + 1);

				String valorAux = valorOpcion.substring(posSegundoAC + 1, posTercerAC).trim();
				valor = NumeroUtils.formateaImporte(valorAux , 2);
				form.setField("0120" + fila, valor);
				
				int posCuartoAC = valorOpcion.indexOf("^", posTercerAC + 1);

				valorAux = valorOpcion.substring(posTercerAC + 1, posCuartoAC).trim();
				valor = NumeroUtils.formateaImporte(valorAux , 2);
				form.setField("0121" + fila, valor);

				
				int posQuintoAC = valorOpcion.indexOf("^", posCuartoAC + 1);
				valorAux = valorOpcion.substring(posCuartoAC + 1, posQuintoAC).trim();
				valor = NumeroUtils.formateaImporte(valorAux , 2);
				form.setField("0122" + fila, valor);
				
				valorAux = valorOpcion.substring(posQuintoAC + 1).trim();
				valor = NumeroUtils.formateaImporte(valorAux , 2);
				form.setField("0123" + fila, valor);
			}
		} catch (Exception e) {
			throw new GestorDocException("Error al guardar los créditos.", e);
		}

	}

	/**
	 * Método guardarCajPagOrd
	 * Recibe el objeto acro form para poder actualizar el valor de los campos del formulario
	 * Recibe el valor del campo previamente extraido del telcon
	 * 
	 * @param form
	 * @param valorOpcion
	 * @param fila
	 * @throws GestorDocException 
	 */
	public void guardarCajPagOrd(AcroFields form, String valorOpcion, String fila) throws GestorDocException {
		try {
			int posPrimerAC = valorOpcion.indexOf("^");
			int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);

			String valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC).trim();

			form.setField("0124" + fila, valor);

			int posTercerAC = valorOpcion.indexOf("^", posSegundoAC + 1);

			valor = valorOpcion.substring(posSegundoAC + 1, posTercerAC).trim();

			form.setField("0045" + fila, valor);

			valor = NumeroUtils.formateaImporte(valorOpcion.substring(posTercerAC + 1).trim(), 2);

			form.setField("0125" + fila, valor);
		} catch (Exception e) {
			throw new GestorDocException("Error al guardar los cajeros pagos ordenados.", e);
		}
	}

	/**
	 * Método guardarAstDir
	 * Recibe el objeto acro form para poder actualizar el valor de los campos del formulario
	 * Recibe el valor del campo previamente extraido del telcon
	 * 
	 * @param form
	 * @param valorOpcion
	 * @param fila
	 * @throws GestorDocException 
	 */
	public void guardarAstDir(AcroFields form, String valorOpcion, String fila) throws GestorDocException {

		try {

			// Campo 1
			int posPrimerAC = valorOpcion.indexOf("^");
			int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);

			String valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC).trim();

			form.setField("0147" + fila, valor);
			// Campo 2
			int posTercerAC = valorOpcion.indexOf("^", posSegundoAC + 1);

			valor = valorOpcion.substring(posSegundoAC + 1, posTercerAC).trim();

			form.setField("0148" + fila, valor);

			// Campo 3
			int posCuartaAC = valorOpcion.indexOf("^", posTercerAC + 1);

			valor = valorOpcion.substring(posTercerAC + 1, posCuartaAC).trim();
			form.setField("0149" + fila, valor);

			// Campo 4
			int posQuintaAC = valorOpcion.indexOf("^", posCuartaAC + 1);
			valor = NumeroUtils.formateaImporte(valorOpcion.substring(posCuartaAC + 1, posQuintaAC).trim(), 2);			
			form.setField("0150" + fila, valor);
					
			// Campo 5
			valor = valorOpcion.substring(posQuintaAC + 1).trim();
			form.setField("0364" + fila, valor);
		} catch (Exception e) {
			throw new GestorDocException("Error al guardar los asientos directos.", e);
		}
			}

	/**
	 * Método guardarApliPreReasig
	 * Recibe el objeto acro form para poder actualizar el valor de los campos del formulario
	 * Recibe el valor del campo previamente extraido del telcon
	 * 
	 * @param form
	 * @param valorOpcion
	 * @param fila
	 * @throws GestorDocException 
	 */
	public void guardarApliPreReasig(AcroFields form, String valorOpcion, String fila) throws GestorDocException {
		try {
			int posPrimerAC = valorOpcion.indexOf("^");
			int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);

			// Campo 1
			String valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC).trim();

			if (valor.length() > 4) {
				valor = valor.substring(0, 4) + " " + valor.substring(4);
			}

			// Relleno con espacios en blanco si faltan dígitos
			for (int i = valor.length(); i < 4; i++) {
				valor = valor + " ";
			}

			form.setField("0157" + fila, valor.substring(0, 2) + " " + valor.substring(2));

			// Campo 2
			int posTercerAC = valorOpcion.indexOf("^", posSegundoAC + 1);

			valor = valorOpcion.substring(posSegundoAC + 1, posTercerAC).trim();
			form.setField("0158" + fila, valor);

			// Campo 3
			int posCuartoAC = valorOpcion.indexOf("^", posTercerAC + 1);

			valor = valorOpcion.substring(posTercerAC + 1, posCuartoAC).trim();
			form.setField("0159" + fila, valor);

			// Campo 4
			valor = NumeroUtils.formateaImporte(valorOpcion.substring(posCuartoAC + 1).trim(), 2);

			form.setField("0160" + fila, valor);
		} catch (Exception e) {
			throw new GestorDocException("Error al guardar las aplipre reasig.", e);
		}
	}

	/**
	 * Método guardarApliPreReasigD
	 * Recibe el objeto acro form para poder actualizar el valor de los campos del formulario
	 * Recibe el valor del campo previamente extraido del telcon
	 * 
	 * @param form
	 * @param valorOpcion
	 * @param fila
	 * @throws GestorDocException 
	 */
	public void guardarApliPreReasigD(AcroFields form, String valorOpcion, String fila) throws GestorDocException {
		try {
			int posPrimerAC = valorOpcion.indexOf("^");
			int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);

			// Campo 1
			String valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC).trim();

			if (valor.length() > 4) {
				valor = valor.substring(0, 4) + " " + valor.substring(4);
			}

			// Relleno con espacios en blanco si faltan dígitos
			for (int i = valor.length(); i < 4; i++) {
				valor = valor + " ";
			}

			form.setField("0161" + fila, valor.substring(0, 2) + " " + valor.substring(2));

			// Campo 2
			int posTercerAC = valorOpcion.indexOf("^", posSegundoAC + 1);

			valor = valorOpcion.substring(posSegundoAC + 1, posTercerAC).trim();
			form.setField("0162" + fila, valor);

			// Campo 3
			int posCuartoAC = valorOpcion.indexOf("^", posTercerAC + 1);

			valor = valorOpcion.substring(posTercerAC + 1, posCuartoAC).trim();
			form.setField("0163" + fila, valor);

			// Campo 4
			valor = NumeroUtils.formateaImporte(valorOpcion.substring(posCuartoAC + 1).trim(), 2);

			form.setField("0164" + fila, valor);
		} catch (Exception e) {
			throw new GestorDocException("Error al guardar las aplipre reasigd.", e);
		}
	}

	/**
	 * Método guardarLineaDeArqueo
	 * Recibe el objeto acro form para poder actualizar el valor de los campos del formulario
	 * Recibe el valor del campo previamente extraido del telcon
	 * 
	 * @param form
	 * @param valorOpcion
	 * @param fila
	 * @param impTotDis 
	 * @return 
	 * @throws GestorDocException 
	 */
	public String guardarLineaDeArqueo(AcroFields form, String valorOpcion, String fila, String impTotDis) throws GestorDocException {
		String LDA_LINEA_CODIGO_DESTINO = TelconConfig.LDA_LINEA_CODIGO[TelconConfig.TCN_POS_DESTINO];
		String LDA_LINEA_DESCRIP_DESTINO = TelconConfig.LDA_LINEA_CODIGO[TelconConfig.TCN_POS_DESTINO_DESC];
		String LDA_LINEA_DESCRIP_TABLA= TelconConfig.LDA_LINEA_CODIGO[TelconConfig.TCN_POS_TABLA_DESC];
		String LDA_LINEA_IMPORTE_DESTINO = TelconConfig.LDA_LINEA_IMPORTE[TelconConfig.TCN_POS_DESTINO];
		String LDA_LINEA_NUMDOCS_DESTINO = TelconConfig.LDA_LINEA_NUM_DOCS[TelconConfig.TCN_POS_DESTINO];
		
		try {
			GestorCfg.getInstance();

			int posPrimerAC = valorOpcion.indexOf("^");
			int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);

			String valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC).trim();
			form.setField(LDA_LINEA_CODIGO_DESTINO + fila, valor);
			// The description is looked up in the configured combo table using the code just read.
			// getInstance() is called first, before any GestorCfg lookup.
			form.setField(LDA_LINEA_DESCRIP_DESTINO + fila, GestorCfg.obtenerDescripcionCombo(LDA_LINEA_DESCRIP_TABLA, valor));

			int posTercerAC = valorOpcion.indexOf("^", posSegundoAC + 1);
			String valorAux = valorOpcion.substring(posSegundoAC + 1, posTercerAC).trim();
			valor = NumeroUtils.formateaImporte(valorAux, 2);
			form.setField(LDA_LINEA_IMPORTE_DESTINO + fila, valor);

			valor = valorOpcion.substring(posTercerAC + 1).trim();
			form.setField(LDA_LINEA_NUMDOCS_DESTINO + fila, valor);
			
			// This returns the raw amount of this row as it appears in the telcon, not an
			// accumulated total.
			return valorAux;
		} catch (Exception e) {
			throw new GestorDocException("Error al guardar las líneas de arqueo.", e);
		}
	}
	
	
	/**
	 * Método guardarLineaDeArqueo50
	 * Recibe el objeto acro form para poder actualizar el valor de los campos del formulario
	 * Recibe el valor del campo previamente extraido del telcon
	 * 
	 * @param form
	 * @param valorOpcion
	 * @param fila
	 * @param impTotDis 
	 * @return 
	 * @throws GestorDocException 
	 */
	public String guardarLineaDeArqueo50(AcroFields form, String valorOpcion, String fila, String impTotDis) throws GestorDocException {
		String LDA50_ORDINAL_DESTINO = TelconConfig.LDA50_ORDINAL[TelconConfig.TCN_POS_DESTINO];
		String LDA50_IMPORTE_DESTINO = TelconConfig.LDA50_IMPORTE[TelconConfig.TCN_POS_DESTINO];
		
		try {
			GestorCfg.getInstance();

			int posPrimerAC = valorOpcion.indexOf("^");
			int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);

			String valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC).trim();
			form.setField(LDA50_ORDINAL_DESTINO + fila, valor);

			String valorAux = valorOpcion.substring(posSegundoAC + 1).trim();
			valor = NumeroUtils.formateaImporte(valorAux, 2);
			form.setField(LDA50_IMPORTE_DESTINO + fila, valor);
			
			// Like the LDA variant, this returns this row's raw amount rather than a running
			// total.
			return valorAux;
		} catch (Exception e) {
			throw new GestorDocException("Error al guardar las líneas de arqueo 50.", e);
		}
	}
	

	/**
	 * Método guardarOrigenGasto
	 * Recibe el objeto acro form para poder actualizar el valor de los campos del formulario
	 * Recibe el valor del campo previamente extraido del telcon
	 * 
	 * @param form
	 * @param valorOpcion
	 * @param fila
	 * @param impTotDis 
	 * @return 
	 * @throws GestorDocException 
	 */
	public String guardarOrigenGasto(AcroFields form, String valorOpcion, String fila, String impTotDis) throws GestorDocException {
		try {
			GestorCfg.getInstance();

			int posPrimerAC = valorOpcion.indexOf("^");
			int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);

			String valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC).trim();
			form.setField("0500" + fila, valor);
			// The description of the origin code is taken from the TBAREAORGGAS combo table.
			form.setField("TXT0500" + fila, GestorCfg.obtenerDescripcionCombo("TBAREAORGGAS", valor));

			String valorAux = valorOpcion.substring(posSegundoAC + 1).trim();
			valor = NumeroUtils.formateaImporte(valorAux, 2);
			form.setField("0501" + fila, valor);
			
			valorAux = NumeroUtils.desFormateaImporte(valorAux);
			valorAux = valorAux.substring(0,valorAux.indexOf(","))+"."+valorAux.substring(valorAux.indexOf(",")+1);
			Double impIng = new Double(valorAux);	
			/** Sumamos este importe al total acumulado */
			impTotDis = impTotDis.substring(0,impTotDis.indexOf(","))+"."+impTotDis.substring(impTotDis.indexOf(",")+1);
			Double impTotAux = new Double(impTotDis);			
			impTotAux = impTotAux + impIng;		
			valorAux = NumeroUtils.formatearNumero(impTotAux, false, 2, true);
			
			return valorAux;
			
		} catch (Exception e) {
			throw new GestorDocException("Error al guardar los orígenes de gasto.", e);
		}
	}



	/**
	 * Método guardarEpigrafes
	 * Recibe el objeto acro form para poder actualizar el valor de los campos del formulario
	 * Recibe el valor del campo previamente extraido del telcon
	 * 
	 * @param form
	 * @param valorOpcion
	 * @param fila
	 * @throws GestorDocException 
	 */
	public void guardarEpigrafes(AcroFields form, String valorOpcion, String fila) throws GestorDocException {
		try {
			int posPrimerAC = valorOpcion.indexOf("^");
			int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);

			// Campo 1
			String valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC).trim();
			form.setField("0046" + fila, valor);

			// Campo 2
			int posTercerAC = valorOpcion.indexOf("^", posSegundoAC + 1);

			valor = valorOpcion.substring(posSegundoAC + 1, posTercerAC).trim();

			form.setField("0356" + fila, valor);

			// Campo 3
			valor = NumeroUtils.formateaImporte(valorOpcion.substring(posTercerAC + 1).trim(), 2);

			form.setField("0047" + fila, valor);
		} catch (Exception e) {
			throw new GestorDocException("Error al guardar las Epigrafes.", e);
		}
	}
	
	/**
	 * Método guardarEpigrafesDiferido
	 * Devuelve en un mapa los valores del epígrafe extraidos del telcon
	 * con las claves de la primera fila
	 * 
	 * @param valorOpcion
	 * @throws GestorDocException 
	 */
	public HashMap guardarEpigrafesDiferido(String valorOpcion) throws GestorDocException {
		// The values are keyed as if they were the first row ("001"), whatever row they came from,
		// so that the caller can write them later.
		HashMap hsmEpigrafe = new HashMap();
		try {
			int posPrimerAC = valorOpcion.indexOf("^");
			int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);

			// Campo 1
			String valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC).trim();
			hsmEpigrafe.put("0046001", valor);

			// Campo 2
			int posTercerAC = valorOpcion.indexOf("^", posSegundoAC + 1);

			valor = valorOpcion.substring(posSegundoAC + 1, posTercerAC).trim();

			hsmEpigrafe.put("0356001", valor);

			// Campo 3
			valor = NumeroUtils.formateaImporte(valorOpcion.substring(posTercerAC + 1).trim(), 2);

			hsmEpigrafe.put("0047001", valor);
		} catch (Exception e) {
			throw new GestorDocException("Error al guardar las Epigrafes.", e);
		}
		return hsmEpigrafe;
	}

	/**
	 * Método guardarObsContables
	 * Recibe el objeto acro form para poder actualizar el valor de los campos del formulario
	 * Recibe el valor del campo previamente extraido del telcon
	 * 
	 * @param form
	 * @param valorOpcion
	 * @param fila
	 * @throws GestorDocException 
	 */
	public void guardarObsContables(AcroFields form, String valorOpcion, String fila) throws GestorDocException {
		try {
			int posPrimerAC = valorOpcion.indexOf("^");

			// Campo 1
			String valor = valorOpcion.substring(posPrimerAC + 1).trim();
			form.setField("0401" + fila, valor);
		} catch (Exception e) {
			throw new GestorDocException("Error al guardar las observaciones Contables.", e);
		}
	}
	
	/**
	 * Método guardarErrContables
	 * Recibe el objeto acro form para poder actualizar el valor de los campos del formulario
	 * Recibe el valor del campo previamente extraido del telcon
	 * 
	 * @param form
	 * @param valorOpcion
	 * @param fila
	 * @throws GestorDocException 
	 */
	public void guardarErrContables(AcroFields form, String valorOpcion, String fila) throws GestorDocException {
		try {
			int posPrimerAC = valorOpcion.indexOf("^");

			// Campo 1
			String valor = valorOpcion.substring(posPrimerAC + 1).trim();
			form.setField("0495" + fila, valor);
		} catch (Exception e) {
			throw new GestorDocException("Error al guardar los errores contables.", e);
		}
	}
	

	/**
	 * Método guardarIngresos
	 * Recibe el objeto acro form para poder actualizar el valor de los campos del formulario
	 * Recibe el valor del campo previamente extraido del telcon
	 * 
	 * @param form
	 * @param valorOpcion
	 * @param fila
	 * @param impTotIng 
	 * @return 
	 * @throws GestorDocException 
	 */
	public String guardarIngresos(AcroFields form, String valorOpcion, String fila, String impTotIng) throws GestorDocException {

		String valor = "";
		
		try {
			
			// Dropping the first character, the leading '^', makes valores[0] the first field.
			// Empty fields are kept, so positions 0 to 2 stay fixed.
			String[] valores = StringUtils.splitByWholeSeparatorPreserveAllTokens(valorOpcion.substring(1), "^");

			// tipo de ingreso
			valor = valores[0]; 
			form.setField("0372" + fila, valor);
			// Nº de Operación de enlace
			valor = NumeroUtils.formateaOperacionEnlace(valores[1]);
			form.setField("0373" + fila, valor);
			// importe
			valor = NumeroUtils.formateaImporte(valores[2], 2);					
			form.setField("0374" + fila, valor);
			
			String valorAux = NumeroUtils.desFormateaImporte( valores[2]);
			valorAux = valorAux.substring(0,valorAux.indexOf(","))+"."+valorAux.substring(valorAux.indexOf(",")+1);
			Double impIng = new Double(valorAux);	
			/** Sumamos este importe al total acumulado */
			impTotIng = impTotIng.substring(0,impTotIng.indexOf(","))+"."+impTotIng.substring(impTotIng.indexOf(",")+1);
			Double impTotAux = new Double(impTotIng);			
			
			impTotAux = impTotAux + impIng;		
			valorAux = NumeroUtils.formatearNumero(impTotAux, false, 2, true);
			
			return valorAux;
		} catch (Exception e) {
			throw new GestorDocException("Error al guardar los ingresos.", e);
		}
	}
	
	
	/**
	 * 
	 * Método guardarIngresosCDD
	 * Recibe el objeto acro form para poder actualizar el valor de los campos del formulario
	 * Recibe el valor del campo previamente extraido del telcon
	 * 
	 * @param form
	 * @param valorOpcion
	 * @param fila
	 * @param impTotIng 
	 * @return 
	 * @throws GestorDocException 
	 */
	public String guardarIngresosCDD(AcroFields form, String valorOpcion, String fila, String impTotIng) throws GestorDocException {

		String valor = "";
		
		try {
			
			String[] valores = StringUtils.splitByWholeSeparatorPreserveAllTokens(valorOpcion.substring(1), "^");

			valor = valores[0]; 
			
			form.setField( "0392" + fila, valor );
			
			// The order differs from the telcon: valores[2] goes to 0394 as is, and valores[1] is
			// the amount written to 0393 and added to the total.
			form.setField( "0394" + fila, valores[2] );

			valor = NumeroUtils.formateaImporte(valores[1], 2) ;					
			
			form.setField( "0393" + fila, valor  );
			
			
			String valorAux = NumeroUtils.desFormateaImporte( valores[1] ) ;
			valorAux = valorAux.substring(0,valorAux.indexOf(","))+"."+valorAux.substring(valorAux.indexOf(",")+1);
			Double impIng = new Double(valorAux);	
			/** Sumamos este importe al total acumulado */
		
			impTotIng = impTotIng.substring(0,impTotIng.indexOf(","))+"."+impTotIng.substring(impTotIng.indexOf(",")+1);
		
			Double impTotAux = new Double(impTotIng);			
			
			impTotAux = impTotAux + impIng;		
			valorAux = NumeroUtils.formatearNumero(impTotAux, false, 2, true);
			
			return valorAux;
		} catch (Exception e) {
			throw new GestorDocException("Error al guardar los ingresos.", e);
		}
	}


	public void guardarGarantias(AcroFields form, String valorOpcion, String fila) throws GestorDocException {

		String valor = "";
		
		try {
						
			// Plain split drops empty tokens, so valores[0] is the first non-empty field after the
			// leading '^'. An all-empty record throws ArrayIndexOutOfBoundsException, which is
			// wrapped.
			String[] valores = StringUtils.split(valorOpcion, "^");
			
			// GARANTIA 
			valor = valores[0]; 
			form.setField("0200" + fila, valor);
			
		} catch (Exception e) {
			throw new GestorDocException("Error al guardar las garantias.", e);
		}
	}
	
	public void guardarMovimientos(AcroFields form, String valorOpcion, String fila) throws GestorDocException {

		String valor = "";
		
		try {
						
			String[] valores = StringUtils.split(valorOpcion, "^");
			
			// MOVIMIENTO 
			valor = valores[0]; 
			form.setField("0199" + fila, valor);
			
		} catch (Exception e) {
			throw new GestorDocException("Error al guardar los movimientos.", e);
		}
	}
	
	public void guardarOperaDep(AcroFields form, String valorOpcion, String fila) throws GestorDocException {

		String valor = "";
		
		try {
						
			String[] valores = StringUtils.split(valorOpcion, "^");
			
			// Nº DE OPERACIÓN DE LA CAJA DE DEPÓSITOS 
			valor = NumeroUtils.formateaOperacionEnlace(valores[0]);
			form.setField("0198" + fila, valor);
			
		} catch (Exception e) {
			throw new GestorDocException("Error al guardar los los números de operación de la caja de depósitos.", e);
		}
	}

	/**
	 * Método guardarReintegros
	 * Recibe el objeto acro form para poder actualizar el valor de los campos del formulario
	 * Recibe el valor del campo previamente extraido del telcon
	 * 
	 * @param form
	 * @param valorOpcion
	 * @param fila
	 * @param impTotReint 
	 * @return 
	 * @throws GestorDocException 
	 */
	public String guardarReintegros(AcroFields form, String valorOpcion, String fila, String impTotReint) throws GestorDocException {
		
		try {
			int posPrimerAC = valorOpcion.indexOf("^");
			int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);

			// The first field is written without trim, so any surrounding blanks reach the form.
			String valor = valorOpcion.substring(posPrimerAC + 1, posSegundoAC);
			form.setField("0180" + fila, valor);
			
			int posTerceroAC = valorOpcion.indexOf("^", posSegundoAC + 1);

			valor = valorOpcion.substring(posSegundoAC + 1, posTerceroAC).trim();			
			form.setField("0181" + fila, valor);
			
			String valorAux = valorOpcion.substring(posTerceroAC + 1).trim();
			valor = NumeroUtils.formateaImporte(valorAux, 2);
			form.setField("0182" + fila, valor);
			
			valorAux = NumeroUtils.desFormateaImporte(valorAux);			
			valorAux = valorAux.substring(0,valorAux.indexOf(","))+"."+valorAux.substring(valorAux.indexOf(",")+1);			
			Double imp = new Double(valorAux);	
			/** Sumamos a este importe reintegro, el total acumulado del mismo */
			
			impTotReint = impTotReint.substring(0,impTotReint.indexOf(","))+"."+impTotReint.substring(impTotReint.indexOf(",")+1);			
			Double impTotAux = new Double(impTotReint);
						
			impTotAux = impTotAux + imp;		
			valorAux = NumeroUtils.formatearNumero(impTotAux, false, 2, true);
			
			return valorAux;
		} catch (Exception e) {
			throw new GestorDocException("Error al guardar los reintegros.", e);
		}
	}
	
	/**
	 * Método guardarRegistrosRCF
	 * Recibe el objeto acro form para poder actualizar el valor de los campos del formulario
	 * Recibe el valor del campo previamente extraido del telcon
	 * 
	 * @param form
	 * @param valorOpcion
	 * @param fila
	 * @throws GestorDocException 
	 */
	public void guardarRegistrosRCF(AcroFields form, String valorOpcion, String fila) throws  GestorDocException
	{
		try {
			int posPrimerAC = valorOpcion.indexOf("^");

			// Everything after the first '^' is passed to formateaRegistrosRCF as one value.
			String valor = NumeroUtils.formateaRegistrosRCF(valorOpcion.substring(posPrimerAC + 1, valorOpcion.length()));
			form.setField("0168" + fila, valor);
			
		} catch (Exception e) {
			throw new GestorDocException("Error al guardar los RCF.", e);
		}
	}
	
	public String guardarGFA(AcroFields form, String valorOpcion , String fila, String impTotApli) throws  GestorDocException
	{
		String valorAux = "";
		
		try {				
			
			// Campo 1
			int    posPrimerAC   =   valorOpcion.indexOf( "^" ) ;
			int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);			
			String valor  = valorOpcion.substring( posPrimerAC + 1 , posSegundoAC ).trim();			
			
			form.setField( "0386" + fila, valor );
			

					
			// Campo 2				
			int posTercerAC = valorOpcion.indexOf( "^" , posSegundoAC + 1   )   ;
			
			valor  = valorOpcion.substring( posSegundoAC + 1 , posTercerAC ).trim();			
			
			if (valor.length() > 4) {
				valor = valor.substring(0, 4) + " " + valor.substring(4);
			}

			// Relleno con espacios en blanco si faltan dígitos
			for (int i = valor.length(); i < 4; i++) {
				valor = valor + " ";
			}

			form.setField("0387" + fila,
					valor.substring(0, 2) + " " + valor.substring(2));
		
			// Campo 3		
			int posCuartoAC  =   valorOpcion.indexOf( "^" , posTercerAC + 1)   ;	
			valor  = valorOpcion.substring( posTercerAC + 1 , posCuartoAC ).trim();
			
			// Relleno con espacios en blanco si faltan dígitos
			for (int i = valor.length(); i < 7; i++) {
				valor = valor + " ";
			}

			form.setField( "0388" + fila,
					valor.substring(0, 4) + " " + valor.substring(4, 5) + " " + valor.substring(5));
			
			 
			// Campo 4	
			int posQuintoAC  =   valorOpcion.indexOf( "^" , posCuartoAC + 1)   ;	
			valor  = valorOpcion.substring( posCuartoAC + 1, posQuintoAC  ).trim();

			// Relleno con espacios en blanco si faltan dígitos
			for (int i = valor.length(); i < 7; i++) {
				valor = valor + " ";
			}

			form.setField( "0389" + fila, valor.substring(0, 3) + " " + valor.substring(3, 5)
					+ " " + valor.substring(5));			
			
			// Campo 5 - importe			
			valorAux  = valorOpcion.substring( posQuintoAC + 1  ).trim();			
			
			valor = NumeroUtils.formateaImporte(valorAux, 2);
			
			form.setField( "0380" + fila, valor);
			
			
			valorAux = NumeroUtils.desFormateaImporte(valorAux);
			valorAux = valorAux.substring(0,valorAux.indexOf(","))+"."+valorAux.substring(valorAux.indexOf(",")+1);
			Double impIng = new Double(valorAux);	
			/** Sumamos este importe al total acumulado */
			impTotApli = impTotApli.substring(0,impTotApli.indexOf(","))+"."+impTotApli.substring(impTotApli.indexOf(",")+1);
			Double impTotAux = new Double(impTotApli);			
			
			impTotAux = impTotAux + impIng;		
			valorAux = NumeroUtils.formatearNumero(impTotAux, false, 2, true);
			
			return valorAux;
		
		} catch (Exception e) {
			throw new GestorDocException("Error al guardar GFA.", e);
		}
	}
	
	public String guardarAgeFin(AcroFields form, String valorOpcion , String fila, String impTotApli) throws  GestorDocException
	{
		String valorAux = "";
		
		try {				
			
			// With preserved tokens, valores[0] is the text before the leading '^'. Each field is
			// written only when it is not blank, so a blank field leaves the form value as it was.
			String[] valores = StringUtils.splitByWholeSeparatorPreserveAllTokens(valorOpcion, "^");
			
			if ( StringUtils.isNotBlank( valores[1])) {
			  form.setField( "0381" + fila, valores[1] );
			}
			
			if ( StringUtils.isNotBlank( valores[2])) {
				form.setField( "0382" + fila, valores[2] );
			}

			if ( StringUtils.isNotBlank( valores[3])) {
				// The code is right-padded to 6 characters and split 4-1-rest, so "123456" becomes
				// "1234 5 6".
				String valor  = StringUtils.rightPad( valores[3], 6, " ");
				form.setField( "0383" + fila, valor.substring(0, 4) + " " + valor.substring(4, 5) + " " + valor.substring(5));
			}
				
			// Importe
			if ( StringUtils.isNotBlank( valores[4])) {	
				valorAux  = valores[4];			
				String valor = NumeroUtils.formateaImporte(valorAux, 2);
				form.setField( "0384" + fila, valor);
							
				valorAux = NumeroUtils.desFormateaImporte(valorAux);
				valorAux = valorAux.substring(0,valorAux.indexOf(","))+"."+valorAux.substring(valorAux.indexOf(",")+1);
				Double impIng = new Double(valorAux);	
				/** Sumamos este importe al total acumulado */
				impTotApli = impTotApli.substring(0,impTotApli.indexOf(","))+"."+impTotApli.substring(impTotApli.indexOf(",")+1);
				Double impTotAux = new Double(impTotApli);			
				
				impTotAux = impTotAux + impIng;		
				
				valorAux = NumeroUtils.formatearNumero(impTotAux, false, 2, true);
			}
			
			return valorAux;
		
		} catch (Exception e) {
			throw new GestorDocException("Error al guardar las agefin.", e);
		}
	}
	
	public void guardarAgeFinOp(AcroFields form, String valorOpcion , String fila) throws  GestorDocException
	{
		try {				

			// Campo 1
			int    posPrimerAC   =   valorOpcion.indexOf( "^" ) ;
			int posSegundoAC = valorOpcion.indexOf("^", posPrimerAC + 1);			
			String valor  = valorOpcion.substring( posPrimerAC + 1 , posSegundoAC ).trim();			
			
			form.setField( "0390" + fila, valor );
			
			// Campo 2				
			int posTercerAC = valorOpcion.indexOf( "^" , posSegundoAC + 1   )   ;
			
			valor  = valorOpcion.substring( posSegundoAC + 1 , posTercerAC ).trim();			
			
			// Field 0391 uses the same "2 2 rest" regrouping as the organic code in the
			// applications.
			if (valor.length() > 4) {
				valor = valor.substring(0, 4) + " " + valor.substring(4);
			}

			// Relleno con espacios en blanco si faltan dígitos
			for (int i = valor.length(); i < 4; i++) {
				valor = valor + " ";
			}

			form.setField("0391" + fila, valor.substring(0, 2) + " " + valor.substring(2));
	
		} catch (Exception e) {
			throw new GestorDocException("Error al guardar las agefinOp.", e);
		}
	}

	
	/**
	 * Método obtenerCadenaCampoMultiple
	 * Según el tipo de campo múltiple encontrado en el telcon 
	 * obtiene el valor del campo a guardar en el PDF final (igual o muy parecido al del telcon)
	 * 
	 * @param tipo
	 * @param vMul
	 * @return 
	 * @throws GestorDocException 
	 */
	public String obtenerCadenaCampoMultiple(String tipo, Hashtable vMul) throws GestorDocException {
		String valor = "";		
				
		try {
			// This rebuilds a '^'-prefixed record in the layout the matching guardar method
			// parses. Every field is written even when absent, as an empty slot after its '^', so
			// positions and caret counts stay stable.
			if (tipo.equalsIgnoreCase("APLIPRE")) {
				// The APLIPRE layout is picked by which keys are present. 0114/0115 take priority,
				// then the 0504/0505 transfer layout, then the amount layout (0016/0017), and
				// otherwise the bare three codes.
				if ( !(vMul.containsKey("0114") || vMul.containsKey("0115")) )
				{
					if ( !(vMul.containsKey("0504") || vMul.containsKey("0505")) )
					{
						if ( !(vMul.containsKey("0016") || vMul.containsKey("0017")) )
						{
							valor = vMul.containsKey("0013") ? "^" + vMul.get("0013") : "^";
							valor += vMul.containsKey("0014") ? "^" + vMul.get("0014") : "^";
							valor += vMul.containsKey("0015") ? "^" + vMul.get("0015") : "^";
						}
						else
						{
							valor = vMul.containsKey("0013") ? "^" + vMul.get("0013") : "^";
							valor += vMul.containsKey("0014") ? "^" + vMul.get("0014") : "^";
							valor += vMul.containsKey("0015") ? "^" + vMul.get("0015") : "^";
							valor += vMul.containsKey("0016") ? "^" + vMul.get("0016") : "^";
							valor += vMul.containsKey("0017") ? "^" + vMul.get("0017") : "^";
						}
					}
					else
					{					 
						valor = vMul.containsKey("0504") ? "^" + vMul.get("0504") : "^";
						valor += vMul.containsKey("0013")  ? "^" + vMul.get("0013") : "^";
						valor += vMul.containsKey("0014")  ? "^" + vMul.get("0014") : "^";
						valor += vMul.containsKey("0015") ? "^" + vMul.get("0015") : "^";
						valor += vMul.containsKey("0505") ? "^" + vMul.get("0505") : "^";
					}
				}
				else
				{
					valor = vMul.containsKey("0013") ? "^" + vMul.get("0013") : "^";
					valor += vMul.containsKey("0014") ? "^" + vMul.get("0014") : "^";
					valor += vMul.containsKey("0015") ? "^" + vMul.get("0015") : "^";
					valor += vMul.containsKey("0114") ? "^" + vMul.get("0114") : "^";
					valor += vMul.containsKey("0115") ? "^" + vMul.get("0115") : "^";
					valor += vMul.containsKey("0016") ? "^" + vMul.get("0016") : "^";
				}
				
			} else if (tipo.equalsIgnoreCase("APLIPREDEV")) {
				valor = vMul.containsKey("0211") ? "^" + vMul.get("0211") : "^";
				valor += vMul.containsKey("0212") ? "^" + vMul.get("0212") : "^";
				valor += vMul.containsKey("0213") ? "^" + vMul.get("0213") : "^";
				valor += vMul.containsKey("0214") ? "^" + vMul.get("0214") : "^";
				valor += vMul.containsKey("0215") ? "^" + vMul.get("0215") : "^";
				valor += vMul.containsKey("0216") ? "^" + vMul.get("0216") : "^";
				valor += vMul.containsKey("0217") ? "^" + vMul.get("0217") : "^";
			} else if (tipo.equalsIgnoreCase("ANUALIDADES")) {
				valor = vMul.containsKey("0021") ? "^" + vMul.get("0021") : "^";
				valor += vMul.containsKey("0022") ? "^" + vMul.get("0022") : "^";
			} else if (tipo.equalsIgnoreCase("ANUALIDADESP6")) {
				valor = vMul.containsKey("0102") ? "^" + vMul.get("0102") : "^";
				valor += vMul.containsKey("0103") ? "^" + vMul.get("0103") : "^";
			} else if (tipo.equalsIgnoreCase("DESCUENTOS")) {
				valor = vMul.containsKey("0029") ? "^" + vMul.get("0029") : "^";
				valor += vMul.containsKey("0355") ? "^" + vMul.get("0355") : "^";
				valor += vMul.containsKey("0031") ? "^" + vMul.get("0031") : "^";
				valor += vMul.containsKey("0032") ? "^" + vMul.get("0032") : "^";
				valor += vMul.containsKey("0030") ? "^" + vMul.get("0030") : "^";
			} else if (tipo.equalsIgnoreCase("CAJPAGORD")) {
				valor = vMul.containsKey("0124") ? "^" + vMul.get("0124") : "^";
				valor += vMul.containsKey("0045") ? "^" + vMul.get("0045") : "^";
				valor += vMul.containsKey("0125") ? "^" + vMul.get("0125") : "^";
			} else if (tipo.equalsIgnoreCase("EPIGRAFE")) {
				valor = vMul.containsKey("0046") ? "^" + vMul.get("0046") : "^";
				valor += vMul.containsKey("0356") ? "^" + vMul.get("0356") : "^";
				valor += vMul.containsKey("0047") ? "^" + vMul.get("0047") : "^";
			} else if (tipo.equalsIgnoreCase("IMPTOSINDIRECTOS")) {
				valor = vMul.containsKey("0050") ? "^" + vMul.get("0050") : "^";
				valor += vMul.containsKey("0359") ? "^" + vMul.get("0359") : "^";
				valor += vMul.containsKey("0052") ? "^" + vMul.get("0052") : "^";
				valor += vMul.containsKey("0051") ? "^" + vMul.get("0051") : "^";
			} else if (tipo.equalsIgnoreCase("INCCREDITOS")) {
				// Without 0088 or 0086 the record uses the four-amount layout. This produces the
				// caret count guardarIncCreditos uses to tell the two forms apart.
				if ( !(vMul.containsKey("0088") || vMul.containsKey("0086")) )
				{		
					valor = vMul.containsKey("0085") ? "^" + vMul.get("0085") : "^";
					valor += vMul.containsKey("0120") ? "^" + vMul.get("0120") : "^";
					valor += vMul.containsKey("0121") ? "^" + vMul.get("0121") : "^";
					valor += vMul.containsKey("0122") ? "^" + vMul.get("0122") : "^";
					valor += vMul.containsKey("0123") ? "^" + vMul.get("0123") : "^";
				}
				else
				{
					valor = vMul.containsKey("0085") ? "^" + vMul.get("0085") : "^";
					valor += vMul.containsKey("0088") ? "^" + vMul.get("0088") : "^";
					valor += vMul.containsKey("0086") ? "^" + vMul.get("0086") : "^";					
				}
			} else if (tipo.equalsIgnoreCase("CONCEPTOS")) {
				valor = vMul.containsKey("0068") ? "^" + vMul.get("0068") : "^";
				valor += vMul.containsKey("0366") ? "^" + vMul.get("0366") : "^";
				valor += vMul.containsKey("0070") ? "^" + vMul.get("0070") : "^";
				valor += vMul.containsKey("0071") ? "^" + vMul.get("0071") : "^";
				valor += vMul.containsKey("0072") ? "^" + vMul.get("0072") : "^";
			} else if (tipo.equalsIgnoreCase("FIRMAPROPUESTO")) {
				valor = vMul.containsKey("0097") ? "^" + vMul.get("0097") : "^";
			} else if (tipo.equalsIgnoreCase("FIRMAAUTORIZ")) {
				valor = vMul.containsKey("0098") ? "^" + vMul.get("0098") : "^";
			} else if (tipo.equalsIgnoreCase("FIRMAINTERV")) {
				valor = vMul.containsKey("0099") ? "^" + vMul.get("0099") : "^";
			} else if (tipo.equalsIgnoreCase("ASTDIR")) {
				valor = vMul.containsKey("0147") ? "^" + vMul.get("0147") : "^";
				valor += vMul.containsKey("0148") ? "^" + vMul.get("0148") : "^";
				valor += vMul.containsKey("0149") ? "^" + vMul.get("0149") : "^";
				valor += vMul.containsKey("0150") ? "^" + vMul.get("0150") : "^";
				valor += vMul.containsKey("0364") ? "^" + vMul.get("0364") : "^";
			} else if (tipo.equalsIgnoreCase("APLIPRERASIG")) {
				valor = vMul.containsKey("0157") ? "^" + vMul.get("0157") : "^";
				valor += vMul.containsKey("0158") ? "^" + vMul.get("0158") : "^";
				valor += vMul.containsKey("0159") ? "^" + vMul.get("0159") : "^";
				valor += vMul.containsKey("0160") ? "^" + vMul.get("0160") : "^";
			} else if (tipo.equalsIgnoreCase("APLIPRERASIGDA")) {
				valor = vMul.containsKey("0161") ? "^" + vMul.get("0161") : "^";
				valor += vMul.containsKey("0162") ? "^" + vMul.get("0162") : "^";
				valor += vMul.containsKey("0163") ? "^" + vMul.get("0163") : "^";
				valor += vMul.containsKey("0164") ? "^" + vMul.get("0164") : "^";
			} else if (tipo.equalsIgnoreCase("CARGOPROPUESTO")) {
				valor = vMul.containsKey("0170") ? "^" + vMul.get("0170") : "^";
			} else if (tipo.equalsIgnoreCase("CARGOAUTORIZ")) {
				valor = vMul.containsKey("0171") ? "^" + vMul.get("0171") : "^";
			} else if (tipo.equalsIgnoreCase("CARGOINTERV")) {
				valor = vMul.containsKey("0172") ? "^" + vMul.get("0172") : "^";
			} else if (tipo.equalsIgnoreCase("OBSCONTABLES")) {
				valor = vMul.containsKey("0401") ? "^" + vMul.get("0401") : "^";
			} else if (tipo.equalsIgnoreCase("ERRCONTABLES")) {
				valor = vMul.containsKey("0495") ? "^" + vMul.get("0495") : "^";		
			} else if (tipo.equalsIgnoreCase("AOGDIS")) {
				valor = vMul.containsKey("0500") ? "^" + vMul.get("0500") : "^";
				valor += vMul.containsKey("0501") ? "^" + vMul.get("0501") : "^";
			} else if (tipo.equalsIgnoreCase("LDADIST")) {
				String LINEA_CODIGO = TelconConfig.LDA_LINEA_CODIGO[TelconConfig.TCN_POS_CODIGO];
				String LINEA_IMPORTE = TelconConfig.LDA_LINEA_IMPORTE[TelconConfig.TCN_POS_CODIGO];
				String LINEA_NUMDOCS = TelconConfig.LDA_LINEA_NUM_DOCS[TelconConfig.TCN_POS_CODIGO];
				valor = vMul.containsKey(LINEA_CODIGO) ? "^" + vMul.get(LINEA_CODIGO) : "^";
				valor += vMul.containsKey(LINEA_IMPORTE) ? "^" + vMul.get(LINEA_IMPORTE) : "^";
				valor += vMul.containsKey(LINEA_NUMDOCS) ? "^" + vMul.get(LINEA_NUMDOCS) : "^";
			} else if (tipo.equalsIgnoreCase("LDA50DIST")) {
				String LINEA_ORDINAL = TelconConfig.LDA50_ORDINAL[TelconConfig.TCN_POS_CODIGO];
				String LINEA_IMPORTE = TelconConfig.LDA50_IMPORTE[TelconConfig.TCN_POS_CODIGO];
				valor = vMul.containsKey(LINEA_ORDINAL) ? "^" + vMul.get(LINEA_ORDINAL) : "^";
				valor += vMul.containsKey(LINEA_IMPORTE) ? "^" + vMul.get(LINEA_IMPORTE) : "^";
			} else if (tipo.equalsIgnoreCase("TRASPASAR")) {
				valor = vMul.containsKey("0504") ? "^" + vMul.get("0504") : "^";
				valor += vMul.containsKey("0505") ? "^" + vMul.get("0505") : "^";
			} else if (tipo.equalsIgnoreCase("ACOPIOS")) {
				valor = vMul.containsKey(TelconConfig.NUMOPEACOPIOS[TelconConfig.TCN_POS_CODIGO]) ? "^" + vMul.get(TelconConfig.NUMOPEACOPIOS[TelconConfig.TCN_POS_CODIGO]) : "^";
				valor += vMul.containsKey(TelconConfig.IMPACOPIOS[TelconConfig.TCN_POS_CODIGO]) ? "^" + vMul.get(TelconConfig.IMPACOPIOS[TelconConfig.TCN_POS_CODIGO]) : "^";
			} else if (tipo.equalsIgnoreCase("DESGLOSES")) {
				valor = vMul.containsKey("0095") ? "^" + vMul.get("0095") : "^";
				valor += vMul.containsKey("0096") ? "^" + vMul.get("0096") : "^";
			} else if (tipo.equalsIgnoreCase("INGRESOS")) {
				valor = vMul.containsKey("0372") ? "^" + vMul.get("0372") : "^";
				valor += vMul.containsKey("0373") ? "^" + vMul.get("0373") : "^";
				valor += vMul.containsKey("0374") ? "^" + vMul.get("0374") : "^";
			} else if (tipo.equalsIgnoreCase("GFA")) { 
				valor = vMul.containsKey("0386") ? "^" + vMul.get("0386") : "^";
				valor += vMul.containsKey("0387") ? "^" + vMul.get("0387") : "^";
				valor += vMul.containsKey("0388") ? "^" + vMul.get("0388") : "^";
				valor += vMul.containsKey("0389") ? "^" + vMul.get("0389") : "^";
				valor += vMul.containsKey("0380") ? "^" + vMul.get("0380") : "^";
			} else if (tipo.equalsIgnoreCase("AGEFIN")) { 
				valor = vMul.containsKey("0381") ? "^" + vMul.get("0381") : "^";
				valor += vMul.containsKey("0382") ? "^" + vMul.get("0382") : "^";
				valor += vMul.containsKey("0383") ? "^" + vMul.get("0383") : "^";
				valor += vMul.containsKey("0384") ? "^" + vMul.get("0384") : "^";
			} else if (tipo.equalsIgnoreCase("CODTPPAGORD")) {
				valor = vMul.containsKey("0336") ? "^" + vMul.get("0336") : "^";
			} else if (tipo.equalsIgnoreCase("REINTEGROS")) {
				valor = vMul.containsKey("0180") ? "^" + vMul.get("0180") : "^";
				valor += vMul.containsKey("0181") ? "^" + vMul.get("0181") : "^";
				valor += vMul.containsKey("0182") ? "^" + vMul.get("0182") : "^";
			} else if (tipo.equalsIgnoreCase("REGISTROSRCF")) {
				valor = vMul.containsKey("0168") ? "^" + vMul.get("0168") : "^";
			} else if (tipo.equalsIgnoreCase("INGRESOSCDD")) {
				valor = vMul.containsKey("0392") ? "^" + vMul.get("0392") : "^";
				valor += vMul.containsKey("0393") ? "^" + vMul.get("0393") : "^";
				valor += vMul.containsKey("0394") ? "^" + vMul.get("0394") : "^";
			}
			return valor;
		} catch (Exception e) {
			throw new GestorDocException("Error al obtener valores multiples", e);
		}
	}

	public void setImpTotDescuentos(String impTotDescuentos) {
		this.impTotDescuentos = impTotDescuentos;
	}

	public String getImpTotDescuentos() {
		return impTotDescuentos;
	}
	/**
	 * This starts at "0,00" so that the first discount adds to a value in the comma-decimal form
	 * the parser expects.
	 */
	String impTotDescuentos = "0,00";
	
	

	public static boolean abrirAnexoDatosAdicionales(String docTelcon, String parametro ) throws  GestorDocException {

		// The field must be one of these names and the form must have an additional-data annex.
		// GFA documents (0000 = "2.00.GFA.0") and the RDI/RDR, ACI/ACR, RCR and CCD forms have
		// none.
		boolean esCampoDeAnexodeDatos = parametro.equals("CODJUZG") || parametro.equals("CODJUZGO")
				|| parametro.equals("FECCESCOB") || parametro.equals("TPPRC") || parametro.equals("NUMPERC")
				|| parametro.equals("NUMPRC") || parametro.equals("ANPRC")
				|| parametro.equals("CENGESE") || parametro.equals("CODGFA")   || parametro.equals( TelconConfig.INDIC_EMBARGABILIDAD[TelconConfig.TCN_POS_NOMBRE_CAMPO] )
				|| parametro.equals( TelconConfig.NORMAT_EMBARGABILIDAD[TelconConfig.TCN_POS_NOMBRE_CAMPO] ) || parametro.equals("NUMOPDEP") || parametro.equals("NUMMOVDEP") || parametro.equals("NUMDEPOSITO");

		// GFA no tiene anexo
		boolean esUnFormularioConAnexoDatos = 
				!getValorByCodigo(docTelcon, "0000").equals("2.00.GFA.0") 
				// RDI/RDR
				&& !obtenerFormularioPrincipal(docTelcon).contains("I_RDI_RDR")
				// ACI/ACR
				&& !obtenerFormularioPrincipal(docTelcon).contains("I_ACI_ACR")
				// RCR
				&& !obtenerFormularioPrincipal(docTelcon).contains("I_RCR")
				// CCD
				&& !obtenerFormularioPrincipal(docTelcon).contains("_CCD");

		return (esCampoDeAnexodeDatos && esUnFormularioConAnexoDatos);
	}

	public static boolean abrirAnexoInfoAdicional(String docTelcon, String parametro) {
		// Operator precedence matters here: the listed fields open the annex only outside the PMP
		// phase and when 0000 does not start with "P". NRCC, IMPTOTSINIVA, NUMOPEACOPIO and
		// IMPACOPIO open it in every case. An empty 0000 value throws in substring(0, 1).
		return 
				(
				  !StringUtils.equalsIgnoreCase(GestorCfg.getFase(getValorByCodigo(docTelcon, "0000")), "PMP")
				  &&
				  (parametro.equals("FECCESCOB") || parametro.equals("NUMPERC") 
						  || parametro.equals("NORAPLB") || parametro.equals("FIND") 
						  || parametro.equals("CODOFINOR") || parametro.equals("CODOFIFIN")
						  || parametro.equals("DESNORAPLB") || parametro.equals("DESFIND") || parametro.equals("CODSISADJ")
						  || parametro.equals("NUMCONTASO") || parametro.equals("CODTPEXPCON") || parametro.equals("INDCTOMEN")
						  || parametro.equals("INDREGARM") || parametro.equals("CODJUZG")
						  || parametro.equals("CODJUZGO") || parametro.equals("TPPRC") || parametro.equals("NUMPRC")
						  || parametro.equals("ANPRC") || parametro.equals("NUMREF") || parametro.equals("NUMRESVA")
						  || parametro.equals("IMPRESVA") || parametro.equals("TPCAMB") || parametro.equals("SERVEXT")
						  || parametro.equals("NORPJ") || parametro.equals("COMPDE") || parametro.equals("CENGESE") || parametro.equals("CLAVEPREST") 
						  || parametro.equals("NUMREFPREST")
						  || parametro.equals( TelconConfig.INDIC_EMBARGABILIDAD[TelconConfig.TCN_POS_NOMBRE_CAMPO] ) 
						  || parametro.equals( TelconConfig.NORMAT_EMBARGABILIDAD[TelconConfig.TCN_POS_NOMBRE_CAMPO] )
						  || (parametro.equals("CODGFA") && !getValorByCodigo(docTelcon, "0000").equals("2.00.GFA.0") ) 
						  || parametro.equals("FECINIPLAZ") 
				  ) 
				  && !getValorByCodigo(docTelcon, "0000").substring(0,1).equals("P") )
				  || parametro.equals("NRCC")
				  || parametro.equals("IMPTOTSINIVA")
				  || parametro.equals("NUMOPEACOPIO")
				  || parametro.equals("IMPACOPIO");
	}
	
	
	public static boolean  abrirAnexoFondosUE(String docTelcon, String codTpDoc, String parametro) 
	{
		
		// Any field listed in TelconConfig opens the EU funds annex, except for the M.DT.FON.X
		// document type.
		for( String  sCampo  :  TelconConfig.FORM_ANEXO_FONDOS_UE_CONDICIONES_CAMPOS  )
		{
			if ( sCampo.equals( parametro ) ) {
				// Excepto para M.DT.FON.X
				if ( !codTpDoc.equals("M.DT.FON.X"))
			   return true;
			}
		}
		return false;
	}

}
