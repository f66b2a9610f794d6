package es.cylenia.comunes;

import java.io.IOException;
import java.util.Scanner;

public final class NombresSistema{
	public static String sistema="sgife";
	public static String SISTEMA="SGIFE";
	/**
	 * Runs the command and returns only the first whitespace-separated token of its standard
	 * output. It returns "" when there is no output. The process streams are closed and the
	 * process is waited for before returning.
	 */
	public static String executeCommand(String execCommand) throws IOException {
    	Process p = Runtime.getRuntime().exec(execCommand);
    	Scanner s = new Scanner(p.getInputStream());
    	String result = "";
    	try {
    	// Solo se devuelve el primer token de la salida del comando
    	if (s.hasNext()) result = s.next();
    	} finally {
    		s.close();
    		p.getOutputStream().close();
    		p.getErrorStream().close();
    		try {
    			p.waitFor();
    		} catch (InterruptedException e) {
    			Thread.currentThread().interrupt();
    		}
    	}
    	return result;
 
    }
}
