/*
 * Runs Amazon Textract OCR jobs on uploaded streams and collects their results. getInstance hands
 * out one cached, initialized client per key, secret and region. startTextractAnalysis uploads the
 * stream to an S3 bucket named from the account id and starts an asynchronous job that reports to
 * an SNS topic, returning the job id. textractFetch then polls an SQS queue for the completion
 * message carrying that id, deletes the message and the uploaded object, and pages the job's
 * results into a TextractResult. init must have run first, since the AWS clients and the names
 * derived from the account stay null until then.
 */
package com.nortetix.scribe4.aws.textract;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.identitymanagement.AmazonIdentityManagement;
import com.amazonaws.services.identitymanagement.AmazonIdentityManagementClientBuilder;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.AmazonSQSClientBuilder;
import com.amazonaws.services.sqs.model.Message;
import com.amazonaws.services.sqs.model.ReceiveMessageRequest;
import com.amazonaws.services.textract.AmazonTextract;
import com.amazonaws.services.textract.AmazonTextractClientBuilder;
import com.amazonaws.services.textract.model.Block;
import com.amazonaws.services.textract.model.DocumentMetadata;
import com.amazonaws.services.textract.model.FeatureType;
import com.amazonaws.services.textract.model.GetDocumentAnalysisRequest;
import com.amazonaws.services.textract.model.GetDocumentAnalysisResult;
import com.amazonaws.services.textract.model.GetDocumentTextDetectionRequest;
import com.amazonaws.services.textract.model.GetDocumentTextDetectionResult;
import com.amazonaws.services.textract.model.NotificationChannel;
import com.amazonaws.services.textract.model.S3Object;
import com.amazonaws.services.textract.model.StartDocumentAnalysisRequest;
import com.amazonaws.services.textract.model.StartDocumentAnalysisResult;
import com.amazonaws.services.textract.model.StartDocumentTextDetectionRequest;
import com.amazonaws.services.textract.model.StartDocumentTextDetectionResult;
import com.amazonaws.services.textract.model.Warning;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.nortetix.core.FeedbackException;
import com.nortetix.fmkit.types.InputStreamInfo;
import com.nortetix.io.FileType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TextractClient {
    private static final Logger log = Logger.getLogger(TextractClient.class.getName());
    private static final String AWS_SETUP_HELP_URL = "http://vendor.example/scribe-aws-setup";
    private static final String RESULTS_NOT_READY = "RESULTS_NOT_READY";
    /**
     * Starts as a client on which init never ran; its sqs is null, so replacing it through close()
     * shuts nothing down.
     */
    private static @NotNull TextractClient lastInstance = new TextractClient("bogus", "bogus", Regions.DEFAULT_REGION);
    private final String awsAccessKey;
    private final String awsSecretKey;
    private final Regions awsRegion;
    /**
     * The bucket, account id, topic ARN and queue URL are all derived in init from the IAM user's
     * account and the region; they are null before then.
     */
    private String awsBucket;
    private String accountId;
    private String snsTopicArn = null;
    private String sqsQueueUrl = null;
    private AmazonSQS sqs = null;
    private AmazonTextract textract = null;
    private AmazonS3 s3Client;
    private AmazonIdentityManagement iam = null;
    /**
     * Read by isExpired, so a cached instance ages from construction rather than from init.
     */
    private long createdAt = System.currentTimeMillis();
    /**
     * Queue messages cached across fetch calls and shared by every thread using this instance;
     * they are read and replaced only inside fetchMessages and trimmed in textractFetch, both
     * holding this object's lock.
     */
    private Collection<Message> messageCollection;
    /**
     * Time the current cache began; fetchMessages discards a cache older than 240,000 ms.
     */
    private long messageCollectionStartTime;

    /**
     * Builds a candidate for the given keys and region, but only initializes it and swaps it in
     * when the cached instance is older than five minutes or differs in key, secret or region.
     * Otherwise the cached, already initialized instance is returned and the candidate is dropped.
     * The region name is lowercased first, so "US-EAST-1" resolves like "us-east-1".
     */
    public static synchronized TextractClient getInstance(@NotNull String awsAccessKey, @NotNull String awsSecretKey, @NotNull String awsRegion) throws FeedbackException {
        Regions regionEnum;
        try {
            regionEnum = Regions.fromName(awsRegion.toLowerCase());
        } catch (Exception e) {
            throw new FeedbackException("Invalid region \"" + awsRegion + "\". Check https://docs.aws.amazon.com/general/latest/gr/rande.html#textract_region for a list of regions which support AWS Textract, such as \"us-east-1\" or \"us-west-2\" or \"eu-west-1\".");
        }
        TextractClient newInstance = new TextractClient(awsAccessKey, awsSecretKey, regionEnum);
        if (lastInstance.isExpired() || !newInstance.equals(lastInstance)) {
            // init runs before the old instance is closed, so if it throws, the previous client
            // stays cached unchanged.
            newInstance.init();
            lastInstance.close();
            lastInstance = newInstance;
        }
        return lastInstance;
    }

    /**
     * The sqs null check tells whether init ever created the clients; any failure while shutting
     * them down is logged and swallowed.
     */
    private void close() {
        if (sqs != null) {
            try {
                sqs.shutdown();
                textract.shutdown();
                s3Client.shutdown();
                iam.shutdown();
            } catch (Throwable t) {
                log.log(Level.WARNING, "Unable to shut down " + this, t);
            }
        }
    }

    private boolean isExpired() {
        // Cached clients expire after 5 minutes
        long expirationTimestamp = this.createdAt + 1000 * 60 * 5;
        // 1000 * 60 * 5 = 300,000 ms, so a client built at t = 0 counts as expired once the clock
        // is strictly past 300,000 ms.
        return System.currentTimeMillis() > expirationTimestamp;

    }

    /**
     * Equality, which getInstance uses to decide reuse, covers only the key, secret and region;
     * the derived names and live clients are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TextractClient that = (TextractClient) o;
        return Objects.equals(awsAccessKey, that.awsAccessKey) &&
                Objects.equals(awsSecretKey, that.awsSecretKey) &&
                awsRegion == that.awsRegion;
    }

    /**
     * Hashes the same three fields that equals compares, keeping the two consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(awsAccessKey, awsSecretKey, awsRegion);
    }

    private TextractClient(String awsAccessKey, String awsSecretKey, Regions awsRegion) {
        this.awsAccessKey = awsAccessKey;
        this.awsSecretKey = awsSecretKey;
        this.awsRegion = awsRegion;
    }

    /**
     * Builds the Textract, SQS, S3 and IAM clients on one static credentials provider. It then
     * asks IAM for the calling user's ARN to learn the account id that names the bucket, SNS topic
     * and SQS queue. Any failure, from a bad key to a missing permission, is rethrown as a
     * FeedbackException carrying the cause.
     */
    private void init() throws FeedbackException {
        try {
            log.log(Level.INFO, "Initializing new TextractClient with accessKey " + awsAccessKey + ", region " + awsRegion);

            final AWSStaticCredentialsProvider awsProvider = new AWSStaticCredentialsProvider(new AWSCredentials() {
                @Override
                public String getAWSAccessKeyId() {
                    return awsAccessKey;
                }

                @Override
                public String getAWSSecretKey() {
                    return awsSecretKey;
                }
            });
            textract = AmazonTextractClientBuilder.standard().withCredentials(awsProvider).withRegion(awsRegion).build();
            sqs = AmazonSQSClientBuilder.standard().withCredentials(awsProvider).withRegion(awsRegion).build();
            s3Client = AmazonS3ClientBuilder.standard().withCredentials(awsProvider).withRegion(awsRegion).build();
            iam = AmazonIdentityManagementClientBuilder.standard().withCredentials(awsProvider).withRegion(awsRegion).build();
            log.log(Level.INFO, "Generating AccountId to use for ARN assignments");

            final String userArn = iam.getUser().getUser().getArn();
            // Takes the text between "iam::" and ":user": for arn:aws:iam::123456789012:user/ocr,
            // indexOf("iam::") + 5 lands on the first digit and the result is 123456789012.
            accountId = userArn.substring(userArn.indexOf("iam::") + 5, userArn.indexOf(":user"));

            // Example: account 123456789012 in us-east-1 gives bucket
            // com.nortetix.scribe.textract.123456789012.us-east-1 and topic/queue name
            // ScribeOCR-us-east-1.
            awsBucket = "com.nortetix.scribe.textract." + accountId + "." + awsRegion.getName();
            snsTopicArn = "arn:aws:sns:" + awsRegion.getName() + ":" + accountId + ":ScribeOCR-" + awsRegion.getName();
            sqsQueueUrl = "https://sqs." + awsRegion.getName() + ".amazonaws.com/" + accountId + "/ScribeOCR-" + awsRegion.getName();
        } catch (Exception e) {
            String message = "An exception occurred when trying to connect to Amazon resources.  This usually happens when the access keys used were not generated by the recommended CloudFormation Template:" + e.getMessage();
            throw new FeedbackException(message,e);
        }
    }

    /**
     * Uses plain text detection (simple = true).
     */
    public String startTextractAnalysis(@NotNull final InputStreamInfo inputStreamInfo, @Nullable String roleArn) throws FeedbackException {
        return startTextractAnalysis(inputStreamInfo, roleArn, true);
    }

    /**
     * Uploads the stream to the bucket under its name, then starts an asynchronous Textract job on
     * that object: text detection when simple, otherwise document analysis with table extraction.
     * Both kinds of job report completion to the SNS topic through the role, and the returned job
     * id is what textractFetch waits for.
     */
    public String startTextractAnalysis(@NotNull final InputStreamInfo inputStreamInfo, @Nullable String roleArn, boolean simple) throws FeedbackException {
        // With no role given, one is derived from the IAM user's account, e.g.
        // arn:aws:iam::123456789012:role/ScribeOCR-us-east-1 for region us-east-1.
        if (roleArn == null) {
            log.log(Level.INFO, "Generating roleARN to use for " + inputStreamInfo);
            final String userArn = iam.getUser().getUser().getArn();
            final String roleArnAccountId = userArn.substring(userArn.indexOf("iam::") + 5, userArn.indexOf(":user"));
            roleArn = "arn:aws:iam::" + roleArnAccountId + ":role/ScribeOCR-" + awsRegion.getName();
        }


        try {
            log.log(Level.INFO, "Uploading " + inputStreamInfo + " to S3 bucket " + awsBucket);
            ObjectMetadata metadata = new ObjectMetadata();
            // The content type is looked up from the file name only, not from the stream's bytes.
            metadata.setContentType(FileType.fileTypeForFileName(inputStreamInfo.getName()).getMimeType());

            // The object key is the stream's name, so two uploads with the same name to one bucket
            // share a key.
            PutObjectRequest request = new PutObjectRequest(awsBucket, inputStreamInfo.getName(), inputStreamInfo.getStream(), metadata);
            metadata.addUserMetadata("title", "Uploaded via Examplesoft Scribe Plugin");
            request.setMetadata(metadata);
            s3Client.putObject(request);
        } catch (Exception e) {
            // An upload failure ends the call here, before any job is started.
            throw new FeedbackException("Could not upload " + inputStreamInfo.getName() + " to S3", e);
        }

        // Completion is published to the topic derived in init, with roleArn supplying the
        // permission to publish.
        NotificationChannel channel = new NotificationChannel().withSNSTopicArn(snsTopicArn).withRoleArn(roleArn);
        com.amazonaws.services.textract.model.DocumentLocation documentLocation = new com.amazonaws.services.textract.model.DocumentLocation()
                .withS3Object(new S3Object()
                        .withBucket(awsBucket)
                        .withName(inputStreamInfo.getName()));
        final String jobId;
        if (simple) {
            log.log(Level.INFO, "StartDocumentTextDetectionRequest on " + awsBucket + "/" + inputStreamInfo.getName());
            StartDocumentTextDetectionRequest textDetectionRequest = new StartDocumentTextDetectionRequest()
                    .withDocumentLocation(documentLocation).withNotificationChannel(channel);

            StartDocumentTextDetectionResult startDocumentAnalysisResult = textract.startDocumentTextDetection(textDetectionRequest);
            jobId = startDocumentAnalysisResult.getJobId();
            log.log(Level.INFO, "Began text detect for " + inputStreamInfo + ", job id is " + jobId);
        } else {
            log.log(Level.INFO, "StartDocumentAnalysisRequest on " + awsBucket + "/" + inputStreamInfo.getName());
            StartDocumentAnalysisRequest req = new StartDocumentAnalysisRequest()
                    .withFeatureTypes(FeatureType.TABLES)
                    .withDocumentLocation(documentLocation).withNotificationChannel(channel);

            StartDocumentAnalysisResult startDocumentAnalysisResult = textract.startDocumentAnalysis(req);
            jobId = startDocumentAnalysisResult.getJobId();
            log.log(Level.INFO, "Began document analysis for " + inputStreamInfo + ", job id is " + jobId);
        }
        return jobId;
    }

    /**
     * Blocks until the completion message for jobId appears in the queue or the time budget runs
     * out, then returns that job's merged results. Each pass reads the queue through
     * fetchMessages, which can itself gather for about a minute, so the real wait can exceed
     * timeoutMilliseconds. It throws FeedbackException "RESULTS_NOT_READY" on timeout, and also
     * when the job finished with any status other than SUCCEEDED.
     */
    public TextractResult textractFetch(@NotNull String jobId, long timeoutMilliseconds) throws Exception {
        final long start = System.currentTimeMillis();
        final long stopTimeMilliseconds = start + timeoutMilliseconds;
        final Gson gson = new Gson();
        while (true) {

            log.log(Level.INFO, "Reading queue " + sqsQueueUrl + " looking for jobId " + jobId);
            int waitTimeSeconds = 3;
            final Collection<Message> messages = fetchMessages(waitTimeSeconds, sqsQueueUrl, sqs);


            for (Message message : messages) {
                // Each body is a JSON envelope whose Message field is itself a JSON string, so it
                // is decoded twice: the envelope first, then the job details inside it.
                final ScribeTextractMessageBody myMessageBody = gson.fromJson(message.getBody(), ScribeTextractMessageBody.class);
                final ScribeTextractMessageBodyDetails details = gson.fromJson(myMessageBody.message, ScribeTextractMessageBodyDetails.class);

                // Messages for other jobs are skipped here and stay in the cache for their own
                // callers.
                if (jobId.equals(details.jobId)) {
                    final long elapsed = System.currentTimeMillis() - start;
                    log.info("Job with id: " + jobId + " has been processed after " + elapsed + " ms, and is being deleted from the queue.");

                    // The message is deleted from the queue by its latest receipt handle and
                    // dropped from the shared cache under the lock fetchMessages holds, so later
                    // reads don't hand it out again.
                    sqs.deleteMessage(sqsQueueUrl, message.getReceiptHandle());
                    synchronized (this) {
                        messageCollection.remove(message);
                    }
                    try {
                        // The uploaded object is removed at the location the message reports; a
                        // failure here is only logged, so the results are still returned.
                        s3Client.deleteObject(details.documentLocation.s3Bucket, details.documentLocation.s3ObjectName);
                    } catch (Exception e) {
                        log.log(Level.WARNING, "Unable to delete s3 object " + details.documentLocation.s3Bucket + "/" + details.documentLocation.s3ObjectName, e);
                    }
                    TextractResult results;
                    // The API named in the message picks which result call to page through.
                    if ("StartDocumentTextDetection".equals(details.api)) {
                        results = getTextDetectionResults(jobId);
                    } else if ("StartDocumentAnalysis".equals(details.api)) {
                        results = getDocumentAnalysisResults(jobId);
                    } else {
                        throw new FeedbackException("Unknown API for jobId " + jobId + ": " + details.api);
                    }

                    // jobStatus is the one reported by the last results page read.
                    if (!"SUCCEEDED".equals(results.jobStatus)) {
                        throw new FeedbackException("Job " + jobId + " failed with status " + results.jobStatus + ".  Status Message: " + results.statusMessage);
                    }
                    return results;
                }

            }
            // check for time and maybe throw a new exception
            long pollInterval = 5000;
            // Gives up only when another 5,000 ms sleep would pass the deadline. With a 10,000 ms
            // budget and a first pass ending at 3,000 ms, 8,000 ≤ 10,000, so it sleeps; a second
            // pass ending at 11,000 ms throws.
            if (System.currentTimeMillis() + pollInterval > stopTimeMilliseconds) {
                throw new FeedbackException("RESULTS_NOT_READY");
            }
            log.warning("Results are not yet ready for jobId: " + jobId + ", sleeping for " + pollInterval + "ms");
            Thread.sleep(pollInterval);
        }
    }

    /**
     * Returns the cached queue messages together with any that arrived since, starting the cache
     * afresh when it is empty or over 240 seconds old. Messages for other jobs are left in the
     * queue and reappear to other readers after the 60 second visibility timeout.
     */
    private synchronized Collection<Message> fetchMessages(int waitTimeSeconds, String sqsQueueUrl, AmazonSQS sqs) {
        if (messageCollection == null || messageCollection.isEmpty() || System.currentTimeMillis() > messageCollectionStartTime + 240_000) {
            messageCollection = null;
            messageCollectionStartTime = System.currentTimeMillis();
        }
        {
            // Seeds the map with the cached messages by MessageId, so a redelivered message
            // replaces its cached copy instead of being added twice.
            final long gatherStartTime = System.currentTimeMillis();
            final HashMap<String, Message> messageSet = new HashMap<>();
            if (messageCollection != null) {
                for (Message message : messageCollection) {
                    messageSet.put(message.getMessageId(), message);
                }
            }
            // Receives batches of up to 10 messages, each long-polling for waitTimeSeconds, until
            // a receive comes back empty or 60,000 ms have passed since gathering began.
            while (true) {
                ReceiveMessageRequest request = new ReceiveMessageRequest()
                        .withMaxNumberOfMessages(10)
                        .withWaitTimeSeconds(waitTimeSeconds)
                        .withVisibilityTimeout(60) // Hide all received messages for 60 seconds, they will automatically reappear
                        .withQueueUrl(sqsQueueUrl);
                List<Message> messagesTemp = sqs.receiveMessage(request).getMessages();
                if (messagesTemp.isEmpty() || System.currentTimeMillis() > gatherStartTime + 60000) {
                    // The cache becomes the map's live values view, so removing a message from it
                    // in textractFetch also removes the map entry.
                    messageCollection = messageSet.values();
                    break;
                }
                for (Message message : messagesTemp) {
                    // Messages are keyed by MessageId so one seen twice is kept only once, with
                    // the receipt handle of its latest receive, which a delete needs.
                    messageSet.put(message.getMessageId(), message);
                }
            }
        }
        // Returns a copy so callers can iterate while textractFetch removes entries from the
        // cache.
        return new ArrayList<>(messageCollection);
    }

    /**
     * Pages through the text detection results, following NextToken until it is null and appending
     * every page's blocks and warnings in order. Metadata is kept from the first page that has it,
     * while the status and status message come from the last page read.
     */
    private TextractResult getTextDetectionResults(String jobId) {
        List<Block> blocks = new ArrayList<>();
        List<Warning> warnings = new ArrayList<>();
        DocumentMetadata meta = null;
        String paginationToken = null;
        String jobStatus = null;
        String statusMessage = null;
        do {
            log.log(Level.INFO, "Fetching result batch for jobId " + jobId);
            GetDocumentTextDetectionResult result = textract.getDocumentTextDetection(new GetDocumentTextDetectionRequest().withJobId(jobId).withNextToken(paginationToken));
            jobStatus = result.getJobStatus();
            statusMessage = result.getStatusMessage();
            if (result.getBlocks() != null) {
                blocks.addAll(result.getBlocks());
            }
            if (result.getWarnings() != null) {
                warnings.addAll(result.getWarnings());
            }
            if (meta == null) {
                meta = result.getDocumentMetadata();
            }
            paginationToken = result.getNextToken();
        } while (paginationToken != null);
        // The plain text is built from the merged blocks of all pages, not just the last one.
        String plainText = parseBlockToText(blocks);
        return new TextractResult(blocks, warnings, meta, jobStatus, statusMessage, plainText);
    }

    /**
     * Same paging and merging as getTextDetectionResults, but against the document analysis API.
     */
    private TextractResult getDocumentAnalysisResults(String jobId) {
        List<Block> blocks = new ArrayList<>();
        List<Warning> warnings = new ArrayList<>();
        DocumentMetadata meta = null;
        String paginationToken = null;
        String jobStatus = null;
        String statusMessage = null;
        do {
            log.log(Level.INFO, "Fetching result batch for jobId " + jobId);
            GetDocumentAnalysisResult result = textract.getDocumentAnalysis(new GetDocumentAnalysisRequest().withJobId(jobId).withNextToken(paginationToken));
            jobStatus = result.getJobStatus();
            statusMessage = result.getStatusMessage();
            if (result.getBlocks() != null) {
                blocks.addAll(result.getBlocks());
            }
            if (result.getWarnings() != null) {
                warnings.addAll(result.getWarnings());
            }
            if (meta == null) {
                meta = result.getDocumentMetadata();
            }
            paginationToken = result.getNextToken();
        } while (paginationToken != null);
        String plainText = parseBlockToText(blocks);
        return new TextractResult(blocks, warnings, meta, jobStatus, statusMessage, plainText);
    }

    /**
     * Keeps only blocks of type LINE, in list order, and joins their text with newlines: lines
     * "Total" and "42" give "Total\n42", and no LINE blocks give an empty string.
     */
    public String parseBlockToText(Collection<? extends Block> analysisResultBlocks) {
        String plainText = analysisResultBlocks.stream()
                .filter(e -> e.getBlockType().equals("LINE"))
                .map(Block::getText)
                .collect(Collectors.joining("\n"));
        return plainText;
    }

    /**
     * Gson mapping of the SNS envelope in each queue message body; only Message is read, and it
     * holds the job details as a JSON string.
     */
    private static final class ScribeTextractMessageBody {
        @SerializedName("Type") public String type;
        @SerializedName("MessageId") public String messageId;
        @SerializedName("TopicArn") public String topicArn;
        @SerializedName("Message") public String message;
        @SerializedName("Timestamp") public String timestamp;
        @SerializedName("SignatureVersion") public String signatureVersion;
        @SerializedName("Signature") public String signature;
        @SerializedName("SigningCertURL") public String signingCertURL;
        @SerializedName("UnsubscribeURL") public String unsubscribeURL;
    }

    /**
     * Gson mapping of the job details: JobId is matched against the wait, API picks the result
     * call, and DocumentLocation names the object to delete; Status and Timestamp are not read.
     */
    private static final class ScribeTextractMessageBodyDetails {
        @SerializedName("JobId") public String jobId;
        @SerializedName("Status") public String status;
        @SerializedName("API") public String api;
        @SerializedName("Timestamp") public Long timestamp;
        @SerializedName("DocumentLocation") public DocumentLocation documentLocation;
    }

    /**
     * Its own bucket and key pair for the JSON in the message, separate from the Textract model
     * class of the same name used when starting jobs.
     */
    private static final class DocumentLocation {
        @SerializedName("S3ObjectName") public String s3ObjectName;
        @SerializedName("S3Bucket") public String s3Bucket;
    }
}
