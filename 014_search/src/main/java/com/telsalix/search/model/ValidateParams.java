/*
 * Turns raw HTTP request input from a Javalin Context into checked values and model objects for
 * the service's handlers, and compares client version strings with the running build. Path, query
 * and header values go through Javalin validator chains, where a failed check makes get() throw
 * Javalin's ValidationException with the given message, and getOrDefault supplies a fallback for
 * an absent value. JSON bodies are bound by bodyValidator, while multipart and attribute-update
 * requests are parsed by hand and rejected with HSRequestException, whose message is a key and a
 * detail joined by "^". Every member is static and keeps no state; only tenant settings and the
 * build version are read from SystemConfigurations.
 */
package com.telsalix.search.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.telsalix.p4java.core.IMapEntry;
import com.telsalix.p4java.impl.generic.core.MapEntry;
import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.controller.RawSearchFilter;
import com.telsalix.search.dsl.QueryParser;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.exception.HSRequestException;
import com.telsalix.search.indexer.changes.IndexRequestModel;
import com.telsalix.search.preview.WorkerCapability;

import io.javalin.http.Context;
import io.javalin.http.UploadedFile;

import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.apache.maven.artifact.versioning.ComparableVersion;

/**
 * Holds only static helpers and no fields, so the methods can be called from any handler without
 * setup.
 */
public class ValidateParams {

    /**
     * Reads the "ver" path segment and accepts it only when isVersion recognises it, so an unknown
     * API version fails validation before any handler work.
     */
    public static String getVersion(Context ctx) {
        return ctx.pathParamAsClass("ver", String.class)
                .check(ValidateParams::isVersion, "Version not supported")
                .get();
    }

    private static boolean isVersion(String version) {
        // Exact string match: "v1.3" passes, but "V1.3", "v1.0" or "v2" fall through to false.
        switch (version) {
            case "v1":
            case "v1.1":
            case "v1.2":
            case "v1.3":
            case "v1.4":
            case "v1.5": return true;
        }
        return false;
    }

    /**
     * A request without an X-Tenant-ID header, or with an empty one, is served as the "default"
     * tenant; a header that is present must be 7 to 255 characters long and already known to
     * SystemConfigurations.
     */
    public static Tenant getTenant(Context ctx) {
        String tenantHeader = ctx.header("X-Tenant-ID");
        if (StringUtils.isEmpty(tenantHeader)) {
            return new Tenant("default");
        } else {
            String tenantID = ctx.headerAsClass("X-Tenant-ID", String.class)
                    .check(c -> c.length() > 6, "Requires valid Tenant UUID")
                    .check(c -> c.length() < 256, "Prefix too long")
                    .check(SystemConfigurations::hasTenant, "Unknown tenant")
                    .get();
            return new Tenant(tenantID);
        }
    }

    public static String getAlias(Context ctx) {
        return ctx.pathParamAsClass("alias", String.class)
                .get();
    }

    /**
     * Accepts a DSL term only if it appears in QueryParser.ruleNames; the array is wrapped in a
     * list on every call so that contains can be used.
     */
    public static String getTerm(Context ctx) {
        return ctx.pathParamAsClass("term", String.class)
                .check(c -> Arrays.asList(QueryParser.ruleNames).contains(c), "Unknown DSL term")
                .get();
    }

    public static String getPrefix(Context ctx) {
        // The prefix is optional and defaults to ""; when given it must be under 1024 characters.
        return ctx.queryParamAsClass("prefix", String.class)
                .check(c -> c == null || c.length() < 1024, "Prefix too long")
                .getOrDefault("");
    }

    public static String getSort(Context ctx) {
        // Only "popular" or "alpha" are allowed, compared without case, and the value is returned
        // with the caller's casing, e.g. "Popular" stays "Popular"; an absent sort means "alpha".
        return ctx.queryParamAsClass("sort", String.class)
                .check(c -> c == null || "popular".equalsIgnoreCase(c) || "alpha".equalsIgnoreCase(c), "Unknown sort (popular|alpha)")
                .getOrDefault("alpha");
    }

    /**
     * Unlike getSort, the search sort and aggs values are passed through unchecked, with "" when
     * absent.
     */
    public static String getSearchSort(Context ctx) {
        return ctx.queryParamAsClass("sort", String.class).getOrDefault("");
    }

    public static String getSearchAggs(Context ctx) {
        return ctx.queryParamAsClass("aggs", String.class).getOrDefault("");
    }

    public static String getSearch(Context ctx) {
        // The search parameter is required: get() fails validation when it is missing.
        return ctx.queryParamAsClass("search", String.class).get();
    }

