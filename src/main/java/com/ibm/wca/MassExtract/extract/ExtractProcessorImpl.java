package com.ibm.wca.MassExtract.extract;

import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.OrderedSet;

import com.ibm.wca.Logger.InfoMessage;
import com.ibm.wca.Logger.WarnMessage;
import com.ibm.wca.MassExtract.filter.FilterExecuteElement;
import com.ibm.wca.MassExtract.filter.FilterExecuteElements;
import com.ibm.wca.MassExtract.filter.FilterProcessor;
import com.ibm.wca.MassExtract.utility.DataWriter;
import com.ibm.wca.MassExtract.utility.UTF8DataWriter;
import com.ibm.wca.MassExtract.utility.UtilityException;
import com.ibm.wca.MassExtract.utility.XMLUtility;
import org.apache.xerces.utils.URI;
import com.ibm.wcm.common.URIUtils;

import java.io.FileOutputStream;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Simple implementation of the ExtractProcessor
 *
 */
public class ExtractProcessorImpl implements ExtractProcessor {
      private FilterProcessor theFilterProcessor = null;
      private String theOutFile = null;
      private DataWriter theDataWriter = null;   // used to write the data to the file
      private ConnectionService theConnectionService = null;
      private String theDatabase = null;
      private String theUser = null;
      private String thePassword = null;
      private String theAS400 = null;
      private DataExtractor theStoreDataExtractor = null;
      private Vector theExecuteElementVector = null;
      private String theCustomizerFile = null;
      private String theSchemaName = null;

      private String theDBVendorName = null;
      private String theDBDriverName = null;
      private String theDBURL = null;

      private ResourceBundle theCustomizerResource = null;
      
      private String theDTDName = null;
      private ExternalDTDGenerator theExternalDTDGenerator = null;
      
      private String theUserSpecifiedSchema = null;     // Schema name
      
      private final static String theDB2ConnectionCustomizer = "com.ibm.wca.MassExtract.DB2ConnectionCustomizer";
      
      // class for name/value pairs for extract processor
      public class ExecuteElementNameValuePair{
          
          private String theName;
          private DataExtractor theDataExtractor;
          
          public ExecuteElementNameValuePair( String aName, DataExtractor aDataExtractor )
          {
              theName = aName;
              theDataExtractor = aDataExtractor;
          }
          public String getName(){ return theName; }
          public DataExtractor getDataExtractor(){ return theDataExtractor; }
      }
          
      
      //---------------------------------------------------------------------------------------
      // External DTD Generator Class.
      // This class generates a DTD derived from the mass export output file.
      // The DTD is designed to be an external file.  The generated DTD file
      // will reflect the mass export output file if the import file has NOT
      // been customized.
      //---------------------------------------------------------------------------------------
      public class ExternalDTDGenerator{
          
          /**
           * The stream is opened by openDTD and released by close. Every char goes through
           * writeUTF one byte at a time, with no buffering.
           */
          private FileOutputStream theDTDStream;    // The OutputStream to write the DTD
          
          public ExternalDTDGenerator(String theDTDFileName)
          {
              this.theDTDFileName = theDTDFileName;
          }
           
          //----------------------------------------------------------------------
          // Add the element name to the element name vector
          // The index value will tie the attributes to the element
          //----------------------------------------------------------------------
          public void addElementName(String aElementName)
          {    
              // Both vectors grow together only here, which keeps their indexes aligned. A name
              // that is already present adds nothing.
              if(theElementNameVector.contains(aElementName) == false){
                  theElementNameVector.addElement(aElementName);
                  theAttributeSetVector.addElement(new OrderedSet());   // add attribute set to match
              }
          }
          
          //----------------------------------------------------------------------
          // Add an attribute name to an attribute set, if it does not already
          // exist.
          //----------------------------------------------------------------------
          public void addAttributeName(String aElementName, String aAttributeName)
          {    
              try{
                  // An element name that was not first added through addElementName is ignored, so
                  // an element must be added before its attributes.
                  int tempIndex = theElementNameVector.indexOf(aElementName);
                  if(tempIndex != -1){
                      OrderedSet aAttributeSet = (OrderedSet)theAttributeSetVector.elementAt(tempIndex);
                      if(aAttributeSet != null){
                          aAttributeSet.add(aAttributeName);   // add attribute for the element
                      }
                  }
              }
              catch(Exception e){
                  e.printStackTrace();
              }
          }        
          
          //----------------------------------------------------------------------
          // open the DTD and write to the stream
          //----------------------------------------------------------------------
          public void generateDTD()
          {
              // The steps open, write and close. No exception from them reaches the caller, so a
              // DTD failure never stops the extract.
              try{
                  openDTD();
                  write();
                  close();
              }
              catch(Exception e){
                  e.printStackTrace();
              }              
          }
          
          //----------------------------------------------------------------------
          // Open the DTD file 
          //----------------------------------------------------------------------
          public void openDTD() throws Exception
          {
              try{
                  // Creating the stream replaces any existing file of the same name.
                  theDTDStream = new FileOutputStream(theDTDFileName);    
              }
              catch(Exception e){
                  e.printStackTrace();
              }
          }
          
          //----------------------------------------------------------------------
          // Close the DTD file 
          //----------------------------------------------------------------------
          public void close() throws Exception
          {
              try{
                  theDTDStream.close();
              }
              catch(Exception e){
                  e.printStackTrace();
              }
          }
                    
