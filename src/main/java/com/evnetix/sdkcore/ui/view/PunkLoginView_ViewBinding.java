/*
 * Connects PunkLoginView's fields and handlers to the views under a source view. Each field is
 * looked up by id through ButterKnife's findRequiredView, which fails if the view is missing, and
 * is cast to the field's type. Seven views get a DebouncingOnClickListener that forwards to
 * actionClick, and the show-password checkbox gets a checked-change listener that calls
 * pwdCheckChanged. The View fields keep each listener-carrying view so unbind() can detach them.
 * unbind() clears everything and may run only once.
 */
package com.evnetix.sdkcore.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnetix.sdkcore.R;

public class PunkLoginView_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which makes a second unbind throw.
   */
  private PunkLoginView target;

  private View view2131165308;

  private View view2131165300;

  private View view2131165339;

  private View view2131165299;

  private View view2131165342;

  private View view2131165396;

  private View view2131165399;

  private View view2131165341;

  @UiThread
  public PunkLoginView_ViewBinding(PunkLoginView target) {
    this(target, target);
  }

  @UiThread
  public PunkLoginView_ViewBinding(final PunkLoginView target, View source) {
    this.target = target;

    View view;
    target.sdkRlLogin = Utils.findRequiredViewAsType(source, R.id.punk_sdk_rl_login, "field 'sdkRlLogin'", LinearLayout.class);
    // The user-select button is both a bound field and a click source, so the view is also kept
    // for listener removal.
    view = Utils.findRequiredView(source, R.id.punk_sdk_ib_login_user_select, "field 'ibSdkLoginUserSelect' and method 'actionClick'");
    target.ibSdkLoginUserSelect = Utils.castView(view, R.id.punk_sdk_ib_login_user_select, "field 'ibSdkLoginUserSelect'", ImageButton.class);
    view2131165308 = view;
    // Repeated rapid clicks are debounced before reaching actionClick, which applies its own 200
    // ms disable as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    target.etLoginAccount = Utils.findRequiredViewAsType(source, R.id.punk_sdk_et_loginAccount, "field 'etLoginAccount'", EditText.class);
    target.etSdkLoginPwd = Utils.findRequiredViewAsType(source, R.id.punk_sdk_et_login_pwd, "field 'etSdkLoginPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.punk_sdk_cb_show_pwd, "field 'cbSdkShowPwd' and method 'pwdCheckChanged'");
    target.cbSdkShowPwd = Utils.castView(view, R.id.punk_sdk_cb_show_pwd, "field 'cbSdkShowPwd'", CheckBox.class);
    view2131165300 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.pwdCheckChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.punk_sdk_tv_login_submit_forget_pwd, "field 'tvSdkLoginSubmitForgetPwd' and method 'actionClick'");
    target.tvSdkLoginSubmitForgetPwd = Utils.castView(view, R.id.punk_sdk_tv_login_submit_forget_pwd, "field 'tvSdkLoginSubmitForgetPwd'", TextView.class);
    view2131165339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.punk_sdk_btn_login_submit, "field 'btnSdkLoginSubmit' and method 'actionClick'");
    target.btnSdkLoginSubmit = Utils.castView(view, R.id.punk_sdk_btn_login_submit, "field 'btnSdkLoginSubmit'", Button.class);
    view2131165299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    // Register, both agreement labels and phone login have no field in the target; their views are
    // kept only so their listeners can be removed.
    view = Utils.findRequiredView(source, R.id.punk_sdk_tv_register, "method 'actionClick'");
    view2131165342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'actionClick'");
    view2131165396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_agreement, "method 'actionClick'");
    view2131165399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.punk_sdk_tv_phone_login, "method 'actionClick'");
    view2131165341 = view;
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
    PunkLoginView target = this.target;
    // Guards against a second call: target is cleared on the first call, so a repeat throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the target's view fields so it no longer holds the bound views after unbinding.
    target.sdkRlLogin = null;
    target.ibSdkLoginUserSelect = null;
    target.etLoginAccount = null;
    target.etSdkLoginPwd = null;
    target.cbSdkShowPwd = null;
    target.tvSdkLoginSubmitForgetPwd = null;
    target.btnSdkLoginSubmit = null;
    target.llAccount = null;
    target.cbAgreement = null;

    // Detaching listeners stops the views from keeping references back to the target through the
    // anonymous listeners.
    view2131165308.setOnClickListener(null);
    view2131165308 = null;
    ((CompoundButton) view2131165300).setOnCheckedChangeListener(null);
    view2131165300 = null;
    view2131165339.setOnClickListener(null);
    view2131165339 = null;
    view2131165299.setOnClickListener(null);
    view2131165299 = null;
    view2131165342.setOnClickListener(null);
    view2131165342 = null;
    view2131165396.setOnClickListener(null);
    view2131165396 = null;
    view2131165399.setOnClickListener(null);
    view2131165399 = null;
    view2131165341.setOnClickListener(null);
    view2131165341 = null;
  }
}
