package ip2.gdoc.transformacion.transform.tcn.pdf.impl;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.AcroFields;

import ip2.gdoc.core.configuracion.GestorCfg;
import ip2.gdoc.core.configuracion.TelconConfig;
import ip2.gdoc.core.configuracion.jaxb.visor.DIGAE;
import ip2.gdoc.core.configuracion.jaxb.visor.FilaDocumentos;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.core.utilidades.EncodingUtils;
import ip2.gdoc.core.utilidades.NumeroUtils;
import ip2.gdoc.transformacion.transform.Transformer;
import ip2.gdoc.transformacion.transform.tcn.pdf.handlers.TelconHandler;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.Hashtable;
import org.apache.commons.lang3.StringUtils;

public class TransformTcn implements Transformer {

	/** hastable con clave Codigo IGAE y valor nombre campo del formulario PDF*/
	private Hashtable camposCodIgae = new Hashtable();

	private TelconHandler tratAP;
	
	GuardarDatosForm guardarDatosForm = new GuardarDatosForm();
	
	public void cargaDatosEmbargabilidad(AcroFields form, String valorParametro) throws IOException, DocumentException {
		if (form != null) {
			if ("N".equals(valorParametro)) {
				form.setField("0339N", "X");
			} else if ("P".equals(valorParametro)) {
				form.setField("0339P", "X");
			} else if ("T".equals(valorParametro)) {
				form.setField("0339T", "X");
			}
		}
	}
	
	public void cargaDatosGenerico(AcroFields form, String parametro, String valorParametro) throws IOException, DocumentException {		
		if (form != null && StringUtils.isNotBlank(parametro) && StringUtils.isNotBlank(valorParametro)) {
			form.setField(parametro, valorParametro);
		}
	}

	/**
	 * Tells whether a key is one of the five indicator keys filled by cargaDatosGenerico;
	 * comparison ignores case.
	 */
	public boolean isNorPJorReserva(String parametro) {
		if (StringUtils.isBlank(parametro)) {
			return Boolean.FALSE;
		}
		
		if (!parametro.equalsIgnoreCase(TelconConfig.INDIC_NORPJ[4]) &&
				!parametro.equalsIgnoreCase(TelconConfig.INDIC_NUMRESVA[4]) &&
				!parametro.equalsIgnoreCase(TelconConfig.INDIC_IMPRESVA[4]) &&
				!parametro.equalsIgnoreCase(TelconConfig.INDIC_TPCAMB[4]) &&
				!parametro.equalsIgnoreCase(TelconConfig.INDIC_SERVEXT[4])) {
			return Boolean.FALSE;
		} else {
			return Boolean.TRUE;
		}  
	}
	
	/**
	 * True if at least one of the five indicator values is non-empty; values must be Strings or
	 * the cast fails.
	 */
	public boolean hayAlgunNorPJorReserva(Hashtable paramsUni) {
		if (!StringUtils.isNotEmpty((String) paramsUni.get(TelconConfig.INDIC_NORPJ[4])) &&
				!StringUtils.isNotEmpty((String) paramsUni.get(TelconConfig.INDIC_NUMRESVA[4])) &&
				!StringUtils.isNotEmpty((String) paramsUni.get(TelconConfig.INDIC_IMPRESVA[4])) &&
				!StringUtils.isNotEmpty((String) paramsUni.get(TelconConfig.INDIC_TPCAMB[4])) &&
				!StringUtils.isNotEmpty((String) paramsUni.get(TelconConfig.INDIC_SERVEXT[4]))) {
			return Boolean.FALSE;
		} else {
			return Boolean.TRUE;
		}				
	}	

