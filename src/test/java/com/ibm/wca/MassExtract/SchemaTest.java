package com.ibm.wca.MassExtract;

import static com.ibm.wca.MassExtract.ExtractTestSupport.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The schema that the tables of the FROM clauses get, per database vendor.
 */
public class SchemaTest {

	/**
	 * Each FROM table gets SHOP. in front, and the table list loses the space after its comma:
	 * "ORDERS O, CUSTOMER C" becomes "SHOP.ORDERS O,SHOP.CUSTOMER C".
	 */
	private static final String QUALIFIED = "FROM SHOP.ORDERS O,SHOP.CUSTOMER C WHERE C.ID = O.CUSTOMER_ID";

	// the sample database has the DB2 and Oracle catalog stand-in; this one only the database metadata
	private static String theDatabase;

	@BeforeClass
	public static void createDatabases() throws Exception {
		// This database has no catalog tables, so schemas can come only from the database
		// metadata.
		theDatabase = createDatabase("nocatalog", false);
	}

	private static String runJoin(String aDatabase, String aCustomizer, String... anOptions) throws Exception {
		List tempArgs = new ArrayList(Arrays.asList("-dbname", aDatabase, "-dbuser", "sa", "-dbpwd", "sa",
			"-filter", "src/test/resources/join.sqlx", "-outfile", "target/join.xml", "-customizer", aCustomizer));
		tempArgs.addAll(Arrays.asList(anOptions));
		String tempLog = run((String[]) tempArgs.toArray(new String[0]));
		assertTrue(tempLog, tempLog.contains("The extraction completed successfully."));
		// Whatever path qualified the tables, order 12 at 120.00 must be the last element.
		assertTrue(read("target/join.xml").matches("(?s).*<orders\\s+id=\"12\"\\s+amount=\"120.00\"\\s+/>\\s+</import>"));
		return tempLog;
	}

	@Test(timeout = 60000)
	public void testTablesGetTheSchemaOfTheDB2Catalog() throws Exception {
		String tempLog = runJoin(sampleDatabase(), "H2Customizer");
		// H2Customizer takes the schema from the DB2 catalog tables and keeps the rest of the
		// WHERE clause.
		assertTrue(tempLog, tempLog.contains(QUALIFIED + " AND C.CITY = 'Leeds'"));
	}

	@Test(timeout = 60000)
	public void testOracleCatalogAndAS400Instance() throws Exception {
		assertTrue(runJoin(sampleDatabase(), "Oracle").contains(QUALIFIED));
		// the AS/400 path asks no catalog: tables that the metadata finds get the instance name
		assertTrue(runJoin(theDatabase, "AS400", "-instance", "SHOP").contains(QUALIFIED));
	}

	@Test(timeout = 60000)
	public void testGivenAndEmptySchema() throws Exception {
		assertTrue(runJoin(theDatabase, "H2Customizer", "-schemaname", "SHOP").contains(QUALIFIED));
		assertTrue(runJoin(theDatabase, "Schema").contains(QUALIFIED));
		// an empty SchemaName leaves the statement as written, for a database whose default schema is SHOP
		String tempLog = runJoin(theDatabase + ";SCHEMA=SHOP", "EmptySchema");
		assertTrue(tempLog, tempLog.contains("Running: SELECT O.ID, O.AMOUNT FROM ORDERS O, CUSTOMER C WHERE"));

		// the query after INTERSECT keeps its columns as written
		String tempFilter = write("target/intersect.sqlx", "<sqlx><functionDef id=\"f\" schemaentity=\"customer\"><body>"
			+ "SELECT ID, NAME FROM CUSTOMER INTERSECT SELECT ID, NAME FROM CUSTOMER WHERE ID = 2</body></functionDef><execute id=\"f\"/></sqlx>");
		tempLog = run("-dbname", theDatabase, "-dbuser", "sa", "-dbpwd", "sa", "-filter", tempFilter,
			"-outfile", "target/intersect.xml", "-customizer", "H2Customizer", "-schemaname", "SHOP");
		// Both FROM clauses get the schema, while the select list after INTERSECT stays ID, NAME.
		assertTrue(tempLog, tempLog.contains("FROM SHOP.CUSTOMER INTERSECT SELECT ID, NAME FROM SHOP.CUSTOMER WHERE ID = 2"));
		assertTrue(tempLog, tempLog.contains("The extraction completed successfully."));
	}
}
