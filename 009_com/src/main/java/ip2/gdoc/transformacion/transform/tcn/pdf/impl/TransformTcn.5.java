package ip2.gdoc.transformacion.transform.tcn.pdf.impl;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.core.utilidades.NumeroUtils;
import ip2.gdoc.core.utilidades.PdfUtils;
import ip2.gdoc.transformacion.transform.Transformer;
import ip2.gdoc.transformacion.transform.tcn.pdf.handlers.TelconHandler;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

public class TransformTcn implements Transformer {

    private TelconHandler tratAP;

    //Clase que contiene los métodos que se encargan de pasar los parámetros al formulario
    GuardarDatosForm guardarDatosForm = new GuardarDatosForm();

    /**
     * Método para mostrar los descuentos en el formulario o en los anexos
     *
     * @param valorParametroMultiple valor del array de parametros multiples
     * @param form                   campos del documento pdf
     * @param docTelcon              código del TELCON
     * @param formInfAd              formulario del anexo de información adicional
     * @param anexoInfAd             booleano que indica si existe el anexo o no
     * @param stampInfAd             PdfStamper del formulario
     * @param parametrosSimples      parámetros simples del xml de entrada
     * @param parametrosMultiples    parámetros múltiples del xml de entrada
     * @param iNumMaxRegDescuentos  número máximo de registros de descuentos
     * @throws GestorDocException
     */
    private void mostrarDescuentos(String[] valorParametroMultiple, AcroFields form, String docTelcon, AcroFields formInfAd,
                                   Boolean anexoInfAd, PdfStamper stampInfAd, Hashtable parametrosSimples,
                                   Hashtable parametrosMultiples, int iNumMaxRegDescuentos) throws GestorDocException, IOException, DocumentException {

        HashMap<Integer, byte[]> listaAnexos = new HashMap<Integer, byte[]>();
        ByteArrayOutputStream baosAnexoDes = new ByteArrayOutputStream();
        ByteArrayOutputStream baosInfAd = new ByteArrayOutputStream();
        int numAnexos = 0; //contador de número de páginas de anexos
        PdfStamper stampAnexo = null;
        AcroFields formAnexo = null;
        try {
            String codTpDoc = TelconHandler.obtenerCodTipoDoc(docTelcon);
            String[] anexoDes =  new String[1];
            int numMaximo = iNumMaxRegDescuentos;
            // If the count equals the maximum, the discounts still go on the main form. Only a
            // larger count moves them to annex pages.
            if (valorParametroMultiple.length <= numMaximo) { //si el número de descuentos no supera el máximo se pintan en el formulario
                for (int i = 0; i < valorParametroMultiple.length; i++) {
                    String linea = "00" + Integer.toString(i + 1);
                    // anexoDes is passed back into each call, so whatever the handler returns from
                    // one line is carried into the next.
                    anexoDes = tratAP.guardarDescuentos(form, valorParametroMultiple[i], linea, anexoDes, tratAP.getImpTotDescuentos());
                }
            } else { //si el número de descuentos supera el máximo se guardan en el anexo de descuentos
                int numFila = 0;
                PdfReader readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoDescuentos(docTelcon)));
                stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexoDes);
                formAnexo = stampAnexo.getAcroFields();
                cargarDatosCabecera(formAnexo, codTpDoc, parametrosSimples,
                        parametrosMultiples, TelconHandler.obtenerAnexoDescuentos(docTelcon));