          //----------------------------------------------------------------------
          // Write the element to the DTD
          // <!ELEMENT elementname EMPTY>
          //----------------------------------------------------------------------          
          public void writeElement( String aElementName )
          {
              String tempElementStr = "<!ELEMENT";
              String tempEndTag = ">";
              String tempEmpty = "EMPTY";
              
              writeUTF(tempElementStr);
              writeUTF(theSpaceChar);
              writeUTF(aElementName);
              writeUTF(theSpaceChar);
              writeUTF(tempEmpty);
              writeUTF(tempEndTag);
              writeUTF(theNewLine);
          }

          //----------------------------------------------------------------------
          // Write the attribute start element to the DTD
          // <!ATTLIST table_name
          //----------------------------------------------------------------------          
          public void writeAttributeListStart( String aElementName )
          {
              String tempAttlistStr = "<!ATTLIST";
              
              writeUTF(tempAttlistStr);
              writeUTF(theSpaceChar);
              writeUTF(aElementName);
              writeUTF(theNewLine);
          }
          
          //----------------------------------------------------------------------
          // Write the attribute element to the DTD
          // attributeName    CDATA   #IMPLIED
          //----------------------------------------------------------------------          
          public void writeAttribute( String aAttributeName )
          {
              String tempIndent = "   ";
              String tempAttType = "CDATA";
              String tempImplied = "#IMPLIED";
              
              writeUTF(tempIndent);
              writeUTF(aAttributeName);
              writeUTF(theTabChar);
              writeUTF(theTabChar);
              writeUTF(tempAttType);
              writeUTF(theTabChar);
              writeUTF(theTabChar);
              writeUTF(tempImplied);
              writeUTF(theNewLine);
          }
          
          //----------------------------------------------------------------------
          // Write the end of the attribute list
          //----------------------------------------------------------------------          
          public void writeAttributeListEnd()
          {
                 String tempEndTag = ">";
              writeUTF(tempEndTag);
              writeUTF(theNewLine);
          }

          
          //-------------------------------------------------------------------------
          // Write the characters of the string to the DTD stream using the
          // UTF-8 encoding for each character.
          //-------------------------------------------------------------------------
          private void writeUTF(String aString) 
          {       
              try{
                  int tempLen = aString.length();
                  for (int i = 0 ; i < tempLen ; i++) {       
                      int c = aString.charAt(i);
                      // A char is written as one byte only for 0x01 to 0x7F. For example 'é'
                      // (0x00E9) becomes 0xC3 0xA9, and '€' (0x20AC) becomes 0xE2 0x82 0xAC. A
                      // zero char falls to the two-byte branch as 0xC0 0x80, and each half of a
                      // surrogate pair is encoded on its own as three bytes.
                      if ((c >= 0x0001) && (c <= 0x007F)) {   // One-byte encoding
                          theDTDStream.write(c);
                      } 
                      else if (c > 0x07FF) {       // Three-byte encoding
                          theDTDStream.write(0xE0 | ((c >> 12) & 0x0F));
                          theDTDStream.write(0x80 | ((c >>  6) & 0x3F));
                          theDTDStream.write(0x80 | ((c >>  0) & 0x3F));
                      } 
                      else {       // Two-byte encoding     
                          theDTDStream.write(0xC0 | ((c >>  6) & 0x1F));
                          theDTDStream.write(0x80 | ((c >>  0) & 0x3F));
                      }
                  }
              }
              catch(Exception e){
                  e.printStackTrace();
              }
          } 
          //----------------------------------------------------------------------
          // Write the root element to the DTD
          // <!ELEMENT import ( ( table1 | table2 | table3 ) * )>
          //----------------------------------------------------------------------          
          public void writeRootElement()
          {
              String tempRootElementName = "import";
              String tempOrChar = "|";
              String tempGroupChar = "*";
              
              String tempRootElementStart = "<!ELEMENT" + theSpaceChar;
              tempRootElementStart += tempRootElementName;
              tempRootElementStart += theSpaceChar;
              tempRootElementStart += "(";
              tempRootElementStart += "(";
              
              // add element names to root element
              int tempSize = theElementNameVector.size();
              // Names are joined with " | ". For the names a and b the line is "<!ELEMENT import
              // ((a | b )*)>".
              for(int i=0; i<tempSize; i++){
                  String tempElementName = (String)theElementNameVector.elementAt(i);
                  tempRootElementStart += tempElementName;
                  tempRootElementStart += theSpaceChar;
                  if( (i+1) < tempSize ){
                      tempRootElementStart += tempOrChar;
                      tempRootElementStart += theSpaceChar;
                  }
              }
              // add the rest of the line
              tempRootElementStart += ")";
              tempRootElementStart += tempGroupChar;
              tempRootElementStart += ")";
              tempRootElementStart += ">";
              
              writeUTF(tempRootElementStart);
              writeUTF(theNewLine);
          } 

