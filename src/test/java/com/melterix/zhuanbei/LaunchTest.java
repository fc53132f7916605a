package com.melterix.zhuanbei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.melterix.zhuanbei.activity.LoginActivity;
import com.melterix.zhuanbei.activity.SplashScreenActivity;
import com.melterix.zhuanbei.utils.SPUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private Intent launchAndWaitForCountdown() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        assertEquals("v1.0.0", ((TextView) splash.findViewById(R.id.versionname)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void countdownOpensLoginWithoutAccountAndMainWithOne() {
        assertEquals(LoginActivity.class.getName(), launchAndWaitForCountdown().getComponent().getClassName());
        SPUtil.put(RuntimeEnvironment.getApplication(), "userCode", "13800000001");
        SPUtil.put(RuntimeEnvironment.getApplication(), "password", "123456");
        assertEquals(MainActivity.class.getName(), launchAndWaitForCountdown().getComponent().getClassName());
    }
}
