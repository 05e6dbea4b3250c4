/*
 * Checked exception that carries an optional message and an optional wrapped exception; getMessage
 * joins the messages of both.
 */
package com.ibm.wca.MassExtract.utility;

public class UtilityException
extends Exception {

    private Throwable theOriginalException = null;

    public UtilityException( String message, Exception ex )
    {
        super(  message );
        this.theOriginalException = ex;
    }

    public UtilityException( String message )
    {
        super(  message );
    }
    
    public UtilityException( Exception ex )
    {
        this.theOriginalException = ex;
    }

    /**
     * Both parts are appended with no separator, e.g. "Write failed: " and "disk full" give "Write
     * failed: disk full". With only one set it returns that one; with neither it returns null.
     */
    public String getMessage()
    {
        String tmp = null;
        if( super.getMessage() != null )
            tmp = super.getMessage();
        if( theOriginalException != null ) {
            if( tmp != null ) {
                tmp = new StringBuffer().append( tmp ).append(
                    theOriginalException.getMessage() ).toString();
            } else {
                tmp = theOriginalException.getMessage();
            }
        }
        return tmp;
    }

}
