/*
 * Wraps a document's bytes with a list of Ids to process, a position string, and a name,
 * description, MIME type and encoding. Constructors and setters ignore a null byte array or a null
 * Id list and keep the current value, so idsATratar is never null. Constructors set posFirma only
 * when the element string is non-empty.
 */
package es.cylenia.comunes;

public final class DocumentoATratar
{
	
	private byte[] documento = null;
	/**
	 * Defaults to a one-element array holding "", not an empty array, when no list is given.
	 */
	private transient String[] idsATratar = {""};
	private transient String posFirma;
	private String descripcion = null;
	private String mimetype = null;
	private String encoding = null;
	private String nombre = null;
	
	
	public final String obtenerNombre()
	{
		return nombre;
	}


	public final void ponerNombre(String lnombre)
	{
		nombre = lnombre;
	}


	public final String obtenerDescripcion()
	{
		return descripcion;
	}


	public final void ponerDescripcion(String ldescripcion)
	{
		descripcion = ldescripcion;
	}


	public final String obtenerCodificacion()
	{
		return encoding;
	}


	public void ponerCodificacion(String lencoding)
	{
		encoding = lencoding;
	}


	public String obtenerTipoMIME()
	{
		return mimetype;
	}


	public void ponerTipoMIME(String lmimetype)
	{
		mimetype = lmimetype;
	}

	public DocumentoATratar(byte[] ldocumento, String[] lidsATratar)
	{
		if(null!=ldocumento)
		{
			documento = ldocumento;
		}
		if(lidsATratar==null)
		{
		}
		else
		{
			idsATratar = lidsATratar;
		}
	}

	public DocumentoATratar(byte[] ldocumento, String[] lidsATratar, String elemento)
	{
		if(null!=ldocumento)
		{
			documento = ldocumento;
		}
		if(lidsATratar==null)
		{
		}
		else
		{
			idsATratar = lidsATratar;
		}
		if(elemento==null || "".equals(elemento))
		{
		}
		else
		{
			this.setPosFirma(elemento);
		}
	}

	public DocumentoATratar(byte[] ldocumento)
	{
		if(null!=ldocumento)
		{
			documento = ldocumento;
		}
	}

	public DocumentoATratar(byte[] ldocumento, String elemento)
	{
		if(null!=ldocumento)
		{
			documento = ldocumento;
		}
		if(elemento==null || "".equals(elemento))
		{
		}
		else
		{
			this.setPosFirma(elemento);
		}
	}

	public byte[] obtenerDocumento()
	{
		return documento;
	}
	/**
	 * A null argument leaves the current document in place, so this setter cannot clear it.
	 */
	public void ponerDocumento(byte[] ldocumento)
	{
		if(null!=ldocumento)
		{
			documento = ldocumento;
		}
	}
	public String[] obtenerListaIDs()
	{
		return idsATratar;
	}
	public void ponerListaIDs(String[] lidsATratar)
	{
		if(lidsATratar==null)
		{
		}
		else
		{
			idsATratar = lidsATratar;
		}
	}


	public String getPosFirma()
	{
		return posFirma;
	}


	/**
	 * Unlike the constructors, this setter stores null and "" as given.
	 */
	public void setPosFirma(String posFirma)
	{
		this.posFirma = posFirma;
	}
}
