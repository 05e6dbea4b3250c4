/*
 * Runs Extract on the shared sample database with customizers that set GenerateDTD to external,
 * none, nothing or an unknown value. Each case then checks the output's DOCTYPE and the warning
 * the run logged. runSample returns only the messages of its own run, so each warning is matched
 * against the call that made it.
 */
package com.ibm.wca.MassExtract;

import static com.ibm.wca.MassExtract.ExtractTestSupport.*;
import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/**
 * The DTD that the customizer's GenerateDTD chooses.
 */
public class DTDTest {

	@Test(timeout = 60000)
	public void testExternalDTDIsWrittenBesideTheOutputFile() throws Exception {
		// Deleted first, so the exists check below proves that this run wrote the DTD and that it
		// was not left by an earlier run.
		new File("target/external.dtd").delete();
		runSample(sampleDatabase(), "ExternalDTD", "./target/external.xml");

		assertTrue(new File("target/external.dtd").exists());
		String tempOut = read("target/external.xml");
		assertTrue(tempOut, tempOut.matches("(?s).*<!DOCTYPE import SYSTEM \"file:/[^\"]*/target/external\\.dtd\">.*"));
		// valid against the DTD that the DOCTYPE names
		assertEquals(2, parseValid("target/external.xml").getElementsByTagName("orders").getLength());
	}

	@Test(timeout = 60000)
	public void testNoneMissingAndUnknownGenerateDTD() throws Exception {
		runSample(sampleDatabase(), "NoDTD", "target/none.xml");
		assertFalse(read("target/none.xml").contains("<!DOCTYPE"));

		String tempLog = runSample(sampleDatabase(), "MissingDTD", "target/missing.xml");
		assertTrue(tempLog, tempLog.contains("The customizer MissingDTD does not give GenerateDTD; the DTD is generated as internal."));
		assertTrue(read("target/missing.xml").contains("<!DOCTYPE import ["));

		tempLog = runSample(sampleDatabase(), "UnknownDTD", "target/unknown.xml");
		assertTrue(tempLog, tempLog.contains("GenerateDTD=xml in the customizer UnknownDTD is not internal, external or none"));
		String tempOut = read("target/unknown.xml");
		assertFalse(tempOut.contains("<!DOCTYPE"));
		assertTrue(tempOut.contains("<customer"));
	}
}
