/*
 * Builds a checked exception that carries an error code, a description derived from that code, a
 * stack trace as text, and a class and method name read from a stack snapshot. Every public
 * constructor delegates to the three-argument constructor, which fills all five fields in one
 * pass; the getters at the end only return those fields. The description is built from the private
 * code-to-text lookup, the caller's own description and the wrapped exception's message, with
 * checks that avoid repeating text that is already present. No message is passed to the
 * superclass, so the inherited getMessage() returns null and callers read getDescription()
 * instead. All five fields are transient, so Java deserialization leaves them null, because
 * neither this constructor nor the field initializers of a serializable class run then.
 */
package es.cylenia.core.exceptions;

import es.cylenia.core.utils.ElementosDePila;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/** Operaciones de firma.<br> 
 * Clase de excepcion general del proyecto.
 */
public class SIAException extends Exception {

	/** Identificador de serializacion. */
	private static final long serialVersionUID = 6395592070267101456L;
	
	/** Codigo de error.*/
	private transient String _errorCode = "";
	/** Descripcion del error.*/
	private transient String _description = "";
	/** Stack de error.*/
	private transient String _stack = "";
	/** Nombre de la clase que provoca el error.*/
	private transient String _runningClassName = "";
	/** Nombre del metodo que provoca el error.*/
	private transient String _runningMethodName = "";
	
	/**Constructor de la clase SIAException.
	 * @param code	Codigo de error.
	 */
	public SIAException(String code){
		// Passing null for both the wrapped exception and the description means the stored stack
		// is this object's own trace and the description is only the looked-up text plus a period;
		// for example, code "021" gives "Fichero no encontrado.".
		this(null, code, null);
	}
	
