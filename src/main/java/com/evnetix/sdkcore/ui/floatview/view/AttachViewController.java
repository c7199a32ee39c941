/*
 * Manages the float button on the main game activity. showFloatView builds the button on the UI
 * thread, and builds a new one whenever the main activity changes. While the button is dragged,
 * the button calls showDropArea, refreshDropAreaState and hideDropArea to show a drop area that
 * hides it. A tap opens the float menu through showFloatMenuActivity. cleanUpBeforeDestroy removes
 * both windows and forgets the host.
 */
package com.evnetix.sdkcore.ui.floatview.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.evnetix.sdkcore.PunkSdkManager;
import com.evnetix.sdkcore.domain.NetworkApi;
import com.evnetix.sdkcore.ui.activity.FloatMenuWebActivity;
import com.evnetix.sdkcore.ui.floatview.util.DisplayUtil;
import com.evnetix.sdkcore.ui.floatview.view.widget.SdkFloatButton;

/**
 * The float button on the game activity, the user centre it opens, and the "drop here to hide"
 * area shown while it is dragged (a second window across the bottom middle of the screen).
 */
public class AttachViewController {
    /**
     * ARGB values: the black has alpha 0x99 (153 of 255, about 60% opaque), and the active red has
     * alpha 0xCC (about 80%).
     */
    private static final int DROP_AREA_COLOR = 0x99000000;
    private static final int DROP_AREA_ACTIVE_COLOR = 0xCCE53935;

    /**
     * The activity whose window holds the button; null after cleanup, which also blocks
     * showDropArea.
     */
    private Activity host;
    private SdkFloatButton floatButton;
    private WindowManager dropAreaWindowManager;
    private TextView dropArea;

    public void showFloatView() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing while no main activity is known.
                Activity activity = PunkSdkManager.getInstance().getMainActivity();
                if (activity == null) {
                    return;
                }
                // A new activity gets a new button, because a window belongs to the activity it
                // was added through.
                if (floatButton == null || host != activity) {
                    // Removes the drop area and the old button window before the old host is
                    // dropped.
                    cleanUpBeforeDestroy();
                    host = activity;
                    floatButton = new SdkFloatButton(AttachViewController.this, activity);
                }
                floatButton.show();
            }
        });
    }

    public void hideFloatView() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (floatButton != null) {
                    floatButton.hide(true);
                }
            }
        });
    }

    /**
     * Back is allowed to close the menu page, because FORBID_BACK_CLOSE is false.
     */
    public void showFloatMenuActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("url", NetworkApi.getInstance().getFloatApi());
        bundle.putBoolean(FloatMenuWebActivity.FORBID_BACK_CLOSE, false);
        PunkSdkManager.getInstance().startPluginActivity(FloatMenuWebActivity.class, bundle);
    }

    public void cleanUpBeforeDestroy() {
        // Runs first, while dropAreaWindowManager still points at the old host's manager.
        hideDropArea();
        if (floatButton != null) {
            floatButton.cleanUpBeforeDestroy();
        }
        // Nulled even when it was already null, so the next showFloatView always builds a new
        // button.
        floatButton = null;
        host = null;
    }

    public void showDropArea() {
        // Only one drop area at a time, and only while a host is set.
        if (dropArea != null || host == null) {
            return;
        }
        Rect area = dropAreaRect();
        dropArea = new TextView(host);
        dropArea.setText("拖到此处隐藏悬浮球");
        dropArea.setTextColor(Color.WHITE);
        dropArea.setGravity(Gravity.CENTER);
        dropArea.setBackgroundColor(DROP_AREA_COLOR);
        // FLAG_NOT_TOUCHABLE lets touches pass through to the button's window, so the drag goes
        // on. FLAG_NOT_FOCUSABLE keeps key input with the game.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(area.width(), area.height(),
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Kept so that hideDropArea removes the view through the manager it was added to.
        dropAreaWindowManager = host.getWindowManager();
        dropAreaWindowManager.addView(dropArea, lp);
    }

    public void hideDropArea() {
        if (dropArea != null) {
            dropAreaWindowManager.removeView(dropArea);
            dropArea = null;
        }
    }

    /**
     * Whether the raw screen point lies in the drop area; a shown area is highlighted while it does.
     */
    public boolean refreshDropAreaState(int x, int y) {
        // Uses the screen rectangle, not the shown view, so the answer is the same whether or not
        // the area is visible.
        boolean inside = dropAreaRect().contains(x, y);
        if (dropArea != null) {
            dropArea.setBackgroundColor(inside ? DROP_AREA_ACTIVE_COLOR : DROP_AREA_COLOR);
        }
        return inside;
    }

    private static Rect dropAreaRect() {
        int width = DisplayUtil.getScreenWidth();
        int height = DisplayUtil.getScreenHeight();
        // Middle half of the screen width, 80 dp from the bottom. For example, on a 1080×1920
        // screen at density 3 the rectangle is (270, 1680, 810, 1920). Rect.contains leaves out
        // the right and bottom edges, so a point with y = 1920 is outside.
        return new Rect(width / 4, height - SizeUtils.dp2px(80), width - width / 4, height);
    }
}
