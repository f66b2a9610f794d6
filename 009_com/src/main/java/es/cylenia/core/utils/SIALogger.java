package es.cylenia.core.utils;

import es.cylenia.core.exceptions.SIAException;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Static, process-wide logging facade: all configuration lives in static fields shared by every
 * thread and caller, and is changed only through setProperty.
 */
public final class SIALogger {

	private static final boolean debugConsole = false;

	private static final int MAX_LEN = 1024;

	/**
	 * Nombre de la propiedad en la que se indica el nivel al que se debe
	 * guardar información en el log.
	 */
	public static final String P_LOG_LEVEL = "SIALogLevel";

	/**
	 * Nombre de la propiedad en la que se indica si se desean utilizar
	 * traza por la consola del sistema.
	 */
	public static final String P_LOGS_TO_CONSOLE = "SIALogsToConsole";

	/**
	 * Nombre de la propiedad en la que se indica si se desean utilizar
	 * un fichero log de traza.
	 */
	public static final String P_LOGS_TO_FILE = "SIALogsToFile";
	
	/**
	 * Nombre de la propiedad para indicar si se imprimirá la fecha en la traza.
	 */
	public static final String P_PRINT_DATE = "SIAPrintDate";
	
	/**
	 * Nombre de la propiedad para indicar el nombre del fichero log.
	 */
	public static final String P_LOG_FILE = "SIALogFile";

	/**
	 * Nivel de traza. No se hace nada.
	 */
	public static final int LEV_NON = 0;

	/**
	 * Nivel de traza. Errores.
	 */
	public static final int LEV_ERR = 1;

	/**
	 * Nivel de traza. Mensajes.
	 */
	public static final int LEV_INF = 2;

	/**
	 * Nivel de traza. Traza de depuración.
	 */
	public static final int LEV_DEB = 3;

	private static final String LEV_NON_DESC = "NON";
	private static final String LEV_ERR_DESC = "ERR";
	private static final String LEV_INF_DESC = "INF";
	private static final String LEV_DEB_DESC = "DEB";

	/**
	 * The defaults are: everything down to debug, written to the console, dated, and not written
	 * to a file.
	 */
	private static int levelLog = LEV_DEB;

	private static boolean toConsole = true;

	private static boolean toFile = false;
	
	private static boolean printDate = true;

	/**
	 * Nombre del fichero de traza. Por defecto 'SIASdk.log'.
	 */
	private static String logFileName = "SIASdk.log";

	// Constantes para utilizar en las trazas
	private static final String SIACLASS = "SIALogger";
	private static final String LINE_SEP = "\n";
	private static final int ANCHO_CLASE = 30;
	private static final int ANCHO_METODO = 20;

	/**
	 * Establece una propiedad para la configuración del <i>log</i> de la
	 * librería SIA.
	 *
	 * @param propDesc Descripción de la categoría de la propiedad.
	 * @param propValue Valor de la propiedad.
	 */
	public static synchronized void setProperty(
            String propDesc, String propValue) {

		// A null name or value is silently ignored, and so is an unknown name or a flag value
		// other than "0" or "1".
		if (propDesc == null || propValue == null) {
			// Si una de las propiedades es nula, no se actualiza nada
			return;
		}

		if (SIALogger.P_LOG_LEVEL.equals(propDesc)) {
            try {
                // A non-numeric value leaves the previous level in place. Any integer is accepted
                // here, and out-of-range values are clamped only when a message is printed.
                levelLog = Integer.parseInt(propValue);
            } catch (NumberFormatException nfe) {
                // No se hace nada, no se actualiza el valor de 'levelLog'
            }
		} else if (SIALogger.P_LOGS_TO_CONSOLE.equals(propDesc)) {
			if ("1".equals(propValue)) {
				toConsole = true;
			} else if ("0".equals(propValue)) {
				toConsole = false;
			}
		} 
		else if (propDesc.equals(SIALogger.P_LOGS_TO_FILE)) {
			// Turning file output on also turns console output off. Order matters: setting console
			// to "1" afterwards turns it back on alongside the file.
			if ("1".equals(propValue)) {
				toFile = true;
				toConsole = false;
			} else if ("0".equals(propValue)) {
				toFile = false;
			}
		}
		else if (SIALogger.P_PRINT_DATE.equals(propDesc)) {
			if ("1".equals(propValue)) {
				printDate = true;
			} else if ("0".equals(propValue)) {
				printDate = false;
			}
		}
		else if (SIALogger.P_LOG_FILE.equals(propDesc)) {
			// Any non-null string is taken as the file name, including an empty one.
			logFileName = propValue;
		}

		return;
	}

