/*
 * Drives the forgot-password screen: the user types an account, requests an SMS code and submits
 * it for server verification. A match opens the reset-password view with the account, the server's
 * FindPasswordInfo and the customer-service info. The code button runs a 60-second countdown kept
 * in its tag and driven by the handler, which is cleared on a resend and on detaching. A back
 * button returns to the login view, and a clickable customer-service link opens support with
 * whatever CustomerServiceInfo has been set.
 */
package com.evnetix.sdkcore.ui.view;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.evnetix.sdkcore.PunkSdkManager;
import com.evnetix.sdkcore.R;
import com.evnetix.sdkcore.domain.BaseServerCallback;
import com.evnetix.sdkcore.domain.pojo.CustomerServiceInfo;
import com.evnetix.sdkcore.domain.pojo.FindPasswordInfo;
import com.evnetix.sdkcore.domain.pojo.Sms;
import com.evnetix.sdkcore.ui.activity.UserActivity;
import com.evnetix.sdkcore.ui.floatview.util.DisplayUtil;

public class PunkForgetPasswordView extends FrameLayout {
    @BindView(R.id.punk_sdk_ll_forget_password)
    LinearLayout llContainer;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.punk_sdk_tv_code)
    TextView tvCode;
    @BindView(R.id.punk_sdk_tv_customer_service)
    TextView tvCustomer;
    private ViewStackManager viewStackManager;

    public PunkForgetPasswordView(@NonNull Context context) {
        this(context, null);
    }

    public PunkForgetPasswordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView runs before initData, so the customer-service link is built before viewStackManager
     * is set; the link reads customerServiceInfo only when tapped.
     */
    public PunkForgetPasswordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initData();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.punk_sdk_forget_password, this);
        ButterKnife.bind(this);
        int screenMinWidth = Math.min(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
        // The side margin is 30 px per 360 px of the shorter screen side: a 720-px side gives
        // 30*720/360 = 60 and a card width of 600.
        int marginHorizontal = 30 * screenMinWidth / 360;
        llContainer.getLayoutParams().width = screenMinWidth - marginHorizontal * 2;
        buildCustomerService();
    }

    private void initData() {
        viewStackManager = ViewStackManager.getInstance();
    }

    @OnClick({R.id.punk_sdk_tv_back, R.id.punk_sdk_tv_code, R.id.punk_sdk_btn_confirm})
    public void actionClick(View v) {
        // All three clickable ids share this handler and are told apart by view id.
        switch (v.getId()) {
            case R.id.punk_sdk_tv_back:
                backToLogin();
                break;
            case R.id.punk_sdk_tv_code:
                sendSms();
                break;
            case R.id.punk_sdk_btn_confirm:
                verifyCode();
                break;
        }
    }

    private String getCode() {
        return etCode.getText().toString().trim();
    }

    private String getAccount() {
        return etAccount.getText().toString().trim();
    }

    public UserActivity getUserActivity() {
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }

    private void sendSms() {
        // The trimmed account is sent as given, with type 4.
        Sms sms = new Sms(4, getAccount());
        PunkSdkManager.getInstance().send(sms, new BaseServerCallback() {
            @Override
            public void onSuccess(Object data, String message) {
                // A second send restarts the countdown instead of running a second one.
                handler.removeCallbacksAndMessages(null);
                startCodeTime(60);
            }
        });
    }

    private void verifyCode() {
        // An empty trimmed code stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(getCode())) {
            ToastUtils.showShort(getResources().getString(R.string.punk_sdk_input_verification));
            return;
        }
        PunkSdkManager.getInstance().passwordSmsVerify(getAccount(), getCode(), new BaseServerCallback<FindPasswordInfo>() {
            @Override
            public void onSuccess(FindPasswordInfo info, String message) {
                gotoResetPassword(info);
            }

            @Override
            protected void onError(int code, String message) {
                // Errors get only the base callback handling; nothing else on the screen changes.
                super.onError(code, message);
            }
        });
    }

    private void gotoResetPassword(FindPasswordInfo info) {
        // The reset view is pushed first, then filled; customerServiceInfo is passed as it stands,
        // null unless setCustomerServiceInfo has run.
        viewStackManager.addView(getUserActivity().getPunkResetPasswordView());
        getUserActivity().getPunkResetPasswordView().initData(getAccount(), info,customerServiceInfo);
    }

    /**
     * Created on the constructing thread's looper; it carries only the countdown ticks.
     */
    Handler handler = new Handler();

    private void startCodeTime(final int countDown) {
        // The tag holds the seconds still left, and each tick reads it back rather than a captured
        // value.
        tvCode.setTag(countDown);
        // At zero or below the button gets its original text back and becomes clickable again,
        // which ends the chain.
        if (countDown <= 0) {
            tvCode.setText(R.string.punk_sdk_input_get_code);
            tvCode.setClickable(true);
            return;
        }
        tvCode.setClickable(false);
        tvCode.setText(countDown + "秒");
        // Each tick reposts itself one second later with the count lowered by one: from 60 the
        // label shows 60 down to 1, and after 60 s the button is enabled again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int countDown = (int) tvCode.getTag();
                startCodeTime(countDown - 1);
            }
        }, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the handler stops the countdown once the view leaves the window.
        handler.removeCallbacksAndMessages(null);
    }

    private void backToLogin() {
        // Shows the login view again and takes this screen off the stack.
        viewStackManager.showView(getUserActivity().getPunkLoginView());
        viewStackManager.removeView(this);

    }

    CustomerServiceInfo customerServiceInfo;

    private void buildCustomerService() {
        String customer = getResources().getString(R.string.punk_sdk_tv_customer_service);
        String contactCustomer = customer + getResources().getString(R.string.punk_sdk_tv_contact_customer_service);
        // The span covers only the appended contact text, from the end of the first string to the
        // end of the joined one.
        int targetStart = customer.length(), targetEnd = contactCustomer.length();
        SpannableString spannableString = new SpannableString(contactCustomer);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // customerServiceInfo is read at tap time, so a value set later through
                // setCustomerServiceInfo is the one used.
                PunkSdkManager.getInstance().openCustomer(customerServiceInfo);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Draws the link in the contact colour with an underline.
                ds.setColor(getResources().getColor(R.color.punk_sdk_color_contact_customer_service));
                ds.setUnderlineText(true);
            }
        }, targetStart, targetEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvCustomer.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tvCustomer.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setCustomerServiceInfo(CustomerServiceInfo info){
        customerServiceInfo = info;
    }
}
