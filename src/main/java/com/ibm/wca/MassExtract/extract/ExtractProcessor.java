/*
 * Contract for an extract component: a caller supplies a filter, an output file, database
 * connection details, a schema and a customizer file through setters, then runs the extraction
 * with process().
 */
package com.ibm.wca.MassExtract.extract;

import com.ibm.wca.MassExtract.filter.FilterProcessor;

/**
 * Interface for the Extract Java component.
 *
 */

public interface ExtractProcessor {

	public void setFilterProcessor(FilterProcessor theProcessor);

	/**
	 * The only setter that may throw ExtractException.
	 */
	public void setOutFile(String outFile) throws ExtractException;
	public void setDatabase(String db);
	public void setUserID(String user);
	public void setPassword(String pwd);
	public void setAS400(String as400);
	public void setCustomizerFile(String customizerFile);
	public void setSchemaName(String schemaName);
	public void process() throws ExtractException;
}
