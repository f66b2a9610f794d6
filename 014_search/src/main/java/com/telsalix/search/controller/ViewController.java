/*
 * Serves generated data stored against Perforce depot files, such as thumbnails, previews, 3D
 * models, ribbons, text or JSON attributes and exported meshes. It also streams raw revision
 * content with single byte-range support and lists depot file revisions. routes() registers every
 * handler under api/{ver}/view with Javalin's static ApiBuilder, which Javalin only accepts while
 * its router is being configured. Most handlers differ only in how they read the depot path (path
 * parameter, query parameter or JSON body) and then pass a tag and a content type to getData. Each
 * request opens its own connection from ConnectionSession and closes it in try-with-resources, so
 * no connection state is shared between handlers.
 */
package com.telsalix.search.controller;

import com.telsalix.p4java.core.file.FileAction;
import com.telsalix.p4java.core.file.IExtendedFileSpec;
import com.telsalix.p4java.core.file.IFileSpec;
import com.telsalix.p4java.exception.P4JavaException;
import com.telsalix.p4java.impl.generic.core.file.FileSpec;
import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.exception.HSNotFoundException;
import com.telsalix.search.exception.HSRequestException;
import com.telsalix.search.model.FilesRequestModel;
import com.telsalix.search.model.ValidateParams;
import com.telsalix.search.model.ViewAttributeRequestModel;
import com.telsalix.search.model.ViewRequestModel;
import com.telsalix.search.model.ZBrushExportRequestModel;
import com.telsalix.search.perforce.connection.CloseableConnection;
import com.telsalix.search.perforce.connection.ConnectionSession;
import com.telsalix.search.perforce.connection.P4JavaHelper;
import com.telsalix.search.preview.PreviewTypes;
import com.telsalix.search.security.Role;

import io.javalin.apibuilder.ApiBuilder;
import io.javalin.http.ContentType;
import io.javalin.http.Context;
import io.javalin.openapi.HttpMethod;
import io.javalin.openapi.OpenApi;
import io.javalin.openapi.OpenApiContent;
import io.javalin.openapi.OpenApiParam;
import io.javalin.openapi.OpenApiRequestBody;
import io.javalin.openapi.OpenApiResponse;
import io.javalin.openapi.OpenApiSecurity;
import io.javalin.openapi.OpenApis;

import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * View and download image, model and preview files.
 */

public class ViewController extends AbstractController {

    /**
     * Used only for the startup message in routes() and for warnings about Range headers that fail
     * to parse.
     */
    private final static Logger LOGGER = LoggerFactory.getLogger(ViewController.class);

    /**
     * Safety cap on the number of depot file revisions returned by the
     * file-listing endpoint.
     */
    private static final int MAX_FILES_RESULTS = 100;

