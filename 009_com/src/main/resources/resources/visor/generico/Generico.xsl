<?xml version="1.0" encoding="UTF-8"?>
<!-- Plain view of any XML document: one table row per element with its attributes and text. -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns="http://www.w3.org/1999/xhtml">
  <xsl:output method="xml" encoding="UTF-8" indent="yes" omit-xml-declaration="no"/>
  <xsl:template match="/">
    <html>
      <head>
        <title><xsl:value-of select="local-name(/*)"/></title>
      </head>
      <body>
        <h2><xsl:value-of select="local-name(/*)"/><xsl:if test="/*/@descripcion"> - <xsl:value-of select="/*/@descripcion"/></xsl:if></h2>
        <table>
          <xsl:apply-templates select="/*/*"/>
        </table>
      </body>
    </html>
  </xsl:template>
  <xsl:template match="*">
    <tr>
      <td><xsl:value-of select="local-name()"/></td>
      <td>
        <xsl:for-each select="@*"><xsl:value-of select="local-name()"/>=<xsl:value-of select="."/><xsl:text> </xsl:text></xsl:for-each>
        <xsl:value-of select="normalize-space(string-join(text(), ''))"/>
      </td>
    </tr>
    <xsl:apply-templates select="*"/>
  </xsl:template>
</xsl:stylesheet>
