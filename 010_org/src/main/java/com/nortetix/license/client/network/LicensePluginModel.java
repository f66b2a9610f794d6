package com.nortetix.license.client.network;

import com.nortetix.license.client.InvalidLicenseException;
import com.nortetix.license.client.Registration;
import com.nortetix.shared.StringUtils;
import com.nortetix.thread.TimeoutTask;
import com.nortetix.util.PropertiesHolder;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.jetbrains.annotations.Nullable;

/**
 * Model component of a plugin which requires a product license key from the
 * registration server.
 *
 */
public class LicensePluginModel {

    private static final Logger log = Logger.getLogger(LicensePluginModel.class.getName());
    /**
     * Shared by all instances and filled in by the static block; an order id in this set skips the
     * server and gets a fresh random session id.
     */
    private static final Set<Integer> offlineOrderIds = new HashSet<Integer>();
    
    /* Order ids that use offline verification instead of contacting the license server */
    static {
        addOfflineOrderId(36299);
        addOfflineOrderId(57798);
        addOfflineOrderId(59082);
        addOfflineOrderId(63837);
        addOfflineOrderId(63838);
        addOfflineOrderId(63839);
        addOfflineOrderId(63840);
        addOfflineOrderId(63841);
        addOfflineOrderId(53734);
        // Duplicates are harmless because the ids are kept in a Set.
        addOfflineOrderId(0);
        addOfflineOrderId(62527);
        addOfflineOrderId(61277);
        addOfflineOrderId(64887);
        addOfflineOrderId(40024);
        addOfflineOrderId(11086);
        addOfflineOrderId(14155);
        addOfflineOrderId(65782);
        addOfflineOrderId(37554);
        addOfflineOrderId(52218);
        addOfflineOrderId(63933);
        addOfflineOrderId(63934);
        addOfflineOrderId(67398);
        addOfflineOrderId(34459);
        addOfflineOrderId(63189);
        addOfflineOrderId(67720);
        addOfflineOrderId(44160);
        addOfflineOrderId(67534);
        addOfflineOrderId(69277);
        addOfflineOrderId(69753);
        addOfflineOrderId(67028);
        addOfflineOrderId(44711);
        addOfflineOrderId(58866);
        addOfflineOrderId(62308);
        addOfflineOrderId(8988);
        addOfflineOrderId(54680);
        addOfflineOrderId(55067);
        addOfflineOrderId(70510);
        addOfflineOrderId(74861);
        addOfflineOrderId(76455);
        addOfflineOrderId(81505);
        addOfflineOrderId(78534);
        addOfflineOrderId(77030);
        addOfflineOrderId(77819);
        addOfflineOrderId(73810);
        addOfflineOrderId(80394);
        addOfflineOrderId(34835);
        addOfflineOrderId(81300);
        addOfflineOrderId(82645);
        addOfflineOrderId(83159);
        addOfflineOrderId(79272);

        addOfflineOrderId(79272);
    }

    /**
     * Marker thread that is started when we first connect to the license server, and bops the heartbeat at regular
     * intervals. If the heartbeat is rejected by the server, the license error is stored in the registration.
     */
    private class KeepAliveThread extends Thread {
        private KeepAliveThread() {
            super("LicensePlugin KeepaliveThread " + productCode + "/" + sessionId);
            setDaemon(true);
        }

        public void run() {
            log.info("LicensePluginModel: Started heartbeat thread for product " + productCode + " / session " + sessionId);
            // The whole loop holds heartbeatLock; wait() releases it, so forceUpdate can take the
            // lock, notify, and then wait for the notifyAll that follows the attempt.
            synchronized (heartbeatLock) {
                for (;;) {
                    // Leaving this labelled block normally means the attempt is over and the loop
                    // keeps running; falling out of the catch blocks instead reaches the
                    // disconnect code and ends the thread.
                    heartbeatAttempt:
                    {
                        try {
                            // Wait for the heartbeat period to elapse (or someone needs to send an immediate
                            // heartbeat).
                            heartbeatLock.wait(heartbeat);

                            //
                            // Send the heartbeat
                            //
                            log.fine("Sending keepalive request");
                            onlineModel.contactServer(sessionId);
                            heartbeat = onlineModel.getHeartbeat();

                            // Reset any heart-attack condition; we've heartbeated successfully again, all is well.
                            // Clear the flag at the last possible moment, to avoid someone calling a method
                            // to check the license, seeing the null heartAttack object, and proceeding to the
                            // server while not in a valid session.
                            setHeartAttack(null);
                            break heartbeatAttempt;

                        } catch (IOException e) {
                            // Unable to communicate with the server. Carry on as usual for now.
                            log.log(
                                    Level.FINE,
                                    "IOException while running heartbeat, will try again in " + heartbeat + "ms",
                                    e);
                            break heartbeatAttempt;
                        } catch (InvalidLicenseException e) {
                            // A rejected license is stored on the registration and then ends the
                            // thread after the disconnect below.
                            setHeartAttack(e);
                        } catch (InterruptedException e) {
                            // close() interrupts this thread, so this is the normal shutdown path.
                            log.info("heartbeat thread was interrupted; exiting");
                        } catch (Exception e) {
                            log.log(
                                    Level.SEVERE,
                                    "Unexpected exception while sending heartbeat: " + e.toString() + ", cancelling heartbeat thread",
                                    e);
                        }

                        try {
                            onlineModel.sendServerDisconnect(sessionId);
                        } catch (Exception e) {
                            log.log(Level.WARNING, "Failed to send license server disconnect message", e);
                        }

                        // Wake any thread waiting in forceUpdate
                        heartbeatLock.notifyAll();

                        break;
                    }

                    // In case things are slow, don't heartbeat more than once every 30 seconds.
                    heartbeat = Math.max(heartbeat, 30000);

                    // Wake any thread waiting in forceUpdate
                    heartbeatLock.notifyAll();
                }
            }

            log.info("LicensePluginModel: Finished heartbeat thread for product " + productCode + " / session " + sessionId);
        }
    }

