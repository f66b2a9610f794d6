/*
 * Converts text between special characters and three escaped forms, using only static methods and
 * no shared mutable state. The first form is a placeholder such as "@@menor@@" for "<", taken from
 * a pair table held as one string that each lookup parses again with StringTokenizer.
 * reemplazaCaracteresEspeciales encodes through dameNuevoCaracter, while
 * reemplazaCaracteresAlFinal decodes with the placeholder list from dameArrayCaracteres and the
 * reverse lookup dameViejoCaracter. reemplazarCaracteresEspeciales converts both ways between
 * characters and XML/HTML entities using an ordered pair table. reemplazarCaracteres only encodes
 * accented letters as named HTML entities.
 */
package ip2.gdoc.core.utilidades;

import java.util.StringTokenizer;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Caracteres utils.
 */
public class CaracteresUtils {

  private static final Logger log = LoggerFactory.getLogger(CaracteresUtils.class);

  /**
   * Entries are separated by "###" and each is "character|||placeholder"; the methods below keep
   * their own copies of this same table, so a change to the pairs must be made in each copy.
   */
  final static String CARACTERES_ESPECIALES_SUSTITUIR =
      "\'|||@@apostrofo@@###\\|||@@barrainvertida@@###>|||@@mayor@@###"
          + "<|||@@menor@@###&|||@@ampersand@@###\u00B4|||@@acento@@###\u20AC"
          + "|||@@euro@@###\u00BA|||@@primero@@###\u00AA|||@@primera@@###\u00E7"
          + "|||@@cedilla@@###\u00C7|||@@CEDILLA@@###\u00F1|||@@ene@@###\u00D1"
          + "|||@@ENE@@###" + "\u00E1|||@@a@@###\u00E9|||@@e@@###\u00ED|||@@i@@###"
          + "\u00F3|||@@o@@###\u00FA|||@@u@@###\u00C1|||@@A@@###\u00C9|||@@E@@###"
          + "\u00CD|||@@I@@###\u00D3|||@@O@@###\u00DA|||@@U@@###\u00E4|||@@adie@@###"
          + "\u00EB|||@@edie@@###\u00EF|||@@idie@@###\u00F6|||@@odie@@###" + "\u00FC|||@@udie@@###\u00C4"
          + "|||@@Adie@@###\u00CB|||@@Edie@@###\u00CF|||@@Idie@@###" + "\u00D6|||@@Odie@@###\u00DC"
          + "|||@@Udie@@###\u00E2|||@@acir@@###\u00EA|||@@ecir@@###" + "\u00EE|||@@icir@@###\u00F4"
          + "|||@@ocir@@###\u00FB|||@@ucir@@###\u00C2|||@@Acir@@###" + "\u00CA|||@@Ecir@@###\u00CE"
          + "|||@@Icir@@###\u00D4|||@@Ocir@@###\u00DB|||@@Ucir@@###" + "\u00E0|||@@agra@@###\u00E8"
          + "|||@@egra@@###\u00EC|||@@igra@@###\u00F2|||@@ogra@@###" + "\u00F9|||@@ugra@@###\u00C0"
          + "|||@@Agra@@###\u00C8|||@@Egra@@###\u00CC|||@@Igra@@###" + "\u00D2|||@@Ogra@@###\u00D9"
          + "|||@@Ugra@@";

  /**
   * Holds the same 53 characters, in the same order, as the first elements of the pair table;
   * reemplazaCaracteresEspeciales uses it only to test whether a character has a placeholder.
   */
  final static String CARACTERES_ESPECIALES = "\'\\><&\u00B4\u20AC\u00BA\u00AA\u00E7\u00C7\u00F1"
      + "\u00D1\u00E1\u00E9\u00ED\u00F3\u00FA" + "\u00C1\u00C9\u00CD\u00D3\u00DA\u00E4\u00EB"
      + "\u00EF\u00F6\u00FC\u00C4\u00CB\u00CF"
      + "\u00D6\u00DC\u00E2\u00EA\u00EE\u00F4\u00FB" + "\u00C2\u00CA\u00CE\u00D4\u00DB\u00E0\u00E8"
      + "\u00EC\u00F2\u00F9" + "\u00C0\u00C8\u00CC\u00D2\u00D9";