    /**
     * Sets up the routes.
     */
    @OpenApis({
            // These annotations only feed the generated OpenAPI document. The routes are
            // registered in routes() below, and no handler in this class reads {ver}, so the
            // versions lists do not restrict which API versions reach a handler.
            @OpenApi(
                    deprecated = true,
                    summary = "Displays generated thumbnail for a file (Deprecated will be removed)",
                    description = "Displays generated thumbnail for a file, typically 240px wide. Supports x-auth and bearer token. Users, admins and super users can search.",
                    path = "/view/thumb",
                    versions = {"v1", "v1.1", "v1.2", "v1.3", "v1.4"},
                    queryParams = {@OpenApiParam(name = "file", description = "Perforce depot path. E.g. //depot/main/assets/images/tomatoes.jpeg#1")},
                    methods = HttpMethod.GET,
                    tags = {"View thumbnail"},
                    security = {@OpenApiSecurity(name = "BearerAuth"), @OpenApiSecurity(name = "ApiKeyAuth")},
                    responses = {@OpenApiResponse(status = "200", description = "Thumbnail for the file."),
                            @OpenApiResponse(status = "401", content = @OpenApiContent(from = com.telsalix.search.model.ReturnModel.class)),
                            @OpenApiResponse(status = "404", description =
                                    "<pre>{<br/>  \"status\": {<br/>    \"code\": 404,<br/>    \"message\": \"Thumbnail not found.\"<br/>  }<br/>}</pre>")}
            ),
            @OpenApi(
                    summary = "Displays generated thumbnail for a file",
                    description = "Displays generated thumbnail for a file, typically 240px wide. Supports x-auth and bearer token. Users, admins and super users can search.",
                    path = "/view/thumb/{file}",
                    versions = {"v1", "v1.1", "v1.2", "v1.3", "v1.4"},
                    pathParams = {@OpenApiParam(name = "file", required = true, description = "Perforce depot path. E.g. //depot/main/assets/images/tomatoes.jpeg#1")},
                    methods = HttpMethod.GET,
                    tags = {"View thumbnail"},
                    security = {@OpenApiSecurity(name = "BearerAuth"), @OpenApiSecurity(name = "ApiKeyAuth")},
                    responses = {@OpenApiResponse(status = "200", description = "Thumbnail for the file."),
                            @OpenApiResponse(status = "401", content = @OpenApiContent(from = com.telsalix.search.model.ReturnModel.class))}
            ),
            @OpenApi(
                    summary = "Displays generated thumbnail for a file",
                    description = "Displays generated thumbnail for a file, typically 240px wide. Supports x-auth and bearer token. Users, admins and super users can search.",
                    path = "/view/thumb",
                    versions = {"v1.2", "v1.3", "v1.4"},
                    methods = HttpMethod.POST,
                    tags = {"View thumbnail"},
                    security = {@OpenApiSecurity(name = "BearerAuth"), @OpenApiSecurity(name = "ApiKeyAuth")},
                    requestBody = @OpenApiRequestBody(
                            description = """
                                    <br/><pre><ul><li><b>depotFile:</b> Perforce depot path. E.g. //depot/main/assets/images/tomatoes.jpeg#1</li><br/></ul></pre>""",
                            content = @OpenApiContent(from = ViewRequestModel.class)
                    ),
                    responses = {@OpenApiResponse(status = "200", description = "Thumbnail for the file."),
                            @OpenApiResponse(status = "401", content = @OpenApiContent(from = com.telsalix.search.model.ReturnModel.class))}
            ),
            @OpenApi(
                    deprecated = true,
                    summary = "Displays generated preview for a file (Deprecated will be removed)",
                    description = "Displays generated preview for a file, typically 1440px wide. Supports x-auth and bearer token. Users, admins and super users can search.",
                    path = "/view/preview",
                    versions = {"v1", "v1.1", "v1.2", "v1.3", "v1.4"},
                    queryParams = {@OpenApiParam(name = "file", description = "Perforce depot path. E.g. //depot/main/assets/images/tomatoes.jpeg#1")},
                    methods = HttpMethod.GET,
                    tags = {"View preview"},
                    security = {@OpenApiSecurity(name = "BearerAuth"), @OpenApiSecurity(name = "ApiKeyAuth")},
                    responses = {@OpenApiResponse(status = "200", description = "Preview for the file."),
                            @OpenApiResponse(status = "401", content = @OpenApiContent(from = com.telsalix.search.model.ReturnModel.class)),
                            @OpenApiResponse(status = "404", description =
                                    "<pre>{<br/>  \"status\": {<br/>    \"code\": 404,<br/>    \"message\": \"Thumbnail not found.\"<br/>  }<br/>}</pre>")}
            ),
            @OpenApi(
                    summary = "Displays generated preview for a file",
                    description = "Displays generated preview for a file, typically 1440px wide. Supports x-auth and bearer token. Users, admins and super users can search.",
                    path = "/view/preview/{file}",
                    versions = {"v1", "v1.1", "v1.2", "v1.3", "v1.4"},
                    pathParams = {@OpenApiParam(name = "file", required = true, description = "Perforce depot path. E.g. //depot/main/assets/images/tomatoes.jpeg#1")},
                    methods = HttpMethod.GET,
                    tags = {"View preview"},
                    security = {@OpenApiSecurity(name = "BearerAuth"), @OpenApiSecurity(name = "ApiKeyAuth")},
                    responses = {@OpenApiResponse(status = "200", description = "OK"),
                            @OpenApiResponse(status = "401", content = @OpenApiContent(from = com.telsalix.search.model.ReturnModel.class))}
            ),
            @OpenApi(
                    summary = "Displays generated preview for a file",
                    description = "Displays generated preview for a file, typically 1440px wide. Supports x-auth and bearer token. Users, admins and super users can search.",
                    path = "/view/preview",
                    versions = {"v1.2", "v1.3", "v1.4"},
                    methods = HttpMethod.POST,
                    tags = {"View preview"},
                    security = {@OpenApiSecurity(name = "BearerAuth"), @OpenApiSecurity(name = "ApiKeyAuth")},
                    requestBody = @OpenApiRequestBody(
                            description = """
                                    <br/><pre><ul><li><b>depotFile:</b> Perforce depot path. E.g. //depot/main/assets/images/tomatoes.jpeg#1</li><br/></ul></pre>""",
                            content = @OpenApiContent(from = ViewRequestModel.class)
                    ),
                    responses = {@OpenApiResponse(status = "200", description = "OK"),
                            @OpenApiResponse(status = "401", content = @OpenApiContent(from = com.telsalix.search.model.ReturnModel.class))}
            ),
            @OpenApi(
                    summary = "Displays generated 3D model for an asset",
                    description = "Displays generated 3D model for an asset, typically a GLB with decimated polygons. Supports x-auth and bearer token. Users, admins and super users can search.",
                    path = "/view/model",
                    versions = {"v1.3", "v1.4"},
                    methods = HttpMethod.POST,
                    tags = {"View model"},
                    security = {@OpenApiSecurity(name = "BearerAuth"), @OpenApiSecurity(name = "ApiKeyAuth")},
                    requestBody = @OpenApiRequestBody(
                            description = """
                                    <br/><pre><ul><li><b>depotFile:</b> Perforce depot path. E.g. //depot/main/assets/vector/star-wars-vader-tie-fighter.fbx#1</li><br/></ul></pre>""",
                            content = @OpenApiContent(from = ViewRequestModel.class)
                    ),
                    responses = {@OpenApiResponse(status = "200", description = "OK"),
                            @OpenApiResponse(status = "401", content = @OpenApiContent(from = com.telsalix.search.model.ReturnModel.class))}
            ),
            @OpenApi(
                    summary = "Download the raw content of a depot file",
                    description = "Streams the raw file bytes for a depot path. Supports HTTP Range requests (RFC 7233) for partial/resumable downloads of large files. Supports x-auth and bearer token. Users, admins and super users can access.",
                    path = "/view/asset/{file}",
                    versions = {"v1.4"},
                    pathParams = {@OpenApiParam(name = "file", required = true, description = "Perforce depot path without revision, e.g. //depot/main/assets/char.fbx. Revision must be supplied via the rev query parameter.")},
                    queryParams = {@OpenApiParam(name = "rev", required = true, description = "Revision number. Must be supplied as a query parameter; embedding revision in the path with # returns 400. E.g. 3")},
                    methods = HttpMethod.GET,
                    tags = {"View asset"},
                    security = {@OpenApiSecurity(name = "BearerAuth"), @OpenApiSecurity(name = "ApiKeyAuth")},
                    responses = {@OpenApiResponse(status = "200", description = "Full file content."),
                            @OpenApiResponse(status = "206", description = "Partial file content (Range request)."),
                            @OpenApiResponse(status = "401", content = @OpenApiContent(from = com.telsalix.search.model.ReturnModel.class)),
                            @OpenApiResponse(status = "404", description = "File not found, or the revision is a delete and has no content.", content = @OpenApiContent(from = com.telsalix.search.model.ReturnModel.class)),
                            @OpenApiResponse(status = "416", description = "Range Not Satisfiable.")}
            ),
            @OpenApi(
                    summary = "Displays generated ribbon for an asset",
                    description = "Displays generated ribbon for an asset, a ribbon is a set of thumbnails for video/3D file, stored as a JPG/WEBP. Supports x-auth and bearer token. Users, admins and super users can search.",
                    path = "/view/ribbon",
                    versions = {"v1.3", "v1.4"},
                    methods = HttpMethod.POST,
                    tags = {"View ribbon"},
                    security = {@OpenApiSecurity(name = "BearerAuth"), @OpenApiSecurity(name = "ApiKeyAuth")},
                    requestBody = @OpenApiRequestBody(
                            description = """
                                    <br/><pre><ul><li><b>depotFile:</b> Perforce depot path. E.g. //depot/main/assets/vector/star-wars-vader-tie-fighter.fbx#1</li><br/></ul></pre>""",
                            content = @OpenApiContent(from = ViewRequestModel.class)
                    ),
                    responses = {@OpenApiResponse(status = "200", description = "OK"),
                            @OpenApiResponse(status = "401", content = @OpenApiContent(from = com.telsalix.search.model.ReturnModel.class))}
            ),
            @OpenApi(
                    summary = "Returns a whitelisted text/JSON attribute for an asset",
                    description = "Returns the raw value of one of the authorized text/JSON attributes for a depot file — the same whitelist /update/attributes accepts writes for (dam_scene_stats, dam_scene_refs, dam_ribbon_json, blur). 400 if 'attribute' is not on that list. Supports x-auth and bearer token. Users, admins and super users can search.",
                    path = "/view/attribute",
                    versions = {"v1.3", "v1.4"},
                    methods = HttpMethod.POST,
                    tags = {"View attribute"},
                    security = {@OpenApiSecurity(name = "BearerAuth"), @OpenApiSecurity(name = "ApiKeyAuth")},
                    requestBody = @OpenApiRequestBody(
                            description = """
                                    <br/><pre><ul><li><b>depotFile:</b> Perforce depot path. E.g. //depot/main/assets/vector/star-wars-vader-tie-fighter.fbx#1</li><br/><li><b>attribute:</b> One of dam_scene_stats, dam_scene_refs, dam_ribbon_json, blur.</li><br/></ul></pre>""",
                            content = @OpenApiContent(from = ViewAttributeRequestModel.class)
                    ),
                    responses = {@OpenApiResponse(status = "200", description = "OK"),
                            @OpenApiResponse(status = "400", description = "'attribute' is missing or not on the authorized list.", content = @OpenApiContent(from = com.telsalix.search.model.ReturnModel.class)),
                            @OpenApiResponse(status = "401", content = @OpenApiContent(from = com.telsalix.search.model.ReturnModel.class)),
                            @OpenApiResponse(status = "404", description = "No such attribute set for this asset.")}
            ),
            @OpenApi(
                    summary = "Displays a ZBrush-exported mesh for an asset",
                    description = "Displays the mesh attribute written by a completed ZBrush export (currently OBJ only), keyed by the sourceAttribute recorded on the render job. Supports x-auth and bearer token. Users, admins and super users can search.",
                    path = "/view/zbrush-export",
                    versions = {"v1.4", "v1.5"},
                    methods = HttpMethod.POST,
                    tags = {"View ZBrush export"},
                    security = {@OpenApiSecurity(name = "BearerAuth"), @OpenApiSecurity(name = "ApiKeyAuth")},
                    requestBody = @OpenApiRequestBody(
                            description = """
                                    <br/><pre><ul><li><b>depotFile:</b> Perforce depot path. E.g. //depot/main/assets/sculpt.ztl#1</li><br/><li><b>sourceAttribute:</b> Attribute written by the ZBrush export. E.g. zbrush_obj_export</li><br/></ul></pre>""",
                            content = @OpenApiContent(from = ZBrushExportRequestModel.class)
                    ),
                    responses = {@OpenApiResponse(status = "200", description = "OK"),
                            @OpenApiResponse(status = "401", content = @OpenApiContent(from = com.telsalix.search.model.ReturnModel.class))}
            ),
            @OpenApi(
                    summary = "Lists depot file revisions matching a path at a revision or changelist",
                    description = "Runs the equivalent of 'p4 files -m 100' against Helix Core using the caller's own credentials (an X-Auth token runs as the tenant's index user), so results do not depend on what has been indexed. Exactly one of rev or change is required. depotFile may use Perforce wildcards ('...', '*') but must not contain '#' or '@'. Supports x-auth and bearer token. Users, admins and super users can search.",
                    path = "/view/files",
                    versions = {"v1.4", "v1.5"},
                    methods = HttpMethod.POST,
                    tags = {"View files"},
                    security = {@OpenApiSecurity(name = "BearerAuth"), @OpenApiSecurity(name = "ApiKeyAuth")},
                    requestBody = @OpenApiRequestBody(
                            description = """
                                    <br/><pre><ul><li><b>depotFile:</b> Perforce depot path, wildcards allowed. E.g. //depot/main/assets/...albedo.png</li><br/><li><b>rev:</b> Revision number. E.g. 3 (mutually exclusive with change)</li><br/><li><b>change:</b> Changelist number; returns each matching file as of that change. E.g. 12345</li><br/></ul></pre>""",
                            content = @OpenApiContent(from = FilesRequestModel.class)
                    ),
                    responses = {@OpenApiResponse(status = "200", description = "{\"files\": [{\"depotFile\": \"//depot/...\", \"rev\": 3, \"change\": 12345}]} -- empty list when nothing matches"),
                            @OpenApiResponse(status = "400", content = @OpenApiContent(from = com.telsalix.search.model.ReturnModel.class)),
                            @OpenApiResponse(status = "401", content = @OpenApiContent(from = com.telsalix.search.model.ReturnModel.class))}
            )
    })
    public static void routes() {
        // Logged once, when the routes are registered.
        LOGGER.info("Loading ViewController.");

        // Every route below requires Role.USER_PLUS(), so changing who may view generated data
        // means changing each of these role arguments.
        ApiBuilder.path("api/{ver}/view", () -> {
            // The GET query-string, GET path and POST forms of thumb all end in the same getData
            // call with the "thumb" tag; only the way the depot path arrives differs.
            ApiBuilder.get("thumb", ViewController::viewThumbQuery, Role.USER_PLUS());
            ApiBuilder.get("thumb/{file}", ViewController::viewThumbPath, Role.USER_PLUS());
            ApiBuilder.post("thumb", ViewController::viewThumbPost, Role.USER_PLUS());
            ApiBuilder.get("preview", ViewController::viewPreviewQuery, Role.USER_PLUS());
            ApiBuilder.get("preview/{file}", ViewController::viewPreviewPath, Role.USER_PLUS());
            ApiBuilder.post("preview", ViewController::viewPreviewPost, Role.USER_PLUS());
            // Unlike thumb and preview, model, ribbon, attribute and export are POST only, so
            // their depot path always comes from the validated JSON body.
            ApiBuilder.post("model", ViewController::viewModelPost, Role.USER_PLUS());
            ApiBuilder.post("ribbon", ViewController::viewRibbonPost, Role.USER_PLUS());
            ApiBuilder.post("attribute", ViewController::viewAttributePost, Role.USER_PLUS());
            ApiBuilder.post("zbrush-export", ViewController::viewZBrushExportPost, Role.USER_PLUS());
            // This is the only route that returns the file's own bytes; the others return
            // attributes stored against the file.
            ApiBuilder.get("asset/{file}", ViewController::viewAssetPath, Role.USER_PLUS());
            // This route lists matching revisions as JSON metadata and returns no file content.
            ApiBuilder.post("files", ViewController::viewFilesPost, Role.USER_PLUS());
        });
    }

