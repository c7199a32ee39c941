/*
 * Runs the quick-login screen that acts when the view is made visible. It logs in with the last
 * saved username and password, sends a saved mobile number with no password to phone login, or
 * gets a new account from the server through the username register view and registers it. A
 * spinning loader and the account name show meanwhile. The failure callbacks it overrides, and the
 * change-account tap, put the login view on the ViewStackManager stack and remove this view.
 * Success replies act only after a delay posted on the shared handler, so change account and
 * detaching from the window can cancel a pending finish by clearing that handler.
 */
package com.evnetix.sdkcore.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.evnetix.game.sdk.db.impl.UserLoginInfodao;
import com.evnetix.game.sdk.domain.UserInfo;
import com.evnetix.sdkcore.PunkSdkManager;
import com.evnetix.sdkcore.R;
import com.evnetix.sdkcore.SdkConfig;
import com.evnetix.sdkcore.SdkConstant;
import com.evnetix.sdkcore.domain.BaseServerCallback;
import com.evnetix.sdkcore.domain.NetworkApi;
import com.evnetix.sdkcore.domain.pojo.Mem;
import com.evnetix.sdkcore.domain.pojo.Result;
import com.evnetix.sdkcore.domain.pojo.User;
import com.evnetix.sdkcore.ui.activity.UserActivity;
import com.evnetix.sdkcore.ui.floatview.util.DisplayUtil;

import retrofit2.Call;

public class PunkFastLoginView extends FrameLayout {

    @BindView(R.id.punk_sdk_iv_fastLoading)
    ImageView ivFastLoading;
    @BindView(R.id.punk_sdk_tv_fastUserName)
    TextView tvFastUserName;
    @BindView(R.id.punk_sdk_tv_fastChangeAccount)
    TextView tvFastChangeAccount;

    /**
     * Taken from ViewStackManager.getInstance() in setupUI; every screen switch in this view goes
     * through it.
     */
    private ViewStackManager viewStackManager;
    @BindView(R.id.punk_sdk_ll_fast_login)
    LinearLayout llFastLogin;

    public PunkFastLoginView(@NonNull Context context) {
        this(context, null);
    }

