// Stands in for UMeng's ShareAction: a panel shows what is shared; a platform button reports the share done.
package com.umeng.socialize;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private String text;
    private UMWeb web;
    private SHARE_MEDIA[] platforms;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(40, 40, 40, 40);
        TextView title = new TextView(activity);
        title.setText(web.title);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        TextView body = new TextView(activity);
        body.setText(text);
        TextView link = new TextView(activity);
        link.setText(web.url);
        panel.addView(title);
        panel.addView(body);
        panel.addView(link);
        LinearLayout buttons = new LinearLayout(activity);
        for (final SHARE_MEDIA platform : platforms) {
            Button button = new Button(activity);
            button.setText(platform.label);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Unlike UMeng's ShareAction, which hands the share to the chosen platform's
                    // app and reports its real outcome, this stub reports start and then success
                    // at once, so onError and onCancel are never called.
                    listener.onStart(platform);
                    listener.onResult(platform);
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        panel.addView(buttons);
        dialog.setContentView(panel);
        dialog.show();
    }
}