  /**
   * dameNuevoCaracter
   * 
   * @param antiguoCaracter
   *          the antiguo caracter
   * @return string
   */
  public static String dameNuevoCaracter(String antiguoCaracter) {
    // Stays empty when the character is not in the table, so callers get "" rather than null for
    // an unknown character.
    String retorno = "";
    final String juegoCaracteres = "\'|||@@apostrofo@@###\\|||@@barrainvertida@@###>|||@@mayor@@###"
        + "<|||@@menor@@###&|||@@ampersand@@###\u00B4|||@@acento@@###\u20AC"
        + "|||@@euro@@###\u00BA|||@@primero@@###\u00AA|||@@primera@@###\u00E7"
        + "|||@@cedilla@@###\u00C7|||@@CEDILLA@@###\u00F1|||@@ene@@###\u00D1"
        + "|||@@ENE@@###" + "\u00E1|||@@a@@###\u00E9|||@@e@@###\u00ED|||@@i@@###"
        + "\u00F3|||@@o@@###\u00FA|||@@u@@###\u00C1|||@@A@@###\u00C9|||@@E@@###"
        + "\u00CD|||@@I@@###\u00D3|||@@O@@###\u00DA|||@@U@@###\u00E4|||@@adie@@###"
        + "\u00EB|||@@edie@@###\u00EF|||@@idie@@###\u00F6|||@@odie@@###"
        + "\u00FC|||@@udie@@###\u00C4" + "|||@@Adie@@###\u00CB|||@@Edie@@###\u00CF|||@@Idie@@###"
        + "\u00D6|||@@Odie@@###\u00DC" + "|||@@Udie@@###\u00E2|||@@acir@@###\u00EA|||@@ecir@@###"
        + "\u00EE|||@@icir@@###\u00F4" + "|||@@ocir@@###\u00FB|||@@ucir@@###\u00C2|||@@Acir@@###"
        + "\u00CA|||@@Ecir@@###\u00CE" + "|||@@Icir@@###\u00D4|||@@Ocir@@###\u00DB|||@@Ucir@@###"
        + "\u00E0|||@@agra@@###\u00E8" + "|||@@egra@@###\u00EC|||@@igra@@###\u00F2|||@@ogra@@###"
        + "\u00F9|||@@ugra@@###\u00C0" + "|||@@Agra@@###\u00C8|||@@Egra@@###\u00CC|||@@Igra@@###"
        + "\u00D2|||@@Ogra@@###\u00D9" + "|||@@Ugra@@";
    // StringTokenizer treats each character of the delimiter string as a delimiter on its own, so
    // any single '#' or '|' splits a token; this works only because no table character or
    // placeholder contains either one.
    final StringTokenizer st = new StringTokenizer(juegoCaracteres, "###");
    boolean encontrado = false;
    // Stops at the first matching entry, so the earliest pair wins if a character were listed
    // twice.
    while (st.hasMoreElements() && !encontrado) {
      final String unToken = st.nextToken();
      final StringTokenizer stAux = new StringTokenizer(unToken, "|||");
      // Each entry must yield exactly two tokens; an entry without "|||" would make the second
      // nextToken throw NoSuchElementException.
      final String primerElementoToken = stAux.nextToken();
      final String segundoElementoToken = stAux.nextToken();
      // A null argument throws NullPointerException here.
      if (antiguoCaracter.equals(primerElementoToken)) {
        retorno = segundoElementoToken;
        encontrado = true;
      }
    }
    return retorno;
  }

