/*
 * Wraps a JDBC ResultSet as a DataCursor that returns every column as a String. setResultSet must
 * be called before any other method, because it also caches the result-set metadata. setNext moves
 * to the next row, and values are read either by column name through findColumn or by 1-based
 * index.
 */
package com.ibm.wca.MassExtract.extract;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

public class DataCursorImpl implements DataCursor {

	private ResultSet theResultSet = null;
	private ResultSetMetaData theResultSetMetaData = null;

	public ResultSetMetaData getResultSetMetaData() throws SQLException {
		return theResultSetMetaData;
	}

	public void setResultSet(ResultSet rs) throws SQLException {
		theResultSet = rs;
		theResultSetMetaData = theResultSet.getMetaData();
	}

	public void close() throws SQLException {
		theResultSet.close();
	}

	public boolean setNext() throws SQLException {
		return theResultSet.next();
	}

	public String getValue(String columnName) throws SQLException {

		int columnIndex = theResultSet.findColumn(columnName);
		return getData(columnIndex);
	}

	public String getValue(int columnIndex) throws SQLException {
		return getData(columnIndex);
	}

	public String getData(int columnIndex) throws SQLException {
		String retval = null;
		// BINARY columns are read as bytes and decoded with the platform default charset; a SQL
		// NULL gives null in either branch.
		if (theResultSetMetaData.getColumnType(columnIndex)
			== Types.BINARY) {
			byte[] byteString = theResultSet.getBytes(columnIndex);
			if (byteString != null) {
				retval = new String(byteString);
			}
		} else {
			retval = theResultSet.getString(columnIndex);
		}
		return retval;
	}

	public String getColumnTypeName(int columnIndex) throws SQLException {
		return theResultSetMetaData.getColumnTypeName(columnIndex);
	}

	public String getOwnerTable(int columnIndex) throws SQLException {
		return theResultSetMetaData.getTableName(columnIndex);
	}

	public String getSchemaName(int columnIndex) throws SQLException {
		return theResultSetMetaData.getSchemaName(columnIndex);
	}

	public int getColumnCount() throws SQLException {
		return theResultSetMetaData.getColumnCount();
	}
}