    public static Integer getFrom(Context ctx) {
        // from defaults to 0 and has no range check here.
        return ctx.queryParamAsClass("from", Integer.class).getOrDefault(0);
    }

    public static Integer getSize(Context ctx) {
        // size defaults to 10 and is capped at 1000 inclusive, so size=1000 passes and size=1001
        // fails; no lower bound is checked.
        return ctx.queryParamAsClass("size", Integer.class)
                .check(s -> s <= 1000, "Max value exceeded for query parameter 'size' (1000)")
                .getOrDefault(10);
    }

    public static Integer getChange(Context ctx) {
        // The change number must be a positive integer, so 0 or a negative value fails validation.
        return ctx.pathParamAsClass("change", Integer.class)
                .check(c -> c > 0, "Min value exceeded for path parameter 'change'")
                .get();
    }

    public static String getFile(Context ctx) {
        // fileName is required and must not be empty.
        return ctx.queryParamAsClass("fileName", String.class)
                .check(f -> !f.isEmpty(), "Requires 'fileName'")
                .get();
    }

    public static String getEsAlias(Context ctx) {
        // The ES alias path segment must be non-empty and start with "alias-", e.g. "alias-files"
        // passes and "files" fails.
        return ctx.pathParamAsClass("esAlias", String.class)
                .check(i -> !i.isEmpty(), "Requires 'esAlias'")
                .check(i -> i.startsWith("alias-"), "Must start with 'alias-'")
                .get();
    }

    public static String getProperty(Context ctx) {
        // Restricts property lookups to keys under the fixed package-style prefix, so other keys
        // are rejected before any configuration access.
        return ctx.pathParamAsClass("property", String.class)
                .check(c -> !c.isEmpty(), "Requires 'property'")
                .check(c -> c.startsWith("com.telsalix.p4search"), "Unknown property key")
                .get();
    }

    /**
     * Parse body into an AssetRequestModel.
     *
     * @param ctx Context
     * @return AssetRequestModel
     */
    public static AssetRequestModel getAssetRequestModel(Context ctx) {
        return ctx.bodyValidator(AssetRequestModel.class).get();
    }

    /**
     * Parse body and validate the revision and depot path.
     *
     * @param ctx Context
     * @return RevisionRequestModel
     */
    public static RevisionRequestModel getRevisionRequestModel(Context ctx) {
        // The body must bind to RevisionRequestModel and carry a revision above 0 and a non-empty
        // depot file; the failure messages are message keys rather than plain text.
        return ctx.bodyValidator(RevisionRequestModel.class)
                .check(m -> m.getRev() > 0, "hs.badRev")
                .check(m -> ! StringUtils.isEmpty(m.getDepotFile()), "hs.badPath")
                .get();
    }

    /**
     * Parse body and validate as a login request.
     *
     * @param ctx Context
     * @return LoginRequestModel
     */
    public static LoginRequestModel getLoginRequestModel(Context ctx) {
        // The user is required and must be under 1024 characters; ip and password are optional,
        // but a given password may be at most 1024 characters and a given ip must pass okIP.
        return ctx.bodyValidator(LoginRequestModel.class)
                .check(m -> ! StringUtils.isEmpty(m.getUser()), "hs.noUser")
                .check(m -> StringUtils.length(m.getUser()) < 1024, "hs.maxUser")
                .check(m -> StringUtils.isEmpty(m.getIp()) || okIP(m.getIp()), "hs.badIP")
                .check(m -> StringUtils.isEmpty(m.getPasswd()) || m.getPasswd().length() <= 1024, "hs.maxPass")
                .get();
    }

    public static RawSearchFilter getRawSearchFilter(Context ctx) {
        // The raw body is handed to RawSearchFilter as-is, with no validation here.
        return new RawSearchFilter(ctx.body());
    }

    public static PurgeRequestModel getPurgeRequestModel(Context ctx) {
        return ctx.bodyValidator(PurgeRequestModel.class).get();
    }

    public static StatsModel getStatsModel(Context ctx) {
        return ctx.bodyValidator(StatsModel.class).get();
    }

    public static StatsModel[] getStatsModelArray(Context ctx) {
        // Binds a JSON array body, so a single object rather than an array fails binding.
        return ctx.bodyValidator(StatsModel[].class).get();
    }

    /**
     * Parse body into a View object.
     *
     * @param ctx Context
     * @return ViewRequestModel
     */
    public static ViewRequestModel getViewRequestModel(Context ctx) {
        return ctx.bodyValidator(ViewRequestModel.class).get();
    }

