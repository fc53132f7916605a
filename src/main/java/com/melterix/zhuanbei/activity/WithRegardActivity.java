/*
 * Shows the about screen under a titled bar with a back arrow: the app name, then on the next line
 * 版本 followed by the version name from VersionManager.
 */
package com.melterix.zhuanbei.activity;

import android.widget.TextView;

import com.melterix.zhuanbei.R;
import com.melterix.zhuanbei.base.BaseActivity;
import com.melterix.zhuanbei.utils.VersionManager;

public class WithRegardActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.layout_text);
        setTitlebartext("关于我们");
        setShowTitleReturn();
        ((TextView) findViewById(R.id.tv_msg)).setText(getString(R.string.app_name) + "\n版本 " + VersionManager.getVersionName(this));
    }

    @Override
    protected void initDate() {

    }
}
