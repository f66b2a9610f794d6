/*
 * Collects the field values of filled-in PDF AcroForms and renders them as an XML-like string.
 * While the activation flag is on, setField writes a value through AcroFields and, if the value
 * does not read back, mirrors it as a TextField in the form's field cache. guardar then snapshots
 * every field of a form (cached text, then /V values) into a map tagged with type, page, name,
 * path and identity, and appends it to listaForms. getDatosEnXML sorts those maps by page name and
 * emits one element per form.
 */
package ip2.gdoc.transformacion.transform.tcn.pdf.impl;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.TextField;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

public class GuardarDatosForm {
	
	
	/**
	 * When true, getHashFields first seeds the map with each item's toString value, which later
	 * sources can overwrite.
	 */
	private boolean isObtencionPorHash = false;
	/**
	 * One map per saved form, keyed by field name plus the ConstantesFormFields metadata keys; it
	 * grows with each guardar call and is replaced by a sorted copy in getDatosEnXML.
	 */
	private List<HashMap<String,Field>> listaForms = new ArrayList<HashMap<String,Field>>();
	
	/**
	 * Gates both guardar and the cache mirroring in setField; while false, guardar stores nothing
	 * and setField only delegates to AcroFields.
	 */
	private boolean nuevaTransformacionActiva = false;
	
	private static final String CAMPO1 = "CAMPO1";
	private static final String CAMPO2 = "CAMPO2";
	private static final String CAMPO3 = "CAMPO3";
		
	/**
	 * Detects a form already saved by comparing its identity string with each stored
	 * CLAVE_PRIMARIA_OBJETO value; an empty id is never treated as saved.
	 */
	private boolean isObjetoYaGuardado(String identificadorObjeto) {
		
		if (StringUtils.isEmpty(identificadorObjeto)) {
			return false;
		}
		
		for(HashMap<String, Field> form :listaForms) {
			Field clavePrimaria = form.get(ConstantesFormFields.CLAVE_PRIMARIA_OBJETO);
			if(identificadorObjeto.equals(clavePrimaria.getValor())) {
				return true;
			}
		}
		
		return false;		
	}
	
	public void activarNuevaTransformacion() {
		nuevaTransformacionActiva = true;
	}

	public void desActivarNuevaTransformacion() {
		nuevaTransformacionActiva = false;
	}
	
	public boolean isNuevaTransformacionActiva() {
		return nuevaTransformacionActiva;
	}

	/**
	 * Snapshots one form into listaForms, doing nothing when inactive, when form is null or when a
	 * form with the same hashCode is already stored. Any exception, such as a form whose fields
	 * yield no PATH_FORM entry, is swallowed and nothing is added.
	 */
	public void guardar(AcroFields form, String nombreForm) {
		
		try {
			if (!nuevaTransformacionActiva) {
				return;
			}
			
			if (form == null) {
				return;
			}
			
			// The form's hashCode string becomes its CLAVE_PRIMARIA_OBJETO, so calling guardar
			// twice for the same AcroFields object stores it once.
			int identificadorObjeto = form.hashCode();
			if (isObjetoYaGuardado(""+identificadorObjeto)) {
				return;
			}
			
			String tipo = nombreForm;
			HashMap<String, Field> hashFields = getHashFields(form);
			
			// PATH_FORM must be one of the form's own fields; if it is absent, fieldPath is null
			// and the resulting exception ends the call.
			Field fieldPath = hashFields.get(ConstantesFormFields.PATH_FORM); 
			String path = fieldPath.getValor();
			
			String tipoAGuardar = tipo;
			
			// Counts forms of this type already saved, so the first form of a type gets page 0,
			// the next page 1, and so on.
			int numForms = getNumFormsMismoTipoYPath(tipo,path);
			
			// Pads to three digits by prefixing zeros and keeping the last three characters: 2
			// gives "00002" then "002", 12 gives "000012" then "012", and 1234 keeps only "234".
			String sNumPagina = "0000"+numForms;
			sNumPagina = sNumPagina.substring(sNumPagina.length()-3);			
			
			Field fieldTipo = new Field(ConstantesFormFields.TIPO_FORM, tipoAGuardar, "");
			
			Field fieldNumPag = new Field(ConstantesFormFields.NUM_PAGINA, sNumPagina, ""); 
			
			// For example, type "anexo2" with two earlier forms of that type yields
			// "anexo2_PAGINA_002", the key getDatosEnXML sorts on.
			String nombrePaginaForm = tipoAGuardar+"_PAGINA_"+sNumPagina;
			Field fieldNombre = new Field(ConstantesFormFields.NOMBRE_FORM, nombrePaginaForm, "");
			Field fieldPathX = new Field(ConstantesFormFields.PATH_FORM, path, "");
			Field fieldClavePrimaria = new Field(ConstantesFormFields.CLAVE_PRIMARIA_OBJETO, ""+identificadorObjeto, "");
			
			// These puts come after the form's fields were read, so they replace any PDF field
			// that uses one of the metadata names.
			hashFields.put(ConstantesFormFields.TIPO_FORM, fieldTipo);
			hashFields.put(ConstantesFormFields.NUM_PAGINA, fieldNumPag);
			hashFields.put(ConstantesFormFields.NOMBRE_FORM, fieldNombre);
			hashFields.put(ConstantesFormFields.PATH_FORM, fieldPathX);
			hashFields.put(ConstantesFormFields.CLAVE_PRIMARIA_OBJETO, fieldClavePrimaria);
			
			listaForms.add(hashFields);
			
		}catch (Exception e) {
		}
	}
	
