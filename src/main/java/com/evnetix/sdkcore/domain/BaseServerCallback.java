/*
 * Retrofit callback base that unwraps a Result envelope and routes it by code. Codes 200 and 50000
 * reach onSuccess, and 1002 gets its own token handling. Every other code, along with HTTP
 * failures, null bodies and network errors, goes to dispatchError, which closes any dialog, may
 * show a toast, and then calls onError. Subclasses must supply onSuccess and may override onError.
 */
package com.evnetix.sdkcore.domain;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evnetix.sdkcore.PunkSdkManager;
import com.evnetix.sdkcore.SdkConstant;
import com.evnetix.sdkcore.domain.pojo.Result;
import com.evnetix.sdkcore.util.DialogUtil;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能: 服务端响应
 */
public abstract class BaseServerCallback<T> implements Callback<Result<T>> {

    private static final int SUCCESS_CODE = 200;

    private static final int INNER_ERROR = -1;

    private static final int TOKEN_ERROR = 1002;

    private int TYPE_NORMAL_LOGOUT = 1;

    private int TYPE_SWITCH_ACCOUNT = 2;

    private int TYPE_TOKEN_INVALID = 3;

    /**
     * 50000 需要认证
     */
    private static final int CPAY_CODE = 50000;
    /**
     * Set only by the constructor. When false, the toast is skipped for every error sent through
     * dispatchError.
     */
    private boolean showToast = true;

    public BaseServerCallback() {
    }

    public BaseServerCallback(boolean showToast) {
        this.showToast = showToast;
    }

    @Override
    public void onResponse(Call<Result<T>> call, Response<Result<T>> response) {
        if (response.isSuccessful()) {
            try {
                Result<T> result = response.body();
                if (result != null) {
                    if (result.code == SUCCESS_CODE) {
                        onSuccess(result.data, result.msg);
                    } else if (result.code == TOKEN_ERROR) {
                        // A token error bypasses dispatchError, so no dialog is closed and no
                        // toast is shown. The saved phone_token is blanked on both paths.
                        SPUtils.getInstance().put("phone_token", "");
                        if (SdkConstant.callPhoneTokenApi) {
                            onError(result.code, result.msg);
                        } else {
                            PunkSdkManager.getInstance().logoutExecute(TYPE_TOKEN_INVALID);
                        }
                    } else if (result.code == CPAY_CODE) {
                        // Code 50000 counts as success and passes the data on, but with a fixed
                        // prompt in place of the server's msg.
                        onSuccess(result.data, "请认证");
                    } else {
                        dispatchError(result.code, result.msg);
                    }
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                dispatchError(INNER_ERROR, "格式解析出错，请稍后重试");
                return;
            }
        }
        
        // Reached for a non-2xx status or a null body. An exception thrown inside onSuccess is
        // caught above and reported with this same parse message.
        dispatchError(INNER_ERROR, "格式解析出错，请稍后重试");
    }

    @Override
    public void onFailure(Call<Result<T>> call, Throwable t) {
        t.printStackTrace();
        // NoNetworkException extends IOException, so it also gets the network message. Anything
        // else gets the server-busy message.
        if (t instanceof IOException) {
            dispatchError(INNER_ERROR, "网络不给力哦，请检查网络设置");
        } else {
            dispatchError(INNER_ERROR, "服务器忙，请稍后重试");
        }
    }

    private void dispatchError(int errorCode, String errorMsg) {
        DialogUtil.dismissDialog();
        if (showToast) {
            ToastUtils.showLong(errorMsg);
        }
        onError(errorCode, errorMsg);
    }

    public abstract void onSuccess(T data, String msg);

    protected void onError(int errorCode, String errorMsg) {
    }
}
