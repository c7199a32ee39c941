/*
 * Phone-number login panel: it inflates its layout, sizes it from the shorter screen edge,
 * pre-fills the last saved username when that looks like a mobile number, and routes every bound
 * click through actionClick. Requesting a code needs a valid number and the agreement checkbox;
 * once the server accepts, a one-second countdown on the shared Handler keeps the code button
 * disabled. Confirming needs the checkbox and sends the number and code to the SDK manager, which
 * reports success or failure after the activity is finished. Switching to account login or
 * registration shows the other view from UserActivity before this one is removed from
 * ViewStackManager.
 */
package com.evnetix.sdkcore.ui.view;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.evnetix.game.sdk.db.impl.UserLoginInfodao;
import com.evnetix.game.sdk.domain.UserInfo;
import com.evnetix.sdkcore.PunkSdkManager;
import com.evnetix.sdkcore.R;
import com.evnetix.sdkcore.domain.BaseServerCallback;
import com.evnetix.sdkcore.domain.NetworkApi;
import com.evnetix.sdkcore.domain.pojo.AgreementBean;
import com.evnetix.sdkcore.domain.pojo.Sms;
import com.evnetix.sdkcore.domain.pojo.User;
import com.evnetix.sdkcore.ui.activity.UserActivity;
import com.evnetix.sdkcore.ui.activity.WebViewActivity;
import com.evnetix.sdkcore.ui.floatview.util.DisplayUtil;
import com.evnetix.sdkcore.util.DialogUtil;
import com.evnetix.sdkcore.util.EditTextUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号登录视图-滑动布局
 *
 */
public class PunkPhoneLoginView extends FrameLayout {

    @BindView(R.id.punk_sdk_rl_login)
    LinearLayout sdkRlLogin;//登录布局
    @BindView(R.id.et_account)
    EditText etAccount;//手机号输入
    @BindView(R.id.et_code)
    EditText etCode;//验证码输入
    @BindView(R.id.punk_sdk_tv_code)
    TextView btnCode;//获取验证码

    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;//协议勾选按钮
    @BindView(R.id.punk_sdk_login_back)
    TextView tvBack;//账号登录
    @BindView(R.id.punk_sdk_tv_account_register)
    TextView tvAccountReg;//账号注册

    /**
     * Singleton stack captured in initView and used to swap this panel for the other login views.
     */
    private ViewStackManager viewStackManager;
    /**
     * Bound to the looper of the thread that constructs the view; it only runs the code countdown,
     * and sendSms clears it before starting a new one.
     */
    Handler handler = new Handler();
    public PunkPhoneLoginView(@NonNull Context context) {
        this(context,null);
    }

    public PunkPhoneLoginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PunkPhoneLoginView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // The layout is attached to this view before binding, because ButterKnife.bind looks the
        // fields up among these children and they stay null until it runs.
        LayoutInflater.from(getContext()).inflate(R.layout.punk_sdk_phone_login_view,this);
        ButterKnife.bind(this);
        viewStackManager = ViewStackManager.getInstance();
        //根据屏幕较短的一条边计算登录布局的宽度
        int min = Math.min(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
        // Integer arithmetic on the shorter edge: for min 720 the margin is 720*30/360 = 60, so
        // the panel width becomes 720 - 120 = 600.
        int marin = min * 30 / 360;//登录布局的左右外边距
        ViewGroup.LayoutParams lp = sdkRlLogin.getLayoutParams();
        lp.width = min - marin * 2;
        //禁止输入空格
        EditTextUtil.setEditTextInhibitInputSpace(etAccount);
        EditTextUtil.setEditTextInhibitInputSpace(etCode);

        // Only the most recent saved login is consulted; a username that is not a simple mobile
        // number leaves the field empty.
        UserInfo userInfo = UserLoginInfodao.getInstance(Utils.getApp()).getUserInfoLast();
        if (userInfo!=null && !TextUtils.isEmpty(userInfo.username) && RegexUtils.isMobileSimple(userInfo.username)){
            etAccount.setText(userInfo.username);
        }
    }
    /**
     * 按钮点击事件
     */
    @OnClick({R.id.punk_sdk_btn_confirm, R.id.punk_sdk_tv_code, R.id.punk_sdk_tv_login,R.id.tv_agreement,
            R.id.punk_sdk_tv_register,R.id.tv_goto_agreement})
    public void actionClick(View view) {
        switch (view.getId()) {
            case R.id.punk_sdk_btn_confirm://确认按钮
                confirmLogin();
                break;
            case R.id.punk_sdk_tv_code:
                sendSms();
                break;
            case R.id.punk_sdk_tv_login://账号登录
                // The next view is shown before this one is removed from the stack, the same order
                // the register case uses.
                viewStackManager.showView(getUserActivity().getPunkLoginView());
                viewStackManager.removeView(this);
                break;
            case R.id.punk_sdk_tv_register://注册
                viewStackManager.showView(getUserActivity().getPunkUserNameRegisterView(PunkUserNameRegisterView.TYPE_USERNAME_REGISTER));
                viewStackManager.removeView(this);
                break;
            case R.id.tv_agreement:
                // Tapping the agreement text flips the checkbox, as a tap on the box itself would.
                cbAgreement.setChecked(!cbAgreement.isChecked());
                break;
            case R.id.tv_goto_agreement:
                getUserAgreement();
                break;
            default:
                break;
        }
    }

