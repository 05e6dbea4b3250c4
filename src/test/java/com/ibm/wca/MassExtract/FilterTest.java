/*
 * Writes the given text inside an sqlx root into target/test.sqlx and runs Extract on it. It then
 * checks the logged SQL, the extracted rows, or the error that ends the run. A parameter takes the
 * execute's param value when one is given, and otherwise the paramDef's defaultValue.
 */
package com.ibm.wca.MassExtract;

import static com.ibm.wca.MassExtract.ExtractTestSupport.*;
import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;
import org.w3c.dom.NodeList;

/**
 * The parameters of a filter file, and the filter errors that stop a run.
 */
public class FilterTest {

	private static String runFilter(String aFilterText, String anOutFile) throws Exception {
		// The old output is deleted so that the exists check at the end of the error test proves
		// that no failed run created the file.
		new File(anOutFile).delete();
		String tempFilter = write("target/test.sqlx", "<?xml version=\"1.0\"?><sqlx>" + aFilterText + "</sqlx>");
		return run("-dbname", sampleDatabase(), "-dbuser", "sa", "-dbpwd", "sa", "-filter", tempFilter,
			"-outfile", anOutFile, "-customizer", "H2Customizer");
	}

	@Test(timeout = 60000)
	public void testParamDefaultAndQuotedOverride() throws Exception {
		// one functionDef run by three executes: each keeps its own value, the last one the default
		String tempLog = runFilter(
			"<functionDef id=\"byName\" schemaentity=\"customer\"><paramDef name=\":name\" defaultValue=\"Lee\"/>"
			+ "<body>SELECT ID FROM CUSTOMER WHERE NAME = ':name'</body></functionDef>"
			+ "<execute id=\"byName\"><param name=\":name\" value=\"O'Brien &amp; &quot;Sons&quot; &lt;Ltd&gt;\"/></execute>"
			+ "<execute id=\"byName\"><param name=\":name\" value=\"Nobody\"/></execute>"
			+ "<execute id=\"byName\"/>",
			"target/params.xml");

		// The value is unescaped from XML and only its single quote is doubled for the SQL
		// literal. The ampersand, double quotes and angle brackets reach the statement unchanged.
		assertTrue(tempLog, tempLog.contains("WHERE NAME = 'O''Brien & \"Sons\" <Ltd>'"));
		assertTrue(tempLog, tempLog.contains("WHERE NAME = 'Nobody'"));
		NodeList tempCustomers = parseValid("target/params.xml").getElementsByTagName("customer");
		// Nobody matches no customer, so ids 1 and 2 come from the first execute and from the
		// default Lee, in that order.
		assertEquals(2, tempCustomers.getLength());
		assertEquals("1", tempCustomers.item(0).getAttributes().getNamedItem("id").getNodeValue());
		assertEquals("2", tempCustomers.item(1).getAttributes().getNamedItem("id").getNodeValue());
	}

	@Test(timeout = 60000)
	public void testFilterErrorsStopTheRun() throws Exception {
		String tempBody = "<body>SELECT ID FROM CUSTOMER</body></functionDef><execute id=\"f\"/>";
		assertFailed(runFilter("<functionDef id=\"f\"><paramDef name=\"city\" value=\"x\"/>" + tempBody, "target/stop.xml"),
			"The parameter name city in function f does not start with :.");
		assertFailed(runFilter("<functionDef id=\"f\"><paramDef name=\":id\" value=\"x\"/><paramDef name=\":idx\" value=\"y\"/>" + tempBody, "target/stop.xml"),
			"The parameter names :id and :idx in function f are ambiguous");
		assertFailed(runFilter("<functionDef id=\"g\">" + tempBody, "target/stop.xml"),
			"An execute element names the function f, which no functionDef defines.");
		// The body is never closed, so the filter is not well-formed, and the run reports the
		// parser's own message.
		assertFailed(runFilter("<functionDef id=\"f\"><body>SELECT ID FROM CUSTOMER</functionDef>", "target/stop.xml"),
			"must be terminated by the matching end-tag");
		assertFalse(new File("target/stop.xml").exists());
	}
}
