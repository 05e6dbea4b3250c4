/*
 * Base for writers that send strings to one output file: a subclass constructor opens an
 * OutputStreamWriter and hands it over through setOutputStream. After that, writeString, flush,
 * close and getEncoding all act on that shared writer. The file name is only kept so callers can
 * read it back.
 */
package com.ibm.wca.MassExtract.utility;

import com.ibm.wca.Logger.ErrorMessage;

import java.io.IOException;
import java.io.OutputStreamWriter;

public abstract class DataWriter {


    private String          theFileName = null;
    /**
     * Stays null until a subclass calls setOutputStream, so that call must come before any write,
     * flush, close or getEncoding.
     */
    private OutputStreamWriter  theDataOutputStream = null;
    
    public DataWriter( String filename ) {
        theFileName = filename;
    }
    
    public void writeString( String outString )
    throws UtilityException {
        try {
            theDataOutputStream.write( outString );
        } catch( IOException ex ) {
            UtilityException error = new UtilityException( ex );
            // An ErrorMessage is built from the class, the method name, a message key and the IO
            // message before the wrapped exception is thrown; flush and close wrap the exception
            // without it.
            new ErrorMessage( this.getClass(), "writeString",
                "Exception", "com.ibm.wca.MassExtract.Extract",
                new Object [] { ex.getMessage() } );
            throw error;
        }
    }

    public String getEncoding() {
        // from an output stream get the encoding for the file output 
        return theDataOutputStream.getEncoding();
    }
    
    public String getFileName() {
        return theFileName;
    }
        

    public void flush() throws UtilityException {
        try {
            getOutputStream().flush();
        } catch( IOException ex ) {
            throw new UtilityException( ex );
        }
    }

    public void close() throws UtilityException {
        try {
            getOutputStream().close();
        } catch( IOException ex ) {
            throw new UtilityException( ex );
        }
    }

    /**
     *  return theDataOutputStream
     */
    protected OutputStreamWriter getOutputStream() {
        return theDataOutputStream;
    }

    /**
     *  set theDataOutputStream
     */
    protected void setOutputStream( OutputStreamWriter theDataOutputStream  ) {
        this.theDataOutputStream = theDataOutputStream;
    }
}
