package com.telsalix.search;

import com.telsalix.p4java.exception.AccessException;
import com.telsalix.p4java.exception.P4JavaException;
import com.telsalix.p4java.option.server.GetProtectionEntriesOptions;
import com.telsalix.search.configuration.ServiceConfiguration;
import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.controller.AssetController;
import com.telsalix.search.controller.DslSearchController;
import com.telsalix.search.controller.RawSearchController;
import com.telsalix.search.controller.RenderController;
import com.telsalix.search.controller.UpdateController;
import com.telsalix.search.controller.ViewController;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.model.ReturnModel;
import com.telsalix.search.perforce.connection.CloseableConnection;
import com.telsalix.search.perforce.connection.ConnectionSession;
import com.telsalix.search.security.Role;
import com.telsalix.search.service.DetectService;
import com.telsalix.search.service.ElasticService;
import com.telsalix.search.service.PerforceAuthService;
import com.telsalix.search.service.PerforceService;

import io.javalin.Javalin;
import io.javalin.apibuilder.ApiBuilder;
import io.javalin.http.Context;
import io.javalin.http.HttpStatus;
import io.javalin.http.UnauthorizedResponse;
import io.javalin.json.JavalinGson;
import io.javalin.openapi.plugin.OpenApiPlugin;
import io.javalin.security.RouteRole;
import io.javalin.validation.ValidationError;
import io.javalin.validation.ValidationException;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Starts the search service: waits for Elasticsearch, the depot server and the detect service,
 * then serves the controllers' routes on com.telsalix.p4search.host:port (127.0.0.1:1601).
 */
public class Main {
    private static final Logger LOGGER = LoggerFactory.getLogger(Main.class);

    public static void main(String[] args) throws HSException {
        ElasticService.waitFor();
        ElasticService.setStatus(ElasticService.Status.READY);
        PerforceService.waitFor();
        PerforceAuthService.waitFor();
        DetectService.waitFor();
        ServiceConfiguration service = SystemConfigurations.service();
        create().start(service.getHost(), service.getPort());
    }

    /** The Javalin app with the OpenAPI plugin, every controller's routes and the role check. */
    public static Javalin create() {
        Javalin app = Javalin.create(config -> {
            config.jsonMapper(new JavalinGson());
            config.registerPlugin(new OpenApiPlugin(openApi -> openApi
                    .withDocumentationPath("/openapi")
                    .withDefinitionConfiguration((version, definition) -> definition
                            .withInfo(info -> info.title("P4 Search").version(version)))));
            config.router.apiBuilder(() -> {
                DslSearchController.routes();
                RawSearchController.routes();
                ViewController.routes();
                UpdateController.routes();
                RenderController.routes();
                AssetController.routes();
                ApiBuilder.get("api/{ver}/health", Main::health, Role.ALL());
            });
        });
        app.beforeMatched(Main::checkAccess);
        app.exception(HSException.class, (e, ctx) -> ReturnModel.error(e.getStatus(), e.getMessage(), ctx));
        app.exception(ValidationException.class, (e, ctx) -> ReturnModel.error(HttpStatus.BAD_REQUEST, e.getErrors().values().stream()
                .flatMap(List::stream).map(ValidationError::getMessage).collect(Collectors.joining(", ")), ctx));
        app.exception(AccessException.class, (e, ctx) -> ReturnModel.error(HttpStatus.FORBIDDEN, e.getMessage(), ctx));
        app.exception(P4JavaException.class, (e, ctx) -> ReturnModel.error(HttpStatus.INTERNAL_SERVER_ERROR, e.getMessage(), ctx));
        return app;
    }

    private static void health(Context ctx) {
        ReturnModel.ok(Map.of("elastic", ElasticService.getStatus(), "version", SystemConfigurations.getBuildVersion()), ctx);
    }

    /** Refuses a request whose caller holds none of the route's roles. */
    private static void checkAccess(Context ctx) throws HSException {
        Set<RouteRole> allowed = ctx.routeRoles();
        if (allowed.isEmpty() || allowed.contains(Role.ANONYMOUS)) {
            return;
        }
        if (!allowed.contains(role(ctx))) {
            throw new UnauthorizedResponse();
        }
    }

    /**
     * X-Auth-Token equal to com.telsalix.p4search.auth.token is X_AUTH; Basic user:password is
     * checked by the depot server, and the user's highest protection gives SUPER, ADMIN or USER.
     */
    static Role role(Context ctx) throws HSException {
        String token = SystemConfigurations.service().getAuthToken();
        String xAuth = ctx.header("X-Auth-Token");
        if (token != null && token.equals(xAuth)) {
            return Role.X_AUTH;
        }
        String auth = ctx.header("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) {
            return Role.ANONYMOUS;
        }
        String pair = new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8);
        int colon = pair.indexOf(':');
        String user = colon < 0 ? pair : pair.substring(0, colon);
        ctx.attribute(ConnectionSession.USER_ATTRIBUTE, user);
        try (CloseableConnection p4 = ConnectionSession.getConnection(ctx)) {
            p4.login(colon < 0 ? "" : pair.substring(colon + 1));
            GetProtectionEntriesOptions opts = new GetProtectionEntriesOptions();
            opts.setUserName(user);
            opts.setHostName(ctx.ip());
            Role role = Role.ANONYMOUS;
            for (var entry : p4.getProtectionEntries(null, opts)) {
                if (entry.isPathExcluded()) continue;
                Role granted = switch (entry.getMode()) {
                    case "super" -> Role.SUPER;
                    case "admin" -> Role.ADMIN;
                    default -> Role.USER;
                };
                if (role == Role.ANONYMOUS || granted.ordinal() < role.ordinal()) role = granted;
            }
            return role;
        } catch (P4JavaException e) {
            LOGGER.warn("Login refused for " + user + ": " + e.getLocalizedMessage());
            ctx.attribute(ConnectionSession.USER_ATTRIBUTE, null);
            return Role.ANONYMOUS;
        }
    }
}
