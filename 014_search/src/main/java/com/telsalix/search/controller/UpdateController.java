/*
 * Registers and handles the POST endpoints under api/{ver}/update, which write binary or text
 * attributes onto one submitted file revision on the depot server. Every handler follows the same
 * order: validate the request through ValidateParams, open a connection in try-with-resources,
 * stop with a precondition failure if serverTooOld says the server is too old, write through
 * P4JavaHelper, then reply with a JSON body naming the depot file and what changed. The preview
 * handler is the exception in three ways. It uses the index connection, it checks the caller's
 * write permission against the protection table before writing, and it regenerates the derived
 * thumbnail data and pushes it into the search index. The ZBrush export handler also enqueues a
 * render job after storing the mesh.
 */
package com.telsalix.search.controller;

import com.telsalix.p4java.admin.IProtectionEntry;
import com.telsalix.p4java.core.file.IExtendedFileSpec;
import com.telsalix.p4java.core.file.IFileSpec;
import com.telsalix.p4java.exception.P4JavaException;
import com.telsalix.p4java.impl.generic.core.file.FileSpec;
import com.telsalix.p4java.mapapi.MapTable;
import com.telsalix.p4java.mapapi.MapTableT;
import com.telsalix.p4java.option.server.GetProtectionEntriesOptions;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.elastic.ElasticSearch;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.model.PartialAssetModel;
import com.telsalix.search.model.RenderRequestModel;
import com.telsalix.search.model.ReturnModel;
import com.telsalix.search.model.ThumbModel;
import com.telsalix.search.model.UpdateAttributesRequestModel;
import com.telsalix.search.model.UpdateBinaryRequestModel;
import com.telsalix.search.model.ValidateParams;
import com.telsalix.search.model.service.RenderFactory;
import com.telsalix.search.perforce.connection.CloseableConnection;
import com.telsalix.search.perforce.connection.ConnectionSession;
import com.telsalix.search.perforce.connection.MapTableBuilder;
import com.telsalix.search.perforce.connection.P4JavaHelper;
import com.telsalix.search.security.Role;

import io.javalin.apibuilder.ApiBuilder;
import io.javalin.http.Context;
import io.javalin.http.HttpStatus;
import io.javalin.openapi.HttpMethod;
import io.javalin.openapi.OpenApi;
import io.javalin.openapi.OpenApiContent;
import io.javalin.openapi.OpenApiRequestBody;
import io.javalin.openapi.OpenApiResponse;
import io.javalin.openapi.OpenApiSecurity;
import io.javalin.openapi.OpenApis;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless holder of static route handlers; apart from the logger it keeps no fields, so every
 * request's state lives in its Context and the connection it opens.
 */
public class UpdateController {

    private static final Logger LOGGER = LoggerFactory.getLogger(UpdateController.class);

