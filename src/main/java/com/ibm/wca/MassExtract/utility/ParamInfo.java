/*
 * Holds one parameter's name, type, reside and value as strings. They are filled either all at
 * once by the four-argument constructor, or one at a time through setParam after the empty
 * constructor. The getters return whatever was last stored, or null for parts never set.
 */
package com.ibm.wca.MassExtract.utility;

import com.ibm.wca.MassExtract.extract.Resource;

public class ParamInfo {

    private String                  theParamName = null;
    private String                  theParamType = null;
    private String                  theParamReside = null;
    private String                  theParamValue = null;
    /**
     * These attribute names are looked up once, when the class loads, from the English resources,
     * so setParam matches only those exact strings.
     */
    private static final String NAME = Resource.getEnglishString( "attributeNAME" );
    private static final String TYPE = Resource.getEnglishString( "attributeTYPE" );
    private static final String RESIDE = Resource.getEnglishString( "attributeRESIDE" );
    private static final String VALUE = Resource.getEnglishString( "attributeVALUE" );

    
    public ParamInfo( String paramName, String paramType, String paramReside, String aParamValue ) {
        // Name, type and reside are lowercased but the value is kept as given, e.g. ("ID",
        // "Integer", "Attr", "5") stores id, integer, attr, 5. A null in any of the first three
        // throws NullPointerException.
        theParamName = paramName.toLowerCase();
        theParamType = paramType.toLowerCase();
        theParamReside = paramReside.toLowerCase();
        theParamValue = aParamValue;
    }
    
    public ParamInfo() {
    }

    public void setParam( String attributeName, String attributeValue )
    throws UtilityException {
        // The match is case-sensitive and, unlike the constructor, stores the value without
        // lowercasing; an unknown attribute name throws.
        if( attributeName.equals( NAME ) ) {
            theParamName = attributeValue;
        } else if( attributeName.equals( TYPE ) ) {
            theParamType = attributeValue;
        } else if( attributeName.equals( RESIDE ) ) {
            theParamReside = attributeValue ;
        } else if( attributeName.equals( VALUE ) ) {
            theParamValue = attributeValue;
        } else {
            throw new UtilityException(
                UtilityResource.getResourceString( "WRONGPARAMETER" ) );
                
        }
    }
    
    
    /**
     *  return theParamName
     */
    public String getParamName() {
        return theParamName;
    }

    /**
     *  return theParamType
     */
    public String getParamType() {
        return theParamType;
    }    
    
    /**
     *  return theParamReside
     */
    public String getParamReside() {
        return theParamReside;
    }
    
    /**
     *  return theParamValue
     */
    public String getParamValue() {
        return theParamValue;
    }
    
}
