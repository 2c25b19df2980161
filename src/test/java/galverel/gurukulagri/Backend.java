package galverel.gurukulagri;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

/** Reaches the backend stand-in (started before the tests, see README) and waits for the app's answers. */
public final class Backend {
    private Backend() {
    }

    /** The folder whose files the stand-in serves for GET paths it does not know. */
    public static final File SERVED = new File(System.getProperty("backend.files"));

    public static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    public static JSONObject getJson(String url) throws Exception {
        return new JSONObject(get(url));
    }

    /** Posts form fields given as name, value, name, value, ... */
    public static void post(String url, String... fields) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(URLEncoder.encode(fields[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        connection.getInputStream().readAllBytes();
    }

    /** The stand-in's log, one line a request. */
    public static String log() throws IOException {
        return new String(Files.readAllBytes(new File(SERVED.getParentFile(), "backend.log").toPath()), StandardCharsets.UTF_8);
    }

    /** Runs the main looper until the condition holds, as Volley answers through it. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for the app");
            }
            Thread.sleep(20);
        }
    }

    public static void idleUntilToast(final String text) throws Exception {
        idleUntil(() -> ShadowToast.showedToast(text));
    }
}
