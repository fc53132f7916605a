/*
 * Shows layout_plain under a title bar set to 忘记密码, with a back arrow that finishes the screen; it
 * loads no data.
 */
package com.melterix.zhuanbei.activity;

import com.melterix.zhuanbei.R;
import com.melterix.zhuanbei.base.BaseActivity;

public class ForgetPasswordActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.layout_plain);
        setTitlebartext("忘记密码");
        setShowTitleReturn();
    }

    @Override
    protected void initDate() {

    }
}
