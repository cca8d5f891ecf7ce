/*
 * Stand-in for the app's own REST API (the catalogue and recognition server, which can't be had
 * here): a JDK HTTP server on this machine that answers from the data files in stubs/server/data.
 * It serves a generated placeholder picture for every picture URL of the catalogue, and
 * recognises an uploaded picture by comparing its difference hash with those of the products'
 * sample pictures.
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

public final class ApiServer {

    public static final int PORT = 18080;
    /** Two pictures whose hashes differ in at most this many of 64 bits show the same note. */
    static final int MAX_DISTANCE = 12;

    private final HttpServer server;
    private final Path dataDir;
    private final Gson gson = new Gson();

    private ApiServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/parameters/", exchange -> sendFile(exchange, "parameters.json"));
        server.createContext("/api/sections/", exchange -> sendFile(exchange, "sections.json"));
        server.createContext("/api/categories/", exchange -> sendFile(exchange, "categories.json"));
        server.createContext("/api/issuingcat/", exchange -> sendFile(exchange, "issuing_cats.json"));
        server.createContext("/api/products/", this::products);
        server.createContext("/api/whatisit/", this::whatIsIt);
        server.createContext("/pictures/", this::picture);
    }

    /** Starts the server on localhost with the data files of stubs/server/data. */
    public static ApiServer start() throws IOException {
        return start(PORT, Paths.get("stubs", "server", "data"));
    }

    public static ApiServer start(int port, Path dataDir) throws IOException {
        ApiServer apiServer = new ApiServer(port, dataDir);
        apiServer.server.start();
        return apiServer;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("API stand-in listening on http://localhost:" + PORT + "/");
    }

    private JsonArray read(String file) throws IOException {
        return gson.fromJson(new String(Files.readAllBytes(dataDir.resolve(file)), StandardCharsets.UTF_8), JsonArray.class);
    }

    private void sendFile(HttpExchange exchange, String file) throws IOException {
        send(exchange, 200, "application/json", gson.toJson(read(file)).getBytes(StandardCharsets.UTF_8));
    }

    /** The products of ?issuingcode=, or 404 for a code that has none. */
    private void products(HttpExchange exchange) throws IOException {
        String code = query(exchange.getRequestURI(), "issuingcode");
        JsonArray found = new JsonArray();
        for (JsonElement product : read("products.json")) {
            if (product.getAsJsonObject().get("issuingCode").getAsString().equals(code)) {
                found.add(product);
            }
        }
        if (found.size() == 0) {
            send(exchange, 404, "text/plain", "unknown issuing code".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json", gson.toJson(found).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String query(URI uri, String name) {
        String query = uri.getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] parts = pair.split("=", 2);
                if (parts[0].equals(name) && parts.length == 2) {
                    return java.net.URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private void picture(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/pictures/".length()).replace(".png", "");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(placeholder(name), "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    /**
     * The picture of a name: a note-shaped card in a colour of its own, with shapes placed from the
     * name, so that every name gets a different picture and the same picture every time.
     */
    static BufferedImage placeholder(String name) {
        Random random = new Random(name.hashCode());
        BufferedImage image = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.getHSBColor(random.nextFloat(), 0.5f, 0.9f));
        graphics.fillRect(0, 0, 320, 160);
        for (int i = 0; i < 6; i++) {
            graphics.setColor(Color.getHSBColor(random.nextFloat(), 0.8f, random.nextFloat() * 0.7f));
            int x = random.nextInt(280);
            int y = random.nextInt(120);
            if (i % 2 == 0) {
                graphics.fillOval(x, y, 40 + random.nextInt(80), 40 + random.nextInt(60));
            } else {
                graphics.fillRect(x, y, 30 + random.nextInt(100), 20 + random.nextInt(60));
            }
        }
        graphics.dispose();
        return image;
    }

    /**
     * The multipart upload's "file" part is compared with every product's sample pictures; the
     * nearest within MAX_DISTANCE is the note, and the other products within it are its brothers.
     */
    private void whatIsIt(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] file = contentType == null ? null : part(body, contentType, "file");
        BufferedImage uploaded = file == null ? null : ImageIO.read(new ByteArrayInputStream(file));
        if (uploaded == null) {
            send(exchange, 400, "text/plain", "no picture".getBytes(StandardCharsets.UTF_8));
            return;
        }
        long hash = differenceHash(uploaded);
        List<JsonObject> matches = new ArrayList<>();
        List<Integer> distances = new ArrayList<>();
        for (JsonElement element : read("products.json")) {
            JsonObject product = element.getAsJsonObject();
            int best = Integer.MAX_VALUE;
            for (JsonElement sample : product.getAsJsonArray("samples")) {
                String url = sample.getAsString();
                String name = url.substring(url.lastIndexOf('/') + 1).replace(".png", "");
                best = Math.min(best, Long.bitCount(hash ^ differenceHash(placeholder(name))));
            }
            if (best <= MAX_DISTANCE) {
                matches.add(product);
                distances.add(best);
            }
        }
        if (matches.isEmpty()) {
            send(exchange, 404, "text/plain", "not recognised".getBytes(StandardCharsets.UTF_8));
            return;
        }
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < matches.size(); i++) {
            order.add(i);
        }
        order.sort(Comparator.comparing(distances::get));
        JsonObject product = matches.get(order.get(0));
        JsonObject note = new JsonObject();
        for (String key : new String[]{"productId", "productName", "categoryCode", "categoryName",
                "issuingCode", "issuingAuthority", "faceValue", "rarityGrade", "hierarchyLevel1", "hierarchyLevel2"}) {
            note.add(key, product.get(key));
        }
        note.addProperty("productSortNb", product.get("sortNb").getAsInt());
        note.addProperty("issueYear", product.get("period").getAsString());
        JsonArray brothers = new JsonArray();
        for (int index : order) {
            JsonObject match = matches.get(index);
            JsonObject brother = new JsonObject();
            for (String key : new String[]{"issuingCode", "categoryCode", "productId", "categoryName", "productName"}) {
                brother.add(key, match.get(key));
            }
            brothers.add(brother);
        }
        note.add("brothers", brothers);
        send(exchange, 200, "application/json", gson.toJson(note).getBytes(StandardCharsets.UTF_8));
    }

    /** The content of the named part of a multipart/form-data body, or null. */
    static byte[] part(byte[] body, String contentType, String name) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] boundary = ("--" + contentType.substring(at + "boundary=".length()).replace("\"", ""))
                .getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String marker = new String(boundary, StandardCharsets.ISO_8859_1);
        int start = text.indexOf(marker);
        while (start >= 0) {
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + marker, headersEnd);
            if (headersEnd < 0 || next < 0) {
                return null;
            }
            String headers = text.substring(start, headersEnd);
            if (headers.contains("name=\"" + name + "\"")) {
                return text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            }
            start = next + 2;
        }
        return null;
    }

    /**
     * A 64-bit difference hash: the picture shrunk to 9 by 8 grey pixels, one bit per pair of
     * neighbours telling whether the left one is brighter. Re-encoding, resizing or a slight crop
     * change few bits.
     */
    static long differenceHash(BufferedImage image) {
        BufferedImage small = new BufferedImage(9, 8, BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D graphics = small.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        graphics.drawImage(image.getScaledInstance(9, 8, java.awt.Image.SCALE_AREA_AVERAGING), 0, 0, null);
        graphics.dispose();
        long hash = 0;
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                int left = small.getRaster().getSample(x, y, 0);
                int right = small.getRaster().getSample(x + 1, y, 0);
                hash = hash << 1 | (left > right ? 1 : 0);
            }
        }
        return hash;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(data);
        }
    }
}
