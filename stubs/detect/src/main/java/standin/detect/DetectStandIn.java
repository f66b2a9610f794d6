// Stand-in for the CLIP-style detect service: GET info, POST api/embed and api/tag/analyse, with
// tags and 768-float embeddings computed from the input (hashed words for text, colour and
// layout features for images) over HTTP on 127.0.0.1 (default port 1603).
package standin.detect;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.Locale;

import javax.imageio.ImageIO;

public class DetectStandIn {
    public static final int DIM = 768;
    private static final String MODEL = "standin-hash-768";
    private static final String[] HUES = {"red", "orange", "yellow", "green", "cyan", "blue", "purple", "magenta"};
    private static final ObjectMapper JSON = new ObjectMapper();

    private HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 1603;
        new DetectStandIn().start("127.0.0.1", port);
        System.out.println("Detect stand-in listening on 127.0.0.1:" + port);
    }

    public DetectStandIn start(String host, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        ObjectNode answer = JSON.createObjectNode();
        try {
            String path = ex.getRequestURI().getPath();
            byte[] raw = ex.getRequestBody().readAllBytes();
            JsonNode body = raw.length == 0 ? JSON.createObjectNode() : JSON.readTree(raw);
            if (path.endsWith("/info")) {
                answer.put("clip_model_ready", true).put("model", MODEL);
            } else if (path.endsWith("/api/embed")) {
                answer.put("model", MODEL).put("dim", DIM);
                if (body.has("text")) {
                    // Text and image vectors fill unrelated bins, word hashes against colour
                    // histogram cells, so unlike a CLIP model, whose text and image embeddings
                    // share one space, comparing a text vector with an image vector here says
                    // nothing about their content.
                    answer.set("text", JSON.createArrayNode().add(array(embedText(body.get("text").asText()))));
                }
                if (body.has("image_base64")) {
                    answer.set("image", array(embedImage(image(body.get("image_base64").asText()))));
                }
            } else if (path.endsWith("/api/tag/analyse")) {
                BufferedImage img = image(body.get("image_base64").asText());
                // Tags are only hue names and grey, each with its share of pixels as confidence,
                // and they say nothing of what the picture shows, as a CLIP model's tags would.
                answer.set("tags", tags(img));
                ObjectNode emb = JSON.createObjectNode().put("model", MODEL);
                emb.set("image", array(embedImage(img)));
                answer.set("embeddings", emb);
            } else {
                status = 404;
                answer.put("detail", "Not Found");
            }
        } catch (RuntimeException e) {
            status = 400;
            answer.put("detail", String.valueOf(e.getMessage()));
        }
        byte[] out = JSON.writeValueAsBytes(answer);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static BufferedImage image(String base64) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
            if (img == null) throw new IllegalArgumentException("Unreadable image");
            return img;
        } catch (IOException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    private static ArrayNode array(float[] v) {
        ArrayNode a = JSON.createArrayNode();
        for (float f : v) a.add(f);
        return a;
    }

    /** Feature hashing of the lower-case words, normalised to unit length. */
    static float[] embedText(String text) {
        float[] v = new float[DIM];
        for (String w : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (w.isEmpty()) continue;
            int h = w.hashCode();
            v[Math.floorMod(h, DIM)] += (h & 1) == 0 ? 1f : -1f;
        }
        return normalise(v);
    }

    /** A 12x8x8 hue/saturation/brightness histogram (768 bins), normalised to unit length. */
    static float[] embedImage(BufferedImage img) {
        float[] v = new float[DIM];
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int rgb = img.getRGB(x, y);
                float[] hsb = Color.RGBtoHSB((rgb >> 16) & 0xff, (rgb >> 8) & 0xff, rgb & 0xff, null);
                int h = Math.min(11, (int) (hsb[0] * 12));
                int s = Math.min(7, (int) (hsb[1] * 8));
                int b = Math.min(7, (int) (hsb[2] * 8));
                v[(h * 8 + s) * 8 + b]++;
            }
        }
        return normalise(v);
    }

    private static ArrayNode tags(BufferedImage img) {
        int[] hue = new int[HUES.length];
        int total = img.getWidth() * img.getHeight();
        int grey = 0;
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int rgb = img.getRGB(x, y);
                float[] hsb = Color.RGBtoHSB((rgb >> 16) & 0xff, (rgb >> 8) & 0xff, rgb & 0xff, null);
                if (hsb[1] < 0.2f) grey++;
                else hue[Math.round(hsb[0] * HUES.length) % HUES.length]++;
            }
        }
        ArrayNode tags = JSON.createArrayNode();
        for (int i = 0; i < HUES.length; i++) {
            if (hue[i] > 0) tags.add(JSON.createObjectNode().put("tag", HUES[i]).put("confidence", hue[i] / (float) total));
        }
        if (grey > 0) tags.add(JSON.createObjectNode().put("tag", "grey").put("confidence", grey / (float) total));
        return tags;
    }

    private static float[] normalise(float[] v) {
        double n = 0;
        for (float f : v) n += f * f;
        if (n == 0) {
            v[0] = 1f;
            return v;
        }
        float len = (float) Math.sqrt(n);
        for (int i = 0; i < v.length; i++) v[i] /= len;
        return v;
    }
}
