package com.nortetix.license.client.network;

import com.nortetix.io.IOUtils;
import com.nortetix.license.client.InvalidLicenseException;
import com.nortetix.license.client.LicenseExceededException;
import com.nortetix.license.client.Registration;
import com.nortetix.shared.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jetbrains.annotations.Nullable;

/**
 * Model component which can call the server to check a license.
 *
 */
public class OnlineModel {

    private static final Logger log = Logger.getLogger(OnlineModel.class.getName());

    private static final String ACTION_HANDSHAKE = "handshake";
    private static final String ACTION_HEARTBEAT = "heartbeat";
    private static final String ACTION_DISCONNECT = "disconnect";

    private final URL serverBaseUrl;
    private final LicenseParams params;
    // Heartbeat interval in milliseconds, until the server supplies one
    private int _heartbeat = 40000;
    public String _licenseKey;
    private String _lastResponse;

    /**
     * Constructs using the default license server.
     */
    public OnlineModel(LicenseParams params) {
        // The default license server; the package-private constructor lets tests point elsewhere.
        this(params, System.getProperty("nortetix.licenseServer", "https://license.example/WSMRegister/LicenseCheck/"));
    }

    /**
     * Constructor to allow testing with a license server other than the default one.
     *
     * @param spec   LicenseServer URL
     */
    OnlineModel(LicenseParams params, String spec) {
        this.params = params;
        this.serverBaseUrl = IOUtils.toUrl(spec);
    }

