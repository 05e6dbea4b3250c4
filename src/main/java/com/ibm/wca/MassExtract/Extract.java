/*
 * Starts the logger, runs one Extractor on the command-line arguments, then closes the logger and
 * joins it; if the logger cannot start, nothing is extracted.
 */
package com.ibm.wca.MassExtract;

public class Extract {

	private static MassExtractLogger theLogger;

	public static void main(String[] args) throws InterruptedException {
		try {
			theLogger = new MassExtractLogger();
			theLogger.start();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		Extractor extractor = new Extractor();
		extractor.extract(args);
		theLogger.close();
		theLogger.join();
	}
}
