package es.cylenia.comunes;

import java.util.HashSet;
import java.util.Set;

public final class Resultados {
	
	//Base de datos
	public static final String NOIDBBDD="No se ha obtenido ID... comprobar BBDD";
			
	//Operaciones con ficheros
	public static final String NO_SE_ALMACENA="No se almacena";
	public static final String SE_ALMACENA_BIEN="Se ha almacenado correctamente";
	public static final String NO_SE_FECHA="No se fecha";
	public static final String SE_FECHA_BIEN="Se ha fechado bien";
	public static final String NO_SE_FIRMA="No se firma";
	public static final String SE_FIRMA_BIEN="Se ha firmado bien";
	public static final String NOIDDOC="No se ha puesto ID al Documento ... comprobar formato del Documento pasado";
	public static final String BUSQUEDA_ERRONEA="No se ha podido buscar en la BBDD";
	public static final String BUSQUEDA_BIEN="Se han buscado documentos correctamente en la BBDD";
	public static final String CONSULTA_INCOMPLETA="No se ha recuperado el documento correctamente";
	public static final String CONSULTA_COMPLETA = "Se ha recuperado el documento";
	public static final String VALIDACION_CORRECTA = "Se ha validado bien";
	public static final String NO_SE_VALIDA = "No se ha podido validar";
	public static final String NO_TIENE_PERMISOS = "No tiene permisos";
	public static final String OPERACION_SOLO_XADES = "OperaciÃ³n permitida solo para documentos XADES";


	//CÃ³digos de error de applets
	public static final String _000_APPLET_FIRMA_CORRECTA = "000";
	/**
	 * Applet result codes share the "000"-"002" string space with the validation codes, so a bare
	 * code cannot tell which source produced it.
	 */
	public static final String _001_APPLET_FIRMA_INCORRECTA = "001";
	public static final String _002_APPLET_PROCESO_INCOMPLETO= "002";


	//CODIGOS DE ERROR DE LA VALIDACION DOC FIRMADOS SEGUN VSD-VALFIR

