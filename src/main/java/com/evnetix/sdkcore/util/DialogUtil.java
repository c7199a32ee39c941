/*
 * Keeps at most one non-cancelable progress dialog in the shared static field: showing a new one
 * first dismisses and forgets the old, and dismissing clears the field.
 */
package com.evnetix.sdkcore.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的加载中对话框
 */
public class DialogUtil {
    private static ProgressDialog dialog;

    public static void showDialog(Context context, String msg) {
        // Without this the old dialog would stay up with no reference left to close it.
        dismissDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 没有对话框时什么也不做
     */
    public static void dismissDialog() {
        if (dialog == null) {
            return;
        }
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // 所属窗口已销毁
        }
        // Cleared even when dismiss threw, so the next call starts fresh.
        dialog = null;
    }
}
