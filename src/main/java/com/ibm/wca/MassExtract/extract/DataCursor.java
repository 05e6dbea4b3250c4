/*
 * Declares a string-valued row cursor over a JDBC ResultSet: a result set is attached, rows are
 * stepped with setNext, and each column's value, type name, table and schema are read back, every
 * call able to throw SQLException.
 */
package com.ibm.wca.MassExtract.extract;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface DataCursor {

    public abstract void setResultSet(ResultSet rs) throws SQLException;

    public abstract void close() throws SQLException;

    public abstract boolean setNext() throws SQLException;

    public abstract String getValue(String columnName) throws SQLException;

    public abstract String getValue(int columnIndex) throws SQLException;

    /**
     * Metadata accessors take only a column index, while getValue also accepts a name.
     */
    public abstract String getColumnTypeName(int columnIndex) throws SQLException;

    public abstract String getOwnerTable(int columnIndex) throws SQLException;

    public abstract String getSchemaName(int columnIndex) throws SQLException;

    public abstract int getColumnCount() throws SQLException;
}
