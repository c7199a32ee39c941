/*
 * Wires a PunkPayActivity to its layout. The constructor looks up the required views by id and
 * fills the activity's list, price, pay-way, pay-button and voucher-price fields. It routes clicks
 * on pay way, the pay button, the back icon and the voucher entry to actionClick. unbind reverses
 * this by setting fields to null and removing listeners, and may run only once.
 */
package com.evnetix.sdkcore.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnetix.sdkcore.R;

public class PunkPayActivity_ViewBinding implements Unbinder {
  private PunkPayActivity target;

  private View payWayView;

  private View punkBtnPayView;

  private View backView;

  private View payWayVoucherView;

  @UiThread
  public PunkPayActivity_ViewBinding(PunkPayActivity target) {
    // Binds against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PunkPayActivity_ViewBinding(final PunkPayActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from source or the view is not of the given class; the quoted
    // text names the field in that error.
    target.rvPayType = Utils.findRequiredViewAsType(source, R.id.punk_rv_pay_type, "field 'rvPayType'", RecyclerView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.punk_tv_price, "field 'tvPrice'", TextView.class);
    View view;
    // The one view variable is reused for each clickable view; each reference is also kept in a
    // field so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_pay_way, "field 'payWay' and method 'actionClick'");
    target.payWay = Utils.castView(view, R.id.tv_pay_way, "field 'payWay'", TextView.class);
    payWayView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a fast double tap
    // calls actionClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.punk_btn_pay, "field 'punkBtnPay' and method 'actionClick'");
    target.punkBtnPay = Utils.castView(view, R.id.punk_btn_pay, "field 'punkBtnPay'", Button.class);
    punkBtnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    target.voucherPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_way_voucher_price, "field 'voucherPrice'", TextView.class);
    // The back and voucher views only get a click listener and are not assigned to activity
    // fields.
    view = Utils.findRequiredView(source, R.id.punk_sdk_iv_back, "method 'actionClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_way_voucher, "method 'actionClick'");
    payWayVoucherView = view;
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
    PunkPayActivity target = this.target;
    // A second unbind throws instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPayType = null;
    target.tvPrice = null;
    target.payWay = null;
    target.punkBtnPay = null;
    target.voucherPrice = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    payWayView.setOnClickListener(null);
    payWayView = null;
    punkBtnPayView.setOnClickListener(null);
    punkBtnPayView = null;
    backView.setOnClickListener(null);
    backView = null;
    payWayVoucherView.setOnClickListener(null);
    payWayVoucherView = null;
  }
}
