/*
 * Collects one certificate's validation outcome as four integer result codes, each with its own
 * message, plus DOM elements and raw XML supplied by callers. The three check methods read only
 * the codes. When a check fails it throws SIAException with a code of "510", "512", "515" or
 * "905", and the exception text joins the four messages with the dn and id. The int fields start
 * at 0 and every check treats 0 as no problem, so an object left at its defaults passes all three
 * checks. Fields are public, so callers can bypass the accessors.
 */
package es.cylenia.Map2.integracion.informacion;

import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIALogger;

import java.io.Serializable;

import org.w3c.dom.Element;

public class InformacionValidacionCertificado implements Serializable{

	/**
	 * Stays null until setIc is called; none of the validation methods read it.
	 */
	private InformacionCertificado ic=null;
	
	/**
	 * The checks read these four codes; 0 means no problem in each of them.
	 */
	public int valido;
	public int cadenaValida;
	public int validezSimple;
	public int estadoCertificado;
	public String msjValido;
	public String msjCadenaValida;
	public String msjValidezSimple;
	public String msjEstadoCertificado;
	public String tipoUsuarioCert;
	/**
	 * The DOM elements and xml are only stored and returned here; no check reads them.
	 */
	public Element infoCertificado;
	public Element validacionEstado;
	public String dn;
	public String id;
	public String xml;
	
	/**
	 * Setting the messages to empty strings keeps exception and log text free of "null" segments,
	 * while the codes keep their default 0.
	 */
	public InformacionValidacionCertificado(String dn,String id)
	{
		this.setMsjCadenaValida("");
		this.setMsjEstadoCertificado("");
		this.setMsjValidezSimple("");
		this.setMsjValido("");
		this.setDn(dn);
		this.setId(id);
		this.setXml("");
	}

	public String getDn() {
		return dn;
	}

