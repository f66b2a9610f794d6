/*
 * Submits render requests to in-process queues rather than calling a remote host. render wraps the
 * request in a RenderTask for this tenant, picks the queue that matches the request's required
 * worker capability and adds the task there. Availability is delegated to
 * RenderController.hasWorkers. The host is read from configuration, but no method here contacts
 * it.
 */
package com.telsalix.search.model.service.local;

import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.controller.RenderController;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.indexer.DefaultQueue;
import com.telsalix.search.indexer.QueueID;
import com.telsalix.search.model.RenderRequestModel;
import com.telsalix.search.model.TenantModel;
import com.telsalix.search.model.service.IRenderModel;
import com.telsalix.search.preview.RenderTask;
import com.telsalix.search.preview.WorkerCapability;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocalRenderService extends TenantModel implements IRenderModel {

    private static final Logger LOGGER = LoggerFactory.getLogger(LocalRenderService.class);

    private final String host;

    public LocalRenderService(Tenant tenant) throws HSException {
        super(tenant);
        host = SystemConfigurations.tenant(getTenant()).getRenderHost();
    }

    @Override
    public String getName() {
        return "Local - Rendering service";
    }

    @Override
    public boolean render(RenderRequestModel renderRequestModel) {
        // Every exception, from task creation, queue lookup or the add, is logged and reported as
        // false rather than propagated.
        try {
            RenderTask task = new RenderTask(getTenant(), renderRequestModel);
            DefaultQueue queue = getQueue(renderRequestModel.getRequiredCapability());
            queue.add(task);
            LOGGER.info("LocalRenderService queue (" + queue.getName() + "): " + renderRequestModel.getId());
            return true;
        } catch (Exception e) {
            LOGGER.warn(e.getLocalizedMessage());
        }
        return false;
    }

    @Override
    public boolean isUp() {
        return RenderController.hasWorkers();
    }

    @Override
    public String getHost() {
        return host.endsWith("/") ? host : host + "/";
    }

    @Override
    public String getLang() {
        // No language or key applies to local rendering, so both accessors return null.
        return null;
    }

    @Override
    public String getKey() {
        return null;
    }

    /**
     * Resolve the queue that handles a given worker capability.
     */
    public static DefaultQueue getQueue(WorkerCapability type) {
        // The switch expression sends GENERAL and MAYA each to its own queue; a null capability
        // throws NullPointerException, which render catches and turns into false.
        return switch (type) {
            case GENERAL -> QueueID.RENDER_QUEUE.getQueue();
            case MAYA -> QueueID.RENDER_QUEUE_MAYA.getQueue();
        };
    }
}
