/*
 * Reads an XML input file into a list of parameter records. parse expands the file name to a
 * system id, checks it as a URI, and parses it with one reused DOM parser. It then passes the
 * document to processDocument, which checks the root element and turns each PARAM element's
 * attributes into a ParamInfo added to a shared vector. getParameters copies that vector out. The
 * vector is never cleared, so later calls add to what was already collected.
 */
package com.ibm.wca.MassExtract.utility;

import com.ibm.wca.MassExtract.extract.Resource;
import org.apache.xerces.parsers.DOMParser;
import org.apache.xerces.utils.URI;
import com.ibm.wcm.common.URIUtils;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.util.Vector;

public class InputFileParser {

    private DOMParser theXMLParser = null;
    private static final String     ENVELOPE_INPUT = 
        Resource.getEnglishString( "elementENVELOPE_INPUT" );
    private static final String     PARAM = 
        Resource.getEnglishString( "elementPARAM" );
    private Vector                  theParamInfoVec = null; 
    
    
    public InputFileParser() {
        theXMLParser = new DOMParser();
        theParamInfoVec = new Vector();
    }
    
    public ParamInfo [] getParameters() {
        // The copy keeps insertion order; with nothing collected the result is a zero-length
        // array, not null.
        int maxSize = theParamInfoVec.size();
        ParamInfo [] theParamInfoArray = new ParamInfo [ maxSize ];
        for( int i = 0; i < maxSize; i++ ) {
            theParamInfoArray[i] = ( ParamInfo ) theParamInfoVec.elementAt( i );
        }
        return theParamInfoArray;
    }

    public boolean parse( String theFileName )
    throws UtilityException {
        boolean result = true;

        try {
            String expandedSystemId = new String();
            
            try {
                // Any failure here, checked or not, is rethrown as a UtilityException with the
                // original message, before the parser runs.
                expandedSystemId = URIUtils.expandSystemId( theFileName );
                // check that the expanded id is a valid URI
                new URI( expandedSystemId );
            } catch( Exception ex ) {
                throw new UtilityException( ex.getMessage(), ex );
            }
            
            theXMLParser.parse( expandedSystemId );

            Document theDocument = theXMLParser.getDocument();
            // A null document yields false rather than an exception.
            if( theDocument == null )
                result = false;
            else
                result = processDocument( theDocument );
        } catch( SAXException ex ) {
            // Parse errors get a localized message looked up by key, while I/O errors are wrapped
            // as they are.
            String tmp = UtilityResource.getResourceString( "INPUTXMLFILEPARSINGFAILED" );
            throw new UtilityException( tmp, ex );
        } catch( IOException ex ) {
            throw new UtilityException( ex );
        }
        return result;
    }
    
    public boolean processDocument( Document doc )
    throws UtilityException {
        boolean result = false;
        
        if( doc == null ) {
            result = false;
        } else {
            Node theEnvelopeInputElement = doc.getDocumentElement();
            if( !theEnvelopeInputElement.getNodeName().equals( ENVELOPE_INPUT ) ) {
                String tmp = UtilityResource.getResourceString( "WRONGINPUTXMLFILE" );
                throw new UtilityException( tmp );               
            } else {
                // Matches PARAM elements at any depth, in document order; a correct root with none
                // still returns true.
                NodeList  nl = doc.getElementsByTagName( PARAM );
                for( int k= 0; k < nl.getLength(); k++ ) {
                    processParamNode( nl.item( k ) );
                }
                result = true;
            }
        }

        return result;
    }  
    
    protected void processParamNode( Node nd )
    throws UtilityException {
        // A node without an attribute map adds nothing; an element with attributes a and b calls
        // setParam twice and adds one ParamInfo.
        NamedNodeMap nnp = nd.getAttributes();
        if( nnp != null ) {
            ParamInfo theParamInfo = new ParamInfo( );
            for( int k = 0; k < nnp.getLength(); k++ ) {
                Attr attr = (Attr) nnp.item( k );
                theParamInfo.setParam( attr.getName(), attr.getValue() );
            }
            theParamInfoVec.addElement( theParamInfo );
        }
    }
 
}
