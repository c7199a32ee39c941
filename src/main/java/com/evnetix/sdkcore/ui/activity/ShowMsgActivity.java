/*
 * Message dialog that reads a "url" extra on create. Confirm opens FloatMenuWebActivity with that
 * url as a start parameter and then closes the dialog; cancel only closes it. ButterKnife.bind
 * runs after setContentView so the click bindings can find their views.
 */
package com.evnetix.sdkcore.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.evnetix.dl.dl.DLBasePluginActivity;
import com.evnetix.sdkcore.PunkSdkManager;
import com.evnetix.sdkcore.R;

import java.util.HashMap;
import java.util.Map;

public class ShowMsgActivity extends DLBasePluginActivity {
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN shifts the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.punk_sdk_show_msg_dialog);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // A missing extra leaves url null, and that null is passed on unchanged in the start
        // parameters.
        url = getIntent().getStringExtra("url");
        LogUtils.e("ShowMsgActivity url=" + url);
    }


    @OnClick({R.id.punk_sdk_btn_cancel, R.id.punk_sdk_btn_confirm})
    public void actionClick(View view){
        switch (view.getId()) {

            case R.id.punk_sdk_btn_confirm:
              showFloatMenuActivity();
              finish();
                break;
            case R.id.punk_sdk_btn_cancel:
              finish();
                break;
        }
    }

    public void showFloatMenuActivity(){
        Map<String, String> startParams = new HashMap<>();
        // The url is forwarded under the same "url" key it was read from.
        startParams.put("url", (url));
        PunkSdkManager.getInstance().startPluginActivity(FloatMenuWebActivity.class, startParams);
    }

}
