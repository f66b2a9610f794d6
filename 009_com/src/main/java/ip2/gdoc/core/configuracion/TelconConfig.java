package ip2.gdoc.core.configuracion;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static lookup tables of document type codes and field descriptors; every check is an exact,
 * case-sensitive match, so a code differing only in separators or suffix is not found.
 */
public class TelconConfig {
    private static final Logger log = LoggerFactory.getLogger(TelconConfig.class);



    //Lista de TPDOC Formulario principal que tienen Anexo
    private static final String[] FORM_ANEXO = {
        "2_00_000_CPG",
        "2_00_030_MC",
        "2_00_021_CPG",
        "2_00_005_CPGC",
        "2_00_102_RC",
        "2_00_103_RC",
        "2_00_020_MPG",
        "2_00_411_PG",
        "M_DT_TRA_X"
    };

    //Lista de TPDOC Formulario principal de tipo Registro RFC especial
    private static final String[] FORM_REGISTRORFC_ESPECIAL = {
        "3.00.400",
        "3.00.402",
        "3.00.740"
    };

    //Lista de TPDOC Formulario principal que tienen Anexo de aplicaciones debidas
    private static final String[] FORM_ANEXO_APLICACIONES_DEV = {
        "2.00.240",
        "2.00.250",
        "2.00.740",
        "2.00.750",
        "2.00.260",
        "2.00.270",
        "2.00.760",
        "2.00.770",
        "2.00.400",
        "2.00.700",
        "2.00.410",
        "2.00.420",
        "2.00.779",
        "2.00.720",
        "2.00.425",
        "5.00.240",
        "5.00.246",
        "5.00.260",
        "5.00.266",
        "5.00.400",
        "5.00.406",
        "5.00.410",
        "5.00.416",
        "5.00.420",
        "5.00.426",
        "5.00.700",
        "5.00.720",
        "5.00.740",
        "5.00.760"
    };

    //Lista de TPDOC Formulario principal que tienen Anexo de aplicaciones
    private static final String[] FORM_ANEXO_APLICACIONES = {
        "2_00_413_OD"
    };

    //Lista de TPDOC Formulario Anexo que no generan APLIDEV y APLI
    private static final String[] FORM_ANEXO_NO_APLIDEV = {
        "2.00.413",
        "2.00.414"
    };

    //TPDOCs que al guardar generarán una entrada en la tabla APLIPRE6
    private static final String[] GUARDAR_APLIPRE6 = {
        "M.DT.TRA.X"
    };
    
    //Lista de TPDOC de formularios de remanentes tipo 810
    private static final String[] FORM_REMANENTES_TIPO_810 = {
        "A.50.810",
        "A.50.810.0",
        "A.50.810.1",
        "A.50.811",
        "A.50.811.0",
        "A.50.811.1"
    };
    
    //Lista de TPDOC de formularios de remanentes tipo 812
    private static final String[] FORM_REMANENTES_TIPO_812 = {
        "A.50.812",
        "A.50.812.0",
        "A.50.812.1",
        "A.50.813",
        "A.50.813.0",
        "A.50.813.1",
        "A.50.814",
        "A.50.814.0",
        "A.50.814.1"
    };

    /**
     * Field codes paired by index with FORM_ANEXO_FONDOS_UE_CONDICIONES_CAMPOS, e.g. "0410" at
     * index 0 goes with "IDFUE"; both arrays must keep the same length and order.
     */
    public static final String[] FORM_ANEXO_FONDOS_UE_CONDICIONES = {
        "0410", //IDFUE
        "0411", //REF1UE
        "0412", //REF2UE
        "0413", //REF3UE
        "0414", //REF4UE
        "0415", //CODORGCONUE
        "0416", //CODLICITUE
        "0417", //CODCONUE
        "0418" //IDCONBDNSUE
    };

    /**
     * Field names in the same order as FORM_ANEXO_FONDOS_UE_CONDICIONES; adding or reordering one
     * array without the other misaligns every pair after that point.
     */
    public static final String[] FORM_ANEXO_FONDOS_UE_CONDICIONES_CAMPOS = {
        "IDFUE",
        "REF1UE",
        "REF2UE",
        "REF3UE",
        "REF4UE",
        "CODORGCONUE",
        "CODLICITUE",
        "CODCONUE",
        "IDCONBDNSUE"
    };

    public static final String CODTPDOC_FORM_PRINCIPAL_FONDOS_UE = "M.DT.FON.X";

    private static final String COMBO_REMANENTES_TIPO_810 = "CER2018_A508100";
    private static final String COMBO_REMANENTES_TIPO_812 = "CER2018_A508120";

    public static final String LDA_CONDICION_TPDOC = "3.21.3";


    public static final String NOMBRE_LISTA_LDA = "LDADIST";
    public static final String NOMBRE_LISTA_LDA50 = "LDA50DIST";

    public static final String TABLA_COD_DESC_LDA = "TBLINEAARQUEO";
    public static final String TABLA_COD_DESC_CANAL = "TBCANAL";

