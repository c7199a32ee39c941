/*
 * Binds PayWxWebViewActivity's titleView and webview to R.id.titleView and R.id.webview, using the
 * window decor view when no root view is given; the lookups throw if either view is missing.
 * unbind nulls both fields.
 */
package com.evnetix.sdkcore.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnetix.sdkcore.R;
import com.evnetix.sdkcore.ui.view.TitleView;
import com.evnetix.sdkweb.view.PunkWebView;

public class PayWxWebViewActivity_ViewBinding implements Unbinder {
  private PayWxWebViewActivity target;

  @UiThread
  public PayWxWebViewActivity_ViewBinding(PayWxWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayWxWebViewActivity_ViewBinding(PayWxWebViewActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", PunkWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayWxWebViewActivity target = this.target;
    // A repeated unbind throws because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.webview = null;
  }
}
