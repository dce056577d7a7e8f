/*
 * Checked exception that also writes its message to the trace log when it is created.
 */
package exceptions;

import logging.Log;

public class PathException extends Exception 
  {
  public PathException(String str)
    {
    super(str);
    Log.tracing("PathException: " + str);
    } // PathException(String)
  } // class PathException