	public void cargarDatosCabecera(AcroFields form, String codTpDoc, Hashtable paramsUni,
			Hashtable parametrosMultiples, String formulario) throws GestorDocException {
		String signo = "";
		String desc = "";
		try {
			// Campo para imprimir la barra del signo
			String campoTXTbarra = "TXTbarra";
			String valorTXTbarra = "";


			// Encontrar alguna componente de area
			Boolean tratamientoMultiarea = necesitaTratamientoMultiarea(parametrosMultiples);


			// Recorro la cabecera del TELCON
			Enumeration listaParam = paramsUni.keys();

			camposCodIgae = GestorCfg.getCamposCodIgae();			
			while (listaParam.hasMoreElements()) {
				String codigoigae = "";
				String claveFichero = (String) listaParam.nextElement();
				// Any non-null value is accepted via toString(); a null value for a listed key
				// would throw NullPointerException and abort the whole header.
				String valorFichero = paramsUni.get(claveFichero).toString().trim();

				// Se formatean los importes
				if (claveFichero.substring(0, 3).equalsIgnoreCase("IMP") || claveFichero.trim().toUpperCase().contains("TOT")) {
					valorFichero = NumeroUtils.formateaImporte(valorFichero, 2);
				}

				// Caso especial el NID
				if (claveFichero.equalsIgnoreCase("NID")) {
					form.setField("NID", valorFichero);
				}
				else if (claveFichero.equalsIgnoreCase("COE")) {
					form.setField("COE", valorFichero);
				}
				else {				
					// Obtengo el Codigo IGAE correspondiente al nombre del campo, se escriba como se
					// escriba.
					codigoigae = camposCodIgae.get(claveFichero).toString();
				}

				// NºOP.ENLACE = 6,76,117,151,502,503,111
				if (codigoigae.equalsIgnoreCase("0006") || codigoigae.equalsIgnoreCase("0076")
						|| codigoigae.equalsIgnoreCase("0117") || codigoigae.equalsIgnoreCase("0151")
						|| codigoigae.equalsIgnoreCase("0502") || codigoigae.equalsIgnoreCase("0503")
						|| codigoigae.equalsIgnoreCase("0111")) {
					// remover punto si lo hay
					if (valorFichero.contains(".")) {
						// Dots are stripped before formatting so that a value already grouped,
						// e.g. "1.234", is handled as "1234".
						valorFichero = StringUtils.replace(valorFichero, ".", "");
					}
					valorFichero = (NumeroUtils.formateaOperacionEnlace(valorFichero));
					// Cargo el valor con su nomenclatura correspondiente al valor del codigoIGAE
					form.setField(codigoigae, valorFichero);
				}

				// 0027 precisa buscar en TBAREAORGGAS
				if (codigoigae.equalsIgnoreCase("0027")) {
					form.setField(codigoigae, valorFichero);
					try {
						// The description comes from the AREAORGGAS entry, not from the current
						// value, so AREAORGGAS must be present whenever field 0027 is.
						desc = GestorCfg.obtenerDescripcionCombo("TBAREAORGGAS",
								paramsUni.get("AREAORGGAS").toString());
					} catch (Exception e) {
						throw new GestorDocException("Error al cargar datos cabecera de documento. ", e);
					}
					form.setField("TXT0027", desc);
				}

				// 0080 precisa buscar en TBTTPEXPSIC
				if (codigoigae.equalsIgnoreCase("0080")) {
					form.setField(codigoigae, valorFichero);
					try {
						// Same rule as 0027: CODTPEXPCON must be present in paramsUni when field
						// 0080 appears.
						desc = GestorCfg.obtenerDescripcionCombo("TBTTPEXPSIC",
								paramsUni.get("CODTPEXPCON").toString());
					} catch (Exception e) {
						throw new GestorDocException("Error al cargar datos cabecera de documento. ", e);
					}
					form.setField("TXT0080", desc);
				}
			}
			
			// Busqueda del documento para obtener el texto largo del tipo de documento.

			FilaDocumentos documento = GestorCfg.getDocumento(codTpDoc);
			if (documento != null) {

				String textoParaVariableTxt0000 = documento.getDes();

				// en el caso multiarea se sustituye el ultimo caracter por " multiárea."
				if (formulario.contains("1_00_410_PMP") && tratamientoMultiarea) {
					// Drops the last character of the description (normally its final period)
					// before appending " multiárea."; an empty description would throw.
					textoParaVariableTxt0000 = textoParaVariableTxt0000.substring(0,
							textoParaVariableTxt0000.length() - 1);
					textoParaVariableTxt0000 = textoParaVariableTxt0000.concat(" multiárea.");

				}
				form.setField("TXT0000", textoParaVariableTxt0000);
			}

			// Assumes codTpDoc has at least three characters; the check is on the third character
			// (index 2), so a code such as "2.00.8..." counts as contable because its third
			// character is a digit.
			boolean esDocCont = NumeroUtils.es_Digito(codTpDoc.substring(1).charAt(1));
			if (esDocCont) { // if Documento Contable
				int intPos1 = codTpDoc.indexOf(".") + 1; // posicion tras el primer punto
				int intPos2 = codTpDoc.indexOf(".", intPos1) + 1; // posicion tras el segundo punto
				// intPos3 is -1 when there is no third dot; then the substring below throws and
				// the whole header load fails wrapped in GestorDocException.
				int intPos3 = codTpDoc.indexOf(".", intPos2);
				// obtener signo
				if (paramsUni.get("SIGNO") == null) {
					signo = "0";
				} else if (paramsUni.get("SIGNO").equals("1")) {
					signo = "1"; // negativo
				} else {
					signo = "0";
				}

				// Preparamos los valores de los campos digito de control, key y tipo de documento
				String codTpDocAux = codTpDoc.substring(intPos2, intPos3);
				// intPos3 here is the index of the third dot, so it is 0 only if that dot is at
				// position 0; otherwise the field gets codTpDoc without the sign digit appended.
				if (intPos3 == 0) {
					form.setField("0000", codTpDoc + signo);
				} else {
					form.setField("0000", codTpDoc);
				}
				form.setField("0002", codTpDocAux);
				form.setField("0004", signo);

			} else { // Si no es documento de contabilidad
				form.setField("0000", codTpDoc);
			}
			
			if (paramsUni.get("NUMEXPID") != null && !paramsUni.get("NUMEXPID").equals("")) {
				form.setField("TXT0400", "NEI:");
				form.setField("0400", paramsUni.get("NUMEXPID").toString());

			}

			if (paramsUni.get("NID") != null && !paramsUni.get("NID").equals("")) {
				form.setField("TXTNID", "NID:");
			}
			
			if (paramsUni.get("COE") != null && !paramsUni.get("COE").equals("")) {
				form.setField("TXTCOE", "COE:");
			}

			if (paramsUni.get("NUMOP") != null && !paramsUni.get("NUMOP").equals("")) {
				form.setField("TXT0117", "N. ope.:");
			}

			if (paramsUni.get("FECCON") != null && !paramsUni.get("FECCON").equals("")) {
				form.setField("TXT0104", "Fec. contab.:");
			}

			if (paramsUni.get("FECPAG") != null && !paramsUni.get("FECPAG").equals("")) {
				form.setField("TXT0118", "Fec. pago:");
			}

			if (paramsUni.get("OFICON") != null && !paramsUni.get("OFICON").equals("")) {
				form.setField("0001", paramsUni.get("OFICON").toString());
			}

			if (paramsUni.get("DESOFICON") != null && !paramsUni.get("DESOFICON").equals("")) {
				form.setField("0360", paramsUni.get("DESOFICON").toString());
			}

			if (paramsUni.get("NUMEXP") != null && !paramsUni.get("NUMEXP").equals("")) {
				// Runs after NUMEXPID, so when both exist NUMEXP wins for field 0400.
				form.setField("0400", paramsUni.get("NUMEXP").toString());
			}
			
			if (StringUtils.isNotEmpty((String) paramsUni.get(TelconConfig.INDIC_EMBARGABILIDAD[4]))) {
				cargaDatosEmbargabilidad(form, (String) paramsUni.get(TelconConfig.INDIC_EMBARGABILIDAD[4]));
			}
			
			if (hayAlgunNorPJorReserva(paramsUni)) {				
				cargaDatosGenerico(form, TelconConfig.INDIC_NORPJ[1], (String) paramsUni.get(TelconConfig.INDIC_NORPJ[4]));
				cargaDatosGenerico(form, TelconConfig.INDIC_NUMRESVA[1], (String) paramsUni.get(TelconConfig.INDIC_NUMRESVA[4]));
				cargaDatosGenerico(form, TelconConfig.INDIC_IMPRESVA[1], (String) paramsUni.get(TelconConfig.INDIC_IMPRESVA[4]));
				cargaDatosGenerico(form, TelconConfig.INDIC_TPCAMB[1], (String) paramsUni.get(TelconConfig.INDIC_TPCAMB[4]));
				cargaDatosGenerico(form, TelconConfig.INDIC_SERVEXT[1], (String) paramsUni.get(TelconConfig.INDIC_SERVEXT[4]));
			}
			
			if (StringUtils.isNotEmpty((String) paramsUni.get(TelconConfig.IMPTOTSINIVA[4]))) {
				form.setField(TelconConfig.IMPTOTSINIVA[1], NumeroUtils.formateaImporte((String) paramsUni.get(TelconConfig.IMPTOTSINIVA[4]),2));
			}
			
			if (StringUtils.isNotEmpty((String) paramsUni.get(TelconConfig.NORMAT_EMBARGABILIDAD[4]))) {
				form.setField(TelconConfig.NORMAT_EMBARGABILIDAD[1], (String) paramsUni.get(TelconConfig.NORMAT_EMBARGABILIDAD[4]));
			}

			// La barra se pone en el negativo, salvo en los 2.00.8, donde va en el positivo
			if (signo.equals("1")) { // Negativo
				form.setField("TXT0004", "NEGATIVO");
				// The slash bar marks the negative sign except for type 2.00.8, where it is
				// inverted and marks the positive one.
				if (!codTpDoc.contains("2.00.8")) {
					valorTXTbarra = "/";
					form.setField(campoTXTbarra, valorTXTbarra);
				}
				form.setField("TXT0004-1", "X");
			} else { // Positivo
				form.setField("TXT0004", "POSITIVO");
				if (codTpDoc.contains("2.00.8")) {
					valorTXTbarra = "/";
					form.setField(campoTXTbarra, valorTXTbarra);
				}

				form.setField("TXT0004-0", "X");
			}

			String txt1 = codTpDoc.substring(0, 1);// Apartado
			// Subapartado
			String txt0 = codTpDoc.substring(2, 4);
			if (txt1.equals("1")) {
				// en el caso multiarea ponemos multiarea
				if (formulario.contains("1_00_410_PMP") && tratamientoMultiarea) {
					form.setField("TXT1", "MULTIÁREA");
				} else { // si no, ponemos ingresos
					form.setField("TXT1", "CONTABILIDAD DEL PRESUPUESTO DE INGRESOS");
					form.setField("TXT2", "EJERCICIO CORRIENTE");
				}

			} else if (txt1.equals("2")) {
				form.setField("TXT1", "CONTABILIDAD DEL PRESUPUESTO DE GASTOS");
			
			} else if (txt1.equals("3")) {
				form.setField("TXT1", "OPERACIONES NO PRESUPUESTARIAS");		
			} else if (txt1.equals("4")) {
				form.setField("TXT1", "RECURSOS LOCALES E INSTITUCIONALES");
			}
			else if (txt1.equals("5")) {
				form.setField("TXT1", "ANTICIPOS DE TESORERÍA");
				
			} else if (txt1.equals("8")) {

				form.setField("TXT1", "OPERACIONES COMERCIALES");
				
			}
			// Subapartado en TXT0
			if (!txt1.equals("4")) {				
				if (txt0.equals("00")) {
					form.setField("TXT0", "EJERCICIO CORRIENTE");
				} else if (txt0.equals("01")) {
					form.setField("TXT0", "EJERCICIOS CERRADOS");
				} else if (txt0.equals("10")) {
					form.setField("TXT0", "EJERCICIOS POSTERIORES");
				} else if (txt0.equals("20")) {
					form.setField("TXT0", "TRAMITACIÓN ANTICIPADA");
				}
			}

			// Stores the form path in the form so later steps can tell which template was used.
			guardarDatosForm.setField(form, ConstantesFormFields.PATH_FORM, formulario);
			
			if (parametrosMultiples.get("ACOPIOS") != null) {
				String[] valorParametroMultiple = (String[]) parametrosMultiples.get("ACOPIOS");
				int iNumeroAcopios = valorParametroMultiple.length;
				guardarDatosForm.setField(form, "NUMERO_ACOPIOS", "" + iNumeroAcopios);
			}

		} catch (Exception e) {
			throw new GestorDocException("Error al crear un documento. ", e);
		}
	}

