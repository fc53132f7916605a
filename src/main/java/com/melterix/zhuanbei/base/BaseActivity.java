/*
 * Gives every screen a shared frame. onCreate loads four saved strings from SPUtil, then calls
 * initView and initDate. A subclass's initView must call setContentView before any title-bar
 * helper. That override inflates activity_base, caches the title bar views and nests the subclass
 * layout in base_content, and the helpers work on those cached fields, which stay null until then.
 * The remaining methods are small helpers for toasts and the status bar colour.
 */
package com.melterix.zhuanbei.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melterix.zhuanbei.R;
import com.melterix.zhuanbei.utils.SPUtil;

import butterknife.ButterKnife;

/**
 * Every screen's base: the saved session headers, a title bar above the screen's layout, and
 * initView() then initDate() once created.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected String token;
    protected String timestamp;
    protected String clientDigest;
    protected String type;
    private View titleBar;
    private TextView titleText;
    private TextView rightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The strings are read before initView so subclasses can use them while building their
        // views.
        token = SPUtil.getString(this, "token");
        timestamp = SPUtil.getString(this, "timestamp");
        clientDigest = SPUtil.getString(this, "clientDigest");
        type = SPUtil.getString(this, "type");
        initView();
        initDate();
    }

    protected abstract void initView();

    protected abstract void initDate();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_base);
        titleBar = findViewById(R.id.base_title_bar);
        titleText = (TextView) findViewById(R.id.base_title_text);
        rightText = (TextView) findViewById(R.id.base_title_right);
        // The subclass layout is inflated straight into base_content. ButterKnife binds only after
        // the whole tree exists, so it finds the annotated views from the subclass layout.
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.base_content), true);
        ButterKnife.bind(this);
    }

    protected void setTitlebartext(String text) {
        titleText.setText(text);
    }

    protected void setTitleTextCoclr(int color) {
        titleText.setTextColor(color);
    }

    /**
     * Overrides Activity.setTitleColor so it paints the title bar background instead of the window
     * title.
     */
    @Override
    public void setTitleColor(int color) {
        titleBar.setBackgroundColor(color);
    }

    protected void setShowTitleReturn() {
        ImageView back = (ImageView) findViewById(R.id.title_bar_back_img);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void setRightColor(int color) {
        rightText.setTextColor(color);
    }

    protected void setShowRight(String text, View.OnClickListener listener) {
        rightText.setText(text);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(listener);
    }

    protected void setHiddenRight() {
        rightText.setVisibility(View.GONE);
    }

    protected void HindTitle() {
        titleBar.setVisibility(View.GONE);
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The status bar colour is only drawn when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, and
     * Window.setStatusBarColor exists only from API 21.
     */
    protected void setWindowStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
