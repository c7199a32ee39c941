/*
 * Shrinks an activity's content view to the visible window height while the soft keyboard covers
 * more than a quarter of the screen, and restores full height otherwise. assistActivity attaches a
 * global layout listener to the first child of android.R.id.content. That child must exist, so the
 * call has to come after the layout is set.
 */
package com.evnetix.sdkcore.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.LogUtils;

public class WebActivityEditTextUtil {
    private View mChildOfContent;
    private int usableHeightPrevious;

    private FrameLayout.LayoutParams frameLayoutParams;

    public static void assistActivity(Activity activity) {
        // The listener it registers keeps the instance alive, so no reference is stored.
        new WebActivityEditTextUtil(activity);
    }

    private WebActivityEditTextUtil(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        LogUtils.e("进来了:"+"WebActivityEditTextUtil");
        mChildOfContent
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            public void onGlobalLayout() {
                                possiblyResizeChildOfContent();
                            }
                        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    // 软键盘占据超过四分之一屏幕高度时，把内容高度缩到可见区域
    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // usableHeightPrevious starts at 0, so the first layout pass always applies a height.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Example: a root of 2000 px with 1200 px visible gives a difference of 800, above
            // 500, so the height becomes 1200. With 1900 px visible the difference is 100, so the
            // height goes back to 2000.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }
}
