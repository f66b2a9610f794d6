package es.cylenia.core.exceptions;

import es.cylenia.core.utils.SIALogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Static registry that maps error codes to Spanish descriptions. The table is filled once, when
 * the class is first loaded, and is only read after that. Callers pass a code string and get its
 * text back, or a fallback message when the code has no entry.
 */
public final class SIAError {
	
	/**
	 * This path is never read. The static block fills the table in code and never opens this
	 * resource, so editing the properties file does not change any description returned by
	 * getDescription.
	 */
	private final static String FICHERO_PROPERTIES = "/es/cylenia/core/exceptions/errorDescription.properties";
	/**
	 * Keys and values are Strings, stored with put instead of setProperty. getDescription depends
	 * on this because it casts each value to String. The table is filled only inside the static
	 * initializer, which the JVM runs once under the class-init lock. Concurrent readers after
	 * that point see the finished table.
	 */
	private static Properties oErrores = new Properties();
	
	// Carga de las descripciones de los codigos de error
	static{
		// Stays null on every path, because no stream is ever assigned to it. The close in the
		// finally block therefore never runs.
		InputStream istream = null;
		try {			
			// An instance is created and discarded. It has no fields and no constructor body, so
			// this line has no effect on the table.
			new SIAError();
			oErrores.put("000","Operaci\u00f3n completada correctamente");
			oErrores.put("019","No hay certificados disponibles");
			oErrores.put("020","Operaci\u00f3n cancelada por el usuario");
			oErrores.put("021","Fichero no encontrado");
			oErrores.put("022","Error en acceso de escritura al fichero");
			oErrores.put("023","Error en acceso de lectura al fichero");
			oErrores.put("024","Error en el proceso URL encode");
			oErrores.put("026","Formato de codificaci\u00f3n desconocido");
			oErrores.put("060","El fichero est\u00e1 vac\u00edo");
			oErrores.put("054","Error al hacer el base64");
			// Code 055 and its constant describe a configuration requirement. This table only
			// stores the text; it does not check that requirement.
			oErrores.put("055","El fichero p12_servicios.xml y CA.ini son obligatorios.");
			oErrores.put("100","Error al realizar el URL encode");
			oErrores.put("101","Error al codificar en Base64");
			oErrores.put("102","Error al decodificar cadena en Base64");
			oErrores.put("103","Error al cifrar");
			oErrores.put("104","Error al descifrar");
			oErrores.put("105","Erro al aplicar la codificacion");
			oErrores.put("110","Error en la lectura del fichero");
			oErrores.put("111","El fichero que se intenta leer est\u00e1 vac\u00edo");
			oErrores.put("112","Formato de codificaci\u00f3n desconocido");
			oErrores.put("113","Error en la escritura del fichero");
			oErrores.put("121","Error al realizar la conexi\u00f3n");
			oErrores.put("120","Error al leer datos del servidor");
			oErrores.put("122","Error al realizar la desconexi\u00f3n");
			oErrores.put("130","No se ha podido generar la visualizaci\u00f3n de firmas");
			oErrores.put("131","No se ha podido obtener uuid a partir del id");
			oErrores.put("132","No se ha podido obtener el id a partir de UUID");
			oErrores.put("140","Funcionalidad no disponible");
			
			oErrores.put("200","No hay certificados instalados en el almac\u00e9n del usuario");
			oErrores.put("201","Operaci\u00f3n cancelada por el usuario");
			oErrores.put("202","No se ha podido usar la clave privada seleccionada");
			oErrores.put("210","Error al realizar resumen de datos");
			oErrores.put("211","No hay implementaci\u00f3n para el algoritmo de hash especificado");
			oErrores.put("212","No existe el proveedor de seguridad requerido");
			
			oErrores.put("213","Formato de la clave p\u00fablica err\u00f3neo");
			oErrores.put("214","El formato del PKCS#7 o el ASN.1 no es correcto");
			oErrores.put("215","Error al realizar TimeStamp");
			oErrores.put("216","Error al verificar TimeStamp");
			
			oErrores.put("220","Error al hacer login");
			oErrores.put("221","Password incorrecta");
			oErrores.put("222","El usuario no ha hecho a\u00fan login");
			
			oErrores.put("230","Error en el proceso de firma");	
			oErrores.put("231","Error al intentar firma en serie una firma en formato XAdesA.");
			oErrores.put("232","Error al intentar insertar una firma en un nodo nulo.");
			oErrores.put("233","Error al intentar insertar una firma en un nodo multiple.");			
			
			oErrores.put("240","Error en la verificaci\u00f3n");			
			oErrores.put("241","La firma no es v\u00e1lida");
			oErrores.put("242","La firma no es \u00edntegra");
			oErrores.put("243","No se puede determinar el nodo a firmar.");
			oErrores.put("244","La firma CAdES no es integra");
			oErrores.put("245","La firma PAdES no es integra");			
			oErrores.put("246","Formato de firma no valido");
			
			oErrores.put("247","No se puede obtener la clave privada del PKCS12");
			oErrores.put("248","Error al realizar la firma CAdES");
			oErrores.put("249","Error al realizar la firma PAdES");
			
			oErrores.put("250","Error al validar la firma CAdES");
			
			oErrores.put("252","Error al validar la firma PAdES");
			oErrores.put("253","Error al validar la firma XAdES");
			
			// 251 is put after 252 and 253. Order does not matter in this hash table, so each code
			// can be placed anywhere. Placing a key a second time replaces the earlier text
			// without any warning.
			oErrores.put("251","Error desconocido");			
			
			oErrores.put("300","El documento no puede ser nulo");
			oErrores.put("301","El documento debe estar firmado para tener formato ENI");
			oErrores.put("302","Error al generar el formato ENI");
			oErrores.put("303","El formato del documento original es obligatorio");
			oErrores.put("304","El metadato ORGANO es obligatorio");
			oErrores.put("305","El metadato ORIGEN CIUDADANO ADMINISTRACION es obligatorio");
			oErrores.put("306","El metadato ESTADO DE ELABORACI\u00d3N es obligatorio");
			oErrores.put("307","El metadato TIPO DOCUMENTAL es obligatorio");
			oErrores.put("308","No se ha reconocido el nombre del formato del documento");
			oErrores.put("309","La versi\u00f3n NTI no es correcta");
			oErrores.put("310","El metadato ORGANO no existe en la tabla de unidades org\u00e1nicas");
			oErrores.put("311","La fecha de captura no puede ser mayor que la actualidad");
			oErrores.put("312","Id de ENI no v\u00e1lido");
			oErrores.put("313","El pais dentro del id del ENI no es ES");
			oErrores.put("314","El organo dentro del id del ENI no coincide con el metadato ORGANO");
			oErrores.put("315","El a\u00f1o dentro del id del ENI tiene que tener cuatro caracteres");
			oErrores.put("316","El a\u00f1o dentro del id del ENI tiene que ser un n\u00famero");
			oErrores.put("317","El a\u00f1o dentro del id del ENI no puede ser superior al actual");
			oErrores.put("318","El id espec\u00edfico dentro del id del ENI no puede ser superior a 30 caracteres");
			oErrores.put("319","El id del ENI ya existe en sgife");
			oErrores.put("320","No se ha podido generar el localizador");
			oErrores.put("321","Error al guardar el doc ENI en base de datos");
			oErrores.put("322","Los datos de la firma no coinciden con los del documento firmado");
			oErrores.put("323","El Id no es correcto");
			oErrores.put("324","Error al realizar la consulta en SGIFE");
			oErrores.put("325","No hay datos que modificar");
			oErrores.put("326","Error al realizar la modificaci\u00f3n en SGIFE");
			oErrores.put("327","Error al generar el formato INSIDE");
			oErrores.put("328","Si se desea firmar un doc ya firmado en servidor usar previamente la clase Firmar");
			oErrores.put("329","Error al validar el documento ENI");
			oErrores.put("330","Ninguna opci\u00f3n de validaci\u00f3n recibida");
			oErrores.put("331","Documento ENI incorrecto.");
			oErrores.put("332","Error al extraer el documento firmado del documento ENI.");
			oErrores.put("333","No se ha podido parsear el documento ENI.");
			
			oErrores.put("400","Error general en XMLSignature");
			oErrores.put("401","Error al realizar 'canonicalizaci\u00f3n'");
			oErrores.put("402","Error en creaci\u00f3n de nodos XML");
			oErrores.put("403","Error al insertar nodos en un documento XML");
			oErrores.put("404","Error al eliminar nodos en un documento XML");
			oErrores.put("405","Error en tratamiento de nodos");
			oErrores.put("406","Error en la transformaci\u00f3n del documento");
			
			oErrores.put("410","Error general XMLSignature XAdES");
			
			// Code 411 has a description but no CODIGO_ constant. Callers can only reach it by
			// passing the literal "411".
			oErrores.put("411","Error en la verificaci\u00f3n de referencias de CRLs u OCSP");
			
			oErrores.put("412","Firma XAdES no integra");
			
			// In the same way, 253 has a description but no constant below.
			oErrores.put("420","El documento no cumple los esquemas XAdES \u00f3 el esquema XMLDSIG");
						
			oErrores.put("430","El formato de firma Xades no soporta los parametros de configuraci\u00f3n.");
						
			oErrores.put("431","El commitment propuesto no es correcto(ProofOfOrigin,ProofOfReceipt,ProofOfDelivery,ProofOfSender,ProofOfApproval,ProofOfCreation)");
			
			oErrores.put("441","Error obtenci\u00f3n XML firmaOffline");
			oErrores.put("442","Error uni\u00f3n hashfirmado en la firma offline");
			oErrores.put("443","Error generacion firma Offiline el esqueleto es nulo");
			oErrores.put("444","Error generacion firma Offiline el hash firmado es nulo");
			oErrores.put("445","Certificado firma Offline Erroneo");
			
			oErrores.put("500","No se han podido recuperar los datos del certificado");
			oErrores.put("501","No se ha podido leer el certificado");
			oErrores.put("502","El formato del certificado es incorrecto");
			
			oErrores.put("510","Certificado revocado");
			oErrores.put("511","No se ha podido validar el certificado del firmante");
			oErrores.put("512","El certificado no es de confianza");
			oErrores.put("513","Se ha excedido el n\u00famero de certificados permitido en la cadena de certificaci\u00f3n");
			oErrores.put("514","El certificado todav\u00eda no es v\u00e1lido");
			oErrores.put("515","El certificado ha caducado");
			oErrores.put("516","Error al buscar la cadena de certificaci\u00f3n");		
			oErrores.put("517","El  XAdES ha sido resellado con el sello anterior caducado.");
			oErrores.put("518","La firma es o tiene parte XAdES_C o XAdES_X por lo que no es posible almacenar en BBDD");
			
			oErrores.put("520","CRL caducada pero en plazo de gracia. Certificado v\u00e1lido");
			oErrores.put("521","CRL caducada pero en plazo de gracia. Certificado revocado");
			oErrores.put("522","CRL no emitida por una CA de confianza");
			oErrores.put("523","La CRL est\u00e1 caducada");
			oErrores.put("524","Error al obtener la lista de certificados revocados (CRLs)");
			oErrores.put("525","No se ha encontrado el 'DistributionPoint' de este certificado");
			oErrores.put("526","La entrada le\u00edda no tiene formato de CRL");
			oErrores.put("527","La CRL no ha podido ser verificada con su CA");
			oErrores.put("528","No tiene parametros conexi\u00f3n OCSP y no es validable o supera validaci\u00f3n por CRLs");
			oErrores.put("529","Problema obtencion byte[] de la respueta CRL");
			oErrores.put("530","Error general en acceso a LDAP");
			
			// Codes 531 to 534 have short labels instead of full sentences. They have no CODIGO_
			// constants below.
			oErrores.put("531","Certificado");
			oErrores.put("532","Sellado SignatureTimeStamp");
			oErrores.put("533","Sellado SigAndRefTimeStamp");
			oErrores.put("534","Sellado ArchiveTimeStamp");
			
			oErrores.put("540","El almac\u00e9n PKCS12 no se encuentra en el formato adecuado. El PKCS#12 debe contener toda la ruta de certificaci\u00f3n");
			oErrores.put("541","La fecha de firma es posterior a la caducidad del certificado.");
			oErrores.put("542","La fecha de firma es anterior al comienzo de periodo de validez del certificado");				
			oErrores.put("543","La fecha de firma es posterior a la fecha de verificaci\u00f3n.");	
			
			oErrores.put("560","No se encuentra el par\u00e1metro OCSPCert en la configuraci\u00f3n.");
			oErrores.put("565","No se encuentra el par\u00e1metro OCSPUrl en la configuraci\u00f3n.");			
			oErrores.put("561","Problemas en la conexi\u00f3n con OCSP Responder");		
			oErrores.put("562","No se ha podido realizar la consulta mediante OCSP");			
			oErrores.put("563","Error de E/S en OCSP");
			oErrores.put("564","Estado de revocaci\u00f3n no conocido. No se dispone de CRLs ni de respuestas OCSP");			
			oErrores.put("566","Problema obtencion byte[] de la respueta OCSP");
			
			oErrores.put("601","Denegacion de Servicio por exceso de tiempo de espera.");
			
			oErrores.put("694","Operaci\u00f3n solo permitida para documentos XADES" );
			oErrores.put("695","Par\u00e1metros incorrectos" );
			oErrores.put("696","Problema en la compresi\u00f3n/descompresi\u00f3n" );
			oErrores.put("697","El documento P7XML no es correcto" );
			oErrores.put("698","Tipo de documento XML no reconocido" );
			oErrores.put("699","Tipo de documento XML sin firmar reconocida" );
			oErrores.put("700","Problema recuperaci\u00f3n contenido de la firma" );
			
			oErrores.put("701","No se ha encontrado el documento" );
			oErrores.put("702","No se ha realizado la b\u00fasqueda" );
			oErrores.put("703","No se ha podido obtener la estructura de firmas del documento" );
			oErrores.put("704","Problema con la codificaci\u00f3n del documento" );
			oErrores.put("705","No tiene permisos para la acci\u00f3n pedida" );
			oErrores.put("706","El servicio web necesita identificaci\u00f3n/autenticaci\u00f3n" );
			oErrores.put("707","Problema con la autenticaci\u00f3n por TOKEN" );						
			oErrores.put("708","Pregunta y Respuesta son opcionales,pero si se usan deben ir los dos parametros." );
									
			oErrores.put("800","No se ha podido guardar toda la informaci\u00f3n en la BBDD" );						
			oErrores.put("801","No se ha podido borrar de la BBDD" );
			oErrores.put("802","No se pudo obtener el justificante del documento almacenado" );
			
			oErrores.put("850","No se ha podido averiguar el certificado con el que debe firmar el servicio" );
			oErrores.put("851","Solo se pueden fechar documentos XMLDSig o XAdES" );
			oErrores.put("852","No se permite firmar recursos en el servicio" );
			oErrores.put("853","No se ha podido generar el justificante" );
			
			oErrores.put("898","Resultado no conocido" );
			oErrores.put("899","Se ha producido una excepci\u00f3n remota" );			
			oErrores.put("900","Excepci\u00f3n interno pasarela  del MAP" );
			oErrores.put("901","Excepci\u00f3n en la invodacion al servicio pasarela del MAP" );
			oErrores.put("902","Excepci\u00f3n en el acceso al servicio del MAP" );
			oErrores.put("903","Certificado no supera la validaci\u00f3n Simple" );
			oErrores.put("904","Certificado no supera la validacion de revocaciones" );			
			oErrores.put("905","Validacion error" );
			
			// Codes 997 to 999 are placed before 910. Only the key matters, not the position. The
			// text for 998 ends in a colon, so callers are expected to append the name of the call
			// to it.
			oErrores.put("997","Error general en el c\u00f3digo C/C++" );
			oErrores.put("998","Error en el c\u00f3digo JS al llamar a:" );
			oErrores.put("999","Error General" );		
			
			oErrores.put("910","No definido ip o puerto servidor SMTP" );

			// Four-digit codes share the table with the three-digit ones. Keys are compared as
			// whole strings, so "1000" and "100" are separate entries.
			oErrores.put("1000","Al abrir expediente, no viene Organo en metadatos obligatorios" );
			oErrores.put("1005","Al abrir expediente, error SQL generando identificador" );
			oErrores.put("1010","El identificador que viene no es valido" );
			oErrores.put("1015","fecha nula" );
			oErrores.put("1020","fecha futura" );
			oErrores.put("1025","Codigo SIA incorrecto" );
			oErrores.put("1030","Estado incorrecto" );
			oErrores.put("1033","Reto y respuesta no pueden ser nulos a la vez" );
			oErrores.put("1035","Nulos en los metadatos adicionales" );
			oErrores.put("1040","TipoResultado nulo" );
			oErrores.put("1045","Interesado no es un DNI ni un Organo Valido" );
			oErrores.put("1050","Al crear carpeta, no se encuentra el Expediente ENI del que ha de colgar" );
			oErrores.put("1055","Al crear Expediente Indizado" );
			oErrores.put("1060","Al vincular Documento a Expediente" );
			oErrores.put("1070","Algoritmo de canonizacion no es valido" );
			oErrores.put("1075","Error al aplicar Algoritmo de canonizacion" );
			oErrores.put("1080","Algoritmo de hash no es valido" );
			oErrores.put("1085","Error al aplicar Algoritmo de hash" );
			oErrores.put("1090","Al vincular Documento a Expediente, el Documento no existe" );
			oErrores.put("1095","Al vincular Documento a Expediente, el Expediente no existe" );
			oErrores.put("1100","Al cambiar estado a Expediente" );
			oErrores.put("1110","Al componer el XML de un Expediente para su almacenamiento" );
			oErrores.put("1120","Al consultar Expediente" );
		} catch (Exception e) {
			// Error al obtener lista de errores
			SIALogger.println(SIALogger.LEV_ERR,"Error al coger la descripcion de los errores: '"+e.getMessage()+"'");
		} finally {
			// Always false here, because istream is never assigned. The block only guards a stream
			// that this initializer does not open.
			if (null != istream) {
				try {
					istream.close();
				} catch (IOException e) {}
			}
		}		
	}
	
