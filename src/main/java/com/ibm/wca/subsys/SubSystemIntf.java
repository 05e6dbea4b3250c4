package com.ibm.wca.subsys;

/**
 * Interface of a subsystem that runs a job described by an input file.
 *
 */
public interface SubSystemIntf {

	/**
	 * ExtractSubSystem returns a result starting with FAILED when the run fails.
	 */
	public String execute(String inputFile, String propFile);
	public boolean abort();
	public boolean commit();
	public boolean rollback();
}
