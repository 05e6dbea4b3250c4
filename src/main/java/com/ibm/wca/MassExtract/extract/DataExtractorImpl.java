/*
 * Runs a SELECT over a ConnectionService connection after rewriting it so that each table named
 * after FROM is prefixed with the schema the connection service finds; outside Oracle, tables
 * after JOIN are prefixed too. The rewrite scans an upper-cased copy for keywords bounded by
 * delimiters, cuts out the table list up to the nearest following clause keyword, qualifies each
 * comma-separated entry, and splices the result back before scanning on. Callers set the select
 * string and connection first; execute then normalizes the query, logs it, and returns a cursor
 * when the statement yields a result set.
 */
package com.ibm.wca.MassExtract.extract;

import com.ibm.wca.Logger.TraceMessage;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringTokenizer;

public class DataExtractorImpl implements DataExtractor {
	
	private ConnectionService theConnectionService = null;
	private Statement theStatement = null;
	/**
	 * Normalization overwrites this field, so after execute it holds the rewritten query.
	 */
	private String theSelectString = null;
	
	public void setSelectString( String sel ){
		theSelectString = sel;
	}
	
	public String getSelectString() {
		return theSelectString;
	}

	public void setConnection( ConnectionService cs ){	
		theConnectionService = cs;
	}
	 