    private static LicensePluginModel sharedModel = null;

    public static LicensePluginModel getLicensePluginModel(LicenseParams params, PropertiesHolder props) {
        synchronized (LicensePluginModel.class) {
            // Only one model exists per process; different params close the old one, waiting up to
            // 6000 ms, before a new one is built.
            if (sharedModel != null && !sharedModel.params.equals(params)) {
                sharedModel.close(6000);
                sharedModel = null;
            }
            if (sharedModel == null) {
                sharedModel = new LicensePluginModel(params, props);
            }
            return sharedModel;
        }
    }

    public static LicensePluginModel getLicensePluginModel(LicenseParams params, String packageName) throws BackingStoreException {
        return getLicensePluginModel(params, new PropertiesHolder(
                Preferences.userRoot().node(packageName)));
    }

    private String sessionId;

    private volatile int heartbeat = 0;

    private final Object heartbeatLock = new Object();

    /** Components that handle the check with the online server. */
    private final OnlineModel onlineModel;

    private PropertiesHolder props;

    private final LicenseParams params;

    private Short productCode;

    /**
     * Constructs using specified properties for caching license key, using specified parameters.
     *
     * Instances should be created by calling {@link #getLicensePluginModel(LicenseParams, PropertiesHolder)} instead.
     */
    private LicensePluginModel(LicenseParams params, PropertiesHolder props) {
        this.props = props;
        this.params = params;

        onlineModel = new OnlineModel(params);

        try {
            // A missing store number only affects thread naming and logging, so failure is logged
            // rather than thrown.
            productCode = params.registration.getStoreNumber();
        } catch (RuntimeException e) {
            log.log(Level.WARNING, "Couldn't get productId from params: " + params, e);
        }
    }

    /**
     * Checks the registration, and initiates a server connection if necessary.
     *
     * @return The session id
     * @throws InvalidLicenseException if license key is invalid
     */
    public String checkLicense() throws InvalidLicenseException {
        // Local registration checks come first, so an invalid key fails before any network call or
        // offline lookup.
        params.registration.checkLicense();

        if (params.registration.isDemo()) {
            return "demo";
        }

        Number orderId = params.registration.getLicense().getOrderID();
        // Offline order ids get a fresh session id on every call and never start the keep-alive
        // thread.
        if (offlineOrderIds.contains(orderId.intValue())) {
            log.log(Level.INFO, orderId + " is set to use offline verification");
            sessionId = UUID.randomUUID().toString();
            return sessionId;
        }

        // Only the first successful call contacts the server; later calls reuse the session id,
        // and the keep-alive thread keeps it fresh.
        if (sessionId == null) {
            try {
                checkLicenseOnServer();
            } catch (IOException e) {
                //
                // Unable to contact server -- go to offline model, if the previous
                // call to checkRegistration didn't raise an error, we're good to go.
                //
                log
                        .info("Could not access the server online; will do an offline check instead: " + e);
                try {
                    sessionId = checkOffline();
                } catch (InvalidLicenseException e1) {
                    // A failure after a network error is marked retryable, since going online
                    // later might succeed.
                    e1.setPossibleToRetry(true);
                    throw e1;
                }
            }
        }

        if (params.keepConnectionOpen) {
            // Start (if not already started) the KeepAlive thread, so the server is contacted periodically.
            getLicenseThread();
        }

        return sessionId;
    }

    private void checkLicenseOnServer() throws IOException, InvalidLicenseException {
        sessionId = onlineModel.contactServer(sessionId);
        heartbeat = onlineModel.getHeartbeat();

        // The key returned by the server is cached so a later offline check can succeed; a cache
        // failure does not stop the online check.
        OfflineModel offlineModel = new OfflineModel(params, props);
        try {
            offlineModel.cacheLicense(onlineModel.getLicenseKey());
        } catch (BackingStoreException e) {
            log.log(Level.SEVERE, "Could not cache license key to disk", e);
            // swallow
        }
        try {
            offlineModel.checkRegistration(params.requireNetworkOnActivation);
        } catch (InvalidLicenseException e) {
            // A license that the server accepted but the local check rejects still has its server
            // session released before the error is passed up.
            onlineModel.sendServerDisconnect(sessionId);
            throw e;
        }
    }

