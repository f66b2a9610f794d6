/*
 * Holds the program's result texts and three-digit result codes as string constants, and groups
 * some of the codes into four sets that callers can test with contains(). The static block fills
 * the sets once, when the class is first initialised, so they are complete before any caller can
 * read them. Every code is a String, not a number, so a lookup must use the exact three-character
 * form: contains("054") is true for CODIGOS_PROCESO_COMPLETADO, while contains("54") is false. A
 * code can sit in several sets at once, so being in one set does not rule out another.
 */
package es.cylenia.comunes;

import java.util.HashSet;
import java.util.Set;

public final class MensajeResultados{
	/**
	 * Spanish message texts run from here to OPERACION_SOLO_XADES. No code in this class pairs
	 * them with a code constant, so the caller chooses which text to report.
	 */
	public static final String NOIDBBDD = "No se ha obtenido ID... comprobar BBDD";
	public static final String NO_SE_ALMACENA = "No se almacena";
	public static final String SE_ALMACENA_BIEN = "Se ha almacenado correctamente";
	public static final String NO_SE_FECHA = "No se fecha";
	public static final String SE_FECHA_BIEN = "Se ha fechado bien";
	public static final String NO_SE_FIRMA = "No se firma";
	public static final String SE_FIRMA_BIEN = "Se ha firmado bien";
	public static final String NOIDDOC = "No se ha puesto ID al Documento ... comprobar formato del Documento pasado";
	public static final String BUSQUEDA_ERRONEA = "No se ha podido buscar en la BBDD";
	public static final String BUSQUEDA_BIEN = "Se han buscado documentos correctamente en la BBDD";
	public static final String CONSULTA_INCOMPLETA = "No se ha recuperado el documento correctamente";
	public static final String CONSULTA_COMPLETA = "Se ha recuperado el documento";
	public static final String VALIDACION_CORRECTA = "Se ha validado bien";
	public static final String NO_SE_VALIDA = "No se ha podido validar";
	public static final String NO_TIENE_PERMISOS = "No tiene permisos";
	public static final String OPERACION_SOLO_XADES = "OperaciÃ³n permitida solo para documentos XADES";
	/**
	 * The first applet code has the same value "000" as OPERACION_COMPLETADA_CORRECTAMENTE and
	 * CODIGO_000, so equals() cannot tell these three constants apart.
	 */
	public static final String _000_APPLET_FIRMA_CORRECTA="000";
	public static final String _001_APPLET_FIRMA_INCORRECTA="001";
	public static final String _002_APPLET_PROCESO_INCOMPLETO="002";
	
	/**
	 * OPERACION_COMPLETADA_CORRECTAMENTE and CODIGO_000 both hold "000", so either one matches the
	 * first entry added to CODIGOS_PROCESO_COMPLETADO.
	 */
	public static final String OPERACION_COMPLETADA_CORRECTAMENTE = "000";
	public static final String CODIGO_000 = "000";
	public static final String CODIGO_019 = "019";
	public static final String CODIGO_020 = "020";
	public static final String CODIGO_022 = "022";
	public static final String CODIGO_023 = "023";
	public static final String CODIGO_024 = "024";
	public static final String CODIGO_026 = "026";
	public static final String CODIGO_060 = "060";
	
	public static final String CODIGO_054 = "054";
	public static final String CODIGO_100 = "100";
	public static final String CODIGO_101 = "101";
	public static final String CODIGO_102 = "102";
	
	public static final String CODIGO_110 = "110";
	public static final String CODIGO_111 = "111";
	public static final String CODIGO_112 = "112";
	public static final String CODIGO_113 = "113";
	
	public static final String CODIGO_120 = "120";
	public static final String CODIGO_121 = "121";
	public static final String CODIGO_122 = "122";
	
	public static final String CODIGO_130 = "130";
	public static final String CODIGO_131 = "131";
	public static final String CODIGO_132 = "132";
	
	public static final String CODIGO_140 = "140";
	
	public static final String CODIGO_200 = "200";
	public static final String CODIGO_201 = "201";
	public static final String CODIGO_202 = "202";
	
	public static final String CODIGO_210 = "210";
	public static final String CODIGO_211 = "211";
	public static final String CODIGO_212 = "212";
	public static final String CODIGO_213 = "213";
	public static final String CODIGO_214 = "214";
	public static final String CODIGO_215 = "215";
	public static final String CODIGO_216 = "216";
	
	public static final String CODIGO_220 = "220";
	public static final String CODIGO_221 = "221";
	public static final String CODIGO_222 = "222";
	
