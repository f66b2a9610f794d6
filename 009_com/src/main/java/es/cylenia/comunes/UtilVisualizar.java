package es.cylenia.comunes;

import com.solrator.toolkit.security.provider.Initializer;

import es.cylenia.core.cms.pkcs7.verification.SIAP7Verification;
import es.cylenia.core.comunes.XMLInfo;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIALogger;
import es.cylenia.core.utils.SIAUtils;
import es.cylenia.core.xml.utils.SIAXMLUtils;

import ip2.gdoc.core.excepciones.GestorDocException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.xml.bind.DatatypeConverter;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.xml.security.Init;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSSignedData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Clase de utilidades para transformar resultados de firmas en información visual
 */
public final class UtilVisualizar {
	
	static {
		Initializer.getInstance().setProviders(1);
		Init.init();
	}
	
	/** Plantilla XSL de la firma */
	public static final String HOJA_ESTILO  = "<?xml version='1.0' encoding='utf-8'?>\r\n" 
			+ "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">\r\n" 
			+ "   <xsl:output method=\"html\" doctype-system=\"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"  doctype-public=\"-//W3C//DTD XHTML 1.0 Transitional//EN\" indent=\"yes\" />\r\n" 
			+ "<xsl:template name=\"ffecha\">\r\n" 
			+ "   <xsl:param name=\"fecha\"/>\r\n" 
			+ "   <xsl:value-of select=\"translate($fecha,'TZ',' ')\"/> Zul<xsl:text disable-output-escaping=\"yes\">&#038;uacute;</xsl:text><![CDATA[ ]]>\r\n" 
			+ "</xsl:template>\r\n" 
			+ " <xsl:template match=\"/\">\r\n" 
			+ " <html>\r\n" 
			+ "   <meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />\r\n" 
			+ "  <body>\r\n" 
			+ "   <font face=\"Tahoma\">\r\n" 
			+ "    <p>\r\n" 
			+ "    Informaci<xsl:text disable-output-escaping=\"yes\">&#038;oacute;</xsl:text>n general del documento:\r\n" 
			+ "    </p>\r\n" 
			+ "    N<xsl:text disable-output-escaping=\"yes\">&amp;uacute;</xsl:text>mero de firmas: <xsl:value-of select=\"count(//Firma)\"/>\r\n" 
			+ "    <xsl:apply-templates/>\r\n" 
			+ "   </font>\r\n" 
			+"  </body>\r\n" 
			+" </html>\r\n" 
			+"   </xsl:template>\r\n" 
			+" <xsl:template match=\"" + NombresSistema.SISTEMA + "InfoP7\">\r\n" 
			+"   <p>\r\n" 
			+"     <font size=\"5\">Informaci<xsl:text disable-output-escaping=\"yes\">&amp;oacute;</xsl:text>n de la firma <xsl:value-of select=\"@Id\"/></font>\r\n" 
			+"   </p>\r\n" 
			+"  <p>\r\n" 
			+"   <strong>DN firmante: </strong>\r\n" 
			+"   <font color=\"#0000ff\">\r\n" 
			+"    <xsl:value-of select=\"//entrada[@nombre='DN']\"/>\r\n" 
			+"   </font>\r\n" 
			+"  </p>\r\n" 
			+"    <p>\r\n" 
			+"   <strong>DN emisor: </strong>\r\n" 
			+"   <font color=\"#0000ff\">\r\n" 
			+"    <xsl:value-of select=\"//entrada[@nombre='EmisorDN']\"/>\r\n" 
			+"   </font>\r\n" 
			+"    </p>\r\n" 
			+"  <p>\r\n" 
			+"   <strong>El certificado del usuario es v<xsl:text disable-output-escaping=\"yes\">&amp;aacute;</xsl:text>lido desde </strong><![CDATA[ ]]>\r\n" 
			+"   <font color=\"#0000ff\">\r\n" 
			+"             <xsl:call-template name=\"ffecha\">       <xsl:with-param name=\"fecha\" select=\"//entrada[@nombre='ValidoDesde']\"/>             </xsl:call-template>   </font><![CDATA[ ]]>\r\n" 
			+"   <strong> hasta </strong>\r\n" 
			+"   <font color=\"#0000ff\">\r\n" 
			+"             <xsl:call-template name=\"ffecha\">       <xsl:with-param name=\"fecha\" select=\"//entrada[@nombre='ValidoHasta']\"/>             </xsl:call-template>   </font>\r\n" 
			+"  </p>\r\n" 
			+" </xsl:template>\r\n" 
			+" <xsl:template match=\"Firma\">\r\n" 
			+" <hr/>\r\n" 
			+" <blockquote>\r\n" 
			+"  <p>\r\n" 
			+"   <strong>\r\n" 
			+"    <u>\r\n" 
			+"     <xsl:variable name=\"referenciado\" select=\"@Id\"/>\r\n" 
			+"     <a id=\"{$referenciado}\" name=\"{$referenciado}\">\r\n" 
			+"     <font size=\"5\">Informaci<xsl:text disable-output-escaping=\"yes\">&amp;oacute;</xsl:text>n de la firma <xsl:value-of select=\"@Id\"/></font>\r\n" 
			+"     </a>\r\n" 
			+"    </u>\r\n" 
			+"   </strong>\r\n" 
			+"  </p>\r\n" 
			+"  <xsl:if test=\"Firma != 0\">\r\n" 
			+"   <p>\r\n" 
			+"    <strong>Esta firma ha sido firmada en serie por la/s siguiente/s firma/s:</strong>\r\n" 
			+"   </p>\r\n" 
			+"   <blockquote>\r\n" 
			+"    <xsl:for-each select=\"Firma\">\r\n" 
			+"     <p>\r\n" 
			+"      <strong>- Id de firma: </strong>&#160; \r\n"
			+"      <font color=\"#0000ff\"> \r\n"
			+"       <xsl:variable name=\"referencia\" select=\"@Id\"/>\r\n" 
			+"       <a href=\"#{$referencia}\">\r\n" 
			+"       <xsl:value-of select=\"@Id\"/>\r\n" 
			+"       </a>\r\n" 
			+"      </font><![CDATA[ ]]>\r\n" 
			+"      <strong> , DN Firmante: </strong>&#160; \r\n" 
			+"      <font color=\"#0000ff\">\r\n" 
			+"       <xsl:value-of select=\"@DN\"/>\r\n" 
			+"      </font><![CDATA[ ]]>\r\n" 
			+"     </p>\r\n" 
			+"    </xsl:for-each>\r\n" 
			+"   </blockquote>\r\n" 
			+"  </xsl:if>\r\n" 
			+"  <p>\r\n" 
			+"   <strong>Id de la firma: </strong>\r\n" 
			+"   <font color=\"#0000ff\">\r\n" 
			+"    <xsl:value-of select=\"@Id\"/>\r\n" 
			+"   </font>\r\n" 
			+"  </p>\r\n" 
			+"  <p>\r\n" 
			+"   <strong>DN firmante: </strong>\r\n" 
			+"   <font color=\"#0000ff\">\r\n" 
			+"    <xsl:value-of select=\"@DN\"/>\r\n" 
			+"   </font>\r\n" 
			+"  </p>\r\n" 
			+"  <xsl:if test=\"@EmisorDN != ''\">\r\n" 
			+"    <p>\r\n" 
			+"   <strong>DN emisor: </strong>\r\n" 
			+"   <font color=\"#0000ff\">\r\n" 
			+"    <xsl:value-of select=\"@EmisorDN\"/>\r\n" 
			+"   </font>\r\n" 
			+"    </p>\r\n" 
			+"  </xsl:if>\r\n" 
			+"  <xsl:if test=\"@Rol != ''\">\r\n" 
			+"   <p>\r\n" 
			+"    <strong>Cargo de firmante: </strong>\r\n" 
			+"    <font color=\"#0000ff\">\r\n" 
			+"     <xsl:value-of select=\"@Rol\"/>\r\n" 
			+"    </font>\r\n" 
			+"   </p>\r\n" 
			+"  </xsl:if>\r\n" 
			+"  <xsl:if test=\"@FechaFirma != ''\">\r\n" 
			+"   <p>\r\n" 
			+"    <strong>Firma realizada con fecha: </strong>\r\n" 
			+"    <font color=\"#0000ff\">\r\n" 
			+"             <xsl:call-template name=\"ffecha\">       <xsl:with-param name=\"fecha\" select=\"@FechaFirma\"/>             </xsl:call-template>    </font>\r\n" 
			+"   </p>\r\n" 
			+"  </xsl:if>\r\n" 
			+"  <p>\r\n" 
			+"   <strong>El certificado del usuario es v<xsl:text disable-output-escaping=\"yes\">&amp;aacute;</xsl:text>lido desde </strong><![CDATA[ ]]>\r\n" 
			+"   <font color=\"#0000ff\">\r\n" 
			+"             <xsl:call-template name=\"ffecha\">       <xsl:with-param name=\"fecha\" select=\"@ValidoDesde\"/>             </xsl:call-template>   </font><![CDATA[ ]]>\r\n" 
			+"   <strong> hasta </strong>\r\n" 
			+"   <font color=\"#0000ff\">\r\n" 
			+"             <xsl:call-template name=\"ffecha\">       <xsl:with-param name=\"fecha\" select=\"@ValidoHasta\"/>             </xsl:call-template>   </font>\r\n" 
			+"  </p>\r\n" 
			+"  <xsl:apply-templates/>\r\n" 
			+" </blockquote>\r\n" 
			+"</xsl:template>\r\n" 
			+" <xsl:template match=\"Referencias\">\r\n" 
			+" <strong>Lista de Id\u00b4s firmados: </strong>\r\n" 
			+" <xsl:for-each select=\"Referencia\">\r\n" 
			+"  <blockquote>\r\n" 
			+"   <p>\r\n" 
			+"    <strong>- Id:</strong>&#160; \r\n" 
			+"    <font color=\"#0000ff\">\r\n" 
			+"     <xsl:value-of select=\"@URI\"/>\r\n" 
			+"    </font><![CDATA[ ]]>\r\n" 
			+"   </p>\r\n" 
			+"  </blockquote>\r\n" 
			+" </xsl:for-each>\r\n" 
			+"</xsl:template>\r\n" 
			+"<xsl:template match=\"Sellados\">\r\n" 
			+"       <xsl:if test=\"SelladoSimple\">\r\n" 
			+"    <p>\r\n" 
			+"   <strong>\r\n" 
			+"    <u>Sellados de la firma:</u>\r\n" 
			+"   </strong>\r\n" 
			+"    </p>\r\n" 
			+"       </xsl:if>\r\n" 
			+"  <xsl:for-each select=\"SelladoSimple\">\r\n" 
			+"   <p>\r\n" 
			+"    <strong>Entidad selladora: </strong><![CDATA[ ]]>\r\n" 
			+"    <font color=\"#0000ff\">\r\n" 
			+"    <xsl:value-of select=\"@DN\"/>\r\n" 
			+"    </font>\r\n" 
			+"   </p>\r\n" 
			+"   <p>\r\n" 
			+"    <strong>Momento de sellado: </strong><![CDATA[ ]]>\r\n" 
			+"    <font color=\"#0000ff\">\r\n" 
			+"             <xsl:call-template name=\"ffecha\">       <xsl:with-param name=\"fecha\" select=\"@Tiempo\"/>             </xsl:call-template>    </font>\r\n" 
			+"   </p>\r\n" 
			+"   <u/>\r\n" 
			+"  </xsl:for-each>\r\n" 
			+"       <xsl:if test=\"SelladoArchivado\">\r\n" 
			+"    <p>\r\n" 
			+"   <strong>\r\n" 
			+"    <u>Sellados de la firma para archivar:</u>\r\n" 
			+"   </strong>\r\n" 
			+"    </p>\r\n" 
			+"       </xsl:if>\r\n" 
			+"  <xsl:for-each select=\"SelladoArchivado\">\r\n" 
			+"   <p>\r\n" 
			+"    <strong>Entidad selladora: </strong>\r\n" 
			+"    <font color=\"#0000ff\">\r\n" 
			+"    <xsl:value-of select=\"@DN\"/>\r\n" 
			+"    </font>\r\n" 
			+"   </p>\r\n" 
			+"   <p>\r\n" 
			+"    <strong>Momento de sellado: </strong>\r\n" 
			+"    <font color=\"#0000ff\">\r\n" 
			+"             <xsl:call-template name=\"ffecha\">       <xsl:with-param name=\"fecha\" select=\"@Tiempo\"/>             </xsl:call-template>    </font>\r\n" 
			+"   </p>\r\n" 
			+"  </xsl:for-each>\r\n" 
			+" </xsl:template>\r\n" 
			+" <xsl:template match=\"Validacion\">\r\n" 
			+"  <xsl:apply-templates/>\r\n" 
			+" </xsl:template>\r\n" 
			+" <xsl:template match=\"Certificados\">\r\n" 
			+"  <p>\r\n" 
			+"   <strong>\r\n" 
			+"    <u>Certificados relacionados con el certificado del usuario:</u>\r\n" 
			+"   </strong>\r\n" 
			+"  </p>\r\n" 
			+"  <xsl:for-each select=\"Certificado\">\r\n" 
			+"   <p/>\r\n" 
			+"   <p>\r\n" 
			+"    <strong>DN Certificado: </strong>\r\n" 
			+"    <font color=\"#0000ff\">\r\n" 
			+"    <xsl:value-of select=\"@DN\"/>\r\n" 
			+"    </font>\r\n" 
			+"   </p>\r\n" 
			+"   <p>\r\n" 
			+"    <strong>Certificado v<xsl:text disable-output-escaping=\"yes\">&amp;aacute;</xsl:text>lido desde </strong>\r\n" 
			+"    <font color=\"#0000ff\">\r\n" 
			+"             <xsl:call-template name=\"ffecha\">       <xsl:with-param name=\"fecha\" select=\"@ValidoDesde\"/>             </xsl:call-template>    </font>\r\n" 
			+"    <strong> hasta </strong>\r\n" 
			+"    <font color=\"#0000ff\">\r\n" 
			+"             <xsl:call-template name=\"ffecha\">       <xsl:with-param name=\"fecha\" select=\"@ValidoHasta\"/>             </xsl:call-template>    </font>\r\n" 
			+"   </p>\r\n" 
			+"   <p/>\r\n" 
			+"  </xsl:for-each>\r\n" 
			+" </xsl:template>\r\n" 
			+" <xsl:template match=\"Revocaciones\">\r\n" 
			+"  <p>\r\n" 
			+"   <strong>\r\n" 
			+"    <u>Listas de revocaciones de los certificados:</u>\r\n" 
			+"   </strong>\r\n" 
			+"  </p>\r\n" 
			+"  <xsl:for-each select=\"ListaRevocacion\">\r\n" 
			+"   <p/>\r\n" 
			+"   <p>\r\n" 
			+"    <strong>DN lista de revocaciones: </strong>\r\n" 
			+"    <font color=\"#0000ff\">\r\n" 
			+"    <xsl:value-of select=\"@DN\"/>\r\n" 
			+"    </font>\r\n" 
			+"   </p>\r\n" 
			+"   <p>\r\n" 
			+"    <strong>Lista de revocaci<xsl:text disable-output-escaping=\"yes\">&amp;oacute;</xsl:text>n emitida </strong>\r\n" 
			+"    <font color=\"#0000ff\">\r\n" 
			+"             <xsl:call-template name=\"ffecha\">       <xsl:with-param name=\"fecha\" select=\"@ValidoDesde\"/>             </xsl:call-template>    </font>\r\n" 
			+"    <strong> y v<xsl:text disable-output-escaping=\"yes\">&amp;aacute;</xsl:text>lido hasta </strong>\r\n" 
			+"    <font color=\"#0000ff\">\r\n" 
			+"             <xsl:call-template name=\"ffecha\">       <xsl:with-param name=\"fecha\" select=\"@ValidoHasta\"/>             </xsl:call-template>    </font>\r\n" 
			+"   </p>\r\n" 
			+"   <p/>\r\n" 
			+"  </xsl:for-each>\r\n" 
			+" </xsl:template>\r\n" 
			+"</xsl:stylesheet>";

	
	/** Plantilla XSL para firma map*/
	public static final String HOJA_ESTILOMAP  = "<?xml version='1.0' encoding='utf-8'?>\r\n" 
			+ "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">\r\n" 
			+ "   <xsl:output method=\"html\" doctype-system=\"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"  doctype-public=\"-//W3C//DTD XHTML 1.0 Transitional//EN\" indent=\"yes\" />\r\n" 
			+ "<xsl:template name=\"ffecha\">\r\n" 
			+ "   <xsl:param name=\"fecha\"/>\r\n" 
			+ "   <xsl:value-of select=\"translate($fecha,'TZ',' ')\"/> Zul<xsl:text disable-output-escaping=\"yes\">&#038;uacute;</xsl:text><![CDATA[ ]]>\r\n" 
			+ "</xsl:template>\r\n" 
			+ " <xsl:template match=\"/\">\r\n" 
			+ " <html>\r\n" 
			+ "   <meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />\r\n" 
			+ "  <body>\r\n" 
			+ "   <font face=\"Tahoma\">\r\n" 
			+ "    <p>\r\n" 
			+ "    Informaci<xsl:text disable-output-escaping=\"yes\">&#038;oacute;</xsl:text>n general del documento:\r\n" 
			+ "    </p>\r\n" 
			+ "    N<xsl:text disable-output-escaping=\"yes\">&amp;uacute;</xsl:text>mero de firmas: <xsl:value-of select=\"count(//Firma)\"/>\r\n" 
			+ "    <xsl:apply-templates/>\r\n" 
			+ "   </font>\r\n" 
			+"  </body>\r\n" 
			+" </html>\r\n" 
			+"   </xsl:template>\r\n" 
			+" <xsl:template match=\"Firma\">\r\n" 
			+" <hr/>\r\n" 
			+" <blockquote>\r\n" 
			+"  <p>\r\n" 
			+"   <strong>\r\n" 
			+"    <u>\r\n" 
			+"     <xsl:variable name=\"referenciado\" select=\"@Id\"/>\r\n" 
			+"     <a id=\"{$referenciado}\" name=\"{$referenciado}\">\r\n" 
			+"     <font size=\"5\">Informaci<xsl:text disable-output-escaping=\"yes\">&amp;oacute;</xsl:text>n de la firma <xsl:value-of select=\"@Id\"/></font>\r\n" 
			+"     </a>\r\n" 
			+"    </u>\r\n" 
			+"   </strong>\r\n" 
			+"  </p>\r\n" 
			+"  <xsl:if test=\"Firma != 0\">\r\n" 
			+"   <p>\r\n" 
			+"    <strong>Esta firma ha sido firmada en serie por la/s siguiente/s firma/s:</strong>\r\n" 
			+"   </p>\r\n" 
			+"   <blockquote>\r\n" 
			+"    <xsl:for-each select=\"Firma\">\r\n" 
			+"     <p>\r\n" 
			+"      <strong>- Id de firma: </strong>&#160; \r\n"
			+"      <font color=\"#0000ff\"> \r\n"
			+"       <xsl:variable name=\"referencia\" select=\"@Id\"/>\r\n" 
			+"       <a href=\"#{$referencia}\">\r\n" 
			+"       <xsl:value-of select=\"@Id\"/>\r\n" 
			+"       </a>\r\n" 
			+"      </font><![CDATA[ ]]>\r\n" 
			+"  </p>\r\n" 
			+"    </xsl:for-each>\r\n" 
			+"   </blockquote>\r\n" 
			+"  </xsl:if>\r\n" 
			+"  <p>\r\n" 
			+"   <strong>Id de la firma: </strong>\r\n" 
			+"   <font color=\"#0000ff\">\r\n" 
			+"    <xsl:value-of select=\"@Id\"/>\r\n" 
			+"   </font>\r\n" 
			+"  </p>\r\n" 
			+"  <xsl:if test=\"@Rol != ''\">\r\n" 
			+"   <p>\r\n" 
			+"    <strong>Cargo de firmante: </strong>\r\n" 
			+"    <font color=\"#0000ff\">\r\n" 
			+"     <xsl:value-of select=\"@Rol\"/>\r\n" 
			+"    </font>\r\n" 
			+"   </p>\r\n" 
			+"  </xsl:if>\r\n" 
			+"  <xsl:if test=\"@FechaFirma != ''\">\r\n" 
			+"   <p>\r\n" 
			+"    <strong>Firma realizada con fecha: </strong>\r\n" 
			+"    <font color=\"#0000ff\">\r\n" 
			+"             <xsl:call-template name=\"ffecha\">       <xsl:with-param name=\"fecha\" select=\"@FechaFirma\"/>             </xsl:call-template>    </font>\r\n" 
			+"   </p>\r\n" 
			+"  </xsl:if>\r\n" 
			+"  <xsl:apply-templates/>\r\n" 
			+" </blockquote>\r\n" 
			+"</xsl:template>\r\n" 
			+"<xsl:template match=\"SGIFEInfoCertificado\"><hr/>\r\n" 
			+"  <p>\r\n" 
			+"   <strong>DN firmante: </strong>\r\n" 
			+"   <font color=\"#0000ff\">\r\n" 
			+"    <xsl:value-of select=\"@DN\"/>\r\n" 
			+"   </font>\r\n" 
			+"  </p>\r\n" 
			+"    <p>\r\n" 
			+"   <strong>DN emisor: </strong>\r\n" 
			+"   <font color=\"#0000ff\">\r\n" 
			+"    <xsl:value-of select=\"@EmisorDN\"/>\r\n" 
			+"   </font>\r\n" 
			+"    </p>\r\n" 
			+"  <p>\r\n" 
			+"   <strong>El certificado del usuario es v<xsl:text disable-output-escaping=\"yes\">&amp;aacute;</xsl:text>lido desde </strong><![CDATA[ ]]>\r\n" 
			+"   <font color=\"#0000ff\">\r\n" 
			+"             <xsl:call-template name=\"ffecha\">       <xsl:with-param name=\"fecha\" select=\"@ValidoDesde\"/>             </xsl:call-template>   </font><![CDATA[ ]]>\r\n" 
			+"   <strong> hasta </strong>\r\n" 
			+"   <font color=\"#0000ff\">\r\n" 
			+"             <xsl:call-template name=\"ffecha\">       <xsl:with-param name=\"fecha\" select=\"@ValidoHasta\"/>             </xsl:call-template>   </font>\r\n" 
			+"  </p>\r\n" 
			+" </xsl:template>\r\n" 
			+"<xsl:template match=\"InfoCertificado\">  <xsl:for-each select=\"Campo\">\r\n" 
			+"<p>\r\n" 
			+" <strong>\r\n" 
			+"    <xsl:value-of select=\"idCampo\"/>\r\n" 
			+" </strong>\r\n" 
			+"   <font color=\"#0000ff\">\r\n" 
			+"    <xsl:value-of select=\"valorCampo\"/>\r\n" 
			+"   </font>\r\n" 
			+"  </p>\r\n" 
			+"</xsl:for-each>\r\n" 
			+"<hr/>\r\n" 
			+" </xsl:template>\r\n" 
			+" <xsl:template match=\"Referencias\">\r\n" 
			+" <strong>Lista de Id\u00b4s firmados: </strong>\r\n" 
			+" <xsl:for-each select=\"Referencia\">\r\n" 
			+"  <blockquote>\r\n" 
			+"   <p>\r\n" 
			+"    <strong>- Id:</strong>&#160; \r\n" 
			+"    <font color=\"#0000ff\">\r\n" 
			+"     <xsl:value-of select=\"@URI\"/>\r\n" 
			+"    </font><![CDATA[ ]]>\r\n" 
			+"   </p>\r\n" 
			+"  </blockquote>\r\n" 
			+" </xsl:for-each>\r\n" 
			+"</xsl:template>\r\n" 
			+"<xsl:template match=\"SelladoSimple\">\r\n" 
			+"       <xsl:if test=\"Sello\">\r\n" 
			+"    <p>\r\n" 
			+"   <strong>\r\n" 
			+"    <u>Sellados de la firma:</u>\r\n" 
			+"   </strong>\r\n" 
			+"    </p>\r\n" 
			+"       </xsl:if>\r\n" 
			+"  <xsl:for-each select=\"Sello\">\r\n" 
			+"   <p>\r\n" 
			+"    <strong>Momento de sellado: </strong><![CDATA[ ]]>\r\n" 
			+"    <font color=\"#0000ff\">\r\n" 
			+"             <xsl:call-template name=\"ffecha\">       <xsl:with-param name=\"fecha\" select=\"@Tiempo\"/>             </xsl:call-template>    </font>\r\n" 
			+"   </p>\r\n" 
			+"  <xsl:for-each select=\"Certificado\">\r\n" 
			+"   <p>\r\n" 
			+"    <strong>Entidad selladora: </strong><![CDATA[ ]]>\r\n" 
			+"    <font color=\"#0000ff\">\r\n" 
			+"    <xsl:value-of select=\"@DN\"/>\r\n" 
			+"    </font>\r\n" 
			+"   </p>\r\n" 
			+"   <u/>\r\n" 
			+"  <p>\r\n" 
			+"   <strong>El certificado es v<xsl:text disable-output-escaping=\"yes\">&amp;aacute;</xsl:text>lido desde </strong><![CDATA[ ]]>\r\n" 
			+"   <font color=\"#0000ff\">\r\n" 
			+"             <xsl:call-template name=\"ffecha\">       <xsl:with-param name=\"fecha\" select=\"@ValidoDesde\"/>             </xsl:call-template>   </font><![CDATA[ ]]>\r\n" 
			+"   <strong> hasta </strong>\r\n" 
			+"   <font color=\"#0000ff\">\r\n" 
			+"             <xsl:call-template name=\"ffecha\">       <xsl:with-param name=\"fecha\" select=\"@ValidoHasta\"/>             </xsl:call-template>   </font>\r\n" 
			+"  </p>\r\n" 
			+"  </xsl:for-each>\r\n" 
			+"  </xsl:for-each>\r\n" 
			+" </xsl:template>\r\n" 
			+"<xsl:template match=\"SelladoCompleto\">\r\n" 
			+"       <xsl:if test=\"Sello\">\r\n" 
			+"    <p>\r\n" 
			+"   <strong>\r\n" 
			+"    <u>Sellados Completo:</u>\r\n" 
			+"   </strong>\r\n" 
			+"    </p>\r\n" 
			+"       </xsl:if>\r\n" 
			+"  <xsl:for-each select=\"Sello\">\r\n" 
			+"   <p>\r\n" 
			+"    <strong>Momento de sellado: </strong><![CDATA[ ]]>\r\n" 
			+"    <font color=\"#0000ff\">\r\n" 
			+"             <xsl:call-template name=\"ffecha\">       <xsl:with-param name=\"fecha\" select=\"@Tiempo\"/>             </xsl:call-template>    </font>\r\n" 
			+"   </p>\r\n" 
			+"  <xsl:for-each select=\"Certificado\">\r\n" 
			+"   <p>\r\n" 
			+"    <strong>Entidad selladora: </strong><![CDATA[ ]]>\r\n" 
			+"    <font color=\"#0000ff\">\r\n" 
			+"    <xsl:value-of select=\"@DN\"/>\r\n" 
			+"    </font>\r\n" 
			+"   </p>\r\n" 
			+"   <u/>\r\n" 
			+"  <p>\r\n" 
			+"   <strong>El certificado es v<xsl:text disable-output-escaping=\"yes\">&amp;aacute;</xsl:text>lido desde </strong><![CDATA[ ]]>\r\n" 
			+"   <font color=\"#0000ff\">\r\n" 
			+"             <xsl:call-template name=\"ffecha\">       <xsl:with-param name=\"fecha\" select=\"@ValidoDesde\"/>             </xsl:call-template>   </font><![CDATA[ ]]>\r\n" 
			+"   <strong> hasta </strong>\r\n" 
			+"   <font color=\"#0000ff\">\r\n" 
			+"             <xsl:call-template name=\"ffecha\">       <xsl:with-param name=\"fecha\" select=\"@ValidoHasta\"/>             </xsl:call-template>   </font>\r\n" 
			+"  </p>\r\n" 
			+"  </xsl:for-each>\r\n" 
			+"  </xsl:for-each>\r\n" 
			+" </xsl:template>\r\n" 
			+"<xsl:template match=\"SelladoArchivado\">\r\n" 
			+"       <xsl:if test=\"Sello\">\r\n" 
			+"    <p>\r\n" 
			+"   <strong>\r\n" 
			+"    <u>Sellados Archivado:</u>\r\n" 
			+"   </strong>\r\n" 
			+"    </p>\r\n" 
			+"       </xsl:if>\r\n" 
			+"  <xsl:for-each select=\"Sello\">\r\n" 
			+"   <p>\r\n" 
			+"    <strong>Momento de sellado: </strong><![CDATA[ ]]>\r\n" 
			+"    <font color=\"#0000ff\">\r\n" 
			+"             <xsl:call-template name=\"ffecha\">       <xsl:with-param name=\"fecha\" select=\"@Tiempo\"/>             </xsl:call-template>    </font>\r\n" 
			+"   </p>\r\n" 
			+"  <xsl:for-each select=\"Certificado\">\r\n" 
			+"   <p>\r\n" 
			+"    <strong>Entidad selladora: </strong><![CDATA[ ]]>\r\n" 
			+"    <font color=\"#0000ff\">\r\n" 
			+"    <xsl:value-of select=\"@DN\"/>\r\n" 
			+"    </font>\r\n" 
			+"   </p>\r\n" 
			+"   <u/>\r\n" 
			+"  <p>\r\n" 
			+"   <strong>El certificado es v<xsl:text disable-output-escaping=\"yes\">&amp;aacute;</xsl:text>lido desde </strong><![CDATA[ ]]>\r\n" 
			+"   <font color=\"#0000ff\">\r\n" 
			+"             <xsl:call-template name=\"ffecha\">       <xsl:with-param name=\"fecha\" select=\"@ValidoDesde\"/>             </xsl:call-template>   </font><![CDATA[ ]]>\r\n" 
			+"   <strong> hasta </strong>\r\n" 
			+"   <font color=\"#0000ff\">\r\n" 
			+"             <xsl:call-template name=\"ffecha\">       <xsl:with-param name=\"fecha\" select=\"@ValidoHasta\"/>             </xsl:call-template>   </font>\r\n" 
			+"  </p>\r\n" 
			+"  </xsl:for-each>\r\n" 
			+"  </xsl:for-each>\r\n" 
			+" </xsl:template>\r\n" 
			+" <xsl:template match=\"Validacion\">\r\n" 
			+"  <xsl:apply-templates/>\r\n" 
			+" </xsl:template>\r\n" 
			+" <xsl:template match=\"Certificados\">\r\n" 
			+"  <p>\r\n" 
			+"   <strong>\r\n" 
			+"    <u>Certificados relacionados con el certificado del usuario:</u>\r\n" 
			+"   </strong>\r\n" 
			+"  </p>\r\n" 
			+"  <xsl:for-each select=\"Certificado\">\r\n" 
			+"   <p/>\r\n" 
			+"   <p>\r\n" 
			+"    <strong>DN Certificado: </strong>\r\n" 
			+"    <font color=\"#0000ff\">\r\n" 
			+"    <xsl:value-of select=\"@DN\"/>\r\n" 
			+"    </font>\r\n" 
			+"   </p>\r\n" 
			+"   <p>\r\n" 
			+"    <strong>Certificado v<xsl:text disable-output-escaping=\"yes\">&amp;aacute;</xsl:text>lido desde </strong>\r\n" 
			+"    <font color=\"#0000ff\">\r\n" 
			+"             <xsl:call-template name=\"ffecha\">       <xsl:with-param name=\"fecha\" select=\"@ValidoDesde\"/>             </xsl:call-template>    </font>\r\n" 
			+"    <strong> hasta </strong>\r\n" 
			+"    <font color=\"#0000ff\">\r\n" 
			+"             <xsl:call-template name=\"ffecha\">       <xsl:with-param name=\"fecha\" select=\"@ValidoHasta\"/>             </xsl:call-template>    </font>\r\n" 
			+"   </p>\r\n" 
			+"   <p/>\r\n" 
			+"  </xsl:for-each>\r\n" 
			+" </xsl:template>\r\n" 
			+" <xsl:template match=\"Revocaciones\">\r\n" 
			+"  <p>\r\n" 
			+"   <strong>\r\n" 
			+"    <u>Listas de revocaciones de los certificados:</u>\r\n" 
			+"   </strong>\r\n" 
			+"  </p>\r\n" 
			+"  <xsl:for-each select=\"ListaRevocacion\">\r\n" 
			+"   <p/>\r\n" 
			+"   <p>\r\n" 
			+"    <strong>DN lista de revocaciones: </strong>\r\n" 
			+"    <font color=\"#0000ff\">\r\n" 
			+"    <xsl:value-of select=\"@DN\"/>\r\n" 
			+"    </font>\r\n" 
			+"   </p>\r\n" 
			+"   <p>\r\n" 
			+"    <strong>Lista de revocaci<xsl:text disable-output-escaping=\"yes\">&amp;oacute;</xsl:text>n emitida </strong>\r\n" 
			+"    <font color=\"#0000ff\">\r\n" 
			+"             <xsl:call-template name=\"ffecha\">       <xsl:with-param name=\"fecha\" select=\"@ValidoDesde\"/>             </xsl:call-template>    </font>\r\n" 
			+"    <strong> y v<xsl:text disable-output-escaping=\"yes\">&amp;aacute;</xsl:text>lido hasta </strong>\r\n" 
			+"    <font color=\"#0000ff\">\r\n" 
			+"             <xsl:call-template name=\"ffecha\">       <xsl:with-param name=\"fecha\" select=\"@ValidoHasta\"/>             </xsl:call-template>    </font>\r\n" 
			+"   </p>\r\n" 
			+"   <p/>\r\n" 
			+"  </xsl:for-each>\r\n" 
			+" </xsl:template>\r\n" 
			+"</xsl:stylesheet>";

