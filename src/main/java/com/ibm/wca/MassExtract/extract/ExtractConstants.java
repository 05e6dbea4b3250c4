/*
 * Holds the shared string constants for building XML import text and its DTD: the XML header,
 * DOCTYPE pieces, DTD keywords, punctuation and version labels. It also holds SQL SELECT keywords
 * and delimiter sets for splitting SELECT text into tokens.
 */
package com.ibm.wca.MassExtract.extract;

/**
 * This class defines all the constants used through out the Extract java process.
 *
 */

public class ExtractConstants {

	/**
	 * The value stops right after "encoding=", so a caller still has to append the quoted encoding
	 * name and the closing "?>".
	 */
	public static final String XMLHEADER = "<?xml version=\"1.0\" encoding=";
	public static final String DOCTYPE = "<!DOCTYPE import [";
	public static final String ENDDOCTYPE = "]>";
	public static final String QUESTIONMARK = "?";
	public static final String LESSTHANSIGN = "<";
	public static final String GREATERTHANSIGN = ">";
	public static final String IMPORTTAG = "import";
	public static final String VERSION = "version";
	public static final String V41 = "V4.1";
	public static final String V51 = "V5.1";
	public static final String V32="V3.2";
	public static final String FORWARDSLASH = "/";
	public static final String SPACE = " ";
	/**
	 * Read from the system property when the class loads, so the value is "\r\n" on Windows and
	 * "\n" on Unix-like systems, and output differs by platform.
	 */
	public static final String NEWLINE = System.getProperty("line.separator");
	/**
	 * Four spaces, not a tab character.
	 */
	public static final String TABCHAR = "    ";
	public static final String EQUALCHAR = "=";
	public static final String DOUBLEQUOTE = "\"";
	public static final String ELEMENT = "ELEMENT";
	public static final String PCDATA = "#PCDATA";
	public static final String CDATA = "CDATA";
	public static final String IMPLIED = "#IMPLIED";
	public static final String ATTLIST = "ATTLIST";
	public static final String EXCLAMATION = "!";
	public static final String EMPTY = "EMPTY";
	public static final String ENTITY = "ENTITY";
	public static final String PERCENTSIGN = "%";
	public static final String ORSIGN = "|";
	public static final String OBJINFO = "OBJINFO";
	public static final String LEFTPARANTHESIS = "(";
	public static final String RIGHTPARANTHESIS = ")";
	public static final String TWOSPACES = "  ";
	public static final String SEMICOLON = ";";
	public static final String ASTERIKS = "*";
	public static final String BEGINCOMMENT = "<!--";
	public static final String ENDCOMMENT = "-->";
	/**
	 * Unlike DOCTYPE, this has no trailing "[" for an internal subset, so it can be followed by
	 * SYSTEM and a file name ending in DTDExtension.
	 */
	public static final String DOCTYPE_PREFIX="<!DOCTYPE";
	public static final String SYSTEM="SYSTEM";
	public static final String DTDExtension = ".dtd";

	
	/*SQL SELECT statement specific keywords*/

	public static final String FROM="FROM";
	public static final String JOIN="JOIN";
	public static final String ON="ON";
	public static final String WHERE="WHERE";  
	/**
	 * Splitting "GROUP BY" on SQLTokenDelimiters gives the two tokens "GROUP" and "BY", so no
	 * single token ever equals this value; the same holds for ORDER_BY, CONNECT_BY and START_WITH.
	 */
	public static final String GROUP_BY="GROUP BY";
	public static final String HAVING="HAVING";
	public static final String ORDER_BY="ORDER BY";
	public static final String CONNECT_BY="CONNECT BY";
	public static final String UNION="UNION";
	public static final String INTERSECT="INTERSECT";
	public static final String MINUS="MINUS";
	public static final String FOR="FOR";
	public static final String INNER="INNER";
	public static final String LEFT="LEFT";
	public static final String RIGHT="RIGHT";
	public static final String FULL="FULL";

	public static final String OPEN_BRACKET="(";
	public static final String CLOSE_BRACKET=")";
	/**
	 * The delimiters are space, both parentheses, tab, CR and LF. A StringTokenizer with this set
	 * turns "SELECT a,b FROM(t)" into "SELECT", "a,b", "FROM" and "t"; commas do not split tokens.
	 */
	public static final String SQLTokenDelimiters = " ()\t\r\n";
	/**
	 * Only the parentheses split tokens here, so spaces stay inside them: "(x y)z" gives "x y" and
	 * "z".
	 */
	public static final String FromDelimiters = "()";
	public static final String COMMA=",";
	public static final String DOT=".";
	public static final String START_WITH="START WITH";


	public static final String SAMPLE="SAMPLE";
	public static final String PARTITION="PARTITION";
	public static final String SUBPARTITION="SUBPARTITION";

	/**
	 * Contains exactly the same characters as SQLTokenDelimiters.
	 */
	public static final String ORACLESQLTokenDelimiters = " ()\t\r\n";



}
