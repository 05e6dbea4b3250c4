package com.ibm.wca.MassExtract;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Vector;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.h2.tools.RunScript;
import org.w3c.dom.Document;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Helpers of the MassExtract tests: an H2 database with the sample tables,
 * a run of Extract with the messages it logs, and a validating read of its output.
 */
public class ExtractTestSupport {

	private static final Vector theMessageVector = new Vector();

	// held here, since java.util.logging keeps its loggers only while someone refers to them
	private static final Logger[] theLoggers = {Logger.getLogger(""),
		Logger.getLogger("MassExtract.message"), Logger.getLogger("MassExtract.trace")};

	static {
		Handler tempHandler = new Handler() {
			public void publish(LogRecord aRecord) {
				theMessageVector.addElement(aRecord.getMessage());
			}
			public void flush() {
			}
			public void close() {
			}
		};
		for (int i = 0; i < theLoggers.length; i++) {
			theLoggers[i].addHandler(tempHandler);
		}
	}

	/**
	 * Creates an in-memory H2 database with the sample tables, and the catalog stand-in if asked.
	 * @return the -dbname of the database
	 */
	public static String createDatabase(String aName, boolean aCatalogFlag) throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database after the close below. Without it, the
		// tables would be gone before Extract connects.
		String tempDatabase = "mem:" + aName + ";DB_CLOSE_DELAY=-1";
		Connection tempConnection = DriverManager.getConnection("jdbc:h2:" + tempDatabase, "sa", "sa");
		if (aCatalogFlag) {
			RunScript.execute(tempConnection, new FileReader("stubs/h2-catalog.sql"));
		}
		RunScript.execute(tempConnection, new FileReader("example/sample.sql"));
		tempConnection.close();
		// The name has no jdbc:h2: prefix, since Extract is given it as -dbname.
		return tempDatabase;
	}

	private static String theSampleDatabase = null;

	/**
	 * The sample database with the catalog stand-in, made once for all the tests.
	 * @return its -dbname
	 */
	public static synchronized String sampleDatabase() throws Exception {
		// Synchronized, so the database is created only once even when tests call this together.
		if (theSampleDatabase == null) {
			theSampleDatabase = createDatabase("sample", true);
		}
		return theSampleDatabase;
	}

	/**
	 * Runs Extract with the given options.
	 * @return the messages that the run logged, a line each
	 */
	public static String run(String... anArgs) throws Exception {
		// Cleared first, so the log of a run never holds messages of an earlier run.
		theMessageVector.clear();
		Extract.main(anArgs);
		// One message per line, so endsWith checks the last message logged.
		return String.join("\n", theMessageVector);
	}

	/**
	 * Runs Extract on the sample database, the example filter and the given customizer.
	 * @return the messages that the run logged
	 */
	public static String runSample(String aDatabase, String aCustomizer, String anOutFile) throws Exception {
		return run("-dbname", aDatabase, "-dbuser", "sa", "-dbpwd", "sa", "-filter", "example/filter.sqlx",
			"-outfile", anOutFile, "-customizer", aCustomizer);
	}

	/**
	 * Writes the text into the file, and returns its name.
	 */
	public static String write(String aFileName, String aText) throws Exception {
		Files.write(new File(aFileName).toPath(), aText.getBytes("UTF-8"));
		return aFileName;
	}

	/**
	 * Checks that the run reported the message and that it failed.
	 */
	public static void assertFailed(String aLog, String aMessage) {
		assertTrue(aLog, aLog.contains(aMessage));
		// Every failed run ends its log with this message.
		assertTrue(aLog, aLog.endsWith("The extraction failed."));
	}

	public static String read(String aFileName) throws Exception {
		return new String(Files.readAllBytes(new File(aFileName).toPath()), "UTF-8");
	}

	/**
	 * Parses the file, validating it against its DTD; any DTD error fails.
	 */
	public static Document parseValid(String aFileName) throws Exception {
		DocumentBuilderFactory tempFactory = DocumentBuilderFactory.newDefaultInstance();
		tempFactory.setValidating(true);
		DocumentBuilder tempBuilder = tempFactory.newDocumentBuilder();
		tempBuilder.setErrorHandler(new DefaultHandler() {
			public void error(SAXParseException e) throws SAXParseException {
				// DefaultHandler ignores validity errors, so rethrowing them is what makes an
				// invalid file fail the test.
				throw e;
			}
		});
		return tempBuilder.parse(new File(aFileName));
	}
}
