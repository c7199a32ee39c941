/*
 * Binds PayWebViewActivity's titleView and webview fields to the views R.id.titleView and
 * R.id.webview, taking the decor view as root when none is passed, and sets both back to null on
 * unbind.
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

public class PayWebViewActivity_ViewBinding implements Unbinder {
  private PayWebViewActivity target;

  @UiThread
  public PayWebViewActivity_ViewBinding(PayWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayWebViewActivity_ViewBinding(PayWebViewActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", PunkWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayWebViewActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.webview = null;
  }
}
