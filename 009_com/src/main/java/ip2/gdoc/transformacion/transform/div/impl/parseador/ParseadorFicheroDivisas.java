/*
 * Turns a fixed-width currency payment file into a text of coded field records. getFicheroTCN
 * treats the first non-empty line as the header and each later line that starts with "2" and has
 * at least 760 characters as a detail record. Each line is cut with the layout from
 * getFormatoLineaCabecera or getFormatoLineaDetalle through the inherited setFormatoLinea. The
 * overridden hooks formatearCampo and construirSalida(CampoGenerico) format a field and store it
 * by alias in mapDetalle. construirSalida(Map, int) then reads that map and appends one record per
 * non-blank field to the shared buffer sb, numbered with contadorLineas.
 */
package ip2.gdoc.transformacion.transform.div.impl.parseador;

import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.transformacion.transform.div.impl.parseador.campos.CampoGenerico;
import ip2.gdoc.transformacion.transform.div.impl.parseador.campos.EnumCampoDivisa;
import ip2.gdoc.transformacion.transform.div.impl.parseador.campos.EnumTipo;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * The instance keeps sb, contadorLineas and mapDetalle between calls and never clears them, so one
 * instance should handle one file.
 */
public class ParseadorFicheroDivisas extends ParseadorFicheroTexto {
    /**
     * Passed as the int argument of the last, FILLER, entry of the header layout.
     */
    private static final int FILLER_CABECERA = 2397;
    /**
     * Passed as the int argument of the last, FILLER, entry of the detail layout.
     */
    private static final int FILLER_DETALLE = 112;

    private static final String FECHA_REFERENCIA_CABECERA = "FECHA_REFERENCIA_CABECERA";
    /**
     * Keys under which header fields are stored in mapDetalle; construirSalida(Map, int) looks up
     * the date and managing-centre fields by these exact strings.
     */
    private static final String ALIAS_CODIGO_REGISTRO_CABECERA = "CODIGO_REGISTRO_CABECERA";
    private static final String ALIAS_NUMERO_PROPUESTA_CABECERA = "NUMERO_PROPUESTA_CABECERA";
    private static final String ALIAS_NIF_CABECERA = "NIF_CABECERA";
    private static final String ALIAS_NUMERO_REGISTROS_CABECERA = "NUMERO_REGISTROS_CABECERA";
    private static final String ALIAS_TOTAL_CLAVE_AUTENTICACION_CABECERA = "TOTAL_CLAVE_AUTENTICACION_CABECERA";
    private static final String ALIAS_TOTAL_IMPORTE_DIVISAS_CABECERA = "TOTAL_IMPORTE_DIVISAS_CABECERA";
    private static final String ALIAS_TOTAL_IMPORTE_EUROS_CABECERA = "TOTAL_IMPORTE_EUROS_CABECERA";
    private static final String ALIAS_CODIGO_CENTRO_GESTOR_CABECERA = "CODIGO_CENTRO_GESTOR_CABECERA";
    private static final String ALIAS_FECHA_CABECERA = "FECHA_CABECERA";
    private static final String ALIAS_NUMERO_SECUENCIA_CABECERA = "NUMERO_SECUENCIA_CABECERA";
    private static final String ALIAS_VERSION_CABECERA = "VERSION_CABECERA";

    /**
     * Accumulates the whole output; every record of every line processed by this instance is
     * appended here.
     */
    private StringBuffer sb = new StringBuffer("");
    /**
     * Record number for the next line: the header leaves it at 1, so the first accepted detail
     * line is numbered 1, the next 2, and so on.
     */
    int contadorLineas = 0;

    /**
     * Fields of the line being processed, keyed by alias; replaced with a new map for each detail
     * line.
     */
    private Map<String, CampoGenerico> mapDetalle = new HashMap<String, CampoGenerico>();

    /**
     * Returns the same text that the last getFicheroTCN call returned, including output from any
     * earlier call on this instance.
     */
    public String getFicheroSalida() {
        return sb.toString();
    }

