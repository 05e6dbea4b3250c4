package com.ibm.wca.MassExtract.extract;

import com.ibm.wca.Logger.ErrorMessage;
import com.ibm.wca.MassExtract.filter.FilterException;
import com.ibm.wca.MassExtract.filter.FilterProcessor;
import com.ibm.wca.MassExtract.utility.InputFileParser;
import com.ibm.wca.MassExtract.utility.ParamInfo;
import com.ibm.wca.MassExtract.utility.UtilityException;
import com.ibm.wca.subsys.SubSystemIntf;

import java.io.File;

/**
 *  ExtractSubSystem class defines the execute method to import the DB metadata 
 *  from database to XML file
 *
 */
public class ExtractSubSystem implements SubSystemIntf {
	
	private static String DB = Resource.getEnglishString("dbnameOption");
	private static String USER = Resource.getEnglishString("dbuserOption");
	private static String PWD = Resource.getEnglishString("dbpwdOption");
	private static String AS400 = Resource.getEnglishString("as400Option");
	private static String FILTER = Resource.getEnglishString("filterOption");
	private static String OUT = Resource.getEnglishString("outfileOption");
	private static String CUSTOMIZER = Resource.getEnglishString("customizerOption");
	
	private static String SCHEMANAME = Resource.getEnglishString("schemanameOption");
	
	// Methods inherited from SubSystemIntf
	public boolean abort() {
		// abort, commit and rollback do no work and always report true.
		return true;
	}
	public boolean commit() {
            return true;
        }    
	public boolean rollback() {
            return true;
        }    

	public static void main(String[] args) {
		ExtractSubSystem subSys = new ExtractSubSystem();
		// Needs at least one argument, or args[0] throws. The returned status string is discarded.
		subSys.execute(args[0], null);
	}

	/** 
	 * Method execute (inherited from SubSystemIntf)
	 * inputFile - a property file name 
	 * propFile - not used here, expected to be null
	 **/
	public String execute(String inputFile, String propFile) {
		String retStr = new String();
		try {
			// Parse input property file
			InputFileParser parser = new InputFileParser(); 
			parser.parse(inputFile);
			// When this is null, nothing is extracted, yet success is still returned.
			ParamInfo[] params = parser.getParameters();

			// Map params to the args values the same as command line
			if (params != null) {
				// The slot order must match how execute(String[]) reads them: 0 database, 1 user,
				// 2 password, 3 AS400, 4 filter, 5 out file, 6 customizer, 7 schema. Options that
				// are not given stay null.
				String[] args = new String[8];
				// Initialize values
				for (int i=0; i<8; i++) {
					args[i] = null;
				}

				String pName;
				ParamInfo aParam;
				// Names are matched exactly and case-sensitively. Unknown names are ignored, and
				// for a repeated name the last value wins. A null name throws here and lands in
				// the generic catch.
				for (int i=0; i<params.length; i++) {
					aParam = params[i];
					pName = aParam.getParamName();
					if (pName.equals(DB)) {
						args[0] = aParam.getParamValue();
					} else if (pName.equals(USER)) {
						args[1] = aParam.getParamValue();	
					} else if (pName.equals(PWD) ) {
						args[2] = aParam.getParamValue();
					} else if (pName.equals(AS400)) {
						args[3] = aParam.getParamValue();
					} else if (pName.equals(FILTER)) {
						args[4] = aParam.getParamValue();
					} else if (pName.equals(OUT)) {
						args[5] = aParam.getParamValue();
					} else if (pName.equals(CUSTOMIZER)) {
						args[6] = aParam.getParamValue();
					} else if (pName.equals(SCHEMANAME)) {
					    args[7] = aParam.getParamValue();
					}
				}

				execute(args);
			}

			// Return message indicating success
			String retMsg = Resource.getEnglishString("returnValueSUCCESS");
			retStr = retMsg;
		} catch (UtilityException ue) {
			String retMsg = Resource.getEnglishString("returnValueFAILED");
			String msg = retMsg+ExtractConstants.NEWLINE+ue.getMessage();
			retStr = msg;
			new ErrorMessage(this.getClass(),"execute","Error",
			                 "com.ibm.wca.MassExtract.Extract", new Object[] {msg} );
		} catch (ExtractException pe) {
			String retMsg = Resource.getEnglishString("returnValueFAILED");
			String msg = retMsg+ExtractConstants.NEWLINE+pe.getMessage();
			retStr = msg;
			new ErrorMessage(this.getClass(),"execute","Error",
			                 "com.ibm.wca.MassExtract.Extract", new Object[] {msg} );
		} catch (Exception e) {
			// If the exception carries no message, use the generic one from the resource file.
			String retMsg = Resource.getEnglishString("returnValueFAILED");
			// The "terminate" exceptions from execute(String[]) arrive here, so the returned text
			// ends in "terminate". This branch writes no ErrorMessage.
			String msg = e.getMessage();
			String toMsg = null;
			if (msg == null || msg.length()<=0) {
				toMsg = Resource.getResourceString("EXTRACTIONERROR");
			} else {
				toMsg = msg;
			}

			msg = retMsg+ExtractConstants.NEWLINE+toMsg;
			retStr = msg;
		}

		return retStr;
	}