	/**
	 * Genera un documento HTML a partir de un XML.
	 * 
	 * @param xml
	 *            Documento XML.
	 * @param xslt
	 *            Hoja de estilo XSL que determina el formato en el que queremos el HTML.
	 * @return Documento HTML correspondiente al XML.
	 * @throws TransformerException
	 *             Problemas al transformar el XML en HTML.
	 * @throws TransformerConfigurationException
	 *             Problemas al configurar el transformer.
	 */
	public static byte[] obtenerHTML(byte[] xml, byte[] xslt) throws TransformerConfigurationException, TransformerException {
		// Obtenemos las entradas de datos, el estilo y la salida de datos
		// Creamos la factoria
		TransformerFactory tFactory = TransformerFactory.newInstance();
		StreamSource streamXslt =new StreamSource(new ByteArrayInputStream(xslt));
		StreamSource streamXml =new StreamSource(new ByteArrayInputStream(xml));
		Transformer transformer = tFactory.newTransformer(streamXslt);
		ByteArrayOutputStream baosHtml = new ByteArrayOutputStream();
		StreamResult streamHtml = new StreamResult(baosHtml);
		// Construction of the resulting document
		transformer.transform(streamXml, streamHtml);
		return baosHtml.toByteArray();
	}

	/**
	 * Genera un documento HTML a partir de un XML. El propio método contiene la plantilla XSL de la firma y otorga el formato en el que queremos el HTML.
	 * 
	 * @param xml
	 *            Documento XML.
	 * @return Documento HTML correspondiente al XML.
	 * @throws TransformerException
	 *             Problemas al transformar el XML en HTML.
	 * @throws TransformerConfigurationException
	 *             Problemas al configurar el transformer.
	 * @throws UnsupportedEncodingException 
	 */
	public static byte[] obtenerHTML(byte[] xml) throws TransformerConfigurationException, UnsupportedEncodingException, TransformerException {
		return obtenerHTML(xml, HOJA_ESTILO.getBytes("UTF-8"));
	}
	
	
	public static byte[] obtenerHTMLMap(byte[] xml) throws TransformerConfigurationException, UnsupportedEncodingException, TransformerException {
		return obtenerHTML(xml, HOJA_ESTILOMAP.getBytes("UTF-8"));
	}

