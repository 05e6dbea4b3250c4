/*
 * Builds input envelope files, one param element per command-line option, and passes them to
 * Extract through -infile and to ExtractSubSystem. The tests then check the output or the refusal.
 * Every call here rewrites target/envelope.xml, so each envelope is used before the next one
 * replaces it.
 */
package com.ibm.wca.MassExtract;

import static com.ibm.wca.MassExtract.ExtractTestSupport.*;
import static org.junit.Assert.*;

import org.junit.Test;

import com.ibm.wca.MassExtract.extract.ExtractSubSystem;

/**
 * The input envelope file, through Extract -infile and through ExtractSubSystem.
 */
public class EnvelopeTest {

	/**
	 * aParamText goes in unescaped just before -outfile, so callers pass ready-made XML. aRoot
	 * names both the opening and the closing tag, which lets a test give a wrong root.
	 */
	private static String writeEnvelope(String aFileName, String aRoot, String anOutFile, String aParamText) throws Exception {
		return write(aFileName, "<?xml version=\"1.0\"?><" + aRoot + ">"
			+ "<param name=\"-dbname\" value=\"" + sampleDatabase() + "\"/><param name=\"-dbuser\" value=\"sa\"/>"
			+ "<param name=\"-dbpwd\" value=\"sa\"/><param name=\"-filter\" value=\"example/filter.sqlx\"/>"
			+ "<param name=\"-customizer\" value=\"H2Customizer\"/>" + aParamText
			+ "<param name=\"-outfile\" value=\"" + anOutFile + "\"/></" + aRoot + ">");
	}

	@Test(timeout = 60000)
	public void testEnvelopeFileGivesTheOptions() throws Exception {
		String tempLog = run("-infile", writeEnvelope("target/envelope.xml", "envelope", "target/envelope-out.xml", ""));
		assertTrue(tempLog, tempLog.endsWith("The extraction completed successfully."));
		assertEquals(2, parseValid("target/envelope-out.xml").getElementsByTagName("customer").getLength());

		ExtractSubSystem.main(new String[] {writeEnvelope("target/envelope.xml", "envelope", "target/subsystem-out.xml", "")});
		assertEquals(2, parseValid("target/subsystem-out.xml").getElementsByTagName("orders").getLength());
	}

	@Test(timeout = 60000)
	public void testWrongAttributeAndRootAreRefused() throws Exception {
		// execute reports through its returned string, whose failure form starts with FAILED and
		// holds the reason. The property file argument is null here.
		String tempResult = new ExtractSubSystem().execute(writeEnvelope("target/envelope.xml", "envelope",
			"target/refused.xml", "<param name=\"-schemaname\" size=\"4\"/>"), null);
		assertTrue(tempResult, tempResult.startsWith("FAILED"));
		assertTrue(tempResult, tempResult.contains("has an attribute other than name, type, reside or value"));

		String tempLog = run("-infile", writeEnvelope("target/envelope.xml", "input", "target/refused.xml", ""));
		assertFailed(tempLog, "The input envelope file has the wrong root element");
	}
}