	/**
	 * Looks up the text for an error code; the match must be exact. For example, "241" returns "La
	 * firma no es válida", while "0241" or " 241" find nothing. A missing code never returns null.
	 * It returns a message that embeds the code, so "334" gives "Error al recoger la descripcion
	 * de 334". A null argument makes Properties.get, which is Hashtable-based, throw
	 * NullPointerException.
	 */
	public static String getDescription(String sError){
		// The cast holds because every value was put as a String literal. Adding a non-String
		// value would make this line throw ClassCastException.
		String des=(String)oErrores.get(sError);
		if (des==null){
			return "Error al recoger la descripcion de "+sError;
		}
		else{
			return des;
		}
	}

	/**
	 * The codes below are the public keys for getDescription. Each value must match the key put in
	 * the static block, or the lookup falls back. The transient modifier has no effect on static
	 * fields, because serialization ignores them.
	 */
	public static final transient String CODIGO_000 = "000"; // Operación hecha
	public static final transient String CODIGO_019 = "019"; // Certificados NO disponibles
	public static final transient String CODIGO_020 = "020"; // Operación cancelada por el usuario
	public static final transient String CODIGO_021 = "021"; // Fichero no encontrado
	public static final transient String CODIGO_022 = "022"; // Error de escritura
	public static final transient String CODIGO_023 = "023"; // Error de lectura
	public static final transient String CODIGO_024 = "024"; // Error en el URLEncode
	public static final transient String CODIGO_026 = "026"; // Codificación desconocida
	public static final transient String CODIGO_060 = "060"; // El fichero está vacío
	public static final transient String CODIGO_054 = "054"; // Error al hacer el base64
	public static final transient String CODIGO_055 = "055"; // El fichero p12_servicios.xml y CA.ini son obligatorios.
	
