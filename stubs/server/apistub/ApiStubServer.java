/*
 * Stand-in for the app's PHP back end (Api.php?apicall=...), which is not part of this project.
 * A small HTTP server on this machine that answers every call in ApiWebservices from the records
 * it keeps: it loads db.json from the data folder given at start, keeps the registrations and
 * questions it receives in memory, and serves the data folder's media/ files that listed URLs
 * point at. A listed string starting with "media/" is sent as a URL on this server.
 *
 * Alone: java -cp <gson jar> stubs/server/apistub/ApiStubServer.java [data folder] [port]
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class ApiStubServer {

    private static final String[] USER_FIELDS = {"name", "email", "initiated_name", "dob", "address", "mob_number", "passport", "aadhar"};
    private static final String[] QUESTION_FIELDS = {"message", "mob_number", "name", "email"};

    /** Everything the server holds: accounts, users, questions and one object per listing. */
    public final JsonObject db;
    private final File dataDir;
    private final HttpServer server;

    public ApiStubServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        try (Reader reader = Files.newBufferedReader(new File(dataDir, "db.json").toPath(), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Api.php", this::api);
        server.createContext("/media/", this::media);
    }

    public ApiStubServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private synchronized void api(HttpExchange exchange) throws IOException {
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        Map<String, String> fields = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String call = String.valueOf(query.get("apicall"));
        JsonObject answer;
        switch (call) {
            case "userlogin":
                answer = login(fields);
                break;
            case "adduser":
                answer = store("users", USER_FIELDS, fields, "mob_number", "User registered successfully");
                break;
            case "addquestion":
                answer = store("questions", QUESTION_FIELDS, fields, null, "Question submitted successfully");
                break;
            default:
                answer = call.startsWith("lisiting") && db.has(call)
                        ? listing(db.getAsJsonObject(call), "http://" + exchange.getRequestHeaders().getFirst("Host") + "/")
                        : result(true, "Invalid API call");
        }
        send(exchange, 200, "application/json", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject login(Map<String, String> fields) {
        for (JsonElement element : db.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("mob_number").getAsString().equals(fields.get("mob_number"))
                    && account.get("password").getAsString().equals(fields.get("password"))) {
                JsonObject answer = result(false, "Login successful");
                JsonObject user = account.deepCopy();
                user.remove("password");
                answer.add("user", user);
                return answer;
            }
        }
        return result(true, "Invalid mobile number or password");
    }

    /** Keeps the record when every field is given and, if unique is named, not already taken. */
    private JsonObject store(String table, String[] names, Map<String, String> fields, String unique, String done) {
        JsonObject record = new JsonObject();
        for (String name : names) {
            String value = fields.get(name);
            if (value == null || value.trim().isEmpty()) {
                return result(true, "Required field missing: " + name);
            }
            record.addProperty(name, value);
        }
        JsonArray records = db.getAsJsonArray(table);
        for (JsonElement element : records) {
            if (unique != null && element.getAsJsonObject().get(unique).equals(record.get(unique))) {
                return result(true, "Already registered: " + record.get(unique).getAsString());
            }
        }
        records.add(record);
        return result(false, done);
    }

    /** The listing's items under its key with error false, or error true when it has none. */
    private static JsonObject listing(JsonObject stored, String base) {
        for (Map.Entry<String, JsonElement> entry : stored.entrySet()) {
            JsonArray items = entry.getValue().getAsJsonArray();
            if (items.size() > 0) {
                JsonObject answer = result(false, null);
                answer.add(entry.getKey(), withUrls(items.deepCopy(), base));
                return answer;
            }
        }
        return result(true, "No records found");
    }

    private static JsonArray withUrls(JsonArray items, String base) {
        for (JsonElement item : items) {
            for (Map.Entry<String, JsonElement> field : item.getAsJsonObject().entrySet()) {
                String value = field.getValue().getAsString();
                if (value.startsWith("media/")) {
                    field.setValue(new JsonPrimitive(base + value));
                }
            }
        }
        return items;
    }

    private static JsonObject result(boolean error, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", error);
        if (message != null) {
            answer.addProperty("message", message);
        }
        return answer;
    }

    private void media(HttpExchange exchange) throws IOException {
        String name = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring("/media/".length()), "UTF-8");
        File file = new File(new File(dataDir, "media"), name);
        if (name.contains("/") || !file.isFile()) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".wav") ? "audio/wav" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> values = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return values;
        }
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            values.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        File dataDir = new File(args.length > 0 ? args[0] : "stubs/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        ApiStubServer server = new ApiStubServer(dataDir, port).start();
        System.out.println("Stub API server on http://localhost:" + server.port() + "/Api.php, data from " + dataDir);
    }
}
