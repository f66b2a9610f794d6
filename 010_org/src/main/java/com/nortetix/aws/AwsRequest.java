/*
 * Builds and sends signed HTTP requests to AWS services for subclasses that implement _send.
 * Subclasses set query, form-POST or JSON parameters and headers through protected setters.
 * defaultSend turns them into an HTTP method, URL and body, signs each attempt with the Signer
 * when one is given, and wraps the response in an AwsResult. sendWithRetry runs the subclass's
 * _send under a retry policy. On throttling it switches to an exclusive lock, when one is given,
 * and retries with a growing pause until a request is no longer throttled.
 */
package com.nortetix.aws;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nortetix.aws.exception.AWSRuntimeException;
import com.nortetix.aws.exception.AWSThrottlingException;
import com.nortetix.aws.exception.AwsInternalException;
import com.nortetix.io.AwsUrlEncoder;
import com.nortetix.io.HttpIOException;
import com.nortetix.io.IOUtils;
import com.nortetix.shared.CallableWithRetry;
import com.nortetix.shared.Retry;
import com.nortetix.shared.StringUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * T is meant to be the concrete subclass type; the fluent setters cast this to T so calls can be
 * chained.
 */
public abstract class AwsRequest<T>
{
	private static final Logger log = Logger.getLogger(AwsRequest.class.getName());

	/**
	 * Shared by all requests; the NON_NULL inclusion set in the static block leaves null
	 * properties out of JSON bodies.
	 */
	public static final ObjectMapper objectMapper = new ObjectMapper();
	private final Signer signer;
	private boolean retry = true;
	/**
	 * Null means unset; getRegion then falls back to the signer's default region and finally to
	 * Region.usEast1.
	 */
	private Region region = null;

	private final Map<String, String> queryParams = new LinkedHashMap<>();
	private final Map<String, String> postParams = new LinkedHashMap<>();
	private final Map<String, Object> jsonParams = new LinkedHashMap<>();
	private final Map<String, String> requestHeaders = new LinkedHashMap<>();

	private static boolean debugMode = false;

	/**
	 * Filled in through the package-private setSigningResult and exposed by getSigningResult.
	 */
	protected Signer.SigningResult signingResult;

	static
	{
		// -Dcom.nortetix.aws.debug=true
		if (Boolean.getBoolean("com.nortetix.aws.debug"))
			setDebugMode(true);

		objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
	}

	public AwsRequest(@Nullable Signer signer)
	{
		this.signer = signer;
	}

	public final T setRegion(Region region)
	{
		this.region = region;

		//noinspection unchecked
		return (T) this;
	}

	public final Region getRegion()
	{
		if (region != null)
			return region;
		else if (signer != null && signer.getDefaultRegion() != null)
			return signer.getDefaultRegion();
		else
			return Region.usEast1;
	}
	
	public Signer.SigningResult getSigningResult()
	{
		return signingResult;
	}

	protected final void setQueryParam(String key, String value)
	{
		// A null value removes the key; setPostParam, setJsonParam and setRequestProperty follow
		// the same rule.
		if (value == null)
			queryParams.remove(key);
		else
			queryParams.put(key, value);
	}

	/**
	 * Request headers are left untouched here.
	 */
	protected final void clearAllParams()
	{
		queryParams.clear();
		postParams.clear();
		jsonParams.clear();
	}

	protected final Object getParam(String key)
	{
		// Lookup order is query, then POST, then JSON; the first map holding the key wins.
		if (queryParams.containsKey(key))
			return queryParams.get(key);
		else if (postParams.containsKey(key))
			return postParams.get(key);
		else
			return jsonParams.get(key);
	}

	protected final void setPostParam(String key, String value)
	{
		if (value == null)
		{
			postParams.remove(key);
		}
		else
		{
			// POST and JSON parameters exclude each other because defaultSend builds the body from
			// one map or the other; removing a key with null is allowed either way.
			if (!jsonParams.isEmpty())
				throw new IllegalArgumentException("setPostParam called with key '" + key + "', but there are existing JSON parameters: " + jsonParams.keySet() + ". You cannot combine POST and JSON parameters.");

			postParams.put(key, value);
		}
	}