	/**
	 * Same as the four-argument overload with no template field given, so the field named "0001"
	 * serves as the template.
	 */
	public boolean setField(AcroFields form, String name, String value) 
			throws IOException, DocumentException
	{
		return setField(form, name, value, null);
		
	}
	
	
	/**
	 * Sets a field through AcroFields and returns its result. When the transformation is active
	 * and the value read back differs from value, it also stores a TextField carrying value in the
	 * field cache under name, built from the field valorExistenteSeguro (default "0001"), so
	 * getHashFields later reports value for name. Failures in that mirroring are swallowed and do
	 * not change the returned flag.
	 */
	public boolean setField(AcroFields form, String name, String value, String valorExistenteSeguro) 
			throws IOException, DocumentException
	{
		
		if (form == null) {
			return false;
		}
		
		boolean isOk = form.setField(name, value);
		
		if (!nuevaTransformacionActiva) {
			return isOk;
		}
		
		try {
			String valueGuardado = form.getField(name);
			if (!StringUtils.equals(valueGuardado, value)) {
				// The cache is created first so that re-setting the template field below can
				// record a TextField in it.
				if (form.getFieldCache() == null) {
					form.setFieldCache(new HashMap<String,TextField >());
				}
				
				String valorExistente = valorExistenteSeguro;
				if (valorExistente == null) {
					valorExistente = "0001";	    			
				}
				
				String valor0000 = form.getField(valorExistente);
				
				Map fieldCache = form.getFieldCache();
				Object obj0000 = fieldCache.get(valorExistente);
				// If the template field has no cache entry or no value, re-setting it with the
				// cache enabled lets AcroFields place a TextField for it in the cache, which the
				// lookup below casts.
				if (obj0000 == null || valor0000 == null) {
					form.setField(valorExistente,""+valor0000);

				}
				 
				Object obj = fieldCache.get(valorExistente);
				TextField textFieldExistente = (TextField)obj;
				// The new TextField reuses the template's writer, rectangle and field name; only
				// its text is value. A cache entry that is not a TextField makes the cast fail,
				// and the mirroring is skipped.
				TextField textfieldNuevo = new TextField(textFieldExistente.getWriter(), textFieldExistente.getBox(), textFieldExistente.getFieldName());
				textfieldNuevo.setText(value);
				fieldCache.put(name, textfieldNuevo);
				
				form.setFieldCache(fieldCache);
				
			}
			
		}catch (Exception e) {
		}
		
		
		return isOk;		
	}
	
	/**
	 * Returns the number of stored forms whose TIPO_FORM equals tipo, or 0 for an empty type.
	 */
	private int getNumFormsMismoTipo(String tipo) {
		if (listaForms == null || StringUtils.isEmpty(tipo)) {
			return 0;
		}
		
		int iNum = 0;
		for(HashMap<String, Field> form :listaForms) {
			Field tipoForm = form.get(ConstantesFormFields.TIPO_FORM);
			if(tipo.equals(tipoForm.getValor())) {
				iNum++;
			}
		}
		
		return iNum;
		
	}
	
	
	/**
	 * The result is the number of stored forms whose TIPO_FORM value equals tipo, and 0 when tipo
	 * is empty.
	 */
	private int getNumFormsMismoTipoYPath(String tipo, String path) {
		if (listaForms == null || StringUtils.isEmpty(tipo)) {
			return 0;
		}
		
		int iNum = 0;
		
		path.replaceAll("\\\\", "").replaceAll("\\.", "").replaceAll("/", "");
		
		for(HashMap<String, Field> form :listaForms) {
			Field tipoForm = form.get(ConstantesFormFields.TIPO_FORM);
			Field pathForm = form.get(ConstantesFormFields.PATH_FORM);
			String pathValor = pathForm.getValor();
			pathValor = pathValor.replaceAll("\\\\", "").replaceAll("\\.", "").replaceAll("/", "") ;
			
			if(tipo.equals(tipoForm.getValor())) {
				iNum++;
			}
		}
		
		return iNum;
		
	}
	
