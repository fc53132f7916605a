/*
 * Shows the terminal management screen: layout_plain under a titled bar with a back arrow, holding
 * one OneMonthsFragment in its container.
 */
package com.melterix.zhuanbei.activity;

import com.melterix.zhuanbei.R;
import com.melterix.zhuanbei.base.BaseActivity;
import com.melterix.zhuanbei.fragment.OneMonthsFragment;

public class TerMinalManagerActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.layout_plain);
        setTitlebartext("终端管理");
        setShowTitleReturn();
        // 重建时系统已恢复碎片，不再重复添加
        if (getSupportFragmentManager().findFragmentById(R.id.fl_plain) == null) {
            // A plain commit is queued to run later; nothing in this method reads the container
            // before it runs.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_plain, new OneMonthsFragment("0", "")).commit();
        }
    }

    @Override
    protected void initDate() {

    }
}
