/*
 * Unchecked exception, so callers need not declare it; its message is written to the trace log on
 * creation.
 */
package exceptions;

import logging.Log;

public class SyntaxException extends RuntimeException
  {
  public SyntaxException(String str)
    {
    super(str);
    Log.tracing("SyntaxException: " + str);
    }
  } // class SyntaxException
