/*
 * Error message at level SEVERE; constructing one formats the bundle text and logs it.
 */
package com.ibm.wca.Logger;

import java.util.logging.Level;

public class ErrorMessage extends LogEntity {

	public ErrorMessage(Class aClass, String aMethod, String aKey, String aBundleName, Object[] anArgs) {
		super(Level.SEVERE, aClass, aMethod, aKey, aBundleName, anArgs);
	}
}