	/**
	 * First rewrites every FROM table list, then the table text after every JOIN, upper-casing
	 * each part it rewrites.
	 */
	private void normalizeSelectString() throws ExtractException {
		
        String select = getSelectString();
 		String normalizedSelect = null;
 		String tableTxt = null;
 		String beforeFromToken = null;
 		// a keyword must be surrounded by one of these characters
		String delimiters = " ()\t\r\n";
		int fIndex = 0;
		int curIndex = 0;
		char nextCh  = '\0';
		char prevCh  = '\0';
		int tableIndex = 0;
		int pos = 0;
        boolean endOfFromClause = false;
 
 		// Keyword positions are found in this upper-cased copy and then used to cut select, so
 		// text outside the rewritten table lists keeps its case.
 		String upperCaseSelect = select.toUpperCase();

 		int fromIndex = 0;

		
		// The below list keywords includes punctuation characters ( and ).
		String fromClauseTermNames[] = { "WHERE","GROUP BY","HAVING",
										"ORDER BY","CONNECT BY","UNION",
										"INTERSECT","MINUS","FOR","INNER",
										"LEFT","RIGHT","FULL","(",")","ON"};

		// fIndex moves past each FROM found, so the loop always advances; a splice keeps
		// everything up to tableIndex unchanged, so fIndex stays valid in the rewritten string.
		while( (fromIndex = upperCaseSelect.indexOf("FROM",fIndex) ) != -1 ){
 		
			// FROM counts only with a delimiter on both sides. Example: in SELECT A FROM T WHERE
			// X=1, FROM at index 9 has spaces on both sides and qualifies, while a name such as
			// DATEFROM does not.
			prevCh  = upperCaseSelect.charAt( fromIndex - 1 );
	        tableIndex = fromIndex + "FROM".length();
			fIndex = tableIndex;
            if( tableIndex < upperCaseSelect.length() ){
				nextCh  = upperCaseSelect.charAt( tableIndex );
				endOfFromClause = true; // There is text after FROM
			} else {
				break;// FROM came at end of string with nothing after FROM   		  				
			}
			if(  delimiters.indexOf( prevCh ) != -1 
              && endOfFromClause == true                         
	    	  && delimiters.indexOf( nextCh )  != -1){
			    beforeFromToken = select.substring( 0, tableIndex );
				boolean foundNextClause = false;
				int endFromTableIndex = -1;
				int nextClauseIndex = -1;
				// The earliest qualifying keyword ends the table list. Example: in SELECT * FROM
				// T1, T2 WHERE A=1 ORDER BY A, WHERE comes before ORDER BY, so the list is " T1,
				// T2 ".
				for( pos = 0; pos < fromClauseTermNames.length; pos++ ){
					// Note searching for next clause will start after the FROM clause.
					if( (curIndex = upperCaseSelect.indexOf( fromClauseTermNames[pos], tableIndex )) != -1 
				&& delimiters.indexOf( upperCaseSelect.charAt( curIndex - 1 ) ) != -1
				&& endsAtDelimiter( upperCaseSelect, fromClauseTermNames[pos], curIndex, delimiters ) ) {      
						foundNextClause = true;
                        if( curIndex < nextClauseIndex || nextClauseIndex == -1 ){
							nextClauseIndex = curIndex;
						}
					}
				}
				if( foundNextClause != true ){
					// Without a following clause the table list ends at the first parenthesis
					for( pos = tableIndex; pos < upperCaseSelect.length(); pos++){
                     	// This also catches brackets that the keyword search rejected for lacking
                     	// a delimiter before them, as in FROM A,(...).
                     	if( "()".indexOf( upperCaseSelect.charAt( pos ) ) != -1 ) {
							endFromTableIndex = pos;
							break;
		 				}
					}
				} else {
					endFromTableIndex = nextClauseIndex;
				}
				String afterTableTxt = null;
				// If no end is found, the table list runs to the end of the query and nothing
				// follows it.
				if( endFromTableIndex == -1 ) {
					tableTxt = select.substring( tableIndex, select.length() );
					afterTableTxt = null;
				} else {
					tableTxt = select.substring( tableIndex, endFromTableIndex );
					afterTableTxt = select.substring( endFromTableIndex, select.length() );
				}
				tableTxt = normalizeTables( tableTxt );
				// Spaces go back on both sides because normalizeTables trims the list. Example:
				// FROM t1 WHERE x becomes FROM SCH.T1 WHERE x when the lookup returns SCH.
				normalizedSelect = beforeFromToken + " " + tableTxt;
				if( afterTableTxt != null ) {
					 normalizedSelect += " " + afterTableTxt;
				}
                    
				select    = normalizedSelect;
				// The upper-cased copy is rebuilt so that later searches index the rewritten text.
				upperCaseSelect = select.toUpperCase();
			}
 		}
 		
		// The join keyword handles the primary syntax of how a Join can be written,
		// however Join can be also notated in the form of "A.PK = B.FK" e.g. 
		// SELECT T1.ENAME,T2.DNAME FROM EMP T1, DEPT T2 WHERE T1.DEPTNO  = T2.DEPTNO;
		
		int joinIndex = 0;
		// The JOIN pass rescans from the start of the query as the FROM pass left it.
		fIndex = 0;
         		
		while((joinIndex = upperCaseSelect.indexOf( "JOIN" , fIndex )) != -1 ){
			// ex. select * from (BODY bd join BLOOD b on bd.ID <> b.ID) join HEART h on h.ID <> b.ID
			String afterTableTxt = null;
			prevCh  = upperCaseSelect.charAt( joinIndex - 1 );
            tableIndex = joinIndex + "JOIN".length();
			fIndex = tableIndex;
            if( tableIndex < upperCaseSelect.length() ){
				nextCh  = upperCaseSelect.charAt( tableIndex );
				endOfFromClause = true; // There is text after JOIN
			} else {
				break;// JOIN came at end of string with nothing after JOIN
			}

			// A JOIN without delimiters around it, such as one inside JOINED, is skipped; fIndex
			// already points past it.
			if(  delimiters.indexOf( prevCh ) == -1 
              || endOfFromClause != true                         
	    	  || delimiters.indexOf( nextCh )  == -1){
				continue;
			}
			
			beforeFromToken = select.substring( 0, tableIndex );

			boolean foundNextClause = false;
			int nextClauseIndex = -1;
			for( pos = 0; pos < fromClauseTermNames.length; pos++ ){
				   // Note searching for next clause will start after the JOIN keyword.
				if( (curIndex = upperCaseSelect.indexOf(fromClauseTermNames[pos], tableIndex )) != -1 
				  && delimiters.indexOf( upperCaseSelect.charAt( curIndex - 1 ))
   					 				       != -1
				  && endsAtDelimiter( upperCaseSelect, fromClauseTermNames[pos], curIndex, delimiters ) ){
					foundNextClause = true;
					if( curIndex < nextClauseIndex || nextClauseIndex == -1 ) {
						nextClauseIndex = curIndex;
					}
				}
			}
			// Unlike the FROM pass, there is no bracket fallback here: with no later keyword, the
			// rest of the query is the table text. In the example above, ON ends the second join's
			// text at " HEART h ".
			if( foundNextClause == true ) {
				afterTableTxt = select.substring( nextClauseIndex , select.length() );
				tableTxt = select.substring( tableIndex, nextClauseIndex );
			} else {
				afterTableTxt = null;
				tableTxt = select.substring( tableIndex, select.length() );
			}
			tableTxt = normalizeTables( tableTxt );
			normalizedSelect = beforeFromToken + " " + tableTxt;
			if( afterTableTxt != null ){
			    normalizedSelect += " " + afterTableTxt;
			}
			select = normalizedSelect;
			upperCaseSelect = select.toUpperCase();	
		}
		normalizedSelect = select;
		theSelectString = normalizedSelect;
	}        

