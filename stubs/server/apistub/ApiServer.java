/*
 * Stand-in for the app's API server, which can't be had here: the JDK's HttpServer with Gson, on localhost. It
 * answers the six ApiService calls from a data file, each list filtered by the posted id, keeps each help request,
 * and serves the papers' files from the data file's folder. Settings: the system properties api.port (8080) and
 * api.data (stubs/server/data.json).
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiServer {
    private final Gson gson = new Gson();
    private final HttpServer server;
    private final JsonObject data;
    private final Path papers;
    private final List<Map<String, String>> helpRequests = new CopyOnWriteArrayList<>();

    public ApiServer(int port, Path dataFile) throws IOException {
        data = gson.fromJson(Files.readString(dataFile), JsonObject.class);
        papers = dataFile.toAbsolutePath().getParent().resolve("papers");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        list("getCourses", "courses", null);
        list("getSemesters", "semesters", "course_id");
        list("getSubjects", "subjects", "semester_id");
        list("getSyllabus", "syllabus", "subject_id");
        list("getPapers", "papers", "subject_id");
        server.createContext("/createHelpRequest", exchange -> {
            helpRequests.add(form(exchange));
            JsonObject answer = new JsonObject();
            answer.addProperty("id", helpRequests.size());
            answer.addProperty("status", "received");
            send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/papers/", exchange -> {
            Path file = papers.resolve(exchange.getRequestURI().getPath().substring("/papers/".length())).normalize();
            if (file.startsWith(papers) && Files.isRegularFile(file)) {
                send(exchange, 200, "application/pdf", Files.readAllBytes(file));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(Integer.getInteger("api.port", 8080),
                Paths.get(System.getProperty("api.data", "stubs/server/data.json")));
        System.out.println("API stand-in on http://localhost:" + server.port() + "/");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The help requests received, each as its form fields. */
    public List<Map<String, String>> helpRequests() {
        return helpRequests;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Answers call with {"data": [...]}: the rows of the data file's list name whose field key equals the posted
     * field key (all rows when key is null), a relative pdf made a URL of this server.
     */
    private void list(String call, String name, String key) {
        server.createContext("/" + call, exchange -> {
            Map<String, String> form = form(exchange);
            JsonArray rows = new JsonArray();
            for (JsonElement element : data.getAsJsonArray(name)) {
                JsonObject row = element.getAsJsonObject().deepCopy();
                if (key == null || row.get(key).getAsString().equals(form.get(key))) {
                    if (row.has("pdf")) {
                        String host = exchange.getRequestHeaders().getFirst("Host");
                        row.addProperty("pdf", "http://" + host + "/" + row.get("pdf").getAsString());
                    }
                    rows.add(row);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("data", rows);
            send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
