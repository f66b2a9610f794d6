package com.nortetix.license.client.network;

import com.nortetix.license.client.InvalidLicenseException;
import com.nortetix.license.client.License;
import com.nortetix.license.client.Registration;

import java.io.IOException;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;

/**
 * Lowest level class responsible for checking the license, verifying it with
 * the server if possible, otherwise falling back to an offline check. Once
 * established, the server connection may be kept open by a background thread.
 */
public class LicensePluginModel
{
	final static private Logger log = Logger.getLogger(LicensePluginModel.class.getName());

	// ~ Instance fields --------------------------------------------------------

	/**
	 * Set of params which determine the behavior of this object.
	 */
	final LicenseParams params;

	/**
	 * Background thread which regularly sends a heartbeat to tell the server
	 * that the client is still living. Only started if the params ask for the
	 * connection to be kept open.
	 */
	private KeepAliveThread keepAliveThread;

	/**
	 * Milliseconds between heartbeats. Starts as 0 and is updated from each
	 * server reply.
	 */
	private volatile int heartbeat;

	/**
	 * The background thread stores license exceptions into this field so that
	 * the main application can decide whether to fail. Accessed only through
	 * synchronized methods.
	 */
	private InvalidLicenseException heartAttack;

	/**
	 * Set if the license key was verified.
	 */
	private License license;

	/**
	 * Set of IDs of orders which use offline verification only.
	 */
	private Set<Integer> offlineOrderIds;

	/**
	 * String returned from server at last contact. May be null.
	 */
	private String lastResponse;

	/**
	 * Object to synchronize on before updating {@link #lastResponse}.
	 */
	private final Object serverLock = new Object();

	/**
	 * Object to synchronize on before updating the heartbeat, or sending a
	 * hearbeat message. Also, the background thread waits on this object's
	 * monitor between sending heartbeat messages.
	 */
	private final Object heartbeatLock = new Object();

	// ~ Constructors -----------------------------------------------------------

	/**
	 * Creates a model, given a set of call parameters.
	 *
	 * @param params Call parameters
	 */
	public LicensePluginModel(LicenseParams params)
	{
		this.params = params;
	}

	// ~ Methods ----------------------------------------------------------------

	/**
	 * Verifies that the license is valid and returns a session ID. If the
	 * license key is invalid, throws {@link InvalidLicenseException}.
	 *
	 * <p>Demo licenses return "demo". Orders set for offline verification get
	 * a random session ID. Otherwise the key is verified on the server; if the
	 * server cannot be reached, an offline check is done instead, and the
	 * heartbeat thread is started if configured.
	 *
	 * @return Session ID
	 * @throws InvalidLicenseException if license key is invalid
	 */
	public String checkLicense()
		throws InvalidLicenseException
	{
		rejectNonDemo();
		String sessionId;
		// First, check the key locally.
		final Registration registration =
			new Registration(params.majorVersion,
			                 params.productCode,
			                 params.majorReleaseDate);
		registration.setCompanyName(params.registeredTo);
		registration.setLicenseKey(params.licenseKey);
		registration.checkLicense();
		// Variant 0 is treated as a demo: no server contact, no heartbeat thread, and close sends
		// no disconnect for the "demo" ID.
		if (registration.getLicense().getVariant() == 0)
		{
			return "demo";
		}

		final Number orderId = registration.getLicense().getOrderID();
		// Orders listed here skip both the server and the heartbeat thread; the random ID is never
		// registered with the server.
		if ((offlineOrderIds != null) &&
		    (orderId != null) &&
		    offlineOrderIds.contains(orderId.intValue()))
		{
			log.log(Level.INFO,
				    orderId + " is set to use offline verification");
			sessionId = UUID.randomUUID().toString();
			return sessionId;
		}
		else
		{
			try
			{
				// Look for server.
				sessionId = checkLicenseOnServer();
			}
			catch (IOException e)
			{
				// Couldn't find server. We'll have to do an offline check, and
				// hope for the best.
				log.info("Could not access the server online; will do an offline check instead: " + e);
				sessionId = checkOffline();
			}
		}

		// Reached after both the online and the offline path, so the heartbeat also runs after an
		// offline start and keeps retrying the server at 5000 ms.
		startBackgroundThread(sessionId);
		return sessionId;
	}

	/**
	 * Throws if no license key is given and demo mode is not allowed.
	 *
	 * @throws InvalidLicenseException if pre-checks fail
	 */
	private void rejectNonDemo()
		throws InvalidLicenseException
	{
		// With demo allowed, an empty key goes on to the local registration check, which decides
		// whether it is a demo.
		if (!params.allowDemo)
		{
			// require key to be set
			if ((params.licenseKey == null) ||
			    (params.licenseKey.length() == 0))
			{
				throw new InvalidLicenseException(
					"You must supply a registeredTo name and licenseKey",
					params.licenseKey,
					params.registeredTo);
			}
		}
	}