    /**
     * These annotations only feed the generated API documentation; the access rules they describe
     * are enforced by the Role argument passed to each route in routes, and the 412 and 403
     * behaviour comes from the handler bodies.
     */
    @OpenApis(value = {
            @OpenApi(
                    summary = "Update a preview image for a file revision",
                    description = "Stores the generated preview image as a Perforce attribute on a submitted file revision, "
                            + "regenerating the derived 'thumb' and 'blur' attributes from it. Any logged-in user may call this "
                            + "endpoint; the service first verifies (via 'p4 protects -u' for the calling user) that they have "
                            + "write access to the target file, then performs the write itself using the service/index account. "
                            + "Requires Helix Core server 2024.1+ (api_level >= 96); older servers receive 412.",
                    path = "/update/preview",
                    security = {
                            @OpenApiSecurity(name = "BearerAuth"),
                            @OpenApiSecurity(name = "ApiKeyAuth")
                    },
                    versions = {"v1.4"},
                    methods = HttpMethod.POST,
                    tags = {"Update preview"},
                    requestBody = @OpenApiRequestBody(
                            description = "multipart/form-data: depotFile (text, required) + rev (text, required) + preview (file, required)",
                            content = @OpenApiContent(mimeType = "multipart/form-data")
                    ),
                    responses = {
                            @OpenApiResponse(status = "200", description = "Preview attribute written."),
                            @OpenApiResponse(status = "400", description = "Bad request.", content = @OpenApiContent(from = ReturnModel.class)),
                            @OpenApiResponse(status = "401", content = @OpenApiContent(from = ReturnModel.class)),
                            @OpenApiResponse(status = "403", description = "Caller lacks Perforce write access to the target file.", content = @OpenApiContent(from = ReturnModel.class)),
                            @OpenApiResponse(status = "412", description = "Perforce server is older than 2024.1.", content = @OpenApiContent(from = ReturnModel.class)),
                            @OpenApiResponse(status = "500", content = @OpenApiContent(from = ReturnModel.class))
                    }
            ),
            @OpenApi(
                    summary = "Update a ribbon image for a file revision",
                    description = "Stores the generated ribbon (keyframe strip) as a Perforce attribute on a submitted file revision. "
                            + "Requires Helix Core server 2024.1+ (api_level >= 96); older servers receive 412. "
                            + "Admins, super users, and X-Auth tokens only.",
                    path = "/update/ribbon",
                    security = {
                            @OpenApiSecurity(name = "BearerAuth"),
                            @OpenApiSecurity(name = "ApiKeyAuth")
                    },
                    versions = {"v1.4"},
                    methods = HttpMethod.POST,
                    tags = {"Update ribbon"},
                    requestBody = @OpenApiRequestBody(
                            description = "multipart/form-data: depotFile (text, required) + rev (text, required) + ribbon (file, required)",
                            content = @OpenApiContent(mimeType = "multipart/form-data")
                    ),
                    responses = {
                            @OpenApiResponse(status = "200", description = "Ribbon attribute written."),
                            @OpenApiResponse(status = "400", description = "Bad request.", content = @OpenApiContent(from = ReturnModel.class)),
                            @OpenApiResponse(status = "401", content = @OpenApiContent(from = ReturnModel.class)),
                            @OpenApiResponse(status = "403", description = "Caller is not ADMIN/SUPER/X-Auth.", content = @OpenApiContent(from = ReturnModel.class)),
                            @OpenApiResponse(status = "412", description = "Perforce server is older than 2024.1.", content = @OpenApiContent(from = ReturnModel.class)),
                            @OpenApiResponse(status = "500", content = @OpenApiContent(from = ReturnModel.class))
                    }
            ),
            @OpenApi(
                    summary = "Update a 3D model for a file revision",
                    description = "Stores the generated decimated 3D model (GLB) as a Perforce attribute on a submitted file revision. "
                            + "Requires Helix Core server 2024.1+ (api_level >= 96); older servers receive 412. "
                            + "Admins, super users, and X-Auth tokens only.",
                    path = "/update/model",
                    security = {
                            @OpenApiSecurity(name = "BearerAuth"),
                            @OpenApiSecurity(name = "ApiKeyAuth")
                    },
                    versions = {"v1.4"},
                    methods = HttpMethod.POST,
                    tags = {"Update model"},
                    requestBody = @OpenApiRequestBody(
                            description = "multipart/form-data: depotFile (text, required) + rev (text, required) + model (file, required)",
                            content = @OpenApiContent(mimeType = "multipart/form-data")
                    ),
                    responses = {
                            @OpenApiResponse(status = "200", description = "Model attribute written."),
                            @OpenApiResponse(status = "400", description = "Bad request.", content = @OpenApiContent(from = ReturnModel.class)),
                            @OpenApiResponse(status = "401", content = @OpenApiContent(from = ReturnModel.class)),
                            @OpenApiResponse(status = "403", description = "Caller is not ADMIN/SUPER/X-Auth.", content = @OpenApiContent(from = ReturnModel.class)),
                            @OpenApiResponse(status = "412", description = "Perforce server is older than 2024.1.", content = @OpenApiContent(from = ReturnModel.class)),
                            @OpenApiResponse(status = "500", content = @OpenApiContent(from = ReturnModel.class))
                    }
            ),
            @OpenApi(
                    summary = "Set text attributes on a file revision",
                    description = "Sets one or more text/JSON attributes (dam_scene_stats, dam_scene_refs, dam_ribbon_json, "
                            + "blur, dam_dimension) and/or clears attributes on a submitted file revision. "
                            + "Operations are applied in order: clear then set — a failure stops further operations. "
                            + "Requires Helix Core server 2024.1+ (api_level >= 96); older servers receive 412. "
                            + "Admins, super users, and X-Auth tokens only.",
                    path = "/update/attributes",
                    security = {
                            @OpenApiSecurity(name = "BearerAuth"),
                            @OpenApiSecurity(name = "ApiKeyAuth")
                    },
                    versions = {"v1.4", "v1.5"},
                    methods = HttpMethod.POST,
                    tags = {"Update attributes"},
                    requestBody = @OpenApiRequestBody(
                            description = "<br/><pre>multipart/form-data fields:<ul>"
                            + "<li><b>depotFile</b> (text, required): depot path, e.g. //depot/foo.fbx</li>"
                            + "<li><b>rev</b> (text, required): revision number, e.g. 3</li>"
                            + "<li><b>attribute</b> (text/JSON, optional): { \"dam_scene_stats\": \"...\", \"dam_scene_refs\": \"...\", \"dam_ribbon_json\": \"...\", \"blur\": \"...\", \"dam_dimension\": \"...\" }</li>"
                            + "<li><b>clearAttrs</b> (text/JSON, optional): [\"blur\"] -- also accepts preview, model, dam_ribbon, dam_scene_stats, dam_scene_refs, dam_ribbon_json, dam_dimension, and zbrush_obj_export</li>"
                            + "</ul>At least one of attribute / clearAttrs is required. "
                            + "JSON body accepted: {depotFile, rev, attribute, clearAttrs}.</pre>",
                            content = @OpenApiContent(mimeType = "multipart/form-data")
                    ),
                    responses = {
                            @OpenApiResponse(status = "200", description = "Attributes written/cleared. Body lists what was set/cleared."),
                            @OpenApiResponse(status = "400", description = "Bad request (missing depotFile, unsupported attribute, invalid JSON).", content = @OpenApiContent(from = ReturnModel.class)),
                            @OpenApiResponse(status = "401", content = @OpenApiContent(from = ReturnModel.class)),
                            @OpenApiResponse(status = "403", description = "Caller is not ADMIN/SUPER/X-Auth.", content = @OpenApiContent(from = ReturnModel.class)),
                            @OpenApiResponse(status = "412", description = "Perforce server is older than 2024.1.", content = @OpenApiContent(from = ReturnModel.class)),
                            @OpenApiResponse(status = "500", content = @OpenApiContent(from = ReturnModel.class))
                    }
            ),
            @OpenApi(
                    summary = "Upload a ZBrush export for a file revision",
                    description = "Stores the exported mesh (OBJ only) as a Perforce attribute on a submitted file revision, "
                            + "then enqueues a render job on the existing render queue to produce a preview/GLB from it. "
                            + "Requires Helix Core server 2024.1+ (api_level >= 96); older servers receive 412. "
                            + "Admins, super users, and X-Auth tokens only.",
                    path = "/update/zbrush-export",
                    security = {
                            @OpenApiSecurity(name = "BearerAuth"),
                            @OpenApiSecurity(name = "ApiKeyAuth")
                    },
                    versions = {"v1.4", "v1.5"},
                    methods = HttpMethod.POST,
                    tags = {"Update ZBrush export"},
                    requestBody = @OpenApiRequestBody(
                            description = "multipart/form-data: depotFile (text, required) + rev (text, required) + format (text, required, only 'obj' supported) + export (file, required)",
                            content = @OpenApiContent(mimeType = "multipart/form-data")
                    ),
                    responses = {
                            @OpenApiResponse(status = "200", description = "Attribute written and render job enqueued."),
                            @OpenApiResponse(status = "400", description = "Bad request.", content = @OpenApiContent(from = ReturnModel.class)),
                            @OpenApiResponse(status = "401", content = @OpenApiContent(from = ReturnModel.class)),
                            @OpenApiResponse(status = "403", description = "Caller is not ADMIN/SUPER/X-Auth.", content = @OpenApiContent(from = ReturnModel.class)),
                            @OpenApiResponse(status = "412", description = "Perforce server is older than 2024.1.", content = @OpenApiContent(from = ReturnModel.class)),
                            @OpenApiResponse(status = "500", content = @OpenApiContent(from = ReturnModel.class))
                    }
            )
    })
    public static void routes() {
        LOGGER.info("Loading UpdateController.");
        // Every handler below is bound relative to this prefix, so the {ver} path segment is part
        // of each route, for example api/v1/update/preview.
        ApiBuilder.path("api/{ver}/update", () -> {
            // Preview is the only route open to USER_PLUS, so the per-file write check inside
            // updatePreview is what limits which files an ordinary user can change.
            ApiBuilder.post("preview", UpdateController::updatePreview, Role.USER_PLUS());
            // Ribbon, model, attributes and zbrush-export all require ADMIN_PLUS and perform no
            // per-file permission check of their own.
            ApiBuilder.post("ribbon", UpdateController::updateRibbon, Role.ADMIN_PLUS());
            ApiBuilder.post("model", UpdateController::updateModel, Role.ADMIN_PLUS());
            ApiBuilder.post("attributes", UpdateController::updateAttributes, Role.ADMIN_PLUS());
            ApiBuilder.post("zbrush-export", UpdateController::updateZBrushExport, Role.ADMIN_PLUS());
        });
    }

