package es.mellelin.gestordocumentos.visualizar.app;

import java.io.File;

import org.apache.commons.io.FileUtils;

/**
 * Start of the document viewer: "-V fichero" shows the file as a PDF view, written beside it as
 * fichero.pdf.
 */
public class VisorDocumentosApp {

	public static void main(String[] args) throws Exception {
		if (args.length < 2 || !"-V".equals(args[0])) {
			System.out.println("Uso: VisorDocumentosApp -V fichero");
			return;
		}
		byte[] ficheroEntrada = FileUtils.readFileToByteArray(new File(args[1]));
		byte[] vista = VistaDocEstructurados.generaVista(ficheroEntrada, null, "pdf");
		FileUtils.writeByteArrayToFile(new File(args[1] + ".pdf"), vista);
		System.out.println("Vista generada: " + args[1] + ".pdf");
	}
}
