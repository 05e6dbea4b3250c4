// Stand-in for StringUtilities of IBM's WebSphere Commerce common library, which no registry
// serves: only the member that MassExtract calls.
package com.ibm.wcm.common;

public class StringUtilities {

	/**
	 * Doubles each single quote, so that the value can stand inside a quoted SQL literal.
	 */
	public static String escapeSinglequoteCharForDBQuery(String aValue) {
		return (aValue == null) ? null : aValue.replace("'", "''");
	}
}