	public static final transient String CODIGO_100 = "100"; // Error al hacer el URL Encode
	public static final transient String CODIGO_101 = "101"; // Error al codificar Base64
	public static final transient String CODIGO_102 = "102"; // Error al decodificar Base64
	public static final transient String CODIGO_103 = "103"; // Error al cifrar
	public static final transient String CODIGO_104 = "104"; // Error al descifrar
	public static final transient String CODIGO_105 = "105"; // Error al aplicar la codificacion
	
	public static final transient String CODIGO_110 = "110"; // Error al leer un fichero
	public static final transient String CODIGO_111 = "111"; // El fichero está vacío
	public static final transient String CODIGO_112 = "112"; // Codificación desconocida
	public static final transient String CODIGO_113 = "113"; // Error en la escritura del fichero
	
	public static final transient String CODIGO_120 = "120"; // Error al leer la respuesta
	public static final transient String CODIGO_121 = "121"; // Error al realizar la conexión
	public static final transient String CODIGO_122 = "122"; // Error al realizar la desconexión
	
	public static final transient String CODIGO_130 = "130"; // Error la visualizacion de la firma
	public static final transient String CODIGO_131 = "131"; // Error al obtener el uuid de un doc firmado
	public static final transient String CODIGO_132 = "132"; // Error al obtener el id de un doc firmado
	