	@Override
	public byte[] transformar(byte[] doc) throws GestorDocException {

		String tipoDoc = "";
		Hashtable parametrosSimples = new Hashtable();
		Hashtable parametrosMultiple = new Hashtable();
		String cadena = "";		
		boolean leidoCabecera = false;
		String[] valoresMult = null;
		String tipoApliPre = "";

		// Reads a fixed-column TELCON text: code IGAE in columns 20-23, row number in 24-26 (blank
		// for simple fields), value from 27 up to two characters before the end of the line.
		try {
			
			// obtengo la lista de parametros codigo IGAE
			Hashtable vcodigae = GestorCfg.getCodIGAEIRISParsed();
			
			// se añaden los codigos 0802 y 0803 de acopios si no estan en la tabla
			if(!vcodigae.containsKey("0802")) {
				// The acopio codes are added when missing so ACOPIOS rows parse even if the
				// configured table lacks them.
				vcodigae.put("0802", new DIGAE("0802", "numopeacopio", "acopios"));
			}
			if(!vcodigae.containsKey("0803")) {
				vcodigae.put("0803", new DIGAE("0803", "impacopio", "acopios"));
			}

			//Identifico encoding de entrada
			Charset charset = Charset.defaultCharset(); //por defecto coge el charset por defecto del sistema
			String encoding = EncodingUtils.getEncoding(doc);//si puede identificar encoding lo recupero. sino cogera uno por defecto
			if (StringUtils.isNotBlank(encoding)) {
				charset = Charset.forName(encoding);
			}
			// Lines are decoded with the detected charset, but the final convertir call uses new
			// String(doc) with the platform default.
			BufferedReader br = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(doc), charset));

