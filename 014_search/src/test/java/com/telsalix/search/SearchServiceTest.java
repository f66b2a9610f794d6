/*
 * Runs the search service end to end. One static setup starts an Elasticsearch endpoint and a
 * detect endpoint on local ports. It writes a small depot with a protections table, users, files,
 * an older revision and a preview, sets the service's system properties, starts the service and
 * indexes four revision documents straight into Elasticsearch. Each test then talks HTTP to the
 * running service through send and call, and reads results through files and dsl, which take the
 * depotFile of each hit in order. All tests share the servers, depot and indexed documents, so a
 * test that changes shared state, such as the autocomplete data, leaves it changed for later
 * tests.
 */
package com.telsalix.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.telsalix.search.service.DetectService;
import com.telsalix.search.service.ElasticService;
import com.telsalix.search.service.PerforceAuthService;
import com.telsalix.search.service.PerforceService;

import io.javalin.Javalin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.detect.DetectStandIn;
import standin.elasticsearch.ElasticStandIn;

/**
 * The service from its start: Elasticsearch and detect stand-ins, a depot folder, then HTTP
 * requests as a user (Basic auth) or a trigger (X-Auth-Token).
 */
class SearchServiceTest {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final HttpClient HTTP = HttpClient.newHttpClient();

    static Path dir;
    static ElasticStandIn elastic;
    static DetectStandIn detect;
    static Javalin app;
    /**
     * Root URL of the versioned API, built once the service port is known; every path passed to
     * send is appended to it, so health becomes base plus health.
     */
    static String base;

    /** Starts the stand-ins and the service once for all test classes. */
    @BeforeAll
    static synchronized void start() throws Exception {
        // Guarded and synchronized so the setup runs once even if several test classes call it; a
        // second run would start new servers on new ports and reset the properties under a running
        // service.
        if (app != null) {
            return;
        }
        dir = Files.createTempDirectory("p4search");
        // Port 0 lets the system pick a free port, and getPort is read afterwards for every URL,
        // so no port is fixed.
        elastic = new ElasticStandIn(List.of("p4search-filter")).start("127.0.0.1", 0);
        detect = new DetectStandIn().start("127.0.0.1", 0);
        Path depot = Files.createDirectories(dir.resolve("depot"));
        Files.createDirectories(depot.resolve(".p4"));
        // Protections: indexer has super, bob reads the depot except docs, and dave has review on
        // the depot with only write on docs taken away; the DSL and autocomplete tests check
        // results against these rights.
        Files.writeString(depot.resolve(".p4/protect"), "super user indexer * //...\nwrite user alice * //...\n"
                + "read user bob * //depot/...\nread user bob * -//depot/docs/...\nadmin user carl * //...\n"
                + "review user dave * //depot/...\n=write user dave * -//depot/docs/...\n");
        // Each password is the user's first letter plus pw, the same rule send uses to build Basic
        // credentials, so bob gets bpw.
        Files.writeString(depot.resolve(".p4/users"), "alice apw\nbob bpw\ncarl cpw\ndave dpw\n");
        Files.createDirectories(depot.resolve("depot/art"));
        Files.createDirectories(depot.resolve("depot/docs"));
        // png returns Base64 text, so it is decoded back to bytes before writing; each of these
        // images is 8 by 8 of one colour.
        Files.write(depot.resolve("depot/art/hero.png"), Base64.getDecoder().decode(png(Color.RED)));
        Files.write(depot.resolve("depot/art/tree.png"), Base64.getDecoder().decode(png(Color.GREEN)));
        Files.writeString(depot.resolve("depot/art/cube.stl"), "solid cube\nendsolid cube\n");
        Files.writeString(depot.resolve("depot/docs/readme.txt"), "hello depot world, version two\n");
        // The readme's working text differs from the text kept under .p4/revs with number 1, so
        // the two contents can be told apart.
        Files.createDirectories(depot.resolve(".p4/revs/depot/docs/readme.txt"));
        Files.writeString(depot.resolve(".p4/revs/depot/docs/readme.txt/1"), "hello depot world\n");
        // The directory name carries the #1 revision suffix and holds a 400 by 300 preview, larger
        // than the 8 by 8 file itself.
        Path treeAttrs = Files.createDirectories(depot.resolve(".p4/attrs/depot/art/tree.png#1"));
        Files.write(treeAttrs.resolve("preview"), Base64.getDecoder().decode(png(Color.GREEN, 400, 300)));
        // Every setting is a system property under this prefix, and all of them are set before any
        // service class is called below.
        String p = "com.telsalix.p4search.";
        System.setProperty(p + "config", dir.resolve("none.properties").toString());
        System.setProperty(p + "elastic.url", "http://127.0.0.1:" + elastic.getPort());
        System.setProperty(p + "p4.port", depot.toString());
        System.setProperty(p + "p4.user", "indexer");
        System.setProperty(p + "auth.token", "token");
        System.setProperty(p + "auto-detect.model", "ClipModel");
        System.setProperty(p + "auto-detect.host", "http://127.0.0.1:" + detect.getPort() + "/");
        // Written with a comma; the default query endpoint returns it as ext: png user: alice,
        // with the comma gone.
        System.setProperty(p + "default-dsl-query", "ext: png, user: alice");
        System.setProperty(p + "data.dir", dir.resolve("data").toString());
        // Each service is waited for before Main.create builds the app, and the Elasticsearch
        // status is set to READY by hand, which the health test reads back.
        ElasticService.waitFor();
        ElasticService.setStatus(ElasticService.Status.READY);
        PerforceService.waitFor();
        PerforceAuthService.waitFor();
        DetectService.waitFor();
        // Port 0 again; the port actually taken is read from app to build base.
        app = Main.create().start("127.0.0.1", 0);
        base = "http://127.0.0.1:" + app.port() + "/api/v1.4/";
        // Indexed only after the app runs, because embedding asks the service's embed endpoint for
        // the vector of the same red image; document 2 gets the green one, which the vector test
        // relies on.
        doc("1", "{\"type\":\"revision\",\"modelType\":\"revision\",\"depotFile\":\"//depot/art/hero.png\",\"fileName\":\"hero.png\",\"user\":\"alice\","
                + "\"date\":1704153600000,\"fileSize\":2048000,\"rev\":1,\"head\":true,\"imageVector\":" + embedding(Color.RED) + "}");
        doc("2", "{\"type\":\"revision\",\"modelType\":\"revision\",\"depotFile\":\"//depot/art/tree.jpg\",\"fileName\":\"tree.jpg\",\"user\":\"bob\","
                + "\"date\":1706745600000,\"fileSize\":512000,\"rev\":2,\"head\":true,\"imageVector\":" + embedding(Color.GREEN) + "}");
        // No imageVector and a size of 1200 bytes, so it fails the > 100KB filter, while documents
        // 1 (2048000) and 2 (512000) pass.
        doc("3", "{\"type\":\"revision\",\"modelType\":\"revision\",\"depotFile\":\"//depot/docs/readme.txt\",\"fileName\":\"readme.txt\",\"user\":\"alice\","
                + "\"date\":1709251200000,\"fileSize\":1200,\"rev\":1,\"head\":true}");
        // Not head and under old/, and owned by a user absent from the users file; it still
        // matches ext: png, and raw search with head=true drops it.
        doc("4", "{\"type\":\"revision\",\"modelType\":\"revision\",\"depotFile\":\"//depot/art/old/hero.png\",\"fileName\":\"hero.png\",\"user\":\"carol\","
                + "\"date\":1672531200000,\"fileSize\":100,\"rev\":1,\"head\":false}");
    }

