/*
 * Converts a fixed-layout text file into a Windows-1252 XML document rooted at telcon. transformar
 * decodes the bytes with the charset EncodingUtils detects and maps the first eight lines to
 * header elements. It then reads each later line by column position, using the code in columns
 * 20–23 to look up tag and field names in the CodIgaeIRIS table from GestorCfg. Lines without a
 * row number become flat elements; lines with one are encoded as sortable strings, grouped by tag
 * and row, and written as nested row elements. Any failure is rethrown as GestorDocException.
 */
package ip2.gdoc.transformacion.transform.tcn.xml.impl;

import ip2.gdoc.core.configuracion.GestorCfg;
import ip2.gdoc.core.configuracion.jaxb.visor.CodIgaeIRIS;
import ip2.gdoc.core.configuracion.jaxb.visor.FilaIgaeIRIS;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.core.utilidades.EncodingUtils;
import ip2.gdoc.transformacion.transform.Transformer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransformTcnXml implements Transformer{
	
    /**
     * Delimiters placed around the row number inside the intermediate sort strings; the grouping
     * step later recovers the row by searching between them.
     */
    private static final String L1_NUMFILA = "<numfila>";

    private static final String L2_NUMFILA = "</numfila>";

    private static final Logger log = LoggerFactory.getLogger(TransformTcnXml.class);
    
    
    /**
     * Calls GestorCfg.getInstance() here, so a GestorDocException it raises surfaces when the
     * transformer is built rather than inside transformar.
     */
    public TransformTcnXml() throws GestorDocException {
	GestorCfg.getInstance();
    }

    @Override
    public byte[] transformar(byte[] ficheroEntrada) throws GestorDocException {
	byte[] resultado = null;
	
	try{
	    CodIgaeIRIS codigosIGAE = GestorCfg.getCodIgaeIRIS();
	    String strSalto = "\r\n";
	    String strDoc = new String(ficheroEntrada, EncodingUtils.getCharset(ficheroEntrada));
	    StringBuilder xml = new StringBuilder();
	    // Any line break ("\r\n", "\r" or "\n") ends a line and empty lines are kept, so blank
	    // lines keep their position and the header indexes stay fixed.
	    String[] lineas = strDoc.split("\r\n|\r|\n", -1);
	    xml.append("<?xml version=\"1.0\" encoding=\"Windows-1252\"?>").append(strSalto);
	    xml.append("<telcon>").append(strSalto);
	    xml.append("<cabecera>").append(strSalto);
	    // Header fields are taken purely by line position. A document with fewer than nine lines
	    // throws ArrayIndexOutOfBoundsException here or at the nid check, and the catch turns that
	    // into GestorDocException.
	    xml.append("<version>").append(escaparXml(lineas[0].trim()) ).append("</version>").append(strSalto);
	    xml.append("<coe>").append(escaparXml(lineas[1].trim()) ).append("</coe>").append(strSalto);
	    xml.append("<tipoenv>").append(escaparXml(lineas[2].trim())).append("</tipoenv>").append(strSalto);
	    xml.append("<numenv>").append(escaparXml(lineas[3].trim())).append("</numenv>").append(strSalto);
	    xml.append("<fecgen>").append(escaparXml(lineas[4].trim())).append("</fecgen>").append(strSalto);
	    xml.append("<numdocstpcon>").append(escaparXml(lineas[5].trim())).append("</numdocstpcon>").append(strSalto);
	    xml.append("<numdocstpproy>").append(escaparXml(lineas[6].trim()) ).append("</numdocstpproy>").append(strSalto);
	    xml.append("<numdocstpterce>").append(escaparXml(lineas[7].trim()) ).append("</numdocstpterce>").append(strSalto);
	    // The nid is columns 7 to 19 of the ninth line, read only when that line has at least 20
	    // characters so substring(7, 20) stays in range.
	    if (lineas[8].length()> 19) {
		xml.append("<nid>").append(escaparXml(lineas[8].substring(7, 20))).append("</nid>").append(strSalto);
	    }
	    xml.append("</cabecera>").append(strSalto);
	    xml.append("<detalle>").append(strSalto);
	    // The detail range starts at the same ninth line that supplied the nid, so that line is
	    // also parsed as a detail entry.
	    String[] detalle = ArrayUtils.subarray( lineas, 8, lineas.length);
	    String linea = null;
	    String codigae = null;
	    String fila = null;
	    String valor = null;
	    FilaIgaeIRIS filaIGAE = null;
	    List lineasMultiples = null;
	    String lineaMultiple = null;
	    
	    for (int i =0; i< detalle.length;i++) {
		linea = detalle[i];
	    // Only lines of 20 or more characters are parsed. A line of 20–26 characters, a line
	    // without '#', or a code for which getFila yields null makes a call below fail and aborts
	    // the whole transformation.
	    if (linea.length() > 19){
		codigae = linea.substring(20, 24);
		fila = linea.substring(24, 27).trim();
		// Example: if columns 20–26 hold "ABCD 3 " followed by "42#", then codigae is "ABCD", fila
		// is "3" and valor is "42".
		valor = escaparXml(linea.substring(27,linea.indexOf("#")));
		filaIGAE = codigosIGAE.getFila(codigae);
		if (StringUtils.isBlank(fila)) {
		    xml.append("<").append(filaIGAE.getNomcamp() ).
			    append(">").append(valor).append("</").
			    append(filaIGAE.getNomcamp() ).append(">").append(strSalto);			    
		}
		else {
		    // Builds a string such as nomtag@<numfila>3</numfila><campo>42</campo>, so sorting
		    // these strings orders entries by tag name, then row text, then field element.
		    lineaMultiple = new StringBuilder().append(filaIGAE.getNomtag()).append("@").
			    append(L1_NUMFILA).
			    append( escaparXml(fila)).append(L2_NUMFILA).
			    append("<").append(filaIGAE.getNomcamp()).append(">").
			    append(valor).append("</").append(filaIGAE.getNomcamp()).append(">").toString();
		    if (lineasMultiples == null) lineasMultiples= new ArrayList();
		    lineasMultiples.add(lineaMultiple);
		}
	    }
	    }
	    if (lineasMultiples !=null) {
		Collections.sort(lineasMultiples);
		// Groups the sorted strings into tag name → row number → list of field elements (the text
		// after the closing numfila delimiter).
		HashMap nodos = new HashMap();
		for (Iterator iter = lineasMultiples.iterator();iter.hasNext();){
		    linea = (String)iter.next();
		    String nodo = StringUtils.substringBefore(linea, "@");
		    String numFila = StringUtils.substringBetween(linea, L1_NUMFILA, L2_NUMFILA);
		    if (!nodos.containsKey(nodo)){
			HashMap filas = new HashMap();
			List campos = new ArrayList();
			campos.add(StringUtils.substringAfter(linea, L2_NUMFILA));
			filas.put(numFila, campos);
			nodos.put(nodo, filas);
		    }
		    else {
			HashMap filas = (HashMap) nodos.get(nodo);
			if (!filas.containsKey(numFila)){
			    List campos = new ArrayList();
			    campos.add(StringUtils.substringAfter(linea, L2_NUMFILA));
			    filas.put(numFila, campos);
			}
			else {
			    List campos = (List)filas.get(numFila);
			    campos.add(StringUtils.substringAfter(linea, L2_NUMFILA));
			}
		    }
		}
		if (nodos != null) {
		    Map.Entry nodo;
		    HashMap hsmFilas;
		    Map.Entry entradaFila;
		    Iterator iter2;
		    Iterator iter = nodos.entrySet().iterator();
		    // Tags come out in HashMap iteration order, which does not follow the earlier sort.
		    while (iter.hasNext()) {
			nodo = (Map.Entry)iter.next();
			xml.append("<").append(nodo.getKey()).append(">").append(strSalto);
			hsmFilas = (HashMap)nodo.getValue();
			// TreeMap orders row ids as strings, so "10" is written before "2".
			Map mapOrdenadoFilas = new TreeMap(hsmFilas);
			iter2 = mapOrdenadoFilas.entrySet().iterator();
			while (iter2.hasNext()) {
			    entradaFila = (Map.Entry) iter2.next();
			    xml.append("<row id=\"").append(entradaFila.getKey()).append("\">").append(strSalto);
			    List camposFila = (List)entradaFila.getValue();
			    // Fields within a row are sorted as whole element strings, which in effect orders
			    // them by field name.
			    Collections.sort(camposFila);
			    for (Iterator iterCampos = camposFila.iterator(); iterCampos.hasNext();) {
				String campo = (String)iterCampos.next();
				xml.append(campo).append(strSalto);
			    }
			    xml.append("</row>").append(strSalto);
			}
			xml.append("</").append(nodo.getKey()).append(">").append(strSalto);
		    }
		} 
		
	    }
	    xml.append("</detalle>").append(strSalto);
	    xml.append("</telcon>").append(strSalto);
	    // Encoded as Windows-1252 to match the declaration; the input is read with its detected
	    // charset.
	    resultado = xml.toString().getBytes("Windows-1252");
	} catch (Exception e) {
	    throw new GestorDocException("Error al generar XML del Telcon", e);
	}
	return resultado;
    }

    @Override
    public byte[] transformar(byte[] fichero, String conversionForzada)
	    throws GestorDocException {
	// The conversionForzada argument is ignored; the output is always the same as the one-argument
	// form.
	return transformar(fichero);
    }

    /**
     * replaceEach works in a single pass, so the "&" it inserts is not escaped again: "a<b"
     * becomes "a&lt;b", not "a&amp;lt;b".
     */
    private static String escaparXml(String texto) {
	return StringUtils.replaceEach(texto,
		new String[] {"&", "<", ">", "\"", "'"},
		new String[] {"&amp;", "&lt;", "&gt;", "&quot;", "&apos;"});
    }

}
