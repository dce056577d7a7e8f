/*
 * Checked exception that writes its message to the trace log once it is created.
 */
package exceptions;

import logging.Log;

public class XMLException extends Exception 
  {
  public XMLException(String str)
    {
    super(str);
    Log.tracing("XMLException: " + str);
    } // XMLException(String)
  } // class XMLException
