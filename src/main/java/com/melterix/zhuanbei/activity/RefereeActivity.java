package com.melterix.zhuanbei.activity;

import com.melterix.zhuanbei.R;
import com.melterix.zhuanbei.base.BaseActivity;

public class RefereeActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.layout_plain);
        setTitlebartext("推荐人");
        setShowTitleReturn();
    }

    @Override
    protected void initDate() {

    }
}
