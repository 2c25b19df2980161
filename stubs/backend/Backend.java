/*
 * Stand-in for the app's backend (backend, portal, app-server, content, courses and site .example),
 * which can't be had here: a small HTTPS server on 127.0.0.1:443, JDK only, data in memory.
 * Run: java stubs/backend/Backend.java FOLDER ADMIN_FILE (see README). At its first start it makes
 * a self-signed certificate with keytool (backend.p12) and a trust store holding it (truststore.p12)
 * beside this file. GET paths it does not know are served from FOLDER. One log line a request.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    static final String PASSWORD = "changeit";
    static final String NAMES = "dns:backend.example,dns:portal.example,dns:app-server.example,dns:content.example,dns:courses.example,dns:site.example";
    static final List<String> USER_FIELDS = Arrays.asList("name", "password", "phone", "email", "date", "expirydate", "print", "status", "deviceid", "videoview", "pdfview");
    static final List<String> WINDOW_USER_FIELDS = Arrays.asList("name", "password", "phone", "email", "print", "status");

    final File folder;
    final Map<String, String> admin = new LinkedHashMap<>();
    final Map<String, Object> updates = new LinkedHashMap<>();
    final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    final List<String> notifications = new ArrayList<>();
    final Map<String, Map<String, String>> windowUsers = new LinkedHashMap<>();

    Backend(File folder, Properties adminFile) {
        this.folder = folder;
        admin.put("username", adminFile.getProperty("username"));
        admin.put("password", adminFile.getProperty("password"));
    }

    public static void main(String[] args) throws Exception {
        Properties adminFile = new Properties();
        try (InputStream in = new FileInputStream(args[1])) {
            adminFile.load(in);
        }
        Backend backend = new Backend(new File(args[0]), adminFile);
        File here = new File(System.getProperty("backend.dir", "stubs/backend"));
        File keystore = new File(here, "backend.p12");
        if (!keystore.exists()) {
            makeCertificate(here, keystore);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", backend::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("listening on 127.0.0.1:443, serving " + backend.folder.getAbsolutePath());
    }

    static void makeCertificate(File here, File keystore) throws Exception {
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        File cert = new File(here, "backend.crt");
        run(keytool, "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=backend.example", "-ext", "SAN=" + NAMES, "-storetype", "PKCS12",
                "-keystore", keystore.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD);
        run(keytool, "-exportcert", "-alias", "backend", "-keystore", keystore.getPath(), "-storepass", PASSWORD, "-file", cert.getPath());
        run(keytool, "-importcert", "-noprompt", "-alias", "backend", "-file", cert.getPath(), "-storetype", "PKCS12",
                "-keystore", new File(here, "truststore.p12").getPath(), "-storepass", PASSWORD);
        cert.delete();
    }

    static void run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IOException("failed: " + String.join(" ", command));
        }
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            if (method.equals("POST")) {
                params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            System.out.println(method + " " + exchange.getRequestHeaders().getFirst("Host") + path + " " + params);
            synchronized (this) {
                answer(exchange, method, path, params);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    void answer(HttpExchange exchange, String method, String path, Map<String, String> params) throws IOException {
        switch (method + " " + path) {
            case "GET /app/mainjsonfile.json": {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("admin", admin);
                json.put("update", updates);
                sendJson(exchange, json);
                return;
            }
            case "POST /api/insertupdates.php": {
                Map<String, String> update = new LinkedHashMap<>();
                update.put("name", params.getOrDefault("name", ""));
                update.put("type", params.getOrDefault("type", ""));
                update.put("pdf", params.getOrDefault("pdfurl", ""));
                update.put("video", params.getOrDefault("vidurl", ""));
                update.put("ccfile", params.getOrDefault("ccfile", ""));
                updates.put("update" + (updates.size() + 1), update);
                send(exchange, 200, "text/plain", "Update inserted");
                return;
            }
            case "GET /api/user.json":
            case "GET /portal/user.json": {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("users", users);
                sendJson(exchange, json);
                return;
            }
            case "POST /api/insertuser.php": {
                Map<String, String> user = new LinkedHashMap<>();
                for (String field : USER_FIELDS) {
                    user.put(field, params.getOrDefault(field, ""));
                }
                users.put(params.get("username"), user);
                send(exchange, 200, "text/plain", "User inserted");
                return;
            }
            case "POST /api/updateuser.php":
            case "POST /portal/updateuser.php": {
                String username = params.remove("username");
                params.keySet().retainAll(USER_FIELDS);
                for (Map.Entry<String, Map<String, String>> entry : users.entrySet()) {
                    if (username == null || username.equals(entry.getKey())) {
                        entry.getValue().putAll(params);
                    }
                }
                send(exchange, 200, "text/plain", "User updated");
                return;
            }
            case "POST /api/insertnoti.php":
                notifications.add(params.getOrDefault("noti", ""));
                send(exchange, 200, "text/plain", "Notification inserted");
                return;
            case "GET /Android/noti/index.php": {
                StringBuilder html = new StringBuilder("<html><body><h1>Notifications</h1><ul>");
                for (String notification : notifications) {
                    html.append("<li>").append(notification.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")).append("</li>");
                }
                send(exchange, 200, "text/html; charset=utf-8", html.append("</ul></body></html>").toString());
                return;
            }
            case "POST /Android/insertdata.php": {
                Map<String, String> user = windowUsers.get(params.get("username"));
                if (user == null) {
                    user = new LinkedHashMap<>();
                    user.put("username", params.get("username"));
                    for (String field : WINDOW_USER_FIELDS) {
                        user.put(field, "");
                    }
                    windowUsers.put(params.get("username"), user);
                }
                for (String field : WINDOW_USER_FIELDS) {
                    if (params.containsKey(field)) {
                        user.put(field, params.get(field));
                    }
                }
                send(exchange, 200, "text/plain", "Data inserted");
                return;
            }
            case "GET /Android/androidjson.php":
                sendJson(exchange, new ArrayList<>(windowUsers.values()));
                return;
            case "POST /Android/setupdate.php":
                send(exchange, 200, "text/plain", "Update set");
                return;
            case "POST /app/newupdates.php":
                send(exchange, 200, "text/plain", "Recorded");
                return;
            default:
        }
        File file = new File(folder, path).getCanonicalFile();
        if (method.equals("GET") && file.isFile() && file.getPath().startsWith(folder.getCanonicalPath() + File.separator)) {
            send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "Not found");
        }
    }

    static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return params;
    }

    static void sendJson(HttpExchange exchange, Object json) throws IOException {
        StringBuilder out = new StringBuilder();
        writeJson(out, json);
        send(exchange, 200, "application/json; charset=utf-8", out.toString());
    }

    static void writeJson(StringBuilder out, Object value) {
        if (value instanceof Map) {
            out.append('{');
            String separator = "";
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(separator);
                writeJson(out, String.valueOf(entry.getKey()));
                out.append(':');
                writeJson(out, entry.getValue());
                separator = ",";
            }
            out.append('}');
        } else if (value instanceof List) {
            out.append('[');
            String separator = "";
            for (Object item : (List<?>) value) {
                out.append(separator);
                writeJson(out, item);
                separator = ",";
            }
            out.append(']');
        } else {
            out.append('"');
            for (char c : String.valueOf(value).toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            out.append('"');
        }
    }

    static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