	/**
	 * Genera un documento HTML a partir de un XML.
	 * @param xml Documento del que se quiere extraer el HTML.
	 * @param xslt Plantilla XSL necesaria para pasar el XML a HTML.
	 * @return Documento HTML correspondiente al XML.
	 * @throws TransformerConfigurationException
	 * @throws UnsupportedEncodingException 
	 * @throws TransformerException
	 */
	public static byte[] obtenerHTML(byte[] xml, String xslt) throws TransformerConfigurationException, UnsupportedEncodingException, TransformerException {
		return obtenerHTML(xml, xslt.getBytes("UTF-8"));
	}

	/**
	 * Genera un documento HTML a partir de un p7 xml. El propio método contiene la plantilla XSL de la firma y otorga el formato en el que queremos el HTML.
	 * 
	 * @param xml
	 *            Documento XML.
	 * @return Documento HTML correspondiente al XML.
	 * @throws TransformerException
	 *             Problemas al transformar el XML en HTML.
	 * @throws TransformerConfigurationException
	 *             Problemas al configurar el transformer.
	 * @throws UnsupportedEncodingException 
	 */
	public static byte[] obtenerHTMLP7(byte[] xml) throws TransformerConfigurationException, UnsupportedEncodingException, TransformerException {
		return obtenerHTML(xml, HOJA_ESTILO.getBytes("UTF-8"));
	}


	
	/**
	 * Genera un documento HTML a partir de un p7 xml.
	 * @param xml Documento del que se quiere extraer el HTML.
	 * @return Documento HTML correspondiente al XML.
	 * @throws TransformerConfigurationException
	 * @throws UnsupportedEncodingException 
	 * @throws TransformerException
	 */
	public static byte[] obtenerHTMLP7Map(byte[] xml) throws TransformerConfigurationException, UnsupportedEncodingException, TransformerException {
		return obtenerHTML(xml, HOJA_ESTILOMAP.getBytes("UTF-8"));
	}
	
