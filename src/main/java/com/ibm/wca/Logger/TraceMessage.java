/*
 * Trace message at level INFO; isTrace returning true sends it to the running Logger's trace
 * logger.
 */
package com.ibm.wca.Logger;

import java.util.logging.Level;

public class TraceMessage extends LogEntity {

	/**
	 * The bundle name comes before the key here, unlike the other constructor.
	 */
	public TraceMessage(Class aClass, String aMethod, String aBundleName, String aKey) {
		super(Level.INFO, aClass, aMethod, aKey, aBundleName, null);
	}

	public TraceMessage(Class aClass, String aMethod, String aKey, String aBundleName, Object[] anArgs) {
		super(Level.INFO, aClass, aMethod, aKey, aBundleName, anArgs);
	}

	boolean isTrace() {
		return true;
	}
}
