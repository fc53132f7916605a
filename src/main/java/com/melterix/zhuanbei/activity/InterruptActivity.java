/*
 * Shows the sysMsg intent extra in tv_msg under a 系统提示 title with a back arrow. A missing extra
 * gives null, which TextView shows as empty text.
 */
package com.melterix.zhuanbei.activity;

import android.widget.TextView;

import com.melterix.zhuanbei.R;
import com.melterix.zhuanbei.base.BaseActivity;

public class InterruptActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.layout_text);
        setTitlebartext("系统提示");
        setShowTitleReturn();
        ((TextView) findViewById(R.id.tv_msg)).setText(getIntent().getStringExtra("sysMsg"));
    }

    @Override
    protected void initDate() {

    }
}