	/** Descripcion internas del error.
	 * @param codigo	Codigo de la descripcion.
	 * @return	Descripcion del error.
	 */
    private String getDescription(String codigo) {
        // Starts empty so that any code with no branch below yields "", which the constructor then
        // turns into a description made of the caller's text, or just a period, plus any extra
        // message.
        String descripcion = "";

		// A null code returns a fixed text before any equals call is made, since calling equals on
		// a null reference would throw NullPointerException.
		if (codigo == null) {
			return "Error desconocido";
		}
        // OPERACION COMPLETADA
        if (codigo.equals("000")) {
            // Each code has its own if rather than an else-if, so every comparison runs even after
            // a match and the value left in descripcion is the last matching assignment.
            // Comparison is exact and case-sensitive text equality, so " 021" or "21" match
            // nothing and return "".
            descripcion = "Operaci\u00c3\u00b3n completada correctamente";
        }

		// The branches are grouped under the heading comments but are not in numeric order ("060"
		// precedes "054", "565" precedes "561"). The result depends only on which literal equals
		// the code, so reordering branches keeps the results unless two branches test the same
		// literal.
		if (codigo.equals("019")) {
			descripcion = "No hay certificados disponibles";
		}
		if (codigo.equals("020")) {
			// "020" and "201" map to the same text, as do "026" and "112", so callers that need to
			// tell these cases apart must test the code and not the description.
			descripcion = "Operaci\u00c3\u00b3n cancelada por el usuario";
		}
		if (codigo.equals("021")) {
			descripcion = "Fichero no encontrado";
		}
		if (codigo.equals("022")) {
			descripcion = "Error en acceso de escritura al fichero";
		}
		if (codigo.equals("023")) {
			descripcion = "Error en acceso de lectura al fichero";
		}
		if (codigo.equals("024")) {
			descripcion = "Error en el proceso URL encode";
		}
		if (codigo.equals("026")) {
			descripcion = "Formato de codificaci\u00c3\u00b3n desconocido";
		}
		if (codigo.equals("060")) {
			descripcion = "El fichero est\u00c3\u00a1 vac\u00c3\u00ado";
		}
		if (codigo.equals("054")) {
			descripcion = "Error al hacer el base64";
		}
		if (codigo.equals("055")) {
			descripcion = "El fichero p12_servicios.xml y CA.ini son obligatorios.";
		}
		// CODIFICACIONES
		if (codigo.equals("100")) {
			// Codes are strings compared as text, not numbers, so a caller passing "100" and one
			// passing "0100" get different results; the second matches no branch.
			descripcion = "Error al realizar el URL encode";
		}
		if (codigo.equals("101")) {
			descripcion = "Error al codificar en Base64";
		}
		if (codigo.equals("102")) {
			descripcion = "Error al decodificar cadena en Base64";
		}
		if (codigo.equals("103")) {
			descripcion = "Error al cifrar";
		}
		if (codigo.equals("104")) {
			descripcion = "Error al descifrar";
		}
        if (codigo.equals("105")) {
            descripcion = "Erro al aplicar la codificacion";
        }
		// SISTEMAS
		if (codigo.equals("110")) {
			descripcion = "Error en la lectura del fichero";
		}
		if (codigo.equals("111")) {
			descripcion = "El fichero que se intenta leer est\u00c3\u00a1 vac\u00c3\u00ado";
		}
		if (codigo.equals("112")) {
			descripcion = "Formato de codificaci\u00c3\u00b3n desconocido";
		}
		if (codigo.equals("113")) {
			descripcion = "Error en la escritura del fichero";
		}
		if (codigo.equals("120")) {
			descripcion = "Error al leer datos del servidor";
		}
		if (codigo.equals("121")) {
			descripcion = "Error al realizar la conexi\u00c3\u00b3n";
		}
		if (codigo.equals("122")) {
			descripcion = "Error al realizar la desconexi\u00c3\u00b3n";
		}
		if (codigo.equals("130")) {
			descripcion = "No se ha podido generar la visualizaci\u00c3\u00b3n de firmas";
		}
		if (codigo.equals("131")) {
			descripcion = "No se ha podido obtener uuid a partir del id";
		}
		if (codigo.equals("132")) {
			descripcion = "No se ha podido obtener el id a partir de UUID";
		}
		if (codigo.equals("140")) {
			descripcion = "Funcionalidad no disponible";
		}
		// LOGIN
		if (codigo.equals("200")) {
			descripcion = "No hay certificados instalados en el almac\u00c3\u00a9n del usuario";
		}
		if (codigo.equals("201")) {
			descripcion = "Operaci\u00c3\u00b3n cancelada por el usuario";
		}
		if (codigo.equals("202")) {
			descripcion = "No se ha podido usar la clave privada seleccionada";
		}
		// SEGURIDAD
		if (codigo.equals("210")) {
			descripcion = "Error al realizar resumen de datos";
		}
		if (codigo.equals("211")) {
			descripcion = "No hay implementaci\u00c3\u00b3n para el algoritmo de hash especificado";
		}
		if (codigo.equals("212")) {
			descripcion = "No existe el proveedor de seguridad requerido";

		}
		if (codigo.equals("213")) {
			descripcion = "Formato de la clave p\u00c3\u00bablica err\u00c3\u00b3neo";
		}
		if (codigo.equals("214")) {
			descripcion = "El formato del PKCS#7 o el ASN.1 no es correcto";
		}
		if (codigo.equals("215")) {
			descripcion = "Error al realizar TimeStamp";
		}
		if (codigo.equals("216")) {
			descripcion = "Error al verificar TimeStamp";
		}
		if (codigo.equals("220")) {
			descripcion = "Error al hacer login";
		}
		if (codigo.equals("221")) {
			descripcion = "Password incorrecta";
		}
		if (codigo.equals("222")) {
			descripcion = "El usuario no ha hecho a\u00c3\u00ban login";
		}
		// FIRMAS
		if (codigo.equals("230")) {
			descripcion = "Error en el proceso de firma";
		}
		if (codigo.equals("231")) {
			descripcion = "Error al intentar firma en serie una firma en formato XAdesA.";
		}
		if (codigo.equals("232")) {
			descripcion = "Error al intentar insertar una firma en un nodo nulo.";
		}
		if (codigo.equals("233")) {
			descripcion = "Error al intentar insertar una firma en un nodo multiple.";
		}
		// validar Firma
		if (codigo.equals("240")) {
			descripcion = "Error en la verificaci\u00c3\u00b3n";
		}
		if (codigo.equals("241")) {
			descripcion = "La firma no es v\u00c3\u00a1lida";
		}
		if (codigo.equals("242")) {
			descripcion = "La firma no es \u00c3\u00adntegra";
		}
        if (codigo.equals("243")) {
            descripcion = "No se puede determinar el nodo a firmar.";
        }
        if (codigo.equals("244")) {
            descripcion = "La firma CAdES no es integra";
        }
        if (codigo.equals("245")) {
            descripcion = "La firma PAdES no es integra";
        }
        if (codigo.equals("246")) {
            descripcion = "Formato de firma no valido";
        }
        if (codigo.equals("247")) {
            descripcion = "No se puede obtener la clave privada del PKCS12";
        }
        if (codigo.equals("248")) {
            descripcion = "Error al realizar la firma CAdES";
        }
        if (codigo.equals("249")) {
            descripcion = "Error al realizar la firma PAdES";
        }
        if (codigo.equals("250")) {
            descripcion = "Error al validar la firma CAdES";
        }
        if (codigo.equals("252")) {
            descripcion = "Error al validar la firma PAdES";
        }
        if (codigo.equals("253")) {
            descripcion = "Error al validar la firma XAdES";
        }
        if (codigo.equals("251")) {
            // "251" returns the same text that a null code returns, but through this branch
            // instead of the early return.
            descripcion = "Error desconocido";
        }
		// INSIDE.
		// ENI
		if (codigo.equals("300")) {
			descripcion = "El documento no puede ser nulo";
		}
		if (codigo.equals("301")) {
			descripcion = "El documento debe estar firmado para tener formato ENI";
		}
		if (codigo.equals("302")) {
			descripcion = "Error al generar el formato ENI";
		}
		if (codigo.equals("303")) {
			descripcion = "El formato del documento original es obligatorio";
		}
		if (codigo.equals("304")) {
			descripcion = "El metadato ORGANO es obligatorio";
		}
		if (codigo.equals("305")) {
			descripcion = "El metadato ORIGEN CIUDADANO ADMINISTRACION es obligatorio";
		}
		if (codigo.equals("306")) {
			descripcion = "El metadato ESTADO DE ELABORACI\u00c3\u201cN es obligatorio";
		}
		if (codigo.equals("307")) {
			descripcion = "El metadato TIPO DOCUMENTAL es obligatorio";
		}
		if (codigo.equals("308")) {
			descripcion = "No se ha reconocido el nombre del formato del documento";
		}
		if (codigo.equals("309")) {
			descripcion = "La versi\u00c3\u00b3n NTI no es correcta";
		}
		if (codigo.equals("310")) {
			descripcion = "El metadato ORGANO no existe en la tabla de unidades org\u00c3\u00a1nicas";
		}
		if (codigo.equals("311")) {
			descripcion = "La fecha de captura no puede ser mayor que la actualidad";
		}
		if (codigo.equals("312")) {
			descripcion = "Id de ENI no v\u00c3\u00a1lido";
		}
		if (codigo.equals("313")) {
			descripcion = "El pais dentro del id del ENI no es ES";
		}
		if (codigo.equals("314")) {
			descripcion = "El organo dentro del id del ENI no coincide con el metadato ORGANO";
		}
		if (codigo.equals("315")) {
			descripcion = "El a\u00c3\u00b1o dentro del id del ENI tiene que tener cuatro caracteres";
		}
		if (codigo.equals("316")) {
			descripcion = "El a\u00c3\u00b1o dentro del id del ENI tiene que ser un n\u00c3\u00bamero";
		}
		if (codigo.equals("317")) {
			descripcion = "El a\u00c3\u00b1o dentro del id del ENI no puede ser superior al actual";
		}
		if (codigo.equals("318")) {
			descripcion = "El id espec\u00c3\u00adfico dentro del id del ENI no puede ser superior a 30 caracteres";
		}
		if (codigo.equals("319")) {
			descripcion = "El id del ENI ya existe en sgife";
		}
		if (codigo.equals("320")) {
			descripcion = "No se ha podido generar el localizador";
		}
		if (codigo.equals("321")) {
			descripcion = "Error al guardar el doc ENI en base de datos";
		}
		if (codigo.equals("322")) {
			descripcion = "Los datos de la firma no coinciden con los del documento firmado";
		}
		if (codigo.equals("323")) {
			descripcion = "El Id no es correcto";
		}
		if (codigo.equals("324")) {
			descripcion = "Error al realizar la consulta en SGIFE";
		}
		if (codigo.equals("325")) {
			descripcion = "No hay datos que modificar";
		}
        if (codigo.equals("326")) {
            descripcion = "Error al realizar la modificaci\u00c3\u00b3n en SGIFE";
        }

		if (codigo.equals("327")) {
			descripcion = "Error al generar el formato INSIDE";
		}
		if (codigo.equals("328")) {
			descripcion = "Si se desea firmar un doc ya firmado en servidor usar previamente la clase Firmar";
		}
		if (codigo.equals("329")) {
			descripcion = "Error al validar el documento ENI";
		}
        if (codigo.equals("330")) {
            descripcion = "Ninguna opci\u00c3\u00b3n de validaci\u00c3\u00b3n recibida";
        }
        if (codigo.equals("331")) {
            descripcion = "Documento ENI incorrecto.";
        }
        if (codigo.equals("332")) {
            descripcion = "Error al extraer el documento firmado del documento ENI.";
        }
        if (codigo.equals("333")) {
            descripcion = "No se ha podido parsear el documento ENI.";
        }
		// TRATAMIENTO XML
		if (codigo.equals("400")) {
			descripcion = "Error general en XMLSignature";
		}
		if (codigo.equals("401")) {
			descripcion = "Error al realizar 'canonicalizaci\u00c3\u00b3n'";
		}
		if (codigo.equals("402")) {
			descripcion = "Error en creaci\u00c3\u00b3n de nodos XML";
		}
		if (codigo.equals("403")) {
			descripcion = "Error al insertar nodos en un documento XML";
		}
		if (codigo.equals("404")) {
			descripcion = "Error al eliminar nodos en un documento XML";
		}
		if (codigo.equals("405")) {
			descripcion = "Error en tratamiento de nodos";
		}
		if (codigo.equals("406")) {
			descripcion = "Error en la transformaci\u00c3\u00b3n del documento";
		}
		// TRATAMIENTO XADES
		if (codigo.equals("410")) {
			descripcion = "Error general XMLSignature XAdES";
		}
		if (codigo.equals("411")) {
			descripcion = "Error en la verificaci\u00c3\u00b3n de referencias de CRLs u OCSP";
		}
		if (codigo.equals("412")) {
			descripcion = "Firma XAdES no integra";
		}
		// VALIDACION DE ESQUEMAS
		if (codigo.equals("420")) {
			descripcion = "El documento no cumple los esquemas XAdES \u00c3\u00b3 el esquema XMLDSIG";
		}
		// Firma EPES
		if (codigo.equals("430")) {
			descripcion = "El formato de firma Xades no soporta los parametros de configuraci\u00c3\u00b3n.";
		}
		if (codigo.equals("431")) {
			// The two literals are joined with no space between "correcto" and the opening
			// parenthesis, so the stored text reads them run together.
			descripcion = "El commitment propuesto no es correcto"
					+ "(ProofOfOrigin,ProofOfReceipt,ProofOfDelivery,ProofOfSender,ProofOfApproval,ProofOfCreation)";
		}
		// FIRMA OFFLINE
        if (codigo.equals("441")) {
            descripcion = "Error obtenci\u00c3\u00b3n XML firmaOffline";
        }
		if (codigo.equals("442")) {
            descripcion = "Error uni\u00c3\u00b3n hashfirmado en la firma offline";
        }
		if (codigo.equals("443")) {
            descripcion = "Error generacion firma Offiline el esqueleto es nulo";
        }
		if (codigo.equals("444")) {
            descripcion = "Error generacion firma Offiline el hash firmado es nulo";
        }
		if (codigo.equals("445")) {
            descripcion = "Certificado firma Offline Erroneo";
        }
		// CERTIFICADOS
		if (codigo.equals("500")) {
			descripcion = "No se han podido recuperar los datos del certificado";
		}
		if (codigo.equals("501")) {
			descripcion = "No se ha podido leer el certificado";
		}
		if (codigo.equals("502")) {
			descripcion = "El formato del certificado es incorrecto";
		}
		if (codigo.equals("510")) {
			descripcion = "Certificado revocado";
		}
		if (codigo.equals("511")) {
			descripcion = "No se ha podido validar el certificado del firmante";
		}
		if (codigo.equals("512")) {
			descripcion = "El certificado no es de confianza";
		}
		if (codigo.equals("513")) {
			descripcion = "Se ha excedido el n\u00c3\u00bamero de certificados permitido en la cadena de certificaci\u00c3\u00b3n";
		}
		if (codigo.equals("514")) {
			descripcion = "El certificado todav\u00c3\u00ada no es v\u00c3\u00a1lido";
		}
		if (codigo.equals("515")) {
			descripcion = "El certificado ha caducado";
		}
		if (codigo.equals("516")) {
			descripcion = "Error al buscar la cadena de certificaci\u00c3\u00b3n";
		}
		if (codigo.equals("517")) {
			descripcion = "El  XAdES ha sido resellado con el sello anterior caducado.";
		}
		if (codigo.equals("518")) {
			descripcion = "La firma es o tiene parte XAdES_C o XAdES_X por lo que no es posible almacenar en BBDD";
		}
		if (codigo.equals("520")) {
			descripcion = "CRL caducada pero en plazo de gracia. Certificado v\u00c3\u00a1lido";
		}
		if (codigo.equals("521")) {
			descripcion = "CRL caducada pero en plazo de gracia. Certificado revocado";
		}
		if (codigo.equals("522")) {
			descripcion = "CRL no emitida por una CA de confianza";
		}
		if (codigo.equals("523")) {
			descripcion = "La CRL est\u00c3\u00a1 caducada";
		}
		if (codigo.equals("524")) {
			descripcion = "Error al obtener la lista de certificados revocados (CRLs)";
		}
		if (codigo.equals("525")) {
			descripcion = "No se ha encontrado el 'DistributionPoint' de este certificado";
		}
		if (codigo.equals("526")) {
			descripcion = "La entrada le\u00c3\u00adda no tiene formato de CRL";
		}
		if (codigo.equals("527")) {
			descripcion = "La CRL no ha podido ser verificada con su CA";
		}
        if (codigo.equals("528")) {
            descripcion = "No tiene parametros conexi\u00c3\u00b3n OCSP y no es validable o supera validaci\u00c3\u00b3n por CRLs";
        }
        if (codigo.equals("529")) {
            descripcion = "Problema obtencion byte[] de la respueta CRL";
        }
		if (codigo.equals("530")) {
            descripcion = "Error general en acceso a LDAP";
        }
        if (codigo.equals("531")) {
            descripcion = "Certificado";
        }
		if (codigo.equals("532")) {
            descripcion = "Sellado SignatureTimeStamp";
        }
		if (codigo.equals("533")) {
            descripcion = "Sellado SigAndRefTimeStamp";
        }
        if (codigo.equals("534")) {
            descripcion = "Sellado ArchiveTimeStamp";
        }
        if (codigo.equals("540")) {
            descripcion =
                    "El almac\u00c3\u00a9n PKCS12 no se encuentra en el formato adecuado. El PKCS#12 debe contener toda la ruta de certificaci\u00c3\u00b3n";
        }
		if (codigo.equals("541")) {
            descripcion = "La fecha de firma es posterior a la caducidad del certificado.";
        }
		if (codigo.equals("542")) {
            descripcion = "La fecha de firma es anterior al comienzo de periodo de validez del certificado";
        }
		if (codigo.equals("543")) {
            descripcion = "La fecha de firma es posterior a la fecha de verificaci\u00c3\u00b3n.";
        }
		// VALIDACION OCSP
        if (codigo.equals("560")) {
            descripcion = "No se encuentra el par\u00c3\u00a1metro OCSPCert en la configuraci\u00c3\u00b3n.";
        }
		if (codigo.equals("565")) {
            descripcion = "No se encuentra el par\u00c3\u00a1metro OCSPUrl en la configuraci\u00c3\u00b3n.";
        }
        if (codigo.equals("561")) {
            descripcion = "Problemas en la conexi\u00c3\u00b3n con OCSP Responder";
        }
        if (codigo.equals("562")) {
            descripcion = "No se ha podido realizar la consulta mediante OCSP";
        }
        if (codigo.equals("563")) {
            descripcion = "Error de E/S en OCSP";
        }
        if (codigo.equals("564")) {
            descripcion = "Estado de revocaci\u00c3\u00b3n no conocido. No se dispone de CRLs ni de respuestas OCSP";
        }
        if (codigo.equals("566")) {
            descripcion = "Problema obtencion byte[] de la respueta OCSP";
        }

		// WARNINGS
		if (codigo.equals("601")) {
			descripcion = "Denegacion de Servicio por exceso de tiempo de espera.";
		}

		// OTROS
		if (codigo.equals("694")) {
			descripcion = "Operaci\u00c3\u00b3n solo permitida para documentos XADES";
		}
		if (codigo.equals("695")) {
			descripcion = "Par\u00c3\u00a1metros incorrectos";
		}
		if (codigo.equals("696")) {
			descripcion = "Problema en la compresi\u00c3\u00b3n/descompresi\u00c3\u00b3n";
		}
        if (codigo.equals("697")) {
            descripcion = "El documento P7XML no es correcto";
        }
        if (codigo.equals("698")) {
            descripcion = "Tipo de documento XML no reconocido";
        }
        if (codigo.equals("699")) {
            descripcion = "Tipo de documento XML sin firmar reconocida";
        }
		// SERVIDOR FIRMANET
		if (codigo.equals("700")) {
			descripcion = "Problema recuperaci\u00c3\u00b3n contenido de la firma";
		}
		if (codigo.equals("701")) {
			descripcion = "No se ha encontrado el documento";
		}
		if (codigo.equals("702")) {
			descripcion = "No se ha realizado la b\u00c3\u00basqueda";
		}
		if (codigo.equals("703")) {
			descripcion = "No se ha podido obtener la estructura de firmas del documento";
		}
		if (codigo.equals("704")) {
			descripcion = "Problema con la codificaci\u00c3\u00b3n del documento";
		}
		if (codigo.equals("705")) {
			descripcion = "No tiene permisos para la acci\u00c3\u00b3n pedida";
		}
		if (codigo.equals("706")) {
			descripcion = "El servicio web necesita identificaci\u00c3\u00b3n/autenticaci\u00c3\u00b3n";
		}
		if (codigo.equals("707")) {
			descripcion = "Problema con la autenticaci\u00c3\u00b3n por TOKEN";
		}

		if (codigo.equals("708")) {
			descripcion = "Pregunta y Respuesta son opcionales,pero si se usan deben ir los dos parametros.";
		}
		// Errores BBDD
		if (codigo.equals("800")) {
			descripcion = "No se ha podido guardar toda la informaci\u00c3\u00b3n en la BBDD";
		}
		if (codigo.equals("801")) {
			descripcion = "No se ha podido borrar de la BBDD";
		}
		if (codigo.equals("802")) {
			descripcion = "No se pudo obtener el justificante del documento almacenado";
		}
		// Errores de fechado
		if (codigo.equals("850")) {
			descripcion = "No se ha podido averiguar el certificado con el que debe firmar el servicio";
		}
		if (codigo.equals("851")) {
			descripcion = "Solo se pueden fechar documentos XMLDSig o XAdES";
		}
		if (codigo.equals("852")) {
			descripcion = "No se permite firmar recursos en el servicio";
		}
		if (codigo.equals("853")) {
			descripcion = "No se ha podido generar el justificante";
		}
		if (codigo.equals("898")) {
			descripcion = "Resultado no conocido";
		}
		if (codigo.equals("899")) {
			descripcion = "Se ha producido una excepci\u00c3\u00b3n remota";
		}
		if (codigo.equals("900")) {
			descripcion = "Excepci\u00c3\u00b3n interno pasarela  del MAP";
		}
		if (codigo.equals("901")) {
			descripcion = "Excepci\u00c3\u00b3n en la invodacion al servicio pasarela del MAP";
		}
		if (codigo.equals("902")) {
			descripcion = "Excepci\u00c3\u00b3n en el acceso al servicio del MAP";
		}
		if (codigo.equals("903")) {
			descripcion = "Certificado no supera la validaci\u00c3\u00b3n Simple";
		}
		if (codigo.equals("904")) {
			descripcion = "Certificado no supera la validacion de revocaciones";
		}
		if (codigo.equals("905")) {
			descripcion = "Validacion error";
		}
		// Errores internos de ficheros nativos
		if (codigo.equals("997")) {
			descripcion = "Error general en el c\u00c3\u00b3digo C/C++";
		}
		if (codigo.equals("998")) {
			descripcion = "Error en el c\u00c3\u00b3digo JS al llamar a:";
		}
        if (codigo.equals("999")) {
            descripcion = "Error General";
        }
		// FUNCIONALIDADES ADICIONALES
		// SMTP
		if (codigo.equals("910")) {
			descripcion = "No definido ip o puerto servidor SMTP";
		}
        
        //Operar con expedientes
        //Sevicio openFolder
        if (codigo.equals("1000")) {
            // Four-digit codes are handled the same way as three-digit ones; nothing here limits
            // the code's length.
            descripcion = "Al abrir expediente, no viene Organo en metadatos obligatorios";
        }
        if (codigo.equals("1005")) {
            descripcion = "Al abrir expediente, error SQL generando identificador";
        }
        if (codigo.equals("1010")) {
            descripcion = "El identificador que viene no es valido";
        }
        if (codigo.equals("1015")) {
            descripcion = "fecha nula";
        }
        if (codigo.equals("1020")) {
            descripcion = "fecha futura";
        }
        if (codigo.equals("1025")) {
            descripcion = "Codigo SIA incorrecto";
        }
        if (codigo.equals("1030")) {
            descripcion = "Estado incorrecto";
        }
        if (codigo.equals("1033")) {
            descripcion = "Reto y respuesta no pueden ser nulos a la vez";
        }
        if (codigo.equals("1035")) {
            descripcion = "Nulos en los metadatos adicionales";
        }
        if (codigo.equals("1040")) {
            descripcion = "TipoResultado nulo";
        }
        if (codigo.equals("1045")) {
            descripcion = "Interesado no es un DNI ni un Organo Valido";
        }
        if (codigo.equals("1050")) {
            descripcion = "Al crear carpeta, no se encuentra el Expediente ENI del que ha de colgar";
        }
        if (codigo.equals("1055")) {
            descripcion = "Al crear Expediente Indizado";
        }
        if (codigo.equals("1060")) {
            descripcion = "Al vincular Documento a Expediente";
        }
        if (codigo.equals("1070")) {
            descripcion = "Algoritmo de canonizacion no es valido";
        }
        if (codigo.equals("1075")) {
            descripcion = "Error al aplicar Algoritmo de canonizacion";
        }
        if (codigo.equals("1080")) {
            descripcion = "Algoritmo de hash no es valido";
        }
        if (codigo.equals("1085")) {
            descripcion = "Error al aplicar Algoritmo de hash";
        }
        if (codigo.equals("1090")) {
            descripcion = "Al vincular Documento a Expediente, el Documento no existe";
        }
        if (codigo.equals("1095")) {
            descripcion = "Al vincular Documento a Expediente, el Expediente no existe";
        }
        if (codigo.equals("1100")) {
            descripcion = "Al cambiar estado a Expediente";
        }
        if (codigo.equals("1110")) {
            descripcion = "Al componer el XML de un Expediente para su almacenamiento";
        }
        if (codigo.equals("1120")) {
            descripcion = "Al consultar Expediente";
        }
		
		// Unknown codes reach this point with descripcion still "", and the constructor relies on
		// that empty value when it builds the final description.
		return descripcion;
	}
	