    public static void updatePreview(final Context ctx) throws P4JavaException, HSException, IOException {
        // The same name serves as both the multipart field and the attribute name here, unlike
        // ribbon, where the two differ.
        UpdateBinaryRequestModel req = ValidateParams.getUpdateBinaryRequestModel(ctx, "preview", "preview");
        LOGGER.info("updatePreview: depotFile={} rev={}", req.getDepotFile(), req.getRev());

        // The connection opened next is the index connection, not one for the caller, so the
        // caller's identity is read from the context separately and used only for the protection
        // lookup.
        String callingUser = ConnectionSession.getCallingUser(ctx);
        // Try-with-resources closes the connection on every exit, including the early returns for
        // an old server or a forbidden caller.
        try (final CloseableConnection admin = ConnectionSession.getIndexConnection(ctx)) {
            // The version gate runs before the permission check, so an old server answers 412 even
            // to a caller who lacks write access.
            if (serverTooOld(admin, ctx)) return;
            // The write-access check happens before the upload is read, so a forbidden request
            // never buffers the file body.
            if (!hasWriteAccess(admin, ctx, callingUser, req.getDepotFile())) {
                ReturnModel.forbidden("hs.noWriteAccess^" + req.getDepotFile(), ctx);
                return;
            }
            // The whole upload is held in memory because the bytes are handed to
            // regenerateThumbAndBlur as one array.
            byte[] binaryBytes = req.getStream().readAllBytes();
            LOGGER.info("updatePreview: read {} bytes for depotFile={} rev={}",
                    binaryBytes.length, req.getDepotFile(), req.getRev());

            // The fstat result supplies the depot path and end revision that
            // regenerateThumbAndBlur later uses as the search-index key.
            IExtendedFileSpec spec = P4JavaHelper.getFstat(admin, req.getDepotFile(), req.getRev());
            // Any failure in here surfaces as an HSException, and the 200 response below is then
            // never written.
            regenerateThumbAndBlur(ctx, admin, spec, binaryBytes);

            ctx.status(HttpStatus.OK);
            // The reported set lists only "preview", although the helper also saves the derived
            // thumbnail attributes.
            ctx.json(Map.of("depotFile", req.getDepotFile(), "set", List.of("preview")));
        }
    }

