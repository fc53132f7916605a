/*
 * Robolectric tests of the login screen against the local backend: a correct sign-in stores the
 * session values and opens main, a wrong password shows the server's message and leaves no token,
 * and empty fields are refused before any request is sent.
 */
package com.melterix.zhuanbei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.melterix.zhuanbei.activity.LoginActivity;
import com.melterix.zhuanbei.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void signInSavesTheSessionAndOpensMain() throws Exception {
        Intent next = TestBackend.signIn("13800000001", "123456");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(SPUtil.getString(app, "token"));
        assertNotNull(SPUtil.getString(app, "timestamp"));
        assertNotNull(SPUtil.getString(app, "clientDigest"));
        assertNotNull(SPUtil.getString(app, "type"));
        assertEquals("13800000001", SPUtil.getString(app, "userCode"));
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStays() throws Exception {
        // A wrong password starts no screen.
        assertNull(TestBackend.signIn("13800000001", "wrong"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(SPUtil.getString(app, "token"));
    }

    @Test
    public void emptyFieldSendsNothing() throws Exception {
        TestBackend.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login).performClick();
        // The empty-field toast appears right after the click, with no looper idling.
        assertEquals("输入账号或密码不能为空", ShadowToast.getTextOfLatestToast());
        // Gives any request a full second to be answered, so the missing intent shows nothing was
        // sent, not that a reply is still pending.
        TestBackend.settle(1000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