			// The first line is only checked for null; the header branch reads the next line as
			// COE.
			cadena = br.readLine();
			String version = cadena;

			while (cadena != null) {
				cadena = cadena.trim();
				if (!leidoCabecera) {
					// lectura de la cabecera: COE, lineas sin uso y linea con NID y tipo de documento
				    cadena = br.readLine();
				    // COE is the first seven characters of the second line; header lines shorter
				    // than that throw.
				    parametrosSimples.put("COE", cadena.substring(0, 7).trim());
				    br.readLine();
				    br.readLine(); 
				    br.readLine();
				    br.readLine();
				    br.readLine();
				    br.readLine();
					
					leidoCabecera = true;
					cadena = br.readLine().trim();
					// NID occupies columns 7-19 and the document type runs from column 27 to two
					// characters before the end of the header line.
					parametrosSimples.put("NID", cadena.substring(7, 20).trim());
					tipoDoc = cadena.substring(27, cadena.length() - 2).trim();
					cadena = br.readLine();
					if (cadena == null) {
						break;
					}
					cadena = cadena.trim();
					// hemos leido cabecera

				} 
				
				// los pagos div se tratan aparte
				if (tipoDoc.equals("X.PG.DIV.1") || tipoDoc.equals("X.PG.DIV.X")) {					
					// Pagos div documents are rebuilt from the raw bytes by their own routine; no
					// parsed parameters are used.
					return crearDocumentoImprimirPagosDiv(tipoDoc, doc, charset);
				}
				// siempre se asume que el separador de campos va por posicion, y no por
				// caracter

				String codIGAE = cadena.substring(20, 24).trim();
				// obtengo el nombre corto para el parametro correspondiente al codIGAE en curso
				if (vcodigae.containsKey(codIGAE)) {
					DIGAE digae = (DIGAE) vcodigae.get(codIGAE);
					String nomParam = digae.getNomc().toUpperCase();
					String valor = cadena.substring(27, cadena.length() - 2);
					// si no es parte de un campo multiple
					if (cadena.substring(24, 27).trim().equals("")) {
						// se omiten los campos con nombre VACIO
						if (!nomParam.trim().toUpperCase().equals("VACIO")) {

							if (nomParam.trim().substring(0, 3).equalsIgnoreCase("IMP") ||
									nomParam.trim().toUpperCase().contains("TOT")) {
								valor = NumeroUtils.desFormateaImporte(valor);
							}

							parametrosSimples.put(nomParam.trim().toUpperCase(), valor);

						}

					} else {// caso de parametro multiple:

						String fila = "";
						int i = 0;
						// A multiple field is a block of rows numbered "001", "002"...; each row
						// may span several lines whose codes share the same tipoApliPre.
						while (cadena != null && !cadena.substring(24, 27).trim().equals("")) {
							Hashtable vMul = new Hashtable();
							fila = cadena.substring(24, 27).trim();
							while (cadena != null && fila.equals(cadena.substring(24, 27).trim())) {
								cadena = cadena.trim();
								codIGAE = cadena.substring(20, 24).trim();
								digae = (DIGAE) vcodigae.get(codIGAE);
								nomParam = digae.getNomc().toUpperCase();
								fila = cadena.substring(24, 27).trim();
								// The value keeps its padding here; simple values below are
								// trimmed only in the reads after a block.
								vMul.put(codIGAE, cadena.substring(27, cadena.length() - 2));

								// obtengo su campo donde debo concatenarlo
								tipoApliPre = tratAP.obtenerTipoApliPre(codIGAE);
								cadena = br.readLine();
								String tipoApliPreAux = "";
								if (cadena != null) {
									tipoApliPreAux = tratAP
											.obtenerTipoApliPre(cadena.substring(20, 24).trim());
								}
								// A change of tipoApliPre on the following line ends this row even
								// if its row number is the same.
								if (!tipoApliPre.equals(tipoApliPreAux)) {
									break; // cambia de campo: se gestiona fuera
								}
							}// fin while, la cadena actual es vacia o con otra fila

							// cargamos la cadena en curso
							valor = tratAP.obtenerCadenaCampoMultiple(tipoApliPre, vMul);
							// Row "001" always starts a new array, discarding any unfinished one
							// for a previous field.
							if (fila.equals("001")) {// primera fila: se empieza una nueva lista de valores
								valoresMult = new String[1];
								i = 0;
								valoresMult[i] = valor;
								// si la siguiente es vacia o empieza otra lista, volcamos y cerramos
								if (cadena == null || cadena.substring(24, 27).trim().equals("") ||
										cadena.substring(24, 27).trim().equals("001")) {
									parametrosMultiple.put(tipoApliPre, valoresMult);
									valoresMult = null;
									// The simple line already read must be stored here, because
									// the outer loop reads a fresh line at its end and would
									// otherwise lose it.
									if (cadena != null && cadena.substring(24, 27).trim().equals("")) {
										// volcar al hashtable la linea simple ya leida
										cadena = cadena.trim();
										codIGAE = cadena.substring(20, 24).trim();
										digae = (DIGAE) vcodigae.get(codIGAE);
										nomParam = digae.getNomc().toUpperCase();
										valor = cadena.substring(27, cadena.length() - 2).trim();
										if (nomParam.trim().substring(0, 3).equalsIgnoreCase("IMP") ||
												nomParam.trim().toUpperCase().contains("TOT")) {
											valor = NumeroUtils.desFormateaImporte(valor);
										}
										parametrosSimples.put(nomParam.trim().toUpperCase(), valor);
									}
								} // fin if
							} // fin
							else { // fila 002, 003, o siguientes
								if (cadena != null && !cadena.substring(24, 27).trim().equals("")) {
									// sigue en otra fila: se amplia el array en un valor y se agrega
									String[] valoresMultAux = valoresMult;
									// The array grows by one per row; i counts rows since the last
									// "001".
									valoresMult = new String[i + 1];// dimensiona a + 1
									if (valoresMultAux != null) {
										System.arraycopy(valoresMultAux, 0, valoresMult, 0, valoresMultAux.length);
									}
									// cargamos con valor actual
									valoresMult[i] = valor;
									// A following "001" means a new block starts, so the current
									// one is stored now.
									if (cadena.substring(24, 27).trim().equals("001")) {
										parametrosMultiple.put(tipoApliPre, valoresMult);
										valoresMult = null;
									}
								} else { // finaliza el campo por acabarse el telcon o por una linea simple
									// si hay valores en el arr de multi:
									if (valoresMult != null && valoresMult.length > 0) {
										// concatenar el sgte valor al arr y volcar como campos multi
										String[] valoresMultAux = valoresMult;
										valoresMult = new String[i + 1];
										System.arraycopy(valoresMultAux, 0, valoresMult, 0, valoresMultAux.length);
										// cargamos con valor actual
										valoresMult[i] = valor;
										parametrosMultiple.put(tipoApliPre, valoresMult);
										valoresMult = null;
									}
									// volcar la linea simple ya leida
									if (cadena != null) {
										cadena = cadena.trim();
										codIGAE = cadena.substring(20, 24).trim();
										digae = (DIGAE) vcodigae.get(codIGAE);
										nomParam = digae.getNomc().toUpperCase();
										valor = cadena.substring(27, cadena.length() - 2).trim();
										if (nomParam.trim().substring(0, 3).equalsIgnoreCase("IMP") ||
												nomParam.trim().toUpperCase().contains("TOT")) {
											valor = NumeroUtils.desFormateaImporte(valor);
										}
										parametrosSimples.put(nomParam.trim().toUpperCase(), valor);
									}
								}
							}
							i++;
							tipoApliPre = "";
						} // fin while que lee las filas del mismo campo multiple
					}// fin del campo multiple
				}
				// Advances to the next line; inside a multiple block the following line was
				// already consumed and stored as simple.
				cadena = br.readLine();
			} // fin while lectura fichero
			
			return convertir(new String(doc), parametrosSimples, parametrosMultiple);

		} catch (Exception e) {
			throw new GestorDocException("Error al crear el documento TELCON ", e);
		}
	}
}