    /**
     * Answers whether the user may write the path by evaluating the user's protection table
     * locally rather than asking the server about this one file.
     */
    private static boolean hasWriteAccess(final CloseableConnection admin, final Context ctx,
                                           final String user, final String depotFile)
            throws P4JavaException {
        GetProtectionEntriesOptions opts = new GetProtectionEntriesOptions();
        opts.setUserName(user);
        // The caller's IP address is passed as the host because protection lines can be
        // host-restricted; the same user may get different results from different addresses.
        opts.setHostName(ctx.ip());
        // Called with no file list, so the entries for that user and host are fetched and then
        // matched against the depot path below.
        List<IProtectionEntry> protects = admin.getProtectionEntries(null, opts);
        // Only lines that grant write permission go into the map table, so read-only grants cannot
        // make the check succeed.
        MapTable mapTable = MapTableBuilder.buildMapTable(protects, MapTableBuilder.Permission.WRITE);
        // Resolves overlapping and exclusion lines according to their order in the table, so the
        // lookup below reflects which line wins rather than any line that happens to match.
        mapTable.disambiguate();
        // A non-null translation means the path falls inside a write mapping that survived
        // disambiguation; null means no write access.
        return mapTable.check(MapTableT.LHS, depotFile) != null;
    }

    public static void updateRibbon(final Context ctx) throws P4JavaException, HSException, IOException {
        // The upload comes in the form field "ribbon" but is stored under the attribute name
        // "dam_ribbon", which is also what the response reports.
        updateBinary(ctx, "ribbon", "dam_ribbon");
    }

