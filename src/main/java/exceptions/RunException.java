/*
 * Checked exception that writes its message to the trace log as soon as it is constructed.
 */
package exceptions;

import logging.Log;

public class RunException extends Exception 
  {
  public RunException(String str)
    {
    super(str);
    Log.tracing("RunException: " + str);
    } // RunException(String)
  } // class RunException