	protected final void setJsonParam(String key, Object value)
	{
		if (value == null)
		{
			jsonParams.remove(key);
		}
		else
		{
			if (!postParams.isEmpty())
				throw new IllegalArgumentException("setJsonParam called with key '" + key + "', but there are existing POST parameters: " + postParams.keySet() + ". You cannot combine POST and JSON parameters.");

			jsonParams.put(key, value);
		}
	}

	protected final Map<String, Object> getAllParams()
	{
		// Later putAll calls overwrite earlier ones, so on a shared key the JSON value replaces
		// the POST value, which replaces the query value.
		Map<String, Object> result = new HashMap<>(queryParams.size() + postParams.size() + jsonParams.size());
		result.putAll(queryParams);
		result.putAll(postParams);
		result.putAll(jsonParams);
		return result;
	}

	public Map<String, String> getQueryParams()
	{
		return Collections.unmodifiableMap(queryParams);
	}

	public Map<String, String> getPostParams()
	{
		return Collections.unmodifiableMap(postParams);
	}
	
	public Map<String, String> getRequestHeaders()
	{
		// Returns the live map rather than a read-only view, so changes made by the caller reach
		// the headers that are sent.
		return requestHeaders;
	}
	
	protected T setRequestProperty(String key, String value)
	{
		if (value == null)
			requestHeaders.remove(key);
		else
			requestHeaders.put(key, value);
		
		//noinspection unchecked
		return (T) this;
	}

	public final T setRetry(boolean retry)
	{
		this.retry = retry;

		//noinspection unchecked
		return (T) this;
	}

	public final Signer getSigner()
	{
		return signer;
	}
	
	protected static String encode(String s)
	{
		return AwsUrlEncoder.encode(s);
	}

	public static void setDebugMode(boolean debugMode)
	{
		AwsRequest.debugMode = debugMode;
	}

	public static boolean isDebugMode()
	{
		return debugMode;
	}

	protected final AwsResult defaultSend(URL endpoint, String serviceName, ResponseStyle responseStyle, ResponseStyle errorStyle)
		throws IOException
	{
		// -1 means no connect timeout is set; the null method, payload and content type let
		// defaultSend derive them from the parameters.
		return defaultSend(endpoint, -1, serviceName, null, responseStyle, errorStyle, null, null);
	}

	protected final AwsResult defaultSend(URL endpoint, String serviceName, ResponseStyle responseStyle, ResponseStyle errorStyle,
		@Nullable String contentType)
		throws IOException
	{
		return defaultSend(endpoint, -1, serviceName, null, responseStyle, errorStyle, null, contentType);
	}