	/**
	 * Same FROM rewrite as normalizeSelectString, but with Oracle clause keywords in the
	 * terminator list, none of the join words, and no JOIN pass.
	 */
	private void normalizeSelectStringForOracle() throws ExtractException {
		
        String select = getSelectString();
 		String normalizedSelect = null;
 		String beforeFromToken = null;
 		// a keyword must be surrounded by one of these characters
		String delimiters = " ()\t\r\n";
 		int fIndex = 0;
		int curIndex = 0;
		char nextCh  = '\0';
		char prevCh  = '\0';
        boolean endOfFromClause = false;
 
 		String upperCaseSelect = select.toUpperCase();

 		int fromIndex = 0;

		
		// The below list keywords includes punctuation characters ( and ) .
		String fromClauseTermNames[] = { "WHERE", "GROUP BY", "START WITH", "ORDER BY", "UNION","INTERSECT","MINUS","(",")","SAMPLE","PARTITION","SUBPARTITION" };

		while( (fromIndex = upperCaseSelect.indexOf("FROM",fIndex) ) != -1 ){
 		
			prevCh  = upperCaseSelect.charAt( fromIndex - 1 );
	    	int tableIndex = fromIndex + "FROM".length();
			fIndex = tableIndex;
            if( tableIndex < upperCaseSelect.length() ){
				nextCh  = upperCaseSelect.charAt( tableIndex );
				endOfFromClause = true; // There is text after FROM
			} else {
				break;// FROM came at end of string with nothing after FROM
			}
			if(  delimiters.indexOf( prevCh ) != -1 
              && endOfFromClause == true                         
	    	  && delimiters.indexOf( nextCh )  != -1){
			    beforeFromToken = select.substring( 0, tableIndex );
				int pos = 0;
				boolean foundNextClause = false;
				int endFromTableIndex = -1;
				int nextClauseIndex = -1;
				// As in the other rewrite, the earliest keyword after FROM that has delimiters
				// around it ends the table list.
				for( pos = 0; pos < fromClauseTermNames.length; pos++ ){
				// Note searching for next clause will start 
				// after the FROM clause.
					if( (curIndex = upperCaseSelect.indexOf( fromClauseTermNames[pos], tableIndex )) != -1 
				&& delimiters.indexOf( upperCaseSelect.charAt( curIndex - 1 ) ) != -1
				&& endsAtDelimiter( upperCaseSelect, fromClauseTermNames[pos], curIndex, delimiters ) ) {      
							foundNextClause = true;
                        if( curIndex < nextClauseIndex || nextClauseIndex == -1 ){
							nextClauseIndex = curIndex;
						}
					}
				}
				if( foundNextClause != true ){
					// Without a following clause the table list ends at the first parenthesis
					for( pos = tableIndex; pos < upperCaseSelect.length(); pos++){
				     	if( "()".indexOf( upperCaseSelect.charAt( pos ) ) != -1 ) {
							endFromTableIndex = pos;
							break;
						}
					}
				} else {
					endFromTableIndex = nextClauseIndex;
				}
				String tableTxt = null;
				String afterTableTxt = null;
				if( endFromTableIndex == -1 ) {
					tableTxt = select.substring( tableIndex, select.length() );
					afterTableTxt = null;
				} else {
					tableTxt = select.substring( tableIndex, endFromTableIndex );
					afterTableTxt = select.substring( endFromTableIndex, select.length() );
				}
				// An empty list, such as the text between FROM and an opening bracket, is returned
				// empty and leaves the query unqualified there.
				tableTxt = normalizeTables( tableTxt );
				normalizedSelect = beforeFromToken + " " + tableTxt;
				if( afterTableTxt != null ) {
					 normalizedSelect += " " + afterTableTxt;
				}
                    
				select    = normalizedSelect;
				upperCaseSelect = select.toUpperCase();
			}
 		}
 		
		normalizedSelect = select;
		theSelectString = normalizedSelect;
	}        

