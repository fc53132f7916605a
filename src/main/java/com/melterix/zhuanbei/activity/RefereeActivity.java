/*
 * Lets the user bind a referee. The title bar's right button posts the trimmed input as
 * recommend_id, and DialogCallback shows a loading dialog while the request runs. On a SUCCESS
 * status the screen opens MainActivity and finishes itself; any other status shows the reply's
 * message as a toast.
 */
package com.melterix.zhuanbei.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.melterix.zhuanbei.MainActivity;
import com.melterix.zhuanbei.R;
import com.melterix.zhuanbei.base.BaseActivity;
import com.melterix.zhuanbei.callback.DialogCallback;
import com.melterix.zhuanbei.model.Code;

public class RefereeActivity extends BaseActivity {

    private EditText et_referee;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_referee);
        setTitlebartext("推荐人");
        setShowTitleReturn();
        et_referee = (EditText) findViewById(R.id.et_referee);
        setShowRight("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingReferee();
            }
        });
    }

    private void SettingReferee() {
        // The request is tagged with this activity so OkGo can cancel it by that tag. An empty
        // field is still sent, as an empty string.
        OkGo.<Code>post("https://api.appserver.example/zanbei/api/v1/mobile/user/bindingRecommend")
                .tag(this)
                .params("recommend_id", et_referee.getText().toString().trim())
                .execute(new DialogCallback<Code>(this) {
                    @Override
                    public void onSuccess(Response<Code> response) {
                        // Comparing from the constant side sends a null status down the failure
                        // branch instead of throwing.
                        if ("SUCCESS".equals(response.body().getStatus())) {
                            startActivity(new Intent(RefereeActivity.this, MainActivity.class));
                            finish();
                        } else {
                            showToast(response.body().getData().getMsg());
                        }
                    }
                });
    }

    @Override
    protected void initDate() {

    }
}