          //----------------------------------------------------------------------
          // Write the DTD file
          //----------------------------------------------------------------------
          public void write()
          {
              // write root element to file
              writeRootElement();
              writeUTF(theNewLine);
              writeUTF(theNewLine);
              
              // process element name vector
              int tempSize = theElementNameVector.size();
              for(int i=0; i<tempSize; i++){
                  
                  String tempElementName = (String)theElementNameVector.elementAt(i);
                  writeElement( tempElementName );
                  
                  // get attributes for element
                  OrderedSet tempAttributeSet = (OrderedSet)theAttributeSetVector.elementAt(i);
                  
                  Enumeration tempEnumAttributes = tempAttributeSet.elements();
                  // An element with no collected attributes gets only its ELEMENT line and no
                  // ATTLIST.
                  if( tempEnumAttributes != null && tempEnumAttributes.hasMoreElements() ){
                      writeAttributeListStart(tempElementName);
                      while( tempEnumAttributes.hasMoreElements() ){
                          
                          String tempAttributeName = (String)tempEnumAttributes.nextElement();
                         
                          writeAttribute(tempAttributeName);
                      }
                      writeAttributeListEnd();
                  }
                  writeUTF(theNewLine);
                  writeUTF(theNewLine);
              }
          }
  
          /**
           * The DTD uses the platform line separator, while the data file uses
           * ExtractConstants.NEWLINE.
           */
          private String theNewLine = System.getProperty("line.separator"); // The new line character
          private String theSpaceChar = " ";
          private String theTabChar = "\t";
          
          /**
           * The two vectors run in parallel: index i of theAttributeSetVector holds the attribute
           * names of the element at index i of theElementNameVector.
           */
          private Vector theElementNameVector = new Vector();   // Hold the element names
          private Vector theAttributeSetVector = new Vector();  // Hold OrderedSet of Strings to match elements
          private String theDTDFileName = null;                 // The name of the DTD File
      }
      
      
      
      /*
       * Create a new ExtractProcessor.
       */
      public ExtractProcessorImpl() 
      {
         // The vector is created here so the later loops over it never see null.
         theExecuteElementVector = new Vector();
      }

      /**
       * Implementation of the ExtractProcessor interface
       */
      public void setDatabase(String aDatabase) { theDatabase = aDatabase; }
      public void setUserID(String aUser) { theUser = aUser; }
      public void setPassword(String aPassword) { thePassword = aPassword; }
      public void setAS400(String aAS400){ theAS400 = aAS400; }
      public void setFilterProcessor(FilterProcessor aFilterProcessor ) { theFilterProcessor = aFilterProcessor; }
      public void setCustomizerFile(String aCustomizerFile) { theCustomizerFile = aCustomizerFile; }
      public void setSchemaName(String aSchemaName) { theSchemaName = aSchemaName; }

      public void setOutFile(String aOutputFileName) throws ExtractException
      {
          theOutFile = aOutputFileName;
          try{
              // The output file is opened as soon as its name is set. setOutFile must therefore be
              // called before process, and an open failure surfaces here as an ExtractException.
              theDataWriter = new UTF8DataWriter(theOutFile);
          }catch (UtilityException e){
              throw new ExtractException(e);
          }
      }


    /**
     * Get all attributes for a table.
     * @param aTableName The table name for which to return attributes.
     * @return An array of String containing all the attribute names (column names)
     *         in lower case, or null if no column cursor was returned.
     * @exception ExtractException
     */
    public String[] getAttributes(String aTableName) throws ExtractException
    {
        String[] tempReturnAttributes = null;

        ResultSet tempColumnCursor = null;
        try{
            // The catalog is passed as "" and the schema comes from the connection service. The
            // table name is used as given, and buildDTDFromExtractors upper-cases it first.
            tempColumnCursor = theConnectionService.getDBMetaData().getColumns("", theConnectionService.getSchemaForTable(aTableName), aTableName, null);
            if (tempColumnCursor != null) {
                Vector tempColumnVector = new Vector();
                while(tempColumnCursor.next()) {
                    // Column names are lower-cased to match the attribute names written into the
                    // data rows. A table with no columns yields an empty array, not null.
                    tempColumnVector.addElement(tempColumnCursor.getString("COLUMN_NAME").toLowerCase());
                }
                tempReturnAttributes = new String[tempColumnVector.size()];
                for (int i = 0; i < tempColumnVector.size(); i++) {
                    tempReturnAttributes[i] = (String) tempColumnVector.elementAt(i);                
                }
            }            
            tempColumnCursor.close(); tempColumnCursor = null;
        }catch(SQLException e){
            throw new ExtractException(e);
        }finally{
            try{ if (tempColumnCursor != null) tempColumnCursor.close(); }catch(SQLException e){}
        }
        return tempReturnAttributes;
    }

      
      /**
       * This is the start method for processing the filter elements.  All utility
       * methods will be executed from the main method.
       */
      public void process() throws ExtractException 
      {
         // The steps run in a fixed order. The JDBC settings must be loaded before the connection
         // is created. The connection must exist before the extractor map is built, because each
         // extractor is handed the connection service when it is made. The XML declaration must be
         // written first and the DOCTYPE before the <import> root, so the header, DTD and import
         // tag are written in that sequence.
         try{

            // Set up the JDBC Data configuration
            setUpJDBCData();

            getConnection();

            // Build the <execute-element></execute-element> Data Extractors
            buildElementDataExtractorMap() ;

            // Build any XML Header needed for the file
            buildXMLHeader();

            buildDTD();

            // Process the <import> element
            processImportElement();

            // Process each <execute-element> to execute for each element
            processElements();

            // Process the </import> element
            buildXMLTrailer();

            // The data file is flushed and closed before the external DTD is generated, so a DTD
            // failure cannot leave the data file unwritten.
            theDataWriter.flush();
            theDataWriter.close();

            // if externalize DTD, then write it out
            if( theExternalDTDGenerator != null ){
                // The external DTD is written only here, after every element has run. Its element
                // and attribute names are gathered from the query results inside
                // processElementData, so writing it earlier would leave it without them. Any
                // failure inside generateDTD is printed, not thrown.
                theExternalDTDGenerator.generateDTD();
            }

         }catch (UtilityException e){
            throw new ExtractException(e);
         }finally{
            // a failed run closes the output file as well
            try{ theDataWriter.close(); }catch (UtilityException e){}
         }
      }

