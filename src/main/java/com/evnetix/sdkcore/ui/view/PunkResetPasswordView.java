/*
 * Reset-password panel opened after a phone verification step: initData hands it the phone number,
 * the accounts tied to that number, a verify token and support contact info. The user picks an
 * account from a drop-down popup or types one, enters the new password twice and confirms;
 * resetPassword runs a chain of local checks and then sends the account, password and token to the
 * SDK manager. On success, or on the back link, gotoLogin shows the login view and removes both
 * this panel and the forget-password panel from ViewStackManager. A clickable support link built
 * at construction opens customer service with whatever info initData stored.
 */
package com.evnetix.sdkcore.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.evnetix.sdkcore.PunkSdkManager;
import com.evnetix.sdkcore.R;
import com.evnetix.sdkcore.domain.BaseServerCallback;
import com.evnetix.sdkcore.domain.adapter.UsernameAdapter;
import com.evnetix.sdkcore.domain.pojo.CustomerServiceInfo;
import com.evnetix.sdkcore.domain.pojo.FindPasswordInfo;
import com.evnetix.sdkcore.domain.pojo.Mem;
import com.evnetix.sdkcore.ui.activity.UserActivity;
import com.evnetix.sdkcore.ui.floatview.util.DisplayUtil;
import com.evnetix.sdkcore.util.EditTextUtil;
import com.evnetix.sdkjar.util.RegExpUtil;

import java.util.List;

/**
 * 重置密码视图-滑动布局
 *
 */
public class PunkResetPasswordView extends FrameLayout {

    private static final String TAG = "PunkResetPasswordView";
    @BindView(R.id.punk_sdk_rl_login)
    LinearLayout llContainer;//整个登录布局
    @BindView(R.id.punk_sdk_et_loginAccount)
    EditText etAccount;//登录账号
    @BindView(R.id.punk_sdk_et_login_pwd)
    EditText etPassword;//登录密码
    @BindView(R.id.punk_sdk_cb_show_pwd)
    CheckBox cbPassword;//密码可见状态修改

    @BindView(R.id.punk_sdk_et_login_pwd_again)
    EditText etPasswordAgain;//确认密码
    @BindView(R.id.punk_sdk_cb_show_pwd_again)
    CheckBox cbPasswordAgain;//确认密码可见状态修改

    @BindView(R.id.punk_sdk_tv_customer_service)
    TextView tvCustomer;//在线客服
    @BindView(R.id.ll_account)
    LinearLayout llAccount;//输入账号区域


    private ViewStackManager viewStackManager;
    private PopupWindow pw_select_user;
    private UsernameAdapter adapter;
    /**
     * Accounts tied to the phone number; fills the drop-down and supplies the text of a chosen
     * row.
     */
    private List<String> usernameList;
    /**
     * Phone number from the verification step, passed to openCustomer when the support link is
     * tapped.
     */
    private String mobile;
    /**
     * Token from the verification step, sent along with the new password in resetPassword.
     */
    private String verifyToken;
    private CustomerServiceInfo customerServiceInfo;

    public PunkResetPasswordView(@NonNull Context context) {
        this(context, null);
    }