    /**
     * Indexes into the descriptor arrays below: code, destination code, destination description,
     * description table and field name.
     */
    public static final int TCN_POS_CODIGO = 0;
    public static final int TCN_POS_DESTINO = 1; // POSICION PARA GUARDAR EL CODIGO DE CAMPO EN REPOSITORIO
    public static final int TCN_POS_DESTINO_DESC = 2; // POSICION PARA GUARDAR LA DESC EN REPOSITORIO
    public static final int TCN_POS_TABLA_DESC = 3; // POSICION PARA SABER SI SE DEBE BUSCAR LA DESCRIPCION EN UNA TABLA DE DESCRIPCIONES
    /**
     * Only the five-element descriptors have this position; reading it from a four-element LDA
     * descriptor throws ArrayIndexOutOfBoundsException.
     */
    public static final int TCN_POS_NOMBRE_CAMPO = 4; // POSICION PARA GUARDAR EL NOMBRE DE CAMPO EN REPOSITORIO


    /**
     * An empty string at TCN_POS_TABLA_DESC means the field has no description table; here
     * "TBLINEAARQUEO" equals TABLA_COD_DESC_LDA.
     */
    public static final String[] LDA_LINEA_CODIGO = {"0202", "0202", "TXT0202", "TBLINEAARQUEO"};
    public static final String[] LDA_LINEA_NUM_DOCS = {"0204", "0204", "", ""};
    public static final String[] LDA_LINEA_IMPORTE = {"0203", "0203", "", ""};
    public static final String[] LDA50_ORDINAL = {"0205", "0205", "", ""};
    public static final String[] LDA50_IMPORTE = {"0206", "0206", "", ""};
    public static final String[] LDA_FECHA_ARQ = {"0192", "0192", "", ""};
    public static final String[] LDA_CANAL = {"0193", "0193", "TXT0193", "TBCANAL"};
    public static final String[] LDA_ORDINAL = {"0194", "0194", "", ""};
    public static final String[] LDA_CONCEPTO = {"0207", "0207", "", ""};
    public static final String[] LDA_TOTAL_ARQ_CONTABLE = {"0079", "0079", "", ""};
    public static final String[] LDA_DIFERENCIA_ARQ = {"0083", "0083", "", ""};
    public static final String[] LDA_TOTAL_ARQ_REAL = {"0074", "0074", "", ""};

    public static final String LDA_VALOR_CODIGO_ALTA_ARQUEO = "AAQ";
    public static final String LDA_VALOR_CODIGO_RECTIFICACION_ARQUEO = "RAQ";

    /**
     * Unlike the other descriptors, position 1 holds a description key rather than a repeat of the
     * code, so the alta and rectification descriptors differ only there.
     */
    public static final String[] LDA_TIPO_ARQUEO_ALTA = {"0005", "TXT0005AAQ", "", ""};
    public static final String[] LDA_TIPO_ARQUEO_RECTIFICACION = {"0005", "TXT0005RAQ", "", ""};

    public static final String TABLA_COD_DESC_EMBARGABILIDAD = "TBEMBARGABILIDAD";
    /**
     * The description table at position 3 equals TABLA_COD_DESC_EMBARGABILIDAD.
     */
    public static final String[] INDIC_EMBARGABILIDAD = {"0339", "0339","TXT0339", "TBEMBARGABILIDAD", "INDEMB"};
    public static final String[] NORMAT_EMBARGABILIDAD = {"0342", "0342","", "", "NORMEMB"};
    public static final String[] INDIC_NORPJ = {"0112", "0112","", "", "NORPJ"};
    public static final String[] INDIC_NUMRESVA = {"0176", "0176", "", "","NUMRESVA"};
    public static final String[] INDIC_IMPRESVA = {"0177", "0177", "", "","IMPRESVA"};
    public static final String[] INDIC_TPCAMB = {"0178", "0178", "", "","TPCAMB"};
    public static final String[] INDIC_SERVEXT = {"0179", "0179", "", "","SERVEXT"};

    public static final String[] IMPTOTSINIVA = {"0069", "0069", "", "","IMPTOTSINIVA"};
    public static final String[] IMPACOPIOS = {"0803", "0803", "", "","IMPACOPIOS"};
    public static final String[] NUMOPEACOPIOS = {"0802", "0802", "", "","NUMOPEACOPIOS"};
    public static final String LITERAL_ACOPIOS = "ACOPIOS";

