package ip2.gdoc.core.utilidades.visorLite;

import es.cylenia.comunes.Resultado;

import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.core.utilidades.EncodingUtils;
import ip2.gdoc.core.utilidades.FechaUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.TransformerFactoryImpl;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FirmadosUtilsVisorLite {
    
    private static final String FORMATO_FECHA_YYYYMMDD_HORA = "yyyy-MM-dd HH:mm:ss";

    private static final Logger log = LoggerFactory.getLogger(FirmadosUtilsVisorLite.class);
    
    /**
     * Método que dados unos firmantes (en XML) formatea las descripciones cortas.
     * @param xmlFirmas XML con la información de los firmantes
     * @return String[] Array de Strings con las DescCortas
     * @throws GestorDocException
     */
    public String[] getDescripcionesCortas(String xmlFirmas) throws GestorDocException {
        String[] descripciones = null;
        try {
            if(xmlFirmas == null) {throw new Exception("xml de firmas nulo o vacío");}
            descripciones = StringUtils.substringsBetween( xmlFirmas,"<DescCorta>", "</DescCorta>");
        } catch (Exception e) {
            throw new GestorDocException("Error al obtener las descripciones cortas. ", e);
        }
        return descripciones;
    }
    
    /**
     * Método que dado el byte[] resultado de la documento-firma-valida le inyecta la información de la firma en código XML.
     * @param firmasOriginales Byte[] que contine la información de las firmas
     * @param resultadosValidacion Información adicional de la validación de la firma
     * @param tipoValidacion Tipo de validación aplicada
     * @return XML formateado con los atributos de las firmas y con los nodos <codval> y <desval> con la información de la validación
     * @throws GestorDocException
     */
    public String getFirmasXML(byte[] firmasOriginales, Resultado[] resultadosValidacion, final String tipoValidacion) throws GestorDocException {
        StringBuilder strb = new StringBuilder("<?xml version=\"1.0\" encoding=\"ISO-8859-15\"?>");
        try {
            String estructuraFirmas = new String(EncodingUtils.getBytesConverted(firmasOriginales, "WINDOWS-1252")).replaceAll("","\n");
            String strFirmas = StringUtils.substringBetween(estructuraFirmas, "<Informacion>", "</Informacion>");
            String[] firmas = StringUtils.splitByWholeSeparator(strFirmas, "<Firma");
                        
            strb.append("<firmas>");
            strb.append("<tipoValidacion>").append(tipoValidacion).append("</tipoValidacion>");
            
            for(int i = 0; i < firmas.length ; i++) {
                String nodoFirma = firmas[i];
                strb.append("<firma>");
                
                // Creamos un nodo con los valores de DescCorta
                String str = StringUtils.substringBetween(nodoFirma, "DN=\"", "\"");
                
                // Comprobación de si se trata de un DNIe o no.
                String emisor=StringUtils.substringBetween(nodoFirma, "EmisorDN=\"", "\"");
                boolean bDNIe=StringUtils.contains(emisor, "DNIE");
                
                String[] pares = StringUtils.split(str,",|+");
                
                // Los valores sin "=" se unen al par anterior
                if(pares!=null && pares.length>1){
                    for(int j=0;j<pares.length;j++){
                        if(j>0 && !pares[j].contains("=")){
                            pares[j-1]+= ", "+pares[j];
                            pares = (String[]) ArrayUtils.remove(pares,j);
                            j--;
                        }
                    }
                }
                
                String descCorta = "";
                if(pares != null && pares.length > 0) {
                	if (bDNIe) {
                		/*
                		 * Certificado tipo DNIe
                		 */
                		strb.append("");
                		strb.append("").append(StringUtils.substringAfter(pares[0], "=")+", "+StringUtils.substringAfter(pares[2], "=")).append("");
	                    strb.append("");
	                    descCorta = StringUtils.substringAfter(pares[0], "=")+", "+StringUtils.substringAfter(pares[2], "=");
                	}
                	else {
                	    strb.append("");
    					for(String par: pares){
    						String nodo = StringUtils.substringBefore(par, "=");
    						nodo = getNormalizedNode(nodo);
    						if("".equals(nodo)||"serialNumber".equals(nodo)){par = eliminamosNIF(par);}
    						strb.append ("<"+nodo+">").append(StringUtils.substringAfter(par, "=")).append("</"+nodo+">");
    						descCorta += StringUtils.substringAfter(par, "=")+" ";
    					}
                	    strb.append("");
                	}
                }
                
                // Creamos un nodo por cada par de los datos de EmisorDN (TAG: EmisorDN)
                str = StringUtils.substringBetween(nodoFirma, "EmisorDN=\"", "\"");
                pares = StringUtils.split(str,",");
                if(pares!=null && pares.length > 0) {
                    strb.append("<EmisorDN>");
                    for(String par: pares){
                        if(par.contains("=")) {
                            String nodo= StringUtils.substringBefore(par, "=");
                            nodo = getNormalizedNode(nodo);
                            strb.append ("<"+nodo+">").append(StringUtils.substringAfter(par, "=")).append("</"+nodo+">");
                        }
                    }
                    strb.append("</EmisorDN>");
                }
                
                // nodo con la fecha de la firma
                String fechaFirma = StringUtils.substringBetween(nodoFirma, "FechaFirma=\"", "\"");
                if(fechaFirma != null) {
	                strb.append("<FechaFirma>").append(FechaUtils.formateafechaCET(fechaFirma)).append("</FechaFirma>");
                }
                
                // Nodo que metemos el Id de la firma
                String id = StringUtils.substringBetween(nodoFirma, "Id=\"", "\"");
                if(id != null){
                strb.append("").append(id).append("");
                }
                
                // Nodo que metemos el Id del Certificado
                strb.append("<IdCertificado>").append(StringUtils.substringBetween(nodoFirma, "IdCertificado=\"", "\"")).append("</IdCertificado>");
            
                // Creamos un nodo por cada uno de los valores del atributo
                String []unicode = {
                        "", "", "", "", "", ""
                    };
                String []ascii = {
                        "", "\n", "\r", "\r", "", ""
                    };
                str = StringUtils.replaceEach(StringUtils.substringBetween(nodoFirma, "Rol=\"", "\""), unicode, ascii);
                if(str != null){
                    String[] nodos = StringUtils.split(str,"\n##");
                    if(nodos.length>0){
                        strb.append("");
                        for(String nodo: nodos) {
                             strb.append("<nodo>").append(nodo).append("</nodo>");
                        }
                        strb.append("");
                    }
                }
                
                // fechas de validez del certificado
                strb.append("<ValidoDesde>").append(FechaUtils.formateafechaCET(StringUtils.substringBetween(nodoFirma, "ValidoDesde=\"", "\""))).append("</ValidoDesde>");
                strb.append("<ValidoHasta>").append(FechaUtils.formateafechaCET(StringUtils.substringBetween(nodoFirma, "ValidoHasta=\"", "\""))).append("</ValidoHasta>");
                String tipoTxt = "";
                strb.append("<tipo>").append(firmas.length > 1 ? tipoTxt+StringUtils.leftPad(String.valueOf(i), 3, '0') : tipoTxt).append("</tipo>");
                
                if(resultadosValidacion != null) {                  
                    String []validacion = {"000", "Firma Válida"}; // los valores por defecto se usan para validar aquellas firmas válidas
                    if(resultadosValidacion.length > 0 && resultadosValidacion.length == firmas.length) { // todas las firmas están validadas
                        if (!esDocumentoConFirmasValidas(resultadosValidacion, i)){
                            validacion[0] =  resultadosValidacion[i].obtenerCodigoInvalidez() != null ? resultadosValidacion[i].obtenerCodigoInvalidez() : resultadosValidacion[i].getCodigoConstructor();
                            validacion[1] = resultadosValidacion[i].obtenerDescripcionInvalidez() != null ? resultadosValidacion[i].obtenerDescripcionInvalidez() : resultadosValidacion[i].getDescripcionConstructor();
                        }
                        boolean bValidacion420 = validacion[0].equals("420")&&validacion[1].contains("politica de firma");
    
                        if(bValidacion420) {
                            strb.append("<codval>").append("").append("</codval>");
                            strb.append("<desval>").append("Firma válida").append("</desval>");
                        } else {
                            if(validacion[0].contains("<?xml")) {
                                strb.append("<codval>").append(" ").append("</codval>");
                            } else {
                                strb.append("<codval>").append(validacion[0]).append("</codval>");
                            }
                            strb.append("<desval>").append(getMensajeValidacion(validacion)).append("</desval>");
                        }
                    }
                }
                
                int num = i+1;
                strb.append("<DescCorta>").append("Firma ").append(num).append(": ").append(descCorta).append("</DescCorta>");
                strb.append("</firma>");
            }
            if(resultadosValidacion!=null && resultadosValidacion.length>0 && (resultadosValidacion.length<firmas.length)){
                
                String []validacion = {"000", "Firmas Válidas"};
                for(int i=0;i<resultadosValidacion.length;i++){                  
                    if (!esDocumentoConFirmasValidas(resultadosValidacion, i)){
                        validacion[0] =  resultadosValidacion[i].obtenerCodigoInvalidez();
                        validacion[1] = resultadosValidacion[i].obtenerDescripcionInvalidez();
                   }
                    strb.append("<validacionDocumento>");
                    strb.append("<codval>").append(validacion[0]).append("</codval>");
                    strb.append("<desval>").append(getMensajeValidacion(validacion)).append("</desval>");
                    strb.append("</validacionDocumento>");
                }
            }
            strb.append("</firmas>");
        } catch (Exception e){
            throw new GestorDocException("Error al obtener el XML de firmas del documento ", e);
        }
        return strb.toString();
    }
    
    /**
     * Método que dada una lista de resultadosValidacion de un resultado de una firma y un número,
     * nos indica si la firma es valida o no.
     * @param resultadosValidacion
     * @param indice
     * @return
     */
    private boolean esDocumentoConFirmasValidas(Resultado[] resultadosValidacion, int indice) {
        
        boolean documentoValido = false;
        try {
            documentoValido = resultadosValidacion[indice].esValido();
        }
        catch(Exception e) {
            String codigoConstructor = "";
            String descripcionConstructor = "";
 
            try {
                codigoConstructor = resultadosValidacion[indice].getCodigoConstructor();
                descripcionConstructor = resultadosValidacion[indice].getDescripcionConstructor();
            } catch (Exception e1) {
                log.warn("Error al validar la firmas del documento: No se ha podido obtener identificador del error: {}", resultadosValidacion[indice] );
            }
            log.warn("Error al validar la firmas del documento: {} -- {}", codigoConstructor, descripcionConstructor);
        }
        return documentoValido;
    }
    
    /**
     * Método que antepone "Info." a los nodos que empiezan por un dígito, para normalizar los nodos
     * @param nodo
     * @return
     */
    private String getNormalizedNode(String nodo) {
        if(StringUtils.isNumeric(""+nodo.charAt(0))) {
            nodo = "Info."+nodo;
        }
        return nodo;
    }
    
    /**
     * Método que dado una información XML con los firmantes de un documento aplica a estos
     * un transformador XSL dejandonos una representación de estos en HTML.
     * @param firmasXML byte[] con la iniformación de los firmantes en formato XML.
     * @param esSGIFE2 indica si se usa la plantilla de SGIFE2
     * @return HTML formateado con la información de los firmantes
     * @throws GestorDocException
     */
    public String getFirmasHtml(byte[] firmasXML, boolean esSGIFE2) throws GestorDocException {
        String sPlantilla = "Firmas.xsl";
        String sPlantillaSGIFE2 = "FirmasSGIFE2.xsl";
        
        if(esSGIFE2){sPlantilla = sPlantillaSGIFE2;}
        try {
            byte[] plantilla = IOUtils.toByteArray(FirmadosUtilsVisorLite.class.getResourceAsStream("/resources/visor/firmas/"+sPlantilla));
            TransformerFactory tFactory = TransformerFactoryImpl.newInstance ("net.sf.saxon.TransformerFactoryImpl", null);
            StreamSource streamXslt =  new StreamSource(new ByteArrayInputStream(plantilla));
            StreamSource streamXml = new StreamSource(new ByteArrayInputStream(firmasXML));
            ByteArrayOutputStream baosHtml = new ByteArrayOutputStream();
            StreamResult streamHtml = new StreamResult(baosHtml);
            Transformer transformer = tFactory.newTransformer(streamXslt);
            transformer.transform(streamXml, streamHtml);
            return new String(baosHtml.toByteArray());
        } catch (Exception e) {
            throw new GestorDocException("Error al obtener las firmas HTML.", e);
        }
    }
    
    /**
     * Método que devuelve el mensaje correspondiente a un código de validación
     * @param validacion
     * @return
     */
    private static String getMensajeValidacion(String[] validacion) {
        String mensaje = "En este momento no se puede validar la información de la firma.";
        if(StringUtils.isNotBlank(validacion[0])){
            if ("000".equals(validacion[0])){
                mensaje = "Firma válida";
            }
            else if ("241".equals(validacion[0])){
                mensaje = "Documento inválido - Certificado no validado";
            }
            else if ("420".equals(validacion[0])){
                mensaje = "Documento inválido - El documento no cumple el estandar de firma. Certificado no validado";
            }
            else if ("512".equals(validacion[0])){
                mensaje = "Firma inválida - Certificado no de confianza";
            }
            else if ("510".equals(validacion[0]) || "521".equals(validacion[0])){
                mensaje = "Firma válida - Certificado revocado";
            }
            else if ("515".equals(validacion[0])) {
                mensaje = "Firma válida - Certificado caducado";
            }
            else if ("523".equals(validacion[0])) {
                mensaje = "Firma válida - Certificado no validado: CRL caducada";
            }
            else if ("524".equals(validacion[0])) {
                mensaje = "Firma válida - Certificado no validado: Sin conexión a la CRL";
            }
            else if ("520".equals(validacion[0])) {
                mensaje = "Firma válida - La CRL está en periodo de gracia";
            }
            else if ("561".equals(validacion[0])){
                mensaje = "Firma válida - Certificado no validado: Sin conexión al servidor OCSP";
            }
            else if ("564".equals(validacion[0])){
                mensaje = "Firma válida - Estado de revocación no conocido. No se dispone de CRLs ni de respuestas OCSP";
            }
            else if ("900".equals(validacion[0]) || "901".equals(validacion[0])){
                mensaje = "Certificado no validado - Sin conexión a los servicios del MAP";
            }
            else if ("902".equals(validacion[0]) || validacion[0].substring(0,1).equals("5") || validacion[0].equals("216")){
                mensaje = "Firma válida - Certificado no validado";
            }
            else if("905".equals(validacion[0])) {
                mensaje = "Certificado no válido";
            }
        }
        return mensaje;
    }

    /**
     * Método para anonimizar los datos de los firmantes
     * (borrar el DNI)
     * @param cadena
     * @return
     */
    public static String eliminamosNIF(String cadena){
        String ocultarConX = "XXXXXXXXX";
        String patronDNI= "";
        Pattern patronDNI7u8digitos = Pattern.compile(patronDNI);
        Matcher encaja = patronDNI7u8digitos.matcher(cadena);
        String cadenaFinal=null;
        if (encaja!=null){
            cadenaFinal=encaja.replaceFirst(ocultarConX).replace(ocultarConX,"");
        }
        if(StringUtils.isEmpty(cadenaFinal)){
        	cadenaFinal = cadena;
        }
        return cadenaFinal;
    }
     
    /**
     * Normaliza las fechas de las firmas al formato "dd-MM-yyyy HH:mm"
     * @param fecha Fecha a normalizar
     * @param formato Formato de la fecha original del XML de firmas
     * @param locale
     * @return Cadena con la fecha formateada en "dd-MM-yyyy HH:mm"
     * @throws GestorDocException 
     */
    public static String formatoFechas (String fecha, String formato, Locale locale) throws GestorDocException {
        return formatoFechas(fecha, formato, locale, false);
    }
    
    /**
     * Normaliza las fechas de las firmas al formato "dd-MM-yyyy HH:mm"
     * @param fecha Fecha a normalizar
     * @param formato Formato de la fecha original del XML de firmas
     * @param locale
     * @return Cadena con la fecha formateada en "dd-MM-yyyy HH:mm" o con el mismo formato original si ha habido un error en la conversión y se ha indicado como true la directiva de devolver la fecha sin convertir.
     * @throws GestorDocException 
     */
    public static String formatoFechas (String fecha, String formato, Locale locale, boolean isDevolverEntradaSiHayError) throws GestorDocException {
        String date = "";
        DateFormat format = new SimpleDateFormat(formato,locale);
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        formatter.setTimeZone(TimeZone.getTimeZone("Europe/Madrid"));
        try {
            Date fechaSinFormato= format.parse(fecha);
            date=formatter.format(fechaSinFormato)+"";
        }  catch (ParseException e) {
            if(isDevolverEntradaSiHayError){
                return fecha;
            }
            throw new GestorDocException("Error al parsear las fechas del documento ", e);
        }
        return date;
    }
    
    /**
     * Fomateador de fechas devuelve tipo Date.
     * @param fecha
     * @param formato
     * @param locale
     * @return
     * @throws GestorDocException
     */
    public static Date formatoFechasDate (String fecha,String formato, Locale locale) throws GestorDocException{
        DateFormat format = new SimpleDateFormat(formato,locale);
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy hh:mm");
        formatter.setTimeZone(TimeZone.getTimeZone("Europe/Madrid"));
        
        try {
            return format.parse(fecha);
        } catch (ParseException e) {
            throw new GestorDocException("Error al parsear las fechas del documento ", e);
        }
    }
    
    /**
     * Método de utilidad para sustituir y eliminar caracteres raros
     * de las cadenas con la finalidad de mostrarlas con un encoding adecuado
     * @param sEntrada Cadena a tratar
     * @return Cadena resultante de la sustitución
     */
    private static String sustituirCaracteresDeEncodingErroneo(final String sEntrada) {
        String sSalida = sEntrada;
        
        try {
            sSalida = sSalida.replaceAll("", "&#225;");
            sSalida = sSalida.replaceAll("", "")
                    .replaceAll("", "")
                    .replaceAll("", "")
                    .replaceAll("", "")
                    .replaceAll("", "");
            sSalida = sSalida.replaceAll("", "");
            sSalida = sSalida.replaceAll("", "");
            
            sSalida = sSalida.replaceAll("", "");
            sSalida = sSalida.replaceAll("", "");

            sSalida = sSalida.replaceAll("", "");
            
            return sSalida;
        } catch (Exception e) {
            return sEntrada;
        }
    }
    
    private static final int[] TIPOS_DOCUMENTOS_XADES = {101, 10101, 10102, 10103, 10104};
    
    /**
     * Método de utilidad para saber si un tipo de documento
     * va firmado con xades.
     * @param iCodigoTipo Id del tipo del documento
     * @return
     */
    public static boolean isTipoFirmaXades(int iCodigoTipo) {
        boolean bIsFirmaXades = false;
        
        if(ArrayUtils.contains(TIPOS_DOCUMENTOS_XADES, iCodigoTipo)) { bIsFirmaXades = true; }
        
        return bIsFirmaXades;
    }
    
    /**
     * Metodo que nos escapa unos caracteres codificado en unicode para mostrarlos de
     * forma correcta.
     * @param sRoles
     * @return
     */
    public static String escapeCharsSgife2(String sRoles){
        String []unicode = {"", "", "", "", "", "", ""};
        String []ascii = {"", "\n", "\r", "\r", "", "", ""};
        
        if(sRoles != null) {
            sRoles =sRoles.replaceAll("", "");
            sRoles =sRoles.replaceAll("", "");
            sRoles =sRoles.replaceAll("", "");
            sRoles =sRoles.replaceAll("", "");
            sRoles =sRoles.replaceAll("", "");
            sRoles =sRoles.replaceAll("", "");
            sRoles =sRoles.replaceAll("", "");
            sRoles =sRoles.replaceAll("", "");
            sRoles =sRoles.replaceAll("", "");
            sRoles =sRoles.replaceAll("", "");
            sRoles =sRoles.replaceAll("", "");
            sRoles =sRoles.replaceAll("", "");
        }
        String str = StringUtils.replaceEach(sRoles, unicode, ascii);
        str =FirmadosUtilsVisorLite.sustituirCaracteresDeEncodingErroneo(str);
        return str;
    }
    
    /**
     * Metodo que nos transforma un contenido SOAP si lo fuese, sustituyendo la cabecera XML
     * con el UTF-8 por una con ISO-8859-1.
     * @param fichero
     * @return
     * @throws GestorDocException 
     */
    public static byte[] getSOAPTransformado(final byte[] fichero) throws GestorDocException {
        byte[] ficheroSalida = null;
        try{
            if(fichero == null) {throw new Exception("Contenido fichero es nulo");}

            ficheroSalida = fichero;
            String strFichero = new String(fichero);
            // identificamos el SOAP y lo transformamos
            if(StringUtils.contains(strFichero, "<soap:Body Id=\"TGSS") || StringUtils.contains(strFichero, "<env:Body Id=\"AEAT")) {
                String cabecera = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>";

                ficheroSalida = (cabecera+strFichero.replaceFirst("(?s)^\\s*<\\?xml.*?\\?>", "")).getBytes(StandardCharsets.ISO_8859_1);
            }
        } catch (Exception e){
            throw new GestorDocException("Error al comprobar si es un SOAP Transformado.", e);
        }
        return ficheroSalida;
    }
}
