/*
 * Splits one fixed-width text line into consecutive fields, giving each CampoGenerico its slice
 * and then passing it to two hooks that subclasses can override.
 */
package ip2.gdoc.transformacion.transform.div.impl.parseador;

import ip2.gdoc.transformacion.transform.div.impl.parseador.campos.CampoGenerico;

public class ParseadorFicheroTexto {

	public void setFormatoLinea(Iterable<?> campos, String linea) throws Exception {
		int iPosIni = 0;
		for (Object oCampo : campos) {
			CampoGenerico campo = (CampoGenerico) oCampo;
			int size = campo.getSize();
			
			// Offsets are the sum of earlier sizes in iteration order, so a line shorter than the
			// total throws StringIndexOutOfBoundsException.
			String valor = linea.substring(iPosIni, iPosIni + size);
			
			campo.setValor(valor);
			formatearCampo(campo);
			construirSalida(campo);
			
			iPosIni += size;			
		}	
	}

	
	// Sin implementacion; se puede sobrescribir en subclases
	public void formatearCampo(CampoGenerico campo) throws Exception {
	}

	
	// Sin implementacion; se puede sobrescribir en subclases
	public void construirSalida(CampoGenerico campo) throws Exception {
	}

}