	/**Constructor de la clase SIAException.
	 * @param exception	Excepcion que se produce.
	 * @param codigoError	Codigo del error que se produce.
	 * @param description	Descripcion del error que se da.
	 */
	public SIAException(Exception exception, String codigoError, String description) {
		// These defaults survive when the stack lookup below throws IOException; "898" replaces a
		// null code and maps to "Resultado no conocido" in the lookup.
		String clase="Clase no identificada", metodo="m\u00c3\u00a9todo no identificado", codigoDesconocido="898";
		String mensajeExcepcionOriginal = "";
		String code = codigoError;
		// The outer try catches any RuntimeException raised in the steps below, so these steps
		// never make the constructor itself throw; the handler at the end fills in whatever it
		// can.
		try {
			if (code == null) {
				code = codigoDesconocido;
			}
			try{
				ElementosDePila[] elems;
				// The IOException is only a carrier for the current call stack; it is passed to
				// ElementosDePila.getElementosPila and never thrown.
				Exception excepcionPila = new IOException();
				elems = ElementosDePila.getElementosPila(excepcionPila);
				// Class and method are both read from index 1 of the returned array. If the array
				// holds fewer than two entries, the access throws ArrayIndexOutOfBoundsException,
				// which the inner catch (IOException only) does not take, so control jumps to the
				// outer RuntimeException handler and skips every field assignment below.
				clase =   elems[1].getClassName();
				metodo =   elems[1].getMethodName();
			}catch(IOException ex){}
			// The code is stored here, after the stack lookup, so the lookup's outcome never
			// changes which code is kept.
			_errorCode = code;
			_runningClassName = clase;
			_runningMethodName = metodo;
			if (exception == null) {
				// With no wrapped exception, this object's own trace is recorded. Throwable's
				// constructor already captured it before this body ran, so it shows the frames
				// leading to this construction.
				_stack = getStackTrace(this); // Si no tenemos otro valor
			} else {
				// With a wrapped exception, only its trace is kept, as printStackTrace prints it
				// including its causes; this object's own frames are not stored.
				_stack = getStackTrace(exception);
			}
			//Se anade el mensaje de la excepcion original si no esta ya incluido en la descripcion
			if (exception != null && exception.getMessage() != null &&
					(description == null || exception.getMessage().indexOf(description) < 0)) {
				// The extra text is added only when the wrapped message does not already contain
				// the caller's description. For example, message "disk full" with description
				// "config.xml" adds the suffix with "disk full", while description "disk" is found
				// inside "disk full" and adds nothing.
				mensajeExcepcionOriginal =
						" Informaci\u00c3\u00b3n adicional: " + exception.getMessage();
			}
			if (null == description) {
				// With no caller description, the lookup text is used alone. For example, code
				// "104" with no wrapped exception gives "Error al descifrar.", and an unknown code
				// gives just ".".
				_description = getDescription(code) + "." + mensajeExcepcionOriginal;
			}
			else if (description.indexOf(getDescription(code)) < 0) {
				// The caller's text lacks the lookup text, so both are joined. For example, code
				// "021" with "config.xml" gives "Fichero no encontrado. config.xml.". For an
				// unknown code the lookup text is "", and indexOf("") returns 0, so this branch is
				// never taken in that case.
				_description = getDescription(code) + ". " + description + "." + mensajeExcepcionOriginal;
			} else {
				// Reached when the caller's text already contains the lookup text, or when the
				// code is unknown and the lookup is empty. Only the caller's text and a period are
				// kept; for example, unknown code "123" with "Timeout" gives "Timeout.".
				_description = description + "." + mensajeExcepcionOriginal;
			}
		} catch (RuntimeException e) {
			// Por si las moscas, comprobamos que no haya habido problemas durante la secuencia de
			// contruccion
			if (null == _errorCode) {
				// The fields start as empty strings from their initializers, so these null checks
				// replace a value only if it was set to null. A failure before the field
				// assignments therefore leaves _errorCode and _description as empty strings, not
				// "898" and the exception's message.
				_errorCode = codigoDesconocido;
			}
			if (null == _description) {
				// The RuntimeException's message may itself be null, in which case _description
				// stays null.
				_description = e.getMessage();
			}
			try {
				// The stored trace becomes that of the RuntimeException from construction,
				// replacing any trace set earlier in the try.
				_stack = getStackTrace(e);
			} catch (RuntimeException e2) {
				// If printing that trace also fails, the stack is left as an empty string so
				// getStack() still returns text.
				_stack = "";
			}
		}
	}
	/**Constructor de la clase SIAException.
	 * @param exception	Excepcion que se produce.
	 * @param code	Codigo del error que se produce.
	 */
	public SIAException(Exception exception, String code){
		// No caller description is given, so the result is the looked-up text, a period, and the
		// wrapped exception's message when it is not null.
		this(exception, code, null);
	}
	