	/**
	 * Función para, a partir de un XML, obtener su información de firma contenida en el propio XML.
	 * 
	 * @param xmlFirmado
	 *            XML con las firmas.
	 * @return A retornar un documento HTML con todas las firmas localizadas en el XML.
	 * @throws SIAException
	 *             Excepción de centro de integración con problemas al obtener las firmas.
	 * 
	 */
	public static byte[] obtenerHtmlFirmas(byte[] xmlFirmado) throws SIAException {
		byte[] bytesEstructuraFirma;
		String codificacion;

		try {
			codificacion = SIAUtils.getEnconding(xmlFirmado);
			bytesEstructuraFirma = SIAXMLUtils.docToBinary(XMLInfo.obtenerInfoFirmas(SIAXMLUtils.byteArrayToDocument(xmlFirmado, false)), codificacion);

			return UtilVisualizar.obtenerHTML(bytesEstructuraFirma);
		} catch (UnsupportedEncodingException e) {
			throw new SIAException(e, "112");
		} catch (TransformerException e) {
			throw new SIAException(e, "406", " - Revisar hoja de estilo.");
		} catch (SIAException e1) {
			throw e1;
		} catch (Exception e) {
			throw new SIAException(e, "406", " - Problema al obtener estructura de firmas.");
		}

	}
	
	/**
	 * Genera el HTML con la información de las firmas usando la plantilla map.
	 * @param xmlFirmado XML con las firmas.
	 * @param validacion Indica si se valida.
	 * @param textoValidacion Texto de la validación.
	 * @param rutaCAIni Ruta de la configuración de CAs.
	 * @param si Sistema de información.
	 * @return Documento HTML con las firmas.
	 * @throws SIAException
	 */
	private static byte[] obtenerHtmlFirmasMapCompleto(byte[] xmlFirmado, Boolean validacion, String textoValidacion, String rutaCAIni, String si) throws SIAException {
		byte[] bytesEstructuraFirma;
		String codificacion;
		

		try {
			codificacion = SIAUtils.getEnconding(xmlFirmado);
			
			bytesEstructuraFirma = SIAXMLUtils.docToBinary(XMLInfo.obtenerInfoFirmasMap(SIAXMLUtils.byteArrayToDocument(xmlFirmado, false), validacion, textoValidacion, rutaCAIni, si,true), codificacion);
			return UtilVisualizar.obtenerHTMLMap(bytesEstructuraFirma);
		} catch (UnsupportedEncodingException e) {
			throw new SIAException(e, "112");
		} catch (TransformerException e) {
			throw new SIAException(e, "406", " - Revisar hoja de estilo.");
		} catch (SIAException e1) {
			throw e1;
		} catch (Exception e) {
			throw new SIAException(e, "406", " - Problema al obtener estructura de firmas.");
		}
	}
	
	/**
	 * Genera el HTML con la información de las firmas usando la plantilla map, sin validación.
	 * @param xmlFirmado XML con las firmas.
	 * @param rutaCAIni Ruta de la configuración de CAs.
	 * @param si Sistema de información.
	 * @return Documento HTML con las firmas.
	 * @throws SIAException
	 */
	public static byte[] obtenerHtmlFirmasMap(byte[] xmlFirmado, String rutaCAIni, String si) throws SIAException {
		return UtilVisualizar.obtenerHtmlFirmasMapCompleto(xmlFirmado, false, null, rutaCAIni, si);
		
	}
	
	/**
	 * Función para, a partir de un XML, obtener su información de firma contenida en el propio XML.
	 * 
	 * @param xmlFirmado
	 *            XML firmado.
	 * @param xslt
	 *            Plantilla de XSLT.
	 * @return A retornar un documento HTML con todas las firmas localizadas en el XML.
	 * @throws SIAException
	 *             Excepción de centro de integración con problemas al obtener las firmas.
	 */
	public static byte[] obtenerHtmlFirmas(byte[] xmlFirmado, String xslt) throws SIAException {
		byte[] bytesEstructuraFirma;
		String codificacion;

		try {
			codificacion = SIAUtils.getEnconding(xmlFirmado);
			bytesEstructuraFirma = SIAXMLUtils.docToBinary(XMLInfo.obtenerInfoFirmas(SIAXMLUtils.byteArrayToDocument(xmlFirmado, false)), codificacion);
			return UtilVisualizar.obtenerHTML(bytesEstructuraFirma, xslt);
		} catch (UnsupportedEncodingException e) {
			throw new SIAException(e, "112");
		} catch (TransformerException e) {
			throw new SIAException(e, "406", " - Revisar hoja de estilo.");
		} catch (SIAException e1) {
			throw e1;
		} catch (Exception e) {
			throw new SIAException(e, "406", " - Problema al obtener estructura de firmas.");
		}
	}

	

	/**
	 * Función para, a partir de un XML, obtener su información de firma contenida en el propio XML.
	 * @param xmlFirmado XML con las firmas.
	 * @return A retornar un documento XML con todas las firmas localizadas en el XML.
	 * @throws SIAException Excepción de centro de integración con problemas al obtener las firmas.
	 */
	public static byte[] obtenerXmlFirmas(byte[] xmlFirmado) throws SIAException {
		String codificacion;
		try {
			codificacion = SIAUtils.getEnconding(xmlFirmado);
			SIALogger.println(SIALogger.LEV_DEB, "Encoding: " + codificacion);
			return SIAXMLUtils.docToBinary(XMLInfo.obtenerInfoFirmas(SIAXMLUtils.byteArrayToDocument(xmlFirmado, false)), codificacion);
		} catch (Exception e) {
		        throw new SIAException(e, "406", " - Problema al obtener estructura de firmas.");				
		}
	}
	

	/**
	 * Función para, a partir de un XML, obtener su información de firma contenida en el propio XML.
	 * 
	 * @param xmlFirmado XML con las firmas.
	 * @param validacion Indica si se valida.
	 * @param textoValidacion Texto de la validación.
	 * @param rutaCAIni Ruta de la configuración de CAs.
	 * @param si Sistema de información.
	 * @return Documento XML con la información de las firmas.
	 * @throws SIAException
	 */
	public static byte[] obtenerXmlFirmasMap(byte[] xmlFirmado,Boolean validacion,String textoValidacion, String rutaCAIni, String si) throws SIAException {
		String codificacion;
		
		try {
			codificacion = SIAUtils.getEnconding(xmlFirmado);
			return SIAXMLUtils.docToBinary(XMLInfo.obtenerInfoFirmasMap(SIAXMLUtils.byteArrayToDocument(xmlFirmado, false),validacion,textoValidacion, rutaCAIni, si,true), codificacion);
		} catch (Exception e) {
			   throw new SIAException(e, "406", " - Problema al obtener estructura de firmas.");					
		}
	}
	
	/**
	 * Obtiene la información de firmas a partir de un certificado en base64.
	 * @param certificadoB64 Certificado en base64.
	 * @param rutaP12 Ruta del almacén P12.
	 * @param rutaCAIni Ruta de la configuración de CAs.
	 * @param validacion Indica si se valida.
	 * @param textoValidacion Texto de la validación.
	 * @param si Sistema de información.
	 * @param interfazFirma Interfaz de firma.
	 * @return Documento XML con la información de las firmas.
	 * @throws SIAException
	 */
	public static byte[] obtenerXmlFirmasMap(String certificadoB64, String rutaP12, String rutaCAIni,Boolean validacion,String textoValidacion, String si, int interfazFirma) throws SIAException {
		try {
			return SIAXMLUtils.docToBinary(XMLInfo.obtenerInfoFirmasMap(certificadoB64, rutaP12, rutaCAIni, validacion, textoValidacion, si, interfazFirma),  "UTF-8" );
		} catch (Exception e) {
			   throw new SIAException(e, "406", " - Problema al obtener estructura de firmas.");					
		}
	}

	
	public static String obtenerDNFimantesBD(byte[] docFirmado, int longitudMaxima, int formatoFirma, byte[] estFirmas) {
		String dnAlmacenar = "";
		try{
			//Obtenemos el/los DNs que nos indican los firmantes.			
			String[] listaDNs = obtenerDNFirmantes(docFirmado, formatoFirma, estFirmas);
			for(int i=0; i<listaDNs.length; i++){
				if(listaDNs[i] != null){
					if(i==0)
						dnAlmacenar = listaDNs[i];
					else
						dnAlmacenar +="#" + listaDNs[i];
				}
			}
			
			if(dnAlmacenar.length() > longitudMaxima){
				SIALogger.println(SIALogger.LEV_DEB, "Recortamos DN para poder insertarlo en BBDD. Longitud antes: " + dnAlmacenar.length());
				dnAlmacenar = dnAlmacenar.substring(0, longitudMaxima-10) + "...";
				SIALogger.println(SIALogger.LEV_DEB, "Recortamos DN para poder insertarlo en BBDD. Longitud despu\u00e9s: " + dnAlmacenar.length());
			}
			
			SIALogger.println(SIALogger.LEV_DEB,"DN a insertar en repositorio: " + dnAlmacenar);
		}catch (SIAException e2) {
			SIALogger.println(SIALogger.LEV_ERR, "No se pudo obtener el/los DNs firmantes. " + e2.getDescription());
			//No hemos podido obtener el DN
			dnAlmacenar = "cn=DESCONOCIDO";
		}
		return dnAlmacenar;
	}
	
