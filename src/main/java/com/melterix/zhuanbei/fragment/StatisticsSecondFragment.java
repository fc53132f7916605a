/*
 * Shows a month-grouped list of account transactions fetched from a server, filtered by a
 * transaction-category label and an optional year-month. bindEvent finds the views, builds the
 * category popup and, through initData, the month picker and the first request. Every category
 * tap, picker submit, pull-down and load more goes through selectAccountTradeList, sharing the
 * fields monthStr, account_status and limit. Each successful response is flattened into listdate
 * as a header row per month followed by that month's entries, which a new StatistWeekAdapter
 * displays. An arrow by the title flips while the category popup is open and flips back when it
 * closes.
 */
package com.melterix.zhuanbei.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.melterix.zhuanbei.R;
import com.melterix.zhuanbei.StickyHeader.StickyHeaderLayout;
import com.melterix.zhuanbei.activity.SecondDetailActivity;
import com.melterix.zhuanbei.adapter.StatistWeekAdapter;
import com.melterix.zhuanbei.adapter.StatisticsSecondListAdapter;
import com.melterix.zhuanbei.adapter.TitileAdapter;
import com.melterix.zhuanbei.base.BaseQuickAdapter;
import com.melterix.zhuanbei.callback.DialogCallback;
import com.melterix.zhuanbei.model.AccountTradeListInfo;
import com.melterix.zhuanbei.view.BasePopupWindow;
import com.melterix.zhuanbei.view.FullyLinearLayoutManager;
import com.melterix.zhuanbei.view.GridPop;
import com.melterix.zhuanbei.view.KnowDialogSure;
import com.melterix.zhuanbei.view.LabelsView;
import com.melterix.zhuanbei.view.SlideFromTopPopup;
import com.melterix.zhuanbei.view.StatisticsPopWindo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StatisticsSecondFragment extends SimpleBaseFrag {
    private RecyclerView titlerecy_view;
    private StickyHeaderLayout stickyLayout;

    private StatistWeekAdapter statistWeekAdapter;
    /**
     * Rows requested per call, sent as a string; only load more changes it, and the raised value
     * stays for every later request.
     */
    private int limit = 10;

    private StatisticsSecondListAdapter statisticsSecondListAdapter;
    private AccountTradeListInfo.DataBean data;
    /**
     * Cursor sent by every caller except load more; it is never reassigned, so those calls always
     * send an empty cursor, reload from the start and trigger the clear after the request is sent.
     */
    private String nextIndex = "";
    private PullToRefreshLayout refresh_view;
    private PullableRecyclerView recy_view;
    /**
     * Year-month filter in the picker's text format, or empty for all months; set by picker submit
     * and emptied by the picker's clear button.
     */
    private String monthStr = "";
    private RelativeLayout ll_titi_bar;
    private StatisticsPopWindo titlePopupWindow1;
    private LinearLayout ll_view;
    private TextView title_bar_text;
    private FrameLayout fragmen_fragment;
    private FrameLayout fr_date;
    private LinearLayout fl_date;
    private ImageView arrow;
    private ImageView title_bar_back_tvs;
    private List<String> list;
    private AccountTradeListInfo.DataBean.ListBean.AccountListBean info;
    /**
     * Month the wheels showed when clear was tapped, or null once a submit has used it.
     */
    private String pickertype;
    /**
     * Latest month read from the picker wheels by onTimeSelect.
     */
    private String time;
    private TextView tv_text;
    /**
     * Category filter sent to the server: the index of the tapped label as a string, so "0" means
     * the first label.
     */
    private String account_status = "0";
    private GridPop gridpop;
    private FrameLayout fragmen_zhezhao;
    /**
     * Rows the list shows: a type-0 header per month followed by that month's type-1 entries. Only
     * onSuccess adds to it, and it is cleared whenever a request goes out with an empty cursor.
     */
    private List<AccountTradeListInfo.DataBean.ListBean.AccountListBean> listdate = new ArrayList<>();
    private List<AccountTradeListInfo.DataBean.ListBean.AccountListBean> listNumDate = new ArrayList<>();
    private Date dates;
    private List<AccountTradeListInfo.DataBean.ListBean> accountList = new ArrayList<>();
    private View statisticsview;
    private TitileAdapter titileAdapter;
    private KnowDialogSure rxDialogSure;
    private SlideFromTopPopup mSlideFromTopPopup;
    private RotateAnimation animation;
    private TimePickerView pvCustomTime;
    private Activity mActivity;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private RotateAnimation showArrowAnima;
    private RotateAnimation dismissArrowAnima;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the Context is not an Activity; the stored
        // activity is what the category popup is built with.
        this.mActivity = (Activity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The null checks inside let a recreated view reuse the animations built the first time.
        buildShowArrowAnima();
        buildDismissArrowAnima();
        rxDialogSure = new KnowDialogSure(getActivity());
        // Each new view starts with the all-categories filter.
        account_status = "0";
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void buildDismissArrowAnima() {
        if (dismissArrowAnima == null) {
            // Rotates the arrow from 180 back to 0 degrees about its centre in 450 ms; fill-after
            // keeps the end angle, so it rests pointing the original way.
            dismissArrowAnima = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            dismissArrowAnima.setDuration(450);
            dismissArrowAnima.setInterpolator(new AccelerateDecelerateInterpolator());
            dismissArrowAnima.setFillAfter(true);
        }
    }

    private void buildShowArrowAnima() {
        if (showArrowAnima == null) {
            // Turns the arrow half a turn about its centre; fill-after holds it at 180 degrees
            // while the popup stays open.
            showArrowAnima = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            showArrowAnima.setDuration(450);
            showArrowAnima.setInterpolator(new AccelerateDecelerateInterpolator());
            showArrowAnima.setFillAfter(true);
        }
    }

    @Override
    public void bindEvent() {
        title_bar_text = (TextView) findViewById(R.id.title_bar_text);
        title_bar_back_tvs = (ImageView) findViewById(R.id.title_bar_back_tvs);
        ll_titi_bar = (RelativeLayout) findViewById(R.id.ll_titi_bar);
        ll_view = (LinearLayout) findViewById(R.id.ll_view);
        fragmen_fragment = (FrameLayout) findViewById(R.id.fragmen_fragment);
        fr_date = (FrameLayout) findViewById(R.id.fr_date);
        refresh_view = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        recy_view = (PullableRecyclerView) findViewById(R.id.rv_recyview);          //列表
        // The pullable view inside refresh_view replaces the lookup just above, so every later
        // layout manager and adapter goes to the view the pull layout drives.
        recy_view = (PullableRecyclerView) refresh_view.getPullableView();
        fl_date = (LinearLayout) findViewById(R.id.fl_date);        //无数据
        arrow = (ImageView) findViewById(R.id.arrow);
        // Category popup; its dismiss listener plays the reverse arrow flip.
        mSlideFromTopPopup = new SlideFromTopPopup(mActivity);
        mSlideFromTopPopup.setOnDismissListener(onDismissListener);

        View clickToDismissView = mSlideFromTopPopup.getClickToDismissView();

        // Runs after fragmen_fragment is found, because the month picker built here uses that
        // frame as its decor view, and before the listeners below, since the back icon's listener
        // calls the picker created here.
        initData();

        mSlideFromTopPopup.setOnBeforeShowCallback(new BasePopupWindow.OnBeforeShowCallback() {
            @Override
            public boolean onBeforeShow(View popupRootView, View anchorView, boolean hasShowAnima) {
                //弹窗向下偏移anchorView的高度
                boolean temp = false;
                if (anchorView != null) {
                    // Pushes the popup down by the anchor's height, so it opens just under the
                    // title text it is shown from; the return reports whether an anchor was given.
                    mSlideFromTopPopup.setOffsetY(anchorView.getHeight());
                    temp = true;
                }
                return temp;
            }
        });
        // The labels live inside the popup's content view.
        LabelsView labelsView = (LabelsView) clickToDismissView.findViewById(R.id.popup_list);

        list = new ArrayList<>();

        // Order matters: a label's position becomes account_status, so these ten labels map to
        // statuses 0 through 9.
        list.add("所有账目");
        list.add("普通收款");
        list.add("分期收款");
        list.add("红包");
        list.add("返佣");
        list.add("提现");
        list.add("支出");
        list.add("销售");
        list.add("推广奖励");
        list.add("手续费返还");


        labelsView.setLabels(list);
        labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(View label, String labelText, int position) {
                // Tapping the fourth label, index 3, sends "3"; with the empty cursor the list is
                // rebuilt for that category, keeping the current month filter and limit.
                account_status = position + "";
                selectAccountTradeList(nextIndex, monthStr, "" + limit, account_status);
                // The title shows the chosen category; picker submit sets it back to the first
                // label.
                title_bar_text.setText(list.get(position));
                mSlideFromTopPopup.dismiss();
            }
        });

        title_bar_back_tvs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon opens the year-month picker instead of navigating back.
                pvCustomTime.show(v, false);          //日期选择器
            }
        });
        title_bar_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the flip only when the popup is closed, so tapping the title while it is
                // open does not turn the arrow again.
                if (!mSlideFromTopPopup.isShowing()) {
                    startShowArrowAnima();
                }
                mSlideFromTopPopup.showPopupWindow(title_bar_text);
            }
        });
    }

    private void startShowArrowAnima() {
        if (arrow != null) {
            // Clearing first cancels a flip still running, so the new one starts cleanly from its
            // own start angle.
            arrow.clearAnimation();
            arrow.startAnimation(showArrowAnima);
        }
    }

    private BasePopupWindow.OnDismissListener onDismissListener = new BasePopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {

        }

        @Override
        public boolean onBeforeDismiss() {
            // The reverse flip starts before the popup closes; the base class's answer is returned
            // as is.
            startDismissArrowAnima();
            return super.onBeforeDismiss();
        }
    };

    @Override
    public BasePopupWindow getPopup() {
        return null;
    }

    @Override
    public Button getButton() {
        return null;
    }

    @Override
    public View getFragment() {
        // Inflates the layout without attaching it to container.
        return mInflater.inflate(R.layout.fragment_statistics_second_fragmeng, container, false);
    }

    private void startDismissArrowAnima() {
        if (arrow != null) {
            arrow.clearAnimation();
            arrow.startAnimation(dismissArrowAnima);
        }
    }

    private void initUpda() {
        // Builds the month picker, then loads the first page with no cursor, no month filter, 10
        // rows and all categories.
        initCustomTimePicker();
        selectAccountTradeList("", "", "10", "0");
    }

    private void selectAccountTradeList(String nextIndexs, String monthStrs, String limits, String account_statuss) {
        // Sends the filter as form parameters; with FIRST_CACHE_THEN_REQUEST, OkGo first offers
        // any cached response for this request and then fetches from the network.
        PostRequest<AccountTradeListInfo> postRequest = OkGo.<AccountTradeListInfo>post("https://api.example/api/v1/mobile/accounttrade/selectAccountTradeList")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("limit", limits)
                .params("nextIndexs", nextIndexs)
                .params("monthStr", monthStrs)
                .params("account_status", account_statuss);

        DialogCallback mCallBack = new DialogCallback<AccountTradeListInfo>(getActivity()) {

            @Override
            public void onSuccess(final Response<AccountTradeListInfo> response) {
                // Responses with any other status change nothing more on screen; a reload's rows
                // were already cleared when the request was sent.
                if ("SUCCESS".equals(response.body().getStatus())) {

                    // Keeps the latest response body in data.
                    data = response.body().getData();

                    // A null month list and an empty one both end in the empty state: pulls
                    // disabled, the list hidden and the placeholder fl_date shown.
                    if (data.getList() != null) {
                        List<AccountTradeListInfo.DataBean.ListBean> list = data.getList();
                        if (list.size() > 0) {
                            refresh_view.setPullDownEnable(true);
                            refresh_view.setPullUpEnable(true);
                            //传过来的数据放入list：每月一个标题项(类型0)，后接该月的账目(类型1)
                            for (AccountTradeListInfo.DataBean.ListBean listBean : list
                            ) {
                                // Example: two months with 3 and 2 entries add 7 rows, headers at
                                // positions 0 and 4 and entries at 1 to 3 and 5 to 6; on a load
                                // more they follow the rows already kept.
                                listdate.add(new AccountTradeListInfo.DataBean.ListBean.AccountListBean(listBean.getMonthStr(), 0));
                                // This is the field, not the local of the same name declared next:
                                // it gathers every month bean received and is not cleared on
                                // reload.
                                accountList.add(listBean);
                                List<AccountTradeListInfo.DataBean.ListBean.AccountListBean> accountList = listBean.getAccountList();
                                for (AccountTradeListInfo.DataBean.ListBean.AccountListBean listBean2 : accountList) {
                                    // Tagging each entry as type 1 lets the adapter and the click
                                    // listener tell it from the month headers.
                                    listBean2.setItemtype(1);
                                    listdate.add(listBean2);
                                }

                            }
                            fl_date.setVisibility(View.GONE);
                            refresh_view.setVisibility(View.VISIBLE);

                            // A new adapter and layout manager are attached on every success,
                            // wrapping the same listdate list, and both click listeners are set
                            // again on the new adapter.
                            statistWeekAdapter = new StatistWeekAdapter(getActivity(), listdate);
                            FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(getActivity());
                            fullyLinearLayoutManager.setScrollEnabled(true);
                            recy_view.setLayoutManager(fullyLinearLayoutManager);
                            recy_view.setAdapter(statistWeekAdapter);
                            statistWeekAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    AccountTradeListInfo.DataBean.ListBean.AccountListBean item = (AccountTradeListInfo.DataBean.ListBean.AccountListBean) adapter.getItem(position);
                                    // Header rows are type 0 and ignored; entry rows open the
                                    // detail screen with their id and first type passed as
                                    // strings.
                                    if (item.getItemType() == 1) {
                                        startActivity(new Intent(getActivity(), SecondDetailActivity.class)
                                                .putExtra("id", item.getId() + "")
                                                .putExtra("first_type", item.getAccount_first_type() + ""));
                                    }
                                }
                            });
                            statistWeekAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                    AccountTradeListInfo.DataBean.ListBean.AccountListBean item = (AccountTradeListInfo.DataBean.ListBean.AccountListBean) adapter.getItem(position);
                                    rxDialogSure.setTitle("说明");
                                    // Only two kinds of entry have a note: first type 2 with
                                    // second type 1 or 3 gets the rebate note, and first type 3
                                    // with second type 9 gets the fee-refund note; any other tap
                                    // shows nothing, though the title is set either way.
                                    if (2 == Integer.valueOf(item.getAccount_first_type())) {
                                        if (1 == Integer.valueOf(item.getAccount_second_type()) || 3 == Integer.valueOf(item.getAccount_second_type())) {
                                            rxDialogSure.setContent("1、普通收款返佣总金额类型分为普通收款返佣和普通收款推荐收益。\n" +
                                                    "2、普通收款返佣结算按月结算,每月结算上月返佣金额。\n" +
                                                    "3、由于部分交易可能涉嫌风险将不计算返佣,以实际结算金额为准。");
                                            rxDialogSure.show();
                                            rxDialogSure.setSure("我知道了");
                                            rxDialogSure.setSureListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    rxDialogSure.dismiss();
                                                }
                                            });
                                        }
                                    } else if (3 == Integer.valueOf(item.getAccount_first_type()) && 9 == Integer.valueOf(item.getAccount_second_type())) {
                                        rxDialogSure.setContent("1、普通收款交易手续费返还结算方式按月结算,每月结算上月手续费返还金额\n" +
                                                "2、由于部分交易可能涉嫌风险将不计算手续费返金额,以实际结算金额为准。");
                                        rxDialogSure.show();
                                        rxDialogSure.setSure("我知道了");
                                        rxDialogSure.setSureListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                rxDialogSure.dismiss();
                                            }
                                        });
                                    }
                                }
                            });
                            fr_date.setVisibility(View.VISIBLE);
                            fl_date.setVisibility(View.GONE);
                            statistWeekAdapter.notifyDataSetChanged();
                        } else {
                            refresh_view.setPullDownEnable(false);
                            refresh_view.setPullUpEnable(false);
                            fl_date.setVisibility(View.VISIBLE);
                            refresh_view.setVisibility(View.GONE);
                            fr_date.setVisibility(View.GONE);
                            fl_date.setVisibility(View.VISIBLE);
                        }
                    } else {
                        refresh_view.setPullDownEnable(false);
                        refresh_view.setPullUpEnable(false);
                        fl_date.setVisibility(View.VISIBLE);
                        fr_date.setVisibility(View.GONE);
                        refresh_view.setVisibility(View.GONE);
                    }
                }
            }
        };
        // The request only runs its callback later, so the clear below happens first and onSuccess
        // rebuilds listdate from scratch on every load, refresh and filter change; a load more sends
        // a cursor and appends the rows after it.
        postRequest.execute(mCallBack);
        // listdate only gains rows inside onSuccess, right where statistWeekAdapter is created, so
        // a non-empty listdate means the adapter exists for this notify.
        if (listdate.size() > 0 && TextUtils.isEmpty(nextIndexs)) {
            listdate.clear();
            statistWeekAdapter.notifyDataSetChanged();
        }
    }

    //自定义年月弹出框
    private void initCustomTimePicker() {
        // The picker opens on the current month.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from zero, so the 1 here is the second month; on the end bound
        // below, month 12 rolls over into the first month of the following year.
        startDate.set(2011, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2051, 12, 28);
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerView.Builder(getActivity(),
                new TimePickerView.OnTimeSelectListener() {


                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // returnData is what triggers this callback, which is why the submit and
                        // clear buttons call it before reading time.
                        time = getTime(date);
                    }
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)                                                                    //日期范围
                .setLayoutRes(R.layout.picker_view, new CustomListener() {
                    @Override
                    public void customLayout(View v) {                                                              //自定义布局中的点击事件
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        v.setBackgroundColor(getResources().getColor(R.color.light));
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        TextView clear = (TextView) v.findViewById(R.id.clear);
                        // Kept in a field because the submit and clear handlers both rewrite this
                        // label.
                        tv_text = (TextView) v.findViewById(R.id.tv_text);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.returnData();
                                tv_text.setText(time);
                                // Choosing a month starts again from all categories, so the title
                                // returns to the first label to match account_status "0".
                                title_bar_text.setText(list.get(0));
                                // pickertype holds the month the wheels showed at "clear" until the
                                // next submit: if they still show it, that submit applies the cleared
                                // month (""); a month picked after "clear" is applied.
                                if (TextUtils.isEmpty(pickertype) || !pickertype.equals(time)) {
                                    account_status = "0";
                                    pickertype = null;
                                    monthStr = time;
                                    // The new month and reset category go out with the empty
                                    // cursor, so the list reloads from the start.
                                    selectAccountTradeList(nextIndex, monthStr, "" + limit, account_status);
                                } else {
                                    account_status = "0";
                                    tv_text.setText("选择月份");
                                    pickertype = null;
                                    selectAccountTradeList(nextIndex, monthStr, "" + limit, account_status);
                                }
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                        clear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tv_text.setText("选择月份");
                                // Clearing only resets the filter and the label; nothing is
                                // requested until the next submit.
                                monthStr = "";
                                pvCustomTime.returnData();
                                // Remember what the wheels show now; a submit that still reads
                                // this month takes the else branch above and keeps the empty
                                // filter.
                                pickertype = time;
                            }
                        });
                    }
                })
                .setContentSize(25)
                .setType(new boolean[]{true, true, false, false, false, false})               //年月
                .setLabel("", "月", "", "", "", "").setLineSpacingMultiplier(1.2f)
                .setTextXOffset(75, -35, 0, 0, 0, 0)
                .isCenterLabel(false)
                .setTitleColor(Color.BLACK)
                .setBackgroundId(getResources().getColor(R.color.popbg))
                .setDividerColor(getResources().getColor(R.color.light_black))
                .setOutSideCancelable(false)                                                                             //点击外部不消失
                .isDialog(true)                                                                                         //是弹窗
                .isCyclic(true)//可否循环滚动
                .setDecorView(fragmen_fragment)
                .build();
        // With setOutSideCancelable(false) as well, the picker closes only through its finish or
        // cancel button.
        pvCustomTime.setKeyBackCancelable(false);         //点击返回键不消失
    }

    private String getTime(Date date) {
        // Keeps just the year and month, four digits and two zero-padded digits joined by a dash;
        // the day and time are dropped.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    protected void initData() {
        initUpda();
        // Pulls stay off until a response with at least one month turns them on.
        refresh_view.setPullDownEnable(false);
        refresh_view.setPullUpEnable(false);
        // Replaced by a fresh layout manager each time a response with rows arrives.
        recy_view.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        refresh_view.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // The reload runs 300 ms later on a Handler bound to the current thread's looper;
                // the pull is finished right after the request is sent, not when its response
                // arrives.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        selectAccountTradeList(nextIndex, monthStr, "" + limit, account_status);
                        pullToRefreshLayout.refreshFinish(0);//刷新完成
                    }
                }.sendEmptyMessageDelayed(0, 300);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                //加载更多数据时
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Before the first successful load, or after a reload that left the list
                        // empty, there is no cursor, so load more only ends the pull.
                        if (statistWeekAdapter != null && listdate.size() > 0) {
                            // The last row's id becomes the cursor; because this call sends a
                            // cursor, listdate is not cleared and the response is appended to it.
                            info = statistWeekAdapter.getItem(listdate.size() - 1);
                            // Example: the first page asks for 10 rows, the first load more for 20
                            // and the next for 30; a refresh after that still asks for 30.
                            limit = limit + 10;
                            selectAccountTradeList("" + info.getId(), monthStr, "" + limit, account_status);
                        }
                        pullToRefreshLayout.refreshFinish(0);//加载完成

                    }
                }.sendEmptyMessageDelayed(0, 300);


            }
        });
    }
}