    public static ViewAttributeRequestModel getViewAttributeRequestModel(Context ctx)
            throws HSRequestException {
        // The body checks throw Javalin's validation error; the allow-list test after them throws
        // HSRequestException instead, naming the unsupported attribute.
        ViewAttributeRequestModel model = ctx.bodyValidator(ViewAttributeRequestModel.class)
                .check(m -> !StringUtils.isEmpty(m.getDepotFile()), "hs.badPath")
                .check(m -> !StringUtils.isEmpty(m.getAttribute()), "hs.badRequest")
                .get();
        if (!UpdateAttributesRequestModel.ATTR_NAMES.contains(model.getAttribute())) {
            throw new HSRequestException("hs.badRequest^Unsupported attribute: " + model.getAttribute());
        }
        return model;
    }

    public static ZBrushExportRequestModel getZBrushExportRequestModel(Context ctx) {
        // Needs a depot file and a source attribute; nothing here checks the source attribute
        // against an allow-list.
        return ctx.bodyValidator(ZBrushExportRequestModel.class)
                .check(m -> !StringUtils.isEmpty(m.getDepotFile()), "hs.badPath")
                .check(m -> !StringUtils.isEmpty(m.getSourceAttribute()), "hs.badRequest")
                .get();
    }

    public static FilesRequestModel getFilesRequestModel(Context ctx) {
        // Both rules live on FilesRequestModel itself: a valid depot file, and exactly one
        // revision specifier as that model defines it.
        return ctx.bodyValidator(FilesRequestModel.class)
                .check(FilesRequestModel::hasValidDepotFile, "hs.badPath")
                .check(FilesRequestModel::hasOneRevisionSpecifier, "hs.badRequest")
                .get();
    }

    /**
     * Parse a multipart form for a depot binary upload.
     *
     * @param ctx Context
     * @param fieldName Multipart field name to match for fileData
     * @param attrName Attribute name to extract binary to
     * @return UpdateBinaryRequestModel
     * @throws HSException if the form is missing fields or the upload is invalid
     */
    public static UpdateBinaryRequestModel getUpdateBinaryRequestModel(Context ctx, String fieldName, String attrName)
            throws HSException {
        // Checks run in a fixed order: depotFile present and starting with "//", then rev, then
        // the named upload part, then its size, so the first failing field is the one reported.
        String depotFile = ctx.formParam("depotFile");
        if (StringUtils.isEmpty(depotFile)) {
            throw new HSRequestException("hs.badRequest^Missing 'depotFile' form field");
        }
        if (!depotFile.startsWith("//")) {
            throw new HSRequestException("hs.badRequest^'depotFile' must be a depot path starting with //");
        }
        int rev = parseRev(ctx.formParam("rev"));
        UploadedFile upload = ctx.uploadedFile(fieldName);
        if (upload == null) {
            throw new HSRequestException("hs.badRequest^Missing binary part '" + fieldName + "'");
        }
        // The size check takes the context because the limit is read per tenant.
        validateUploadSize(ctx, upload, fieldName);
        return new UpdateBinaryRequestModel(depotFile, rev, attrName, upload.content());
    }

    /**
     * Reject empty or oversized multipart parts, using the tenant's configured maximum file size.
     *
     * @param ctx Context
     * @param upload the parsed upload part
     * @param fieldName the multipart field name, for error messages
     * @throws HSException if the part is empty or larger than the configured maximum
     */
    private static void validateUploadSize(Context ctx, UploadedFile upload, String fieldName) throws HSException {
        // A zero-length part is rejected before the limit is read, so empty uploads fail whatever
        // the tenant limit is.
        if (upload.size() <= 0) {
            throw new HSRequestException("hs.badRequest^Binary part '" + fieldName + "' is empty");
        }
        long maxFileSize = SystemConfigurations.tenant(ctx).getSyncMaxFileSize();
        // The bound is inclusive: with a limit of 1048576, a part of exactly 1048576 bytes passes
        // and one of 1048577 bytes fails.
        if (upload.size() > maxFileSize) {
            throw new HSRequestException("hs.badRequest^Binary part '" + fieldName + "' ("
                    + upload.size() + " bytes) exceeds the maximum allowed size of " + maxFileSize + " bytes");
        }
    }

