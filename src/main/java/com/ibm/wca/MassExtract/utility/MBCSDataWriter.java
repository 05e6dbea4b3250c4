/*
 * Opens the named file through an OutputStreamWriter with the platform default charset and passes
 * it to the base writer. Any IOException, including a missing directory, is wrapped without extra
 * text.
 */
package com.ibm.wca.MassExtract.utility;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class MBCSDataWriter extends DataWriter {
    
    public MBCSDataWriter( String filename ) 
    throws UtilityException  {
        super( filename );
        try {
            setOutputStream( new OutputStreamWriter( new FileOutputStream( filename ) ) );
        } catch( IOException ex ) {
            throw new UtilityException( ex );
        }
    }
    
}
