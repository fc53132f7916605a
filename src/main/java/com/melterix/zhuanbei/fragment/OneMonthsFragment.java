/*
 * Shows a POS device's payment details in a list, with a six-point line chart in the list header,
 * using a request keyed by posid and type. Each successful reply appends its non-null trade days
 * to list, which backs the adapter. It also samples six fixed entries of the full trade-day list
 * into indexlist, which supplies both the chart points and the six header labels. Pull-down
 * resends the first request with limit reset to 5 and clears list first; pull-up sends the index
 * from the last reply with limit raised by 5 and appends.
 */
package com.melterix.zhuanbei.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullableRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.melterix.zhuanbei.R;
import com.melterix.zhuanbei.adapter.PosMachinMonthAdapter;
import com.melterix.zhuanbei.base.BaseFragment;
import com.melterix.zhuanbei.callback.JsonCallback;
import com.melterix.zhuanbei.model.OneMonthsInfo;
import com.melterix.zhuanbei.utils.SPUtil;
import com.melterix.zhuanbei.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.view.LineChartView;

public class OneMonthsFragment extends BaseFragment {
    private View view;
    private LineChartView lineChart;
    private TextView yi;
    private TextView er;
    private TextView san;
    private TextView si;
    private TextView wu;
    private TextView liu;
    private PullToRefreshLayout refresh_view;
    private PullableRecyclerView recy_view;
    private Set<Integer> set;
    private PosMachinMonthAdapter posMachinAdapter;
    /**
     * The six header label views, in chart order. They are rebuilt each time initShowView runs, so
     * the list must be cleared first, or index i would point at an older header.
     */
    private List<TextView> listtv = new ArrayList<>();
    /**
     * The sampled trade days. It is empty when no reply has had 30 or more trade days, which
     * leaves the chart with no points.
     */
    private List<OneMonthsInfo.DataBean.TradeDayBean> indexlist = new ArrayList<>();
    /**
     * Data of the last SUCCESS reply, or null if that reply had none. Its index is sent on
     * pull-up.
     */
    private OneMonthsInfo.DataBean datainfo;
    /**
     * Rows shown by the adapter. The list is passed to the adapter at construction and changed
     * only in place, with notifyDataSetChanged called afterwards.
     */
    private List<OneMonthsInfo.DataBean.TradeDayNotNullBean> list = new ArrayList<>();
    /**
     * Value sent as limit: 5 at start and after pull-down, plus 5 for each pull-up (for example,
     * two pull-ups send 15).
     */
    private int limit = 5;
    private String type;
    private String posid;

    public OneMonthsFragment() {
    }

    /**
     * posid and type are sent as request parameters. A fragment recreated by the system through
     * the no-argument constructor has both null.
     */
    public OneMonthsFragment(String type, String posid) {
        this.type = type;
        this.posid = posid;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties both lists so no references to the destroyed header's views remain.
        if (listtv.size() > 0) listtv.clear();
        if (indexlist.size() > 0) indexlist.clear();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared before initShowView adds the six labels of a new header, so listtv holds exactly
        // six entries.
        if (listtv.size() > 0) listtv.clear();
        if (indexlist.size() > 0) indexlist.clear();
        if (view == null) {

            view = inflater.inflate(R.layout.fragment_onrmonths, container, false);

        }
        this.inflater = inflater;
        initAnim();
        initShowView(view);
        // Zoom and scroll start off; initLineChartLinView turns on interaction and horizontal zoom
        // after each SUCCESS reply.
        lineChart.setZoomEnabled(false);
        lineChart.setScrollEnabled(false);
        //设置是否禁止水平和垂直滚动
        initPayDeatils("", limit + "", "0");
        return view;
    }