    /**
     * Variant codes carry a ".0"/".1" suffix and sometimes "P", so they do not match the bare
     * codes in FORM_ANEXO_APLICACIONES_DEV.
     */
    public static final String[] TIPOS_CON_ACOPIOS = {"2.00.260.0",
    "2.00.260.1",
    "2.00.270.0",
    "2.00.270.1",
    "2.00.410.0",
    "2.00.410.1",
    "2.00.420.0",
    "2.00.420.1",
    "2.00.720.0",
    "2.00.720.1",
    "2.00.760.0",
    "2.00.760.1",
    "2.00.770.0",
    "2.00.770.1",
    "2.00.240.0",
    "2.00.240.1",
    "2.00.240.0P",
    "2.00.240.1P",
    "2.00.250.0",
    "2.00.250.1",
    "2.00.250.0P",
    "2.00.250.1P",
    "2.00.400.0",
    "2.00.400.1",
    "2.00.400.0P",
    "2.00.400.1P",
    "2.00.700.0",
    "2.00.700.1",
    "2.00.700.0P",
    "2.00.700.1P",
    "2.00.740.0",
    "2.00.740.1",
    "2.00.740.0P",
    "2.00.740.1P",
    "2.00.750.0",
    "2.00.750.1",
    "2.00.750.0P",
    "2.00.750.1P",
    "2.01.400.0",
    "2.01.400.1",
    "2.01.700.0",
    "2.01.700.1",
    "2.00.485.0",
    "2.00.485.1",
    "2.01.401.0",
    "2.01.401.1",
    "2.01.485.0",
    "2.01.485.1",
    "2.01.701.0",
    "2.01.701.1"
    };

    /**
     * Establece si un formulario tiene Anexo
     * @param sFormularioPrincipal Formulario principal
     * @return true/false si tiene o no Anexo
     */
    public static boolean isFormularioConAnexo(String sFormularioPrincipal) {
        // A null argument returns false, since no entry in the list is null.
        if (Arrays.asList(FORM_ANEXO).contains(sFormularioPrincipal)) {
            return true;
        }
        return false;
    }

    /**
     * The list uses dotted codes while FORM_ANEXO uses underscores, so "M_DT_TRA_X" matches here
     * only in its dotted form.
     */
    public static boolean isGuardarApliPre6(String codTpDoc) {
    	if (Arrays.asList(GUARDAR_APLIPRE6).contains(codTpDoc)) {
    		return true;
    	}
    	return false;
    }

    /**
     * Establece si un formulario Anexo debe o no tener
     * las tablas APLIPRE6 y APLIDEV
     * @param codTpDoc Formulario Anexo
     * @return true/false para mantener o no la tabla
     */
    public static boolean isFormularioAnexoNoAplidev(String codTpDoc) {
        // True means the annex does not keep the APLIPRE6 and APLIDEV tables.
        if (Arrays.asList(FORM_ANEXO_NO_APLIDEV).contains(codTpDoc))
            return true;
        return false;
    }

    
    //Si el TPDOC es un modelo de REGISTRO RFC especial
    public static boolean isFormularioRegistroRFCespecial(String codTpDoc) {
        if (Arrays.asList(FORM_REGISTRORFC_ESPECIAL).contains(codTpDoc))
            return true;
        return false;
    }
    

    /**
     * Establece si un documento tiene formulario de aplicaciones debidas
     * (Prestaciones patrimoniales parciales)
     * @param codTpDoc codTpDoc de documento principal
     * @return true si requiere aplicaciones debidas
     */
    public static boolean isFormularioAnexoAplicacionesDev(String codTpDoc) {
        if (Arrays.asList(FORM_ANEXO_APLICACIONES_DEV).contains(codTpDoc)) {
            return true;
        }
        return false;
    }

    /**
     * Establece si un documento tiene formulario Anexo de aplicaciones
     * @param codTpDoc codTpDoc de documento principal
     * @return true si requiere Anexo de aplicaciones
     */
    public static boolean isFormularioAnexoAplicaciones(String codTpDoc) {
        if (Arrays.asList(FORM_ANEXO_APLICACIONES).contains(codTpDoc)) {
            return true;
        }
        return false;
    }

    /**
     * Matches base codes and their ".0"/".1" variants, because each one is listed explicitly.
     */
    public static boolean isFormularioRemanenteTipo810(String codTpDoc) {
        if (Arrays.asList(FORM_REMANENTES_TIPO_810).contains(codTpDoc)) {
            return true;
        }
        return false;
    }

    public static boolean isFormularioRemanenteTipo812(String codTpDoc) {
        if (Arrays.asList(FORM_REMANENTES_TIPO_812).contains(codTpDoc)) {
            return true;
        }
        return false;
    }

    public static String getComboRemanentesTipo810() {
        return COMBO_REMANENTES_TIPO_810;
    }

    public static String getComboRemanentesTipo812() {
        return COMBO_REMANENTES_TIPO_812;
    }

    /**
     * Returns null both when codTpDoc belongs to neither remanent list and when it is null.
     */
    public static String getComboRemanentes(String codTpDoc) {
        String sCombo = null;
        // The 810 list is checked first, although no code appears in both lists at present.
        if (TelconConfig.isFormularioRemanenteTipo810(codTpDoc)) {
            sCombo = getComboRemanentesTipo810();
        } else if (TelconConfig.isFormularioRemanenteTipo812(codTpDoc)) {
            sCombo = getComboRemanentesTipo812();
        } else {
            return null;
        }
        return sCombo;
    }
}