	public static final transient String CODIGO_140 = "140"; // Funcionalidad no disponible
	
	public static final transient String CODIGO_200 = "200"; // Certificados no instalados en el usuario
	public static final transient String CODIGO_201 = "201"; // Operación cancelada por el usuario
	public static final transient String CODIGO_202 = "202"; // No se puede usar la clave privada elegida
	public static final transient String CODIGO_210 = "210"; // Error al coger el Digest
	public static final transient String CODIGO_211 = "211"; // No hay implementacion para el Digest
	public static final transient String CODIGO_212 = "212"; // El proveedor seleccionado no existe
	public static final transient String CODIGO_213 = "213"; // Formato de la clave pública erróneo
	public static final transient String CODIGO_214 = "214"; // Excepción en el PKCS#7 o el ASN.1
	public static final transient String CODIGO_215 = "215"; // Error en el TimeStamp
	public static final transient String CODIGO_216 = "216"; // Error en el ChekTimeStamp
	
	public static final transient String CODIGO_220 = "220"; // Error al hacer login
	public static final transient String CODIGO_221 = "221"; // Password incorrecta
	public static final transient String CODIGO_222 = "222"; // Usuario sin login
	
	public static final transient String CODIGO_230 = "230"; // Error al firmar
	public static final transient String CODIGO_231 = "231"; // Error al firmar en serie dentro de formato Xades A
	public static final transient String CODIGO_232 = "232"; // insertar al firmar en un nodo nulo
	/**
	 * 334–336, 340–342, 343, 370–372, 906, 920 and 921 are declared but have no descriptions in
	 * the table. getDescription returns its fallback text for each of them.
	 */
	public static final transient String CODIGO_233 = "233"; // insertar firma en un nodo multiple
	