	/**
	 * Method execute
	 *
	 */
	public void execute(String[] args) throws ExtractException, Exception {
		try {
			String database=null, userID=null, password=null, schemaName=null;
			String as400 = null, filterFile=null, outFile=null, customizerFile=null;
			
			// If Args are available assign them, otherwise there is nothing to do.
			if(args!=null) {
				// args must hold at least 8 elements, or this throws
				// ArrayIndexOutOfBoundsException.
				database = args[0] ;
				userID = args[1];
				password = args[2] ;
				as400 = args[3] ;
				filterFile = args[4];
				outFile = args[5];
				customizerFile=args[6];
				schemaName=args[7];

				// Print usage message if invalid inputs are found
				if (database==null || userID==null || password==null||
	                filterFile==null|| outFile==null) {
					// Only database, user, password, filter and out file are required. AS400,
					// customizer and schema may be null. This null check must run before the
					// length() calls below.
					String sCmd="";
					
					sCmd = Resource.getEnglishString("Command1");
					String sMsgout = Resource.getResourceString("Usage1") + sCmd;
					System.out.println(sMsgout);

					sCmd = Resource.getEnglishString("Command2");
					sMsgout = Resource.getResourceString("Usage2") + sCmd;
					System.out.println();
					System.out.println(sMsgout);
					
					// throw an exception, otherwise the caller can not continue after execute()
					throw new Exception("terminate");
				}
				// An empty string passes the null check, so it is rejected here.
				if (filterFile.length()==0) {
					String sMsg=null;
					
					sMsg = Resource.getResourceString("FilterFileAbsent");
					new ErrorMessage(this.getClass(),"execute","Error",
						        "com.ibm.wca.MassExtract.Extract", new Object[] {sMsg} );
					// throw an exception, otherwise the caller can not continue after execute()
					throw new Exception("terminate");
				}
				if (outFile.length()==0) {
					String sMsg=null;
					
					sMsg = Resource.getResourceString("OutputFileAbsent");
					new ErrorMessage(this.getClass(),"execute","Error",
						        "com.ibm.wca.MassExtract.Extract", new Object[] {sMsg} );
					// throw an exception, otherwise the caller can not continue after execute()	
					throw new Exception("terminate");
				}


				// Checking whether the OutFile is a ReadOnly file 
				File oFile = new File(outFile);						
				// An out file that does not exist yet passes. Only an existing file that cannot be
				// written stops the run.
				if (oFile.exists() && !(oFile.canWrite())) {
				  new ErrorMessage(this.getClass(),"transform","OutFileIsReadOnly", "com.ibm.wca.MassExtract.Extract", new Object[] {oFile.getAbsolutePath()} );
			  	  // throw an exception, otherwise the caller can not continue after execute()	
					throw new Exception("terminate");
				}
			
	                // creating a FilterProcessor object, using the input filename
	                // "filterFile" in the constructor
			        ExtractProcessor extract = new ExtractProcessorImpl();
					// A FilterException from this constructor or from process() leaves as an
					// ExtractException. Other exceptions pass through unchanged.
					extract.setFilterProcessor(new FilterProcessor(filterFile));
					
					
					// Set database, AS400, userID, password, outFile, customizer file
					// and schema name on the ExtractProcessor object
					extract.setDatabase(database);
					extract.setAS400(as400);
					extract.setUserID(userID);
					extract.setPassword(password);
					extract.setOutFile(outFile);
					extract.setCustomizerFile(customizerFile);
					extract.setSchemaName(schemaName);
					
					// Call ExtractProcessor.process()
					extract.process();
			}
		
		} catch (FilterException fe) {
		    throw new ExtractException(fe);
	    }
	}
}
