package com.ibm.wca.Logger;

import java.util.Vector;

/**
 * Thread that writes the messages of the program, in the order they are made,
 * through the message logger (errors, warnings, info) and the trace logger (trace).
 * After close() it ends once every message is written.
 *
 */
public class Logger extends Thread {

	// The running logger that new messages are handed to, if any
	private static volatile Logger theRunningLogger = null;

	private java.util.logging.Logger theMessageLogger = null;
	private java.util.logging.Logger theTraceLogger = null;
	private Vector theMessageVector = new Vector();   // messages not written yet
	private boolean theCloseFlag = false;
	private boolean theEndFlag = false;

	public void setMessageLogger(java.util.logging.Logger aMessageLogger) {
		theMessageLogger = aMessageLogger;
	}

	public void setTraceLogger(java.util.logging.Logger aTraceLogger) {
		theTraceLogger = aTraceLogger;
	}

	public synchronized void start() {
		theRunningLogger = this;
		super.start();
	}

	public synchronized void close() {
		theCloseFlag = true;
		notifyAll();
	}

	public void run() {
		while (true) {
			LogEntity tempEntity = null;
			synchronized (this) {
				while (theMessageVector.isEmpty() && !theCloseFlag) {
					try {
						wait();
					} catch (InterruptedException e) {
						theCloseFlag = true;
					}
				}
				if (theMessageVector.isEmpty()) {
					theEndFlag = true;
					if (theRunningLogger == this) {
						theRunningLogger = null;
					}
					return;
				}
				tempEntity = (LogEntity) theMessageVector.remove(0);
			}
			tempEntity.write(tempEntity.isTrace() ? theTraceLogger : theMessageLogger);
		}
	}

	/**
	 * Hands the message to the running logger; with none running it is written at once.
	 */
	static void log(LogEntity aEntity) {
		Logger tempLogger = theRunningLogger;
		if (tempLogger == null || !tempLogger.add(aEntity)) {
			aEntity.write(null);
		}
	}

	private synchronized boolean add(LogEntity aEntity) {
		if (theEndFlag) {
			return false;
		}
		theMessageVector.addElement(aEntity);
		notifyAll();
		return true;
	}
}
