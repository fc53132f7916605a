/*
 * Robolectric tests of the launch screen: the version check, the countdown that leads to login or
 * main, the permission request, WebView cache clearing, server errors and maintenance mode. Tests
 * change backend behaviour by editing settings.json through setting; keepSettings saves the file's
 * text before each test and restoreSettings writes it back after. launch puts null under the
 * stored update URL, so that a value appearing later shows this launch's version reply has
 * arrived, and it checks that the launcher intent targets the splash screen.
 */
package com.melterix.zhuanbei;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.melterix.zhuanbei.activity.InterruptActivity;
import com.melterix.zhuanbei.activity.LoginActivity;
import com.melterix.zhuanbei.activity.SplashScreenActivity;
import com.melterix.zhuanbei.utils.SPUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private static final Path SETTINGS = TestBackend.DATA.resolve("settings.json");
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Text of settings.json as it was before the test; every edit starts from it.
     */
    private String settings;

    @Before
    public void keepSettings() throws Exception {
        TestBackend.start();
        settings = new String(Files.readAllBytes(SETTINGS), UTF_8);
    }

    @After
    public void restoreSettings() throws Exception {
        // JUnit runs @After even when the test fails, so the settings file is restored in either
        // case.
        Files.write(SETTINGS, settings.getBytes(UTF_8));
    }

    /** The backend reads its settings on each request. */
    private void setting(String from, String to) throws Exception {
        // Replaces every match in the saved text, not the current file, so edits don't stack: a
        // second call writes the original with only its own change; when from is absent, the
        // original is written unchanged.
        Files.write(SETTINGS, settings.replace(from, to).getBytes(UTF_8));
    }

    private SplashScreenActivity launch() {
        // Storing null means the non-null value waited for later can only come from this launch's
        // version check.
        SPUtil.put(app, "ViersionURL", null);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        assertEquals("v1.0.0", ((TextView) splash.findViewById(R.id.versionname)).getText().toString());
        return splash;
    }

    /** The version check's reply restarts the countdown: wait for it, then let the countdown run out. */
    private Intent launchAndWaitForCountdown() throws Exception {
        launch();
        assertTrue(TestBackend.idleUntil(() -> SPUtil.getString(app, "ViersionURL") != null));
        // Advancing the main looper's clock by 4 s without real waiting lets the countdown run
        // out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void countdownOpensLoginWithoutAccountAndMainWithOne() throws Exception {
        // With no stored account the countdown opens login; after userCode and password are
        // stored, it opens main.
        assertEquals(LoginActivity.class.getName(), launchAndWaitForCountdown().getComponent().getClassName());
        SPUtil.put(RuntimeEnvironment.getApplication(), "userCode", "13800000001");
        SPUtil.put(RuntimeEnvironment.getApplication(), "password", "123456");
        assertEquals(MainActivity.class.getName(), launchAndWaitForCountdown().getComponent().getClassName());
    }

    @Test
    public void launchAsksPermissionsOnceKeepsUpdateUrlClearsWebViewCacheAndTapSkips() throws Exception {
        // Turning clearCache on makes the version reply ask the app to clear WebView data.
        setting("\"clearCache\": \"0\"", "\"clearCache\": \"1\"");
        app.openOrCreateDatabase("webview.db", 0, null).close();
        File[] caches = {new File(app.getCacheDir(), "webviewCache"), new File(app.getFilesDir(), "webcache")};
        for (File cache : caches) {
            // Each cache directory gets a nested page directory, so clearing has to remove
            // directories that are not empty.
            assertTrue(new File(cache, "page").mkdirs());
        }
        SplashScreenActivity splash = launch();
        assertEquals(100, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertTrue(TestBackend.idleUntil(() -> SPUtil.getString(app, "ViersionURL") != null));
        assertEquals("http://static.appserver.example/apk/zhuanbei.apk", SPUtil.getString(app, "ViersionURL"));
        assertFalse(Arrays.asList(app.databaseList()).contains("webview.db"));
        assertFalse(caches[0].exists() || caches[1].exists());
        splash.findViewById(R.id.tv_red_skip).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // A second launch in the same test requests no permission, showing the request is made
        // once.
        assertNull(shadowOf(launch()).getLastRequestedPermission());
    }

    @Test
    public void serverErrorShowsItsMessageAndMaintenanceOpensInterrupt() throws Exception {
        // Changing the apps key from 2 to 9 makes the backend answer with an error message.
        setting("\"apps\": {\"2\"", "\"apps\": {\"9\"");
        SPUtil.put(app, "userCode", "13800000001");
        launch();
        assertTrue(TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("未知的应用", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // The server's message appears in a dialog and no toast is shown.
        assertNull(ShadowToast.getLatestToast());
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Confirming the error opens login and removes the stored account.
        assertNull(SPUtil.getString(app, "userCode"));

        // This edit starts from the saved text, so the apps key is back to 2 and only maintenance
        // mode applies.
        setting("\"maintenance\": \"\"", "\"maintenance\": \"系统维护中\"");
        launch();
        // An array element is used because the lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        TestBackend.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        InterruptActivity screen = Robolectric.buildActivity(InterruptActivity.class, next[0]).setup().get();
        assertEquals("系统维护中", ((TextView) screen.findViewById(R.id.tv_msg)).getText().toString());
    }
}
