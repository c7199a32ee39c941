/*
 * Wires ShowMsgActivity's cancel and confirm buttons to its actionClick. Construction finds each
 * button in the given root view and sets a debouncing click listener on it. unbind undoes that
 * once, clearing the listeners and the references so the views no longer hold the activity. A
 * second unbind throws.
 */
package com.evnetix.sdkcore.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnetix.sdkcore.R;

public class ShowMsgActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbound; unbind uses it to detect a second call.
   */
  private ShowMsgActivity target;

  /**
   * Kept so that unbind can detach the listener from the same view.
   */
  private View cancelView;

  private View confirmView;

  @UiThread
  public ShowMsgActivity_ViewBinding(ShowMsgActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowMsgActivity_ViewBinding(final ShowMsgActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException when the id is missing, and the message names the method that
    // needed the view.
    view = Utils.findRequiredView(source, R.id.punk_sdk_btn_cancel, "method 'actionClick'");
    cancelView = view;
    // The debouncing listener drops a second click that arrives before the main thread's next
    // turn, so a double tap calls actionClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.punk_sdk_btn_confirm, "method 'actionClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call fails here instead of touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener breaks the view's reference to the activity held by the anonymous
    // listener.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
