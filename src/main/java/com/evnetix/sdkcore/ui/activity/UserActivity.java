/*
 * The login screen. It attaches the shared ViewStackManager to its container and pushes the first
 * view. That view is the login view when the type extra is 1 or the account was changed, and the
 * fast login view otherwise. The views push one another through this activity's getters, each of
 * which creates its view on first use and then returns the same instance. onDestroy detaches the
 * stack manager.
 */
package com.evnetix.sdkcore.ui.activity;

import android.os.Bundle;

import com.evnetix.dl.dl.DLBasePluginActivity;
import com.evnetix.sdkcore.R;
import com.evnetix.sdkcore.SdkConfig;
import com.evnetix.sdkcore.ui.view.PunkFastLoginView;
import com.evnetix.sdkcore.ui.view.PunkForgetPasswordView;
import com.evnetix.sdkcore.ui.view.PunkLoginView;
import com.evnetix.sdkcore.ui.view.PunkPhoneLoginView;
import com.evnetix.sdkcore.ui.view.PunkResetPasswordView;
import com.evnetix.sdkcore.ui.view.PunkUserNameRegisterView;
import com.evnetix.sdkcore.ui.view.ViewStackManager;

/**
 * The login page: hosts the login views in one stack. Int extra type 0 opens the fast login view,
 * 1 (or a change of account) the login view.
 */
public class UserActivity extends DLBasePluginActivity {

    /**
     * Lazily created, one per activity instance; null until its getter is first called.
     */
    private PunkLoginView punkLoginView;
    private PunkPhoneLoginView punkPhoneLoginView;
    private PunkUserNameRegisterView punkUserNameRegisterView;
    private PunkForgetPasswordView punkForgetPasswordView;
    private PunkResetPasswordView punkResetPasswordView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.punk_sdk_activity_user);
        ViewStackManager viewStackManager = ViewStackManager.getInstance();
        // The stack manager is a shared singleton, so it is bound to this activity's container
        // before any view is added.
        viewStackManager.attach(that, findViewById(R.id.punk_sdk_fl_user_container));
        // Missing extra counts as 1. For example, type 0 with HAS_CHANGE_ACCOUNT false opens the
        // fast login view; type 0 with HAS_CHANGE_ACCOUNT true opens the login view.
        int type = getIntent().getIntExtra("type", 1);
        if (type == 1 || SdkConfig.HAS_CHANGE_ACCOUNT) {
            viewStackManager.addView(getPunkLoginView());
        } else {
            // The fast login view is not cached; each creation of the activity builds a new one.
            viewStackManager.addView(new PunkFastLoginView(that));
        }
    }

    @Override
    public void onDestroy() {
        // Detached before the superclass tears the activity down, so the shared manager keeps no
        // reference to this page.
        ViewStackManager.getInstance().detach(that);
        super.onDestroy();
    }

    public PunkLoginView getPunkLoginView() {
        // Built once and then reused, so going back to the view finds the same instance with its
        // state.
        if (punkLoginView == null) punkLoginView = new PunkLoginView(that);
        return punkLoginView;
    }

    public PunkPhoneLoginView getPunkPhoneLoginView() {
        if (punkPhoneLoginView == null) punkPhoneLoginView = new PunkPhoneLoginView(that);
        return punkPhoneLoginView;
    }

    public PunkUserNameRegisterView getPunkUserNameRegisterView(int type) {
        if (punkUserNameRegisterView == null) punkUserNameRegisterView = new PunkUserNameRegisterView(that);
        // Runs on every call, even for the cached view, so each caller gets the UI for the type it
        // passes.
        punkUserNameRegisterView.switchUI(type);
        return punkUserNameRegisterView;
    }

    public PunkForgetPasswordView getPunkForgetPasswordView() {
        if (punkForgetPasswordView == null) punkForgetPasswordView = new PunkForgetPasswordView(that);
        return punkForgetPasswordView;
    }

    public PunkResetPasswordView getPunkResetPasswordView() {
        if (punkResetPasswordView == null) punkResetPasswordView = new PunkResetPasswordView(that);
        return punkResetPasswordView;
    }

    /**
     * Closes the page; the caller reports the result.
     */
    public void callBackFinish() {
        // Only finishes; reporting the result stays with the caller.
        finish();
    }
}
