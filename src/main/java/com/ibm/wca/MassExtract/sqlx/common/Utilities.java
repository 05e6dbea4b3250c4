/*
 * Static file-output helpers: openFile returns a DataOutputStream over a new FileOutputStream that
 * the caller must close, and writeFile writes a whole string through a BufferedWriter, closing the
 * writer before rethrowing any IOException.
 */
package com.ibm.wca.MassExtract.sqlx.common;

import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;

public class Utilities
{
  /**
   * Opens a file.
   */
  public static OutputStream openFile(String filename) throws IOException
  {
    DataOutputStream os   = null;
    File             file = null;
    FileOutputStream fos  = null;

    file = new File(filename);
    // Creates the file or truncates an existing one; a path that cannot be opened fails here with
    // an IOException.
    fos = new FileOutputStream(file);
    os = new DataOutputStream(fos);

    return (os);
  }

  /**
   * Writes a string into a file.
   */
  public static void writeFile(String fileName, String str) throws IOException
  {
    FileWriter fw = null;
    try
    {
      fw = new FileWriter(fileName);
      BufferedWriter buff = new BufferedWriter(fw);
      buff.write(str, 0, str.length());
      buff.flush();
      buff.close();
      fw.close();
    }
    catch (IOException ioe)
    {
      if (fw != null)
        fw.close();
      throw ioe;
    }
  }
}
