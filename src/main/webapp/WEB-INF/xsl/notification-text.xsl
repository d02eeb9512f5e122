<?xml version="1.0" encoding="UTF-8"?>
<!-- A notification mail as plain text: the item (request, news or proposal) the event is about,
     its number, title and description, who acted, and the comment if there is one. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text" encoding="UTF-8"/>
  <xsl:template match="/notification/event">
    <xsl:variable name="item" select="request | news | proposal"/>
    <xsl:text>#</xsl:text><xsl:value-of select="$item/no"/><xsl:text>: </xsl:text><xsl:value-of select="$item/title"/>
    <xsl:text>&#10;by </xsl:text><xsl:value-of select="actor/login"/>
    <xsl:text>&#10;&#10;</xsl:text><xsl:value-of select="$item/description"/>
    <xsl:if test="comment">
      <xsl:text>&#10;&#10;Comment by </xsl:text><xsl:value-of select="comment/author/login"/><xsl:text>:&#10;</xsl:text>
      <xsl:value-of select="comment/comment"/>
    </xsl:if>
    <xsl:text>&#10;</xsl:text>
  </xsl:template>
  <xsl:template match="text()"/>
</xsl:stylesheet>
