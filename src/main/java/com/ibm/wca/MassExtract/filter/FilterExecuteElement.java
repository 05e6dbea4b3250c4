/*
 * Execute element for filter files that prepares its body instead of running it. An SQL body gets
 * its parameter definitions substituted and is flattened to one trimmed line, kept for getBody.
 */
package com.ibm.wca.MassExtract.filter;

import com.ibm.wca.MassExtract.sqlx.elements.BodyElement;
import com.ibm.wca.MassExtract.sqlx.elements.ExecuteElement;
import org.apache.xerces.dom.ElementImpl;

public class FilterExecuteElement extends ExecuteElement
{
  private String theSql = null;
  
  public FilterExecuteElement(ElementImpl xmlElement)
    throws Exception
  {
    super(xmlElement);
  }
    
  public void prepareBody()
  {
    // Only SQL-language bodies are prepared; for any other language theSql keeps its earlier
    // value.
    if (getBodyElement().getLanguage().equals(BodyElement.SQL))
    {
      theSql = getBodyElement().getBody();
      if (getParamDefElements() != null)
      {
        theSql = getParamDefElements().substitute(theSql);
      }
        
      // Change NEWLINE to BLANK
      theSql = theSql.replace('\n',' ');
      theSql = theSql.trim();
    }
  }
    
  public void execute()
  {
    prepareBody();
  }
    
  /**
   * Null until prepareBody has run on an SQL body.
   */
  public String getBody()
  {
    return(theSql);
  }
}
