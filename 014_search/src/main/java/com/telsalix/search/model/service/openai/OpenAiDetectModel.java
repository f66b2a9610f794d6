package com.telsalix.search.model.service.openai;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.exception.HSRequestException;
import com.telsalix.search.model.TenantModel;
import com.telsalix.search.model.service.IDetectModel;
import com.telsalix.search.model.service.IServiceModel;
import com.telsalix.search.model.service.LanguageType;
import com.telsalix.search.model.service.TagModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kong.unirest.HttpResponse;
import kong.unirest.Unirest;
import kong.unirest.UnirestException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Auto-detect tagging model.
 */
public class OpenAiDetectModel extends TenantModel implements IServiceModel, IDetectModel {

	private static final Logger LOGGER = LoggerFactory.getLogger(OpenAiDetectModel.class);

	/**
	 * Field initializers run after the TenantModel constructor returns, so getTenant() can be used
	 * here. Each value is read once per instance, so later configuration changes are not seen.
	 */
	private final String host = SystemConfigurations.tenant(getTenant()).getAutoDetectHost();
	private final LanguageType lang = SystemConfigurations.tenant(getTenant()).getAutoDetectLang();
	private final String key = SystemConfigurations.tenant(getTenant()).getAutoDetectKey();
	private final float threshold = SystemConfigurations.tenant(getTenant()).getAutoThreshold();
	private final int best = SystemConfigurations.tenant(getTenant()).getAutoBest();
	private final String service = SystemConfigurations.tenant(getTenant()).getAutoDetectService();
	private final String aiQuery = SystemConfigurations.tenant(getTenant()).getAutoDetectQuery();

	public OpenAiDetectModel(Tenant tenant) throws HSException {
		super(tenant);
	}

	@Override
	public String getName() {
		return "OpenAI - Image tagging";
	}