	/**
	 * Imprime por el log, al nivel indicado, la descripción de la excepción
	 * pasada como parámetro.
	 *
	 * @param level Nivel de traza.
	 * @param ex Excepción propia con los detalles del error producido.
	 */
	public static void println(int level, SIAException ex) {
		String clase = "Clase no identificada";
		String metodo = "mÃ©todo no identificado";

		try {
			int indiceClase = 1;

			IOException e = new IOException();

			// The exception is created here only to capture the current stack; index 1 is taken as
			// the frame of whoever called this println, so adding another wrapper method in
			// between would shift the reported class and method.
			ElementosDePila [] elems = ElementosDePila.getElementosPila(e);
			clase = elems[indiceClase].getClassName();
			metodo = elems[indiceClase].getMethodName();
		} catch (IOException e) {
			// No hacemos nada
		}

		if (null != ex) {
			SIALogger.println(clase, metodo, level,
					"ExcepciÃ³n en el mÃ©todo. CÃ³digo: '"
					+ ex.getErrorCode()
					+ "'. DescripciÃ³n: '" + ex.getDescription() + "'.");

			// Whether the stack is added depends on the configured level, not on the level passed
			// for this message.
			if (SIALogger.levelLog >= SIALogger.LEV_DEB) {
				SIALogger.println(clase, metodo, level, "Pila de la excepciÃ³n: '" + ex.getStack());
			}
		}
	}

