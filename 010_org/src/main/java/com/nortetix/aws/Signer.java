/*
 * Holds one set of AWS credentials and signs outgoing HttpURLConnection requests with them. It
 * supports Signature Version 4, which builds an Authorization header from a canonical request, a
 * credential scope and a derived signing key, and the older Version 2 query or header form. On the
 * V4 path, the signRequestV4 overloads turn a byte array or the URL's query into a parameter map
 * and pass it to createV4Signature, which stores a SigningResult on the request and may add
 * x-amz-date. The final overload then reads that result back into the Authorization header, so
 * both must run on the same request in that order. The static getSignerForRole builds signers from
 * properties, environment, the credentials file or EC2 instance metadata, and keeps one cached
 * signer, its expiry, its profile and a looked-up role name in synchronized static state shared by
 * all callers.
 */
package com.nortetix.aws;

import com.nortetix.aws.exception.AWSRuntimeException;
import com.nortetix.aws.exception.AccessDeniedException;
import com.nortetix.aws.iam.AssumeRole;
import com.nortetix.aws.iam.AssumeRoleResult;
import com.nortetix.aws.iam.Credentials;
import com.nortetix.aws.iam.GetRoleRequest;
import com.nortetix.aws.iam.GetUserRequest;
import com.nortetix.aws.iam.User;
import com.nortetix.io.IOUtils;
import com.nortetix.security.EncryptionUtils;
import com.nortetix.shared.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.SortedMap;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Signer {
    /**
     * Logging is at FINE for lookup steps and WARNING when only half of a key pair was configured.
     */
    private static final Logger log = Logger.getLogger(Signer.class.getName());
    /**
     * Every signing date format below is pinned to this zone, so signatures do not depend on the
     * JVM's default zone.
     */
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
    /**
     * Used only by the HMAC-SHA1 helper, which encodes both the key and the payload one byte per
     * character.
     */
    protected static final Charset ENCODING = StandardCharsets.ISO_8859_1;
    /**
     * Shared by every caller of getSignerForRole; it is read and written only inside synchronized
     * static methods.
     */
    private static Signer cachedSigner = null;
    /**
     * IAM role name read once from instance metadata and then reused for the life of the class;
     * clearCache leaves it set.
     */
    private static String roleName = null;
    /**
     * Epoch milliseconds after which cachedSigner is not reused; -1 means nothing valid is cached,
     * and Long.MAX_VALUE means credentials from the file never expire.
     */
    private static long cacheExpires = -1;
    /**
     * The profile argument the cached signer was built for.
     */
    private static String cachedProfile = null;
    /**
     * Null when the credentials are long-term keys; when set it is signed as x-amz-security-token
     * and sent as X-Amz-Security-Token.
     */
    private final String sessionToken;

    @NotNull
    private final String accessKey;

    @NotNull
    private final String secretKey;

    /**
     * Left null by the two- and three-argument constructors that omit it; callers read it through
     * getDefaultRegion.
     */
    private Region defaultRegion;
    /**
     * Filled lazily by getAwsAccountId and then returned without further calls.
     */
    private String awsAccountId;

    public Signer(@NotNull String accessKey, @NotNull String secretKey) {
        this(accessKey, secretKey, null, null);
    }

    public Signer(@NotNull String accessKey, @NotNull String secretKey, @Nullable String sessionToken) {
        this(accessKey, secretKey, sessionToken, null);
    }

    /**
     * A bare null third argument matches both three-argument constructors and does not compile, so
     * callers must cast it to pick one.
     */
    public Signer(@NotNull String accessKey, @NotNull String secretKey, @Nullable Region defaultRegion) {
        this(accessKey, secretKey, null, defaultRegion);
    }

    /**
     * Keys are checked here so every instance has usable keys, while the token and region may stay
     * null.
     */
    public Signer(@NotNull String accessKey, @NotNull String secretKey, @Nullable String sessionToken, @Nullable Region defaultRegion) {
        this.awsAccountId = null;
        if (StringUtils.isEmpty(accessKey)) {
            throw new IllegalArgumentException("Attempted to create a Signer object with a null or empty accessKey");
        }
        if (StringUtils.isEmpty(secretKey)) {
            throw new IllegalArgumentException("Attempted to create a Signer object with a null or empty secretKey");
        }
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.sessionToken = sessionToken;
        this.defaultRegion = defaultRegion;
    }

    /**
     * Forces the next getSignerForRole call to rebuild the signer; cachedProfile and roleName are
     * left as they are.
     */
    static synchronized void clearCache() {
        cachedSigner = null;
        cacheExpires = -1;
    }

    @NotNull
    public String getAccessKey() {
        return accessKey;
    }

    @NotNull
    public String getSecretKey() {
        return secretKey;
    }

    /**
     * Generates a Base64-encoded HmacSHA1 signature of the payload, keyed with the secret key.
     *
     * @param payload The string (usually URL) to be signed
     * @return The Base64-encoded signature
     */
    public String generateHmacSha1String(String payload) {
        // The same one-byte-per-character encoding is used for the key and the payload, so
        // characters above 0xFF cannot be represented.
        byte[] bytes = generateHmacSha1Bytes(secretKey.getBytes(ENCODING), payload.getBytes(ENCODING));
        return Base64.getEncoder().encodeToString(bytes);
    }

    public String getSessionToken() {
        return sessionToken;
    }

    /*
     * Signs a request so that it can be authenticated by AWS, adding the Authorization header
     * (and the security token header if there is a session token) to the connection.
     *
     * @param connection A new, not yet connected connection to an AWS service, with method, headers etc already set.
     * @param serviceName The AWS service for the connection. Values include: iam, s3, ecs etc
     * @throws IOException On error reading the payload
     */
    public void signRequestV4(HttpURLConnection connection, Region region, String serviceName, AwsRequest<?> request, @Nullable byte[] payload) throws IOException {
        // A null array stays null, and a null payload is later hashed as an empty body.
        signRequestV4(connection, region, serviceName, request, payload == null ? null : new ByteArrayInputStream(payload));
    }

    /**
     * Derives the parameter map from the URL's own query string, so callers do not have to pass it
     * separately.
     */
    public void signRequestV4(HttpURLConnection connection, Region region, String serviceName, AwsRequest<?> request, @Nullable InputStream payload) throws IOException {
        URL url = connection.getURL();
        final Map<String, String> queryParams;
        if(url.getQuery() == null) {
            queryParams = Collections.emptyMap();
        } else {
            // Each pair is split at its first '='. A pair without '=' is kept undecoded with a
            // null value, and a repeated key keeps its last value. For example, "a=1&b&a=2" yields
            // a=2 and b=null.
            String[] keyValues = url.getQuery().split("&");
            queryParams = new HashMap<>(keyValues.length);

            for (String eachParam : keyValues) {
                final int mark1 = eachParam.indexOf('=');
                final String key;
                final String value;
                if (mark1 == -1) {
                    key = eachParam;
                    value = null;
                } else {
                    // URLDecoder turns '+' into a space and %XX sequences into characters, so the
                    // map holds raw values that urlEncodeMap re-encodes later.
                    key = URLDecoder.decode(eachParam.substring(0, mark1), "UTF-8");
                    value = URLDecoder.decode(eachParam.substring(mark1 + 1), "UTF-8");
                }
                queryParams.put(key, value);
            }
        }
        signRequestV4(connection, region, serviceName, request, queryParams, payload);
    }

        /*
            @param queryParams All of the query parameters sent as part of the HTTP request.
        */
    public void signRequestV4(HttpURLConnection connection, Region region, String serviceName, AwsRequest<?> request, @NotNull Map<String, String> queryParams, @Nullable InputStream payload) throws IOException {
        // Delegates with seedSignature false, so the real payload hash is signed.
        signRequestV4(connection, region, serviceName, request, queryParams, payload, false);
    }

    /*
        @param queryParams All of the query parameters sent as part of the HTTP request.
         Set seedSignature to true if the body contents are going to be sent as streaming.
    */
    public void signRequestV4(HttpURLConnection connection, Region region, String serviceName, AwsRequest<?> request, @NotNull Map<String, String> queryParams, @Nullable InputStream payload, boolean seedSignature) throws IOException {
        // This call must come first because the header below reads the SigningResult it stores on
        // the request. Passing this signer's own token keeps the signed x-amz-security-token
        // identical to the header added below.
        createV4Signature(connection, region, serviceName, request, queryParams, payload, seedSignature, sessionToken);

        String authHeader = "AWS4-HMAC-SHA256 Credential=" + accessKey + "/" + request.getSigningResult().credentialScope +
                ", SignedHeaders=" + request.getSigningResult().signedHeaders +
                ", Signature=" + request.getSigningResult().signature;
        connection.addRequestProperty("Authorization", authHeader);
        if (sessionToken != null) {
            connection.addRequestProperty("X-Amz-Security-Token", sessionToken);
        }
    }

    /**
     * Output of one signing pass. The first three fields go into the Authorization header, and
     * canonicalString is the exact text whose hash was signed.
     */
    public static class SigningResult {
        public String credentialScope;
        public String signedHeaders;
        public String signature;
        public String canonicalString;
    }

    /*
        Computes the V4 signature for the connection and stores it in the request as a SigningResult.
        Adds an x-amz-date header to the connection if it does not have one yet.
    */
    public void createV4Signature(HttpURLConnection connection, Region region, String serviceName, AwsRequest<?> request, @NotNull Map<String, String> queryParams, @Nullable InputStream payload, boolean seedSignature, String sessionToken) throws IOException {
        final String canonicalQuery; //aka canonicalQueryString
        {

            // When the URL has no query, the canonical query is empty even if queryParams holds
            // entries. Otherwise the params are sorted by key before encoding.
            URL url = connection.getURL();
            if (url.getQuery() == null) {
                canonicalQuery = "";
            } else {
                TreeMap<String, String> sortedParams = new TreeMap<>(queryParams);

                canonicalQuery = IOUtils.urlEncodeMap(sortedParams);
            }
        }

        // The copy lets the host entry be added without touching the connection's own header map.
        // The host carries the port when it is explicit and differs from the protocol default,
        // matching the Host header the connection sends.
        Map<String, List<String>> requestProperties = new HashMap<>(connection.getRequestProperties());
        URL url = connection.getURL();
        String host = url.getHost();
        // The port is kept only when it is explicit and non-default. For example, https on 443
        // signs just the host, while https on 8443 signs "host:8443".
        if (url.getPort() != -1 && url.getPort() != url.getDefaultPort()) {
            host = host + ":" + url.getPort();
        }
        // getRequestProperties holds only caller-set headers, so the host must be added for the
        // canonical request to include it.
        requestProperties.put("host", Collections.singletonList(host));

        final SortedMap<String, List<String>> sortedHeaders = new TreeMap<>();

        // Names are trimmed and lowercased and collected into a TreeMap, which gives the sorted
        // order both header lists need. Names that differ only by case collapse into one entry.
        for (Map.Entry<String, List<String>> entry : requestProperties.entrySet()) {
            String headerName = entry.getKey().trim().toLowerCase(); /* The header names are converted to lowercase*/
            sortedHeaders.put(headerName, entry.getValue());
        }

        String dateTimeHeader;
        final String dateHeader;
        List<String> xAmzDateValues = sortedHeaders.get("x-amz-date");
        // Only the first x-amz-date value is used.
        dateTimeHeader = xAmzDateValues == null || xAmzDateValues.size() == 0 ? null : xAmzDateValues.get(0);
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
        dateTimeFormat.setTimeZone(UTC);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        dateFormat.setTimeZone(UTC);
        // One Date feeds both formats, so the date stamp and the date-time can never disagree,
        // even at midnight.
        if (dateTimeHeader == null) {
            Date now = new Date();

            dateHeader = dateFormat.format(now);
            dateTimeHeader = dateTimeFormat.format(now);
            sortedHeaders.put("x-amz-date", Collections.singletonList(dateTimeHeader));
            // The generated value is also set on the connection, so the server receives the same
            // date-time that was signed; this needs a connection that has not yet connected.
            connection.addRequestProperty("x-amz-date", dateTimeHeader);
        } else {
            try {
                Date dateTimeDate = dateTimeFormat.parse(dateTimeHeader);
                // The scope's date is the first eight digits of the supplied header; a value not
                // in yyyyMMdd'T'HHmmss'Z' form throws before anything is signed.
                dateHeader = dateFormat.format(dateTimeDate); /* Get the YYYYMMDD format date from the datetime header*/
            } catch (ParseException e) {
                throw new IllegalArgumentException("x-amz-date header value is not parseable: " + dateTimeHeader);
            }
        }

        if (sessionToken != null) {
            // The token is only signed here. The header itself is added by signRequestV4, so
            // direct callers of this method must add X-Amz-Security-Token themselves.
            sortedHeaders.put("x-amz-security-token", Collections.singletonList(sessionToken));
        }

        final String canonicalHeaders;
        final String signedHeaders;
        {
            // With headers host and x-amz-date, signedHeaders becomes "host;x-amz-date" and
            // canonicalHeaders becomes "host:h\nx-amz-date:d\n". Several values of one header are
            // joined with commas.
            String allHeadersDelim = "";
            StringBuilder allHeaders = new StringBuilder();
            StringBuilder canonicalHeadersSb = new StringBuilder();
            for (Map.Entry<String, List<String>> entry : sortedHeaders.entrySet()) {
                String headerName = entry.getKey();
                allHeaders.append(allHeadersDelim).append(headerName);
                allHeadersDelim = ";";
                canonicalHeadersSb.append(headerName + ":");
                String valueDelimiter = "";
                for (String eachValue : entry.getValue()) {
                    /* Header values are trimmed of leading and trailing whitespace */
                    String trimmedValue = eachValue.trim();

                    canonicalHeadersSb.append(valueDelimiter).append(trimmedValue);
                    valueDelimiter = ",";
                }
                canonicalHeadersSb.append('\n');
            }
            canonicalHeaders = canonicalHeadersSb.toString();
            signedHeaders = allHeaders.toString();
        }

        final String payloadHash;
        // In streaming mode the literal marker replaces the body hash, because the body is then
        // signed chunk by chunk.
        if(seedSignature) {
            payloadHash = "STREAMING-AWS4-HMAC-SHA256-PAYLOAD";
        } else {
            if (payload == null) {
                // A missing payload is hashed as zero bytes, which gives the empty-body hash.
                payload = new ByteArrayInputStream(new byte[0]);
            }
            byte[] sha256Digest = EncryptionUtils.generateSHA256Digest(payload);

            payloadHash = EncryptionUtils.toHex(sha256Digest);
        }

        String canonicalPath = url.getPath();
        if (canonicalPath.length() == 0) {
            canonicalPath = "/";
        }

        //CanonicalRequest =
        //      HTTPRequestMethod + '\n' +
        //      CanonicalURI + '\n' +
        //      CanonicalQueryString + '\n' +
        //      CanonicalHeaders + '\n' +
        //      SignedHeaders + '\n' +
        //      HexEncode(Hash(RequestPayload))
        //
        String canonicalString = connection.getRequestMethod() + "\n" +
                                 canonicalPath + "\n" +
                                 canonicalQuery + "\n" +
                                 canonicalHeaders + "\n" +
                                 signedHeaders + "\n" +
                                 payloadHash;
        // Only the hex SHA-256 of the canonical request enters the string to sign.
        String hashedCanonicalRequest = EncryptionUtils.toHex(EncryptionUtils.generateSHA256Digest(new ByteArrayInputStream(canonicalString.getBytes(StandardCharsets.US_ASCII))));

        // The scope must use the same date as the signing key below, because both come from
        // dateHeader.
        String credentialScope = getScope(region, serviceName, dateHeader);
        final String stringToSign;
        {

            //StringToSign =
            //              Algorithm + \n +
            //              RequestDateTime + \n +
            //              CredentialScope + \n +
            //              HashedCanonicalRequest;
            //
            stringToSign = "AWS4-HMAC-SHA256" + '\n' +
                    dateTimeHeader + '\n' +
                    credentialScope + '\n' +
                    hashedCanonicalRequest;
        }

        // The key is derived from the day, region code and service, so the same secret yields
        // different keys per scope.
        byte[] signingKey = getSignatureKey(dateHeader, region.code, serviceName);

        // The signature is the HMAC of the string to sign under the derived key, written as
        // lowercase hex.
        byte[] signatureBytes = EncryptionUtils.HmacSHA256(stringToSign.getBytes(StandardCharsets.UTF_8), signingKey);

        String signature = EncryptionUtils.toHex(signatureBytes);

        SigningResult result = new SigningResult();

        result.credentialScope = credentialScope;
        result.signedHeaders = signedHeaders;
        result.signature = signature;
        result.canonicalString = canonicalString;
        // Stores the result on the request rather than returning it; signRequestV4 reads it from
        // there.
        request.setSigningResult(result);
    }

    public String getScope(Region region, String serviceName, String dateHeader) {
        // For example, region code us-east-1 and service iam give
        // "<yyyyMMdd>/us-east-1/iam/aws4_request".
        return dateHeader + "/" + region.code + "/" + serviceName + "/aws4_request";
    }

    /**
     *
     * Computes an RFC 2104-compliant HMAC signature according to SignatureVersion=2
     * and returns the URL with the signature added to its query parameters.
     *
     * */
    @Deprecated
    public URL signRequestV2WithQueryParams(URL inputUrl, String requestMethod, Map<String, ?> params) throws IOException {
        final URL resultUrl;
        // The copy keeps the caller's map unchanged, because calculateV2Signature adds the access
        // key, timestamp and signature fields to the map it is given.
        Map<String, Object> paramsCopy = new LinkedHashMap<>(params);
        String signature = calculateV2Signature(inputUrl, requestMethod, paramsCopy);
        paramsCopy.put("Signature", signature);
        String queryString = IOUtils.urlEncodeMap(paramsCopy);
        // The query carries the same added fields and timestamp that were signed, plus the
        // Signature itself.
        resultUrl = new URL(inputUrl, inputUrl.getPath() + "?" + queryString);
        return resultUrl;
    }

    /**
     *
     * Computes an RFC 2104-compliant HMAC signature according to SignatureVersion=2
     * and sends it in the Authorization header.
     *
     * */
    public void signRequestV2WithHeaders(HttpURLConnection connection, final Map<String, Object> queryParams) {
        // The copy absorbs the fields calculateV2Signature adds; only the Authorization header and
        // x-amz-date reach the connection.
        Map<String, Object> queryParamsCopy = new HashMap<>(queryParams);

        String signature = calculateV2Signature(connection.getURL(), connection.getRequestMethod(), queryParamsCopy);
        connection.setRequestProperty("Authorization", "AWS " + getAccessKey() + ":" + signature);

        // No time zone is set on this format, so it uses the JVM default zone and prints that
        // zone's offset.
        DateFormat httpDateFormat = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss Z", Locale.US);

        connection.addRequestProperty("x-amz-date", httpDateFormat.format(System.currentTimeMillis()));
    }

    private String calculateV2Signature(URL inputUrl, String requestMethod, Map<String, Object> queryParams) {
        String host;
        // The port is signed only when it is explicit and differs from the protocol default, as in
        // the V4 path.
        if (inputUrl.getPort() == -1 || inputUrl.getPort() == inputUrl.getDefaultPort()) {
            host = inputUrl.getHost();
        } else {
            host = inputUrl.getHost() + ":" + inputUrl.getPort();
        }

        String path;
        if (inputUrl.getPath().length() == 0) {
            path = "/";
        } else {
            path = inputUrl.getPath();
        }
        // These four fields, plus SecurityToken when a session token exists, are added to the
        // caller's map, overwriting any entries with the same names.
        queryParams.put("AWSAccessKeyId", accessKey);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dateFormat.setTimeZone(UTC);
        Date requestDate = new Date();
        queryParams.put("Timestamp", dateFormat.format(requestDate));
        queryParams.put("SignatureVersion", "2");
        queryParams.put("SignatureMethod", "HmacSHA256");
        if (sessionToken != null) {
            queryParams.put("SecurityToken", sessionToken);
        }
        // Parameters are ordered by key; only the values are passed through AwsRequest.encode, and
        // the keys are appended as they are.
        TreeMap<String, Object> sortedParams = new TreeMap<>(queryParams);
        String delim = "";
        StringBuilder formattedQueryString = new StringBuilder();
        for (Map.Entry<String, Object> entry : sortedParams.entrySet()) {
            formattedQueryString.append(delim).append(entry.getKey()).append('=').append(AwsRequest.encode(String.valueOf(entry.getValue())));
            delim = "&";
        }
        // The canonical string is method, lowercased host, path and query, separated by newlines.
        String canonicalString = requestMethod + "\n" +
                host.toLowerCase() + '\n' +
                path + '\n' +
                formattedQueryString;

        // Unlike V4, V2 keys the HMAC-SHA256 directly with the raw secret and Base64-encodes the
        // result.
        byte[] sha256 = EncryptionUtils.HmacSHA256(canonicalString.getBytes(StandardCharsets.UTF_8), secretKey.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(sha256);
    }

    //   date_key                = HMAC-SHA256("AWS4" + "<SecretKey>", "20150830")
    //   date_region_key         = HMAC-SHA256(date_key, "us-east-1")
    //   date_region_service_key = HMAC-SHA256(date_region_key, "iam")
    //   signing_key             = HMAC-SHA256(date_region_service_key, "aws4_request")
    //
    public byte[] getSignatureKey(String dateStamp, String regionName, String serviceName) {
        // Each step's output keys the next step, so changing the order or the "AWS4" prefix
        // changes every signature.
        byte[] kSecret = ("AWS4" + secretKey).getBytes(StandardCharsets.UTF_8);
        byte[] kDate = EncryptionUtils.HmacSHA256(dateStamp.getBytes(StandardCharsets.UTF_8), kSecret);
        byte[] kRegion = EncryptionUtils.HmacSHA256(regionName.getBytes(StandardCharsets.UTF_8), kDate);
        byte[] kService = EncryptionUtils.HmacSHA256(serviceName.getBytes(StandardCharsets.UTF_8), kRegion);
        byte[] kSigning = EncryptionUtils.HmacSHA256("aws4_request".getBytes(StandardCharsets.UTF_8), kService);
        return kSigning;
    }

    /**
     * Helper method for generating an HMAC SHA1
     *
     * @param amazonSecretKey The secret key to hash the request with
     * @param payload         The bytes to hash
     * @return The HMAC bytes computed with amazonSecretKey
     */
    private static byte[] generateHmacSha1Bytes(byte[] amazonSecretKey, byte[] payload) {
        try {
            // The checked algorithm and key exceptions are rethrown unchecked, so callers see no
            // checked exceptions.
            SecretKeySpec signingKey = new SecretKeySpec(amazonSecretKey, "HmacSHA1");
            Mac mac = Mac.getInstance(signingKey.getAlgorithm());
            mac.init(signingKey);
            return mac.doFinal(payload);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns this for chaining. On a signer returned by getSignerForRole this also changes the
     * shared cached instance for every holder.
     */
    public Signer setDefaultRegion(Region defaultRegion) {
        this.defaultRegion = defaultRegion;
        return this;
    }

    @Nullable
    public Region getDefaultRegion() {
        return defaultRegion;
    }

    public static Signer getSignerForRole() {
        // With no profile argument, the credentials file lookup falls back to AWS_PROFILE, then
        // the default section.
        return getSignerForRole(null, null);
    }

    /**
     * Returns a cached signer if it is still valid, otherwise builds a new one from system properties,
     * environment variables, the ~/.aws/credentials file, or the EC2 instance metadata, in that order.
     */
    public static synchronized Signer getSignerForRole(@Nullable String roleSessionName, @Nullable String profile) {
        String roleArn = null;

        // The access key is looked up in order from the aws.accessKeyId, AWS_ACCESS_KEY and
        // AWS_ACCESS_KEY_ID properties and then the AWS_ACCESS_KEY_ID environment variable.
        String accessKey = System.getProperty("aws.accessKeyId");
        if (accessKey == null) {
            accessKey = System.getProperty("AWS_ACCESS_KEY");
        }
        if (accessKey == null) {
            accessKey = System.getProperty("AWS_ACCESS_KEY_ID");
        }
        if (accessKey == null) {
            accessKey = System.getenv("AWS_ACCESS_KEY_ID");
        }

        log.fine("accessKey: " + accessKey);

        // The cached signer is reused only while it has not expired, and only when no access key
        // is configured or the configured key matches the cached one, and only for the same
        // profile argument.
        if (cachedSigner != null && cacheExpires > System.currentTimeMillis() && (accessKey == null || accessKey.equals(cachedSigner.getAccessKey())) && Objects.equals(profile, cachedProfile)) {
            if (log.isLoggable(Level.FINE)) {
                log.fine("Returning cachedSigner; it is valid until " + new Date(cacheExpires));
            }
            return cachedSigner;
        } else {
            log.fine("Generating new signer object");
        }

        // The cache test above runs before the secret is looked up, so a cache hit never reads the
        // secret key or the token.
        String secretKey = System.getProperty("aws.secretKey");
        if (secretKey == null) {
            secretKey = System.getProperty("AWS_SECRET_ACCESS_KEY");
        }
        if (secretKey == null) {
            secretKey = System.getenv("AWS_SECRET_ACCESS_KEY");
        }

        // The token comes only from the environment, and it is used only when both keys were also
        // configured.
        String sessionToken = System.getenv("AWS_SESSION_TOKEN");
        log.fine("sessionToken is " + (sessionToken == null ? "not set" : sessionToken.length() + " characters"));

        // When both keys come from properties or the environment, this block is skipped and
        // cacheExpires keeps its previous value. Starting from -1, the cache test then fails on
        // every call, so each call builds a fresh signer.
        if (accessKey == null || secretKey == null) {
            if (accessKey != null) {
                log.warning("An access key property was set, but not a secret key. Be sure to set the AWS_SECRET_ACCESS_KEY system property if you are trying to test outside an EC2 environment.");
            }
            if (secretKey != null) {
                log.warning("A secret key property was set, but not an access key. Be sure to set the AWS_ACCESS_KEY system property if you are trying to test outside an EC2 environment.");
            }

            //lookup roles from ~/.aws/credentials file
            {
                File awsDir = new File(System.getProperty("user.home"), ".aws");
                File credentialsFile = new File(awsDir, "credentials");
                if (credentialsFile.exists()) {
                    /*
                        ~/.aws/credentials looks something like this:

                        [default]
                        aws_access_key_id = xx
                        aws_secret_access_key = xx

                        [other]
                        aws_access_key_id = xx
                        aws_secret_access_key = xx
                    */
                    final List<String> collect;
                    try {
                        // Empty lines are dropped at read time, so the blank check below only
                        // skips lines made of whitespace.
                        collect = Files.readAllLines(Paths.get(System.getProperty("user.home"), ".aws", "credentials")).stream().filter(line -> !line.isEmpty()).toList();
                    }catch(IOException e) {
                        throw new RuntimeException(e);
                    }

                    //profile is the profile param passed to this method
                    @NotNull
                    String whichProfile = Optional.ofNullable(profile).or(() -> Optional.ofNullable(System.getenv("AWS_PROFILE"))).orElse("[default]");

                    // profileNameInBrackets holds the header of the section being read. Key lines
                    // before the first header are ignored because it is still null.
                    String profileNameInBrackets = null;
                    String mapAccessKey = null;
                    String mapSecretKey = null;
                    for(int i=0;i < collect.size();i++) {
                        String eachLine = collect.get(i);

                        if(!eachLine.isBlank()) {
                            if(profileNameInBrackets != null && eachLine.startsWith("aws_access_key_id")) {

                                // The value is the text after '=' trimmed, or an empty string when
                                // the line has no '='. A later key line in the same section
                                // overwrites an earlier one.
                                mapAccessKey = StringUtils.textAfter(eachLine, "=").orElse("").trim();
                            } else if(profileNameInBrackets != null && eachLine.startsWith("aws_secret_access_key")) {
                                mapSecretKey = StringUtils.textAfter(eachLine, "=").orElse("").trim();
                            }
                        }

                        // A section is judged when the next header arrives or at the last line.
                        // For "[default]", "aws_access_key_id = A", "aws_secret_access_key = S",
                        // the check at the third line finds "[default]" and takes A and S.
                        if(eachLine.startsWith("[") && eachLine.endsWith("]") || i + 1 == collect.size()) {
                            // The requested name may be given with or without brackets, so "other"
                            // and "[other]" both match the header "[other]", ignoring case.
                            if(whichProfile.equalsIgnoreCase(profileNameInBrackets) || ("[" + whichProfile + "]").equalsIgnoreCase(profileNameInBrackets)) {
                                // Only the matched section's values are used, so a section missing
                                // a key leaves that key null and falls through to instance
                                // metadata.
                                accessKey = mapAccessKey;
                                secretKey = mapSecretKey;
                                break;
                            }
                            //move on to the next profile for next iteration
                            profileNameInBrackets = eachLine;
                            mapAccessKey = null;
                            mapSecretKey = null;
                        }
                    }
                }
            }

            if (accessKey != null && secretKey != null) {
                // Keys from the credentials file are treated as never expiring, so they are reused
                // until clearCache runs or the key or profile changes.
                cacheExpires = Long.MAX_VALUE;
                log.fine("Signer generated from system properties. AccessKey: " + accessKey);
            } else {
                if (profile != null) {
                    log.warning("The profile provided: " + profile + ", was not found in the credentials file so we will attempt to get from EC2 instance this is running on.");
                }
                //otherwise try the EC2 instance metadata
                if (roleArn != null) {
                    throw new RuntimeException("Not yet supported to get accessKey and secretKey from roleArn");
                } else {
                    final Date expires;
                    try {
                        // The role name is fetched only once. A timeout or refused connection is
                        // taken to mean the code is not running on EC2.
                        if (roleName == null) {
                            try {
                                roleName = InstanceMetadata.getIamRole();
                                log.fine("roleName: " + roleName);
                            } catch (SocketTimeoutException | ConnectException e) {
                                throw new IllegalStateException("Cannot retrieve the signer object because this is not an EC2 instance and no credentials were provided in the aws.accessKeyId or aws.secretKey system properties.", e);
                            }
                        }
                        String urlContents = InstanceMetadata.getInfoForPath("/latest/meta-data/iam/security-credentials/" + roleName);

                        // Each value is cut from the metadata text between an exact `"Name" : "`
                        // prefix and the next quote. A response laid out differently throws
                        // instead of yielding partial credentials.
                        accessKey = StringUtils.textBetween(urlContents, "\"AccessKeyId\" : \"", "\"").orElseThrow(() -> new RuntimeException("No AccessKeyId in instance metadata response"));
                        secretKey = StringUtils.textBetween(urlContents, "\"SecretAccessKey\" : \"", "\"").orElseThrow(() -> new RuntimeException("No SecretAccessKey in instance metadata response"));
                        sessionToken = StringUtils.textBetween(urlContents, "\"Token\" : \"", "\"").orElseThrow(() -> new RuntimeException("No Token in instance metadata response"));
                        String expiresString = StringUtils.textBetween(urlContents, "\"Expiration\" : \"", "\"").orElseThrow(() -> new RuntimeException("No Expiration in instance metadata response"));

                        expires = parseDateTime(expiresString);
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }

                    int overlap = 290_000; //cached credentials are refreshed 290 seconds before they expire

                    // For example, credentials expiring at 12:00:00 stop being reused at 11:55:10,
                    // so a signer handed out near the end still has time to be used.
                    cacheExpires = expires.getTime() - overlap;
                    log.fine("Auto-lookup of Signer access credentials. AccessKey: " + accessKey +
                            "; secret key is " + secretKey.length() + " characters; sessionToken is " + sessionToken.length() + " characters; " +
                            "expires on " + expires);
                }
            }
        }

        // Signers built here have no default region, and the profile argument is recorded so a
        // later call with another profile rebuilds.
        cachedSigner = new Signer(accessKey, secretKey, sessionToken);
        cachedProfile = profile;
        return cachedSigner;
    }

    public static Date parseDateTime(String expiresString) {
        try {
            // The X pattern accepts a "Z" suffix or a numeric offset, so the instant does not
            // depend on the JVM zone.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX").parse(expiresString);
        } catch (ParseException e) {
            throw new RuntimeException("Could not parse " + expiresString, e);
        }
    }

    public static Date parseDate(String expiresString) {
        try {
            // No zone is set, so the result is midnight in the JVM's default time zone.
            return new SimpleDateFormat("yyyy-MM-dd").parse(expiresString);
        } catch (ParseException e) {
            throw new RuntimeException("Could not parse " + expiresString, e);
        }
    }

    public Signer assumeRole(String roleArn, String roleSessionName) throws IOException {
        // Both arguments must be null or both non-null; a mismatched pair fails before any call is
        // made.
        if (roleArn != null && roleSessionName == null || roleArn == null && roleSessionName != null) {
            throw new IllegalArgumentException("roleSessionName and roleArn must both be null, or neither null.");
        }
        AssumeRoleResult assumeRoleResult = new AssumeRole(this, roleArn, roleSessionName).call();
        Credentials credentials = assumeRoleResult.getCredentials();
        // The new signer uses the temporary credentials and keeps this signer's default region,
        // but not its cached account id.
        return new Signer(credentials.getAccessKeyId(), credentials.getSecretAccessKey(), credentials.getSessionToken(), this.getDefaultRegion());
    }

    public String getAwsAccountId() throws IOException {
        if (awsAccountId == null) {
            try { //There's actually a couple cases we have to catch (some types of failures return error, some don't)
                String arn = null;
                try {
                    // GetUser is tried first; if it throws AWSRuntimeException, the fallback below
                    // reads the caller's ARN from an access-denied message.
                    User user = new GetUserRequest(this, null).call();
                    arn = user.getArn();
                } catch(AWSRuntimeException e1) {
                    log.info("Calling GetUser() to retrieve ARN failed, will try parsing from GetRole instead. " + e1.getMessage());
                    try {
                        // Requests a role name that is not expected to exist, for the
                        // access-denied error whose message names the caller's ARN. If no
                        // AccessDeniedException is thrown, arn stays null and the split below
                        // fails into the outer catch.
                        new GetRoleRequest(this, "_no_such_role_").call();
                    } catch (AccessDeniedException e2) {
                        // The ARN runs from "arn:" to the next space. For "...
                        // arn:aws:iam::111122223333:user/x is not ...", the split gives arn, aws,
                        // iam, an empty string, 111122223333 and user/x, so index 4 is the
                        // account.
                        arn = e2.getMessage().substring(e2.getMessage().indexOf("arn:"));
                        arn = arn.substring(0, arn.indexOf(" "));
                        log.info("Successfully retrieved arn: " + arn);
                    }
                }

                //The account id is the fifth segment of the ARN
                String[] segments = arn.split(":");
                awsAccountId = segments[4];
                log.info("awsAccountId is " + awsAccountId);
            } catch (Exception e) {
                log.info("Could not get AwsAccountId from GetUser API call; will try to read from instance metadata instead. Error message: " + e);
                // Any failure above, including a null ARN, a missing space or too few segments,
                // falls back to instance metadata.
                awsAccountId = InstanceMetadata.getAwsAccountNumber();
            }
        }
        return awsAccountId;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Signer signer = (Signer) o;
        // defaultRegion is compared by reference, while the other fields use value equality.
        return Objects.equals(sessionToken, signer.sessionToken) &&
               accessKey.equals(signer.accessKey) &&
               secretKey.equals(signer.secretKey) &&
               defaultRegion == signer.defaultRegion &&
               Objects.equals(awsAccountId, signer.awsAccountId);
    }

    @Override
    public int hashCode() {
        // awsAccountId is left out of the hash, which stays consistent with equals because equal
        // signers agree on all four hashed fields.
        return Objects.hash(sessionToken, accessKey, secretKey, defaultRegion);
    }
}
