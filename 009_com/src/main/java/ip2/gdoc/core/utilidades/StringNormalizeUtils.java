/*
 * Replaces accented vowels and cedillas with plain ASCII letters, optionally upper-casing the
 * result, and converts between lists and separator-joined strings.
 */
package ip2.gdoc.core.utilidades;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class StringNormalizeUtils {

    /**
     * Each character at index i of original is replaced by the character at the same index in
     * ascii, and the result is then upper-cased. For example, "Canción" becomes "Cancion" and then
     * "CANCION". Null or empty input returns "". Characters outside the table, such as ñ, are only
     * upper-cased.
     */
    public static String normaliza( String input ) {	
    	String output = "";

    	if ( input != null && input.length() > 0 ) {
    		// The two strings must stay the same length (42 characters each) so that their indexes
    		// line up.
    		String original = "áàäâéèëêíìïîóòöôúùüûÁÀÄÂÉÈËÊÍÌÏÎÓÒÖÔÚÙÜÛçÇ";
    		String ascii =    "aaaaeeeeiiiioooouuuuAAAAEEEEIIIIOOOOUUUUcC";
    		output = input;    		
    			
    		for( int i = 0; i < original.length(); i++ ) {
    			if( "'".equals(String.valueOf( original.charAt(i) ) ) ) {
    				output = output.replace( String.valueOf( original.charAt(i) ),
    										"''" );
    			}
    			else
    				output = output.replace( original.charAt(i), ascii.charAt(i) );    			
    		}
    	}
    	
    	return output.toUpperCase();
    }
    
    /**
     * Uses the same mapping as normaliza(String), with upper deciding whether the result is
     * upper-cased. Null input returns "".
     */
    public static String normaliza( String input, boolean upper) {	
    	String output = "";

    	if ( input != null && input.length() > 0 ) {
    		String original = "áàäâéèëêíìïîóòöôúùüûÁÀÄÂÉÈËÊÍÌÏÎÓÒÖÔÚÙÜÛçÇ";
    		String ascii =    "aaaaeeeeiiiioooouuuuAAAAEEEEIIIIOOOOUUUUcC";
    		output = input;    		
    			
    		for( int i = 0; i < original.length(); i++ ) {
    			if( "'".equals(String.valueOf( original.charAt(i) ) ) ) {
    				output = output.replace( String.valueOf( original.charAt(i) ),
    										"''" );
    			}
    			else
    				output = output.replace( original.charAt(i), ascii.charAt(i) );    			
    		}
    	}
    	if(upper) {
    		return output.toUpperCase();
    	}
    	else {
    		return output;
    	}
    }
    
    /**
     * The separator is placed before every value except the first, so ["a","b"] with "," gives
     * "a,b". A null or empty list gives "", and null elements are appended as "null".
     */
    public static String listaAString(ArrayList<String> lista, String separador) {
    	String sLista = "";
    	String separadorActual = "";
    	
		if (lista != null && lista.size() > 0) {
			for (String valor : lista) {
				sLista += separadorActual + valor;
				separadorActual = separador;
			}
		}
		else
			return "";
		
		return sLista;
    }
    
    /**
     * Blank input gives an empty list, and input without the separator gives a one-element list.
     * String.split drops trailing empty strings, so "a,b," gives [a, b].
     */
    public static ArrayList<String> stringALista(String valor, String separador) {
    	ArrayList<String> lista = new ArrayList<String>();
    	
    	if(StringUtils.isBlank(valor))
    		return lista;
    	
    	String separadorTexto = separador;
    	// split reads its argument as a regular expression, and only "|" is escaped here.
    	if(separador.equals("|"))
    		separador = "\\|";
    	
		// contains is a literal test, so it uses the unescaped separator.
		if (valor.contains(separadorTexto)) {
			String[] slLista = valor.split(separador);
			
			for (String valorLista : slLista) {
				lista.add(valorLista);
			}
		}
		else
			lista.add(valor);
		
		return lista;
    }
}