	public static final String CODIGO_000			=	"000";	// Operación terminada con éxito.
	public static final String CODIGO_019			=	"019";	// La resolución del nombre de dominio ha devuelto más de un resultado o más de dos alias para un mismo registro CNAME.
	public static final String CODIGO_020			=	"020";	// La operación ha excedido el tiempo máximo de espera.
	public static final String CODIGO_022			=	"022";	// No se ha podido conectar con ninguno de los servers
	public static final String CODIGO_023			=	"023";	// El servicio requerido no se ha podido conectar.
	public static final String CODIGO_024			=	"024";	// El servicio requerido no respondió en ningún momento o lo ha anulado el usuario.
	public static final String CODIGO_026			=	"026";	// El servicio requerido ha respondido con un error inesperado.---------------------------------
	public static final String CODIGO_060			=	"060";	// El tipo de canal de validación no existe. No autorizado por política.
	public static final String CODIGO_054			=	"054";	// Errores en el documento xml. (TransformList no corresponde con lo firmado).
	public static final String CODIGO_100			=	"100";	// Certificado no válido. El Certificado ha sido revocado 
	public static final String CODIGO_101			=	"101";	// Certificado no válido. El Certificado ha expirado. Validado bien
	public static final String CODIGO_102			=	"102";	// Certificado no válido. El Certificado no es válido todavía
	public static final String CODIGO_110			=	"110";	// Verificación de la firma incorrecta -------------------------------------------------------------	
	public static final String CODIGO_111			=	"111";	// Verificación de la firma correcta. El certificado no estaba en la caché
	public static final String CODIGO_112			=	"112";	// Verificación de la firma correcta. El Certificado estaba en la caché.
	public static final String CODIGO_113			=	"113";	// Error de verificación en la cadena del Certificado de sello de tiempo. ----------------------------------
	public static final String CODIGO_120			=	"120";	// Verificación del Sello de Tiempo correcta. El certificado no estaba en la caché.----------------------
	public static final String CODIGO_121			=	"121";	// Verificación del Sello de Tiempo correcta. El Certificado estaba en la caché.----------------------
	public static final String CODIGO_122			=	"122";	// Error de verificación en la cadena del Certificado firmante. -------------------------------------------
	public static final String CODIGO_130			=	"130";	// Verificación del Sello de Tiempo incorrecta. Validado bien
	public static final String CODIGO_131			=	"131";	// Verificación del Sello de Tiempo correcta. El certificado no estaba en la caché.
	public static final String CODIGO_132			=	"132";	// Verificación del Sello de Tiempo correcta. El Certificado estaba en la caché.
	public static final String CODIGO_140			=	"140";	// La firma no contiene información sobre el Sello de Tiempo. -------------------------------------------
	public static final String CODIGO_200			=	"200";	// OCSP validado bien
	public static final String CODIGO_201			=	"201";	// OCSP El respondedor OCSP ha devuelto un error.
	public static final String CODIGO_202			=	"202";	// OCSP Mensaje de respuesta inconsistente.
	public static final String CODIGO_210			=	"210";	// Comprobación del algoritmo correcta.
	public static final String CODIGO_211			=	"211";	// La comprobación del algoritmo ha fallado con el Certificado de sello de tiempo. -------------------------
	public static final String CODIGO_212			=	"212";	// Certificado prohibido porque tiene un algoritmo prohibido.
	public static final String CODIGO_213			=	"213";	// Certificado permitido y en la caché.
	public static final String CODIGO_214			=	"214";	// El dispositivo es un Smartcard. --------------------------------------------------------------
	public static final String CODIGO_215			=	"215";	// El dispositivo es un Token. ------------------------------------------------------------------------
	public static final String CODIGO_216			=	"216";	// El dispositivo es un Certificado Software----------------------------------------------------
	public static final String CODIGO_220			=	"220";	// Catastro respuesta positiva	
	public static final String CODIGO_221			=	"221";	// Catastro respuesta negativa
	public static final String CODIGO_222			=	"222";	// Catastro error en el proceso con el Catastro
	public static final String CODIGO_230			=	"230";	// Verificación del hash de la clave pública solicitada. Validado bien.
	public static final String CODIGO_240			=	"240";	// El certificado firmante está en lista blanca. ------------------------------------------------------
	public static final String CODIGO_241			=	"241";	// El certificado firmante está en lista negra. -------------------------------------------------------
	public static final String CODIGO_370			=	"370";	// Error al conectar en la colaAQ
	public static final String DES_370				=	"No se ha podido conectar con la colaAQ.";
	public static final String CODIGO_371			=	"371";	// Error al encolar en la colaAQ
	public static final String DES_371				=	"No se ha podido encolar en la colaAQ.";
	public static final String CODIGO_372			=	"372";	// Error al desencolar en la colaAQ
	public static final String DES_372				=	"No se ha podido desencolar en la colaAQ.";
	public static final String CODIGO_400			=	"400";	// Firma electrónica no encontrada. ----------------------------------------------------------
	public static final String CODIGO_401			=	"401";	// CAdES Falta nodo de datos criptográficos esenciales.
	public static final String CODIGO_402			=	"402";	// CAdES Falta un elemento esencial de la firma CAdES.
	public static final String CODIGO_403			=	"403";	// CAdES El tipo MIME del xml no es application/xml.
	public static final String CODIGO_404			=	"404";	// CAdES Codificación entre etiquetas incorrecta.
	public static final String CODIGO_405			=	"405";	// CAdES: Falta el preFirmable. --------------------
	public static final String CODIGO_406			=	"406";	// CAdES No coincide el preFirmable con el SignedInfo.-------------------------
	public static final String CODIGO_410			=	"410";	// SignedProperties no ha sido firmado correctamente. --------------------------------
	public static final String CODIGO_420 			= 	"420";	// Hash de firma incorrecto	
	public static final String CODIGO_441 			= 	"441"; 	// Hash de contenido inconsistente (Contra ds:DigestValue/calculado por el verificador)	
	public static final String CODIGO_500 			= 	"500"; 	// Validado bien; open XAdES BES 
	public static final String CODIGO_501 			= 	"501"; 	// Error de procesamiento. Ficheros ENI incorrectos.
	public static final String CODIGO_502 			= 	"502"; 	// El hash de los documentos o del binary data no coincide con los firmados. ----------------------------------
	public static final String CODIGO_510 			= 	"510"; 	// XADES - Cliente Validación Software Seguridad Social - Firma (1) incorrecta. Firma(s) OK porque el identificado en el lenguaje de resultado es 000, pero es incorrecta.
	public static final String CODIGO_511 			= 	"511"; 	// Cliente Validación Software Seguridad Social - No tiene estructura XADES correcta.
	public static final String CODIGO_512 			= 	"512"; 	// XADES - Cliente Validación Software Seguridad Social - Firma (1) correcta
	public static final String CODIGO_513 			= 	"513"; 	// XADES-C: Validado, aunque se necesita almacenar los certificados de OCSP.
	public static final String CODIGO_514 			= 	"514"; 	// XADES-C: Cadena de certificación certificado firmante incorrecta.
	public static final String CODIGO_515 			= 	"515"; 	// XADES-X: Formato de tiempo inválido.
	public static final String CODIGO_516 			= 	"516"; 	// XADES-X: una o más referencias en SignatureTimeStamp no encuentran el elemento SignedXX generados antes de ese NodoRaiz.
	public static final String CODIGO_520 			= 	"520"; 	// Operación Incorrecta.
	public static final String CODIGO_521 			= 	"521"; 	// Factura en formato sin reconocer.
	public static final String CODIGO_522 			= 	"522"; 	// Factura en formato AIP de la AEAT
	public static final String CODIGO_523 			= 	"523"; 	// Factura en formato AIP de la SS.
	public static final String CODIGO_524 			= 	"524"; 	// AIP-AEAT Datos OID adicionales asociados al certificado firmante erróneos.
	public static final String CODIGO_525 			= 	"525"; 	// AIP-AEAT: Firma 1 (digestión Firma) correcta.
	public static final String CODIGO_526 			= 	"526"; 	// AIP-AEAT: Firma OK porque el identificado en el lenguaje de resultado es 000, pero es incorrecta.
	public static final String CODIGO_527 			= 	"527"; 	// AIP-AEAT: La validación ha sido correcta.
	public static final String CODIGO_530 			= 	"530"; 	// AIP-SS: el código de respuesta del utilitario de SEDE ha devuelto estado = 1, indicando firma correcta, pero posteriormente no le llega bien el documento por algún motivo (problema con su forma de las bases de datos...por ejemplo).
	public static final String CODIGO_540 			= 	"540"; 	// AIP-SS: La validación utilitario de SEDE ha sido correcta.
	public static final String CODIGO_694 			= 	"694"; 	// XAdES-BES verifica correctamente.
	public static final String CODIGO_695 			= 	"695"; 	// Schema Signature Policy no valida
	public static final String CODIGO_696 			= 	"696"; 	// Explicit Signature Policy no valida
	public static final String CODIGO_697 			= 	"697"; 	// XAdES-A (ó -T), formato de tiempo inválido.
	public static final String CODIGO_698 			= 	"698"; 	// Digest de los SignedProperties inválido.
	public static final String CODIGO_699 			= 	"699"; 	// XAdES-BES no verifica, no tiene el rol definido.
	public static final String CODIGO_997 			= 	"997"; 	// XAdES-A (ó -T) verifica correctamente.
	public static final String CODIGO_998 			= 	"998"; 	// XAdES-A se ha completado la validación.
	public static final String CODIGO_999 			= 	"999"; 	// XAdES-A (ó -T), digest del SignTimeStamp o manifest inválido.
	public static final String CODIGO_701 			= 	"701"; 	// Contenido XML Formato congruente e íntegro.
	public static final String CODIGO_702 			= 	"702"; 	// Contenido XML Formato incongruente.
	public static final String CODIGO_703 			= 	"703"; 	// Contenido XML Transformación XSLT o XSLT incongruente.
	public static final String CODIGO_704 			= 	"704"; 	// La verificación fue incorrecta.
	public static final String CODIGO_705 			= 	"705"; 	// Miembros de la clase abstracta no vertical.
	public static final String CODIGO_706 			= 	"706"; 	// Certificado no reconocido.
	public static final String CODIGO_707 			= 	"707"; 	// Firmante no posee un certificado original.
	public static final String CODIGO_800 			= 	"800"; 	// CSV correcto (sobre hash)
	public static final String CODIGO_801 			= 	"801"; 	// CSV desconocido
	public static final String CODIGO_802 			= 	"802"; 	// CSV desconocido pero válido
	public static final String CODIGO_850 			= 	"850"; 	// insignum.jar verifica firma OK. Entrada correspondiente a un xml AdES-BES, EPES, X, etc
	public static final String CODIGO_851 			= 	"851"; 	// insignum.jar verifica firma - PROBLEMA al validar AdES
	public static final String CODIGO_852 			= 	"852"; 	// insignum.jar verifica firma TS OK. Entrada correspondiente a una traza de Sello de tiempo
	public static final String CODIGO_853 			= 	"853"; 	// insignum.jar verifica firma TS - PROBLEMA al validar Sello de tiempo
	public static final String CODIGO_898 			= 	"898"; 	// Tipo de validación no soportado.
	public static final String CODIGO_899 			= 	"899"; 	// Error de parámetros.
	
