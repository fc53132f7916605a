/*
 * Robolectric tests for the storehouse screen, run against the local backend that TestBackend
 * starts. Each test signs in through the real login screen and builds StorehouseActivity with a
 * "type" extra. It then runs the main looper until the backend's replies show up in the views. The
 * tests check the terminal counts, which tab is highlighted and which ViewPager page is shown, the
 * provider button for three different accounts, and the link that the title's right button opens.
 * Dialogs are read through ShadowDialog, and the tests look for activities they started through
 * the shadow of the shared application.
 */
package com.melterix.zhuanbei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.melterix.zhuanbei.activity.StorehouseActivity;
import com.melterix.zhuanbei.activity.UserSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StorehouseTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Lets ButterKnife's debouncer re-enable clicks (its static flag outlives the test) even when a test fails. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The intent that signIn returns is ignored; signing in only sets up the session, and the
     * screen is then built directly. As the tests below show, type "1" opens on the stock page
     * (index 1) and "0" on the activation page (index 0).
     */
    private static StorehouseActivity open(String mobile, String type) throws Exception {
        TestBackend.signIn(mobile, "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StorehouseActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(StorehouseActivity.class, intent).setup().get();
    }

    private static String text(StorehouseActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null both when no dialog was ever shown and when the latest one has been
        // dismissed, so a test can tell that a tap on tv_sure closed the dialog.
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString() : null;
    }

    /**
     * Returns 1 if the label's current text colour equals R.color.light and 0 otherwise. The
     * difference between two labels is 1 only when the first is light and the second is not: with
     * stock light and activation plain, 1 - 0 = 1, but with both light the difference is 0 and the
     * assertion fails.
     */
    private int colour(StorehouseActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getCurrentTextColor() == app.getResources().getColor(R.color.light) ? 1 : 0;
    }

    @Test
    public void mineOpensTheStockTabWithCountsAndBuyTerminal() throws Exception {
        // The intent that the login screen started carries the session into MainActivity.
        Intent home = TestBackend.signIn("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        main.findViewById(R.id.tv_mine).performClick();
        main.findViewById(R.id.ll_storehouse).performClick();
        // Tapping the mine tab and then the storehouse row must start a screen with type "1",
        // which is the stock tab.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("type"));
        StorehouseActivity screen = Robolectric.buildActivity(StorehouseActivity.class, next).setup().get();
        // This waits up to 10 s for the count reply. In the backend, idle terminals are those with
        // status "0" and the rest count as in use, so this account's 3 terminals split into 1 in
        // stock and 2 activated (3 - 1 = 2).
        assertTrue(TestBackend.idleUntil(() -> text(screen, R.id.tv_number).equals("3\t台")));
        assertEquals("1\t台", text(screen, R.id.storehouse));
        assertEquals("2\t台", text(screen, R.id.tv_activate));
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.container)).getCurrentItem());
        // Only the stock label is highlighted, and this matches page 1 above.
        assertEquals(1, colour(screen, R.id.tv_stock) - colour(screen, R.id.tv_activation));

        screen.findViewById(R.id.base_title_right).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(UserSettingActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("购买终端", web.getStringExtra("titlename"));
        assertEquals("http://web.example/client/index.html#/pos/payPOS?pageType=android&level=1", web.getStringExtra("url"));
    }

    @Test
    public void providerButtonFollowsTheAccount() throws Exception {
        StorehouseActivity may = open("13800000001", "1");
        TextView server = (TextView) may.findViewById(R.id.tv_server);
        // This polls for the click listener rather than for text, so the tap below happens only
        // after the screen has wired the button.
        assertTrue(TestBackend.idleUntil(server::hasOnClickListeners));
        assertEquals("申请成为服务商", server.getText().toString());
        assertTrue(server.isEnabled());
        server.performClick();
        assertEquals("请联系您的上级服务商，如果没有请联系客服", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertNull(dialogText());

        // An account that is already a provider gets the fixed label and a button that cannot be
        // pressed.
        StorehouseActivity already = open("13800000003", "1");
        TextView done = (TextView) already.findViewById(R.id.tv_server);
        assertTrue(TestBackend.idleUntil(() -> done.getText().toString().equals("已成为服务商")));
        assertFalse(done.isEnabled());

        // No tap is needed here: for an account whose facilitator value is neither "1" nor "2",
        // the backend's isFacilitator fails with exactly this message, and the screen shows it in
        // a dialog by itself.
        open("13800000002", "1");
        assertTrue(TestBackend.idleUntil(() -> "您还不够资格成为服务商".equals(dialogText())));
    }

    @Test
    public void tabsFollowTypeSwipeAndFirstTap() throws Exception {
        StorehouseActivity screen = open("13800000003", "0");
        ViewPager pager = (ViewPager) screen.findViewById(R.id.container);
        // Lets layout and the first replies land before the initial page is read.
        TestBackend.settle(300);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(1, colour(screen, R.id.tv_activation) - colour(screen, R.id.tv_stock));

        // A drag is built by hand from 10 px inside the right edge to x = 10, in ten 20 ms steps.
        // For example, with w = 480 each step moves 46 px, ending at 480 - 10 - 460 = 10. The up
        // event at 10 matches the last move, so the pager pages forward to 1.
        long t = SystemClock.uptimeMillis();
        int w = pager.getWidth(), y = pager.getHeight() / 2;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, w - 10 - i * (w - 20) / 10, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 10, y, 0));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, colour(screen, R.id.tv_stock) - colour(screen, R.id.tv_activation));

        screen.findViewById(R.id.ll_activation).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(1, colour(screen, R.id.tv_activation) - colour(screen, R.id.tv_stock));
        // ButterKnife's debouncer turns clicks off until a task posted to the main looper runs.
        // Without running the looper here, the stock tap would be dropped.
        TestBackend.settle(100);
        screen.findViewById(R.id.ll_stock).performClick();
        assertEquals(1, pager.getCurrentItem());
    }
}
