/*
 * Runs the sample filter with H2Customizer and checks the output file: the XML declaration, the
 * internal DTD with its element and attribute lists, and the row values after a validating parse.
 */
package com.ibm.wca.MassExtract;

import static com.ibm.wca.MassExtract.ExtractTestSupport.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ExtractTest {

	@Test(timeout = 60000)
	public void testExtractWritesEachRowUnderTheInternalDTD() throws Exception {
		String tempLog = runSample(sampleDatabase(), "H2Customizer", "target/extract.xml");

		assertTrue(tempLog, tempLog.contains("The extraction completed successfully."));
		String tempOut = read("target/extract.xml");
		assertTrue(tempOut.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"));
		assertTrue(tempOut.contains("<!DOCTYPE import ["));
		assertTrue(tempOut.contains("<!ELEMENT  import  (  customer  |  orders  )*>"));
		// The pattern allows any whitespace between the declarations, but it requires the columns
		// in this order: id, customer_id, amount.
		assertTrue(tempOut.matches("(?s).*<!ATTLIST    orders\\s+id    CDATA    #IMPLIED\\s+"
			+ "customer_id    CDATA    #IMPLIED\\s+amount    CDATA    #IMPLIED\\s+>.*"));

		// valid against its DTD, so every element and column is declared and every value escaped
		Document tempDocument = parseValid("target/extract.xml");
		// getElementsByTagName lists elements in document order, so the item indexes check the
		// rows in the order they were written.
		NodeList tempCustomers = tempDocument.getElementsByTagName("customer");
		assertEquals(2, tempCustomers.getLength());
		assertEquals("O'Brien & \"Sons\" <Ltd>", ((Element) tempCustomers.item(0)).getAttribute("name"));
		assertEquals("Leeds", ((Element) tempCustomers.item(1)).getAttribute("city"));
		// the execute's minAmount 100 overrides the paramDef's 0
		NodeList tempOrders = tempDocument.getElementsByTagName("orders");
		assertEquals(2, tempOrders.getLength());
		assertEquals("11", ((Element) tempOrders.item(0)).getAttribute("id"));
		assertEquals("120.00", ((Element) tempOrders.item(1)).getAttribute("amount"));
	}
}
