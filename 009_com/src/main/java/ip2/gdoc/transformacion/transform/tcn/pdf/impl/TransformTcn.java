package ip2.gdoc.transformacion.transform.tcn.pdf.impl;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import ip2.gdoc.core.configuracion.GestorCfg;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.core.utilidades.EncodingUtils;
import ip2.gdoc.transformacion.transform.Transformer;
import ip2.gdoc.transformacion.transform.tcn.pdf.handlers.TelconHandler;
import java.io.ByteArrayOutputStream;
import java.util.Hashtable;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransformTcn implements Transformer {

private static final String VERSION_200413="2.00.413";
private static final String VERSION_200414= "2.00.414";
    private static final String ANPRC = "ANPRC";
    private static final String AOGDIS = "AOGDIS";
    private static final String APLIPREDEV = "APLIPREDEV";
    private static final String APLIPRERASIG = "APLIPRERASIG";
    private static final String APLIPRERASIGDA = "APLIPRERASIGDA";
    private static final String AREAORGGAS = "AREAORGGAS";
    private static final String CENGESE = "CENGESE";
    private static final String CODACTECO = "CODACTECO";
    private static final String CODCOM = "CODCOM";
    private static final String CODFORPAG = "CODFORPAG";
    private static final String CODGFA = "CODGFA";
    private static final String CODJUZG = "CODJUZG";
    private static final String CODJUZGO = "CODJUZGO";
    private static final String CODPROV = "CODPROV";
    private static final String CODRELADM = "CODRELADM";
    private static final String CODSECINST = "CODSECINST";
    private static final String CODSISADJ = "CODSISADJ";
    private static final String CODTPOP = "CODTPOP";
    private static final String CODTPPAG = "CODTPPAG";
    private static final String CODTPTER = "CODTPTER";
    private static final String CODTPVIA = "CODTPVIA";
    private static final String CONCEPTOS = "CONCEPTOS";
    private static final String DESCUENTOS = "DESCUENTOS";
    private static final String DESOFICON = "DESOFICON";
    private static final String EPIGRAFE = "EPIGRAFE";
    private static final String ERRCONTABLES = "ERRCONTABLES";
    private static final String FECCESCOB = "FECCESCOB";
    private static final String FECINTER = "FECINTER";
    private static final String IMPACDO = "IMPACDO";
    private static final String IMPACDOSANT = "IMPACDOSANT";
    private static final String IMPCAPII = "IMPCAPII";
    private static final String IMPTOT = "IMPTOT";
    private static final String IMPTOTAP = "IMPTOTAP";
    private static final String IMPTOTCC = "IMPTOTCC";
    private static final String INTERVENIDO = "Intervenido";
    private static final String MDTTRAX = "M.DT.TRA.X";
    private static final String NIFINTRDO = "NIFINTRDO";
    private static final String NUMEXP = "NUMEXP";
    private static final String NUMEXPID = "NUMEXPID";
    private static final String NUMPERC = "NUMPERC";
    private static final String NUMPRC = "NUMPRC";
    private static final String OFICON = "OFICON";
    private static final String REF1UE = "REF1UE";
    private static final String REF2UE = "REF2UE";
    private static final String REGISTROSRCF = "REGISTROSRCF";
    private static final String REINTEGROS = "REINTEGROS";
    private static final String SIGNO = "SIGNO";
    private static final String SPRCATFINCPRY = "SPRCATFINCPRY";
    private static final String ST0016 = "ST0016";
    private static final String ST0031 = "ST0031";
    private static final String ST0070 = "ST0070";
    private static final String ST0182 = "ST0182";
    private static final String ST0219 = "ST0219";
    private static final String ST0501 = "ST0501";
    private static final String TB0041 = "TB0041";
    private static final String TBAREAORGGAS = "TBAREAORGGAS";
    private static final String TIPSOPID = "TIPSOPID";
    private static final String TOTPJ = "TOTPJ";
    private static final String TPPRC = "TPPRC";
    private static final String TXT0027 = "TXT0027";
    private static final String TXT0041 = "TXT0041";
    private static final String TXT0374 = "TXT0374";
	private static final String LITERAL_NUMOPEACOPIO = "NUMOPEACOPIO";
	private static final String LITERAL_IMPACOPIO = "IMPACOPIO";
	private static final String TXTINTERVENIDO = "TXTINTERVENIDO";
	private static final String LITERAL_FORMANEXO = "formAnexo";
	private static final String LITERAL_FORMDATAD = "formDatAd";
	private static final String LITERAL_FORMINFAD = "formInfAd";
	private static final String LITERAL_AAFORM = "aaform";
	private static final Logger log = LoggerFactory.getLogger(TransformTcn.class);

	private TelconHandler tratAP;
	private Hashtable camposCodIgae = new Hashtable();
	
	GuardarDatosForm guardarDatosForm = new GuardarDatosForm();

	public TransformTcn() throws GestorDocException {
		tratAP = new TelconHandler();
		// Called at construction so that a configuration load failure surfaces as a
		// GestorDocException when the transformer is built.
		GestorCfg.getInstance();
	}

	
	/**
	 * Matches the type marker case-insensitively anywhere in the text, including the three spaces
	 * and the trailing "#$", so a marker with different spacing does not match. A null text gives
	 * false.
	 */
	public boolean isDocRDI(String docTelcon) {
		return StringUtils.containsIgnoreCase(docTelcon,"0005   RDI#$")
				|| StringUtils.containsIgnoreCase(docTelcon,"0005   RDR#$");
	}

	public boolean isDocACI(String docTelcon) {
		return StringUtils.containsIgnoreCase(docTelcon,"0005   ACI#$")
				|| StringUtils.containsIgnoreCase(docTelcon,"0005   ACR#$");
	}

	public boolean isDocRCR(String docTelcon) {
		return StringUtils.containsIgnoreCase(docTelcon,"0005   RCR#$");
	}

	/**
	 * True if the text matches any of the ACI, RDI or RCR markers.
	 */
	public boolean isDocRDI_ACI(String docTelcon) {
		return this.isDocACI(docTelcon) || this.isDocRDI(docTelcon) || this.isDocRCR(docTelcon);
	}
	
	/**
	 * A document counts as the new layout when both codes 0073 and 0074 are present, each accepted
	 * under its code or its alias (IMPTOTCC, IMPTOTAP).
	 */
	public boolean isDocRDI_ACI_Nuevo(String docTelcon,Hashtable parametrosSimples) {
		String[] slParametrosNuevos=new String[]{"0073","0074"};
		String[] slParametrosAliasNuevos=new String[]{"IMPTOTCC","IMPTOTAP"};
		return this.ficheroTieneParametros(slParametrosNuevos, slParametrosAliasNuevos,parametrosSimples);
	}
	
	/**
	 * Returns true only if every entry of slParametros is present in parametrosSimples, either
	 * under its own key or, when a non-blank alias exists at the same index, under that alias.
	 * Alias and parameter arrays are matched by index, so slParametrosAlias must be at least as
	 * long as slParametros when not null. An empty slParametros yields true.
	 */
	public boolean ficheroTieneParametros(String[] slParametros,String[] slParametrosAlias,Hashtable parametrosSimples) {
		
		String sParametro="";
		String sParametroAlias="";
		boolean bAlias=slParametrosAlias!=null;
		for(int i=0;i<slParametros.length;i++) {
			sParametro=slParametros[i];
			// A blank alias falls back to requiring the parameter key itself; a null alias element
			// would throw here.
			if(bAlias && !slParametrosAlias[i].trim().equals("")) {
				sParametroAlias=slParametrosAlias[i];
				if(!parametrosSimples.containsKey(sParametro) && !parametrosSimples.containsKey(sParametroAlias)) {
					return false;
				}
			}else {
				if(!parametrosSimples.containsKey(sParametro)) {
					return false;
				}
			}
		}
		
		return true;
	}

	/**
	 * Convierte un flujo de datos a contenido PDF a partir de un fichero de
	 * texto.
	 * 
	 * @param ficheroEntrada
	 *            array de bytes con el contenido a convertir.
	 * @param charset
	 *            Charset del fichero de entrada
	 * @return array de bytes con el fichero convertido a PDF.
	 */
	public byte[] convertirTXT(byte[] ficheroEntrada, String charset) throws GestorDocException {
		// Starts from the input so the variable always has a value, but any failure below throws
		// instead of returning the input unchanged.
		byte[] ficheroSalida = ficheroEntrada;
		String charsetDetected = null;
		try {
			try {
				charsetDetected = charset;
				// An explicit charset always wins; detection runs only when none is given.
				if (StringUtils.isBlank(charsetDetected)) {	
					charsetDetected = EncodingUtils.getEncoding(ficheroEntrada);
				}
			} catch (Exception e2) {
				// No se ha podido detectar el charset, usar charset por
				// defecto.
			}
			String texto = "";
			// An unknown charset name makes the String constructor throw, which surfaces as a
			// GestorDocException rather than falling back to the default.
			if (StringUtils.isNotBlank(charsetDetected)) {
				texto = new String(ficheroEntrada, charsetDetected);
			} else {
				texto = new String(ficheroEntrada);
			}
			ficheroSalida = createPDFfromText(texto);
		} catch (Exception e) {
			throw new GestorDocException("Error convirtiendo el texto a PDF. ",
					e);
		}
		return ficheroSalida;
	}

	/**
	 * Convierte un flujo de datos a contenido PDF a partir de un fichero de
	 * texto.
	 * 
	 * @param texto
	 *            String con el contenido a convertir.
	 * @return array de bytes con el fichero convertido a PDF.
	 */
	public static byte[] createPDFfromText(String texto)
			throws GestorDocException {
		try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
			Document document = new Document();
			// The writer must be bound to the document before open() so the output goes to baos.
			PdfWriter.getInstance(document, baos);
			document.open();
			document.add(new Paragraph(texto));
			// close() must come before toByteArray(), because it flushes the remaining PDF content
			// and trailer into the stream; reading earlier returns an incomplete file.
			document.close();
			return baos.toByteArray();
		} catch (Exception e) {
			throw new GestorDocException("Error al crear el PDF. ", e);
		}

	}

}
