package com.melterix.zhuanbei;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lzy.okgo.request.PostRequest;
import com.melterix.zhuanbei.activity.LoginActivity;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the backend stand-in once per test JVM, on a copy of its data in target/, and waits on replies. */
public final class TestBackend {
    public static final Path DATA = Paths.get("target", "backend-data");

    private TestBackend() {
    }

    public static synchronized void start() throws Exception {
        // ButterKnife's click debouncer is static: a test that ended right after a click leaves it off.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // Replies to an earlier test's requests land on this test's main looper: let them land and drop what they do.
        Field client = PostRequest.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        while (((OkHttpClient) client.get(null)).dispatcher().runningCallsCount() > 0) {
            Thread.sleep(20);
        }
        while (true) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
                break;
            } catch (RuntimeException staleReply) {
                // the earlier test's screen is gone
            }
        }
        if (listening()) {
            return;
        }
        Path seed = Paths.get("stubs", "backend", "data");
        try (Stream<Path> files = Files.walk(seed)) {
            for (Path from : (Iterable<Path>) files::iterator) {
                Path to = DATA.resolve(seed.relativize(from).toString());
                if (Files.isDirectory(from)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        final Process process = new ProcessBuilder(java, "-Dbind=" + address(), "-cp", System.getProperty("gson.jar"),
                "stubs/backend/Backend.java", DATA.toString(), "stubs/backend/server.p12")
                .redirectErrorStream(true).redirectOutput(new File("target/backend.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 600 && !listening(); i++) {
            Thread.sleep(100);
        }
    }

    /** Where the hosts file points the app's hosts: the backend listens there. */
    private static String address() throws IOException {
        return InetAddress.getByName("api.example").getHostAddress();
    }

    private static boolean listening() {
        try (Socket socket = new Socket(address(), 80)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Every call answers 502 with the message while it is set; "" ends it (the backend reads its settings on each request). */
    public static void maintenance(String message) throws IOException {
        Path settings = DATA.resolve("settings.json");
        Files.write(settings, new String(Files.readAllBytes(settings), UTF_8)
                .replaceFirst("\"maintenance\": \"[^\"]*\"", "\"maintenance\": \"" + message + "\"").getBytes(UTF_8));
    }

    /** Signs in through the login screen, as a user does; returns the screen it opened. */
    public static Intent signIn(String mobile, String password) throws Exception {
        start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(mobile);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null || ShadowToast.getLatestToast() != null);
        return next[0];
    }

    /** Runs the main looper for a while of real time, letting replies arrive. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper, while real replies arrive, until the condition holds (10 s at most). */
    public static boolean idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