    /**
     * Test harness: parses a built-in sample, or the file named by the first argument, and prints
     * the result.
     */
    public static void main(String[] args) {
        getFormatoLineaDetalle();

        String linea = "2BPRUEBA SUDAN                                                                                                                                BBVASDMM123CALLE1X                                                               PORTAL1X        CP1X            CIUDADSUDAN1                       SDDEPARTAMENTO1X                                                        SUBDEPARTAMENTO1X                                                     NOMBRE EDIFICIO1X                  PLANTA1X                                                              HABITACION1X                                                          DISTRITO1X                         LOCALIDAD1X                        REGION1X                           BUZON POSTAL1X  TSUDAN BANK                                                                                                                                                                   BBVASDMM456CALLE2X                                                               PORTAL2X        CP2X            CIUDADSUDAN2                       SDDEPARTAMENTO2X                                                        SUBDEPARTAMENTO2X                                                     NOMBRE EDIFICIO2X                  PLANTA2X                                                              HABITACION2X                                                          DISTRITO2X                         LOCALIDAD2X                        REGION2X                           BUZON POSTAL2X  SD2129010501234001                IBANCO INTERMEDIARIO                                                                                                                                                          BBVASDMM789CALLE3X                                                               PORTAL3X        CP3X            CIUDADSUDAN3                       SDDEPARTAMENTO3X                                                        SUBDEPARTAMENTO3X                                                     NOMBRE EDIFICIO3X                  PLANTA3X                                                              HABITACION3X                                                          DISTRITO3X                         LOCALIDAD3X                        REGION3X                           BUZON POSTAL3X  SD2129010501234002                DKK000000000000100000000000000100000001000000000070500001NES00012345678Z                                                                                                                ";
        getFormatoLineaCabecera();

        String lineaCabecera = "1                 ES000S2812001B000000100000070500000000000001000000000000000100120022012202300003DOCU1                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                             ";

        // Header lines are 2500 characters wide, like the detail lines.
        lineaCabecera = StringUtils.rightPad(lineaCabecera, 2500);
        // The sample file is the padded header followed by three copies of the same detail line,
        // joined by CRLF with no trailing line break.
        String fichero = lineaCabecera + "\r\n" + linea + "\r\n" + linea + "\r\n" + linea;
        if (args.length > 0) {
            try {
                // Reads the whole file and decodes it as ISO-8859-15; on any failure the stack
                // trace is printed and nothing is parsed.
                fichero = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(args[0])), "ISO-8859-15");
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // A fresh instance is needed because sb and contadorLineas carry over between calls.
        ParseadorFicheroDivisas parseador = new ParseadorFicheroDivisas();
        try {
            String str = parseador.getFicheroTCN(fichero);
            System.out.println(str);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns sb as a whole, so output from earlier calls on this instance comes first. If a field
     * fails to format, the exception propagates and records already appended stay in sb.
     */
    public String getFicheroTCN(String str) throws Exception {
        // Both layout lists are built once per call and reused for every line of the file.
        List<CampoGenerico> campos = getFormatoLineaDetalle();
        List<CampoGenerico> camposCabecera = getFormatoLineaCabecera();

        // StringUtils.split treats each CR and LF as a separator and drops empty tokens, so blank
        // lines vanish and the indices below count only non-empty lines; a null input gives null
        // and lineas.length then throws NullPointerException.
        String[] lineas = StringUtils.split(str, "\r\n");
        for (int i = 0; i < lineas.length; i++) {
            if (i > 0) {// Si la l&iacute;nea tiene datos
                // Si es el tipo de l&iacute;nea esperada
                if ((lineas[i] != null) && (lineas[i].length() >= 760) && (lineas[i].substring(0, 1).equals("2"))) {
                    // A new map per line keeps fields of the previous detail line from being
                    // emitted again under the new number.
                    mapDetalle = new HashMap<String, CampoGenerico>();
                    setFormatoLinea(campos, lineas[i]);
                    // contadorLineas is read before the increment, so this line's records carry
                    // its current value.
                    construirSalida(mapDetalle, contadorLineas);
                    contadorLineas++;
                }
            } else {
                // The first element has no type or length check; whatever it holds is parsed with
                // the header layout into the map that is current at this point.
                setFormatoLinea(camposCabecera, lineas[0]);
                // Header records are always numbered 0, whatever contadorLineas holds.
                construirSalida(mapDetalle, 0);
                // Moving the counter to 1 here is what makes detail numbering start at 1.
                contadorLineas++;
            }
        }
        return sb.toString();
    }

    /**
     * Amounts and total amounts get two implied decimals, exchange rates six; every other type
     * keeps its raw value as the formatted value.
     */
    @Override
    public void formatearCampo(CampoGenerico campo) throws Exception {
        if ((EnumTipo.IMPORTE == campo.getTipo()) || (EnumTipo.TOTAL_IMPORTE == campo.getTipo())) {
            campo.setValorFormateado(formatearImporte(campo.getValor()));
        } else {
            if (EnumTipo.TIPO_CAMBIO == campo.getTipo()) {
                campo.setValorFormateado(formatearTipo(campo.getValor()));
            } else {
                campo.setValorFormateado(campo.getValor());
            }
        }
    }

    /**
     * Stores the field under its alias; a later field with the same alias replaces the earlier
     * one, so only the last is emitted.
     */
    @Override
    public void construirSalida(CampoGenerico campo) throws Exception {
        mapDetalle.put(campo.getAlias(), campo);
    }

    /**
     * The map parameter serves only the date and centre lookups; construyeCampoIGAE reads the
     * mapDetalle field, so callers must pass that same map. Records are written in the order of
     * the calls below, not in layout order.
     */
    public void construirSalida(Map<String, CampoGenerico> mapDetalle, int contadorLineas) throws Exception {
        CampoGenerico campo = mapDetalle.get(ALIAS_FECHA_CABECERA);
        if ((campo != null) && (campo.getValorFormateado() != null)) {
            String fechaRef = campo.getValorFormateado();
            // An 8-character value gets slashes after its 2nd and 4th characters. The first three
            // characters are then dropped and "/0000" plus CRLF is added. For example, "12345678"
            // becomes "12/34/5678", then "34/5678/0000".
            if (fechaRef.length() == 8) {
                fechaRef = fechaRef.substring(0, 2) + "/" + fechaRef.substring(2, 4) + "/" + fechaRef.substring(4);
            }

            // Values that are not 8 characters long skip the slashes and lose their first three
            // characters directly; a value shorter than 3 characters makes substring throw
            // StringIndexOutOfBoundsException.
            fechaRef = fechaRef.substring(3) + "/0000" + "\r\n";
            // The stored value now ends in CRLF, so any later reader of this field sees the
            // rewritten text.
            campo.setValorFormateado(fechaRef);

            // The date line is written as is, without the zero prefix, code or counter that
            // montarCampoIGAE adds.
            sb.append(fechaRef);
        }

        campo = mapDetalle.get(ALIAS_CODIGO_CENTRO_GESTOR_CABECERA);
        if (campo != null) {
            // Emitted under code "0510"; a null or blank value yields an empty buffer and no
            // record.
            sb.append(montarCampoIGAE("0510", "" + contadorLineas, campo.getValorFormateado()));
        }

        // Each call writes a record only when the alias is in mapDetalle and its formatted value
        // is not blank. Parsed fields such as portal, postcode, department, building,
        // authentication key and sequence number are never written.
        sb.append(construyeCampoIGAE(EnumCampoDivisa.ORGANO_AGE, contadorLineas));
        sb.append(construyeCampoIGAE(EnumCampoDivisa.NIF_BENEFICIARIO, contadorLineas));
        sb.append(construyeCampoIGAE(EnumCampoDivisa.NOMBRE_BENEFICIARIO, contadorLineas));
        sb.append(construyeCampoIGAE(EnumCampoDivisa.MARCA_BENEFICIARIO_BENEFICIARIO, contadorLineas));
        sb.append(construyeCampoIGAE(EnumCampoDivisa.CODIGO_BIC_BENEFICIARIO, contadorLineas));
        sb.append(construyeCampoIGAE(EnumCampoDivisa.CALLE_BENEFICIARIO, contadorLineas));
        sb.append(construyeCampoIGAE(EnumCampoDivisa.CIUDAD_BENEFICIARIO, contadorLineas));
        sb.append(construyeCampoIGAE(EnumCampoDivisa.CODIGO_PAIS_BENEFICIARIO, contadorLineas));
        sb.append(construyeCampoIGAE(EnumCampoDivisa.FORMA_PAGO_BENEFICIARIO, contadorLineas));
        sb.append(construyeCampoIGAE(EnumCampoDivisa.NUMERO_CUENTA_BANCO, contadorLineas));
        sb.append(construyeCampoIGAE(EnumCampoDivisa.NOMBRE_BANCO, contadorLineas));
        sb.append(construyeCampoIGAE(EnumCampoDivisa.CODIGO_DOMESTICO_BANCO_BANCO, contadorLineas));
        sb.append(construyeCampoIGAE(EnumCampoDivisa.CODIGO_BIC_BANCO, contadorLineas));
        sb.append(construyeCampoIGAE(EnumCampoDivisa.CALLE_BANCO, contadorLineas));
        sb.append(construyeCampoIGAE(EnumCampoDivisa.CIUDAD_BANCO, contadorLineas));
        sb.append(construyeCampoIGAE(EnumCampoDivisa.CODIGO_PAIS_BANCO, contadorLineas));
        sb.append(construyeCampoIGAE(EnumCampoDivisa.NUMERO_CUENTA_INTERMEDIARIO, contadorLineas));
        sb.append(construyeCampoIGAE(EnumCampoDivisa.NOMBRE_INTERMEDIARIO, contadorLineas));
        sb.append(construyeCampoIGAE(EnumCampoDivisa.CODIGO_DOMESTICO_BANCO_INTERMEDIARIO, contadorLineas));
        sb.append(construyeCampoIGAE(EnumCampoDivisa.CODIGO_BIC_INTERMEDIARIO, contadorLineas));
        sb.append(construyeCampoIGAE(EnumCampoDivisa.CALLE_INTERMEDIARIO, contadorLineas));
        sb.append(construyeCampoIGAE(EnumCampoDivisa.CIUDAD_INTERMEDIARIO, contadorLineas));
        sb.append(construyeCampoIGAE(EnumCampoDivisa.CODIGO_PAIS_INTERMEDIARIO, contadorLineas));
        sb.append(construyeCampoIGAE(EnumCampoDivisa.MONEDA, contadorLineas));
        // formatearImporte returns an empty string for zero, so a zero amount writes no record.
        sb.append(construyeCampoIGAE(EnumCampoDivisa.IMPORTE_DIVISAS, contadorLineas));
        sb.append(construyeCampoIGAE(EnumCampoDivisa.IMPORTE_EUROS, contadorLineas));
        // A zero exchange rate likewise formats to empty and is left out.
        sb.append(construyeCampoIGAE(EnumCampoDivisa.TIPO_CAMBIO, contadorLineas));

        // Flag record "0549": "I" in any case becomes "S", anything else "N". It is written
        // without CRLF, so the MARCA_IBAN_BANCO record appended next continues the same line. A
        // null formatted value throws NullPointerException.
        campo = mapDetalle.get(EnumCampoDivisa.MARCA_IBAN_BANCO.getValor());
        if (campo != null) {
            sb.append(montarCampoIGAE("0549", contadorLineas + "",
                (campo.getValorFormateado().equalsIgnoreCase("I")) ? "S" : "N", false));
        }

        sb.append(construyeCampoIGAE(EnumCampoDivisa.MARCA_IBAN_BANCO, contadorLineas));

    }


    /**
     * Looks up the field by the enum's getValor and writes it under the enum's getCampoigae code;
     * returns "" when the alias is absent or the value is blank.
     */
    private String construyeCampoIGAE(EnumCampoDivisa nombreCampo, int linea) throws GestorDocException {
        CampoGenerico campo = mapDetalle.get(nombreCampo.getValor());
        StringBuffer salida = new StringBuffer("");
        if (campo != null) {
            salida = montarCampoIGAE(nombreCampo.getCampoigae(), linea + "", campo.getValorFormateado());
        }
        return salida.toString();
    }

    /**
     * The order of this list is the order passed to setFormatoLinea. Both amount totals share the
     * TOTAL_IMPORTE type and differ only by alias.
     */
    private static List<CampoGenerico> getFormatoLineaCabecera() {
        List<CampoGenerico> campos = new ArrayList<CampoGenerico>();
        campos.add(new CampoGenerico(EnumTipo.CODIGO_REGISTRO, ALIAS_CODIGO_REGISTRO_CABECERA));
        campos.add(new CampoGenerico(EnumTipo.NUMERO_PROPUESTA, ALIAS_NUMERO_PROPUESTA_CABECERA));
        campos.add(new CampoGenerico(EnumTipo.NIF, ALIAS_NIF_CABECERA));
        campos.add(new CampoGenerico(EnumTipo.NUMERO_REGISTROS, ALIAS_NUMERO_REGISTROS_CABECERA));
        campos.add(new CampoGenerico(EnumTipo.TOTAL_CLAVE_AUTENTICACION, ALIAS_TOTAL_CLAVE_AUTENTICACION_CABECERA));
        campos.add(new CampoGenerico(EnumTipo.TOTAL_IMPORTE, ALIAS_TOTAL_IMPORTE_DIVISAS_CABECERA));
        campos.add(new CampoGenerico(EnumTipo.TOTAL_IMPORTE, ALIAS_TOTAL_IMPORTE_EUROS_CABECERA));
        campos.add(new CampoGenerico(EnumTipo.CODIGO_CENTRO_GESTOR, ALIAS_CODIGO_CENTRO_GESTOR_CABECERA));
        campos.add(new CampoGenerico(EnumTipo.FECHA, ALIAS_FECHA_CABECERA));
        campos.add(new CampoGenerico(EnumTipo.NUMERO_SECUENCIA, ALIAS_NUMERO_SECUENCIA_CABECERA));
        campos.add(new CampoGenerico(EnumTipo.VERSION, ALIAS_VERSION_CABECERA));
        // The filler closes the layout, after the version field.
        campos.add(new CampoGenerico(EnumTipo.FILLER, FILLER_CABECERA));
        return campos;
    }

    /*
     * FORMATO DE LA LINEA DE CADA BENEFICIARIO
     */
    private static List<CampoGenerico> getFormatoLineaDetalle() {
        // Holds beneficiary, bank and intermediary blocks in that order. Bank and intermediary add
        // account number after their address fields, and the bank alone has an IBAN mark.
        List<CampoGenerico> campos = new ArrayList<CampoGenerico>();

        campos.add(new CampoGenerico(EnumTipo.CODIGO_REGISTRO, EnumCampoDivisa.CODIGO_REGISTRO_BENEFICIARIO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.MARCA_BENEFICIARIO,
            EnumCampoDivisa.MARCA_BENEFICIARIO_BENEFICIARIO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.NOMBRE, EnumCampoDivisa.NOMBRE_BENEFICIARIO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.CODIGO_BIC, EnumCampoDivisa.CODIGO_BIC_BENEFICIARIO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.CALLE, EnumCampoDivisa.CALLE_BENEFICIARIO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.PORTAL, EnumCampoDivisa.PORTAL_BENEFICIARIO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.CP, EnumCampoDivisa.CP_BENEFICIARIO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.CIUDAD, EnumCampoDivisa.CIUDAD_BENEFICIARIO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.CODIGO_PAIS, EnumCampoDivisa.CODIGO_PAIS_BENEFICIARIO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.DEPARTAMENTO, EnumCampoDivisa.DEPARTAMENTO_BENEFICIARIO.getValor()));
        campos.add(
            new CampoGenerico(EnumTipo.SUBDEPARTAMENTO, EnumCampoDivisa.SUBDEPARTAMENTO_BENEFICIARIO.getValor()));
        campos.add(
            new CampoGenerico(EnumTipo.NOMBRE_EDIFICIO, EnumCampoDivisa.NOMBRE_EDIFICIO_BENEFICIARIO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.PLANTA, EnumCampoDivisa.PLANTA_BENEFICIARIO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.HABITACION, EnumCampoDivisa.HABITACION_BENEFICIARIO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.DISTRITO, EnumCampoDivisa.DISTRITO_BENEFICIARIO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.LOCALIDAD, EnumCampoDivisa.LOCALIDAD_BENEFICIARIO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.REGION, EnumCampoDivisa.REGION_BENEFICIARIO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.BUZON_POSTAL, EnumCampoDivisa.BUZON_POSTAL_BENEFICIARIO.getValor()));

        // Payment method sits between the beneficiary's address block and the bank block.
        campos.add(new CampoGenerico(EnumTipo.FORMA_PAGO, EnumCampoDivisa.FORMA_PAGO_BENEFICIARIO.getValor()));


        campos.add(new CampoGenerico(EnumTipo.NOMBRE, EnumCampoDivisa.NOMBRE_BANCO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.CODIGO_DOMESTICO_BANCO, EnumCampoDivisa.CODIGO_DOMESTICO_BANCO_BANCO
            .getValor()));
        campos.add(new CampoGenerico(EnumTipo.CODIGO_BIC, EnumCampoDivisa.CODIGO_BIC_BANCO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.CALLE, EnumCampoDivisa.CALLE_BANCO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.PORTAL, EnumCampoDivisa.PORTAL_BANCO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.CP, EnumCampoDivisa.CP_BANCO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.CIUDAD, EnumCampoDivisa.CIUDAD_BANCO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.CODIGO_PAIS, EnumCampoDivisa.CODIGO_PAIS_BANCO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.DEPARTAMENTO, EnumCampoDivisa.DEPARTAMENTO_BANCO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.SUBDEPARTAMENTO, EnumCampoDivisa.SUBDEPARTAMENTO_BANCO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.NOMBRE_EDIFICIO, EnumCampoDivisa.NOMBRE_EDIFICIO_BANCO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.PLANTA, EnumCampoDivisa.PLANTA_BANCO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.HABITACION, EnumCampoDivisa.HABITACION_BANCO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.DISTRITO, EnumCampoDivisa.DISTRITO_BANCO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.LOCALIDAD, EnumCampoDivisa.LOCALIDAD_BANCO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.REGION, EnumCampoDivisa.REGION_BANCO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.BUZON_POSTAL, EnumCampoDivisa.BUZON_POSTAL_BANCO.getValor()));

        campos.add(new CampoGenerico(EnumTipo.NUMERO_CUENTA, EnumCampoDivisa.NUMERO_CUENTA_BANCO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.MARCA_IBAN, EnumCampoDivisa.MARCA_IBAN_BANCO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.NOMBRE, EnumCampoDivisa.NOMBRE_INTERMEDIARIO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.CODIGO_DOMESTICO_BANCO, EnumCampoDivisa.CODIGO_DOMESTICO_BANCO_INTERMEDIARIO
            .getValor()));
        campos.add(new CampoGenerico(EnumTipo.CODIGO_BIC, EnumCampoDivisa.CODIGO_BIC_INTERMEDIARIO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.CALLE, EnumCampoDivisa.CALLE_INTERMEDIARIO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.PORTAL, EnumCampoDivisa.PORTAL_INTERMEDIARIO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.CP, EnumCampoDivisa.CP_INTERMEDIARIO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.CIUDAD, EnumCampoDivisa.CIUDAD_INTERMEDIARIO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.CODIGO_PAIS, EnumCampoDivisa.CODIGO_PAIS_INTERMEDIARIO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.DEPARTAMENTO, EnumCampoDivisa.DEPARTAMENTO_INTERMEDIARIO.getValor()));
        campos.add(
            new CampoGenerico(EnumTipo.SUBDEPARTAMENTO, EnumCampoDivisa.SUBDEPARTAMENTO_INTERMEDIARIO.getValor()));
        campos.add(
            new CampoGenerico(EnumTipo.NOMBRE_EDIFICIO, EnumCampoDivisa.NOMBRE_EDIFICIO_INTERMEDIARIO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.PLANTA, EnumCampoDivisa.PLANTA_INTERMEDIARIO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.HABITACION, EnumCampoDivisa.HABITACION_INTERMEDIARIO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.DISTRITO, EnumCampoDivisa.DISTRITO_INTERMEDIARIO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.LOCALIDAD, EnumCampoDivisa.LOCALIDAD_INTERMEDIARIO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.REGION, EnumCampoDivisa.REGION_INTERMEDIARIO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.BUZON_POSTAL, EnumCampoDivisa.BUZON_POSTAL_INTERMEDIARIO.getValor()));

        campos.add(new CampoGenerico(EnumTipo.NUMERO_CUENTA, EnumCampoDivisa.NUMERO_CUENTA_INTERMEDIARIO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.MONEDA, EnumCampoDivisa.MONEDA.getValor()));
        campos.add(new CampoGenerico(EnumTipo.IMPORTE, EnumCampoDivisa.IMPORTE_DIVISAS.getValor()));
        campos.add(new CampoGenerico(EnumTipo.IMPORTE, EnumCampoDivisa.IMPORTE_EUROS.getValor()));
        campos.add(new CampoGenerico(EnumTipo.TIPO_CAMBIO, EnumCampoDivisa.TIPO_CAMBIO.getValor()));
        campos.add(new CampoGenerico(EnumTipo.CLAVE_AUTENTICACION, EnumCampoDivisa.CLAVE_AUTENTICACION.getValor()));
        campos.add(new CampoGenerico(EnumTipo.NUMERO_SECUENCIA, EnumCampoDivisa.NUMERO_SECUENCIA.getValor()));
        campos.add(new CampoGenerico(EnumTipo.ORGANO_AGE, EnumCampoDivisa.ORGANO_AGE.getValor()));

        // The beneficiary NIF comes after ORGANO_AGE, near the end of the line, not in the
        // beneficiary block.
        campos.add(new CampoGenerico(EnumTipo.NIF, EnumCampoDivisa.NIF_BENEFICIARIO.getValor()));


        // The filler must stay last in the list.
        campos.add(new CampoGenerico(EnumTipo.FILLER, FILLER_DETALLE));
        return campos;
    }

    /*
     * Convierte el tipo de cambio (con seis decimales implicitos) a un numero con seis decimales
     * y coma decimal. Si el tipo de cambio es cero devuelve una cadena vacia.
     */
    private static String formatearTipo(String strTipoCambio) throws GestorDocException {
        try {
            // Dividing by 10^6 always terminates, so no rounding mode is needed; "1234567" becomes
            // 1.234567.
            BigDecimal bImp = new BigDecimal(strTipoCambio).divide(new BigDecimal(1000000));

            // compareTo ignores scale, so "0000000" (0.000000 after the division) counts as zero
            // where equals would not.
            if (bImp.compareTo(new BigDecimal(0)) == 0) {
                strTipoCambio = "";
            } else {
                DecimalFormat df = new DecimalFormat("0.000000");
                // abs() drops any sign, so "-1500000" gives "1,500000"; DecimalFormat uses the
                // default locale, and the replace turns a '.' separator into ','.
                strTipoCambio = df.format(bImp.abs());
                strTipoCambio = strTipoCambio.replace('.', ',');
            }
        } catch (Exception e) {
            // Non-numeric input, including values with spaces that BigDecimal cannot parse, is
            // reported as GestorDocException.
            throw new GestorDocException("Error al formatear Tipo", e);
        }
        return strTipoCambio;
    }

    /*
     * Convierte el importe (con dos decimales implicitos) a un numero con dos decimales y coma
     * decimal (formato 999999,99). Si el importe es cero devuelve una cadena vac&iacute;a.
     */
    private static String formatearImporte(String strImporte) throws GestorDocException {
        try {
            // Example: "12345" becomes 123.45 and then "123,45"; "5" becomes 0.05 and then "0,05".
            BigDecimal bImp = new BigDecimal(strImporte).divide(new BigDecimal(100));

            if (bImp.compareTo(new BigDecimal(0)) == 0) {
                strImporte = "";
            } else {
                // The pattern has no grouping, so large amounts print without thousands
                // separators, e.g. 1234567.89 as "1234567,89".
                DecimalFormat df = new DecimalFormat("0.00");
                // As with the exchange rate, abs() means a negative amount prints without its
                // sign.
                strImporte = df.format(bImp.abs());
                strImporte = strImporte.replace('.', ',');
            }
            return strImporte;

        } catch (Exception e) {
            throw new GestorDocException("Error al formatear Importe", e);
        }
    }

    /*
     * Monta una cadena con el formato: COE_NID_BASE + strCodIGAE + strContador + strValor + #$
     * Donde: COE_NID_BASE es una cadena con 20 ceros, strCodIGAE es el c&oacute;digo de campo
     * seg&uacute;n el formato IGAE, strContador es el orden de la imagen a la cual pertenece el campo
     * y strValor es el valor del campo. Si el valor est&aacute; vac&iacute;o devuelve una cadena vac&iacute;a.
     */
    private StringBuffer montarCampoIGAE(String strCodIGAE, String strContador, String strValor)
        throws GestorDocException {
        // The short form always ends the record with CRLF.
        return montarCampoIGAE(strCodIGAE, strContador, strValor, true);
    }

    /**
     * With bConSalto false the record ends in "#$" alone, so the next record starts on the same
     * line.
     */
    private StringBuffer montarCampoIGAE(String strCodIGAE, String strContador, String strValor, boolean bConSalto)
        throws GestorDocException {
        // This local buffer shadows the sb field; an empty buffer is returned when the value is
        // null or blank.
        StringBuffer sb = new StringBuffer("");
        try {
            if ((strValor != null) && !strValor.trim().equals("")) {
                if ((strContador != null) && !strContador.trim().equals("")) {
                    // Counter 7 becomes "007" and 12 becomes "012"; leftPad never truncates, so
                    // 1234 stays "1234" and widens the record.
                    strContador = StringUtils.leftPad(strContador, 0 + 3, "0"); // Lo completa a 3 d&iacute;gitos
                } else {
                    strContador = StringUtils.leftPad("", 0 + 3, " "); // Lo completa a 3 espacios
                }
                final String COE_NID_BASE = "00000000000000000000"; // 20 ceros
                // Example: code "0510", counter "0" and value " ABC " give twenty zeros followed
                // by "0510000ABC#$" and CRLF; the value is trimmed but the code is not.
                sb = new StringBuffer(COE_NID_BASE).append(strCodIGAE).append(strContador).append(strValor.trim());
                if (bConSalto) {
                    sb.append("#$\r\n");
                } else {
                    sb.append("#$");
                }
            }
            return sb;
        } catch (Exception e) {
            // Any runtime failure while building the record is wrapped in GestorDocException.
            throw new GestorDocException("Error al montar Campo IGAE", e);
        }
    }
}
