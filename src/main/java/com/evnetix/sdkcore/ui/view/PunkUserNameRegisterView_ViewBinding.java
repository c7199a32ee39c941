/*
 * Connects a PunkUserNameRegisterView to its layout by finding each field's view by id in a source
 * hierarchy and assigning it. The two password checkboxes and five clickable views get listeners
 * that call pwdCheckChanged, pwdCheckChangedAgain, actionClick, backLogin or clickConfirm on the
 * target. unbind clears the fields and removes those listeners. It can be called only once; a
 * second call throws IllegalStateException.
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

public class PunkUserNameRegisterView_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind, which nulls it and then uses null to detect a repeated
   * call.
   */
  private PunkUserNameRegisterView target;

  /**
   * Each of these fields holds a view that carries a listener, so that unbind can remove it.
   */
  private View view2131165300;

  private View view2131165396;

  private View view2131165399;

  private View view2131165341;

  private View view2131165301;

  private View view2131165338;

  private View view2131165298;

  @UiThread
  public PunkUserNameRegisterView_ViewBinding(PunkUserNameRegisterView target) {
    // The target is also the lookup root, so its layout must already be inflated.
    // PunkUserNameRegisterView's initView inflates the layout before calling ButterKnife.bind.
    this(target, target);
  }

  @UiThread
  public PunkUserNameRegisterView_ViewBinding(final PunkUserNameRegisterView target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws, with the quoted field description in the
    // message.
    target.sdkRlLogin = Utils.findRequiredViewAsType(source, R.id.punk_sdk_rl_login, "field 'sdkRlLogin'", LinearLayout.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // The show-password box is both a field and a listener host, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.punk_sdk_cb_show_pwd, "field 'cbShowPwd' and method 'pwdCheckChanged'");
    target.cbShowPwd = Utils.castView(view, R.id.punk_sdk_cb_show_pwd, "field 'cbShowPwd'", CheckBox.class);
    view2131165300 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Neither the button nor the new state is passed; pwdCheckChanged reads cbShowPwd itself.
        target.pwdCheckChanged();
      }
    });
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'actionClick'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    view2131165396 = view;
    // Rapid repeat clicks are dropped. actionClick receives the clicked view and switches on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_agreement, "field 'tvGotoAgreement' and method 'actionClick'");
    target.tvGotoAgreement = Utils.castView(view, R.id.tv_goto_agreement, "field 'tvGotoAgreement'", TextView.class);
    view2131165399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    target.llAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'llAgreement'", LinearLayout.class);
    target.llPwdAgain = Utils.findRequiredViewAsType(source, R.id.punk_sdk_ll_pwd_again, "field 'llPwdAgain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.punk_sdk_tv_phone_login, "field 'tvPhoneLogin' and method 'actionClick'");
    target.tvPhoneLogin = Utils.castView(view, R.id.punk_sdk_tv_phone_login, "field 'tvPhoneLogin'", TextView.class);
    view2131165341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick(p0);
      }
    });
    target.etPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'etPwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.punk_sdk_cb_show_pwd_again, "field 'cbShowPwdAgain' and method 'pwdCheckChangedAgain'");
    target.cbShowPwdAgain = Utils.castView(view, R.id.punk_sdk_cb_show_pwd_again, "field 'cbShowPwdAgain'", CheckBox.class);
    view2131165301 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.pwdCheckChangedAgain();
      }
    });
    // The login link and the confirm button are held only for their listeners and have no target
    // field.
    view = Utils.findRequiredView(source, R.id.punk_sdk_tv_login, "method 'backLogin'");
    view2131165338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.punk_sdk_btn_confirm, "method 'clickConfirm'");
    view2131165298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clickConfirm takes no arguments; it reads the form fields directly.
        target.clickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PunkUserNameRegisterView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call stops at the guard above.
    this.target = null;

    // Every target field is nulled. Then each of the seven listener hosts has its listener removed
    // before its reference is dropped.
    target.sdkRlLogin = null;
    target.etAccount = null;
    target.etPwd = null;
    target.cbShowPwd = null;
    target.cbAgreement = null;
    target.tvAgreement = null;
    target.tvGotoAgreement = null;
    target.llAgreement = null;
    target.llPwdAgain = null;
    target.tvPhoneLogin = null;
    target.etPwdAgain = null;
    target.cbShowPwdAgain = null;

    ((CompoundButton) view2131165300).setOnCheckedChangeListener(null);
    view2131165300 = null;
    view2131165396.setOnClickListener(null);
    view2131165396 = null;
    view2131165399.setOnClickListener(null);
    view2131165399 = null;
    view2131165341.setOnClickListener(null);
    view2131165341 = null;
    ((CompoundButton) view2131165301).setOnCheckedChangeListener(null);
    view2131165301 = null;
    view2131165338.setOnClickListener(null);
    view2131165338 = null;
    view2131165298.setOnClickListener(null);
    view2131165298 = null;
  }
}