	public static String[] obtenerDNFirmantes(byte[] docFirmado, int formatoFirma, byte[] estFirmas) throws SIAException {
		try{				
			String[] listaDNs = null;
			if(formatoFirma == 111 
					|| formatoFirma == 1111
					|| formatoFirma == 1112){
				Document docInfoFirmas = XMLInfo.obtenerInfoFirmas(SIAXMLUtils.byteArrayToDocument(docFirmado, false));
				ArrayList nodosFirma = SIAXMLUtils.getNodesByLocalName(docInfoFirmas, "Firma");
				listaDNs = new String[nodosFirma.size()];
				for(int i=0; i < nodosFirma.size(); i++){
					Element nodoFirma = (Element)nodosFirma.get(i);
					listaDNs[i] = nodoFirma.getAttribute("DN");
				}				
			}else if(formatoFirma == 31){
				//Obtenemos el DN a través de los estados de las firmas.
				byte[] informeSgife = estFirmas;
				Document docInfoFirmas = SIAXMLUtils.byteArrayToDocument(informeSgife, false);
				ArrayList nodosFirma = SIAXMLUtils.getNodesByLocalName(docInfoFirmas, "Firma");
				listaDNs = new String[nodosFirma.size()];
				for(int i=0; i<nodosFirma.size(); i++){
					Element nodoFirma = (Element)nodosFirma.get(i);
					Element info = (Element)nodoFirma.getElementsByTagName("SGIFEInfoCertificado").item(0);
					if(info!=null)
						listaDNs[i] = info.getAttribute("DN");
					else
						listaDNs[i] = nodoFirma.getAttribute("DN");
				}
			}else if(formatoFirma == 211){
				//Se toma el DN del estado de firmas.
				byte[] informeSgife = estFirmas;
				Document docInfoFirmas = SIAXMLUtils.byteArrayToDocument(informeSgife, false);
				ArrayList nodosFirma = SIAXMLUtils.getNodesByLocalName(docInfoFirmas, "Firma");
				listaDNs = new String[nodosFirma.size()];
				for(int i=0; i<nodosFirma.size(); i++){
					Element nodoFirma = (Element)nodosFirma.get(i);
					Element info = (Element)nodoFirma.getElementsByTagName("SGIFEInfoCertificado").item(0);
					if(info!=null)
						listaDNs[i] = info.getAttribute("DN");
					else
						listaDNs[i] = nodoFirma.getAttribute("DN");
				}
			}else{
				throw new Exception("Formato de firma no reconocido");
			}
			
			return listaDNs;
		}catch(Exception e){
			e.printStackTrace();
			throw new SIAException(e, "406", " - Problema al obtener estructura de firmas.");
		}
	}
	
	/**
	 * Función para, a partir de un XML, obtener su información de firma contenida en el propio XML.
	 * @param xmlFirmado XML con las firmas.
	 * @return Cadena con los datos del firmante.
	 * @throws SIAException Excepción de centro de integración con problemas al obtener las firmas.
	 */
	public static String obtenerDatosFirmantes(byte[] xmlFirmado, String sistema) throws SIAException {
		try {
			Document docInfoFirmas = XMLInfo.obtenerInfoFirmas(SIAXMLUtils.byteArrayToDocument(xmlFirmado, false));
			ArrayList nodosFirma = SIAXMLUtils.getNodesByLocalName(docInfoFirmas, "Firma");
			SIALogger.println(SIALogger.LEV_DEB, "ObtenerDatosFirmantes: Numero de firmantes ... " + nodosFirma.size());
			String res = "";
			boolean dni = false;
			String firmante="";
			for (int i = 0; i < nodosFirma.size(); i++) {
				Element nodoFirma = (Element) nodosFirma.get(i);
				String noSerie = nodoFirma.getAttribute("IdCertificado");
				String idEmisor = nodoFirma.getAttribute("EmisorDN");
				firmante = obtenerDatosFirmanteBD(noSerie, idEmisor, null, dni);
				if (firmante == null) {					
					SIALogger.println(SIALogger.LEV_DEB, "ObtenerDatosFirmantes: Obtengo los apellidos y nombre de la manera antigua.");
					firmante = obtenerDatosFirmanteAnt(nodoFirma.getAttribute("DN"), dni);
				}
				String fecha = nodoFirma.getAttribute("FechaFirma");
				firmante = obtenerDatosFirmanteFechaFirma(firmante, fecha);
				String cargo = nodoFirma.getAttribute("CargoAPE");
				if (!cargo.equals("")) {
					firmante = firmante + " " + cargo;
				}
				String roles = nodoFirma.getAttribute("Rol");
				if (!roles.equals("")) {
					firmante = firmante + ",";
					StringTokenizer st = new StringTokenizer(roles, "##");
					HashMap mRoles = new HashMap();
					String rol ="";
					int k=0;
					while(st.hasMoreTokens()){
						rol = st.nextToken();
						if(rol.indexOf('=') != -1){
							String n = rol.substring(0,rol.indexOf('=')).trim();
							String v = rol.substring(rol.indexOf('=')+1);
							if(n.equalsIgnoreCase("cargo")){
								mRoles.put("CARGO", v);
							}else if(n.equalsIgnoreCase("organizacion")){
								mRoles.put("ORGANIZACION", v);
							}else if(n.equalsIgnoreCase("unidad") || n.equalsIgnoreCase("accion") || n.equalsIgnoreCase("acci\u00f3n")){
								//No hacemos nada.
							}else{
								mRoles.put("ROL" + k, rol);
								k++;
							}
						}else{
							mRoles.put("ROL" + k, rol);
							k++;
						}
					}//mRoles
					if(mRoles.get("CARGO") != null){
						firmante = firmante + " " + mRoles.get("CARGO");  
					}
					if(mRoles.get("ORGANIZACION") != null){
						firmante = firmante + " " + mRoles.get("ORGANIZACION");  
					}
					for(int s=0; s < mRoles.size(); s++ ){
						if(mRoles.get("ROL" + s) != null)
							firmante = firmante + " " + mRoles.get("ROL" + s);
					}
				}//roles
				if(i==0)
					res = firmante;
				else
					res +="$$" + firmante;
			}
			
			return res;

		} catch (Exception e) {
			throw new SIAException(e, "406", " - Problema al obtener los datos de los firmantes.");
		}
	}
	
	/**
	 * Función para, a partir de un XML, obtener su información de firma contenida en el propio XML.
	 * @param estFirmas XML con las firmas SGIFE.
	 * @return Cadena con los datos del firmante.
	 * @throws SIAException Excepción de centro de integración con problemas al obtener las firmas.
	 */
	public static String obtenerDatosFirmantesCP(byte[] estFirmas, String sistema) throws SIAException {
		try {									
			Document docInfoFirmas = SIAXMLUtils.byteArrayToDocument(estFirmas, false);
			ArrayList nodosFirma = SIAXMLUtils.getNodesByLocalName(docInfoFirmas, "Firma");
			SIALogger.println(SIALogger.LEV_DEB, "Numero de firmantes ... " + nodosFirma.size());
			String res = "";
			boolean dni = false;
			String firmante="";
			
			for (int i = 0; i < nodosFirma.size(); i++) {
				Element nodoFirma = (Element) nodosFirma.get(i);
				String noSerie = obtenerValorCampo(nodoFirma, "numeroSerie");
				String idEmisor = obtenerValorCampo(nodoFirma, "idEmisor");
				firmante = obtenerDatosFirmanteBD(noSerie, idEmisor, null, dni);
				if (firmante == null) {					
					SIALogger.println(SIALogger.LEV_DEB, "Obtengo los apellidos y nombre de la manera antigua.");					
					firmante = obtenerDatosFirmanteAnt(obtenerValorCampo(nodoFirma, "subject"), dni);
				}
				String fecha = nodoFirma.getAttribute("FechaFirma");
				firmante = obtenerDatosFirmanteFechaFirma(firmante, fecha);	
				String cargo = nodoFirma.getAttribute("CargoAPE");
				if (!cargo.equals("")) {
					firmante = firmante + " " + cargo;
				}
				String roles = nodoFirma.getAttribute("Rol");
				if (!roles.equals("")) {
					firmante = firmante + ",";
					StringTokenizer st = new StringTokenizer(roles, "##");
					HashMap mRoles = new HashMap();
					String rol ="";
					int k=0;
					while(st.hasMoreTokens()){
						rol = st.nextToken();
						if(rol.indexOf('=') != -1){
							String n = rol.substring(0,rol.indexOf('=')).trim();
							String v = rol.substring(rol.indexOf('=')+1);
							if(n.equalsIgnoreCase("cargo")){
								mRoles.put("CARGO", v);
							}else if(n.equalsIgnoreCase("organizacion")){
								mRoles.put("ORGANIZACION", v);
							}else if(n.equalsIgnoreCase("unidad") || n.equalsIgnoreCase("accion") || n.equalsIgnoreCase("acci\u00f3n")){
								//No hacemos nada.
							}else{
								mRoles.put("ROL" + k, rol);
								k++;
							}
						}else{
							mRoles.put("ROL" + k, rol);
							k++;
						}
					}//mRoles
					if(mRoles.get("CARGO") != null){
						firmante = firmante + " " + mRoles.get("CARGO");  
					}
					if(mRoles.get("ORGANIZACION") != null){
						firmante = firmante + " " + mRoles.get("ORGANIZACION");  
					}
					for(int s=0; s < mRoles.size(); s++ ){
						if(mRoles.get("ROL" + s) != null)
							firmante = firmante + " " + mRoles.get("ROL" + s);
					}
				}//roles
				if(i==0)
					res = firmante;
			    else
			    	res +="$$" + firmante;
			}
			
			return res;
		} catch (Exception e) {
			throw new SIAException(e, "406", " - Problema al obtener los datos de los firmantes.");
		}	
	}
	
	public static byte[] obtenerInfoP7 (byte[] p7xml) throws SIAException {
		SIAP7Verification sp7v = new SIAP7Verification("");
		byte[] p7b = P7XML.obtenerPKCS7(p7xml);
		Hashtable info = sp7v.getInfoPKCS7(p7b); 
		String firmas = "";
		try {
			// Un elemento Firma por firmante: la hoja de estilo cuenta //Firma
			for (int i = new CMSSignedData(p7b).getSignerInfos().size(); i > 0; i--) firmas += "<Firma/>";
		} catch (CMSException e) {
			throw new SIAException(e, "214");
		}
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + NombresSistema.SISTEMA + "InfoP7 Id=\"Signature001\">"
				+ "<entrada nombre=\"DN\">" + encodeHTML((String) info.get("SUBJECT_DN")) + "</entrada>"
				+ "<entrada nombre=\"EmisorDN\">" + encodeHTML((String) info.get("ISSUER_DN")) + "</entrada>"
				+ "<entrada nombre=\"ValidoDesde\">" + encodeHTML((String) info.get("ValidoDesde")) + "</entrada>"
				+ "<entrada nombre=\"ValidoHasta\">" + encodeHTML((String) info.get("ValidoHasta")) + "</entrada>"
				+ firmas + "</" + NombresSistema.SISTEMA + "InfoP7>";
		try {
			return xml.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new SIAException(e, "112");
		}
	}
	