	public static final transient String CODIGO_240 = "240"; // Error al verificar
	public static final transient String CODIGO_241 = "241"; // La firma no es válida
	public static final transient String CODIGO_242 = "242"; // La firma no es íntegra
	public static final transient String CODIGO_243 = "243"; // No se puede determinar el nodo de firma
	public static final transient String CODIGO_244 = "244"; // Firma CAdES no integra
	public static final transient String CODIGO_245 = "245"; // Firma PAdES no integra
	public static final transient String CODIGO_246 = "246"; // Formato de firma no valido
	
	public static final transient String CODIGO_247 = "247"; // No se puede obtener la clave privada del PKCS12
	public static final transient String CODIGO_248 = "248"; // Error al realizar la firma CAdES
	public static final transient String CODIGO_249 = "249"; // Error al realizar la firma PAdES
	
	public static final transient String CODIGO_250 = "250"; // Error al validar la firma CAdES
	
	public static final transient String CODIGO_251 = "251"; // Error desconocido 
	
	public static final transient String CODIGO_252 = "252"; // Error al validar la firma PAdES
	
	public static final transient String CODIGO_300 = "300"; // El documento es nulo
	public static final transient String CODIGO_301 = "301"; // El documento debe estar firmado para que este en formato ENI
	public static final transient String CODIGO_302 = "302"; // Error al componer el documento en formato ENI
	public static final transient String CODIGO_303 = "303"; // El formato original del documento es obligatorio
	public static final transient String CODIGO_304 = "304"; // El órgano es obligatorio
	public static final transient String CODIGO_305 = "305"; // El origen ciudadano es obligatorio
	public static final transient String CODIGO_306 = "306"; // El estado de elaboración del documento es obligatorio
	public static final transient String CODIGO_307 = "307"; // El tipo documental del documento es obligatorio
	public static final transient String CODIGO_308 = "308"; // El formato del documento no es reconocido
	public static final transient String CODIGO_309 = "309"; // La versión NTI no está reconocida
	public static final transient String CODIGO_310 = "310"; // El órgano no está entre los posibles
	public static final transient String CODIGO_311 = "311"; // La fecha de captura no puedeser mayor que la actual
	public static final transient String CODIGO_312 = "312"; // El id del ENI no es válido
	public static final transient String CODIGO_313 = "313"; // El país dentro del id del ENI no es "ES"
	public static final transient String CODIGO_314 = "314"; // El órgano dentro del id del ENI debe coincidir con el metadato órgano
	public static final transient String CODIGO_315 = "315"; // Año erróneo
	public static final transient String CODIGO_316 = "316"; // Año erróneo
	public static final transient String CODIGO_317 = "317"; // El año dentro del id del ENI no puede ser superior al actual
	public static final transient String CODIGO_318 = "318"; // El id del ENI no puede ser superior a 30 caracteres
	public static final transient String CODIGO_319 = "319"; // El id del ENI ya existe en sgife
	public static final transient String CODIGO_320 = "320"; // No se ha podido generar el localizador
	public static final transient String CODIGO_321 = "321"; // Error al guardar el doc ENI en BBDD
	public static final transient String CODIGO_322 = "322"; // Los datos de la firma no coinciden con los del documento firmado
	public static final transient String CODIGO_323 = "323"; // El Id no es correcto
	public static final transient String CODIGO_324 = "324"; // Error al realizar la consulta en SGIFE
	public static final transient String CODIGO_325 = "325"; // No hay datos que modificar
	public static final transient String CODIGO_326 = "326"; // Error al realizar la modificación en SGIFE
	public static final transient String CODIGO_327 = "327"; // Error al generar el formato INSIDE
	public static final transient String CODIGO_328 = "328"; // Para firmar en servidor un doc ya firmado usar previamente la clase Firmar
	public static final transient String CODIGO_329 = "329"; // Error al validar doc ENI
	public static final transient String CODIGO_330 = "330"; // Ninguna opción de validación recibida
	public static final transient String CODIGO_331 = "331"; // Documento ENI incorrecto.
	public static final transient String CODIGO_332 = "332"; // Error al extraer el documento firmado del documento ENI.
	public static final transient String CODIGO_333 = "333"; // No se ha podido parsear el documento ENI.
	public static final transient String CODIGO_334 = "334";
	public static final transient String CODIGO_335 = "335";
	public static final transient String CODIGO_336 = "336";
	public static final transient String CODIGO_340 = "340";
	public static final transient String CODIGO_341 = "341";
	public static final transient String CODIGO_342 = "342";
	/**
	 * The name is spelled with a zero after CODIG, not the letter O. References must use it
	 * exactly as written, or they will not compile.
	 */
	public static final transient String CODIG0_343 = "343";
	public static final transient String CODIGO_370 = "370";
	public static final transient String CODIGO_371 = "371";
	public static final transient String CODIGO_372 = "372";
	