    /**
     * PUTs straight into Elasticsearch under the alias, bypassing the service; the response is not
     * checked.
     */
    private static void doc(String id, String json) throws Exception {
        HTTP.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + elastic.getPort() + "/alias-p4search/_doc/" + id))
                .PUT(HttpRequest.BodyPublishers.ofString(json)).header("Content-Type", "application/json").build(),
                HttpResponse.BodyHandlers.ofString());
    }

    static String png(Color color) throws Exception {
        return png(color, 8, 8);
    }

    static String png(Color color, int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        // Every pixel gets the same colour, so two images of one colour and size are identical.
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /**
     * Asks with the token, because embed answers 401 to Basic auth, and returns the JSON array of
     * vector 1 as text to splice into a document body.
     */
    private static String embedding(Color color) throws Exception {
        JsonNode r = call("POST", "embed", "{\"vectors\":[{\"id\":\"1\",\"type\":\"vectorImage\",\"data\":\"" + png(color) + "\"}]}", null);
        return r.get("data").get("vectors").get("1").toString();
    }

    /** Calls the service as alice, bob or (user null) with the X-Auth-Token. */
    static JsonNode call(String method, String path, String body, String user) throws Exception {
        HttpResponse<String> r = send(method, path, body, user);
        return JSON.readTree(r.body());
    }

    /**
     * A null body sends none, and Content-Type is set only for bodies starting with {. A null user
     * sends the token headers; any other user sends Basic auth as name:firstletter pw, e.g.
     * alice:apw.
     */
    static HttpResponse<String> send(String method, String path, String body, String user) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(base + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        if (body != null && body.startsWith("{")) b.header("Content-Type", "application/json");
        if (user == null) b.header("X-Auth-Token", "token").header("Version", "2025.2.0").header("X-Worker-Name", "w1");
        else b.header("Authorization", "Basic " + Base64.getEncoder().encodeToString((user + ":" + user.charAt(0) + "pw").getBytes()));
        return HTTP.send(b.build(), HttpResponse.BodyHandlers.ofString());
    }

    /**
     * Keeps the hit order of the response, so the list assertions check order as well as content.
     */
    private static List<String> files(JsonNode result) {
        List<String> files = new ArrayList<>();
        result.get("hits").get("hits").forEach(h -> files.add(h.get("_source").get("depotFile").asText()));
        return files;
    }

    /** The files of the revision documents (the depot jobs add asset documents) matching the query. */
    private static List<String> dsl(String query, String user) throws Exception {
        // Appends +model: revision before encoding, so ext: png is sent as ext: png +model:
        // revision and asset documents never show up.
        return files(call("GET", "search/dsl?search=" + URLEncoder.encode(query + " +model: revision", StandardCharsets.UTF_8), null, user));
    }

    @Test
    void startCreatesIndexAndAnswersHealth() throws Exception {
        // The mapping check asks Elasticsearch directly for index-p4search-000001 and looks for
        // imageVector typed as dense_vector.
        assertEquals("READY", call("GET", "health", null, "alice").get("data").get("elastic").asText());
        HttpResponse<String> mapping = HTTP.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + elastic.getPort()
                + "/index-p4search-000001/_mapping")).build(), HttpResponse.BodyHandlers.ofString());
        assertTrue(mapping.body().contains("\"imageVector\"") && mapping.body().contains("\"dense_vector\""));
    }

    @Test
    void dslTermsFindTheirDocuments() throws Exception {
        // Only names ending in png match: tree.jpg is left out, while the non-head old copy stays
        // in.
        assertEquals(List.of("//depot/art/hero.png", "//depot/art/old/hero.png"), dsl("ext: png", "alice"));
        assertEquals(List.of("//depot/art/hero.png", "//depot/docs/readme.txt"), dsl("+user: alice", "alice"));
        // Document 1 is the only one whose date falls inside this range.
        assertEquals(List.of("//depot/art/hero.png"), dsl("+date: 2024/01/01 2024/01/31", "alice"));
        // 2048000 and 512000 bytes exceed 100KB; 1200 and 100 do not.
        assertEquals(List.of("//depot/art/hero.png", "//depot/art/tree.jpg"), dsl("+size: > 100KB", "alice"));
        // A leading minus excludes every path under //depot/art/..., leaving the readme.
        assertEquals(List.of("//depot/docs/readme.txt"), dsl("-depotPath: //depot/art/...", "alice"));
        // The required png term gives both hero.png files, and the excluded user removes the old
        // one.
        assertEquals(List.of("//depot/art/hero.png"), dsl("+ext: png -user: carol", "alice"));
        assertEquals(List.of("//depot/art/hero.png", "//depot/art/old/hero.png"), dsl("+text: hero.png", "alice"));
        // bob may not read //depot/docs/...
        assertEquals(List.of("//depot/art/hero.png"), dsl("+user: alice", "bob"));
        // dave reviews (and so reads) //depot/..., only submitting to //depot/docs/... is taken away
        assertEquals(List.of("//depot/art/hero.png", "//depot/docs/readme.txt"), dsl("+user: alice", "dave"));
        // A bare word without the term: form is refused as a syntax error rather than run as text.
        HttpResponse<String> bad = send("GET", "search/dsl?search=hero", null, "alice");
        assertEquals(400, bad.statusCode());
        assertTrue(bad.body().contains("DSL syntax error"));
    }

    @Test
    void dslPostMatchesVectors() throws Exception {
        // The query image is green, like the one whose vector document 2 carries, so with size=1
        // the single nearest hit is tree.jpg.
        String body = "{\"vectors\":[{\"id\":\"1\",\"type\":\"vectorImage\",\"data\":\"" + png(Color.GREEN) + "\"}]}";
        String path = "search/dsl?size=1&search=" + URLEncoder.encode("+vectorImage: 1", StandardCharsets.UTF_8);
        assertEquals(List.of("//depot/art/tree.jpg"), files(call("POST", path, body, "alice")));
        // The search names vector 2, which the body does not supply, so it is refused.
        assertEquals(400, send("POST", "search/dsl?search=" + URLEncoder.encode("+vectorImage: 2", StandardCharsets.UTF_8), body, "alice").statusCode());
    }

    @Test
    void refusedParametersAnswer400WithTheCheckMessage() throws Exception {
        // An unknown term name and a sort other than popular or alpha both answer 400, with the
        // check's own text as the message.
        HttpResponse<String> term = send("GET", "autocomplete/colour", null, "alice");
        assertEquals(400, term.statusCode());
        assertEquals("Unknown DSL term", JSON.readTree(term.body()).get("message").asText());
        HttpResponse<String> sort = send("GET", "autocomplete/user?sort=newest", null, "alice");
        assertEquals(400, sort.statusCode());
        assertEquals("Unknown sort (popular|alpha)", JSON.readTree(sort.body()).get("message").asText());
    }

    @Test
    void rawAndStatsCheckTheirKeys() throws Exception {
        // head=true keeps only head revisions, so the old hero.png that also matches the name is
        // dropped.
        assertEquals(List.of("//depot/art/hero.png"), files(call("POST", "search/raw?head=true",
                "{\"query\":{\"bool\":{\"must\":[{\"match\":{\"fileName\":\"hero.png\"}},{\"term\":{\"type\":\"revision\"}}]}}}", "alice")));
        // Keys and aggregation types outside the accepted sets answer 400 and are named in the
        // message.
        HttpResponse<String> refused = send("POST", "search/raw", "{\"query\":{\"match_all\":{}},\"script_fields\":{}}", "alice");
        assertEquals(400, refused.statusCode());
        assertTrue(refused.body().contains("Unsupported search key: script_fields"));
        assertTrue(send("POST", "search/raw", "{\"query\":{\"match_all\":{}},\"aggs\":{\"x\":{\"scripted_metric\":{}}}}", "alice")
                .body().contains("Unsupported aggregation type"));
        // Put straight into a stats index so the stats endpoint has one P4_DOWNLOAD event to find.
        HTTP.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + elastic.getPort() + "/p4search-stats-2023-03/_doc/s1"))
                .PUT(HttpRequest.BodyPublishers.ofString("{\"event\":\"P4_DOWNLOAD\",\"repoName\":\"maven\"}"))
                .header("Content-Type", "application/json").build(), HttpResponse.BodyHandlers.ofString());
        JsonNode stats = call("POST", "search/stats", "{\"query\":{\"match\":{\"event\":\"P4_DOWNLOAD\"}}}", "alice");
        assertEquals("maven", stats.get("hits").get("hits").get(0).get("_source").get("repoName").asText());
        // stats returns only its four _source fields
        HttpResponse<String> fields = send("POST", "search/stats", "{\"query\":{\"match_all\":{}},\"fields\":[\"user\"]}", "alice");
        assertEquals(400, fields.statusCode());
        assertTrue(fields.body().contains("Unsupported search key: fields"));
    }

    @Test
    void autocompletePopulatesSuggestsAndClears() throws Exception {
        // Populating users counts three distinct owners across the indexed revisions: alice, bob
        // and carol.
        assertEquals(3, call("PUT", "autocomplete/user", null, "alice").get("data").get("total").asInt());
        assertEquals("[\"alice\"]", call("GET", "autocomplete/user?prefix=a", null, "alice").get("data").toString());
        call("PUT", "autocomplete/depotPath", null, "alice");
        // Children of //depot/ are listed per user: bob's protections exclude docs, so he gets art
        // only.
        assertEquals("[\"art\",\"docs\"]", call("GET", "autocomplete/depotPath?prefix=//depot/", null, "alice").get("data").toString());
        assertEquals("[\"art\"]", call("GET", "autocomplete/depotPath?prefix=//depot/", null, "bob").get("data").toString());
        // After clearing, the list is empty even with no prefix given.
        call("DELETE", "autocomplete/user", null, "alice");
        assertEquals("[]", call("GET", "autocomplete/user", null, "alice").get("data").toString());
    }

    @Test
    void defaultDslQueryIsParsed() throws Exception {
        JsonNode data = call("GET", "dsl/config/default-dsl-query", null, "alice").get("data");
        assertEquals("ext: png user: alice", data.get("query").asText());
        // terms is the parsed list; index 1 is the second term, user.
        assertEquals("user", data.get("terms").get(1).get("field").asText());
    }

    @Test
    void embedNeedsTheAuthToken() throws Exception {
        // A text vector comes back with 768 values.
        JsonNode vectors = call("POST", "embed", "{\"vectors\":[{\"id\":\"3\",\"type\":\"vectorText\",\"data\":\"red hero\"}]}", null)
                .get("data").get("vectors");
        assertEquals(768, vectors.get("3").size());
        assertEquals(401, send("POST", "embed", "{\"vectors\":[]}", "alice").statusCode());
    }
}