    public static UpdateBinaryRequestModel getZBrushExportBinaryRequestModel(Context ctx)
            throws HSException {
        // Uses the same depot path and rev checks as getUpdateBinaryRequestModel, but the part
        // name is fixed to "export" and a format field decides the attribute.
        String depotFile = ctx.formParam("depotFile");
        if (StringUtils.isEmpty(depotFile)) {
            throw new HSRequestException("hs.badRequest^Missing 'depotFile' form field");
        }
        if (!depotFile.startsWith("//")) {
            throw new HSRequestException("hs.badRequest^'depotFile' must be a depot path starting with //");
        }
        int rev = parseRev(ctx.formParam("rev"));
        String format = ctx.formParam("format");
        // A missing format is null here, so it fails this check and is reported as "Unsupported
        // 'format': null".
        if (!"obj".equalsIgnoreCase(format)) {
            throw new HSRequestException("hs.badRequest^Unsupported 'format': " + format
                    + " (only 'obj' supported)");
        }
        // format has passed the case-insensitive test, so "OBJ" and "obj" both yield an attribute
        // name ending in "_obj_export".
        String attrName = "zbrush_" + format.toLowerCase() + "_export";
        UploadedFile upload = ctx.uploadedFile("export");
        if (upload == null) {
            throw new HSRequestException("hs.badRequest^Missing binary part 'export'");
        }
        validateUploadSize(ctx, upload, "export");
        return new UpdateBinaryRequestModel(depotFile, rev, attrName, upload.content());
    }

    /**
     * Parse an attribute-update request. Accepts either a form
     * (fields {@code depotFile}, {@code rev}, plus {@code attribute} and {@code clearAttrs}
     * carrying JSON) or an {@code application/json} body. Any attribute named, new or to clear,
     * must be in the supported allow-list or the request is rejected.
     *
     * @param ctx Context
     * @return UpdateAttributesRequestModel
     * @throws HSRequestException for any error
     */
    public static UpdateAttributesRequestModel getUpdateAttributesRequestModel(Context ctx)
        throws HSRequestException {
        // A contains test lets content types with parameters, such as "application/json;
        // charset=utf-8", take the JSON path; a missing content type falls to the form path.
        String contentType = ctx.contentType();
        if (contentType != null && contentType.contains("application/json")) {
            return parseUpdateAttributesFromJson(ctx);
        }
        return parseUpdateAttributesFromForm(ctx);
    }

    private static UpdateAttributesRequestModel parseUpdateAttributesFromForm(Context ctx)
        throws HSRequestException {
        String depotFile = ctx.formParam("depotFile");
        if (StringUtils.isEmpty(depotFile)) {
            throw new HSRequestException("hs.badRequest^Missing 'depotFile' form field");
        }
        if (!depotFile.startsWith("//")) {
            throw new HSRequestException("hs.badRequest^'depotFile' must be a depot path starting with //");
        }
        int rev = parseRev(ctx.formParam("rev"));
        // The attribute and clearAttrs form fields carry JSON text; absent or empty fields become
        // an empty map and list, so the emptiness rule in buildUpdateAttributesRequestModel
        // decides whether the request is usable.
        Map<String, String> attribute = parseJsonObject(ctx.formParam("attribute"));
        List<String> clearAttrs = parseJsonArray(ctx.formParam("clearAttrs"));
        return buildUpdateAttributesRequestModel(depotFile, rev, attribute, clearAttrs);
    }

