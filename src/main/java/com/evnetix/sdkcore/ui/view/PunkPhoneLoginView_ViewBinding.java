/*
 * Connects PunkPhoneLoginView to its inflated layout: each field is looked up by id under the
 * source view, and the six clickable views get debouncing listeners that all forward to
 * actionClick, which tells them apart by id. References to the clicked views are kept so unbind
 * can detach their listeners and null the target's fields, and unbind may run only once.
 */
package com.evnetix.sdkcore.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnetix.sdkcore.R;

public class PunkPhoneLoginView_ViewBinding implements Unbinder {
	/**
	 * Set in the constructor and cleared by unbind; null afterward marks the bindings as released.
	 */
	private PunkPhoneLoginView target;

	/**
	 * Held only so unbind can remove its listener; tvBack and tvAccountReg get no listener and so
	 * have no field here.
	 */
	private View viewCode;
	private View viewConfirm;
	private View viewAgreement;
	private View viewGotoAgreement;
	private View viewLogin;
	private View viewRegister;

	@UiThread
	public PunkPhoneLoginView_ViewBinding(PunkPhoneLoginView target) {
		// The target view serves as its own source, so lookups search its inflated children.
		this(target, target);
	}

	@UiThread
	public PunkPhoneLoginView_ViewBinding(final PunkPhoneLoginView target, View source) {
		this.target = target;

		View view;
		// Required lookups throw an exception naming the field when the id is absent, so a missing
		// view fails here instead of leaving a field null.
		target.sdkRlLogin = Utils.findRequiredViewAsType(source, R.id.punk_sdk_rl_login, "field 'sdkRlLogin'", LinearLayout.class);
		target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
		target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
		// The code button is both a field and a click target, so the view is found once, cast for
		// the field and reused for the listener.
		view = Utils.findRequiredView(source, R.id.punk_sdk_tv_code, "field 'btnCode' and method 'actionClick'");
		target.btnCode = Utils.castView(view, R.id.punk_sdk_tv_code, "field 'btnCode'", TextView.class);
		viewCode = view;
		// The debouncing listener ignores further clicks until the main thread has handled the
		// accepted one, which limits double sends.
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.actionClick(p0);
			}
		});
		target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
		target.tvBack = Utils.findRequiredViewAsType(source, R.id.punk_sdk_login_back, "field 'tvBack'", TextView.class);
		target.tvAccountReg = Utils.findRequiredViewAsType(source, R.id.punk_sdk_tv_account_register, "field 'tvAccountReg'", TextView.class);
		view = Utils.findRequiredView(source, R.id.punk_sdk_btn_confirm, "method 'actionClick'");
		viewConfirm = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.actionClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'actionClick'");
		viewAgreement = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.actionClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_goto_agreement, "method 'actionClick'");
		viewGotoAgreement = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.actionClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.punk_sdk_tv_login, "method 'actionClick'");
		viewLogin = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.actionClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.punk_sdk_tv_register, "method 'actionClick'");
		viewRegister = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.actionClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		PunkPhoneLoginView target = this.target;
		// A second call throws because target was already cleared by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.sdkRlLogin = null;
		target.etAccount = null;
		target.etCode = null;
		target.btnCode = null;
		target.cbAgreement = null;
		target.tvBack = null;
		target.tvAccountReg = null;

		// Removing each listener drops the anonymous listener's reference to the target view.
		viewCode.setOnClickListener(null);
		viewCode = null;
		viewConfirm.setOnClickListener(null);
		viewConfirm = null;
		viewAgreement.setOnClickListener(null);
		viewAgreement = null;
		viewGotoAgreement.setOnClickListener(null);
		viewGotoAgreement = null;
		viewLogin.setOnClickListener(null);
		viewLogin = null;
		viewRegister.setOnClickListener(null);
		viewRegister = null;
	}
}
