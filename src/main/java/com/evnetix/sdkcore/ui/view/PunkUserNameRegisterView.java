/*
 * A FrameLayout screen for creating an account, either with a username the user types or with one
 * fetched from the server (fast mode). initView inflates the layout, binds its views through
 * ButterKnife and sizes the form. switchUI then picks the mode, stores it in registerType and
 * resets the fields. clickConfirm checks the inputs in a fixed order and passes valid ones to
 * registerUser, which calls PunkSdkManager.reg; on success it either gives the user to a caller's
 * callback or finishes the UserActivity and reports the login. Navigation goes through the shared
 * ViewStackManager, which shows the next view and then removes this one.
 */
package com.evnetix.sdkcore.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evnetix.sdkcore.PunkSdkManager;
import com.evnetix.sdkcore.R;
import com.evnetix.sdkcore.SdkConfig;
import com.evnetix.sdkcore.SdkConstant;
import com.evnetix.sdkcore.domain.BaseServerCallback;
import com.evnetix.sdkcore.domain.NetworkApi;
import com.evnetix.sdkcore.domain.pojo.AgreementBean;
import com.evnetix.sdkcore.domain.pojo.Mem;
import com.evnetix.sdkcore.domain.pojo.Result;
import com.evnetix.sdkcore.domain.pojo.User;
import com.evnetix.sdkcore.ui.activity.UserActivity;
import com.evnetix.sdkcore.ui.activity.WebViewActivity;
import com.evnetix.sdkcore.ui.floatview.util.DisplayUtil;
import com.evnetix.sdkcore.util.DialogUtil;
import com.evnetix.sdkcore.util.EditTextUtil;
import com.evnetix.sdkcore.util.ViewUtil;
import com.evnetix.sdkjar.util.RegExpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class PunkUserNameRegisterView extends FrameLayout {
    /**
     * These are the values stored in registerType.
     */
    public static final int TYPE_USERNAME_REGISTER = 1;
    public static final int TYPE_FAST_REGISTER = 2;

    /**
     * These fields are assigned by ButterKnife.bind in initView and stay null until then.
     */
    @BindView(R.id.punk_sdk_rl_login)
    LinearLayout      sdkRlLogin;
    @BindView(R.id.et_account)
    EditText          etAccount;
    @BindView(R.id.et_pwd)
    EditText          etPwd;
    @BindView(R.id.punk_sdk_cb_show_pwd)
    CheckBox          cbShowPwd;
    @BindView(R.id.cb_agreement)
    CheckBox          cbAgreement;
    @BindView(R.id.tv_agreement)
    TextView          tvAgreement;
    @BindView(R.id.tv_goto_agreement)
    TextView          tvGotoAgreement;
    @BindView(R.id.ll_agreement)
    LinearLayout      llAgreement;
    @BindView(R.id.punk_sdk_ll_pwd_again)
    LinearLayout      llPwdAgain;
    @BindView(R.id.punk_sdk_tv_phone_login)
    TextView          tvPhoneLogin;
    @BindView(R.id.et_pwd_again)
    EditText          etPwdAgain;
    @BindView(R.id.punk_sdk_cb_show_pwd_again)
    CheckBox          cbShowPwdAgain;

    private ViewStackManager viewStackManager;
    /**
     * Set only by switchUI. Until the first call it is 0, which matches neither type constant. In
     * that state clickConfirm skips the repeat-password check, and a successful registration saves
     * no picture.
     */
    private int              registerType;

    public PunkUserNameRegisterView(@NonNull Context context) {
        // Both shorter constructors chain into the three-argument one, so every path runs
        // initView.
        this(context, null);
    }

    public PunkUserNameRegisterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PunkUserNameRegisterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's views to this FrameLayout.
        // ButterKnife.bind has to come after, because it looks them up among these children.
        LayoutInflater.from(getContext()).inflate(R.layout.punk_sdk_include_quick_reg, this);
        ButterKnife.bind(this);

        // The form width is the shorter screen side minus a margin of 30/360 of it on each side,
        // so orientation does not change it. For a shorter side of 720, the margin is 720 * 30 /
        // 360 = 60 and the width is 720 - 120 = 600.
        int screenMinWidth = Math.min(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
        int marginHorizontal = screenMinWidth * 30 / 360;
        sdkRlLogin.getLayoutParams().width = screenMinWidth - marginHorizontal * 2;
        viewStackManager = ViewStackManager.getInstance();
        // The checkbox listeners fire only when the state changes, so both masks are applied once
        // here to match the boxes' initial state.
        pwdCheckChanged();
        pwdCheckChangedAgain();
        EditTextUtil.setEditTextInhibitInputSpace(etAccount);
    }

    /**
     * Fills the account from regOne. The password is filled only when user.type is 1 or
     * SdkConstant.auto_login is 2. callback may be null.
     */
    public void getRegOne(final BaseServerCallback<User> callback) {
        PunkSdkManager.getInstance().regOne(new BaseServerCallback<User>() {
            @Override
            public void onSuccess(User user, String msg) {
                etAccount.setText(user.username);
                etAccount.setSelection(etAccount.getText().length());
                if (user.type == 1 || SdkConstant.auto_login == 2) {
                    etPwd.setText(user.password);
                }
                if (callback != null) {
                    callback.onSuccess(user, msg);
                }
            }

            @Override
            public void onFailure(Call<Result<User>> call, Throwable t) {
                // Base handling runs first; after that, the caller's callback is told, if there is
                // one.
                super.onFailure(call, t);
                if (callback != null) {
                    callback.onFailure(call, t);
                }
            }
        });
    }

    public void switchUI(int type) {
        // Stored even for values other than the two constants; those values leave the form as it
        // was.
        registerType = type;
        switch (type) {
            case TYPE_USERNAME_REGISTER:
                // Username mode starts with empty, masked fields and shows the repeat-password row
                // and the phone-login link.
                cbShowPwd.setChecked(false);
                cbShowPwdAgain.setChecked(false);
                etAccount.setText("");
                etPwd.setText("");
                etPwdAgain.setText("");
                llPwdAgain.setVisibility(VISIBLE);
                tvPhoneLogin.setVisibility(VISIBLE);
                break;
            case TYPE_FAST_REGISTER:
                // Fast mode shows the passwords in plain text. Each setChecked that changes the
                // state reruns pwdCheckChanged or pwdCheckChangedAgain through the bound listener.
                cbShowPwd.setChecked(true);
                cbShowPwdAgain.setChecked(true);
                etPwd.setText("");
                // The account is not cleared here. It is replaced when regOne succeeds; on failure
                // it keeps its old text.
                getRegOne(null);
                // The repeat row is hidden, and clickConfirm also skips comparing the two
                // passwords in this mode.
                llPwdAgain.setVisibility(GONE);
                tvPhoneLogin.setVisibility(GONE);
                break;
        }
    }

    @OnClick({R.id.punk_sdk_tv_phone_login, R.id.tv_agreement, R.id.tv_goto_agreement})
    void actionClick(View view) {
        switch (view.getId()) {
            case R.id.punk_sdk_tv_phone_login:
                viewStackManager.showView(getUserActivity().getPunkPhoneLoginView());
                viewStackManager.removeView(PunkUserNameRegisterView.this);
                break;
            case R.id.tv_agreement:
                cbAgreement.setChecked(!cbAgreement.isChecked());
                break;
            case R.id.tv_goto_agreement:
                getUserAgreement();
                break;
        }
    }

    private void getUserAgreement() {
        // Errors reported through onError are ignored, so a failed request shows nothing. On
        // success, the agreement's title and HTML body go to WebViewActivity as the "title" and
        // "htmlText" parameters.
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
                PunkSdkManager.getInstance().startPluginActivity(WebViewActivity.class, params);
            }
        });
    }

    @OnClick(R.id.punk_sdk_tv_login)
    void backLogin() {
        viewStackManager.showView(getUserActivity().getPunkLoginView());
        viewStackManager.removeView(PunkUserNameRegisterView.this);
    }

    @OnCheckedChanged(R.id.punk_sdk_cb_show_pwd)
    public void pwdCheckChanged() {
        // When checked, HideReturnsTransformationMethod shows the text plainly; when unchecked,
        // PasswordTransformationMethod masks it. The cursor is then moved to the end of the text.
        etPwd.setTransformationMethod(
                !cbShowPwd.isChecked() ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod
                        .getInstance());
        etPwd.setSelection(etPwd.getText().length());
    }

    @OnCheckedChanged(R.id.punk_sdk_cb_show_pwd_again)
    public void pwdCheckChangedAgain() {
        // Does the same as pwdCheckChanged for the repeat field, but here the cursor is placed
        // before the transformation changes.
        etPwdAgain.setSelection(etPwdAgain.getText().length());
        etPwdAgain.setTransformationMethod(!cbShowPwdAgain.isChecked() ? PasswordTransformationMethod.getInstance() :
                HideReturnsTransformationMethod
                        .getInstance());
    }

    @OnClick(R.id.punk_sdk_btn_confirm)
    void clickConfirm() {
        // All three inputs are trimmed, so spaces at either end count toward neither the length
        // checks nor the equality checks.
        final String account = etAccount.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        String pwdAgain = etPwdAgain.getText().toString().trim();
        // The checks run in this order. The first failure shows one toast and stops, and
        // registerUser is called only when all of them pass. An account that
        // RegexUtils.isMobileSimple takes as a mobile number is refused before the account pattern
        // is tried.
        if (!cbAgreement.isChecked()) {
            ToastUtils.showShort(getResources().getString(R.string.punk_sdk_agree_user_agreement));
        } else if (RegexUtils.isMobileSimple(account)) {
            ToastUtils.showShort(getResources().getString(R.string.punk_sdk_letter_and_number));
        } else if (!RegExpUtil.isMatchAccount(account)) {
            ToastUtils.showShort(getResources().getString(R.string.punk_sdk_account_six));
        } else if (pwd.length() < 6) {
            ToastUtils.showShort(getResources().getString(R.string.punk_sdk_password_six));
        } else if (RegExpUtil.isSimplePassword(pwd)) {
            ToastUtils.showShort(getResources().getString(R.string.punk_sdk_password));
        } else if (!RegExpUtil.isMatchPassword(pwd)) {
            ToastUtils.showShort(getResources().getString(R.string.punk_sdk_password_six_to_sixteen));
        } else if (pwd.equals(account)) {
            ToastUtils.showShort(getResources().getString(R.string.punk_sdk_account_password_same));
        } else if (registerType == TYPE_USERNAME_REGISTER && !pwdAgain.equals(pwd)) {
            ToastUtils.showShort(getResources().getString(R.string.punk_sdk_toast_password_not_equal));
        } else {
            // A null callback selects registerUser's default outcome: finish the activity and
            // report the login to PunkSdkManager.
            registerUser(account, pwd, null);
        }
    }

    public void registerUser(final String account, final String pwd, final BaseServerCallback callback) {
        PunkSdkManager.getInstance().reg(new Mem(account, pwd), new BaseServerCallback<User>() {
            @Override
            public void onSuccess(User user, String msg) {
                // The view is hidden and the dialog dismissed before the user is checked, so both
                // happen even when the server returns no user.
                setVisibility(GONE);
                DialogUtil.dismissDialog();
                if (user != null) {
                    if (registerType == TYPE_FAST_REGISTER) {
                        // In fast mode only, the form container and the account are passed to
                        // ViewUtil.applyStoragePermissionAndSavePic.
                        ViewUtil.applyStoragePermissionAndSavePic(sdkRlLogin, account);
                    }

                    // An empty float_url leaves the previous NetworkApi.floatUrl in place.
                    if (!TextUtils.isEmpty(user.float_url)) {
                        NetworkApi.floatUrl = user.float_url;
                    }

                    SdkConfig.HAS_CHANGE_ACCOUNT = false;
                    // With a callback, the caller gets the user and neither callBackFinish nor
                    // loginSuccess runs here. Without one, the activity finishes and
                    // PunkSdkManager.loginSuccess receives the account, password and user.
                    if (callback != null) {
                        callback.onSuccess(user, msg);
                    } else {
                        getUserActivity().callBackFinish();
                        PunkSdkManager.getInstance().loginSuccess(account, pwd, user);
                    }
                } else {
                    // A null user finishes the activity and reports loginError with code -1 and a
                    // fixed message.
                    getUserActivity().callBackFinish();
                    PunkSdkManager.getInstance().loginError(-1, "登录失败");
                }
            }

            @Override
            public void onFailure(Call<Result<User>> call, Throwable t) {
                // On failure the view stays visible and no dialog is dismissed here. The base
                // handling runs, then the callback if one was given.
                super.onFailure(call, t);
                if (callback != null) {
                    callback.onFailure(call, t);
                }
            }
        });
    }


    /**
     * Enables the drawing cache and renders the view to a bitmap. It then saves the bitmap through
     * saveImageToGallery and shows a toast with the outcome; an exception while saving gives the
     * same failure toast. The cache is destroyed after the toast.
     */
    private void savePicToAlbum(View view, String account) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        Bitmap bitmap = loadBitmapFromView(view);
        try {
            if (saveImageToGallery(PunkSdkManager.getInstance().getContext(), bitmap)) {
                Toast.makeText(getContext().getApplicationContext(), "账号已保存到手机", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext().getApplicationContext(), "保存到相册失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext().getApplicationContext(), "保存到相册失败", Toast.LENGTH_SHORT).show();
        }
        view.destroyDrawingCache();
    }

    /**
     * Writes the bitmap as a JPEG at quality 60 into a punk_sdk folder under the external storage
     * root, then asks the media scanner to index the file. It returns the result of compress, but
     * sends the scan broadcast even when compress returned false. If the folder cannot be created,
     * opening the stream throws FileNotFoundException, an IOException, and the method returns
     * false.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        //生成路径
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String dirName = "punk_sdk";
        File appDir = new File(root + File.separator + dirName);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The file is named by the current time in milliseconds, so saves made in different
        // milliseconds get different files.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();

            //把文件插入到系统图库
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (isSuccess) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private Bitmap loadBitmapFromView(View v) {
        // Uses the view's current size. Bitmap.createBitmap throws IllegalArgumentException when
        // either dimension is 0.
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(bmp);

        // Lays the view out at the origin with its own size before drawing it into the bitmap's
        // canvas.
        v.layout(0, 0, w, h);
        v.draw(c);

        return bmp;
    }

    private String getAccount() {
        return etAccount.getText().toString().trim();
    }

    private String getPwd() {
        return etPwd.getText().toString().trim();
    }

    public UserActivity getUserActivity() {
        // Casts whatever activity ViewStackManager holds, so a different activity type throws
        // ClassCastException.
        return (UserActivity) ViewStackManager.getInstance().getActivity();
    }
}
