/*
 * SQLX parser for filter files that supplies filter-specific collections and runs each parsed
 * execute element in list order.
 */
package com.ibm.wca.MassExtract.filter;

import com.ibm.wca.MassExtract.sqlx.elements.ExecuteElement;
import com.ibm.wca.MassExtract.sqlx.elements.FunctionDefElements;
import com.ibm.wca.MassExtract.sqlx.parser.SQLXParser;
import org.xml.sax.SAXException;

import java.io.IOException;

public class FilterSQLXParser extends SQLXParser
{
  public FilterSQLXParser(String xmlFileName)
    throws IOException, SAXException, Exception
  {
    super(xmlFileName);
  }
    
  /**
   * Creates each collection only when it is absent, so an existing one is kept. Execute elements
   * use FilterExecuteElements, so parsed entries become FilterExecuteElement objects.
   */
  public void initialize()
  {
    if (functionDefElements == null)
    {
      functionDefElements = new FunctionDefElements();
    }
    if (executeElements == null)
    {
      executeElements = new FilterExecuteElements();
    }
  }
    
  /**
   * Runs the elements from first to last, passing a null parameter array. The first failure ends
   * the loop and is rethrown wrapped, so the later elements are not run.
   */
  public void processExecuteElements()
    throws FilterException
  {
    String[]       params = null;
    ExecuteElement ee     = null;
    
    for (int i = 0; i < getExecuteElements().size(); i++)
    {
      ee = (ExecuteElement) getExecuteElements().elementAt(i);
      
      try
      {
        ee.execute(params);
      }
      catch (Exception e)
      {
        throw new FilterException(e);
      }
    }
  }
}