	/**
	 * Codes are stored as three-character strings, so lookups must use the same zero-padded string
	 * form: "000" matches, while "0" or an Integer 0 never does. The sets are raw types, so
	 * nothing stops a non-String from being added.
	 */
	public static final Set CODIGOS_PROCESO_COMPLETADO = new HashSet();
	/**
	 * These sets are mutable and shared by every caller through public static fields; any code can
	 * add or remove codes at runtime, and the static block below fills them without
	 * synchronization before first use.
	 */
	public static final Set CODIGOS_PROBLEMAS_COMUNICACION = new HashSet();
	public static final Set CODIGOS_INCUMPLIMIENTO_INTEGRIDAD = new HashSet();
	public static final Set CODIGOS_PROBLEMA_COMUNICACION_OCSP = new HashSet();
	static {
		
		//Códigos de error de validación con proceso completado
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_000);// Operación terminada con éxito.
		// "241" (signer on the blacklist) counts as a completed process here and also as an
		// integrity failure below. Completion means only that validation ran to the end, not that
		// the signature is acceptable.
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_241);// El certificado firmante está en lista negra
		// Codes such as "905", "904" and "903" are added as literals because no constant exists
		// for them in this class. Renaming or renumbering a constant does not affect these
		// entries.
		CODIGOS_PROCESO_COMPLETADO.add("905");// [C1] Cliente Insignum - ¿Proceso Completado?
		// "510" and "512" duplicate CODIGO_510 and CODIGO_512 as literals. Changing the constant's
		// value would leave this entry unchanged.
		CODIGOS_PROCESO_COMPLETADO.add("510");// [C1] XADES - Cliente Validación Software Seguridad Social - Firma (1) incorrecta. Firma(s) OK porque el identificado en el lenguaje de resultado es 000, pero es incorrecta.
		CODIGOS_PROCESO_COMPLETADO.add("904");// [C1] Cliente Insignum - Verifica firma, pero con no Firma completa (y Respuesta OK). Cuando sea así, se rellenarán las firmas a partir de Errores.
		CODIGOS_PROCESO_COMPLETADO.add("512");// [C1] XADES - Cliente Validación Software Seguridad Social - Firma (1) correcta
		CODIGOS_PROCESO_COMPLETADO.add("903");// [C1] Cliente Insignum - No verifica firma, pero con Firma completa.
		CODIGOS_PROCESO_COMPLETADO.add("514");// [C1] XADES-C: Cadena de certificación certificado firmante incorrecta.
		CODIGOS_PROCESO_COMPLETADO.add("515");// [C1] XADES-X: Formato de tiempo inválido.
		CODIGOS_PROCESO_COMPLETADO.add("522");// [C1] Factura en formato AIP de la AEAT
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_054);// Errores en el documento xml. (TransformList no corresponde con lo firmado).
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_101);// Certificado no válido. El Certificado ha expirado. Validado bien
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_102);// Certificado no válido. El Certificado no es válido todavía
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_112);// Verificación de la firma correcta. El Certificado estaba en la caché.
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_213);// Certificado permitido y en la caché.
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_214);// El dispositivo es un Smartcard.
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_216);// El dispositivo es un Certificado Software---------------
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_240);// El certificado firmante está en lista blanca.
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_400);// Firma electrónica no encontrada.
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_401);// CAdES Falta nodo de datos criptográficos esenciales.
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_402);// CAdES Falta un elemento esencial de la firma CAdES.
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_403);// CAdES El tipo MIME del xml no es application/xml.
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_404);// CAdES Codificación entre etiquetas incorrecta.
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_405);// CAdES: Falta el preFirmable.
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_406);// CAdES No coincide el preFirmable con el SignedInfo.
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_410);// SignedProperties no ha sido firmado correctamente.
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_420);// Hash de firma incorrecto
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_500);// Validado bien; open
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_501);// Error de procesamiento. Ficheros ENI incorrectos.
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_502);// El hash de los documentos o del binary data no coincide con los firmados.
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_513);// XADES-C: Validado, aunque se necesita almacenar los certificados de OCSP.
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_516);// XADES-X: una o más referencias en SignatureTimeStamp no encuentran el elemento SignedXX generados antes de ese NodoRaiz.
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_520);// Operación Incorrecta.
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_521);// Factura en formato sin reconocer.
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_523);// Factura en formato AIP de la SS.
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_525);// AIP-AEAT: Firma 1 (digestión Firma) correcta.
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_527);// AIP-AEAT: La validación ha sido correcta.
		// "564" is also listed as a communication problem and as an OCSP problem. A Set ignores
		// duplicates only within one set, not across sets.
		CODIGOS_PROCESO_COMPLETADO.add("564");// Respuesta incompleta
		CODIGOS_PROCESO_COMPLETADO.add("997");// [C4] XADES-A (ó -T) verifica correctamente.
		CODIGOS_PROCESO_COMPLETADO.add("697");// [C4] XADES-A (ó -T), formato de tiempo inválido.
		CODIGOS_PROCESO_COMPLETADO.add("698");// [C4] Digest de los SignedProperties inválido.

		//Códigos de error de validación con problemas de comunicación
		CODIGOS_PROBLEMAS_COMUNICACION.add(CODIGO_524);// AIP-AEAT Datos OID adicionales asociados al certificado firmante erróneos.
		// CODIGO_525 and CODIGO_527 describe successful AIP-AEAT validation, yet they are
		// registered both here and as completed codes. A membership test on this set alone
		// therefore treats them as communication problems.
		CODIGOS_PROBLEMAS_COMUNICACION.add(CODIGO_525);// AIP-AEAT: Firma 1 (digestión Firma) correcta.
		CODIGOS_PROBLEMAS_COMUNICACION.add(CODIGO_526);// AIP-AEAT: Firma OK porque el identificado en el lenguaje de resultado es 000, pero es incorrecta.
		CODIGOS_PROBLEMAS_COMUNICACION.add(CODIGO_527);// AIP-AEAT: La validación ha sido correcta.
		CODIGOS_PROBLEMAS_COMUNICACION.add(CODIGO_530);// AIP-SS: el código de respuesta del utilitario de SEDE ha devuelto estado = 1, indicando firma correcta, pero posteriormente no le llega bien el documento por algún motivo (problema con su forma de las bases de datos...por ejemplo).
		// "561", "563" and "564" are repeated in the OCSP set below, so an OCSP response problem
		// also counts as a general communication problem.
		CODIGOS_PROBLEMAS_COMUNICACION.add("561");// La respuesta no tiene todas las OCSPResponse esperadas.
		CODIGOS_PROBLEMAS_COMUNICACION.add("563");// Mensaje de respuesta incompleto (tag incompleto)
		CODIGOS_PROBLEMAS_COMUNICACION.add("564");// Respuesta incompleta
		CODIGOS_PROBLEMAS_COMUNICACION.add("900");// [C1] Cliente Insignum - Validando, reintentando sin Transformada TripleDes.
		CODIGOS_PROBLEMAS_COMUNICACION.add("901");// [C1] Cliente Insignum - Problemas de ejecución del Cliente.
		CODIGOS_PROBLEMAS_COMUNICACION.add("902");// [C1] Cliente Insignum - Proceso incompleto y error.

		//Códigos de error de validación con incumplimiento de la integridad o cambio o de los metadatos del documento.
		CODIGOS_INCUMPLIMIENTO_INTEGRIDAD.add(CODIGO_110);// Verificación de la firma incorrecta
		CODIGOS_INCUMPLIMIENTO_INTEGRIDAD.add(CODIGO_211);// La comprobación del algoritmo ha fallado con el Certificado de sello de tiempo.
		CODIGOS_INCUMPLIMIENTO_INTEGRIDAD.add(CODIGO_241);// El certificado firmante está en lista negra.
		CODIGOS_INCUMPLIMIENTO_INTEGRIDAD.add(CODIGO_400);// Firma electrónica no encontrada.
		CODIGOS_INCUMPLIMIENTO_INTEGRIDAD.add(CODIGO_405);// CAdES: Falta el preFirmable.
		CODIGOS_INCUMPLIMIENTO_INTEGRIDAD.add(CODIGO_406);// CAdES No coincide el preFirmable con el SignedInfo.
		CODIGOS_INCUMPLIMIENTO_INTEGRIDAD.add(CODIGO_410);// SignedProperties no ha sido firmado correctamente.
		CODIGOS_INCUMPLIMIENTO_INTEGRIDAD.add(CODIGO_420);// Hash de firma incorrecto
		CODIGOS_INCUMPLIMIENTO_INTEGRIDAD.add(CODIGO_502);// El hash de los documentos o del binary data no coincide con los firmados.
		CODIGOS_INCUMPLIMIENTO_INTEGRIDAD.add(CODIGO_698);// Digest de los SignedProperties inválido.
		CODIGOS_INCUMPLIMIENTO_INTEGRIDAD.add(CODIGO_699);// XAdES-BES no verifica, no tiene el rol definido.

		//Códigos de error de validación con problemas de comunicación con servidores OCSP
		CODIGOS_PROBLEMA_COMUNICACION_OCSP.add("560");// El nodo OCSPResponse no tiene una respuesta correcta.
		CODIGOS_PROBLEMA_COMUNICACION_OCSP.add("561");// La respuesta no tiene todas las OCSPResponse esperadas.
		CODIGOS_PROBLEMA_COMUNICACION_OCSP.add("562");// Ninguna respuesta trae etiqueta BasicOCSPResponse o InternalApplication1OCSPResponse
		CODIGOS_PROBLEMA_COMUNICACION_OCSP.add("563");// Mensaje de respuesta incompleto (tag incompleto)
		CODIGOS_PROBLEMA_COMUNICACION_OCSP.add("564");// Respuesta incompleta
		CODIGOS_PROBLEMA_COMUNICACION_OCSP.add("565");// Algún código de respuesta. OCSPResponse incorrecto.
	}
	/**
	 * This has the same value as CODIGO_000 and _000_APPLET_FIRMA_CORRECTA; comparisons by string
	 * equality treat all three as the same code.
	 */
	public static final String OPERACION_COMPLETADA_CORRECTAMENTE="000";


}
