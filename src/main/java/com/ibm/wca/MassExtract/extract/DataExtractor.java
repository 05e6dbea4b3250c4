/*
 * Declares an extractor configured with a connection service and select string, whose execute
 * yields a DataCursor.
 */
package com.ibm.wca.MassExtract.extract;

public interface DataExtractor {
	
	public void setConnection( ConnectionService cService );
	public void setSelectString( String selectString );
	public DataCursor execute() throws ExtractException;
	

}