	/**
	 * Imprime por el log, al nivel indicado, la descripción de la excepción
	 * pasada como parámetro.
	 *
	 * @param level Nivel de traza.
	 * @param ex Excepción con los detalles del error producido.
	 */
	public static void println(int level, Exception ex) {
		String clase = "Clase no identificada";
		String metodo = "mÃ©todo no identificado";

		try {
			int indiceClase = 1;

			Exception e = new Exception();
			
			ElementosDePila [] elems = ElementosDePila.getElementosPila(e);
			clase = elems[indiceClase].getClassName();
			metodo = elems[indiceClase].getMethodName();
		} catch (IOException e) {
			// No hacemos nada
		}

		if (null != ex) {
			// An empty message is treated like a missing one and falls back to toString, which
			// always includes the exception class.
			if (null != ex.getMessage()
					&& ex.getMessage().length() > 0) {
				SIALogger.println(clase, metodo, level,
					"ExcepciÃ³n de tipo " + ex.getClass().getName() + " - mensaje: " + ex.getMessage());
			} else {
				SIALogger.println(clase, metodo, level,
					"ExcepciÃ³n sin mensaje. InformaciÃ³n disponible: " + ex.toString());
			}

			if (SIALogger.levelLog >= SIALogger.LEV_DEB) {
				SIALogger.println(clase, metodo, level, "Pila de la excepciÃ³n capturada:");
				// On newer runtimes the frames go through the same formatted trace path; otherwise
				// the exception prints its own stack to standard error, bypassing the level and
				// destination settings.
				if (SIAUtils.masVersion14()) {
					println(clase, metodo, level, ex.getStackTrace());
				} else {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Imprime una traza por el <i>log</i>. El nivel indicado determina si se
	 * escribirá o no la traza con respecto al nivel mínimo con el que
	 * se configuró el <i>log</i>.
	 *
	 * @param level Nivel de traza. 
	 * 			    <br/>0 - NON
	 *                  <br/>1 - ERR
	 * 			    <br/>2 - INF
	 * 			    <br/>3 - DEB
	 * @param msg Mensaje.
	 */
	public static void println(int level, String msg) {
		String clase = "Clase no identificada";
		String metodo = "mÃ©todo no identificado";

		try {
			int indiceClase = 1;
			
			IOException epila = new IOException();
			ElementosDePila[] elems = ElementosDePila.getElementosPila(epila);
			
			clase = elems[indiceClase].getClassName();
			metodo = elems[indiceClase].getMethodName();
		} catch (IOException e) {
			// No hacemos nada
		}

		SIALogger.println(clase, metodo, level, msg);
	}
	
	/**
	 * Imprime una traza por el <i>log</i>. El nivel indicado determina si se
	 * escribirá o no la traza con respecto al nivel mínimo con el que
	 * se configuró el <i>log</i>.
	 *
	 * @param level Nivel de traza. 
	 * 			    <br/>0 - NON
	 *                  <br/>1 - ERR
	 * 			    <br/>2 - INF
	 * 			    <br/>3 - DEB
	 * @param msg Mensaje.
	 * @param idt Identificador que se antepone al mensaje como "[T" + idt + "]".
	 */
public static void println(int level, String msg, String idt) {
		
		String clase = "Clase no identificada";
		String metodo = "mÃ©todo no identificado";

		try {
			int indiceClase = 1;

			IOException epila = new IOException();
			ElementosDePila [] elems = ElementosDePila.getElementosPila(epila);
			clase = elems[indiceClase].getClassName();
			metodo = elems[indiceClase].getMethodName();
		} catch (IOException e) {
			// No hacemos nada
		}
		
		String msgT = "[T"+ idt + "]".concat(msg);

		SIALogger.println(clase, metodo, level, msgT);
	}

	/**
	 * Imprime una traza por el <i>log</i>. El nivel indicado determina si se
	 * escribirá o no la traza con respecto al nivel mínimo con el que
	 * se configuró el <i>log</i>.
	 *
	 * @param level Nivel de traza. 
	 * 			    <br/>0 - NON
	 *                  <br/>1 - ERR
	 * 			    <br/>2 - INF
	 * 			    <br/>3 - DEB
	 * @param msg Mensaje.
	 * @param indicePila Indica el nivel en el que buscar la clase y método a los que
	 * hacer referencia en la impresión del mensaje.
	 */
	public static void println(int level, String msg, int indicePila) {
        String clase = "Clase no identificada";
        String metodo = "mÃ©todo no identificado";

        try {
            // The caller chooses which stack frame to report; with the default names kept when the
            // lookup throws IOException, an index past the stack depth is not caught here.
            int indiceClase = indicePila;

            IOException epila = new IOException();
            ElementosDePila [] elems = ElementosDePila.getElementosPila(epila);
            clase = elems[indiceClase].getClassName();
            metodo = elems[indiceClase].getMethodName();
        } catch (IOException e) {
            // No hacemos nada
        }

        SIALogger.println(clase, metodo, level, msg);
	}

	/**
	 * Common path for every public println: it clamps the level, filters it, and builds a line of
	 * thread, optional date, class, method and level in fixed-width columns.
	 */
	private static void println(
		String logClass, String metodo, int level, Object msg) {
		int levelMsg = -1;
		String levelDesc = "";

		// Out-of-range levels are clamped rather than rejected: negatives are treated as errors,
		// and anything above LEV_DEB is treated as debug.
		if (level < LEV_NON) {
			levelMsg = LEV_ERR;
		} else if (level > LEV_DEB) {
			levelMsg = LEV_DEB;
		} else {
			levelMsg = level;
		}

		// A message is written only when its level is at or below the configured level, so with
		// levelLog at LEV_NON only level-0 messages pass, and LEV_DEB lets everything through.
		if (levelMsg <= levelLog) {
			switch (levelMsg) {
				case LEV_NON: {
					levelDesc = LEV_NON_DESC;
					break;
				}
				case LEV_ERR: {
					levelDesc = LEV_ERR_DESC;
					break;
				}
				case LEV_INF: {
					levelDesc = LEV_INF_DESC;
					break;
				}
				case LEV_DEB: {
					levelDesc = LEV_DEB_DESC;
					break;
				}
				default: {
					levelDesc = LEV_INF_DESC;
					break;
				}
			} // switch

			String hilo = Thread.currentThread().getName();
			// Only the last 5 characters of the thread name are kept to keep lines aligned, so two
			// threads whose names end alike print the same tag.
			if (hilo.length() > 5) {
			    hilo = hilo.substring(hilo.length()-5);
			}
						
			if (printDate) {				
				Date miDate = null;
				GregorianCalendar oCalendario = null;
				// A new SimpleDateFormat is built on each call because that class is not
				// thread-safe, and this method can run on several threads at once without a lock.
				DateFormat sal = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS");
				oCalendario = new GregorianCalendar();			
				miDate = oCalendario.getTime();
				String ahora = sal.format(miDate);
				
				// msg is either a preformatted String or a StackTraceElement array; any other type
				// passes the level filter but writes nothing.
				if (msg instanceof String) {
					printTrace(hilo + " [" + ahora + "]"
						+ " [" + formatea(logClass, ANCHO_CLASE, ' ') + "]"
						+ " [" + recortaRellenaIzquierda(metodo, ANCHO_METODO, ' ') + "]"
						+ " [" + levelDesc + "] "
						+ msg);
				} else if (SIAUtils.masVersion14() && msg instanceof StackTraceElement[]) {
					printTrace((StackTraceElement[])msg);
				}
			} else {
				if (msg instanceof String) {
					printTrace(hilo + " [" + formatea(logClass, ANCHO_CLASE, ' ') + "]"
						+ " [" + recortaRellenaIzquierda(metodo, ANCHO_METODO, ' ') + "]"
						+ " [" + levelDesc + "] "
						+ msg);
				} else if (SIAUtils.masVersion14() && msg instanceof StackTraceElement[]) {
					printTrace((StackTraceElement[])msg);
				}
			}

		}
	}

	private static void printTrace(String str) {
            // No hacemos nada
	}

	private static void printTrace(StackTraceElement[] str) {
            // No hacemos nada
	}

	/**
	 * Obtiene el nivel de depuración del <i>log</i>.
	 *
	 * @return Nivel de depuración.
	 *
	 * @see #LEV_NON
	 * @see #LEV_ERR
	 * @see #LEV_INF
	 * @see #LEV_DEB
	 */
	public static int getLevel() {
		// Returns the level stored by setProperty, which is the one the logger filters with.
		return SIALogger.levelLog;
	}

	/**
	 * <p>Cambia el tamaño de la cadena para ajustarla al valor del parámetro
	 * <code>longitud</code>. Si la cadena tiene menos caracteres que el valor
	 * del parámetro <code>longitud</code> se rellena con los caracteres que
	 * indique el parámetro <code>caracterRelleno</code> por la izquierda.
	 * Si se sobrepasa<code>longitud</code>, se recorta la parte central del
	 * parámetro.</p>
	 *
	 * <p>Ej: <code>abcdefghijklmnopqrst</code> con longitud 10 se recorta y queda
	 * <code>ab...pqrst</code>, manteniendo los primeros y los últimos
	 * caracteres y sustituyendo el resto por tres puntos, todo el procedimiento
	 * manteniendo la longitud indicada en el parámetro
	 * <code>longitud</code>.</p>
	 *
	 * @param fuente Cadena de entrada.
	 * @param longitud Longitud de salida.
	 * @param caracterRelleno Carácter de relleno. Si hay que ajustar la
	 *        cadena a la longitidud indicada, se rellena con este carácter
	 *        el espacio restante.
	 *
	 * @return Cadena con la longitud indicada.
	 */
	public static String recortaRellenaIzquierda(
			String fuente, int longitud, char caracterRelleno) {

		// En caso de diferentes "cadena vacía"
		if (null == fuente || longitud < 1 || 0 == fuente.length()) {
			return "";
		}

		if (fuente.length() > longitud) {
			StringBuffer temp = new StringBuffer(longitud);

			// Below 6, longitud/2 - 3 would be zero or negative and the leading substring would
			// lose its meaning, so the source is returned as is and the result may be longer than
			// longitud.
			if (longitud < 6) {
				// No se puede recortar por la mitad,
				// se mantiene el parámetro original
				return fuente;
			}

			// X Y .   . Z W
			// longitud/2 - 3 + 3(...) + longitud/2 = longitud
			temp.append(fuente.substring(0, longitud/2 - 3));
			temp.append("...")
					.append(fuente.substring(fuente.length() - longitud/2));

			return temp.toString();
		} else {
			return SIAUtils.padLeft(fuente, longitud, caracterRelleno);
		}
	}

	/**
	 * Recorta la parte inicial de la cadena si sobrepasa el número de
	 * caracteres solicitado sustituyéndola por "..". Si la cadena contiene
	 * menos caracteres que los indicados, se rellena por la
	 * izquierda con el carácter que se indique (habitualmente espacios).
	 *
	 * @param fuente Cadena de entrada.
	 * @param longitud Longitud de la salida.
	 * @param caracterRelleno Carácter de relleno, si el ancho de la salida es
	 *        mayor que el de la cadena de entrada se completará con este carácter
	 *        (habitualmente espacios).
	 * @return Cadena con la longitud indicada.
	 */
	public static String formatea(
		String fuente, int longitud, char caracterRelleno) {

		if (fuente == null) {
			return "";
		}

		if (fuente.length() <= longitud) {
			return SIAUtils.padLeft(fuente, longitud, caracterRelleno);
		} else {
			StringBuffer temp = new StringBuffer(longitud);

			// .. +(los últimos xx caracteres)
			temp.append(".." + fuente.substring(
				fuente.length() - longitud + 2));

			return temp.toString();
		}
	}

	/**
	 * Imprime una traza por el log en la que indica que se inicia un método.
	 */
	public static void iniMetodo() {
		// Index 2 skips both println and iniMetodo, so the trace names the method that called
		// iniMetodo rather than this class.
		SIALogger.println(LEV_DEB, "Inicio de mÃ©todo", 2);
	}

	/**
	 * Imprime una traza por el log en la que indica que se finaliza un método.
	 */
	public static void finMetodo() {
		// Same frame offset as iniMetodo: 2 reaches the method that called finMetodo.
		SIALogger.println(LEV_DEB, "Final de mÃ©todo", 2);
	}

}
