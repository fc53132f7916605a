/*
 * Collects a merchant's area, industry category, contact phone, licence photo and storefront
 * photo, posts them to the server and shows a QR code built from the returned URL. The area is
 * picked in a popup that walks down the levels: each pick requests the next level through
 * initArea, and an empty reply completes the choice. The industry comes from initClassification in
 * a second popup. The two photo screens are launched with the current form packed in an AuthInfo,
 * and onActivityResult restores the form from the AuthInfo they hand back. The produced_code
 * button checks all five values in order before calling uploadAuth, whose confirm button resets
 * the form.
 */
package com.melterix.zhuanbei.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.melterix.zhuanbei.R;
import com.melterix.zhuanbei.adapter.AreaAdapter;
import com.melterix.zhuanbei.adapter.Cataorydapter;
import com.melterix.zhuanbei.base.BaseActivity;
import com.melterix.zhuanbei.base.BaseQuickAdapter;
import com.melterix.zhuanbei.callback.DialogCallback;
import com.melterix.zhuanbei.constants.StatConstans;
import com.melterix.zhuanbei.model.AreaInfo;
import com.melterix.zhuanbei.model.AuthInfo;
import com.melterix.zhuanbei.model.Cataory;
import com.melterix.zhuanbei.model.DiscloseInformtionUrlInfo;
import com.melterix.zhuanbei.utils.EringUtils;
import com.melterix.zhuanbei.utils.rxphonedemo.RxDialogSure;
import com.melterix.zhuanbei.view.AuthoriseDialogSureCode;
import com.melterix.zhuanbei.view.FullyLinearLayoutManager;
import com.melterix.zhuanbei.view.MyPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class DiscloseInformationActivity extends BaseActivity {


    @Bind(R.id.tv_area)
    TextView area;
    @Bind(R.id.industry)
    TextView industry;
    @Bind(R.id.et_pnone)
    EditText pnone;
    @Bind(R.id.business)
    TextView business;
    @Bind(R.id.shop)
    TextView shop;
    @Bind(R.id.produced_code)
    TextView produced_code;
    private AuthInfo authInfo;
    /**
     * Request code for startActivityForResult; NextActvity sets it to 1001 and NextDoorhead to
     * 1002 right before launching, so its value depends on which button was used last.
     */
    private static int PHONEURL = 1001;
    private static int DOORHEADURL = 1002;
    private String substring;
    private Intent intent;
    private String category_id;
    private String businessurl;
    private String headurl;
    private RecyclerView recy_view;
    private AreaAdapter areaAdapter;
    private ImageView cancel;
    /**
     * Backing list of areaAdapter; initArea replaces its contents with each level's reply, and the
     * item handler clears it on each pick.
     */
    private List<AreaInfo.MessageBean> aradlist = new ArrayList<>();
    private MyPopupWindow popupWindowList;
    /**
     * Accumulates the joined area codes when a level walk ends; initArea reads it into strcode,
     * and Openarea and the post-upload reset empty it.
     */
    private StringBuffer stringBuffer = new StringBuffer();
    /**
     * Accumulates the joined area names the same way and is read into strname; Openarea empties
     * it.
     */
    private StringBuffer chooseArea = new StringBuffer();
    private String strcode;
    private String strname;
    private RxDialogSure rxDialogSure;
    private String chooseCategory;
    private TextView tab_1;
    private TextView tab_2;
    private TextView tab_3;
    private int tab1id;
    private int tab1_level;
    private String tab1adcode;
    private String tab1name;
    /**
     * One slot per area level, filled when an item of that level is picked: adcode plus a trailing
     * comma, and in areaname the name plus a trailing hyphen. Openarea resets all three slots to
     * empty, so levels that were not picked add nothing when the slots are joined.
     */
    private String[] areacode = {"", "", ""};
    private String[] areaname = {"", "", ""};
    /**
     * Holds the picked area items; it is emptied once a walk completes.
     */
    private List<AreaInfo.MessageBean> tablist = new ArrayList<>();
    private int tab2_level;
    private String tab2name;
    private int tab2id;
    private String tab2adcode;
    private String tab3name;
    private int tab3_level;
    private String tab3adcode;
    private int tab3id;
    private MyPopupWindow classificationPopoWindow;
    private RecyclerView classificationrecy_view;
    private ImageView classificationcancel;
    private RxDialogSure rxDialogSurenew;
    private AuthoriseDialogSureCode authoriseDialogSureCode;

    /**
     * Sets the layout, builds both popups and both prompt dialogs, finds the popup's list, cancel
     * and tab views, and installs every listener. The popup views must be looked up here, before
     * the tab listeners and the initArea callbacks touch them.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_disclose_information);
        setShowTitleReturn();
        setTitlebartext("提交资料");
        setHiddenRight();
        initShowView();
        rxDialogSure = new RxDialogSure(this);
        popupWindowList = new MyPopupWindow(this, R.layout.list_popwin_view);
        classificationPopoWindow = new MyPopupWindow(this, R.layout.list_popwin_classifcation);
        recy_view = (RecyclerView) popupWindowList.view.findViewById(R.id.recy_view);
        cancel = (ImageView) popupWindowList.view.findViewById(R.id.cancel);
        tab_1 = (TextView) popupWindowList.view.findViewById(R.id.tab_1);
        tab_2 = (TextView) popupWindowList.view.findViewById(R.id.tab_2);
        tab_3 = (TextView) popupWindowList.view.findViewById(R.id.tab_3);
        // Moves the cursor to the end of the phone text after every change.
        pnone.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                        pnone.setSelection((pnone.getText().toString()).length());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }

                });

        // Tapping the first tab reloads the top level with no parent and hides all three tabs,
        // which restarts the walk.
        tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                initArea("1", "");

                tab_1.setVisibility(View.GONE);
                tab_2.setVisibility(View.GONE);
                tab_3.setVisibility(View.GONE);

            }
        });

        // Reloads the tab2_level list under tab1id and hides tabs two and three so the second
        // level can be picked again; tab2_level is only set once a level-2 item has been picked.
        tab_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                initArea(String.valueOf(tab2_level), "" + tab1id);
                tab_2.setVisibility(View.GONE);
                tab_3.setVisibility(View.GONE);
            }
        });

        // Reloads the tab3_level list under tab2id and hides only the third tab.
        tab_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                initArea(String.valueOf(tab3_level), "" + tab2id);

                tab_3.setVisibility(View.GONE);

            }
        });

        //初始化 提示对话框
        rxDialogSurenew = new RxDialogSure(this);
        classificationrecy_view = (RecyclerView) classificationPopoWindow.view.findViewById(R.id.recy_view);
        classificationcancel = (ImageView) classificationPopoWindow.view.findViewById(R.id.cancel);
        classificationrecy_view.setLayoutManager(new FullyLinearLayoutManager(this));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                popupWindowList.dismiss();
            }
        });
        classificationcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                classificationPopoWindow.dismiss();

            }
        });
        areaAdapter = new AreaAdapter(this, aradlist);
        recy_view.setLayoutManager(new FullyLinearLayoutManager(this));
        // Adds the picked item to tablist and empties the list before branching on its level. Each
        // branch stores that level's id, adcode and name, shows its tab, fills its areacode and
        // areaname slot, and requests level + 1 with the item's id as parent. An item whose level
        // is not 1, 2 or 3 only clears the list.
        areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AreaInfo.MessageBean messageBean = (AreaInfo.MessageBean) adapter.getItem(position);
                tablist.add(messageBean);
                aradlist.clear();
                if (messageBean != null) {
                    // Example: picking a level-1 item with id 5, adcode "11" and name "A" sets
                    // areacode[0] to "11," and areaname[0] to "A-", then requests level "2" with
                    // parent "5".
                    if (1 == messageBean.getLevel()) {
                        tab_1.setVisibility(View.VISIBLE);
                        tab_1.setText(messageBean.getName());
                        tab1id = messageBean.getId();
                        tab1_level = messageBean.getLevel();
                        tab1adcode = messageBean.getAdcode();
                        tab1name = messageBean.getName();
                        areacode[0] = tab1adcode + ",";
                        areaname[0] = tab1name + "-";
                        Log.i("分类数据", tab1id + "----" + tab1_level);


                        initArea(String.valueOf((messageBean.getLevel() + 1)), "" + tab1id);

                    } else if (2 == messageBean.getLevel()) {

                        // The level-2 branch issues the next request before filling its slots, and
                        // it keeps tab2_level for the second tab's handler.
                        tab_2.setVisibility(View.VISIBLE);
                        tab2_level = messageBean.getLevel();
                        tab2id = messageBean.getId();
                        initArea(String.valueOf((messageBean.getLevel() + 1)), "" + tab2id);
                        tab2name = messageBean.getName();
                        tab_2.setText(messageBean.getName());
                        tab2adcode = messageBean.getAdcode();
                        areacode[1] = tab2adcode + ",";
                        areaname[1] = tab2name + "-";
                        Log.i("分类数据", tab2id + "----" + tab2_level);
                    } else if (3 == messageBean.getLevel()) {
                        // A level-3 pick still requests level 4; the empty reply to that request
                        // is what completes the selection in initArea.
                        tab_3.setVisibility(View.VISIBLE);
                        tab_3.setText(messageBean.getName());
                        tab3id = messageBean.getId();
                        tab3_level = messageBean.getLevel();
                        tab3adcode = messageBean.getAdcode();
                        tab3name = messageBean.getName();
                        areacode[2] = tab3adcode + ",";
                        areaname[2] = tab3name + "-";
                        initArea(String.valueOf((messageBean.getLevel() + 1)), "" + tab3id);

                    }
                }

            }
        });
        //获取行业分类
        industry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap requests the category list again and then toggles the popup: the first
                // tap shows it under the tapped view, and the next tap closes it.
                initClassification();
                if (classificationPopoWindow.isShowing()) {
                    classificationPopoWindow.dismiss();
                } else {
                    classificationPopoWindow.showAsDropDown(view);

                }
            }
        });
        //完成并生成二维码
        produced_code.setOnClickListener(new View.OnClickListener() {
            private String substring = "";
            private String code;

            // Checks the values in a fixed order and reports only the first missing one through
            // ShowDailog. The upload starts only when area, category, phone, licence URL and
            // storefront URL are all present.
            @Override
            public void onClick(View view) {
                // A new QR dialog is created on every tap, before the checks, so the success
                // callback of the upload started from this click finds the field set.
                authoriseDialogSureCode = new AuthoriseDialogSureCode(DiscloseInformationActivity.this);
                if (TextUtils.isEmpty(strcode) || strcode.length() < 1) {
                    ShowDailog("请选择地区");
                } else {
                    // 去掉地区编码末尾的逗号
                    code = strcode.substring(0, strcode.length() - 1);
                    // Dropping the last character removes the trailing comma of the joined codes;
                    // a one-character strcode leaves an empty code and counts as no area chosen.
                    if (TextUtils.isEmpty(code)) {
                        ShowDailog("请选择地区");
                    } else if (TextUtils.isEmpty(category_id)) {

                        ShowDailog("请选择行业分类");
                    } else if (TextUtils.isEmpty(pnone.getText().toString())) {
                        ShowDailog("请输入商户联系电话");

                    } else if (TextUtils.isEmpty(businessurl)) {
                        ShowDailog("请上传营业执照");
                    } else if (TextUtils.isEmpty(headurl)) {
                        ShowDailog("请上传门头照");
                    } else {

                        // code is the comma-separated adcode list, for example "11,1101,110101"
                        // after a three-level pick.
                        uploadAuth(code, category_id + "", pnone.getText().toString(), businessurl, headurl);

                    }


                }

            }
        });


    }


    /**
     * 上传认证资料并生成二维码
     */

    private void uploadAuth(String address, String category, String mobile, String businessurls, String headurls) {

        Log.i("messagemessage", address + "==" + address + "==" + businessurl + "==" + mobile + "==" + headurl);

        // Posts the five values as form parameters; the address parameter carries the joined
        // adcodes, not the area names.
        OkGo.<DiscloseInformtionUrlInfo>post("https://api.example/app/api/v1/mobile/business/uploadAuth")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)//先读缓存，再请求网络
                .params("address", address + "")
                .params("category", category + "")
                .params("mobile", mobile + "")
                .params("licence", businessurls + "")
                .params("main_image", headurls + "")

                .execute(new DialogCallback<DiscloseInformtionUrlInfo>(DiscloseInformationActivity.this) {
                    @Override
                    public void onSuccess(Response<DiscloseInformtionUrlInfo> response) {

                        // Only a "SUCCESS" status shows the QR dialog; any other status shows the
                        // message taken from the response data.
                        if ("SUCCESS".equals(response.body().getStatus())) {
                            DiscloseInformtionUrlInfo.DataBean data = response.body().getData();

                            authoriseDialogSureCode.show();
                            // The returned URL is encoded into a 1000 by 1000 pixel QR bitmap for
                            // the dialog's image view.
                            Bitmap bitmap = EringUtils.createQRImage(data.getUrl(), 1000, 1000);
                            authoriseDialogSureCode.getCode().setImageBitmap(bitmap);

                            authoriseDialogSureCode.setSureListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    // Confirming the QR dialog clears the local form state and the
                                    // shared StatConstans URLs and restores the button labels, so
                                    // the next merchant starts from an empty form.
                                    area.setText("点击选择");
                                    strcode = null;
                                    strname = null;
                                    industry.setText("点击选择");
                                    category_id = null;
                                    chooseCategory = null;
                                    pnone.setText("");
                                    businessurl = null;
                                    headurl = null;
                                    business.setText("点击上传");
                                    shop.setText("点击上传");
                                    StatConstans.businessurl = "";
                                    StatConstans.headurl = "";
                                    stringBuffer.delete(0, stringBuffer.length());
                                    authoriseDialogSureCode.dismiss();

                                }
                            });


                        } else {
                            // Failure text comes from the response data rather than a fixed
                            // string.
                            ShowDailog(response.body().getData().getMsg());

                        }
                    }
                });
    }

    /**
     * Shows the shared prompt dialog with the given message; its confirm button only dismisses it.
     */
    private void ShowDailog(String s) {
        rxDialogSurenew.show();
        rxDialogSurenew.setContent("提示");
        rxDialogSurenew.setContent(s);

        rxDialogSurenew.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rxDialogSurenew.dismiss();

            }
        });
    }


    /**
     * 获取行业分类列表
     */
    private void initClassification() {
        // Requests the level-1 categories with state "1". Each successful reply builds a fresh
        // adapter over the returned list and attaches it to the classification popup's list.
        OkGo.<Cataory>post("https://api.example/app/api/v1/mobile/business/getCategoryList")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)//先读缓存，再请求网络
                .params("level", "1")
                .params("state", "1")
                .execute(new DialogCallback<Cataory>(DiscloseInformationActivity.this) {
                    private Cataorydapter cataoryAdapter;

                    @Override
                    public void onSuccess(Response<Cataory> response) {

                        if ("SUCCESS".equals(response.body().getStatus())) {

                            List<Cataory.DataBean> data = response.body().getData();
                            cataoryAdapter = new Cataorydapter(DiscloseInformationActivity.this, data);
                            classificationrecy_view.setAdapter(cataoryAdapter);
                            cataoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                                    // A pick fills the industry label, category_id and
                                    // chooseCategory, which are later packed into AuthInfo and
                                    // checked before upload, and then closes the popup.
                                    Cataory.DataBean dataBean = (Cataory.DataBean) adapter.getItem(position);

                                    industry.setText("" + dataBean.getName());
                                    category_id = dataBean.getId();
                                    chooseCategory = dataBean.getName();
                                    classificationPopoWindow.dismiss();

                                }
                            });

                        }

                    }
                });
    }

    private void initShowView() {
    }

    @Override
    protected void initDate() {
    }

    /**
     * 上传营业执照
     */
    @OnClick(R.id.business)
    public void NextActvity(View v) {

        // The whole form, including values not yet checked, is packed into AuthInfo so the photo
        // screen can return it and onActivityResult can restore every field from it.
        authInfo = new AuthInfo(strcode, strname, businessurl, headurl, pnone.getText().toString(), category_id, chooseCategory);
        PHONEURL = 1001;
        // This launch differs from the storefront launch only in its title, its type "0" instead
        // of "1", and its hint text.
        intent = new Intent(this, UpBusinessImagView.class).putExtra("authinfo", authInfo).putExtra("titlename", "上传营业执照").putExtra("type", "0").putExtra("content", "2、法人/经营者姓名必须同本账户姓名一致，图片上所有信息需清晰显示并正式有效，否则申请将被驳回");
        startActivityForResult(intent, PHONEURL);

    }

    /**
     * 上传门头照
     */
    @OnClick(R.id.shop)
    public void NextDoorhead(View v) {


        // Same round trip as NextActvity, with request code 1002 and type "1".
        PHONEURL = 1002;
        authInfo = new AuthInfo(strcode, strname, businessurl, headurl, pnone.getText().toString(), category_id, chooseCategory);
        intent = new Intent(this, UpBusinessImagView.class).putExtra("authinfo", authInfo).putExtra("titlename", "上传门头照片").putExtra("type", "1").putExtra("content", "2、请上传你的店铺门头照片,如无店铺门头,可上传摊位、场所照片,需要清晰显示且真实有效");
        startActivityForResult(intent, PHONEURL);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Branches on the resultCode set by the photo screen. Results 1001 and 1002 both copy the
     * area, the category and both photo URLs back from the returned AuthInfo and relabel the four
     * form controls. A null intent or any other code leaves the form unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // The phone number is never read back from AuthInfo; the EditText keeps what it already
        // showed.
        if (intent != null) {

            switch (resultCode) {

                case 1001:


                    authInfo = (AuthInfo) intent.getSerializableExtra("authinfo");
                    businessurl = authInfo.getLicene();
                    headurl = authInfo.getMainurl();
                    strcode = authInfo.getAreacode();
                    strname = authInfo.getAreaname();
                    chooseCategory = authInfo.getCategory_name();
                    category_id = authInfo.getCategory_id();


                    // Empty URLs map back to "点击上传" and empty area or category names to "点击选择", so
                    // an AuthInfo returned with cleared values also resets those labels.
                    if (!TextUtils.isEmpty(businessurl)) {
                        business.setText("已上传");
                    } else {
                        business.setText("点击上传");
                    }
                    if (!TextUtils.isEmpty(headurl)) {
                        shop.setText("已上传");
                    } else {
                        shop.setText("点击上传");
                    }
                    if (!TextUtils.isEmpty(strname)) {
                        area.setText(strname);
                    } else {

                        area.setText("点击选择");
                    }
                    if (!TextUtils.isEmpty(chooseCategory)) {

                        industry.setText(chooseCategory);
                    } else {
                        industry.setText("点击选择");

                    }


                    Log.i("authInf对象", authInfo.getAreacode() + "---" + authInfo.getAreaname() + "---" + authInfo.getMainurl() + "---" + authInfo.getLicene());


                    break;
                // Same restore as the 1001 case, with the fields read in a different order.
                case 1002:
                    authInfo = (AuthInfo) intent.getSerializableExtra("authinfo");
                    businessurl = authInfo.getLicene();
                    strcode = authInfo.getAreacode();
                    strname = authInfo.getAreaname();
                    chooseCategory = authInfo.getCategory_name();
                    category_id = authInfo.getCategory_id();
                    headurl = authInfo.getMainurl();
                    Log.i("authInf对象", authInfo.getAreacode() + "---" + authInfo.getAreaname() + "---" + authInfo.getMainurl() + "---" + authInfo.getLicene());
                    if (!TextUtils.isEmpty(businessurl)) {
                        business.setText("已上传");
                    } else {
                        business.setText("点击上传");
                    }
                    if (!TextUtils.isEmpty(headurl)) {
                        shop.setText("已上传");
                    } else {
                        shop.setText("点击上传");
                    }
                    if (!TextUtils.isEmpty(strname)) {
                        area.setText(strname);
                    } else {

                        area.setText("点击选择");
                    }
                    if (!TextUtils.isEmpty(chooseCategory)) {

                        industry.setText(chooseCategory);
                    } else {
                        industry.setText("点击选择");
                    }


                    break;
                default:
                    break;
            }

            Log.i("businessurl", businessurl + "------" + headurl);
        }

    }

    /**
     * 打开地区选择框
     */
    @OnClick(R.id.tv_area)
    public void Openarea(View view) {

        // The top level is requested on every tap, even when the tap closes the popup.
        initArea("1", "");

        if (popupWindowList.isShowing()) {
            popupWindowList.dismiss();
        } else {
            tab_3.setVisibility(View.GONE);
            tab_1.setVisibility(View.GONE);
            tab_2.setVisibility(View.GONE);
            popupWindowList.showAsDropDown(view);
            Log.i("stringBuffer+chooseArea", stringBuffer.toString() + chooseArea.toString());
            // Opening the popup clears both buffers and all six slots so a new walk starts empty;
            // strcode and strname keep the previous choice until a new walk completes.
            stringBuffer.delete(0, stringBuffer.toString().length());
            chooseArea.delete(0, chooseArea.toString().length());
            areacode[0] = "";
            areacode[1] = "";
            areacode[2] = "";
            areaname[0] = "";
            areaname[1] = "";
            areaname[2] = "";
        }


    }

    /**
     * 获取地区列表
     */
    private void initArea(String mlevel, String parent_id) {
        // Posts level and parent_id. The success handler either shows the returned children or,
        // when the list is empty, finishes the area choice. Success here is the status "OK",
        // unlike the other two requests, which expect "SUCCESS".
        OkGo.<AreaInfo>post("https://api.example/app/api/v1/mobile/business/initArea")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)//先读缓存，再请求网络
                .params("level", mlevel)
                .params("parent_id", parent_id)
                .execute(new DialogCallback<AreaInfo>(DiscloseInformationActivity.this) {

                    @Override
                    public void onSuccess(Response<AreaInfo> response) {

                        if ("OK".equals(response.body().getStatus())) {
                            List<AreaInfo.MessageBean> message = response.body().getMessage();
                            Log.i("TAI", message.size() + "");
                            // The list is emptied before each reply is applied, so the popup shows
                            // only the latest level.
                            if (aradlist.size() > 0) {
                                aradlist.clear();
                            }
                            if (message.size() > 0) {
                                aradlist.addAll(message);
                                // The adapter is reattached on every non-empty reply.
                                recy_view.setAdapter(areaAdapter);
                                areaAdapter.notifyDataSetChanged();

                            } else {
                                // 没有下一级时拼接已选地区的编码和名称


                                for (String aAreacode : areacode) {
                                    // Example: slots "11,", "1101,", "110101," and "A-", "B-",
                                    // "C-" give strcode "11,1101,110101," and strname "A-B-C-".
                                    stringBuffer.append(aAreacode);
                                }
                                for (String aAreaname : areaname) {
                                    chooseArea.append(aAreaname);
                                }
                                if (tablist.size() > 0) {
                                    tablist.clear();
                                }

                                strcode = stringBuffer.toString();
                                strname = chooseArea.toString();
                                Log.i("名字", strname + "---" + strcode);
                                // Dropping the last character removes the trailing hyphen, so the
                                // label reads "A-B-C". With nothing picked the name is empty and
                                // the label is left as it was, though strcode is still
                                // overwritten.
                                if (!TextUtils.isEmpty(strname) && strname.length() >= 1) {
                                    strname = strname.substring(0, strname.length() - 1);
                                    area.setText(strname);
                                }

                                popupWindowList.dismiss();
                            }

                        } else {
                            Toast.makeText(DiscloseInformationActivity.this, "请求所在地区位置错误", Toast.LENGTH_SHORT).show();

                        }
                        // Runs on every reply, including one with a failed status, since aradlist
                        // may have been cleared by then.
                        areaAdapter.notifyDataSetChanged();

                    }
                });
    }


}
