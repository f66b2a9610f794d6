/*
 * Uploads a local file, a stream or a stream supplier to an S3 key, and also covers server-side
 * copies and website redirects. call() first sends a HEAD request with If-None-Match on the known
 * MD5 and may skip the upload. It then sends with retry through _send. _send chooses one of three
 * bodies by length: an empty PUT, a multipart upload in parts, or a single PUT whose body
 * sendInChunks frames as signed chunks. Setters change request headers or flags, so they must run
 * before call().
 */
package com.nortetix.aws.s3;

import com.nortetix.aws.AwsResult;
import com.nortetix.aws.ResponseStyle;
import com.nortetix.aws.Signer;
import com.nortetix.aws.exception.AccessDeniedException;
import com.nortetix.format.AsciiProgressBar;
import com.nortetix.format.ByteLengthFormat;
import com.nortetix.io.FileType;
import com.nortetix.io.IOUtils;
import com.nortetix.io.InputStreamInfo;
import com.nortetix.io.InputStreamRangeModel;
import com.nortetix.security.EncryptionUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.mail.internet.MimeUtility;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PutObjectRequest extends UploadRequest<PutObjectRequest>
{
	private final static Logger log = Logger.getLogger(PutObjectRequest.class.getName());

	/**
	 * Uploads longer than this are rejected in _send before any data is sent.
	 */
	private static final long S3_MAX_SIZE = 5497558138880L; // 5 TB

	// use a multipart upload when sending over 100MB
	private static final int MULTIPART_UPLOAD_THRESHOLD = 100 * 1024 * 1024;

	// threshold for multipart uploads when no MD5 hash is known, and minimum part size
	private static final int FIVE_MEGABYTES = 5 * 1024 * 1024;

	private final File file;
	@Nullable
	private final InputStream inputStream;
	private final Supplier<InputStream> inputStreamSupplier;
	/**
	 * Not final because _send fills it when it buffers a small body that arrived without a hash.
	 */
	private byte[] md5Hash;
	/**
	 * A negative value means the length is unknown; _send then always uses a multipart upload
	 * sized from maxLengthHint.
	 */
	private final long length;
	private boolean encrypted;

	// used to determine whether the requester explicitly set a content-type, in which
	// case we may need to override
	private boolean isContentTypeSpecified;

	/**
	 * Largest payload of one signed chunk in sendInChunks.
	 */
	private static final int MAX_CHUNK_SIZE = 131_072;

	/**
	 * When true, call() skips the HEAD check and always uploads.
	 */
	private boolean forceWrite = false;
	private boolean progressBarEnabled;

	/**
	 * Only used for unknown-length uploads, where it sets the part size and the range model's
	 * expected total.
	 */
	private long maxLengthHint = 52423557120L; // assume about 50GB max

	/**
	 * @param signer_ the signer to use; cannot be null
	 * @param ssl     whether or not to use ssl
	 * @param bucket  a bucket name; cannot be null
	 * @param key     the desired destination key
	 * @param file    the local file; cannot be null
	 * @param md5Hash an optional hash of the file
	 * @throws IOException on error
	 */
	public PutObjectRequest(Signer signer_, boolean ssl, String bucket, String key, @NotNull File file, @Nullable byte[] md5Hash) throws IOException
	{
		super(signer_, ssl, bucket, key);

		setContentType(FileType.fileTypeForFileName(key).getMimeType());
		// setContentType sets the flag to true, so it is reset here to mark the guessed type as a
		// default, not a caller choice.
		isContentTypeSpecified = false;

		if (!file.exists())
		{
			throw new IllegalArgumentException("File " + file + " does not exist");
		}

		this.file = file;
		inputStream = null;
		inputStreamSupplier = null;
		length = file.length();
		if (length < 0)
		{
			log.warning("Sending chunked uploads to S3 is not suported; this will probably fail.");
		}

		// When no hash is passed, the file is read once here to compute it, so call() can always
		// run the existence check for file uploads.
		if (md5Hash == null)
		{
			try (FileInputStream fis = new FileInputStream(file))
			{
				md5Hash = EncryptionUtils.generateMD5Hash(fis);
			}
		}
		this.md5Hash = md5Hash;
	}

	/**
	 * @param signer_     the signer to use; cannot be null
	 * @param ssl         whether or not to use ssl
	 * @param bucket      a bucket name; cannot be null
	 * @param key         the desired destination key
	 * @param inputStream a stream to upload
	 * @param length      the number of bytes to read
	 * @param md5Hash     an optional hash of the file
	 */
	public PutObjectRequest(Signer signer_, boolean ssl, String bucket, String key, @Nullable InputStream inputStream, long length, @Nullable byte[] md5Hash)
	{
		super(signer_, ssl, bucket, key);
		setContentType(FileType.fileTypeForFileName(key).getMimeType());
		isContentTypeSpecified = false;
		file = null;
		this.inputStream = inputStream;
		inputStreamSupplier = null;
		this.length = length;
		this.md5Hash = md5Hash;
	}

	/**
	 * @param signer_     the signer to use; cannot be null
	 * @param ssl         whether or not to use ssl
	 * @param bucket      a bucket name; cannot be null
	 * @param key         the desired destination key
	 * @param inputStreamSupplier a supplier of the stream to upload
	 * @param length      the number of bytes to read
	 * @param md5Hash     an optional hash of the file
	 */
	public PutObjectRequest(Signer signer_, boolean ssl, String bucket, String key, @Nullable Supplier<InputStream> inputStreamSupplier, long length, @Nullable byte[] md5Hash)
	{
		super(signer_, ssl, bucket, key);
		setContentType(FileType.fileTypeForFileName(key).getMimeType());
		isContentTypeSpecified = false;
		file = null;
		this.inputStreamSupplier = inputStreamSupplier;
		inputStream = null;
		this.length = length;
		this.md5Hash = md5Hash;
	}

	/**
	 * Builds a server-side copy: the body stays empty (length 0), so _send takes the empty-body
	 * branch, and the x-amz-copy-source header names the source. No content type is guessed here.
	 */
	public PutObjectRequest(Signer signer_, boolean ssl, String sourceBucket, String destBucket, String sourceKey, @NotNull String copyToKey)
	{
		super(signer_, ssl, destBucket, copyToKey);

		isContentTypeSpecified = false;
		file = null;
		inputStream = null;
		inputStreamSupplier = null;
		length = 0L;
		md5Hash = EncryptionUtils.generateMD5Hash(new byte[0]);
		setRequestProperty("x-amz-copy-source", sourceBucket + "/" + sourceKey);
	}

	public PutObjectRequest(Signer signer_, boolean ssl, String bucket, String key, String redirectionLocation)
	{
		// A null stream with length 0 routes _send to the empty-body branch, so only the redirect
		// header carries meaning.
		this(signer_, ssl, bucket, key, (InputStream)null, 0L, EncryptionUtils.generateMD5Hash(new byte[0]));

		this.setRequestProperty("x-amz-website-redirect-location", redirectionLocation);
	}

	public PutObjectRequest setMaxLengthHint(long lengthHint)
	{
		maxLengthHint = lengthHint;
		return this;
	}

	public PutObjectRequest setMetaKey(String key, String value)
	{
		// A null value stores the header with an empty string and skips the key check and the
		// REPLACE directive.
		if (value == null)
		{
			setRequestProperty("x-amz-meta-" + key, "");
		}
		else
		{
			if ((key.contains(":")) || (key.contains("/")) || (key.contains("{")) || (key.contains("}")))
			{
				throw new IllegalArgumentException("Meta key values cannot contain colons, slashes, or left or right curly brackets");
			}

			setRequestProperty("x-amz-metadata-directive", "REPLACE");

			String valueQuotedPrintable;
			try
			{
				// Non-ASCII values become MIME encoded-words, because HTTP header values must be
				// ASCII. On an encoding failure the raw value is used.
				valueQuotedPrintable = MimeUtility.encodeText(value);
			}
			catch (UnsupportedEncodingException e)
			{
				log.log(Level.WARNING, "Could not encode text into quoted-printable format: '" + value + "'");
				valueQuotedPrintable = value;
			}

			setRequestProperty("x-amz-meta-" + key, valueQuotedPrintable);
		}
		return this;
	}

	public PutObjectRequest setContentType(String contentType)
	{
		// Example: "text/plain" becomes text/plain; charset="UTF-8", while "text/html;
		// charset=ISO-8859-1" is left as given.
		if ((contentType.startsWith("text/")) && (!contentType.contains(";")))
		{
			contentType = contentType + "; charset=\"UTF-8\"";
		}
		setRequestProperty("Content-Type", contentType);

		isContentTypeSpecified = true;
		return this;
	}

	public PutObjectRequest setAccessControlList(AccessControlList acl)
	{
		acl.applyToRequest(this);
		return this;
	}

	public void setForceWrite(boolean desiredValue)
	{
		forceWrite = desiredValue;
	}

	/**
	 * Set the storage class of the object
	 * @param storageClass the storage class to use
	 * @return this request
	 */
	public PutObjectRequest setStorageClass(StorageClass storageClass)
	{
		setRequestProperty("x-amz-storage-class", storageClass.key);
		return this;
	}

	@NotNull
	public S3ObjectResult call() throws IOException
	{
		S3ObjectResult s3ObjectResult;
		// The skip check needs a hash. It is bypassed for server-side encrypted uploads and when
		// forceWrite is set.
		if ((md5Hash != null) && (!encrypted) && (!forceWrite))
		{
			try
			{
				GetObjectRequest getRequest = new GetObjectRequest(getSigner(), isSsl(), getBucketName(), getKey()) //
						.setHead(true) //
						.setHeadDetailedErrors(false) //
						.setRequestProperty("If-None-Match", "\"" + EncryptionUtils.toHex(md5Hash) + "\"") //
						.setRegion(getRegion()) //
						.setRetry(false);
				s3ObjectResult = getRequest.call();
				// A 304 means the stored ETag matched the hex MD5 in If-None-Match. The upload is
				// then skipped, unless the caller set a content type explicitly.
				if (s3ObjectResult.getConnection().getResponseCode() == 304)
				{
					Map<String, String> requestHeaders = getRequestHeaders();
					String contentType = requestHeaders.get("Content-Type");
					if ((contentType != null) && (isContentTypeSpecified))
					{
						log.fine("PutObjectRequest for key " + getKey() +
								" already exists with a matching ETag, but will overwrite to set the content type to '" + contentType + "'");
					}
					else
					{
						log.finer("PutObjectRequest for key " + getKey() + " was skipped because matching object already exists.");
						return s3ObjectResult;
					}
				}
			}
			catch (NoSuchKeyException | AccessDeniedException e)
			{
				// no matching object could be found, so upload it
			}
		}

		if (log.isLoggable(Level.FINE))
		{
			ByteLengthFormat blf = new ByteLengthFormat();
			log.fine("PutObjectRequest( key: " + getKey() + "; length: " + blf.format(Long.valueOf(length)) + " )");
		}

		// only retry when no stream was supplied directly
		setRetry(inputStream == null);

		// For file or supplier sources, retries call _send again, and each attempt opens a fresh
		// stream.
		AwsResult urlConnectionWrapper = sendWithRetry();

		validate(urlConnectionWrapper);
		S3ObjectResult result = new S3ObjectResult( //
				getUrl(), //
				urlConnectionWrapper.getUrlConnection(), //
				getKey(), //
				length);
		result.setDidWrite(true);
		return result;
	}

	@Override
	protected AwsResult _send(String nextToken) throws IOException
	{
		boolean closeStream = false;
		InputStream streamToSend = inputStream;

		try
		{
			{

				int multipartUploadThreshhold = MULTIPART_UPLOAD_THRESHOLD;

				// The no-hash body is buffered in memory to compute one. With the 5 MB threshold,
				// any length reaching that buffering branch is at most 5 MB, so the int cast there
				// cannot overflow.
				if (md5Hash == null)
				{
					// without a known hash the body is buffered in memory to compute one, so keep single uploads small
					multipartUploadThreshhold = FIVE_MEGABYTES;
				}

				// An empty body gets the MD5 and SHA-256 of zero bytes and is sent directly, not
				// through sendInChunks.
				if (length == 0)
				{
					setRequestProperty("Content-MD5", Base64.getEncoder().encodeToString(EncryptionUtils.generateMD5Hash(new byte[0])));
					setRequestProperty("x-amz-content-sha256", EncryptionUtils.toHex(EncryptionUtils.generateSHA256Digest(new ByteArrayInputStream(new byte[0]))));

					return defaultSend(getUrl(), -1, "s3", "PUT", ResponseStyle.xml, ResponseStyle.raw, null, null).download();
				}
				else if (length > S3_MAX_SIZE)
				{
					throw new IllegalArgumentException("S3 cannot store files larger than " + (S3_MAX_SIZE / (1024L * 1024L * 1024L * 1024L)) + " terabytes. The provided file is " + length + " bytes.");
				}
				else if (length < 0 || length > multipartUploadThreshhold)
				{
					// large or unknown-length uploads are sent as a multipart upload
					if (file != null)
					{
						// The caller's own stream is never reopened. Only streams opened here set
						// closeStream, so the finally block closes only those.
						streamToSend = Files.newInputStream(file.toPath());
						closeStream = true;
					}
					if (inputStreamSupplier != null)
					{
						streamToSend = inputStreamSupplier.get();
						closeStream = true;
					}

					final InputStreamRangeModel rangeModel;
					if (length >= 0)
					{
						rangeModel = new InputStreamRangeModel(streamToSend, length);
					}
					else
					{
						rangeModel = new InputStreamRangeModel(streamToSend, maxLengthHint);
					}
					rangeModel.setLogging(Level.INFO, 10_000); // 10 seconds
					streamToSend = rangeModel;

					// The multipart upload is created first, because each part and the completion
					// request refer to its result.
					CreateMultipartUploadResult multipartUploadResult = new CreateMultipartUploadRequest(this).call();
					try
					{
						CompleteMultipartUploadRequest completeUpload = new CompleteMultipartUploadRequest(multipartUploadResult);

						int onePart = 1;
						if (length < 0)
						{
							// keep the number of parts under the AWS limit of 10,000
							int chunkSizeMin = (int)(maxLengthHint / 9999L);
							int chunkSize = Math.max(FIVE_MEGABYTES, chunkSizeMin);
							int cumulativeBytesRead;
							byte[] buffer = new byte[chunkSize];
							boolean streamFinished = false;
							while (true)
							{
								cumulativeBytesRead = 0;
								// The inner loop fills the whole buffer, since one read may return
								// fewer bytes. Every part except the last is therefore full-sized.
								while (true)
								{
									int bytesRead = streamToSend.read(buffer, cumulativeBytesRead, buffer.length - cumulativeBytesRead);
									if (bytesRead == -1)
									{
										streamFinished = true;
										break;
									}
									cumulativeBytesRead += bytesRead;
									if (cumulativeBytesRead >= buffer.length)
									{
										break;
									}
								}

								try (ByteArrayInputStream bais = new ByteArrayInputStream(buffer, 0, cumulativeBytesRead))
								{
									UploadPartResult uploadPartResult = new UploadPartRequest(multipartUploadResult, onePart++, bais, cumulativeBytesRead).call();
									completeUpload.addPart(uploadPartResult);
								}
								// The part is uploaded before this check, so the final partial
								// buffer is still sent. If the stream ends exactly on a buffer
								// boundary, that last part has zero bytes.
								if (streamFinished)
								{
									break;
								}
							}
						}
						else
						{
							// Example: a 200 MB upload gives 200 MB divided by 9999 (about 21 KB),
							// so parts are 5 MB, for 40 parts. Because the part size is at least
							// length divided by 9999, there are never more than 10,000 parts.
							int chunkSizeMin = (int) (length / 9999L);
							int chunkSize = Math.max(FIVE_MEGABYTES, chunkSizeMin);

							long toGo = length;
							while (toGo > 0)
							{
								// Each part reads its byte count straight from the shared
								// range-model stream, so parts must be uploaded in this order.
								int thisChunkSize = (int)Math.min(toGo, chunkSize);
								UploadPartResult uploadPartResult = new UploadPartRequest(multipartUploadResult, onePart++, streamToSend, thisChunkSize).call();
								completeUpload.addPart(uploadPartResult);
								toGo -= thisChunkSize;
							}
						}
						// Parts were added in upload order, and completion assembles the object
						// from them.
						return completeUpload.call();
					}
					catch (Throwable t)
					{
						try
						{
							AbortMultipartUploadRequest abortRequest = new AbortMultipartUploadRequest(multipartUploadResult);
							abortRequest.call();
						}
						catch (Throwable t1)
						{
							log.log(Level.SEVERE,
									"While trying to recover from a failed upload the AbortMultipartUploadRequest also failed. This will lead to invisible multipart files accumulating on S3, which will be billed and difficult to clean up. See https://aws.amazon.com/blogs/aws/s3-lifecycle-management-update-support-for-multipart-uploads-and-delete-markers/",
									t1);
						}
						throw t;
					}
				}
				else
				{
					// Only file and supplier sources are opened here. A directly supplied stream
					// is used as given.
					if (streamToSend == null)
					{
						if (file != null)
						{
							streamToSend = Files.newInputStream(file.toPath());
							closeStream = true;
						}
						else if (inputStreamSupplier != null)
						{
							streamToSend = inputStreamSupplier.get();
							closeStream = true;
						}
						else
						{
							throw new IllegalStateException("Neither a File, InputStream, or InputStream supplier exists");
						}
					}
					if (md5Hash == null)
					{
						// The body is read fully into memory, hashed, and then replayed from the
						// byte array, because the hash must be in the Content-MD5 header before
						// the body is sent.
						int intLength = (int)length;

						// is this really the best way to get an MD5 hash from an InputStream?
						byte[] bytes = IOUtils.inputStreamAsBytes(streamToSend, intLength);
						md5Hash = EncryptionUtils.generateMD5Hash(bytes);
						streamToSend = new ByteArrayInputStream(bytes);
					}

					InputStreamRangeModel rangeModel = new InputStreamRangeModel(streamToSend, length);
					if (progressBarEnabled)
					{
						ByteLengthFormat blf = new ByteLengthFormat();
						// The progress bar is created over the range model, which reports bytes
						// read as the stream is consumed.
						AsciiProgressBar ascii = new AsciiProgressBar(rangeModel)
						{
							@Override
							protected String additionalInfo()
							{
								return super.additionalInfo() + " at " + blf.format(Integer.valueOf(rangeModel.getBytesPerSecond())) + "/sec";
							}
						};
						ascii.setNumFormat(blf);
					}
					rangeModel.setLogging(Level.FINE, 10_000); // 10 seconds
					streamToSend = rangeModel;

					// Content-MD5 carries the raw digest in Base64, unlike the hex form used in
					// If-None-Match.
					setRequestProperty("Content-MD5", Base64.getEncoder().encodeToString(md5Hash));

					HttpURLConnection connection = openConnection("PUT", length);
					try
					{
						sendInChunks(this, new InputStreamInfo(streamToSend, null, length, -1L), connection);
					}
					catch (IOException e)
					{
						// I/O failures during sending are converted using the connection, so the
						// result can reflect the server's response.
						throw IOUtils.rethrowHttpException(e, connection);
					}
					AwsResult urlConnectionWrapper = new AwsResult(connection, ResponseStyle.none, ResponseStyle.xml, this);
					return urlConnectionWrapper.download();
				}
			}
		}
		finally
		{
			// The caller's InputStream is excluded here, though sendInChunks closes the stream it
			// sends.
			if (closeStream && streamToSend != null)
			{
				streamToSend.close();
			}
		}
	}

	/**
	 * Send the contents of a stream to S3 as signed chunks, using Amazon's "AWS4-HMAC-SHA256-PAYLOAD" algorithm.
	 */
	static void sendInChunks(S3ObjectRequest<?> request, @NotNull InputStreamInfo streamInfoToSend, HttpURLConnection connection) throws IOException
	{
		// calculate the signature metadata overhead of all chunks
		int metadataSize = 0;
		List<Integer> chunkSizes;
		long length = streamInfoToSend.getLength();
		// Example: 300,000 bytes gives chunks of 131,072, 131,072 and 37,856 bytes, then a final
		// zero-length chunk. The zero-length chunk ends the stream, and the do-while stops only
		// after adding it.
		if (length > 0)
		{
			int chunkCount = (int)(length / MAX_CHUNK_SIZE);
			if ((length % MAX_CHUNK_SIZE) > 0)
			{
				chunkCount++;
			}

			// add 1 for the final ending amount
			chunkSizes = new ArrayList<>(chunkCount + 1);

			long sizeRemaining = length;
			int chunkSize;
			do
			{
				chunkSize = (int)(Math.min(sizeRemaining, MAX_CHUNK_SIZE));
				if (chunkSize < 0)
				{
					throw new IllegalArgumentException("Negative chunk size: " + chunkSize);
				}
				chunkSizes.add(chunkSize);
				sizeRemaining -= chunkSize;
				// Each chunk's framing overhead is a fixed count plus the digits of its hex
				// length, so the exact body size is known before any signature is computed.
				metadataSize += 85 + Integer.toHexString(chunkSize).length();
			} while (chunkSize != 0);
		}
		else
		{
			chunkSizes = new ArrayList<>(1);
			chunkSizes.add(0); // add ending amount
		}

		long contentLength = length + metadataSize;

		// The fixed length must be set before the connection is opened and must equal the exact
		// framed byte count. Otherwise the body and its declared length disagree.
		connection.setFixedLengthStreamingMode(contentLength);
		request.getSigner().signRequestV4(connection, request.getRegion(), "s3", request, request.getQueryParams(), null, true);

		String dateTimeString = connection.getRequestProperty("x-amz-date");
		// The signing date is the part of x-amz-date before "T", which the signing key and
		// credential scope both need.
		String justDateString = dateTimeString.substring(0, dateTimeString.indexOf("T"));
		String scope = request.getSigner().getScope(request.getRegion(), "s3", justDateString);

		String emptyValueHash = EncryptionUtils.toHex(EncryptionUtils.generateSHA256Digest(new ByteArrayInputStream("".getBytes())));

		byte[] crlf = "\r\n".getBytes(StandardCharsets.UTF_8);

		byte[] signatureKey = request.getSigner().getSignatureKey(justDateString, request.getRegion().code, "s3");
		// The first chunk's signature chains from the seed signature made by signRequestV4.
		String previousSignature = request.getSigningResult().signature;

		connection.setDoOutput(true);
		connection.setUseCaches(true);

		try (OutputStream os = connection.getOutputStream())
		{
			try (InputStream streamToSend = streamInfoToSend.getStream())
			{
				for (int chunkLength : chunkSizes)
				{
					String dataLength = Integer.toHexString(chunkLength);

					byte[] chunkData = new byte[chunkLength];
					int totalBytesRead = 0;
					// Each chunk must be read in full before it is hashed, because its signature
					// covers exactly chunkLength bytes. A stream that ends early throws an
					// IOException, since the fixed length could no longer be met.
					while (totalBytesRead != chunkLength)
					{
						int bytesRead = streamToSend.read(chunkData, totalBytesRead, chunkLength - totalBytesRead);
						if (bytesRead == -1)
						{
							throw new IOException("While streaming to S3, local file chunk should have contained " + chunkLength + " bytes, but the stream ended after " + totalBytesRead + " bytes.");
						}
						totalBytesRead += bytesRead;
					}

					String chunkStringToSign = "AWS4-HMAC-SHA256-PAYLOAD\n" + //
							dateTimeString + "\n" + //
							scope + "\n" + //
							previousSignature + "\n" + //
							emptyValueHash + "\n" + //
							EncryptionUtils.toHex(EncryptionUtils.generateSHA256Digest(new ByteArrayInputStream(chunkData, 0, chunkLength)));
					String eachChunkSignature = EncryptionUtils.toHex(EncryptionUtils.HmacSHA256(chunkStringToSign.getBytes(StandardCharsets.UTF_8), signatureKey));

					byte[] metadataHeader = (dataLength + ";chunk-signature=" + eachChunkSignature + "\r\n").getBytes(StandardCharsets.UTF_8);
					int chunkLengthWithMeta = chunkLength + metadataHeader.length + crlf.length;

					// The next chunk signs over this signature, so chunks must be written in list
					// order.
					previousSignature = eachChunkSignature;

					// The header, data and trailing CRLF are copied into one array, so each chunk
					// goes out in a single write.
					byte[] transmit = new byte[chunkLengthWithMeta];
					System.arraycopy(metadataHeader, 0, transmit, 0, metadataHeader.length);
					System.arraycopy(chunkData, 0, transmit, metadataHeader.length, chunkLength);
					System.arraycopy(crlf, 0, transmit, metadataHeader.length + chunkLength, crlf.length);
					os.write(transmit);
				}
			}
			os.flush();
		}
	}

	public boolean isProgressBarEnabled()
	{
		return progressBarEnabled;
	}

	public PutObjectRequest setProgressBarEnabled(boolean toggle)
	{
		progressBarEnabled = toggle;
		return this;
	}

	/**
	 * @param enable - whether or not to enable server-side encryption
	 */
	public PutObjectRequest setEncryptServerSide(boolean enable)
	{
		encrypted = enable;
		// The encrypted flag also turns off the existence check in call().
		if (enable)
		{
			setRequestProperty("x-amz-server-side-encryption", "AES256");
		}
		else
		{
			// make sure this does not remain set on subsequent requests, unless over-riden
			setRequestProperty("x-amz-server-side-encryption", "");
		}
		return this;
	}
}
