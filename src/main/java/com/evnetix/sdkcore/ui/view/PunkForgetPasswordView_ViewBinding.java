/*
 * Connects PunkForgetPasswordView's annotated fields to its layout, and routes clicks on the code
 * text, the confirm button and the back text to actionClick, each through its own debouncing
 * listener. The constructor finds the views and assigns them; unbind clears the fields and the
 * three listeners, and throws if called a second time.
 */
package com.evnetix.sdkcore.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnetix.sdkcore.R;

public class PunkForgetPasswordView_ViewBinding implements Unbinder {
    private PunkForgetPasswordView target;

    private View view2131165334;
    private View view2131165333;
    private View view2131165298;

    @UiThread
    public PunkForgetPasswordView_ViewBinding(PunkForgetPasswordView target) {
        // The view itself is both the target and the view tree that is searched.
        this(target, target);
    }

    @UiThread
    public PunkForgetPasswordView_ViewBinding(final PunkForgetPasswordView target, View source) {
        this.target = target;

        View view;
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.punk_sdk_ll_forget_password, "field 'llContainer'", LinearLayout.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        // The code text is needed twice, as the tvCode field and as a click source, so it is found
        // once and then cast.
        view = Utils.findRequiredView(source, R.id.punk_sdk_tv_code, "field 'tvCode' and method 'actionClick'");
        target.tvCode = Utils.castView(view, R.id.punk_sdk_tv_code, "field 'tvCode'", TextView.class);
        view2131165334 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so actionClick can switch on its id.
                target.actionClick(p0);
            }
        });
        target.tvCustomer = Utils.findRequiredViewAsType(source, R.id.punk_sdk_tv_customer_service, "field 'tvCustomer'", TextView.class);
        // Confirm and back have no target fields; they are held here only so unbind can remove
        // their listeners.
        view = Utils.findRequiredView(source, R.id.punk_sdk_btn_confirm, "method 'actionClick'");
        view2131165298 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.punk_sdk_tv_back, "method 'actionClick'");
        view2131165333 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PunkForgetPasswordView target = this.target;
        // Unbind may run once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llContainer = null;
        target.etAccount = null;
        target.etCode = null;
        target.tvCode = null;
        target.tvCustomer = null;

        view2131165334.setOnClickListener(null);
        view2131165334 = null;
        view2131165333.setOnClickListener(null);
        view2131165333 = null;
        view2131165298.setOnClickListener(null);
        view2131165298 = null;
    }
}
