/*
 * Holds the settings for one validation step: an id, an order number, an endpoint, an application
 * name, a tipoAutenticacion, the userAutenticacion and pwdAutenticacion pair, the
 * certAutenticacion trio and a site description. Every string field starts as an empty string and
 * orden as 1. The full constructor overwrites a field only when its argument is non-null, so
 * callers can pass null for anything they do not use. getId hides a trailing DES suffix, while
 * getIdReal gives the stored id unchanged.
 */
package es.cylenia.Map2.integracion.informacion;

public class OrdenValidacion {

	private String id                   = "";
	private int    orden                = 1;
	private String endPoint             = "";
	private String aplicacion           = "";

	private String userAutenticacion    = "";
	private String pwdAutenticacion     = "";

	private String tipoAutenticacion    = "";

	private String certAutenticacion    = "";
	private String pwdCertAutenticacion = "";
	private String aliasCertAutenticacion = "";



	private String descripcionSitio     = "";

	final public static String tag_Sgife            = "S";

	final public static String tag_IGAE_CERT        = "IC";
	final public static String tag_IGAE_USU_PWD     = "IUP";
	final public static String tag_MAP_WSSecurity   = "MWSS";
	final public static String tag_MAP_WSSecurityHSM= "MWSSHSM";
	final public static String tag_MAP_UP           = "MWSUP";
	final public static String tag_IGAE_SUPERS      = "SSV";

	final public static String tag_IGAE_INTER_UP   = "SIVUP";
	final public static String tag_IGAE_INTER_CER   = "SIVCER";

	public OrdenValidacion(String id,
			int orden,
			String endPoint,
			String aplicacion,
			String tipoAutenticacion,
			String usuarioAutenticacion,
			String pwdAutenticacion,
			String certAutenticacion,
			String pwdCertAutenticacion,
			String aliasCertAutenticacion,
			String descripcionSitio) {

		// Null arguments keep the empty-string defaults, e.g. passing null for endPoint leaves
		// getEndPoint returning an empty string rather than null. orden is a primitive and is
		// taken as given.
		if (id != null) this.id = id;
		this.orden     = orden;
		if (endPoint != null) this.endPoint = endPoint;
		if (aplicacion != null) this.aplicacion = aplicacion;

		if (tipoAutenticacion != null) this.tipoAutenticacion = tipoAutenticacion;
		if  (usuarioAutenticacion != null) this.userAutenticacion  = usuarioAutenticacion;
		if (pwdAutenticacion != null) this.pwdAutenticacion  = pwdAutenticacion;

		if (certAutenticacion != null) this.certAutenticacion  = certAutenticacion;
		if (pwdCertAutenticacion != null) this.pwdCertAutenticacion  = pwdCertAutenticacion;
		if (aliasCertAutenticacion != null) this.aliasCertAutenticacion  = aliasCertAutenticacion;
		if (descripcionSitio != null) this.descripcionSitio  = descripcionSitio;
	}
	public OrdenValidacion () {

	}
	public String getEndPoint() {
		return endPoint;
	}
	/**
	 * Setters store their argument as is, null included, unlike the constructor.
	 */
	public void setEndPoint(String endPoint) {
		this.endPoint = endPoint;
	}
	public String getAplicacion() {
		return aplicacion;
	}
	public void setAplicacion(String app) {
		this.aplicacion = app;
	}

	public String getCertAutenticacion() {
		return certAutenticacion;
	}
	public void setCertAutenticacion(String certAutenticacion) {
		this.certAutenticacion = certAutenticacion;
	}
	public String getPwdCertAutenticacion() {
		return pwdCertAutenticacion;
	}
	public void setPwdCertAutenticacion(String pwdCertAutenticacion) {
		this.pwdCertAutenticacion = pwdCertAutenticacion;
	}
	public String getAliasCertAutenticacion() {
		return aliasCertAutenticacion;
	}
	public void setAliasCertAutenticacion(String aliasCertAutenticacion) {
		this.aliasCertAutenticacion = aliasCertAutenticacion;
	}
	public String getUserAutenticacion() {
		return userAutenticacion;
	}
	public void setUserAutenticacion(String userAutenticacion) {
		this.userAutenticacion = userAutenticacion;
	}
	public String getPwdAutenticacion() {
		return pwdAutenticacion;
	}
	public void setPwdAutenticacion(String pwdAutenticacion) {
		this.pwdAutenticacion = pwdAutenticacion;
	}
	public String getTipoAutenticacion() {
		return tipoAutenticacion;
	}
	public void setTipoAutenticacion(String tipoAutenticacion) {
		this.tipoAutenticacion = tipoAutenticacion;
	}
	public String getId() {
		// Strips the last three characters only when the id is longer than three and ends with
		// DES: ABCDES gives ABC, while DES alone is returned whole. The null test is needed
		// because setId can store null.
		if  (id != null && id.length() > 3 && id.endsWith("DES")) {
			return id.substring(0, id.length()-3);
		}
		return id;
	}
	/**
	 * Use this where the exact stored id matters, for example to copy it with setId without losing
	 * the suffix.
	 */
	public String getIdReal() {

		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public int getOrden() {
		return orden;
	}
	public void setOrden(int orden) {
		this.orden = orden;
	}

	public String getDescripcionSitio() {
		return descripcionSitio;
	}
	public void setDescripcionSitio(String descripcionSitio) {
		this.descripcionSitio = descripcionSitio;
	}





}