      /**
       * Builds the closing <import> tag, and writes it to the File
       */
      protected void buildXMLTrailer() throws UtilityException
      {
         // Build the </import>
         String tempOutString = "<" + "/" + "import" + ">";
         theDataWriter.writeString(tempOutString);
      }

      /**
       * Builds the beginning <import> tag, and writes it to the File
       */
      protected void processImportElement() throws UtilityException
      {
         // Build the <import> String
         String tempOutString = "<" + "import" + ">";
         tempOutString += ExtractConstants.NEWLINE;
         tempOutString += ExtractConstants.NEWLINE;
         theDataWriter.writeString(tempOutString);
      }

      /**
       * Builds any XML header information necessary for the XML file.  This
       * method will build:
       *    1. XML header info (includes XML version and encoding)
       *    2. XML comments.
       */
      protected void buildXMLHeader() throws UtilityException
      {
         // Build the XML Header
         String tempOutString = "<?xml version=\"1.0\" encoding=" + "\"";
         // The encoding label is taken from the writer's own encoding, so the declaration matches
         // the bytes actually written.
         tempOutString += XMLUtility.getXMLEncoding(theDataWriter.getEncoding());
         tempOutString += "\"" + "?" + ">";
         tempOutString += ExtractConstants.NEWLINE;
         tempOutString += ExtractConstants.NEWLINE;
         theDataWriter.writeString(tempOutString);

         // Build the XML Comments
         tempOutString = "<!--";
         String tempHold = Resource.getResourceString("OUTPUTFILECOMMENTS");
         Object[] tempObject = new Object[1];
         String tempFileString = theDataWriter.getFileName();
         tempFileString += ExtractConstants.NEWLINE;
         tempFileString += "    ";
         tempObject[0] = tempFileString;
         // The resource text's {0} receives the output file name followed by a newline and a
         // four-space indent, which lines up the next comment line.
         tempHold = MessageFormat.format(tempHold, tempObject);

         tempOutString += ExtractConstants.NEWLINE;
         tempOutString += ExtractConstants.NEWLINE;
         tempOutString += "    ";
         tempOutString += tempHold;          // Comments about the output file
         tempOutString += ExtractConstants.NEWLINE;
         tempOutString += ExtractConstants.NEWLINE;
         tempOutString += "-->";
         tempOutString += ExtractConstants.NEWLINE;
         tempOutString += ExtractConstants.NEWLINE;

         theDataWriter.writeString(tempOutString);
      }


