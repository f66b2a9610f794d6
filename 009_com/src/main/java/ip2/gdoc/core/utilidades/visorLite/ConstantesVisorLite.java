package ip2.gdoc.core.utilidades.visorLite;

import java.util.HashMap;
import java.util.Map;

public class ConstantesVisorLite {
	// Tipos MIME / mimetypes soportados
   /**
    * TIPO MIME ACEPTADO. text/plain
    */
   public static final String  TIPO_MIME_TEXTO = "text/plain";  
   /**
    * TIPO MIME ACEPTADO. application/octet-stream
    */
   public static final String  TIPO_MIME_OCTET = "application/octet-stream";  
   /**
    * TIPO MIME ACEPTADO. application/pdf
    */
   public static final String  TIPO_MIME_PDF   = "application/pdf";
   /**
    * TIPO MIME ACEPTADO. application/xml
    */
   public static final String  TIPO_MIME_XML   = "application/xml";

   /**
    * La extension de los ficheros de texto.
    */
   public static final String  EXTENSION_TXT   = "txt";
   /**
    * La extension de los ficheros TCN.
    */
   public static final String  EXTENSION_TCN   = "tcn";
   /**
    * La extension de los ficheros XML.
    */
   public static final String  EXTENSION_XML   = "xml";
   /**
    * La extension de los ficheros firmados XSIG.
    */
   public static final String  EXTENSION_XSIG   = "xsig";
   /**
    * La extension de los ficheros BDE.
    */
   public static final String  EXTENSION_BDE   = "bde";
   /**
    * La extension de los ficheros TSA.
    */
   public static final String  EXTENSION_TSA   = "tsa";
   /**
    * La extension de los ficheros PDF.
    */
   public static final String  EXTENSION_PDF   = "pdf";
   /**
    * Valor para una extension desconocida.
    */
   public static final String  EXTENSION_DESCONOCIDA   = "extension_desconocida";