	// A keyword found at index must end the text or be followed by a delimiter; a bracket stands alone.
	private static boolean endsAtDelimiter(String upperCaseSelect, String keyword, int index, String delimiters) {
		// Example: in GROUP BYTES, the character after GROUP BY is T, so it is rejected; a
		// one-character bracket is accepted whatever follows it.
		int end = index + keyword.length();
		return keyword.length() == 1 || end == upperCaseSelect.length()
			|| delimiters.indexOf( upperCaseSelect.charAt( end ) ) != -1;
	}

	/**
	 * Trims and upper-cases the list, then splits it on commas and qualifies each entry. Example:
	 * " t1 a, t2 " becomes SCH.T1 A,SCH.T2 when every lookup returns SCH.
	 */
	private String normalizeTables(String tables) throws ExtractException {
	    tables = tables.trim();
		tables = tables.toUpperCase();
		StringTokenizer st = new StringTokenizer(tables, ",");
		// The trailing comma is saved because StringTokenizer drops empty tokens, which also
		// collapses A,,B to A,B.
		char lastChar = tables.length() > 0 ? tables.charAt(tables.length() - 1) : '\0';
		String result = new String();
	    while (st.hasMoreTokens()) {
		    if (result.length() == 0) {
			    result = normalizeTable(st.nextToken());
	        } else {
                    result += "," + normalizeTable(st.nextToken());
  		    }
		}
        // This happens only when the list is empty or contains only commas; the whole text then
        // goes to normalizeTable.
        if( result.length() == 0 ) {
		    result = normalizeTable( tables );
   		}
        if( lastChar == ',' ) {
           result += ",";
  	    }
		return result;
   	}

	/**
	 * The first whitespace-separated token is taken as the table and gets the prefix; later
	 * tokens, such as an alias, are rejoined with single spaces. Example: "T1   A" becomes SCH.T1
	 * A, or T1 A when the schema is null.
	 */
	private String normalizeTable(String table) throws ExtractException
        {
                StringTokenizer st = new StringTokenizer(table);
		String result = new String();
		String schema = null;
		String prefix = null;
		int i = 0;
                while (st.hasMoreTokens()) {
                        String token = st.nextToken();
                        if (i == 0) {
				// Each entry costs one lookup, which may run a query against the database.
				schema = getSchemaForTable(token);
				if (schema != null)
					prefix = schema + ".";
				else
					prefix = new String();
				result = prefix + token;
                        } else {
                                result += " " + token;
                       		}
			i++;
 		}
		return result;    
	}
    
        /**
         * Adapts the connection service lookup to this class by wrapping its SQLException in an
         * ExtractException.
         */
        private String getSchemaForTable(String table) throws ExtractException
        {
                String schema = null;
                try {
                        schema =  theConnectionService.getSchemaForTable(table);
                } catch( SQLException se ) {
                        throw new ExtractException( se );
                }
                return schema;
        }

	/**
	 * Returns null when the connection is null or when the statement yields an update count
	 * instead of a result set.
	 */
	public DataCursor execute() throws ExtractException {
	    DataCursor dc = null;
		try {
			if( theConnectionService.getConnection() != null ){
				// An explicit empty schema leaves the query as written; otherwise each table is
				// qualified with whatever schema getSchemaForTable returns.
				if ( !theConnectionService.isEmptySchemaSpecified() ) {
		                    if ( theConnectionService.isDBOracle() ) {
		                        normalizeSelectStringForOracle();
		                    } else {
		                        normalizeSelectString();
		                    }
		                }
 	            	theStatement = theConnectionService.getConnection().createStatement();
				if ( theStatement != null ) {
					ResultSet rs = null;
					new TraceMessage(this.getClass(),"execute","SelectQuery","com.ibm.wca.MassExtract.Extract",new Object[]{theSelectString});
					boolean rsStatus = theStatement.execute(theSelectString);

   					// Under JDBC, true means the first result is a ResultSet.
   					if( rsStatus == true ){
						rs = theStatement.getResultSet();
						dc = new DataCursorImpl();
						dc.setResultSet(rs);
					}
				}
		    }
			return dc;
		} catch( ExtractException exe ) {
			// ExtractExceptions from normalization pass through unchanged, while SQL errors are
			// wrapped.
			throw exe;
		} catch( SQLException sqle ) {
			throw new ExtractException( sqle );
		}
	}

}
