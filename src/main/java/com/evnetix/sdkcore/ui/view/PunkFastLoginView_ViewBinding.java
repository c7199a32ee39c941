/*
 * Connects PunkFastLoginView's annotated fields to the views in its inflated layout, and routes
 * taps on the change-account text to fastChangeAccount through a debouncing click listener. The
 * constructor fills the fields; unbind empties them, detaches the listener, and may run only once.
 */
package com.evnetix.sdkcore.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnetix.sdkcore.R;

public class PunkFastLoginView_ViewBinding implements Unbinder {
    private PunkFastLoginView target;

    private View view2131165336;

    @UiThread
    public PunkFastLoginView_ViewBinding(PunkFastLoginView target) {
        // With one argument the view itself is both the target and the view tree that is searched.
        this(target, target);
    }

    @UiThread
    public PunkFastLoginView_ViewBinding(final PunkFastLoginView target, View source) {
        this.target = target;

        View view;
        target.ivFastLoading = Utils.findRequiredViewAsType(source, R.id.punk_sdk_iv_fastLoading, "field 'ivFastLoading'", ImageView.class);
        target.tvFastUserName = Utils.findRequiredViewAsType(source, R.id.punk_sdk_tv_fastUserName, "field 'tvFastUserName'", TextView.class);
        // Found once and used twice, as the tvFastChangeAccount field and as the click source,
        // then kept so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.punk_sdk_tv_fastChangeAccount, "field 'tvFastChangeAccount' and method 'fastChangeAccount'");
        target.tvFastChangeAccount = Utils.castView(view, R.id.punk_sdk_tv_fastChangeAccount, "field 'tvFastChangeAccount'", TextView.class);
        view2131165336 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fastChangeAccount();
            }
        });
        target.llFastLogin = Utils.findRequiredViewAsType(source, R.id.punk_sdk_ll_fast_login, "field 'llFastLogin'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PunkFastLoginView target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivFastLoading = null;
        target.tvFastUserName = null;
        target.tvFastChangeAccount = null;
        target.llFastLogin = null;

        view2131165336.setOnClickListener(null);
        view2131165336 = null;
    }
}
