/*
 * Warning message at level WARNING; constructing one formats the bundle text and logs it.
 */
package com.ibm.wca.Logger;

import java.util.logging.Level;

public class WarnMessage extends LogEntity {

	public WarnMessage(Class aClass, String aMethod, String aKey, String aBundleName, Object[] anArgs) {
		super(Level.WARNING, aClass, aMethod, aKey, aBundleName, anArgs);
	}
}
