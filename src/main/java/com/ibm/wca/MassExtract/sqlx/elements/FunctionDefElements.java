/*
 * Vector of function definitions that is filled from XML nodes, searched by ID and rendered as
 * numbered text.
 */
package com.ibm.wca.MassExtract.sqlx.elements;

import org.apache.xerces.dom.ElementImpl;

import java.util.Vector;

/**
 * This class manages a list of FunctionDefElement objects.
 */
public class FunctionDefElements extends Vector
{
  public FunctionDefElements()
  {
    super();
  }

  /**
   * Process XML
   */
  public void process(ElementImpl xmlElement)
    throws Exception
  {
    // Only nodes named as a function definition or as a function are added; any other node is
    // ignored without error.
    if (xmlElement.getNodeName().equals(FunctionDefElement.FUNCTIONDEF) ||
        xmlElement.getNodeName().equals(FunctionDefElement.FUNCTION))
      addElement(new FunctionDefElement(xmlElement));
  }

    /**
     * Get function definition based on function ID
     */
  public FunctionDefElement get(String ID)
  {
    // Linear scan that returns the first definition whose ID matches, so the earliest entry wins
    // when IDs repeat. Returns null when there is no match.
    FunctionDefElement fde = null;

    for (int i = 0; i < size(); i++) {
      fde = (FunctionDefElement) elementAt(i);

      if (fde.getId().equals(ID))
        return(fde);
    }

    return (null);
  }

  public String asString()
  {
    String        returnValue       = "";
    FunctionDefElement functionDefElement = null;

    // The header line carries the count and is returned alone when the list is empty. Otherwise
    // each entry follows as a block numbered from 1, so the second entry is headed "#2
    // ---------------".
    returnValue  = FunctionDefElement.FUNCTIONDEF+" size "+size()+"\n";

    if (size() == 0)
    {
      return(returnValue);
    }

    for (int i = 0; i < size(); i++)
    {
      functionDefElement = (FunctionDefElement) elementAt(i);
      returnValue += "#" + (i + 1) + " ---------------\n";
      returnValue += functionDefElement.asString()+"\n";

    }

    return(returnValue);
  }
}
