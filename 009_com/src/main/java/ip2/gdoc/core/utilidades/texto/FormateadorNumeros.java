package ip2.gdoc.core.utilidades.texto;

import ip2.gdoc.core.utilidades.NumeroUtils;

import java.math.BigInteger;
import java.util.Locale;

/**
 * La clase utilidades numéricas provee una serie de utilidades en materia de números
 * para uso genérico
 *
 *
 */
public class FormateadorNumeros {

	private static final int NUM_DECIMALES_IMPORTE=2;
	private final Locale idioma;
	private final Locale moneda;
	private NumeroUtils numeroUtils = new NumeroUtils("es" , "ES");

	public FormateadorNumeros() {
		super();

		this.idioma = new Locale("es", "ES");
		this.moneda = new Locale("es", "ES", "EURO");
		// Replaces the instance made by the field initialiser, so every instance uses the same
		// settings as idioma.
		numeroUtils = new NumeroUtils("es" , "ES");
	}

	public FormateadorNumeros(String lenguaje, String pais) {
		super();
		this.idioma = new Locale(lenguaje, pais);
		// The currency locale always carries the "EURO" variant, whatever country is passed in.
		this.moneda = new Locale(lenguaje, pais, "EURO");

		numeroUtils = new NumeroUtils(lenguaje , pais);
	}

	public Number parsearNumero(String cadena) {
		return numeroUtils.parsearNumero(cadena);
	}

	/**
	 * Amounts are parsed exactly like plain numbers; there is no separate amount rule at this
	 * level.
	 */
	public Number parsearImporte(String cadenaImporte) {
		return numeroUtils.parsearNumero(cadenaImporte);
	}

	public String formatearNumero(Number numero, boolean marcarMiles) {
		return this.numeroUtils.formatearNumero(numero, marcarMiles);
	}

	public String formatearNumero(String cadena, boolean marcarMiles) {
		return this.numeroUtils.formatearNumero(cadena, marcarMiles);
	}

	public String formatearImporte(Number importe, boolean euros) {
		return this.numeroUtils.formatearImporte(importe, euros);
	}

	public String formatearImporte(String cadena, boolean euros) {
		return this.numeroUtils.formatearImporte(cadena, euros);
	}

	public String formatearNumero(Number numero, boolean marcarMiles,
			int numDecimales, boolean truncar) {
		return this.numeroUtils.formatearNumero(numero, marcarMiles, numDecimales, truncar);

	}

	public String formatearNumero(String cadena, boolean marcarMiles, int numDecimales,
			boolean truncar) {
		return this.numeroUtils.formatearNumero(cadena, marcarMiles, numDecimales, truncar);

	}

	//----------------------------------------------------------------------------------------
	// PASO DE NUMERO A LETRA
	//-----------------------------------------------------------------------------------------
    private static int nivelAnidamiento = 1;

    private static BigInteger DIEZ = new BigInteger("10");

    private static BigInteger CIEN = new BigInteger("100");

	public static String describir(BigInteger numero) {
		return NumeroUtils.describir(numero);
	}

	public static String eurosAletras(Number importe) {
		return NumeroUtils.eurosAletras(importe);
	}

	public String formateaImporte(String importe, int decimales){
		return this.numeroUtils.formateaImporte(importe, decimales);
	}

	public String desFormateaImporte(String importe){
		return this.numeroUtils.desFormateaImporte(importe);
	}

	/**
	 * Compares one character at a time, so a caracter longer than one character never matches. A
	 * null s throws NullPointerException.
	 */
	public boolean tieneCaracter(String s, String caracter){
		if(!s.equals("")){
			for(int i=0;i<s.length();i++){
				String digit = s.substring(i,i+1);
				if(digit.equals(caracter)){
					return true;
				}
			}
		}
		return false;
	}

	private boolean tieneFormato(String importe){
		return tieneCaracter(importe,".");
	}