  /**
   * dameArrayCaracteres
   * 
   * @return string[]
   */
  public static String[] dameArrayCaracteres() {
    // The table has 53 entries, so slots 53 to 99 stay null; callers must skip them, as
    // reemplazaCaracteresAlFinal does with isNotBlank.
    final String[] retorno = new String[100];
    final String juegoCaracteres = "\'|||@@apostrofo@@###\\|||@@barrainvertida@@###>|||@@mayor@@###"
        + "<|||@@menor@@###&|||@@ampersand@@###\u00B4|||@@acento@@###\u20AC"
        + "|||@@euro@@###\u00BA|||@@primero@@###\u00AA|||@@primera@@###\u00E7"
        + "|||@@cedilla@@###\u00C7|||@@CEDILLA@@###\u00F1|||@@ene@@###\u00D1"
        + "|||@@ENE@@###" + "\u00E1|||@@a@@###\u00E9|||@@e@@###\u00ED|||@@i@@###"
        + "\u00F3|||@@o@@###\u00FA|||@@u@@###\u00C1|||@@A@@###\u00C9|||@@E@@###"
        + "\u00CD|||@@I@@###\u00D3|||@@O@@###\u00DA|||@@U@@###\u00E4|||@@adie@@###"
        + "\u00EB|||@@edie@@###\u00EF|||@@idie@@###\u00F6|||@@odie@@###"
        + "\u00FC|||@@udie@@###\u00C4" + "|||@@Adie@@###\u00CB|||@@Edie@@###\u00CF|||@@Idie@@###"
        + "\u00D6|||@@Odie@@###\u00DC" + "|||@@Udie@@###\u00E2|||@@acir@@###\u00EA|||@@ecir@@###"
        + "\u00EE|||@@icir@@###\u00F4" + "|||@@ocir@@###\u00FB|||@@ucir@@###\u00C2|||@@Acir@@###"
        + "\u00CA|||@@Ecir@@###\u00CE" + "|||@@Icir@@###\u00D4|||@@Ocir@@###\u00DB|||@@Ucir@@###"
        + "\u00E0|||@@agra@@###\u00E8" + "|||@@egra@@###\u00EC|||@@igra@@###\u00F2|||@@ogra@@###"
        + "\u00F9|||@@ugra@@###\u00C0" + "|||@@Agra@@###\u00C8|||@@Egra@@###\u00CC|||@@Igra@@###"
        + "\u00D2|||@@Ogra@@###\u00D9" + "|||@@Ugra@@";
    // Starts at -1 because it is incremented before each store, so the first placeholder lands in
    // slot 0.
    int iContadorVector = -1;
    final StringTokenizer st = new StringTokenizer(juegoCaracteres, "###");
    while (st.hasMoreElements()) {
      final String unToken = st.nextToken();
      final StringTokenizer stAux = new StringTokenizer(unToken, "|||");
      // se salta el caracter original para quedarse con su sustituto
      stAux.nextToken();
      final String segundoElementoToken = stAux.nextToken();
      iContadorVector++;
      retorno[iContadorVector] = segundoElementoToken;
    }
    return retorno;
  }

  /**
   * dameViejoCaracter
   * 
   * @param nuevoCaracter
   *          the nuevo caracter
   * @return string
   */
  public static String dameViejoCaracter(String nuevoCaracter) {
    // Reverse of dameNuevoCaracter: it matches on the placeholder and returns the character, or ""
    // when no entry matches.
    String retorno = "";
    final String juegoCaracteres = "\'|||@@apostrofo@@###\\|||@@barrainvertida@@###>|||@@mayor@@###"
        + "<|||@@menor@@###&|||@@ampersand@@###\u00B4|||@@acento@@###\u20AC"
        + "|||@@euro@@###\u00BA|||@@primero@@###\u00AA|||@@primera@@###\u00E7"
        + "|||@@cedilla@@###\u00C7|||@@CEDILLA@@###\u00F1|||@@ene@@###\u00D1"
        + "|||@@ENE@@###" + "\u00E1|||@@a@@###\u00E9|||@@e@@###\u00ED|||@@i@@###"
        + "\u00F3|||@@o@@###\u00FA|||@@u@@###\u00C1|||@@A@@###\u00C9|||@@E@@###"
        + "\u00CD|||@@I@@###\u00D3|||@@O@@###\u00DA|||@@U@@###\u00E4|||@@adie@@###"
        + "\u00EB|||@@edie@@###\u00EF|||@@idie@@###\u00F6|||@@odie@@###"
        + "\u00FC|||@@udie@@###\u00C4" + "|||@@Adie@@###\u00CB|||@@Edie@@###\u00CF|||@@Idie@@###"
        + "\u00D6|||@@Odie@@###\u00DC" + "|||@@Udie@@###\u00E2|||@@acir@@###\u00EA|||@@ecir@@###"
        + "\u00EE|||@@icir@@###\u00F4" + "|||@@ocir@@###\u00FB|||@@ucir@@###\u00C2|||@@Acir@@###"
        + "\u00CA|||@@Ecir@@###\u00CE" + "|||@@Icir@@###\u00D4|||@@Ocir@@###\u00DB|||@@Ucir@@###"
        + "\u00E0|||@@agra@@###\u00E8" + "|||@@egra@@###\u00EC|||@@igra@@###\u00F2|||@@ogra@@###"
        + "\u00F9|||@@ugra@@###\u00C0" + "|||@@Agra@@###\u00C8|||@@Egra@@###\u00CC|||@@Igra@@###"
        + "\u00D2|||@@Ogra@@###\u00D9" + "|||@@Ugra@@";
    final StringTokenizer st = new StringTokenizer(juegoCaracteres, "###");
    boolean encontrado = false;
    while (st.hasMoreElements() && !encontrado) {
      final String unToken = st.nextToken();
      final StringTokenizer stAux = new StringTokenizer(unToken, "|||");
      final String primerElementoToken = stAux.nextToken();
      final String segundoElementoToken = stAux.nextToken();
      if (nuevoCaracter.equals(segundoElementoToken)) {
        retorno = primerElementoToken;
        encontrado = true;
      }
    }
    return retorno;
  }

