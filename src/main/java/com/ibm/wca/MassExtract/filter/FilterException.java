/*
 * Carries a message, an underlying exception, or both, and getMessage reports them together so
 * callers see the underlying exception's text without unwrapping it. The underlying exception is
 * kept in its own field, not passed to the superclass.
 */
package com.ibm.wca.MassExtract.filter;

public class FilterException extends Exception
{
  private Throwable theOriginalException = null;
  
  public FilterException(String message, Exception originalException)
  {
    super(message);
    theOriginalException = originalException;
  }
  
  public FilterException(String message)
  {
    super(message);
  }
    
  public FilterException(Exception originalException)
  {
    theOriginalException = originalException;
  }
    
  /**
   * Returns this exception's own message, the wrapped exception's message, both appended with no
   * separator, or null when neither is set; for example "Bad filter: " and "file not found" give
   * "Bad filter: file not found".
   */
  public String getMessage()
  {
    String msg = null;
    
    if (super.getMessage() != null)
    {
      msg = super.getMessage();
    }
    if (theOriginalException != null)
    {
      if (msg != null)
      {
        msg = new StringBuffer().append(msg).append(theOriginalException.getMessage()).toString();
      }
      else
      {
        msg = theOriginalException.getMessage();
      }
    }
      
    return(msg);
  }
}