    public static void updateModel(final Context ctx) throws P4JavaException, HSException, IOException {
        updateBinary(ctx, "model", "model");
    }

    /**
     * Unlike preview, the target attribute name comes from the validated request rather than from
     * a constant passed in here.
     */
    public static void updateZBrushExport(final Context ctx) throws P4JavaException, HSException, IOException {
        UpdateBinaryRequestModel req = ValidateParams.getZBrushExportBinaryRequestModel(ctx);
        LOGGER.info("updateZBrushExport: attr={} depotFile={} rev={}", req.getAttrName(), req.getDepotFile(), req.getRev());
        // Uses the caller's own connection, not the index connection, so the server applies its
        // own permissions to the write.
        try (final CloseableConnection p4 = ConnectionSession.getConnection(ctx)) {
            if (serverTooOld(p4, ctx)) return;
            byte[] binaryBytes = req.getStream().readAllBytes();
            LOGGER.info("updateZBrushExport: read {} bytes from request body for depotFile={} rev={}",
                    binaryBytes.length, req.getDepotFile(), req.getRev());
            // The attribute is written before the render request is built, and that request
            // carries the same attribute name.
            P4JavaHelper.setBinaryAttribute(p4, req.getDepotFile(), req.getRev(), req.getAttrName(), binaryBytes);

            Tenant tenant = ValidateParams.getTenant(ctx);
            RenderRequestModel renderRequestModel = new RenderRequestModel(
                    tenant, req.getDepotFile(), req.getRev(), req.getAttrName());
            RenderFactory renderFactory = new RenderFactory(tenant);
            // The queued flag is only logged; the handler returns 200 whether or not the job was
            // enqueued.
            boolean queued = renderFactory.render(renderRequestModel);
            LOGGER.info("zbrush-export triggered RenderTask enqueue: depotFile={} rev={} queued={}",
                    req.getDepotFile(), req.getRev(), queued);

            ctx.status(HttpStatus.OK);
            ctx.json(Map.of("depotFile", req.getDepotFile(), "set", List.of(req.getAttrName())));
        }
    }

    /**
     * No stream is read here, so unlike the binary handlers this method declares no IOException.
     */
    public static void updateAttributes(final Context ctx) throws P4JavaException, HSException {
        UpdateAttributesRequestModel req = ValidateParams.getUpdateAttributesRequestModel(ctx);
        LOGGER.info("updateAttributes: depotFile={} rev={}", req.getDepotFile(), req.getRev());
        // The spec is built before the connection opens, from the text form depotFile#rev, for
        // example //depot/foo.fbx#3.
        IFileSpec spec = new FileSpec(req.getDepotFile() + "#" + req.getRev());
        try (final CloseableConnection p4 = ConnectionSession.getConnection(ctx)) {
            if (serverTooOld(p4, ctx)) return;
            // Insertion order is kept so the JSON reply lists depotFile, then cleared, then set.
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("depotFile", req.getDepotFile());
            // Clearing runs before setting, so a name in both lists ends up holding the new value:
            // clearAttrs ["blur"] with attribute {"blur":"x"} unsets blur and then sets it to "x",
            // and the reply lists blur under both cleared and set.
            if (!req.getClearAttrs().isEmpty()) {
                // If the unset throws, the set step is skipped and no 200 body is written.
                P4JavaHelper.unsetAttributes(p4, spec, req.getClearAttrs());
                result.put("cleared", req.getClearAttrs());
            }
            if (!req.getAttribute().isEmpty()) {
                P4JavaHelper.setTextAttributes(p4, spec, req.getAttribute());
                // Only the names are reported back, copied into a new list from the map's key set.
                result.put("set", new ArrayList<>(req.getAttribute().keySet()));
            }
            ctx.status(HttpStatus.OK);
            ctx.json(result);
        }
    }