	public static byte[] obtenerInfoP7Map (byte[] p7xml, String rutaCAIni, Boolean validacion, String textoValidacion, String si) throws SIAException {
		SIAP7Verification sp7v = new SIAP7Verification("");
		byte[] p7b = P7XML.obtenerPKCS7(p7xml);
		sp7v.getInfoPKCS7(p7b);
		sp7v.getPKCS7Certs(p7b);
		return null;
	}
	
	public static String obtenerDNFirmanteP7(byte[] p7xml) throws SIAException {
		SIAP7Verification sp7v = new SIAP7Verification("");
		byte[] p7b = P7XML.obtenerPKCS7(p7xml);
		Hashtable infoP7 = sp7v.getInfoPKCS7(p7b);
		return (String) infoP7.get("SUBJECT_DN");
	}
	
	/**
	 * Función para, a partir de un XML, obtener su información de firma contenida en el propio XML.
	 * @param p7xml XML con las firmas.
	 * @return A retornar un documento HTML con todas las firmas localizadas en el XML.
	 * @throws SIAException Excepción de centro de integración con problemas al obtener las firmas.
	 */
	public static byte[] obtenerHtmlFirmaP7(byte[] p7xml) throws SIAException {		
		byte[] bytesEstructuraFirma;

		try {
			bytesEstructuraFirma = obtenerInfoP7(p7xml);
			return UtilVisualizar.obtenerHTMLP7(bytesEstructuraFirma);
		} catch (UnsupportedEncodingException e) {
			throw new SIAException(e, "112");
		} catch (TransformerException e) {
			throw new SIAException(e, "406", " - Revisar hoja de estilo.");
		} catch (SIAException e1) {
			throw e1;
		} catch (Exception e) {
			throw new SIAException(e, "406", " - Problema al obtener estructura de firmas.");
		}

	}
	
	/**
	 * Función para, a partir de un XML, obtener su información de firma contenida en el propio XML.
	 * @param p7xml XML con las firmas.
	 * @return A retornar un documento HTML con todas las firmas localizadas en el XML.
	 * @throws SIAException Excepción de centro de integración con problemas al obtener las firmas.
	 */
	public static byte[] obtenerHtmlFirmaP7Map(byte[] p7xml, String rutaCAIni, Boolean validacion, String textoValidacion, String si) throws SIAException {		
		byte[] bytesEstructuraFirma;

		try {
			bytesEstructuraFirma = obtenerInfoP7Map(p7xml, rutaCAIni, validacion, textoValidacion, si);
			return UtilVisualizar.obtenerHTMLP7Map(bytesEstructuraFirma);
		} catch (UnsupportedEncodingException e) {
			throw new SIAException(e, "112");
		} catch (TransformerException e) {
			throw new SIAException(e, "406", " - Revisar hoja de estilo.");
		} catch (SIAException e1) {
			throw e1;
		} catch (Exception e) {
			throw new SIAException(e, "406", " - Problema al obtener estructura de firmas.");
		}

	}

	
	private static boolean esFormularioSGIFE(Document doc) {
		String nombreNodoRaiz = SIAXMLUtils.getNodeLocalName(doc.getDocumentElement());
		if (DocTipoFormulario.NOMBRE_NODO_RAIZ_FORMULARIO.equalsIgnoreCase(nombreNodoRaiz)) {
			return true;
		} else {
			return false;
		}
	}
	
	private static boolean esAfirma(Document doc){
		String nombreNodoRaiz = SIAXMLUtils.getNodeLocalName(doc.getDocumentElement());
		if ("AFIRMA".equalsIgnoreCase(nombreNodoRaiz)) {
			return true;
		} else {
			return false;
		}
	}
	
	private static boolean esCodice_ElicTenderPreparation(Document doc){
		boolean esCodice=false; 
		try {esCodice = doc.getDocumentElement().getNamespaceURI().equals("urn:dgpe:names:draft:elic:schema:xsd:PleCommonAggregateComponentsComponents-2") 
							            && doc.getDocumentElement().getLocalName().equalsIgnoreCase("ElicTenderPreparation");
		} catch ( Exception e1) {
			esCodice=false;
		}
		
		return esCodice;
	}
	
	private static boolean esDocContenido(Document doc){
		 try{
			String nombreNodoRaiz = SIAXMLUtils.getNodeLocalName(doc.getDocumentElement());
			Element docContenido;
			if(!nombreNodoRaiz.equalsIgnoreCase("doc")){
				return false;
			}
			if((docContenido = SIAXMLUtils.getFirtsElementByLocalName(doc,  "doc"))== null
					|| SIAXMLUtils.getFirtsElementByLocalName(docContenido,  "contenido")== null){
				return false;
			}		
		 }catch(Exception e){
			 return false;
		 }
		 return true;
		
	}
	
	private static boolean esNoXML(Document doc) {
		String nombreNodoRaiz = SIAXMLUtils.getNodeLocalName(doc.getDocumentElement());
		if (DocTipoFirmaNoXML.NOMBRE_NODO_RAIZ.equalsIgnoreCase(nombreNodoRaiz)) {
			return true;
		} else {
			return false;
		}
	}
	
	private static boolean esTipoTRAMAIGAE(Document doc){
		 try{
			String nombreNodoRaiz = SIAXMLUtils.getNodeLocalName(doc.getDocumentElement());
			if(!nombreNodoRaiz.equalsIgnoreCase("documentoSGIFE")){
				return false;
			}
		
			NodeList lista = doc.getElementsByTagName("solicitud"); //Etiqueta específica de IGAE
			if(	lista == null ||
				lista.getLength() <= 0){
				return false;
			}
		 }catch(Exception e){
			 return false;
		 }
		return true;
	}
	