      /**
       * Writes the DTD declaration to the output file, either as an internal DTD,
       * as a reference to an external DTD file, or not at all, depending on the
       * GenerateDTD setting of the customizer.
       */
      protected void buildDTD() throws UtilityException, ExtractException
      {
        ResourceBundle tempConnectionCustomizer = null;

        try{
            // The default customizer bundle is loaded even when a separate customizer file was
            // found, because it supplies the reference values of the three GenerateDTD modes. If
            // it is missing, the run stops.
            tempConnectionCustomizer = ResourceBundle.getBundle(theDB2ConnectionCustomizer);
        }catch(MissingResourceException mre){
            // No properties file found, should have been found sooner
            throw new ExtractException( mre.getMessage() );
        }catch(Exception e){
            throw new ExtractException( e.getMessage() );
        }

        // Check to see if we should generate the internal DTD
        String tempGenerateDTDSpec = "";
        try{
            // A missing GenerateDTD key is not an error. A warning is logged and the internal mode
            // from the default bundle is used.
            tempGenerateDTDSpec = theCustomizerResource.getString("GenerateDTD");
        }catch(Exception e){
            // DTD generation was not specified
            // Write warning and continue with default
            Object[] tempObject = new Object[2];
            tempObject[0] = theCustomizerFile;
            tempObject[1] = tempConnectionCustomizer.getString("GenerateDTDInternal");
            new WarnMessage(this.getClass(), "buildDTD", "DTDGenerateNotSpecified", "com.ibm.wca.MassExtract.Extract", tempObject );
            tempGenerateDTDSpec = tempConnectionCustomizer.getString("GenerateDTDInternal");
        }
        
        //---------------------------------------------------------------------------------------------------- 
        // Build the internal DTD, the default mode
        //---------------------------------------------------------------------------------------------------- 
        if( tempGenerateDTDSpec.equals( tempConnectionCustomizer.getString("GenerateDTDInternal") ) )
        {
            String tempDTDDocTypeOpenTag = "<!DOCTYPE import [" + ExtractConstants.NEWLINE;
            tempDTDDocTypeOpenTag += ExtractConstants.NEWLINE;
            theDataWriter.writeString(tempDTDDocTypeOpenTag);
    
            // The internal DTD is built from the database column metadata through getAttributes,
            // not from the query results. That is why it can be written before any row is read.
            buildDTDFromExtractors();
                        
            
            String tempDTDDocTypeCloseTag = "]" + ">" + ExtractConstants.NEWLINE;
            tempDTDDocTypeCloseTag += ExtractConstants.NEWLINE;
            theDataWriter.writeString(tempDTDDocTypeCloseTag);
        }
        //---------------------------------------------------------------------------------------------------- 
        // Build the external DTD
        //---------------------------------------------------------------------------------------------------- 
        else if( tempGenerateDTDSpec.equals( tempConnectionCustomizer.getString("GenerateDTDExternal") ) )
        {
            // get the output filename and add .dtd to it
            int tempExt = theOutFile.lastIndexOf('.');
            // The extension is replaced only when the last '.' comes after the last path
            // separator. A dot inside a directory name, as in "my.dir/out", is left alone and
            // gives "my.dir/out.dtd".
            if( tempExt > theOutFile.lastIndexOf(java.io.File.separatorChar) ){
                 theDTDName = theOutFile.substring(0, tempExt) + ".dtd";
            }
            else theDTDName = theOutFile + ".dtd";  // no '.' in output filename
            
            //---------------------------------------------------------------------------------
            // check DTD name as a URI
            //---------------------------------------------------------------------------------
            String tempExpandedDTDName = new String();
            try{
                // The expanded system id is what goes into the DOCTYPE, while the generator writes
                // to the unexpanded path. Any failure to expand or parse it becomes a
                // UtilityException, which process turns into an ExtractException.
                tempExpandedDTDName = URIUtils.expandSystemId(theDTDName );
                new URI(tempExpandedDTDName);
            }catch (Exception e){
                throw new UtilityException (e.getMessage(), e);
            }
                  
            // build the external DTD file
            theExternalDTDGenerator = new ExternalDTDGenerator(theDTDName);
                  
             //----------------------------------------------------------------------------
             // add DOCTYPE to the Export output file
             //----------------------------------------------------------------------------
             String tempDTDDocTypeOpenTag = "<!DOCTYPE" + " ";
             tempDTDDocTypeOpenTag += "import";
             tempDTDDocTypeOpenTag += " ";
             tempDTDDocTypeOpenTag += "SYSTEM";
             tempDTDDocTypeOpenTag += " ";
             tempDTDDocTypeOpenTag += "\"";
             tempDTDDocTypeOpenTag += tempExpandedDTDName;
             tempDTDDocTypeOpenTag += "\"";
             tempDTDDocTypeOpenTag += ">";
             tempDTDDocTypeOpenTag += ExtractConstants.NEWLINE;
             tempDTDDocTypeOpenTag += ExtractConstants.NEWLINE;
             theDataWriter.writeString(tempDTDDocTypeOpenTag);
        }
        //---------------------------------------------------------------------------------------------------- 
        // Do not include a DTD in the import file
        //---------------------------------------------------------------------------------------------------- 
        else if( tempGenerateDTDSpec.equals( tempConnectionCustomizer.getString("GenerateDTDNone") ) ){
            // none is specified and nothing needs to be written
        }
        else{
            // DTD Generate is specified incorrectly
            // write warning
            Object[] tempObject = new Object[2];
            // An unrecognised mode only logs a warning, with the rejected value first and the
            // customizer name second. No DOCTYPE is written and the run continues.
            tempObject[0] = tempGenerateDTDSpec;
            tempObject[1] = theCustomizerFile;
            
            new WarnMessage(this.getClass(), "buildDTD", "DTDGenerateNotProper", "com.ibm.wca.MassExtract.Extract", tempObject );
        }
      }
      