	/**
	 * Sends a request to the server, asking it to create a session. The server
	 * replies with a session ID. The location of the server is retrieved from
	 * the {@link #params}.
	 *
	 * <p>The license key from the reply is recorded locally (using the {@link
	 * java.util.prefs.Preferences} API), so that it can later be verified
	 * without using the network, and is then verified locally.
	 *
	 * @return session ID
	 * @throws IOException              if cannot connect to server
	 * @throws InvalidLicenseException  if the server or the local check
	 *                                  rejects the license
	 */
	private String checkLicenseOnServer()
		throws IOException,
		       InvalidLicenseException
	{
		OnlineModel onlineModel = new OnlineModel(params);
		String sessionId = onlineModel.createSessionOnServer();
		// The heartbeat thread writes lastResponse too, so both writers share this lock.
		synchronized (serverLock)
		{
			lastResponse = onlineModel.getLastResponse();
		}
		this.heartbeat = onlineModel.heartbeat;

		// The server is happy; cache license locally, so that if the server
		// went down, we could continue offline for a while.
		final OfflineModel offlineModel = new OfflineModel(params);
		// A failure to cache is only logged; the session stays valid online but a later offline
		// start may find no key.
		try
		{
			offlineModel.cacheLicense(onlineModel.licenseKey);
		}
		catch (BackingStoreException e)
		{
			log.log(Level.SEVERE,
				    "Could not cache license key to disk",
				    e);
		}

		// An extra check. Even if the server didn't complain, make sure that
		// the license can be verified locally.
		try
		{
			offlineModel.checkLicense();
			license = offlineModel.getLicense();
		}
		catch (InvalidLicenseException e)
		{
			// Frees the server session just created, since the caller never receives its ID.
			onlineModel.sendServerDisconnect(sessionId);
			throw e;
		}

		return sessionId;
	}

	/**
	 * Returns the most recent response from the server.
	 *
	 * @return response
	 */
	public String getLastResponse()
	{
		synchronized (serverLock)
		{
			return lastResponse;
		}
	}

	/**
	 * Verifies that the license is valid by a local check against the cached
	 * license key. On success, returns a random string to be used as the
	 * session ID. On failure, throws an {@link InvalidLicenseException}.
	 *
	 * @return session ID (never null)
	 * @throws InvalidLicenseException if local check fails
	 */
	private String checkOffline()
		throws InvalidLicenseException
	{
		final OfflineModel offlineModel = new OfflineModel(params);
		String sessionId = offlineModel.checkLicense();
		license = offlineModel.getLicense();
		// Fallback interval in milliseconds for the heartbeat thread when no server reply has set
		// one.
		heartbeat = 5000; // default heartbeat interval
		return sessionId;
	}

	/**
	 * Starts up the heartbeat thread if the params ask for the connection to
	 * be kept open.
	 *
	 * <p>If the heartbeat fails, calling the {@link #checkConnected()} method
	 * will cause an {@link InvalidLicenseException} to be thrown.
	 *
	 * @param sessionId Session ID
	 */
	private void startBackgroundThread(String sessionId)
	{
		if (params.keepConnectionOpen)
		{
			keepAliveThread = new KeepAliveThread(sessionId);
			keepAliveThread.start();
		}
	}

	/**
	 * Should be called when the main application is shut down gracefully.
	 * Kills the heartbeat thread and closes the connection.
	 *
	 * @param sessionId the same string returned from {@link #checkLicense()}
	 */
	public void close(String sessionId)
	{
		try
		{
			// The finally still sends the disconnect if stopping the thread throws.
			stopBackgroundThread();
		}
		finally
		{
			sendServerDisconnect(sessionId);
		}
	}

	/**
	 * Sends a message to the server, asking to unsubscribe this user. Does
	 * nothing for demo sessions.
	 *
	 * @param sessionId Session ID
	 */
	private void sendServerDisconnect(String sessionId)
	{
		if ((sessionId != null) &&
		    !"demo".equals(sessionId))
		{
			new OnlineModel(params).sendServerDisconnect(sessionId);
		}
	}

	/**
	 * Stops the heartbeat thread.
	 */
	private void stopBackgroundThread()
	{
		if ((keepAliveThread != null) &&
		    keepAliveThread.isAlive())
		{
			keepAliveThread.interrupt();
			try
			{
				// The thread exits on interrupt, so this waits for its current request to finish.
				keepAliveThread.join();
			}
			catch (InterruptedException e)
			{
				log.log(Level.WARNING,
					    "Interrupted while waiting for background thread to close",
					    e);
			}
		}
	}

	/**
	 * Returns the recorded heartAttack if the connection is lost.
	 *
	 * @return last heartbeat exception
	 */
	synchronized private InvalidLicenseException getHeartAttack()
	{
		return heartAttack;
	}