	public static final String CODIGO_230 = "230";
	
	public static final String CODIGO_240 = "240";
	public static final String CODIGO_241 = "241";
	
	public static final String CODIGO_370 = "370";
	/**
	 * Only codes 370 to 372 have a paired DES_ description text in this class; the other CODIGO_
	 * constants carry no text here.
	 */
	public static final String DES_370 = "No se ha podido conectar con la colaAQ.";
	
	public static final String CODIGO_371 = "371";
	public static final String DES_371 = "No se ha podido encolar en la colaAQ.";
	
	public static final String CODIGO_372 = "372";
	public static final String DES_372 = "No se ha podido desencolar en la colaAQ.";
		
	public static final String CODIGO_400 = "400";
	public static final String CODIGO_401 = "401";
	public static final String CODIGO_402 = "402";
	public static final String CODIGO_403 = "403";
	public static final String CODIGO_404 = "404";
	public static final String CODIGO_405 = "405";
	public static final String CODIGO_406 = "406";
	public static final String CODIGO_410 = "410";
	public static final String CODIGO_420 = "420";
	public static final String CODIGO_441 = "441";
	
	public static final String CODIGO_500 = "500";
	public static final String CODIGO_501 = "501";
	public static final String CODIGO_502 = "502";
	
	public static final String CODIGO_510 = "510";
	public static final String CODIGO_511 = "511";
	public static final String CODIGO_512 = "512";
	public static final String CODIGO_513 = "513";
	public static final String CODIGO_514 = "514";
	public static final String CODIGO_515 = "515";
	public static final String CODIGO_516 = "516";
	
	public static final String CODIGO_520 = "520";
	public static final String CODIGO_521 = "521";
	public static final String CODIGO_522 = "522";
	public static final String CODIGO_523 = "523";
	public static final String CODIGO_524 = "524";
	public static final String CODIGO_525 = "525";
	public static final String CODIGO_526 = "526";
	public static final String CODIGO_527 = "527";
	/**
	 * CODIGO_530 is not used by name in the static block, which adds the literal "530" to
	 * CODIGOS_PROBLEMAS_COMUNICACION instead. Because the values are equal, contains(CODIGO_530)
	 * on that set is still true.
	 */
	public static final String CODIGO_530 = "530";
	public static final String CODIGO_540 = "540";

	public static final String CODIGO_694 = "694";
	public static final String CODIGO_695 = "695";
	public static final String CODIGO_696 = "696";
	public static final String CODIGO_697 = "697";
	public static final String CODIGO_698 = "698";
	public static final String CODIGO_699 = "699";
	
	/**
	 * Of these three, only 997 is added to a set (CODIGOS_PROCESO_COMPLETADO); 998 and 999 are in
	 * none of the four sets.
	 */
	public static final String CODIGO_997 = "997";
	public static final String CODIGO_998 = "998";
	public static final String CODIGO_999 = "999";
	
	public static final String CODIGO_701 = "701";
	public static final String CODIGO_702 = "702";
	public static final String CODIGO_703 = "703";
	public static final String CODIGO_704 = "704";
	public static final String CODIGO_705 = "705";
	public static final String CODIGO_706 = "706";
	public static final String CODIGO_707 = "707";
	
	public static final String CODIGO_800 = "800";
	public static final String CODIGO_801 = "801";
	public static final String CODIGO_802 = "802";
	
	public static final String CODIGO_850 = "850";
	public static final String CODIGO_851 = "851";
	public static final String CODIGO_852 = "852";
	public static final String CODIGO_853 = "853";
	
	public static final String CODIGO_898 = "898";
	public static final String CODIGO_899 = "899";	
	
	/**
	 * The four sets are raw HashSet instances holding String codes. final fixes only the
	 * reference, so the contents are whatever the static block adds plus any add or remove made
	 * later through the public field.
	 */
	public static final Set CODIGOS_PROCESO_COMPLETADO= new HashSet();
	public static final Set CODIGOS_PROBLEMAS_COMUNICACION= new HashSet();
	public static final Set CODIGOS_INCUMPLIMIENTO_INTEGRIDAD= new HashSet();
	public static final Set CODIGOS_PROBLEMA_COMUNICACION_OCSP = new HashSet();
	
