/*
 * Sends OCSP and time-stamp request bytes to a server as an HTTP request body and returns the raw
 * response body. Each call opens its own HttpURLConnection, writes the whole array, flushes it,
 * checks the status code and only then reads the reply. The output stream is closed in a finally
 * block, while the connection itself is never disconnected. Failures reach callers as
 * ConnectionException. main is a command-line driver that sends a request and saves the reply to a
 * file.
 */
package es.cylenia.conn;

import es.cylenia.core.utils.SIALogger;
import es.cylenia.core.utils.SIAUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;

public final class Connect
{
  /**
   * Only this status, plus 202 in the OCSP method, lets the body be read.
   */
  private static final int CODIGO_200_OK = 200;

  /**
   * A given proxy (port 80 when puerto is null or empty) is used for this request's connection
   * only; with a null or empty proxy the JVM's own proxy settings apply and puerto is not used.
   */
  public static byte[] sendOCSPRequestHTTP(byte[] requestInput, String urlPeticion, String proxy, String puerto)
	throws ConnectionException
  {
	// Declared outside the try so the finally block can close it whichever step fails.
	DataOutputStream dout = null;
	try
	{
	  URL url = new URL(urlPeticion);
	  HttpURLConnection urlConn = null;

	  SIALogger.println(SIALogger.LEV_DEB, "Pre open ocsp");
	  // The port string is parsed here, so a non-numeric puerto raises NumberFormatException,
	  // which the catch below wraps into ConnectionException.
	  if ((proxy != null) && (!(proxy.equals(""))))
		urlConn = (HttpURLConnection) url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy,
			((puerto != null) && (!(puerto.equals("")))) ? Integer.parseInt(puerto) : 80)));
	  else
		urlConn = (HttpURLConnection) url.openConnection();
	  SIALogger.println(SIALogger.LEV_DEB, "Post open ocsp");
	  urlConn.setRequestMethod("POST");
	  urlConn.getRequestProperties();
	  urlConn.setRequestProperty("Content-Type", "application/ocsp-request");
	  urlConn.setDoOutput(true);
	  urlConn.setDoInput(true);

	  // The body must be fully written and flushed before getResponseCode, which completes the
	  // request and reads the status line.
	  dout = new DataOutputStream(urlConn.getOutputStream());

	  SIALogger.println(SIALogger.LEV_DEB, "Pre write socket ocsp");
	  dout.write(requestInput, 0, requestInput.length);
	  SIALogger.println(SIALogger.LEV_DEB, "Post write socke ocsp");

	  dout.flush();
	  // Any exception in this block, including the ConnectionException for a code other than 200
	  // or 202 and I/O errors from getResponseCode, is replaced by one that names only the URL.
	  try {
		SIALogger.println(SIALogger.LEV_DEB, "CÃ³digo de respuesta que obtenemos: " + urlConn.getResponseCode());
		// Example: a 500 reply falls into the else and throws, while 202 is treated like 200.
		if (urlConn.getResponseCode() == CODIGO_200_OK || urlConn.getResponseCode() == 202)
		{	
		}
		else{
		  throw new ConnectionException("Connection not established properly. HttpURLConnection.getResponseCode()= " + urlConn.getResponseCode());
		}
	  }
	  catch (Exception e)
	  {
		SIALogger.println(SIALogger.LEV_ERR, "No se pudo obtener respuesta del OCSP " + urlPeticion);
		throw new ConnectionException("No se pudo obtener respuesta del OCSP " + urlPeticion);
	  }

	  return SIAUtils.readInputStream(urlConn.getInputStream(), 4096);
	}
	catch (MalformedURLException e)
	{
	  // Each listed failure, including a bad port number, is rethrown wrapped so callers handle a
	  // single type.
	  throw new ConnectionException(e);
	}
	catch (ProtocolException e)
	{
	  throw new ConnectionException(e);
	}
	catch (IOException e)
	{
	  throw new ConnectionException(e);
	}
	catch (NumberFormatException e)
	{
	  throw new ConnectionException(e);
	}
	finally
	{
	  // Close errors are ignored so they cannot hide the result or the exception already in
	  // flight.
	  if (null != dout)
		try {
		  dout.close();
		}
		catch (IOException e)
		{
		}
	}
  }

  /**
   * Time-stamp variant with no proxy and no explicit method: with doOutput set, the JDK's
   * HttpURLConnection sends a POST once the output stream is opened. Only status 200 is accepted
   * here, so a 202 reply fails.
   */
  public static byte[] sendTSRequestHTTP(byte[] requestInput, String urlPeticion)
	throws ConnectionException
  {
	DataOutputStream dout = null;
	try {
	  URL url = new URL(urlPeticion);
	  HttpURLConnection urlConn = null;

	  urlConn = (HttpURLConnection) url.openConnection();
	  urlConn.setRequestProperty("Content-Type", "application/timestamp-query");
	  urlConn.setDoOutput(true);
	  urlConn.setDoInput(true);

	  dout = new DataOutputStream(urlConn.getOutputStream());

	  dout.write(requestInput, 0, requestInput.length);

	  dout.flush();

	  SIALogger.println(SIALogger.LEV_DEB, "CÃ³digo de respuesta que obtenemos: " + urlConn.getResponseCode());
	  if (urlConn.getResponseCode() == CODIGO_200_OK) {
		
	  }
	  else throw new ConnectionException("Connection not established properly. HttpURLConnection.getResponseCode()= " + urlConn.getResponseCode());

	  return SIAUtils.readInputStream(urlConn.getInputStream(), 4096); } catch (MalformedURLException e) {
		throw new ConnectionException(e);
	  } catch (IOException e) {
		throw new ConnectionException(e);
	  }
	  finally {
		if (null != dout)
		  try {
			dout.close();
		  } catch (IOException e) {
		  }
	}
  }

  public static void main(String[] args)
  {
	try {
	  // Con argumentos <peticion.der> <url> <salida>: envia esa peticion a esa URL sin proxy.
	  byte[] valor = args.length > 1 ? sendOCSPRequestHTTP(SIAUtils.readFromFile(args[0], false), args[1], null, null)
		  : sendOCSPRequestHTTP("esto es una prueba".getBytes(), "http://ocsp.example", System.getProperty("es.cylenia.proxy", "127.0.0.1"), "80");

	  SIAUtils.writeToFile(args.length > 2 ? args[2] : "c:\\resultado.txt", valor);
	} catch (ConnectionException e) {
	  // Failures are only printed, and main returns normally.
	  e.printStackTrace();
	} catch (Exception e) {
	  e.printStackTrace();
	}
  }
}