    /**
     * Makes sure we're still allowed to proceed, either by checking license online or by
     * heartbeat
     *
     * @param optionalSessionId  optional sessionId parameter
     * @throws com.nortetix.license.client.InvalidLicenseException
     *          if license is expired
     * @throws java.io.IOException if IO error occurs during the check
     */
    public String contactServer(@Nullable String optionalSessionId) throws IOException, InvalidLicenseException {
        // Assume we need to re-validate the license
        boolean doHandshake = true;

        // But we can heartbeat to re-synch rather than re-revalidate if we have a session id
        // And we can store the result of the response so the client can force a re-read of the license each time

        HttpURLConnection conn = null;
        String response = null;
        // A heartbeat is tried first when a session exists; any non-200 reply or IO error falls
        // back to a full handshake.
        if (optionalSessionId != null) {
            // Send "heartbeat" to server to check that we're still alive
            conn = createUrlConnection(serverBaseUrl, ACTION_HEARTBEAT, 6000);
            log.fine("Connecting to server URL " + conn.getURL() + " for heartbeat request");

            if (params.updateFromDatabaseOnEveryRequest) {
                conn.setRequestProperty("readFromDatabase", "1");
            }
            conn.setRequestProperty("session", optionalSessionId);
            // The heartbeat is a plain request with no body, unlike the POSTed handshake.
            conn.setDoOutput(false);

            try {
                response = getUrlContentsAndClose(conn);
                if (conn.getResponseCode() == 200) {
                    doHandshake = false;
                }
            } catch (IOException e) {
                if (log.isLoggable(Level.FINE)) {
                    log.log(Level.FINE, "Error sending heartbeat request; will switch to initial handshake", e);
                }
            }
        }

        if (doHandshake) {
            // Perform an initial handshake
            //
            // none found, establish a new one
            conn = createUrlConnection(serverBaseUrl, ACTION_HANDSHAKE, 6000);
            log.fine("Connecting to server URL " + conn.getURL() + " to check license key");

            if (params.updateFromDatabaseOnEveryRequest) {
                conn.setRequestProperty("readFromDatabase", "1");
            }

            // The old session id is sent on a fallback handshake so the server can tie it to the
            // new one.
            if (optionalSessionId != null) {
                conn.setRequestProperty("session", optionalSessionId);
            }

            conn.setDoOutput(true);

            Registration reg = params.registration;

            // Build the license check request body
            String postArgs = new StringBuilder()
                    .append("<LicenseCheck>")
                    .append("<RegisteredTo>").append(reg.getCompanyName()).append("</RegisteredTo>")
                    .append("<LicenseKey>").append(reg.getLicenseKey()).append("</LicenseKey>")
                    .append("<ProductCode>").append(reg.getStoreNumber()).append("</ProductCode>")
                    .append("<MajorVersion>").append(reg.getMajorVersion()).append("</MajorVersion>")
                    .append("<MajorReleaseDate>").append(reg.getMajorReleaseDate() == null ? "" : String.valueOf(reg.getMajorReleaseDate().getTime())).append("</MajorReleaseDate>")
                    .append("<VersionString>").append(reg.getVersionName()).append("</VersionString>")
                    .append("<ExtraInfo>").append(params.extraInfo == null ? "" : params.extraInfo).append("</ExtraInfo>")
                    .append("<FmEnvironment>").append(params.fmEnvironment == null ? "" : params.fmEnvironment).append("</FmEnvironment>")
                    .append("</LicenseCheck>")
                    .toString();

            // The request body holds the license key, so it is not logged
            log.fine("Sending initial license check to " + conn.getURL());

            try {
                OutputStream output = conn.getOutputStream();
                try {
                    // The body is sent as UTF-8 bytes, so non-ASCII company names reach the server
                    // intact.
                    conn.getOutputStream().write(postArgs.getBytes("utf-8"));
                    output.flush();
                } finally {
                    output.close();
                }
            } catch (IOException e) {
                URL url = conn.getURL();
                // A localhost base URL can only come from the test constructor, so failing to
                // reach it is reported as a build problem rather than a network error.
                if ("localhost".equals(url.getHost())) {
                    throw new IllegalStateException(
                            "This build of MirrorSync is in development mode, and cannot communicate with the " +
                                    "license server. Please contact Example Vendor for a production build.",
                            e);
                }
                throw new IOException("Error while connecting to " + url, e);
            }

            // Do this after sending the argument, so we can log the response in the event of an error
            response = getUrlContentsAndClose(conn);
        }

        // A plain heartbeat's headers are checked only when the server was asked to reread the
        // database, since only then can it report new license messages.
        if (doHandshake || params.updateFromDatabaseOnEveryRequest) {
            // If we are doing a heart beat and we are currently reading from the database then we need
            // to respond to any new license messages
            if (conn.getHeaderField("LicenseSuccess") == null) {
                handleLicenseFailure(
                        response,
                        conn.getHeaderField("LicenseFailure"),
                        Boolean.valueOf(conn.getHeaderField("LicenseExceeded")));
            } else {
                log.fine("Registered successfully with license server at " + serverBaseUrl);

                // The replacement key is read only on the first handshake; a missing tag is an IO
                // error, so checkLicense falls back to the offline check.
                if (optionalSessionId == null) {
                    // Only persist the licenseKey if this is the first request.
                    String startTag = "<replacementKey>";
                    String endTag = "</replacementKey>";
                    int from = response.indexOf(startTag);
                    // The end tag is searched only after the start tag, so a stray earlier end tag
                    // is not matched.
                    int to = from == -1 ? -1 : response.indexOf(endTag, from + startTag.length());
                    if (from == -1 || to == -1) {
                        throw new IOException(
                                "Communication with the licensing server; got an unexpected responses: " + response);
                    }
                    from += startTag.length();
                    setLicenseKey(response.substring(from, to));
                }

                if (response.length() > 0) {
                    setLastResponse(response);
                }
            }
        }

        // Use the session id sent by the server after a handshake, or keep the existing one after a heartbeat
        String result;
        if (doHandshake) {
            // If we did the handshake then ensure we get a session id back; without this the connection will
            // soon time out

            result = conn.getHeaderField("session");
            // A handshake without a session header is treated as an IO error; without a session id
            // each later call would repeat the handshake.
            if (result == null || result.length() == 0) {
                throw new IOException("License check was successful, but no sessionId was provided by the server");
            }
            log.fine("Connected to license server with session ID " + result);
        } else {
            // Keep the same session id
            result = optionalSessionId;
            log.fine("Heartbeat successful to license server for session ID " + result);
        }

        // Try and read the heartbeat time as well
        String heartbeatString = conn.getHeaderField("heartbeat");
        if (!StringUtils.isEmpty(heartbeatString)) {
            // A non-numeric heartbeat header throws NumberFormatException out of this method.
            setHeartbeat(Integer.parseInt(heartbeatString));
        }

        return result;
    }

