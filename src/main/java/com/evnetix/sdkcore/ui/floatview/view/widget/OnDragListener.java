package com.evnetix.sdkcore.ui.floatview.view.widget;

import android.view.View;

/**
 * Told of a drag of an ActivityFloatView's content view: DRAG_START once the touch has moved past
 * the touch slop, DRAG_MOVE for each move after it, then DRAG_DROP (finger lifted) or DRAG_CANCEL.
 */
public interface OnDragListener {
    int DRAG_START = 0;
    int DRAG_MOVE = 1;
    int DRAG_DROP = 2;
    int DRAG_CANCEL = 3;

    void onDrag(View view, DragEvent dragEvent);
}
