/*
 * Checks the statement list on the main screen, its detail screen, its type and month filters, and
 * the POS history screen, all for one fixed signed-in account. The static helpers are shared
 * across these checks. statement signs in and opens MainActivity, await waits out the loading
 * dialog, and row scrolls a position into view and returns its item view. pull fakes a vertical
 * drag on the list's parent to refresh or load more, and entries walks the adapter checking that
 * each entry sits under its month header. Loaded content is waited for by polling or by the dialog
 * closing, because replies arrive only as the looper runs.
 */
package com.melterix.zhuanbei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melterix.zhuanbei.activity.SecondDetailActivity;
import com.melterix.zhuanbei.activity.TerMinalManagerActivity;
import com.melterix.zhuanbei.base.BaseQuickAdapter;
import com.melterix.zhuanbei.model.AccountTradeListInfo.DataBean.ListBean.AccountListBean;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StatementTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Expects a dialog to have been shown already; returns once the latest one is no longer
     * showing.
     */
    static void await() throws Exception {
        assertTrue(TestBackend.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    /**
     * Advances the main looper's clock by ms and runs whatever falls due.
     */
    static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The 50 ms idle lets the list lay out so the holder exists; otherwise
     * findViewHolderForAdapterPosition returns null.
     */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A positive dy drags down from the top and a negative one drags up from the last row. The
     * down event is at y 99 and the move and up at 99 + dy, so -300 drags from 99 to -201.
     */
    static void pull(RecyclerView list, int dy) throws Exception {
        list.scrollToPosition(dy > 0 ? 0 : Math.max(0, list.getAdapter().getItemCount() - 1));
        idle(50);
        for (int a : new int[]{0, 2, 1}) { // down, move, up
            ((View) list.getParent()).dispatchTouchEvent(MotionEvent.obtain(0, 0, a, 9, a == 0 ? 99 : 99 + dy, 0));
        }
        // Idles 300 ms first so the reload can start, and its dialog can show, before await checks
        // it.
        idle(300);
        await();
    }

    /**
     * rows counts every adapter item, month headers included.
     */
    static void shows(RecyclerView list, int rows) throws Exception {
        assertTrue(TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == rows));
    }

    static AccountListBean item(RecyclerView list, int i) {
        return (AccountListBean) ((BaseQuickAdapter) list.getAdapter()).getItem(i);
    }

    // entries, each checked to sit under its month
    static List<AccountListBean> entries(RecyclerView list) {
        List<AccountListBean> entries = new ArrayList<>();
        String month = null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            AccountListBean r = item(list, i);
            // Type 0 marks a month header; an entry before any header would meet a null month and
            // throw.
            if (r.getItemType() == 0) {
                month = r.getMonthStr();
            } else {
                assertTrue(r.getCreate_time().startsWith(month));
                entries.add(r);
            }
        }
        return entries;
    }

    static boolean all(RecyclerView list, Predicate<AccountListBean> p) {
        // Requires at least one entry, so an empty list never passes; entries runs twice and
        // checks the grouping each time.
        return entries(list).size() > 0 && entries(list).stream().allMatch(p);
    }

    static View entry(RecyclerView list, String id) {
        // Searches linearly for the item with this id, then scrolls it into view.
        int i = 0;
        while (!id.equals(item(list, i).getId())) i++;
        return row(list, i);
    }

    static RecyclerView statement() throws Exception {
        TestBackend.signIn("13800000001", "123456");
        RecyclerView list = (RecyclerView) Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rv_recyview);
        await();
        return list;
    }

    @Test
    public void statementPagesAndExplains() throws Exception {
        RecyclerView list = statement();
        // The first page holds ten entries.
        assertEquals(10, entries(list).size());
        for (String id : new String[]{"4", "6", "1"}) {
            // For entries 4, 6 and 1, a dialog shows exactly when the explain view is visible;
            // each dialog is dismissed so the next check starts from a closed one.
            View explain = entry(list, id).findViewById(R.id.explain);
            explain.performClick();
            assertEquals(explain.isShown(), ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
        }
        // Pulling up appends the next page: 18 entries, ending at id 18.
        pull(list, -300);
        List<AccountListBean> shown = entries(list);
        assertEquals(18, shown.size());
        assertEquals("18", shown.get(shown.size() - 1).getId());
        RecyclerView.Adapter before = list.getAdapter();
        // Pulling down reloads by setting a new adapter that holds the same number of entries.
        pull(list, 300);
        assertTrue(list.getAdapter() != before);
        assertEquals(shown.size(), entries(list).size());
        // a reload that fails empties the list: scrolling it and pulling up then reach no missing row
        TestBackend.maintenance("系统维护中");
        try {
            pull(list, 300);
            // Scrolling the emptied list, then dragging up, must reach no row.
            list.scrollBy(0, 3000);
            pull(list, -300);
            assertEquals(0, list.getAdapter().getItemCount());
        } finally {
            TestBackend.maintenance("");
        }
    }

    @Test
    public void entryDetailAndExplanation() throws Exception {
        entry(statement(), "4").performClick();
        // The row click starts SecondDetailActivity, which is built from that intent.
        RecyclerView rows = (RecyclerView) Robolectric.buildActivity(SecondDetailActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get().findViewById(R.id.recy_view);
        // Waits until the adapter exists and the first row's icon has a drawable.
        assertTrue(TestBackend.idleUntil(() -> rows.getAdapter() != null && ((ImageView) row(rows, 0).findViewById(R.id.ic_icon)).getDrawable() != null));
        assertEquals("+36.50", text(rows, R.id.money));
        assertEquals("普通收款返佣", text(rows, R.id.describe));
        assertEquals(7, rows.getAdapter().getItemCount());
        row(rows, 2).findViewById(R.id.explain).performClick();
        // getRootView climbs from the dialog title to the dialog's whole view, so both texts can
        // be read.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title).getRootView();
        assertEquals("说明", text(dialog, R.id.tv_title));
        assertEquals("普通收款返佣按月结算，每月结算上月返佣金额。", text(dialog, R.id.tv_content));
    }

    @Test
    public void labelsAndMonthsFilter() throws Exception {
        RecyclerView list = statement();
        View main = list.getRootView();
        View arrow = main.findViewById(R.id.arrow);
        main.findViewById(R.id.title_bar_text).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // Opening the popup rotates the arrow toward 180 degrees, read from RotateAnimation's
        // private mToDegrees; picking an item rotates it back to 0.
        assertEquals(180f, ReflectionHelpers.getField(arrow.getAnimation(), "mToDegrees"), 0);
        ((ViewGroup) popup.getContentView().findViewById(R.id.popup_list)).getChildAt(4).performClick();
        await();
        assertEquals(0f, ReflectionHelpers.getField(arrow.getAnimation(), "mToDegrees"), 0);
        // The fifth popup item sets this title and keeps only entries whose first type is 2.
        assertEquals("返佣", text(main, R.id.title_bar_text));
        assertTrue(all(list, e -> e.getAccount_first_type().equals("2")));

        // An ISO date cut to yyyy-MM; 45 days back always lands in an earlier month than today's.
        String month = LocalDate.now().minusDays(45).toString().substring(0, 7);
        Predicate<AccountListBean> in = e -> e.getCreate_time().startsWith(month);
        View picker = pick(main, month, false);
        // Picking a month writes it to the picker label and leaves the title on its all-accounts
        // text, checked by joining the two.
        assertEquals(month + "所有账目", text(picker, R.id.tv_text) + text(main, R.id.title_bar_text));
        assertTrue(all(list, in));
        // Clicking clear before finish wins over the wheels here: the label returns to its default
        // text and the month filter is lifted.
        pick(main, month, true);
        assertEquals("选择月份", text(picker, R.id.tv_text));
        assertFalse(all(list, in));
        String now = LocalDate.now().toString().substring(0, 7);
        // Picking the current month after clear still sets both the label and the filter.
        pick(main, now, true);
        assertEquals(now, text(picker, R.id.tv_text));
        assertTrue(all(list, e -> e.getCreate_time().startsWith(now)));
        pick(main, month, false);
        assertTrue(all(list, in));
        // A month with no entries makes fl_date visible.
        pick(main, "2012-01", false);
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_date).getVisibility());
    }

    /**
     * The dialog's view is the grandparent of tv_text, and its second child holds the wheels:
     * child 0 takes the year and child 2 the month. substring(5) of yyyy-MM parses to the month
     * number, dropping any leading zero.
     */
    static View pick(View main, String month, boolean clear) throws Exception {
        main.findViewById(R.id.title_bar_back_tvs).performClick();
        ViewGroup view = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.tv_text).getParent().getParent();
        ViewGroup wheels = (ViewGroup) view.getChildAt(1);
        if (clear) view.findViewById(R.id.clear).performClick();
        ((NumberPicker) wheels.getChildAt(0)).setValue(Integer.parseInt(month.substring(0, 4)));
        ((NumberPicker) wheels.getChildAt(2)).setValue(Integer.parseInt(month.substring(5)));
        view.findViewById(R.id.tv_finish).performClick();
        await();
        return view;
    }

    @Test
    public void posHistoryChartsAndPages() throws Exception {
        // POS history is reached through Mine, then the terminal manager entry, whose started
        // intent builds TerMinalManagerActivity.
        View main = statement().getRootView();
        main.findViewById(R.id.tv_mine).performClick();
        main.findViewById(R.id.ll_terminal_manager).performClick();
        RecyclerView list = (RecyclerView) Robolectric.buildActivity(TerMinalManagerActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get().findViewById(R.id.rv_recyview);
        // The first load shows six items, and the first one holds the chart.
        shows(list, 6);
        View head = row(list, 0);
        List<PointValue> points = ((LineChartView) head.findViewById(R.id.line_chart)).getLineChartData().getLines().get(0).getValues();
        // The chart labels are the dates 27, 21, 13, 8, 4 and 1 days back; substring(5) of an ISO
        // date gives MM-dd. Each point's y must match its sum within 0.01.
        int[] labels = {R.id.yi, R.id.er, R.id.san, R.id.si, R.id.wu, R.id.liu}, days = {27, 21, 13, 8, 4, 1};
        float[] sums = {0, 99.9f, 0, 300, 0, 2036};
        for (int i = 0; i < 6; i++) {
            assertEquals(LocalDate.now().minusDays(days[i]).toString().substring(5), text(head, labels[i]));
            assertEquals(sums[i], points.get(i).getY(), 0.01);
        }
        // Pulling up loads more, reaching ten items with the last dated 40 days back; pulling down
        // returns to the first six.
        pull(list, -300);
        shows(list, 10);
        assertEquals(LocalDate.now().minusDays(40).toString(), text(row(list, 9), R.id.tv_week));
        pull(list, 300);
        shows(list, 6);
    }
}
