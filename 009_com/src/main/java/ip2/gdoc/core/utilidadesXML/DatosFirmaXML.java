package ip2.gdoc.core.utilidadesXML;

/**
 * 
 * Estructura de datos para cargar la información necesarias para realizar las firmas
 *
 */
public class DatosFirmaXML {
	/**
	 * There are no setters, so each field keeps the value passed to the constructor for the life
	 * of the object.
	 */
	private String idFirma;				//Identificador del certificado del firmante
	private String idSello;				//Identificador del servicio
	private String DN; 					//DN Certificado Firmante
	private String EmisorDN;  			//DN Emisor Certificado
	private String ValidoDesde;			//Fecha inicio validez Certificado
	private String ValidoHasta; 		//Fecha fin de validez certificado
	private String fechaFirma;			//Fecha de la firma
	private String infoSgife;			//Información adicional del certificado
	private String nombre;				//Nombre contenido en el certificado
	private String razonSocial;			//Razón social contenida en el certificado
	private String apellidos;			//Apellidos contenidos en el certificado
	private String ape1Resp;			//Primer apellido del responsable contenido en el certificado
	private String ape2Resp;			//Segundo apellido del responsable contenido en el certificado
	private String emisor;				//Emisor utilizado para el certificado
	private String nif;					//NIF contenido en el certificado
	private String tipoCert;			//Tipo de certificado utilizado
	private String rol;					//Rol indicado en ese caso
	private String numSerie;			//Número de serie de firma del certificado
	private String email;				//Correo electronico que aparezca en el certificado
	private String idPolitica;			//Identificador de la política certificado
	private String versionPolitica;		//Versión de la política certificado
	private String clasificacion;		//Calificacion que se pueda incluir el certificacado
	private String subject;				//Subject del certificado
	private String idReferencia1;		//identificador de la firma 1
	private String idReferencia2;		//Identificador de la firma 2
	private String idReferencia3;		//Identificador de la firma 3
	private String idReferencia4;		//Identificador de la firma 4
	private String idReferencia5;		//Identificador de la firma 5
	

	/**
	 * Takes twenty-eight String parameters in a fixed order. Because they all share one type,
	 * swapping two arguments still compiles, so callers must follow this order exactly. Every
	 * value, null included, is stored as given, with no checks.
	 */
	public DatosFirmaXML(String idFirma, String idSello, String dN, String emisorDN,
			String validoDesde, String validoHasta, String fechaFirma, String infoSgife,
			String nombre, String razonSocial, String apellidos,
			String ape1Resp, String ape2Resp, String emisor, String nif,
			String tipoCert, String rol, String numSerie, String email,
			String idPolitica, String versionPolitica, String clasificacion,
			String subject, String idReferencia1, String idReferencia2,
			String idReferencia3, String idReferencia4, String idReferencia5) {
		super();
		this.idFirma = idFirma;
		this.idSello = idSello;
		DN = dN;
		EmisorDN = emisorDN;
		ValidoDesde = validoDesde;
		ValidoHasta = validoHasta;
		this.fechaFirma = fechaFirma;
		this.infoSgife = infoSgife;
		this.nombre = nombre;
		this.razonSocial = razonSocial;
		this.apellidos = apellidos;
		this.ape1Resp = ape1Resp;
		this.ape2Resp = ape2Resp;
		this.emisor = emisor;
		this.nif = nif;
		this.tipoCert = tipoCert;
		this.rol = rol;
		this.numSerie = numSerie;
		this.email = email;
		this.idPolitica = idPolitica;
		this.versionPolitica = versionPolitica;
		this.clasificacion = clasificacion;
		this.subject = subject;
		this.idReferencia1 = idReferencia1;
		this.idReferencia2 = idReferencia2;
		this.idReferencia3 = idReferencia3;
		this.idReferencia4 = idReferencia4;
		this.idReferencia5 = idReferencia5;
	}
	/**
	 * This getter name starts with a lowercase "id", unlike the others. Callers, and any access by
	 * property name, must use this exact spelling.
	 */
	public String getidFirma() {
		return idFirma;
	}
	public String getDN() {
		return DN;
	}
	public String getEmisorDN() {
		return EmisorDN;
	}
	public String getValidoDesde() {
		return ValidoDesde;
	}
	public String getValidoHasta() {
		return ValidoHasta;
	}
	public String getFechaFirma() {
		return fechaFirma;
	}
	public String getRol() {
		return rol;
	}
	public String getInfoSgife() {
		return infoSgife;
	}
	public String getIdSello() {
		return idSello;
	}
	public String getNombre() {
		return nombre;
	}
	public String getRazonSocial() {
		return razonSocial;
	}
	public String getApellidos() {
		return apellidos;
	}
	public String getApe1Resp() {
		return ape1Resp;
	}
	public String getApe2Resp() {
		return ape2Resp;
	}
	public String getEmisor() {
		return emisor;
	}
	public String getNif() {
		return nif;
	}
	public String getTipoCert() {
		return tipoCert;
	}
	public String getNumSerie() {
		return numSerie;
	}
	public String getEmail() {
		return email;
	}
	public String getIdPolitica() {
		return idPolitica;
	}
	public String getVersionPolitica() {
		return versionPolitica;
	}
	public String getClasificacion() {
		return clasificacion;
	}
	public String getSubject() {
		return subject;
	}
	public String getIdReferencia1() {
		return idReferencia1;
	}
	public String getIdReferencia2() {
		return idReferencia2;
	}
	public String getIdReferencia3() {
		return idReferencia3;
	}
	public String getIdReferencia4() {
		return idReferencia4;
	}
	public String getIdReferencia5() {
		return idReferencia5;
	}
}
