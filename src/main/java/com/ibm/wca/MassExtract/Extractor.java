/*
 * Parses command-line options into connection, filter-file, output-file, customizer and schema
 * values and passes them to ExtractSubSystem, either as one positional array or, when an
 * input-file option is present, as that file name alone. The option keywords are read from
 * Resource, so the flags accepted are whatever those keys hold. The outcome is reported only
 * through log messages: an error message for an ExtractException that has text, then a trace
 * message for success or failure.
 */
package com.ibm.wca.MassExtract;

import com.ibm.wca.Logger.ErrorMessage;
import com.ibm.wca.Logger.TraceMessage;
import com.ibm.wca.MassExtract.extract.ExtractException;
import com.ibm.wca.MassExtract.extract.ExtractSubSystem;
import com.ibm.wca.MassExtract.extract.Resource;

public class Extractor {

	public Extractor() {
	}

	public void extract(String[] params) 
	{
		String dbname = null;
		String username = null;
		String password = null;
		String as400instance = null;
		String outfilename = null;
		String infilename = null;
		String sqlfilename = null;
		
		String customizerFile = null;
		String schemaName = null;
		
		// Matching uses exact, case-sensitive equals against these resource values.
		String DBNAME = Resource.getEnglishString("dbnameOption");
		String DBUSER = Resource.getEnglishString("dbuserOption");
		String DBPASSWORD = Resource.getEnglishString("dbpwdOption");
		String AS400INSTANCE = Resource.getEnglishString("as400Option");
		String OUTFILE = Resource.getEnglishString("outfileOption");
		String INFILE = Resource.getEnglishString("infileOption");
		String SQLFILE = Resource.getEnglishString("filterOption");
		String CUSTOMIZERFILE = Resource.getEnglishString("customizerOption");
		String SCHEMANAME = Resource.getEnglishString("schemanameOption");
		
		boolean goodrun = true;
		String result = null;
		
		// an option needs the value after it, so the last argument is no option
		for (int i = 0; i < params.length - 1; i++) 
		{
			String token = params[i];
			// The value is read from the next slot without skipping it, so that value is also
			// tested as a token on the next pass.
			if (token.equals(DBNAME))
				dbname = params[i + 1];
			else if (token.equals(DBUSER))
				username = params[i + 1];
			else if (token.equals(DBPASSWORD))
				password = params[i + 1];
			else if (token.equals(AS400INSTANCE))
				as400instance = params[i + 1];
			else if (token.equals(OUTFILE))
				outfilename = params[i + 1];
			else if (token.equals(SCHEMANAME))
                schemaName = params[i + 1];			
			else if (token.equals(SQLFILE))
				sqlfilename = params[i + 1];
			else if (token.equals(CUSTOMIZERFILE))
				customizerFile = params[i + 1];
			else if (token.equals(INFILE))
			{
				infilename = params[i + 1];
				// Parsing stops at the input-file option, so any options after it are ignored.
				break;
			}
		}

		// check to make sure enough information is provided to perform extraction
		if ((infilename == null)
			&& ((dbname == null)
				|| (username == null)
				|| (password == null)
				|| (sqlfilename == null)
				|| (outfilename == null))) 
		{
			// With no input file, database, user, password, filter file and output file are all
			// required, while the AS/400 instance, customizer file and schema stay optional; if
			// one is missing, usage text is printed and nothing runs.
			String usage1 = Resource.getResourceString("Usage1");
			System.out.println(usage1);
			String usage2 = Resource.getResourceString("Usage2");
			System.out.println();
			System.out.println(usage2);
			goodrun = false;
		} 
		else 
		{
			ExtractSubSystem mx = new ExtractSubSystem();
		
			try 
			{
				if (infilename == null) 
				{
					// The array is positional, so its order must match what ExtractSubSystem
					// expects; the schema is trimmed, so a schema of only spaces becomes an empty
					// string, and null stays null.
					mx.execute(new String[]{dbname, username, password, as400instance, sqlfilename, outfilename, customizerFile, (schemaName != null) ? schemaName.trim() : schemaName});
					// The final check compares result with the literal SUCCESS, so this path
					// counts as success only when this resource value equals that literal.
					result = Resource.getEnglishString("SUCCESS");
				} 
				else 
				{
					// Here the result is whatever execute returns for the input file.
					result = mx.execute(infilename, "");
				}
			} 
			catch (ExtractException ce) 
			{
				// An ExtractException with an empty message logs no error; only the failure trace
				// below records it.
				if (ce.getMessage().length() > 0) 
				{
					new ErrorMessage(this.getClass(),"extract","Error","com.ibm.wca.MassExtract.Extract",new Object[]{ce.getMessage()});
				}
				goodrun = false;
			} 
			catch (Exception e) 
			{
				// Other exceptions log nothing here; only the failure trace follows.
				goodrun = false;
			}
		}
		// goodrun is tested first, so the null result left by the usage path is not dereferenced.
		if(goodrun == true && result.equals("SUCCESS"))
		{
  		new TraceMessage(this.getClass(),"extract","com.ibm.wca.MassExtract.Extract","SUCCESSFULEXTRACTION");
		}
		else
		{
		    new TraceMessage(this.getClass(),"extract","com.ibm.wca.MassExtract.Extract","EXTRACTIONERROR" );	  
		}
	}
}