    /**
     * Shared body for ribbon and model: fieldName is the multipart field to read and attrName the
     * attribute it is stored under.
     */
    private static void updateBinary(final Context ctx, final String fieldName, final String attrName)
            throws P4JavaException, HSException, IOException {
        UpdateBinaryRequestModel req = ValidateParams.getUpdateBinaryRequestModel(ctx, fieldName, attrName);
        LOGGER.info("updateBinary: attr={} depotFile={} rev={}", attrName, req.getDepotFile(), req.getRev());
        try (final CloseableConnection p4 = ConnectionSession.getConnection(ctx)) {
            // Same version gate as the other handlers; on an old server nothing is read or
            // written.
            if (serverTooOld(p4, ctx)) return;
            byte[] binaryBytes = req.getStream().readAllBytes();
            LOGGER.info("updateBinary: read {} bytes from request body for attr={} depotFile={} rev={}",
                    binaryBytes.length, attrName, req.getDepotFile(), req.getRev());
            // A single attribute write with no permission check beyond the route role and the
            // caller's own connection.
            P4JavaHelper.setBinaryAttribute(p4, req.getDepotFile(), req.getRev(), attrName, binaryBytes);
            ctx.status(HttpStatus.OK);
            // The reply echoes the attribute name, not the form field name.
            ctx.json(Map.of("depotFile", req.getDepotFile(), "set", List.of(attrName)));
        }
    }

    /** Regenerates the thumb + blur attributes from a replaced preview and updates the search index. */
    private static void regenerateThumbAndBlur(final Context ctx, final CloseableConnection p4,
                                               final IExtendedFileSpec spec, final byte[] preview) throws HSException {
        // Every step is inside one try, so a failure partway through leaves attributes saved up to
        // that point while the index update is skipped.
        try {
            Tenant tenant = ValidateParams.getTenant(ctx);
            // Existing attributes are loaded first because the index update sends the whole
            // rebuilt asset model, not only the new thumbnail fields.
            Map<String, byte[]> map = P4JavaHelper.fetchAllAttributes(p4, spec);
            PartialAssetModel assetModel = new PartialAssetModel(tenant, spec);
            assetModel.addAttributes(map);
            assetModel.addCustomAttributes(map);
            assetModel.addSceneModelData(map);
            // The dimension parsed here is an input to ThumbModel on the next line, so this call
            // has to stay ahead of it.
            assetModel.addDimensionData(map);
            // Derive the new thumbnail data from the replaced preview and save it as attributes.
            ThumbModel thumbModel = new ThumbModel(tenant, preview, assetModel.getDimension(), spec);
            // The derived attributes are written back to the revision before the model is updated
            // for indexing.
            P4JavaHelper.saveAttributes(p4, spec, thumbModel);
            // Fold the fresh derived data into the asset model used for the index update.
            assetModel.addBlur(thumbModel);
            // The detected tags are stored twice: as the model's detected list and merged into its
            // attribute map.
            assetModel.setDetected(thumbModel.getTags());
            assetModel.addDetectedToAttributes(thumbModel.getTags());
            assetModel.addAnalysis(thumbModel.getAnalysis());
            final String depotFile = spec.getDepotPathString();
            // The end revision of the fstat spec becomes the rev string used as the index key.
            final String rev = String.valueOf(spec.getEndRevision());
            final ElasticSearch search = new ElasticSearch(tenant);
            search.updateAssetAttributes(depotFile, rev, assetModel);
        } catch (Exception e) {
            // Every exception, checked or runtime, is turned into one HSException carrying the
            // spec and the original message.
            throw new HSException("regenerateThumbAndBlur failed for " + spec + ": " + e.getLocalizedMessage());
        }
    }

    /**
     * Returns true after writing the 412 response itself, so callers simply return; false means
     * the handler may continue.
     */
    private static boolean serverTooOld(CloseableConnection p4, Context ctx) {
        // Both numbers must meet their floor: server 20241 with API level 96 passes, while 20232
        // fails, and so does 20241 with API level 95.
        if (p4.getServerVersionNumber() >= 20241 && p4.getClientApiLevel() >= 96) {
            return false;
        }
        ReturnModel.preconditionFailed("hs.serverTooOld", ctx);
        return true;
    }

}