	@Override
	public boolean isUp() {
		// Test request
		String url = getHost() + "v1/responses";
		// Probes the endpoint with a minimal "Hi" request to the configured model, without sending
		// any image.
		try {
			HttpResponse<String> response = Unirest.post(url)
					.header("Content-Type", "application/json")
					.header("Authorization", "Bearer " + key)
					.body(getHiJson(service))
					.asString();

			// A failed request or any response rejected by HSException.check is reported as down
			// rather than thrown.
			HSException.check(response);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public String getHost() {
		// Normalizes the host so "v1/responses" can be appended directly. For example, "h" becomes
		// "h/" and "h/" is left as it is.
		return host.endsWith("/") ? host : host + "/";
	}

	@Override
	public float getThreshold() {
		return threshold;
	}

	@Override
	public int getBest() {
		return best;
	}

	@Override
	public String getLang() {
		return lang.getName();
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public List<TagModel> fetch(final InputStream image) throws UnirestException, HSException, IOException, InterruptedException, ExecutionException, TimeoutException {
		ImageBase64RequestModel request = new ImageBase64RequestModel(image);
		String base64 = request.getData();
		// The base64 data from ImageBase64RequestModel is sent as the "image_url" value.
		String bodyJson = getBodyJsonByUrl(service, aiQuery, base64);

		// The timeout is in seconds. If it expires, get() throws TimeoutException out of fetch.
		long timeout = SystemConfigurations.tenant(getTenant()).getCloudTimeout();
		HttpResponse<String> response = Unirest.post(getHost() + "v1/responses")
				.header("Content-Type", "application/json")
				.header("Authorization", "Bearer " + key)
				.body(bodyJson)
				.asStringAsync().get(timeout, TimeUnit.SECONDS);

		HSException.check(response);

		String body = response.getBody();
		String unsafeMsg = parseMessage(body);
		return build(unsafeMsg);
	}

	private String getHiJson(String model) {
		return """
				{
				  "model": "%s",
				  "input": [
				    {
				      "role": "user",
				      "content": [
				        {
				          "type": "input_text",
				          "text": "Hi"
				        }
				      ]
				    }
				  ]
				}
				""".formatted(model);
	}

	/**
	 * @param model   the model ID
	 * @param query   the query string
	 * @param fileUrl the image reference sent as "image_url"
	 * @return the JSON body String
	 */
	private String getBodyJsonByUrl(String model, String query, String fileUrl) {
		// The prompt starts with ". " because it is appended to the configured query. It quotes
		// field names with single quotes since it is placed inside a JSON string.
		final var formatPrompt = """
				. Provide a list of the top %s tags with confidence scores.  If a list is defined, repeat tags for the following languages: [%s]. Return only a valid object 'tags' with an array of object with a field 'tag' (containing the tag) and a field 'confidence' (with a floating point number between 0 and 1).""".formatted(best, getLang());

		return """
				{
				  "model": "%s",
				  "input": [
				    {
				      "role": "user",
				      "content": [
				        {
				          "type": "input_text",
				          "text": %s
				        },
				        {
				          "type": "input_image",
				          "image_url": "%s"
				        }
				      ]
				    }
				  ]
				}
				""".formatted(model, new Gson().toJson(query + formatPrompt), fileUrl);
	}

	/**
	 * Returns the Message text part of a Chat response JSON string.
	 * <p>
	 * For example:
	 * <pre>{@code
	 * {
	 *   "output": [
	 *     {
	 *       "type": "message",
	 *       "content": [
	 *         {
	 *           "type": "output_text",
	 *           "text": "The image depicts a scenic mountain landscape ..."
	 *         }
	 *       ]
	 *     }
	 *   ]
	 * }
	 * }</pre>
	 *
	 * @param unsafeJson an unsafe JSON String
	 * @return the "text" value of a message type
	 */
	public String parseMessage(String unsafeJson) throws HSRequestException {
		// Rejects bodies over 16 KiB (16384 characters) before any parsing.
		if (unsafeJson.length() > 1024 * 16) {
			throw new HSRequestException("Response JSON too large to parse.");
		}

		try {
			JsonObject jsonObj = JsonParser.parseString(unsafeJson).getAsJsonObject();
			// The usage fields are required. If they are missing, the resulting exception is
			// wrapped as HSRequestException even when a message is present.
			int inputTokens = jsonObj.get("usage").getAsJsonObject().get("input_tokens").getAsInt();
			int outputTokens = jsonObj.get("usage").getAsJsonObject().get("output_tokens").getAsInt();
			LOGGER.info("OpenAI input_tokens: {}, output_tokens: {}", inputTokens, outputTokens);

			JsonArray jsonArray = jsonObj.getAsJsonArray("output");
			// Returns the first output_text of the first message item. Items of other types are
			// skipped.
			for (JsonElement j : jsonArray) {
				String type = j.getAsJsonObject().get("type").getAsString();
				if ("message".equals(type)) {
					JsonArray data = j.getAsJsonObject().getAsJsonArray("content");
					for (JsonElement d : data) {
						String dataType = d.getAsJsonObject().get("type").getAsString();
						if ("output_text".equals(dataType)) {
							return d.getAsJsonObject().get("text").getAsString();
						}
					}
				}
			}
		} catch (Exception e) {
			LOGGER.error("Failed to parse JSON from model output:\n{}", unsafeJson);
			throw new HSRequestException(e);
		}

		// Reached when no message item carries output_text.
		throw new HSRequestException("No message type found in response JSON.");
	}

	/**
	 * Builds a list of tags from a valid JSON object string expecting a list of "tags" objects.
	 * <p>
	 * For example:
	 * <pre>{@code
	 * {"tags":[
	 *    {"tag":"apple","confidence":0.9},
	 *    {"tag":"red","confidence":0.85},
	 *    {"tag":"fruit","confidence":0.95}
	 *  ]
	 * }
	 * }</pre>
	 *
	 * @param unsafeMsg a valid JSON object String
	 * @return a list of TagModel items
	 */
	public List<TagModel> build(String unsafeMsg) {
		List<TagModel> tagModels = new ArrayList<>();

		Gson gson = new Gson();
		// If the message is not a JSON object or has no "tags" array, the error propagates. Only
		// individual bad tags are logged and skipped.
		JsonObject jsonObj = JsonParser.parseString(unsafeMsg).getAsJsonObject();
		JsonArray tags = jsonObj.getAsJsonArray("tags");
		for (JsonElement j : tags) {
			// This lowercases keys as well as values, so "Tag" or "CONFIDENCE" still map onto
			// TagModel fields.
			String tag = j.toString().toLowerCase(); // lowercase the whole tag object
			try {
				TagModel t = gson.fromJson(tag, TagModel.class);
				tagModels.add(t);
				LOGGER.info("... parsed tag: {} with confidence: {}", t.getTag(), t.getConfidence());
			} catch (Exception e) {
				LOGGER.error("Failed to parse tag from model output:\n{}", tag);
			}
		}

		// Threshold and best are not applied here. The returned list is unmodifiable.
		return tagModels.stream().sorted(TagModel.byConfidence()).toList();
	}

}