    /**
     * Display generated thumbnail.
     *
     * @param ctx The user's web context.
     */
    public static void viewThumbPath(Context ctx) throws P4JavaException, HSException {

        // The raw path value, including any #revision, goes unchanged into getData; an empty value
        // is rejected there rather than here.
        String file = ctx.pathParam("file");
        // The content type is always PNG here, whatever bytes are stored under the "thumb" tag.
        getData(file, "thumb", ctx, ContentType.IMAGE_PNG);
    }

    /**
     * Display generated thumbnail.
     *
     * @param ctx The user's web context.
     */
    public static void viewThumbPost(Context ctx) throws P4JavaException, HSException {

        // Body parsing and field checks happen in ValidateParams; this method trusts whatever
        // depot path that returns.
        ViewRequestModel viewRequestModel = ValidateParams.getViewRequestModel(ctx);
        String file = viewRequestModel.getDepotFile();
        getData(file, "thumb", ctx, ContentType.IMAGE_PNG);
    }

    /**
     * Display generated thumbnail.
     *
     * @param ctx The user's web context.
     */
    @Deprecated
    public static void viewThumbQuery(Context ctx) throws P4JavaException, HSException {

        // queryParam returns null when "file" is absent; getData's isEmpty check turns both null
        // and "" into an HSRequestException.
        String file = ctx.queryParam("file");
        getData(file, "thumb", ctx, ContentType.IMAGE_PNG);
    }

