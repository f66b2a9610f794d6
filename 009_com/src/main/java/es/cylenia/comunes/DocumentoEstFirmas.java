/*
 * Plain mutable bean with a getter and setter per field. It holds two byte arrays, two MIME type
 * strings, an Integer, a name, a description and two Boolean flags. The fields are protected, so
 * subclasses can read and write them without the accessors.
 */
package es.cylenia.comunes;

public class DocumentoEstFirmas
{

	
	protected byte[] datos;
	protected byte[] estFirmas;
	protected String tipomime;
	protected String tipomimeContinente;
	protected Integer tipoxades;
	protected String nombre;
	protected String descripcion;
	/**
	 * The Boolean and Integer fields start null, so their getters return null until the setter has
	 * been called, and unboxing that result throws NullPointerException.
	 */
	protected Boolean firma;
	protected Boolean correcta;
	
	
	public Boolean getCorrecta()
	{
		return correcta;
	}
	public void setCorrecta(Boolean correcta)
	{
		this.correcta = correcta;
	}
	public byte[] getDatos()
	{
		return datos;
	}
	public void setDatos(byte[] datos)
	{
		this.datos = datos;
	}
	public String getDescripcion()
	{
		return descripcion;
	}
	public void setDescripcion(String descripcion)
	{
		this.descripcion = descripcion;
	}
	public byte[] getEstFirmas()
	{
		return estFirmas;
	}
	public void setEstFirmas(byte[] estFirmas)
	{
		this.estFirmas = estFirmas;
	}
	
	public String getNombre()
	{
		return nombre;
	}
	public void setNombre(String nombre)
	{
		this.nombre = nombre;
	}
	public String getTipomime()
	{
		return tipomime;
	}
	public void setTipomime(String tipomime)
	{
		this.tipomime = tipomime;
	}
	
	
	
	
	public String getTipomimeContinente()
	{
		return tipomimeContinente;
	}
	public void setTipomimeContinente(String tipomimeContinente)
	{
		this.tipomimeContinente = tipomimeContinente;
	}
	public Integer getTipoxades()
	{
		return tipoxades;
	}
	public void setTipoxades(Integer tipoxades)
	{
		this.tipoxades = tipoxades;
	}
	public Boolean getFirma()
	{
		return firma;
	}
	public void setFirma(Boolean firma)
	{
		this.firma = firma;
	}
}