    public String getLastResponse() {
        return onlineModel.getLastResponse();
    }

    /**
     * Checks the registration without connecting to the server. This will succeed on a local machine
     * without a network connection.
     *
     * @return a new random session id
     * @throws InvalidLicenseException if offline connection fails
     */
    private String checkOffline() throws InvalidLicenseException {
        OfflineModel offlineModel = new OfflineModel(params, props);
        offlineModel.checkRegistration(params.requireNetworkOnActivation);
        String sessionId = UUID.randomUUID().toString();
        // One minute heartbeat.
        heartbeat = 60000;
        return sessionId;
    }

    /**
     * A zero wait time runs the disconnect on a new thread and returns at once; otherwise the
     * caller waits up to closeWaitTime.
     */
    public void close(final int closeWaitTime) {
        Runnable runnable = new Runnable() {
            public void run() {
                // A running thread sends its own disconnect when interrupted, so an explicit
                // disconnect is sent only when no thread was running.
                if (!shutdownLicenseThread(closeWaitTime)) {
                    sendServerDisconnect(sessionId);
                }
            }
        };

        if (closeWaitTime == 0) {
            new Thread(runnable, "Close license server connection").start();
        } else {
            try {
                new TimeoutTask().doWithTimeout(runnable, closeWaitTime, "Close license server connection");
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                log.log(Level.INFO, "Thread was interrupted while waiting for license server disconnection");
            }
        }
    }

    private void sendServerDisconnect(String sessionId) {
        // The demo pseudo-session from checkLicense never exists on the server.
        if (sessionId != null && !"demo".equals(sessionId)) {
            onlineModel.sendServerDisconnect(sessionId);
        }
    }

    /**
     * A null argument clears a stored license error.
     */
    private void setHeartAttack(@Nullable InvalidLicenseException heartAttack) {
        params.registration.storeLicenseError(heartAttack);
    }

    public Registration getRegistration() {
        return params.registration;
    }

    /**
     * Forces an update from the online server. Blocks until the keep-alive thread has finished communicating
     * with the server; a license error found during the update is stored in the registration.
     */
    public void forceUpdate() throws IOException, InvalidLicenseException, InterruptedException {
        // If this is not activated then there is no license Key
        if (!StringUtils.isEmpty(onlineModel.getLicenseKey())) {

            // Kick the keep alive thread into life if it isn't already
            getLicenseThread();

            // The lock is only free while the keep-alive thread is waiting, so this notify always
            // lands on a waiting thread; wait() then returns after the attempt's notifyAll.
            synchronized (heartbeatLock) {
                // Tell the keep-alive thread to send a heartbeat immediately
                heartbeatLock.notifyAll();

                // Wait until the heartbeat is complete
                heartbeatLock.wait();
            }
        }
    }

    /** Instance variable 'cos its needed by {@link #close}; there should only be one at a time! */
    private KeepAliveThread _keepAliveThread;

    private KeepAliveThread getLicenseThread() {
        // The class lock, not the instance, guards creation, so two callers cannot start two
        // threads.
        synchronized (LicensePluginModel.class) {
            if (_keepAliveThread == null) {
                _keepAliveThread = new KeepAliveThread();
                _keepAliveThread.start();
            }

            return _keepAliveThread;
        }
    }

    /**
     * Shuts down the license thread, waiting up to specified maximum (please!) for it to do so. The waiting will happen
     * in the calling thread. A negative number of milliseconds means wait indefinitely.
     *
     * @param maxWaitMillis maximum wait in milliseconds
     * @return True if the thread was running; false if the thread hadn't been started or had already exited
     */
    private boolean shutdownLicenseThread(int maxWaitMillis) {
        if (_keepAliveThread != null && _keepAliveThread.isAlive()) {
            _keepAliveThread.interrupt();
            try {
                if (maxWaitMillis < 0) {
                    // join(0) waits forever, so a negative value becomes 0 to give the
                    // wait-indefinitely behaviour.
                    maxWaitMillis = 0;
                }
                _keepAliveThread.join(maxWaitMillis);
            } catch (InterruptedException e) {
            }
            // Cleared even if the join timed out, so a later call can start a new thread.
            _keepAliveThread = null;
            return true;
        } else {
            return false;
        }
    }

    public static void addOfflineOrderId(Integer offlineOrderId) {
        offlineOrderIds.add(offlineOrderId);
    }

    /**
     * Though an instance method, this replaces the static set used by every model.
     */
    public void setOfflineOrderIds(Set<Integer> orderIDs) {
        offlineOrderIds.clear();
        offlineOrderIds.addAll(orderIDs);
    }
}
