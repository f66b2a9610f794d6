package es.cylenia.comunes;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Packs a list of strings into the single string the SOAP calls carry, and back: each element in
 * Base64, separated by commas.
 */
public class MatrizSOAP {

	public static String toSOAP(String[] lista) {
		if (lista == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lista.length; i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(Base64.getEncoder().encodeToString(String.valueOf(lista[i]).getBytes(StandardCharsets.UTF_8)));
		}
		return sb.toString();
	}

	public static Object fromSOAP(String soap) {
		if (soap == null) {
			return null;
		}
		if (soap.isEmpty()) {
			return new String[0];
		}
		String[] partes = soap.split(",", -1);
		String[] lista = new String[partes.length];
		for (int i = 0; i < partes.length; i++) {
			lista[i] = new String(Base64.getDecoder().decode(partes[i]), StandardCharsets.UTF_8);
		}
		return lista;
	}
}