   /**
    * Calificador de los ficheros TELCON.
    */
   private static final String  TELCON = "TELCON";
   /**
    * Valores correspondientes a los tipos de ficheros admitidos.
    */
   // Guardan el valor localizador de fichero. [0] ==> localizador. [1] ==> calificador. [2] ==> Descripcion del Fichero. [3] ==> extension de fichero.
   public static final String []  FICHERO_TIPO_TEXT_TCN      =  {"TELCON","TELCON","Documento TELCON",EXTENSION_TCN};
   /**
    * Each row follows the layout described above: [0] locator, [1] qualifier, [2] description, [3]
    * extension. The static block reads only [0], [2] and [3], so the qualifier is not used in this
    * class. Locators at [0] are the map keys and need to be unique across
    * TIPOS_FICHEROS_ACEPTADOS, or a later row replaces an earlier one.
    */
   public static final String []  FICHERO_TIPO_TEXT_TXT_PDF         =  {"TXT_PDF","TXT_PDF","Documento de texto a PDF",EXTENSION_TXT};
   public static final String []  FICHERO_TIPO_TEXT_PAG_MASIVOS     =  {"PAG_MAS","PAG_MAS","Documento de Pagos Masivos",EXTENSION_TXT};
   public static final String []  FICHERO_TIPO_TEXT_PAG_DIVISAS     =  {"PAG_DIV","PAG_DIV","Documento de Pagos en Divisas",EXTENSION_TXT};
   public static final String []  FICHERO_TIPO_TEXT_PAG_DIVISAS_V2  =  {"PAG_DIV_V2","PAG_DIV_V2","Documento de Pagos en Divisas V2", EXTENSION_TXT};
   public static final String []  FICHERO_TIPO_TEXT_OPE_FICH_TRANSF =  {"OPERACIONES","OPERACIONES","Documento Operaciones de Transferencias", EXTENSION_TXT};
   public static final String []  FICHERO_TIPO_TEXT_BDE     =  {"TRANSF_BE","TRANSF_BE","Documento de Transferencias tipo BE",EXTENSION_BDE};
   public static final String []  FICHERO_TIPO_TEXT_TSA   		=  {"TRANSF_TSA","TRANSF_TSA","Documento de Transferencias tipo TSA",EXTENSION_TSA};
   public static final String []  FICHERO_TIPO_TEXT_PAG_PLURAL  	=  {"PAG_PLURAL","PAG_PLURAL","Documento de Pagos Plural",EXTENSION_TXT};
   public static final String []  FICHERO_TIPO_TEXT          =  {"FICHERO_TIPO_TEXT","FICHERO_TIPO_TEXT","Documento de tipo Texto. Reservado",EXTENSION_TXT};
   public static final String []  FICHERO_TIPO_TEXT_TXT      =  {"FICHERO_TIPO_TEXT_TXT","FICHERO_TIPO_TEXT_TXT","Documento de tipo texto plano",EXTENSION_TXT};
   public static final String []  FICHERO_TIPO_OCTET_TCN  =  {"FICHERO_TIPO_OCTET_TCN","FICHERO_TIPO_OCTET_TCN","Documento octetstream de tipo TCN",EXTENSION_TCN};
   public static final String []  FICHERO_TIPO_XML           =  {"FICHERO_TIPO_XML","FICHERO_TIPO_XML","Documento de tipo XML. Reservado",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_XML_XML       =  {"TRANSF_XML","TRANSF_XML","Documento de tipo XML",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_XML_XSIG  =  {"FICHERO_TIPO_XML_XSIG","FICHERO_TIPO_XML_XSIG","Documento firmado XSIG",EXTENSION_XSIG};
   /**
    * This is the only output type. It is not in TIPOS_FICHEROS_ACEPTADOS, so it is never accepted
    * as input.
    */
   public static final String []  FICHERO_TIPO_PDF           =  {"FICHERO_TIPO_PDF","FICHERO_TIPO_PDF","Documento de tipo PDF",EXTENSION_PDF};
   /**
    * This row is not in TIPOS_FICHEROS_ACEPTADOS, so it never enters the maps. Its extension is
    * TXT, not EXTENSION_DESCONOCIDA.
    */
   public static final String []  FICHERO_TIPO_DESCONOCIDO   =  {"FICHERO_TIPO_DESCONOCIDO","FICHERO_TIPO_DESCONOCIDO","Documento de tipo desconocido",EXTENSION_TXT};
   /**
    * Here, and in the rows below, the qualifier at [1] differs from the locator at [0]. The static
    * block keys the maps by [0] only.
    */
   public static final String []  FICHERO_TIPO_EFACTURA      =  {"eFACTURA","FACTURAv","Documento eFactura",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_INDICE_ENVIO  =  {"INDICE_ENVIO","IRIS_INDICE","Documento \u00edndice de IRIS ",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_RADIX         =  {"RADIX","SolicitudRadix","Documento Solicitud Radix",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_ROLECE        =  {"ROLECE","ROLECE","Documento Rolece",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_CODICE        =  {"CODICE","codice","Documento Codice",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_SOL_INCAUTACION = {"SOL_INCAUTACION","SolicitudIncautacion","Documento Solicitud de Incautaci\u00f3n",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_REC_DERECHOS    ={"REC_DERECHOS","ReconDerecho","Documento Reconocimiento de Derecho",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_RESUMEN_TRANSF = {"RESUMEN_TRANSF","ResumenTSA","Documento Resumen TSA",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_RESUMEN_PAGOS  = {"RESUMEN_PAGOS","ResumenPGM","Documento Resumen PGM",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_ORDEN_CANCELACION  = {"ORDEN_CANCELACION","SolicitudCancelacion","Documento Solicitud de Cancelaci\u00f3n",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_NOM_JUSTICIA =  {"NOM_JUSTICIA","Indice_Nomina","Documento Indice de N\u00f3mina",EXTENSION_XML} ;
   public static final String []  FICHERO_TIPO_CERT_CTA   =  {"CERT_CTA","IRIS_CuentasJustificativa","Documento de IRIS Cuentas Justificativa",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_SOL_RECEPCION  = {"SOL_RECEPCION","ResguardoConstitucion","Documento Resguardo Constituci\u00f3n",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_CTA_GESTION    = {"CTA_GESTION","CuentaGestion","Documento Cuenta Gestion",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_DILIGENCIA     = {"DILIGENCIA","DILIGENCIAS_TGSS","Documento de Diligencias TGSS",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_CTA_JUS        = {"CTA_JUS","CERTIFICADO_TC_CUENTA","Documento Certificado TC de Cuenta",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_CERT_PAGO      = {"CERT_PAGO","Certificados","Documento Certificados",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_FISCALIZA_DESCUENTOS   = {"FISCALIZA_DESCUENTOS","FISCALIZA_DESCUENTOS","Documento de fiscalizacion de descuentos",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_DILIGENCIAS_AEAT   = {"DILIGENCIAS_AEAT","DILIGENCIAS_AEAT","Documento de Diligencias AEAT",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_TSA            = {"TSA","TSA","Documento de TSA",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_PGM            = {"PGM","PGM","Documento de PGM",EXTENSION_XML};
   /**
    * This row has the same locator "TELCON" as FICHERO_TIPO_TEXT_TCN, but its extension is XML
    * rather than TCN. Because it comes later in TIPOS_FICHEROS_ACEPTADOS, it is the one kept under
    * the "TELCON" key in the maps built below.
    */
   public static final String []  FICHERO_TIPO_TELCON         = {"TELCON",TELCON,"Documento XML de tipo TELCON",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_DOCS_ADMINISTRATIVOS = {"Docs_Administrativos","Docs_Administrativos","Documento Administrativo",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_RESUMEN_NOMINA = {"Resumen_Nomina","Resumen_Nomina","Documento Resumen N\u00f3mina",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_ALTAS_NUEVO_INGRESO = {"Altas_Nuevo_Ingreso","Altas_Nuevo_Ingreso","Documento Altas Nuevo_ ngreso",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_PRP            = {"PRP","PRP","Documento PRP",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_PRP_AVT        = {"PRP_AVT","PRP_AVT","Documento PRP AVT",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_SFIR_FIRMA      =  {"SFIR-FIRMA","SFIR-FIRMA","Documento SFIR_FIRMA",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_SOLICITUDCORENET      =  {"SolicitudCORENET","SolicitudCORENET","Documento Solicitud CORENET",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_OPERFICHTRANSF      =  {"OperFichTransf","OperFichTransf","Documento Opereraci\u00f3n Fichero de Transferencias",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_EFACTURACII      =  {"EFACTURACII","EFACTURACII","Documento Efactura CII",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_CERTIFNOFINANCIACIONV1      =  {"CertifNoFinanciacionV1","CertifNoFinanciacionV1","Documento Certificado de No Financiacion V1",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_CERTCONFORMIDAD      =  {"CertConformidad","CertConformidad","Documento Certificado de Conformidad",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_CERTINSUFICIENCIAMEDIOS      =  {"CertInsuficienciaMedios","CertInsuficienciaMedios","Documento Certificado de Insuficiencia Medios",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_CERTCONTRATACIONRELATIVO      =  {"CertContratacionRelativo","CertContratacionRelativo","Documento Certificado de Contrataci\u00f3n Relativo",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_INFORMEFISCALIZACION      =  {"InformeFiscalizacion","InformeFiscalizacion","Documento Informe de Fiscalizaci\u00f3n",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_APROBACIONDEGASTOV1      =  {"AprobacionDeGastoV1","AprobacionDeGastoV1","Documento Aprobaci\u00f3n de Gasto V1",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_APROBCOMPROMGASTOV1      =  {"AprobCompromGastoV1","AprobCompromGastoV1","Documento Aprobaci\u00f3n de Compromiso de Gasto V1",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_COMPROMGASTOV1      =  {"CompromGastoV1","CompromGastoV1","Documento Compromiso de Gasto V1",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_APROBCOMPRECONOBLIGPAGOV1      =  {"AprobCompReconObligPagoV1","AprobCompReconObligPagoV1","Documento Aprobaci\u00f3n Compromiso de Reconocimiento de Obligacion de Pago V1",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_RECONOBLIGPAGOV1      =  {"ReconObligPagoV1","ReconObligPagoV1","Documento Reconocimiento de Obligaci\u00f3n de Pago V1",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_ACTARECEPCIONV1      =  {"ActaRecepcionV1","ActaRecepcionV1","Documento Acta Recepci\u00f3n V1",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_RECONDERECHOPAGOFORMALIZACION      =  {"ReconDerechoPagoFormalizacion","ReconDerechoPagoFormalizacion","Documento Reconocimiento de Derecho de Pago Formalizacion",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_RECONDERECHOSFONDOS      =  {"ReconDerechosFondos","ReconDerechosFondos","Documento Reconocimiento de Derechos de Fondos",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_CERTIFICADOSENTIDADESSECTPUB      =  {"CertificadosEntidadesSectPub","CertificadosEntidadesSectPub","Documento Certificados de Entidades Sector P\u00fablico",EXTENSION_XML};
   public static final String []  FICHERO_TIPO_CERTIFICADOACUERDOSDEVOLUCION      =  {"CertificadoAcuerdosDevolucion","CertificadoAcuerdosDevolucion","Documento Certificado de Acuerdos de Devoluci\u00f3n",EXTENSION_XML};


   /**
    * Matrices que guardan cada tipo de fichero compuesto por su localizador y su calificador
    */
   // CUIDADO SI METEMOS UN NUEVO TIPO DE FICHERO, DE ENTRADA !!!!
   // HAY QUE DARLE COBERTURA EN LAS CONSTANTES JUSTO DE DEBAJO, SI NO SE REVISA
   // ACTIVA UN NUEVO TIPO DE ENTRADA QUE NO TIENE POR QUE SER COMPATIBLE

   public static final String [][] TIPOS_FICHEROS_ACEPTADOS={

                FICHERO_TIPO_TEXT,
                FICHERO_TIPO_TEXT_TXT,

                FICHERO_TIPO_TEXT_TCN,

                // Tipos de textos para PDF
                FICHERO_TIPO_TEXT_TXT_PDF,

                FICHERO_TIPO_OCTET_TCN,

                // Tipos de textos BDE y TSA
                FICHERO_TIPO_TEXT_BDE,
                FICHERO_TIPO_TEXT_TSA,

                // Tipos de textos Pagos Masivos
                FICHERO_TIPO_TEXT_PAG_MASIVOS,

                // Tipos de textos Pagos Plural
                FICHERO_TIPO_TEXT_PAG_PLURAL,

                // Tipos de textos Pagos Divisas
                FICHERO_TIPO_TEXT_PAG_DIVISAS,

                // Tipos de textos Pagos Divisas v2
                FICHERO_TIPO_TEXT_PAG_DIVISAS_V2,

                // Tipos de textos Pagos Operaciones Fichero Transferencias
                FICHERO_TIPO_TEXT_OPE_FICH_TRANSF,

                FICHERO_TIPO_XML,
                FICHERO_TIPO_XML_XML,

                FICHERO_TIPO_CERT_CTA,
                FICHERO_TIPO_CERT_PAGO,

                FICHERO_TIPO_CODICE,
                FICHERO_TIPO_CTA_GESTION,
                FICHERO_TIPO_CTA_JUS,
                FICHERO_TIPO_DILIGENCIA,
                FICHERO_TIPO_EFACTURA,
                FICHERO_TIPO_INDICE_ENVIO,
                FICHERO_TIPO_NOM_JUSTICIA,
                FICHERO_TIPO_ORDEN_CANCELACION,
                FICHERO_TIPO_RADIX,
                FICHERO_TIPO_REC_DERECHOS,
                FICHERO_TIPO_RESUMEN_PAGOS,
                FICHERO_TIPO_RESUMEN_TRANSF,
                FICHERO_TIPO_ROLECE,
                FICHERO_TIPO_SOL_INCAUTACION,
                FICHERO_TIPO_SOL_RECEPCION,
                FICHERO_TIPO_CTA_GESTION,
                FICHERO_TIPO_DILIGENCIA,
                FICHERO_TIPO_CTA_JUS,
                FICHERO_TIPO_CERT_PAGO,
                FICHERO_TIPO_FISCALIZA_DESCUENTOS,
                FICHERO_TIPO_DILIGENCIAS_AEAT,
                FICHERO_TIPO_TSA,
                FICHERO_TIPO_PGM	,
                FICHERO_TIPO_TELCON,
                FICHERO_TIPO_DOCS_ADMINISTRATIVOS,
                FICHERO_TIPO_RESUMEN_NOMINA,
                FICHERO_TIPO_ALTAS_NUEVO_INGRESO,
                FICHERO_TIPO_PRP,
                FICHERO_TIPO_PRP_AVT,
                FICHERO_TIPO_SFIR_FIRMA,
                FICHERO_TIPO_SOLICITUDCORENET,
                FICHERO_TIPO_OPERFICHTRANSF,
                FICHERO_TIPO_EFACTURACII,
                FICHERO_TIPO_CERTIFNOFINANCIACIONV1,
                FICHERO_TIPO_CERTCONFORMIDAD,
                FICHERO_TIPO_CERTINSUFICIENCIAMEDIOS,
                FICHERO_TIPO_CERTCONTRATACIONRELATIVO,
                FICHERO_TIPO_INFORMEFISCALIZACION,
                FICHERO_TIPO_APROBACIONDEGASTOV1,
                FICHERO_TIPO_APROBCOMPROMGASTOV1,
                FICHERO_TIPO_COMPROMGASTOV1,
                FICHERO_TIPO_APROBCOMPRECONOBLIGPAGOV1,
                FICHERO_TIPO_RECONOBLIGPAGOV1,
                FICHERO_TIPO_ACTARECEPCIONV1,
                FICHERO_TIPO_RECONDERECHOPAGOFORMALIZACION,
                FICHERO_TIPO_RECONDERECHOSFONDOS,
                FICHERO_TIPO_CERTIFICADOSENTIDADESSECTPUB,
                FICHERO_TIPO_CERTIFICADOACUERDOSDEVOLUCION

   };


   /**
    * Tipos de fichero aceptados como salida.
    */
   public static final String [][] TIPOS_FICHEROS_ACEPTADOS_SALIDA = {

       FICHERO_TIPO_PDF

   };




   /**
    * Holds the four MIME types declared above. PDF is included here even though PDF appears only
    * as an output type.
    */
   public static final String [] TIPOS_MIME_ACEPTADOS={
      TIPO_MIME_TEXTO,
      TIPO_MIME_OCTET,
      TIPO_MIME_XML,
      TIPO_MIME_PDF
   };


   // *****************************************************************
   // ************************* IMPORTANTE:****************************
   // *****************************************************************
   // Cuando metamos un nuevo tipo de fichero de entrada, hay que ponerlo en todas PARTES !!!!!!
   // Menos PDF que es solo salida.



   // Las matrices donde definimos QUE HACE CADA FICHERO: segun su lugar en la matriz

   /**
    * Matriz que define para que ruta se sabe a que fichero aplicar el tratamiento .tcn
    */
   public static final String [] FICHEROS_A_PROCESAR_COMO_TCN   =
   {
      FICHERO_TIPO_TEXT_TCN[0]
   };
   /**
    * Matriz que define para que ruta se sabe a que fichero aplicar el tratamiento BDE
    */
   public static final String [] FICHEROS_A_PROCESAR_COMO_BDE   =
   {
      FICHERO_TIPO_TEXT_BDE[0],
      FICHERO_TIPO_TEXT_TSA[0]
   };
   /**
    * Matriz que define para que ruta se sabe a que fichero aplicar el tratamiento de fichero de Pagos Masivos
    */
   public static final String [] FICHEROS_A_PROCESAR_COMO_PAG_MASIVOS   =
   {
      FICHERO_TIPO_TEXT_PAG_MASIVOS[0],
   		FICHERO_TIPO_TEXT_PAG_PLURAL[0]

   };
   

   /**
    * Matriz que define para que ruta se sabe a que fichero aplicar el tratamiento de fichero de Pagos Divisas
    */
   public static final String [] FICHEROS_A_PROCESAR_COMO_PAG_DIVISAS   =
   {
      FICHERO_TIPO_TEXT_PAG_DIVISAS[0]
   };

   /**
    * Matriz que define para que ruta se sabe a que fichero aplicar el tratamiento de fichero de Pagos Divisas V2
    */
   public static final String [] FICHEROS_A_PROCESAR_COMO_PAG_DIVISAS_V2   =
   {
      FICHERO_TIPO_TEXT_PAG_DIVISAS_V2[0]
   };

   /**
    * Matriz que define para que ruta se sabe a que fichero aplicar el tratamiento de fichero de Operaciones de fichero de Transferencias.
    */
   public static final String [] FICHEROS_A_PROCESAR_COMO_OPE_FICH_TRANSF=
   {
       FICHERO_TIPO_TEXT_OPE_FICH_TRANSF[0]
   };

   /**
    * Matriz que define para que ruta se sabe a que fichero aplicar el tratamiento .xml
    */
   public static final String [] FICHEROS_A_PROCESAR_COMO_XML   =
   {
      FICHERO_TIPO_XML_XML[0]
   };
   /**
    * Matriz que define para que ruta se sabe a que fichero aplicar el tratamiento .txt TO PDF
    */
   public static final String [] FICHEROS_A_PROCESAR_COMO_TXT2PDF   =
   {
      FICHERO_TIPO_TEXT_TXT_PDF[0]
   };

   /**
    * Matriz que define para que ruta se sabe a que fichero aplicar el tratamiento CERT_CTA
    */
	public static final String[] FICHEROS_A_PROCESAR_COMO_CERT_CTA =
		{ ConstantesVisorLite.FICHERO_TIPO_CERT_CTA[0] };
	   /**
	    * Matriz que define para que ruta se sabe a que fichero aplicar el tratamiento CERT_PAGO
	    */
		public static final String[] FICHEROS_A_PROCESAR_COMO_CERT_PAGO =
			{ ConstantesVisorLite.FICHERO_TIPO_CERT_PAGO[0] };

   /**
    * Matriz que define para que ruta se sabe a que fichero aplicar el tratamiento CODICE
    */

	public static final String[] FICHEROS_A_PROCESAR_COMO_CODICE =
		{ ConstantesVisorLite.FICHERO_TIPO_CODICE[0] };
	   /**
	    * Matriz que define para que ruta se sabe a que fichero aplicar el tratamiento CTA_GESTION
	    */
	   public static final String [] FICHEROS_A_PROCESAR_COMO_CTA_GESTION   =
	   {
	      FICHERO_TIPO_CTA_GESTION[0]
	   };
	   /**
	    * Matriz que define para que ruta se sabe a que fichero aplicar el tratamiento CTA_JUS
	    */
	   public static final String [] FICHEROS_A_PROCESAR_COMO_CTA_JUS   =
	   {
	      FICHERO_TIPO_CTA_JUS[0]
	   };
	   /**
	    * Matriz que define para que ruta se sabe a que fichero aplicar el tratamiento DILIGENCIA
	    */

		public static final String[] FICHEROS_A_PROCESAR_COMO_DILIGENCIA =
			{ ConstantesVisorLite.FICHERO_TIPO_DILIGENCIA[0] };
	   /**
	    * Matriz que define para que ruta se sabe a que fichero aplicar el tratamiento EFACTURA
	    */

		public static final String[] FICHEROS_A_PROCESAR_COMO_EFACTURA =
			{ ConstantesVisorLite.FICHERO_TIPO_EFACTURA[0] };

	   /**
	    * Matriz que define para que ruta se sabe a que fichero aplicar el tratamiento INDICE_ENVIO
	    */

		public static final String[] FICHEROS_A_PROCESAR_COMO_INDICE_ENVIO =
			{ ConstantesVisorLite.FICHERO_TIPO_INDICE_ENVIO[0] };
	   /**
	    * Matriz que define para que ruta se sabe a que fichero aplicar el tratamiento NOM_JUSTICIA
	    */

		public static final String[] FICHEROS_A_PROCESAR_COMO_NOM_JUSTICIA =
			{ ConstantesVisorLite.FICHERO_TIPO_NOM_JUSTICIA[0] };

	   /**
	    * Matriz que define para que ruta se sabe a que fichero aplicar el tratamiento ORDEN_CANCELACION
	    */

		public static final String[] FICHEROS_A_PROCESAR_COMO_ORDEN_CANCELACION =
			{ ConstantesVisorLite.FICHERO_TIPO_ORDEN_CANCELACION[0] };
	   /**
	    * Matriz que define para que ruta se sabe a que fichero aplicar el tratamiento RADIX
	    */

		public static final String[] FICHEROS_A_PROCESAR_COMO_RADIX =
			{ ConstantesVisorLite.FICHERO_TIPO_RADIX[0] };
	   /**
	    * Matriz que define para que ruta se sabe a que fichero aplicar el tratamiento REC_DERECHOS
	    */

		public static final String[] FICHEROS_A_PROCESAR_COMO_REC_DERECHOS =
			{ ConstantesVisorLite.FICHERO_TIPO_REC_DERECHOS[0] };
	   /**
	    * Matriz que define para que ruta se sabe a que fichero aplicar el tratamiento RESUMEN_PAGOS
	    */

		public static final String[] FICHEROS_A_PROCESAR_COMO_RESUMEN_PAGOS =
			{ ConstantesVisorLite.FICHERO_TIPO_RESUMEN_PAGOS[0] };
	   /**
	    * Matriz que define para que ruta se sabe a que fichero aplicar el tratamiento RESUMEN_TRANSF
	    */

		public static final String[] FICHEROS_A_PROCESAR_COMO_RESUMEN_TRANSF =
			{ ConstantesVisorLite.FICHERO_TIPO_RESUMEN_TRANSF[0] };
	   /**
	    * Matriz que define para que ruta se sabe a que fichero aplicar el tratamiento ROLECE
	    */

		public static final String[] FICHEROS_A_PROCESAR_COMO_ROLECE =
			{ ConstantesVisorLite.FICHERO_TIPO_ROLECE[0] };
	   /**
	    * Matriz que define para que ruta se sabe a que fichero aplicar el tratamiento SOL_INCAUTACION
	    */
		public static final String[] FICHEROS_A_PROCESAR_COMO_SOL_INCAUTACION =
			{ ConstantesVisorLite.FICHERO_TIPO_SOL_INCAUTACION[0] };
	   /**
	    * Matriz que define para que ruta se sabe a que fichero aplicar el tratamiento SOL_RECEPCION
	    */
		public static final String[] FICHEROS_A_PROCESAR_COMO_SOL_RECEPCION =
			{ ConstantesVisorLite.FICHERO_TIPO_SOL_RECEPCION[0] };

		/**
		 * These arrays, and those below them, are named FICHERO_ in the singular, unlike the
		 * FICHEROS_ arrays above. Code that looks them up by name has to use the singular form.
		 * Each one holds only the locator [0] of its type.
		 */
		public static final String[] FICHERO_A_PROCESAR_COMO_FISCALIZA_DESCUENTOS =
			{ ConstantesVisorLite.FICHERO_TIPO_FISCALIZA_DESCUENTOS[0] };
		public static final String[] FICHERO_A_PROCESAR_COMO_DILIGENCIAS_AEAT =
			{ ConstantesVisorLite.FICHERO_TIPO_DILIGENCIAS_AEAT[0] };
		public static final String[] FICHERO_A_PROCESAR_COMO_TSA =
			{ ConstantesVisorLite.FICHERO_TIPO_TSA[0] };
		public static final String[] FICHERO_A_PROCESAR_COMO_PGM =
			{ ConstantesVisorLite.FICHERO_TIPO_PGM[0] };
		public static final String[] FICHERO_A_PROCESAR_COMO_TELCON =
			{ ConstantesVisorLite.FICHERO_TIPO_TELCON[0] };
		public static final String[] FICHERO_A_PROCESAR_COMO_DOCS_ADMINISTRATIVOS =
			{ ConstantesVisorLite.FICHERO_TIPO_DOCS_ADMINISTRATIVOS[0] };
		public static final String[] FICHERO_A_PROCESAR_COMO_RESUMEN_NOMINA =
			{ ConstantesVisorLite.FICHERO_TIPO_RESUMEN_NOMINA[0] };
		public static final String[] FICHERO_A_PROCESAR_COMO_ALTAS_NUEVO_INGRESO =
			{ ConstantesVisorLite.FICHERO_TIPO_ALTAS_NUEVO_INGRESO[0] };
		public static final String[] FICHERO_A_PROCESAR_COMO_PRP =
			{ ConstantesVisorLite.FICHERO_TIPO_PRP[0] };
		public static final String[] FICHERO_A_PROCESAR_COMO_PRP_AVT =
			{ ConstantesVisorLite.FICHERO_TIPO_PRP_AVT[0] };
		public static final String[] FICHERO_A_PROCESAR_COMO_SFIR_FIRMA =
			{ ConstantesVisorLite.FICHERO_TIPO_SFIR_FIRMA[0] };
		public static final String[] FICHERO_A_PROCESAR_COMO_SOLICITUDCORENET =
			{ ConstantesVisorLite.FICHERO_TIPO_SOLICITUDCORENET[0] };
		public static final String[] FICHERO_A_PROCESAR_COMO_OPERFICHTRANSF =
			{ ConstantesVisorLite.FICHERO_TIPO_OPERFICHTRANSF[0] };
		public static final String[] FICHERO_A_PROCESAR_COMO_EFACTURACII =
			{ ConstantesVisorLite.FICHERO_TIPO_EFACTURACII[0] };
		public static final String[] FICHERO_A_PROCESAR_COMO_CERTIFNOFINANCIACIONV1 =
			{ ConstantesVisorLite.FICHERO_TIPO_CERTIFNOFINANCIACIONV1[0] };
		public static final String[] FICHERO_A_PROCESAR_COMO_CERTCONFORMIDAD =
			{ ConstantesVisorLite.FICHERO_TIPO_CERTCONFORMIDAD[0] };
		public static final String[] FICHERO_A_PROCESAR_COMO_CERTINSUFICIENCIAMEDIOS =
			{ ConstantesVisorLite.FICHERO_TIPO_CERTINSUFICIENCIAMEDIOS[0] };
		public static final String[] FICHERO_A_PROCESAR_COMO_CERTCONTRATACIONRELATIVO =
			{ ConstantesVisorLite.FICHERO_TIPO_CERTCONTRATACIONRELATIVO[0] };
		public static final String[] FICHERO_A_PROCESAR_COMO_INFORMEFISCALIZACION =
			{ ConstantesVisorLite.FICHERO_TIPO_INFORMEFISCALIZACION[0] };
		public static final String[] FICHERO_A_PROCESAR_COMO_APROBACIONDEGASTOV1 =
			{ ConstantesVisorLite.FICHERO_TIPO_APROBACIONDEGASTOV1[0] };
		public static final String[] FICHERO_A_PROCESAR_COMO_APROBCOMPROMGASTOV1 =
			{ ConstantesVisorLite.FICHERO_TIPO_APROBCOMPROMGASTOV1[0] };
		public static final String[] FICHERO_A_PROCESAR_COMO_COMPROMGASTOV1 =
			{ ConstantesVisorLite.FICHERO_TIPO_COMPROMGASTOV1[0] };
		public static final String[] FICHERO_A_PROCESAR_COMO_APROBCOMPRECONOBLIGPAGOV1 =
			{ ConstantesVisorLite.FICHERO_TIPO_APROBCOMPRECONOBLIGPAGOV1[0] };
		public static final String[] FICHERO_A_PROCESAR_COMO_RECONOBLIGPAGOV1 =
			{ ConstantesVisorLite.FICHERO_TIPO_RECONOBLIGPAGOV1[0] };
		public static final String[] FICHERO_A_PROCESAR_COMO_ACTARECEPCIONV1 =
			{ ConstantesVisorLite.FICHERO_TIPO_ACTARECEPCIONV1[0] };
		public static final String[] FICHERO_A_PROCESAR_COMO_RECONDERECHOPAGOFORMALIZACION =
			{ ConstantesVisorLite.FICHERO_TIPO_RECONDERECHOPAGOFORMALIZACION[0] };
		public static final String[] FICHERO_A_PROCESAR_COMO_RECONDERECHOSFONDOS =
			{ ConstantesVisorLite.FICHERO_TIPO_RECONDERECHOSFONDOS[0] };
		public static final String[] FICHERO_A_PROCESAR_COMO_CERTIFICADOSENTIDADESSECTPUB =
			{ ConstantesVisorLite.FICHERO_TIPO_CERTIFICADOSENTIDADESSECTPUB[0] };
		public static final String[] FICHERO_A_PROCESAR_COMO_CERTIFICADOACUERDOSDEVOLUCION =
			{ ConstantesVisorLite.FICHERO_TIPO_CERTIFICADOACUERDOSDEVOLUCION[0] };

		/** Mapa con los ficheros aceptados */
		public static HashMap mapFicherosAceptados = new HashMap();

		/** Mapa con los ficheros aceptados como PDF*/
		public static HashMap mapFicherosAceptadosPDF = new HashMap();

		/**
		 * Maps each locator to its type with the real extension from [3]. Like the two maps above,
		 * it is public, static and mutable, so any other code can change it after the class loads.
		 */
		public static Map <String, TipoFichero> mapFicherosAceptadosEntrada = new HashMap();

		/**
		 * Keyed by extension, not by locator (see the loop that fills it).
		 */
		public static Map <String, TipoFichero> mapFicherosAceptadosSalida = new HashMap();

		/**
		 * Builds the four lookup maps once, when the class loads. The loops read the constant
		 * arrays, and Java runs static initializers in textual order, so this block must stay
		 * after every array it reads. If it were moved above TIPOS_FICHEROS_ACEPTADOS, the loops
		 * would see null and throw a NullPointerException while the class loads.
		 */
		static
		{
			// Both variables are reused on every pass of the loops. Each put stores a new object,
			// so one pass does not change entries written by an earlier one.
			TipoFichero tipoFichero;
			TipoFichero tipoFicheroPDF;

			// This loop fills the two raw maps from the same list. Each locator gets one entry
			// with an empty extension and one with the fixed value "pdf", whatever that type's own
			// extension at [3] is.
			for (String [] ficheroAceptado: ConstantesVisorLite.TIPOS_FICHEROS_ACEPTADOS)
			{

				// Tipo normal
				// Formato Localizador -- Descripcion -- Extension
				tipoFichero = new TipoFichero (ficheroAceptado[0], ficheroAceptado[2], "");

				// PDF
				tipoFicheroPDF = new TipoFichero (ficheroAceptado[0], ficheroAceptado[2], "pdf");

				// The key is the locator at index [0], so two rows with the same locator keep only
				// the last one put. FICHERO_TIPO_TEXT_TCN and FICHERO_TIPO_TELCON both use
				// "TELCON", and TELCON comes later in TIPOS_FICHEROS_ACEPTADOS. That means this
				// map, and the entry map, hold the TELCON XML description and extension, not the
				// TCN ones. Entries repeated in the list, such as CTA_GESTION, DILIGENCIA, CTA_JUS
				// and CERT_PAGO, just overwrite themselves with the same values.
				mapFicherosAceptados.put(ficheroAceptado[0], tipoFichero);

				// The value always has the extension "pdf", even for XML or TCN inputs.
				mapFicherosAceptadosPDF.put(ficheroAceptado[0], tipoFicheroPDF);

			}

			// The entry map keeps each type's own extension from index [3], not an empty one or
			// "pdf". For example, FICHERO_TIPO_EFACTURA is stored under the key "eFACTURA" with
			// the extension "xml". Duplicates in TIPOS_FICHEROS_ACEPTADOS collapse to one key here
			// as well, with the last row written winning.
			for (String [] ficheroAceptado: ConstantesVisorLite.TIPOS_FICHEROS_ACEPTADOS)
			{

				// Tipo normal
				// Formato Localizador -- Descripcion -- Extension
				tipoFichero = new TipoFichero (ficheroAceptado[0], ficheroAceptado[2], ficheroAceptado[3]);

				mapFicherosAceptadosEntrada.put(ficheroAceptado[0], tipoFichero);

			}

			// The output map is keyed by extension [3], not by locator as the other maps are. A
			// lookup therefore takes a value such as "pdf". Two output types that shared an
			// extension would leave only the last one in this map.
			for (String [] ficheroAceptado: ConstantesVisorLite.TIPOS_FICHEROS_ACEPTADOS_SALIDA)
			{

				// Tipo normal
				// Formato Localizador -- Descripcion -- Extension
				tipoFichero = new TipoFichero (ficheroAceptado[0], ficheroAceptado[2], ficheroAceptado[3]);

				// Mapa con clave de extension (de salida)
				mapFicherosAceptadosSalida.put(ficheroAceptado[3], tipoFichero);

			}

		}

}
