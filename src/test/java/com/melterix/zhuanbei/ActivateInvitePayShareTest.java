/*
 * Robolectric tests of terminal activation, answers to staff invitations, the payment result's red
 * packet and the share panel, each run against the local test backend and checked through views,
 * toasts, dialogs and started intents. Screens are opened through open, which starts the backend
 * and then builds the activity with string extras. idleUntil from TestBackend polls until a reply
 * shows up in the layout. Native graphics mode is used so that the QR bitmap can be decoded with
 * ZXing and shown drawables can be compared pixel by pixel.
 */
package com.melterix.zhuanbei;

import static com.melterix.zhuanbei.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melterix.zhuanbei.activity.*;
import com.melterix.zhuanbei.view.RxDialogSureCancel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivateInvitePayShareTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Extras are name/value pairs, so open(X, "id", "1001") puts the extra id = "1001"; the count
     * must be even or the loop reads past the array.
     */
    private <T extends Activity> T open(Class<T> screen, String... extras) throws Exception {
        TestBackend.start();
        Intent intent = new Intent(app, screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Only works when the image view holds a BitmapDrawable; any other drawable makes the cast
     * throw.
     */
    private static Bitmap bitmap(Activity screen, int id) {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap();
    }

    /**
     * Decodes the resource fresh so that sameAs compares pixels with what the screen shows.
     */
    private Bitmap drawable(int id) {
        return BitmapFactory.decodeResource(app.getResources(), id);
    }

    @Test
    public void activationShowsTheAuthQrAndOpensQualification() throws Exception {
        ActivateActivity act = open(ActivateActivity.class, "titlename", "终端激活", "id", "1001");
        // The zhifbao row appearing is taken as the sign that the terminal reply has been applied.
        assertTrue(idleUntil(() -> shown(act, R.id.zhifbao)));
        Bitmap qr = bitmap(act, R.id.qrcode);
        int w = qr.getWidth(), h = qr.getHeight();
        int[] px = new int[w * h];
        qr.getPixels(px, 0, w, 0, 0, w, h);
        // The pixel array feeds ZXing's luminance source; HybridBinarizer turns it into black and
        // white before the QR reader decodes the text.
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
        // Only the part up to nonce= is compared, so the nonce value is not fixed by the test.
        assertTrue(url.startsWith("http://web.example/client/index.html#/pos/auth?posid=1001&nonce="));

        act.findViewById(R.id.ll_qualification).performClick();
        // Idling the main looper runs anything the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(QunlificatonAcitivty.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("id"));
        assertTrue(act.isFinishing());
    }

    @Test
    public void pendingInvitationsAreAgreedOrRejected() throws Exception {
        AddAccountDetilsActivity agree = open(AddAccountDetilsActivity.class, "id", "1");
        // Invitation 1 is pending, so the agree/reject buttons are shown.
        assertTrue(idleUntil(() -> shown(agree, R.id.consent_or_reject)));
        assertEquals("王五服务商", text(agree, R.id.servicer_phone));
        assertEquals("2024-06-01 10:00", text(agree, R.id.tv_time));
        assertEquals("张三", text(agree, R.id.member));
        assertEquals("服务商“王五服务商”正在将您的账号“张三”添加为员工账号，您是否同意?", text(agree, R.id.content));
        agree.findViewById(R.id.addaccount_consent).performClick();
        assertTrue(idleUntil(() -> shown(agree, R.id.ll_state)));
        assertEquals("已同意", text(agree, R.id.tv_status));
        // After agreeing, the button row hides and the status row shows the agreed label and icon.
        assertFalse(shown(agree, R.id.consent_or_reject));
        assertTrue(bitmap(agree, R.id.iv_status).sameAs(drawable(R.drawable.ico_account_agree)));

        AddAccountDetilsActivity reject = open(AddAccountDetilsActivity.class, "id", "5");
        assertTrue(idleUntil(() -> shown(reject, R.id.consent_or_reject)));
        reject.findViewById(R.id.reject).performClick();
        // Rejecting first opens a confirmation dialog; the status changes only after its confirm
        // view is clicked.
        RxDialogSureCancel confirm = (RxDialogSureCancel) ShadowDialog.getLatestDialog();
        confirm.getTvSure().performClick();
        assertTrue(idleUntil(() -> "已拒绝".equals(text(reject, R.id.tv_status))));
    }

    @Test
    public void paymentResultClaimsItsRedPacket() throws Exception {
        TestBackend.signIn("13800000080", "123456");
        PayDateActivity pay = open(PayDateActivity.class, "out_trade_no", "NO8001");
        assertTrue(idleUntil(() -> shown(pay, R.id.ll_hongbao)));
        // A tab separates the currency sign from the amount.
        assertEquals("￥\t66.00", text(pay, R.id.money));
        assertEquals("赵六收银台", text(pay, R.id.name));
        assertEquals("普通收款", text(pay, R.id.type));
        // Only the time of day is compared, so the date part is not fixed by the test.
        assertTrue(text(pay, R.id.createtime).endsWith(" 09:08:07"));
        assertEquals("NO8001", text(pay, R.id.tradeno));
        assertEquals("8001", text(pay, R.id.pos_no));
        pay.findViewById(R.id.iv_hongbao).performClick();
        assertTrue(idleUntil(() -> shown(pay, R.id.rla_view)));
        assertEquals("￥\t6.66元", text(pay, R.id.textView));
        assertFalse(shown(pay, R.id.ll_hongbao));
        // chacha closes the red-packet overlay at once, without waiting on the backend.
        pay.findViewById(R.id.chacha).performClick();
        assertFalse(shown(pay, R.id.rla_view));
        pay.findViewById(R.id.qushoul).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void shareOpensThePanelFromMineAndFromItsIntent() throws Exception {
        TestBackend.signIn("13800000001", "123456");
        // Built directly instead of through open, because signIn has already started the backend.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_mine).performClick();
        main.findViewById(R.id.shard).performClick();
        Intent mine = shadowOf(app).getNextStartedActivity();
        assertEquals(MyShardActivtiy.class.getName(), mine.getComponent().getClassName());
        share(Robolectric.buildActivity(MyShardActivtiy.class, mine).setup().get());
        // ShardActivity is opened with no extras, unlike the copy started from Mine.
        share(open(ShardActivity.class));
    }

    /**
     * Taps the share button, waits until the latest dialog is a showing dialog other than the
     * progress dialog, then clicks the second child of the panel's fourth child and expects the
     * success toast.
     */
    private void share(Activity screen) throws Exception {
        // Clears toasts so the first share's message cannot pass the second check.
        ShadowToast.reset();
        screen.findViewById(R.id.tv_shared).performClick();
        assertTrue(idleUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing()));
        ViewGroup panel = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) panel.getChildAt(3)).getChildAt(1).performClick();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownIdsAnsweredInvitationsAndNoRedPacket() throws Exception {
        // Unknown terminal 9999 gives a toast, and the payment row stays hidden.
        ActivateActivity act = open(ActivateActivity.class, "id", "9999");
        assertTrue(idleUntil(() -> "终端不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(shown(act, R.id.zhifbao));

        String[] labels = {"已同意", "已拒绝", "已失效"};
        // Ids 2, 3 and 4 are answered invitations; for example i = 1 opens id "3" and expects the
        // rejected label.
        for (int i = 0; i < 3; i++) {
            AddAccountDetilsActivity done = open(AddAccountDetilsActivity.class, "id", "" + (i + 2));
            assertTrue(idleUntil(() -> shown(done, R.id.ll_state)));
            assertEquals(labels[i], text(done, R.id.tv_status));
            assertFalse(shown(done, R.id.consent_or_reject));
        }
        AddAccountDetilsActivity unknown = open(AddAccountDetilsActivity.class, "id", "999");
        assertTrue(idleUntil(() -> "邀请不存在".equals(ShadowToast.getTextOfLatestToast())));
        // For an unknown invitation the title bar stays hidden.
        assertFalse(shown(unknown, R.id.ll_titilbar));

        TestBackend.signIn("13800000001", "123456");
        PayDateActivity pay = open(PayDateActivity.class, "out_trade_no", "NO1002");
        // Waits on the trade number because a hidden red-packet row is the expected result and
        // cannot show that the reply arrived.
        assertTrue(idleUntil(() -> "NO1002".equals(text(pay, R.id.tradeno))));
        assertFalse(shown(pay, R.id.ll_hongbao));
    }
}