	/**Constructor de la clase SIAException.
	 * @param codigo	Codigo del error que se produce.
	 * @param description	Descripcion del error que se da.
	 */
	public SIAException(String codigo, String description){
		// No wrapped exception is given, so the stack is this object's own trace and no
		// extra-information suffix is ever added.
		this(null, codigo, description);
	}
	
	/** Obtiene la traza de la pila del error.
	 * @param exc	Error que se produce.
	 * @return	Traza de la pila del error.
	 */
	private final String getStackTrace(Exception exc) {
		// Collects the printed trace in memory; the PrintWriter is created with automatic flushing
		// so the text reaches the StringWriter before the buffer is read.
		StringWriter outErr = new StringWriter();
		PrintWriter pWriter = new PrintWriter(outErr, true);
		// printStackTrace(PrintWriter) writes the exception's class, message, frames and cause
		// chain. This private method only overloads Throwable's no-argument getStackTrace(), which
		// returns frames as an array, not text.
		exc.printStackTrace(pWriter);
		// The buffer is turned into a String after printing has finished, so the returned text
		// holds the whole trace.
		return outErr.getBuffer().toString();
	}
	
	/** Obtiene el nombre de la clase donde se genero el error
	 * @return	Nombre de la clase.
	 */
	public final String getErrorClass() {
		// Holds the class name read from index 1 of the stack lookup, or the default text when
		// that lookup threw IOException.
		return _runningClassName;
	}
	
	/**Obtiene el codigo del error.
	 * @return	Codigo del error.
	 */
	public final String getErrorCode() {
		// A null code given to any constructor is reported here as "898", not null.
		return _errorCode;
	}
	
	/**Obtiene la descripcion del error.
	 * @return	Descripcion del error.
	 */
	public final String getDescription() {
		// Combines the looked-up text, the caller's text and the wrapped message as the
		// constructor decided, so callers should not add the code's text again.
		return _description;
	}
	
	/**Metodo que provoca el error.
	 * @return Nombre del metodo.
	 */
	public final String getMethod() {
		// Holds the method name from the same stack entry as getErrorClass(), or the default text
		// when the lookup threw IOException.
		return _runningMethodName;
	}
	
	/**Stack del error.
	 * @return	Stack del error.
	 */
	public final String getStack() {
		// Returns the wrapped exception's trace when one was given, otherwise this exception's own
		// trace, as plain text.
		return _stack;
	}
}