    public PunkResetPasswordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PunkResetPasswordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.punk_sdk_reset_password, this);
        ButterKnife.bind(this);
        viewStackManager = ViewStackManager.getInstance();
        //根据屏幕较短的一条边计算布局的宽度
        int min = Math.min(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
        int marginHorizontal = min * 30 / 360;//布局的左右外边距
        ViewGroup.LayoutParams lp = llContainer.getLayoutParams();
        lp.width = min - marginHorizontal * 2;

        banBlank();
        editTextSetting();
        editTextSettingAgain();
        buildCustomerService();
    }

    /**
     * 改变初始值
     */
    public void initData(String mobile, FindPasswordInfo findPasswordInfo,CustomerServiceInfo customerServiceInfo) {
        // findPasswordInfo is dereferenced, so it must be non-null; until this runs, the drop-down
        // has no list and the reset call has no token.
        this.mobile = mobile;
        usernameList = findPasswordInfo.getUsernames();
        // The adapter and popup keep the list they were built with, so a new list builds them anew.
        adapter = null;
        pw_select_user = null;
        verifyToken = findPasswordInfo.getVerify_token();
        this.customerServiceInfo = customerServiceInfo;
    }

    /**
     * 重设密码
     */
    private void resetPassword() {
        // Checks run in a fixed order and stop at the first failure: empty, shorter than 6, too
        // simple, outside the allowed pattern, same as the account, then not matching the
        // confirmation.
        if (TextUtils.isEmpty(getPassword())) {
            ToastUtils.showShort(getResources().getString(R.string.punk_sdk_password_not_empty));
            return;
        }
        if (getPassword().length() < 6) {
            ToastUtils.showShort(getResources().getString(R.string.punk_sdk_password_six));
            return;
        }
        if (RegExpUtil.isSimplePassword(getPassword())) {
            ToastUtils.showShort(getResources().getString(R.string.punk_sdk_password));
            return;
        }
        if (!RegExpUtil.isMatchPassword(getPassword())) {
            ToastUtils.showShort(getResources().getString(R.string.punk_sdk_password_six_to_sixteen));
            return;
        }
        if (getPassword().equals(getAccount())){
            ToastUtils.showShort(getResources().getString(R.string.punk_sdk_account_password_same));
            return;
        }
        if (!getPassword().equals(getPasswordAgain())){
            ToastUtils.showShort(getResources().getString(R.string.punk_sdk_toast_password_not_equal));
            return;
        }
        // Account and password are the trimmed field values, the same text the checks above
        // tested.
        Mem account = new Mem(getAccount(), getPassword());
        PunkSdkManager.getInstance().resetPassword(account, verifyToken, new BaseServerCallback() {
            @Override
            public void onSuccess(Object data, String msg) {
                ToastUtils.showShort("修改密码成功");
                // A successful reset returns straight to the login view.
                gotoLogin();
            }
        });
    }

    /**
     * 获取账号
     */
    private String getAccount() {
        return etAccount.getText().toString().trim();
    }

    /**
     * 获取密码
     */
    private String getPassword() {
        return etPassword.getText().toString().trim();
    }

    /**
     * 获取确认密码
     */
    private String getPasswordAgain() {
        return etPasswordAgain.getText().toString().trim();
    }

    /**
     * 按钮点击事件
     */
    @OnClick({R.id.punk_sdk_btn_confirm, R.id.punk_sdk_ib_login_user_select, R.id.punk_sdk_tv_back})
    public void actionClick(View view) {
        switch (view.getId()) {
            case R.id.punk_sdk_btn_confirm://确认按钮
                resetPassword();
                break;
            case R.id.punk_sdk_ib_login_user_select://选择账号
                // The account row's current width sizes and positions the popup.
                userSelect(llAccount, llAccount.getWidth());
                break;
            case R.id.punk_sdk_tv_back://返回登录
                gotoLogin();
                break;
            default:
                break;
        }
    }

    /**
     * 返回登录
     */
    private void gotoLogin() {
        // The login view is shown first, then the forget-password view and this one are removed,
        // so neither step of the reset flow stays on the stack.
        viewStackManager.showView(getUserActivity().getPunkLoginView());
        viewStackManager.removeView(getUserActivity().getPunkForgetPasswordView());
        viewStackManager.removeView(this);
    }

    public UserActivity getUserActivity() {
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }

    /**
     * 选择用户名
     */
    private void userSelect(View v, int width) {
        // A tap while the popup is open only closes it, making the selector a toggle.
        if (pw_select_user != null && pw_select_user.isShowing()) {
            pw_select_user.dismiss();
        } else {
            // With no accounts from initData, nothing opens.
            if (usernameList == null || usernameList.isEmpty()) {
                return;
            }

            // Created once per list; initData clears it so a new list gets a new adapter.
            if (adapter == null) {
                adapter = new UsernameAdapter(getContext(), usernameList);
            }

            if (pw_select_user == null) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.punk_sdk_pop_record_account, null);
                ListView listView = view.findViewById(R.id.punk_sdk_lv_pw);
                // A transparent cache color hint keeps the list background transparent while scrolling.
                listView.setCacheColorHint(Color.TRANSPARENT);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The popup is dismissed before the chosen account is written into the
                        // account field.
                        pw_select_user.dismiss();
                        etAccount.setText(usernameList.get(position));
                    }
                });

                // The popup spans 17/27 of the row and is shifted right by 10/27, so its right
                // edge meets the row's: for width 540 it is 340 wide at offset 200, and 200 + 340
                // = 540.
                pw_select_user = new PopupWindow(view, width * 17 / 27,
                        LayoutParams.WRAP_CONTENT, true);
                // A transparent background keeps the popup from drawing its own backdrop behind
                // the list.
                pw_select_user.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pw_select_user.setContentView(view);
            } else {
                // A reused popup refreshes its adapter so the rows reflect the current list.
                adapter.notifyDataSetChanged();
            }

            pw_select_user.showAsDropDown(v, width * 10 / 27, 0);
        }
    }

    /**
     * Runs once from initView to apply the hidden state and again on each checkbox change; the
     * cursor is moved to the end before the transformation is switched.
     */
    @OnCheckedChanged(R.id.punk_sdk_cb_show_pwd)
    public void editTextSetting() {
        // 将光标置于字符串的末尾
        etPassword.setSelection(etPassword.getText().length());
        if (!cbPassword.isChecked()) {
            // 未勾选时隐藏密码
            etPassword.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        } else {
            // 勾选时显示密码
            etPassword.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        }
    }

    /**
     * Same as editTextSetting, but for the confirmation field and its own checkbox.
     */
    @OnCheckedChanged(R.id.punk_sdk_cb_show_pwd_again)
    public void editTextSettingAgain() {
        // 将光标置于字符串的末尾
        etPasswordAgain.setSelection(etPasswordAgain.getText().length());
        if (!cbPasswordAgain.isChecked()) {
            // 未勾选时隐藏密码
            etPasswordAgain.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        } else {
            // 勾选时显示密码
            etPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        }
    }

    /**
     * 不能输入空格
     */
    private void banBlank() {
        // All three inputs reject spaces as they are typed, so the trimming in the getters only
        // ever removes other whitespace.
        EditTextUtil.setEditTextInhibitInputSpace(etAccount);
        EditTextUtil.setEditTextInhibitInputSpace(etPassword);
        EditTextUtil.setEditTextInhibitInputSpace(etPasswordAgain);
    }

    /**
     * 构建客服提示
     */
    private void buildCustomerService() {
        String title = getResources().getString(R.string.punk_sdk_tv_customer_service);
        String content = title + getResources().getString(R.string.punk_sdk_tv_contact_customer_service);
        // The span covers only the appended contact text: with a 4-character title and 4-character
        // contact text, it runs from index 4 to 8.
        int start = title.length();
        int end = content.length();
        SpannableString ss = new SpannableString(content);
        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // customerServiceInfo and mobile are read at click time, so values set later by
                // initData are the ones used.
                PunkSdkManager.getInstance().openCustomer(customerServiceInfo, mobile);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.punk_sdk_color_contact_customer_service));
                ds.setUnderlineText(true);
            }
        };
        ss.setSpan(cs, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvCustomer.setText(ss);
        // LinkMovementMethod lets the TextView pass taps to the ClickableSpan; without it the link
        // would not respond.
        tvCustomer.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
