/*
 * Loads this package's Utility resource bundle once, when the class is first used, and serves its
 * strings by key. getResourceString falls back to the key itself when an entry is missing.
 * getResourceStrings builds "suffix=value" lines for all keys sharing a prefix.
 */
package com.ibm.wca.MassExtract.utility;

import com.ibm.wca.MassExtract.extract.Resource;

import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class UtilityResource {

    public static String thePackage = "com.ibm.wca.MassExtract.utility.";

    protected static ResourceBundle resources;

    static {
        try {
            // try to initialize from ResourceBundle based on Locale.getDefault
            resources=ResourceBundle.getBundle(thePackage+
                                               "Utility",Locale.getDefault());
            Locale.setDefault( Locale.getDefault() );
        } catch (MissingResourceException e1) {
            // fall back to the lookup without an explicit locale
            resources=ResourceBundle.getBundle(thePackage+"Utility");
        } catch (Exception e) {
            debug("Loading Resource boundle error : "+e);
            // Any other failure while loading ends the JVM with status 1.
            System.exit(1);
        }
    }


    public static String getResourceString(String key) {
        String retval;

        try {
            retval = resources.getString(key);
        } catch (MissingResourceException mre) {
            // A missing key comes back unchanged, so asking for "WRONGINPUTXMLFILE" with no such
            // entry returns that text itself.
            retval = key;
        }
        return retval;
    }

    // returns "suffix=value" for every key starting with keyStart
    public static String []  getResourceStrings(String keyStart)
    {
        String[] queriedContent;
        // The first pass only counts matches so the array is sized exactly; the second fills it in
        // getKeys order.
        Enumeration keys = resources.getKeys();
        int totalCount = 0;
        while(keys.hasMoreElements())
        {
            if(((String)keys.nextElement()).startsWith(keyStart))
                totalCount++;
        }
        queriedContent =  new String[totalCount];
        int count = 0;
        Enumeration keys1 = resources.getKeys();
        while(keys1.hasMoreElements())
        {
            String key = (String)keys1.nextElement();
            if(key.startsWith(keyStart))
            {
                // For keyStart "ab." and key "ab.x" with value "1", the entry is "x=1".
                String theKey   = key.substring(keyStart.length());
                String value = UtilityResource.getResourceString(key);
                queriedContent[count] = new StringBuffer(theKey).append("=").append(value).toString();
                count++;
            }
        }
        return queriedContent;
    }


    private static void debug(String debugString) {
    }

    private static final String IBM_COPYRIGHT_SHORT= Resource.getEnglishString("copyright");

    private static final void copyright() {
        debug(IBM_COPYRIGHT_SHORT);
    }
}
