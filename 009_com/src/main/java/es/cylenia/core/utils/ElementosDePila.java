/*
 * Turns the text printed by printStackTrace into an array of frame records holding class, method,
 * file and line. The public entry points take or produce that text and skip its first line. They
 * keep only lines shaped like frames, parse each in the private constructor, and append the record
 * to a growing array. Records expose their parts only through getters and toString.
 */
package es.cylenia.core.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

public final class ElementosDePila {
	
	private transient String clase = null;
	private transient String metodo = null;
	private transient String fichero = null;
	private transient String linea = null;
	
	/**
	 * Parses this exception's printed stack trace into one element per following frame line; returns
	 * null if there are none.
	 */
	public static ElementosDePila[] getElementosPila(final Exception e) throws IOException {
		return getElementosPila(getStackTrace(e));
	}
	
	public static ElementosDePila[] getElementosPila(final String pila) throws IOException {
		ElementosDePila[] edpReturn = null;
		try {
			final BufferedReader br = new BufferedReader(new StringReader(pila));
			// The first line is the exception's own description and is read only to skip it; an
			// empty string yields null.
			String elem = br.readLine();
			if (null != elem) {
				while (null != elem) {
					elem = br.readLine();
					if (null != elem && esElemento(elem)) edpReturn =
						ponlo(edpReturn, new ElementosDePila(elem));
				}
			}
			return edpReturn;	
		}
		catch (IOException e) {	
			throw e;
		}
	}
	/**
	 * Tells whether the text is a frame line like "at pkg.Cls.method(File.java:12)".
	 */
	private static boolean esElemento(final String texto) {
		final String t = texto.trim();
		final int par = t.indexOf("(");
		// A dot past index 2 lies beyond the "at " prefix, so the constructor can split class from
		// method. The end check uses the untrimmed text because the constructor drops its last
		// character.
		return t.startsWith("at ") && par != -1 && t.lastIndexOf(".", par) > 2
				&& texto.endsWith(")");
	}
	/**
	 * Builds a new array one longer on every call, so the caller must keep the returned array.
	 */
	private static ElementosDePila[] ponlo(final ElementosDePila[] tengo, final ElementosDePila otro) {
		ElementosDePila[] devuelvo;
		if (null == tengo) {
			devuelvo = new ElementosDePila[] {otro};
		}
		else {
			devuelvo = new ElementosDePila[tengo.length + 1];			
			System.arraycopy(tengo, 0, devuelvo, 0, tengo.length);
			devuelvo[tengo.length] = otro;
		}		
		return devuelvo;				
	}	
	private ElementosDePila(final String unElemento) {
		clase = unElemento;
		// Example: "\tat a.b.C.run(C.java:12)" gives clase "a.b.C" and metodo "run", then fichero
		// "C.java" and linea "12".
		clase = clase.substring(clase.indexOf("at ") + 3);
		clase = clase.substring(0, clase.indexOf("("));
		metodo = clase.substring(clase.lastIndexOf(".") + 1);
		clase = clase.substring(0, clase.lastIndexOf("."));
		fichero = unElemento.substring(unElemento.indexOf("("),
				unElemento.length() - 1);
		// A frame without a colon, such as "(Native Method)", keeps the text inside the
		// parentheses as fichero and gets linea "Unknown".
		if (fichero.indexOf("Unknown Source") == -1) {
			linea = fichero.substring(fichero.indexOf(":") + 1);
			if (fichero.indexOf(":") == -1) linea = "Unknown";
			fichero = fichero.substring(1, fichero.indexOf(":") == -1 ?
										fichero.length() : fichero.indexOf(":"));			
		}
		else {
			linea = "Unknown";
			fichero = "Unknown Source";
		}
	}	
	public String getFileName() {
		return fichero;
	}
	public String getClassName() {
		return clase;
	}
	public String getMethodName() {
		return metodo;
	}	
	@Override
	public String toString() {
		return getClassName() + "." + metodo + "(" + fichero + ":" +
			linea + ")";
	}
	 private static String getStackTrace(final Exception exc) {
	        final StringWriter outErr = new StringWriter();
	        final PrintWriter pWriter = new PrintWriter(outErr, true);
	        exc.printStackTrace(pWriter);
	        return outErr.getBuffer().toString();
	    }
	
}
