/*
 * Client for a server's XML result-set interface: it sends GET or POST requests with optional
 * Basic authentication, parses each XML reply into a list of Record objects, and keeps the field
 * metadata from the last successful reply. Reads go through get, which appends defaultParameters;
 * writes go through save, which picks delete, insert or update. Insert and update build one query
 * string of parent fields and existing portal-row edits, while PortalSaveHelper spreads new and
 * deleted portal rows over a sequence of QueuedRequest objects. Each later request edits the
 * parent again, using the recid and modid from the previous reply. A failure with error code 102
 * triggers a layout lookup that names the fields the server did not recognize.
 */
package com.nortetix.fm;

import com.nortetix.io.IOUtils;
import com.nortetix.security.LoginFailedException;
import com.nortetix.shared.CollectionUtils;
import com.nortetix.shared.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import sun.misc.BASE64Encoder;

/**
 * Every request reuses the same baseUrl and credentials through configureConnection; parse
 * replaces the metadata map after every reply with code 0 or 401.
 */
public class FMRestClient {
	private static final Logger log = Logger.getLogger(FMRestClient.class.getName());
	/**
	 * Key stored in defaultParameters by setRelatedSetsFilter; its value is "layout" or "none".
	 */
	public static final String RELATEDSETS_FILTER = "-relatedsets.filter";
	/**
	 * Key stored in defaultParameters by setRelatedSetsMax; its value is "all" or a decimal count.
	 */
	public static final String RELATEDSETS_MAX = "-relatedsets.max";

	/**
	 * Holds no query string; get adds "?" itself, and handleFieldMissingError derives the layout
	 * URL by replacing the "/fmresultset.xml" suffix.
	 */
	final String baseUrl;
	final String username;
	/**
	 * When null, no Authorization header is sent, whatever the username.
	 */
	final String password;
	@Nullable
	private final FieldFilter fieldFilter;
	/**
	 * Null until the first reply parses successfully. parseRecords uses it to choose value types,
	 * and the 102 recovery in _insertOrUpdate checks keys against it.
	 */
	private HashMap<String, FieldDefinition> metadata;
	/**
	 * Appended, URL-encoded, to every GET query; post sends only its own data, so these never
	 * reach a POST.
	 */
	private HashMap<String, String> defaultParameters = new HashMap<>();

	public FMRestClient(@NotNull String baseUrl, String username, String password, @Nullable FieldFilter fieldFilter) {
		// The other constructors build the query themselves, so any "?" here would leave two query
		// strings in the final URL.
		if (baseUrl.contains("?"))
			throw new IllegalArgumentException("baseUrl should only contain the URL, not any arguments");
		this.baseUrl = baseUrl;
		this.username = username;
		this.password = password;
		this.fieldFilter = fieldFilter;
	}

	public FMRestClient(@NotNull String host, boolean ssl, String username, String password, @Nullable FieldFilter fieldFilter) {
		String protocol = ssl ? "https" : "http";
		this.baseUrl = String.format("%s://%s/fmi/xml/fmresultset.xml", protocol, host);
		this.username = username;
		this.password = password;
		this.fieldFilter = fieldFilter;
	}

	/**
	 * args must already be URL-encoded and must not start with "?". configureConnection reads the
	 * response code, which sends the request, so a 401 becomes LoginFailedException before any
	 * parsing happens.
	 */
	public List<Record> get(String args) throws IOException, FMException, LoginFailedException {
		StringBuilder tmpUrl = new StringBuilder();
		tmpUrl.append(baseUrl);
		tmpUrl.append("?").append(args);
		if (!defaultParameters.isEmpty())
			tmpUrl.append("&").append(IOUtils.urlEncodeMap(defaultParameters));
		URL url = new URL(tmpUrl.toString());
		URLConnection connection = url.openConnection();
		configureConnection(connection, false);
		try {
			List<Record> parse = parse(connection.getInputStream(), url, null);
			log.log(Level.INFO, "Fetched {0} record(s) from {1}", new Object[]{parse.size(), url});
			return parse;
		} finally {
			// Closes the reply stream after parse returns or throws.
			connection.getInputStream()
							.close();
		}
	}