	/**
	 * Records a heartbeat exception. Once it is recorded, subsequent
	 * {@link #checkConnected()} calls fail.
	 *
	 * @param e License exception
	 */
	synchronized private void setHeartAttack(final InvalidLicenseException e)
	{
		heartAttack = e;
	}

	/**
	 * Throws an {@link InvalidLicenseException} if connection is lost; does
	 * nothing if the connection is still good.
	 *
	 * @throws InvalidLicenseException if connection lost
	 */
	public void checkConnected()
		throws InvalidLicenseException
	{
		if (getHeartAttack() != null)
		{
			throw getHeartAttack();
		}
	}

	/**
	 * Returns the license.
	 *
	 * @return the license
	 */
	public License getLicense()
	{
		return license;
	}

	/**
	 * Tells the background thread to send a heartbeat and wait for the response
	 * before returning. If no background thread is running, checks the license
	 * on the server directly.
	 *
	 * @throws IOException if cannot connect to server
	 * @throws InvalidLicenseException if the reply from the server indicates an
	 * error
	 * @throws InterruptedException if interrupted while waiting for the
	 * heartbeat
	 */
	public void forceUpdate()
		throws IOException,
		       InvalidLicenseException,
		       InterruptedException
	{
		if ((keepAliveThread != null) &&
		    keepAliveThread.isAlive())
		{
			// Holding the lock means the thread is inside wait(), not mid-request, so notifyAll
			// wakes it to send at once; the second wait is released by its notifyAll after the
			// reply. If the heartbeat fails or the thread stops, no notify comes and this call
			// blocks.
			synchronized (heartbeatLock)
			{
				heartbeatLock.notifyAll();
				heartbeatLock.wait();
			}
		}
		else
		{
			// With no running thread this starts a new server session whose ID is dropped.
			checkLicenseOnServer();
		}
	}

	// ~ Inner Classes ----------------------------------------------------------

	/**
	 * Thread which runs in the background of clients, continuously sending
	 * heartbeat requests to the server.
	 */
	class KeepAliveThread
		extends Thread
	{
		/**
		 * Session Id of this particular thread.
		 */
		private String sessionId;

		/**
		 * Constructs a thread to send heartbeats to the server for a given
		 * session.
		 *
		 * @param sessionId Session ID
		 */
		KeepAliveThread(String sessionId)
		{
			super("LicensePlugin KeepaliveThread " + sessionId);
			// Daemon, so a forgotten close does not keep the JVM alive.
			setDaemon(true);
			this.sessionId = sessionId;
		}

		@Override
		public void run()
		{
			log.info("Started hearbeat thread");
			// The lock is held for the thread's whole life and released only inside wait(), so
			// forceUpdate can reach the lock only while the thread is waiting.
			synchronized (heartbeatLock)
			{
				while (true)
				{
					try
					{
						// A heartbeat of 0 waits until notified, which is what forceUpdate relies
						// on.
						heartbeatLock.wait(heartbeat);
						log.fine("Sending keepalive request");

						final OnlineModel model =
							new OnlineModel(params);
						model.doHeartbeat(sessionId);
						synchronized (serverLock)
						{
							lastResponse = model.getLastResponse();
						}
						// heartbeat returns the new heartbeat time
						heartbeat = model.heartbeat;
						// notify LicensePluginModel#forceUpdate
						heartbeatLock.notifyAll();
					}
					catch (IOException e)
					{
						/*
						 * Timeouts and undialable hosts fall
						 * into this case. We will try again
						 * in a little while.
						 */
						log.log(Level.FINE,
							    "IOException while running heartbeat, will try again in " +
							    heartbeat + "ms",
							    e);
					}
					catch (InvalidLicenseException e)
					{
						/*
						 * The server rejected the license.
						 */
						setHeartAttack(e);
						// Stores the failure for checkConnected and ends heartbeats; forceUpdate
						// waiters are not notified.
						break;
					}
					catch (InterruptedException e)
					{
						/*
						 * We are probably being asked to terminate.
						 */
						log.info("heartbeat thread was interrupted; exiting");
						break;
					}
					catch (Exception e)
					{
						/*
						 * Should never happen. Stop the
						 * heartbeat without failing the client.
						 */
						log.log(Level.SEVERE,
							    "Unexpected exception while sending heartbeat: " + e.toString() + ", cancelling heartbeat thread",
							    e);
						break;
					}
				}
			}
			log.info("Finished heartbeat thread");
		}
	}

	/**
	 * Sets the order ids which use offline verification only.
	 *
	 * @param offlineOrderIds Set of order ids
	 */
	public void setOfflineOrderIds(Set<Integer> offlineOrderIds)
	{
		this.offlineOrderIds = offlineOrderIds;
	}
}

// End LicensePluginModel.java
