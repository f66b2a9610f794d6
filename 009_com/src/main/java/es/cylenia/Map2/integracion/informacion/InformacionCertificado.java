/*
 * Mutable holder for descriptive certificate data, every field a String with a plain getter and
 * setter. No setter checks or converts its value, so a field never set stays null. Nothing in the
 * class keeps related fields consistent, for example the combined surname against the first and
 * second surnames, or the NIF fields against each other.
 */
package es.cylenia.Map2.integracion.informacion;

public class InformacionCertificado {
	private String tipoCertificado;
	private String subject;
	private String nombre;
	private String nombreResponsable;
	private String idEmisor;
	private String segundoApellidoResponsable;
	private String primerApellidoResponsable;
	/**
	 * Independent of nombreResponsable and the surname fields; the class never derives one from
	 * the others.
	 */
	private String responsable;
	private String NIFResponsable;

	/**
	 * Holds a combined surname value that is separate from primerApellidoResponsable and
	 * segundoApellidoResponsable; setting one never updates the others.
	 */
	private String ApellidosResponsable;
	/**
	 * Kept as a String with no parsing, so its format is whatever the caller stored.
	 */
	private String fechaNacimiento;
	private String nifCif;
	private String razonSocial;
	private String usoCertificado;
	private String email;
	
	
	public String getApellidosResponsable() {
		return ApellidosResponsable;
	}
	public void setApellidosResponsable(String apellidosResponsable) {
		// No "this." is needed here because the field's capitalised name differs from the
		// parameter name.
		ApellidosResponsable = apellidosResponsable;
	}
	public String getFechaNacimiento() {
		return fechaNacimiento;
	}
	public void setFechaNacimiento(String fechaNacimiento) {
		this.fechaNacimiento = fechaNacimiento;
	}
	public String getIdEmisor() {
		return idEmisor;
	}
	public void setIdEmisor(String idEmisor) {
		this.idEmisor = idEmisor;
	}
	public String getNIFResponsable() {
		return NIFResponsable;
	}
	/**
	 * Writes the NIFResponsable field despite the parameter name; the responsable field is left
	 * untouched.
	 */
	public void setNIFResponsable(String responsable) {
		NIFResponsable = responsable;
	}
	public String getNombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	public String getNombreResponsable() {
		return nombreResponsable;
	}
	public void setNombreResponsable(String nombreResponsable) {
		this.nombreResponsable = nombreResponsable;
	}
	public String getPrimerApellidoResponsable() {
		return primerApellidoResponsable;
	}
	public void setPrimerApellidoResponsable(String primerApellidoResponsable) {
		this.primerApellidoResponsable = primerApellidoResponsable;
	}
	public String getResponsable() {
		return responsable;
	}
	public void setResponsable(String responsable) {
		this.responsable = responsable;
	}
	public String getSegundoApellidoResponsable() {
		return segundoApellidoResponsable;
	}
	public void setSegundoApellidoResponsable(String segundoApellidoResponsable) {
		this.segundoApellidoResponsable = segundoApellidoResponsable;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getTipoCertificado() {
		return tipoCertificado;
	}
	public void setTipoCertificado(String tipoCertificado) {
		this.tipoCertificado = tipoCertificado;
	}
	public String getNifCif() {
		return nifCif;
	}
	public void setNifCif(String nifCif) {
		this.nifCif = nifCif;
	}
	public String getRazonSocial() {
		return razonSocial;
	}
	public void setRazonSocial(String razonSocial) {
		this.razonSocial = razonSocial;
	}
	public String getUsoCertificado() {
		return usoCertificado;
	}
	public void setUsoCertificado(String usoCertificado) {
		this.usoCertificado = usoCertificado;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
}