     //----------------------------------------------------------------------------------------------------       
     // Build an DTD based on the vector of DataExtractor objects that contain the element names.
     //----------------------------------------------------------------------------------------------------
     protected void buildDTDFromExtractors() throws UtilityException, ExtractException
     {
        if( theExecuteElementVector == null ) return;
        int tempSize = theExecuteElementVector.size();
        if( tempSize <= 0 ) return;

        ExecuteElementNameValuePair tempExecuteElementHold = null;

        DataExtractor tempDataExtractor = null;
        String tempDTDDoctypeOpenStringBuf = null;
        String tempDTDAttListStringBuf = null;

        // The element name buffer is used to check if an element already exists.
        // This can happen if there are multiple paths to the same element.
        HashSet tempElementNameHashSet = new HashSet();

        String tempOpenBuf = "(";
        boolean tempFirstTimeFlag = true;
        boolean tempFlag = false;

        String tempElementName = null;

        for( int i=0; i < tempSize; i++ ){
            tempExecuteElementHold = (ExecuteElementNameValuePair)theExecuteElementVector.elementAt(i);
            tempElementName = tempExecuteElementHold.getName();
            tempDataExtractor = tempExecuteElementHold.getDataExtractor();


            // determine if element already exists in DTD and element name buffer.
            // This can happen if there are multiple paths to the same element.
            tempFlag = (!tempElementNameHashSet.find(tempElementName).atEnd());
            if( tempFlag == false ){
                // Keep track of the element names so we can find duplicates
                tempElementNameHashSet.add( tempElementName );
            }

            // Get the first element name
            if( tempFirstTimeFlag == true ){
                tempFirstTimeFlag = false;
                // The first entry always opens the group, whether or not its name repeats later.
                tempOpenBuf += "  " + tempElementName;
            }
            // build the element name buffer, if the element does not already exist
            else if( (tempFirstTimeFlag == false) && (tempFlag == false) ){
                // A repeated name is skipped, so each element name appears once in the group.
                tempOpenBuf += "  " + "|" + "  ";
                tempOpenBuf += tempElementName;
             }

             // been through the list, and we are done, close buffers and write out.
            if( (i+1) == tempSize ){

                // The group is closed after the last entry. For entries named a, b, a the result
                // is "(  a  |  b  )*>" followed by a newline.
                tempOpenBuf +=  "  )*" + ">";
                tempOpenBuf += ExtractConstants.NEWLINE;
             }
             // process the attributes for the element
             if( (tempFlag == false) && tempDataExtractor != null ){
                
                // The table name is upper-cased for the metadata lookup, while the returned
                // attribute names are lower case. Declarations are produced only for the first
                // occurrence of a name, only when it has an extractor, and only when getAttributes
                // returns an array. A table with no columns gets an ELEMENT line but no ATTLIST.
                String[] tempAttributeValueList = getAttributes( tempElementName.toUpperCase() );
                if( tempAttributeValueList != null ){
                
                    // build the <!ELEMENT in the buffer
                    if (tempDTDAttListStringBuf == null) {
                        tempDTDAttListStringBuf = new String("<");
                    } else {
                        tempDTDAttListStringBuf += "<";
                    }
                    tempDTDAttListStringBuf += "!";
                    tempDTDAttListStringBuf += "ELEMENT";
                    tempDTDAttListStringBuf += "    ";
                    tempDTDAttListStringBuf += tempElementName;
                    tempDTDAttListStringBuf += "    ";
                    tempDTDAttListStringBuf += "EMPTY";
                    tempDTDAttListStringBuf += ">";
                    tempDTDAttListStringBuf += ExtractConstants.NEWLINE;
                    tempDTDAttListStringBuf += ExtractConstants.NEWLINE;

                    // Now add the attributes to the elements
                    if(tempAttributeValueList.length > 0){
                        // build the <!ATTLIST in the buffer
                        tempDTDAttListStringBuf += "<";
                        tempDTDAttListStringBuf += "!";
                        tempDTDAttListStringBuf += "ATTLIST";
                        tempDTDAttListStringBuf += "    ";
                        tempDTDAttListStringBuf += tempElementName;
                        tempDTDAttListStringBuf += ExtractConstants.NEWLINE;
                        tempDTDAttListStringBuf += ExtractConstants.NEWLINE;
                        for(int j=0; j<tempAttributeValueList.length; j++){
                            tempDTDAttListStringBuf += "    ";
                            tempDTDAttListStringBuf += tempAttributeValueList[j];
                            tempDTDAttListStringBuf += "    ";
                            tempDTDAttListStringBuf += "CDATA";
                            tempDTDAttListStringBuf += "    ";
                            tempDTDAttListStringBuf += "#IMPLIED";
                            tempDTDAttListStringBuf += ExtractConstants.NEWLINE;
                            tempDTDAttListStringBuf += ExtractConstants.NEWLINE;
                        }
                        tempDTDAttListStringBuf += ">";
                        tempDTDAttListStringBuf += ExtractConstants.NEWLINE;
                        tempDTDAttListStringBuf += ExtractConstants.NEWLINE;
                    }
                }

            }// end ATTLIST
        } // end for loop

        if( tempOpenBuf != null ){
            // The import element declaration is written before all the ELEMENT and ATTLIST
            // declarations collected in the loop.
            tempDTDDoctypeOpenStringBuf = new String("<");
            tempDTDDoctypeOpenStringBuf += "!";
            tempDTDDoctypeOpenStringBuf += "ELEMENT";
            tempDTDDoctypeOpenStringBuf += "  ";
            tempDTDDoctypeOpenStringBuf += "import";
            tempDTDDoctypeOpenStringBuf += "  ";
            tempDTDDoctypeOpenStringBuf += tempOpenBuf;
            tempDTDDoctypeOpenStringBuf += ExtractConstants.NEWLINE;
            theDataWriter.writeString(tempDTDDoctypeOpenStringBuf);
        }
        if( tempDTDAttListStringBuf != null ){
            tempDTDAttListStringBuf += ExtractConstants.NEWLINE;
            theDataWriter.writeString(tempDTDAttListStringBuf);
        }

      }
      
