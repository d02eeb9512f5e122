<?xml version="1.0" encoding="UTF-8"?>
<!-- A notification mail as HTML: the same content as notification-text.xsl. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/notification/event">
    <xsl:variable name="item" select="request | news | proposal"/>
    <html><body>
      <h3>#<xsl:value-of select="$item/no"/>: <xsl:value-of select="$item/title"/></h3>
      <p>by <xsl:value-of select="actor/login"/></p>
      <p><xsl:value-of select="$item/description"/></p>
      <xsl:if test="comment">
        <p>Comment by <xsl:value-of select="comment/author/login"/>:</p>
        <p><xsl:value-of select="comment/comment"/></p>
      </xsl:if>
    </body></html>
  </xsl:template>
  <xsl:template match="text()"/>
</xsl:stylesheet>
