package com.ibm.wca.Logger;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;

/**
 * A message of the program. Creating it logs it. Its text is the pattern of the key
 * in the named resource bundle, filled in with the arguments.
 *
 */
public class LogEntity {

	private Level theLevel = null;
	private Class theClass = null;
	private String theMethod = null;
	private String theText = null;

	protected LogEntity(Level aLevel, Class aClass, String aMethod, String aKey, String aBundleName, Object[] anArgs) {
		theLevel = aLevel;
		theClass = aClass;
		theMethod = aMethod;
		String tempPattern = aKey;
		try {
			tempPattern = ResourceBundle.getBundle(aBundleName).getString(aKey);
		} catch (MissingResourceException e) {
			// no pattern for the key, the key itself is the text
		}
		theText = MessageFormat.format(tempPattern, anArgs);
		Logger.log(this);
	}

	boolean isTrace() {
		return false;
	}

	/**
	 * Writes the message through the given logger, or the one of its class if none is given.
	 */
	void write(java.util.logging.Logger aLogger) {
		if (aLogger == null) {
			aLogger = java.util.logging.Logger.getLogger(theClass.getName());
		}
		aLogger.logp(theLevel, theClass.getName(), theMethod, theText);
	}

	public String toString() {
		return theText;
	}
}