	public void setDn(String dn) {
		this.dn = dn;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	
	public int getCadenaValida() {
		return cadenaValida;
	}

	public void setCadenaValida(int cadenaValida) {
		this.cadenaValida = cadenaValida;
	}

	public int getEstadoCertificado() {
		return estadoCertificado;
	}

	public void setEstadoCertificado(int estadoCertificado) {
		this.estadoCertificado = estadoCertificado;
	}

	public String getMsjCadenaValida() {
		return msjCadenaValida;
	}

	public void setMsjCadenaValida(String msjCadenaValida) {
		this.msjCadenaValida = msjCadenaValida;
	}

	public String getMsjEstadoCertificado() {
		return msjEstadoCertificado;
	}

	public void setMsjEstadoCertificado(String msjEstadoCertificado) {
		this.msjEstadoCertificado = msjEstadoCertificado;
	}

	public String getMsjValidezSimple() {
		return msjValidezSimple;
	}

	public void setMsjValidezSimple(String msjValidezSimple) {
		this.msjValidezSimple = msjValidezSimple;
	}

	public String getMsjValido() {
		return msjValido;
	}

	public void setMsjValido(String msjValido) {
		this.msjValido = msjValido;
	}

	public int getValidezSimple() {
		return validezSimple;
	}

	public void setValidezSimple(int validezSimple) {
		this.validezSimple = validezSimple;
	}

	public int getValido() {
		return valido;
	}

	public void setValido(int valido) {
		this.valido = valido;
	}
	
/**
 * Looks at validezSimple alone. A value of 0 only logs the joined messages; 1 throws 515, 4 throws
 * 512 and any other non-zero value throws 905. For example, validezSimple=2 gives 905.
 */
public void validaConfianza() throws SIAException{
	SIALogger.println(SIALogger.LEV_DEB,"Valicacion de Confianza");
	if(this.getValidezSimple()!=0)
	{
		switch (this.getValidezSimple()){
			case 1: throw new SIAException("515",this.getMsjValido()+"."+this.getMsjCadenaValida()+"."+this.getMsjValidezSimple()+"."+this.getMsjEstadoCertificado()+" al validar el certificado:"+this.dn+" con id:"+this.id);
			case 4: throw new SIAException("512",this.getMsjValido()+"."+this.getMsjCadenaValida()+"."+this.getMsjValidezSimple()+"."+this.getMsjEstadoCertificado()+" al validar el certificado:"+this.dn+" con id:"+this.id);
			default:  throw new SIAException("905",this.getMsjValido()+"."+this.getMsjCadenaValida()+"."+this.getMsjValidezSimple()+"."+this.getMsjEstadoCertificado()+" al validar el certificado:"+this.dn+" con id:"+this.id);
		}
	}
	else
	{
		SIALogger.println(SIALogger.LEV_DEB,this.getMsjValido()+"."+this.getMsjCadenaValida()+"."+this.getMsjValidezSimple()+"."+this.getMsjEstadoCertificado());
	}
}

/*
* POSIBLE CERTIFICADO REVOCADO
* 
* Indica si el certificado esta revocado.
*/
	public boolean revocado(){
		// Gives true only when estadoCertificado is 1 and valido is 3. A certificate with estado 1
		// and valido 0 gives false here, yet validaCert would still throw 510 for it.
		if(this.getEstadoCertificado()==1 && this.getValido()==3)
			return true;
		else
			return false;
	
	}
	/**
	 * Uses the same condition as revocado, so it throws 510 only for estado 1 together with valido
	 * 3; any other combination just logs, even valido 2.
	 */
	public void validaRevocaciones() throws SIAException
	{
		SIALogger.println(SIALogger.LEV_DEB,"Valicacion de Revocaciones");
		if(this.getEstadoCertificado()==1&& this.getValido()==3)
		{
			throw new SIAException("510",this.getMsjValido()+"."+this.getMsjCadenaValida()+"."+this.getMsjValidezSimple()+"."+this.getMsjEstadoCertificado()+" al validar el certificado:"+this.dn+" con id:"+this.id);
		} 
		else 
		{
			SIALogger.println(SIALogger.LEV_DEB,this.getMsjValido()+"."+this.getMsjCadenaValida()+"."+this.getMsjValidezSimple()+"."+this.getMsjEstadoCertificado());
		}
		
	}
	/**
	 * Checks codes in a fixed order: valido first, then cadenaValida, then validezSimple, and
	 * estadoCertificado last. The first non-zero code decides the exception, so a later code is
	 * never examined once an earlier one throws.
	 */
	public void validaCert() throws SIAException
	{
		// When all four codes are 0, the problem analysis is skipped and the estado switch below
		// returns at once.
		if(this.getValido()!=0||this.getCadenaValida()!=0||this.getValidezSimple()!=0||this.getEstadoCertificado()!=0)
		{
			//Problemas
			validacion: switch(this.getValido())
			{
				case 1: 
						//no recupero el certificado desde el repositorio
						//escape  o nulo
						throw new SIAException("905",this.getMsjValido()+"."+this.getMsjCadenaValida()+"."+this.getMsjValidezSimple()+"."+this.getMsjEstadoCertificado()+" al validar el certificado:"+this.dn+" con id:"+this.id);
				case 2: 
						//no recuperado desde el repositorio
						//certificado incorrectamente codificado o ilegible
						throw new SIAException("512",this.getMsjValido()+"."+this.getMsjCadenaValida()+"."+this.getMsjValidezSimple()+"."+this.getMsjEstadoCertificado()+" al validar el certificado:"+this.dn+" con id:"+this.id);
				case 3: 
						//en listas de revocacion
						//certificado revocado
						throw new SIAException("510",this.getMsjValido()+"."+this.getMsjCadenaValida()+"."+this.getMsjValidezSimple()+"."+this.getMsjEstadoCertificado()+" al validar el certificado:"+this.dn+" con id:"+this.id);
				case 4: 
						//certificado incorrectamente codificado o ilegible
						throw new SIAException("905",this.getMsjValido()+"."+this.getMsjCadenaValida()+"."+this.getMsjValidezSimple()+"."+this.getMsjEstadoCertificado()+" al validar el certificado:"+this.dn+" con id:"+this.id);
				// Reached when valido is 0 or any value outside 1 to 4, such as 5; the chain code
				// is checked next.
				default: switch(this.getCadenaValida()){
							// Every case of this inner switch either throws or breaks out of the
							// labelled switch, so control never falls into the default at 343.
							case 0: switch (this.getValidezSimple()){
										// sin problemas de validez: se comprueba el estado del certificado
										case 0: break validacion;
										case 1: throw new SIAException("515",this.getMsjValido()+"."+this.getMsjCadenaValida()+"."+this.getMsjValidezSimple()+"."+this.getMsjEstadoCertificado()+" al validar el certificado:"+this.dn+" con id:"+this.id);
										case 4: throw new SIAException("512",this.getMsjValido()+"."+this.getMsjCadenaValida()+"."+this.getMsjValidezSimple()+"."+this.getMsjEstadoCertificado()+" al validar el certificado:"+this.dn+" con id:"+this.id);
										default:  throw new SIAException("905",this.getMsjValido()+"."+this.getMsjCadenaValida()+"."+this.getMsjValidezSimple()+"."+this.getMsjEstadoCertificado()+" al validar el certificado:"+this.dn+" con id:"+this.id);
									}
							// Any non-zero cadenaValida gives 905, whatever validezSimple holds.
							default:  throw new SIAException("905",this.getMsjValido()+"."+this.getMsjCadenaValida()+"."+this.getMsjValidezSimple()+"."+this.getMsjEstadoCertificado()+" al validar el certificado:"+this.dn+" con id:"+this.id);
						}
			}
		}
		// Reached only when valido is outside 1 to 4 and cadenaValida and validezSimple are both
		// 0. For example, codes 0,0,0,1 pass through the default and "break validacion" branches
		// and then throw 510 here.
		switch(this.getEstadoCertificado()){
			case 0: return;
			case 1:	throw new SIAException("510",this.getMsjValido()+"."+this.getMsjCadenaValida()+"."+this.getMsjValidezSimple()+"."+this.getMsjEstadoCertificado()+" al validar el certificado:"+this.dn+" con id:"+this.id);
			default: throw new SIAException("905",this.getMsjValido()+"."+this.getMsjCadenaValida()+"."+this.getMsjValidezSimple()+"."+this.getMsjEstadoCertificado()+" al validar el certificado:"+this.dn+" con id:"+this.id);
		}
	}

	public Element getInfoCertificado() {
		return infoCertificado;
	}

	public void setInfoCertificado(Element infoCertificado) {
		this.infoCertificado = infoCertificado;
	}

	public Element getValidacionEstado() {
		return validacionEstado;
	}

	public void setValidacionEstado(Element validacionEstado) {
		this.validacionEstado = validacionEstado;
	}

	public String getXml() {
		return xml;
	}

	public void setXml(String xml) {
		this.xml = xml;
	}

/**
 * Only stored and returned; no check in this class reads it.
 */
public void setTipoUsuarioCert(String c) {
				tipoUsuarioCert = c;
			}
						
			public String getTipoUsuarioCert() {
				return tipoUsuarioCert;
			}
			
	public InformacionCertificado getIc() {
				return ic;
			}
			
	public void setIc(InformacionCertificado ic) {
				this.ic = ic;
			}
}