    private static UpdateAttributesRequestModel parseUpdateAttributesFromJson(Context ctx)
        throws HSRequestException {
        JsonObject json;
        try {
            // Gson returns null for an empty body, and that is turned into the same error as
            // malformed JSON; a body whose top level is not an object also fails here.
            json = new Gson().fromJson(ctx.body(), JsonObject.class);
            if (json == null) {
                throw new HSRequestException("hs.badRequest^Request body must be a JSON object");
            }
        } catch (JsonSyntaxException e) {
            throw new HSRequestException("hs.badRequest^Request body must be a JSON object");
        }
        try {
            String depotFile = jsonString(json, "depotFile");
            if (StringUtils.isEmpty(depotFile)) {
                throw new HSRequestException("hs.badRequest^Missing 'depotFile' field");
            }
            if (!depotFile.startsWith("//")) {
                throw new HSRequestException("hs.badRequest^'depotFile' must be a depot path starting with //");
            }
            // jsonString reads the value with getAsString, so rev may be sent as 5 or "5"; both
            // reach parseRev as "5".
            int rev = parseRev(jsonString(json, "rev"));
            Map<String, String> attribute = new java.util.HashMap<>();
            // A missing or non-object attribute value is treated as no attributes rather than as
            // an error; the same holds for clearAttrs below.
            if (json.has("attribute") && json.get("attribute").isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("attribute").entrySet()) {
                    // getAsString throws UnsupportedOperationException for an object value and
                    // IllegalStateException for an array that does not hold exactly one element;
                    // the catch below maps both to one bad-request message.
                    attribute.put(entry.getKey(), entry.getValue().getAsString());
                }
            }
            List<String> clearAttrs = new ArrayList<>();
            if (json.has("clearAttrs") && json.get("clearAttrs").isJsonArray()) {
                for (JsonElement el : json.getAsJsonArray("clearAttrs")) {
                    clearAttrs.add(el.getAsString());
                }
            }
            return buildUpdateAttributesRequestModel(depotFile, rev, attribute, clearAttrs);
        } catch (UnsupportedOperationException | IllegalStateException e) {
            throw new HSRequestException("hs.badRequest^Field values must be strings, not nested objects/arrays");
        }
    }

    /**
     * Every new attribute name is checked against ATTR_NAMES before any clear name is checked
     * against CLEAR_NAMES, so the first unsupported name met is the one reported, and only then is
     * an empty request rejected. For example, attribute {} with clearAttrs [] passes both loops
     * and fails the last check.
     */
    private static UpdateAttributesRequestModel buildUpdateAttributesRequestModel(String depotFile, int rev,
        Map<String, String> attribute, List<String> clearAttrs) throws HSRequestException {
        // enforce the allow-list, any unsupported name is rejected
        for (String key : attribute.keySet()) {
            if (!UpdateAttributesRequestModel.ATTR_NAMES.contains(key)) {
                throw new HSRequestException("hs.badRequest^Unsupported attribute: " + key);
            }
        }
        for (String key : clearAttrs) {
            if (!UpdateAttributesRequestModel.CLEAR_NAMES.contains(key)) {
                throw new HSRequestException("hs.badRequest^Unsupported clear attribute: " + key);
            }
        }
        if (attribute.isEmpty() && clearAttrs.isEmpty()) {
            throw new HSRequestException("hs.badRequest^Request must include 'attribute' or 'clearAttrs'");
        }
        return new UpdateAttributesRequestModel(depotFile, rev, attribute, clearAttrs);
    }

    private static String jsonString(JsonObject json, String key) {
        JsonElement el = json.get(key);
        // A missing key and an explicit JSON null both give null, which the callers treat as a
        // missing field.
        return el == null || el.isJsonNull() ? null : el.getAsString();
    }

    private static int parseRev(String revStr) throws HSRequestException {
        // Example: "" fails as missing, "0" and "-3" fail the range test, and "abc" or
        // "99999999999" (beyond int range) fail parsing; all but the first give the same
        // positive-integer message.
        if (StringUtils.isEmpty(revStr)) {
            throw new HSRequestException("hs.badRequest^Missing 'rev' form field");
        }
        try {
            int rev = Integer.parseInt(revStr);
            // This exception is thrown inside the try but is not a NumberFormatException, so it
            // passes through the catch unchanged.
            if (rev < 1) {
                throw new HSRequestException("hs.badRequest^'rev' must be a positive integer");
            }
            return rev;
        } catch (NumberFormatException e) {
            throw new HSRequestException("hs.badRequest^'rev' must be a positive integer");
        }
    }

    private static Map<String, String> parseJsonObject(String json) throws HSRequestException {
        if (StringUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        try {
            // The anonymous TypeToken subclass keeps the generic Map<String, String> type so Gson
            // binds the values as strings; an object or array as a value fails parsing.
            java.lang.reflect.Type type = new TypeToken<Map<String, String>>() {}.getType();
            Map<String, String> parsed = new Gson().fromJson(json, type);
            // The text "null" parses to null and is turned into an empty map.
            return parsed == null ? new HashMap<>() : parsed;
        } catch (JsonSyntaxException | IllegalStateException e) {
            throw new HSRequestException("hs.badRequest^'attribute' is not a valid JSON object of string values");
        }
    }

    private static List<String> parseJsonArray(String json) throws HSRequestException {
        if (StringUtils.isEmpty(json)) {
            return Collections.emptyList();
        }
        try {
            java.lang.reflect.Type type = new TypeToken<java.util.List<String>>() {}.getType();
            java.util.List<String> parsed = new Gson().fromJson(json, type);
            // As above, the text "null" gives an empty list rather than null.
            return parsed == null ? new ArrayList<>() : parsed;
        } catch (JsonSyntaxException | IllegalStateException e) {
            throw new HSRequestException("hs.badRequest^'clearAttrs' is not a valid JSON array of strings");
        }
    }

    /**
     * Parse body and validate the depot path, if one is given.
     *
     * @param ctx Context
     * @return IndexRequestModel
     */
    public static IndexRequestModel getIndexRequestModel(Context ctx) {
        // depotFile is optional: an empty or absent value passes, otherwise it must start with
        // "//".
        return ctx.bodyValidator(IndexRequestModel.class)
                .check(m -> (!StringUtils.isEmpty(m.getDepotFile()) ? (m.getDepotFile().startsWith("//")) : true ), "Not a valid depotPath")
                .get();
    }

    public static IndexFilterModel getIndexFilterModel(Context ctx) {
        return ctx.bodyValidator(IndexFilterModel.class)
                .check(m -> {
                    // An empty filter list passes; any entry whose type is neither INCLUDE nor
                    // EXCLUDE rejects the whole body.
                    for (MapEntry f : m.getFilters()) {
                        if (!IMapEntry.EntryType.INCLUDE.equals(f.getType())
                            && !IMapEntry.EntryType.EXCLUDE.equals(f.getType())) {
                            return false;
                        }
                    }
                    return true;
                },"Invalid map type (only INCLUDE and EXCLUDE permitted)")
                .get();
    }

    public static FilterTypesModel getFilterTypesModel(Context ctx) {
        return ctx.bodyValidator(FilterTypesModel.class)
                .check(m -> {
                    // Walks every group and every type inside it; a single UNDEFINED state at
                    // either level fails the body.
                    for (FilterTypesModel.Group g : m.getCategories()) {
                        if (FilterTypesModel.State.UNDEFINED.equals(g.getState())) {
                            return false;
                        }
                        for (FilterTypesModel.Type t : g.getTypes()) {
                            if (FilterTypesModel.State.UNDEFINED.equals(t.getState())) {
                                return false;
                            }
                        }
                    }
                    return true;
                },"UNDEFINED state not permitted")
                .get();
    }

    /**
     * Parse body into a VectorRequestModel.
     *
     * @param ctx Context
     * @return VectorRequestModel
     */
    public static VectorRequestModel getVectorRequestModel(Context ctx) {
        // The limits are rebuilt on every call. MAX_IMAGE_CHARS is the base64 length of
        // MAX_IMAGE_BYTES: ((204800 + 2) / 3) * 4 = 68267 * 4 = 273068 characters.
        final int MAX_VECTORS = 10;
        final int MAX_IMAGE_BYTES = 200 * 1024;
        final int MAX_IMAGE_CHARS = ((MAX_IMAGE_BYTES + 2) / 3) * 4;
        final int MAX_TEXT_CHARS = 4 * 1024;
        final Set<String> VALID_TYPES = Set.of("vectorImage", "vectorText", "vectorRevision");
        final Pattern DEPOT_PATH_PATTERN = Pattern.compile("^//[^/]+/.+");

        // A blank body returns an empty model instead of failing binding, so the caller gets a
        // request with no vectors.
        if (StringUtils.isBlank(ctx.body())) {
            return new VectorRequestModel();
        }

        // The rules are: at most MAX_VECTORS entries, no null entries, one-digit unique ids, a
        // known type, non-blank data, then type-specific limits. One-digit ids allow ten distinct
        // values, matching MAX_VECTORS. Uniqueness compares the count of distinct ids with the
        // count of entries, so ids "1", "2", "1" give 2 against 3 and fail. The null guards cover
        // a body that binds to no model.
        return ctx.bodyValidator(VectorRequestModel.class)
                .check(m -> m == null || m.getVectors().size() <= MAX_VECTORS,
                    "vectors must contain at most " + MAX_VECTORS + " entries")
                .check(m -> m == null || m.getVectors().stream().allMatch(Objects::nonNull),
                    "vectors must not contain null entries")
                .check(m -> vectorEntries(m).allMatch(v -> v.getId() != null && v.getId().length() == 1
                        && Character.isDigit(v.getId().charAt(0))),
                    "Invalid ID, must be a single digit 0-9")
                .check(m -> vectorEntries(m).map(VectorRequestModel.Vector::getId).distinct().count()
                        == vectorEntries(m).count(),
                    "Vector IDs must be unique")
                .check(m -> vectorEntries(m).allMatch(v -> v.getType() != null
                        && VALID_TYPES.contains(v.getType())),
                    "Type must be one of " + VALID_TYPES)
                .check(m -> vectorEntries(m).allMatch(v -> v.getData() != null && !v.getData().isBlank()),
                    "Data is required")
                .check(m -> vectorEntries(m).allMatch(v -> {
                    String data = v.getData();
                    // Missing data or type is reported by the earlier checks, so this rule returns
                    // true for those cases and does not report them twice.
                    if (data == null || v.getType() == null) {
                        return true;
                    }
                    // vectorImage must fit the encoded length bound and decode to at most 204800
                    // bytes; vectorRevision must be at most 4096 characters and look like
                    // "//depot/path", with at least two segments after the leading slashes;
                    // vectorText only has the length limit. Unknown types pass here because the
                    // type check reports them.
                    switch (v.getType()) {
                        case "vectorImage":
                            // The cheap length test comes first, so an oversized string fails
                            // without being decoded.
                            return data.length() <= MAX_IMAGE_CHARS && isValidBase64(data, MAX_IMAGE_BYTES);
                        case "vectorRevision":
                            return data.length() <= MAX_TEXT_CHARS && DEPOT_PATH_PATTERN.matcher(data).matches();
                        case "vectorText":
                            return data.length() <= MAX_TEXT_CHARS;
                        default:
                            return true;
                    }
                }),
                    "Data is invalid for its type or exceeds the size limit")
                .get();
    }

    /**
     * Yields nothing for a null model and drops null vectors, so the per-entry checks skip cases
     * that other checks already report.
     */
    private static Stream<VectorRequestModel.Vector> vectorEntries(VectorRequestModel model) {
        if (model == null) {
            return Stream.empty();
        }
        return model.getVectors().stream().filter(Objects::nonNull);
    }

    /**
     * Check a base64 vectorImage decodes and the decoded payload is within the image size limit.
     */
    private static boolean isValidBase64(String data, int max) {
        try {
            // The basic decoder rejects characters outside the base64 alphabet, line breaks
            // included, with IllegalArgumentException, which is counted as invalid.
            byte[] bytes = Base64.getDecoder().decode(data);
            return bytes.length <= max;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static String getRenderVersion(Context ctx) {
        // The Version header is required and must not be empty.
        return ctx.headerAsClass("Version", String.class)
                .check(v -> !v.isEmpty(), "Header missing P4Render version")
                .get();
    }

    public static WorkerCapability getRenderQueueType(Context ctx) {
        // An absent type falls back to the GENERAL capability's name; a given value must pass
        // WorkerCapability.isValid before parse turns it into a capability.
        return WorkerCapability.parse(ctx.queryParamAsClass("type", String.class)
                .check(WorkerCapability::isValid, "Unknown type (" + WorkerCapability.names() + ")")
                .getOrDefault(WorkerCapability.GENERAL.getName()));
    }

    public static WorkerCapability getWorkerCapability(Context ctx) {
        // Applies the same rule as getRenderQueueType, but reads the X-Worker-Capability header.
        return WorkerCapability.parse(ctx.headerAsClass("X-Worker-Capability", String.class)
                .check(WorkerCapability::isValid, "Unknown type (" + WorkerCapability.names() + ")")
                .getOrDefault(WorkerCapability.GENERAL.getName()));
    }

    public static String getWorkerName(Context ctx) {
        return ctx.headerAsClass("X-Worker-Name", String.class)
                .check(n -> n == null || !n.isEmpty(), "Requires 'X-Worker-Name'")
                .getOrDefault("UNKNOWN-" + ctx.ip());
    }

    /**
     * waitFor defaults to 0, with no range check.
     */
    public static int getWaitFor(Context ctx) { return ctx.queryParamAsClass("waitFor", Integer.class).getOrDefault(0); }

    private static boolean okIP(String host) {
        try {
            // An IP literal is accepted without a lookup, but a host name is resolved, so this can
            // wait on DNS and fails when the name does not resolve.
            InetAddress.getByName(host);
            return true;
        } catch (UnknownHostException e) {
            return false;
        }
    }

    public static Locale locale(Context ctx) {
        String lang = ctx.header("Accept-Language");
        if ( StringUtils.isEmpty(lang)) {
            // A missing or empty Accept-Language header gives English, with no country.
            return Locale.ENGLISH;
        } else {
            // Only the first listed language is used, without its weight. It must be two chars, a
            // hyphen and two chars to give a country: "en-US,fr;q=0.8" becomes language "en",
            // country "US". Any other first entry is used whole as the language.
            lang = StringUtils.substringBefore(StringUtils.substringBefore(lang, ","), ";").trim();
            // The pattern matches any two characters, a hyphen and two characters, so "zh-TW"
            // splits into language "zh" and country "TW", while "zh-Hant" or "en" use the
            // one-argument Locale.
            Pattern pattern= Pattern.compile("..-..");
            Matcher matcher = pattern.matcher(lang);
            if (matcher.matches()) {
                String[] parts = lang.split("-");
                return new Locale(parts[0], parts[1]);
            } else {
                return new Locale(lang);
            }
        }
    }

    /*
     * Return a ComparableVersion for 3-part versions.
     *
     * @param version String
     * @return ComparableVersion
     */
    private static ComparableVersion fullVersion(String version) {
        if ("unspecified".equals(version)) {
            return null;
        }
        String[] parts = version.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        String verStr = parts[0] + "." + parts[1] + "." + parts[2];
        return new ComparableVersion(verStr);
    }

    /*
     * Return a ComparableVersion for version numbers 2-to-3 parts long.
     *
     * @param version String
     * @return ComparableVersion
     */
    private static ComparableVersion subVersion(String version) {
        if ("unspecified".equals(version)) {
            return null;
        }
        String[] parts = version.split("\\.");
        // Two or three parts pass, but only major.minor is kept, so "2.3.100" and "2.3" both
        // become 2.3.
        if (parts.length > 3 || parts.length < 2) {
            return null;
        }
        String majorMinorStr = parts[0] + "." + parts[1];
        return new ComparableVersion(majorMinorStr);
    }

    /**
     * Extract the product version from the provided product version string (<a.b> or <a.b.c>)
     *
     * @param version String
     * @return String
     */
    public static String getProductVersion(String version) {
        ComparableVersion ver = subVersion(version);
        if (ver == null) {
            return "DEV";
        }
        return ver.toString();
    }

    /**
     * Extract the Perforce change version from the provided product version string (<a.b.c>). In the case of
     * 'unspecified' or a version not three parts long, return 0, otherwise return the change value of the
     * product version.
     *
     * @param version String
     * @return long
     */
    public static long getChangeVersion(String version) {
        if ("unspecified".equals(version)) {
            return 0L;
        }
        String[] parts = version.split("\\.");
        if (parts.length != 3) {
            return 0L;
        }
        // Example: "2.3.4567" gives 4567; a non-numeric third part such as "2.3.rc" makes
        // Long.parseLong throw NumberFormatException.
        return Long.parseLong(parts[2]);
    }

    /**
     * Ensure the provided version string is >= the P4Search major.minor version. If the P4Search version is
     * 'unspecified' always return true.
     *
     * @param version String
     * @return boolean
     */
    public static boolean checkSubVersion(String version) {
        return checkBuildVersion(version, false, false);
    }

    /**
     * Ensure the provided version string is >= the P4Search major.minor.patch version. If the P4Search version is
     * 'unspecified' always return true.
     *
     * @param version String
     * @return boolean
     */
    public static boolean checkFullBuildVersion(String version) {
        return checkBuildVersion(version, false, true);
    }

    /**
     * Return success if the provided version string is equal to the P4Search major.minor version. If the P4Search version is
     * 'unspecified' always return true.
     *
     * @param version String
     * @return boolean
     */
    public static boolean matchBuildVersion(String version) {
        return checkBuildVersion(version, true, false);
    }

    /**
     * Compare the provided version to the P4Search version. If the P4Search version is 'unspecified'
     * always return true.
     *
     * @param version String
     * @param exact boolean, use inequality, or exact match
     * @param full boolean, compare major.minor.patch rather than major.minor
     * @return boolean
     */
    private static boolean checkBuildVersion(String version, boolean exact, boolean full) {
        // The build is checked before the version is tested for null, so a development build
        // accepts even a null version.
        final String build = SystemConfigurations.getBuildVersion();
        if ("unspecified".equals(build)) {
            return true;   // P4Search is DEV build, don't tie version for testing
        }
        if (version == null) {
            return false;  // no version sent, cannot succeed
        }
        // Both strings are cut the same way, and if either lacks the needed number of parts the
        // check fails.
        ComparableVersion ver = full ? fullVersion(version) : subVersion(version);
        ComparableVersion buildVer = full ? fullVersion(build) : subVersion(build);
        if (ver == null || buildVer == null) {
            return false;
        }
        if (exact) {
            return (buildVer.compareTo(ver) == 0);
        }
        // buildVer <= ver means the caller's version is at least the build's. With build "2.3.100"
        // and a major.minor check, "2.4.5" passes and "2.2.9" fails; in exact mode "2.3.7" passes,
        // since only 2.3 is compared.
        return buildVer.compareTo(ver) <= 0;
    }
}
