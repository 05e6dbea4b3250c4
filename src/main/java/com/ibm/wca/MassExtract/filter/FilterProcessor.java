/*
 * Loads a filter file entirely at construction. It builds a FilterSQLXParser for the file, runs
 * its execute elements, and then exposes the parser's execute and function definition collections.
 * The getters therefore reflect a file that has already been processed.
 */
package com.ibm.wca.MassExtract.filter;

import com.ibm.wca.MassExtract.sqlx.elements.ExecuteElements;
import com.ibm.wca.MassExtract.sqlx.elements.FunctionDefElements;
import org.xml.sax.SAXException;

import java.io.IOException;

public class FilterProcessor
{
  private FilterSQLXParser theFilterParser = null;
  private String           theFilterFile   = null;

  public FilterProcessor(String filterFile)
    throws FilterException, Exception
  {
    super();
        
    // IOException and SAXException from parsing are wrapped in FilterException; other exceptions
    // from the parser constructor pass through unchanged.
    try
    {
      theFilterFile = filterFile;
      theFilterParser = new FilterSQLXParser(theFilterFile);
      process();
    }
    catch (IOException e)
    {
      throw new FilterException(e);
    }
    catch (SAXException e)
    {
      throw new FilterException(e);
    }
  }
    
  /**
   * Any failure while running the elements is rethrown as a FilterException.
   */
  protected void process()
    throws FilterException
  {
    try
    {
      theFilterParser.processExecuteElements();
    }
    catch (Exception e)
    {
      throw new FilterException(e);
    }
  }
  
  public ExecuteElements getExecuteElements()
  {
    return(theFilterParser.getExecuteElements());
  }
  
  public FunctionDefElements getFunctionDefElements()
  {
    return(theFilterParser.getFunctionDefElements());
  }
}