    // types 为 "0" 时先清空已有列表
    private void initPayDeatils(String index, String limits, String types) {
        // Credential headers are read fresh from preferences on each call. The header named type
        // comes from preferences, while the type parameter comes from the constructor.
        OkGo.<OneMonthsInfo>post("https://api-server.example/zanbei/api/v1/mobile/pos/paymentDetails")
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .headers("token", SPUtil.getString(getActivity(), "token"))
                .headers("timestamp", SPUtil.getString(getActivity(), "timestamp"))
                .headers("clientDigest", SPUtil.getString(getActivity(), "clientDigest"))
                .headers("type", SPUtil.getString(getActivity(), "type"))
                .params("posid", posid)
                .params("index", index)
                .params("limit", limits)
                .params("type", type)
                .execute(new JsonCallback<OneMonthsInfo>(getActivity()) {

                    @Override
                    public void onSuccess(final Response<OneMonthsInfo> response) {
                        // A non-SUCCESS status disables both pulls and leaves list, labels and
                        // chart unchanged.
                        if ("SUCCESS".equals(response.body().getStatus())) {
                            datainfo = response.body().getData();
                            if (datainfo != null) {
                                List<OneMonthsInfo.DataBean.TradeDayBean> tradeDay = response.body().getData().getTradeDay();
                                List<OneMonthsInfo.DataBean.TradeDayNotNullBean> tradeDayNotNull = datainfo.getTradeDayNotNull();
                                // The clear happens only inside a SUCCESS reply with data, so a
                                // failed refresh keeps the old rows.
                                if ("0".equals(types)) if (list.size() > 0) list.clear();
                                // An empty tradeDayNotNull adds nothing and skips resampling, so
                                // indexlist, the labels and the pull states keep their previous
                                // values.
                                if (tradeDayNotNull.size() > 0) {
                                    list.addAll(tradeDayNotNull);
                                    refresh_view.setPullDownEnable(true);
                                    refresh_view.setPullUpEnable(true);
                                    if (indexlist.size() > 0) indexlist.clear();
                                    // Sampling needs at least 30 trade days. Positions 2, 8, 16,
                                    // 21, 25 and 28 become the six samples, so a 30-day list
                                    // yields six points, while a 29-day list leaves indexlist
                                    // empty.
                                    if (tradeDay.size() > 29) {
                                        indexlist.add(tradeDay.get(2));
                                        indexlist.add(tradeDay.get(8));
                                        indexlist.add(tradeDay.get(16));
                                        indexlist.add(tradeDay.get(21));
                                        indexlist.add(tradeDay.get(25));
                                        indexlist.add(tradeDay.get(28));
                                    }
                                    // Label i gets the week of sample i, so with no samples the
                                    // labels keep their old text.
                                    for (int i = 0; i < indexlist.size(); i++) {
                                        listtv.get(i).setText("" + indexlist.get(i).getWeek());
                                    }
                                }
                            } else {
                                refresh_view.setPullDownEnable(false);
                                refresh_view.setPullUpEnable(false);
                            }
                            // The chart is rebuilt from indexlist on every SUCCESS reply, even
                            // when nothing was resampled.
                            initLineChartLinView();
                            posMachinAdapter.notifyDataSetChanged();
                        } else {
                            refresh_view.setPullDownEnable(false);
                            refresh_view.setPullUpEnable(false);
                        }
                        if (posMachinAdapter!=null)posMachinAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void initLineChartLinView() {
        lineChart.setLineChartData(generateLineChartData());
        lineChart.setInteractive(true);//设置图表是否可以与用户互动
        lineChart.setZoomType(ZoomType.HORIZONTAL);
        //设置缩放方向
        lineChart.setMaxZoom(2);//最大方法比例
        lineChart.setVisibility(View.VISIBLE);
        //允许在父容器中水平滚动
        lineChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
    }

    /**
     * 折线图
     */
    private LineChartData generateLineChartData() {
        // Builds one line with a point per sample: x runs 0 to 5 in sample order, and y comes from
        // getNumOne through Float.valueOf. Indexes with no sample are skipped, so an empty
        // indexlist gives a line with no points.
        int numValues = 6;
        List<PointValue> mPointValues = new ArrayList<PointValue>();
        for (int i = 0; i < numValues; ++i) {
            if (indexlist.size() > i) {
                mPointValues.add(new PointValue(i, Float.valueOf(indexlist.get(i).getNumOne())));
            }
        }
        Line line = new Line(mPointValues).setColor(Color.parseColor("#0EC3FF"));//折线的颜色
        line.setStrokeWidth(1);//线条的粗细
        line.setPointRadius(4);//显示的圆点的大小
        line.setShape(ValueShape.CIRCLE);
        line.setCubic(false);//曲线是否平滑，即是曲线还是折线
        line.setFilled(true);//是否填充曲线的面积
        line.setHasLabels(true);//曲线的数据坐标是否加上备注,如果加了，在数据点上就显示该数据的值
        line.setHasLabelsOnlyForSelected(true);//点击数据坐标提示数据
        line.setHasLines(true);//是否用线显示。如果为false 则没有曲线只有点显示
        line.setHasPoints(true);//是否显示圆点
        List<Line> lines = new ArrayList<Line>();
        lines.add(line);
        LineChartData data = new LineChartData(lines);
        data.setLines(lines);
        return data;
    }

    @Override
    protected void initData() {
    }

    private void initShowView(View view) {
        // The header is inflated without a parent and attached to the adapter, so lineChart and
        // the six labels live in the list header, not in the fragment layout.
        View heard = LayoutInflater.from(getActivity()).inflate(R.layout.pos_moneth_heard_detail, null);
        lineChart = heard.findViewById(R.id.line_chart);
        yi = heard.findViewById(R.id.yi);
        er = heard.findViewById(R.id.er);
        san = heard.findViewById(R.id.san);
        si = heard.findViewById(R.id.si);
        wu = heard.findViewById(R.id.wu);
        liu = heard.findViewById(R.id.liu);
        listtv.add(yi);
        listtv.add(er);
        listtv.add(san);
        listtv.add(si);
        listtv.add(wu);
        listtv.add(liu);
        refresh_view = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        recy_view = view.findViewById(R.id.rv_recyview);

        // Replaces the view found just above with the one the refresh layout manages; this is the
        // view that gets the layout manager and the adapter.
        recy_view = (PullableRecyclerView) refresh_view.getPullableView();

        // Both pulls stay off until a SUCCESS reply with non-empty trade days enables them.
        refresh_view.setPullDownEnable(false);
        refresh_view.setPullUpEnable(false);

        posMachinAdapter = new PosMachinMonthAdapter(getActivity(), list);
        posMachinAdapter.addHeaderView(heard);
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(getActivity());
        fullyLinearLayoutManager.setScrollEnabled(true);
        recy_view.setLayoutManager(fullyLinearLayoutManager);
        recy_view.setAdapter(posMachinAdapter);
        refresh_view.setOnPullListener(new PullToRefreshLayout.OnPullListener() {

            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        limit = 5;
                        initPayDeatils("", limit + "", "0");
                        pullToRefreshLayout.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 300);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (posMachinAdapter != null) {
                            limit = limit + 5;
                            // Sends the index of an earlier reply in datainfo. Pull-up is enabled
                            // only after a reply with data, and a reply with null data disables it
                            // again. Mode "1" appends to list instead of clearing it.
                            initPayDeatils(datainfo.getIndex() + "", limit + "", "1");
                        }
                        pullToRefreshLayout.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 300);
            }
        });
    }


    /**
     * Empty; called from initView before the views are looked up.
     */
    private void initAnim() {
    }


}