	/**
	 * Builds a name-to-Field map from up to three sources in order, later ones overwriting earlier
	 * keys. It takes item toString values when isObtencionPorHash is set, then the text of every
	 * TextField in the field cache, then the /V value of each field's first widget dictionary,
	 * with its /TU entry as the description.
	 */
	private HashMap getHashFields(AcroFields form) {
		
		HashMap<String, Field> hFields = new HashMap<String, Field>();
		
		if (isObtencionPorHash) {
			Map<String, AcroFields.Item> fields =form.getFields();
			
			Set keySet = fields.keySet();
			Object[] aKeys = keySet.toArray();
			Object oKey = null;
			
			for(int i=0;i<aKeys.length;i++) {
				oKey = aKeys[i];
				
				String sKey = oKey.toString();
				
				Field field = new Field(sKey, fields.get(sKey).toString(), "");
				hFields.put(sKey, field);
				
			}
		}
		
		Map fieldCache = form.getFieldCache();
		
		if (fieldCache != null) {
			Set keySet = fieldCache.keySet();
			Object[] aKeys = keySet.toArray();
			
			for(int i=0;i<aKeys.length;i++) {
				Object oKey = aKeys[i];
				
				String sKey = oKey.toString();
			
				Object oField = fieldCache.get(sKey);
				// Every cache entry is cast to TextField, which matches what setField stores.
				TextField textField = (TextField)oField;
				
				Field field = new Field(sKey, textField.getText(), "");
				
				hFields.put(sKey, field);
				
			}
		}
		
		
		Map<String,AcroFields.Item> fields =form.getFields();
		
		Set keySet = fields.keySet();
		Object[] aKeys = keySet.toArray();
		Object oKey = null;
		
		for(int i=0;i<aKeys.length;i++) {
			oKey = aKeys[i];
			
			String sKey = oKey.toString();
		
			Object oField = fields.get(oKey);
			AcroFields.Item iField = (AcroFields.Item)oField;
			
			if (iField == null) {
				continue;
			}
			
			
			// Only the first merged dictionary of each item is read; items without one are
			// skipped.
			PdfDictionary pdf = iField.getValue(0);
			
			if (pdf == null) {
				continue;
			}
			
			PdfName keyTu = new PdfName("TU");
			PdfObject pdfTu = pdf.get(keyTu);
			
			PdfName keyV = new PdfName("V");
			PdfObject pdfV = pdf.get(keyV);
			
			// Fields with no /V entry add nothing here, so cached text for them survives; a /V
			// value replaces cached text under the same name.
			if (pdfV != null) {
				
				String descripcion = "";
				if (pdfTu != null) {
					descripcion = pdfTu.toString();
				}
				Field field = new Field(sKey, pdfV.toString(), descripcion);
				
				hFields.put(sKey, field);
			}
			
		}
		
		return hFields;
	}
	
	/**
	 * Reorders listaForms by NOMBRE_FORM in natural string order, for example "aaform_PAGINA_001",
	 * then "anexo2_PAGINA_000", then "anexo2_PAGINA_001"; each sorted name is mapped back to its
	 * form by a linear search.
	 */
	private void ordenaListaHash() {
		List<HashMap<String, Field>> listaFormsOrdenada = new ArrayList<HashMap<String, Field>>();
		
		List<String> nombres = new ArrayList<String>();
		for(HashMap<String, Field> form :listaForms) {
			Field fieldNombre = form.get(ConstantesFormFields.NOMBRE_FORM);
			String nombre = fieldNombre.getValor();
			nombres.add(nombre);
		}
		
		Collections.sort(nombres, (s1, s2) -> s1.compareTo(s2));
		
		for(String nombre: nombres) {
			HashMap<String, Field> formActual = getHashfromListaByNombre(nombre);
			listaFormsOrdenada.add(formActual);
		}
		
		listaForms = listaFormsOrdenada;
		
	}
	
