/*
 * Confirmation dialog for hiding the floating view. It starts the layout's frame animation on
 * create. Confirm turns off the action hint through LocalApi, hides the float view through the SDK
 * manager and closes the dialog; cancel only closes it.
 */
package com.evnetix.sdkcore.ui.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evnetix.dl.dl.DLBasePluginActivity;
import com.evnetix.sdkcore.PunkSdkManager;
import com.evnetix.sdkcore.R;
import com.evnetix.sdkjar.util.local.LocalApi;

public class PunkSdkFloatHideActivity extends DLBasePluginActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.punk_sdk_float_hide_dialog);
        findViewById(R.id.punk_sdk_btn_cancel).setOnClickListener(this);
        findViewById(R.id.punk_sdk_btn_confirm).setOnClickListener(this);
        // The cast needs the image's drawable to be an AnimationDrawable, and its frames play only
        // after start is called.
        AnimationDrawable ad = (AnimationDrawable) ((ImageView)findViewById(R.id.punk_sdk_iv_hide_anim)).getDrawable();
        ad.start();
    }

    @Override
    public void onClick(View view) {
        // Other ids fall to default and leave the dialog open.
        switch (view.getId()) {
            case R.id.punk_sdk_btn_confirm:
                LocalApi.getInstance().turnOffActionHint();
                PunkSdkManager.getInstance().getAttachViewController().hideFloatView();
                finish();
                break;

            case R.id.punk_sdk_btn_cancel:
                finish();
                break;

                default:
                    break;
        }
    }
}
