/*
 * Info message at level INFO, written through the message logger, not the trace logger.
 */
package com.ibm.wca.Logger;

import java.util.logging.Level;

public class InfoMessage extends LogEntity {

	public InfoMessage(Class aClass, String aMethod, String aKey, String aBundleName, Object[] anArgs) {
		super(Level.INFO, aClass, aMethod, aKey, aBundleName, anArgs);
	}
}