    /**
     * Display generated preview.
     *
     * @param ctx The user's web context.
     */
    public static void viewPreviewPath(Context ctx) throws P4JavaException, HSException {

        String file = ctx.pathParam("file");
        // The tenant's preview format is read on every request. Changing that setting therefore
        // changes the Content-Type sent for previews that were generated earlier as well, so the
        // stored bytes must match the current setting.
        PreviewTypes format = SystemConfigurations.tenant(ctx).getPreviewFormat();
        ContentType type = format.getType();
        getData(file, "preview", ctx, type);
    }

    /**
     * Display generated preview.
     *
     * @param ctx The user's web context.
     */
    public static void viewPreviewPost(Context ctx) throws P4JavaException, HSException {

        ViewRequestModel viewRequestModel = ValidateParams.getViewRequestModel(ctx);
        String file = viewRequestModel.getDepotFile();
        PreviewTypes format = SystemConfigurations.tenant(ctx).getPreviewFormat();
        ContentType type = format.getType();
        getData(file, "preview", ctx, type);
    }

    /**
     * Display model.
     *
     * @param ctx The user's web context.
     */
    public static void viewModelPost(Context ctx) throws P4JavaException, HSException {

        ViewRequestModel viewRequestModel = ValidateParams.getViewRequestModel(ctx);
        String file = viewRequestModel.getDepotFile();
        // Models are served as application/octet-stream because this method does not know the
        // stored model format.
        getData(file, "model", ctx, ContentType.APPLICATION_OCTET_STREAM);
    }

