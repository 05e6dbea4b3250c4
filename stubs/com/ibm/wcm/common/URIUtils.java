// Stand-in for URIUtils of IBM's WebSphere Commerce common library, which no registry serves:
// only the member that MassExtract calls.
package com.ibm.wcm.common;

import java.io.File;
import java.net.URI;

public class URIUtils {

	/**
	 * A file path becomes an absolute file: URI; a URI stays as it is.
	 */
	public static String expandSystemId(String aSystemId) {
		try {
			String tempScheme = new URI(aSystemId).getScheme();
			// a one-letter scheme is a drive letter
			if (tempScheme != null && tempScheme.length() > 1) {
				return aSystemId;
			}
		} catch (Exception e) {
			// not a URI, so a file path
		}
		return new File(aSystemId).toURI().toString();
	}
}
