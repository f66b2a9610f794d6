/*
 * Coordinates render workers with the render task queues. Workers identify themselves on register
 * and poll; each such call checks the worker's build version, then stores its address, capability
 * and time in a shared concurrent map keyed by worker name. A background task started in routes
 * drops entries not refreshed within TIME_LIMIT. Polling hands out at most one task per request:
 * general workers take from the general queue, Maya workers from the Maya queue while it has tasks
 * and otherwise from the general one. Admin routes list the worker map and list or clear a queue
 * chosen by request parameter.
 */
package com.telsalix.search.controller;

import com.telsalix.search.Task;
import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.exception.HSRequestException;
import com.telsalix.search.indexer.DefaultQueue;
import com.telsalix.search.model.RenderRequestModel;
import com.telsalix.search.model.ReturnModel;
import com.telsalix.search.model.ValidateParams;
import com.telsalix.search.model.service.local.LocalRenderService;
import com.telsalix.search.preview.RenderTask;
import com.telsalix.search.preview.WorkerCapability;
import com.telsalix.search.security.Role;

import io.javalin.apibuilder.ApiBuilder;
import io.javalin.http.Context;
import io.javalin.openapi.HttpMethod;
import io.javalin.openapi.OpenApi;
import io.javalin.openapi.OpenApiContent;
import io.javalin.openapi.OpenApiResponse;
import io.javalin.openapi.OpenApiSecurity;
import io.javalin.openapi.OpenApis;
import io.javalin.security.RouteRole;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RenderController {

    private static final Logger LOGGER = LoggerFactory.getLogger(RenderController.class);

    // Time at which a worker is considered dead if it has not polled, in ms.
    private static final long TIME_LIMIT = 660000;

    // A mapping of the last seen time of workers that have polled, key: worker name.
    private static final Map<String, WorkerInfo> WORKERS = new ConcurrentHashMap<>();

    /**
     * Immutable snapshot stored per worker; each poll or register replaces it, and lastSeen is the
     * epoch millisecond time purgeWorkers compares against.
     */
    public record WorkerInfo(String ip, WorkerCapability capability, long lastSeen) {
    }

    @OpenApis({
            @OpenApi(summary = "Get P4 Search render queue list",
                    operationId = "listQueue",
                    path = "/render/queue",
                    security = {@OpenApiSecurity(name = "BearerAuth"), @OpenApiSecurity(name = "ApiKeyAuth")},
                    versions = {"v1.3", "v1.4"},
                    methods = HttpMethod.GET,
                    description = "Get a list of all render tasks in the P4 Search render queue.",
                    tags = {"RenderQueue"},
                    responses = {@OpenApiResponse(status = "200",
                            content = {@OpenApiContent(from = ReturnModel.class)})}),
            @OpenApi(summary = "Delete tasks from the P4 Search render queue",
                    operationId = "deleteQueue",
                    path = "/render/queue",
                    security = {@OpenApiSecurity(name = "BearerAuth"), @OpenApiSecurity(name = "ApiKeyAuth")},
                    versions = {"v1.3", "v1.4"},
                    methods = HttpMethod.DELETE,
                    description = "Deletes all tasks from the P4 Search render queue.",
                    tags = {"RenderQueue"},
                    responses = {@OpenApiResponse(status = "200",
                            content = {@OpenApiContent(from = ReturnModel.class)})}),
            @OpenApi(summary = "Poll tasks from the P4 Search render queue",
                    operationId = "pollQueue",
                    path = "/render/queue/poll",
                    security = {@OpenApiSecurity(name = "ApiKeyAuth")},
                    versions = {"v1.3", "v1.4"},
                    methods = HttpMethod.GET,
                    description = "Polls task from the P4 Search render queue.",
                    tags = {"RenderQueue"},
                    responses = {@OpenApiResponse(status = "200",
                            content = {@OpenApiContent(from = ReturnModel.class)}),
                            @OpenApiResponse(status = "204",
                                    content = {@OpenApiContent(from = ReturnModel.class)})}),
            @OpenApi(summary = "List all registered workers",
                    operationId = "workerList",
                    path = "/render/worker",
                    security = {@OpenApiSecurity(name = "BearerAuth"), @OpenApiSecurity(name = "ApiKeyAuth")},
                    versions = {"v1.3", "v1.4"},
                    methods = HttpMethod.GET,
                    description = "List all registered workers.",
                    tags = {"RenderQueue"},
                    responses = {@OpenApiResponse(status = "200",
                            content = {@OpenApiContent(from = ReturnModel.class)})}),
            @OpenApi(summary = "P4 Search worker registration",
                    operationId = "workerRegister",
                    path = "/render/worker/register",
                    security = {@OpenApiSecurity(name = "ApiKeyAuth")},
                    versions = {"v1.3", "v1.4"},
                    methods = HttpMethod.GET,
                    description = "Used by the P4 Render worker to register with P4 Search.",
                    tags = {"RenderQueue"},
                    responses = {@OpenApiResponse(status = "200",
                            content = {@OpenApiContent(from = ReturnModel.class)})})})
    public static void routes() {
        LOGGER.info("Loading RenderController.");
        Runnable checkWorkers = RenderController::purgeWorkers;
        ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
        // Purge runs at once and then 5 minutes after each run ends; with TIME_LIMIT at 660000 ms
        // (11 minutes), a silent worker drops out roughly 11 to 16 minutes after its last contact.
        scheduler.scheduleWithFixedDelay(checkWorkers, 0, 5, TimeUnit.MINUTES);
        ApiBuilder.path("api/{ver}/render", () -> {
            ApiBuilder.path("worker", () -> {
                // Listing workers and managing queues need Role.ADMIN_PLUS(), while register and
                // poll, which the worker itself calls, take Role.X_AUTH.
                ApiBuilder.get(RenderController::getWorkers, Role.ADMIN_PLUS());
                ApiBuilder.get("register", RenderController::register, new RouteRole[]{Role.X_AUTH});
            });
            ApiBuilder.path("queue", () -> {
                ApiBuilder.get(RenderController::getQueueItems, Role.ADMIN_PLUS());
                ApiBuilder.delete(RenderController::clearQueue, Role.ADMIN_PLUS());
                ApiBuilder.get("poll", RenderController::poll, new RouteRole[]{Role.X_AUTH});
            });
        });
    }

    /**
     * @param ctx Context
     */
    public static void getWorkers(Context ctx) {
        // Passes the shared map itself, so the response lists each current worker name with its
        // ip, capability and lastSeen.
        ReturnModel.ok(WORKERS, ctx);
    }

    /**
     * @param ctx Context
     */
    public static void getQueueItems(Context ctx) {
        // A request parameter picks which capability's queue is listed; clearQueue picks its queue
        // the same way.
        WorkerCapability type = ValidateParams.getRenderQueueType(ctx);
        List<Task> list = LocalRenderService.getQueue(type).list();
        ReturnModel.ok(list, ctx);
    }

    /**
     * @param ctx Context
     * @throws IOException Unable to clear the render queue
     */
    public static void clearQueue(Context ctx) throws IOException {
        WorkerCapability type = ValidateParams.getRenderQueueType(ctx);
        LocalRenderService.getQueue(type).clear();
        ReturnModel.ok(ctx);
    }

    /**
     * Poll the Render Queue
     *
     * @param ctx Context
     */
    public static synchronized void poll(Context ctx) throws HSRequestException {
        // Version check comes first, so a mismatched worker is refused before being added to or
        // refreshed in WORKERS.
        checkVersion(ctx); // Enforce matching versions for workers and P4 Search
        // Each poll refreshes the worker's lastSeen; regular polling is what keeps a worker from
        // being purged.
        registerWorker(ctx);
        // Poll P4 Search for a job to run
        WorkerCapability capability = ValidateParams.getWorkerCapability(ctx);
        // The general queue is fetched up front because both branches may end up polling it.
        DefaultQueue generalQueue = LocalRenderService.getQueue(WorkerCapability.GENERAL);
        // Because poll is static synchronized, the Maya hasTasks check and the poll after it run
        // without another request's poll in between.
        switch (capability) {
            case GENERAL -> pollFromQueue(ctx, generalQueue);
            case MAYA -> {
                DefaultQueue mayaQueue = LocalRenderService.getQueue(WorkerCapability.MAYA);
                // Poll from Maya queue if it has tasks. Otherwise, poll from general queue.
                if (!mayaQueue.hasTasks()) {
                    LOGGER.info("Maya queue empty. Polling from general queue...");
                    pollFromQueue(ctx, generalQueue);
                } else {
                    pollFromQueue(ctx, mayaQueue);
                }
            }
        }
    }

    /**
     * Process the poll request
     *
     * @param ctx   Context
     * @param queue The queue to poll from
     */
    private static synchronized void pollFromQueue(Context ctx, DefaultQueue queue) {
        // Check to see if there are tasks to process
        Task task = queue.poll();
        if (task != null) {
            // Only a RenderTask carries a model to send; any other task type yields an error
            // response instead.
            if (task instanceof RenderTask renderTask) {
                RenderRequestModel model = renderTask.getModel();
                try {
                    // Remove the polled task from the journal
                    LOGGER.info("Polling Render task: " + renderTask.getID());
                    // Removal from the journal happens after the in-memory poll; if it fails with
                    // IOException the error is only logged and the worker still receives the task.
                    queue.getJnl().remove(task);
                } catch (IOException e) {
                    LOGGER.error("Failed to remove render task: " + renderTask.getID(), e);
                }
                ReturnModel.ok(model, ctx);
            } else {
                ReturnModel.error("Not a RenderTask.", ctx);
            }
        } else {
            // Return a dummy object (set status to 204) if the queue is empty
            ReturnModel.noContent(ctx);
        }
    }

    /**
     * Register worker for preview generation.
     *
     * @param ctx Context
     */
    public static void register(Context ctx) throws HSRequestException {
        // Registration runs the same version check and map update as a poll but hands out no task.
        checkVersion(ctx);
        registerWorker(ctx);
        ReturnModel.ok(ctx);
    }

    /**
     * Check versions of P4Render and P4Search
     *
     * @param ctx Context
     * @throws HSRequestException Versions do not match
     */
    private static void checkVersion(Context ctx) throws HSRequestException {
        String renderStr = ValidateParams.getRenderVersion(ctx);
        // A mismatch fails the request with both versions in the message, and the worker is then
        // not registered.
        if (!ValidateParams.matchBuildVersion(renderStr))
            throw new HSRequestException("P4Search version: " + SystemConfigurations.getBuildVersion() +
                    ", does not match P4Render version: " + renderStr);
    }

    /**
     * Register worker into hash map
     *
     * @param ctx Context
     */
    private static void registerWorker(Context ctx) {
        String ip = ctx.ip();
        String name = ValidateParams.getWorkerName(ctx);
        WorkerCapability capability = ValidateParams.getWorkerCapability(ctx);
        // put replaces any entry under the same name, so a worker that restarts with a new ip or
        // capability takes over its old entry; two workers sharing one name keep only the last
        // caller's data.
        WorkerInfo info = new WorkerInfo(ip, capability, System.currentTimeMillis());
        WORKERS.put(name, info);
        LOGGER.debug("Register worker: " + name + " (" + ip + "), capability=" + capability);
    }

    /**
     * @return True if there are workers registered, false otherwise
     */
    public static boolean hasWorkers() {
        // True while WORKERS holds at least one entry, that is, until purgeWorkers has removed
        // every worker that stopped calling.
        return !WORKERS.isEmpty();
    }

    /**
     * Purge unseen workers from the WORKERS map
     */
    private static void purgeWorkers() {
        LOGGER.info("Purging old workers...");
        // Cutoff example: at now = 1,000,000 ms, old = 340,000, so a worker last seen at 340,000
        // is removed while one seen at 340,001 stays.
        long old = System.currentTimeMillis() - TIME_LIMIT;
        WORKERS.entrySet().removeIf(e -> e.getValue().lastSeen() <= old);
    }
}
