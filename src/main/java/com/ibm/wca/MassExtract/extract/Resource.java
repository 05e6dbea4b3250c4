package com.ibm.wca.MassExtract.extract;

import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Class to return resource string.
 *
 */

public class Resource {

	public static String thePackage = "com.ibm.wca.MassExtract.";

	// Resource Bundle Instances
	protected static ResourceBundle localizedResources;
	protected static ResourceBundle englishResources;
	static {
		try {

			localizedResources = ResourceBundle.getBundle(thePackage + "Extract",
					          Locale.getDefault());
			englishResources = ResourceBundle.getBundle(
							thePackage + "ExtractNoTranslation",
							Locale.getDefault());
			Locale.setDefault(Locale.getDefault());
		}
		catch (MissingResourceException e) {
			localizedResources = ResourceBundle.getBundle(thePackage + "Migrate");
		}
		catch (Exception e) {
			debug("Loading Resource boundle error : " + e);
			System.exit(1);
		}
	}

	/**
	 * Gets the English resource string
	 *
	 * @param rsrc string containing the resource name.
	 * @return String if there exists one, rsrc if not.
	 */
	public static String getEnglishString(String rsrc) {
		String retString = rsrc;

		try {
			retString = englishResources.getString(rsrc);
		}
		catch (MissingResourceException e) {
		}

		return retString;
	}

	/**
	 * Gets the resource string of the appropriate locale
	 *
	 * @param rsrc string containing the resource name
	 * @return String if there exists one, rsrc if not
	 */
	public static String getResourceString(String rsrc) {
		String retString = rsrc;

		try {
			retString = localizedResources.getString(rsrc);
		}
		catch (MissingResourceException e) {
		}

		return retString;
	}

	/**
	 * Gets all resource strings within the given prefix.
	 * the prefix is removed when generating the return string.
	 * If no matching items are found, an array of zero length is returned.
	 *
	 * @param rsrcPrefix string containing the prefix.
	 * @return String not null.
	 */
	public static String[] getResourceStrings(String rsrcPrefix) {
		String[] retString = null;
		Enumeration enumeration = null;
		int count = 0;
		String str;

		enumeration = localizedResources.getKeys();
		while (enumeration.hasMoreElements()) {
			str = (String)enumeration.nextElement();
			if (str.startsWith(rsrcPrefix))
				count++;
		}
		retString = new String[count];
		count = 0;
		enumeration = localizedResources.getKeys();
		while (enumeration.hasMoreElements()) {
			str = (String)enumeration.nextElement();
			if (str.startsWith(rsrcPrefix)) {
				String item = str.substring(rsrcPrefix.length());
				String value = getResourceString(str);
				retString[count++] = item + "=" + value;
			}
		}
		return retString;
	}

	private static void debug(String s) {
	}

	private static final void copyright() {		

	    debug(IBM_COPYRIGHT_SHORT);
        }

	private static final String IBM_COPYRIGHT_SHORT =
	    "(c) Copyright IBM Corp 1998. All rights reserved.";
}