  /**
   * reemplazaCaracteresAlFinal
   * 
   * @param cadena
   *          the cadena
   * @return string
   */
  public static String reemplazaCaracteresAlFinal(String cadena) {
    // Decodes placeholders back to characters. Text that already contained a literal placeholder
    // such as "@@euro@@" is decoded as well.
    final String[] arrCaracteres = dameArrayCaracteres();

    for (String caracteres : arrCaracteres) {
      // Skips the null slots at the end of the array.
      if (StringUtils.isNotBlank(caracteres)) {
        // The bound is read again on every pass, and the string shrinks by at least four
        // characters per replacement because placeholders are at least five characters long and
        // become one. For example, "@@a@@@@a@@" has length 10; pass 0 gives "á@@a@@" (length 6)
        // and pass 1 gives "áá".
        for (int j = 0; j < cadena.length(); j++) {

          // Each pass replaces only the first remaining occurrence of this placeholder; j just
          // limits how many passes are made.
          final int posicion = cadena.indexOf(caracteres);
          if (posicion > -1) {
            final String cadenaAntes = cadena.substring(0, posicion);
            final String cadenaDespues = cadena.substring(posicion + caracteres.length(),
                cadena.length());
            // Looks the character up again through the whole table for every occurrence.
            final String elCaracter = dameViejoCaracter(caracteres);
            cadena = cadenaAntes + elCaracter + cadenaDespues;
          }

        }
      }
    }

    return cadena;
  }

  /**
   * reemplazaCaracteresEspeciales
   * 
   * @param cadena
   *          the cadena
   * @return string
   */
  public static String reemplazaCaracteresEspeciales(String cadena) {
    // Encodes each listed special character as its placeholder. For example, "a<b" becomes
    // "a@@menor@@b".
    final String juegoCaracteresMalos = CaracteresUtils.CARACTERES_ESPECIALES;
    // The length grows as placeholders are inserted. The index then walks through the inserted
    // placeholder, whose '@' and ASCII letters are not in the special set, so they are never
    // encoded a second time.
    for (int i = 0; i < cadena.length(); i++) {
      final StringBuffer dest = new StringBuffer();
      dest.append(cadena.charAt(i));
      String elCaracter = dest.toString();
      // Only tests whether the character is in the set; the actual substitute comes from
      // dameNuevoCaracter.
      final int posicion = juegoCaracteresMalos.indexOf(elCaracter);
      if (posicion > -1) {
        final String cadenaAntes = cadena.substring(0, i);
        final String cadenaDespues = cadena.substring(i + 1, cadena.length());
        elCaracter = CaracteresUtils.dameNuevoCaracter(elCaracter);
        cadena = cadenaAntes + elCaracter + cadenaDespues;
      }
    }
    return cadena;
  }

