/*
 * Shows a one-line scrolling notice in a draggable floating window over an activity. The
 * constructor builds the content view, a centred marquee TextView inside a FrameLayout, and
 * installs a drag listener. show(String) attaches the window if it is not attached, makes it
 * visible and puts the text in the TextView. Drag events set and clear the shared mDragging flag,
 * which the click handler reads to drop the click that ends a drag. A plain click opens the float
 * menu through the controller, and any drag action other than start, move, drop or cancel hides
 * the window through it.
 */
package com.evnetix.sdkcore.ui.floatview.view.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.evnetix.sdkcore.ui.floatview.util.DisplayUtil;
import com.evnetix.sdkcore.ui.floatview.util.ui.ViewHelper;
import com.evnetix.sdkcore.ui.floatview.view.NoticeViewController;

public class NoticeFloatView extends ActivityFloatView {

    private NoticeViewController controller;
    private FloatView floatButton;

    /**
     * Logo size in pixels for 48dp; it sets the first window offset and the text margins.
     */
    private final int sizeLogo;
    /**
     * Screen size is read once at construction and kept in final fields, so the layout maths below
     * uses that size for the object's whole life.
     */
    private final int mScreenWidth;
    private final int mScreenHeight;
    private final int mScreenHalfWidth;
    private final int mScreenHalHeight;


    private Activity activity;
    /**
     * True from drag start until drop or cancel; FloatView.onClick returns early while it is set.
     */
    private boolean mDragging;


    public NoticeFloatView(NoticeViewController controller, Activity activity) {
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
    }

    @Override
    protected Activity getTopActivity() {
        // The activity passed to the constructor wins; once cleanUpBeforeDestroy clears it, the
        // superclass choice is used.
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

        // If the content view already carries window params from an earlier attach, its x and y
        // are reused, so the window reappears where it was left.
        if (getContentView() != null) {
            WindowManager.LayoutParams floating = (WindowManager.LayoutParams) getContentView().getLayoutParams();
            if (floating != null) {
                result.x = floating.x;
                result.y = floating.y;
                return result;
            }
            // With CENTER gravity, x and y are offsets from the screen centre; e.g. on 1080x1920
            // with a 144 px logo, x = 144 - 540 = -396 and y = 144 - 960 = -816, which puts the
            // window centre 144 px from the left and top edges.
            int leftMargin = sizeLogo - mScreenHalfWidth;
            int topMargin = sizeLogo - mScreenHalHeight;
            if (sizeLogo < 0) {
                leftMargin = -mScreenHalfWidth;
            }
            if (sizeLogo > mScreenWidth) {
                leftMargin = mScreenHalHeight;
            }
            if (sizeLogo < 0) {
                topMargin = -mScreenHalHeight;
            }

            if (sizeLogo > mScreenHeight) {
                topMargin = mScreenHalHeight;
            }
            result.x = leftMargin;
            result.y = topMargin;
        }
        return result;
    }

    public boolean show(String notice) {

        LogUtils.e(" noticeFloatView show");
        // Attaching happens only while detached, so repeated calls just refresh the text; if no
        // content view exists afterwards the call returns false.
        if (!isAttached()) {
            showOnTopActivity();
        }

        View contentView = getContentView();
        if (contentView == null) {
            return false;
        }
        contentView.setVisibility(View.VISIBLE);
        if (floatButton != null) {
            // This only sets the text; the marquee scrolls because the TextView was made selected
            // and focusable in the constructor.
            floatButton.playShowAnimate(notice);
        }
        contentView.postInvalidate();
        return true;
    }


    @Override
    public boolean hide(boolean byProxy) {
        // Pull-over is turned off and any running animation stopped before the superclass hides
        // the window.
        enablePullOver(false);
        getContentView().clearAnimation();
        return super.hide(byProxy);
    }

    public boolean isVisible() {
        View contentView = getContentView();
        // Counts as visible only when the content view exists, is VISIBLE and is still attached; a
        // view left VISIBLE after detaching reports false.
        if (contentView == null || contentView.getVisibility() != View.VISIBLE) {
            return false;
        }
        return super.isAttached();
    }

    @Override
    public void cleanUpBeforeDestroy() {
        super.cleanUpBeforeDestroy();
        // Clearing the activity makes getTopActivity fall back to the superclass and stops this
        // object from holding the activity after destroy.
        activity = null;
    }


    private class InnerOnDragListener implements OnDragListener {


        @Override
        public void onDrag(View view, DragEvent dragEvent) {
            // Start and move set mDragging and drop and cancel clear it, so clicks work again
            // after a release; any other action hides the window through the controller.
            switch (dragEvent.getAction()) {
                case DRAG_START:
                    mDragging = true;
                    floatButton.toggleAlpha(false);
                    floatButton.toggleHighlight(true);
                    break;
                case DRAG_MOVE:
                    mDragging = true;

                    break;
                case DRAG_DROP:
                case DRAG_CANCEL:
                    mDragging = false;
                    floatButton.toggleHighlight(false);
                    break;
                default:
                    controller.hideFloatView();

            }
        }
    }

    private class FloatView extends FrameLayout implements View.OnClickListener {

        private TextView tvNotive;
        private boolean isHidden = false;

        public FloatView(Context context) {
            super(context);

            tvNotive = new TextView(context);
            tvNotive.setSingleLine(true);
            tvNotive.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tvNotive.setSingleLine(true);

            // selected and focusable so the marquee scrolls
            tvNotive.setSelected(true);
            tvNotive.setFocusable(true);
            tvNotive.setFocusableInTouchMode(true);

            // The text area spans the screen minus one logo on each side and is half a logo tall;
            // e.g. 1080 - 2 * 144 = 792 px wide and 72 px tall, with 144 px side margins.
            @SuppressLint("RtlHardcoded") FrameLayout.LayoutParams lp = ViewHelper.frameLayoutParams(mScreenWidth - sizeLogo * 2, sizeLogo / 2);

            lp.leftMargin = lp.rightMargin = sizeLogo;
            lp.gravity = Gravity.CENTER;
            addView(tvNotive, lp);

            toggleHighlight(false);
            setOnClickListener(this);
        }

        /**
         * True when x is within one view width of either screen edge; e.g. on a 1080 px screen
         * with a 200 px wide view, x > 880 or x < 200.
         */
        public boolean isEdge(DragEvent event) {
            return event.getPosX() > mScreenWidth - getWidth() ||
                    event.getPosX() < getWidth();
        }


        @Override
        public void onClick(View v) {


            if (mDragging) {
                return;
            }
            // ignore repeated clicks within one second
            Object tag = v.getTag();
            long timestamp = System.currentTimeMillis();
            // The tag holds the last accepted click time; clicks at t, t+800 and t+1200 ms run,
            // skip, run, because a skipped click leaves the stored time unchanged.
            if (tag != null && timestamp - (Long) tag <= 1000) {
                return;
            }
            v.setTag(timestamp);

            controller.showFloatMenuActivity();
        }

        public void toggleHighlight(boolean toggle) {
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public void toggleAlpha(boolean toggle) {


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Alpha is 0.6 when toggled on and 1.0 otherwise; older platforms keep their
                // current alpha.
                setAlpha(toggle ? 0.6f : 1.0f);
            }
        }

        public void playShowAnimate(String notice) {

            tvNotive.setText(notice);
        }

        public void refreshFloatGravity(boolean reverse) {
        }

    }
}
