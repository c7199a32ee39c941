/*
 * Builds the account-and-password login panel. It inflates its layout, binds views through
 * ButterKnife and prefills the most recent saved login. Clicks are routed through actionClick to
 * the login request, to an account-history dropdown, or to other panels pushed onto
 * ViewStackManager. login() checks the agreement box and a non-empty password before calling
 * PunkSdkManager.login; its callback closes the hosting UserActivity with callBackFinish and then
 * reports success or error. The dropdown's PopupWindow, its RecordUserAdapter and its click and
 * delete handlers all share userInfoList, which is reloaded from UserLoginInfodao each time the
 * dropdown opens.
 */
package com.evnetix.sdkcore.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.evnetix.game.sdk.db.impl.UserLoginInfodao;
import com.evnetix.game.sdk.domain.UserInfo;
import com.evnetix.sdkcore.PunkSdkManager;
import com.evnetix.sdkcore.R;
import com.evnetix.sdkcore.domain.BaseServerCallback;
import com.evnetix.sdkcore.domain.NetworkApi;
import com.evnetix.sdkcore.domain.ThirdLoginRequestBean;
import com.evnetix.sdkcore.domain.pojo.AgreementBean;
import com.evnetix.sdkcore.domain.pojo.CustomerServiceInfo;
import com.evnetix.sdkcore.domain.pojo.Mem;
import com.evnetix.sdkcore.domain.pojo.Oauth;
import com.evnetix.sdkcore.domain.pojo.User;
import com.evnetix.sdkcore.ui.activity.UserActivity;
import com.evnetix.sdkcore.ui.activity.WebViewActivity;
import com.evnetix.sdkcore.ui.floatview.util.DisplayUtil;
import com.evnetix.sdkcore.util.DialogUtil;
import com.evnetix.sdkcore.util.EditTextUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PunkLoginView extends FrameLayout {

    private static final String TAG = PunkLoginView.class.getClass().getName();

    @BindView(R.id.punk_sdk_rl_login)
    LinearLayout sdkRlLogin;
    @BindView(R.id.punk_sdk_ib_login_user_select)
    ImageButton ibSdkLoginUserSelect;
    @BindView(R.id.punk_sdk_et_loginAccount)
    EditText etLoginAccount;
    @BindView(R.id.punk_sdk_et_login_pwd)
    EditText etSdkLoginPwd;
    @BindView(R.id.punk_sdk_cb_show_pwd)
    CheckBox cbSdkShowPwd;
    @BindView(R.id.punk_sdk_tv_login_submit_forget_pwd)
    TextView tvSdkLoginSubmitForgetPwd;
    @BindView(R.id.punk_sdk_btn_login_submit)
    Button btnSdkLoginSubmit;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;

    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;

    private RecordUserAdapter pw_adapter;
    private PopupWindow pw_select_user;
    private List<UserInfo> userInfoList;

    private ViewStackManager viewStackManager;

    /**
     * The one- and two-argument constructors pass through to the three-argument one, so initView
     * runs exactly once whichever constructor the framework calls.
     */
    public PunkLoginView(@NonNull Context context) {
        this(context, null);
    }

    public PunkLoginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PunkLoginView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout is attached to this FrameLayout, so ButterKnife.bind(this) must come after
        // it; the required-view lookups fail if it runs first.
        LayoutInflater.from(getContext()).inflate(R.layout.punk_sdk_include_login_standard, this);
        ButterKnife.bind(this);
        // Panel width is the shorter screen side minus a margin of 30/360 of that side on each
        // edge, using integer division. For example, on a 1080x1920 screen: screen=1080,
        // dp30=30*1080/360=90, width=1080-180=900.
        int screen = Math.min(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
        int dp30 = 30 * screen / 360;
        sdkRlLogin.getLayoutParams().width = screen - dp30 * 2;

        viewStackManager = ViewStackManager.getInstance();

        //读取最近一次登录记录
        UserInfo userInfoLast = UserLoginInfodao.getInstance(Utils.getApp()).getUserInfoLast();
        // The last record is prefilled only when both its username and password are non-empty, so
        // a partial record leaves both fields blank.
        if(userInfoLast != null && !TextUtils.isEmpty(userInfoLast.username)
                && !TextUtils.isEmpty(userInfoLast.password)){
            etLoginAccount.setText(userInfoLast.username);
            // Moves the cursor to the end of the prefilled account name.
            etLoginAccount.setSelection(userInfoLast.username.length());
            etSdkLoginPwd.setText(userInfoLast.password);
            // A stored password starting with "###" hides the show-password toggle, so that
            // password can never be shown as plain text.
            if(userInfoLast.password.startsWith("###")){
                cbSdkShowPwd.setVisibility(GONE);
            }
        }

        // Called directly once because the checked-change listener fires only on a change; this
        // applies the initial masking to the prefilled password.
        pwdCheckChanged();
        EditTextUtil.setEditTextInhibitInputSpace(etLoginAccount);
        EditTextUtil.setEditTextInhibitInputSpace(etSdkLoginPwd);
    }

    @OnClick({R.id.punk_sdk_btn_login_submit, R.id.punk_sdk_ib_login_user_select, R.id.punk_sdk_tv_login_submit_forget_pwd,
                R.id.tv_agreement, R.id.punk_sdk_tv_register, R.id.tv_goto_agreement, R.id.punk_sdk_tv_phone_login})
    public void actionClick(View v){
        // The clicked view is disabled for 200 ms before dispatch, on top of the debouncing
        // listener installed by the binding.
        delayTime200Click(v);
        switch (v.getId()) {
            case R.id.punk_sdk_btn_login_submit:
                login();
                break;
            case R.id.punk_sdk_ib_login_user_select:
                // The account row's width is read at click time, but it only sizes the popup when
                // the popup is first created, because the popup is cached afterwards.
                userselect(llAccount, llAccount.getWidth());
                break;
            case R.id.punk_sdk_tv_login_submit_forget_pwd:
                // The forgot-password panel is pushed only after the customer-service request
                // succeeds, and it then receives the returned info.
                PunkSdkManager.getInstance().customerService(new BaseServerCallback<CustomerServiceInfo>() {
                    @Override
                    public void onSuccess(CustomerServiceInfo customerServiceInfo, String msg) {
                        viewStackManager.addView(getUserActivity().getPunkForgetPasswordView());
                        getUserActivity().getPunkForgetPasswordView().setCustomerServiceInfo(customerServiceInfo);
                    }
                });
                break;
            case R.id.punk_sdk_tv_register:
                //跳转的注册页面
                viewStackManager.addView(getUserActivity().getPunkUserNameRegisterView(PunkUserNameRegisterView.TYPE_USERNAME_REGISTER));
                break;
            case R.id.tv_agreement:
                // Tapping the agreement label toggles the checkbox the same way tapping the box
                // does.
                cbAgreement.setChecked(!cbAgreement.isChecked());
                break;
            case R.id.punk_sdk_tv_phone_login:
                viewStackManager.addView(getUserActivity().getPunkPhoneLoginView());
                break;
            case R.id.tv_goto_agreement:
                getUserAgreement();
                break;
        }
    }

    //获取用户许可协议
    private void getUserAgreement() {
        // On success, the agreement's title and HTML body go to WebViewActivity under the keys
        // "title" and "htmlText". A failed request leaves the screen as it is.
        NetworkApi.getInstance().getUserAgreement().enqueue(new BaseServerCallback<AgreementBean>() {
            @Override
            public void onSuccess(AgreementBean agreementBean, String msg) {
                String post_title = agreementBean.getPost_title();
                String post_content = agreementBean.getPost_content();
                Map<String, String> map = new HashMap<>();
                map.put("title", post_title);
                map.put("htmlText", post_content);
                PunkSdkManager.getInstance().startPluginActivity(WebViewActivity.class, map);
            }

            @Override
            protected void onError(int statusCode, String errorMsg) {

            }
        });
    }

    private int clickCount = 0;

    /**
     * The checks run in order: agreement first, then password. An empty account is not rejected
     * here and is sent as is.
     */
    private void login() {
        if (!cbAgreement.isChecked()) {
            ToastUtils.showShort(getResources().getString(R.string.punk_sdk_agree_user_agreement));
            return;
        }
        if (TextUtils.isEmpty(getPwd())) {
            ToastUtils.showShort(getResources().getString(R.string.punk_sdk_password_not_empty));
            return;
        }
        // The progress dialog shown here is dismissed in both callbacks, so every path that
        // returns a response closes it.
        DialogUtil.showDialog(getContext(), "登录中...");
        PunkSdkManager.getInstance().login(new Mem(getAccount(), getPwd()),new BaseServerCallback<User>(){
            @Override
            public void onSuccess(User user, String msg) {
                DialogUtil.dismissDialog();
                // A non-null user closes the activity, copies any non-empty float_url into the
                // static NetworkApi.floatUrl, and then reports success with the account and
                // password re-read from the fields. A null user is reported as loginError(-1).
                if(user != null){
                    getUserActivity().callBackFinish();
                    if(!TextUtils.isEmpty(user.float_url)) {
                        NetworkApi.floatUrl=user.float_url;
                    }
                    PunkSdkManager.getInstance().loginSuccess(getAccount(), getPwd(), user);
                }else {
                    getUserActivity().callBackFinish();
                    PunkSdkManager.getInstance().loginError(-1, "登录失败");
                }
            }

            @Override
            public void onError(int statusCode, String errorMsg) {
                // On a server error only the dialog is closed; the form stays filled so the user
                // can retry.
                DialogUtil.dismissDialog();
            }

        });
    }

    /**
     * Acts as a toggle: a second tap while the popup is showing just dismisses it. With no saved
     * accounts, nothing is shown.
     */
    private void userselect(View anchorView, int width) {
        if (pw_select_user != null && pw_select_user.isShowing()) {
            pw_select_user.dismiss();
            return;
        }
        userInfoList = UserLoginInfodao.getInstance(Utils.getApp()).getUserLoginInfo();
        if (userInfoList == null || userInfoList.isEmpty()) {
            return;
        }
        // The adapter and popup are created once and reused. On later openings only
        // notifyDataSetChanged runs, which works because the adapter reads the reassigned
        // userInfoList field directly.
        if (pw_adapter == null) {
            pw_adapter = new RecordUserAdapter();
        }
        if (pw_select_user == null) {
            View contentView = LayoutInflater.from(getUserActivity()).inflate(
                    R.layout.punk_sdk_pop_record_account, null);
            ListView lv_pw = contentView.findViewById(R.id.punk_sdk_lv_pw);
            lv_pw.setCacheColorHint(Color.TRANSPARENT);
            lv_pw.setAdapter(pw_adapter);
            lv_pw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking an entry copies its username and password into the fields and
                    // unchecks show-password so the password is masked. The toggle is hidden again
                    // for "###" passwords.
                    pw_select_user.dismiss();
                    UserInfo userInfo = userInfoList.get(position);
                    etLoginAccount.setText(userInfo.username);
                    etSdkLoginPwd.setText(userInfo.password);
                    cbSdkShowPwd.setChecked(false);
                    cbSdkShowPwd.setVisibility(userInfo.password.startsWith("###") ? View.GONE : View.VISIBLE);
                }
            });

            // The popup is focusable, so it takes touch and key focus while open.
            pw_select_user = new PopupWindow(contentView, width,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);

            // 点击空白处消失用到
            pw_select_user.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pw_select_user.setContentView(contentView);
        } else {
            pw_adapter.notifyDataSetChanged();
        }
        // Drops the popup directly below the account row, with no offset.
        pw_select_user.showAsDropDown(anchorView, 0, 0);

    }

    /**
     * Both getters trim, so leading and trailing spaces never reach the login request.
     */
    private String getAccount(){
        return etLoginAccount.getText().toString().trim();
    }

    private String getPwd(){
        return etSdkLoginPwd.getText().toString().trim();
    }

    /**
     * Casts whatever activity ViewStackManager holds. A ClassCastException follows if it is not a
     * UserActivity.
     */
    public UserActivity getUserActivity() {
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }

    /**
     * Reads the outer userInfoList on every call, so that list must be loaded before the ListView
     * queries it. userselect loads it before creating the adapter.
     */
    private class RecordUserAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return userInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return userInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Row views are recycled, but the delete listener is set again on each bind so it
            // captures the current position.
            if (convertView == null) {
                convertView = LayoutInflater.from(getUserActivity()).inflate(
                        R.layout.punk_sdk_pop_record_account_list_item, null);
            }
            TextView tvUsername = convertView.findViewById(R.id.punk_sdk_tv_username);
            ImageButton ibDelete = convertView.findViewById(R.id.punk_sdk_iv_delete);
            ibDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting the account that is currently in the account field also clears both
                    // input fields.
                    if(etLoginAccount.getText().toString().trim().equals(userInfoList.get(position).username)){
                        etLoginAccount.setText("");
                        etSdkLoginPwd.setText("");
                    }
                    // The record is removed from storage by username and then from the in-memory
                    // list. An emptied list dismisses the popup before the refresh.
                    UserLoginInfodao.getInstance(getUserActivity()).deleteUserLoginByName(userInfoList.get(position).username);
                    userInfoList.remove(position);
                    if (pw_adapter != null) {
                        if (userInfoList.isEmpty()) {
                            pw_select_user.dismiss();
                        }
                        pw_adapter.notifyDataSetChanged();
                    }
                }
            });
            tvUsername.setText(userInfoList.get(position).username);
            return convertView;
        }
    }

    /**
     * 设置按钮点击操作频率
     */
    private void delayTime200Click(final View view){
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 200);
    }

    //提交第三方登录
    private void submitThirdLogin(final ThirdLoginRequestBean thirdLoginRequestBean) {
        Oauth oauth = new Oauth();
        oauth.setType(thirdLoginRequestBean.getType());
        oauth.setOpen_id(thirdLoginRequestBean.getOpenid());
        oauth.setAccess_token(thirdLoginRequestBean.getAccess_token());
        try {
            int expires_date = Integer.parseInt(thirdLoginRequestBean.getExpires_date());
            oauth.setExpires_date(expires_date);
        } catch (Exception e) {
            oauth.setExpires_date(0);
        }
        oauth.setNickname(thirdLoginRequestBean.getNickname());
        oauth.setHead_img(thirdLoginRequestBean.getHead_img());
        PunkSdkManager.getInstance().loginOauth(oauth, new BaseServerCallback<User>() {
            @Override
            public void onSuccess(User user, String s) {
                // Mirrors login's success path, except that success is reported with null account
                // and password because none were typed.
                if(user != null){
                    getUserActivity().callBackFinish();
                    if(!TextUtils.isEmpty(user.float_url)) {
                        NetworkApi.floatUrl=user.float_url;
                    }
                    PunkSdkManager.getInstance().loginSuccess(null, null, user);
                }
                else {
                    getUserActivity().callBackFinish();
                    PunkSdkManager.getInstance().loginError(-1, "登录失败");
                }
            }
        });
    }

    @OnCheckedChanged(R.id.punk_sdk_cb_show_pwd)
    public void pwdCheckChanged() {
        etSdkLoginPwd.setSelection(etSdkLoginPwd.getText().length());
        etSdkLoginPwd.setTransformationMethod(cbSdkShowPwd.isChecked()
                ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
    }
}
