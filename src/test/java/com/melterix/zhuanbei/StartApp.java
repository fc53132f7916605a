/*
 * Walks the app's launch sequence one screen at a time and saves a PNG of each. Starting from the
 * launcher intent, it builds the named activity, lets it settle, draws it, and runs the main
 * looper through four seconds of simulated time. It then follows the next started activity,
 * skipping intents without a component, and stops once no explicit start remains.
 */
package com.melterix.zhuanbei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The start command's runner: the launcher under Robolectric, one PNG per screen in target/screens/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // screen numbers the files from 1, so each name is the number, a dash and the activity's
        // simple class name.
        for (int screen = 1; intent != null; screen++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            TestBackend.settle(2000);
            shot(activity, screen + "-" + activity.getClass().getSimpleName() + ".png");
            // Runs tasks posted with a delay of up to four seconds, so a screen that moves on
            // after a timer starts its successor.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            do {
                // Implicit intents have no component and cannot be built by class name, so they
                // are dropped.
                intent = shadowOf(app).getNextStartedActivity();
            } while (intent != null && intent.getComponent() == null);
        }
    }

    private static void shot(Activity activity, String name) throws Exception {
        // Measures and lays out the decor view at exactly 480 by 800 pixels before drawing, since
        // no real display gives it a size.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
