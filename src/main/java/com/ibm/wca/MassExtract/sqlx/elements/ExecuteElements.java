/*
 * Collects ExecuteElement objects parsed from XML: process adds one when the element's name
 * matches EXECUTE, then still hands the same element to the base collection's processing, and
 * asString renders each entry under a numbered separator starting at #1.
 */
package com.ibm.wca.MassExtract.sqlx.elements;

import org.apache.xerces.dom.ElementImpl;

public class ExecuteElements extends FunctionDefElements
{
  public ExecuteElements()
  {
    super();
  }
  
  public void addElement(ElementImpl xmlElement)
    throws Exception
  {
    addElement(new ExecuteElement(xmlElement));
  }
    
    /**
     * Process XML
     */
  public void process(ElementImpl xmlElement)
    throws Exception
  {
    if (xmlElement.getNodeName().equals(ExecuteElement.EXECUTE))
      addElement(xmlElement);
    
    // Let base class do the heavy lifting
    super.process(xmlElement);
  }
  
  public String asString()
  {
    String        returnValue       = "";
    ExecuteElement executeElement     = null;
    
    returnValue  = ExecuteElement.EXECUTE+" size "+size()+"\n";
    // An empty collection yields just the header line with size 0.
    if (size() == 0)
    {
      return(returnValue);
    }
    
    for (int i = 0; i < size(); i++)
    {
      executeElement = (ExecuteElement) elementAt(i);
      returnValue += "#"+(i+1)+" ---------------\n";
      returnValue += executeElement.asString()+"\n";
    }
    
    return(returnValue);
  }
}
