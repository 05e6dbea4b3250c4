/*
 * Opens the named file through an OutputStreamWriter using the charset name held in the resources
 * and gives it to the base writer. Failures while opening become UtilityException.
 */
package com.ibm.wca.MassExtract.utility;

import com.ibm.wca.MassExtract.extract.Resource;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.MessageFormat;

public class UTF8DataWriter extends DataWriter {

    public UTF8DataWriter( String filename )
    throws UtilityException  {
        super( filename );
        try {
            // get the encoding format name from the resources
            String format8 = Resource.getEnglishString( "UTF8format" );
            setOutputStream( new OutputStreamWriter( 
                                               new FileOutputStream( filename ), format8 ) );
        } catch( FileNotFoundException ex ) {

            String outDirectoryAbsent =
                Resource.getResourceString( "OutDirectoryAbsent" );
            outDirectoryAbsent = MessageFormat.format( outDirectoryAbsent,
                new Object[] { ex.getMessage() } );
            throw new UtilityException( outDirectoryAbsent );
        } catch( IOException ex ) {
            throw new UtilityException( ex );
        }
    }
    
    
}
