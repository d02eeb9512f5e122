/*
 * Defines integer kind codes for tokens of SNMP MIB source text, and in TOKEN_IMAGES a printable
 * image for each kind, indexed by that code.
 */
package com.ixravik.diagnostics;

public interface MibTokens 
{
    /**
     * Codes 0 to 4 are lexer-level kinds (end of input, special characters, whitespace, skipped
     * Unicode, invalid input) rather than words of the language.
     */
    int EOF = 0;
    int SPCCHAR = 1;
    int WHITESPACE = 2;
    int UNICODESKIP = 3;
    int INVALID_TOKENS = 4;
    /**
     * Most codes from here to 74 are keywords or type names whose literal text sits quoted at the
     * same index of TOKEN_IMAGES, for example OBJECT_TYPE = 52 maps to "OBJECT-TYPE". BITSTRING,
     * SEQUENCE_OF and OBJECT_IDENTIFIER have bracketed images instead.
     */
    int OCTET_STRING = 5;
    int IP_ADDRESS = 6;
    int NETWORK_ADDRESS = 7;
    int TIME_TICKS = 8;
    int UNSIGNED32 = 9;
    int COUNTER32 = 10;
    int COUNTER64 = 11;
    int BITS = 12;
    int BITSTRING = 13;
    int OPAQUE = 14;
    int INTEGER32 = 15;
    int INTEGER = 16;
    int GAUGE32 = 17;
    int GAUGE = 18;
    int COUNTER = 19;
    int STATUS = 20;
    int MAX_ACCESS = 21;
    int ACCESS = 22;
    int MIN_ACCESS = 23;
    int MAX = 24;
    int MIN = 25;
    int AGENT_CAPABILITIES = 26;
    int PRODUCT_RELEASE = 27;
    int SUPPORTS = 28;
    int INCLUDES = 29;
    int CREATION_REQUIRES = 30;
    int GROUP = 31;
    int TRAP_TYPE = 32;
    int ENTERPRISE = 33;
    int VARIABLES = 34;
    int DEFINITIONS = 35;
    int NOTIFICATION_TYPE = 36;
    int NOTIFICATION_GROUP = 37;
    int NOTIFICATIONS = 38;
    int MANDATORY_GROUPS = 39;
    int WRITE_SYNTAX = 40;
    int VARIATION = 41;
    int DEFVAL = 42;
    int IMPLIED = 43;
    int REFERENCE = 44;
    int TEXTUAL_CONVENTION = 45;
    int OBJECT_IDENTITY = 46;
    int MODULE_IDENTITY = 47;
    int LAST_UPDATED = 48;
    int ORGANIZATION = 49;
    int CONTACT_INFO = 50;
    int REVISION = 51;
    int OBJECT_TYPE = 52;
    int IMPLICIT = 53;
    int IMPORTS = 54;
    int SEQUENCE = 55;
    int SEQUENCE_OF = 56;
    int CHOICE = 57;
    int OBJECT_IDENTIFIER = 58;
    int OBJECT_GROUP = 59;
    int OBJECTS = 60;
    int OBJECT = 61;
    int DISPLAY_HINT = 62;
    int UNITS = 63;
    int INDEX = 64;
    int SIZE = 65;
    int AUGMENTS = 66;
    int DESCRIPTION = 67;
    int FROM = 68;
    int MACRO = 69;
    int MODULE_COMPLIANCE = 70;
    int MODULE = 71;
    int SYNTAX = 72;
    int BEGIN = 73;
    int END = 74;
    /**
     * QUOTED_STRING through BINNUMBER are token classes whose text varies, so their images are
     * bracketed names rather than literal text.
     */
    int QUOTED_STRING = 75;
    int NUMBER = 76;
    int HEXNUMBER = 77;
    int BINNUMBER = 78;
    int EMPTY = 79;
    int SINGLE_LINE_COMMENT = 80;
    /**
     * Codes 81 to 90 have no constant here, but TOKEN_IMAGES still holds their images, the
     * punctuation ; , ( | ) { } - .. and . in that order. That is why UCNAME and LCNAME sit at 91
     * and 92.
     */
    int UCNAME = 91;
    int LCNAME = 92;
    /**
     * DEFAULT has the same value as EOF, so a bare 0 cannot tell which of the two was meant.
     */
    int DEFAULT = 0;

    /**
     * Holds 93 entries, one for each code from 0 to 92, and must stay aligned with the constants.
     * Inserting or moving a kind means placing its image at exactly its code, or every later
     * lookup returns the wrong text.
     */
    String[] TOKEN_IMAGES = new String[] {
        "<EOF>", 
        "<SPCCHAR>", 
        "<WHITESPACE>", 
        "<UNICODESKIP>", 
        "<INVALIDTOKENS>", 
        "\"OCTET STRING\"", "\"IpAddress\"", "\"NetworkAddress\"", "\"TimeTicks\"", "\"Unsigned32\"", "\"Counter32\"", "\"Counter64\"", "\"BITS\"", "<TOK_BITSTRING>", "\"Opaque\"", "\"Integer32\"", "\"INTEGER\"", "\"Gauge32\"", "\"Gauge\"", "\"Counter\"", 
        "\"STATUS\"", "\"MAX-ACCESS\"", "\"ACCESS\"", "\"MIN-ACCESS\"", "\"MAX\"", "\"MIN\"", "\"AGENT-CAPABILITIES\"", "\"PRODUCT-RELEASE\"", "\"SUPPORTS\"", "\"INCLUDES\"", "\"CREATION-REQUIRES\"", "\"GROUP\"", 
        "\"TRAP-TYPE\"", "\"ENTERPRISE\"", "\"VARIABLES\"", "\"DEFINITIONS\"", "\"NOTIFICATION-TYPE\"", "\"NOTIFICATION-GROUP\"", "\"NOTIFICATIONS\"", "\"MANDATORY-GROUPS\"", "\"WRITE-SYNTAX\"", "\"VARIATION\"", 
        "\"DEFVAL\"", "\"IMPLIED\"", "\"REFERENCE\"", "\"TEXTUAL-CONVENTION\"", "\"OBJECT-IDENTITY\"", "\"MODULE-IDENTITY\"", "\"LAST-UPDATED\"", "\"ORGANIZATION\"", "\"CONTACT-INFO\"", "\"REVISION\"", 
        "\"OBJECT-TYPE\"", "\"IMPLICIT\"", "\"IMPORTS\"", "\"SEQUENCE\"", "<TOK_SEQUENCE_OF>", "\"CHOICE\"", "<TOK_OBJECT_IDENTIFIER>", "\"OBJECT-GROUP\"", "\"OBJECTS\"", "\"OBJECT\"", "\"DISPLAY-HINT\"", 
        "\"UNITS\"", "\"INDEX\"", "\"SIZE\"", "\"AUGMENTS\"", "\"DESCRIPTION\"", "\"FROM\"", "\"MACRO\"", "\"MODULE-COMPLIANCE\"", "\"MODULE\"", "\"SYNTAX\"", 
        "\"BEGIN\"", "\"END\"", "<TOK_QUOTED_STRING>", "<NUMBER>", "<HEXNUMBER>", "<BINNUMBER>", "", "<SINGLE_LINE_COMMENT>", "\";\"", "\",\"", "\"(\"", "\"|\"", "\")\"", "\"{\"", "\"}\"", "\"-\"", "\"..\"", "\".\"", "<TOK_UCNAME>", "<TOK_LCNAME>" 
    };

}