	protected AwsResult defaultSend(URL endpoint, int connectTimeoutMilliseconds, String serviceName, @Nullable String method,
		ResponseStyle responseStyle, ResponseStyle errorStyle, byte @Nullable [] payload, @Nullable String contentType)
		throws IOException, AWSRuntimeException
	{
		// With no POST or JSON parameters the method is GET. With POST parameters it is POST and
		// the body is the URL-encoded form. With JSON parameters it is POST, the body is the JSON
		// object and the content type defaults to application/json. A method, payload or content
		// type passed in by the caller takes precedence in each case.
		if (postParams.isEmpty() && jsonParams.isEmpty())
		{
			if (method == null) method = "GET";
		}
		else
		{
			if (jsonParams.isEmpty())
			{
				if (method == null)
					method = "POST";

				if (payload == null)
					payload = IOUtils.urlEncodeMap(postParams).getBytes(StandardCharsets.UTF_8);
			}
			else
			{
				// The setters already refuse to mix the two maps; this guard covers any other path
				// that fills both.
				if (!postParams.isEmpty())
					throw new IllegalStateException("You cannot set both postParams and jsonParams, pick one or the other");

				if (method == null)
					method = "POST";

				if (payload == null)
					payload = convertJsonToString().getBytes(StandardCharsets.UTF_8);

				if (contentType == null)
					contentType = "application/json";
			}
		}

		if (!queryParams.isEmpty())
		{
			String query = IOUtils.urlEncodeMap(queryParams);
			// The URL is rebuilt from protocol, host and port, and the path with the encoded query
			// params appended, e.g. path /foo with Action=List becomes /foo?Action=List.
			endpoint = new URL(endpoint.getProtocol(),
				endpoint.getHost(),
				endpoint.getPort(),
				endpoint.getPath() + "?" + query);
		}

		// Effectively final copies, needed because the anonymous callable below captures them.
		URL finalEndpoint = endpoint;
		@Nullable String finalMethod = method;
		byte @Nullable [] finalPayload = payload;
		@Nullable String finalContentType = contentType;
		String awsRequestClassname = this.getClass().getName();

		return new Retry("Sending AwsRequest " + this)
		{
			@Override
			protected void shouldRetry(@NotNull Exception e)
				throws Exception
			{
				// Leaves the retry decision to Retry and then logs each retried exception as a
				// warning.
				super.shouldRetry(e);
				//noinspection Duplicates
				log.warning("Retrying after exception: " + e);
			}
		}
			.doTask(3, 2000, AwsInternalException.class, new CallableWithRetry<AwsResult>()
				{
					@Override
					public AwsResult call(int whichAttempt, int maxAttempts)
						throws IOException
					{
						// Each attempt opens a new connection, so headers, signing and the body
						// are applied again every time.
						HttpURLConnection connection = (HttpURLConnection) finalEndpoint.openConnection();
						connection.setUseCaches(false);
			
						connection.setRequestMethod(finalMethod);
			
						if (connectTimeoutMilliseconds != -1)
							connection.setConnectTimeout(connectTimeoutMilliseconds);
			
						for (Map.Entry<String, String> entry : requestHeaders.entrySet())
						{
							connection.setRequestProperty(entry.getKey(), entry.getValue());
						}
			
						if (getSigner() == null)
						{
							log.config("Signer is null, so request will not be signed. This is valid for some services like SNS.");
						}
						else
						{
							// Signing happens after the custom headers are copied in and before
							// the body is written, and it receives the payload bytes.
							getSigner().signRequestV4(connection, getRegion(), serviceName, AwsRequest.this, finalPayload);
						}
			
						if ("POST".equalsIgnoreCase(finalMethod)
						|| "PUT".equalsIgnoreCase(finalMethod))
						{
							connection.setDoOutput(true);
							int payloadLength = (finalPayload == null) ? 0 : finalPayload.length;
			
							// Fixed-length streaming uses the payload size as the content length,
							// 0 when there is no payload.
							connection.setFixedLengthStreamingMode(payloadLength);
							if (finalContentType != null)
								connection.setRequestProperty("content-type", finalContentType);
			
							if (finalPayload != null)
							{
								try (OutputStream outputStream = connection.getOutputStream())
								{
									outputStream.write(finalPayload);
				
									// The payload is logged only in debug mode, cut to 8192
									// characters.
									if (debugMode)
										log.info("defaultSend for " + awsRequestClassname + " payload:\n" + StringUtils.truncate(new String(finalPayload, StandardCharsets.UTF_8), 8192));
								}
							}
						}
			
						return new AwsResult(connection, responseStyle, errorStyle, AwsRequest.this).download();
					}
				});
	}

	private String convertJsonToString()
		throws IOException
	{
		try (StringWriter sw = new StringWriter())
		{
			objectMapper.writeValue(sw, jsonParams);
			return sw.toString();
		}
	}