	public static final transient String CODIGO_400 = "400"; // Error en XMLSignature
	public static final transient String CODIGO_401 = "401"; // Error al realizar la canonicalización de un documento XML
	public static final transient String CODIGO_402 = "402"; // Error al crear nodos en un documento XML
	public static final transient String CODIGO_403 = "403"; // Error al insertar nodos en un documento XML
	public static final transient String CODIGO_404 = "404"; // Error al eliminar nodos en un  documento XML
	public static final transient String CODIGO_405 = "405"; // Error al tratar nodos XML
	public static final transient String CODIGO_406 = "406"; // Error en la transformación del documento
	
	public static final transient String CODIGO_410 = "410"; // Error general XMLSignature XAdES
	
	public static final transient String CODIGO_412 = "412"; // La firma XAdES no es íntegra
	public static final transient String CODIGO_420 = "420"; // No cumple los esquemas XMLDSIG o XAdES
	
	public static final transient String CODIGO_430 = "430"; // El formate de firma Xades no soporta los parametros de configuración propuestos
	public static final transient String CODIGO_431 = "431"; // El commitment propuesto no es correcto(ProofOfOrigin,ProofOfReceipt,ProofOfDelivery,ProofOfSender,ProofOfApproval,ProofOfCreation)
	
	public static final transient String CODIGO_441 = "441"; // Error obteniendo el XML de la firma offline
	public static final transient String CODIGO_442 = "442"; // Error uniendo hash firmado con esqueleto para firma offline 
	public static final transient String CODIGO_443 = "443"; // Error , la firma offline tiene el esqueleto nulo 
	public static final transient String CODIGO_444 = "444"; // Error , la firma offline tiene el hash firmado nulo 
	public static final transient String CODIGO_445 = "445"; // Certificado de la firma Offline erróneo
	
