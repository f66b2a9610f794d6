/*
 * Exception type that Connect's sending methods throw for URL, I/O, port-number and HTTP status
 * failures.
 */
package es.cylenia.conn;

import es.cylenia.core.comunes.GenericException;

public class ConnectionException extends GenericException
{
  public ConnectionException()
  {
  }

  public ConnectionException(Exception e) {
  }

  public ConnectionException(String message) {
  }

  public ConnectionException(String message, Throwable t) {
  }
}