	private static boolean esNoXMLDocument(Document doc){
		String nombreNodoRaiz = SIAXMLUtils.getNodeLocalName(doc.getDocumentElement());
		if ("documento".equalsIgnoreCase(nombreNodoRaiz)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Función usada para extraer los datos originales, name file y mimetype a partir de un XML.
	 * @param bytesXML Documento XML firmado.
	 * @return Hash con los datos originales, name y mimetype (si no puede obtener el mimetype contendrá uno genérico).
	 * @throws SIAException Excepción densarrollado por el centro de integración.
	 */
	public static Hashtable extraerDatosDeXML(byte[] bytesXML) throws SIAException {
		// Esta función recibe el documento firmado, puede ser cualquiera: Text,
		// Html, doc, pdf, xml,...
		// Averigua su tipo para extraerlo y obtener los datos firmados;
		Hashtable datosXML = new Hashtable();
		byte[] datos = null;
		Document doc;
		try {
			doc = SIAXMLUtils.byteArrayToDocument(bytesXML, false);
		} catch (GestorDocException e) {
			throw new SIAException(e.getMessage());
		}

		String dataObjectFormat=null;
		boolean firmaDatosXML;
		
		//Para ver si extraemos los datos originales <xml> o <no_xml>.
		try{
			//1. Obtenemos el valor del dataObjectFormat.
			dataObjectFormat = DocTipoFirmaNoXML.getDataObjectFormatValue(doc.getDocumentElement());
			firmaDatosXML=true;
		}catch(Exception e){
			throw new SIAException(e.getMessage());
		}
		try{
			//2. Si el valor no es text/xml, los datos firmados no son XML.
			if(DocTipoFirmaNoXML.contieneDataObjectFormat(doc.getDocumentElement()) && !dataObjectFormat.contains("text/xml")){
				firmaDatosXML=false;
			}
		}catch(Exception e){
			throw new SIAException(e.getMessage());
		}

		boolean casoTramaIGAE = esTipoTRAMAIGAE(doc);
		boolean esCodice = esCodice_ElicTenderPreparation(doc);
		boolean esContenido = esDocContenido(doc);

		// Comprobamos para los no XML.
		if(!casoTramaIGAE && !esCodice && !esContenido) {
			if(esNoXML(doc) || esNoXMLDocument(doc) || !firmaDatosXML){
				// El XML es creado por un no XML, bien doc o txt
				String codificacion = SIAUtils.getEnconding(bytesXML);
				try {
					return DocTipoFirmaNoXML.datosNoXML(doc.getDocumentElement(), codificacion);
				} catch (Exception e) {
					throw new SIAException(e.getMessage());
				}
			}
		}
		// comprueba si es un documento de tipo Formulario
		SIALogger.println(SIALogger.LEV_DEB, "Compruebo si XML de tipo Formulario...");
		if (esFormularioSGIFE(doc)) {
			SIALogger.println(SIALogger.LEV_DEB, "XML de tipo Formulario...");
			try {
				datos = DocTipoFormulario.obtenerTablaFormularioHTML(doc).getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				SIALogger.println(SIALogger.LEV_DEB, "No se pudo obtener el formulario como UTF-8. Salvamos con codificación por defecto.");
				datos = DocTipoFormulario.obtenerTablaFormularioHTML(doc).getBytes();
			}
			SIALogger.println(SIALogger.LEV_DEB, "Obtenido HTML con datos del formulario");
			if (datos != null) {
				datosXML.put("datos", datos);
			}
			String nombreFichero = "formulario_" + System.currentTimeMillis() + ".html";
			SIALogger.println(SIALogger.LEV_INF, "Nombre de fichero: " + nombreFichero);
			datosXML.put("nombre", nombreFichero);
			return datosXML;
		}
		// no se identifica de que tipo es el documento recibido
		String nombreFichero = "xml.xml";
		String tmimeFinal = "text/xml"; // por defecto
		
		// Ficheros pre-firmados por @Firma
		if(doc.getDocumentElement().getNodeName().equalsIgnoreCase("AFIRMA")){
			//Extraigo dentro del AFIRMA el contenido final del documento
			NodeList n = doc.getElementsByTagName("CONTENT");
		    Element orig = ((Element) n.item(0));
		    //Rutina comun para establecer el tmimeFinal.
		    String mimeAfirma = orig.getAttribute("MimeType");
		    String encodingAfirma = orig.getAttribute("Encoding");
			if(encodingAfirma == null)
				encodingAfirma = "UTF-8";
			encodingAfirma = encodingAfirma.trim();
			if(encodingAfirma.equalsIgnoreCase(""))
				encodingAfirma = "UTF-8";
		    boolean oriXML = false;
		    if(mimeAfirma != null && mimeAfirma.toLowerCase().endsWith("xml"))
		    	oriXML = true;
		    if(oriXML){
		    	String xml = nodeToString(orig.getFirstChild(), encodingAfirma);
		    	try{
		    		datos = ("<?xml version=\"1.0\" encoding=\"" + encodingAfirma +"\"?>" + xml).getBytes(encodingAfirma);
		    	}catch(UnsupportedEncodingException e){
		    		datos = ("<?xml version=\"1.0\" encoding=\"" + encodingAfirma +"\"?>" + xml).getBytes();
		    	}
		    	nombreFichero = "afirma.xml"; 
		    	tmimeFinal = mimeAfirma;
		    }else{
		    	String txt = "";
		    	for(int i=0; i<orig.getChildNodes().getLength(); i++ ){
					Node nt = orig.getChildNodes().item(i);
					if(nt.getNodeType() == 3){
						txt=nt.getNodeValue();
					}
				}
		    	try {
					datos = SIAUtils.decodificarBase64(txt.getBytes());
				} catch (GestorDocException e) {
					throw new SIAException(e.getMessage());
				}
		    	String ex = "";//No hay extensiones
		    	if(ex!=null && !ex.equals(""))
		    		nombreFichero = "afirma." + ex;
		    	else
		    		nombreFichero = "afirma.txt";
		    }
	    	if(mimeAfirma != null)
	    		tmimeFinal = mimeAfirma;
		}

		try{
			if(esContenido){
				Element docContenido = SIAXMLUtils.getFirtsElementByLocalName(doc,  "doc");
				
				String binaryB64 = SIAXMLUtils.getFirtsElementByLocalName(docContenido,  "contenido").getTextContent()
													.replace("\n", "")
													.replace("\t", "")
													.replace(" ", "");
				datos = SIAUtils.decodificarBase64(binaryB64.getBytes());
				nombreFichero = "documento.pdf";
			}
				
		}catch(Exception e){e.printStackTrace();}
		
		try{
			if(esCodice){
				Element elicDocuments = SIAXMLUtils.getFirtsElementByLocalName(doc,  "ElicDocuments");
				String nombreElic = SIAXMLUtils.getFirtsElementByLocalName(elicDocuments,  "FileName").getTextContent();
				nombreElic = nombreElic.replace("\n", "").replace("\t", " ").replace("  ", " ").replace("  ", " ");
				// Sustituimos caracteres no válidos en nombres de fichero
				nombreElic = nombreElic.replace('/', 'X').replace('\\', 'Y').replace('?', 'I');
				String binaryB64 = SIAXMLUtils.getFirtsElementByLocalName(elicDocuments,  "EmbeddedDocumentBinaryObject").getTextContent()
													.replace("\n", "")
													.replace("\t", "")
													.replace(" ", "");
				datos = SIAUtils.decodificarBase64(binaryB64.getBytes());
				nombreFichero = nombreElic;
			}
				
		}catch(Exception e){e.printStackTrace();}
		
		// Caso IGAE.
		if (casoTramaIGAE) {
			NodeList n = doc.getElementsByTagName("documentoOriginal");
			String xml = "";
			for (int i = 0; i < n.getLength(); i++) {
				xml = nodeToString(n.item(i), "UTF-8");
			}
			try {
				datos = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				datos = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes();
			}
		}
		
		if (datos != null) {
			datosXML.put("datos", datos);
		} else {
			datosXML.put("datos", bytesXML);
		}		
		datosXML.put("nombre", nombreFichero);
		datosXML.put("mime",tmimeFinal);
		return datosXML;
	}

	private static boolean esP7(Document doc) {
		String nombreNodoRaiz = SIAXMLUtils.getNodeLocalName(doc.getDocumentElement());
		if (P7XML.RAIZXMLP7.equalsIgnoreCase(nombreNodoRaiz)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Función usada para extraer los datos originales y el nombre de fichero a partir de un XML P7.
	 * @param bytesXML Documento XML.
	 * @return Hash con los datos originales y el nombre.
	 */
	public static Hashtable extraerDatosP7DeXML(byte[] bytesXML) throws SIAException {
		// Esta función recibe el documento firmado, puede ser cualquiera: Text,
		// Html, doc, pdf, xml,...
		// Averigua su tipo para extraerlo y obtener los datos firmados;
		Hashtable datosXML = new Hashtable();
		byte[] datos = null;
		Document doc;
		try {
			doc = SIAXMLUtils.byteArrayToDocument(bytesXML, false);
		} catch (GestorDocException e) {
			throw new SIAException(e.getMessage());
		}

		// comprueba si es un documento de tipo Formulario
		SIALogger.println(SIALogger.LEV_INF, "Compruebo si XML de tipo Formulario...");
		if (esP7(doc)) {
			SIALogger.println(SIALogger.LEV_INF, "XML de tipo Formulario...");
			datos = P7XML.obtenerOriginal(bytesXML);
			String nombre = P7XML.obtenerNombre(bytesXML);
			if (datos != null) {
				datosXML.put("datos", datos);
			}
			String nombreFichero = nombre;
			SIALogger.println(SIALogger.LEV_INF, "Nombre de fichero: " + nombreFichero);
			if(nombreFichero != null) {
				datosXML.put("nombre", nombreFichero);
			}
			return datosXML;
		}
		datosXML.put("datos", bytesXML);
		datosXML.put("nombre", "xml.xml");
		return datosXML;
	}
	
	/**
	 * Función usada para serializar un nodo en string.
	 * @param node Nodo a serializar.
	 * @param enconding Codificación de salida.
	 * @return Nodo serializado.
	 */
	private static String nodeToString(Node node, String enconding) { 
		StringWriter sw = new StringWriter(); 
		try { 
		Transformer t = TransformerFactory.newInstance().newTransformer(); 
		t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes"); 
		t.setOutputProperty(OutputKeys.ENCODING, enconding);
		t.setOutputProperty(OutputKeys.INDENT, "yes"); 
		t.transform(new DOMSource(node), new StreamResult(sw));
		} catch (TransformerException te) { 
		} 
		return sw.toString(); 
	}

	/**
	 * Extrae el documento original.
	 * @param uuid Identificador del documento.
	 * @param isFirma Indica si el documento está firmado.
	 * @param tmime Tipo mime del documento.
	 * @param doc Documento.
	 * @param sistema Sistema de origen.
	 * @param usuario Usuario.
	 * @return Mapa con el nombre, el documento y el tipo mime.
	 */
	public static HashMap extraerDocumentoOriginal(String uuid, boolean isFirma, String tmime, byte[] doc, String sistema, String usuario) {
		SIALogger.println(SIALogger.LEV_DEB, "Extrayendo documento: " + uuid);
		HashMap h = null;
		String tmimeFinal=tmime;
		String extMime=null;
		
		//Averiguamos el tipo de fichero si no tenemos la extensión
		  try{
		  if(tmime!=null){
		  extMime = (String)DocTipoFirmaNoXML.getRELACION_MIME_EXTENSION().get(tmime.toLowerCase());
		  }
		  }catch(Exception e){
		  SIALogger.println(SIALogger.LEV_DEB, "El tmime no es válido." + e.getMessage());
		  }
		  
		  SIALogger.println(SIALogger.LEV_DEB, "La posible extensión es: " + extMime );
		  
		  
		h = new HashMap();
		try {
			if (isFirma) {

				String nombreFic = "";
				byte[] docOriginal = null;

				// Comprueba si es xml y si es un doc de firma antigua
				Document docXML = SIAXMLUtils.byteArrayToDocument(doc, false);
				if (docXML.getDocumentElement().getNodeName().equalsIgnoreCase("documentoSGIFEp7")) {

					NodeList n = docXML.getElementsByTagName("original");
					Element orig = ((Element) n.item(0));
					
					//Extraemos el base 64.
					String txt = "";
					for(int i=0; i<orig.getChildNodes().getLength(); i++ ){
						Node nt = orig.getChildNodes().item(i);
						if(nt.getNodeType() == 3){
							txt=nt.getNodeValue();
						}
					}
					docOriginal = SIAUtils.decodificarBase64(txt.getBytes());
					String ex = "";//No hay extensiones
					if(ex!=null && !ex.equals(""))
						nombreFic = "firmaAntigua." + ex;
					else
						nombreFic = "firmaAntigua.txt";
				}
				
				// Ficheros pre-firmados por @Firma
				else if(docXML.getDocumentElement().getNodeName().equalsIgnoreCase("AFIRMA")){
					//Extraigo dentro del AFIRMA el contenido final del documento
					
					NodeList n = docXML.getElementsByTagName("CONTENT");
				    Element orig = ((Element) n.item(0));
				    
				    //Rutina comun para establecer el tmimeFinal.
				    String mimeAfirma = orig.getAttribute("MimeType");
				    String encodingAfirma = orig.getAttribute("Encoding");
					if(encodingAfirma == null)
						encodingAfirma = "";
					if(mimeAfirma == null)
						mimeAfirma = "";
					encodingAfirma = encodingAfirma.trim();
					mimeAfirma = mimeAfirma.trim();
					if(encodingAfirma.equalsIgnoreCase(""))
						encodingAfirma = "UTF-8";
					boolean oriXML = false;
				    if(mimeAfirma.toLowerCase().endsWith("xml"))
				    	oriXML = true;
				    if(!oriXML && mimeAfirma.equals("")){
				    	oriXML = true;
				    	for(int i=0; i<orig.getChildNodes().getLength(); i++ ){
							Node nt = orig.getChildNodes().item(i);
							if(nt.getNodeType() == 3){
								oriXML=false;
							}
						}				    	
				    	
				    }
				    if(oriXML){
				    	String xml = nodeToString(orig.getFirstChild(), encodingAfirma);
				    	docOriginal = ("<?xml version=\"1.0\" encoding=\"" + encodingAfirma +"\"?>" + xml).getBytes(encodingAfirma);
				    	nombreFic = "afirma.xml";
				    	if(mimeAfirma.equals("")) 
				    		mimeAfirma="application/xml";
				    	tmimeFinal = mimeAfirma;
				    }else{
				    	//Extraemos el base 64.
				    	String txt = "";
				    	for(int i=0; i<orig.getChildNodes().getLength(); i++ ){
							Node nt = orig.getChildNodes().item(i);
							if(nt.getNodeType() == 3){
								txt=nt.getNodeValue();
							}
						}
				    	String ex=null;
				    	if(!mimeAfirma.equals(""))
				    		ex = (String)DocTipoFirmaNoXML.getRELACION_MIME_EXTENSION().get(mimeAfirma.toLowerCase());
				    	docOriginal = SIAUtils.decodificarBase64(txt.getBytes());
				    	if(ex==null)
				    		ex = "";
				    	if(ex!=null && !ex.equals(""))
				    		nombreFic = "afirma." + ex;		
				    	else
				    		nombreFic = "afirma.txt";
				    }
			    	if(mimeAfirma != null)
			    		tmimeFinal = mimeAfirma;
		    	
				}
				else if (esDocContenido(docXML)){
					Element docContenido = SIAXMLUtils.getFirtsElementByLocalName(docXML,  "doc");
					//Extraemos el base 64.
					
					nombreFic = "documento.pdf";
					String binaryB64 = SIAXMLUtils.getFirtsElementByLocalName(docContenido,  "contenido").getTextContent()
														.replace("\n", "")
														.replace("\t", "")
														.replace(" ", "");
					docOriginal = SIAUtils.decodificarBase64(binaryB64.getBytes());
				}
				else if (esCodice_ElicTenderPreparation(docXML)){
					Element elicDocuments = SIAXMLUtils.getFirtsElementByLocalName(docXML,  "ElicDocuments");
					nombreFic  = SIAXMLUtils.getFirtsElementByLocalName(elicDocuments,  "FileName").getTextContent();
					nombreFic = nombreFic.replace("\n", "").replace("\t", " ").replace("  ", " ").replace("  ", " ");
					// Sustituimos caracteres no válidos en nombres de fichero
					nombreFic = nombreFic.replace('/', 'X').replace('\\', 'Y').replace('?', 'I');
					String binaryB64 = SIAXMLUtils.getFirtsElementByLocalName(elicDocuments,  "EmbeddedDocumentBinaryObject").getTextContent()
							.replace("\n", "")
							.replace("\t", "")
							.replace(" ", "");
					docOriginal = SIAUtils.decodificarBase64(binaryB64.getBytes());
				}else {//Busco el documento original y su tipo mediante la función extraerDatosDeXML().
					Hashtable res = extraerDatosDeXML(doc);
					SIALogger.println(SIALogger.LEV_DEB, "Se ha extraido datos del XML");
				
					nombreFic = (String) res.get("nombre");
					// Sustituimos caracteres no válidos en nombres de fichero
					if(nombreFic!=null)
					nombreFic = nombreFic.replace('/', 'X').replace('\\', 'Y').replace('?', 'I');
				
					docOriginal = (byte[]) res.get("datos");

					if (docOriginal != null && docOriginal.length < 1) {
						docOriginal = doc;
					}				

					// Del nombre averiguamos si tiene extensión o no
					if (nombreFic == null ) nombreFic= "sinNombre";
					if (nombreFic.indexOf('.') == -1) {
						// La extensión no está en el nombre
						SIALogger.println(SIALogger.LEV_DEB, "Intento averiguar que tipo de fichero es:");
						String ex = "";
						if(ex!=null && !ex.equals("")){
							nombreFic+="."+ex;
							tmimeFinal = (String)DocTipoFirmaNoXML.getRELACION_MIME_EXTENSION().get(ex.toLowerCase());
						}else if(extMime!=null && !extMime.equals("")){
							SIALogger.println(SIALogger.LEV_DEB, "Le pongo la extensión que viene en el typemime.");
							nombreFic+="."+extMime;
						}else{
							SIALogger.println(SIALogger.LEV_DEB, "Tipo de fichero no reconocido. Debe ser texto o doc.");

							// Según el sistema se elige la extensión; los correos se guardan como HTML
							if (sistema.equalsIgnoreCase("2KIRIS")) {
								nombreFic += ".doc";
							} else if (sistema.equalsIgnoreCase("2KPETSVD") || 
									   sistema.equalsIgnoreCase("2KDATRES") ||
									   sistema.equalsIgnoreCase("2KFO2007") ||
									   sistema.equalsIgnoreCase("2KVIDLAB") ){
								// correos electrónicos
								docOriginal = ("<html>"+ encodeHTML(new String(docOriginal)) +"</html>").getBytes();
								nombreFic += ".html";
							} else if (sistema.equalsIgnoreCase("2KAUDI")) {
								// Grabamos representación HTML
								if( new String(docOriginal).indexOf("De: ") == 0 ) {
									// Es un correo HTML
									docOriginal = ("<html>"+ encodeHTML(new String(docOriginal)) +"</html>").getBytes();
									nombreFic += ".html";
								} else {
									// Es un Word presuntamente
									nombreFic += ".doc";
								}
							} else {
								nombreFic += ".xxx";
							}
						}
					}
				}
				String nombreFichero = uuid + "_" + sistema + "_" + usuario + "_" + nombreFic;
			
				h.put("NOMBRE", nombreFichero);
				h.put("DOC", docOriginal);

			} else {
				SIALogger.println(SIALogger.LEV_DEB, "Parece que el documento no está firmado. Lo escribimos tal cual.");
				byte[] docOriginal = doc;

				SIALogger.println(SIALogger.LEV_DEB, "Intento averiguar que tipo de fichero es:");
				String ex = "";
				String nombreFichero = uuid + "_" + sistema + "_" + usuario + "_sinFirmas";
				if(ex!=null && !ex.equals("")){
					if(ex.equals("off") && extMime!=null && (extMime.equals("doc") || extMime.equals("xls") || extMime.equals("pps"))){
						nombreFichero+= "." + extMime;
					}else{
						nombreFichero+= "." + ex;
						tmimeFinal = (String)DocTipoFirmaNoXML.getRELACION_MIME_EXTENSION().get(ex.toLowerCase());
					}
				}else if(extMime!=null && !extMime.equals("")){
					nombreFichero+= "." + extMime;
				}else{
					SIALogger.println(SIALogger.LEV_DEB, "Tipo de fichero no reconocido. Debe ser texto o doc.");

					// Según el sistema se elige la extensión; los correos se guardan como HTML
					if (sistema.equalsIgnoreCase("2KIRIS")) {
						nombreFichero += ".doc";
					} else if (sistema.equalsIgnoreCase("2KPETSVD") ||
							   sistema.equalsIgnoreCase("2KDATRES") ||
							   sistema.equalsIgnoreCase("2KFO2007") ||
							   sistema.equalsIgnoreCase("2KVIDLAB") ) {
						// correos electrónicos
						docOriginal = ("<html>"+ encodeHTML(new String(docOriginal)) +"</html>").getBytes();
						nombreFichero += ".html";
					} else if (sistema.equalsIgnoreCase("2KAUDI")) {
						// Grabamos representación HTML
						if( new String(doc).indexOf("De: ") == 0 ) {
							// Es un correo HTML
							docOriginal = ("<html>"+ encodeHTML(new String(docOriginal)) +"</html>").getBytes();
							nombreFichero += ".html";
						} else {
							// Es un Word presuntamente
							nombreFichero += ".doc";
						}
					}  else {
						nombreFichero += ".xxx";
					}
				}
				h.put("NOMBRE", nombreFichero);
				h.put("DOC", docOriginal);
			}
			h.put("TMIME",tmimeFinal);
		} catch (Exception e) {
			e.printStackTrace();
			SIALogger.println(SIALogger.LEV_ERR, "ERROR: " + e.getMessage());
		}

		return h;
	}
	
	/**
	* Encode a String so that it can be displayed in MSIE
	* without requiring the user to manually switch the
	* View/Encoding menu item. It replaces any character
	* value greater than 127, and the characters '"', '&', '<' and '>',
	* with the equivalent numeric character reference.
	*/
	public static String encodeHTML(String s)
	{
	StringBuffer out = new StringBuffer();
	for(int i=0; i<s.length(); i++)
	{
	char c = s.charAt(i);
	if(c > 127 || c=='"' || c=='&' || c=='<' || c=='>')
	{
	out.append("&#"+(int)c+";");
	}
	else
	{
	out.append(c);
	}
	}
	return out.toString();
	}

	private static String obtenerValorCampo(Element firma, String nombreCampo) throws Exception {
		NodeList campos = firma.getElementsByTagName("Campo");
		for (int i = 0; i < campos.getLength(); i++) {
			Element campo = (Element) campos.item(i);
			Element idCampo = SIAXMLUtils.getFirtsElementByLocalName(campo, "idCampo");
			if (idCampo.getTextContent().equalsIgnoreCase(nombreCampo)) {
				Element valorCampo = SIAXMLUtils.getFirtsElementByLocalName(campo, "valorCampo");
				return valorCampo.getTextContent().toString();
			}
		}
		throw new Exception("No se ha encontrado: " + nombreCampo);
	}

	/**
	 * @param noSerie Número de serie del certificado.
	 * @param idEmisor Emisor del certificado.
	 * @param ora Conexión de base de datos.
	 * @param dni Indica si se añade el DNI.
	 * @return Datos del firmante o null si no se encuentran.
	 */
	private static String obtenerDatosFirmanteBD(String noSerie, String idEmisor, String ora, boolean dni) {
		String firmante=null;
		String[] datosFirmante = null;
		boolean tabla = true;
		boolean soloRazonS = false;		
		
		if(datosFirmante!=null && datosFirmante[0].equals("") && datosFirmante[1].equals("") && datosFirmante[2].equals("")){									
			if(datosFirmante[5].equals(""))
				tabla = false;
			else
				soloRazonS = true;
		}
		
		if (datosFirmante != null && tabla) {
			firmante = "";
			if (datosFirmante[1].length() > 0) {
				//Nombre
				firmante += datosFirmante[1] + " ";
			}
			if (datosFirmante[2].length() > 0) {
				// Apellido1
				firmante += datosFirmante[2] + " ";
			
			}
			if(datosFirmante[1].length() <= 0 && datosFirmante[2].length() <= 0 && datosFirmante[7].length() > 0){
				//NombreCompleto
				firmante += datosFirmante[7] + " ";
			}
			if (datosFirmante[0].length() > 0) {
				//Apellido2
				firmante += datosFirmante[0] + " ";
			}
			boolean pj = (datosFirmante[4] !=null && datosFirmante[4].indexOf("PJ")>0);
			if (dni) {
				if(pj){
					//CIFEntidad
					firmante += " " + datosFirmante[6];
				}else{
					//DNIFirmante
					firmante += " " + datosFirmante[3];
				}
			}
			if (pj || soloRazonS) {
				//RazonSocial
				firmante += " " + datosFirmante[5];
				if (dni) {
					//DNIFirmante
					firmante += " " + datosFirmante[3];
				}
			}		
		}		
		return firmante;
	}

	/**
	 * @param dn DN del firmante.
	 * @param dni Indica si se conserva el DNI.
	 * @return Nombre del firmante obtenido del DN.
	 */
	private static String obtenerDatosFirmanteAnt(String dn, boolean dni) {
		String firmante = dn;
		if (firmante.indexOf("cn=") != -1) {
			firmante = firmante.substring(firmante.indexOf("cn=") + 3);
		} else {
			firmante = firmante.substring(firmante.indexOf("CN=") + 3);
		}
		int pos;
		if (firmante.indexOf(',') != -1) {
			firmante = firmante.substring(0, firmante.indexOf(','));
		}
		firmante = firmante.replaceAll("NOMBRE ", "");
		firmante = firmante.replaceAll("nombre ", "");
		firmante = firmante.replaceAll("DESCRIPCION ", "");
		if (!dni) {
			pos = firmante.indexOf("NIF");
			if (pos > 0) { // Es un certificado de persona física
				firmante = firmante.substring(0, pos - 3);
			}
			pos = dn.indexOf("serialNumber=ID");
			if (pos > 0) { // persona jurídica
				if (dn.indexOf("givenName") != -1) {
					firmante = dn.substring(dn.indexOf("givenName="));
					if (firmante.indexOf(',') != -1) {
						firmante = firmante.substring(0, firmante.indexOf(','));
					}
					firmante = firmante.replaceAll("givenName=", "");
				}
				if (dn.indexOf("sn") != -1) {
					firmante += dn.substring(dn.indexOf("sn="));
					if (firmante.indexOf(',') != -1) {
						firmante = firmante.substring(0, firmante.indexOf(','));
					}
					firmante = firmante.replaceAll("sn=", " ");
				}
			}
			pos = firmante.indexOf(" - ");
			if (pos > 0) {
				firmante = firmante.substring(0, pos);
			}
		}
		return firmante;
	}

	/**
	 * @param firm Datos del firmante.
	 * @param fecha Fecha de la firma.
	 * @return Datos del firmante seguidos de la fecha formateada.
	 */
	private static String obtenerDatosFirmanteFechaFirma(String firm, String fecha) {
		firm += " - " + formatearFecha(fecha);
		return firm;
	}

	/**
	 * @param fecha Fecha en formato xsd:dateTime.
	 * @return Fecha en hora de Madrid o la original si no se puede interpretar.
	 */
	private static String formatearFecha(String fecha) {
		if (fecha == null || fecha.equals("")) {
			return "";
		}
		String salida;
		DateFormat sal2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sal2.setTimeZone(TimeZone.getTimeZone("Europe/Madrid"));
		try {
			Date fechaFirma = DatatypeConverter.parseDateTime(fecha).getTime();
			salida = sal2.format(fechaFirma) + (sal2.getTimeZone().inDaylightTime(fechaFirma) ? " CEST" : " CET");
		} catch (Exception e2) {
			salida = fecha;
		}
		return salida;
	}

	public static void main(String[] args) {
		try {
			byte[] doc = SIAUtils.readFromFile("D:\\redmine\\34030454", false);
			String vis = new String(UtilVisualizar.obtenerXmlFirmas(doc));
			System.out.println(vis);
			System.out.println("");
			System.out.println("");
			doc = SIAUtils.readFromFile("D:\\workspaces\\workspaceluna\\SignatureDetect\\src\\test\\resources\\PADESLTV", false);
			vis = new String(obtenerInfoPADES(doc));
			System.out.println(vis);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	public static byte[] obtenerInfoPADES(byte[] doc) throws SIAException{
		 
		byte[] bytesEstructuraFirma = null;
	
		return null;
	}
}
