<?xml version="1.0" encoding="UTF-8"?>
<!-- Signers of a document (the firmas XML of FirmadosUtilsVisorLite.getFirmasXML) as an HTML table. -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8" indent="yes"/>
  <xsl:template match="/firmas">
    <html>
      <body>
        <h3>Firmas del documento</h3>
        <table border="1" cellspacing="0" cellpadding="3">
          <tr><th>Firma</th><th>Emisor</th><th>Fecha de firma</th><th>V&#225;lido desde</th><th>V&#225;lido hasta</th><th>Validaci&#243;n</th></tr>
          <xsl:for-each select="firma">
            <tr>
              <td><xsl:value-of select="DescCorta"/></td>
              <td><xsl:for-each select="EmisorDN/*"><xsl:value-of select="local-name()"/>=<xsl:value-of select="."/><xsl:if test="position() != last()">, </xsl:if></xsl:for-each></td>
              <td><xsl:value-of select="FechaFirma"/></td>
              <td><xsl:value-of select="ValidoDesde"/></td>
              <td><xsl:value-of select="ValidoHasta"/></td>
              <td><xsl:value-of select="desval"/></td>
            </tr>
          </xsl:for-each>
        </table>
        <xsl:for-each select="validacionDocumento">
          <p><xsl:value-of select="codval"/> - <xsl:value-of select="desval"/></p>
        </xsl:for-each>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
