/*
 * Drives the running service over HTTP: reading attributes and byte ranges of depot files,
 * uploading previews and attributes, registering a render worker and using its queue, and indexing
 * an asset before searching for it. A last test builds thumbnails directly for a still image, a
 * panorama and a short video. Every test shares the server, the directory and the base URL that
 * SearchServiceTest.start sets up, so attribute files one test writes under the depot stay on disk
 * for the others.
 */
package com.telsalix.search;

import static com.telsalix.search.SearchServiceTest.call;
import static com.telsalix.search.SearchServiceTest.png;
import static com.telsalix.search.SearchServiceTest.send;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.telsalix.p4java.impl.generic.core.file.FileSpec;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.model.ContentType;
import com.telsalix.search.model.PixelModel;
import com.telsalix.search.model.ThumbModel;
import com.telsalix.search.types.Mime;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Java2DFrameConverter;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The depot jobs (view, update, render queue, asset indexing, previews) on the service that
 * {@link SearchServiceTest} starts.
 */
class DepotJobsTest {
    /**
     * One client reused for every request in this class.
     */
    private static final HttpClient HTTP = HttpClient.newHttpClient();

    @BeforeAll
    static void start() throws Exception {
        // Starts the shared server before any test here runs.
        SearchServiceTest.start();
    }

    private static Path depot() {
        // Depot files and their attribute folders live under this directory; attributes of
        // //depot/art/hero.png#1, for example, sit under .p4/attrs/depot/art/hero.png#1.
        return SearchServiceTest.dir.resolve("depot");
    }