                for (String aValorFichero : valorParametroMultiple) {
                    // Each discount annex page holds 20 rows; the 21st value closes the current
                    // page and starts a fresh copy of the template before it is written.
                    if (numFila == 20) {
                        formAnexo.setField("ST0031", NumeroUtils.formateaImporte(tratAP.getImpTotDescuentos(), 2));

                        // The stamper must be closed before reading baosAnexoDes, so that the
                        // stream holds the finished PDF for this page.
                        PdfUtils.closeStamper(stampAnexo);
                        guardarDatosForm.guardar(formAnexo, "formAnexo"); //guarda el texto relleno en el formulario del anexo
                        // Pages are keyed 0, 1, 2… in the order they were filled. After reset()
                        // the same buffer is reused for the next page.
                        listaAnexos.put(numAnexos, baosAnexoDes.toByteArray());
                        baosAnexoDes.reset();

                        numAnexos++;

                        readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoDescuentos(docTelcon)));
                        stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexoDes);
                        formAnexo = stampAnexo.getAcroFields();
                        cargarDatosCabecera(formAnexo, codTpDoc, parametrosSimples,
                                parametrosMultiples, TelconHandler.obtenerAnexoDescuentos(docTelcon));
                        // Row numbering restarts at 1 on every page, so each page shows lines 001
                        // to 020.
                        numFila = 0;
                    }

                    String linea = Integer.toString(numFila + 1);
                    linea = completaCerosImporte(linea);

                    anexoDes = tratAP.guardarDescuentos(formAnexo, aValorFichero, linea, anexoDes, tratAP.getImpTotDescuentos());

                    numFila++;
                }
                // The last page is closed and stored after the loop. It is always stored, even
                // when it has fewer than 20 rows.
                formAnexo.setField("ST0031", NumeroUtils.formateaImporte(tratAP.getImpTotDescuentos(), 2));

                PdfUtils.closeStamper(stampAnexo);
                guardarDatosForm.guardar(formAnexo, "formAnexo"); //guarda el texto relleno en el formulario del anexo
                listaAnexos.put(numAnexos, baosAnexoDes.toByteArray());
                baosAnexoDes.reset();
                numAnexos++;
            }

            // A non-null first element means the handler left discounts over for the
            // additional-information annex. That annex is only created here if it was not already
            // open.
            if (anexoDes != null && anexoDes[0] != null) {
                if (!anexoInfAd) {
                    PdfReader readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoInfoAdicional(docTelcon)));
                    stampInfAd = PdfUtils.createStamper(readerAnexo, baosInfAd);
                    formInfAd = stampInfAd.getAcroFields();
                    anexoInfAd = true;
                    cargarDatosCabecera(formInfAd, codTpDoc, parametrosSimples, parametrosMultiples, TelconHandler.obtenerAnexoInfoAdicional(docTelcon));
                }

                //pinta en el anexo de información adicional los descuentos devueltos
                for (int i = 0; i < anexoDes.length; i++) {
                    String linea = "00" + Integer.toString(i + 1);
                    // Passing null as the carry-over array means these lines are not carried
                    // anywhere further.
                    tratAP.guardarDescuentos(formInfAd, anexoDes[i], linea, null, tratAP.getImpTotDescuentos());
                }

                // ST0031 receives the discount total currently held by tratAP, formatted with 2
                // decimals.
                formInfAd.setField("ST0031", NumeroUtils.formateaImporte(tratAP.getImpTotDescuentos(), 2));
            }
        } catch (Exception e) {
            // Any failure, including I/O or PDF errors, is wrapped in a GestorDocException with
            // the original as its cause.
            throw new GestorDocException("Error al procesar el TELCON ", e);
        }
    }


    /**
     * Left-pads a row number to three digits: "7" becomes "007" and "12" becomes "012". A
     * one-digit value reaches length 3 in the first step, so the second step does not run. Values
     * of three or more digits are returned unchanged.
     */
    private String completaCerosImporte(String lineaEntrada) {
        String linea = lineaEntrada;
        if (linea.length() == 1) {
            linea = "00" + linea;
        }
        if (linea.length() == 2) {
            linea = "0" + linea;
        }
        return linea;
    }

    /**
     * Copies the range [iInicial, iFinal) into a new array. It returns null when the range is
     * empty or reversed. iFinal is clamped to the array length: for a 5-element array, (2, 10)
     * yields 3 elements.
     */
    public String[] extraeArray(String[] slEntrada, int iInicial, int iFinal) {
        if (iFinal <= iInicial) //Validación de argumentos
        {
            return null;
        }
        if (iFinal > slEntrada.length) //Control para que no se desborde
        {
            iFinal = slEntrada.length;
        }
        String[] slResultado = new String[iFinal - iInicial];
        for (int i = iInicial; i < iFinal; i++) {
            slResultado[i - iInicial] = slEntrada[i];
        }
        return slResultado;
    }

    /**
     * Método para generar el anexo de errores contables del telcon
     *
     * @param parametrosSimples   parametros simples del xml de entrada
     * @param parametrosMultiples parametros multiples del xml de entrada
     * @param docTelcon           tipo de documento del telcon
     * @param baosAnexoObs495     stream de salida del anexo
     * @return mapa con el contenido de cada anexo creado
     * @throws GestorDocException
     */
    public HashMap generarAnexoErrCont(Hashtable parametrosSimples, Hashtable parametrosMultiples,
                                       String docTelcon, ByteArrayOutputStream baosAnexoObs495) throws GestorDocException {

        // On return, this counter is the key of the last page stored. It is not incremented after
        // the final page.
        int numAnexosErr = 0; //contador de número de páginas de anexos
        int numFila = 0;
        HashMap<Integer, byte[]> listaAnexosErr = new HashMap<Integer, byte[]>();
        String codTpDoc = TelconHandler.obtenerCodTipoDoc(docTelcon);

        Enumeration listaParametrosMultiples = parametrosMultiples.keys();
        try {
            while (listaParametrosMultiples.hasMoreElements()) { //se recorren los parámetros múltiples

                String parametroMultiple = listaParametrosMultiples.nextElement().toString(); // nombre del elemento en el xml
                String[] valorParametroMultiple = (String[]) parametrosMultiples.get(parametroMultiple); // valores del elemento

                // Only the ERRCONTABLES entry produces pages. If it is absent, the returned map is
                // empty and baosAnexoObs495 is left untouched.
                if (parametroMultiple.equals("ERRCONTABLES")) { //si el elemento, en el xml, tiene el nombre de ERRCONTABLES
                    PdfReader readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoObs495(docTelcon)));
                    PdfStamper stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexoObs495);
                    AcroFields formAnexo = stampAnexo.getAcroFields();
                    cargarDatosCabecera(formAnexo, codTpDoc, parametrosSimples,
                            parametrosMultiples, TelconHandler.obtenerAnexoObs495(docTelcon));
                    //Para cada linea mandarlo a la grilla
                    for (String aValorFichero : valorParametroMultiple) {
                        // Error annex pages hold 10 rows each, half the size of the discount
                        // pages.
                        if (numFila == 10) {
                            // As with the discount annex, the stamper is closed before the buffer
                            // is copied and reset for the next page.
                            PdfUtils.closeStamper(stampAnexo);
                            guardarDatosForm.guardar(formAnexo, "formAnexo");
                            listaAnexosErr.put(numAnexosErr, baosAnexoObs495.toByteArray());
                            baosAnexoObs495.reset();

                            numAnexosErr++;
                            readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoObs495(docTelcon)));
                            stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexoObs495);
                            formAnexo = stampAnexo.getAcroFields();
                            cargarDatosCabecera(formAnexo, codTpDoc, parametrosSimples,
                                    parametrosMultiples, TelconHandler.obtenerAnexoObs495(docTelcon));
                            numFila = 0;
                        }
                        //Se obtiene por cada linea el número de linea fijo en la celda 1
                        String linea = Integer.toString(numFila + 1);
                        linea = completaCerosImporte(linea);
                        //Enviar a guardar en formulario
                        tratAP.guardarErrContables(formAnexo, aValorFichero, linea);

                        numFila++;
                    }

                    // This flush runs even when the ERRCONTABLES array is empty, producing one
                    // page that has only its header filled in.
                    PdfUtils.closeStamper(stampAnexo);
                    guardarDatosForm.guardar(formAnexo, "formAnexo"); //guarda el texto relleno en el formulario del anexo
                    listaAnexosErr.put(numAnexosErr, baosAnexoObs495.toByteArray());
                    // The shared output stream is left empty on return. The page contents are
                    // available only through the returned map.
                    baosAnexoObs495.reset();
                }
            }

            return listaAnexosErr;
        } catch (Exception e) {
            throw new GestorDocException("Error al crear un documento.", e);
        }
    }

    /**
     * conversionForzada is ignored; the call is delegated to the one-argument transformar.
     */
    @Override
    public byte[] transformar(byte[] fichero, String conversionForzada) throws GestorDocException {
        return transformar(fichero);
    }
}