      /**
       * Loads the customizer properties and reads the JDBC settings and schema name from them.
       */
      private void setUpJDBCData() throws ExtractException
      {

        ResourceBundle tempResource = null;
        // The customizer is looked up in three steps: first the name as given, then the same name
        // without ".properties" (for example "mydb.properties" becomes "mydb"), then the default
        // bundle. theCustomizerFile ends up holding the name that loaded, and later messages use
        // it.
        if (theCustomizerFile != null) {
            try{
                tempResource = ResourceBundle.getBundle(theCustomizerFile);
            }
            catch(MissingResourceException mre){
                tempResource = null;
            }
            catch(Exception e){
                tempResource = null;
            }
            if( tempResource == null )
            {
                // Customizer file was specified, but not found
                // Write warning, then check for default file
                Object[] tempObject = new Object[1];
                tempObject[0] = theCustomizerFile;
                new WarnMessage(this.getClass(), "setUpJDBCData", "DBInfoPropertiesNotFound", "com.ibm.wca.MassExtract.Extract", tempObject );

            }

            if( tempResource == null )
            {
                // remove .properties extension and try to load.
                int tempLoc = theCustomizerFile.indexOf(".properties");
                if( tempLoc != -1 ){
                    String tempPropertyName = theCustomizerFile.substring(0,tempLoc);
                    try{
                        tempResource = ResourceBundle.getBundle(tempPropertyName);
                        theCustomizerFile = tempPropertyName;
                    }
                    catch(MissingResourceException mre){
                        tempResource = null;
                    }
                    catch(Exception e){
                        tempResource = null;
                    }
                }
            }
        }


        if( tempResource == null )
        {
            try{
                // Neither file was found, check for default properties
                tempResource = ResourceBundle.getBundle(ExtractProcessorImpl.theDB2ConnectionCustomizer);
                theCustomizerFile = ExtractProcessorImpl.theDB2ConnectionCustomizer;   // Set for error messages
            }
            catch(MissingResourceException mre){
                throw new ExtractException( mre.getMessage() );
            }
            catch(Exception e){
                throw new ExtractException( e.getMessage() );
            }
        }


        if( tempResource != null )
        {
            Object[] tempObject = new Object[1];
            tempObject[0] = theCustomizerFile;
            new InfoMessage(this.getClass(), "setUpJDBCData", "UsingCustomizer", "com.ibm.wca.MassExtract.Extract", tempObject );
        }

        try {
            theCustomizerResource = tempResource;
            // Set up the resource

            theDBVendorName = tempResource.getString("DBVendorName").trim();
            theDBDriverName = tempResource.getString("DBDriverName").trim();
            theDBURL = tempResource.getString("DBURL").trim();
        }
        catch (MissingResourceException mre){
            throw new ExtractException( mre.getMessage() );
        }
        catch (Exception e1){
            throw new ExtractException( e1.getMessage() );
        }

        // A non-empty schema from setSchemaName takes precedence. Otherwise the trimmed SchemaName
        // property is used, and when it is absent the schema stays null and is passed to
        // ConnectionService as such.
        if( theSchemaName != null && theSchemaName.equals("") == false )
        {
            theUserSpecifiedSchema = theSchemaName;
        }
        else {
            String tempSchemaName = null;
            try {
                theCustomizerResource = tempResource;
                tempSchemaName = tempResource.getString("SchemaName").trim();
            }
            catch (MissingResourceException mre){
                // No schema name supplied.  This is ok.
                tempSchemaName = null;
            }
            catch (Exception e1){
                // No schema name supplied.  This is ok.
                tempSchemaName = null;
            }
            theUserSpecifiedSchema = tempSchemaName;
        }
      }

      protected void getConnection() throws ExtractException
      {
        theConnectionService = new ConnectionService(theDatabase,
                                                  theUser,
                                                  thePassword,
                                                  theAS400,
                                                  theDBVendorName,
                                                  theDBDriverName,
                                                  theDBURL,
                                                  theUserSpecifiedSchema);
      }


      /**
       * Simple method to build the list of elements and the corresponding data extractor that will
       * handle the table lookup.
       */
      protected void buildElementDataExtractorMap() 
      {
        FilterExecuteElements tempElements = (FilterExecuteElements)theFilterProcessor.getExecuteElements();
        Enumeration tempEnumeration = tempElements.elements();

        while(tempEnumeration.hasMoreElements()) {
          DataExtractor tempDataExtractor = null;
          FilterExecuteElement tempElement = (FilterExecuteElement)tempEnumeration.nextElement();

          // Build the extractor
          tempDataExtractor = getDataExtractor(tempElement.getBody());

          // Pair the extractor with the schema entity name
          String tempElementName = tempElement.getSchemaEntity();
          // Entries keep the order of the filter's execute elements, and the same element name may
          // occur more than once.
          ExecuteElementNameValuePair tempElementNameValuePair = new ExecuteElementNameValuePair( tempElementName, tempDataExtractor );

          // Add the DataExtractor
          theExecuteElementVector.addElement( tempElementNameValuePair );
        }
      }

      /**
       * For each <execute-element to Extract</execute-element> build the complete
       * text line and output the line to the file.
       */
      protected void processElements() throws ExtractException
      {
        if( theExecuteElementVector == null ) return;
        int tempSize = theExecuteElementVector.size();

        for( int i=0; i < tempSize; i++ ){
            ExecuteElementNameValuePair tempElementNameValuePair = (ExecuteElementNameValuePair)theExecuteElementVector.elementAt(i);

            processElementData( tempElementNameValuePair.getName(), tempElementNameValuePair.getDataExtractor() );
         }
      }