    /**
     * 获取用户协议
     */
    private void getUserAgreement() {
        // onError is empty, so a failed request opens nothing and shows no message.
        NetworkApi.getInstance().getUserAgreement().enqueue(new BaseServerCallback<AgreementBean>() {
            @Override
            protected void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(AgreementBean data, String msg) {
                String title = data.getPost_title();
                String htmlText = data.getPost_content();
                Map<String, String> params = new HashMap<>();
                params.put("title", title);
                params.put("htmlText", htmlText);
                // The agreement title and HTML body are passed to WebViewActivity under the keys
                // title and htmlText.
                PunkSdkManager.getInstance().startPluginActivity(WebViewActivity.class, params);
            }
        });
    }

    /**
     * 获取验证码
     */
    private void sendSms() {
        // The number is checked before the agreement, so an invalid number is reported even when
        // the box is unchecked.
        if (!RegexUtils.isMobileSimple(getAccount())) {
            ToastUtils.showShort(getResources().getString(R.string.punk_sdk_correct_phone));
            return;
        }
        if (!cbAgreement.isChecked()){
            ToastUtils.showShort(getResources().getString(R.string.punk_sdk_agree_user_agreement));
            return;
        }
        PunkSdkManager.getInstance().send(new Sms(4, getAccount()), new BaseServerCallback() {
            @Override
            public void onSuccess(Object data, String msg) {
                // The countdown starts only after the server accepts the request; a second send
                // restarts it instead of running a second one.
                handler.removeCallbacksAndMessages(null);
                startCodeTime(60);
            }
        });
    }

    /**
     * 获取验证码计时
     */
    private void startCodeTime(int sec){
        // The remaining seconds live in the button's tag, which the delayed runnable reads back;
        // startCodeTime(60) shows 60 and disables the button, each second stores one less, and at
        // 0 the button is enabled again with its label restored.
        btnCode.setTag(sec);
        if (sec <= 0){
            btnCode.setText("获取");
            btnCode.setEnabled(true);
        }else {
            btnCode.setEnabled(false);
            btnCode.setText(sec+"秒");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int sec = (int) btnCode.getTag();
                    startCodeTime(sec-1);
                }
            },1000);
        }
    }

    /**
     * 获取手机号
     */
    private String getAccount() {
        // Trimmed, so the regex checks and the request see the number without surrounding
        // whitespace.
        return etAccount.getText().toString().trim();
    }

    /**
     * 获取验证码
     */
    private String getCode(){
        return etCode.getText().toString().trim();
    }

    public UserActivity getUserActivity() {
        // Casts the activity held by the stack manager; any other activity type would fail here
        // with a ClassCastException.
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }

    /**
     * 手机号登录
     */
    private void confirmLogin() {
        // Only the agreement is checked here; the number and code go to the server as typed after
        // trimming.
        if (!cbAgreement.isChecked()){
            ToastUtils.showShort(getResources().getString(R.string.punk_sdk_agree_user_agreement));
            return;
        }
        // The progress dialog is dismissed only in onSuccess below.
        DialogUtil.showDialog(getContext(), "登录中...");
        PunkSdkManager.getInstance().loginm(new Sms(2,getAccount(),getCode()), new BaseServerCallback<User>() {
            @Override
            public void onSuccess(User data, String msg) {
                DialogUtil.dismissDialog();
                // Both branches call callBackFinish before reporting, so the result goes to the
                // SDK manager after the login activity is told to finish.
                if (data != null) {
                    getUserActivity().callBackFinish();
                    /**
                     * 登录成功返回float的接口地址
                     */
                    if (!TextUtils.isEmpty(data.float_url)) {
                        // A blank float_url leaves the previously stored static address unchanged.
                        NetworkApi.floatUrl = data.float_url;
                    }
                    // The account is read from the field when the response arrives, not when the
                    // request was made.
                    String account = getAccount();
                    PunkSdkManager.getInstance().loginSuccess(account, data.password,data);
                } else {
                    getUserActivity().callBackFinish();
                    PunkSdkManager.getInstance().loginError(-1, "登录失败");
                }
            }
        });
    }

}