	public static final transient String CODIGO_500 = "500"; // Error al obtener los datos del certificado
	public static final transient String CODIGO_501 = "501"; // Error al cargar el certificado
	public static final transient String CODIGO_502 = "502"; // El formato del certificado es incorrecto
		
	public static final transient String CODIGO_510 = "510"; // Certificado revocado 
	public static final transient String CODIGO_511 = "511"; // Error al validar el ceertificado 
	public static final transient String CODIGO_512 = "512"; // El certificado no es confiable
	public static final transient String CODIGO_513 = "513"; // El número de certificados supera lo permitido
	public static final transient String CODIGO_514 = "514"; // El certificado todabía no es válido
	public static final transient String CODIGO_515 = "515"; // El certificado está caducado
	public static final transient String CODIGO_516 = "516"; // Error al buscar la cadena de certificación
	
	public static final transient String CODIGO_517 = "517"; // El  XAdES ha sido resellado con el sello anterior caducado.
	public static final transient String CODIGO_518 = "518"; // La firma Xades C o X no se puede almacenar en BBDD
	
	public static final transient String CODIGO_520 = "520"; // CRL caducada pero en plazo de gracia. Certificado válido 
	public static final transient String CODIGO_521 = "521"; // CRL caducada pero en plazo de gracia. Certificado revocado 
	public static final transient String CODIGO_522 = "522"; // CRL no emitida por una CA de confianza
	public static final transient String CODIGO_523 = "523"; // La CRL está caducada
	public static final transient String CODIGO_524 = "524"; // Error al obtener la lista de certificados revocados (CRLs)
	public static final transient String CODIGO_525 = "525"; // No se ha encontrado el 'DistributionPoint' de este certificado
	public static final transient String CODIGO_526 = "526"; // La CRL leída no es realmente una CRL
	public static final transient String CODIGO_527 = "527"; // La CRL No supera su validación. No es válida la firma de la entidad emisora.
	public static final transient String CODIGO_528 = "528"; // No tiene parametros conexión OCSP y no es validable o supera validación por CRLs
	public static final transient String CODIGO_529 = "529"; // Problema obteniendo byte[] de la respuesta CRL
	public static final transient String CODIGO_530 = "530"; // Error general de acceso LDAP
		
	public static final transient String CODIGO_540 = "540"; // PKCS#12 no válido. Debe incluir toda la ruta de certificación
	public static final transient String CODIGO_541 = "541"; // La fecha de firma es posterior a la caducidad del certificado.
	public static final transient String CODIGO_542 = "542"; // La fecha de firma es anterior al comienzo de periodo de validez del certificado
	public static final transient String CODIGO_543 = "543"; // La fecha de firma es posterior a la fecha de verificación.
	
	//OCSP
	public static final transient String CODIGO_560 = "560"; //Al buscar certificado OCSPCert desde parámetros de Configuración.
	/**
	 * 565 is declared before 561 to 564. The value of each constant is what matters, not its order
	 * in the list.
	 */
	public static final transient String CODIGO_565 = "565"; //Al buscar URL OCSPUrl desde parámetros de Configuración.
	public static final transient String CODIGO_561 = "561"; //Problemas en la conexión con el OCSP Responder
	public static final transient String CODIGO_562 = "562"; //Problemas en la consulta OCSP
	public static final transient String CODIGO_563 = "563"; //Problemas en IO OCSP
	public static final transient String CODIGO_564 = "564"; //Situacion del certificado desconocido
	public static final transient String CODIGO_566 = "566"; //Retorno de objeto OCSP a byte[]
	
	public static final transient String CODIGO_601 = "601"; //Denegacion de Servicio por exceso de tiempo de espera
	
	public static final transient String CODIGO_694 = "694"; // Operación sólo válida para documentos XADES
	public static final transient String CODIGO_695 = "695"; // Parámetros incorrectos
	public static final transient String CODIGO_696 = "696"; // Problemas al comprimir/descomprimir
	public static final transient String CODIGO_697 = "697"; // P7XML no válido
	public static final transient String CODIGO_698 = "698"; // Tipo de XML no reconocido
	public static final transient String CODIGO_699 = "699"; // XML reconocido pero no está entre los tipos permitidos sin firmar
	public static final transient String CODIGO_700 = "700"; // Error al tratar el formato de firma. No es posible recuperar su contenido.
	/**
	 * 997 to 999 are declared here, ahead of 701 to 853. They are ordinary string constants, so
	 * their place in the list does not affect lookups.
	 */
	public static final transient String CODIGO_997 = "997"; // Error general en el C/C++
	public static final transient String CODIGO_998 = "998"; // Error en el codigo JS al llamar a: 
	public static final transient String CODIGO_999 = "999"; // Error general.
	
