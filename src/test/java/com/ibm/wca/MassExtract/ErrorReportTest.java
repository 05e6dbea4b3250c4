/*
 * Runs Extract with faulty options, file names, customizer, password and filter, and checks that
 * each run logs its reason and ends with the failure message. The usage test redirects System.out
 * into a buffer and restores it in finally, so later tests print normally even if a run throws.
 */
package com.ibm.wca.MassExtract;

import static com.ibm.wca.MassExtract.ExtractTestSupport.*;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * What a run that can't extract reports. Each run must end, with the logger thread.
 */
public class ErrorReportTest {

	private static String runWith(String aPassword, String aFilter, String anOutFile, String aCustomizer) throws Exception {
		return run("-dbname", sampleDatabase(), "-dbuser", "sa", "-dbpwd", aPassword, "-filter", aFilter,
			"-outfile", anOutFile, "-customizer", aCustomizer);
	}

	@Test(timeout = 60000)
	public void testMissingOptionsPrintTheUsage() throws Exception {
		PrintStream tempOut = System.out;
		ByteArrayOutputStream tempBytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(tempBytes, true));
		String tempLog;
		try {
			// The first run leaves out -dbpwd, and the second gives it last with no value; each
			// must print the usage once.
			tempLog = run("-dbname", sampleDatabase(), "-dbuser", "sa", "-filter", "example/filter.sqlx");
			// an option with no value after it, at the end
			tempLog += run("-dbname", sampleDatabase(), "-dbuser", "sa", "-filter", "example/filter.sqlx", "-dbpwd");
		} finally {
			System.setOut(tempOut);
		}
		// Splitting on the usage line yields one piece more than its occurrences, so 2 means both
		// runs printed it.
		assertEquals(2, tempBytes.toString().split("Usage: Extract -dbname <database> -dbuser <user> -dbpwd <password>").length - 1);
		assertTrue(tempBytes.toString().contains("   or: Extract -infile <input envelope file>"));
		// Every log contains the empty string, so this only checks that the runs ended in failure.
		assertFailed(tempLog, "");
	}

	@Test(timeout = 60000)
	public void testFileNameErrors() throws Exception {
		assertFailed(runWith("sa", "", "target/error.xml", "H2Customizer"), "The filter file name is empty.");
		assertFailed(runWith("sa", "example/filter.sqlx", "", "H2Customizer"), "The output file name is empty.");
		assertFailed(runWith("sa", "example/filter.sqlx", "target/no/error.xml", "H2Customizer"),
			"The output file cannot be created: target/no/error.xml");
	}

	@Test(timeout = 60000)
	public void testConnectionAndQueryErrors() throws Exception {
		String tempLog = runWith("sa", "example/filter.sqlx", "target/error.xml", "NoSuchCustomizer");
		assertTrue(tempLog, tempLog.contains("The customizer NoSuchCustomizer was not found; the default customizer is used."));
		assertFailed(tempLog, "com.ibm.db2.jcc.DB2Driver");

		assertFailed(runWith("wrong", "example/filter.sqlx", "target/error.xml", "H2Customizer"), "Wrong user name or password");

		// Both tables have an ID column, so the SELECT for orders yields two columns named id,
		// which must stop the run.
		String tempFilter = write("target/duplicate.sqlx", "<sqlx><functionDef id=\"f\" schemaentity=\"orders\">"
			+ "<body>SELECT O.ID, C.ID FROM ORDERS O, CUSTOMER C</body></functionDef><execute id=\"f\"/></sqlx>");
		assertFailed(runWith("sa", tempFilter, "target/error.xml", "H2Customizer"),
			"The SELECT statement for element orders returns more than one column named id.");
	}
}