    private static String enc(String s) {
        // Depot paths go into URL path segments, so '/' and '#' are percent-encoded; an unencoded
        // '#' would start a fragment.
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /**
     * Returns raw bytes, so binary thumbnails can be compared exactly. A non-null range adds a
     * Range header for the partial-content checks.
     */
    private static HttpResponse<byte[]> get(String path, String range) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(SearchServiceTest.base + path))
                .header("Authorization", "Basic " + Base64.getEncoder().encodeToString("alice:apw".getBytes()));
        if (range != null) b.header("Range", range);
        return HTTP.send(b.build(), HttpResponse.BodyHandlers.ofByteArray());
    }

    /** The depot stand-in's temporary print files (closing a print stream deletes its file). */
    private static long printFiles() throws Exception {
        // Compared before and after a request to show that no print file was left behind;
        // try-with-resources closes the directory stream.
        try (Stream<Path> files = Files.list(Path.of(System.getProperty("java.io.tmpdir")))) {
            return files.filter(f -> f.getFileName().toString().startsWith("p4print-")).count();
        }
    }

    /** A multipart form with text fields and one file part. */
    private static HttpResponse<String> form(String path, String user, String[][] fields, String part, byte[] data) throws Exception {
        // The boundary must not occur in any field value or in the file data, or the server would
        // split the body there.
        String boundary = "b0undary";
        StringBuilder sb = new StringBuilder();
        // Each pair is a field name followed by its value, sent as a plain form field.
        for (String[] f : fields) {
            sb.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(f[0])
                    .append("\"\r\n\r\n").append(f[1]).append("\r\n");
        }
        // The file part always has filename f and type application/octet-stream; only its field
        // name changes between calls.
        sb.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(part)
                .append("\"; filename=\"f\"\r\nContent-Type: application/octet-stream\r\n\r\n");
        // Only the head and tail are text encoded as UTF-8; the data is copied byte for byte, so
        // binary uploads pass through no string conversion.
        byte[] head = sb.toString().getBytes(StandardCharsets.UTF_8);
        byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
        // Head, data and tail laid end to end: a 200-byte head, 1000 bytes of data and a 16-byte
        // tail make a 1216-byte body.
        byte[] body = new byte[head.length + data.length + tail.length];
        System.arraycopy(head, 0, body, 0, head.length);
        System.arraycopy(data, 0, body, head.length, data.length);
        System.arraycopy(tail, 0, body, head.length + data.length, tail.length);
        // Credentials are derived from the user name, so the same helper can act as any test user.
        return HTTP.send(HttpRequest.newBuilder(URI.create(SearchServiceTest.base + path))
                .header("Authorization", "Basic " + Base64.getEncoder().encodeToString((user + ":" + user.charAt(0) + "pw").getBytes()))
                .header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(HttpRequest.BodyPublishers.ofByteArray(body)).build(), HttpResponse.BodyHandlers.ofString());
    }

    @Test
    void viewServesAttributesContentRangesAndFiles() throws Exception {
        // Each attribute is a file named after the attribute, inside one folder per file revision.
        Path attrs = Files.createDirectories(depot().resolve(".p4/attrs/depot/art/hero.png#1"));
        // The same text must come back unchanged from view/attribute below.
        Files.writeString(attrs.resolve("blur"), "LKO2?U%2Tw=w]~RBVZRi};RPxuwH");
        byte[] thumb = Base64.getDecoder().decode(png(Color.BLUE));
        Files.write(attrs.resolve("thumb"), thumb);
        // Counted before the request; the count afterwards must be the same.
        long printed = printFiles();
        // The thumb route returns the attribute bytes exactly as written.
        assertArrayEquals(thumb, get("view/thumb/" + enc("//depot/art/hero.png#1"), null).body());
        // the attribute's print stream is closed, which deletes its temporary file
        assertEquals(printed, printFiles());
        assertEquals("LKO2?U%2Tw=w]~RBVZRi};RPxuwH", send("POST", "view/attribute",
                "{\"depotFile\":\"//depot/art/hero.png#1\",\"attribute\":\"blur\"}", "alice").body());
        String asset = "view/asset/" + enc("//depot/docs/readme.txt");
        // Revision 1 of readme.txt is this 18-byte text; revision 2 is 31 bytes long.
        assertEquals("hello depot world\n", new String(get(asset + "?rev=1", null).body(), StandardCharsets.UTF_8));
        // Range 6-10 is inclusive, five bytes, which in revision 2 spell depot; the server answers
        // 206 and gives the total length of 31.
        HttpResponse<byte[]> part = get(asset + "?rev=2", "bytes=6-10");
        assertEquals(206, part.statusCode());
        assertEquals("depot", new String(part.body(), StandardCharsets.UTF_8));
        assertEquals("bytes 6-10/31", part.headers().firstValue("Content-Range").orElse(""));
        // The start lies beyond the 31-byte file, so the range can't be satisfied and the answer
        // is 416.
        assertEquals(416, get(asset + "?rev=2", "bytes=600-700").statusCode());
        // The ... wildcard lists the files under //depot/docs at revision 2.
        JsonNode files = call("POST", "view/files", "{\"depotFile\":\"//depot/docs/...\",\"rev\":2}", "alice").get("files");
        assertEquals("//depot/docs/readme.txt", files.get(0).get("depotFile").asText());
        // A second user gets an empty list for the same query, so listing follows that user's
        // access.
        assertEquals(0, call("POST", "view/files", "{\"depotFile\":\"//depot/docs/...\",\"rev\":2}", "bob").get("files").size());
    }

    @Test
    void updatePreviewRegeneratesThumbTagsAndIndexDocument() throws Exception {
        // A 400x300 upload: the stored thumb is 240 on its longer side, so 240x180 at the same 4:3
        // ratio.
        byte[] preview = Base64.getDecoder().decode(png(Color.RED, 400, 300));
        HttpResponse<String> r = form("update/preview", "alice", new String[][]{{"depotFile", "//depot/art/hero.png"}, {"rev", "1"}}, "preview", preview);
        assertEquals(200, r.statusCode(), r.body());
        Path attrs = depot().resolve(".p4/attrs/depot/art/hero.png#1");
        BufferedImage thumb = ImageIO.read(attrs.resolve("thumb").toFile());
        assertEquals(240, thumb.getWidth());
        assertEquals("240x180", Files.readString(attrs.resolve("blur_size")));
        // A red preview leaves a red auto-tag attribute and a detected value that the search below
        // matches.
        assertTrue(Files.exists(attrs.resolve("dam_autotag_red")));
        JsonNode hits = call("GET", "search/dsl?search=" + enc("+detected: red +fileName: hero.png"), null, "alice").get("hits").get("hits");
        assertEquals("asset", hits.get(0).get("_source").get("modelType").asText());
        // The indexed asset carries an image vector of 768 values.
        assertEquals(768, hits.get(0).get("_source").get("imageVector").size());
        // bob may only read
        assertEquals(403, form("update/preview", "bob", new String[][]{{"depotFile", "//depot/art/hero.png"}, {"rev", "1"}}, "preview", preview).statusCode());
    }

    @Test
    void updateAttributesSetsAndClears() throws Exception {
        // Seeds an attribute so that the clear list has something to remove.
        Path attrs = Files.createDirectories(depot().resolve(".p4/attrs/depot/docs/readme.txt#2"));
        Files.writeString(attrs.resolve("dam_ribbon_json"), "{}");
        // One request both sets dam_dimension and clears dam_ribbon_json; the response lists only
        // the names it set.
        JsonNode r = call("POST", "update/attributes", "{\"depotFile\":\"//depot/docs/readme.txt\",\"rev\":2,"
                + "\"attribute\":{\"dam_dimension\":\"{\\\"width\\\":3}\"},\"clearAttrs\":[\"dam_ribbon_json\"]}", "carl");
        assertEquals("[\"dam_dimension\"]", r.get("set").toString());
        assertEquals("{\"width\":3}", Files.readString(attrs.resolve("dam_dimension")));
        assertTrue(!Files.exists(attrs.resolve("dam_ribbon_json")));
        // Setting thumb through this route is refused with 400, so not every attribute name may be
        // written here.
        assertEquals(400, send("POST", "update/attributes", "{\"depotFile\":\"//depot/docs/readme.txt\",\"rev\":2,"
                + "\"attribute\":{\"thumb\":\"x\"}}", "carl").statusCode());
    }

    @Test
    void renderWorkerRegistersAndPollsTheQueue() throws Exception {
        // Registering sends no credentials; the worker then appears under key w1 in the worker
        // list.
        assertEquals(200, send("GET", "render/worker/register", null, null).statusCode());
        assertTrue(call("GET", "render/worker", null, "carl").get("data").has("w1"));
        byte[] export = "o cube\n".getBytes(StandardCharsets.UTF_8);
        String[][] fields = {{"depotFile", "//depot/art/cube.stl"}, {"rev", "1"}, {"format", "obj"}};
        // An export upload queues a render task with id r: plus the depot path and revision, as
        // RenderTask builds it.
        assertEquals(200, form("update/zbrush-export", "carl", fields, "export", export).statusCode());
        assertEquals("r://depot/art/cube.stl#1", call("GET", "render/queue", null, "carl").get("data").get(0).get("id").asText());
        // A poll removes the task, so the next poll finds none and gets 204.
        JsonNode task = call("GET", "render/queue/poll", null, null).get("data");
        assertEquals("zbrush_obj_export", task.get("sourceAttribute").asText());
        assertEquals(204, send("GET", "render/queue/poll", null, null).statusCode());
        // Queues a task again so the DELETE below has something to empty.
        form("update/zbrush-export", "carl", fields, "export", export);
        call("DELETE", "render/queue", null, "carl");
        assertEquals(0, call("GET", "render/queue", null, "carl").get("data").size());
    }

    @Test
    void assetRouteIndexesTheAssetForSearch() throws Exception {
        // The body gives a client, its working directory and the argument, which resolve to
        // //depot/art/tree.png. With waitFor=1 the response already holds the finished state.
        JsonNode stats = call("POST", "index/asset?waitFor=1", "{\"client\":\"ws\",\"clientcwd\":\"//depot/art\",\"argsQuoted\":\"tree.png\"}", null);
        assertEquals("COMPLETED", stats.get("data").get("state").asText());
        // Indexing writes the thumb and blur attributes for revision 1.
        assertTrue(Files.exists(depot().resolve(".p4/attrs/depot/art/tree.png#1/thumb")));
        assertTrue(Files.exists(depot().resolve(".p4/attrs/depot/art/tree.png#1/blur")));
        JsonNode hits = call("GET", "search/dsl?search=" + enc("+detected: green"), null, "alice").get("hits").get("hits");
        // Asset documents are stored under the id asset- plus depot path and revision.
        assertEquals("asset-//depot/art/tree.png#1", hits.get(0).get("_id").asText());
    }

    @Test
    void previewsOfImagesPanoramasAndVideos() throws Exception {
        // From here ThumbModel is built directly, without any HTTP request.
        Tenant tenant = new Tenant("default");
        File image = depot().resolve("depot/art/hero.png").toFile();
        ThumbModel still = new ThumbModel(tenant, image, new FileSpec("//depot/art/hero.png#1"), new ContentType(Mime.build("image/png"), "png"));
        // Read from the depot copy of hero.png, which is 8 pixels wide.
        assertEquals(8, still.getPixelModel().getWidth());
        assertNotNull(still.getBlur());

        // A 2:1 size at an .hdr path; detectPano must flag it before the panorama thumb is built.
        PixelModel sky = new PixelModel(2048, 1024);
        sky.detectPano("//depot/sky.hdr");
        assertTrue(sky.isPano());
        byte[] pano = Base64.getDecoder().decode(png(Color.CYAN, 2048, 1024));
        ThumbModel panoThumb = new ThumbModel(tenant, pano, sky, new FileSpec("//depot/sky.hdr#1"));
        BufferedImage view = ImageIO.read(new ByteArrayInputStream(panoThumb.getThumb()));
        // The panorama thumb is also 240 on its longer side.
        assertEquals(240, Math.max(view.getWidth(), view.getHeight()));

        File clip = SearchServiceTest.dir.resolve("clip.mp4").toFile();
        // Writes 50 frames at 25 fps, two seconds of MPEG-4 at 160x120; closing the recorder
        // finishes the file before it is read below.
        try (FFmpegFrameRecorder recorder = new FFmpegFrameRecorder(clip, 160, 120)) {
            recorder.setFormat("mp4");
            recorder.setVideoCodec(avcodec.AV_CODEC_ID_MPEG4);
            recorder.setFrameRate(25);
            recorder.start();
            Java2DFrameConverter converter = new Java2DFrameConverter();
            for (int i = 0; i < 50; i++) {
                BufferedImage frame = new BufferedImage(160, 120, BufferedImage.TYPE_3BYTE_BGR);
                frame.getGraphics().setColor(new Color(i * 5, 0, 255 - i * 5));
                frame.getGraphics().fillRect(0, 0, 160, 120);
                recorder.record(converter.convert(frame));
            }
        }
        // The video model counts all 50 recorded frames and keeps 10 of them as ribbon sprites.
        ThumbModel video = new ThumbModel(tenant, clip, new FileSpec("//depot/v/clip.mp4#1"), new ContentType(Mime.build("video/mp4"), "mp4"));
        assertEquals(50, video.getPixelModel().getTotalFrames());
        assertEquals(10, video.getRibbonModel().getSprites().size());
        assertNotNull(video.getThumb());
    }
}
