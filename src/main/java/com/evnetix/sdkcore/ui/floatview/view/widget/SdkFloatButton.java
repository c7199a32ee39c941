/*
 * Shows the SDK's draggable floating logo over an activity and shrinks it to a half logo after it
 * is left alone. show() attaches and animates the button and starts a Timer whose task posts a
 * message to mTimerHandler; the handler swaps in the half-logo drawable and dims the button unless
 * a drag is in progress. The drag listener shows a drop area through the controller and tracks
 * whether the drag stayed at an edge. On release it either half-hides the logo at once or restarts
 * the countdown, and when the controller reports the drop area it hides the float view or opens a
 * hint activity. A click opens the float menu unless a web view open is already flagged.
 */
package com.evnetix.sdkcore.ui.floatview.view.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evnetix.sdkcore.PunkSdkManager;
import com.evnetix.sdkcore.R;
import com.evnetix.sdkcore.ui.activity.PunkSdkFloatHideActivity;
import com.evnetix.sdkcore.ui.floatview.util.DisplayUtil;
import com.evnetix.sdkcore.ui.floatview.util.ui.ViewHelper;
import com.evnetix.sdkcore.ui.floatview.view.AttachViewController;
import com.evnetix.sdkjar.util.local.LocalApi;
import com.evnetix.sdkweb.view.PunkWebView;

import java.util.Timer;
import java.util.TimerTask;

public class SdkFloatButton extends ActivityFloatView {
    private AttachViewController controller;
    private FloatView floatButton;

    private final int sizeLogo;
    private final int mScreenWidth;
    private final int mScreenHeight;
    private final int mScreenHalfWidth;
    private final int mScreenHalHeight;

    private TimerTask mTimerTask;
    /**
     * What code the timer task posts and the handler matches to run the half-hide.
     */
    private final int HANDLER_TYPE_HIDE_LOGO = 100;
    private Activity activity;
    /**
     * Recomputed from currentSide() on each drag event and in hideBackground; true when the button
     * sits on the right.
     */
    private boolean mIsRight;
    /**
     * Armed before each countdown or immediate hide; the handler clears it on the first hide, so
     * later timer ticks do nothing until it is armed again.
     */
    private boolean mCanHide;
    private boolean mDragging;
    /**
     * A single Timer serves every countdown; cleanUpBeforeDestroy cancels and nulls it, after
     * which startTimerForHide schedules nothing.
     */
    private Timer mTimer;
    /**
     * Built on the constructing thread's Looper, so ticks from the Timer's background thread reach
     * the view code through this handler.
     */
    private Handler mTimerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_TYPE_HIDE_LOGO:
                    // A tick during a drag does nothing and leaves mCanHide set, so a later tick
                    // can still hide once the drag ends.
                    if (mCanHide && !mDragging) {
                        mCanHide = false;
                        floatButton.hideBackground();
                        floatButton.toggleAlpha(true);
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };


    public SdkFloatButton(AttachViewController controller, Activity activity) {
        super(true);
        this.controller = controller;
        sizeLogo = SizeUtils.dp2px(48F);
        mScreenWidth = DisplayUtil.getScreenWidth();
        mScreenHeight = DisplayUtil.getScreenHeight();
        mScreenHalfWidth = mScreenWidth / 2;
        mScreenHalHeight = mScreenHeight / 2;
        this.activity = activity;
        enablePullOver(false);
        setOnDragListener(new InnerOnDragListener());
        enablePullOver(true);
        setContentView(generateContentView(activity, false));
        mTimer = new Timer();
    }

    @Override
    protected Activity getTopActivity() {
        if (activity != null) {
            return activity;
        }
        return super.getTopActivity();
    }

    @Override
    protected View generateContentView(Context context, boolean isRight) {
        floatButton = new FloatView(context);
        return floatButton;
    }

    @Override
    protected WindowManager.LayoutParams generateLayoutParams() {
        WindowManager.LayoutParams result = super.generateLayoutParams();


        result.gravity = Gravity.CENTER;

        result.type = 13;

        if (getContentView() != null) {
            // If the content view already carries window params from an earlier attach, its x and
            // y are reused, so the button returns to where it was dropped.
            WindowManager.LayoutParams floating = (WindowManager.LayoutParams) getContentView().getLayoutParams();
            if (floating != null) {
                result.x = floating.x;
                result.y = floating.y;
                return result;
            }
            // On first attach x is the screen width minus its half and y is 0; e.g. width 1080
            // gives x = 540, which with CENTER gravity puts the button centre on the right edge at
            // mid-height.
            int leftMargin = mScreenWidth - mScreenHalfWidth;
            int topMargin = mScreenHalHeight - mScreenHalHeight;
            if (mScreenWidth < 0) {
                leftMargin = -mScreenHalfWidth;
            }
            if (mScreenWidth > mScreenWidth) {
                leftMargin = mScreenHalHeight;
            }
            if (mScreenHalHeight < 0) {
                topMargin = -mScreenHalHeight;
            }

            if (mScreenHalHeight > mScreenHeight) {
                topMargin = mScreenHalHeight;
            }
            result.x = leftMargin;
            result.y = topMargin;
        }
        return result;
    }