    /**
     * Display generated preview.
     *
     * @param ctx The user's web context.
     */
    @Deprecated
    public static void viewPreviewQuery(Context ctx) throws P4JavaException, HSException {

        // Same lookup as viewPreviewPath, but the depot path is read from the deprecated query
        // parameter.
        String file = ctx.queryParam("file");
        PreviewTypes format = SystemConfigurations.tenant(ctx).getPreviewFormat();
        ContentType type = format.getType();
        getData(file, "preview", ctx, type);
    }

    /**
     * Display generated ribbon.
     *
     * @param ctx The user's web context.
     */
    public static void viewRibbonPost(Context ctx) throws P4JavaException, HSException {

        ViewRequestModel viewRequestModel = ValidateParams.getViewRequestModel(ctx);
        String file = viewRequestModel.getDepotFile();
        // The stored tag is "dam_ribbon", not "ribbon", so the route name and the attribute name
        // must not be confused when either one changes.
        getData(file, "dam_ribbon", ctx, ContentType.APPLICATION_OCTET_STREAM);
    }

    /**
     * Returns a whitelisted text/JSON attribute for a depot file. 'blur' is
     * served as plain text; every other attribute is served as JSON.
     */
    public static void viewAttributePost(Context ctx) throws P4JavaException, HSException {

        ViewAttributeRequestModel req = ValidateParams.getViewAttributeRequestModel(ctx);
        // Only the exact string "blur" selects text/plain. Any other value, including null,
        // selects JSON. Any whitelist check has to happen in ValidateParams, because this method
        // passes the attribute straight through as the tag.
        ContentType type = "blur".equals(req.getAttribute()) ? ContentType.TEXT_PLAIN : ContentType.APPLICATION_JSON;
        getData(req.getDepotFile(), req.getAttribute(), ctx, type);
    }