	/**
	 * Returns the first stored form with this NOMBRE_FORM, or null when none matches.
	 */
	private HashMap<String, Field> getHashfromListaByNombre(String nombre){
		for(HashMap<String, Field> form :listaForms) {
			Field fieldNombre = form.get(ConstantesFormFields.NOMBRE_FORM);
			String nombreActual = fieldNombre.getValor();
			if(nombre.equals(nombreActual)) {
				return form;
			}
		}
		
		return null;
	}
	
	
	
	/**
	 * Sorts the stored forms, then builds a string that opens with "<VINICIO>Inicio". For each
	 * form it closes the previous element, opens one named "V" plus the form's type, and adds one
	 * "<Vkey>value</Vkey>" child per map entry. For one form of type "anexo2" with CAMPO1 = "a<b",
	 * the output contains "</VINICIO><Vanexo2>...<VCAMPO1>a&lt;b</VCAMPO1>...</Vanexo2>".
	 */
	public String getDatosEnXML() {
		
		ordenaListaHash();
		
		String sXML = "";
		String nombre = "INICIO_PAGINA_000";
		String tipo = "INICIO";		
		sXML = sXML+"<V"+tipo+">Inicio";
		String tipoActual = "";
		
		for(HashMap<String, Field> forms :listaForms) {
		
			Field fieldTipo = forms.get(ConstantesFormFields.TIPO_FORM);
			tipoActual = fieldTipo.getValor();
		
			//campo para el nombre del form
			Field fieldNombre = forms.get(ConstantesFormFields.NOMBRE_FORM);
			String nombreActual = fieldNombre.getValor();
			
			// A new element starts whenever the page name changes; because guardar gives each form
			// of a type its own counter, consecutive forms of the same type still get separate
			// elements.
			if (!nombre.equals(nombreActual)) {
				sXML = sXML+"</V"+tipo+">";
				sXML = sXML+"<V"+tipoActual+">";
			}
			
			tipo = tipoActual;			
			nombre = nombreActual;
		
			// Children follow HashMap iteration order, not the field order in the PDF.
			Set keySet = forms.keySet();
			Object[] aKeys = keySet.toArray();
			
			//Esto se puede optimizar
			
			for(Object oKey: aKeys) {				
				
				Field fieldActual = forms.get((String)oKey);
	
				String key = oKey.toString();
				// Only values are XML-escaped; keys go into tag names as they are.
				String valor = StringEscapeUtils.escapeXml10(fieldActual.getValor());
				sXML = sXML + "<V"+key+">"+valor+"</V"+key+">"; 

			}
					

		}
		
		// With no stored forms, tipo stays INICIO and the result ends with "</VINICIO>".
		sXML = sXML+"</V"+tipo+">";
		
		return sXML;

	}
	
	
	/**
	 * Standalone demo: builds three hand-made form maps and prints them before and after sorting
	 * by NOMBRE_FORM. It then prints an XML string built like getDatosEnXML but without the "V"
	 * prefix, the "Inicio" text or escaping.
	 */
	public static void main(String[] args) {
			
		List<HashMap<String,Field>> listaForms = new ArrayList <HashMap<String,Field>>();
		
		HashMap<String, Field> hash1 = new HashMap<String, Field>();
		Field field11 = new Field(ConstantesFormFields.NOMBRE_FORM,"anexo2_PAGINA_001","");
		Field field12 = new Field(ConstantesFormFields.TIPO_FORM,"anexo2","");
		
		hash1.put(ConstantesFormFields.NOMBRE_FORM, field11);
		hash1.put(ConstantesFormFields.TIPO_FORM, field12);
		hash1.put(CAMPO1, new Field(CAMPO1,"valor anexo2 campo 12","") );
		
		HashMap<String, Field> hash2 = new HashMap<String, Field>();
		Field field21 = new Field(ConstantesFormFields.NOMBRE_FORM,"anexo2_PAGINA_000","");
		Field field22 = new Field(ConstantesFormFields.TIPO_FORM,"anexo2","");
		
		hash2.put(ConstantesFormFields.NOMBRE_FORM, field21);
		hash2.put(ConstantesFormFields.TIPO_FORM, field22);
		hash2.put(CAMPO3, new Field(CAMPO3,"valor anexo2 campo 13","") );
		hash2.put(CAMPO1, new Field(CAMPO1,"valor anexo2 campo 11","") );
		hash2.put(CAMPO2, new Field(CAMPO2,"valor anexo2 campo 12","") );
	
		HashMap<String, Field> hash3 = new HashMap<String, Field>();
		Field field31 = new Field(ConstantesFormFields.NOMBRE_FORM,"aaform_PAGINA_001","");
		Field field32 = new Field(ConstantesFormFields.TIPO_FORM,"aaform","");
		
		hash3.put(ConstantesFormFields.NOMBRE_FORM, field31);
		hash3.put(ConstantesFormFields.TIPO_FORM, field32);
		hash3.put(CAMPO3, new Field(CAMPO3,"valor aaform campo 3","") );
		hash3.put(CAMPO1, new Field(CAMPO1,"valor aaform campo 1","") );
		hash3.put(CAMPO2, new Field(CAMPO2,"valor aaform campo 2","") );
		
		listaForms.add(hash1);
		listaForms.add(hash3);
		listaForms.add(hash2);
		
		
		System.out.println("Antes orden");
		
		for(HashMap<String,Field> field: listaForms) {
			
			System.out.println(field.get(ConstantesFormFields.TIPO_FORM).getKey()+":"+field.get(ConstantesFormFields.TIPO_FORM).getValor());
			System.out.println(field.get(ConstantesFormFields.NOMBRE_FORM).getKey()+":"+field.get(ConstantesFormFields.NOMBRE_FORM).getValor());
		}
		
		System.out.println("");
		System.out.println("Despues orden");		
		
		List<HashMap<String, Field>> listaFormsOrdenada = new ArrayList<HashMap<String, Field>>();
		
		List<String> nombres = new ArrayList<String>();
		for(HashMap<String, Field> form :listaForms) {
			Field fieldNombre = form.get(ConstantesFormFields.NOMBRE_FORM);
			String nombre = fieldNombre.getValor();
			nombres.add(nombre);
		}
		
		Collections.sort(nombres, (s1, s2) -> s1.compareTo(s2));
		
		for(String nombre: nombres) {
			HashMap<String, Field> formActual = getHashfromListaByNombreStatic(nombre, listaForms);
			listaFormsOrdenada.add(formActual);
		}
		
		listaForms = listaFormsOrdenada;
		
		
		for(HashMap<String,Field> field: listaForms) {
			
			System.out.println(field.get(ConstantesFormFields.TIPO_FORM).getKey()+":"+field.get(ConstantesFormFields.TIPO_FORM).getValor());
			System.out.println(field.get(ConstantesFormFields.NOMBRE_FORM).getKey()+":"+field.get(ConstantesFormFields.NOMBRE_FORM).getValor());
		}
		
		String sXML = "";
		String nombre = "INICIO_PAGINA_000";
		String tipo = "INICIO";		
		sXML = sXML+"<"+tipo+">";
		String tipoActual = "";
		
		for(HashMap<String, Field> forms :listaForms) {
		
			Field fieldTipo = forms.get(ConstantesFormFields.TIPO_FORM);
			tipoActual = fieldTipo.getValor();
		
			//campo para el nombre del form
			Field fieldNombre = forms.get(ConstantesFormFields.NOMBRE_FORM);
			String nombreActual = fieldNombre.getValor();
			
			if (!nombre.equals(nombreActual)) {
				sXML = sXML+"</"+tipo+">";
				sXML = sXML+"<"+tipoActual+">";
			}
			
			tipo = fieldTipo.getValor();
			nombre = nombreActual;
		
			Set keySet = forms.keySet();
			Object[] aKeys = keySet.toArray();
			
			//Esto se puede optimizar debe ser ordeando por clave
			
			for(Object oKey: aKeys) {				
				
				Field fieldActual = forms.get((String)oKey);
	
				String key = fieldActual.getKey();
				String valor = fieldActual.getValor();
				sXML = sXML + "<"+key+">"+valor+"</"+key+">"; 
			}
		}
		
		sXML = sXML + "</"+tipoActual+">";
		
		System.out.println(sXML);
		
		
	}
	
	  /**
	   * Static counterpart of getHashfromListaByNombre that searches the given list and returns an
	   * empty map instead of null when no name matches.
	   */
	  private static HashMap<String, Field> getHashfromListaByNombreStatic(String nombre, List<HashMap<String, Field>> listaForms){
			HashMap<String, Field> encontrado = new HashMap<String, Field>();
			for(HashMap<String, Field> form :listaForms) {
				Field fieldNombre = form.get(ConstantesFormFields.NOMBRE_FORM);
				if(fieldNombre.getValor().equals(nombre)) {
					return form;
				}
			}	
			return encontrado;
		}
	

}