  /**
   * reemplazarCaracteresEspeciales
   * 
   * @param texto
   *          the texto
   * @param ordenNormal
   *          the orden normal
   * @return string
   */
  public static String reemplazarCaracteresEspeciales(String texto, boolean ordenNormal) {
    // Both branches fill all 19 rows, and each row is applied over the whole text in row order. A
    // null texto throws NullPointerException at the first contains call.
    String[][] caracteres = new String[19][2];
    if (ordenNormal) {
      // "&" must be encoded first; otherwise the '&' of entities produced by later pairs would be
      // encoded again, giving "&amp;lt;" for "<".
      caracteres[0][0] = "&";
      caracteres[0][1] = "&amp;";
      caracteres[1][0] = "<";
      caracteres[1][1] = "&lt;";
      caracteres[2][0] = ">";
      caracteres[2][1] = "&gt;";
      caracteres[3][0] = "\"";
      caracteres[3][1] = "&quot;";
      caracteres[4][0] = "\'";
      caracteres[4][1] = "&apos;";
      caracteres[5][0] = "\u00e1";
      caracteres[5][1] = "&#225;";
      caracteres[6][0] = "\u00e9";
      caracteres[6][1] = "&#233;";
      caracteres[7][0] = "\u00ed";
      caracteres[7][1] = "&#237;";
      caracteres[8][0] = "\u00f3";
      caracteres[8][1] = "&#243;";
      caracteres[9][0] = "\u00fa";
      caracteres[9][1] = "&#250;";
      caracteres[10][0] = "\u00c1";
      caracteres[10][1] = "&#193;";
      caracteres[11][0] = "\u00c9";
      caracteres[11][1] = "&#201;";
      caracteres[12][0] = "\u00cd";
      caracteres[12][1] = "&#205;";
      caracteres[13][0] = "\u00d3";
      caracteres[13][1] = "&#211;";
      caracteres[14][0] = "\u00da";
      caracteres[14][1] = "&#218;";
      caracteres[15][0] = "\u00f1";
      caracteres[15][1] = "&#241;";
      caracteres[16][0] = "\u00d1";
      caracteres[16][1] = "&#209;";
      caracteres[17][0] = "\u00fc";
      caracteres[17][1] = "&#252;";
      caracteres[18][0] = "\u00dc";
      caracteres[18][1] = "&#220;";
    } else {
      // When decoding, "&amp;" is processed last, so "&amp;lt;" becomes "&lt;" and is not decoded
      // again.
      caracteres[0][0] = "&#220;";
      // Lists the pairs in the same order as encoding, except that "&#220;" takes the first row so
      // that "&amp;" can be placed last.
      caracteres[0][1] = "\u00dc";
      caracteres[1][0] = "&lt;";
      caracteres[1][1] = "<";
      caracteres[2][0] = "&gt;";
      caracteres[2][1] = ">";
      caracteres[3][0] = "&quot;";
      caracteres[3][1] = "\"";
      caracteres[4][0] = "&apos;";
      caracteres[4][1] = "\'";
      caracteres[5][0] = "&#225;";
      caracteres[5][1] = "\u00e1";
      caracteres[6][0] = "&#233;";
      caracteres[6][1] = "\u00e9";
      caracteres[7][0] = "&#237;";
      caracteres[7][1] = "\u00ed";
      caracteres[8][0] = "&#243;";
      caracteres[8][1] = "\u00f3";
      caracteres[9][0] = "&#250;";
      caracteres[9][1] = "\u00fa";
      caracteres[10][0] = "&#193;";
      caracteres[10][1] = "\u00c1";
      caracteres[11][0] = "&#201;";
      caracteres[11][1] = "\u00c9";
      caracteres[12][0] = "&#205;";
      caracteres[12][1] = "\u00cd";
      caracteres[13][0] = "&#211;";
      caracteres[13][1] = "\u00d3";
      caracteres[14][0] = "&#218;";
      caracteres[14][1] = "\u00da";
      caracteres[15][0] = "&#241;";
      caracteres[15][1] = "\u00f1";
      caracteres[16][0] = "&#209;";
      caracteres[16][1] = "\u00d1";
      caracteres[17][0] = "&#252;";
      caracteres[17][1] = "\u00fc";
      caracteres[18][0] = "&amp;";
      caracteres[18][1] = "&";
    }
    int pos;
    // Builds the output for the current row, and is emptied again before the next row.
    String textoCambiado = "";
    for (String[] caractere : caracteres) {
      if (texto.contains(caractere[0])) {
        // Searches only the part of texto not yet consumed, so a replacement just written is not
        // matched again by the same row. For example, encoding "a&b": pos=1, textoCambiado becomes
        // "a&amp;" and texto becomes "b".
        while ((pos = texto.indexOf(caractere[0])) != -1) {
          textoCambiado 
              = textoCambiado + texto.substring(0, pos) + caractere[1];
          // Drops the consumed prefix and the matched pattern, leaving only the text after the
          // match to search.
          texto = texto.substring(pos + (caractere[0]).length(), texto.length());
        }
        // Appends the text after the last match; in the example this gives "a&amp;b".
        textoCambiado += texto;
      } else {
        // Needed because the next line copies textoCambiado back into texto; without this the text
        // would be lost when a row does not match.
        textoCambiado = texto;
      }
      // Feeds this row's output to the next row, so later rows see the earlier replacements.
      texto = textoCambiado;
      textoCambiado = "";
    }
    return texto;
  }