	/**
	 * Splits on commas: text before the first comma is the integer part, and every later non-comma
	 * character is the decimal part. For "1,2,3", ENTERO gives "1" and DECIMAL gives "23". Any
	 * option other than ENTERO or DECIMAL returns "".
	 */
	public String separaDecimal(String s, String opcion){
		String entero = "";
		String decim = "";

		if(this.tieneCaracter(s, ",")){
			boolean encontrado = false;
			for(int i=0;i<s.length();i++){
				String digit = s.substring(i,i+1);
				if(digit.equals(",")){
					encontrado = true;
				}
				else{
					if(encontrado){
						decim = decim+digit;
					}
					else if(!encontrado){
						entero = entero+digit;
					}
				}
			}
		}
		else{
			entero = s;
		}

		if(opcion.equals("ENTERO")) return entero;
		else if(opcion.equals("DECIMAL")) return decim;
		else
			return "";
	}


	// Formatea la operación contable con utilidad para el usuario mostrando el resultado
	// con puntos separadores y eliminándolos si existieran en la cadena que se introduce
    public String formateaOperacionEnlace(String s) {

    	String aux="";	// auxiliar para la cadena
    	// eliminamos de la cadena de entrada los puntos separadores si existieran
    	// para evitar errores a la hora de formatearlos a continuación
    	for (int i = 0; i < s.length(); i++)
    		if (!s.substring(i, i+1).equals("."))
        		aux = aux + s.substring(i, i+1);
	   	// igulalamos la s (cadena de entradda) a la cadena auxiliar para proseguir
    	s = aux;

    	// After the dots are removed, a non-blank input needs at least 10 characters or substring
    	// throws. For example, "12345678901" becomes "12345.6.78.9.0.1".
    	if (s.trim().equals(""))  // esto es debido a que el subString falla para cadenas vacias
    		;
    	else
    		// insertamos los puntos en las posiciones correctas
    		s =  s.substring(0, 5) + "." + s.substring(5, 6) + "." + s.substring(6, 8) +
    			"." + s.substring(8, 9) +  "." + s.substring(9, 10) + "." + s.substring(10);

        return s;
    }


// Formatea el código de proyecto con utilidad para el usuario mostrando el resultado
    // con puntos separadores y eliminándolos si existieran en la cadena que se introduce
        public String formateaCodigoProyecto(String s) {

        	String aux="";	// auxiliar para la cadena
        	// eliminamos de la cadena de entrada los puntos separadores si existieran
        	// para evitar errores a la hora de formatearlos a continuación
        	for (int i = 0; i < s.length(); i++)
        		if (!s.substring(i, i+1).equals("."))
            		aux = aux + s.substring(i, i+1);
    	   	// igulalamos la s (cadena de entradda) a la cadena auxiliar para proseguir
        	s = aux;

        	// After the dots are removed, a non-blank input needs at least 13 characters or
        	// substring throws. For example, "12345678901234" becomes "1234.56.789.0123.4".
        	if (s.trim().equals(""))  // esto es debido a que el subString falla para cadenas vacias
        		;
        	else
        		// insertamos los puntos en las posiciones correctas
        		s =  s.substring(0, 4) + "." + s.substring(4, 6) + "." + s.substring(6, 9) +
        			"." + s.substring(9, 13) +  "." + s.substring(13);

            return s;
        }

        /**
         * Only ASCII letters count, so accented letters such as 'ñ' return false.
         */
        public boolean es_Letra(char Caracter) {
            if( (Caracter>='A' && Caracter<='Z') || (Caracter>='a' && Caracter<='z') )
                return true;
            return false;
        }

        public boolean es_Digito(char Caracter) {
            if(Caracter>='0' && Caracter<='9')
                return true;
            return false;
        }

        /**
        * Formatea el código de IBAN eliminando los guiones y espacios en blanco, si existen
        *
        * @param s IBAN sin formatear
        * @return IBAN sin espacios y guiones
        */
        public String formateaCodIBAN(String s) {
       	 // replaceAll takes a regular expression; "-" and " " are literal here, so this removes
       	 // every hyphen and space.
       	 String codIBAN = s.replaceAll("-", "");

       	 codIBAN = codIBAN.replaceAll(" ", "");

           return codIBAN;
       }





}
