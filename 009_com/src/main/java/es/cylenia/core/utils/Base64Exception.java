/*
 * IOException subtype that adds only a message constructor and a serial version.
 */
package es.cylenia.core.utils;

import java.io.IOException;

public class Base64Exception extends IOException {
	
	private static final long serialVersionUID = 1389829598433681593L;

	public Base64Exception(String message)
	  {
	    super(message);
	  }
}
