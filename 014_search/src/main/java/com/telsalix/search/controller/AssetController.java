/*
 * Registers one POST route for depot triggers and turns each call into an AssetTask for the
 * caller's tenant. The task either runs on the request thread and answers with its IndexStats, or
 * is added to the file index queue and answered at once without stats.
 */
package com.telsalix.search.controller;

import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.elastic.PerforceAlias;
import com.telsalix.search.indexer.IndexStats;
import com.telsalix.search.indexer.QueueID;
import com.telsalix.search.indexer.changes.AssetTask;
import com.telsalix.search.model.AssetRequestModel;
import com.telsalix.search.model.ReturnModel;
import com.telsalix.search.model.ValidateParams;
import com.telsalix.search.security.Role;

import io.javalin.apibuilder.ApiBuilder;
import io.javalin.http.Context;
import io.javalin.openapi.HttpMethod;
import io.javalin.openapi.OpenApi;
import io.javalin.openapi.OpenApiContent;
import io.javalin.openapi.OpenApiParam;
import io.javalin.openapi.OpenApiRequestBody;
import io.javalin.openapi.OpenApiResponse;
import io.javalin.openapi.OpenApiSecurity;
import io.javalin.security.RouteRole;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The depot trigger's start of asset indexing: an AssetTask on the file index queue.
 */
public class AssetController {

    private static final Logger LOGGER = LoggerFactory.getLogger(AssetController.class);

    @OpenApi(summary = "Index the attributes of the files named by a depot trigger",
            operationId = "indexAsset",
            path = "/index/asset",
            security = {@OpenApiSecurity(name = "ApiKeyAuth")},
            versions = {"v1.3", "v1.4"},
            methods = HttpMethod.POST,
            description = "Queues an asset task for the files named by the trigger; with waitFor > 0 it runs the task "
                    + "and answers with its state.",
            tags = {"Index"},
            queryParams = {@OpenApiParam(name = "waitFor", type = Integer.class, description = "Run the task before answering")},
            requestBody = @OpenApiRequestBody(content = {@OpenApiContent(from = AssetRequestModel.class)}),
            responses = {@OpenApiResponse(status = "200",
                    content = {@OpenApiContent(from = ReturnModel.class)})})
    public static void routes() {
        LOGGER.info("Loading AssetController.");
        // The route is tagged with Role.X_AUTH for the access check, and {ver} is a path
        // parameter, so any version segment reaches the same handler.
        ApiBuilder.post("api/{ver}/index/asset", AssetController::asset, new RouteRole[]{Role.X_AUTH});
    }

    /**
     * @param ctx Context
     * @throws Exception the task failed
     */
    public static void asset(Context ctx) throws Exception {
        // The body and tenant are validated before the task is built, so a bad request fails
        // before anything is run or queued.
        AssetRequestModel model = ValidateParams.getAssetRequestModel(ctx);
        Tenant tenant = ValidateParams.getTenant(ctx);
        AssetTask task = new AssetTask(tenant, new PerforceAlias(tenant), model);
        // Any waitFor above zero runs the task synchronously, and exceptions from call propagate
        // out of asset.
        if (ValidateParams.getWaitFor(ctx) > 0) {
            IndexStats stats = task.call();
            ReturnModel.ok(stats, ctx);
        } else {
            // Whatever drains FILE_INDEX_QUEUE runs the queued task later; this answer only
            // confirms it was queued.
            QueueID.FILE_INDEX_QUEUE.getQueue().add(task);
            ReturnModel.ok(ctx);
        }
    }
}