    /**
     * Displays a ZBrush-exported mesh attribute for an asset, keyed by the
     * sourceAttribute the caller recorded on the export render job.
     */
    public static void viewZBrushExportPost(Context ctx) throws P4JavaException, HSException {

        ZBrushExportRequestModel req = ValidateParams.getZBrushExportRequestModel(ctx);
        // The caller-supplied sourceAttribute becomes the attribute tag directly, so the request
        // body chooses which attribute is read; the result is always sent as
        // application/octet-stream.
        getData(req.getDepotFile(), req.getSourceAttribute(), ctx, ContentType.APPLICATION_OCTET_STREAM);
    }

    /**
     * Streams the raw content of a depot file. Supports HTTP Range requests
     * (RFC 7233) so clients can resume downloads or fetch chunks of very large
     * files.
     */
    public static void viewAssetPath(Context ctx) throws P4JavaException, HSException {

        // Unlike the other path routes, this one requires the path without a revision and takes
        // the revision from a separate query parameter.
        String file = ctx.pathParam("file");
        if (StringUtils.isEmpty(file)) {
            throw new HSRequestException("No file parameter specified");
        }

        // Rejecting '#' here keeps the revision single-sourced; otherwise a path such as
        // //depot/a.fbx#2 with rev=3 would become //depot/a.fbx#2#3.
        if (file.contains("#")) {
            throw new HSRequestException("Revision must be supplied via the rev query parameter, not embedded in the path");
        }

        // rev is not checked to be numeric; it is appended as text and interpreted by the file
        // spec.
        String rev = ctx.queryParam("rev");
        if (StringUtils.isEmpty(rev)) {
            throw new HSRequestException("No revision specified");
        }

        // Append revision.
        file = file + "#" + rev;

        // Example: file //depot/main/char.fbx with rev=3 gives the spec //depot/main/char.fbx#3.
        // The same spec is used for both fstat and print, so the metadata and the streamed bytes
        // refer to the same revision.
        IFileSpec spec = new FileSpec(file);
        try (CloseableConnection p4 = ConnectionSession.getConnection(ctx)) {

            IExtendedFileSpec fstat;
            try {
                // Any HSRequestException from the stat is rethrown as not found, so a bad path or
                // revision reaches the client as a 404.
                fstat = P4JavaHelper.getFileStat(p4, spec);
            } catch (HSRequestException e) {
                // A failed fstat is reported as not found.
                throw new HSNotFoundException(e);
            }
            // The action of the stat result decides whether there is any content to stream.
            FileAction action = fstat.getHeadAction();

            // Deleted revisions have no content to print.
            if (action == FileAction.DELETE || action == FileAction.MOVE_DELETE) {
                // A deleted revision is reported as not found, with the full path and revision
                // appended to the message key, before any Range handling or content is read.
                throw new HSNotFoundException("hs.revisionDeleted^" + file);
            }

            // fileSize is the bound for every Range check and the Content-Length of a full
            // response.
            long fileSize = fstat.getFileSize();
            // The name from the depot path that fstat returned is used both for the MIME guess and
            // for the download file name.
            String filename = P4JavaHelper.parseFileName(fstat.getDepotPathString());
            // Guess from the file name, falling back to application/octet-stream.
            String mimeType = URLConnection.guessContentTypeFromName(filename);
            // guessContentTypeFromName returns null for unknown extensions; the fallback keeps the
            // Content-Type header always set.
            if (mimeType == null) {
                mimeType = ContentType.APPLICATION_OCTET_STREAM.getMimeType();
            }

            // With no accepted range, start stays 0 and length stays 0, which means the whole
            // file.
            long start = 0;
            long length = 0; // 0 = stream to end of file
            String rangeHeader = ctx.header("Range");
            // Only a single range in bytes units is honoured. Multi-range headers containing a
            // comma, or other units, fall through and the full file is sent with 200.
            if (rangeHeader != null && rangeHeader.startsWith("bytes=") && !rangeHeader.contains(",")) {
                String rangeSpec = rangeHeader.substring("bytes=".length());
                // The split limit of 2 keeps the end part intact: "100-199" gives ["100","199"]
                // and "100-" gives ["100",""].
                String[] parts = rangeSpec.split("-", 2);
                try {
                    // A suffix range such as bytes=-500 leaves the first part empty, so parseLong
                    // throws and the header is ignored, sending the full file.
                    long rangeStart = Long.parseLong(parts[0].trim());
                    // An open-ended range runs to the last byte: for a 1000-byte file, bytes=500-
                    // gives rangeEnd 999.
                    long rangeEnd = (parts.length > 1 && !parts[1].trim().isEmpty())
                            ? Long.parseLong(parts[1].trim()) : fileSize - 1;

                    // The range is unsatisfiable when it starts at or past the end, or its end is
                    // before its start. Example: a 1000-byte file with bytes=1000- gives 416. A
                    // zero-byte file makes every range unsatisfiable, because any start is at
                    // least fileSize.
                    if (rangeStart < 0 || rangeStart >= fileSize || rangeEnd < rangeStart) {
                        ctx.header("Accept-Ranges", "bytes");
                        ctx.status(416);
                        ctx.header("Content-Range", "bytes */" + fileSize);
                        return;
                    }

                    start = rangeStart;
                    // The end is clamped to the last byte. Example: bytes=900-5000 on a 1000-byte
                    // file gives min(5000, 999) - 900 + 1 = 100. Because rangeStart < fileSize and
                    // rangeEnd >= rangeStart, an accepted range always has length of at least 1,
                    // so 0 still means the full file.
                    length = Math.min(rangeEnd, fileSize - 1) - rangeStart + 1;
                } catch (NumberFormatException e) {
                    // A non-numeric Range value is logged and ignored rather than rejected, so the
                    // client receives the full file with 200.
                    LOGGER.warn("Ignoring malformed Range header: {}", rangeHeader);
                }
            }

            // Stream the requested bytes of the revision as the response body.
            InputStream content = P4JavaHelper.printFileStream(p4, spec, start, length);

            ctx.header("Accept-Ranges", "bytes");
            // The attachment disposition makes browsers download the file under its depot file
            // name instead of rendering it.
            ctx.header("Content-Disposition", "attachment; filename=\"" + filename + "\"");
            ctx.contentType(mimeType);
            // Prevent compression.
            ctx.minSizeForCompression(Integer.MAX_VALUE);

            // length > 0 only when a range was accepted. Example: bytes=0- on a 1000-byte file
            // gives length 1000, so the reply is 206 with "bytes 0-999/1000", not 200.
            if (length > 0) {
                ctx.status(206);
                ctx.header("Content-Range", "bytes " + start + "-" + (start + length - 1) + "/" + fileSize);
                ctx.header("Content-Length", String.valueOf(length));
            } else {
                ctx.status(200);
                // For a full response the length comes from the fstat size, not from the stream.
                ctx.header("Content-Length", String.valueOf(fileSize));
            }

            // The InputStream is handed to Javalin as the body, so the bytes are streamed rather
            // than buffered in a byte array as getData does.
            ctx.result(content);
        }
    }

