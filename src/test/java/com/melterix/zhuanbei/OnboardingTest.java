/*
 * Robolectric tests of the merchant onboarding form: choosing area and industry from drop-down
 * popups, uploading licence and shop photos through UpBusinessImagView and the image picker, the
 * order of the form's validation messages, and the QR code that carries the submitted data.
 * Helpers take an activity, dialog or view as search root. pick taps popup rows by text; upload
 * walks one photo through the upload screen and grid and hands the result back to the form; check
 * presses the generate button and reads the dialog's message.
 */
package com.melterix.zhuanbei;

import static com.melterix.zhuanbei.TestBackend.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.google.zxing.*;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.melterix.zhuanbei.activity.*;
import com.melterix.zhuanbei.model.AuthInfo;
import com.melterix.zhuanbei.utils.SPUtil;
import com.melterix.zhuanbei.view.AuthoriseDialogSureCode;

import java.io.OutputStream;
import java.net.URL;
import java.nio.file.*;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    /**
     * Used as an already uploaded shop image served by the backend.
     */
    private static final String LOGO = "http://static.appserver.example/upload/logo.png";

    // native graphics, so that a picture that fails to decode fails the test
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onboardingUploadsBothPhotosAndShowsTheQrCode() throws Exception {
        // The intent returned by signIn is the main screen it started.
        Activity home = open(MainActivity.class, TestBackend.signIn("13800000001", "123456"));
        tap(home, R.id.tv_mine);
        tap(home, R.id.ll_kaihu);
        Activity form = open(DiscloseInformationActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(form, R.id.tv_area);
        assertBelow(form, R.id.tv_area);
        // Area is picked in three levels: province, city, district.
        pick("广东省", "广州市", "天河区");
        // Choosing the district closes the popup.
        assertFalse(popup().isShowing());
        assertEquals("广东省-广州市-天河区", text(form, R.id.tv_area));
        tap(form, R.id.industry);
        assertBelow(form, R.id.industry);
        pick("零售百货");
        assertEquals("零售百货", text(form, R.id.industry));
        ((TextView) view(form, R.id.et_pnone)).setText("13912345678");
        // Licence is picked from the gallery with request code 1001; the shop photo comes from the
        // camera with 1002.
        String licence = upload(form, R.id.business, 1001, false);
        // With area, industry, phone and licence set, the only check left is the shop photo.
        assertEquals("请上传门头照", check(form));
        String shop = upload(form, R.id.shop, 1002, true);
        assertEquals("已上传已上传广东省-广州市-天河区", text(form, R.id.business) + text(form, R.id.shop) + text(form, R.id.tv_area));

        tap(form, R.id.produced_code);
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AuthoriseDialogSureCode));
        AuthoriseDialogSureCode dialog = (AuthoriseDialogSureCode) ShadowDialog.getLatestDialog();
        Bitmap qr = ((BitmapDrawable) dialog.getCode().getDrawable()).getBitmap();
        int w = qr.getWidth();
        int[] pixels = new int[w * w];
        qr.getPixels(pixels, 0, w, 0, 0, w, w);
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, w, pixels)))).getText();
        // the backend serves what uploadAuth received at the URL it returned
        assertEquals("{\"address\":\"440000,440100,440106\",\"category\":\"2\",\"licence\":\"" + licence + "\",\"main_image\":\""
                + shop + "\",\"mobile\":\"13912345678\"}", new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next());
        // Confirming the QR dialog closes it and resets every field to its prompt, with the phone
        // field empty.
        tap(dialog, R.id.tv_sure);
        assertFalse(dialog.isShowing());
        assertEquals("点击选择点击选择点击上传点击上传", text(form, R.id.tv_area) + text(form, R.id.industry)
                + text(form, R.id.business) + text(form, R.id.shop) + text(form, R.id.et_pnone));
    }

    @Test
    public void uploadScreenShowsTheCurrentImageAndBackReturnsItUnchanged() throws Exception {
        // Opened without signing in or starting the backend.
        Activity form = open(DiscloseInformationActivity.class, null);
        tap(form, R.id.shop);
        // Adds an AuthInfo whose main image URL is LOGO, as though a shop photo had already been
        // uploaded.
        Intent intent = shadowOf(form).getNextStartedActivityForResult().intent
                .putExtra("authinfo", new AuthInfo("", "", "", LOGO, "", "", ""));
        Activity screen = open(UpBusinessImagView.class, intent);
        // The sample picture is hidden when an image already exists; it shows when none does.
        assertEquals(View.GONE, view(screen, R.id.sample).getVisibility());
        // A key other than back leaves the screen open.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(screen.isFinishing());
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back returns the image it was given, with result code 1002.
        assertEquals(LOGO, returned(screen, 1002));
        screen = open(UpBusinessImagView.class, intent);
        tap(screen, R.id.title_bar_back_img);
        assertEquals(LOGO, returned(screen, 1002));
        // a refused upload token closes the loading dialog
        TestBackend.start();
        // An unknown token makes the backend refuse the upload token request.
        SPUtil.put(form, "token", "expired");
        screen = open(UpBusinessImagView.class, intent);
        tap(screen, R.id.upload_imag);
        ArrayList<ImageItem> picked = new ArrayList<>(Collections.singletonList(new ImageItem()));
        // Returns one empty image item to the screen as the picker result, with result code 1004.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, 1004,
                new Intent().putExtra("extra_result_items", picked));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The failure toast comes after the refusal, and the loading dialog is closed by then.
        assertTrue(idleUntil(() -> "初始化失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(loading.isShowing());
    }

    @Test
    public void checksRunInOrderAndAreaTabsStepBack() throws Exception {
        // Started here because no sign-in starts it.
        TestBackend.start();
        Activity form = open(DiscloseInformationActivity.class, null);
        // Nothing is filled in yet, so area is the first check.
        assertEquals("请选择地区", check(form));
        tap(form, R.id.tv_area);
        View tabs = popup().getContentView();
        pick("广东省", "深圳市");
        assertEquals("广东省深圳市", text(tabs, R.id.tab_1) + text(tabs, R.id.tab_2));
        // Tapping the city tab returns to the city list, where another city can be chosen.
        tap(tabs, R.id.tab_2);
        pick("广州市");
        // Going back to the province tab and choosing a whole new path replaces the earlier picks.
        tap(tabs, R.id.tab_1);
        pick("浙江省", "杭州市", "西湖区");
        assertEquals("浙江省-杭州市-西湖区", text(form, R.id.tv_area));
        // Checks come in the order area, industry, phone, then licence.
        assertEquals("请选择行业分类", check(form));
        tap(form, R.id.industry);
        pick("生活服务");
        assertEquals("请输入商户联系电话", check(form));
        ((TextView) view(form, R.id.et_pnone)).setText("13912345678");
        assertEquals("请上传营业执照", check(form));
    }

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    // the latest popup drops down from the row's bottom edge
    private static void assertBelow(Activity form, int row) {
        int[] at = new int[2];
        view(form, row).getLocationInWindow(at);
        // The popup's window position is read from its root view's window layout parameters.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) popup().getContentView().getRootView().getLayoutParams();
        // For a row whose top is at 200 and height is 48, the popup's y must be 248.
        assertEquals(at[1] + view(form, row).getHeight(), params.y);
    }

    private static View view(Object in, int id) {
        // Activity and Dialog are not Views, so each needs its own findViewById call.
        return in instanceof Activity ? ((Activity) in).findViewById(id) : in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
    }

    private static void tap(Object in, int id) {
        view(in, id).performClick();
    }

    private static String text(Object in, int id) {
        return ((TextView) view(in, id)).getText().toString();
    }

    /**
     * Returns the message of the dialog that the generate button opens, after dismissing it with
     * tv_sure.
     */
    private static String check(Activity form) {
        tap(form, R.id.produced_code);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog, R.id.tv_sure);
        return text(dialog, R.id.tv_content);
    }

    // taps the popup's named rows in turn, then waits for the reply to the last
    private static void pick(String... names) throws Exception {
        RecyclerView list = (RecyclerView) popup().getContentView().findViewById(R.id.recy_view);
        for (String name : names) {
            // The row's name is the failure message, so a timeout names the entry that never
            // appeared.
            assertTrue(name, idleUntil(() -> row(list, name) != null));
            row(list, name).performClick();
        }
        String last = names[names.length - 1];
        // The last pick is done once its row has left the list (the next level loaded) or the
        // popup has closed.
        assertTrue(idleUntil(() -> row(list, last) == null || !popup().isShowing()));
    }

    private static View row(RecyclerView list, String name) {
        ArrayList<View> rows = new ArrayList<>();
        // findViewsWithText matches text that contains the name, ignoring case, and the first
        // match is taken.
        list.findViewsWithText(rows, name, View.FIND_VIEWS_WITH_TEXT);
        return rows.isEmpty() ? null : rows.get(0);
    }

    // the URL a finished upload screen returns with result 1001 (licence) or 1002 (shop)
    private static String returned(Activity screen, int code) {
        assertTrue(screen.isFinishing());
        assertEquals(code, shadowOf(screen).getResultCode());
        AuthInfo info = (AuthInfo) shadowOf(screen).getResultIntent().getSerializableExtra("authinfo");
        return code == 1001 ? info.getLicene() : info.getMainurl();
    }

    // uploads a picture through the row's upload screen and the image grid, from Pictures or the camera
    private static String upload(Activity form, int row, int code, boolean camera) throws Exception {
        // Resolved against the working directory of the test run.
        java.nio.file.Path picture = Paths.get("stubs/backend/data/images/logo.png");
        // Named after the request code, so the two uploads copy to different files and Files.copy
        // does not fail on an existing target.
        Files.copy(picture, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toPath().resolve(code + ".png"));
        tap(form, row);
        Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity screen = open(UpBusinessImagView.class, intent);
        // With no image yet, the sample picture is shown.
        assertEquals(View.VISIBLE, view(screen, R.id.sample).getVisibility());
        tap(screen, R.id.upload_imag);
        Intent grid = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity picker = open(ImageGridActivity.class, grid);
        // The grid is found by position, as the second child of the content root.
        GridView cells = (GridView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // Waits until a cell after the first has a thumbnail; the first cell opens the camera.
        assertTrue(idleUntil(() -> cells.getChildCount() > 1 && ((ImageView) cells.getChildAt(1)).getDrawable() != null));
        if (camera) {
            cells.performItemClick(cells.getChildAt(0), 0, 0);
            Intent shot = shadowOf(picker).getNextStartedActivityForResult().intent;
            // The test writes the picture to the URI the capture intent names and then reports
            // RESULT_OK.
            try (OutputStream out = picker.getContentResolver().openOutputStream(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                Files.copy(picture, out);
            }
            shadowOf(picker).receiveResult(shot, Activity.RESULT_OK, null);
        } else {
            cells.performItemClick(cells.getChildAt(1), 1, 1);
        }
        // The picker's result is handed to the upload screen as the answer to its grid request.
        shadowOf(screen).receiveResult(grid, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(idleUntil(screen::isFinishing));
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
        String url = returned(screen, code);
        // Decoding the picture at the returned URL proves that the uploaded file can be read back.
        assertNotNull(BitmapFactory.decodeStream(new URL(url).openStream()));
        // The form receives the upload screen's result through its own request intent, with the
        // row's code as result code.
        shadowOf(form).receiveResult(intent, code, shadowOf(screen).getResultIntent());
        return url;
    }
}
