/*
 * Sets up message and trace loggers from one system name, read under the "systemName" key through
 * Resource.getEnglishString and handed to WCALoggerFactory.
 */
package com.ibm.wca.MassExtract;

import com.ibm.wca.Logger.Logger;
import com.ibm.wca.MassExtract.extract.Resource;
import com.ibm.wca.logging.WCALoggerFactory;

public class MassExtractLogger extends Logger {
    
    /**
     * Setup runs at construction, so a failed lookup or factory call throws out of the
     * constructor.
     */
    public MassExtractLogger () throws Exception {
        initialize();
    }
    
    public void initialize()throws Exception{
        // get system name
        String systemName = Resource.getEnglishString("systemName");
        
        // initialize loggers
        setMessageLogger(  WCALoggerFactory.getMessageLoggerInstance(systemName)  );
        setTraceLogger( WCALoggerFactory.getTraceLoggerInstance(systemName)  );                       
    }    
}
