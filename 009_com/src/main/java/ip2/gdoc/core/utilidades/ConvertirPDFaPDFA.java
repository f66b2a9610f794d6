package ip2.gdoc.core.utilidades;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.ICC_Profile;
import com.itextpdf.text.pdf.PdfAConformanceLevel;
import com.itextpdf.text.pdf.PdfAWriter;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfObject;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.xmp.XMPException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.apache.commons.io.IOUtils;

public class ConvertirPDFaPDFA {

	private HashMap<String, String> fuentes = new HashMap<String, String>();

	// Metodo para creación de un PDF/A de PDF
	public byte[] convertirPDFA(byte[] ficheroEntrada)
	throws DocumentException, IOException, XMPException {
	Document document = new Document();
	PdfReader reader = null;
	ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
	// The variable name says 1B but the level passed is PDF/A-2B, which the XMP properties below
	// declare too.
	PdfAConformanceLevel PDF_A_1B = PdfAConformanceLevel.PDF_A_2B;
	PdfAWriter writer = PdfAWriter.getInstance(document, outputStream, PDF_A_1B);
	
	// Configuramos los metadatos del documento
	document.addAuthor("Author");
	document.addSubject("Subject");
	document.addLanguage("es-es");
	document.addTitle("title");
	document.addCreator("Creator");
	
	document.addCreationDate();
	document.setMargins(0.0F, 0.0F, 0.0F, 0.0F);
	
	// Añadimos metadata
	writer.setTagged();
	writer.createXmpMetadata();
	writer.clearTextWrap();
	writer.setCloseStream(true);
	writer.setCompressionLevel(9);
	writer.setMargins(0.0F, 0.0F, 0.0F, 0.0F);
	writer.setPdfVersion(PdfAWriter.PDF_VERSION_1_4);
	// The ICC profile is loaded from the classpath; if the resource is absent the stream is null
	// and this call fails.
	byte[] icm = IOUtils.toByteArray(getClass().getResourceAsStream("/resources/data/Generic RGB Profile.icc"));
	// Nos creamos nuestro ICC Profile para la propiedad OutputIntents del PDF/A
	ICC_Profile icc = ICC_Profile.getInstance(icm);
	// Abrimos el Stream del documento que se ha creado.
	document.open();
	// Establecemos el OutputIntent con el perfil ICC.
	writer.setOutputIntents("Custom", "", "http://www.color.org", "sRGB IEC61966-2.1", icc);
	
	// Estos son metadatos necesarios que valida el PDF/A
	writer.getXmpWriter().setProperty("http://www.aiim.org/pdfa/ns/id/", "part", "2");
	writer.getXmpWriter().setProperty("http://www.aiim.org/pdfa/ns/id/", "conformance", "B");
	
	// Esto se usa agregar contenido
	PdfContentByte cb = writer.getDirectContent();

	// Extraemos el contenido del documento original
	reader = new PdfReader(ficheroEntrada);		

	try {
	// PdfReader pages are 1-based, hence i + 1 in every call below.
	int pageCount = reader.getNumberOfPages();
	for (int i = 0; i < pageCount; i++) {
	  BaseColor bc = new BaseColor(255, 255, 255);
	  // Añadimos el tamaño de página
	  document.setPageSize(reader.getPageSize(i + 1));
	  document.newPage();
	  // Importamos la página del documento original
	  PdfImportedPage page;
	  page = writer.getImportedPage(reader, i + 1);
	  // Ajustamos la página a su área de recorte
	  page.setBoundingBox(reader.getCropBox(i + 1));
	  // Rellenamos con color blanco
	  page.setColorFill(bc);
	  page.fill();
	  cb.setColorFill(bc);
	  // Añadimos la página importada al documento
	  cb.addTemplate(page, 0.0F, 0.0F);
	  cb.setColorFill(bc);
	  cb.fill();
	  
	}
	// Closing the document finishes the PDF into outputStream; the bytes are only complete after
	// this.
	document.close();
	} finally {
	  reader.close();
	}
	byte[] ficheroSalida  = outputStream.toByteArray();
	
return ficheroSalida;
	}
	
		 
	/**
	 * Walks nested dictionaries recursively and records the value of every key whose name contains
	 * FONTNAME, without the leading slash, in 'fuentes'.
	 */
	private void processResourceDictionary(PdfDictionary resourceDictionary) {
	  for (PdfName key : resourceDictionary.getKeys()) {
	    PdfDictionary subDictionary = resourceDictionary.getAsDict(key);

	    if (subDictionary != null) {
	      processResourceDictionary(subDictionary);
	    } else {
	        String sKey = key.toString();
	        PdfObject pdfo = resourceDictionary.get(key);
	        if ((pdfo != null) && (sKey.toUpperCase().contains("FONTNAME"))) {
	        	String fuente = pdfo.toString().replace("/", "");
	            fuentes.put(fuente, fuente);
	        } 
	    }
	  }
	}	
}