    /**
     * Lists depot file revisions matching a path at a revision or a changelist,
     * read directly from Helix Core ('p4 files -m 100'). We connect as the
     * actual caller (web context), so any session, including one carrying an
     * X-Auth token, runs as the tenant's index user with its own credentials.
     */
    public static void viewFilesPost(Context ctx) throws P4JavaException, HSException {

        // ValidateParams parses the body, and toFileSpec turns its depot path plus rev or change
        // into the spec to search.
        FilesRequestModel req = ValidateParams.getFilesRequestModel(ctx);
        try (CloseableConnection p4 = ConnectionSession.getConnection(ctx)) {
            // The result count is capped at MAX_FILES_RESULTS (100), so a wide wildcard returns at
            // most 100 revisions with no indication that more exist.
            List<IFileSpec> specs = P4JavaHelper.findDepotFiles(p4, req.toFileSpec(), MAX_FILES_RESULTS);

            List<Map<String, Object>> files = new ArrayList<>();
            for (IFileSpec spec : specs) {
                // Map.of builds an immutable map and throws NullPointerException on a null value,
                // so each spec must supply a depot path. "rev" is the spec's end revision and
                // "change" is its changelist.
                files.add(Map.of(
                        "depotFile", spec.getDepotPathString(),
                        "rev", spec.getEndRevision(),
                        "change", spec.getChangelistId()));
            }

            // When nothing matches, the loop adds nothing and the reply is {"files": []} with the
            // default status.
            ctx.json(Map.of("files", files));
        }
    }

