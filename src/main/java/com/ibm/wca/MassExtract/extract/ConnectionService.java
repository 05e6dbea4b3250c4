/*
 * Opens one JDBC connection when it is constructed, by loading a driver class and joining a URL
 * prefix to the database name, and works out which schema a table belongs to. A schema given by
 * the user always wins. Otherwise AS/400 checks catalog metadata and returns the configured
 * instance name, and the IBM and Oracle vendors run a vendor-specific owner query taken from
 * Resource. A zero-length user schema is flagged separately so that callers can skip schema
 * qualification.
 */
package com.ibm.wca.MassExtract.extract;

import com.ibm.wca.Logger.ErrorMessage;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class ConnectionService {
	private String theDBVendorName = null;
	private String theDBDriverName = null;
	private String theDBURL = null;
	private String theDatabase = null;
	private String theUser = null;
	private String thePassword = null;
	private String theAS400Instance = null;
	private String theCustomizerFile = null;
	private Connection theConnection = null;
	private DatabaseMetaData theDBMetaData = null;
	private String theUserSpecifiedSchema = null;
	private boolean theEmptySchemaSpecified = false;

	// Cache
	private static final String AS400 = Resource.getEnglishString("AS400");
	/**
	 * QUOTE surrounds the table name in owner queries, and escapeQuotes doubles it inside the
	 * name.
	 */
	private static final String QUOTE =	Resource.getEnglishString("QUOTE");
	
	public ConnectionService(String database, String user, String 
			    	password, String as400Instance, String dbVendorName, String 
					dbDriverName, String dbURL, String userSpecifiedSchema)
	throws ExtractException   {
		
		theDatabase = database;
		theUser = user;
		thePassword = password;
        theAS400Instance = as400Instance;
        theDBVendorName = dbVendorName;
        theDBDriverName = dbDriverName;
        theDBURL = dbURL;
		theUserSpecifiedSchema = userSpecifiedSchema;

		// null means no schema was given, while an empty string is a separate, explicit choice.
		if (theUserSpecifiedSchema !=  null && theUserSpecifiedSchema.length() == 0)
			theEmptySchemaSpecified = true;
		
        // The connection opens right away, so a failure reaches the caller as an ExtractException
        // from the constructor.
        obtainConnection();
    }
		
	public boolean isEmptySchemaSpecified(){
		return theEmptySchemaSpecified;
	}
	
	public DatabaseMetaData getDBMetaData() {
		return theDBMetaData;
	}

	public String getDBVendor() {
		return theDBVendorName;
	}

	public boolean isDBOracle() {
		String oracle = Resource.getEnglishString("dbVendorORACLE");
		return theDBVendorName.equalsIgnoreCase(oracle);
	}

	public boolean isDBAS400() throws SQLException
	{
		return theDBVendorName.equalsIgnoreCase(AS400);
	}

	/**
	 * Any user schema, even an empty one, is returned without touching the database.
	 */
	public String getSchemaForTable(String table) throws SQLException, ExtractException
        {
		String schema = null;
		if( theUserSpecifiedSchema != null) {
			schema = theUserSpecifiedSchema;
		}
		else if( isDBAS400() ) {
                        ResultSet rs = null;
                        try {
                             // Null catalog and schema patterns match the table in any schema; if
                             // the call throws, rs stays null and the schema stays null.
                             rs = theDBMetaData.getTables(null, null, table, null);
                        }
                        catch( Exception e) {}
                        if( rs != null && rs.next()) {
                                // The result is the configured instance name, not the schema
                                // reported in the metadata row.
                                schema = theAS400Instance;
                        }
                        if( rs != null ) rs.close();
		} else { // Not AS/400

			Statement stmt = null;
			try {
				stmt = getConnection().createStatement();
				String ibm = Resource.getEnglishString("dbVendorIBM");
				String oracle = Resource.getEnglishString("dbVendorORACLE");
				String ibmQueryTxt =
					Resource.getEnglishString("ibmSchemaQuery");
				String oracleQueryTxt =
					Resource.getEnglishString("oracleSchemaQuery");
				String queryTxt = null;
				if (theDBVendorName.equalsIgnoreCase(ibm)) {
					// The query is the vendor's resource prefix followed by the table name between
					// two QUOTE strings.
					queryTxt =
						ibmQueryTxt + QUOTE + escapeQuotes(table) + QUOTE;
				} else if (theDBVendorName.equalsIgnoreCase(oracle)) {
					queryTxt =
						oracleQueryTxt + QUOTE + escapeQuotes(table) + QUOTE;
				} else {
					// For vendors other than IBM and Oracle the result is null, so callers leave
					// the table unqualified; the finally block still closes the statement.
					return schema;
				}
				ResultSet tableOwnerRS = stmt.executeQuery(queryTxt);
				// If several rows come back, the last owner read wins, with its whitespace
				// trimmed.
				while (tableOwnerRS.next()) {
					String ownerName = tableOwnerRS.getString(1);
					schema = ownerName.trim();
				}
				tableOwnerRS.close();
				stmt.close();
			} catch (SQLException sqe) {
			} finally {
				// After an SQLException is caught, the schema is null or the last owner read
				// before the error; the statement is closed either way.
				if (stmt != null) stmt.close();
			}
		}
		return schema;
	}

	// Doubles every quote in the value so it stays inside the quoted literal
	private static String escapeQuotes(String value) {
		// A null or empty QUOTE leaves the value unchanged; replacing an empty string would insert
		// text between every character.
		if (value == null || QUOTE == null || QUOTE.length() == 0) {
			return value;
		}
		return value.replace(QUOTE, QUOTE + QUOTE);
	}

	public Connection getConnection() {
		return theConnection;
	}

	protected void obtainConnection() throws ExtractException {
		// Only the first call opens a connection; later calls keep the existing one.
		if (theConnection == null) {
			Driver driver = null;

			if ((theDBVendorName == null)
				|| (theDBDriverName == null)
				|| (theDBURL == null)) {
				// Missing driver details only log an error here; the null-connection check below
				// then throws.
				new ErrorMessage(this.getClass(),"extract","DBInfoError","com.ibm.wca.MassExtract.Extract", new Object[]{theCustomizerFile});

			} else {
				try {
					// The driver class is created by reflection and registered with DriverManager
					// before connecting.
					driver =
						(Driver) Class
							.forName(theDBDriverName)
							.newInstance();
					DriverManager.registerDriver(driver);
					// The URL prefix and the database name are joined with no separator.
					String dbURL = theDBURL + theDatabase;
					theConnection =
						DriverManager.getConnection(
							dbURL,
							theUser,
							thePassword);
				} catch (Exception e) {
                                       // Driver-loading and connection failures become an
                                       // ExtractException that carries only the message text.
                                       throw new ExtractException(e.getMessage());
				}
			}
			if (theConnection == null) {
				throw new ExtractException(Resource.getResourceString("UNABLETOGETDBCONNECTION"));
			}
			try {
				// The metadata is kept for the AS/400 table lookup in getSchemaForTable.
				theDBMetaData = theConnection.getMetaData();
			} catch (SQLException se) {
				throw new ExtractException(se);
			}
		}
		return;
	}
}