	/*
	 * Sends the request, retrying on IOExceptions and retryable AWS errors; throttling errors are retried until the request succeeds
	 */
	protected final AwsResult sendWithRetry(@Nullable ReentrantReadWriteLock lock, String nextToken)
		throws IOException, AWSRuntimeException
	{
		log.fine("Sending Request to Amazon");

		// The attempt numbers passed in by Retry are ignored; each attempt calls _send with the
		// same nextToken.
		CallableWithRetry<AwsResult> callable = (whichAttempt, maxAttempts) -> _send(nextToken);

		if (retry)
		{
			try
			{
				if (lock != null)
				{
					// Many requests can hold the read lock at once; it is traded for the write
					// lock only after throttling.
					lock.readLock().lockInterruptibly();
				}

				try
				{
					Retry retry = new Retry("Send request to AWS")
					{
						@Override
						protected void shouldRetry(@NotNull Exception e) throws Exception
						{
							if (e instanceof AWSRuntimeException)
							{
								// Rethrowing from shouldRetry stops the retries: AWS errors not
								// marked retryable and HTTP 4xx responses fail at once, e.g. 404
								// is rethrown while 503 leads to another attempt.
								if (!((AWSRuntimeException) e).isRetry())
									throw e;
							}
							else if (e instanceof HttpIOException)
							{
								// Rethrow 400-level errors... if they would pass on a retry, it would mean the AWS environment has changed
								// or is changing 
								int responseCode = ((HttpIOException) e).getResponseCode();
								final boolean isInvalidRequest = responseCode >= 400 && responseCode < 500;
								if (isInvalidRequest)
									throw e;
							}
						}
					};

					try
					{
						AwsResult response = retry.doTask(3, 1000, IOException.class, AWSRuntimeException.class, callable);
						return response;
					}
					catch (AWSThrottlingException e)
					{
						// Got throttling exception... we will have to retry with a growing pause
						if (lock != null)
						{
							// release read lock and get write lock
							lock.readLock().unlock();
							log.info("Throttling exception; getting exclusive lock in thread " + Thread.currentThread().getName()
								+ " for retry for " + this);
							try
							{
								// ReentrantReadWriteLock cannot upgrade a read lock, so the read
								// lock is released first; the write lock is granted only after the
								// other read holders have released theirs, giving this thread
								// exclusive use while it backs off.
								lock.writeLock().lockInterruptibly();
							}
							catch (InterruptedException ie)
							{
								// Takes the read lock again so the unlock in the outer finally
								// still matches a held lock.
								lock.readLock().lock();
								throw ie;
							}
							log.info("--> Got exclusive lock in thread " + Thread.currentThread().getName());
						}

						int throttleCount = 0;
						try
						{
							while (true)
							{
								// The pause doubles each round, 1000 ms, 2000 ms, 4000 ms and so
								// on, and the number of rounds has no limit; only success or a
								// non-throttling error leaves the loop.
								throttleCount++;

								// Pause to allow throttling to clear
								Thread.sleep((1L << throttleCount) * 500L);

								try
								{
									// Each round runs a full retry cycle; a throttling error from
									// it starts another round and any other failure propagates.
									AwsResult response = retry.doTask(3, 1000, AWSRuntimeException.class, IOException.class, callable);
									log.info("Request succeeded after " + throttleCount + " throttling errors: " + this);
									return response;
								}
								catch (AWSThrottlingException ignored)
								{
									// retry
								}
							}
						}
						finally
						{
							if (lock != null)
							{
								// Downgrades the lock: the read lock is taken while the write lock
								// is still held, which ReentrantReadWriteLock allows, and then the
								// write lock is dropped, leaving one read hold for the outer
								// finally to release.
								lock.readLock().lockInterruptibly();
								lock.writeLock().unlock();
								log.info("<-- Released exclusive lock in thread " + Thread.currentThread().getName());
							}
						}
					}
				}
				finally
				{
					if (lock != null)
					{
						lock.readLock().unlock();
					}
				}
			}
			catch (InterruptedException e)
			{
				// Interruption while waiting for a lock or during a pause becomes an unchecked
				// exception.
				throw new RuntimeException("Interruption occurred while waiting for AWS to retry: " + this, e);
			}
		}
		else
		{
			try
			{
				// Without retry there is a single call; checked exceptions other than IOException
				// are wrapped in RuntimeException.
				return callable.call(1, 4);
			}
			catch (IOException | RuntimeException | Error e)
			{
				log.log(Level.INFO, "Exception occurred but retry was set to false, so no retry will be attempted");
				throw e;
			}
			catch (Throwable t)
			{
				log.log(Level.INFO, "Exception occurred but retry was set to false, so no retry will be attempted");
				throw new RuntimeException(t);
			}
		}
	}

	protected final AwsResult sendWithRetry()
		throws IOException
	{
		return sendWithRetry(null, null);
	}

	protected final AwsResult sendWithRetry(String nextToken)
		throws IOException
	{
		return sendWithRetry(null, nextToken);
	}

	protected abstract AwsResult _send(@Nullable String nextToken)
		throws IOException, AWSRuntimeException;

	protected final String getParamDescriptionTruncated()
	{
		String result = getAllParams().toString();
		// Cut to 255 characters so toString stays short in log messages.
		if (result.length() > 255) result = result.substring(0, 255);
		return result;
	}

	@Override
	public String toString()
	{
		return "AwsRequest{" +
			"class=" + getClass() +
			", params=" + getParamDescriptionTruncated() +
			'}';
	}

	void setSigningResult(Signer.SigningResult signingResult)
	{
		this.signingResult = signingResult;
	}
}
