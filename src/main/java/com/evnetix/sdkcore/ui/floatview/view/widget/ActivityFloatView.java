/*
 * Base for views shown as separate windows over the main game activity. A subclass builds its
 * content and hands it to setContentView, which installs DragHandler only when the view is
 * draggable. showOnTopActivity adds the window once, and hide removes it. windowManager being
 * non-null is the attached state. params survive hide, so currentSide still reports the last side
 * afterwards. Each show builds fresh centred params, which puts the window back at the centre.
 */
package com.evnetix.sdkcore.ui.floatview.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evnetix.sdkcore.PunkSdkManager;
import com.evnetix.sdkcore.ui.floatview.util.DisplayUtil;

/**
 * A view floating over the top activity: the content view is its own window, added through that
 * activity's WindowManager with centred layout params (x, y are offsets from the screen centre).
 * A plain tap reaches the content view's click listener; a drag moves the window and is told to the
 * OnDragListener, and the UP that ends it is consumed. With pull-over on, a drop snaps the window
 * to the nearest side.
 */
public abstract class ActivityFloatView {
    /**
     * Fixed at construction; setContentView reads it to decide whether to install DragHandler.
     */
    private final boolean draggable;
    private View contentView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private boolean pullOver;
    private OnDragListener onDragListener;

    public ActivityFloatView(boolean draggable) {
        this.draggable = draggable;
    }

    /**
     * The window host is the main activity known to PunkSdkManager.
     */
    protected Activity getTopActivity() {
        return PunkSdkManager.getInstance().getMainActivity();
    }

    /**
     * Builds the view; isRight tells which side of the screen it is meant for.
     */
    protected abstract View generateContentView(Context context, boolean isRight);

    /**
     * Subclasses can override this to change size or flags. With CENTER gravity, x and y are
     * offsets from the screen centre, so a negative x means the left half.
     */
    protected WindowManager.LayoutParams generateLayoutParams() {
        WindowManager.LayoutParams result = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        result.gravity = Gravity.CENTER;
        return result;
    }

    /**
     * Replacing the view while it is attached does not swap the view in the shown window.
     */
    public void setContentView(View view) {
        contentView = view;
        if (draggable) {
            view.setOnTouchListener(new DragHandler());
        }
    }

    public View getContentView() {
        return contentView;
    }

    public void enablePullOver(boolean enable) {
        pullOver = enable;
    }

    public void setOnDragListener(OnDragListener listener) {
        onDragListener = listener;
    }

    /**
     * Gravity.LEFT when the window's centre is left of the screen centre, else Gravity.RIGHT.
     */
    public int currentSide() {
        // For example, x = -300 gives LEFT. x = 0 gives RIGHT, and so do params that are still
        // null before the first show.
        return params != null && params.x < 0 ? Gravity.LEFT : Gravity.RIGHT;
    }

    public boolean isAttached() {
        return windowManager != null;
    }

    public void showOnTopActivity() {
        Activity activity = getTopActivity();
        // Adding the same view twice would throw, so an attached view is left alone.
        if (isAttached() || activity == null || contentView == null) {
            return;
        }
        // New params on every show reset the position to the screen centre.
        params = generateLayoutParams();
        windowManager = activity.getWindowManager();
        windowManager.addView(contentView, params);
    }

    protected void onShown() {
    }

    /**
     * Removes the window. byProxy: hidden for another (the controller) rather than by the view.
     */
    public boolean hide(boolean byProxy) {
        // Returns false when nothing was removed, so callers can tell whether the view had been
        // showing.
        if (!isAttached()) {
            return false;
        }
        windowManager.removeView(contentView);
        // Clearing this is what marks the view as detached for isAttached and moveTo.
        windowManager = null;
        return true;
    }

    public void cleanUpBeforeDestroy() {
        // The window goes first, then the drag listener, so no drag callback reaches a listener
        // after cleanup.
        hide(true);
        onDragListener = null;
    }

    /**
     * Ignored while detached; while attached it updates the params from the last show.
     */
    private void moveTo(int x, int y) {
        if (isAttached()) {
            params.x = x;
            params.y = y;
            windowManager.updateViewLayout(contentView, params);
        }
    }

    private class DragHandler implements View.OnTouchListener {
        /**
         * Raw screen point of the press and the window offsets at that moment; every move is
         * measured from them.
         */
        private int startX;
        private int startY;
        private int startParamsX;
        private int startParamsY;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw screen coordinates do not change as the window moves under the finger;
            // view-relative ones would.
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startX = x;
                    startY = y;
                    dragging = false;
                    if (params != null) {
                        startParamsX = params.x;
                        startParamsY = params.y;
                    }
                    // Not consumed, so the view still sees the press and can turn it into a click.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging) {
                        // For example, with a slop of 24 px, a 10 px move is still a tap and a 30
                        // px move starts a drag.
                        int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                        if (Math.abs(x - startX) <= slop && Math.abs(y - startY) <= slop) {
                            return false;
                        }
                        dragging = true;
                        // the press becomes a drag: the view forgets it, so no click follows
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        v.onTouchEvent(cancel);
                        // The copy came from obtain, so it is given back to the pool.
                        cancel.recycle();
                        // DRAG_START reports the press point, not the point where the slop was
                        // crossed.
                        send(v, OnDragListener.DRAG_START, startX, startY);
                    }
                    // For example, a press at (500, 800) with params (100, -50) and the finger now
                    // at (560, 780) moves the window to (160, -70).
                    moveTo(startParamsX + x - startX, startParamsY + y - startY);
                    send(v, OnDragListener.DRAG_MOVE, x, y);
                    // Consumed, so the view sees no moves once a drag has started.
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A tap leaves the UP to the view, so its click listener runs.
                    if (!dragging) {
                        return false;
                    }
                    dragging = false;
                    // Only UP is a drop; CANCEL is reported as a cancel and never snaps to a side.
                    boolean drop = event.getActionMasked() == MotionEvent.ACTION_UP;
                    send(v, drop ? OnDragListener.DRAG_DROP : OnDragListener.DRAG_CANCEL, x, y);
                    if (drop && pullOver && isAttached()) {
                        // For example, a 1080 px screen and a 120 px view give 480. With centred
                        // gravity, x = 480 puts the view's right edge at the screen edge.
                        int edge = (DisplayUtil.getScreenWidth() - contentView.getWidth()) / 2;
                        // The side comes from params.x after the last move; the height stays as it
                        // is.
                        moveTo(currentSide() == Gravity.RIGHT ? edge : -edge, params.y);
                    }
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Without a listener the event is dropped. Each event carries the start point along with
         * the current one.
         */
        private void send(View v, int action, int x, int y) {
            if (onDragListener != null) {
                onDragListener.onDrag(v, new DragEvent(action, x, y, startX, startY));
            }
        }
    }
}
