package com.ibm.wca.MassExtract.extract;

/**
 * Exception class for the Extract Java component.
 *
 */

public class ExtractException extends Exception {

	private Throwable theOriginalException = null;

	/** Creates new ExtractException with given message and the original exception. */	
	public ExtractException(String aMessage, Exception existingException) {
		super(aMessage);
		theOriginalException = existingException;
	}

	/** Creates new ExtractException with given message */	
	public ExtractException(String aMessage) {
		super(aMessage);
	}

	/** Creates new ExtractException with given original exception. */	
	public ExtractException(Exception existingException) {
		theOriginalException = existingException;
	}

	/** Returns message of this exception and the original exception message combined into a String object. */
	public String getMessage() {
		String result = null;
		if (super.getMessage()!=null) result = super.getMessage();
		if (theOriginalException!=null) {
			if (result != null) result = result+theOriginalException.getMessage();
			else result = theOriginalException.getMessage();
		}
		return result;
	}
}
