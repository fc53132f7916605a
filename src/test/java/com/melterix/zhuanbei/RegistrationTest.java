/*
 * Exercises the sign-up screen end to end: phone and code validation, the agreement checkbox, the
 * SMS code round trip through the backend's outbox file, the referrer step some accounts get, and
 * the links from the sign-in screen. register is the shared path. It requests a code, copies it
 * from the outbox into the form, ticks the agreement and submits. It then requires the started
 * screen to be of the given class and the mobile and token to be stored. Screens opened from
 * another screen are built from the intent caught by started, so their extras arrive as the app
 * sent them.
 */
package com.melterix.zhuanbei;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.melterix.zhuanbei.activity.*;
import com.melterix.zhuanbei.utils.SPUtil;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    /**
     * Robolectric's application, used for stored preferences and for the queue of started
     * activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by register or by the test itself; view and tap read from it, so it must be built first.
     */
    private RegistrationActivity reg;

    private TextView view(int id) {
        return (TextView) reg.findViewById(id);
    }

    /** ButterKnife ignores a second click until the looper has run. */
    private void tap(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        view(id).performClick();
    }

    /**
     * Polls until some activity has been started, takes that intent off the queue and requires it
     * to name screen; if nothing starts, next[0] stays null and the next line throws.
     */
    private Intent started(Class<?> screen) throws Exception {
        Intent[] next = new Intent[1];
        // A one-element array carries the intent out of the lambda, since a lambda cannot assign a
        // local variable.
        TestBackend.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Gets a code for the mobile, reads it from the SMS outbox, agrees and registers. */
    private Intent register(String mobile, Class<?> next) throws Exception {
        TestBackend.start();
        reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        view(R.id.et_phone).setText(mobile);
        tap(R.id.tv_time);
        // Waits for the code button to show the waiting text before the outbox is read.
        assertTrue(TestBackend.idleUntil(() -> view(R.id.tv_time).getText().toString().endsWith("秒后重新获取")));
        // Takes the latest outbox line that starts with the mobile; substring(12) drops the
        // 11-digit mobile and the separator after it.
        view(R.id.ed_code).setText(Files.readAllLines(TestBackend.DATA.resolve("sms-outbox.txt")).stream()
                .filter(line -> line.startsWith(mobile)).reduce((a, b) -> b).get().substring(12));
        // The password that the tests later sign in with.
        view(R.id.input_pasw).setText("654321");
        // Tapping onclick enables the submit button, which the next tap needs.
        tap(R.id.onclick);
        tap(R.id.regist_btn);
        Intent intent = started(next);
        // Registration must leave the mobile stored as userCode and a token stored.
        assertEquals(mobile, SPUtil.getString(app, "userCode"));
        assertNotNull(SPUtil.getString(app, "token"));
        return intent;
    }

    @Test
    public void registerWithTheTextedCodeOpensMain() throws Exception {
        // Eleven digits taken from the clock, so separate runs are unlikely to reuse a registered
        // number; e.g. a nanoTime ending in 123456789 gives 13923456789.
        String mobile = String.format("139%08d", System.nanoTime() % 100000000);
        register(mobile, MainActivity.class);
        assertEquals(MainActivity.class.getName(), TestBackend.signIn(mobile, "654321").getComponent().getClassName());
    }

    @Test
    public void aReferredMobileBindsItsReferrerThenOpensMain() throws Exception {
        // For this fixed number, registration opens RefereeActivity instead of MainActivity, with
        // push_show set to the string true.
        Intent intent = register("13800000009", RefereeActivity.class);
        assertEquals("true", intent.getStringExtra("push_show"));
        // Built from the caught intent so the screen receives push_show.
        RefereeActivity referee = Robolectric.buildActivity(RefereeActivity.class, intent).setup().get();
        TextView id = (TextView) referee.findViewById(R.id.et_referee);
        // An unknown referrer id is refused with a toast and the screen stays open; id 2 is
        // accepted afterwards.
        id.setText("999");
        referee.findViewById(R.id.base_title_right).performClick();
        assertTrue(TestBackend.idleUntil(() -> "推荐人不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(referee.isFinishing());
        id.setText("2");
        referee.findViewById(R.id.base_title_right).performClick();
        // MainActivity must start and the referee screen must be finishing; Mine then shows the
        // referrer's mobile, which is polled because it loads after the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get();
        assertTrue(referee.isFinishing());
        main.findViewById(R.id.tv_mine).performClick();
        TextView referrer = (TextView) main.findViewById(R.id.mend_phone);
        assertTrue(TestBackend.idleUntil(() -> "13800000002".equals(referrer.getText().toString())));
    }

    @Test
    public void phoneCodeAndAgreementAreCheckedAndAWrongCodeIsRefused() throws Exception {
        // Each tap below fails on the first unmet rule and shows that rule's toast; 1370000004 has
        // only ten digits.
        reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        tap(R.id.tv_time);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        view(R.id.et_phone).setText("1370000004");
        tap(R.id.tv_time);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        tap(R.id.regist_btn);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        view(R.id.ed_code).setText("000000");
        tap(R.id.regist_btn);
        // With phone and code filled in but the agreement not ticked, submitting shows a dialog
        // with the agreement text.
        TextView agreement = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals(reg.getString(R.string.agreement), agreement.getText().toString());
        // onclick enables the submit button and chebox toggles it, so the two chebox taps leave it
        // enabled again.
        tap(R.id.onclick);
        assertTrue(view(R.id.regist_btn).isEnabled());
        tap(R.id.chebox);
        assertFalse(view(R.id.regist_btn).isEnabled());
        tap(R.id.chebox);
        view(R.id.et_phone).setText("13700000004");
        // The backend is started only here, before the first tap expected to reach it.
        TestBackend.start();
        tap(R.id.regist_btn);
        assertTrue(TestBackend.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A refused code clears the code field and starts no screen.
        assertEquals("", view(R.id.ed_code).getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
        // a failing server: the registration and the code request each say so
        view(R.id.ed_code).setText("000000");
        // Puts the backend into its failing state; finally calls it again with an empty message so
        // later tests start without it.
        TestBackend.maintenance("系统维护中");
        try {
            for (int id : new int[]{R.id.regist_btn, R.id.tv_time}) {
                // Counts toasts instead of comparing text, because the previous toast may already
                // carry the same text.
                int toasts = ShadowToast.shownToastCount();
                tap(id);
                assertTrue(TestBackend.idleUntil(() -> ShadowToast.shownToastCount() > toasts));
                assertEquals("请检测网络状态", ShadowToast.getTextOfLatestToast());
            }
        } finally {
            TestBackend.maintenance("");
        }
    }

    @Test
    public void signInLinksAndTheAgreementOpenTheirScreens() throws Exception {
        // A stored userCode pre-fills the username field.
        SPUtil.put(app, "userCode", "13800000002");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000002", ((TextView) login.findViewById(R.id.username)).getText().toString());
        login.findViewById(R.id.forgetpassword).performClick();
        started(ForgetPasswordActivity.class);
        // Idles between the two clicks for the same reason tap does.
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.tv_registration).performClick();
        reg = Robolectric.buildActivity(RegistrationActivity.class, started(RegistrationActivity.class)).setup().get();
        tap(R.id.tv_protocol);
        // The protocol link opens UserSettingActivity, titled as the agreement page, with the
        // agreement page loaded in its WebView.
        UserSettingActivity page = Robolectric.buildActivity(UserSettingActivity.class, started(UserSettingActivity.class)).setup().get();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.base_title_text)).getText().toString());
        assertEquals("http://static.appserver.example/xy/zhuanbei1.html?pageType=android&level=1",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
