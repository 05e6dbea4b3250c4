/*
 * Execute element collection whose XML entries become FilterExecuteElement objects rather than the
 * base element type.
 */
package com.ibm.wca.MassExtract.filter;

import com.ibm.wca.MassExtract.sqlx.elements.ExecuteElements;
import org.apache.xerces.dom.ElementImpl;

public class FilterExecuteElements extends ExecuteElements
{
  public void addElement(ElementImpl xmlElement)
    throws Exception
  {
    addElement(new FilterExecuteElement(xmlElement));
  }
}
