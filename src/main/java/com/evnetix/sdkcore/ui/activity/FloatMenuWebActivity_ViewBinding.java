/*
 * Connects FloatMenuWebActivity's webview field to the view with id R.id.webview, searching the
 * window's decor view when no root is given, and clears that field again on unbind.
 */
package com.evnetix.sdkcore.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnetix.sdkcore.R;
import com.evnetix.sdkweb.view.PunkWebView;

public class FloatMenuWebActivity_ViewBinding implements Unbinder {
    private FloatMenuWebActivity target;

    @UiThread
    public FloatMenuWebActivity_ViewBinding(FloatMenuWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FloatMenuWebActivity_ViewBinding(FloatMenuWebActivity target, View source) {
        this.target = target;

        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", PunkWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FloatMenuWebActivity target = this.target;
        // A second unbind throws, since target is nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webview = null;
    }
}