	static {
		// Codes counted as a completed process. Besides named constants, this set gets the
		// literals "903", "904" and "905", which have no CODIGO_ constant in this class.
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_000);
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_241);
		CODIGOS_PROCESO_COMPLETADO.add("905");
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_510);
		CODIGOS_PROCESO_COMPLETADO.add("904");
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_512);
		CODIGOS_PROCESO_COMPLETADO.add("903");
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_514);
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_515);
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_522);
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_054);
		
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_101);
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_102);
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_112);
		
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_213);
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_214);
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_216);
		
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_240);
		
		// Codes 400, 405, 406, 410 and 420 are also added to CODIGOS_INCUMPLIMIENTO_INTEGRIDAD,
		// while 401 to 404 are only in this set.
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_400);
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_401);
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_402);
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_403);
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_404);
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_405);
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_406);
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_410);
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_420);
		
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_500);
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_501);
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_502);
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_513);
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_516);
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_520);
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_521);
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_523);
		// 525 and 527 are also added to CODIGOS_PROBLEMAS_COMUNICACION, whereas 524 and 526 appear
		// only in that set.
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_525);
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_527);
		// "564" is a literal with no named constant. It ends up in three sets: this one,
		// CODIGOS_PROBLEMAS_COMUNICACION and CODIGOS_PROBLEMA_COMUNICACION_OCSP.
		CODIGOS_PROCESO_COMPLETADO.add("564");
		
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_997);
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_697);
		CODIGOS_PROCESO_COMPLETADO.add(CODIGO_698);
		
		// Communication-problem codes: four named 52x constants plus the literals "530", "561",
		// "563", "564", "900", "901" and "902". Of these, "561", "563" and "564" are also OCSP
		// codes in the last set.
		CODIGOS_PROBLEMAS_COMUNICACION.add(CODIGO_524);
		CODIGOS_PROBLEMAS_COMUNICACION.add(CODIGO_525);
		CODIGOS_PROBLEMAS_COMUNICACION.add(CODIGO_526);
		CODIGOS_PROBLEMAS_COMUNICACION.add(CODIGO_527);
		CODIGOS_PROBLEMAS_COMUNICACION.add("530");
		CODIGOS_PROBLEMAS_COMUNICACION.add("561");
		CODIGOS_PROBLEMAS_COMUNICACION.add("563");
		CODIGOS_PROBLEMAS_COMUNICACION.add("564");
		CODIGOS_PROBLEMAS_COMUNICACION.add("900");
		CODIGOS_PROBLEMAS_COMUNICACION.add("901");
		CODIGOS_PROBLEMAS_COMUNICACION.add("902");
		
		// Integrity codes mix the literals "110", "211" and "241" with named constants. The
		// literals equal CODIGO_110, CODIGO_211 and CODIGO_241 by value, so contains() gives the
		// same answer for either form. Among the four sets, 110, 211 and 699 are only here; every
		// other code in this set is also in CODIGOS_PROCESO_COMPLETADO.
		CODIGOS_INCUMPLIMIENTO_INTEGRIDAD.add("110");
		CODIGOS_INCUMPLIMIENTO_INTEGRIDAD.add("211");	
		CODIGOS_INCUMPLIMIENTO_INTEGRIDAD.add("241");
		CODIGOS_INCUMPLIMIENTO_INTEGRIDAD.add(CODIGO_400);
		CODIGOS_INCUMPLIMIENTO_INTEGRIDAD.add(CODIGO_405);
		CODIGOS_INCUMPLIMIENTO_INTEGRIDAD.add(CODIGO_406);
		CODIGOS_INCUMPLIMIENTO_INTEGRIDAD.add(CODIGO_410);
		CODIGOS_INCUMPLIMIENTO_INTEGRIDAD.add(CODIGO_420);
		
		CODIGOS_INCUMPLIMIENTO_INTEGRIDAD.add(CODIGO_502);
		CODIGOS_INCUMPLIMIENTO_INTEGRIDAD.add(CODIGO_698);
		CODIGOS_INCUMPLIMIENTO_INTEGRIDAD.add(CODIGO_699);

		// Six literal codes, "560" to "565", none of which has a named constant in this class.
		CODIGOS_PROBLEMA_COMUNICACION_OCSP.add("560");
		CODIGOS_PROBLEMA_COMUNICACION_OCSP.add("561");
		CODIGOS_PROBLEMA_COMUNICACION_OCSP.add("562");
		CODIGOS_PROBLEMA_COMUNICACION_OCSP.add("563");
		CODIGOS_PROBLEMA_COMUNICACION_OCSP.add("564");
		CODIGOS_PROBLEMA_COMUNICACION_OCSP.add("565");
	}
}