    /**
     * Shared by every attribute route. It reads the bytes stored under the tag for the file spec
     * and writes them as the response with the given content type.
     */
    private static void getData(String file, String tag, Context ctx, ContentType type) throws P4JavaException, HSException {

        // Both a missing parameter (null) and an empty one are rejected before any connection is
        // opened.
        if (StringUtils.isEmpty(file)) {
            throw new HSRequestException("No file parameter specified");
        }

        // The depot path is used as given, including any #revision suffix, unlike viewAssetPath,
        // which builds the revision itself.
        IFileSpec spec = new FileSpec(file);
        try (CloseableConnection p4 = ConnectionSession.getConnection(ctx)) {
            byte[] bytes;
            // Both the client API level and the server version are read from this connection on
            // every call, so the choice below can differ between servers.
            int api_level = p4.getClientApiLevel();
            int server_level = p4.getServerVersion();
            // When both levels are at or above these thresholds, the attribute is read with
            // printAttribute; otherwise fetchAttribute is used. Both return the attribute's bytes
            // for the same spec and tag.
            if (server_level >= 20241 && api_level >= 96) {
                bytes = P4JavaHelper.printAttribute(p4, spec, tag);
            } else {
                bytes = P4JavaHelper.fetchAttribute(p4, spec, tag);
            }
            ctx.contentType(type);
            // The whole attribute is held in memory as a byte array before it is written, unlike
            // the streamed asset download.
            ctx.result(bytes);
        }
    }
}