    public synchronized int getHeartbeat() {
        return _heartbeat;
    }

    private synchronized void setHeartbeat(int heartbeat) {
        this._heartbeat = heartbeat;
    }

    public synchronized String getLicenseKey() {
        return _licenseKey;
    }

    private void setLicenseKey(String licenseKey) {
        this._licenseKey = licenseKey;
    }

    private synchronized void setLastResponse(String lastResponse) {
        this._lastResponse = lastResponse;
    }

    public synchronized String getLastResponse() {
        return _lastResponse;
    }

    private void handleLicenseFailure(
            String responseBody, String failureMessage, Boolean licenseExceeded) throws IOException, InvalidLicenseException {
        // Report an error message received from the license server
        if (failureMessage == null) {
            throw new IOException(
                    "Unknown response from License server. Make sure the registration server is running at "
                            + serverBaseUrl
                            + "\n"
                            + responseBody);
        } else if (Boolean.TRUE.equals(licenseExceeded)) {
            throw new LicenseExceededException("INVALID - " + failureMessage, params.registration.getLicense());
        }

        throw new InvalidLicenseException("INVALID - " + failureMessage, params.registration.getLicenseKey());
    }

    void sendServerDisconnect(String sessionId) {
        try {
            // The disconnect uses a 300 ms read timeout so closing does not hang; errors are only
            // logged.
            HttpURLConnection conn = createUrlConnection(serverBaseUrl, ACTION_DISCONNECT, 300);
            log.config("Closing connection to license server at " + conn.getURL());
            conn.setDoInput(true);
            conn.setDoOutput(false);
            conn.setRequestProperty("session", sessionId);

            getUrlContentsAndClose(conn);
        } catch (IOException e) {
            log.log(
                    Level.WARNING,
                    "Error occurred while sending disconnect message to LicenseServer: " + e.toString(),
                    e);
        }
    }

    private static HttpURLConnection createUrlConnection(URL baseUrl, String action, int readTimeout) throws IOException {
        try {
            URL url = new URL(baseUrl, action);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Connecting may take up to 5000 ms; the read timeout is set per action.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(readTimeout);
            conn.setUseCaches(false);
            return conn;
        } catch (MalformedURLException e) {
            // Shouldn't happen
            throw new RuntimeException(e);
        }
    }

    // Used to measure concurrent calls and report if they happen
    private static Set<String> callingThreads = new HashSet<String>();
    private static final AtomicInteger threadCount = new AtomicInteger(0);

    private static String getUrlContentsAndClose(HttpURLConnection conn) throws IOException {

        // Each new thread name is recorded once; a second distinct thread triggers a warning with
        // a stack trace, since the model's state is not designed for concurrent calls.
        synchronized (threadCount) {
            if (callingThreads.add(Thread.currentThread().getName())) {
                String message = "Calling license server from new thread: " + Thread.currentThread().getName();
                int newThreadCount = threadCount.incrementAndGet();
                if (newThreadCount > 1) {
                    log.log(Level.WARNING, message, new RuntimeException(
                            "OnlineModel should not be called by more than one thread; there are now " + newThreadCount + " threads"));
                } else {
                    log.log(Level.INFO, message);
                }
            }
        }
        InputStream stream;
        try {
            stream = conn.getInputStream();
            try {
                return IOUtils.inputStreamAsString(stream);
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            // Report the warning.
            String errorMessage;
            // The error body is read only for the log; the original IOException is always
            // rethrown.
            try {
                InputStream errStream = conn.getErrorStream();
                if (errStream == null) {
                    errorMessage = "<no error stream>";
                } else {
                    errorMessage = IOUtils.inputStreamAsString(errStream);
                    errStream.close();
                }
                log.log(Level.WARNING, "OnlineModel heartbeat failed with error message: " + errorMessage);
            } catch (Exception e1) {
                // if logging the stream fails then that is not a big deal, continue to throw
                // the original exception
            }
            throw e;
        }

    }
}
