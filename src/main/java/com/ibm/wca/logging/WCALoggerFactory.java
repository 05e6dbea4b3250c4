package com.ibm.wca.logging;

import java.util.logging.ConsoleHandler;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Hands out the message and trace loggers of a system. Both write to the console.
 *
 */
public class WCALoggerFactory {

	public static Logger getMessageLoggerInstance(String systemName) {
		return getLoggerInstance(systemName + ".message");
	}

	public static Logger getTraceLoggerInstance(String systemName) {
		return getLoggerInstance(systemName + ".trace");
	}

	private static synchronized Logger getLoggerInstance(String aLoggerName) {
		Logger tempLogger = Logger.getLogger(aLoggerName);
		// a logger asked for again keeps the one console handler it was given
		if (tempLogger.getUseParentHandlers()) {
			ConsoleHandler tempHandler = new ConsoleHandler();
			tempHandler.setFormatter(new Formatter() {
				public String format(LogRecord aRecord) {
					return aRecord.getLevel() + ": " + aRecord.getMessage() + System.getProperty("line.separator");
				}
			});
			tempLogger.addHandler(tempHandler);
			tempLogger.setUseParentHandlers(false);
		}
		return tempLogger;
	}
}
