package com.ibm.wca.MassExtract.extract;

import java.util.StringTokenizer;

/**
 * Utility class used by extract component. 
 *
 */ 

public abstract class ExtractUtility {

	/**
	 * Method getTableFromSelectString
	 * @param selectString String
	 * @return String
	 */
	public static String getTableFromSelectString(String selectString) {
		return null;
	}

	/**
	 * Method getWhereClauseFromSelectString
	 * @param selectString String
	 * @return String
	 */
	public static String getWhereClauseFromSelectString(String selectString) {
		return null;
	}

	/**
	 * Method getColumnsFromSelectString
	 * @param selectString String
	 * @return String[]
	 */
	public static String[] getColumnsFromSelectString(String selectString) {
		return null;
	}

	/**
	 * Method formSelectString
	 * @param table String
	 * @param whereClause String
	 * @param colNames String[]
	 * @return String
	 */
	public static String formSelectString(String table, String whereClause, String[] colNames) {
		return null;
	}

	public int getDelimitersInString(String selectString, String delimiter)
	{
		StringTokenizer st = new StringTokenizer(selectString , delimiter);
		int count=st.countTokens();
		return count;

	}

}
