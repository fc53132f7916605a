/*
 * Robolectric tests of the main screen's tabs and the Mine fragment: the statement tab shows
 * first, Mine displays the signed-in user's profile and referrer, and each row starts its screen
 * with the expected extras. home signs in and builds MainActivity; mine switches to fragment tag
 * "1" and waits for the profile to load; tap clicks a view and returns the next started intent,
 * which open then builds. Account 13800000001 has a picture and a referrer, and 13800000002 is
 * used for the account without them.
 */
package com.melterix.zhuanbei;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melterix.zhuanbei.activity.DiscloseInformationActivity;
import com.melterix.zhuanbei.activity.MessageCenterActivity;
import com.melterix.zhuanbei.activity.MyShardActivtiy;
import com.melterix.zhuanbei.activity.PurseActivity;
import com.melterix.zhuanbei.activity.StorehouseActivity;
import com.melterix.zhuanbei.activity.TerMinalManagerActivity;
import com.melterix.zhuanbei.activity.UserSettingActivity;
import com.melterix.zhuanbei.activity.WithRegardActivity;
import com.melterix.zhuanbei.fragment.MineFragment;
import com.melterix.zhuanbei.fragment.OneMonthsFragment;
import com.melterix.zhuanbei.fragment.StatisticsSecondFragment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Prefix shared by every web page URL the rows open.
     */
    private static final String CLIENT = "http://client.example/client/index.html#/";
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity home(String mobile) throws Exception {
        TestBackend.signIn(mobile, "123456");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Mine's view once both replies (user info, help URL) have arrived and their loading dialogs closed. */
    private View mine(String mobile) throws Exception {
        MainActivity main = home(mobile);
        main.findViewById(R.id.tv_mine).performClick();
        // Fragments are tagged "0" for the statement and "1" for Mine.
        View mine = main.getSupportFragmentManager().findFragmentByTag("1").getView();
        // Every dialog shown so far is checked, so any loading dialog still open keeps the wait
        // going.
        assertTrue(TestBackend.idleUntil(() -> text(mine, R.id.tv_name).length() > 0
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
        return mine;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int visibility(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    private Intent tap(View root, int id) {
        root.findViewById(id).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void homeShowsTheStatementFirstAndTabsSwitch() throws Exception {
        MainActivity main = home("13800000001");
        Fragment bill = main.getSupportFragmentManager().findFragmentByTag("0");
        assertTrue(bill instanceof StatisticsSecondFragment && bill.isVisible());
        main.findViewById(R.id.tv_mine).performClick();
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("1");
        assertTrue(mine instanceof MineFragment && mine.isVisible() && bill.isHidden());
        main.findViewById(R.id.tv_bill).performClick();
        // Switching tabs hides the other fragment rather than removing it.
        assertTrue(bill.isVisible() && mine.isHidden());
    }

    @Test
    public void mineShowsTheUserAndEachRowOpensItsScreen() throws Exception {
        View mine = mine("13800000001");
        assertEquals("帮助", text(mine, R.id.textView_help));
        assertEquals("张三", text(mine, R.id.tv_name));
        // The name fields end with a space.
        assertEquals("张三便利店 ", text(mine, R.id.tv_servicename));
        assertEquals("王五 ", text(mine, R.id.mend_name));
        assertEquals("13800000003", text(mine, R.id.mend_phone));
        assertEquals(View.VISIBLE, visibility(mine, R.id.recommend_name));
        assertEquals(View.VISIBLE, visibility(mine, R.id.fourth_block));
        ImageView icon = (ImageView) mine.findViewById(R.id.iv_icon);
        // Picasso waits for a layout pass and batches its results on the clock: let time run while it loads
        assertTrue(TestBackend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Done once the icon holds a bitmap that did not come from the usertoux placeholder.
            return icon.getDrawable() instanceof BitmapDrawable && shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.usertoux;
        }));

        // Tapping the referrer's phone copies it to the clipboard and shows a toast.
        tap(mine, R.id.mend_phone);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000003", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        UserSettingActivity web = open(UserSettingActivity.class, tap(mine, R.id.ll_help));
        assertEquals("反馈与帮助", ((TextView) web.findViewById(R.id.base_title_text)).getText().toString());
        assertEquals(CLIENT + "help?pageType=android&level=1", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        // Each row is {view id, expected activity, then name/value pairs of string extras}.
        Object[][] rows = {
                {R.id.ll_user_setting, UserSettingActivity.class, "titlename", "个人设置", "url", CLIENT + "user/personalset?level=1&pageType=android"},
                {R.id.ll_messge_center, UserSettingActivity.class, "titlename", "消息中心", "url", CLIENT + "message/messageCenter?pageType=android&level=1"},
                {R.id.ll_customer_service, UserSettingActivity.class, "titlename", "客服", "url", CLIENT + "message/messageService?level=1&pageType=android"},
                {R.id.ll_storehouse, StorehouseActivity.class, "type", "1"},
                {R.id.With_regard_to, WithRegardActivity.class},
                {R.id.ll_terminal_manager, TerMinalManagerActivity.class},
                {R.id.ll_purse, PurseActivity.class},
                {R.id.ll_kaihu, DiscloseInformationActivity.class},
                {R.id.shard, MyShardActivtiy.class}};
        Intent[] started = new Intent[rows.length];
        for (int r = 0; r < rows.length; r++) {
            // Intents are kept so that the about and terminal screens can be opened from them
            // afterwards (indexes 4 and 5).
            Intent next = started[r] = tap(mine, (Integer) rows[r][0]);
            assertEquals(((Class<?>) rows[r][1]).getName(), next.getComponent().getClassName());
            Bundle extras = next.getExtras();
            // Expected extra count is length / 2 − 1: a 6-entry row expects 2 extras, a 4-entry
            // row 1 and a 2-entry row none; null extras count as 0.
            assertEquals(rows[r].length / 2 - 1, extras == null ? 0 : extras.size());
            for (int i = 2; i < rows[r].length; i += 2) {
                assertEquals(rows[r][i + 1], extras.getString((String) rows[r][i]));
            }
        }
        WithRegardActivity about = open(WithRegardActivity.class, started[4]);
        assertEquals("商户助手\n版本 1.0.0", ((TextView) about.findViewById(R.id.tv_msg)).getText().toString());
        TerMinalManagerActivity terminals = open(TerMinalManagerActivity.class, started[5]);
        // The terminal screen puts OneMonthsFragment in fl_plain.
        assertTrue(terminals.getSupportFragmentManager().findFragmentById(R.id.fl_plain) instanceof OneMonthsFragment);
        MessageCenterActivity messages = open(MessageCenterActivity.class, new Intent(app, MessageCenterActivity.class));
        // With no messages, the centre shows a single text child.
        assertEquals("暂无消息", ((TextView) ((ViewGroup) messages.findViewById(R.id.base_content)).getChildAt(0)).getText().toString());
    }

    @Test
    public void mineWithoutImageReferrerOrHelpUrlShowsThePlaceholderAndAbout() throws Exception {
        Path settings = TestBackend.DATA.resolve("settings.json");
        TestBackend.start();
        String saved = new String(Files.readAllBytes(settings), UTF_8);
        View mine;
        try {
            Files.write(settings, saved.replaceFirst("\"helpUrl\":\\s*\"[^\"]*\"", "\"helpUrl\": \"\"").getBytes(UTF_8));
            mine = mine("13800000002");
        } finally {
            // Restored only after mine() has waited for the replies, and in finally so that a
            // failure still restores it.
            Files.write(settings, saved.getBytes(UTF_8));
        }
        assertEquals("李四", text(mine, R.id.tv_name));
        // Without a help URL, the row is labelled as about and opens WithRegardActivity instead of
        // the web page.
        assertEquals("关于我们", text(mine, R.id.textView_help));
        Drawable icon = ((ImageView) mine.findViewById(R.id.iv_icon)).getDrawable();
        // With no user picture, the placeholder drawable stays in place.
        assertEquals(R.drawable.usertoux, shadowOf(icon).getCreatedFromResId());
        for (int id : new int[]{R.id.tv_servicename, R.id.mend_name, R.id.mend_phone, R.id.recommend_name, R.id.fourth_block}) {
            assertEquals(View.GONE, visibility(mine, id));
        }
        assertEquals(WithRegardActivity.class.getName(), tap(mine, R.id.ll_help).getComponent().getClassName());
    }
}