    public boolean show() {
        // Attaching only while detached lets show() be called again to restore a half-hidden
        // button without adding a second window.
        if (!isAttached()) {
            showOnTopActivity();
        }
        View contentView = getContentView();
        if (contentView == null) {
            return false;
        }
        contentView.setVisibility(View.VISIBLE);
        // The timer starts before the show animation because startTimerForHide calls
        // removeTimerForHide, which clears the view's animation; in the other order the animation
        // would be cancelled at once.
        startTimerForHide();
        if (floatButton != null) {
            // Restores the full logo and full opacity in case an earlier tick left the button
            // half-hidden and dimmed.
            floatButton.showBackground();
            floatButton.toggleAlpha(false);
            floatButton.playShowAnimate();
        }
        contentView.postInvalidate();
        onShown();
        return true;
    }

    @Override
    public boolean hide(boolean byProxy) {
        enablePullOver(false);
        getContentView().clearAnimation();
        // Cancelling the countdown keeps a pending tick from changing the drawable after the
        // window is gone.
        removeTimerForHide();
        return super.hide(byProxy);
    }

    private void startTimerForHide() {
        LogUtils.d("startTimerForHide");
        // mCanHide is set first; removeTimerForHide does not touch it and drops the old task and
        // queued messages, so only one countdown runs.
        mCanHide = true;
        removeTimerForHide();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mTimerHandler.sendEmptyMessage(HANDLER_TYPE_HIDE_LOGO);
            }
        };
        if (mCanHide) {
            if (mTimer != null) {
                LogUtils.d("schedule");
                // First tick after 3 s, then one every second; ticks after the first hide do
                // nothing because the handler has cleared mCanHide.
                mTimer.schedule(mTimerTask, 3000, 1000);
            }
        }
    }

    private void removeTimerForHide() {
        if (floatButton != null) {
            floatButton.clearAnimation();
        }
        if (mTimerHandler != null) {
            mTimerHandler.removeMessages(HANDLER_TYPE_HIDE_LOGO);
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    public boolean isVisible() {
        View contentView = getContentView();
        if (contentView == null || contentView.getVisibility() != View.VISIBLE) {
            return false;
        }
        return super.isAttached();
    }

    @Override
    public void cleanUpBeforeDestroy() {
        super.cleanUpBeforeDestroy();
        // The countdown is removed before the Timer is cancelled, so no task or message is left to
        // touch the view after destroy.
        removeTimerForHide();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        activity = null;
    }

    private class InnerOnDragListener implements OnDragListener {
        /**
         * Set at drag start and only ever moved from true to false, so it stays true only if every
         * sampled position was at an edge.
         */
        private boolean isMovingAtEdge;

        @Override
        public void onDrag(View view, DragEvent dragEvent) {
            mIsRight = currentSide() == Gravity.RIGHT;

            switch (dragEvent.getAction()) {
                case DRAG_START:
                    mDragging = true;
                    // A drag cancels the countdown and brings back the full, opaque logo before
                    // the drop area is shown.
                    removeTimerForHide();
                    floatButton.showBackground();
                    floatButton.toggleAlpha(false);
                    floatButton.toggleHighlight(true);
                    initEdge();
                    setMovingAtEdge(floatButton.isEdge(dragEvent));
                    controller.showDropArea();
                    break;
                case DRAG_MOVE:
                    mDragging = true;
                    setMovingAtEdge(floatButton.isEdge(dragEvent));

                    controller.refreshDropAreaState(dragEvent.getPosX(), dragEvent.getPosY());
                    break;


                case DRAG_DROP:
                case DRAG_CANCEL:

                    mDragging = false;
                    floatButton.toggleHighlight(false);
                    floatButton.refreshFloatGravity(mIsRight);
                    setMovingAtEdge(floatButton.isEdge(dragEvent));
                    // e.g. on the right side, start x 1000, release x 1050, vertical change 20 px
                    // on a 160 px tall button: the drag was outward and short vertically, so the
                    // logo half-hides at once.
                    if (isMoveToEdge(dragEvent, mIsRight)) {
                        // dragged against the edge: hide to half at once
                        enablePullOver(false);

                        // mCanHide must be set or the handler ignores the message; sending it
                        // directly skips the 3 s wait.
                        mCanHide = true;
                        Message msg = mTimerHandler.obtainMessage();
                        msg.what = HANDLER_TYPE_HIDE_LOGO;
                        mTimerHandler.sendMessage(msg);
                    } else {
                        startTimerForHide();
                    }
                    controller.hideDropArea();
                    // The release point is checked against the drop area again; when this returns
                    // true, the float view is hidden directly if action hints are off, otherwise a
                    // hint activity is started.
                    if (controller.refreshDropAreaState(dragEvent.getPosX(), dragEvent.getPosY())) {
                        if (LocalApi.getInstance().isActionHintOff()) {
                            controller.hideFloatView();
                        } else {
                            PunkSdkManager.getInstance().startPluginActivity(PunkSdkFloatHideActivity.class);
                        }
                    }
                    break;
                default:
                    // Any other action hides both the float view and the drop area.
                    controller.hideFloatView();
                    controller.hideDropArea();
            }
        }

        private void initEdge() {
            isMovingAtEdge = true;
        }

        private void setMovingAtEdge(boolean edge) {
            if (isMovingAtEdge) {
                isMovingAtEdge = edge;
            }
        }

        /**
         * Returns true only if every sampled position was at an edge, the vertical travel is at
         * most one button height, and the release x lies beyond the start x toward the current
         * side.
         */
        private boolean isMoveToEdge(DragEvent dragEvent, boolean isRight) {
            if (!isMovingAtEdge) {
                return false;
            }
            if (Math.abs(dragEvent.getPosY() - dragEvent.getStartY()) > floatButton.getHeight()) {
                return false;
            }
            if (isRight) {
                if (dragEvent.getPosX() > dragEvent.getStartX()) {
                    return true;
                }
            } else {
                if (dragEvent.getPosX() < dragEvent.getStartX()) {
                    return true;
                }
            }
            return false;
        }
    }

    private class FloatView extends FrameLayout implements View.OnClickListener {

        private final ImageView ivLogo;

        public FloatView(Context context) {
            super(context);
            RelativeLayout layout = new RelativeLayout(context);

            ivLogo = new ImageView(context);
            ivLogo.setScaleType(ImageView.ScaleType.FIT_START);
            ViewHelper.setImageViewDrawable(ivLogo, R.drawable.logo_float_bg);
            // The 48dp logo is centred horizontally and aligned to the bottom of a 48dp by 54dp
            // area.
            RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(SizeUtils.dp2px(48), SizeUtils.dp2px(48));
            logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            logoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layout.addView(ivLogo, logoParams);

            addView(layout, ViewHelper.frameLayoutParams(sizeLogo, SizeUtils.dp2px(54)));
            toggleHighlight(false);
            setOnClickListener(this);
        }

        /**
         * True when x is within one button width of either screen edge; e.g. width 1080 and button
         * 144 px give x > 936 or x < 144.
         */
        public boolean isEdge(DragEvent dragEvent) {
            if (dragEvent.getPosX() > mScreenWidth - getWidth() ||
                    dragEvent.getPosX() < getWidth()) {
                return true;
            }
            return false;
        }


        @Override
        public void onClick(View v) {

            // A click that arrives as a drag ends is dropped.
            if (mDragging) {
                return;
            }

            long timestamp = System.currentTimeMillis();
            // PunkWebView.openWebView is a static flag set below before the menu opens; while it
            // is set, further clicks only show a toast.
            if (PunkWebView.openWebView) {
                ToastUtils.showShort("正在打开浮点，请稍后");
                return;
            }
            v.setTag(timestamp);

            // Restarting the countdown keeps the logo full for another 3 s after a click.
            startTimerForHide();
            PunkWebView.openWebView = true;
            controller.showFloatMenuActivity();
        }

        public void toggleHighlight(boolean toggle) {
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public void toggleAlpha(boolean toggle) {
            // 0.6f and 153/255 give the same 60% opacity; the older path dims only the logo's
            // background drawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                setAlpha(toggle ? 0.6f : 1.0f);
            } else {
                ivLogo.getBackground().setAlpha(toggle ? 153 : 255);
            }
        }

        public void showBackground() {
            // Pull-over is enabled only while the full logo is shown; hideBackground turns it off
            // again.
            ViewHelper.setImageViewDrawable(ivLogo, R.drawable.logo_float_bg);
            enablePullOver(true);

        }

        public void hideBackground() {
            // Picks the half drawable for the current side and aligns the image toward that side:
            // FIT_END on the right, FIT_START on the left.
            mIsRight = currentSide() == Gravity.RIGHT;
            floatButton.refreshFloatGravity(mIsRight);

            if (mIsRight) {
                ViewHelper.setImageViewDrawable(ivLogo, R.drawable.logo_float_half_right);
            } else {
                ViewHelper.setImageViewDrawable(ivLogo, R.drawable.logo_float_half);
            }
            enablePullOver(false);
        }


        public void playShowAnimate() {
            // A 200 ms fade from 0 to 1 and scale from 0.7 to 1 around the view's own centre.
            // fillAfter keeps the end state.
            AnimationSet set = new AnimationSet(true);
            set.setFillAfter(true);
            set.setDuration(200L);
            AlphaAnimation aphaAnimation = new AlphaAnimation(0.0F, 1.0F);
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.7F, 1.0F, 0.7F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            set.addAnimation(aphaAnimation);
            set.addAnimation(scaleAnimation);
            set.setInterpolator(new AccelerateInterpolator());
            startAnimation(set);
        }

        public void refreshFloatGravity(boolean reverse) {
            // The reverse flag selects the right-side alignment; the drag release and
            // hideBackground both pass mIsRight.
            ivLogo.setScaleType(reverse ? ImageView.ScaleType.FIT_END : ImageView.ScaleType.FIT_START);
        }
    }
}