	/**
	 * A new factory is created for each parse; the features below are set before any document
	 * builder is made from it.
	 */
	private static DocumentBuilderFactory newDocumentBuilderFactory() throws ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Server responses are parsed without resolving external entities or DTDs
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return factory;
	}

	/**
	 * Only the first "error" element's code decides the outcome. postData is passed through so a
	 * 102 error can also inspect POST fields. Parser failures are wrapped in RuntimeException
	 * rather than declared.
	 */
	private List<Record> parse(InputStream inputStream, URL url, @Nullable String postData) throws IOException, FMException {
		try {
			Document doc = newDocumentBuilderFactory().newDocumentBuilder().parse(inputStream);
			Element root = doc.getDocumentElement();
			Node error = root.getElementsByTagName("error").item(0);
			int errorCode = attributeInt(error, "code");
			// Codes 0 and 401 both lead to metadata and record parsing; every other code throws
			// FMException.
			if (errorCode == 0 || errorCode == 401) {
				Node metadata = root.getElementsByTagName("metadata").item(0);
				this.metadata = new HashMap<>();
				parseMetadata(metadata, this.metadata);
				// Counts every child node of metadata, including text nodes. The count only sizes
				// each record's map.
				int fieldCount = metadata.getChildNodes().getLength();
				Node resultSet = root.getElementsByTagName("resultset").item(0);
				// A null relationship name marks top-level records, so no field-name prefix is
				// stripped.
				return parseRecords(fieldCount, resultSet, null);
			} else {
				log.log(Level.WARNING, "Error code "+errorCode+" for "+url);
				if (errorCode == 102) {
					handleFieldMissingError(url, postData);
				}
				throw new FMException(errorCode);
			}
		} catch (SAXException e) {
			throw new RuntimeException(e);
		} catch (ParserConfigurationException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns the live map from the last successful parse, not a copy, and returns null before any
	 * parse has succeeded.
	 */
	public HashMap<String, FieldDefinition> getMetadata() {
		return metadata;
	}

	/**
	 * Never returns normally: it always throws FMException 102 listing the parameters that no
	 * layout field accounts for. Example: params {-lay=L, -db=D, -edit=, -recid=5, Name=x, Nmae=y}
	 * and layout fields Name and Rel::F leave only "Nmae", while a key "Rel::F.3" is removed by
	 * the portal prefix "Rel::F.". If the layout lookup fails, the warning is logged and whatever
	 * keys are still left are reported.
	 */
	private void handleFieldMissingError(URL url, @Nullable String postData) throws FMException {
		int errorCode = 102;
		InputStream layoutStream = null;
		URL layoutURL = null;
		Map<String, String> params = null;
		try
		{
			params = new HashMap<>();
			// For POSTs the URL is baseUrl with no query, so all parameters come from postData.
			if (url.getQuery() != null) {
				params.putAll(IOUtils.urlDecodeToMap(url.getQuery()));
			}
			if (postData != null) {
				params.putAll(IOUtils.urlDecodeToMap(postData));
			}
			// -lay and -db are removed so they are not reported as missing, and they identify
			// which layout to describe.
			String layoutName = params.remove("-lay");
			String dbName = params.remove("-db");
			layoutURL = new URL(baseUrl.replace("/fmresultset.xml", "/FMPXMLLAYOUT.xml") + IOUtils.urlEncoded("?-view&-lay=%s&-db=%s", layoutName, dbName));
			log.log(Level.INFO, "Fetching layout info from " + layoutURL);
			URLConnection urlConnection = layoutURL.openConnection();
			configureConnection(urlConnection, false);
			layoutStream = urlConnection.getInputStream();
			Document layoutDoc = newDocumentBuilderFactory().newDocumentBuilder().parse(layoutStream);
			Element layoutRoot = layoutDoc.getDocumentElement();
			Node layoutLayout = layoutRoot.getElementsByTagName("LAYOUT").item(0);
			NodeList fieldList = ((Element)layoutLayout).getElementsByTagName("FIELD");
			for (int i = 0; i < fieldList.getLength(); i++) {
				Node eachField = fieldList.item(i);
				String fieldName = attributeString(eachField, "NAME");
				if (params.containsKey(fieldName)) {
					params.remove(fieldName);
				} else {
					// Handle checking portals
					String portalFieldPrefix = fieldName + ".";
					for (Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator(); iterator.hasNext(); ) {
						Map.Entry<String, String> entry = iterator.next();
						if (entry.getKey().startsWith(portalFieldPrefix))
							iterator.remove();
					}
				}
			}
			// Command parameters are never layout fields, so they are dropped before the remaining
			// keys are reported.
			params.remove("-edit");
			params.remove("-find");
			params.remove("-findall");
			params.remove("-findany");
			params.remove("-recid");
			params.remove("-modid");
		} catch (Exception e) {
			log.log(Level.WARNING, "Could not determine missing fields from "+layoutURL, e);
		} finally {
			IOUtils.closeQuietly(layoutStream);
		}
		assert params != null;
		throw new FMException(errorCode, "Missing field(s): " + params.keySet(), null);
	}

	/**
	 * Recurses into related-set definitions, so portal fields such as "Rel::Qty" land in the same
	 * flat map as top-level fields, keyed by their full names.
	 */
	private void parseMetadata(Node metadata, Map<String, FieldDefinition> map) {
		for (int i = 0; i < metadata.getChildNodes().getLength(); i++) {
			Node item = metadata.getChildNodes().item(i);
			if (item.getNodeName().equals("field-definition")) {
				String name = attributeString(item, "name");
				map.put(name, new FieldDefinition("yes".equals(attributeString(item, "auto-enter")),
								"yes".equals(attributeString(item, "global")),
								attributeInt(item,"max-repeat"),
								name,
								attributeString(item, "result").intern(),
								attributeString(item, "type").intern()));
			} else if (item.getNodeName().equals("relatedset-definition")) {
				attributeString(item, "table");
				parseMetadata(item, map);
			}
		}
	}

	/**
	 * Each child node of the result set or related set becomes one Record. The "count" attribute
	 * only sizes the list. A nested related set becomes a List<Record> stored under its table
	 * name.
	 */
	private List<Record> parseRecords(int fieldCount, Node resultSetOrRelatedSet, @Nullable String relationshipName) {
		List<Record> result = new ArrayList<>(attributeInt(resultSetOrRelatedSet, "count"));
		NodeList childNodes = resultSetOrRelatedSet.getChildNodes();
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node eachRecordNode = childNodes.item(i);
			// The "record-id" and "mod-id" attributes become the Record's recid and modid, which
			// update and delete later send back.
			long recid = attributeLong(eachRecordNode, "record-id");
			long modid = attributeLong(eachRecordNode, "mod-id");
			Record record = new Record(recid, modid, new LinkedHashMap<String, Object>(fieldCount));
			for (int j = 0; j < eachRecordNode.getChildNodes().getLength(); j++) {
				Node eachAttributeNode = eachRecordNode.getChildNodes().item(j);
				if (eachAttributeNode.getNodeName().equals("field")) {
					String fieldName = eachAttributeNode.getAttributes().getNamedItem("name").getTextContent();
					// The lookup uses the full name, so a portal field "Rel::Qty" finds its
					// definition before the prefix is stripped to "Qty" below.
					FieldDefinition definition = metadata.get(fieldName);
					if (fieldName.startsWith(relationshipName + "::")) {
						// Strip the relationship prefix from portal field names
						fieldName = fieldName.substring(relationshipName.length() + 2);
					}
					String textContent = eachAttributeNode.getTextContent();
					Object objectContent;
					// Empty text becomes null whatever the field type; fields with no definition
					// stay as plain strings.
					if (StringUtils.isEmpty(textContent)) {
						objectContent = null;
					} else if (definition != null && definition.isNumber()) {
						objectContent = numberFor(textContent, fieldName);
					} else if (definition != null && "date".equals(definition.result)) {
						objectContent = dateFor(textContent);
					} else if (definition != null && "time".equals(definition.result)) {
						objectContent = timeFor(textContent);
					} else if (definition != null && "timestamp".equals(definition.result)) {
						objectContent = timestampFor(textContent);
					} else {
						objectContent = textContent;					
					}
					record.getData().put(fieldName, objectContent);
				} else if (eachAttributeNode.getNodeName().equals("relatedset")) {
					String portalName = attributeString(eachAttributeNode, "table");
					// 16 is only the starting capacity of each portal row's map.
					record.getData().put(portalName, parseRecords(16, eachAttributeNode, portalName));
				}
			}
			result.add(record);
		}
		return result;
	}

	/**
	 * This hook and the two below return the text unchanged; subclasses can override them to
	 * convert server text into their own types.
	 */
	protected Object timestampFor(@NotNull String textContent) {
		return textContent;
	}

	protected Object timeFor(@NotNull String textContent) {
		return textContent;
	}

	protected Object dateFor(@NotNull String textContent) {
		return textContent;
	}

	/**
	 * Keeps only '-', digits and '.' and picks BigDecimal when a '.' is present, otherwise
	 * BigInteger. Example: "$1,234.50" gives "1234.50", a BigDecimal, while "1,000" gives
	 * BigInteger 1000. Text such as "abc" reduces to "", the constructor throws, and the original
	 * text is returned after a warning.
	 */
	protected Object numberFor(@NotNull String textContent, @Nullable String fieldName) {
		try {
			String numericString = textContent.replaceAll("[^\\-0-9.]", "");
			Object objectContent;
			objectContent = textContent.contains(".") ? new BigDecimal(numericString) : new BigInteger(numericString);
			return objectContent;
		} catch (Exception e) {
			log.log(Level.WARNING, "Unable to convert "+fieldName+" value of "+textContent+" to numeric value: "+e.toString());
			return textContent;
		}
	}

	/**
	 * A missing attribute makes getNamedItem return null, so this helper and the two below throw
	 * NullPointerException; the numeric ones throw NumberFormatException on non-numeric text.
	 */
	private String attributeString(Node eachAttributeNode, String attributeName) {
		return eachAttributeNode.getAttributes().getNamedItem(attributeName).getTextContent();
	}

	private int attributeInt(Node eachRecordNode, String attributeName) {
		return Integer.parseInt(eachRecordNode.getAttributes().getNamedItem(attributeName).getTextContent());
	}

	private long attributeLong(Node eachRecordNode, String attributeName) {
		return Long.parseLong(eachRecordNode.getAttributes().getNamedItem(attributeName).getTextContent());
	}

	/**
	 * Sends data as the request body to baseUrl. configureConnection skips the 401 check for
	 * output connections, so the check is done here, after the body has been written.
	 */
	public List<Record> post(String data) throws IOException, FMException, LoginFailedException {
		URL url = new URL(baseUrl);
		URLConnection conn = url.openConnection();
		configureConnection(conn, true);
		log.log(Level.INFO, "POST to "+ baseUrl+"?"+data);
		IOUtils.postDataToUrlConnection(data, conn);
		if (((HttpURLConnection) conn).getResponseCode() == 401) {
			throw new LoginFailedException("Login failed");
		}
		InputStream inputStream = conn.getInputStream();
		try {
			return parse(inputStream, url, data);
		} finally {
			IOUtils.closeQuietly(inputStream);
		}
	}

	public List<Record> insert(String baseArgs, Map<String, Object> data) throws IOException, FMException, LoginFailedException {
		return insert(baseArgs, data, null);
	}

	/**
	 * firstRequest must begin with exactly baseArgs, because _insertOrUpdate truncates back to
	 * that length for each follow-up request.
	 */
	public List<Record> insert(String baseArgs, Map<String, Object> data, @Nullable String extraArgs) throws IOException, FMException, LoginFailedException {
		log.log(Level.INFO, "Inserting {0} at {1} into {2} with extraArgs {3}", new Object[]{data, baseArgs, this, extraArgs});
		StringBuilder firstRequest = new StringBuilder(1024);
		firstRequest.append(baseArgs).append("&-new");
		return _insertOrUpdate(baseArgs, data, extraArgs, firstRequest);
	}

	public List<Record> update(String baseArgs, Record updateMe) throws FMException, IOException, LoginFailedException {
		return update(baseArgs, updateMe, null);
	}

	public List<Record> update(String baseArgs, Record updateMe, @Nullable String extraArgs) throws FMException, IOException, LoginFailedException {
		log.log(Level.INFO, "Updating {0} at {1} in {2} with extraArgs {3}", new Object[]{updateMe, baseArgs, this, extraArgs});
		StringBuilder firstRequest = new StringBuilder(1024);
		// A modid of -1, the value for records built without one, omits -modid, so the server
		// applies no modification-id check.
		firstRequest.append(baseArgs).append("&-edit&-recid=").append(updateMe.getRecid());
		if (updateMe.getModid()!=-1)
			firstRequest.append("&-modid=").append(updateMe.getModid());
		return _insertOrUpdate(baseArgs, updateMe.data, extraArgs, firstRequest);
	}

	/**
	 * Parent scalars and edits to existing portal rows all go into firstRequest. Deleted rows and
	 * new rows are queued in PortalSaveHelper. Any List value counts as a portal. Example: two new
	 * rows in "Items" go into two queued requests; the first POST carries the parent fields plus
	 * the first insert, and the second POST edits the parent by its recid and modid and carries
	 * the second insert plus extraArgs.
	 */
	private List<Record> _insertOrUpdate(String baseArgs, Map<String, Object> data, String extraArgs, StringBuilder firstRequest) throws IOException, FMException, LoginFailedException {
		PortalSaveHelper portalSaveHelper = new PortalSaveHelper();
		for (Map.Entry<String, Object> eachEntry : data.entrySet()) {
			if (!shouldWrite(eachEntry.getKey(), null))
				continue;
			if (eachEntry.getValue() instanceof List) {
				List<Record> recordList = (List<Record>) eachEntry.getValue();
				for (Record eachPortalRow : recordList) {
					// A row that is marked deleted but was never saved has nothing on the server
					// to remove, so it is skipped.
					if (eachPortalRow.deleted && eachPortalRow.getRecid() == 0)
						continue;
					if (eachPortalRow.isDeleted()) {
						portalSaveHelper.queueDeletion(eachEntry.getKey(), eachPortalRow.getRecid());
					} else if (eachPortalRow.getRecid() == 0) {
						portalSaveHelper.queueInsertion(eachEntry.getKey(), eachPortalRow);
					} else {
						// Recording this recid stops parseNewRecIdsFrom from mistaking this
						// existing row for a newly inserted one.
						portalSaveHelper.addExistingRecId(eachEntry.getKey(), eachPortalRow.getRecid());
						for (Map.Entry<String, Object> kv : eachPortalRow.getData().entrySet()) {
							if (!shouldWrite(kv.getKey(), eachEntry.getKey()))
								continue;
							firstRequest.append("&");
							// Keys that already contain "::" are written as given; bare keys get
							// the portal's relationship prefix.
							if (!kv.getKey().contains("::")) {
								firstRequest.append(urlEncode(eachEntry.getKey())).append("::");
							}
							firstRequest.append(urlEncode(kv.getKey())).append(".").append(eachPortalRow.getRecid()).append("=").append(urlEncode(kv.getValue()));
						}
					}
				}
			} else {
				firstRequest.append("&").append(urlEncode(eachEntry.getKey())).append("=");
				// A null value is still sent, as "key=" with an empty value.
				if (eachEntry.getValue() != null) {
					firstRequest.append(urlEncode(eachEntry.getValue().toString()));
				}
			}
		}
		Iterator<QueuedRequest> queueIterator = portalSaveHelper.queuedRequests.iterator();
		QueuedRequest currentQueuedRequest = null;
		// The first queued request rides along with the parent's fields, so a save with one insert
		// per portal needs only one POST. extraArgs are appended only to the last request sent:
		// here when at most one request is queued, otherwise inside the loop.
		if (queueIterator.hasNext()) {
			currentQueuedRequest = queueIterator.next();
			currentQueuedRequest.appendPostDataTo(firstRequest);
		}
		if (!queueIterator.hasNext() && extraArgs != null) {
			firstRequest.append(extraArgs);
		}
		try
		{
			// Post primary results.
			List<Record> newestResponse = post(firstRequest.toString());
			while (queueIterator.hasNext()) {
				// The parent record from the last reply carries the current modid, so the next
				// -edit passes the modification check.
				Record mainRecord = newestResponse.get(0);

				// Process insert recids...
				currentQueuedRequest.parseNewRecIdsFrom(portalSaveHelper, mainRecord);

				// Fetch next queued request to be posted
				currentQueuedRequest = queueIterator.next();

				// Append next queued request
				firstRequest.setLength(baseArgs.length());
				firstRequest
								.append("&-edit&-recid=")
								.append(mainRecord.getRecid())
								.append("&-modid=")
								.append(mainRecord.getModid());
				currentQueuedRequest.appendPostDataTo(firstRequest);

				// Append extra args if we're last.
				if (!queueIterator.hasNext() && extraArgs != null) {
					firstRequest.append(extraArgs);
				}

				// Post
				newestResponse = post(firstRequest.toString());
			}
			// Only the reply to the last POST is returned.
			return newestResponse;
		} catch (FMException e) {
			// Handle the field missing better...
			if (e.getErrorCode() == 102) {
				get(baseArgs + "&-findany");
				for (Map.Entry<String, Object> eachPostEntry : data.entrySet()) {
					if (eachPostEntry.getValue() instanceof List) {
						List<Record> list = (List<Record>) eachPostEntry.getValue();
						for (Record eachPortalRow : list) {
							for (String eachKey : eachPortalRow.data.keySet()) {
								if (!this.metadata.containsKey(eachKey) && !this.metadata.containsKey(eachPostEntry.getKey()+"::"+eachKey)) {
									throw new FMException(e.getErrorCode(), "Field is missing: '"+eachKey+"' in portal '"+eachPostEntry.getKey()+"'", e);
								}
							}
						}
					} else {
						if (!this.metadata.containsKey(eachPostEntry.getKey())) {
							throw new FMException(e.getErrorCode(), "Field is missing: '"+eachPostEntry.getKey()+"'", e);
						}
					}
				}
			}
			throw e;
		}
	}

	/**
	 * Each round takes at most one entry from each pending iterator and posts them together as an
	 * edit of the first record of the previous reply; it stops after a round finds nothing.
	 * Example: insert queue [a, b] and delete queue [d] give one POST with a and d, a second with
	 * b, then an empty round that ends the loop.
	 */
	private List<Record> flushQueued(List<Record> post, String baseArgs, List<Iterator<String>> pendingOperations) throws FMException, IOException, LoginFailedException {
		List<Record> result = post;
		StringBuilder queueBuffer = new StringBuilder();
		do {
			Record first = result.get(0);
			queueBuffer.setLength(0);
			for (Iterator<String> eachQueue : pendingOperations) {
				if (eachQueue.hasNext()) {
					queueBuffer.append(eachQueue.next());
				}
			}
			if (queueBuffer.length() != 0) {
				log.log(Level.INFO, "Flushing queued insert/delete operations");
				result = post(baseArgs + "&-edit&-recid=" + first.getRecid() + "&-modid=" + first.getModid() + queueBuffer);
			}
		} while (queueBuffer.length() != 0);
		return result;
	}

	public void delete(String baseArgs, long recid, long modid) throws IOException, FMException, LoginFailedException {
		// Only negative recids are rejected; a modid of -1 omits the modification check.
		if (recid<0)
			throw new IllegalArgumentException();
		String modidArg = modid == -1 ? "" : "&-modid="+modid;
		post(baseArgs+"&-delete&-recid="+recid+modidArg);
	}

	/**
	 * Appends the parent's writable fields to sb and passes portal rows to appendEncodedPortalRow.
	 * For inserts, null and empty values are left out. The result lists iterators over the insert
	 * queues, then the delete queues, in the form flushQueued consumes.
	 */
	private List<Iterator<String>> appendEncodedRecordTo(StringBuilder sb, Map<String, Object> data, boolean isInsert) throws UnsupportedEncodingException {
		Map<String, List<String>> insertBatches = new HashMap<>();
		Map<String, List<String>> deleteBatches = new HashMap<>();
		for (Map.Entry<String, Object> eachEntry : data.entrySet()) {
			if (!shouldWrite(eachEntry.getKey(), null))
				continue;
			if (eachEntry.getValue() instanceof List) {
				List<Record> portalRows = (List<Record>) eachEntry.getValue();
				for (Record eachPortalRow : portalRows) {
					appendEncodedPortalRow(sb, eachEntry.getKey(), eachPortalRow, insertBatches, deleteBatches);
				}
			} else {
				if (isInsert && (eachEntry.getValue()==null || eachEntry.getValue().equals(""))) {
					// Don't bother posting empty values for create
					continue;
				}
				sb.append("&").append(urlEncode(eachEntry.getKey())).append("=");
				if (eachEntry.getValue() != null)
					sb.append(urlEncode(eachEntry.getValue().toString()));
			}
		}
		List<Iterator<String>> allQueues = new LinkedList<>();
		for (List<String> eachInsertQueue : insertBatches.values()) {
			allQueues.add(eachInsertQueue.iterator());
		}
		for (List<String> eachDeleteQueue : deleteBatches.values()) {
			allQueues.add(eachDeleteQueue.iterator());
		}
		return allQueues;
	}

	private void appendEncodedPortalRow(StringBuilder sb, String relationshipName, Record portalRow, Map<String, List<String>> insertBatches, Map<String, List<String>> deleteBatches) throws UnsupportedEncodingException {
		// The first deleted row per relationship is appended inline and registers an empty queue;
		// later ones are queued. Deleted rows with recid 0 add nothing at all.
		if (portalRow.isDeleted()) {
			String cmd = "&-delete.related=" + relationshipName + "." + portalRow.getRecid();
			List<String> deleteQueue = deleteBatches.get(relationshipName);
			if (portalRow.getRecid() != 0) {
				if (deleteQueue == null) {
					deleteBatches.put(relationshipName, new LinkedList<String>());
					sb.append(cmd);
				} else {
					deleteQueue.add(cmd);
				}
			}
			return;
		}

		// Marks where this row's data starts, so a queued insert can be cut back out of sb.
		int startingLength = sb.length();
		for (Map.Entry<String, Object> eachEntry : portalRow.getData().entrySet()) {
			if (!shouldWrite(eachEntry.getKey(), relationshipName))
				// Skip fields the user can't write to
				continue;
			sb
							.append("&");
			String key = eachEntry.getKey();
			if (key.contains("::")) {
				sb.append(urlEncode(key));
			} else {
				sb.append(urlEncode(relationshipName + "::" + key));
			}
			sb
							.append(".")
							.append(portalRow.getRecid())
							.append("=");
			if (eachEntry.getValue() != null)
				sb.append(urlEncode(eachEntry.getValue().toString()));
		}

		// Example: new rows X and Y in "Items". X stays in sb and registers an empty queue. Y's
		// text, everything from startingLength onward, is copied to the queue and removed from sb.
		if (portalRow.getRecid() == 0) {
			List<String> insertQueue = insertBatches.get(relationshipName);
			if (insertQueue == null) {
				// Keep this insert in this batch, and establish it as the beginning of the batch.
				insertBatches.put(relationshipName, new LinkedList<String>());
			} else {
				// Queue this post data to be sent in a later request.
				String insertPostData = sb.substring(startingLength);
				insertQueue.add(insertPostData);

				// Remove this insert from this batch, unless it's the first record, which we will want to post with everything else.
				sb.setLength(startingLength);
			}
		}
	}

	/**
	 * With no filter, every field is writable; otherwise relationshipName is null for top-level
	 * fields and the portal name for portal fields.
	 */
	protected boolean shouldWrite(String key, @Nullable String relationshipName) {
		return fieldFilter == null || !fieldFilter.isReadOnly(key, relationshipName);
	}

	/**
	 * Null becomes the empty string; any other value goes through toString and UTF-8 form
	 * encoding, in which a space becomes '+'.
	 */
	public static String urlEncode(Object o) {
		return o == null ? "" : urlEncode(o.toString());
	}

	public static String urlEncode(String s) {
		try {
			return s == null ? "" : URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public static String urlDecode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The header holds username:password, encoded with the platform default charset and then
	 * base64. For reads, getResponseCode sends the request at once. POSTs must write their body
	 * before that call, so they skip it here.
	 */
	private void configureConnection(URLConnection connection, boolean doOuput) throws IOException, LoginFailedException {
		if (password != null) {
			//noinspection restriction
			connection.setRequestProperty("Authorization", "Basic "+new BASE64Encoder().encode((username+":"+password).getBytes()));
		}
		connection.setDoOutput(doOuput);
		if (!doOuput && ((HttpURLConnection)connection).getResponseCode() == 401) {
			throw new LoginFailedException("Login failed");
		}
	}

	@Override
	public String toString() {
		// Shows the username and base URL only; the password is left out.
		return "FMRestClient{"+username+"@"+baseUrl+'}';
	}

	public void setRelatedSetsFilter(boolean b) {
		// Stored in defaultParameters, so it takes effect on later GETs only.
		defaultParameters.put(RELATEDSETS_FILTER, b ? "layout" : "none");
	}

	public boolean isRelatedSetsFilter() {
		return "layout".equals(defaultParameters.get(RELATEDSETS_FILTER));
	}

	public void setRelatedSetsMax(int maxOrNegativeOne) {
		// Any negative value is stored as "all"; for example, -1 gives "all" and 5 gives "5".
		defaultParameters.put(RELATEDSETS_MAX, maxOrNegativeOne < 0 ? "all" : String.valueOf(maxOrNegativeOne));
	}

	/**
	 * Precondition: setRelatedSetsMax must have been called first. With nothing stored, parseInt
	 * receives null and throws NumberFormatException.
	 */
	public int getRelatedSetsMax() {
		String max = defaultParameters.get(RELATEDSETS_MAX);
		return "all".equals(max) ? -1 : Integer.parseInt(max);
	}

	public List<Record> save(@NotNull String baseArgs, @NotNull Record record) throws FMException, IOException, LoginFailedException {
		return save(baseArgs, record, null);
	}

	/**
	 * Chooses by state: a deleted record is deleted and an empty list is returned; recid 0 means a
	 * new record and is inserted; anything else is updated with its recid and modid.
	 */
	public List<Record> save(@NotNull String baseArgs, @NotNull Record record, @Nullable String extraArgs) throws FMException, IOException, LoginFailedException {
		if (record.isDeleted()) {
			delete(baseArgs, record.recid, record.modid);
			return Collections.<Record>emptyList();
		} else if (record.getRecid() == 0) {
			return insert(baseArgs, record.getData(), extraArgs);
		} else {
			return update(baseArgs, record, extraArgs);
		}
	}

	/**
	 * Returning true excludes a field from every write path: parent fields, portal edits, inserts
	 * and distant updates.
	 */
	public static interface FieldFilter {
		boolean isReadOnly(String key, @Nullable String relationshipName);
	}

	/**
	 * Built only by parseMetadata from a field-definition element; result holds the result type
	 * that parseRecords compares with number, date, time and timestamp.
	 */
	public static final class FieldDefinition {
		final boolean autoEnter;
		final boolean global;
		/**
		 * Taken from the "max-repeat" attribute.
		 */
		final int repetitions;
		final String name;
		final String result;
		final String type;

		private FieldDefinition(boolean autoEnter, boolean global, int repetitions, String name, String result, String type) {
			this.autoEnter = autoEnter;
			this.global = global;
			this.repetitions = repetitions;
			this.name = name;
			this.result = result;
			this.type = type;
		}

		public boolean isNumber() {
			return "number".equals(result);
		}
	}

	/**
	 * A recid of 0 means the row has not been saved yet, and a modid of -1 means no modification
	 * check. recid is not final because parseNewRecIdsFrom fills it in after a portal insert.
	 */
	public static final class Record {
		long recid;
		final long modid;
		/**
		 * Stored as passed, so set changes the caller's map. Values are strings, numbers, null, or
		 * List<Record> for portals.
		 */
		final Map<String, Object> data;
		private boolean deleted;

		public Record(Map<String, Object> data) {
			this(0, -1, data);
		}

		public Record(long recid, long modid, Map<String, Object> data) {
			this.recid = recid;
			this.modid = modid;
			this.data = data;
		}

		public long getRecid() {
			return recid;
		}

		public long getModid() {
			return modid;
		}

		public Map<String, Object> getData() {
			return data;
		}

		public void set(String fieldName, String value) {
			data.put(fieldName, value);
		}

		public void set(String fieldName, int value) {
			data.put(fieldName, value);
		}

		/**
		 * Any List value is treated as a portal by _insertOrUpdate and appendEncodedRecordTo.
		 */
		public void set(String fieldName, List<Record> value) {
			data.put(fieldName, value);
		}

		public Object get(String fieldName) {
			return data.get(fieldName);
		}

		/**
		 * Returns null when the field is absent, and throws ClassCastException if the value is not
		 * a List.
		 */
		public List<Record> getPortal(String child) {
			//noinspection unchecked
			return (List<Record>) get(child);
		}

		public boolean isDeleted() {
			return deleted;
		}

		public void setDeleted(boolean deleted) {
			this.deleted = deleted;
		}

		@Override
		public String toString() {
			return "Record{" +
					"recid=" + recid +
					", modid=" + modid +
					", deleted=" + deleted +
					", data.size=" + data.size() +
					'}';
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;

			Record record = (Record) o;

			if (deleted != record.deleted) return false;
			if (modid != record.modid) return false;
			if (recid != record.recid) return false;
			if (!data.equals(record.data)) return false;

			return true;
		}

		@Override
		public int hashCode() {
			int result = (int) (recid ^ (recid >>> 32));
			result = 31 * result + (int) (modid ^ (modid >>> 32));
			result = 31 * result + data.hashCode();
			result = 31 * result + (deleted ? 1 : 0);
			return result;
		}
	}

	/**
	 * One POST's share of portal work: at most one insert and one delete for each relationship,
	 * because both maps are keyed by relationship, plus distant-field updates for rows inserted by
	 * an earlier request.
	 */
	private class QueuedRequest {
		private final String relationshipName;
		/**
		 * PortalSaveHelper.queueDeletion sends each further deletion for a relationship to a later
		 * request.
		 */
		private Map<String, Long> deletedRecIdsByRelationship = new HashMap<>(12);
		public Map<String, Record> inserts = new HashMap<>(12);
		public List<Record> distantUpdates = new LinkedList<>();
		/**
		 * Identity keys keep lookups stable even though a Record's hashCode changes once its recid
		 * is filled in.
		 */
		private final Map<Record, String> distantRelationshipNames = new IdentityHashMap<>();

		public QueuedRequest(String relationshipName) {
			this.relationshipName = relationshipName;
		}

		/**
		 * Appends distant updates, then inserts, then deletes. Inserts write only fields without
		 * "::", using recid 0. Example: {Qty=2, Product::Name=x} inserted into "Items" writes
		 * "&Items::Qty.0=2", and Product::Name is written by the next request. A row with no
		 * writable field of its own throws RuntimeException.
		 */
		public void appendPostDataTo(StringBuilder sb) {
			for (Record eachSecondary : distantUpdates) {
				appendDistantFields(sb, eachSecondary);
			}
			for (Map.Entry<String, Record> eachInsertEntry : inserts.entrySet()) {
				boolean atLeastOne = false;
				for (Map.Entry<String, Object> kv : eachInsertEntry.getValue().getData().entrySet()) {
					if (!kv.getKey().contains("::") && shouldWrite(kv.getKey(), eachInsertEntry.getKey())) {
						atLeastOne = true;
						sb.append("&")
										.append(urlEncode(eachInsertEntry.getKey()))
										.append("::")
										.append(urlEncode(kv.getKey()))
										.append(".")
										.append(eachInsertEntry.getValue()
														.getRecid())
										.append("=")
										.append(urlEncode(kv.getValue()));
					}
				}
				if (!atLeastOne) {
					throw new RuntimeException("Cannot create portal row in " + eachInsertEntry.getKey() + " because only distant fields are specified for writing. You must specify at least one field value which is from the destination portal, so the record can be created. " + eachInsertEntry.getValue()
									.getData());
				}
			}
			for (Map.Entry<String, Long> eachDeleteEntry : deletedRecIdsByRelationship.entrySet()) {
				String relationshipName = urlEncode(eachDeleteEntry.getKey());
				String cmd = "&-delete.related=" + relationshipName + "." + eachDeleteEntry.getValue();
				sb.append(cmd);
			}
		}

		/**
		 * Writes only "::" fields, using the recid that parseNewRecIdsFrom set after the previous
		 * POST, and applies the filter with the relationship recorded when the update was queued.
		 */
		private void appendDistantFields(StringBuilder sb, Record record) {
			String distantRelationship = distantRelationshipNames.get(record);
			for (Map.Entry<String, Object> kv : record.getData().entrySet()) {
				if (kv.getKey().contains("::") && shouldWrite(kv.getKey(), distantRelationship)) {
					sb.append("&").append(urlEncode(kv.getKey())).append(".").append(record.getRecid()).append("=").append(urlEncode(kv.getValue()));
				}
			}
		}

		/**
		 * Scans the returned portal from its last row backward and takes the first recid not yet
		 * known for that relationship. Example: returned recids [10, 11, 12] with known {10, 11}
		 * give the new row 12, which is then added to the known set.
		 */
		private void parseNewRecIdsFrom(PortalSaveHelper portalSaveHelper, Record mainRecord) {
			for (Map.Entry<String, Record> eachInsertEntry : inserts.entrySet()) {
				Record newlyInsertedPortalRow = eachInsertEntry.getValue();
				List<Record> mainPortalRecords = mainRecord.getPortal(eachInsertEntry.getKey());
				if (mainPortalRecords != null) {
					// The last will usually be the new one.
					for (ListIterator<Record> listIterator = mainPortalRecords.listIterator(mainPortalRecords.size());listIterator.hasPrevious(); ) {
						Record eachMainRecord = listIterator.previous();
						Set<Long> alreadySavedRecIds = portalSaveHelper.existingRecIds.get(eachInsertEntry.getKey());
						if (alreadySavedRecIds == null || !alreadySavedRecIds.contains(eachMainRecord.getRecid())) {
							newlyInsertedPortalRow.recid = eachMainRecord.getRecid();
							portalSaveHelper.addExistingRecId(eachInsertEntry.getKey(), eachMainRecord.getRecid());
							break;
						}

					}
				} else {
					// A missing portal in the reply only logs a warning; the inserted row keeps
					// recid 0.
					log.log(Level.WARNING, "No insert result for insert entry '"+eachInsertEntry.getKey()+"' "+eachInsertEntry.getValue()+". This can happen if you try to insert an empty portal row.");
				}
			}
		}
	}

	/**
	 * Lives for one save. queuedRequests is posted in order, and existingRecIds holds the recids
	 * already present in each portal.
	 */
	private class PortalSaveHelper {
		List<QueuedRequest> queuedRequests = new LinkedList<>();

		private Map<String, Set<Long>> existingRecIds = new HashMap<>();

		/**
		 * Example: deletions d1 and d2 in "Items" go to the first and second requests, creating
		 * requests as needed.
		 */
		public void queueDeletion(String relationshipName, long recid) {
			QueuedRequest queuedRequest = firstQueuedRequestWithoutDeletionFor(relationshipName);
			queuedRequest
							.deletedRecIdsByRelationship
							.put(relationshipName, recid);
		}

		@NotNull
		private QueuedRequest firstQueuedRequestWithoutDeletionFor(String relationshipName) {
			for (QueuedRequest eachQueued : queuedRequests) {
				if (!eachQueued.deletedRecIdsByRelationship.containsKey(relationshipName)) {
					return eachQueued;
				}
			}
			QueuedRequest result = new QueuedRequest(relationshipName);
			queuedRequests.add(result);
			return result;
		}

		/**
		 * Puts the row into the first request without an insert for this relationship, creating
		 * one at the end if none exists. When the row has non-null distant values, it also adds a
		 * distant update to the request right after that one, because the new recid is only known
		 * after the insert has been posted.
		 */
		public void queueInsertion(String relationshipName, Record insertMe) {
			ListIterator<QueuedRequest> iterator = queuedRequests.listIterator();
			boolean didInsert = false;
			while (iterator.hasNext()) {
				QueuedRequest eachQueued = iterator.next();
				if (!eachQueued.inserts.containsKey(relationshipName)) {
					eachQueued.inserts.put(relationshipName, insertMe);
					didInsert = true;
					break;
				}
			}
			if (!didInsert) {
				QueuedRequest newRequest = new QueuedRequest(relationshipName);
				newRequest.inserts.put(relationshipName, insertMe);
				iterator.add(newRequest);
			}
			if (hasDistantValues(insertMe)) {
				log.log(Level.INFO, insertMe+" in "+relationshipName+" contains distant values, queueing up secondary update to write these");
				QueuedRequest secondaryUpdate;
				// The cursor sits just past the request holding the insert, so next() returns the
				// request after it; when there is none, a new request is added.
				if (iterator.hasNext()) {
					secondaryUpdate = iterator.next();
				} else {
					iterator.add(secondaryUpdate = new QueuedRequest(relationshipName));
				}
				secondaryUpdate.distantUpdates.add(insertMe);
				secondaryUpdate.distantRelationshipNames.put(insertMe, relationshipName);
			}
		}

		/**
		 * Only non-null values under keys containing "::" count.
		 */
		private boolean hasDistantValues(Record record) {
			for (Map.Entry<String, Object> eachEntry : record.getData().entrySet()) {
				if (eachEntry.getKey().contains("::") && (eachEntry.getValue() != null)) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Used both for rows that already existed and for rows whose recid was just learned, so
		 * later scans skip them.
		 */
		public void addExistingRecId(String relationship, long recid) {
			CollectionUtils.putInMultiMapSet(existingRecIds, relationship, recid);
		}
	}
}
