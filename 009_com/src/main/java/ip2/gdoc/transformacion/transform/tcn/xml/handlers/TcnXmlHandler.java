package ip2.gdoc.transformacion.transform.tcn.xml.handlers;

import ip2.gdoc.core.configuracion.GestorCfg;
import ip2.gdoc.core.configuracion.TelconConfig;
import ip2.gdoc.core.configuracion.jaxb.visor.DIGAE;
import ip2.gdoc.core.configuracion.jaxb.visor.FilaDocumentos;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.core.utilidades.CaracteresUtils;
import ip2.gdoc.core.utilidades.NumeroUtils;
import ip2.gdoc.core.utilidadesXML.URIResolverXSLT;
import ip2.gdoc.core.utilidadesXML.XMLTransformer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TcnXmlHandler {
	private static final String CODIGAE_CLOSE_TAG = "</codigae>\n";
	private static final String COEDOC_CLOSE_TAG = "</coedoc>\n";
	private static final String NID_CLOSE_TAG = "</nid>\n";
	private static final String NUMFILA_CLOSE_TAG = "</numfila>";
	private static final String CODIGAE_OPEN_TAG = "<codigae>";
	private static final String COEDOC_OPEN_TAG = "<coedoc>";
	private static final String OPEN_TAG_NID = "<nid>";
	private static final String NUMFILA_OPEN_TAG = "<numfila>";
	private static final String TAG_CLOSE_SEPARATOR = ">\n</";
	private static final Logger log = LoggerFactory.getLogger(TcnXmlHandler.class);

	/**
	 * "&" is replaced first so that the entities produced for "<" and ">" are not escaped a second
	 * time. Quotes are left as they are, which is enough for element text.
	 */
	private static String escaparXml(String texto) {
		return StringUtils.replaceEach(texto, new String[] {"&", "<", ">"}, new String[] {"&amp;", "&lt;", "&gt;"});
	}
	/**
	 * Tag a añadir en el XML con los datos de la cabecera
	 */
	String tagCabecera = "";
	/**
	 * Ruta base donde se encuentran las distintas plantillas de edición
	 * de documentos TCN disponibles.
	 */
	String pathbase = "/";
	/**
	 * Ruta base donde se encuentran las plantillas XSL de transformación
	 * de documentos TCN.
	 */
	String pathbase2 = "/";
	/**
	 * Nombre de la etiqueta de la fila
	 */
	String nomFila = "fila";
	/**
	 * Nombre de la etiqueta del documento contable
	 */
	String nomDocCont = "doccontable";
	/**
	 * Nombre de la etiqueta del Detalle dentro de doccontable.
	 */
	String detalle = "detalle";
	/**
	 * Versión de la plantilla.
	 */
	String version = "";
	/**
	 * Tag que es necesario para poder modificar un documento
	 */
	String modificar = "";
	
	/**
	 * This configures the row and rowset tag names, the configured template paths, the header tag
	 * and the modificar flag, then runs the normal transformation.
	 */
	public byte[] generarTCN(byte[] doc, String tagCabecera) throws GestorDocException {
		
		GestorCfg gestorCfgEjb = GestorCfg.getInstance();
		this.tagCabecera = tagCabecera;
		this.pathbase=gestorCfgEjb.getPathPlantillasEdicionTcn();
		this.pathbase2=gestorCfgEjb.getPathPlantillasEdicionXsl();
		this.nomFila = "row";
		this.nomDocCont = "rowset";
		this.detalle = "row";
		// This is a Java string, so "\\n" inserts a backslash and an "n" rather than a newline.
		this.modificar = "<modificar>1</modificar>\\n";
		
		return generarTCN(doc);
	}

	public byte[] generarTCN(byte[] doc) throws GestorDocException {
		byte[] b=null;
		
		
		
		String tag_codigos="";
		String tag_cabecera="";
		String tag_anterior="";
		boolean leidoCabecera=false;
		boolean comienzonuevodocumento=true;
		
		String tag_etiqB="";
		
		//Datos de un fichero TCN
		Set condiciones = new HashSet();
		Set condi1 = new HashSet();
		Set condi2 = new HashSet();
		Set condi3 = new HashSet();
		Set condi4 = new HashSet();
		Set condi5 = new HashSet();
		Set condi6 = new HashSet();
		Set condi7 = new HashSet();
		Set condi8 = new HashSet();
		Set condi9 = new HashSet();
		Set condi10 = new HashSet();
		Set condi11 = new HashSet();
		Set condi12 = new HashSet();
		Set condi13 = new HashSet();
		Set condi14 = new HashSet();
		Set condi15 = new HashSet();
		Set condi16 = new HashSet();
		Set condi17 = new HashSet();
		Set condi18 = new HashSet();
		Set condi19 = new HashSet();
		Set condi20 = new HashSet();
		Set condi21 = new HashSet();
		Set condi22 = new HashSet();
		Set condi23 = new HashSet();
		Set condi24 = new HashSet();
		Set condi25 = new HashSet();
		Set condi26 = new HashSet();
		Set condi27 = new HashSet();
		Set condi28 = new HashSet();
		Set condi30 = new HashSet();
		Set condi31 = new HashSet();
		
		Set condImporte = new HashSet();
		Set condNumOpe = new HashSet();
		
		StringBuffer codigos = new StringBuffer();
		StringBuffer codigosaux = new StringBuffer();
		StringBuffer codigosauxB= new StringBuffer();
		
		String codIGAE = "";
		String primercodigaegrupoB="";
		String cadena= "";
		String nid= "";
		String nidAnt= "";
		String coefi="";
		String numSec = "";
		String valor = "";
		String etiquetaB="";
		
		// Index 0 of each TelconConfig array is the code read from the file. Indices 1 to 3 hold
		// the target code or the description table used when writing.
		String LDA_LINEA_CODIGO = TelconConfig.LDA_LINEA_CODIGO[TelconConfig.TCN_POS_CODIGO];
		String LDA_LINEA_IMPORTE = TelconConfig.LDA_LINEA_IMPORTE[TelconConfig.TCN_POS_CODIGO];
		String LDA_LINEA_NUMDOCS = TelconConfig.LDA_LINEA_NUM_DOCS[TelconConfig.TCN_POS_CODIGO];
		String LDA50_LINEA_ORDINAL = TelconConfig.LDA50_ORDINAL[TelconConfig.TCN_POS_CODIGO];
		String LDA50_LINEA_IMPORTE = TelconConfig.LDA50_IMPORTE[TelconConfig.TCN_POS_CODIGO];

		String LDA_LINEA_CODIGO_DESTINO_DESCRIPCION = TelconConfig.LDA_LINEA_CODIGO[TelconConfig.TCN_POS_DESTINO_DESC];
		String LDA_LINEA_CODIGO_TABLA_DESCRIPCION = TelconConfig.LDA_LINEA_CODIGO[TelconConfig.TCN_POS_TABLA_DESC];

			// condiciones lists every code that starts a table. The condiN sets below decide which
			// codes can share the same table.
			condiciones.add("0157");//Hay que truncar varias filas haciendo que queden de 17
			condiciones.add("0158");//Hay que truncar varias filas haciendo que queden de 17
			condiciones.add("0159");//Haciendo extensible un grupo concreto, hay que truncar varias filas haciendo que queden de 17
			condiciones.add("0160");//Haciendo extensible un grupo concreto, hay que truncar varias filas haciendo que queden de 17
			condiciones.add("0161");//Hay que truncar varias filas haciendo que queden de 17
			condiciones.add("0162");//Hay que truncar varias filas haciendo que queden de 17
			condiciones.add("0163");//Haciendo extensible un grupo concreto, hay que truncar varias filas haciendo que queden de 17
			condiciones.add("0164");//Haciendo extensible un grupo concreto, hay que truncar varias filas haciendo que queden de 17
			
			condiciones.add("0180");//Hay que truncar varias filas haciendo que queden de 24
			condiciones.add("0181");//Hay que truncar varias filas haciendo que queden de 24
			condiciones.add("0182");//Haciendo extensible un grupo concreto y truncando sus filas haciendo que queden de 24
			
			condiciones.add("0013");//Hay que truncar varias filas haciendo que queden de 14
			condiciones.add("0014");//Hay que truncar varias filas haciendo que queden de 14
			condiciones.add("0015");//Haciendo extensible un grupo concreto, hay que truncar varias filas haciendo que queden de 14
			condiciones.add("0016");//Haciendo extensible un grupo concreto, hay que truncar varias filas haciendo que queden de 14
			condiciones.add("0017");//Haciendo extensible un grupo concreto, hay que truncar varias filas haciendo que queden de 14
			
			condiciones.add("0114");//Hay que truncar varias filas haciendo que queden de 8
			condiciones.add("0115");//Hay que truncar varias filas haciendo que queden de 8
			
			condiciones.add("0504");//Hay que truncar varias filas haciendo que queden de 4
			condiciones.add("0505");//Haciendo extensible un grupo concreto, hay que truncar varias filas haciendo que queden de 4
			
			condiciones.add("0147");//Hay que truncar varias filas haciendo que queden de 20
			condiciones.add("0148");//Hay que truncar varias filas haciendo que queden de 20

			condiciones.add("0149");//Haciendo extensible un grupo concreto, hay que truncar varias filas haciendo que queden de 20
			condiciones.add("0150");//Haciendo extensible un grupo concreto, hay que truncar varias filas haciendo que queden de 20
			
			condiciones.add("0364");//Hay que sacar una fila con un bloque completo (menos los combos de porcentaje y prefijos dentro de ellos)
			
			condiciones.add("0045");//Hay que truncar varias filas haciendo que queden de 15
			condiciones.add("0124");//Hay que truncar varias filas haciendo que queden de 15
			condiciones.add("0125");//Hay que truncar varias filas haciendo que queden de 15
			
			condiciones.add("0068");//Hay que truncar varias filas haciendo que queden de 13
			condiciones.add("0070");//Hay que truncar varias filas haciendo que queden de 13
			condiciones.add("0071");//Haciendo extensible un grupo concreto, hay que truncar varias filas haciendo que queden de 13
			condiciones.add("0366");//Cabecera Otros Ingresos

			condiciones.add("0029");//Hay que truncar varias filas haciendo que queden de 10
			condiciones.add("0030");//Haciendo extensible un grupo concreto, hay que truncar varias filas haciendo que queden de 10
			condiciones.add("0031");//Haciendo extensible un grupo concreto, hay que truncar varias filas haciendo que queden de 10
			condiciones.add("0032");//Haciendo extensible un grupo concreto, hay que truncar varias filas haciendo que queden de 10
			condiciones.add("0355");//Cabecera Cobros
			
			condiciones.add("0050");//Hay que truncar varias filas haciendo que queden de 6
			condiciones.add("0052");//Haciendo extensible un grupo concreto, hay que truncar varias filas haciendo que queden de 6
			condiciones.add("0359");//Cabecera Importe
			condiciones.add("0372");//Cambios a Instancia OUT
			condiciones.add("0373");//Cambios a Instancia RL
			condiciones.add("0374");//Grupo Consumo
			
			condiciones.add("0085");//Hay que truncar varias filas haciendo que queden de 5
			condiciones.add("0086");//Haciendo extensible un grupo concreto, hay que truncar varias filas haciendo que queden de 5
			condiciones.add("0088");//Haciendo extensible un grupo concreto
			condiciones.add("0120");//Hay que truncar varias filas haciendo que queden de 5
			condiciones.add("0121");//Hay que truncar varias filas haciendo que queden de 5
			condiciones.add("0122");//Haciendo extensible un grupo concreto, hay que truncar varias filas haciendo que queden de 5
			condiciones.add("0123");//Haciendo extensible un grupo concreto, hay que truncar varias filas haciendo que queden de 5

			//Un bloque más a partir de las siguientes condiciones
			condiciones.add("0401");//Extensible un grupo concreto (= Prueba)
			 
			condiciones.add("0495");//Grupo que debe ir rellenado con el código 0316 porque el número de bloques rotativos está calculado a partir del mismo
			 
			condiciones.add("0021");//Se inserta una fila por linea de retribución - bloque rotativo - Hay que truncar varias filas haciendo que queden de 3
			condiciones.add("0022");//Se inserta una fila por linea de retribución - bloque rotativo - Hay que truncar varias filas haciendo que queden de 3
			
			condiciones.add("0168");//Metodología de cálculo
			condiciones.add("0170");//Importe
			condiciones.add("0171");//Importe
			condiciones.add("0172");//Importe
			
			condiciones.add("0097");//Grupo que debe ir rellenado con el código 0098 porque el número de bloques rotativos está calculado a partir del mismo
			condiciones.add("0098");//Un bloque determinado por condición 0097 + Hay que truncar varias filas haciendo que queden de 2
			condiciones.add("0099");//Hay que truncar varias filas haciendo que queden de 3
			condiciones.add("0046");//Hay que truncar varias filas haciendo que queden de 16
			condiciones.add("0047");//Haciendo extensible un grupo concreto, hay que truncar varias filas haciendo que queden de 16
			condiciones.add("0356");//Compras Servicios
			
			condiciones.add("0500");//CodigoTexto de combo AREA ORG. GAS(Contable)
			condiciones.add("0501");//ImporteTexto de combo DIST ORG. GAS(Contable)
			
			condiciones.add(LDA_LINEA_CODIGO);
			condiciones.add(LDA_LINEA_IMPORTE);
			condiciones.add(LDA_LINEA_NUMDOCS);
			condiciones.add(LDA50_LINEA_ORDINAL);
			condiciones.add(LDA50_LINEA_IMPORTE);
			
			condiciones.add("0095");//Cabecera Prefijos
			condiciones.add("0096");//Cabecera Amortizables

			condiciones.add("0102");//Cabecera Lineas Arq	
			condiciones.add("0103");//Cabecera LDA 50 Distribucion
			
			condiciones.add("0386");//Cabecera Asientos EOC (Contable)
			condiciones.add("0387");//Cabecera Asientos EOC (Contable) TXT0171
			condiciones.add("0388");//Cabecera Asientos EOC (Contable) TXT0238		
			condiciones.add("0389");//E0099			
			
			condiciones.add("0380");//E0302 EAI Cabecera Cargos
			condiciones.add("0381");//E0304 EAI Cabecera Abonos
			condiciones.add("0382");//E0308 EAI Cabecera Datos del pedido en StdBob
			condiciones.add("0383");//E0311 EAI Error HOT
			condiciones.add("0384");//E0313 EAI Incidencia Seguimiento
			condiciones.add("0390");//E0080 EAI Avisos
			condiciones.add("0391");//E0081 EAI Estado
			
		
			condi1.add("0021");condi1.add("0022");
			condi2.add("0161");condi2.add("0162");condi2.add("0163");condi2.add("0164");
			condi3.add("0157");condi3.add("0158");condi3.add("0159");condi3.add("0160");
			condi4.add("0013");condi4.add("0014");condi4.add("0015");condi4.add("0016");condi4.add("0017");condi4.add("0114");condi4.add("0115");condi4.add("0504");condi4.add("0505");
			condi5.add("0147");condi5.add("0149");condi5.add("0148");condi5.add("0150");condi5.add("0364");
			condi6.add("0045");condi6.add("0124");condi6.add("0125");
			condi7.add("0068");condi7.add("0366");condi7.add("0070");condi7.add("0071");
			condi8.add("0029");condi8.add("0031");condi8.add("0032");condi8.add("0030");condi8.add("0355");
			condi9.add("0050");condi9.add("0052");condi9.add("0359");
			condi10.add("0088");condi10.add("0085");condi10.add("0086");condi10.add("0120");condi10.add("0121");condi10.add("0122");condi10.add("0123");
			condi11.add("0495");
			condi12.add("0170");
			condi13.add("0171");
			condi14.add("0172");
			condi15.add("0097");
			condi16.add("0098");
			condi17.add("0099");
			condi18.add("0046");condi18.add("0047");condi18.add("0356");
			condi19.add("0500");condi19.add("0501");
			condi30.add(LDA50_LINEA_ORDINAL);condi30.add(LDA50_LINEA_IMPORTE);
			condi31.add(LDA_LINEA_CODIGO);condi31.add(LDA_LINEA_IMPORTE);condi31.add(LDA_LINEA_NUMDOCS);
			condi20.add("0095");condi20.add("0096");
			condi21.add("0504");condi21.add("0505");
			condi22.add("0102");condi22.add("0103");
			condi23.add("0386");
			condi23.add("0387");
			condi23.add("0388");
			condi23.add("0389");
			condi23.add("0380");
			condi24.add("0381");
			condi24.add("0382");
			condi24.add("0383");
			condi24.add("0384");
			condi24.add("0390");
			condi24.add("0391");
			condi25.add("0401");
			condi26.add("0372");condi26.add("0373");condi26.add("0374");
			condi27.add("0180");condi27.add("0181");condi27.add("0182");
			condi28.add("0168");

			//Códigos que deben formatearse con el formateador de Importes
			condImporte.add("0016");condImporte.add("0019");condImporte.add("0022");condImporte.add("0031");condImporte.add("0033");
			condImporte.add("0047");condImporte.add("0052");condImporte.add("0070");condImporte.add("0073");condImporte.add("0074");
			condImporte.add("0086");condImporte.add("0087");condImporte.add("0096");condImporte.add("0103");condImporte.add("0120");
			condImporte.add("0121");condImporte.add("0122");condImporte.add("0123");condImporte.add("0125");condImporte.add("0128");
			condImporte.add("0129");condImporte.add("0130");condImporte.add("0150");condImporte.add("0156");condImporte.add("0160");
			condImporte.add("0164");condImporte.add("0177");condImporte.add("0182");condImporte.add("0242");condImporte.add("0243");
			condImporte.add("0244");condImporte.add("0245");condImporte.add("0246");condImporte.add("0247");condImporte.add("0248");
			condImporte.add("0250");condImporte.add("0251");condImporte.add("0252");condImporte.add("0253");condImporte.add("0254");
			condImporte.add("0255");condImporte.add("0501");condImporte.add("0505");condImporte.add("0036");condImporte.add("0184");
			condImporte.add("0374");condImporte.add("0380");condImporte.add("0384");condImporte.add("0515");condImporte.add("0516");
			condImporte.add("0545");condImporte.add(TelconConfig.LDA_LINEA_IMPORTE[TelconConfig.TCN_POS_CODIGO]);condImporte.add(TelconConfig.LDA50_IMPORTE[TelconConfig.TCN_POS_CODIGO]);
			condImporte.add(TelconConfig.LDA_DIFERENCIA_ARQ[TelconConfig.TCN_POS_CODIGO]);condImporte.add(TelconConfig.LDA_TOTAL_ARQ_CONTABLE[TelconConfig.TCN_POS_CODIGO]); condImporte.add(TelconConfig.LDA_TOTAL_ARQ_REAL[TelconConfig.TCN_POS_CODIGO]);

			//Códigos que deben formatearse como operación de enlace
			condNumOpe.add("0006");condNumOpe.add("0076");condNumOpe.add("0117");condNumOpe.add("0151");condNumOpe.add("0373");condNumOpe.add("0502");condNumOpe.add("0503");


			
		
		codigos.append(tag_codigos);
		tag_codigos=codigos.toString();
		tag_etiqB=codigosauxB.toString();
		//Obtener Cod IGAE - Tip Doc
		Hashtable vcodigae;
		try{
			vcodigae=GestorCfg.getCodIGAEIRISParsed();
			//Caracteres especiales
			doc = CaracteresUtils.reemplazarCaracteresEspeciales(new String(doc), true).getBytes();
			
		}catch(Exception ex){
			throw new GestorDocException("Error al obtener la plantilla del documento TELCON.",ex);
		}

		try{
			try(BufferedReader br = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(doc)))) {
				cadena = br.readLine();							
				while(cadena != null){
					//Datos Cabecera
					if (comienzonuevodocumento){
						// This builds the document skeleton once per document, with a commented
						// cabecera placeholder and an empty detalle element, optionally holding
						// the modificar tag. Later inserts search for its closing tags.
						tag_codigos=tag_codigos+"<"+nomDocCont+">\n<!--cabecera"+TAG_CLOSE_SEPARATOR+"cabecera-->\n<"+detalle+">\n"+modificar+"</"+detalle+">\n</"+nomDocCont+">";
						codigos.append(tag_codigos);
						
						if (!tagCabecera.equals("")){
							// The header tag goes before the first "</row>". That text exists only
							// when detalle is "row", as the two-argument overload sets it.
							int posisicionRow = tag_codigos.indexOf("</row>");
							codigos.insert(posisicionRow, tagCabecera);
						}
						tag_codigos=codigos.toString();
						comienzonuevodocumento=false;
					}
					// The first eight lines of the file are header fields, read only once and only
					// before any record has set a nid. The first of them also becomes the version
					// that later selects the XSL template.
					if (leidoCabecera==false && StringUtils.isBlank(nid)) {
						tag_cabecera=tag_cabecera+"    <version> "+escaparXml(cadena)+"</version>\n";
						version=cadena.trim();
						cadena = br.readLine(); tag_cabecera=tag_cabecera+"    <coefile> "+escaparXml(cadena)+"</coefile>\n";
						cadena = br.readLine(); tag_cabecera=tag_cabecera+"    <tprel> "+escaparXml(cadena)+"</tprel>\n";
						cadena = br.readLine(); tag_cabecera=tag_cabecera+"    <numrel> "+escaparXml(cadena)+"</numrel>\n";
						cadena = br.readLine(); tag_cabecera=tag_cabecera+"    <fecgen> "+escaparXml(cadena)+"</fecgen>\n";
						cadena = br.readLine(); tag_cabecera=tag_cabecera+"    <numdocstpcon> "+escaparXml(cadena)+"</numdocstpcon>\n";
						cadena = br.readLine(); tag_cabecera=tag_cabecera+"    <numdocstpproy> "+escaparXml(cadena)+"</numdocstpproy>\n";
						cadena = br.readLine(); tag_cabecera=tag_cabecera+"    <numdocstpterce> "+escaparXml(cadena)+"</numdocstpterce>\n";
						cadena = br.readLine();
						leidoCabecera=true;
					}
					// A missing line, or one shorter than 28 characters, cannot carry a code, a
					// sequence and a value, so it ends the whole parse rather than being skipped.
					if (cadena==null || cadena.length()<28){
						break;
					}
					// Each record is fixed width. Columns 0-7 hold coefi, 7-20 the nid, 20-24 the
					// code, 24-27 the row sequence, and from 27 the value, which ends at the "#$"
					// marker. For example, in a line where the code sits at columns 20-24 as
					// "0021" and the sequence at 24-27 as "001", the value is whatever follows up
					// to "#$".
					codIGAE = cadena.substring(20,24).trim();
					primercodigaegrupoB=codIGAE;
					coefi = escaparXml(cadena.substring(0,7).trim());
					valor = cadena.substring(27,cadena.length());
					valor = valor.substring(0,valor.indexOf("#$"));
					nid = escaparXml(cadena.substring(7,20).trim());
					numSec = escaparXml(cadena.substring(24,27).trim());
					// A file may hold only one accounting document. A second, different nid aborts
					// the whole transformation with an exception.
					if (!(nidAnt.compareTo(nid)==0) && !(nidAnt.compareTo("")==0)){
						comienzonuevodocumento=true;
						throw new GestorDocException("El Fichero TELCON no es válido. Existen varios documentos contables en el mismo fichero.");
					}
					if (codIGAE.compareTo("0000")==0){
						// Code 0000 carries the document type. Its value is looked up as a
						// configured document, and that document supplies the phase.
						DIGAE digae = (DIGAE) vcodigae.get(codIGAE);
						FilaDocumentos documento = GestorCfg.getDocumento(valor);
						if (documento != null){
							tag_anterior=tag_anterior+COEDOC_OPEN_TAG+coefi+COEDOC_CLOSE_TAG;
							tag_anterior=tag_anterior+OPEN_TAG_NID+nid+NID_CLOSE_TAG;
							tag_anterior=tag_anterior+CODIGAE_OPEN_TAG+digae.getCodigo()+CODIGAE_CLOSE_TAG;
							tag_anterior=tag_anterior+"<fase>"+documento.getFase()+"</fase>\n";
							tag_anterior=tag_anterior+"<idtpdoc>"+escaparXml(valor)+"</idtpdoc>\n";
							// For values that do not start with P, T or M, the document type code
							// is the first 8 characters. Otherwise it is the whole value. The sign
							// is always taken from index 9 onward, so the value must be at least 9
							// characters long.
							if (!valor.substring(0,1).equalsIgnoreCase("P") && !valor.substring(0,1).equalsIgnoreCase("T") && !valor.substring(0,1).equalsIgnoreCase("M")){
								tag_anterior=tag_anterior+"<codtpdoc>"+escaparXml(valor.substring(0,8))+"</codtpdoc>\n";
							}
							else{
								tag_anterior=tag_anterior+"<codtpdoc>"+escaparXml(valor)+"</codtpdoc>\n";
							}
							tag_anterior=tag_anterior+"<signo>"+escaparXml(valor.substring(9))+"</signo>\n";
							// Every field is inserted just before the closing detalle and document
							// tags, so fields keep the order in which they were read. Each insert
							// relies on that closing pair still existing in tag_codigos.
							int posicion0 = tag_codigos.indexOf("</"+detalle+">\n</"+nomDocCont+">");
							codigos.insert(posicion0, tag_anterior);
							tag_codigos=codigos.toString();
							tag_anterior="";
						}
						cadena = br.readLine();
					}else{
						// Code 0042 is always written as a single field, whatever the sets say.
						if (codIGAE.compareTo("0042")==0){
							DIGAE digae = (DIGAE) vcodigae.get(codIGAE);
							tag_anterior=tag_anterior+COEDOC_OPEN_TAG+coefi+COEDOC_CLOSE_TAG;
							tag_anterior=tag_anterior+OPEN_TAG_NID+nid+NID_CLOSE_TAG;
							tag_anterior=tag_anterior+CODIGAE_OPEN_TAG+digae.getCodigo()+CODIGAE_CLOSE_TAG;
							// Amount formatting runs before link-operation formatting. A code in
							// both sets receives both, in this order.
							if (condImporte.contains(codIGAE)){
								valor = NumeroUtils.formateaImporte(valor,2);
							}
							if (condNumOpe.contains(codIGAE)){
								valor=NumeroUtils.formateaOperacionEnlace(valor);
							}
							tag_anterior=tag_anterior+"<"+digae.getNomc()+">"+escaparXml(valor)+"</"+digae.getNomc()+">\n";
							int posicion42 = tag_codigos.indexOf("</"+detalle+">\n</"+nomDocCont+">");
							codigos.insert(posicion42, tag_anterior);
							tag_codigos=codigos.toString();
							tag_anterior="";
							cadena = br.readLine();
						}else{
							// Only codes listed in condiciones are written as repeatable tables.
							// Any other code becomes a single field in detalle.
							if (condiciones.contains(codIGAE)){
								DIGAE digae = (DIGAE) vcodigae.get(codIGAE);
								tag_etiqB="<"+digae.getNomt()+"><"+nomFila+"></"+nomFila+"></"+digae.getNomt()+">\n";
								codigosauxB= new StringBuffer();
								codigosauxB.append(tag_etiqB);
								tag_etiqB=codigosauxB.toString();
								etiquetaB="</"+nomFila+"></"+digae.getNomt()+">";
								String codIGAEpri = codIGAE;
								boolean bPri=true;
								// This groups consecutive records into one table. It keeps reading
								// while the current code and the code that opened the group belong
								// to the same condiN set. For example, codes 0021, 0022, 0021,
								// 0022 form one table, and the first code seen is 0021.
								while( (condi1.contains(codIGAE) && condi1.contains(primercodigaegrupoB)) || (condi2.contains(codIGAE) && condi2.contains(primercodigaegrupoB)) || (condi3.contains(codIGAE) && condi3.contains(primercodigaegrupoB)) || (condi4.contains(codIGAE) && condi4.contains(primercodigaegrupoB)) || 
										(condi5.contains(codIGAE) && condi5.contains(primercodigaegrupoB)) || (condi6.contains(codIGAE) && condi6.contains(primercodigaegrupoB)) ||
										(condi7.contains(codIGAE) && condi7.contains(primercodigaegrupoB)) || (condi8.contains(codIGAE) && condi8.contains(primercodigaegrupoB)) ||
										(condi9.contains(codIGAE) && condi9.contains(primercodigaegrupoB)) || (condi10.contains(codIGAE) && condi10.contains(primercodigaegrupoB)) ||
										(condi11.contains(codIGAE) && condi11.contains(primercodigaegrupoB)) || (condi12.contains(codIGAE) && condi12.contains(primercodigaegrupoB))|| 
										(condi13.contains(codIGAE) && condi13.contains(primercodigaegrupoB))|| (condi14.contains(codIGAE) && condi14.contains(primercodigaegrupoB))||
										(condi15.contains(codIGAE) && condi15.contains(primercodigaegrupoB))|| (condi16.contains(codIGAE) && condi16.contains(primercodigaegrupoB))||
										(condi17.contains(codIGAE) && condi17.contains(primercodigaegrupoB))|| (condi18.contains(codIGAE) && condi18.contains(primercodigaegrupoB)) ||
										(condi19.contains(codIGAE) && condi19.contains(primercodigaegrupoB)) || (condi20.contains(codIGAE) && condi20.contains(primercodigaegrupoB)) ||
										(condi21.contains(codIGAE) && condi21.contains(primercodigaegrupoB)) || (condi22.contains(codIGAE) && condi22.contains(primercodigaegrupoB)) ||
										(condi23.contains(codIGAE) && condi23.contains(primercodigaegrupoB)) || (condi24.contains(codIGAE) && condi24.contains(primercodigaegrupoB)) ||
										(condi25.contains(codIGAE) && condi25.contains(primercodigaegrupoB)) || (condi26.contains(codIGAE) && condi26.contains(primercodigaegrupoB)) ||
										(condi27.contains(codIGAE) && condi27.contains(primercodigaegrupoB)) || (condi28.contains(codIGAE) && condi28.contains(primercodigaegrupoB))|| (condi30.contains(codIGAE) && condi30.contains(primercodigaegrupoB))||
										(condi31.contains(codIGAE) && condi31.contains(primercodigaegrupoB))){

									// A new row is opened each time the group's first code appears
									// again, except the very first time. So 0021, 0022, 0021, 0022
									// gives two rows of two fields each.
									if (codIGAEpri.equals(codIGAE) && !bPri){
										tag_anterior=tag_anterior+"</"+nomFila+"><"+nomFila+">";
									}
									bPri=false;
									DIGAE digaeaux = (DIGAE) vcodigae.get(codIGAE);
									tag_anterior=tag_anterior+COEDOC_OPEN_TAG+coefi+COEDOC_CLOSE_TAG;
									tag_anterior=tag_anterior+OPEN_TAG_NID+nid+NID_CLOSE_TAG;
									tag_anterior=tag_anterior+CODIGAE_OPEN_TAG+digaeaux.getCodigo()+CODIGAE_CLOSE_TAG;
									tag_anterior=tag_anterior+NUMFILA_OPEN_TAG+numSec+NUMFILA_CLOSE_TAG;
									if (condImporte.contains(codIGAE)){
										valor = NumeroUtils.formateaImporte(valor,2);
									}
									if (condNumOpe.contains(codIGAE)){
										valor=NumeroUtils.formateaOperacionEnlace(valor);
									}
									tag_anterior=tag_anterior+"<"+digaeaux.getNomc()+">"+escaparXml(valor)+"</"+digaeaux.getNomc()+">\n";
									// Code 0500 adds a second field holding its combo description.
									// The field's codigae is "TXT0500" plus the row sequence, so
									// each row gets its own entry.
									if (digaeaux.getCodigo() != null && digaeaux.getCodigo().equals("0500")){
										String descripAOG = GestorCfg.obtenerDescripcionCombo("TBAREAORGGAS", valor);
										tag_anterior=tag_anterior+COEDOC_OPEN_TAG+coefi+COEDOC_CLOSE_TAG;
										tag_anterior=tag_anterior+OPEN_TAG_NID+nid+NID_CLOSE_TAG;
										tag_anterior=tag_anterior+CODIGAE_OPEN_TAG+"TXT0500"+numSec+CODIGAE_CLOSE_TAG;
										tag_anterior=tag_anterior+NUMFILA_OPEN_TAG+numSec+NUMFILA_CLOSE_TAG;
										tag_anterior=tag_anterior+"<desareaorggasdist>"+descripAOG+"</desareaorggasdist>\n";
									}
									// The LDA line code adds a description field in the same way
									// as 0500. Its target code and lookup table come from
									// TelconConfig.
									if (digaeaux.getCodigo() != null && digaeaux.getCodigo().equals(LDA_LINEA_CODIGO)){
										GestorCfg gestorCfg = GestorCfg.getInstance();
										String descripLDA = gestorCfg.obtenerDescripcionCombo(LDA_LINEA_CODIGO_TABLA_DESCRIPCION,valor);
										tag_anterior=tag_anterior+COEDOC_OPEN_TAG+coefi+COEDOC_CLOSE_TAG;
										tag_anterior=tag_anterior+OPEN_TAG_NID+nid+NID_CLOSE_TAG;
										tag_anterior=tag_anterior+CODIGAE_OPEN_TAG+LDA_LINEA_CODIGO_DESTINO_DESCRIPCION+numSec+CODIGAE_CLOSE_TAG;
										tag_anterior=tag_anterior+NUMFILA_OPEN_TAG+numSec+NUMFILA_CLOSE_TAG;
										tag_anterior=tag_anterior+"<deslineadearqdist>"+descripLDA+"</deslineadearqdist>\n";
									}
									// Code 0088 adds a financing-category description under
									// "TXT0063" plus the row sequence.
									if (digaeaux.getCodigo() != null && digaeaux.getCodigo().equals("0088")){
										String descrip = GestorCfg.obtenerDescripcionCombo("TBCATFINANCIACION",valor);
										tag_anterior=tag_anterior+COEDOC_OPEN_TAG+coefi+COEDOC_CLOSE_TAG;
										tag_anterior=tag_anterior+OPEN_TAG_NID+nid+NID_CLOSE_TAG;
										tag_anterior=tag_anterior+CODIGAE_OPEN_TAG+"TXT0063"+numSec+CODIGAE_CLOSE_TAG;
										tag_anterior=tag_anterior+NUMFILA_OPEN_TAG+numSec+NUMFILA_CLOSE_TAG;
										tag_anterior=tag_anterior+"<descat>"+descrip+"</descat>\n";
									}
									// The loop reads ahead. When it ends, cadena already holds the
									// first record outside the group, so this branch does not read
									// another line and the outer loop processes that record next.
									cadena = br.readLine();
									nidAnt=nid;
									// This break leaves only the grouping loop. The same length
									// check at the top of the outer loop then ends the parse.
									if (cadena==null || cadena.length()<28){
										break;
									}
									codIGAE = cadena.substring(20,24).trim();
									coefi = escaparXml(cadena.substring(0,7).trim());
									valor = cadena.substring(27,cadena.length());
									valor = valor.substring(0,valor.indexOf("#$"));
									nid = escaparXml(cadena.substring(7,20).trim());
									numSec = escaparXml(cadena.substring(24,27).trim());
	
								}
	
								if (tag_anterior.substring(0,tag_anterior.length()-13).equalsIgnoreCase("</"+nomFila+"><"+nomFila+">")){
									tag_anterior=tag_anterior.substring(0,tag_anterior.length()-13);
								}
								if (!(tag_anterior.compareTo("")==0)){
									// The accumulated fields go inside the table's fila element,
									// before its closing tags, and the whole table is then placed
									// inside the detalle element.
									int posisicionetq = tag_etiqB.indexOf(etiquetaB);
									codigosauxB.insert(posisicionetq, tag_anterior);
									String codsString=codigosauxB.toString();
									int posiciondetalle = tag_codigos.indexOf("</"+detalle+">\n</"+nomDocCont+">");
									codigos.insert(posiciondetalle, codsString);
									tag_codigos=codigos.toString();
									tag_anterior="";
								}
								//una vez insertados todos los codigos de la distribucion, ya se deja el codigo leido para la siguiente iteracion.
							}else{ //Si la distribucion solo va a tener un nodo
								DIGAE digae = (DIGAE) vcodigae.get(codIGAE);
								tag_anterior=tag_anterior+COEDOC_OPEN_TAG+coefi+COEDOC_CLOSE_TAG;
								tag_anterior=tag_anterior+OPEN_TAG_NID+nid+NID_CLOSE_TAG;
								tag_anterior=tag_anterior+CODIGAE_OPEN_TAG+digae.getCodigo()+CODIGAE_CLOSE_TAG;
								if (condImporte.contains(codIGAE)){
									valor = NumeroUtils.formateaImporte(valor,2);
								}
								if (condNumOpe.contains(codIGAE)){
									valor=NumeroUtils.formateaOperacionEnlace(valor);
								}
								tag_anterior=tag_anterior+"<"+digae.getNomc()+">"+escaparXml(valor)+"</"+digae.getNomc()+">\n";
								// Code 0027 appears in a single node, so its description field
								// uses "TXT0027" with no row sequence.
								if (codIGAE != null && codIGAE.equals("0027")){
									String descripAOGUnica = GestorCfg.obtenerDescripcionCombo("TBAREAORGGAS", valor);
									tag_anterior=tag_anterior+COEDOC_OPEN_TAG+coefi+COEDOC_CLOSE_TAG;
									tag_anterior=tag_anterior+OPEN_TAG_NID+nid+NID_CLOSE_TAG;
									tag_anterior=tag_anterior+CODIGAE_OPEN_TAG+"TXT0027"+CODIGAE_CLOSE_TAG;
									tag_anterior=tag_anterior+"<TXT0027>"+descripAOGUnica+"</TXT0027>\n";
								}
								int posicionresto = tag_codigos.indexOf("</"+detalle+">\n</"+nomDocCont+">");
								codigos.insert(posicionresto, tag_anterior);
								tag_codigos=codigos.toString();
								tag_anterior="";
								cadena = br.readLine();
							}
						}//TIPO A PARTIR DE 0042 DISTINTO
					}
					nidAnt=nid;
				}//while CADENA
				// Combo XML is added only when a header tag was supplied. It is inserted before
				// the literal "</row>\n</rowset>", which matches only the names set by the
				// two-argument overload.
				if (!tagCabecera.equals("")){
					String cadenaBus = "</row>\n</rowset>";
					int posisicionRow = codigos.indexOf(cadenaBus);
					String tagCombos = GestorCfg.obtenerXMLCombo(tag_codigos, "", this.version, "");
					codigos.insert(posisicionRow, tagCombos);
					tag_codigos=codigos.toString();
				}
				
				// The header fields read at the start are placed just before the closing marker of
				// the cabecera placeholder.
				int posisicioncab = tag_codigos.indexOf("</cabecera-->");
				codigos.insert(posisicioncab, tag_cabecera);
				tag_codigos=codigos.toString();
				b = tag_codigos.getBytes();		
				b = GestionarHojaEstilo(b); //obtener dado un código de documento, el nombre de la plantilla
				b = CaracteresUtils.reemplazarCaracteresEspeciales(new String(b), false).getBytes();//En caso de haber algún carácter especial lo reemplazará
			}
		}catch(Exception ex){
			throw new GestorDocException("Error al aplicar la plantilla al documento TELCON.",ex);
		}
		return b;
	}
	
	
	/**
	 * This prepends the XML declaration and a stylesheet instruction naming the template. It then
	 * applies that template, loaded as a classpath resource. Files the template references are
	 * resolved against pathbase2.
	 */
	public byte[] GestionarHojaEstilo(byte[] doc) throws GestorDocException{
		byte[] b=null;
		String mensajeError="";
		String nombreplantilla="";
		String ctpdoc="";

		String docu=doc.toString();
		String documentocadena;
		String documentocadenatotal;
		BufferedReader br=null;
		ByteArrayOutputStream docsalida=new ByteArrayOutputStream();
		try{
			ctpdoc=GestorCfg.getCodTpDocXML(doc);
			FilaDocumentos documento=GestorCfg.getDocumento(ctpdoc);
				if (documento!=null){
					// The template is selected from the document's versions by the version read
					// from the first header line, then prefixed with pathbase and given the .xsl
					// extension.
					nombreplantilla=this.pathbase+documento.getVersiones().get(this.version)+".xsl";
				}
			//Añado la hoja de estilo
			docu = "<?xml version=\"1.0\" encoding=\"windows-1252\"?>\n";
			docu = docu + "<?xml-stylesheet type=";
			docu = docu + "\"text/xsl\"";
			docu = docu + " href=\"";
			docu = docu + nombreplantilla; 
			docu = docu + "\"?>\n";
			br = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(doc)));
			documentocadena = br.readLine();
			documentocadenatotal = docu;
			// Each line is re-joined with "\n", so the document ends with a trailing newline
			// whatever its original line endings were.
			while(documentocadena!=null){ //lee todo el documento
				documentocadenatotal=documentocadenatotal+documentocadena+"\n";
				documentocadena = br.readLine();
			}
			InputStream docXML=null;
			docXML = new ByteArrayInputStream(documentocadenatotal.getBytes());
			//read the corresponding style xsl asociated with type of document specified in nombreplantilla
			try (InputStream pathplantillaxsl= this.getClass().getResourceAsStream(nombreplantilla)) {
			URIResolverXSLT ur_xsl = new URIResolverXSLT(this.pathbase2); 

			XMLTransformer xu = new XMLTransformer(ur_xsl);			
			xu.transform(pathplantillaxsl, docXML, docsalida);
			}
			b = docsalida.toByteArray();
		}catch(Exception e){
			mensajeError="Error al tratar de aplicar la plantilla al documento TELCON.";
			b=null;			
			throw new GestorDocException(mensajeError, e);
		}
				
		return b;
	}


}
