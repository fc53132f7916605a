/*
 * Shows the message-center layout and nothing else, because initDate loads no data.
 */
package com.melterix.zhuanbei.activity;

import com.melterix.zhuanbei.R;
import com.melterix.zhuanbei.base.BaseActivity;

public class MessageCenterActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_message_center);
    }

    @Override
    protected void initDate() {

    }
}