      /**
       * Method to process all data from the database tables extracted by the given element
       * @param theElementName -- The name of the Element being processed
       * @param theDataExtractor -- The corresponding data extractor to get all the data
       */
    protected void processElementData(String theElementName, DataExtractor theDataExtractor) throws ExtractException
    {
      try {
        // A data extractor is required
        if (theDataExtractor == null)
        {
            throw new ExtractException(Resource.getResourceString("SYSTEMERROR"));
        }


        // add the element name to the external DTD
        if( theExternalDTDGenerator != null ){
            // The element is registered before its rows are read, so the addAttributeName calls
            // below find it. An element whose query returns no rows still appears in the external
            // DTD, but with no attribute list.
            theExternalDTDGenerator.addElementName(theElementName);
        }

        DataCursor tempCursor = theDataExtractor.execute();
        // navigate through each row, get the attribute information.
        while(tempCursor.setNext()) {
           // Create the String for the element row

           String tempOutString = "<" + theElementName;
           tempOutString += ExtractConstants.NEWLINE;
           tempOutString += ExtractConstants.NEWLINE;

           // The cursor must be a DataCursorImpl, because the column metadata is read from its
           // result set.
           ResultSetMetaData tempResultSetMetaData = ((DataCursorImpl)tempCursor).getResultSetMetaData();
           // The duplicate check runs before anything of the row is appended, so a duplicate
           // column name stops the run before this row is written.
           checkForDuplicateAttributeName(theElementName, tempResultSetMetaData);

           for(int i = 1; i <= tempResultSetMetaData.getColumnCount(); i++) {
              String tempColumnName = tempResultSetMetaData.getColumnName(i);
              // The value is looked up under the upper-cased column name, but the attribute is
              // written with the lower-cased name.
              String tempAttributeName = tempColumnName.toUpperCase();

              if( theExternalDTDGenerator != null ){
                  theExternalDTDGenerator.addAttributeName( theElementName, tempColumnName.toLowerCase() );
              }


              // get the attribute data value to be written
              String tempAttrData = tempCursor.getValue(tempAttributeName);
              // A null column value leaves the attribute out of the row entirely, which matches
              // the #IMPLIED declarations. Non-null values are trimmed and then escaped, so a
              // value that is blank after trimming is still written as attr="".
              if(tempAttrData != null) {
                 // Replace special characters with character entities
                 tempAttrData = tempAttrData.trim();
                 tempAttrData = XMLUtility.normalize(tempAttrData);

                 tempOutString += "    ";
                 tempOutString += tempColumnName.toLowerCase();
                 tempOutString += "=";
                 tempOutString += "\"";
                 tempOutString += tempAttrData;
                 tempOutString += "\"";
                 tempOutString += ExtractConstants.NEWLINE;
                 tempOutString += ExtractConstants.NEWLINE;
              } // end if
           }  // for each column
           // Output the closing '/' slash of the element
           tempOutString += "/";
           tempOutString += ">";
           tempOutString += ExtractConstants.NEWLINE;
           tempOutString += ExtractConstants.NEWLINE;
           // Write out the element name and associated attributes
           theDataWriter.writeString(tempOutString);
        }  // for each row in the result set
      } catch (SQLException e){
         throw new ExtractException(e);
      } catch (UtilityException e){
         throw new ExtractException(e);
      }
    }
    
    //-----------------------------------------------------------------------------------------------
    // Determines whether the result set contains duplicate column/attribute names and errors out
    // if so.  If not checked, this would create flawed XML data.
    //-----------------------------------------------------------------------------------------------
    protected void checkForDuplicateAttributeName(String aElementName, ResultSetMetaData aResultSetMetaData) throws ExtractException
    {
      try{
          int tempSize = 0;
          boolean tempFlag = false;
          String tempAttributeName = new String();
          int tempColIndex = 0;
          OrderedSet tempOrderedSet = new OrderedSet();

          tempSize = aResultSetMetaData.getColumnCount();
          for( tempColIndex = 1; tempColIndex <= tempSize; tempColIndex++ ) {
            tempAttributeName = aResultSetMetaData.getColumnName(tempColIndex);
            // Names are compared exactly as the metadata returns them.
            tempFlag = ((!tempOrderedSet.find(tempAttributeName).atEnd()));
            if( tempFlag ){
                // generate an error
                String tempExceptionMessage = Resource.getResourceString("DuplicateAttribute");
                // The message receives the element name as {0} and the lower-cased attribute name
                // as {1}.
                Object[] tempExceptionObject = new Object[2];
                tempExceptionObject[0] = aElementName;
                tempExceptionObject[1] = tempAttributeName.toLowerCase();
                tempExceptionMessage = MessageFormat.format(tempExceptionMessage, tempExceptionObject);
                throw new ExtractException(tempExceptionMessage);
            }
            tempOrderedSet.add( tempAttributeName ); // add attribute name, will be unique
          } // end for loop
      }
      catch(Exception e){
          // The ExtractException thrown above is also caught here and re-created from its message,
          // so callers get the formatted text but not the original exception object.
          throw new ExtractException( e.getMessage() );
      }
    }

    /**
     * Method to build the DataExtractor for the given select statement.
     *
     * @param theSelectString The SELECT statement to be executed by the extractor.
     * @return DataExtractor The DataExtractor to process the element.
     */
    protected DataExtractor getDataExtractor(String theSelectString)
    {
      DataExtractor tempReturnDataExtractor = new DataExtractorImpl();

      tempReturnDataExtractor.setSelectString(theSelectString);
      // The connection service is captured when the extractor is built, so
      // buildElementDataExtractorMap must run after getConnection has set it.
      tempReturnDataExtractor.setConnection(theConnectionService);

      // return the data extractor to process the data in the table
      return tempReturnDataExtractor;
    }
}