  /**
   * reemplazarCaracteres
   * 
   * @param cadenaOrigen
   *          the cadena origen
   * @return string
   */
  public static String reemplazarCaracteres(String cadenaOrigen) {
    // Returns null for null input, unlike the other methods here, which fail on null.
    if (cadenaOrigen == null) {
      return null;
    }
    // Each pattern is a single literal letter with no regex meaning, and the replacement contains
    // no '$' or '\', so replaceAll acts as a plain replacement. For example, "Año" becomes
    // "A&ntilde;o".
    cadenaOrigen = cadenaOrigen.replaceAll("\u00e1", "&aacute;");
    cadenaOrigen = cadenaOrigen.replaceAll("\u00e9", "&eacute;");
    cadenaOrigen = cadenaOrigen.replaceAll("\u00ed", "&iacute;");
    cadenaOrigen = cadenaOrigen.replaceAll("\u00f3", "&oacute;");
    cadenaOrigen = cadenaOrigen.replaceAll("\u00fa", "&uacute;");
    cadenaOrigen = cadenaOrigen.replaceAll("\u00c1", "&Aacute;");
    cadenaOrigen = cadenaOrigen.replaceAll("\u00c9", "&Eacute;");
    cadenaOrigen = cadenaOrigen.replaceAll("\u00cd", "&Iacute;");
    cadenaOrigen = cadenaOrigen.replaceAll("\u00d3", "&Oacute;");
    cadenaOrigen = cadenaOrigen.replaceAll("\u00da", "&Uacute;");
    cadenaOrigen = cadenaOrigen.replaceAll("\u00e4", "&auml;");
    cadenaOrigen = cadenaOrigen.replaceAll("\u00eb", "&euml;");
    cadenaOrigen = cadenaOrigen.replaceAll("\u00ef", "&iuml;");
    cadenaOrigen = cadenaOrigen.replaceAll("\u00f6", "&ouml;");
    cadenaOrigen = cadenaOrigen.replaceAll("\u00fc", "&uuml;");
    cadenaOrigen = cadenaOrigen.replaceAll("\u00c4", "&Auml;");
    cadenaOrigen = cadenaOrigen.replaceAll("\u00cb", "&Euml;");
    cadenaOrigen = cadenaOrigen.replaceAll("\u00cf", "&Iuml;");
    cadenaOrigen = cadenaOrigen.replaceAll("\u00d6", "&Ouml;");
    cadenaOrigen = cadenaOrigen.replaceAll("\u00dc", "&Uuml;");
    cadenaOrigen = cadenaOrigen.replaceAll("\u00f1", "&ntilde;");
    cadenaOrigen = cadenaOrigen.replaceAll("\u00d1", "&Ntilde;");
    cadenaOrigen = cadenaOrigen.replaceAll("\u00e7", "&ccedil;");
    cadenaOrigen = cadenaOrigen.replaceAll("\u00c7", "&Ccedil;");
    // '&', '<' and '>' are left as they are, so an existing "&aacute;" in the input cannot be told
    // apart from an encoded "á".
    return cadenaOrigen;
  }

}
