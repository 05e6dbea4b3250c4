package com.ibm.wca.MassExtract.utility;

import com.ibm.wca.MassExtract.extract.Resource;

public class XMLUtility {


    public static final String LESSTHAN = "&lt;";
    public static final String GREATERTHAN = "&gt;";
    public static final String AMPERSAND = "&amp;";
    public static final String QUOTE = "&quot;";
    public static final String APOS = "&apos;";
    public static final String SPACECHAR = " ";


    /**
     *Returns the input with XML-problematic characters escaped.<br>
     *\t, \n and \r are converted into a character reference of the form<br>
     *&#<character code>;.<br>
     *Double quote ("), ampersand (&), apostrophe ('), less than (<) and greater than (>)<br>
     *are replaced by their entity references. A null input gives an empty string.
     */
    public static String normalize(String input)
    {
        StringBuffer normalizedString = new StringBuffer();
        int length = (input!=null)?input.length():0;
        for( int count = 0 ; count < length; count++ )
        {
            char ch = input.charAt(count);
            switch (ch)
            {
            case '\t':
                // Integer.toString gives the decimal code of the character, so a tab becomes
                // "&#9;", a newline "&#10;" and a carriage return "&#13;".
                normalizedString.append("&#").append(Integer.toString(ch)).append(';');
                break;
            case '\n':
                normalizedString.append("&#").append(Integer.toString(ch)).append(';');
                break;
            case '\r':
                normalizedString.append("&#").append(Integer.toString(ch)).append(';');
                break;
            case '\"':
                normalizedString.append( QUOTE );
                break;
            case '<':
                normalizedString.append( LESSTHAN );
                break;
            case '>':
                normalizedString.append( GREATERTHAN );
                break;
            case '&':
                normalizedString.append( AMPERSAND );
                break;
            case '\'':
                normalizedString.append( APOS );
                break;
            default :
                normalizedString.append( ch );
            break;
            }
        }
        return normalizedString.toString();
    }

    /**
     *Replaces the entity references for double quote ("), greater than (>),<br>
     *less than (<), ampersand (&) and apostrophe (') with the characters they stand for.<br>
     *Numeric character references are left unchanged.
     */
    public static String denormalize(String normalizedString)
    {
        // the ampersand comes last, so that no replaced text is read as an entity again
        String normalizedArr[] = {QUOTE, GREATERTHAN, LESSTHAN, APOS, AMPERSAND};
        String denormalizedArr[] = {"\"", ">", "<", "'", "&"};
        int arrLength = normalizedArr.length;
        for(int count = 0; count < arrLength; count++)
        {
            int startIndex = 0;
            // Each entity is handled in its own pass, in array order. Because the "&lt;" pass has
            // already run, "&amp;lt;" becomes "&lt;" and not "<".
            while((startIndex = normalizedString.indexOf(normalizedArr[count], startIndex)) > -1)
            {
                int lastIndex = startIndex + normalizedArr[count].length();
                normalizedString = new StringBuffer(normalizedString.substring(0,startIndex)).append(denormalizedArr[count]).append(normalizedString.substring(lastIndex)).toString();
                // The search resumes after the inserted character. Within one pass, this means the
                // replacement text is never scanned again.
                startIndex += denormalizedArr[count].length();
            }
        }
        return normalizedString;
    }

    /**
     * Determine the XML Encoding string corresponding to
     * the input string (file Encoding).
     *
     * Only the UTF-8 file encoding is mapped; any other input gives null.
     */
    public static String getXMLEncoding( String lang ) {

        String out = null;

        // The lang argument must not be null. The match is exact and case-sensitive, and anything
        // else maps to null.
        if( lang.equals( Resource.getEnglishString("UTF8format" ) ) )
            out = Resource.getEnglishString("UTF8");
        else
            out = null;

        return out;
    }
    /**
     * Determine the file encoding string corresponding
     * to the input string (xml Encoding).
     *
     * No mapping is defined; always returns null.
     */
    public static String getFileEncoding( String lang ) {

        String out = null;

        return out;
    }
}