    public PunkFastLoginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so inflation, binding and the loader animation happen once
     * per instance however the view is created.
     */
    public PunkFastLoginView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupUI();
    }

    private void setupUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.punk_sdk_include_fast_login, this);
        // Binding must follow inflation because it finds the inflated child views by id;
        // llFastLogin is null until then.
        ButterKnife.bind(this);
        // The card width is the shorter screen side minus a margin of 20 px per 360 px on each
        // side: for a 1080-px short side the margin is 20*1080/360 = 60 and the width 960.
        int screenMinWidth = Math.min(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
        int marginHorizontal = 20 * screenMinWidth / 360;
        llFastLogin.getLayoutParams().width = screenMinWidth - marginHorizontal * 2;
        viewStackManager = ViewStackManager.getInstance();
        ivFastLoading.setAnimation(rotaAnimation());
    }

    private Animation rotaAnimation() {
        // Turns the image about its centre from 0 to 355 degrees in 888 ms at constant speed, then
        // restarts at 0 without end, giving the loading spinner.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 355,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(888);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setStartOffset(0);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        return rotateAnimation;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The flow runs on each call with VISIBLE, after the superclass has applied the
        // visibility; other values only change visibility.
        if (visibility == VISIBLE) {
            // The auto-login preference counts as true when it was never stored.
            if (SPUtils.getInstance().getBoolean(SdkConstant.SP_LOCAL_AUTO_LOGIN_KEY, true)) {
                // Clears any name left from an earlier run before the saved record is read.
                setFastUserName("");
                UserInfo info = UserLoginInfodao.getInstance(getUserActivity()).getUserInfoLast();
                if (info != null) {
                    // With full saved credentials the login view is removed from the stack and the
                    // name shown before submitLogin sends them; the return skips the register path
                    // below.
                    if (!TextUtils.isEmpty(info.username) && !TextUtils.isEmpty(info.password)) {
                        viewStackManager.removeView(getUserActivity().getPunkLoginView());
                        setFastUserName(info.username);
                        submitLogin(info.username, info.password);
                        return;
                    }else if(!TextUtils.isEmpty(info.username) && TextUtils.isEmpty(info.password) && RegexUtils.isMobileSimple(info.username)){
                        //手机验证码登录
                        viewStackManager.showView(getUserActivity().getPunkPhoneLoginView());
                        // A saved username with no password that passes the simple mobile check
                        // leads to the phone login view instead, and this view leaves the stack.
                        viewStackManager.removeView(this);
                        return;
                    }
                }
            }
            // Reached when the preference is off, there is no usable saved record, or the saved
            // name has no password and fails the mobile check; auto_login equal to 1 or the
            // preference being off sends the user to manual login.
            if ((SdkConstant.auto_login == 1) || (!SPUtils.getInstance().getBoolean(SdkConstant.SP_LOCAL_AUTO_LOGIN_KEY, true))) {
                viewStackManager.addView(getUserActivity().getPunkLoginView());
                viewStackManager.removeView(this);
            } else {
                // Otherwise an account is requested through the username register view, kept in
                // registerView so the nested callbacks can reach it.
                registerView = getUserActivity().getPunkUserNameRegisterView(PunkUserNameRegisterView.TYPE_USERNAME_REGISTER);
                registerView.getRegOne(new BaseServerCallback<User>() {
                    @Override
                    public void onSuccess(User result, String msg) {
                        // A reply without both username and password ends the flow here, leaving
                        // this view on screen with its loader.
                        if(TextUtils.isEmpty(result.username)|| TextUtils.isEmpty(result.password))
                            return;
                        setFastUserName(result.username);
                        // The returned pair is then registered; on success the activity finishes
                        // and login success is reported after 1 s, with the credentials from the
                        // first reply and the User from the second.
                        registerView.registerUser(result.username, result.password, new BaseServerCallback<User>() {
                            @Override
                            public void onSuccess(final User user, String message) {
                                // A reply that comes after change account is dropped.
                                if (getParent() == null) {
                                    return;
                                }
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getUserActivity().callBackFinish();
                                        PunkSdkManager.getInstance().loginSuccess(result.username, result.password, user);
                                    }
                                }, 1000);
                            }

                            @Override
                            public void onFailure(Call call, Throwable t) {
                                viewStackManager.addView(getUserActivity().getPunkLoginView());
                                viewStackManager.removeView(PunkFastLoginView.this);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<Result<User>> call, Throwable t) {
                        // The base failure handling runs first, then the user is sent to manual
                        // login.
                        super.onFailure(call, t);
                        viewStackManager.addView(getUserActivity().getPunkLoginView());
                        viewStackManager.removeView(PunkFastLoginView.this);
                    }
                });
            }
        }
    }

    /**
     * Set only on the register path of setVisibility; null before that.
     */
    private PunkUserNameRegisterView registerView;

    private void setFastUserName(String fastUserName) {
        // Null becomes the empty string so the label is simply cleared.
        if (TextUtils.isEmpty(fastUserName)) fastUserName = "";
        tvFastUserName.setText(fastUserName);
    }

    /**
     * Created while the view is constructed, so it posts to that thread's looper; it holds only
     * the delayed finish runnables, which is why clearing all its callbacks cancels a pending
     * login finish.
     */
    Handler handler = new Handler();

    /**
     * Logs in with the given credentials. On success it waits 3 s before finishing the activity,
     * and tapping change account before or during that wait cancels the pending finish.
     */
    public void submitLogin(final String userName, final String password) {
        // The credentials are wrapped in a Mem and sent through PunkSdkManager.login; success and
        // error replies arrive in the callback below.
        PunkSdkManager.getInstance().login(new Mem(userName, password), new BaseServerCallback<User>() {
            @Override
            public void onSuccess(final User user, String message) {
                // A reply that comes after change account (this view has left the stack) is dropped.
                if (getParent() == null) {
                    return;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A success reply carrying no User still ends as a failed login: the
                        // activity finishes and loginError is reported with code -1.
                        if (null != user) {
                            getUserActivity().callBackFinish();
                            if (!TextUtils.isEmpty(user.float_url)) {
                                // A non-empty float URL from the server replaces the shared
                                // NetworkApi.floatUrl before success is reported.
                                NetworkApi.floatUrl = user.float_url;
                            }
                            PunkSdkManager.getInstance().loginSuccess(userName, password, user);
                        } else {
                            getUserActivity().callBackFinish();
                            PunkSdkManager.getInstance().loginError(-1, "登录失败");
                        }
                    }
                }, 3000);
            }

            @Override
            public void onError(int code, String message) {
                // On a server error the user lands on the manual login view and this view leaves
                // the stack.
                viewStackManager.addView(getUserActivity().getPunkLoginView());
                viewStackManager.removeView(PunkFastLoginView.this);
            }
        });
    }

    @OnClick(R.id.punk_sdk_tv_fastChangeAccount)
    public void fastChangeAccount() {
        SdkConfig.HAS_SWITCH_LITTLE_ACCOUNT = false;
        // Cancelling before the view swap keeps a reply that is waiting out its delay from calling
        // callBackFinish after the login view is shown.
        if (null != handler) handler.removeCallbacksAndMessages(null);
        viewStackManager.addView(getUserActivity().getPunkLoginView());
        viewStackManager.removeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any pending delayed finish once the view leaves the window.
        if (null != handler) handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the first child's side margins are reset, to the
        // punk_sdk_activity_horizontal_margin dimension read for the new configuration; the width
        // set in setupUI is not recomputed.
        if (getChildCount() > 0) {
            LayoutParams childView0LayoutParams = (LayoutParams) getChildAt(0).getLayoutParams();
            childView0LayoutParams.leftMargin = (int) getResources().getDimension(R.dimen.punk_sdk_activity_horizontal_margin);
            childView0LayoutParams.rightMargin = childView0LayoutParams.leftMargin;
        }
    }

    public UserActivity getUserActivity() {
        // Assumes the activity held by ViewStackManager is a UserActivity; the cast throws
        // otherwise.
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }
}
