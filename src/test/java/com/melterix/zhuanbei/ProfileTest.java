/*
 * Drives the name, phone and password editors under Robolectric and checks what each screen
 * returns and what the account allows afterwards. Each test gets its own mobile from freshMobile,
 * which requests an SMS code over plain HTTP, reads the code back from the backend's SMS outbox
 * file and registers. save then fills the editor and taps the title bar button, and awaitReply or
 * TestBackend.idleUntil runs the looper until the request ends. The loading dialog is the only
 * sign used for an in-flight request, so awaitReply and the final assertNull both depend on it.
 */
package com.melterix.zhuanbei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.melterix.zhuanbei.activity.SettingPasWordActivity;
import com.melterix.zhuanbei.activity.SettingUserActivity;
import com.melterix.zhuanbei.activity.SettingUserPhoneActivity;

import java.nio.file.Files;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * One client shared by every post call; each response is closed once its body has been read.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * Static counter, so successive freshMobile calls in this class try successive numbers instead
     * of retrying earlier ones.
     */
    private static int next;

    /**
     * Posts kv as alternating name/value form pairs to the user endpoint op and returns the body
     * text; an odd number of kv throws ArrayIndexOutOfBoundsException at the last name.
     */
    private static String post(String op, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request request = new Request.Builder().url("https://api.appserver.example/zanbei/api/v1/mobile/user/" + op)
                .post(form.build()).build();
        try (okhttp3.Response reply = HTTP.newCall(request).execute()) {
            return reply.body().string();
        }
    }

    /** A mobile no account has, registered with the password through sendSms/register unless that is null. */
    private static String freshMobile(String password) throws Exception {
        TestBackend.start();
        for (int i = 0; i < 100; i++) {
            // Four counter digits after a seven-digit prefix give eleven digits, e.g. next = 42
            // yields 13600060042.
            String mobile = String.format("1360006%04d", next++);
            // A number whose code request does not report SUCCESS is skipped; after 100 such
            // numbers the helper fails.
            if (!post("sendSms", "mobile", mobile).contains("SUCCESS")) {
                continue;
            }
            // With a null password the number only has a code sent and stays unregistered; the
            // phone test uses that as its free target.
            if (password != null) {
                List<String> sms = Files.readAllLines(TestBackend.DATA.resolve("sms-outbox.txt"));
                // Keeps the last outbox line for this number, which is the newest code, and drops
                // its first 12 characters: the 11-digit mobile plus the space. If there is no such
                // line, get throws.
                String code = sms.stream().filter(l -> l.startsWith(mobile + " ")).reduce((a, b) -> b).get().substring(12);
                assertTrue(post("register", "mobile", mobile, "code", code, "password", password, "appid", "2").contains("SUCCESS"));
            }
            return mobile;
        }
        throw new AssertionError("no free mobile");
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Fills the editor's fields (name/phone: one; password: old, new, confirm) and taps the title bar's 保存. */
    private static void save(Activity screen, String... texts) {
        // Texts pair with ids by position; with more than one text there must be at least three,
        // since all three ids are filled and any extra texts are ignored.
        int[] ids = texts.length == 1 ? new int[]{R.id.et_type} : new int[]{R.id.znewpassword, R.id.newpassword, R.id.theoldpassword};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) screen.findViewById(ids[i])).setText(texts[i]);
        }
        screen.findViewById(R.id.base_title_right).performClick();
    }

    private static void awaitReply() throws Exception {
        // Needs a dialog already shown by the save, because the latest dialog is read without a
        // null check; it then waits for that dialog to close.
        assertTrue(TestBackend.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void nameIsSavedAndMineShowsIt() throws Exception {
        TestBackend.signIn(freshMobile("123456"), "123456");
        SettingUserActivity screen = open(SettingUserActivity.class);
        assertEquals("保存", ((TextView) screen.findViewById(R.id.base_title_right)).getText().toString());
        save(screen, "赵六");
        // Success means the screen finishes with result code 100 and returns the new name as the
        // name extra.
        assertTrue(TestBackend.idleUntil(screen::isFinishing));
        assertEquals(100, shadowOf(screen).getResultCode());
        assertEquals("赵六", shadowOf(screen).getResultIntent().getStringExtra("name"));
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.tv_mine).performClick();
        TextView name = (TextView) main.findViewById(R.id.tv_name);
        // Polled rather than read once, because the name only appears after the looper has run the
        // load that Mine starts.
        assertTrue(TestBackend.idleUntil(() -> "赵六".contentEquals(name.getText())));
    }

    @Test
    public void phoneMovesTheAccountToAFreeMobileOnly() throws Exception {
        // Two registered accounts, plus one number that only had a code sent.
        String taken = freshMobile("123456"), old = freshMobile("123456"), phone = freshMobile(null);
        TestBackend.signIn(old, "123456");
        SettingUserPhoneActivity screen = open(SettingUserPhoneActivity.class);
        // A number that already has an account is refused: the reply arrives but the screen stays
        // open.
        save(screen, taken);
        awaitReply();
        assertFalse(screen.isFinishing());
        save(screen, phone);
        assertTrue(TestBackend.idleUntil(screen::isFinishing));
        assertEquals(139, shadowOf(screen).getResultCode());
        assertEquals(phone, shadowOf(screen).getResultIntent().getStringExtra("phone"));
        // The account now signs in under the new number with its old password, and the old number
        // is reported as having no account.
        assertEquals(MainActivity.class.getName(), TestBackend.signIn(phone, "123456").getComponent().getClassName());
        assertNull(TestBackend.signIn(old, "123456"));
        assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordChangesOnlyWithTheRightOldOne() throws Exception {
        String mobile = freshMobile("123456");
        TestBackend.signIn(mobile, "123456");
        SettingPasWordActivity screen = open(SettingPasWordActivity.class);
        // A wrong first text must be refused without closing the screen.
        save(screen, "wrong", "654321", "654321");
        awaitReply();
        assertFalse(screen.isFinishing());
        save(screen, "123456", "654321", "654321");
        assertTrue(TestBackend.idleUntil(screen::isFinishing));
        // The new password signs in; the old one is rejected with the toast checked below.
        assertEquals(MainActivity.class.getName(), TestBackend.signIn(mobile, "654321").getComponent().getClassName());
        assertNull(TestBackend.signIn(mobile, "123456"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyOrMismatchedFieldsShowWhyAndSendNothing() throws Exception {
        // Nobody is signed in here, because every input below is refused before any request.
        save(open(SettingUserActivity.class), "");
        assertEquals("请输入需要修改的姓名", ShadowToast.getTextOfLatestToast());
        // Clears recorded toasts so the phone assertion sees only what the phone screen shows.
        ShadowToast.reset();
        save(open(SettingUserPhoneActivity.class), "");
        assertEquals("请输入需要修改的手机号", ShadowToast.getTextOfLatestToast());
        SettingPasWordActivity password = open(SettingPasWordActivity.class);
        // Each row holds the three texts in save order and the toast expected for them: an empty
        // first text, an empty second text, then second and third texts that differ.
        String[][] cases = {{"", "1", "1", "旧密码不能为空"}, {"1", "", "1", "新密码不能为空"},
                {"1", "1", "2", "2次输入的新密码不一样"}};
        for (String[] c : cases) {
            save(password, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // No loading dialog ever appeared, so none of these saves started a request.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
