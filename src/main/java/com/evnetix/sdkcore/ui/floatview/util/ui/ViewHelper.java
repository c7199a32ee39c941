/*
 * Two small view helpers: one sets an ImageView's drawable from a resource id, the other builds
 * FrameLayout layout params of a given width and height.
 */
package com.evnetix.sdkcore.ui.floatview.util.ui;

import android.widget.FrameLayout;
import android.widget.ImageView;

public class ViewHelper {

    public static void setImageViewDrawable(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * Sizes are pixels or the LayoutParams constants MATCH_PARENT and WRAP_CONTENT.
     */
    public static FrameLayout.LayoutParams frameLayoutParams(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }
}
