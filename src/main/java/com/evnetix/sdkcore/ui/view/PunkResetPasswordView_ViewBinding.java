/*
 * Connects a PunkResetPasswordView to the views of its layout. The constructor finds each view by
 * id in a source hierarchy and stores it in the target's fields. It also attaches listeners that
 * pass two checkbox changes and three clicks on to the target's methods. unbind undoes this: it
 * clears the target's fields and removes every listener it set. The view fields here exist so that
 * unbind can reach those listener hosts. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.evnetix.sdkcore.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnetix.sdkcore.R;

public class PunkResetPasswordView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its sign that the bindings are
   * already cleared.
   */
  private PunkResetPasswordView target;

  private View view2131165300;

  private View view2131165301;

  private View view2131165308;

  private View view2131165298;

  private View view2131165333;

  @UiThread
  public PunkResetPasswordView_ViewBinding(PunkResetPasswordView target) {
    // Uses the target as its own lookup root, so the target's layout must already be inflated into
    // it.
    this(target, target);
  }

  @UiThread
  public PunkResetPasswordView_ViewBinding(final PunkResetPasswordView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view has another type, and the
    // quoted description names the field in that error.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.punk_sdk_rl_login, "field 'llContainer'", LinearLayout.class);
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.punk_sdk_et_loginAccount, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.punk_sdk_et_login_pwd, "field 'etPassword'", EditText.class);
    target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.punk_sdk_et_login_pwd_again, "field 'etPasswordAgain'", EditText.class);
    // The view is found once and then cast, because the same view fills cbPassword and also hosts
    // the listener.
    view = Utils.findRequiredView(source, R.id.punk_sdk_cb_show_pwd, "field 'cbPassword' and method 'editTextSetting'");
    target.cbPassword = Utils.castView(view, R.id.punk_sdk_cb_show_pwd, "field 'cbPassword'", CheckBox.class);
    view2131165300 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Neither the button nor the new checked state is passed on; only editTextSetting is
        // called.
        target.editTextSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.punk_sdk_cb_show_pwd_again, "field 'cbPasswordAgain' and method 'editTextSettingAgain'");
    target.cbPasswordAgain = Utils.castView(view, R.id.punk_sdk_cb_show_pwd_again, "field 'cbPasswordAgain'", CheckBox.class);
    view2131165301 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.editTextSettingAgain();
      }
    });
    target.tvCustomer = Utils.findRequiredViewAsType(source, R.id.punk_sdk_tv_customer_service, "field 'tvCustomer'", TextView.class);
    // This view is kept only for its listener and is never assigned to a target field.
    view = Utils.findRequiredView(source, R.id.punk_sdk_ib_login_user_select, "method 'actionClick'");
    view2131165308 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before they
    // reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.punk_sdk_btn_confirm, "method 'actionClick'");
    view2131165298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three click views share actionClick, and the clicked view is passed so the target
        // can tell them apart.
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

  @Override
  @CallSuper
  public void unbind() {
    PunkResetPasswordView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call stops at the guard above.
    this.target = null;

    // Every target field is nulled. Then each listener host has its listener removed before its
    // own reference is dropped; the checkbox hosts need the cast to reach
    // setOnCheckedChangeListener.
    target.llContainer = null;
    target.llAccount = null;
    target.etAccount = null;
    target.etPassword = null;
    target.etPasswordAgain = null;
    target.cbPassword = null;
    target.cbPasswordAgain = null;
    target.tvCustomer = null;

    ((CompoundButton) view2131165300).setOnCheckedChangeListener(null);
    view2131165300 = null;
    ((CompoundButton) view2131165301).setOnCheckedChangeListener(null);
    view2131165301 = null;
    view2131165308.setOnClickListener(null);
    view2131165308 = null;
    view2131165298.setOnClickListener(null);
    view2131165298 = null;
    view2131165333.setOnClickListener(null);
    view2131165333 = null;
  }
}