	public static final transient String CODIGO_701 = "701"; // 701 - No se ha encontrado el documento
	public static final transient String CODIGO_702 = "702"; // 702 - No se ha realizado la búsqueda
	public static final transient String CODIGO_703 = "703"; // 703 - No se ha podido obtener la estructura de firmas del documento
	public static final transient String CODIGO_704 = "704"; // 704 - Problema con la codificación del documento
	public static final transient String CODIGO_705 = "705"; // 705 - No tiene permisos para la accion pedida
	public static final transient String CODIGO_706 = "706"; // 706 - El servicio web necesita de identificacion/autenticacion
	public static final transient String CODIGO_707 = "707"; // 707 - Problemas con la autenticacion por token
	public static final transient String CODIGO_708 = "708"; // 708 Pregunta y Respuesta son opcionales,pero si se usan deben ir los dos parametros.
	
	public static final transient String CODIGO_800 = "800"; // 800 - No se ha podido guardar toda la información en la BBDD
	public static final transient String CODIGO_801 = "801"; // 801 - No se ha podido borrar el documento de la BBDD
	public static final transient String CODIGO_802 = "802"; // 802 - No se pudo obtener el justificante
	
	public static final transient String CODIGO_850 = "850"; // 850 - No se ha podido averiguar el certificado con el que debe firmar el servicio
	public static final transient String CODIGO_851 = "851"; // 851 - Solo se pueden fechar documentos XMLDSig o XAdES
	public static final transient String CODIGO_852 = "852"; // 852 - No se permite firmar recursos en el servicio
	public static final transient String CODIGO_853 = "853"; // 853 - No se pudo generar el justificante
	
	
	public static final transient String CODIGO_898 = "898"; // 898 - Resultado no conocido
	public static final transient String CODIGO_899 = "899"; // 899 - Se ha producido una excepción remota
	public static final transient String CODIGO_900 = "900"; // 900 - Excepción Interna en el lado de la pasarela.
	public static final transient String CODIGO_901 = "901"; // 901 - Excepción en la invocación al Servicio de Pasarela.
	public static final transient String CODIGO_902 = "902"; // 902 - Excepción al solicitar Servicios a la Pasarela.
	
	public static final transient String CODIGO_903 = "903"; // 903 - Certificado no supera la validación Simple
	public static final transient String CODIGO_904 = "904"; // 904 - Certificado no supera la validacion de revocaciones
	public static final transient String CODIGO_905 = "905"; // 905 - Validacion error
	public static final transient String CODIGO_906 = "906";
	
	public static final transient String CODIGO_910 = "910"; // Sin configuracion ip y puerto SMTP
	
	public static final transient String CODIGO_920 = "920";
	public static final transient String CODIGO_921 = "921";
	
	/**
	 * Codes from here on are four characters long. Any code that callers format or pad should not
	 * assume three digits.
	 */
	public static final transient String CODIGO_1000 = "1000"; // Al abrir expediente, no viene Organo en metadatos obligatorios
	public static final transient String CODIGO_1005 = "1005"; // Al abrir expediente, error SQL generando identificador
	public static final transient String CODIGO_1010 = "1010"; // El identificador que viene no es valido
	public static final transient String CODIGO_1015 = "1015"; // fecha nula
	public static final transient String CODIGO_1020 = "1020"; // fecha futura
	public static final transient String CODIGO_1025 = "1025"; // Codigo Sia incorrecto
	public static final transient String CODIGO_1030 = "1030"; // Estado incorrecto
	public static final transient String CODIGO_1033 = "1033"; // Reto y respuesta son nulos
	public static final transient String CODIGO_1035 = "1035"; // Metadatos adicionales nulos
	public static final transient String CODIGO_1040 = "1040"; // TipoResultado nulo
	public static final transient String CODIGO_1045 = "1045"; // Interesado no es un DNI ni un Organo Valido
	public static final transient String CODIGO_1050 = "1050"; // Al crear carpeta, no se encuentra el Expediente ENI del que ha de colgar
	public static final transient String CODIGO_1055 = "1055"; // Al crear Expediente Indizado
	public static final transient String CODIGO_1060 = "1060"; // Al vincular Documento a Expediente
	public static final transient String CODIGO_1070 = "1070"; // Algoritmo de canonizacion no es valido
	public static final transient String CODIGO_1075 = "1075"; // Error al aplicar Algoritmo de canonizacion
	public static final transient String CODIGO_1080 = "1080"; // Algoritmo de hash no es valido
	public static final transient String CODIGO_1085 = "1085"; // Error al aplicar Algoritmo de hash
	public static final transient String CODIGO_1090 = "1090"; // Al vincular DOcumento a Expediente, el Documento no existe
	public static final transient String CODIGO_1095 = "1095"; // Al vincular DOcumento a Expediente, el Expediente no existe
	public static final transient String CODIGO_1100 = "1100"; // Al cambiar el estado del Expediente
	public static final transient String CODIGO_1110 = "1110"; // Al componer el XML del expediente
	public static final transient String CODIGO_1120 = "1120"; // Al consultar Expediente
	
}
